package com.oblevex.justinmobile.sdk.hce;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

import com.oblevex.justinmobile.obscured.ByteUtils;
import com.oblevex.justinmobile.obscured.Iso7816Exception;
import com.oblevex.justinmobile.obscured.Iso7816Layer;
import com.oblevex.justinmobile.obscured.InvalidKeyException;
import com.oblevex.justinmobile.obscured.Logger;
import com.oblevex.justinmobile.obscured.LoggerFactory;
import com.oblevex.justinmobile.obscured.RunningStateRegistry;
import com.oblevex.justinmobile.obscured.StackLayer;
import com.oblevex.justinmobile.obscured.StackProtocol;
import com.oblevex.justinmobile.obscured.UnknownStackException;
import com.oblevex.justinmobile.sdk.exceptions.JustinErrorCodes;

import java.util.Locale;

/**
 * HCE service implement the HostApduService android API extension to manage all interactions with
 * the android device to get/set the APDUs to be sent to the Reader as response that are needed to
 * open the door.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class JustinHceService extends HostApduService {
    private Logger logger = LoggerFactory.getLogger(JustinHceService.class);
    private StackLayer manager;
    private StackProtocol hceStackDispatcher;
    private byte[] mGenericErrorResponse;
    private boolean stackSelected;

    /**
     * Empty constructor set as public since is the one called inside the framework. It manages the
     * stack layer to be initialized and the initial bytes sent to the reader as generic error.
     */
    public JustinHceService() {
        this.logger.warn("Initializing HostApduService");
        stackSelected = false;
        // ISO 7816 status word 6F00 ("no precise diagnosis"). It is sent to the reader for every
        // failure handled below.
        mGenericErrorResponse =  new byte[]{(byte) 0x6f, (byte) 0x00};
        this.hceStackDispatcher = new StackProtocol();
        this.logger.warn("Apdu Service initialized");
    }

    /**
     * Constructor used for unit testing, Stack layer is mocked here, starting with initialized one.
     */
    @VisibleForTesting
    public JustinHceService(StackLayer manager) {
        this.manager = manager;
    }

    /**
     * Constructor used for unit testing, to set the dispatcher for the testable cases.
     */
    @VisibleForTesting
    public JustinHceService(StackProtocol hceStackDispatcher) {
        this.hceStackDispatcher = hceStackDispatcher;
    }

    /**
     * Method to process the bytes received from the reader and to send back the APDU answer.
     *
     * @param apdu An APDU command was received from the reader.
     */
    @Override
    public byte[] processCommandApdu(byte[] apdu, Bundle extras)  {
        // HCE and BLE exchanges are mutually exclusive. This branch refuses the APDU and does not
        // mark HCE as running.
        if (RunningStateRegistry.isRunning(RunningStateRegistry.Backend.BLE)) {
            this.logger.debug("HCE command received while BLE is running");
            this.setFailure(JustinErrorCodes.PROCESS_ALREADY_RUNNING_ERROR);
            return mGenericErrorResponse;
        }

        // Set before the keyguard check and cleared only in onDeactivated. A locked-screen refusal
        // therefore still leaves HCE marked as running until deactivation.
        RunningStateRegistry.setRunning(RunningStateRegistry.Backend.HCE, true);
        if (JustinHceBase.isUnlockRequired) {
            KeyguardManager km =  (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

            if (null != km) {
                // While the screen is locked, the reader gets an unsupported status and no failure
                // callback is fired.
                if (km.isKeyguardLocked()) {
                    return Iso7816Layer.statusUnsupported();
                }
            }
        }

        try {
            this.logger.debug(String.format(Locale.US,"Got %d bytes from the Reader: %s", apdu.length, ByteUtils.bytesToHex(apdu)));
            byte[] sResponse;
            // The first APDU only selects the stack version. Every later APDU goes to the selected
            // manager. onDeactivated resets the manager and this flag.
            if (!stackSelected) {
                StackProtocol.StackVersion stackVersion =  hceStackDispatcher.detectStackVersion(apdu);
                // The detector's status bytes are the reply to the selecting APDU, so the reply is
                // taken before the version is checked.
                sResponse = stackVersion.getStatusBytes();
                if (stackVersion == StackProtocol.StackVersion.STACK_UNKNOWN) {
                    // The catch below maps this to INVALID_PROTOCOL_VERSION_ERROR. On a first
                    // selection the manager is still null, so setFailure reports nothing.
                    throw new UnknownStackException("");
                } else {
                    this.manager = new Iso7816Layer(stackVersion);
                    stackSelected = true;
                }
            } else {
                sResponse = this.manager.process(apdu);
            }

            this.logger.debug(
                    String.format(Locale.US,"Sending %d bytes to the Reader: %s", sResponse.length, ByteUtils.bytesToHex(sResponse)));
            return sResponse;
        } catch (Iso7816Exception e) {
            this.logger.verbose("Unrecoverable stack error: " + e.getLocalizedMessage());
            this.setFailure(JustinErrorCodes.INVALID_DATA_RECEIVED_ERROR);
        } catch (UnknownStackException e) {
            this.logger.verbose("Unknown stack version identified");
            this.setFailure(JustinErrorCodes.INVALID_PROTOCOL_VERSION_ERROR);
        } catch (InvalidKeyException e) {
            this.logger.verbose("Invalid key: " + e.getLocalizedMessage());
            this.setFailure(JustinErrorCodes.INCORRECT_MOBILE_KEY_DATA_ERROR);
        } catch (Exception ignored) {
            this.logger.verbose("Unknown HCE error");
            this.setFailure(JustinErrorCodes.INVALID_DATA_RECEIVED_ERROR);
        }

        return mGenericErrorResponse;
    }

    /**
     * Method called when the lost connection with the reader is mainly used to inform to the SDK
     * that any pending process has to be finished in any case and the current stack manager has to
     * be reseted
     *
     * @param reason triggered for the lost connection, provided by the reader.
     */
    @Override
    public void onDeactivated(int reason) {
        this.logger.warn("Deactivated: " + reason);
        this.logger.warn("Initiating full-stack cleanup");

        // manager stays null until a stack version has been detected, so there may be nothing to
        // clean up.
        if(this.manager != null) {
            this.manager.cleanUp();
            this.manager.reset();
        }
        stackSelected = false;

        RunningStateRegistry.setRunning(RunningStateRegistry.Backend.HCE, false);
    }

    private void setFailure(int error) {
        if (this.manager != null) {
            this.manager.handleError(error);
        }
    }

    /**
     * When service is initialized forces it to be started
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }
}

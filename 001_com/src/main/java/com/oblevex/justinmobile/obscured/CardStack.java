package com.oblevex.justinmobile.obscured;

import android.util.Pair;

import com.oblevex.justinmobile.sdk.common.OpResult;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.hce.JustinHceBase;
import com.oblevex.justinmobile.sdk.model.MobileKey;

/**
 * Accepts all the needed interfaces to run all the business logic.
 * Who calls processApdu of this class is just in charge of passing the input and output byte arrays.
 */
public class CardStack implements KeyProcessListener, MobileKeyTagger {
    private JustinStackLayer stackLayer;
    private Logger log = LoggerFactory.getLogger(CardStack.class);

    private InternalMobileKeyRetriever keyRetriever;

    private String keyHex;

    private MobileKey mobileKey;

    private String installationId;

    /**
     * Fallback code for failures with no specific mapping, until setErrorCode replaces it.
     */
    private int errorCode = 400;

    /**
     * Instantiates a new CardStack for sending APDUs to a remote reader
     *
     * @param stackVersion the StackVersion to use
     */
    public CardStack(StackProtocol.StackVersion stackVersion) {
        this.log.debug("Initializing HceStackCoordinator layer");

        // STACK_UNKNOWN leaves stackLayer null, so every processApdu call throws. STACK_0100 needs
        // a key retriever already registered, or the constructor throws.
        switch (stackVersion) {
            case STACK_0100:
                this.stackLayer = new JustinStackLayer(this, this);
                this.keyRetriever = JustinHceBase.getKeyRetriever();
                if (this.keyRetriever == null) {
                    throw new HceException("Cannot retrieve Key: No KeyRetriever defined");
                }

                this.log.debug("HceStackCoordinator booting JustIN Mobile Protocol v1");
                break;
            case STACK_UNKNOWN:
                this.log.verbose("HceStackCoordinator error: Unknown stack version");
                break;
        }
        this.log.debug("HceStackCoordinator layer initialized");
    }

    /**
     * Reports the result of the key process to the user callback
     */
    private void notifyResult() {
        // Each guard below only logs and returns, so a missing key, result tag, callback or
        // installation id means the user gets no callback at all.
        if (this.mobileKey == null) {
            this.log.debug("HceStackCoordinator error: Process completed prior to obtaining a key");
            return;
        }

        if (!this.mobileKey.containsKeyTag(new KeyTagId(KeyTagId.TAG_ELEVEN))) {
            this.log.verbose("HceStackCoordinator error: Key doesn't contain no result nor audit data!");
            return;
        }

        ExchangeResultListener resultCallback = JustinHceBase.getResultCallback();
        if (resultCallback == null) {
            this.log.verbose("HceStackCoordinator error: No user callback defined!");
            return;
        }

        if (installationId == null) { // Safety check
            this.log.verbose("HceStackCoordinator error: Opening failed prior to selecting a key!");
            return;
        }

        KeyTag resultLog = mobileKey.getKeyTag(new KeyTagId(KeyTagId.TAG_ELEVEN));

        // keyHex was captured in retrieveKey. If the key data changed during the process, an
        // update is reported before the result, but only to an InternalResultWithKeyUpdateCallbacks.
        if (!this.keyHex.equalsIgnoreCase(mobileKey.buildHexData())) {
            if (resultCallback instanceof InternalResultWithKeyUpdateCallbacks) {
                ((InternalResultWithKeyUpdateCallbacks) resultCallback).onMobileKeyUpdated(mobileKey, installationId);
            }
        }

        // A missing or empty result tag is reported as a failure with the fallback code.
        if (resultLog.getData() != null && resultLog.getData().length > 0) {
            ResponseApdu responseApdu = new ResponseApdu(resultLog.getData());
            byte result = responseApdu.getOpResult();

            OpResult.Group group = OpResult.getGroup(result);
            // Both accepted and rejected results go to onSuccess, carrying the decoded result.
            if ((group == OpResult.Group.ACCEPTED) || (group == OpResult.Group.REJECTED)) {
                resultCallback.onSuccess(responseApdu.toResult(), installationId);
            } else {
                // Only result bytes 1 and 5 have their own codes. Every other byte uses errorCode.
                switch (result) {
                    case 1:
                        resultCallback.onFailure(new JustinException(414), installationId);
                        break;
                    case 5:
                        resultCallback.onFailure(new JustinException(402), installationId);
                        break;
                    default:
                        resultCallback.onFailure(new JustinException(errorCode), installationId);
                }
            }
        } else {
            resultCallback.onFailure(new JustinException(errorCode), installationId);
        }
    }

    /**
     * Sends an APDU to process by the Justin protocol
     *
     * @param commandApdu the input APDU
     *
     * @return the responseCommand byte array
     */
    public byte[] processApdu(byte[] commandApdu) {
        // After release(), or with an unknown stack version, this throws.
        if (this.stackLayer != null) {
            return this.stackLayer.process(commandApdu);
        }

        throw new HceException("HceStackCoordinator error: NO stack initialized");
    }

    /**
     * Releases the underlying StackLayer instance
     */
    public void release() {
        this.stackLayer = null;
    }

    @Override
    public void onKeyProcessCompleted() {
        notifyResult();
    }

    @Override
    public MobileKey getMobileKey() {
        // Always throws. Keys are only supplied through retrieveKey.
        throw new UnsupportedOperationException("This version only supports rw keys");
    }

    @Override
    public Pair<MobileKey, Boolean> retrieveKey(String installationId) {
        // Stored before the lookup, so it stays set even if retrieval throws.
        this.installationId = installationId;

		this.mobileKey = this.keyRetriever.retrieve(installationId);

        Boolean readWriteMode = JustinHceBase.isMobileKeyInRWMode();

        if (this.mobileKey != null) {
            // Snapshot used by notifyResult to detect whether the key was modified.
            this.keyHex = mobileKey.buildHexData();

            return new Pair<>(mobileKey, readWriteMode);
        }

        throw new HceException("Cannot retrieve Key: KeyRetriever returned null");
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}

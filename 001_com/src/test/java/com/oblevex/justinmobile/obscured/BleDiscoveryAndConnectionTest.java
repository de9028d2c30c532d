/*
 * Robolectric tests for the BLE side. One builds a raw advertisement and checks what AdRecord
 * reads from it. The other runs three LegacyDeviceManager connection attempts against services
 * that work progressively better, and checks the one outcome each reports. The last attempt
 * depends on the test advancing the main looper by hand so its timeout can fire.
 */
package com.oblevex.justinmobile.obscured;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;

import com.oblevex.justinmobile.sdk.SdkConstants;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What a scan reads from a lock's advertisement, and how a connection attempt ends.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDiscoveryAndConnectionTest {

    /**
     * Records every callback as a string, so a test can check which outcome happened and that it
     * happened exactly once.
     */
    static class Outcome implements ResultCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onSuccess(ResponseApdu response) {
            events.add("success");
        }

        @Override
        public void onError(JustinException exception, boolean retry) {
            // The error code, with " retry" appended when the retry flag is set, for example "400
            // retry".
            events.add(exception.getErrorCode() + (retry ? " retry" : ""));
        }
    }

    @Test
    public void advertisement_ofALegacyLock_isRecognised() {
        // The reversal is applied to this copy, leaving the shared constant in its original order
        // for the assertion below.
        byte[] uuidLittleEndian = SdkConstants.LEGACY_SERVICE_UUID.clone();
        ByteArrays.reverse(uuidLittleEndian);
        byte[] adv = ByteUtils.concat(ByteUtils.concat(HexUtils.hexToBytes("020106" + "11" + "07"), uuidLittleEndian),
                HexUtils.hexToBytes("020AF4" + "06FF9901010000" + "00" + "0309FFFF"));

        // Records are keyed by their type byte, so each assertion below looks up one record type.
        SparseArray<AdRecord> records = AdRecord.parseRecords(adv);

        // The advertisement carries the UUID reversed, yet the assertion expects the constant's
        // own order, so reading the record must undo that reversal.
        assertArrayEquals(SdkConstants.LEGACY_SERVICE_UUID, AdRecord.getPayloadCopy(records.get(AdRecord.TYPE_UUIDS_128_COMPLETE)));
        assertEquals(-12, AdRecord.getTxPower(records.get(AdRecord.TYPE_TX_POWER)));
        DeviceStatusFrame frame = AdRecord.getManufacturerData(records.get(AdRecord.TYPE_MANUFACTURER_DATA));
        assertTrue(frame.isStatusFrame());
        assertTrue(frame.isNear());
        // A zero length ends the records: the name after it is not read.
        assertEquals(null, records.get(AdRecord.TYPE_COMPLETE_NAME));
    }

    @Test
    public void connectionAttempts_failWithTheirOwnCodes_andOnlyATimeoutIsRetried() throws JustinException {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        // Makes the shadow adapter report Bluetooth as enabled for the managers created below.
        shadowOf(bluetoothManager.getAdapter()).setEnabled(true);
        Device lock = new Device(bluetoothManager.getAdapter().getRemoteDevice("11:22:33:44:55:66"), 40, null);
        MobileKey key = new MobileKey(MobileKeyTagsTest.LEGACY);

        // No bound service.
        Outcome noService = new Outcome();
        // With a null service the attempt is expected to end in code 500, without the retry flag.
        new LegacyDeviceManager(app, null, lock).connect(key, 3, noService);

        // A service that cannot connect: the flow has no disconnect from IDLE, so it aborts.
        Outcome refused = new Outcome();
        JustinBleService uninitialized = Robolectric.setupService(JustinBleService.class);
        new LegacyDeviceManager(app, uninitialized, lock).connect(key, 3, refused);

        // A connection that never comes up times out after 3 s, and may be retried.
        Outcome silent = new Outcome();
        JustinBleService service = Robolectric.setupService(JustinBleService.class);
        // Only the initialization separates this case from the previous one, which fails with 400
        // and no retry.
        assertTrue(service.initialize());
        new LegacyDeviceManager(app, service, lock).connect(key, 3, silent);
        // Advances the main looper by 4 s, past the 3 s timeout, so the timeout callback runs
        // inside the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // Each list holding a single entry also shows that no attempt reported twice, for example
        // a timeout after an earlier error.
        assertEquals(List.of("500"), noService.events);
        assertEquals(List.of("400"), refused.events);
        assertEquals(List.of("400 retry"), silent.events);
    }
}

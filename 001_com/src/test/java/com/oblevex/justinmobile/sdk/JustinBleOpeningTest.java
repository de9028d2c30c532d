/*
 * Drives JustinBle.startOpening end to end under Robolectric, with the Bluetooth and location
 * services faked by its shadows. Recorder collects every callback so the test can check exact
 * counts and order. StandInLock plays the lock's side of the exchange. It pushes a scan result
 * into the scanner's registered callbacks, takes over the GATT the SDK opened, and fires the
 * connection and characteristic-change callbacks itself. The single test runs one opening with
 * nothing advertising and a second one that is answered. In the second run it checks the bytes
 * written at each step.
 */
package com.oblevex.justinmobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.oblevex.justinmobile.sdk.ble.IJustinBleResultCallbacks;
import com.oblevex.justinmobile.sdk.ble.JustinBle;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;
import com.oblevex.justinmobile.sdk.model.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opening a lock over BLE through JustinBle, with Robolectric's Bluetooth as the radio: first
 * with no lock in range, then with a stand-in lock answering.
 */
@RunWith(RobolectricTestRunner.class)
public class JustinBleOpeningTest {

    /** Tags 0, 1 and 2 (16 bytes), BER-TLV. */
    static final String KEY_HEX = "C00100" + "C10401020304" + "C21000112233445566778899AABBCCDDEEFF";

    /**
     * Keeps failures as error codes and successes as Result objects, in arrival order. The test
     * compares whole lists, so any extra or missing callback makes it fail.
     */
    static class Recorder implements IJustinBleResultCallbacks {
        final List<Integer> failures = new ArrayList<>();
        final List<Result> successes = new ArrayList<>();

        @Override
        public void onSuccess(Result result) {
            successes.add(result);
        }

        @Override
        public void onFailure(JustinException ex) {
            failures.add(ex.getErrorCode());
        }
    }

    /**
     * A lock in range: it advertises the lock service and answers over Robolectric's GATT, checking
     * the phone's answer to its nonce with the key's authentication tag.
     */
    static class StandInLock {
        static final UUID SERVICE = UUID.fromString("B6E60001-E2E3-BC82-4C72-929D0D29CA17");
        static final UUID FROM_LOCK = UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17");
        static final UUID TO_LOCK = UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17");
        /**
         * The standard Client Characteristic Configuration descriptor (0x2902). A client writes it
         * to turn indications on for the characteristic that carries it.
         */
        static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

        /**
         * All three UUIDs differ only in the 16-bit field after the first four hex digits: 0001 is
         * the service, 0002 the lock-to-phone characteristic and 0003 the phone-to-lock one.
         */
        final BluetoothDevice device;
        final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        final BluetoothGattCharacteristic fromLock = new BluetoothGattCharacteristic(FROM_LOCK,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PERMISSION_READ);
        final BluetoothGattCharacteristic toLock = new BluetoothGattCharacteristic(TO_LOCK,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGatt gatt;

        StandInLock(BluetoothAdapter adapter) {
            device = adapter.getRemoteDevice("C0:FF:EE:00:00:01");
            fromLock.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(fromLock);
            service.addCharacteristic(toLock);
            fromLock.setValue(new byte[]{0x01, 0x01, 0x00}); // protocol 01, version 0100
        }

        /** Advertising data: the lock service (128-bit UUID, least significant byte first). */
        void advertise(BluetoothLeScanner scanner) {
            byte[] adv = hex("020106" + "1107" + "17CA290D9D92724C82BCE3E20100E6B6");
            // Only callbacks registered at this moment receive the result. Called while no scan is
            // running, the loop finds nothing and the lock is never seen.
            for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, ScanRecord.parseFromBytes(adv), -40, 0));
            }
        }

        void acceptConnection() {
            // Takes the most recent GATT created for this device, so a connection left over from
            // an earlier run is not picked up by mistake.
            List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
            gatt = gatts.get(gatts.size() - 1);
            // The service is added before the connected state is reported, so a discovery started
            // from that callback already finds it.
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(fromLock);
            // Reports the link as up the way the platform would. Every later callback on this GATT
            // depends on this call having run first.
            shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS,
                    BluetoothProfile.STATE_CONNECTED);
        }

        /**
         * Only the latest write is kept. Each check must therefore read right after the step that
         * wrote. gatt is null until acceptConnection has run.
         */
        byte[] lastWritten() {
            return shadowOf(gatt).getLatestWrittenBytes();
        }

        /**
         * Uses the two-argument onCharacteristicChanged, which leaves the client to read the value
         * from the characteristic. That is why the value is set first and the deprecation warning
         * is suppressed.
         */
        @SuppressWarnings("deprecation")
        void indicate(byte[] value) {
            fromLock.setValue(value);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, fromLock);
        }

        /**
         * CBC with a zero IV and no padding. On a single 16-byte block this is plain AES
         * decryption of that block. Input that is not a multiple of 16 bytes makes doFinal throw.
         */
        static byte[] decrypt(byte[] data, byte[] key) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        }
    }

    /**
     * Two characters per byte, so an odd-length string drops its last character and a non-hex pair
     * throws NumberFormatException. Example: "C001" gives {(byte) 0xC0, 0x01}, since values above
     * 0x7F become negative bytes.
     */
    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * %02X prints a negative byte as its unsigned two-digit value, for example (byte) 0xC0 as
     * "C0". The output therefore round-trips with hex and can be compared with literal strings.
     */
    static String hexOf(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    @Test
    public void startOpening_isBusyWhileRunning_timesOutWithNoLock_andOpensAnAnsweringLock() throws Exception {
        // Grants the permissions, turns the adapter on and enables the GPS provider, so any of
        // these that a BLE opening may check is already in place.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetoothManager.getAdapter()).setEnabled(true);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // The host's part: bindService reaches the SDK's service, as the platform would.
        JustinBleService service = Robolectric.setupService(JustinBleService.class);
        // Maps this intent to the service's binder, so a bindService for JustinBleService returns
        // it.
        Intent bind = new Intent(app, JustinBleService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, JustinBleService.class), service.onBind(bind));

        Recorder callbacks = new Recorder();
        JustinBle justinBle = JustinBle.getInstance(app);
        justinBle.startOpening(new MobileKey(KEY_HEX), callbacks);
        // Two calls in a row. The assertions after idle expect one scan callback and exactly one
        // failure, 401, from this pair.
        justinBle.startOpening(new MobileKey(KEY_HEX), callbacks);
        // Runs the work posted to the main looper, so the scan start and the failure callback have
        // both happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(401), callbacks.failures);
        // The SDK is scanning through the platform's LE scanner.
        assertEquals(1, shadowOf(bluetoothManager.getAdapter().getBluetoothLeScanner()).getScanCallbacks().size());

        // Advances the looper clock by 11 seconds and runs the delayed tasks that fall due. With
        // nothing advertising, the run must end with 410, report no success and unregister its
        // scan callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals(Arrays.asList(401, 410), callbacks.failures);
        assertTrue(callbacks.successes.isEmpty());
        assertTrue(shadowOf(bluetoothManager.getAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // Now a lock is in range: it is found, connected, and opens for the key.
        StandInLock lock = new StandInLock(bluetoothManager.getAdapter());
        justinBle.startOpening(new MobileKey(KEY_HEX), callbacks);
        // The scan is started only once the looper runs, so idling must come before advertise or
        // the result would reach no callback.
        shadowOf(Looper.getMainLooper()).idle();
        lock.advertise(bluetoothManager.getAdapter().getBluetoothLeScanner());
        // Gives the SDK a second of looper time to act on the scan result before the lock accepts
        // the connection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lock.acceptConnection();
        shadowOf(Looper.getMainLooper()).idle();
        // The key's identification (tag 1) is written first.
        assertEquals("02" + "01020304", hexOf(lock.lastWritten()));

        // The nonce is exactly one AES block, which is what the single-block decryption below
        // needs.
        byte[] nonce = hex("0F0E0D0C0B0A09080706050403020100");
        lock.indicate(hex("03" + hexOf(nonce)));
        shadowOf(Looper.getMainLooper()).idle();
        byte[] answer = lock.lastWritten();
        assertEquals(0x04, answer[0]);
        byte[] authKey = hex("00112233445566778899AABBCCDDEEFF");
        // authKey equals the 16-byte value of tag 2 in KEY_HEX. The phone's answer is byte 04
        // followed by the nonce encrypted under that tag with AES-CBC and a zero IV.
        assertEquals(hexOf(nonce), hexOf(StandInLock.decrypt(Arrays.copyOfRange(answer, 1, answer.length), authKey)));

        lock.indicate(hex("05" + "02"));  // access granted
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, callbacks.successes.size());
        assertEquals(0x02, callbacks.successes.get(0).getOpResult());
        // The unchanged failure list shows the answered run added no failure on top of its one
        // success.
        assertEquals(Arrays.asList(401, 410), callbacks.failures);
    }
}

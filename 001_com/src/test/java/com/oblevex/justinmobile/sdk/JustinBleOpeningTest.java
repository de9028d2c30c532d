package com.oblevex.justinmobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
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

/**
 * J47: opening a lock over BLE through JustinBle, with Robolectric's Bluetooth as the radio and
 * no lock in range.
 */
@RunWith(RobolectricTestRunner.class)
public class JustinBleOpeningTest {

    /** Tags 0, 1 and 2 (16 bytes), BER-TLV. */
    static final String KEY_HEX = "C00100" + "C10401020304" + "C21000112233445566778899AABBCCDDEEFF";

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

    @Test
    public void noLockAnswering_reportsTimeout_andASecondStartWhileRunningIsBusy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(bluetoothManager.getAdapter()).setEnabled(true);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // The host's part: bindService reaches the SDK's service, as the platform would.
        JustinBleService service = Robolectric.setupService(JustinBleService.class);
        Intent bind = new Intent(app, JustinBleService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, JustinBleService.class), service.onBind(bind));

        Recorder callbacks = new Recorder();
        JustinBle justinBle = JustinBle.getInstance(app);
        justinBle.startOpening(new MobileKey(KEY_HEX), callbacks);
        justinBle.startOpening(new MobileKey(KEY_HEX), callbacks);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(401), callbacks.failures);
        // The SDK is scanning through the platform's LE scanner.
        assertEquals(1, shadowOf(bluetoothManager.getAdapter().getBluetoothLeScanner()).getScanCallbacks().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals(Arrays.asList(401, 410), callbacks.failures);
        assertTrue(callbacks.successes.isEmpty());
        assertTrue(shadowOf(bluetoothManager.getAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }
}

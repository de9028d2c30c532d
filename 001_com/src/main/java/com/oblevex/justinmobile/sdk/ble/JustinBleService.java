package com.oblevex.justinmobile.sdk.ble;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.oblevex.justinmobile.obscured.AndroidVersions;
import com.oblevex.justinmobile.obscured.ByteUtils;
import com.oblevex.justinmobile.obscured.Logger;
import com.oblevex.justinmobile.obscured.LoggerFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Service for managing connection and data communication with a GATT server hosted on a
 * given Bluetooth LE device.
 */
public class JustinBleService extends Service {

  //Internal logging
  private Logger logger = LoggerFactory.getLogger(JustinBleService.class);

  /**
   * Every action below is sent with setPackage(getPackageName()), so only receivers inside the
   * host app get it.
   */
  public final static String ACTION_GATT_CONNECTED =
      "com.oblevex.bluetooth.ACTION_GATT_CONNECTED";
  public final static String ACTION_GATT_DISCONNECTED =
      "com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED";
  public final static String ACTION_GATT_SERVICES_DISCOVERED =
      "com.oblevex.bluetooth.ACTION_GATT_SERVICES_DISCOVERED";
  public final static String ACTION_GATT_WROTE_DESCRIPTOR =
      "com.oblevex.bluetooth.ACTION_GATT_WROTE_DESCRIPTOR";
  public final static String ACTION_DATA_AVAILABLE =
      "com.oblevex.bluetooth.ACTION_DATA_AVAILABLE";
  public final static String ACTION_DATA_WRITE_FINISHED =
      "com.oblevex.bluetooth.ACTION_DATA_WRITE_FINISHED";
  public final static String EXTRA_DATA =
      "com.oblevex.bluetooth.EXTRA_DATA";


  /**
   * These values track mConnectionState. STATE_CONNECTING is set by connect(), and the other two
   * are set by the connection callback.
   */
  private static final int STATE_DISCONNECTED = 0;
  private static final int STATE_CONNECTING = 1;
  private static final int STATE_CONNECTED = 2;

  private enum NotificationMode {
    INDICATION,
    NOTIFICATION,
  }

  private BluetoothManager mBluetoothManager;
  private BluetoothAdapter mBluetoothAdapter;
  private BluetoothGatt mBluetoothGatt;
  private int mConnectionState = STATE_DISCONNECTED;

  /**
   * Serialises connect() only. close(), disconnect() and the GATT callbacks touch mBluetoothGatt
   * without taking this lock.
   */
  private final Object mGattLock = new Object();

  // This binder holds the instance that clients have access to.
  private final IBinder mBinder = new LocalBinder();

  /**
   * For same-process binding only: getService() hands out the outer service instance directly.
   */
  public class LocalBinder extends Binder {
        final JustinBleService service;

        @SuppressWarnings("WeakerAccess")
        public LocalBinder() {
            this.service = JustinBleService.this;
        }

        @SuppressWarnings("unused")
        public JustinBleService getService() {
            return this.service;
        }
  }

  /**
   * The Bluetooth GATT client callback is registered and later used to inform us about
   * any changes related to the connected server such as connection status, service and
   * characteristic discovery and feedback from the server about requested operations
   * (like reads/writes), writes to descriptors and every time the server has indication
   * about some changes in the data (i.e. notifications and indications)
   */
  private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
      if (newState == BluetoothProfile.STATE_CONNECTED) {
        // Repeated connected callbacks are dropped, so ACTION_GATT_CONNECTED and service discovery
        // happen once per connection.
        if (mConnectionState == STATE_CONNECTED) {
          logger.debug("Received Connected state when already connected");
          return;
        }

        mConnectionState = STATE_CONNECTED;
        broadcastUpdate(ACTION_GATT_CONNECTED);
        logger.debug("Connected to GATT server.");
        // Attempts to discover services after successful connection.
        logger.debug("Attempting to start service discovery");

        // mBluetoothGatt can already be null here if close() ran, for example through onUnbind.
        // The callback's own gatt argument is not used.
        if (mBluetoothGatt != null) {
          mBluetoothGatt.discoverServices();
        } else {
          logger.debug("Attempting to discover services when BluetoothGatt is null");
        }
      } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
        // The status argument is ignored, so an error disconnect is handled exactly like a
        // requested one. Intermediate states such as connecting or disconnecting fall through
        // untouched.
        mConnectionState = STATE_DISCONNECTED;
        logger.debug("Disconnected from GATT server.");
        // close() runs before the broadcast, so receivers of ACTION_GATT_DISCONNECTED already see
        // no BluetoothGatt, and a new connect() starts from scratch.
        close();
        broadcastUpdate(ACTION_GATT_DISCONNECTED);
      }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      if (status == BluetoothGatt.GATT_SUCCESS) {
        logger.debug("Services Successfully discovered");
        broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
      } else {
        // A failed discovery is only logged. No broadcast is sent, so clients waiting for
        // ACTION_GATT_SERVICES_DISCOVERED hear nothing.
        logger.debug("onServicesDiscovered received: " + status);
      }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {
      // The value is logged whatever the status, but it is broadcast only on success.
      logger.debug("<-- " + ByteUtils.bytesToHex(characteristic.getValue()));
      if (status == BluetoothGatt.GATT_SUCCESS) {
        broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
      }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
      logger.debug("<-- " + ByteUtils.bytesToHex(characteristic.getValue()));
      // Notifications and indications share ACTION_DATA_AVAILABLE with reads, so receivers cannot
      // tell the sources apart from the action alone.
      broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
    }

    @Override
    public void onCharacteristicWrite(final BluetoothGatt gatt,
                                      final BluetoothGattCharacteristic characteristic,
                                      final int status) {
      super.onCharacteristicWrite(gatt, characteristic, status);

      // Failed writes produce no broadcast at all.
      if (status == BluetoothGatt.GATT_SUCCESS) {
        broadcastUpdate(ACTION_DATA_WRITE_FINISHED, characteristic);
      }
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
      super.onReliableWriteCompleted(gatt, status);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
      super.onReadRemoteRssi(gatt, rssi, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor,
                                  int status) {
      // Only successful descriptor writes are broadcast. This broadcast is how callers learn that
      // enabling a notification or indication has completed.
      if (status == BluetoothGatt.GATT_SUCCESS) {
        broadcastUpdate(ACTION_GATT_WROTE_DESCRIPTOR, descriptor);
      }
    }
  };


  /**
   * Sends the specified action to the client of the service so it can react to it.
   *
   * @param action the action to be sent.
   */
  private void broadcastUpdate(final String action) {
    final Intent intent = new Intent(action);
    intent.setPackage(getPackageName());
    sendBroadcast(intent);
  }

  /**
   * Sends the specified action to the client of the service so it can react to it. In the
   * case of the action indicates that some data is available, this method will also add
   * this data to the extras so the client can read it from there.
   *
   * @param action         the action to be sent.
   * @param characteristic the characteristic that is related to the action and might hold
   *                       data that must be delivered to the client.
   */
  private void broadcastUpdate(final String action,
                               final BluetoothGattCharacteristic characteristic) {
    final Intent intent = new Intent(action);
    intent.setPackage(getPackageName());

    final byte[] data = characteristic.getValue();
    // EXTRA_DATA is omitted when the value is null or empty, so receivers must handle a missing
    // extra. When present, it is hex text, not bytes.
    if (data != null && data.length > 0) {

      intent.putExtra(EXTRA_DATA, ByteUtils.bytesToHex(data));
    }
    sendBroadcast(intent);
  }

  /**
   * Sends the specified action to the client of the service so it can react to it. In the
   * case of the action indicates that some data is available, this method will also add
   * this data to the extras so the client can read it from there.
   *
   * @param action     the action to be sent.
   * @param descriptor the descriptor that is related to the action and might hold
   *                   data that must be delivered to the client.
   */
  private void broadcastUpdate(final String action,
                               final BluetoothGattDescriptor descriptor) {
    final Intent intent = new Intent(action);
    intent.setPackage(getPackageName());

    final byte[] data = descriptor.getValue();
    if (data != null && data.length > 0) {

      intent.putExtra(EXTRA_DATA, ByteUtils.bytesToHex(data));
    }
    sendBroadcast(intent);
  }


  /**
   * Sets the characteristic notification flag and writes the enable value of the given
   * type to the client characteristic configuration descriptor.
   *
   * @param characteristic the characteristic to enable indication on.
   * @param enabled        value passed to setCharacteristicNotification.
   * @param type           the indication type that should be configured.
   * @return return true if everything was fine or false otherwise.
   */
  private boolean enableCharacteristicNotificationOrIndication(
      final BluetoothGattCharacteristic characteristic,
      final boolean enabled,
      final NotificationMode type) {

    logger.debug("ENABLING " + type + "...");

    if (mBluetoothAdapter == null || mBluetoothGatt == null) {
      logger.debug("BluetoothAdapter not initialized");
      return false;
    }
    boolean isEnabled = mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
    // 0x2902 is the standard Client Characteristic Configuration Descriptor. The characteristic
    // must carry it, because getDescriptor returns null otherwise.
    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
        UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"));
    descriptor.setValue(
        type == NotificationMode.NOTIFICATION
            ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
    );

    // The non-short-circuit &= means writeDescriptor still runs when setCharacteristicNotification
    // returned false. The write itself completes later, in onDescriptorWrite.
    isEnabled &= mBluetoothGatt.writeDescriptor(descriptor);

    if (isEnabled) {
      logger.debug(type + " SUCCESSFULLY ENABLED");
    } else {
      logger.debug(type + " NOT ENABLED");
    }

    return isEnabled;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return mBinder;
  }

  @Override
  public boolean onUnbind(Intent intent) {
    // Release the GATT resources when the client unbinds from the Service.
    close();
    // The default onUnbind returns false, so onRebind is not called when a client binds again.
    return super.onUnbind(intent);
  }

  /**
   * Initializes a reference to the local Bluetooth adapter.
   *
   * @return Return true if the initialization is successful.
   */
  public boolean initialize() {
    // Get a reference to BluetoothAdapter through BluetoothManager.
    if (mBluetoothManager == null) {
      mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
      if (mBluetoothManager == null) {
        logger.verbose("Unable to initialize BluetoothManager.");
        return false;
      }
    }

    // The manager is cached, but the adapter is fetched again on every call. connect, read and
    // write return false until this has succeeded.
    mBluetoothAdapter = mBluetoothManager.getAdapter();
    if (mBluetoothAdapter == null) {
      logger.verbose("Unable to obtain a BluetoothAdapter.");
      return false;
    }

    return true;
  }

  /**
   * Connects to the GATT server hosted on the Bluetooth LE device.
   *
   * @param address The device address of the destination device.
   * @return Return true if the connection is initiated successfully. The actual connection
   *     result is reported asynchronously through the
   *     {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt,
   *     int, int)} callback.
   */
  @TargetApi(Build.VERSION_CODES.M)
  public boolean connect(final String address) {
    if (mBluetoothAdapter == null || address == null) {
      logger.debug("BluetoothAdapter not initialized or unspecified address.");
      return false;
    }

    synchronized (mGattLock) {
      // Any previous BluetoothGatt is closed without a disconnect first, so the service never
      // holds more than one client.
      if (mBluetoothGatt != null) {
        logger.warn("gatt.close() when connect()");
        mBluetoothGatt.close();
        mBluetoothGatt = null;
      }

      final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
      if (device == null) {
        logger.debug("Device not found.  Unable to connect.");
        return false;
      }
      // TRANSPORT_LE forces an LE link on dual-mode devices. The third argument, false, requests a
      // direct connection rather than autoConnect.
      if (AndroidVersions.isAtLeastMarshmallow()) {
        logger.warn("===== Attempting LE TRANSPORT (Marshmallow) =====");
        mBluetoothGatt = device.connectGatt(
            JustinBleService.this, false,
            mGattCallback, BluetoothDevice.TRANSPORT_LE);
      } else if (AndroidVersions.isLollipop()) {
        // On Lollipop the transport parameter is reached through reflection.
        try {
          logger.warn("===== Attempting LE TRANSPORT (Lollipop - Reflection) =====");
          Method m =
              device.getClass().getDeclaredMethod(
                  "connectGatt",
                  Context.class, boolean.class, BluetoothGattCallback.class, int.class);
          Integer transport =
              device.getClass().getDeclaredField("TRANSPORT_LE").getInt(null);

          mBluetoothGatt =
              (BluetoothGatt) m.invoke(device, JustinBleService.this, false, mGattCallback,
                  transport);
        } catch (Exception e) {
          // If the hidden method or field is not found, the fallback uses the default transport
          // chosen by the system.
          logger.error("===== Attempting fallback (Lollipop - Reflection) =====", e);

          mBluetoothGatt = device.connectGatt(JustinBleService.this, false, mGattCallback);
        }
      } else {
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        logger.warn("===== Attempting LE TRANSPORT (Pre-Lollipop - Classic) =====");

        mBluetoothGatt = device.connectGatt(JustinBleService.this, false, mGattCallback);
      }
      logger.debug("Trying to create a new connection.");
      // Returns true once a connect attempt is issued. The outcome arrives later through
      // onConnectionStateChange.
      mConnectionState = STATE_CONNECTING;
      return true;
    }
  }

  /**
   * Disconnects an existing connection or cancel a pending connection. The disconnection
   * result is reported asynchronously through the
   * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt,
   * int, int)} callback.
   */
  public void disconnect() {
    // Does nothing when there is no client. Otherwise, the disconnected callback later calls
    // close() and sets STATE_DISCONNECTED.
    if (mBluetoothAdapter == null || mBluetoothGatt == null) {
      logger.debug("BluetoothAdapter not initialized");
      return;
    }

    mBluetoothGatt.disconnect();
  }

  /**
   * After using a given BLE device, the app must call this method to ensure resources are
   * released properly.
   */
  public void close() {
    logger.debug("BluetoothLeService Close");
    // Safe to call repeatedly: a second call finds null and returns.
    if (mBluetoothGatt == null) {
      return;
    }

    try {
      mBluetoothGatt.close();
    } catch (Exception e) {
      logger.debug("Error when closing BluetoothGatt: " + e.getLocalizedMessage());
    } finally {
      // The reference is cleared even if close() throws, so later calls never reuse a half-closed
      // client.
      mBluetoothGatt = null;
    }
  }

  /**
   * Check if the Service is connected.
   *
   * @return true if there is any BLE connection open to this moment.
   */
  public boolean isConnected() {
    // This asks the system for every connected GATT device, not just this service's client, and it
    // ignores mConnectionState.
    return mBluetoothManager != null
        && !mBluetoothManager.getConnectedDevices(BluetoothGatt.GATT).isEmpty();
  }

  /**
   * Request a read on a given {@code BluetoothGattCharacteristic}. The read result is
   * reported asynchronously through the
   * {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt,
   * android.bluetooth.BluetoothGattCharacteristic, int)} callback.
   *
   * @param characteristic The characteristic to read from.
   * @return true if the read was started successfully.
   */
  public boolean readCharacteristic(
      BluetoothGattCharacteristic characteristic) {
    if (mBluetoothAdapter == null || mBluetoothGatt == null) {
      logger.debug("BluetoothAdapter not initialized");
      return false;
    }
    // Android runs one GATT operation at a time, so this returns false while another read or write
    // is still pending.
    return mBluetoothGatt.readCharacteristic(characteristic);
  }

  /**
   * Write a given characteristic.
   *
   * @param characteristic The characteristic to write.
   * @return true if the write was started successfully.
   */
  public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
    if (mBluetoothAdapter == null || mBluetoothGatt == null) {
      logger.debug("BluetoothAdapter not initialized");
      return false;
    }

    logger.debug("--> " + ByteUtils.bytesToHex(characteristic.getValue()));

    // Returns false if another GATT operation is still pending. Completion is reported through
    // ACTION_DATA_WRITE_FINISHED on success only.
    return mBluetoothGatt.writeCharacteristic(characteristic);
  }

  /**
   * Enable indication on a given characteristic.
   *
   * @param characteristic Characteristic to enable indication on.
   * @param enabled        value passed to setCharacteristicNotification.
   * @return true if indication was enabled successfully.
   */
  public boolean enableCharacteristicIndication(BluetoothGattCharacteristic characteristic,
                                                boolean enabled) {
    return enableCharacteristicNotificationOrIndication(characteristic, enabled,
        NotificationMode.INDICATION);
  }

  /**
   * Enable notifications on a given characteristic.
   *
   * @param characteristic Characteristic to enable notification on.
   * @param enabled        value passed to setCharacteristicNotification.
   * @return true if notification was enabled successfully.
   */
  public boolean enableCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                                  boolean enabled) {
    return enableCharacteristicNotificationOrIndication(characteristic, enabled,
        NotificationMode.NOTIFICATION);
  }

  /**
   * Retrieves a list of supported GATT services on the connected device. This should be
   * invoked only after {@code BluetoothGatt#discoverServices()} completes successfully.
   *
   * @return A {@code List} of supported services.
   */
  public List<BluetoothGattService> getSupportedGattServices() {
    // Only the Justin service is returned, looked up by its fixed UUID.
    if (mBluetoothGatt == null) {
      // Returns null when there is no client. Otherwise it always returns a one-element list.
      return null;
    }
    BluetoothGattService justinService =
        mBluetoothGatt.getService(UUID.fromString("B6E60001-E2E3-BC82-4C72-929D0D29CA17"));
    List<BluetoothGattService> gattServices = new ArrayList<>();
    // getService returns null if the device lacks this service, so the single element may be null
    // and callers must check it.
    gattServices.add(justinService);
    return gattServices;
  }
}

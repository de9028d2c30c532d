package com.oblevex.justinmobile.sdk.ble;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.oblevex.justinmobile.obscured.BleLockOpeningProcess;
import com.oblevex.justinmobile.sdk.common.LockOpeningParams;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;

/**
 * Manage Justin BLE procedures.
 *
 */
public class JustinBle extends BleLockOpeningProcess {

  /**
   * Only the application context reaches this field (see constructor), so the static reference
   * cannot keep an Activity alive. Together, volatile and the synchronized getter ensure every
   * caller sees one shared instance.
   */
  @SuppressLint("StaticFieldLeak")
  private static volatile JustinBle instance;

  private JustinBle(Context context) throws JustinException {
    // The application context is stored so that the singleton can outlive whatever Context the
    // first caller passed in.
    super(context.getApplicationContext());
  }

  /**
   * Get an instance of JustinBle.
   * @param context any Context; its application context is kept.
   * @return the JustinBle instance.
   * @throws JustinException Thrown if there are failures from underlying JustinBle dependencies.
   */
  public static synchronized JustinBle getInstance(Context context)
      throws JustinException {

    // The instance is created on the first call only, and Context arguments on later calls are
    // ignored. If the constructor throws, instance stays null and the next call tries again.
    if (instance == null) {
      instance = new JustinBle(context);
    }

    return instance;
  }

  /**
   * Start opening a lock using default {@link LockOpeningParams}.
   * <p>
   * The result of the lock opening will be reported through the given IJustinBleResultCallbacks.
   *
   * @param mobileKey                the key to be used during opening.
   * @param justinBleResultCallbacks the callback through which BLE procedure results can be reported.
   */
  @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
  public void startOpening(@NonNull final MobileKey mobileKey,
                           @NonNull final IJustinBleResultCallbacks justinBleResultCallbacks) {
    // Delegates to the three-argument overload, using the inherited defaultLockOpeningParams.
    startOpening(mobileKey, justinBleResultCallbacks, defaultLockOpeningParams);
  }

  /**
   * Start opening a lock using given {@link LockOpeningParams}.
   * <p>
   * The result of the lock opening will be reported through the given IJustinBleResultCallbacks.
   *
   * @param mobileKey                the key to be used during opening.
   * @param justinBleResultCallbacks the callback through which BLE procedure results can be reported.
   * @param lockOpeningParams        {@link LockOpeningParams}.
   */
  @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
  public void startOpening(
      @NonNull final MobileKey mobileKey,
      @NonNull final IJustinBleResultCallbacks justinBleResultCallbacks,
      @NonNull final LockOpeningParams lockOpeningParams) {
    // Wraps the fixed key as a retriever so both key styles share handleStartOpening. Every
    // retrieval returns this same key.
    final IJustinBleMobileKeyRetriever justinBleMobileKeyRetriever = () -> mobileKey;
    handleStartOpening(justinBleMobileKeyRetriever, justinBleResultCallbacks, lockOpeningParams);
  }

  /**
   * Start opening a lock using default {@link LockOpeningParams}.
   * <p>
   * The result of the lock opening will be reported through the given
   * IJustinBleResultAndDiscoverCallbacks.
   *
   * @param justinBleMobileKeyRetriever    {@link IJustinBleMobileKeyRetriever}.
   * @param justinBleResultAndDiscoverCallbacks     the callback through which BLE procedure results can be reported.
   *                                       Lock discovered related information will also be
   *                                       delivered here.
   */
  @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
  public void startOpening(
      @NonNull final IJustinBleMobileKeyRetriever justinBleMobileKeyRetriever,
      @NonNull final IJustinBleResultAndDiscoverCallbacks justinBleResultAndDiscoverCallbacks) {
    handleStartOpening(justinBleMobileKeyRetriever, justinBleResultAndDiscoverCallbacks,
        defaultLockOpeningParams);
  }

  /**
   * Start opening a lock using default {@link LockOpeningParams}.
   * <p>
   * The result of the lock opening will be reported through the given
   * IJustinBleResultAndDiscoverCallbacks.
   *
   * @param mobileKey                      the key to be used during opening.
   * @param justinBleResultAndDiscoverCallbacks     the callback through which BLE procedure results can be reported.
   */
  @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
  public void startOpening(
      @NonNull final MobileKey mobileKey,
      @NonNull final IJustinBleResultAndDiscoverCallbacks justinBleResultAndDiscoverCallbacks) {
    // Same as the MobileKey path above, but the discover-capable callback type is kept until the
    // next overload.
    startOpening(mobileKey, justinBleResultAndDiscoverCallbacks, defaultLockOpeningParams);
  }

  /**
   * Start opening a lock using given {@link LockOpeningParams}.
   * <p>
   * The result of the lock opening will be reported through the given
   * IJustinBleResultAndDiscoverCallbacks.
   *
   * @param mobileKey                      the key to be used during opening.
   * @param justinBleResultAndDiscoverCallbacks     the callback through which BLE procedure results can be reported.
   * @param lockOpeningParams              {@link LockOpeningParams}.
   */
  @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
  public void startOpening(
      @NonNull final MobileKey mobileKey,
      @NonNull final IJustinBleResultAndDiscoverCallbacks justinBleResultAndDiscoverCallbacks,
      @NonNull final LockOpeningParams lockOpeningParams) {
    // The cast is required. Without it, overload resolution picks this same method again and it
    // recurses until the stack overflows. With it, the call reaches the overload that wraps the
    // key in a retriever.
    startOpening(mobileKey, (IJustinBleResultCallbacks) justinBleResultAndDiscoverCallbacks,
        lockOpeningParams);
  }

  /**
   * Start opening a lock using given {@link LockOpeningParams}.
   * <p>
   * The result of the lock opening will be reported through the given
   * IJustinBleResultAndDiscoverCallbacks.
   *
   * @param justinBleMobileKeyRetriever    {@link IJustinBleMobileKeyRetriever}.
   * @param justinBleResultAndDiscoverCallbacks     the callback through which BLE procedure results can be reported.
   *                                       Lock discovered related information will also be
   *                                       delivered here.
   * @param lockOpeningParams              {@link LockOpeningParams}.
   */
  @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
  public void startOpening(
      @NonNull final IJustinBleMobileKeyRetriever justinBleMobileKeyRetriever,
      @NonNull final IJustinBleResultAndDiscoverCallbacks justinBleResultAndDiscoverCallbacks,
      @NonNull final LockOpeningParams lockOpeningParams) {
    handleStartOpening(justinBleMobileKeyRetriever, justinBleResultAndDiscoverCallbacks,
        lockOpeningParams);
  }
}

package com.oblevex.justinmobile.sdk.hce;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblevex.justinmobile.obscured.ActivityLifecycleListener;
import com.oblevex.justinmobile.obscured.ActivityLifecycleRegistry;
import com.oblevex.justinmobile.obscured.ExchangeResultListener;
import com.oblevex.justinmobile.obscured.InternalMobileKeyRetriever;
import com.oblevex.justinmobile.obscured.InternalResultWithKeyUpdateCallbacks;
import com.oblevex.justinmobile.obscured.KeyTagCodec;
import com.oblevex.justinmobile.obscured.Logger;
import com.oblevex.justinmobile.obscured.LoggerFactory;
import com.oblevex.justinmobile.sdk.exceptions.JustinErrorCodes;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;
import com.oblevex.justinmobile.sdk.model.Result;

/**
 * Base of the entry points to interact with the locks using the Android HCE framework.
 * The singleton instance is created or updated through createOrUpdateInstance() with the
 * implementations of the IJustinHceMobileKeyRetriever and the IJustinHceResultBaseCallbacks
 * (or IJustinHceResultWithMobileKeyUpdatedCallbacks) interfaces.
 *
 * @see com.oblevex.justinmobile.sdk.hce.JustinHce
 * @see com.oblevex.justinmobile.sdk.hce.JustinHceAdvanced
 * @see com.oblevex.justinmobile.sdk.hce.IJustinHceMobileKeyRetriever
 * @see com.oblevex.justinmobile.sdk.hce.IJustinHceResultBaseCallbacks
 * @see com.oblevex.justinmobile.sdk.hce.IJustinHceResultWithMobileKeyUpdatedCallbacks
 */
public abstract class JustinHceBase {
    private static Logger logger = LoggerFactory.getLogger(JustinHceBase.class);
    /**
     * volatile is needed for the double-checked locking in createOrUpdateInstance. Without it,
     * another thread could see a partly built instance.
     */
    protected static volatile JustinHceBase instance = null;
    /**
     * JustinHceService reads this directly on each APDU. It is overwritten by every
     * createOrUpdateInstance call.
     */
    static boolean isUnlockRequired = true;
    static boolean isMobileKeyInRWMode = false;
    private IJustinHceMobileKeyRetriever mKeyRetriever;
    private IJustinHceResultBaseCallbacks mResultCallback;
    private InternalMobileKeyRetriever mInternalKeyRetriever;
    private ExchangeResultListener mInternalResultCallback;

    /**
     * The adapters read the user fields at call time, so setUserApi can swap implementations
     * without recreating the adapters.
     */
    private InternalMobileKeyRetriever internalMobileKeyRetriever = new InternalMobileKeyRetriever() {
        @Override
        public MobileKey retrieve(@NonNull String identifier) {
            return JustinHceBase.this.mKeyRetriever.retrieve(identifier);
        }
    };

    private InternalResultWithKeyUpdateCallbacks internalResultWithMobileKeyUpdatedCallback = new InternalResultWithKeyUpdateCallbacks() {
        @Override
        public void onSuccess(Result result, @NonNull String id) {
            JustinHceBase.this.mResultCallback.onSuccess(result, id);
        }

        @Override
        public void onFailure(JustinException error, @Nullable String id) {
            JustinHceBase.this.mResultCallback.onFailure(error, id);
        }

        @Override
        public void onMobileKeyUpdated(@NonNull MobileKey key, @NonNull String installationId) {
            // With only base callbacks, key updates are dropped silently.
            if (JustinHceBase.this.mResultCallback instanceof IJustinHceResultWithMobileKeyUpdatedCallbacks) {
                // Known tags are removed from the key before the app receives it to store.
                KeyTagCodec.removeKnownTags(key);
                ((IJustinHceResultWithMobileKeyUpdatedCallbacks) JustinHceBase.this.mResultCallback).onMobileKeyUpdated(key, installationId);
            }
        }
    };

    /**
     * Indicates whether the stored mobile key is currently in RW mode or not.
     *
     * @return true in case the stored mobile key is currently in RW mode, false otherwise
     */
    public static boolean isMobileKeyInRWMode () {
        return JustinHceBase.isMobileKeyInRWMode;
    }


    /**
     * Returns wheter the activation through the HCE framework will ask the user for his/her
     * authentication or not.
     * @return true when HCE is unlock required, true by default.
     */
    public static boolean isUnlockRequired() {
        return JustinHceBase.isUnlockRequired;
    }


    /**
     * Sets whether the HCE activation must be preceeded by an authentication step or not.
     *
     * @param unlockRequired true to indicate that the user should approve the authentication;
     *                              false otherwise.
     */
    public static void setUnlockRequired(Boolean unlockRequired) {
        // Unboxing a null Boolean throws NullPointerException.
        JustinHceBase.isUnlockRequired = unlockRequired;
    }

    /**
     * Returns the internal MobileKey Retriever API.
     *
     * @return the internal MobileKey Retriever Api, or null if no instance exists
     */
    public static InternalMobileKeyRetriever getKeyRetriever() {
        // Stays null until createOrUpdateInstance has run and setUserApi has assigned the internal
        // retriever.
        return instance == null ? null : instance.mInternalKeyRetriever;
    }

    /**
     * Returns the internal ResultWithMobileKeyUpdated Api.
     *
     * @return the internal ResultWithMobileKeyUpdated Api, or null if no instance exists.
     */
    public static ExchangeResultListener getResultCallback() {
        return instance == null ? null : instance.mInternalResultCallback;
    }

    static void checkHCEPermissions(Context ctx) throws JustinException {
        // Same value as PackageManager.FEATURE_NFC_HOST_CARD_EMULATION.
        final String HCE_PACKAGE = "android.hardware.nfc.hce";
        PackageManager pm = ctx.getPackageManager();
        if (!pm.hasSystemFeature(HCE_PACKAGE)) {
            throw new JustinException(JustinErrorCodes.HCE_FEATURE_NOT_AVAILABLE_ERROR);
        }
    }

    static void createOrUpdateInstance(
            IJustinHceMobileKeyRetriever keyRetriever,
            IJustinHceResultBaseCallbacks resultWithMobileKeyUpdatedCallback,
            boolean unlockRequired
    ) {
        // Double-checked locking. The subclass is chosen from the callback type on the first call
        // only. Later calls keep that subclass and just replace the user APIs.
        if (instance == null) {
            synchronized (JustinHceBase.class) {
                if (instance == null) {
                    if (resultWithMobileKeyUpdatedCallback instanceof IJustinHceResultWithMobileKeyUpdatedCallbacks) {
                        instance = new JustinHceAdvanced(keyRetriever, resultWithMobileKeyUpdatedCallback);
                    } else {
                        instance = new JustinHce(keyRetriever, resultWithMobileKeyUpdatedCallback);
                    }
                }
            }
        } else {
            // This branch runs outside the lock, so concurrent updates can interleave their two
            // field writes.
            instance.setUserApi(keyRetriever, resultWithMobileKeyUpdatedCallback);
        }
        // Applied on every call, so it overrides any earlier setUnlockRequired.
        JustinHceBase.isUnlockRequired = unlockRequired;
    }

    /**
     * This method sets our application to be registered as the preferred HCE APDU handler, overriding the
     * default behaviour. The preferred service is set whenever an activity of the application is resumed
     * and unset whenever it is paused.
     *
     * Requires API 21+
     * @param activity An Activity running in the foreground.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setPreferredService(@NonNull Activity activity) {
        try {
            // Returns without registering if the API level is below 21, if there is no activity,
            // if there is no NFC adapter, or if the device has no HCE feature.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || activity == null || NfcAdapter.getDefaultAdapter(activity) == null ||
                    !activity.getPackageManager().hasSystemFeature(
                            PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
                return;
            }

            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);

            final CardEmulation emulation = CardEmulation.getInstance(nfcAdapter);

            // Registration happens only when the "other" category lets the foreground app take
            // preference.
            boolean allowsForegroundPreference = emulation.categoryAllowsForegroundPreference(CardEmulation.CATEGORY_OTHER);

            Application app = activity.getApplication();
            if (app != null && allowsForegroundPreference) {

                // Each callback uses the activity that resumed or paused, not the one passed in.
                // This makes the service preferred while any activity of the app is in the
                // foreground.
                ActivityLifecycleListener listener = new ActivityLifecycleListener() {
                    @Override
                    public void onActivityResumed(Activity resumedActivity) {
                        logger.debug("setPreferredService onActivityResumed");
                        try {
                            emulation.setPreferredService(resumedActivity, new ComponentName(resumedActivity, JustinHceService.class));
                        } catch (Exception e) {
                            logger.debug("setPreferredService failed", e);
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity pausedActivity) {
                        logger.debug("setPreferredService onActivityPaused");
                        try {
                            emulation.unsetPreferredService(pausedActivity);
                        } catch (Exception e) {
                            logger.debug("unsetPreferredService failed", e);
                        }
                    }
                };

                ActivityLifecycleRegistry.unregister(app, listener);
                ActivityLifecycleRegistry.register(app, listener);
            }
        } catch (Exception e) {
            // Any failure is only logged, and the caller is not told.
            logger.debug("setPreferredService(Activity) failed", e);
        }
    }

    void setUserApi(IJustinHceMobileKeyRetriever keyRetriever,
                    IJustinHceResultBaseCallbacks resultWithMobileKeyUpdatedCallback) {
        this.mKeyRetriever = keyRetriever;
        this.mResultCallback = resultWithMobileKeyUpdatedCallback;
        // Only here do the internal getters stop returning null for this instance.
        this.mInternalKeyRetriever = this.internalMobileKeyRetriever;
        this.mInternalResultCallback = this.internalResultWithMobileKeyUpdatedCallback;
    }


}

package com.oblevex.justinmobile.sdk.hce;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

/**
 * Like {@link JustinHce}, for read/write mobile keys: the lock may change the key, and the new key
 * is handed to {@link IJustinHceResultWithMobileKeyUpdatedCallbacks#onMobileKeyUpdated}.
 */
public final class JustinHceAdvanced extends JustinHceBase {

    JustinHceAdvanced(IJustinHceMobileKeyRetriever keyRetriever, IJustinHceResultBaseCallbacks callbacks) {
        setUserApi(keyRetriever, callbacks);
        isMobileKeyInRWMode = true;
    }

    /**
     * @throws JustinException 503 if the device has no host card emulation.
     */
    public static void setupHce(@NonNull Context context,
                                @NonNull IJustinHceMobileKeyRetriever keyRetriever,
                                @NonNull IJustinHceResultWithMobileKeyUpdatedCallbacks callbacks,
                                boolean unlockRequired) throws JustinException {
        checkHCEPermissions(context);
        createOrUpdateInstance(keyRetriever, callbacks, unlockRequired);
    }
}

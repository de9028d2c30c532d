package com.oblevex.justinmobile.sdk.hce;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

/**
 * Entry point for opening by NFC card emulation: registers the app's key retriever and result
 * callbacks with {@link JustinHceService}.
 */
public final class JustinHce extends JustinHceBase {

    JustinHce(IJustinHceMobileKeyRetriever keyRetriever, IJustinHceResultBaseCallbacks callbacks) {
        setUserApi(keyRetriever, callbacks);
    }

    /**
     * @throws JustinException 503 if the device has no host card emulation.
     */
    public static void setupHce(@NonNull Context context,
                                @NonNull IJustinHceMobileKeyRetriever keyRetriever,
                                @NonNull IJustinHceResultBaseCallbacks callbacks,
                                boolean unlockRequired) throws JustinException {
        checkHCEPermissions(context);
        createOrUpdateInstance(keyRetriever, callbacks, unlockRequired);
    }
}

package com.oblevex.justinmobile.obscured;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.sdk.model.MobileKey;

/**
 * Result listener that is also told when the lock changed the mobile key.
 */
public interface InternalResultWithKeyUpdateCallbacks extends ExchangeResultListener {
    void onMobileKeyUpdated(@NonNull MobileKey key, @NonNull String installationId);
}

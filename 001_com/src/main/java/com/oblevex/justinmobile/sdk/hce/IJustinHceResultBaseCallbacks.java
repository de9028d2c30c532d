package com.oblevex.justinmobile.sdk.hce;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.Result;

/**
 * This interface defines all the callback needed to run a correct HCE process. If you need to get
 * notified when the MobileKey has changed use IJustinHceResultWithMobileKeyUpdatedCallbacks instead.
 *
 * @see com.oblevex.justinmobile.sdk.hce.JustinHce
 * @see com.oblevex.justinmobile.sdk.hce.IJustinHceResultWithMobileKeyUpdatedCallbacks
 */
public interface IJustinHceResultBaseCallbacks {
    /**
     * Event fired whenever an HCE process has finished correctly.
     * It accepts any kind of result (Access granted, Access rejected, Unknown code, etc.).
     *
     * @param result a Result object provided by the lock
     * @param installationId the identity of the smartphone installing the mobile key
     */
    void onSuccess(@NonNull Result result, @NonNull String installationId);

    /**
     * Event fired whenever an HCE process has finished with an error.
     *
     * @param error a JustinException object with the reason of the execution failure.
     * @param installationId the identity of the smartphone installing the mobile key
     */
    void onFailure(@NonNull JustinException error, @Nullable String installationId);
}

package com.oblevex.justinmobile.sdk.hce;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.sdk.model.MobileKey;

/**
 * This interface adds another callback that is fired whenever the Mobile Key has been updated.
 * The new MobileKey is provided to the developer via this callback to update its own persistent
 * copy of the Mobile Key.
 */
public interface IJustinHceResultWithMobileKeyUpdatedCallbacks extends IJustinHceResultBaseCallbacks {

    /**
     * Indicates that the Mobile Key has changed and, therefore, the new Mobile Key object has to
     * be stored persistently to reflect this change.
     * @param newMobileKey the new mobile key.
     * @param installationId the identity of the smartphone installing the mobile key
     */
    void onMobileKeyUpdated(@NonNull MobileKey newMobileKey, @NonNull String installationId);
}

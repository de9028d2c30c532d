package com.oblevex.justinmobile.sdk.hce;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.sdk.model.MobileKey;

/**
 * Implemented by the app. JustinHceBase passes the identifier through unchanged and returns this
 * result to the SDK as is.
 */
public interface IJustinHceMobileKeyRetriever {

    /**
     * Retrieve the MobileKey related to a smartphone that has previously installed it.
     *
     * @param installationId the identity of the optional smartphone that tries to install the
     *                       mobile key
     * @return the MobileKey related to the given installation
     */
    MobileKey retrieve(@NonNull String installationId);
}

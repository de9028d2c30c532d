package com.oblevex.justinmobile.obscured;

import android.util.Pair;

import com.oblevex.justinmobile.sdk.model.MobileKey;

/**
 * What the protocol layer needs from whoever runs it: the key, and where the outcome goes.
 */
public interface KeyProcessListener {

    /** The key given up front; throws where keys are only found by id. */
    MobileKey getMobileKey();

    /** The key with the given id and whether it may be written; throws where keys are given up front. */
    Pair<MobileKey, Boolean> retrieveKey(String installationId);

    /** Reports the outcome stored in the key. */
    void onKeyProcessCompleted();

    void setErrorCode(int errorCode);
}

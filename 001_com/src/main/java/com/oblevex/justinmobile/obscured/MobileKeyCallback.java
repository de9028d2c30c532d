package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.model.MobileKey;

/**
 * Callback that provides the key ids it manages and receives a mobile key.
 */
public interface MobileKeyCallback {

    /**
     * BleOperation implements this interface but leaves both methods to its subclasses.
     */
    String[] getKeyIds();

    void handleMobileKey(MobileKey mobileKey);

}

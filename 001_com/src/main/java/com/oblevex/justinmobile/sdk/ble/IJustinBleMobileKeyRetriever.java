package com.oblevex.justinmobile.sdk.ble;

import com.oblevex.justinmobile.sdk.model.MobileKey;

/**
 * Supplies the mobile key once a lock has been found.
 */
public interface IJustinBleMobileKeyRetriever {
    MobileKey retrieve();
}

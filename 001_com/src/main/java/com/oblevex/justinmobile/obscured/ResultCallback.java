package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

/**
 * Outcome of one BLE opening attempt. retry tells whether another attempt may succeed.
 */
public interface ResultCallback {
    void onSuccess(ResponseApdu response);

    void onError(JustinException exception, boolean retry);
}

/*
 * Receives an exchange's outcome: a Result with a non-null session id, or a JustinException whose
 * session id may be null.
 */
package com.oblevex.justinmobile.obscured;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.Result;

public interface ExchangeResultListener {
    void onSuccess(Result result, @NonNull String sessionId);
    void onFailure(JustinException justinException, @Nullable String sessionId);
}

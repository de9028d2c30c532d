package com.oblevex.justinmobile.obscured;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.sdk.model.MobileKey;

/**
 * The SDK side of the app's HCE key retriever.
 */
public interface InternalMobileKeyRetriever {
    MobileKey retrieve(@NonNull String identifier);
}

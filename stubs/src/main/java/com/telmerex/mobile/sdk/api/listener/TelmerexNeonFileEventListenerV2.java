// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what the Stratis SDK calls.
package com.telmerex.mobile.sdk.api.listener;

import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;

/** Events from the vendor backend about this device's key files. */
public interface TelmerexNeonFileEventListenerV2 {
    void backendFileChangedEvent(TelmerexNeonFile file);

    void backendRequestAddFileDoneEvent(TelmerexMobileSdkStatus sdkStatus);

    void backendRequestRemoveFileDoneEvent(TelmerexMobileSdkStatus sdkStatus);
}

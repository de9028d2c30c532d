// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what the Stratis SDK calls.
package com.telmerex.mobile.sdk.api.listener;

import com.telmerex.mobile.sdk.api.types.LcMessageMode;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkFileAddressingMode;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonSubFile;

/** Events from a lock (reader) the phone is talking to. */
public interface TelmerexReaderEventListenerV2 {
    void readerAddedLcMessageEvent(int messageCount, RfInterface rfInterface);

    void readerLcMessageEvent(byte[] data, LcMessageMode lcMessageMode, RfInterface rfInterface);

    void readerLcMessagePollingEvent(LcMessageMode lcMessageMode, RfInterface rfInterface);

    void readerConnectEvent(long identifier, TelmerexMobileSdkFileAddressingMode mode, int readerType, RfInterface rfInterface);

    void readerReadFileEvent(TelmerexNeonFile file, RfInterface rfInterface);

    void readerWriteFileEvent(TelmerexNeonFile file, RfInterface rfInterface);

    void readerReadSubFileEvent(TelmerexNeonSubFile subFile, TelmerexNeonFile file, RfInterface rfInterface);

    void readerWriteSubFileEvent(TelmerexNeonSubFile subFile, TelmerexNeonFile file, RfInterface rfInterface);
}

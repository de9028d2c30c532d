// Stand-in for the telmerex lock vendor's mobile SDK (not published): only what the Stratis SDK calls.
package com.telmerex.mobile.sdk.api.types;

import java.util.Map;

/** A key file the vendor backend issued to this device, with its metadata. */
public class TelmerexNeonFile {
    private final long id;
    private final Map<String, String> metaData;

    public TelmerexNeonFile(long id, Map<String, String> metaData) {
        this.id = id;
        this.metaData = metaData;
    }

    public long getId() {
        return id;
    }

    /** Null when the file has no such key. */
    public String getMetaDataStringValue(String key) {
        return metaData.get(key);
    }

    @Override
    public String toString() {
        return "NeonFile " + id + " " + metaData;
    }
}

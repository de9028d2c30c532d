/*
 * Parses a response whose first byte is an operation result code and whose remaining bytes are
 * BER-TLV items, keeping tag 1 as an audit id and tag 2 as an audit signature. toResult joins the
 * two into an audit trail, wraps it in a versioned JSON object, Base64-encodes that, and pairs it
 * with the result code in a Result.
 */
package com.oblevex.justinmobile.obscured;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.oblevex.justinmobile.sdk.model.Result;

import org.json.JSONObject;

public class ResponseApdu {

    public static final byte RESULT_SUCCESS = 0;
    public static final byte RESULT_FAILURE = 1;
    public static final byte RESULT_PENDING = 2;

    private Logger log = LoggerFactory.getLogger(ResponseApdu.class);

    private byte[] rawData;
    private Byte opResult;

    private byte[] auditId;
    private byte[] auditSignature;

    /**
     * A null or empty array leaves every field null, so getOpResult and getRawData then return
     * null.
     */
    public ResponseApdu(@NonNull byte[] rawData) {
        if (rawData == null || rawData.length == 0) {
            return;
        }

        // Inputs of one to three bytes skip TLV parsing and keep only the first byte, e.g. {2,5,7}
        // becomes rawData {2,0} with result 2.
        if (rawData.length < 4) {
            this.opResult = rawData[0];
            this.rawData = new byte[] { rawData[0], 0 };
            return;
        }
        this.rawData = rawData;
        opResult = rawData[0];

        // Extract data from response.
        byte[] buffer = new byte[rawData.length - 1];
        System.arraycopy(rawData, 1, buffer, 0, buffer.length);
        for (Tlv tlv: new BerTlvCodec().decodeAll(buffer)) {
            if (tlv.getTagNumber() == 0x1) {
                auditId = tlv.getValue();
            } else if (tlv.getTagNumber() == 0x2) {
                auditSignature = tlv.getValue();
            }
        }
    }

    public byte[] getRawData() {
        return rawData;
    }

    /**
     * Returns null unless both tags were found; the signature comes first, then the id.
     */
    public byte[] getAuditTrail() {
        return (auditSignature != null && auditId != null) ? ByteUtils.concat(auditSignature, auditId) : null;
    }

    public Byte getOpResult() {
        return opResult;
    }

    public void setOpResult(byte opResult) {
        this.opResult = opResult;
    }

    @NonNull
    public Result toResult() {
        String auditTrail = null;
        try {
            byte[] auditTrailArray = getAuditTrail();
            if (auditTrailArray != null) {
                JSONObject obj = new JSONObject();
                obj.put("data", Base64.encodeToString(auditTrailArray, Base64.NO_WRAP));
                obj.put("version", "v1");
                auditTrail = Base64.encodeToString(obj.toString().getBytes("UTF-8"), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            log.verbose("Error parsing audit trail information");
        }
        return new Result(opResult, auditTrail);
    }
}

/*
 * Builds a BasePayload from a single byte, a byte array, an array with one byte added in front or
 * behind, or a hex string converted by HexUtils.hexToBytes.
 */
package com.oblevex.justinmobile.obscured;

public class HexBytes extends BasePayload {

    public HexBytes() {
        super();
    }

    public HexBytes(byte data) {
        super(new byte[]{data});
    }

    public HexBytes(byte[] data) {
        super(data);
    }

    public HexBytes(byte prefix, byte[] data) {
        super(ByteUtils.prepend(prefix, data));
    }

    public HexBytes(byte[] data, byte postfix) {
        super(ByteUtils.append(data, postfix));
    }

    public HexBytes(String data) {
        this(HexUtils.hexToBytes(data));
    }
}

/*
 * Pairs a frame with the pattern its reply is expected to match and reports a mismatch as a
 * ReaderError value.
 */
package com.oblevex.justinmobile.obscured;

public class ValidatedFrame {

    protected Frame frame;
    protected RegexBuilder expectedResult;

    public ValidatedFrame(Frame frame) {
        this.frame = frame;
    }

    public void setExpectedResult(RegexBuilder expectedResult) {
        this.expectedResult = expectedResult;
    }

    public Frame getFrame() {
        return frame;
    }

    /**
     * Hex of the frame's raw bytes, whereas validate compares BasePayload's own hex rendering.
     */
    public String getFrameHex() {
        return ByteUtils.bytesToHex(frame.getBytes());
    }

    /**
     * A mismatch is reported as an ReaderError with a fixed message instead of being thrown. Only
     * a missing pattern throws.
     */
    public ReaderError validate() {
        ReaderError errorResult = new ReaderError();
        if (this.expectedResult == null) {
            throw new UnsupportedOperationException("validate");
        }

        // The cast requires the frame to be a BasePayload.
        String reply = ((BasePayload) frame).toHexString();
        if (this.expectedResult.matches(reply)) {
            errorResult.setError(false);
        } else {
            errorResult.setError(true);
            errorResult.setMessage("Error de validaci\u00f3n del mensaje");
        }
        return errorResult;
    }
}

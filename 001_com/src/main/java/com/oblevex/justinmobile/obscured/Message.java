/*
 * Holds one outgoing hex payload with its attempt count and timeout, plus a pattern that a reply
 * frame is checked against.
 */
package com.oblevex.justinmobile.obscured;

public class Message {

    private String payload;
    private int attemptCount;
    /**
     * Starts at -1 until setTimeout is called.
     */
    private int timeout = -1;
    protected RegexBuilder expectedResult = new RegexBuilder();

    public RegexBuilder getExpectedResult() {
        return expectedResult;
    }

    public void setExpectedResult(RegexBuilder expectedResult) {
        this.expectedResult = expectedResult;
    }

    /**
     * Renders the frame as hex through BasePayload and tests it against the pattern. Throws only
     * when the pattern was set to null.
     */
    public boolean validate(Frame frame) {
        if (this.expectedResult == null) {
            throw new UnsupportedOperationException("validate");
        }
        String reply = ((BasePayload) frame).toHexString();
        return this.expectedResult.matches(reply);
    }

    public String getPayload() {
        return this.payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * Decoded from the hex payload on every call.
     */
    public byte[] getPayloadBytes() {
        return HexUtils.hexToBytes(payload);
    }

    public int getAttemptCount() {
        return this.attemptCount;
    }

    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}

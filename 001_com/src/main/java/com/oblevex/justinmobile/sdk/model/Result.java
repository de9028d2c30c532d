/*
 * Pairs an integer operation result with an optional audit-trail events string, both set only
 * through the constructors.
 */
package com.oblevex.justinmobile.sdk.model;

import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public class Result {

    private int opResult;
    private String auditTrailEvents = null;

    /**
     * Leaves the audit-trail events null.
     */
    public Result(int opResult) {
        this(opResult, null);
    }

    public Result(int opResult, @Nullable String auditTrailEvents) {
        this.opResult = opResult;
        this.auditTrailEvents = auditTrailEvents;
    }

    public int getOpResult() {
        return opResult;
    }

    @Nullable
    public String getAuditTrailEvents() { return auditTrailEvents; }
}

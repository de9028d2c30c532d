/*
 * Pairs each feature constant with a fixed string in featureName; the strings do not always match
 * the constant names, so name() and featureName cannot be swapped.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

enum class FeatureType(val featureName: String) {
    RESIDENT_LEDGER_FULL_ACCESS("ResidentLedger_FullAccess"),
    SERVICE_REQUEST_ADD("ServiceRequest_Add"),
    SERVICE_REQUEST_EDIT("ServiceRequest_Edit"),
    SERVICE_REQUEST_VIEW("ServiceRequest_View"),
    SERVICE_REQUEST_CLOSE("ServiceRequest_Close"),
    SERVICE_REQUEST_ASSIGN("ServiceRequest_Assign"),
    SERVICE_REQUEST_CANCEL("ServiceRequest_Cancel"),
    /**
     * Unlike most entries here, its string has no ServiceRequest_ prefix.
     */
    SERVICE_REQUEST_BILL_BACK_PHOTOS("BillBackPhotos"),
    SERVICE_REQUEST_RESIDENT_SIGNATURE("ServiceRequest_ResidentSignature"),
    SERVICE_REQUEST_RESPONSE_METHOD("ServiceRequest_ResponseMethod"),
    VIEW_MY_WORK("ViewMyWork")
}

/*
 * Posts a resident ledger charge as a POST upload request to the base URL plus the ledger-charge
 * path. buildRequestBody writes every field of the transaction object into a map. It swaps nulls
 * for empty strings so that each key is always present, formats the two dates with a pattern that
 * has no time-zone part, and sends the disputed flag as text. The map is then serialized through
 * gsonParser.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionDetailsObject

import java.text.SimpleDateFormat

class PostResidentLedgerCharge(val transactionObject: ResidentLedgerResidentsTransactionDetailsObject) :
    UploadRequest.PostRequest<ResidentLedgerResidentsTransactionDetailsObject>(
        transactionObject
    ) {
    override val url: String
        get() = "${getBaseURL(context)}${RPService.residentLedgerPostLedgerCharge()}"

    override val title: String
        get() = "Resident Ledger Post Charge Request"

    override fun requestSuccess(statusCode: Int, responseData: String) {

    }

    override fun requestFailed(result: NewBaseRequest.RequestResult.Error) {
    }

    override fun buildRequestBody(
        context: Context,
        transObject: ResidentLedgerResidentsTransactionDetailsObject
    ): String {
        val jsonMap = hashMapOf<String, Any>()
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        with(jsonMap) {
            // Because of the fallback to "", a null numeric field such as Amount or Id goes out as
            // an empty string instead of a number, so the JSON type of a key depends on whether
            // its field is set.
            put("Id", transObject.id ?: "")
            put("ResidentHouseholdId", transObject.residentHouseholdId ?: "")
            put("Amount", transObject.amount ?: "")
            put("TransactionCodeId", transObject.transactionCodeId ?: "")
            put("TransactionCodeName", transObject.transactionCodeName ?: "")
            put(
                "TransactionCodeDescription",
                transObject.transactionCodeDescription ?: ""
            )
            put("Description", transObject.description ?: "")
            // Neither date has a null fallback before format. The pattern has no zone marker, so a
            // local time of 14:30:05 prints as ...T14:30:05 with no offset in the device's default
            // time zone.
            put("PostedDate", dateFormatter.format(transObject.postedDate))
            put("PostedBy", transObject.postedBy ?: "")
            put("EnteredDate", dateFormatter.format(transObject.enteredDate))
            put("AccountingPeriod", transObject.accountingPeriod ?: "")
            // IsDisputed is sent as the string "true" or "false", not as a JSON boolean, unlike
            // IsItemSerialized in the inventory order request.
            put("IsDisputed", if (transObject.isDisputed) "true" else "false")
            put("DisputedReason", transObject.disputedReason ?: "")
            put("OpenAmount", transObject.openAmount ?: "")
            put("Source", transObject.source ?: "")
            put("DocumentNumber", transObject.documentNumber ?: "")
            put("ResidentWhoPaid", transObject.residentWhoPaid ?: "")
            put("ControlNumber", transObject.controlNumber ?: "")
            put("SubpropertyId", transObject.subpropertyId ?: "")
            put(
                "SubpropertyNumber",
                transObject.subpropertyNumber ?: ""
            )
            put(
                "SubpropertyName",
                transObject.subpropertyName ?: ""
            )
            put(
                "ModeOfPayment",
                transObject.modeOfPayment ?: ""
            )
        }
        return gsonParser.toJSON(jsonMap)
    }
}

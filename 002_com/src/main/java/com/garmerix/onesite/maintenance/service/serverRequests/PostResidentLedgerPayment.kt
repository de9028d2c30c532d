/*
 * Sends a POST that records a payment on a resident ledger, addressed by household and lease ids.
 * buildRequestBody turns the payment object into a nested map: payment fields, one credit card
 * block, and one billing address block inside that. It then serializes the map to JSON. Any server
 * reply is reported to the listener as success with an empty string, and the success and failure
 * hooks do nothing.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.models.ResidentLedgerPaymentObject

import java.text.SimpleDateFormat

class PostResidentLedgerPayment(val paymentObject: ResidentLedgerPaymentObject, val residentHouseHoldId: Int,
                                val leaseId: Int) : UploadRequest.PostRequest<ResidentLedgerPaymentObject>(paymentObject) {
    /**
     * Joins the base URL with the path that RPService builds from the household id and the lease
     * id.
     */
    override val url: String
        get() {
            return String.format("%s%s",
                    getBaseURL(context),
                    RPService.residentLedgerPostLedgerPayment(residentHouseHoldId, leaseId))
        }

    override fun requestSuccess(statusCode: Int, responseData: String) {
    }

    /**
     * The response data is ignored, so the listener always gets "" on success.
     */
    override fun runWithResponseData(serverRequestListener: NewServerRequestListener, responseData: String?, statusCode: Int) {
        sendSuccess(serverRequestListener, "")
    }

    override fun requestFailed(result: RequestResult.Error) {
    }

    override fun buildRequestBody(context: Context, payObject: ResidentLedgerPaymentObject): String {
        val paymentMap = HashMap<String, Any?>()
        val ccdMap = HashMap<String, Any?>()
        val bacMap = HashMap<String, Any?>()
        // The pattern has no zone or offset, so a date is written in the device's default time
        // zone, for example 2020-01-31T14:05:00.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val ccdArray = ArrayList<Any?>()
        val bacArray = ArrayList<Any?>()

        // Each null field becomes "" so every key is always present in the JSON; a null Amount is
        // sent as a string, not a number.
        paymentMap["PaymentType"] = payObject.paymentType ?: ""

        paymentMap["TransactionDate"] = if (payObject.transactionDate != null) simpleDateFormat.format(payObject.transactionDate) else ""

        paymentMap["Amount"] = payObject.amount ?: ""
        paymentMap["TransactionCodeName"] = payObject.transactionCodeName ?: ""
        paymentMap["Description"] = payObject.description ?: ""

        paymentMap["Id"] = payObject.id ?: ""
        paymentMap["DocumentNumber"] = payObject.documentNumber ?: ""
        paymentMap["Reason"] = payObject.reason ?: ""

        //credit card details
        ccdMap["CVV"] = payObject.cvv ?: ""
        ccdMap["ExpirationMonth"] = payObject.expirationMonth ?: ""
        ccdMap["ExpirationYear"] = payObject.expirationYear ?: ""
        ccdMap["AccountNumber"] = payObject.accountNumber ?: ""
        ccdMap["AccountType"] = payObject.accountType ?: ""
        ccdMap["FirstName"] = payObject.firstName ?: ""
        ccdMap["LastName"] = payObject.lastName ?: ""
        ccdMap["MiddleName"] = payObject.middleName ?: ""

        //billing address details
        bacMap["Email"] = payObject.email ?: ""
        bacMap["EBillDelivery"] = payObject.eBillDelivery ?: ""
        bacMap["AddressType"] = payObject.addressType ?: ""
        bacMap["Address1"] = payObject.address1 ?: ""
        bacMap["Address2"] = payObject.address2 ?: ""
        bacMap["City"] = payObject.city ?: ""
        bacMap["StateRegion"] = payObject.stateRegion ?: ""
        bacMap["PostalCode"] = payObject.postalCode ?: ""
        bacMap["Country"] = payObject.country ?: ""
        bacMap["County"] = payObject.county ?: ""

        // Each block is wrapped in a one-element list, and the list is stored under its parent
        // key.
        bacArray.add(bacMap)
        ccdMap["BillingAddress"] = bacArray
        ccdArray.add(ccdMap)
        paymentMap["CreditCardDetails"] = ccdArray

        // Removing every bracket turns the one-element lists into plain nested objects, for
        // example {"CreditCardDetails":[{"BillingAddress":[{...}]}]} becomes
        // {"CreditCardDetails":{"BillingAddress":{...}}}. HashMap does not fix the key order.
        return gsonParser.toJSON(paymentMap).replace("[", "").replace("]", "")
    }

    override val title: String get() {
        return "Resident Ledger Post Payment Request"
    }
}

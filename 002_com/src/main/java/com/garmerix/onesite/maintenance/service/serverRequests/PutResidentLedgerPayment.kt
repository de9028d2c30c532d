/*
 * Uploads one resident ledger card payment as a PUT to an address built from the household id and
 * the lease id. The body has top-level payment fields, a CreditCardDetails object, and a
 * BillingAddress object inside it. Every null field is sent as an empty string, so all keys are
 * always present. The flag for empty or null responses is overridden to true, and the result
 * callbacks do nothing.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.models.ResidentLedgerPaymentObject

import java.text.SimpleDateFormat

class PutResidentLedgerPayment(
        val paymentObject: ResidentLedgerPaymentObject,
        val residentHouseHoldId: Int,
        val leaseId: Int)
    : UploadRequest.PutRequest<ResidentLedgerPaymentObject>(paymentObject) {

    override val title get() = "Resident Ledger Put Payment Request"

    override val url: String
        get() = String.format("%s%s", getBaseURL(context), RPService.residentLedgerPutLedgerPayment(residentHouseHoldId, leaseId))

    override val succeedEvenIfResponseisEmptyOrNull get() = true

    override fun buildRequestBody(context: Context, payObject: ResidentLedgerPaymentObject): String {
        val body = HashMap<String, Any>()
        val creditCardDetails = HashMap<String, Any>()
        val details = HashMap<String, Any>()
        // This pattern has no zone suffix, unlike the inventory-order format.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

        val details1 = ArrayList<Any>()
        val acct_details = ArrayList<Any>()


        // The elvis fallbacks keep every key in the JSON, so an absent value goes out as an empty
        // string, for example "Amount":"".
        body.put("PaymentType", payObject.paymentType ?: "")
        body.put("TransactionDate", (payObject.transactionDate?.let entry@ { dateFormat.format(it) } ?: ""))
        body.put("Amount", payObject.amount ?: "")
        body.put("TransactionCodeName", payObject.transactionCodeName ?: "")
        body.put("Description", payObject.description ?: "")
        body.put("Id", payObject.id ?: "")
        body.put("DocumentNumber", payObject.documentNumber ?: "")
        body.put("Reason", payObject.reason ?: "")


        creditCardDetails.put("CVV", payObject.cvv ?: "")
        creditCardDetails.put("ExpirationMonth", payObject.expirationMonth ?: "")
        creditCardDetails.put("ExpirationYear", payObject.expirationYear ?: "")
        creditCardDetails.put("AccountNumber", payObject.accountNumber ?: "")
        creditCardDetails.put("AccountType", payObject.accountType ?: "")
        creditCardDetails.put("FirstName", payObject.firstName ?: "")
        creditCardDetails.put("LastName", payObject.lastName ?: "")
        creditCardDetails.put("MiddleName", payObject.middleName ?: "")


        details.put("Email", payObject.email ?: "")
        details.put("EBillDelivery", payObject.eBillDelivery ?: "")
        details.put("AddressType", payObject.addressType ?: "")
        details.put("Address1", payObject.address1 ?: "")
        details.put("Address2", payObject.address2 ?: "")
        details.put("City", payObject.city ?: "")
        details.put("StateRegion", payObject.stateRegion ?: "")
        details.put("PostalCode", payObject.postalCode ?: "")
        details.put("Country", payObject.country?: "")
        details.put("County", payObject.county ?: "")
        // The address and the card details are each wrapped in a one-element list. The return line
        // then deletes every bracket, so {"CreditCardDetails":[{…,"BillingAddress":[{…}]}]} is
        // sent as {"CreditCardDetails":{…,"BillingAddress":{…}}}.
        details1.add(details)
        creditCardDetails.put("BillingAddress", details1)
        acct_details.add(creditCardDetails)
        body.put("CreditCardDetails", acct_details)


        // The single-element lists are sent as plain objects
        return gsonParser.toJSON(body).replace("[", "").replace("]", "")
    }

    override fun requestSuccess(statusCode: Int, responseData: String) {

    }

    override fun requestFailed(result: RequestResult.Error) {

    }
}

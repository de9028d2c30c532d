/*
 * Sends a payment as a POST upload request and judges the reply by its status code.
 * buildRequestBody puts into a map only the fields that hold a positive number or a non-empty
 * string. It nests the billing postal code in a BillingAddress map and serializes the result with
 * GsonParser. responseDataNotEmpty reports a 4xx or 5xx code as an error and treats any other code
 * as success, passing on the raw response.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.models.OneSitePayMent

class PostPayMentRequest(val payMent: OneSitePayMent) :
    UploadRequest.PostRequest<OneSitePayMent>(payMent) {
    override val title: String
        get() = "Payment"

    override val url: String
        get() = "${getBaseURL(context)}${RPService.postPayMentURL()}"

    override fun responseDataNotEmpty(
        serverRequestListener: NewBaseRequest.NewServerRequestListener,
        responseData: String,
        statusCode: Int
    ) {
        // The status decides the outcome even when a body came back: 422 becomes a StatusCode
        // error, while 200 or 302 goes to sendSuccess with responseData.
        when (statusCode) {
            in 400..599 -> sendError(
                serverRequestListener,
                NewBaseRequest.RequestResult.Error.StatusCode(statusCode)
            )

            else -> {
                sendSuccess(serverRequestListener, responseData)
            }
        }
    }

    override fun buildRequestBody(context: Context, payMent: OneSitePayMent): String {
        val jsonMap = hashMapOf<String, Any>()
        val billingMap = hashMapOf<String, Any>()
        with(jsonMap) {
            // Zero or a negative value counts as not set for these type codes, so for example an
            // accountType of 0 leaves the AccountType key out.
            if (payMent.accountType > 0) {
                put("AccountType", payMent.accountType)
            }
            if (payMent.bankAccountType > 0) {
                put("BankAccountType", payMent.bankAccountType)
            }
            // takeIf yields null for an amount of 0 or less, which skips the let, so a zero
            // payment carries no Amount key.
            payMent.amount.takeIf { it > 0 }?.let {
                put("Amount", it)
            }
            payMent.convienceFee.takeIf { it != null && it > 0 }?.let {
                put("ConvienceFee", it)
            }
            // A null string and an empty string are both dropped, so an empty account number or
            // CVV never appears in the JSON as an empty value.
            payMent.accountNumber.takeIf { it != null && it.isNotEmpty() }?.let {
                put("AccountNumber", it)
            }
            payMent.cvv.takeIf { it != null && it.isNotEmpty() }?.let {
                put("CVV", it)
            }
            payMent.accountReferenceId.takeIf { it != null && it.isNotEmpty() }?.let {
                put("AccountReferenceId", it)
            }
            payMent.expirationMonth.takeIf { it != null && it.isNotEmpty() }?.let {
                put("ExpirationMonth", it)
            }
            payMent.expirationYear.takeIf { it != null && it.isNotEmpty() }?.let {
                put("ExpirationYear", it)
            }

            payMent.firstName.takeIf { it != null && it.isNotEmpty() }?.let {
                put("FirstName", it)
            }
            payMent.lastName.takeIf { it != null && it.isNotEmpty() }?.let {
                put("LastName", it)
            }

            payMent.residentMemberId.takeIf { it != null && it > 0 }?.let {
                put("ResidentMemberId", it)
            }
            payMent.residentHouseholdId.takeIf { it != null && it > 0 }?.let {
                put("ResidentHouseholdId", it)
            }

            // Only the postal code is taken from the billing address. When billAddress is null the
            // billing map stays empty, but BillingAddress is still put afterwards and is sent as
            // an empty object.
            payMent.billAddress?.let {
                //Biilling address
                with(billingMap) {
                    put("PostalCode", it.postalCode)
                }
            }
            //BillingAddress
            put("BillingAddress", billingMap)
        }
        return GsonParser.toJSON(jsonMap)
    }

    override fun requestSuccess(statusCode: Int, responseData: String) {

    }

    override fun requestFailed(result: NewBaseRequest.RequestResult.Error) {

    }

}

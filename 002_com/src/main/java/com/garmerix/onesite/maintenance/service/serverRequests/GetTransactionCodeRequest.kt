/*
 * Fetches transaction codes as metadata from the base URL, the transaction code path and the
 * category parameter with no value after it, and hands the JSON to GsonParser.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser

class GetTransactionCodeRequest : MetaDataRequest() {
    override val title: String
        get() = "Transaction Codes"

    override val url: String
        get() = "${getBaseURL(context)}${RPService.trasactionCodeURL()}${RPService.categoryParameter()}"

    override fun parse(context: Context, data: String) {
        GsonParser.readTransactionCodes(data, context)
    }
}

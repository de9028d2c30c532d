/*
 * Clears all stored transaction codes through the deleteAll extension; the JSON element passed in
 * is never read.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteTransactionCode
import com.garmerix.onesite.maintenance.models.deleteAll

internal class DeleteAllTransactionCodes : (JsonElement) -> Unit {

    override fun invoke(it: JsonElement) {
        OneSiteTransactionCode::class.java.deleteAll()
    }

}

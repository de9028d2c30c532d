/*
 * Runs the deleteAll extension on the OneSiteAssetLedgerAccount class, taking a JsonElement only
 * so the class fits a (JsonElement) -> Unit function slot.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement
import com.garmerix.onesite.maintenance.models.OneSiteAssetLedgerAccount
import com.garmerix.onesite.maintenance.models.deleteAll

class GsonParserReadAssetLedgerAccountsDeleteAll : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) = OneSiteAssetLedgerAccount::class.java.deleteAll()
}

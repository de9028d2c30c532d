/*
 * Returns the list of OneSiteAssetLedgerAccount records from the getAll extension on its class,
 * packaged as a no-argument function object for callers.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteAssetLedgerAccount
import com.garmerix.onesite.maintenance.models.getAll

class GsonParserReadAssetLedgerAccountsLoad: () -> List<OneSiteAssetLedgerAccount> {
    override fun invoke()  = OneSiteAssetLedgerAccount::class.java.getAll()
}

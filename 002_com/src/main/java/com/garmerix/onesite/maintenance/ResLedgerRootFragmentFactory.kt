/*
 * Creates a new Resident Ledger root screen on each call, for the drawer's Resident Ledger entry.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.controllers.residentLedger.ResLedgerRootFragment

object ResLedgerRootFragmentFactory : () -> ResLedgerRootFragment
{
    override fun invoke(): ResLedgerRootFragment
    {
        return ResLedgerRootFragment()
    }

}

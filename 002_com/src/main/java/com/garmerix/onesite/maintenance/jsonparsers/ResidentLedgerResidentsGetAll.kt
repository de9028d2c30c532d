package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject
import com.garmerix.onesite.maintenance.models.getAll

/**
 * This closure fetches all resident ledger residents from storage.
 *
 * @return List<ResidentLedgerResidentsListObject>
 */
fun ResidentLedgerResidentsGetAll() : () -> List<ResidentLedgerResidentsListObject> {

    // Storage is read on every call, so later writes show up in the returned list.
    return { ResidentLedgerResidentsListObject::class.java.getAll() }
}

/*
 * Offers Resident Ledger only on non-tablet devices with the US country selected, and only when
 * the session's active modules include resident ledger and its features include full
 * resident-ledger access.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.models.notgreendao.ModuleType
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.FeatureType
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isTablet

object ResidentLedgerFullAccess : () -> Boolean
{
    override fun invoke(): Boolean {

        // The && chain short-circuits, so on a tablet or with a non-US country the module and
        // feature lists are never scanned. An empty list makes the result false.
        return !isTablet() && //Residets Ledger isn't enabled on Tablets
                SessionService.selectedCountry == Constants.Country_Locale_US && // Resident Ledger is only shown for the US locale
                SessionService.activeModules.firstOrNull {it.moduleType == ModuleType.RESIDENT_LEDGER}.isNotNull() &&
                SessionService.features.firstOrNull {it.featureType == FeatureType.RESIDENT_LEDGER_FULL_ACCESS}.isNotNull()
    }

}

/*
 * Offers Inventory only when the session has inventory enabled and its purchasing integration
 * equals Constants.Ops_Buyer_Purchasing_Integration, both read on each call.
 */
package com.garmerix.onesite.maintenance

import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Constants

object PurchasingIntegrationEnabled : () -> Boolean{
    override fun invoke(): Boolean {
        return SessionService.isInventoryEnabled && SessionService.purchasingSystemIntegration == Constants.Ops_Buyer_Purchasing_Integration
    }
}

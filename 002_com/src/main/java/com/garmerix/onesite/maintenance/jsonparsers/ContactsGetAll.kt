/*
 * Supplies, as a no-argument function, the list that getAll returns for the OneSiteContact class.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.getAll

internal open class ContactsGetAll() : () -> List<OneSiteContact> {
    override fun invoke(): List<OneSiteContact> {
        return getAll(OneSiteContact::class.java)
    }
}

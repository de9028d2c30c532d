/*
 * Returns all stored transaction codes as a list through the getAll extension; takes no input.
 */
package com.garmerix.onesite.maintenance.jsonparsers

import com.garmerix.onesite.maintenance.models.OneSiteTransactionCode
import com.garmerix.onesite.maintenance.models.getAll

internal class GetAllTransactionCodes : () -> List<OneSiteTransactionCode> {

    override fun invoke() = OneSiteTransactionCode::class.java.getAll()

}

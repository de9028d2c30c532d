/*
 * Lets implementers reach the application object through a default context property.
 */
package com.garmerix.onesite.maintenance.support

import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.maintenanceApplication

interface AppContext {

    val context: maintenanceApplication
        get() = app
}

/*
 * Holds the module chosen for one site, serialized to JSON by Gson.
 */
package com.garmerix.onesite.maintenance.controllers.settings

class DefaultModule{
    var selectedModule: String = ""
    var savedSiteId: Long = 0
}

/*
 * Lists the module kinds, each with the lowercase name that ActiveModule.moduleType compares
 * against its lowercased name.
 */
package com.garmerix.onesite.maintenance.models.notgreendao

enum class ModuleType(val moduleName: String) {
    SERVICE_REQUEST("service request"),
    INSPECTION("inspections"),
    TURN_CADDY("turn caddies"),
    MAKE_READY("make readies"),
    INVENTORY("inventory"),
    ASSET("assets"),
    RESIDENT_LEDGER("resident ledger"),
    ALL_ITEMS("all items")
}

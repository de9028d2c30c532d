/*
 * Wraps a module name from JSON and maps it, case-insensitively, to a ModuleType, so "Inspections"
 * gives INSPECTION and unknown names give null.
 */
package com.garmerix.onesite.maintenance.models.notgreendao

import com.google.gson.annotations.SerializedName

data class ActiveModule(
    @SerializedName("name")
    val name: String
) {
    val moduleType: ModuleType?
        get() {
            for (md in ModuleType.values()) {
                if (name.toLowerCase() == md.moduleName) {
                    return md
                }
            }
            return null
        }
}

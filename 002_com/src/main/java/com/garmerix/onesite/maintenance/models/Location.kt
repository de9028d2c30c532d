/*
 * Builds a readable location (building, unit, apartment, free-text fallback) from any entity by
 * reflecting over its declared fields and matching them by name and type name. Id fields are
 * resolved through GreenDaoHelper lookups, and text or object fields are copied directly. Each
 * field is checked against every rule in turn, so when several fields set the same property, the
 * one read last wins. toString then joins whatever was found.
 */
package com.garmerix.onesite.maintenance.models

import android.util.Log

import com.garmerix.onesite.maintenance.service.GreenDaoHelper

class Location constructor(entity: Any) {
    var building: String? = ""
    var apt: String? = ""
    var unit: String? = ""
    var other: String? = ""
    var greenDaoHelper = GreenDaoHelper

    init {
        for (field in entity.javaClass.declaredFields) {
            // Logs every field's name and type name at info level, once for each field of each
            // entity built.
            Log.i("FIELD NAME", "${field.name}:${field.type.name}")
            // Lets private fields be read with field.get.
            field.isAccessible = true

            //Location field
            if (field.name.equals("location", ignoreCase = true)) {
                // Stored as other, which toString uses only when building, unit and apt all come
                // out empty.
                this.other = try { field.get(entity)?.toString() ?: "" } catch (e: Exception) { "" }
            }

            //Building field
            if (field.name.equals("building", ignoreCase = true)
                && field.type.name.contains("OneSiteBuilding", ignoreCase = true)
            ) {
                // Takes the building object's toString, not a number field, so the text depends on
                // that class's toString.
                this.building = try { field.get(entity)?.toString() ?: "" } catch (e: Exception) { "" }
            }

            //buildingid
            if (field.name.equals("buildingid", ignoreCase = true)) {
                // Matches both the primitive "long" and "java.lang.Long". An id of 0 is treated as
                // no building.
                if (field.type.name.contains("long", ignoreCase = true)) {
                    val buildingId = if (field.get(entity) == null) null else field.get(entity)?.toString()?.toLongOrNull()
                    
                    if (buildingId != null && buildingId != 0L) {
                        // Becomes null if the lookup or its buildingNumber is null, and "" only
                        // when the lookup throws.
                        this.building = try { GreenDaoHelper.getBuildingById(buildingId)?.buildingNumber } catch (e: Exception) { "" }
                    }
                }
            }

            // Any field named buildingNumber matches whatever its type; a field named building
            // matches only when it is a String.
            if ((field.name.equals("building", ignoreCase = true) && field.type.name.contains("String", ignoreCase = true))
                || field.name.equals("buildingNumber", ignoreCase = true)
            )
            {
                this.building = try { field.get(entity)?.toString() ?: "" } catch (e: Exception) { "" }
            }

            //Unit field
            if (field.name.equals("unit", ignoreCase = true) && field.type.name.contains("OneSiteUnit", ignoreCase = true)) {
                // A null field fails the cast and is caught, so unit becomes "".
                this.unit = try {
                    (field.get(entity) as OneSiteUnit).unitNumber
                } catch (e: Exception) {
                    ""
                }
            }

            //unitid

            if (field.name.equals("unitid", ignoreCase = true)
                || field.name.equals("workorderunitid", ignoreCase = true)
            ) {
                if (field.type.name.contains("long", ignoreCase = true)) {

                    // Any failure is swallowed and leaves unit and building as they were.
                    try {
                        
                        val unitId = field.get(entity)?.toString()?.toLongOrNull()
                        if (unitId != null) {
                            val tempUnit = GreenDaoHelper.getUnitById(unitId)

                            this.unit = tempUnit?.unitNumber
                            // Fills building from the unit only if nothing set it earlier; a
                            // building field read later can still replace it.
                            if (this.building.isNullOrBlank() == true) {
                                this.building = tempUnit?.buildingNumber
                            }
                        }
                    } catch (e: Exception) {
                        
                    }
                }
            }

            if ((field.name.equals("unit", ignoreCase = true) && field.type.name.contains("String", ignoreCase = true))
                || field.name.equals("unitNumber", ignoreCase = true)
            )
            {
                try {
                    val unitNumber = field.get(entity)?.toString() ?: ""
                    
                    // Only set unit if it's not blank, or if we don't already have one
                    if (unitNumber.isNotBlank() || this.unit.isNullOrEmpty()) {
                        this.unit = unitNumber
                    }
                } catch (e: Exception) {
                }
            }

            //Apartment field
            if (field.name.equals("apt", ignoreCase = true) && field.type.name.contains("OneSiteApartment", ignoreCase = true)) {
                this.apt = try {
                    (field.get(entity) as OneSiteApartment).apartmentNumber
                } catch (e: Exception) {
                    ""
                }
            }

            //apartmentId
            if (field.name.equals("aptid", ignoreCase = true) || field.name.equals("apartmentId", ignoreCase = true)) {
                // A null field is skipped here, so apt keeps its earlier value.
                if (field.type.name.contains("Long", ignoreCase = true) && field.get(entity) != null) {
                    val aptId = field.get(entity)?.toString()?.toLongOrNull()
                    
                    
                    if (aptId != null) {
                        try {
                            val tempApt = GreenDaoHelper.getApartmentById(aptId)
                            
                            this.apt = tempApt?.apartmentNumber

                            
                            // Replaces building even if it was already set, and becomes null when
                            // either lookup yields nothing.
                            this.building = GreenDaoHelper.getBuildingById(tempApt?.buildingId)?.buildingNumber
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            if ((field.name.equals("apartment", ignoreCase = true) && field.type.name.contains("String", ignoreCase = true))
                || field.name.equals("apartmentNumber", ignoreCase = true)
            )
            {
                // Matches apartmentNumber of any type, or apartment only when it is a String.
                this.apt = try { field.get(entity)?.toString() ?: "" } catch (e: Exception) { "" }
            }
        }
    }


    override fun toString(): String {
        // Unit wins over apt. For example, building "B2" and unit "101" give "Building B2 Unit
        // 101", while building "B2" alone gives "Building B2 " with a trailing space.
        var loc = "${if (!this.building.isNullOrEmpty()) "Building ${this.building} " else ""}" +
                "${if (!this.unit.isNullOrEmpty()) "Unit ${this.unit}" else if (!this.apt.isNullOrEmpty()) "Apt ${this.apt}" else ""}"

        if (loc.isBlank()) {
            loc = this.other ?: ""
        }

        return loc
    }
}

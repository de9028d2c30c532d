package com.garmerix.onesite.maintenance

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.garmerix.onesite.maintenance.base.GsonDate
import com.garmerix.onesite.maintenance.localization.Localization
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import java.util.Date

var showGlobalPIN: Boolean = false
var dontShowPINThisTime: Boolean = false

/**
 * Every Date field (de)serialized through this shared instance goes through GsonDate.
 */
val gson: Gson = GsonBuilder().registerTypeAdapter(Date::class.java, GsonDate()).create()

/**
 * These top-level getters re-read their source on each access; nothing is cached.
 */
val localization: Localization<*> get() = maintenanceApplication.localization

val app: maintenanceApplication
    get() {
        return maintenanceApplication.getSingleton()
    }

val greenDaoHelper: GreenDaoHelper
    get() {
        return GreenDaoHelper
    }

val propertyManagmentCompanyPK: Long
    get() = SessionService.propertyManagmentCompanyPK

val siteId: Long
    get()
    {
        return SessionService.getCurrentSiteId()
    }

val deviceType
    get(): DeviceType
    {
        val type = app.resources.getInteger(R.integer.device_type)

        // first throws NoSuchElementException if the resource holds a value with no DeviceType,
        // such as 3.
        return DeviceType.values().first { type == it.type }
    }

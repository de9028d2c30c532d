/*
 * Base for lock-activity records that Gson writes under the capitalized names in SerializedName.
 * Each subclass supplies only its path, and url joins that path onto baseUrl.
 */
package com.garmerix.onesite.maintenance.models

import com.google.gson.annotations.SerializedName
import com.garmerix.onesite.maintenance.service.serverRequests.baseUrl

import org.threeten.bp.Instant

/**
 * activityDate defaults to the moment of construction, as ISO-8601 UTC text from Instant.toString;
 * the other defaults apply only when callers leave those arguments out.
 */
abstract class ActivityCenterLock(@field:SerializedName("LockName")
                                val lockName: String,
                                @field:SerializedName("TechnicianName")
                                val technicianName: String,
                                @field:SerializedName("ActivityDate")
                                val activityDate: String = Instant.now().toString(),
                                @field:SerializedName("ActivityType")
                                val activityType: Int = 10,
                                @field:SerializedName("CustomMessage")
                                val customMessage: String? = null,
                                @field:SerializedName("Location")
                                val location: String = "Unit 111") {

    protected abstract fun urlPath(): String

    /**
     * Not stored but rebuilt on each read, so it uses baseUrl as it stands at the time of the
     * call.
     */
    val url: String
        get() = baseUrl + urlPath()

}

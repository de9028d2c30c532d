/*
 * Turns one JSONObject into a display row of type, date, description, location and status,
 * choosing a service request, make ready or inspection layout by which key the object has. Ids in
 * the JSON are resolved into names and location objects through a GreenDaoHelper. The date formats
 * are read from the companion's localization when each instance is built. The companion also holds
 * application-wide state, and assigning a UK localization grants every service request right.
 */
package com.garmerix.onesite.maintenance.models.notgreendao

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization.Localization
import com.garmerix.onesite.maintenance.localization.us.USLocalization
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.OneSiteApartment
import com.garmerix.onesite.maintenance.models.OneSiteBuilding
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.UserRights
import com.garmerix.onesite.maintenance.support.Constants.LocationType
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class MyWork @Throws(ParseException::class, JSONException::class) constructor(jo: JSONObject, gdh: GreenDaoHelper? = null) {

    @SerializedName("SiteName")
    var siteName: String = ""

    @SerializedName("TypeName")
    var typeName: String = ""

    @SerializedName("TypeDate")
    var typeDate: Date? = null

    @SerializedName("Description")
    var description: String = ""

    @SerializedName("LocationType")
    var locationType: LocationType? = null

    @SerializedName("StatusName")
    var statusName: String = ""

    @SerializedName("ItemUnit")
    var itemUnit: OneSiteUnit? = null

    @SerializedName("ItemApt")
    var itemApt: OneSiteApartment? = null

    @SerializedName("ItemBldg")
    var itemBldg: OneSiteBuilding? = null

    @SerializedName("Location")
    var location: String = ""

    @SerializedName("AssignedTo")
    var assignedTo: String = ""


    /**
     * Falls back to GreenDaoHelper itself when no helper is passed. It is declared above init,
     * together with the three formats, so that they are set before init runs, because Kotlin runs
     * initializers in textual order.
     */
    private var mgdh: GreenDaoHelper = gdh ?: GreenDaoHelper

    /**
     * Copied from the companion's localization when the object is built, so a later change of
     * localization does not affect instances that already exist.
     */
    private var dateFormat: SimpleDateFormat? =
        localization.datetimeLocalization.monthDateYearPaddedTime12Short

    private var dateOnlyFormat: SimpleDateFormat? =
        localization.datetimeLocalization.monthDateYearPadded

    private var standardDateTimeFormat: SimpleDateFormat? =
        localization.datetimeLocalization.utcWithOutTimeZone


    init {
        // Get the SiteId
        val stringSiteId = jo.getString("SiteId")
        // A non-numeric SiteId gives null, and "0" gives 0L, so either case skips the site lookup.
        val siteId = stringSiteId.toLongOrNull()
        // siteName is only assigned when SiteId parses to a nonzero Long. Otherwise the field
        // keeps its empty default.
        if (siteId != null && siteId != 0L) {

            // Throws if the helper has no site list, and first() throws NoSuchElementException
            // when no site has this id.
            val sites = mgdh.sites!!
            siteName = sites.filter { it.siteId == siteId }.first().siteName

        }

        // Check if this is a Service Request as they all have a ServiceRequestNumber (also contains the WorkOrders)
        if (jo.has("ServiceRequestNumber")) {

            // Set the TypeName
            typeName = "Service Request"

            // Keys are tested in order, so an object holding both ServiceRequestNumber and
            // MoveOutDate is read as a service request. An object with none of the three keys
            // keeps the empty and null defaults.
            try {

                // Only ParseException is caught. A missing ExpectedCompleteByDate key raises
                // JSONException, which reaches the caller.
                typeDate = dateFormat?.parse(jo.getString("ExpectedCompleteByDate"))

            } catch (e: ParseException) {

                // Just in case the date is not set on the response
                typeDate = null

            }

            // Start building the Description
            val serviceRequestNumber = jo.getString("ServiceRequestNumber")
            val jaWorkOrders = jo.getJSONArray("WorkOrders")
            // Only the first work order is read, and an empty array throws.
            val jWorkOrder = jaWorkOrders.getJSONObject(0)
            val categoryId = jWorkOrder.getString("ProblemCategoryId")
            val c = mgdh.getCategoryById(categoryId)
            val itemId = jWorkOrder.getString("ProblemItemId")
            val i = mgdh.getItemById(itemId)
            val issue = jWorkOrder.getString("Issue")
            // With number "SR100", category "Plumbing", item "Sink" and issue "Leaking" this gives
            // "SR100: Plumbing/Sink/Leaking". A category or item that cannot be found leaves its
            // slot empty, for example "SR100: /Sink/Leaking".
            description = String.format(
                "%s: %s/%s/%s",
                serviceRequestNumber,
                c?.categoryName ?: "",
                i?.name ?: "",
                issue
            )

            // Parse out the LocationType
            val locationTypes = LocationType.values()
            val locationTypeString = jo.getString("LocationTypeCode")
            val locationTypeIndex = locationTypeString.toInt()
            // The code is used as the ordinal of LocationType, so "1" selects the second constant.
            // A non-numeric code or an index past the end throws.
            locationType = locationTypes[locationTypeIndex]

            // Grab the rest of the Location fields
            val unitIdStr = jWorkOrder.getString("WorkOrderUnitId")
            // A non-numeric id becomes null before the lookup. The same applies to the apartment
            // and building ids below.
            val unitId = unitIdStr.toLongOrNull()
            itemUnit = mgdh.getUnitById(unitId)
            val aptIdStr = jo.getString("ApartmentId")
            val aptId = aptIdStr.toLongOrNull()
            itemApt = mgdh.getApartmentById(aptId)
            val bldgIdStr = jo.getString("BuildingId")
            val bldgId = bldgIdStr.toLongOrNull()
            itemBldg = mgdh.getBuildingById(bldgId)
            location = jWorkOrder.getString("Location")

            // Grab the CurrentStatusCode (only the first WorkOrder is used)
            val statusIdString = jWorkOrder.getString("CurrentStatusCode")
            // The status is only resolved when a GreenDaoHelper was passed in
            statusName = gdh?.let { gdh.getServiceRequestStatusById(statusIdString.toLongOrNull())?.name ?: "" } ?: ""

        } else if (jo.has("MoveOutDate")) {
            // Set the TypeName
            typeName = "Make Ready"

            // Unlike the service request branch, a bad MoveOutDate raises ParseException to the
            // caller.
            typeDate = dateOnlyFormat?.parse(jo.getString("MoveOutDate"))

            // Start building the Description
            val jaWorkOrders = jo.getJSONArray("WorkOrders")
            val jWorkOrder = jaWorkOrders.getJSONObject(0)
            val workOrderNumberRaw = jWorkOrder.getString("WorkOrderNumber")
            // Keeps the text before the first dash, so "4521-03" gives "4521". With no dash,
            // indexOf returns -1 and substring throws.
            val workOrderNumberParsed = workOrderNumberRaw.substring(0, workOrderNumberRaw.indexOf("-"))
            val categoryId = jWorkOrder.getString("ProblemCategoryId")
            val c = mgdh.getCategoryById(categoryId)
            val itemId = jWorkOrder.getString("ProblemItemId")
            val i = mgdh.getItemById(itemId)
            description = String.format(
                "%s: %s/%s",
                workOrderNumberParsed,
                c?.categoryName ?: "",
                i?.name ?: ""
            )

            // Parse out the LocationType
            val locationTypes = LocationType.values()
            val locationTypeString = jo.getString("LocationTypeCode")
            val locationTypeIndex = locationTypeString.toInt()
            locationType = locationTypes[locationTypeIndex]

            // Grab the rest of the Location fields
            if (jWorkOrder.has("WorkOrderUnitId")) {
                val unitIdStr = jWorkOrder.getString("WorkOrderUnitId")
                val unitId = unitIdStr.toLongOrNull()
                itemUnit = mgdh.getUnitById(unitId)
            }
            // Location and status come from the top-level object here, not from the work order.
            location = jo.getString("Location")

            // Grab the CurrentStatusCode
            val statusIdString = jo.getString("CurrentStatusCode")
            statusName = gdh?.let { gdh.getServiceRequestStatusById(statusIdString.toLongOrNull())?.name ?: "" } ?: ""

        } else if (jo.has("RecurrencePattern")) {
            // Set the TypeName
            typeName = "Inspection"

            // Uses the UTC format without a time zone. A parse failure reaches the caller.
            typeDate = standardDateTimeFormat?.parse(jo.getString("DueDate"))

            // Start building the Description
            val pmNumber = jo.getString("PmNumber")
            val checkListName = jo.getString("CheckListName")
            description = String.format("%s: %s", pmNumber, checkListName)

            // Location is taken directly from the response for these items
            location = jo.getString("Location")

            // The status is used as returned
            statusName = jo.getString("Status")
        }
    }

    /**
     * Returns the technician's name, or the any_technician string when the id is null or not
     * positive, or when no technician or name is found. For example, an id of 0 gives
     * any_technician. The lookup uses the shared greenDaoHelper, not the helper passed to the
     * constructor.
     */
    fun formatTechnician(technicianId: Long?, workGroupId: String?): String {
        if (null != technicianId && technicianId > 0) {
            val technician = greenDaoHelper.getTechnicianById(technicianId, workGroupId)
            return if (null != technician?.name) {
                String.format("%s", technician?.name)
            } else {
                app.getString(R.string.any_technician)
            }
        }
        return app.getString(R.string.any_technician)
    }

    companion object {

        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var singleton: maintenanceApplication

        private val TAG: String = javaClass.canonicalName ?: ""

        /**
         * The initial USLocalization does not pass through the setter. Only later assignments run
         * the UK check.
         */
        var localization: Localization<*> = USLocalization()
            set(value) {
                field = value

                // The rights are granted only on a UK assignment. Switching back to another locale
                // does not reset them.
                if (value.locale == Locale.UK) {
                    // UK sites get all service request rights
                    UserRights.ServiceRequests.setAllToTrue()
                }
            }

    }
}

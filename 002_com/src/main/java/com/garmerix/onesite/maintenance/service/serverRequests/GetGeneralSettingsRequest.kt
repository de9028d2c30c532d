/*
 * Downloads the property's general settings as JSON and copies each value into SessionService, the
 * shared session state. parse reads three objects: the top-level settings, the nested
 * FacilitiesGeneralSettings object and the nested FacilitiesInspectionSettings object. Fields are
 * assigned one at a time as they are read. If a read throws partway through, the fields already
 * assigned keep their new values and the later fields keep their old ones.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.google.gson.JsonParser
import com.garmerix.onesite.maintenance.models.safeBoolean
import com.garmerix.onesite.maintenance.models.safeString
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank

class GetGeneralSettingsRequest : MetaDataRequest() {

    /**
     * The settings path from RPService is appended directly after the base URL for the current
     * context, with no separator added between them.
     */
    override val url: String
        get() = String.format("%s%s", getBaseURL(context), RPService.getPropertySettingsURL())

    override val title: String
        get() = "General Settings"

    override fun parse(context: Context, data: String) {
        // This throws if data is not valid JSON or if its top level is not an object, and nothing
        // is written to SessionService in that case.
        val generalSettings = JsonParser().parse(data).asJsonObject
        // Inside this block, bare names and this refer to SessionService, so every assignment
        // below changes shared session state.
        with(SessionService) {
            // get returns null for a missing key, so a missing or non-boolean field throws here
            // and stops the parse. Only the two reads wrapped in try blocks are allowed to fail.
            propertyUseBuildings = generalSettings["UseBuildings"].asBoolean
            residentMustPresentProperty = generalSettings["ResidentMustBePresent"].asBoolean

            // If the key is missing or is not a boolean, the stack trace is printed and
            // usingSubpropertyAccountingProperty keeps the value it had before this parse.
            try {
                usingSubpropertyAccountingProperty = generalSettings["IsUsingSubpropertyAccounting"].asBoolean
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // getAsJsonObject returns null when the key is absent, and every facilities read below
            // would then throw.
            val facilitiesGeneralSettings = generalSettings.getAsJsonObject("FacilitiesGeneralSettings")
            displayEstimatedCompletionTime = facilitiesGeneralSettings["DisplayEstimatedCompletionTime"].asBoolean
            mobileServiceRequestUsed = facilitiesGeneralSettings["MobileServiceRequestUsed"].asBoolean
            mobileSpanish = facilitiesGeneralSettings["MobileSpanish"].asBoolean
            sendCompletionEmail = facilitiesGeneralSettings["SendCompletionEmail"].asBoolean
            sendOnHoldEmail = facilitiesGeneralSettings["SendOnHoldEmail"].asBoolean
            timeRequiredOnServiceRequestCompleteDate = facilitiesGeneralSettings["TimeRequiredOnServiceRequestCompleteDate"].asBoolean
            serviceRequestSkipSatSun = facilitiesGeneralSettings["ServiceRequestSkipSatSun"].asBoolean
            serviceActionTimeRequired = facilitiesGeneralSettings["ServiceActionTimeRequired"].asBoolean
            workLogRequiredToCompleteServiceRequest = facilitiesGeneralSettings["WorkLogRequiredToCompleteServiceRequest"].asBoolean
            workLogRequiredToCompleteMakeReadyServiceRequeste = facilitiesGeneralSettings["WorkLogRequiredToCompleteMakeReadyServiceRequeste"].asBoolean
            partsUsedRequiredToCompleteServiceRequest = facilitiesGeneralSettings["PartsUsedRequiredToCompleteServiceRequest"].asBoolean
            partsUsedRequiredToCompleteMakeReadyServiceRequest = facilitiesGeneralSettings["PartsUsedRequiredToCompleteMakeReadyServiceRequest"].asBoolean
            // A null or blank TimeZone falls back to "GMT". For example, an empty string becomes
            // "GMT", while "EST" is kept as it is.
            val timezone = if (generalSettings.safeString("TimeZone").isNotNullOrBlank())
                generalSettings.safeString("TimeZone")
            else
                "GMT"

            // hasTimeZone is tested on the chosen value rather than on the raw field, so the "GMT"
            // fallback affects it.
            hasTimeZone = timezone.isNotNullOrBlank()
            this.timeZone = timezone ?: ""

            this.observesDST = generalSettings.safeBoolean("ObservesDST")
            this.sRTechnicialMessage = facilitiesGeneralSettings.safeString("BannerMessageSRTechnician", "") ?: ""

            serviceRequestResponseMethod = facilitiesGeneralSettings.safeBoolean(key = "RequireResponseMethod")

            // This integer code is mapped onto two flags. A value of 1 sets only
            // requireCompletionNotesForNoAction, 0 sets only
            // requireCompletionNotesForAllWorkOrders, and any other value, such as 2, clears both.
            val requireCompletionNotesValue = facilitiesGeneralSettings.get("RequireCompletionNotes").asInt

            when (requireCompletionNotesValue) {
                1 -> {
                    requireCompletionNotesForNoAction = true
                    requireCompletionNotesForAllWorkOrders = false
                }

                0 -> {
                    requireCompletionNotesForNoAction = false
                    requireCompletionNotesForAllWorkOrders = true
                }

                else -> {
                    requireCompletionNotesForNoAction = false
                    requireCompletionNotesForAllWorkOrders = false
                }

            }

            cancelReasonRequired = facilitiesGeneralSettings.get("CancelReasonRequired").asBoolean
            onHoldReasonRequired = facilitiesGeneralSettings.get("OnHoldReasonRequired").asBoolean


            makeReadyAutoComplete = facilitiesGeneralSettings.get("MakeReadyAutoComplete").asBoolean
            makeReadyNoScheduleUpdates = facilitiesGeneralSettings.get("MakeReadyNoScheduleUpdates").asBoolean
            makeReadyAutoCreateOnNotice = facilitiesGeneralSettings.get("MakeReadyAutoCreateOnNotice").asBoolean
            makeReadyAutoCreateOnMoveOut = facilitiesGeneralSettings.get("MakeReadyAutoCreateOnMoveOut").asBoolean

            useAutoNumber = facilitiesGeneralSettings.get("UseAutoNumber").asBoolean
            sendHWSAlert = facilitiesGeneralSettings.get("SendHWSAlert").asBoolean

            respondedOnDateTimeToCompleteServiceRequest = facilitiesGeneralSettings.get("RespondedOnDateTimeToCompleteServiceRequest").asBoolean
            respondedOnDateTimeToCompleteMakeReadyServiceRequest = facilitiesGeneralSettings.get("RespondedOnDateTimeToCompleteMakeReadyServiceRequest").asBoolean

            sendCreatedEmail = facilitiesGeneralSettings.get("SendCreatedEmail").asBoolean

            includeCompletionNotes = facilitiesGeneralSettings.get("IncludeCompletionNotes").asBoolean
            fourSignatureLines = facilitiesGeneralSettings.get("FourSignatureLines").asBoolean

            autoEmailAsInitialResponse = facilitiesGeneralSettings.get("AutoEmailAsInitialResponse").asBoolean

            // These values are read as strings, so a JSON number such as 1000 is stored as "1000".
            // A JSON null throws instead.
            serviceRequestStartNumber = facilitiesGeneralSettings.get("ServiceRequestStartNumber").asString

            defaultWorkNotes = facilitiesGeneralSettings.get("DefaultWorkNotes").asString
            serviceRequestFeedbackUrl = facilitiesGeneralSettings.get("ServiceRequestFeedbackUrl").asString

            autoNumberStart = facilitiesGeneralSettings.get("AutoNumberStart").asString

            // asInt accepts numbers and numeric strings, so "7" gives 7, while non-numeric text
            // throws.
            recurringItemAlertCount = facilitiesGeneralSettings.get("RecurringItemAlertCount").asInt
            recurringItemAlertDays = facilitiesGeneralSettings.get("RecurringItemAlertDays").asInt
            recurringItemAlertCountUnit = facilitiesGeneralSettings.get("RecurringItemAlertCountUnit").asInt
            recurringItemAlertDaysUnit = facilitiesGeneralSettings.get("RecurringItemAlertDaysUnit").asInt

            overdueDayCount = facilitiesGeneralSettings.get("OverdueDayCount").asInt
            serviceRequestCount = facilitiesGeneralSettings.get("ServiceRequestCount").asInt

            vendorPartsEnabled = facilitiesGeneralSettings.get("VendorPartsEnabled").asBoolean

            // Like the subproperty flag, a missing or invalid ResidentChargeWorkflow leaves
            // residentWorkFlowFlag unchanged instead of aborting the parse.
            try {
                residentWorkFlowFlag = facilitiesGeneralSettings.get("ResidentChargeWorkflow").asBoolean
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The inspection settings come from a second nested object and are read last, so a
            // failure here happens after all facilities settings have been stored.
            val facilitiesInspectionSettings = generalSettings.getAsJsonObject("FacilitiesInspectionSettings")

            inspectionLogTimeWorkedSettings = facilitiesInspectionSettings.get("LogInspectionTimeWorked").asBoolean
            allowApartmentInspectionFlag = facilitiesInspectionSettings.get("AllowInspectionApartments").asBoolean
        }
    }
}

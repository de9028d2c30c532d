/*
 * Fetches the server's feature list, replaces SessionService.features with it and sets each
 * service-request and my-work flag in SessionService from whether a feature of that type is
 * present. The request is skipped when the locale is UK, and it is marked optional if it fails.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.forEach
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.toJSONArraySafe

import java.util.Locale

class GetFeaturesRequest : GetAndParseRequest() {
    override val optionalIfFails: Boolean = true

    /**
     * Depends only on the locale; forceSync is not consulted.
     */
    override fun onlyRunIf(forceSync: Boolean): Boolean {
        return localization.locale != Locale.UK
    }
    override val title: String get() {
        return "Features"
    }

    override val url: String get() {
        return String.format(
            "%s%s",
            getBaseURL(context),
            RPService.featuresURL()
        )
    }

    override fun parse(context: Context, data: String) {
        // Each array element is read as a string and wrapped in an ActiveFeature, keeping server
        // order and any duplicates.
        val jsonArray = data.toJSONArraySafe
        val featureList = mutableListOf<ActiveFeature>()
        jsonArray.forEach { i ->
            val json = jsonArray.getString(i)
            featureList.add(ActiveFeature(json))
        }
        // The list is replaced as a whole, so a feature missing from this response also disappears
        // from the session.
        SessionService.features = featureList


        // Each flag is recomputed on every parse, so a missing feature turns its flag false
        // instead of leaving an earlier true.
        SessionService.serviceRequestsView = hasFeature(FeatureType.SERVICE_REQUEST_VIEW, featureList)
        SessionService.serviceRequestsEdit = hasFeature(FeatureType.SERVICE_REQUEST_EDIT, featureList)
        SessionService.serviceRequestsAdd = hasFeature(FeatureType.SERVICE_REQUEST_ADD, featureList)
        SessionService.serviceRequestsAssign = hasFeature(FeatureType.SERVICE_REQUEST_ASSIGN, featureList)
        SessionService.serviceRequestsCancel = hasFeature(FeatureType.SERVICE_REQUEST_CANCEL, featureList)
        SessionService.serviceRequestsClose = hasFeature(FeatureType.SERVICE_REQUEST_CLOSE, featureList)
        SessionService.serviceRequestsBillBackPhotos = hasFeature(FeatureType.SERVICE_REQUEST_BILL_BACK_PHOTOS, featureList)
        SessionService.viewMyWork = hasFeature(FeatureType.VIEW_MY_WORK, featureList)
    }

    private fun hasFeature(type: FeatureType, list: List<ActiveFeature>): Boolean {
        // True when at least one feature has this type, so duplicates change nothing.
        return isNotNull(list.firstOrNull {
            it.featureType == type
        })
    }
}

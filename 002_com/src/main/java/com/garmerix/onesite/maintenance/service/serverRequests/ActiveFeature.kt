/*
 * Holds one feature name from the server JSON and maps it to a FeatureType by comparing names
 * case-insensitively.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.google.gson.annotations.SerializedName

data class ActiveFeature (
        @SerializedName("feature")val feature : String
){
    val featureType: FeatureType?
        get() {
            for (featureType in FeatureType.values()) {
                if (feature.toLowerCase() == featureType.featureName.toLowerCase()) return featureType
            }
            // No FeatureType name matched, so the result is null.
            return null
        }
}

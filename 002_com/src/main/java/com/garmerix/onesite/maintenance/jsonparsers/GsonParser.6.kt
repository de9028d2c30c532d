package com.garmerix.onesite.maintenance.jsonparsers

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.garmerix.onesite.maintenance.gson
import com.garmerix.onesite.maintenance.models.OneSiteAction
import com.garmerix.onesite.maintenance.models.OneSiteAssetMake
import com.garmerix.onesite.maintenance.models.OneSiteConsumptionType
import com.garmerix.onesite.maintenance.models.OneSiteInventoryLocation
import com.garmerix.onesite.maintenance.models.OneSiteInventorySerializedAsset
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestSource
import com.garmerix.onesite.maintenance.models.OneSiteTimeRange
import com.garmerix.onesite.maintenance.models.parseAndInsertOrReplace
import com.garmerix.onesite.maintenance.support.LogMethods
import java.lang.reflect.Type

/**
 * Readers that parse JSON text into lists of maintenance entities, save them,
 * and return the saved lists.
 */
class GsonParser : ParserBase(), LogMethods {

    fun readTimeRanges(jsonString: String, context: Context): List<OneSiteTimeRange> {
        return parseAndInsertOrReplace<OneSiteTimeRange>(jsonString)
    }

    fun readConsumptionTypes(jsonString: String, context: Context): List<OneSiteConsumptionType> {
        return parseAndInsertOrReplace<OneSiteConsumptionType>(jsonString)
    }

    fun readActions(jsonString: String, context: Context): List<OneSiteAction> {
        return parseAndInsertOrReplace<OneSiteAction>(jsonString)
    }

    fun readSerializedAssets(jsonString: String, context: Context): List<OneSiteInventorySerializedAsset> {
        return parseAndInsertOrReplace<OneSiteInventorySerializedAsset>(jsonString)
    }

    fun readInventoryLocations(jsonString: String, context: Context): List<OneSiteInventoryLocation> {
        return parseAndInsertOrReplace<OneSiteInventoryLocation>(jsonString)
    }

    /**
     * Unlike readInventoryLocations, this only converts the JSON into objects and stores nothing.
     */
    fun readInventoryLocationsParseOnly(jsonString: String, context: Context): List<OneSiteInventoryLocation> {
        try {
            val parser = JsonParser()
            val obj: JsonElement = parser.parse(jsonString)
            if (obj is JsonArray) {
                // ArrayList::class.java alone loses the element type to erasure, so Gson would
                // build maps instead of OneSiteInventoryLocation objects; the parameterized token
                // keeps the element class.
                val listType: Type = TypeToken.getParameterized(ArrayList::class.java, OneSiteInventoryLocation::class.java).type
                return gson.fromJson(obj, listType)
            }
        } catch (e: Exception) {
            // Malformed JSON yields an empty list.
        }
        // Also reached when the JSON is well formed but its top-level value is an object or
        // primitive rather than an array, so callers get an empty list and not null.
        return mutableListOf()
    }

    fun readAssetMakes(jsonString: String, context: Context): List<OneSiteAssetMake> {
        return parseAndInsertOrReplace<OneSiteAssetMake>(jsonString)
    }

    fun readServiceRequestSources(jsonString: String, context: Context): List<OneSiteServiceRequestSource> {
        return parseAndInsertOrReplace<OneSiteServiceRequestSource>(jsonString)
    }
}

package com.garmerix.onesite.maintenance.jsonparsers

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionStatus
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteTechnicianWorkGroups
import com.garmerix.onesite.maintenance.models.OneSiteTemplateType
import com.garmerix.onesite.maintenance.models.ParseOptions
import com.garmerix.onesite.maintenance.models.insertOrReplaceInTx
import com.garmerix.onesite.maintenance.support.LogMethods

/**
 * Readers that turn a JSON string (a single object or an array of objects) into
 * maintenance models and store them. Any parse failure yields an empty list.
 */
class GsonParser : ParserBase(), LogMethods {

    /**
     * Stores common areas parsed from jsonString and returns what insertOrReplaceInTx gives back.
     * A JSON null or primitive matches neither branch and yields an empty list. So does any
     * exception thrown while parsing, instantiating or storing.
     */
    fun readCommonAreas(jsonString: String, context: Context): List<OneSiteCommonArea> {
        // Stored rows are read once, before any element is parsed, and this same list is passed to
        // every fromJson call in this read.
        var preSets: () -> List<OneSiteCommonArea> = { allCommonAreas }
        var preProcess: (JsonElement) -> Unit = { }
        var postProcess: (OneSiteCommonArea) -> Unit = { }
        try {
            val jsonElement = JsonParser().parse(jsonString)

            preProcess(jsonElement)
            var existing = preSets()

            if (jsonElement.isJsonObject) {
                // newInstance needs an accessible no-argument constructor; without one the
                // reflective call throws and the method returns an empty list.
                var oneSiteCommonArea: OneSiteCommonArea? = OneSiteCommonArea::class.java.newInstance()
                var parseOptions = ParseOptions<OneSiteCommonArea>()
                parseOptions.preSet(oneSiteCommonArea!!)
                oneSiteCommonArea = oneSiteCommonArea.fromJson(jsonElement.asJsonObject, false, existing)
                postProcess(oneSiteCommonArea)
                // A single object still goes through the list store, so both input shapes return a
                // list.
                return mutableListOf(oneSiteCommonArea).insertOrReplaceInTx()
            } else if (jsonElement.isJsonArray) {
                val array = jsonElement.asJsonArray
                // One ParseOptions serves the whole array; each new model is preset through it
                // before fromJson fills it.
                var options = ParseOptions<OneSiteCommonArea>()
                var models = mutableListOf<OneSiteCommonArea>()
                for (i in 0 until array.size()) {
                    var oneSiteCommonArea = OneSiteCommonArea::class.java.newInstance()
                    options.preSet(oneSiteCommonArea)


                    // A non-object array element fails this cast. Storing happens only after the
                    // loop, so one such element means nothing from the array is stored.
                    oneSiteCommonArea = oneSiteCommonArea.fromJson(array.get(i) as JsonObject, false, existing)
                    models.add(oneSiteCommonArea)
                }
                // postProcess runs on each model only after every element has parsed, and always
                // before anything is written.
                for (cA in models) {
                    postProcess(cA)
                }
                return models.insertOrReplaceInTx()
            }
        } catch (e: Exception) {
            // Malformed input falls through to an empty result.
        }
        return ArrayList()
    }

    /**
     * Same flow as readCommonAreas for inspection statuses: stored rows are loaded first and one
     * model is built per object. The result is an empty list on null, a primitive or any thrown
     * exception.
     */
    fun readInspectionStatuses(jsonString: String, context: Context): List<OneSiteInspectionStatus> {
        var preSets: () -> List<OneSiteInspectionStatus> = { allInspectionStatuses }
        var preProcess: (JsonElement) -> Unit = { }
        var postProcess: (OneSiteInspectionStatus) -> Unit = { }
        try {
            val jsonElement = JsonParser().parse(jsonString)

            preProcess(jsonElement)
            var existing = preSets()

            if (jsonElement.isJsonObject) {
                var oneSiteInspectionStatus: OneSiteInspectionStatus? = OneSiteInspectionStatus::class.java.newInstance()
                var parseOptions = ParseOptions<OneSiteInspectionStatus>()
                parseOptions.preSet(oneSiteInspectionStatus!!)
                oneSiteInspectionStatus = oneSiteInspectionStatus.fromJson(jsonElement.asJsonObject, false, existing)
                postProcess(oneSiteInspectionStatus)
                return mutableListOf(oneSiteInspectionStatus).insertOrReplaceInTx()
            } else if (jsonElement.isJsonArray) {
                val array = jsonElement.asJsonArray
                var options = ParseOptions<OneSiteInspectionStatus>()
                var models = mutableListOf<OneSiteInspectionStatus>()
                for (i in 0 until array.size()) {
                    var oneSiteInspectionStatus = OneSiteInspectionStatus::class.java.newInstance()
                    options.preSet(oneSiteInspectionStatus)


                    // A non-object element throws here, so the whole array is rejected and nothing
                    // is stored.
                    oneSiteInspectionStatus = oneSiteInspectionStatus.fromJson(array.get(i) as JsonObject, false, existing)
                    models.add(oneSiteInspectionStatus)
                }
                for (cA in models) {
                    postProcess(cA)
                }
                return models.insertOrReplaceInTx()
            }
        } catch (e: Exception) {
            // Malformed input falls through to an empty result.
        }
        return ArrayList()
    }

    /**
     * Same flow as readCommonAreas for technicians: stored rows are loaded first and one model is
     * built per object. The result is an empty list on null, a primitive or any thrown exception.
     */
    fun readTechnicians(jsonString: String, context: Context): List<OneSiteTechnician> {
        var preSets: () -> List<OneSiteTechnician> = { allTechnicians }
        var preProcess: (JsonElement) -> Unit = { }
        var postProcess: (OneSiteTechnician) -> Unit = { }
        try {
            val jsonElement = JsonParser().parse(jsonString)

            preProcess(jsonElement)
            var existing = preSets()

            if (jsonElement.isJsonObject) {
                var oneSiteTechnician: OneSiteTechnician? = OneSiteTechnician::class.java.newInstance()
                var parseOptions = ParseOptions<OneSiteTechnician>()
                parseOptions.preSet(oneSiteTechnician!!)
                oneSiteTechnician = oneSiteTechnician.fromJson(jsonElement.asJsonObject, false, existing)
                postProcess(oneSiteTechnician)
                return mutableListOf(oneSiteTechnician).insertOrReplaceInTx()
            } else if (jsonElement.isJsonArray) {
                val array = jsonElement.asJsonArray
                var options = ParseOptions<OneSiteTechnician>()
                var models = mutableListOf<OneSiteTechnician>()
                for (i in 0 until array.size()) {
                    var oneSiteTechnician = OneSiteTechnician::class.java.newInstance()
                    options.preSet(oneSiteTechnician)


                    // A non-object element throws here, so the whole array is rejected and nothing
                    // is stored.
                    oneSiteTechnician = oneSiteTechnician.fromJson(array.get(i) as JsonObject, false, existing)
                    models.add(oneSiteTechnician)
                }
                for (cA in models) {
                    postProcess(cA)
                }
                return models.insertOrReplaceInTx()
            }
        } catch (e: Exception) {
            // Malformed input falls through to an empty result.
        }
        return ArrayList()
    }

    /**
     * Same flow as readCommonAreas for technician work groups: stored rows are loaded first and
     * one model is built per object. The result is an empty list on null, a primitive or any
     * thrown exception.
     */
    fun readTechniciansWorkGroups(jsonString: String, context: Context): List<OneSiteTechnicianWorkGroups> {
        var preSets: () -> List<OneSiteTechnicianWorkGroups> = { allTechniciansWorkGroups }
        var preProcess: (JsonElement) -> Unit = { }
        var postProcess: (OneSiteTechnicianWorkGroups) -> Unit = { }
        try {
            val jsonElement = JsonParser().parse(jsonString)

            preProcess(jsonElement)
            var existing = preSets()

            if (jsonElement.isJsonObject) {
                var oneSiteTechnicianWorkGroups: OneSiteTechnicianWorkGroups? = OneSiteTechnicianWorkGroups::class.java.newInstance()
                var parseOptions = ParseOptions<OneSiteTechnicianWorkGroups>()
                parseOptions.preSet(oneSiteTechnicianWorkGroups!!)
                oneSiteTechnicianWorkGroups = oneSiteTechnicianWorkGroups.fromJson(jsonElement.asJsonObject, false, existing)
                postProcess(oneSiteTechnicianWorkGroups)
                return mutableListOf(oneSiteTechnicianWorkGroups).insertOrReplaceInTx()
            } else if (jsonElement.isJsonArray) {
                val array = jsonElement.asJsonArray
                var options = ParseOptions<OneSiteTechnicianWorkGroups>()
                var models = mutableListOf<OneSiteTechnicianWorkGroups>()
                for (i in 0 until array.size()) {
                    var oneSiteTechnicianWorkGroups = OneSiteTechnicianWorkGroups::class.java.newInstance()
                    options.preSet(oneSiteTechnicianWorkGroups)


                    // A non-object element throws here, so the whole array is rejected and nothing
                    // is stored.
                    oneSiteTechnicianWorkGroups = oneSiteTechnicianWorkGroups.fromJson(array.get(i) as JsonObject, false, existing)
                    models.add(oneSiteTechnicianWorkGroups)
                }
                for (cA in models) {
                    postProcess(cA)
                }
                return models.insertOrReplaceInTx()
            }
        } catch (e: Exception) {
            // Malformed input falls through to an empty result.
        }
        return ArrayList()
    }

    /**
     * Same flow as readCommonAreas for template types: stored rows are loaded first and one model
     * is built per object. The result is an empty list on null, a primitive or any thrown
     * exception.
     */
    fun readTemplateTypes(jsonString: String, context: Context): List<OneSiteTemplateType> {
        var preSets: () -> List<OneSiteTemplateType> = { allTemplateTypes }
        var preProcess: (JsonElement) -> Unit = { }
        var postProcess: (OneSiteTemplateType) -> Unit = { }
        try {
            val jsonElement = JsonParser().parse(jsonString)

            preProcess(jsonElement)
            var existing = preSets()

            if (jsonElement.isJsonObject) {
                var oneSiteTemplateType: OneSiteTemplateType? = OneSiteTemplateType::class.java.newInstance()
                var parseOptions = ParseOptions<OneSiteTemplateType>()
                parseOptions.preSet(oneSiteTemplateType!!)
                oneSiteTemplateType = oneSiteTemplateType.fromJson(jsonElement.asJsonObject, false, existing)
                postProcess(oneSiteTemplateType)
                return mutableListOf(oneSiteTemplateType).insertOrReplaceInTx()
            } else if (jsonElement.isJsonArray) {
                val array = jsonElement.asJsonArray
                var options = ParseOptions<OneSiteTemplateType>()
                var models = mutableListOf<OneSiteTemplateType>()
                for (i in 0 until array.size()) {
                    var oneSiteTemplateType = OneSiteTemplateType::class.java.newInstance()
                    options.preSet(oneSiteTemplateType)


                    // A non-object element throws here, so the whole array is rejected and nothing
                    // is stored.
                    oneSiteTemplateType = oneSiteTemplateType.fromJson(array.get(i) as JsonObject, false, existing)
                    models.add(oneSiteTemplateType)
                }
                for (cA in models) {
                    postProcess(cA)
                }
                return models.insertOrReplaceInTx()
            }
        } catch (e: Exception) {
            // Malformed input falls through to an empty result.
        }
        return ArrayList()
    }

    /**
     * Same flow as readCommonAreas for inspections: stored rows are loaded first and one model is
     * built per object. The result is an empty list on null, a primitive or any thrown exception.
     */
    fun readInspections(jsonString: String, context: Context): List<OneSiteInspection> {
        var preSets: () -> List<OneSiteInspection> = { allInspections }
        var preProcess: (JsonElement) -> Unit = { }
        var postProcess: (OneSiteInspection) -> Unit = { }
        try {
            val jsonElement = JsonParser().parse(jsonString)

            preProcess(jsonElement)
            var existing = preSets()

            if (jsonElement.isJsonObject) {
                var oneSiteInspection: OneSiteInspection? = OneSiteInspection::class.java.newInstance()
                var parseOptions = ParseOptions<OneSiteInspection>()
                parseOptions.preSet(oneSiteInspection!!)
                oneSiteInspection = oneSiteInspection.fromJson(jsonElement.asJsonObject, false, existing)
                postProcess(oneSiteInspection)
                return mutableListOf(oneSiteInspection).insertOrReplaceInTx()
            } else if (jsonElement.isJsonArray) {
                val array = jsonElement.asJsonArray
                var options = ParseOptions<OneSiteInspection>()
                var models = mutableListOf<OneSiteInspection>()
                for (i in 0 until array.size()) {
                    var oneSiteInspection = OneSiteInspection::class.java.newInstance()
                    options.preSet(oneSiteInspection)


                    // A non-object element throws here, so the whole array is rejected and nothing
                    // is stored.
                    oneSiteInspection = oneSiteInspection.fromJson(array.get(i) as JsonObject, false, existing)
                    models.add(oneSiteInspection)
                }
                for (cA in models) {
                    postProcess(cA)
                }
                return models.insertOrReplaceInTx()
            }
        } catch (e: Exception) {
            // Malformed input falls through to an empty result.
        }
        return ArrayList()
    }

    /**
     * Same flow as readCommonAreas for categories: stored rows are loaded first and one model is
     * built per object. The result is an empty list on null, a primitive or any thrown exception.
     */
    fun readCategories(jsonString: String, context: Context): List<OneSiteCategory> {
        var preSets: () -> List<OneSiteCategory> = { allCategories }
        var preProcess: (JsonElement) -> Unit = { }
        var postProcess: (OneSiteCategory) -> Unit = { }
        try {
            val jsonElement = JsonParser().parse(jsonString)

            preProcess(jsonElement)
            var existing = preSets()

            if (jsonElement.isJsonObject) {
                var oneSiteCategory: OneSiteCategory? = OneSiteCategory::class.java.newInstance()
                var parseOptions = ParseOptions<OneSiteCategory>()
                parseOptions.preSet(oneSiteCategory!!)
                oneSiteCategory = oneSiteCategory.fromJson(jsonElement.asJsonObject, false, existing)
                postProcess(oneSiteCategory)
                return mutableListOf(oneSiteCategory).insertOrReplaceInTx()
            } else if (jsonElement.isJsonArray) {
                val array = jsonElement.asJsonArray
                var options = ParseOptions<OneSiteCategory>()
                var models = mutableListOf<OneSiteCategory>()
                for (i in 0 until array.size()) {
                    var oneSiteCategory = OneSiteCategory::class.java.newInstance()
                    options.preSet(oneSiteCategory)


                    // A non-object element throws here, so the whole array is rejected and nothing
                    // is stored.
                    oneSiteCategory = oneSiteCategory.fromJson(array.get(i) as JsonObject, false, existing)
                    models.add(oneSiteCategory)
                }
                for (cA in models) {
                    postProcess(cA)
                }
                return models.insertOrReplaceInTx()
            }
        } catch (e: Exception) {
            // Malformed input falls through to an empty result.
        }
        return ArrayList()
    }

}

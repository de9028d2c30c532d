package com.garmerix.onesite.maintenance.jsonparsers

import android.content.Context
import com.garmerix.onesite.maintenance.models.OneSiteIssue
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation
import com.garmerix.onesite.maintenance.models.OneSiteLocationType
import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.OneSiteRequestType
import com.garmerix.onesite.maintenance.models.OneSiteResponseMethod
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteSubdivision
import com.garmerix.onesite.maintenance.models.parseAndInsertOrReplace
import com.garmerix.onesite.maintenance.support.LogMethods

// Each reader parses a JSON object or array into models, stores them, and returns the stored
// models; on a parse failure it returns an empty list.
class GsonParser: ParserBase(), LogMethods {

    /**
     * The type argument picks which model the JSON is read into, and all eight readers share this
     * one path, so a change to parseAndInsertOrReplace changes every one of them.
     */
    fun readPriorities(jsonString: String, context: Context): List<OneSitePriority> {
        return parseAndInsertOrReplace<OneSitePriority>(jsonString)
    }

    fun readRequestTypes(jsonString: String, context: Context): List<OneSiteRequestType> {
        return parseAndInsertOrReplace<OneSiteRequestType>(jsonString)
    }

    fun readSubdivisions(
        jsonString: String,
        context: Context
    ): List<OneSiteSubdivision> {
        return parseAndInsertOrReplace<OneSiteSubdivision>(jsonString)
    }

    fun readLocationTypes(
        jsonString: String,
        context: Context
    ): List<OneSiteLocationType> {
        return parseAndInsertOrReplace<OneSiteLocationType>(jsonString)
    }

    fun readServiceRequestStatuses(
        jsonString: String,
        context: Context
    ): List<OneSiteServiceRequestStatus> {
        return parseAndInsertOrReplace<OneSiteServiceRequestStatus>(jsonString)
    }

    fun readIssueLocations(jsonString: String, context: Context): List<OneSiteIssueLocation> {
        return parseAndInsertOrReplace<OneSiteIssueLocation>(jsonString)
    }

    fun readResponseMethods(
        jsonString: String,
        context: Context
    ): List<OneSiteResponseMethod> {
        return parseAndInsertOrReplace<OneSiteResponseMethod>(jsonString)
    }

    /**
     * Issues are read and stored the same way as the lookup lists above, with no extra step.
     */
    fun readIssues(jsonString: String, context: Context): List<OneSiteIssue> {
        return parseAndInsertOrReplace<OneSiteIssue>(jsonString)
    }

}

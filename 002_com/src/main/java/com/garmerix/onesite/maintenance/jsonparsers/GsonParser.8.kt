package com.garmerix.onesite.maintenance.jsonparsers

import android.content.Context
import com.garmerix.onesite.maintenance.models.OneSiteAssetCondition
import com.garmerix.onesite.maintenance.models.OneSiteBuilding
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssue
import com.garmerix.onesite.maintenance.models.OneSitePart
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddySemester
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskStatus
import com.garmerix.onesite.maintenance.models.parseAndInsertOrReplace
import com.garmerix.onesite.maintenance.support.LogMethods

/**
 * Every read method passes the JSON string to the shared generic parseAndInsertOrReplace. Only the
 * type argument differs, so supporting another model type takes one more method of this shape.
 */
class GsonParser : ParserBase(), LogMethods {
    /**
     * Recomputed from the class's simple name on each access, so it follows a rename of
     * GsonParser.
     */
    override val TAGNAME: String
        get() = GsonParser::class.java.simpleName

    /**
     * Whatever the shared function returns or throws for this JSON reaches the caller unchanged,
     * because nothing here catches or filters it.
     */
    fun readAssetConditions(jsonString: String,
                            context: Context): List<OneSiteAssetCondition> {

        return parseAndInsertOrReplace<OneSiteAssetCondition>(jsonString)
    }

    fun readSemesters(jsonString: String,
                      context: Context): List<OneSiteTurnCaddySemester> {

        return parseAndInsertOrReplace<OneSiteTurnCaddySemester>(jsonString)
    }

    fun readTurnCaddyStatuses(jsonString: String,
                              context: Context): List<OneSiteTurnCaddyStatus> {

        return parseAndInsertOrReplace<OneSiteTurnCaddyStatus>(jsonString)
    }

    fun readTurnCaddyTaskStatuses(jsonString: String,
                                  context: Context): List<OneSiteTurnCaddyTaskStatus> {

        return parseAndInsertOrReplace<OneSiteTurnCaddyTaskStatus>(jsonString)
    }

    fun readParts(jsonString: String,
                  context: Context): List<OneSitePart> {

        return parseAndInsertOrReplace<OneSitePart>(jsonString)
    }

    fun readBuildings(jsonString: String,
                  context: Context): List<OneSiteBuilding> {

        return parseAndInsertOrReplace<OneSiteBuilding>(jsonString)
    }

    fun readMRBoardIssue(jsonString: String,
                         context: Context): List<OneSiteMakeReadyBoardIssue> {

        return parseAndInsertOrReplace<OneSiteMakeReadyBoardIssue>(jsonString)
    }
}

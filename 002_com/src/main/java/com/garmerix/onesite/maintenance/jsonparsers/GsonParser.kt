package com.garmerix.onesite.maintenance.jsonparsers

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.localization.Localization
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSitePropertyManagmentCompany
import com.garmerix.onesite.maintenance.models.OneSiteSite
import com.garmerix.onesite.maintenance.models.OneSiteTemplate
import com.garmerix.onesite.maintenance.models.OneSiteUser
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup
import com.garmerix.onesite.maintenance.models.parseAndInsertOrReplace
import com.garmerix.onesite.maintenance.support.DateDeserializer
import com.garmerix.onesite.maintenance.support.LogMethods
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Date

// Turns JSON text into the site entities and stores the parsed entities
// through the database helpers.
object GsonParser : ParserBase(), LogMethods {

    internal var maintenanceApplication: maintenanceApplication = app

    /**
     * Output always has two decimals and at least one integer digit: 3.14159 formats as "3.14" and
     * 0.5 as "0.50".
     */
    internal val formatter: NumberFormat = DecimalFormat("#0.00")

    private val mLocalization: Localization<*> = localization

    /**
     * Built once when the object is first initialized, and reused by every read method in this
     * object.
     */
    private val mGson: Gson = run {
        val gsonBuilder = GsonBuilder()
        // All reads share this naming strategy and Date adapter, so every entity maps JSON keys to
        // fields and parses dates the same way.
        gsonBuilder.setFieldNamingStrategy(ApplicationFieldNamingStrategy())
        gsonBuilder.registerTypeAdapter(Date::class.java, DateDeserializer())
        gsonBuilder.create()
    }

    fun readUser(jsonString: String): OneSiteUser {

        // Malformed JSON makes Gson throw a JsonSyntaxException rather than return a partly filled
        // user.
        val oneSiteUser = mGson.fromJson(jsonString, OneSiteUser::class.java)

        return oneSiteUser
    }

    fun readSite(jsonString: String): OneSiteSite {

        val oneSiteSite = mGson.fromJson(jsonString, OneSiteSite::class.java)

        return oneSiteSite
    }

    fun readPropertyManagmentCompany(jsonString: String): OneSitePropertyManagmentCompany {

        val localizationCompany = mGson.fromJson(jsonString, OneSitePropertyManagmentCompany::class.java)

        return localizationCompany
    }

    fun readContacts(jsonString: String, context: Context): List<OneSiteContact> {

        // The lambda receives each parsed element. Contacts call configure with no flag, unlike
        // assets and inspections.
        return parseAndInsertOrReplace<OneSiteContact>(jsonString, { element ->
            element.configure()
        })
    }

    fun readAssets(jsonString: String, clearAll: Boolean): List<OneSiteAsset> {

        // clearAll is passed unchanged to the configure call of every parsed asset.
        return parseAndInsertOrReplace<OneSiteAsset>(jsonString, { element ->
            element.configure(clearAll)
        })
    }

    fun readInspections(jsonString: String, clearAll: Boolean): List<OneSiteInspection> {

        return parseAndInsertOrReplace<OneSiteInspection>(jsonString, { element ->
            element.configure(clearAll)
        })
    }

    fun readWorkGroups(jsonString: String, context: Context): List<OneSiteWorkGroup> {

        return parseAndInsertOrReplace<OneSiteWorkGroup>(jsonString, { element ->
            element.configure()
        })
    }

    fun readTemplates(jsonString: String, context: Context): List<OneSiteTemplate> {

        return parseAndInsertOrReplace<OneSiteTemplate>(jsonString, { element ->
            element.configure()
        })
    }

}

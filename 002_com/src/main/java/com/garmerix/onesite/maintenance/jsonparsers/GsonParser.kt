/*
 * Turns server JSON into local model objects and, for most types, writes them through the DAO
 * session returned by DBSessionService. Three paths exist. A plain decode with the shared Gson
 * instance stores nothing. The generic parseAndInsertOrReplace helper takes an optional hook that
 * can delete stored rows before the new ones go in. Hand-written readers load every stored row of
 * a type, parse each JSON object against that list, then write all results in one transactional
 * insert-or-replace. Larger payloads go to reader classes that are built and then invoked as
 * functions inside tryErrorLog. Top-level reflection helpers read a field of any object through a
 * shared per-class field cache.
 */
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
import org.json.JSONObject
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.garmerix.onesite.maintenance.models.OneSiteCardType
import com.garmerix.onesite.maintenance.models.OneSiteFilterOptions
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteStatusReason
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyDao
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.service.DBSessionService
import java.util.ArrayList
import java.util.HashMap
import com.google.gson.LongSerializationPolicy
import com.garmerix.onesite.maintenance.models.DaoSession
import com.garmerix.onesite.maintenance.models.OneSiteApartment
import com.garmerix.onesite.maintenance.models.OneSiteInventoryOrder
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady
import com.garmerix.onesite.maintenance.models.OneSitePropertyDetails
import com.garmerix.onesite.maintenance.models.OneSitePushNotificationTopic
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyArea
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItemTemplate
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaTemplate
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskDao
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskTemplate
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionDetailsObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsTransactionObject
import com.garmerix.onesite.maintenance.models.deleteAll
import com.garmerix.onesite.maintenance.models.isNotNullWhereCondition
import com.google.gson.JsonObject
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea
import com.garmerix.onesite.maintenance.models.OneSiteInspectionStatus
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteTechnicianWorkGroups
import com.garmerix.onesite.maintenance.models.OneSiteTemplateType
import com.garmerix.onesite.maintenance.models.ParseOptions
import com.garmerix.onesite.maintenance.models.insertOrReplaceInTx
import com.garmerix.onesite.maintenance.models.OneSiteIssue
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation
import com.garmerix.onesite.maintenance.models.OneSiteLocationType
import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.OneSiteRequestType
import com.garmerix.onesite.maintenance.models.OneSiteResponseMethod
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteSubdivision
import com.google.gson.JsonArray
import com.garmerix.onesite.maintenance.gson
import com.garmerix.onesite.maintenance.models.OneSiteAction
import com.garmerix.onesite.maintenance.models.OneSiteAssetMake
import com.garmerix.onesite.maintenance.models.OneSiteConsumptionType
import com.garmerix.onesite.maintenance.models.OneSiteInventoryLocation
import com.garmerix.onesite.maintenance.models.OneSiteInventorySerializedAsset
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestSource
import com.garmerix.onesite.maintenance.models.OneSiteTimeRange
import java.lang.reflect.Type
import com.garmerix.onesite.maintenance.models.OneSiteAssetColor
import com.garmerix.onesite.maintenance.models.OneSiteAssetLedgerAccount
import com.garmerix.onesite.maintenance.models.OneSiteAssetLocationType
import com.garmerix.onesite.maintenance.models.OneSiteAssetStatusCode
import com.garmerix.onesite.maintenance.models.OneSiteAssetVendor
import com.garmerix.onesite.maintenance.models.OneSiteInventoryConditionType
import com.garmerix.onesite.maintenance.models.OneSiteInventoryIntegration
import com.garmerix.onesite.maintenance.models.OneSiteAssetCondition
import com.garmerix.onesite.maintenance.models.OneSiteBuilding
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssue
import com.garmerix.onesite.maintenance.models.OneSitePart
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddySemester
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyStatus
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskStatus
import com.garmerix.onesite.maintenance.models.OneSiteInventoryAuditItem
import com.garmerix.onesite.maintenance.models.OneSiteInventoryItem
import com.garmerix.onesite.maintenance.models.OneSiteTransactionCode
import com.garmerix.onesite.maintenance.models.ResidentLedgerResidentsListObject
import com.garmerix.onesite.maintenance.models.ResidentLedgerTransactionCode
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field


// Turns JSON text into the site entities and stores the parsed entities
// through the database helpers.
object GsonParser : ParserBase(), LogMethods {

    // The base class's org.json readers, for the metadata readers of this package.
    public override fun extractValue(jsonObject: JSONObject, key: String, defaultValue: Boolean): Boolean =
            super.extractValue(jsonObject, key, defaultValue)

    /**
     * Kotlin picks the overload by the type of defaultValue, so a call passing 0 reaches this Int
     * form and 0L the Long form below. Each form only widens visibility and returns exactly what
     * the base class returns.
     */
    public override fun extractValue(jsonObject: JSONObject, key: String, defaultValue: Int): Int =
            super.extractValue(jsonObject, key, defaultValue)

    public override fun extractValue(jsonObject: JSONObject, key: String, defaultValue: Long): Long =
            super.extractValue(jsonObject, key, defaultValue)

    public override fun extractValue(jsonObject: JSONObject, key: String, defaultValue: Double): Double =
            super.extractValue(jsonObject, key, defaultValue)

    public override fun extractValue(jsonObject: JSONObject, key: String, defaultValue: String): String =
            super.extractValue(jsonObject, key, defaultValue)

    // Every stored row of a type, which the readers match incoming rows against.
    private val allCommonAreas get() = DBSessionService.getSession().loadAll<OneSiteCommonArea, Long>(OneSiteCommonArea::class.java)
    /**
     * Each of these getters runs a fresh loadAll on every access and caches nothing. So one call
     * of a hand-written reader loads the full table once, through its preSets lambda.
     */
    private val allInspectionStatuses get() = DBSessionService.getSession().loadAll<OneSiteInspectionStatus, Long>(OneSiteInspectionStatus::class.java)
    private val allTechnicians get() = DBSessionService.getSession().loadAll<OneSiteTechnician, Long>(OneSiteTechnician::class.java)
    private val allTechniciansWorkGroups get() = DBSessionService.getSession().loadAll<OneSiteTechnicianWorkGroups, Long>(OneSiteTechnicianWorkGroups::class.java)
    private val allTemplateTypes get() = DBSessionService.getSession().loadAll<OneSiteTemplateType, Long>(OneSiteTemplateType::class.java)
    private val allInspections get() = DBSessionService.getSession().loadAll<OneSiteInspection, Long>(OneSiteInspection::class.java)
    private val allCategories get() = DBSessionService.getSession().loadAll<OneSiteCategory, Long>(OneSiteCategory::class.java)

    /**
     * Move-out inspection turn caddies with nothing waiting to be uploaded; the server sends them
     * again.
     */
    private fun deleteMoveOutInspectionTurnCaddyNoWorkLogs() {
        // Both conditions must hold for a row to go. This runs as one bulk delete statement that
        // leaves already loaded entities attached to the session, which is why the caller clears
        // the session right after it.
        OneSiteTurnCaddy.getSessionDao().queryBuilder()
                .where(OneSiteTurnCaddyDao.Properties.MoveOutInspectionDate.isNotNull,
                        OneSiteTurnCaddyDao.Properties.MarkedForSync.eq(false))
                .buildDelete().executeDeleteWithoutDetachingEntities()
    }


    /**
     * Taken from the top-level app value when this singleton first initialises. Being a var, it
     * can be replaced later, and every user of the singleton then sees the new value.
     */
    internal var maintenanceApplication: maintenanceApplication = app


    /**
     * Fixed two-decimal pattern with no grouping: 3.456 formats as 3.46 and 1234.5 as 1234.50.
     * DecimalFormat rounds half-even by default, so 0.125 formats as 0.12.
     */
    internal val formatter: NumberFormat = DecimalFormat("#0.00")


    /**
     * Captured once from the top-level localization value when the singleton initialises.
     */
    internal val mLocalization: Localization<*> = localization


    /**
     * Built once for the lifetime of the singleton. The naming strategy maps field names to JSON
     * keys for reading and writing alike, so readUser and toJSON agree on key names. Every Date
     * field is decoded by DateDeserializer.
     */
    private val mGson: Gson = run {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.setFieldNamingStrategy(ApplicationFieldNamingStrategy())
        gsonBuilder.registerTypeAdapter(Date::class.java, DateDeserializer())
        gsonBuilder.create()
    }


    fun readUser(jsonString: String): OneSiteUser {

        // Nothing here catches Gson's syntax exception, so malformed text reaches the caller. The
        // decoded user is returned without being stored.
        val oneSiteUser = mGson.fromJson(jsonString, OneSiteUser::class.java)

        return oneSiteUser
    }


    fun readSite(jsonString: String): OneSiteSite {

        // Decoded only, like readUser: nothing is stored and parse errors propagate to the caller.
        val oneSiteSite = mGson.fromJson(jsonString, OneSiteSite::class.java)

        return oneSiteSite
    }


    fun readPropertyManagmentCompany(jsonString: String): OneSitePropertyManagmentCompany {

        // Decoded only, like readUser: nothing is stored and parse errors propagate to the caller.
        val localizationCompany = mGson.fromJson(jsonString, OneSitePropertyManagmentCompany::class.java)

        return localizationCompany
    }


    fun readContacts(jsonString: String, context: Context): List<OneSiteContact> {

        // Contacts call configure with no flag, unlike assets and inspections. They have no server
        // id to merge on, so the stored ones are deleted first and the full list replaces them.
        return jsonString.parseAndInsertOrReplace<OneSiteContact>(beforeInsert = {
            configure()
        })
    }


    /**
     * clearAll is handed to configure unchanged. This method deletes nothing itself, so any
     * clearing happens inside that call.
     */
    fun readAssets(jsonString: String, clearAll: Boolean): List<OneSiteAsset> {

        return parseAndInsertOrReplace<OneSiteAsset>(jsonString, { element ->
            element.configure(clearAll)
        })
    }


    /**
     * This overload is picked when the second argument is a Boolean. The overload further down
     * that takes a Context works differently: it loads every stored inspection and parses each
     * object against that list.
     */
    fun readInspections(jsonString: String, clearAll: Boolean): List<OneSiteInspection> {

        return parseAndInsertOrReplace<OneSiteInspection>(jsonString, { element ->
            element.configure(clearAll)
        })
    }


    fun readWorkGroups(jsonString: String, context: Context): List<OneSiteWorkGroup> {

        // Unlike readAssets, configure takes no flag here, and no hook clears the stored work
        // groups first.
        return parseAndInsertOrReplace<OneSiteWorkGroup>(jsonString, { element ->
            element.configure()
        })
    }


    fun readTemplates(jsonString: String, context: Context): List<OneSiteTemplate> {

        // Same shape as readWorkGroups: configure without a flag and no prior delete.
        return parseAndInsertOrReplace<OneSiteTemplate>(jsonString, { element ->
            element.configure()
        })
    }


    fun readStatusReasons(jsonString: String, context: Context, statusId: String): List<OneSiteStatusReason> {
        // Drop the reasons stored for this status before the new ones are inserted
        val handleStatusReasonsElement: (JsonElement) -> Unit = {
            val session = DBSessionService.getSession()
            session.loadAll<OneSiteStatusReason, Long>(OneSiteStatusReason::class.java)
                    .filter { reason -> reason.statusId == statusId }
                    .forEach { reason -> session.delete(reason) }
        }

        // The first lambda ignores its JsonElement, loads the whole reason table and deletes, one
        // at a time, only the reasons whose statusId matches. The trailing lambda then stamps that
        // statusId on each parsed reason. Example: with statusId 7, the stored reasons for 7 are
        // replaced, those for 3 stay untouched, and the next call for 7 finds the new ones to
        // drop.
        return parseAndInsertOrReplace<OneSiteStatusReason>(jsonString, handleStatusReasonsElement) {
            it.statusId = statusId
        }
    }


    fun readFilterOptions(module: String, jsonString: String, context: Context): List<OneSiteFilterOptions> {
        // Drop the options stored for this module before the new ones are inserted
        val handleModuleElement: (JsonElement) -> Unit = {
            val session = DBSessionService.getSession()
            session.loadAll<OneSiteFilterOptions, Long>(OneSiteFilterOptions::class.java)
                    .filter { options -> options.module == module }
                    .forEach { options -> session.delete(options) }
        }

        // Same scheme keyed by module. Stored options of other modules are kept, and each parsed
        // option gets module set, so the next call for that module can find and drop it.
        return parseAndInsertOrReplace<OneSiteFilterOptions>(jsonString, handleModuleElement) {
            it.module = module
        }
    }


    fun readItems(jsonString: String, context: Context): List<OneSiteItem> {
        // The hook ignores the parsed JsonElement and empties the whole item table. After a
        // successful call, the stored items are exactly the parsed ones.
        val handleItemsElement: (JsonElement) -> Unit = {
            DBSessionService.getSession().getDao(OneSiteItem::class.java).deleteAll()
        }
        return parseAndInsertOrReplace<OneSiteItem>(jsonString, handleItemsElement)
    }


    fun readPINCodes(jsonString: String, context: Context): HashMap<Long, String> {
        var pInCodes = HashMap<Long, String>()
        tryErrorLog {
            // A fresh Gson is used, so mGson's naming strategy and Date adapter do not apply here.
            // JSON object keys are strings and are converted to Long: {"12":"ab"} gives 12L mapped
            // to "ab". A key that is not a number makes Gson throw. pInCodes is only reassigned
            // when fromJson returns, so any failure leaves the empty map.
            pInCodes = Gson().fromJson(jsonString, object : TypeToken<HashMap<Long, String>>() {}.type)
        }
        return pInCodes
    }


    fun readPaymentSettings(jsonString: String, context: Context): List<OneSiteCardType> {
        val cardTypes = ArrayList<OneSiteCardType>()

        // The reader appends straight into cardTypes, so card types added before a failure inside
        // tryErrorLog are still returned.
        tryErrorLog { PaymentSettingsReader(jsonString, cardTypes)() }
        return cardTypes
    }


    fun readServiceRequests(jsonString: String, clearAll: Boolean): List<OneSiteServiceRequest> {
        // With clearAll false nothing is deleted, and the parsed requests are written over the
        // stored table. With true, every stored service request is removed first.
        val handleServiceRequestElement: (JsonElement) -> Unit = {
            if (clearAll) {
                DBSessionService.getSession().getDao(OneSiteServiceRequest::class.java).deleteAll()
            }
        }

        return parseAndInsertOrReplace<OneSiteServiceRequest>(jsonString, handleServiceRequestElement)
    }


    fun readAssetMetaData(jsonString: String, context: Context) {
        // Returns nothing, so the caller cannot tell a successful read from one that failed inside
        // tryErrorLog. The reader gets the context itself.
        tryErrorLog { AssetMetaDataReader(jsonString, context)() }
    }


    fun readInventoryMetaData(jsonString: String, context: Context) {
        // Same shape as readAssetMetaData, for the inventory payload.
        tryErrorLog { InventoryMetaDataReader(jsonString, context)() }
    }


    fun readWorkLogs(jsonString: String, context: Context): List<OneSiteWorkLog> {
        // The hook ignores its JsonElement and empties the whole work-log table. After a
        // successful call, the table matches the server list exactly.
        val handleAddWorkLogToUniqueList: (JsonElement) -> Unit = {
            DBSessionService.getSession().getDao(OneSiteWorkLog::class.java).deleteAll()
        }

        return parseAndInsertOrReplace<OneSiteWorkLog>(jsonString, handleAddWorkLogToUniqueList)
    }


    fun readInspectionWorkLogs(jsonString: String, context: Context): List<OneSiteInspectionWorkLog> {
        // Same full-table replacement as readWorkLogs, for inspection work logs.
        val handleAddWorkLogToUniqueList: (JsonElement) -> Unit = {
            DBSessionService.getSession().getDao(OneSiteInspectionWorkLog::class.java).deleteAll()
        }
        return parseAndInsertOrReplace<OneSiteInspectionWorkLog>(jsonString, handleAddWorkLogToUniqueList)
    }


    fun readTurnCaddies(jsonString: String, context: Context, insertsAndReplace: Boolean): List<OneSiteTurnCaddy> {
        // Every stored caddy is deleted, including move-out caddies with MarkedForSync true, which
        // readTurnCaddyForMoveOutInspections keeps.
        val handleAddCaddyToUniqueList: (JsonElement) -> Unit = {
            DBSessionService.getSession().getDao(OneSiteTurnCaddy::class.java).deleteAll()
        }

        return parseAndInsertOrReplace<OneSiteTurnCaddy>(jsonString, handleAddCaddyToUniqueList)
    }


    fun readTurnCaddyForMoveOutInspections(jsonString: String, context: Context): List<OneSiteTurnCaddy> {
        // The bulk delete runs inside a transaction but leaves cached entities attached, so
        // clear() must follow. Without it, lookups by key through this session could still return
        // cached instances of the deleted caddies.
        DBSessionService.getSession().runInTx { deleteMoveOutInspectionTurnCaddyNoWorkLogs() }
        // Drops every cached entity in the session, not only turn caddies. Instances held
        // elsewhere are then no longer the session's identity copies.
        DBSessionService.getSession().clear()

        // Filled in place by the import below and returned as is. A failure inside tryErrorLog
        // returns whatever was added before it.
        val turnCaddies = ArrayList<OneSiteTurnCaddy>()
        val tcsCurrentlyInDatabase: MutableList<OneSiteTurnCaddy> = ArrayList<OneSiteTurnCaddy>()

        tryErrorLog {
            tcsCurrentlyInDatabase.addAll(DBSessionService.getSession().loadAll<OneSiteTurnCaddy, Long>(OneSiteTurnCaddy::class.java))
            // The answer holds the checklist, task and status metadata and the inspections; stored
            // caddies other than the move-out ones removed above are kept alongside the parsed ones.
            TurnCaddyMoveOutInspectionsImport(jsonString, ArrayList(), turnCaddies)()
        }
        return turnCaddies
    }





        // Drops the cached turn caddy data; tasks are only removed where tied to a service request
        private fun clearTurnCaddyTables() {
            // Every caddy row is removed. The area, item, template and item-status tables below
            // are emptied with no condition.
            deleteAll(OneSiteTurnCaddy::class.java)

            val notNull = OneSiteTurnCaddyTaskDao.Properties.ServiceRequestId.isNotNullWhereCondition()
            deleteAll(OneSiteTurnCaddyTask::class.java, notNull)

            deleteAll(OneSiteTurnCaddyArea::class.java)
            deleteAll(OneSiteTurnCaddyAreaItem::class.java)

            // The template tables are cleared too, so the next turn caddy payload has to bring its
            // templates again.
            deleteAll(OneSiteTurnCaddyAreaItemTemplate::class.java)
            deleteAll(OneSiteTurnCaddyAreaTemplate::class.java)
            deleteAll(OneSiteTurnCaddyTaskTemplate::class.java)

            deleteAll(OneSiteTurnCaddyItemStatus::class.java)
        }

    

    fun toJSON(`object`: Any) : String
    {
        // Serialises with mGson, so the same naming strategy used for reading decides the keys
        // written here.
        return mGson.toJson(`object`)
    }


    fun readMakeReadies(jsonString: String, context: Context, statusId : String) : List<OneSiteMakeReady> {
        val preParse : (json: JsonElement) -> Unit = { }

        // The hook is empty, so nothing is deleted. Parsed make readies are only written over the
        // stored table.
        return parseAndInsertOrReplace<OneSiteMakeReady>(jsonString, preParse = preParse)
    }



    fun readResidentLedgerTransactions(jsonString: String, context: Context) : List<ResidentLedgerResidentsTransactionObject> =
        tryErrorLog {
            // Whenever tryErrorLog yields null, the elvis returns a new empty list, so callers
            // never get null.
            ReadResidentLedgerTransactions(jsonString)()
        } ?: ArrayList()


    fun readResidentLedgerTransactionsDetails(jsonString: String, context: Context) : List<ResidentLedgerResidentsTransactionDetailsObject> {
        val preParseTransactionDetails : (json: JsonElement) -> Unit = {

        }

        // The hook is empty, so stored transaction details are kept and the parsed ones are
        // written over them.
        return parseAndInsertOrReplace<ResidentLedgerResidentsTransactionDetailsObject>(jsonString, preParse = preParseTransactionDetails)
    }


    fun readInventoryOrders(jsonString: String, context: Context) : List<OneSiteInventoryOrder>
    {
        val outputList = ArrayList<OneSiteInventoryOrder>()
        tryErrorLog {
            val orders = ArrayList<OneSiteInventoryOrder>()
            // Orders go into a local list first and reach outputList only after the reader
            // returns. A failure mid-read therefore yields an empty list rather than a partial
            // one.
            InventoryOrdersReader(jsonString, orders)()
            outputList.addAll(orders)
        }
        return outputList
    }


    fun readTopics(jsonString: String, context: Context) : List<OneSitePushNotificationTopic> {
        val preParse : (json: JsonElement) -> Unit = { }

        return parseAndInsertOrReplace<OneSitePushNotificationTopic>(jsonString, preParse = preParse)
    }


    /**
     * Fetches the session on every access instead of holding one.
     */
    val dbSessionService : DaoSession
        get() =  DBSessionService.getSession()




    fun readPropertyDetails(jsonString: String, context: Context) : List<OneSitePropertyDetails> {
        // No hook is passed, so nothing is deleted before the parsed rows are stored; the same
        // holds for every plain read further down that passes only jsonString.
        return parseAndInsertOrReplace<OneSitePropertyDetails>(jsonString)
    }


    fun readUnits(jsonString: String, context: Context) : List<OneSiteUnit> {
        return parseAndInsertOrReplace<OneSiteUnit>(jsonString)
    }


    fun readApartments(jsonString: String, context: Context) : List<OneSiteApartment> {
        return parseAndInsertOrReplace<OneSiteApartment>(jsonString)
    }


    fun readCommonAreas(jsonString: String, context: Context): List<OneSiteCommonArea> {
        // preSets loads every stored common area, and the two hooks do nothing. What gets stored
        // therefore depends only on fromJson and insertOrReplaceInTx.
        var preSets: () -> List<OneSiteCommonArea> = { allCommonAreas }
        var preProcess: (JsonElement) -> Unit = { }
        var postProcess: (OneSiteCommonArea) -> Unit = { }
        try {
            // A top-level value that is neither an object nor an array skips both branches and
            // ends at the empty list below.
            val jsonElement = JsonParser().parse(jsonString)

            preProcess(jsonElement)
            // Loaded after preProcess and before any model is built. Every element is parsed
            // against this same snapshot of stored rows, and rows parsed earlier in this call are
            // not in it.
            var existing = preSets()

            if (jsonElement.isJsonObject) {
                var oneSiteCommonArea: OneSiteCommonArea? = OneSiteCommonArea::class.java.newInstance()
                var parseOptions = ParseOptions<OneSiteCommonArea>()
                // preSet gets the new instance before fromJson runs. The variable is then
                // reassigned to whatever fromJson returns, and that object is the one stored.
                parseOptions.preSet(oneSiteCommonArea!!)
                oneSiteCommonArea = oneSiteCommonArea.fromJson(jsonElement.asJsonObject, false, existing)
                postProcess(oneSiteCommonArea)
                return mutableListOf(oneSiteCommonArea).insertOrReplaceInTx()
            } else if (jsonElement.isJsonArray) {
                val array = jsonElement.asJsonArray
                var options = ParseOptions<OneSiteCommonArea>()
                var models = mutableListOf<OneSiteCommonArea>()
                // One ParseOptions is shared by all elements, while each element gets its own new
                // instance.
                for (i in 0 until array.size()) {
                    var oneSiteCommonArea = OneSiteCommonArea::class.java.newInstance()
                    options.preSet(oneSiteCommonArea)


                    // Each element must be a JSON object. For [{...}, 5], the cast fails on 5, the
                    // exception is caught below, and neither entry is stored, because writing
                    // happens only after the loop.
                    oneSiteCommonArea = oneSiteCommonArea.fromJson(array.get(i) as JsonObject, false, existing)
                    models.add(oneSiteCommonArea)
                }
                // postProcess runs only after every element has parsed, so it sees the complete
                // list before anything is written.
                for (cA in models) {
                    postProcess(cA)
                }
                // All models are written in one call, and what that call returns becomes the
                // result.
                return models.insertOrReplaceInTx()
            }
        } catch (e: Exception) {
            // Malformed input falls through to an empty result.
        }
        // Reached after a caught exception and for top-level JSON that is neither object nor
        // array. In the parse-failure case nothing has been written yet.
        return ArrayList()
    }


    fun readInspectionStatuses(jsonString: String, context: Context): List<OneSiteInspectionStatus> {
        // Same flow as readCommonAreas, with the stored inspection statuses as the snapshot.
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


                    // As in readCommonAreas, one non-object element aborts the whole batch.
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


    fun readTechnicians(jsonString: String, context: Context): List<OneSiteTechnician> {
        // Same flow as readCommonAreas, with the stored technicians as the snapshot.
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


    fun readTechniciansWorkGroups(jsonString: String, context: Context): List<OneSiteTechnicianWorkGroups> {
        // Same flow as readCommonAreas, with the stored technician work groups as the snapshot.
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


    fun readTemplateTypes(jsonString: String, context: Context): List<OneSiteTemplateType> {
        // Same flow as readCommonAreas, with the stored template types as the snapshot.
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
     * Overload taking a Context. Instead of passing a flag to configure, it loads every stored
     * inspection and parses each object against that list before one transactional write.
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


    fun readCategories(jsonString: String, context: Context): List<OneSiteCategory> {
        // Same flow as readCommonAreas, with the stored categories as the snapshot.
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


    fun readIssues(jsonString: String, context: Context): List<OneSiteIssue> {
        return parseAndInsertOrReplace<OneSiteIssue>(jsonString)
    }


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


    fun readInventoryLocationsParseOnly(jsonString: String, context: Context): List<OneSiteInventoryLocation> {
        try {
            val parser = JsonParser()
            // Parses to a tree first, so the top-level kind can be checked before binding to
            // models.
            val obj: JsonElement = parser.parse(jsonString)
            // Only an array is bound. A single object falls through to the empty list, and nothing
            // is written to the database on either path.
            if (obj is JsonArray) {
                // Builds the ArrayList<OneSiteInventoryLocation> type at run time, since a bare
                // class cannot carry the element type.
                val listType: Type = TypeToken.getParameterized(ArrayList::class.java, OneSiteInventoryLocation::class.java).type
                // Uses the top-level gson value rather than mGson, so the naming rules are those
                // of that instance.
                return gson.fromJson(obj, listType)
            }
        } catch (e: Exception) {
            // Malformed JSON yields an empty list.
        }
        return mutableListOf()
    }


    fun readAssetMakes(jsonString: String, context: Context): List<OneSiteAssetMake> {
        return parseAndInsertOrReplace<OneSiteAssetMake>(jsonString)
    }


    fun readServiceRequestSources(jsonString: String, context: Context): List<OneSiteServiceRequestSource> {
        return parseAndInsertOrReplace<OneSiteServiceRequestSource>(jsonString)
    }


    // Each read method parses a JSON object or array into records, stores them and returns
    // the stored list; on a parse failure it returns an empty list.
    fun readAssetLedgerAccounts(jsonString: String, context: Context):List<OneSiteAssetLedgerAccount> {
        return parseAndInsertOrReplace<OneSiteAssetLedgerAccount>(jsonString)
    }


    fun readAssetVendors(jsonString: String, context: Context):List<OneSiteAssetVendor> {
        return parseAndInsertOrReplace<OneSiteAssetVendor>(jsonString)
    }


    fun readAssetLocationTypes(jsonString: String, context: Context):List<OneSiteAssetLocationType> {
        return parseAndInsertOrReplace<OneSiteAssetLocationType>(jsonString)
    }


    fun readAssetStatusCodes(jsonString: String, context: Context):List<OneSiteAssetStatusCode> {
        return parseAndInsertOrReplace<OneSiteAssetStatusCode>(jsonString)
    }


    fun readAssetColors(jsonString: String, context: Context):List<OneSiteAssetColor> {
        return parseAndInsertOrReplace<OneSiteAssetColor>(jsonString)
    }


    fun readInventoryConditionTypes(jsonString: String, context: Context):List<OneSiteInventoryConditionType> {
        return parseAndInsertOrReplace<OneSiteInventoryConditionType>(jsonString)
    }


    fun readInventoryIntegrations(jsonString: String, context: Context):List<OneSiteInventoryIntegration> {
        return parseAndInsertOrReplace<OneSiteInventoryIntegration>(jsonString)
    }

    /**
     * Recomputed on each access; it evaluates to GsonParser.
     */
    val TAGNAME: String
        get() = GsonParser::class.java.simpleName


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

    fun readTransactionCodes(
        jsonString: String,
        context: Context
    ): List<OneSiteTransactionCode> {
        return parseAndInsertOrReplace<OneSiteTransactionCode>(jsonString)
    }


    fun readTurnCaddyItemStatuses(
        jsonString: String,
        context: Context
    ): List<OneSiteTurnCaddyItemStatus> {
        return parseAndInsertOrReplace<OneSiteTurnCaddyItemStatus>(jsonString)
    }


    fun readTurnCaddyTasks(
        jsonString: String,
        context: Context,
        insertsAndReplace: Boolean
    ): List<OneSiteTurnCaddyTask> {
        // Unlike readTurnCaddies, no hook runs, so stored tasks are not cleared before the parsed
        // ones are written.
        return parseAndInsertOrReplace<OneSiteTurnCaddyTask>(jsonString)
    }


    fun readResidentLedgerTransactionCodes(
        jsonString: String,
        context: Context
    ): List<ResidentLedgerTransactionCode> {
        return parseAndInsertOrReplace<ResidentLedgerTransactionCode>(jsonString)
    }


    fun readResidentLedgerResidents(
        jsonString: String,
        context: Context
    ): List<ResidentLedgerResidentsListObject> {
        return parseAndInsertOrReplace<ResidentLedgerResidentsListObject>(jsonString)
    }


    fun readInventoryItems(
        jsonString: String,
        context: Context
    ): List<OneSiteInventoryItem> {
        return parseAndInsertOrReplace<OneSiteInventoryItem>(jsonString)
    }


    fun readInventoryAuditItems(
        jsonString: String,
        context: Context
    ): List<OneSiteInventoryAuditItem> {
        return parseAndInsertOrReplace<OneSiteInventoryAuditItem>(jsonString)
    }
}

/**
 * Returns the receiver when it is not null, otherwise a new plain Any. Two null receivers give two
 * distinct objects that are not equal.
 */
fun Any?.baseDefaultValues() : Any {
    return this ?: Any()
}

/**
 * One cache object shared by both getFromObject overloads. Indexing it by class gives that class's
 * fields or null, and null makes both overloads return null.
 */
val fields = FieldsHolder()
@Throws(IllegalAccessException::class)
@Suppress("UNCHECKED_CAST")
fun <T> Any.getFromObject(field: Field) : T? {

    // Looked up by the runtime class, so a Field declared on a superclass is found only if the
    // cached list for the subclass includes it.
    val javaClassFields = fields[this.javaClass]

    // Field equality compares declaring class, name and type, so a Field obtained separately for
    // the same member still matches.
    val foundField = javaClassFields?.firstOrNull {
        it == field
    }

    if (foundField != null) {
        // The previous accessible flag is saved here and put back once the value has been read.
        val access = foundField.isAccessible
        foundField.isAccessible = true

        val result = foundField.get(this)

        foundField.isAccessible = access
        // The cast is unchecked because T is erased. A wrong T fails later, where the caller uses
        // the value, not here.
        return result as T?
    }
    // Null both when the class has no cache entry and when the field is missing from it. Callers
    // cannot tell either case apart from a field whose value is null.
    return null
}

@Throws(IllegalAccessException::class)
@Suppress("UNCHECKED_CAST")
fun <T> Any.getFromObject(serializedName: String) : T? {

    val javaClassFields = fields[this.javaClass]

    val foundField = javaClassFields?.firstOrNull {
        // Matches on the annotation's value, not the property name. If two fields share a
        // serialized name, the first in cache order wins.
        val fieldSerializedName: String = it.getAnnotation(SerializedName::class.java).value
        fieldSerializedName == serializedName
    }

    if (foundField != null) {
        // Delegates to the Field overload, which repeats the cache lookup and handles the
        // accessible flag.
        return getFromObject<T>(foundField)

    }
    return null
}

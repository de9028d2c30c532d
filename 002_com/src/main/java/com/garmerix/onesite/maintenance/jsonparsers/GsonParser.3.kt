package com.garmerix.onesite.maintenance.jsonparsers

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.LongSerializationPolicy
import com.garmerix.onesite.maintenance.models.DaoSession
import com.garmerix.onesite.maintenance.models.OneSiteApartment
import com.garmerix.onesite.maintenance.models.OneSiteInventoryOrder
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady
import com.garmerix.onesite.maintenance.models.OneSitePropertyDetails
import com.garmerix.onesite.maintenance.models.OneSitePushNotificationTopic
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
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
import com.garmerix.onesite.maintenance.models.parseAndInsertOrReplace
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.support.LogMethods

class GsonParser : ParserBase(), LogMethods {

    companion object {
        /**
         * One Gson shared by every GsonParser instance; Gson instances are thread-safe, so
         * concurrent toJSON calls can share it.
         */
        private val mGson: Gson


        init {
            // Longs are written as JSON strings, so 12345L becomes "12345" in toJSON output;
            // readers of that JSON must accept quoted numbers.
            val builder = GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING)
            mGson = builder.create()
        }

        // Drops the cached turn caddy data; tasks are only removed where tied to a service request
        private fun clearTurnCaddyTables() {
            deleteAll(OneSiteTurnCaddy::class.java)

            // Tasks with a null ServiceRequestId survive the clear, so locally created tasks stay
            // while service-request tasks are refetched.
            val notNull = OneSiteTurnCaddyTaskDao.Properties.ServiceRequestId.isNotNullWhereCondition()
            deleteAll(OneSiteTurnCaddyTask::class.java, notNull)

            deleteAll(OneSiteTurnCaddyArea::class.java)
            deleteAll(OneSiteTurnCaddyAreaItem::class.java)

            deleteAll(OneSiteTurnCaddyAreaItemTemplate::class.java)
            deleteAll(OneSiteTurnCaddyAreaTemplate::class.java)
            deleteAll(OneSiteTurnCaddyTaskTemplate::class.java)

            deleteAll(OneSiteTurnCaddyItemStatus::class.java)
        }
    }

    fun toJSON(`object`: Any) : String
    {
        return mGson.toJson(`object`)
    }

    fun readMakeReadies(jsonString: String, context: Context, statusId : String) : List<OneSiteMakeReady> {
        val preParse : (json: JsonElement) -> Unit = { }

        return parseAndInsertOrReplace<OneSiteMakeReady>(jsonString, preParse = preParse)
    }


    fun readResidentLedgerTransactions(jsonString: String, context: Context) : List<ResidentLedgerResidentsTransactionObject> =
        tryErrorLog {
            parseAndInsertOrReplace<ResidentLedgerResidentsTransactionObject>(jsonString)
        } ?: ArrayList()

    fun readResidentLedgerTransactionsDetails(jsonString: String, context: Context) : List<ResidentLedgerResidentsTransactionDetailsObject> {
        val preParseTransactionDetails : (json: JsonElement) -> Unit = {

        }

        // Unlike readResidentLedgerTransactions, parse failures here are not caught and reach the
        // caller.
        return parseAndInsertOrReplace<ResidentLedgerResidentsTransactionDetailsObject>(jsonString, preParse = preParseTransactionDetails)
    }

    fun readInventoryOrders(jsonString: String, context: Context) : List<OneSiteInventoryOrder>
    {
        val outputList = ArrayList<OneSiteInventoryOrder>()
        // addAll runs only after parsing returns, so a failed parse leaves the list empty rather
        // than partly filled.
        tryErrorLog {
            outputList.addAll(parseAndInsertOrReplace<OneSiteInventoryOrder>(jsonString))
        }
        return outputList
    }

    fun readTopics(jsonString: String, context: Context) : List<OneSitePushNotificationTopic> {
        val preParse : (json: JsonElement) -> Unit = { }

        return parseAndInsertOrReplace<OneSitePushNotificationTopic>(jsonString, preParse = preParse)
    }

    val dbSessionService : DaoSession
        get() =  DBSessionService.getSession()



    fun readPropertyDetails(jsonString: String, context: Context) : List<OneSitePropertyDetails> {
        return parseAndInsertOrReplace<OneSitePropertyDetails>(jsonString)
    }

    fun readUnits(jsonString: String, context: Context) : List<OneSiteUnit> {
        return parseAndInsertOrReplace<OneSiteUnit>(jsonString)
    }

    fun readApartments(jsonString: String, context: Context) : List<OneSiteApartment> {
        return parseAndInsertOrReplace<OneSiteApartment>(jsonString)
    }



}

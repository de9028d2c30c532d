package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.garmerix.onesite.maintenance.models.OneSiteSite
import com.garmerix.onesite.maintenance.models.OneSiteUser
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.HeaderItem
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics

/**
 * Login sends the token as the Authorization header. The body carries only the ProductId.
 */
class UnifiedLoginRequest(override val token: String) : UploadRequest.NoAuthHeaderPostRequest<String>("") {
    val FP_PRODUCT_ID: String = "YOUR_PRODUCT_ID"

    override fun getTitle(): String = "Login"
    override fun getUrl(): String = String.format("%s%s", getBaseURL(context), RPService.loginURL())
    override fun getExtraHeaderItems(): Array<HeaderItem> = arrayOf(HeaderItem("Authorization", token))

    override fun buildRequestBody(context: Context, item: String): String {
        return "{\"ProductId\":\"$FP_PRODUCT_ID\"}"
    }


    /**
     * Left empty because the outcome is reported from responseDataNotEmpty through its listener.
     */
    override fun requestSuccess(statusCode: Int, responseData: String) {
    }

    override fun requestFailed(result: RequestResult.Error) {
    }

    override fun responseDataNotEmpty(serverRequestListener: NewBaseRequest.NewServerRequestListener, responseData: String, statusCode : Int) {
        // The response must be a JSON object holding PmcId, UserName, UserId and AuthorizedSites.
        // If any of them is absent, this throws.
        val jsonObject = JsonParser().parse(responseData).asJsonObject
        val pmcId = jsonObject["PmcId"].asString
        val username = jsonObject["UserName"].asString
        // These values are copied under the DBSessionService key names before the user is
        // deserialized from the same object.
        jsonObject.addProperty(DBSessionService.PMCID, pmcId)
        jsonObject.addProperty(DBSessionService.USERNAME, username)
        val user = gson.fromJson(jsonObject, OneSiteUser::class.java)
        val sites : ArrayList<OneSiteSite> = gson.fromJson(jsonObject.getAsJsonArray("AuthorizedSites"), object : TypeToken<ArrayList<OneSiteSite>>() {}.type)
        val sessionService = SessionService
        // The session is filled before active centers are fetched, so those requests run as this
        // user.
        sessionService.userId = jsonObject["UserId"].asLong
        sessionService.userProfile = jsonObject.toString()
        sessionService.setCurrentUser(user, sites)
        sessionService.tokenExpireTime = user.expDateTime
        sessionService.loginUserName = username
        sessionService.loginPMCId = pmcId

        Analytics.apply {
            userId = user.userId.toString()
            PMCId = pmcId
        }

        // Success is reported only after active centers load and testUser succeeds. The first
        // error goes straight to the listener.
        getActiveCenters(sites, object : UnifiedCallbackListner {
            override fun nextRequest(result: RequestResult.Error?) {
                result?.let { errorResult ->
                    serverRequestListener.error(this@UnifiedLoginRequest, errorResult)
                } ?: run {
                    DBSessionService.testUser { testUser ->
                        if (testUser is RequestResult.Success) {
                            serverRequestListener.success(this@UnifiedLoginRequest, testUser)
                        }
                        else if (testUser is RequestResult.Error) {
                            serverRequestListener.error(this@UnifiedLoginRequest, testUser)
                        }
                    }
                }
            }
        })


    }
}

/*
 * Logs in by posting a product id with the token as the Authorization header. Because
 * requestSuccess and requestFailed are empty, all work happens in responseDataNotEmpty. It parses
 * the user and authorized sites from the reply and fills SessionService and Analytics. It then
 * fetches active centers, trying the current site first or else each site in turn. Only after that
 * does DBSessionService.testUser decide whether the listener gets success or error.
 */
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
import kotlin.jvm.internal.Ref

class UnifiedLoginRequest(override val token: String) : UploadRequest.NoAuthHeaderPostRequest<String>("") {
    val FP_PRODUCT_ID: String = "YOUR_PRODUCT_ID"

    override val title: String get() = "Login"
    override val url: String get() = String.format("%s%s", getBaseURL(context), RPService.loginURL())
    /**
     * The token is sent as-is as the header value.
     */
    override val extraHeaderItems: Array<HeaderItem> get() = arrayOf(HeaderItem("Authorization", token))

    override fun buildRequestBody(context: Context, item: String): String {
        // The item argument is ignored; the body is always this fixed JSON containing
        // FP_PRODUCT_ID.
        return "{\"ProductId\":\"$FP_PRODUCT_ID\"}"
    }


    override fun requestSuccess(statusCode: Int, responseData: String) {
    }

    override fun requestFailed(result: RequestResult.Error) {
    }

    override fun responseDataNotEmpty(serverRequestListener: NewBaseRequest.NewServerRequestListener, responseData: String, statusCode : Int) {
        // PmcId, UserName, UserId and AuthorizedSites must exist in the reply. Gson returns null
        // for a missing member, and calling asString or asLong on that null throws.
        val jsonObject = JsonParser().parse(responseData).asJsonObject
        val pmcId = jsonObject["PmcId"].asString
        val username = jsonObject["UserName"].asString
        // The values are copied under the DBSessionService key names before the object is mapped
        // to OneSiteUser, and they stay in the stored profile below.
        jsonObject.addProperty(DBSessionService.PMCID, pmcId)
        jsonObject.addProperty(DBSessionService.USERNAME, username)
        val user = gson.fromJson(jsonObject, OneSiteUser::class.java)
        // A TypeToken is needed so Gson builds OneSiteSite elements rather than generic maps.
        val sites : ArrayList<OneSiteSite> = gson.fromJson(jsonObject.getAsJsonArray("AuthorizedSites"), object : TypeToken<ArrayList<OneSiteSite>>() {}.type)
        val sessionService = SessionService
        sessionService.userId = jsonObject["UserId"].asLong
        sessionService.userProfile = jsonObject.toString()
        sessionService.setCurrentUser(user, sites)
        sessionService.tokenExpireTime = user.expDateTime
        sessionService.loginUserName = username
        sessionService.loginPMCId = pmcId

        Analytics.apply {
            setUserId(user.userId.toString())
            setPMCId(pmcId)
        }

        // A center-fetching error is reported directly and skips testUser; only a null result
        // reaches the user test.
        getActiveCenters(sites, object : UnifiedCallbackListner {
            override fun nextRequest(result: RequestResult.Error?) {
                result?.let { errorResult ->
                    serverRequestListener.error(this@UnifiedLoginRequest, errorResult)
                } ?: run {
                    // testUser results that are neither Success nor Error are not reported to the
                    // listener at all.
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

    /**
     * Get active centers, preferring the current site and otherwise trying each site in turn
     * @param sites Sites to get request on
     * @param callbackListner A Unified callback which the initial request has completed
     */
    private fun getActiveCenters(sites:List<OneSiteSite>, callbackListner: UnifiedCallbackListner)
    {
        // Prefer the site matching the current site token
        val site = sites.firstOrNull { it.getToken() == SessionService.getCurrentSiteToken() }
        // The preferred site gets a single attempt, and its error is passed on without trying the
        // other sites.
        if (site != null)
        {
            GetActiveCentersRequest(site).requestAsync(true, object  : NewBaseRequest.OptionalNewServerRequestListener() {
                override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
                    callbackListner.nextRequest(null)
                }

                override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
                    callbackListner.nextRequest(result)
                }

            })
        }
        else
        {
            // An IntRef gives the asynchronous callbacks one shared, mutable position; it starts
            // at -1 so the first increment lands on index 0.
            val number = Ref.IntRef()
            number.element = -1
            increment(number, sites, callbackListner)
        }
    }


    // Tries the sites one after another until a request succeeds
    private fun increment(index: Ref.IntRef, sites: List<OneSiteSite>, callbackListner: UnifiedCallbackListner)
    {
        // Example with 3 sites all failing: the index goes 0, 1, 2, then 3 ≥ 3 ends with the
        // Generic error. An empty list fails at once, and earlier per-site errors are discarded.
        index.element++
        if (index.element >= sites.count())
        {
            callbackListner.nextRequest(NewBaseRequest.RequestResult.Error.Generic("No mobile sites enabled"))
            return
        }


        // The first site that succeeds ends the chain, and the remaining sites are never
        // requested.
        GetActiveCentersRequest(sites[index.element]).requestAsync(true, object  : NewBaseRequest.OptionalNewServerRequestListener() {
            override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) {
                callbackListner.nextRequest(null)
            }

            override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) {
                increment(index, sites, callbackListner)
            }
        })
    }
}

/*
 * Logs a user in by posting user name, password, PmcId and ProductId as JSON, then turns the
 * response into session state. responseDataNotEmpty reads the user, authorized sites and rights,
 * stores the user id, email and raw profile in SessionService, and sets the current user and
 * analytics ids. It then calls getActiveCenters. The listener hears success or error only after a
 * site's active centers load and DBSessionService.testUser reports back. getActiveCenters requests
 * the current site alone if its token is among the sites; otherwise it walks the list through
 * advanceActiveCenters until one request succeeds.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.garmerix.onesite.maintenance.models.OneSiteSite
import com.garmerix.onesite.maintenance.models.OneSiteUser
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.OptionalNewServerRequestListener
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.RequestResult
import kotlin.jvm.internal.Ref

class LoginRequest(override val userName: String,
                   val password: String,
                   val pmcId: String) : UploadRequest.NoAuthHeaderPostRequest<String>("") {

    override val url: String
    get() = String.format("%s%s", getBaseURL(context), RPService.loginURL())

  val FP_PRODUCT_ID = "YOUR-PRODUCT-ID"

  override fun requestSuccess(statusCode: Int, responseData: String) {
  }

  override fun requestFailed(result: RequestResult.Error) {
  }

  override fun buildRequestBody(context: Context, item: String): String {
    val body = JsonObject()
    body.addProperty("UserName", userName)
    body.addProperty("Password", password)
    body.addProperty("PmcId", pmcId)
    body.addProperty("ProductId", FP_PRODUCT_ID)
    return body.toString()
  }

  override fun responseDataNotEmpty(serverRequestListener: NewServerRequestListener, responseData: String, statusCode: Int) {
    // The response must be a JSON object; JsonParser throws otherwise and none of the session
    // updates below happen.
    val jsonObject = JsonParser().parse(responseData).asJsonObject

    // Both fields are added before deserializing, so the OneSiteUser and the stored profile carry
    // them; toLong() throws if pmcId is not a whole number.
    jsonObject.addProperty(DBSessionService.PMCID, pmcId.toLong())
    jsonObject.addProperty(DBSessionService.USERNAME, userName)
    val user = gson.fromJson(jsonObject, OneSiteUser::class.java)
    val centers: ArrayList<OneSiteSite> = gson.fromJson(jsonObject.getAsJsonArray("AuthorizedSites"), object : TypeToken<ArrayList<OneSiteSite>>() {}.type)
    val userRights: ArrayList<Int> = gson.fromJson(jsonObject.getAsJsonArray("UserRights"), object : TypeToken<ArrayList<Int>>() {}.type)
    // JsonObject.get returns null for a missing key, so this line needs UserId in the response.
    SessionService.userId = jsonObject.get("UserId").asLong
    // A missing UserEmail key leaves the email as an empty string.
    SessionService.userEmail = if (jsonObject.get("UserEmail") != null) jsonObject.get("UserEmail").asString else ""
    SessionService.userProfile = jsonObject.toString()

    SessionService.setCurrentUser(user, centers)
    // This runs after setCurrentUser, so it copies whatever userName the session holds at that
    // point.
    SessionService.loginUserName = SessionService.userName
    SessionService.loginPMCId = pmcId

    Analytics.setUserId(user.userId.toString())
    Analytics.setPMCId(pmcId)

    // A null result here means some site loaded its active centers, and only then is testUser run.
    getActiveCenters(centers, object : CallbackListner {
      override fun nextRequest(result: RequestResult.Error?) {
        if (result == null) {
          // testUser's Success or Error is passed to the caller unchanged, with this request as
          // the source.
          DBSessionService.testUser({
            when (it) {
              is RequestResult.Success -> {
                serverRequestListener.success(this@LoginRequest, it)
              }
              is RequestResult.Error -> {
                serverRequestListener.error(this@LoginRequest, it)
              }
            }
          })
        } else {
          serverRequestListener.error(this@LoginRequest, result)
        }
      }
    })
  }

  override val title: String
    get() = "Login"
}

internal fun getActiveCenters(centers: List<OneSiteSite>, callbackListner: CallbackListner) {
  // The match is by token against the session's current site; with no match, every site is tried
  // in order.
  val current = centers.firstOrNull({ it.token == SessionService.currentSiteToken })
  if (current != null) {
    // Only the current site is requested here, and its error goes straight to the callback without
    // trying other sites.
    GetActiveCentersRequest(current).requestAsync(true, object : OptionalNewServerRequestListener() {
      override fun success(request: NewBaseRequest<*>, result: RequestResult.Success) {
        callbackListner.nextRequest(null)
      }

      override fun error(request: NewBaseRequest<*>, result: RequestResult.Error) {
        callbackListner.nextRequest(result)
      }
    })
  } else {
    // IntRef is a mutable counter shared by the chained async callbacks; starting at -1 makes the
    // first advance request index 0.
    val index = Ref.IntRef()
    index.element = -1
    advanceActiveCenters(index, centers, callbackListner)
  }
}

// Tries each site in turn until one loads its active centers
private fun advanceActiveCenters(index: Ref.IntRef, centers: List<OneSiteSite>, callbackListner: CallbackListner) {
  // With three sites where the first two fail, index goes 0, 1, 2, the third succeeds and
  // nextRequest(null) is called once.
  index.element += 1
  // An empty list reaches this at index 0 and fails at once, as does running past the last site
  // after every request failed.
  if (index.element >= centers.size) {
    callbackListner.nextRequest(RequestResult.Error.Generic("No properties available on mobile"))
  } else {
    GetActiveCentersRequest(centers[index.element]).requestAsync(true, object : OptionalNewServerRequestListener() {
      override fun success(request: NewBaseRequest<*>, result: RequestResult.Success) {
        callbackListner.nextRequest(null)
      }

      override fun error(request: NewBaseRequest<*>, result: RequestResult.Error) {
        // Each failure moves to the next site and drops that error.
        advanceActiveCenters(index, centers, callbackListner)
      }
    })
  }
}

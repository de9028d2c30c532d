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

/**
 * Logs in without an auth header. The body is built from the constructor fields, not from the
 * request item.
 */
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
    val jsonObject = JsonParser().parse(responseData).asJsonObject

    // PMC id and user name are merged into the response before deserializing, so OneSiteUser and
    // the stored profile carry them. toLong throws if pmcId is not numeric.
    jsonObject.addProperty(DBSessionService.PMCID, pmcId.toLong())
    jsonObject.addProperty(DBSessionService.USERNAME, userName)
    val user = gson.fromJson(jsonObject, OneSiteUser::class.java)
    val centers: ArrayList<OneSiteSite> = gson.fromJson(jsonObject.getAsJsonArray("AuthorizedSites"), object : TypeToken<ArrayList<OneSiteSite>>() {}.type)
    val userRights: ArrayList<Int> = gson.fromJson(jsonObject.getAsJsonArray("UserRights"), object : TypeToken<ArrayList<Int>>() {}.type)
    // "UserId" is required: a missing key makes get return null and asLong throw. "UserEmail" is
    // optional and becomes empty.
    SessionService.userId = jsonObject.get("UserId").asLong
    SessionService.userEmail = if (jsonObject.get("UserEmail") != null) jsonObject.get("UserEmail").asString else ""
    SessionService.userProfile = jsonObject.toString()

    SessionService.setCurrentUser(user, centers)
    SessionService.loginUserName = SessionService.userName
    SessionService.loginPMCId = pmcId

    Analytics.setUserId(user.userId.toString())
    Analytics.setPMCId(pmcId)

    // The listener hears nothing until the active centers load and the user test finishes. A
    // center failure skips the user test and is reported as the error.
    getActiveCenters(centers, object : CallbackListner {
      override fun nextRequest(result: RequestResult.Error?) {
        if (result == null) {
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

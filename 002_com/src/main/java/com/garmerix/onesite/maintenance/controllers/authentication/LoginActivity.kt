package com.garmerix.onesite.maintenance.controllers.authentication

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.EventLogger
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration

/**
 * Ends the single sign-on session through AppAuth, then clears the local session fields. An
 * exception at any step skips everything after it, including the clearing.
 */
fun singleSignonEndSessionWithToken(context: Context, idtokenFromSession: String? = SessionService.singleSignOnIdToken) {
    try {
        val preferences: SharedPreferences = context.getSharedPreferences("UserDefaults", Context.MODE_PRIVATE)
        // The developer flag chooses between the production login host and the
        // environment-specific hosts.
        val isDevelopment = preferences.getBoolean("IsDeveloper", false)
        val unified = getUnifiedLoginUrlBasedOnEnviromentSelector(isDevelopment)

        var endsessionURL = "$unified/connect/endsession"
        // The token is inserted as is, so a null token becomes the text "null" in the URL.
        endsessionURL += "?id_token_hint=$idtokenFromSession"
        endsessionURL += "&post_logout_redirect_uri=com.garmerix.onesite.maintenance://"

        val uri = Uri.parse("com.garmerix.onesite.maintenance://")
        // The end-session URL goes in the authorization endpoint slot, so
        // performAuthorizationRequest opens it. The constructor also requires a token endpoint.
        val mAuthorizationServiceConfiguration = AuthorizationServiceConfiguration(
                Uri.parse(endsessionURL),
                Uri.parse("$unified/connect/token")
        )
        val mAuthorizationRequest = AuthorizationRequest.Builder(
                mAuthorizationServiceConfiguration,
                "YOUR_CLIENT_ID",
                "code id_token",
                uri)
                .build()
        val completedIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request's hashCode serves as the request code, giving each request its own
            // PendingIntent.
            PendingIntent.getActivity(context, mAuthorizationRequest.hashCode(), Intent("com.garmerix.onesite.maintenance://"), PendingIntent.FLAG_MUTABLE)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, mAuthorizationRequest.hashCode(), Intent("com.garmerix.onesite.maintenance://"), PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, mAuthorizationRequest.hashCode(), Intent("com.garmerix.onesite.maintenance://"), 0)
        }
        val authService = AuthorizationService(context)
        authService.performAuthorizationRequest(mAuthorizationRequest, completedIntent)
        // These are cleared only after the request has been handed to AppAuth.
        SessionService.singleSignOnIdToken = ""
        SessionService.loginUserName = ""
        SessionService.loginPMCId = ""
        SessionService.userId = 0
    } catch (ex: Exception) {
        ex.message
    }
}

/**
 * Also saves the chosen URL through SessionService.setServerURL as a side effect. When the flag is
 * off, or the index is outside 0 to 2, the production URL is kept.
 */
fun getUnifiedLoginUrlBasedOnEnviromentSelector(isDeveloper: Boolean): String {
    var unified = "https://www.login-portal.example/login/identity"
    try {
        if (isDeveloper) {
            when (SessionService.getServerURLIndex()) {
                0 -> {
                    unified = "https://www-dev.login-portal.example/login/identity"
                }
                1 -> {
                    unified = "https://www-sat.login-portal.example/login/identity"
                }
                2 -> {
                    unified = ""
                }
            }
        }
        SessionService.setServerURL(unified)
    } catch (e: java.lang.Exception) {
        EventLogger.sharedInstance().logEvent(app, e.message, e, null)
    }
    return unified
}

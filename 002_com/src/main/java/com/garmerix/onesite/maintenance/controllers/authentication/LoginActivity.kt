/*
 * Signs a maintenance user in, in one of two ways. The first sends username, password and PMC
 * number as a LoginRequest. The second runs an OpenID Connect browser flow through AppAuth, whose
 * redirect carries an id_token that is sent as a UnifiedLoginRequest. Both requests are wrapped in
 * an RxJava Single whose Success and Error results go to one shared listener. That listener either
 * stores the user and opens PINActivity for PIN validation, or re-enables the buttons and reports
 * the failure. Top-level helpers choose the identity host and end the single sign-on session.
 */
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
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import com.crittercism.app.Crittercism
import com.google.gson.Gson
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseActivity
import com.garmerix.onesite.maintenance.controllers.settings.ExternalSwitchPropertyActivity
import com.garmerix.onesite.maintenance.controllers.settings.SwitchPropertyActivity
import com.garmerix.onesite.maintenance.localization.uk.EUEDRLocalization
import com.garmerix.onesite.maintenance.localization.uk.EUGNLocalization
import com.garmerix.onesite.maintenance.localization.uk.UKLocalization
import com.garmerix.onesite.maintenance.localization.us.USLocalization
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.NetworkSpeedService
import com.garmerix.onesite.maintenance.service.serverRequests.LoginRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.OptionalNewServerRequestListener
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.RequestResult
import com.garmerix.onesite.maintenance.service.serverRequests.UnifiedLoginRequest
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.asyncMain
import com.garmerix.onesite.maintenance.support.consumeError
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.toJSONObjectSafe
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref

/**
 * Ends the single sign-on session. The end-session URL, carrying the id token hint and the
 * app-scheme redirect, is handed to AppAuth as the authorization endpoint, so
 * performAuthorizationRequest opens it in the browser. The token, user name, PMC id and user id in
 * SessionService are then cleared. Any exception is caught and dropped, so a failure before the
 * clearing leaves those fields untouched.
 */
fun singleSignonEndSessionWithToken(context: Context, idtokenFromSession: String? = SessionService.singleSignOnIdToken) {
    try {
        val preferences: SharedPreferences = context.getSharedPreferences("UserDefaults", Context.MODE_PRIVATE)
        val isDevelopment = preferences.getBoolean("IsDeveloper", false)
        val unified = getUnifiedLoginUrlBasedOnEnviromentSelector(isDevelopment)

        var endsessionURL = "$unified/connect/endsession"
        endsessionURL += "?id_token_hint=$idtokenFromSession"
        endsessionURL += "&post_logout_redirect_uri=com.garmerix.onesite.maintenance://"

        val uri = Uri.parse("com.garmerix.onesite.maintenance://")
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
        // The flag depends on the SDK level: mutable on API 31 and up, immutable on 23 to 30, and
        // none below 23. The request's hashCode serves as the request code.
        val completedIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, mAuthorizationRequest.hashCode(), Intent("com.garmerix.onesite.maintenance://"), PendingIntent.FLAG_MUTABLE)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, mAuthorizationRequest.hashCode(), Intent("com.garmerix.onesite.maintenance://"), PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, mAuthorizationRequest.hashCode(), Intent("com.garmerix.onesite.maintenance://"), 0)
        }
        val authService = AuthorizationService(context)
        authService.performAuthorizationRequest(mAuthorizationRequest, completedIntent)
        SessionService.singleSignOnIdToken = ""
        SessionService.loginUserName = ""
        SessionService.loginPMCId = ""
        SessionService.userId = 0
    } catch (ex: Exception) {
        ex.message
    }
}

/**
 * Returns the identity host base URL; callers append paths such as /connect/authorize. Outside
 * developer mode the default host is kept. In developer mode, server indexes 0, 1 and 2 each
 * choose their own value, and any other index keeps the default. The result is also written
 * through SessionService.setServerURL, so every call changes the session's server URL. An
 * exception is logged, and the value chosen so far is returned.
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

class LoginActivity : BaseActivity(), DontShowGlobalPIN {

    /**
     * Counts logo taps in checkDeveloper; the developer prompt appears only when the count is
     * exactly 5.
     */
    private var logoClicks = 0
    /**
     * Rebuilt on every unified-login tap from the host that applies at that moment.
     */
    var serviceConfig: AuthorizationServiceConfiguration? = null
    /**
     * Vibration length in milliseconds after a failed login.
     */
    private val mVibrateDuration = 500
    private val MY_REDIRECT_URI = Uri.parse("com.garmerix.onesite.maintenance://")
    private val MY_CLIENT_ID = "YOUR_CLIENT_ID"

    /**
     * Before a password login, all three fields must be non-empty and the PMC number must be
     * digits only; for example '12a' fails and '1234' passes. A failure shows a centred toast and
     * sends nothing. On success both login buttons are disabled until the shared error path
     * re-enables them, which stops a second request while one is pending.
     */
    private val mLoginClickListener = View.OnClickListener {
        NetworkSpeedService.sharedInstance().getDownloadSpeed()
        Analytics.logEvent("UserAttemptedLogintoanApp")
        var toast: Toast? = null
        if (findViewById<EditText>(R.id.login_username).text.toString().isNotEmpty() && findViewById<EditText>(R.id.login_password).text.toString().isNotEmpty() && findViewById<EditText>(R.id.pmc_number).text.toString().isNotEmpty()) {
            val pmcInput = findViewById<EditText>(R.id.pmc_number).text.toString()
            val pattern = Regex("^\\d*$")
            if (!pattern.matches(pmcInput)) {
                toast = Toast.makeText(applicationContext, getString(R.string.pmc_invalid), Toast.LENGTH_LONG)
            }
        } else {
            toast = Toast.makeText(applicationContext, getString(R.string.username_password_pmc_required), Toast.LENGTH_LONG)
        }
        if (toast != null) {
            toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
            toast.show()
        } else {
            findViewById<AppCompatButton>(R.id.login_button).isEnabled = false
            findViewById<AppCompatButton>(R.id.login_button).text = resources.getString(R.string.please_wait_text)
            findViewById<FrameLayout>(R.id.unified_login_button).isEnabled = false
            login()
        }
    }

    /**
     * Starts the browser sign-in. It builds the authorize and token endpoints for the current
     * environment, requests code and id_token with the openid, profile, email and userinfoapi
     * scopes, and lets AppAuth open the page. The answer arrives as an intent whose data URI is
     * read by checkIntent.
     */
    private val mUnifiedLoginClickListener = View.OnClickListener {
        val sharedPrefs = getSharedPreferences("UserDefaults", Context.MODE_PRIVATE)

        val isDeveloper = sharedPrefs.getBoolean("IsDeveloper", false)
        val baseUrl = getUnifiedLoginUrlBasedOnEnviromentSelector(isDeveloper)

        val authorizationEndPointUri = Uri.parse("$baseUrl/connect/authorize")
        val tokenEndPointUri = Uri.parse("$baseUrl/connect/token")
        serviceConfig = AuthorizationServiceConfiguration(
            authorizationEndPointUri,
            tokenEndPointUri
        )
        val authRequest = AuthorizationRequest.Builder(
            serviceConfig!!,
            MY_CLIENT_ID,
            "code id_token",
            MY_REDIRECT_URI
        )
            .setScopes(
                "openid",
                "profile",
                "email",
                "userinfoapi"
            ).build()
        val manager = AuthorizationService(this)
        val flag: Int
        val redirectIntent: Intent?
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Android 12 (API level 31) and higher
            flag = PendingIntent.FLAG_MUTABLE
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            // Android 6.0 (API level 23) up to Android 11
            flag = PendingIntent.FLAG_IMMUTABLE
        } else {
            flag = 0
        }
        redirectIntent = Intent("MY_REDIRECT_URI")
        manager.performAuthorizationRequest(
            authRequest,
            PendingIntent.getActivity(
                this,
                authRequest.hashCode(),
                redirectIntent,
                flag
            )
        )
    }

    /**
     * Preselects the stored server index. Choosing an item stores its position as the new index at
     * once, and the identity host follows the next time
     * getUnifiedLoginUrlBasedOnEnviromentSelector runs.
     */
    private val mSwitchEnvironmentClickListener = View.OnClickListener {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.select_environment))

        val items = resources.getStringArray(R.array.enviroment_list)

        val defaultItem = SessionService.getServerURLIndex()
        builder.setSingleChoiceItems(items, defaultItem) { d, which ->
            SessionService.setServerURLIndex(which)
            d.dismiss()
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Turns the label blue while it is pressed or dragged and grey on any other action. Returning
     * false leaves the event unconsumed, so the click listener still fires.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val mSwitchEnvironmentOnTouchListener = View.OnTouchListener { view: View, motionEvent: MotionEvent ->
        when {
            motionEvent.action == MotionEvent.ACTION_DOWN || motionEvent.action == MotionEvent.ACTION_MOVE -> {
                findViewById<TextView>(R.id.environment_switcher).setTextColor(Color.BLUE)
            }
            else -> {
                findViewById<TextView>(R.id.environment_switcher).setTextColor(resources.getColor(R.color.really_dark_gray))
            }
        }
        false
    }

    /**
     * Maps list positions Country_US to Country_EUGN to their Constants locale values and applies
     * them through setSelectCountry. Any other position only closes the dialog.
     */
    private val mSelectCountryClickListener = View.OnClickListener {
        val items = resources.getStringArray(R.array.countries_list)

        val builder = AlertDialog.Builder(this)
        val defaultItem = SessionService.getSelectedCountry()

        builder.setTitle(getString(R.string.select_country_title))

        builder.setSingleChoiceItems(items, defaultItem) { dialogInterface, i ->
            if (i == Country_US) {
                setSelectCountry(Constants.Country_Locale_US)

            } else if (i == Country_UK) {
                setSelectCountry(Constants.Country_Locale_UK)

            } else if (i == Country_EUEDR) {
                setSelectCountry(Constants.Country_Locale_EUEDR)
            } else if (i == Country_EUGN) {
                setSelectCountry(Constants.Country_Locale_EUGN)
            }
            dialogInterface.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    //region PrivacyPolicy OnclickListener
    private val privacyPolicyOnClickListener = View.OnClickListener {
        // The chooser opens only if some installed app resolves the view intent; otherwise the tap
        // does nothing.
        val intentForPrivacyPolicie = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/privacy-policy/"))
        if (intentForPrivacyPolicie.resolveActivity(packageManager) != null) {
            startActivity(Intent.createChooser(intentForPrivacyPolicie, ""))
        }
    }
    //endregion

    @SuppressLint("ClickableViewAccessibility")
    private val privacyPolicyOnTouchListener = View.OnTouchListener { view: View, motionEvent: MotionEvent ->
        when {
            // Same pressed highlight as the environment label; the ?. calls do nothing when the
            // layout has no privacy_policy view.
            motionEvent.action == MotionEvent.ACTION_DOWN || motionEvent.action == MotionEvent.ACTION_MOVE -> {
                findViewById<AppCompatTextView>(R.id.privacy_policy)?.setTextColor(Color.BLUE)
            }
            else -> {
                findViewById<AppCompatTextView>(R.id.privacy_policy)?.setTextColor(resources.getColor(R.color.really_dark_gray))
            }
        }
        false
    }

    //region Request Callbacks
    @Suppress("LocalVariableName")
    private val newServerRequestListener = object : OptionalNewServerRequestListener() {
        // Shared success path for both login types. It saves whatever the username and PMC fields
        // hold at that moment, then opens PINActivity with VALIDATEPIN so the PIN is checked next.
        override fun success(request: NewBaseRequest<*>, result: RequestResult.Success) {
            Crittercism.beginTransaction("login")
            SessionService.setLoginUserName(findViewById<EditText>(R.id.login_username).text.toString())
            SessionService.setLoginPMCId(findViewById<EditText>(R.id.pmc_number).text.toString())

            // Posting to the main looper runs the screen switch on the UI thread, whichever thread
            // delivered the callback.
            Handler(mainLooper).post {
                val intent = Intent(applicationContext, PINActivity::class.java)
                intent.putExtra(PINActivity.VALIDATEPIN, true)
                startActivity(intent)
                finish()
            }
        }

        // Returns the first object in the array whose username equals the username field, or null
        // when there is none. The size check keeps the do-while loop from reading index 0 of an
        // empty array.
        private fun successFound(array: JSONArray, activity: LoginActivity): JSONObject? {
            val size = array.length()
            if (size > 0) {
                var i = 0
                do {
                    val user = array.getJSONObject(i)
                    if (user.getString("username") == activity.findViewById<EditText>(R.id.login_username).text.toString()) {
                        return user
                    }
                    i++
                } while (i < size)
            }
            return null
        }

        // Restores both buttons, then starts from the response JSON's Message key if present, or
        // from the result's own message otherwise.
        override fun error(request: NewBaseRequest<*>, result: RequestResult.Error) {
            Handler(mainLooper).post {
                findViewById<AppCompatButton>(R.id.login_button).isEnabled = true
                findViewById<AppCompatButton>(R.id.login_button).text = resources.getString(R.string.log_in)
                findViewById<FrameLayout>(R.id.unified_login_button).isEnabled = true
                var toast: Toast
                val defaultMessage = getString(R.string.login_authentication_failed)
                val jsonObject = result.responseData.toJSONObjectSafe
                var message = if (jsonObject.isNotNull() && jsonObject!!.has("Message")) {
                    jsonObject.optString("Message", defaultMessage)
                } else {
                    result.message
                }
                val exception = result.exception
                var exceptionMessage = exception?.message
                // If the exception message is non-empty and lacks the word Exception, the JSON
                // Message is applied again. If Gson then parses that text into LoginError, the
                // toast reads 'login Error'. A parse failure keeps the current message.
                if (exception.isNotNull() && exceptionMessage.isNotNull() && exceptionMessage!!.isNotEmpty()) {
                    if (!exceptionMessage.contains("Exception")) {
                        message = jsonObject?.optString("Message", message) ?: message
                        try {
                            val LoginError = Gson().fromJson(exceptionMessage, LoginError::class.java)
                            if (LoginError != null) {
                                message = "login Error"
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                // This exact exception message, in any letter case, opens the external property
                // switch screen instead of a toast. Its result returns to onActivityResult.
                if (exception != null
                    && exception.message.equals("Facilities mobile not enabled", ignoreCase = true)
                ) {
                    val i = Intent(applicationContext,
                        ExternalSwitchPropertyActivity::class.java)
                    i.putExtra(SwitchPropertyActivity.ARG_REQUEST_CODE, PROPERTYSELECT)
                    i.putExtra(SwitchPropertyActivity.SYNC_PROPERTY, false)
                    startActivityForResultNoPIN(i, 0)
                } else {
                    toast = Toast.makeText(applicationContext, message, Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
                    toast.show()
                    // The as? cast yields null if there is no vibrator service, and a device
                    // without a vibrator skips this step.
                    val vibrator = applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                    if (vibrator.isNotNull() && vibrator!!.hasVibrator()) {
                        vibrator.vibrate(mVibrateDuration.toLong())
                    }
                }
            }
        }
    }
    // endregion

    private class LoginError {

        /**
         * Gson fills these fields by name, so renaming them changes which JSON keys are read.
         */
        internal var StatusCode: String? = null
        internal var Message: String? = null
    }

    /**
     * The fifth tap asks whether to turn on developer mode. No resets the count, so five more taps
     * ask again. Yes stores IsDeveloper in UserDefaults and calls selectServerURL to show the
     * environment switcher. Yes does not reset the count, so later taps pass 5 and never prompt
     * again in this instance.
     */
    fun checkDeveloper(view: View) {
        logoClicks++
        if (logoClicks == 5) {
            AlertDialog.Builder(this).setTitle(resources.getString(R.string.developer_mode_title)).setMessage(resources.getString(R.string.do_you_want_dev_mode))
                .setNegativeButton(resources.getString(R.string.no_nc)) { _, _ ->
                    logoClicks = 0
                }.setPositiveButton(
                    resources.getString(R.string.yes_nc)
                ) { _, _ ->
                    val sharedPrefs = getSharedPreferences("UserDefaults", Context.MODE_PRIVATE)
                    val editor = sharedPrefs.edit()
                    editor.putBoolean("IsDeveloper", true)
                    editor.apply()
                    selectServerURL()
                }.show()
        }
    }

    /**
     * Stores the locale constant and sets the app-wide localization. US is assigned first, so a
     * value matching none of the four constants ends up US. The unified button and the migrated
     * notice are shown only for US. The label becomes the country title, then ' : ', then the
     * localization's fullName.
     */
    private fun setSelectCountry(selectCountry: Int) {
        SessionService.setSelectedCountry(selectCountry)
        maintenanceApplication.localization = USLocalization()

        if (selectCountry == Constants.Country_Locale_US) {
            maintenanceApplication.localization = USLocalization()

        } else if (selectCountry == Constants.Country_Locale_UK) {
            maintenanceApplication.localization = UKLocalization()
        } else if (selectCountry == Constants.Country_Locale_EUGN) {
            maintenanceApplication.localization = EUGNLocalization()
        } else if (selectCountry == Constants.Country_Locale_EUEDR) {
            maintenanceApplication.localization = EUEDRLocalization()
        }

        findViewById<FrameLayout>(R.id.unified_login_button).visibility = when (selectCountry == Constants.Country_Locale_US) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        findViewById<AppCompatTextView>(R.id.migrated_text).visibility = when (selectCountry == Constants.Country_Locale_US) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        findViewById<AppCompatTextView>(R.id.select_country_textView).text = resources.getString(R.string.select_country_title) + ' ' + ':' + ' ' + maintenanceApplication.localization.fullName

    }

    /**
     * Only intents that carry a data URI, such as the AppAuth redirect, are passed on; all others
     * are ignored.
     */
    private fun checkIntent(intent: Intent?) {
        if (intent.isNotNull() && intent!!.data.isNotNull()) {
            handleAuthorizationResponse(intent)
        }
    }

    /**
     * A non-blank URI fragment disables the buttons, stores its id_token and runs unifiedLogin if
     * the stored token is non-blank. A blank or missing fragment restores the buttons and logs
     * out. A fragment without id_token makes the !! throw, so the catch logs the error, restores
     * the buttons and shows a failure toast.
     */
    private fun handleAuthorizationResponse(intent: Intent?) {
        try {
            var params = intent?.data?.fragment
            if (params.isNotNullOrBlank()) {
                findViewById<AppCompatButton>(R.id.login_button).isEnabled = false
                findViewById<AppCompatButton>(R.id.login_button).text = resources.getString(R.string.please_wait_text)
                findViewById<FrameLayout>(R.id.unified_login_button).isEnabled = false
                val parameters = parseUrlFragment(params!!)
                val idToken = parameters["id_token"]
                SessionService.setSingleSignOnIdToken(idToken!!)
                if (SessionService.getSingleSignOnIdToken().isNotNullOrBlank())
                    unifiedLogin(SessionService.getSingleSignOnIdToken())
            } else {
                findViewById<AppCompatButton>(R.id.login_button).isEnabled = true
                findViewById<AppCompatButton>(R.id.login_button).text = resources.getString(R.string.log_in)
                findViewById<FrameLayout>(R.id.unified_login_button).isEnabled = true
                SessionService.logOut(this)
            }

        } catch (e: Exception) {
            EventLogger.sharedInstance().logEvent(app, e.message, e, null)
            // The catch uses ?. because findViewById returns null when login_layout was never set,
            // as on the onCreate paths that skip onCreateReady.
            findViewById<AppCompatButton>(R.id.login_button)?.isEnabled = true
            findViewById<AppCompatButton>(R.id.login_button)?.text = resources.getString(R.string.log_in)
            findViewById<FrameLayout>(R.id.unified_login_button)?.isEnabled = true
            Toast.makeText(applicationContext, getString(R.string.login_authentication_failed), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Turns 'id_token=abc&state=xyz' into {id_token=abc, state=xyz}. A piece without '=' maps to
     * an empty value, so 'a=1&b' gives b="". A repeated key keeps its last value.
     */
    private fun parseUrlFragment(url: String): HashMap<String, String> {
        val query_pairs = url.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val parameters = HashMap<String, String>()
        for (i in query_pairs.indices) {
            val keyValue = query_pairs[i].split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val value: String
            value = if (keyValue.size > 1) keyValue[1] else ""
            parameters[keyValue[0]] = value
        }
        return parameters
    }

    /**
     * The callback request is wrapped in a Single that emits both Success and Error results
     * through onSuccess. doOnSuccess then routes each to the matching method of
     * newServerRequestListener, and nothing is emitted once the emitter is disposed. The message
     * 'No mobile sites enabled' is handled separately: the dialog is shown through uiThread and
     * nothing is emitted.
     */
    private fun unifiedLogin(token: String?) {
        val request = UnifiedLoginRequest(token!!)

        val single = Single.create<RequestResult> { emitter ->
            if (emitter.isDisposed) {
                return@create
            }

            request.requestAsync(true, object : OptionalNewServerRequestListener() {
                override fun success(request: NewBaseRequest<*>, result: RequestResult.Success) {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(result)
                    }
                }

                override fun error(request: NewBaseRequest<*>, result: RequestResult.Error) {

                    if (result.message == "No mobile sites enabled") {
                        uiThread {
                            showNoActiveCentersDialog()
                        }
                    } else {
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(result)
                        }
                    }
                }
            })
        }.asyncMain.doOnSuccess { result ->
            if (result is RequestResult.Success) {
                newServerRequestListener.success(request, result)
            }
            if (result is RequestResult.Error) {
                newServerRequestListener.error(request, result)
            }
        }

        // The handler given to consumeError wraps any error in a RuntimeException and rethrows it;
        // subscribe starts the request.
        consumeError<RequestResult>(single) { e ->
            throw RuntimeException(e)
        }.subscribe()
    }

    /**
     * Trims characters up to and including space from both ends of the username only; the password
     * and PMC are sent as typed. Unlike unifiedLogin, every error goes to the shared error path.
     */
    fun login() {
        val u = findViewById<EditText>(R.id.login_username).text.toString().trim { it <= ' ' }
        val p = findViewById<EditText>(R.id.login_password).text.toString()
        val pmc = findViewById<EditText>(R.id.pmc_number).text.toString()
        val request = LoginRequest(u, p, pmc)
        val single = Single.create<RequestResult> { emitter ->
            if (emitter.isDisposed) {
                return@create
            }
            request.requestAsync(true, object : OptionalNewServerRequestListener() {
                override fun success(request: NewBaseRequest<*>, result: RequestResult.Success) {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(result)
                    }
                }

                override fun error(request: NewBaseRequest<*>, result: RequestResult.Error) {
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(result)
                    }
                }
            })
        }.asyncMain.doOnSuccess { result ->
            if (result is RequestResult.Success) {
                newServerRequestListener.success(request, result)
            }
            if (result is RequestResult.Error) {
                newServerRequestListener.error(request, result)
            }
        }

        consumeError<RequestResult>(single) { e ->
            throw RuntimeException(e)
        }.subscribe()
    }

    /**
     * The first call only sets isFirstTimeThrough to false and returns, so filling starts with the
     * second call. It needs the keys username, password, pmc and enviroment, and throws
     * JSONException if one is missing. An enviroment below 0 leaves the server index unchanged.
     */
    private fun onCreateReadySetUser(isFirstTimeThrough: Ref.BooleanRef, activity: LoginActivity, json: JSONObject) {
        if (isFirstTimeThrough.element) {
            isFirstTimeThrough.element = false
            return
        }
        activity.findViewById<EditText>(R.id.login_username).setText(json.getString("username"))
        activity.findViewById<EditText>(R.id.login_password).setText(json.getString("password"))
        activity.findViewById<EditText>(R.id.pmc_number).setText(json.getString("pmc"))
        val v = json.getInt("enviroment")
        if (v > -1)
            SessionService.setServerURLIndex(v)
        SessionService.setLoginUserName(activity.findViewById<EditText>(R.id.login_username).text.toString())
        SessionService.setLoginPMCId(activity.findViewById<EditText>(R.id.pmc_number).text.toString())
    }

    /**
     * If the stored login name matches some username in the array, the user_switcher selection is
     * left alone. A blank name, an empty array or no match resets it to position 0.
     */
    private fun onCreateReadySetName(array: JSONArray, activity:LoginActivity) {
        val loginName = SessionService.getLoginUserName()
        if (loginName.isNotNullOrBlank()) {
            val size = array.length()
            if (size > 0) {
                var i = 0
                do {
                    val user = array.getJSONObject(i)
                    if (user.getString("username") == loginName) {
                        return
                    }
                    i++
                } while (i < size)
            }
        }
        activity.findViewById<AppCompatSpinner>(R.id.user_switcher).setSelection(0)
    }

    /**
     * Close ends single sign-on using the token SessionService holds at that moment, which is the
     * default argument.
     */
    fun showNoActiveCentersDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Login Error")
        builder.setMessage("No mobile sites enabled")

        builder.setPositiveButton("Close") { _, _ ->
            singleSignonEndSessionWithToken(this@LoginActivity)
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Reapplies the stored country first, which also sets the unified button's visibility. In
     * developer mode it shows and wires the environment switcher; otherwise the server index is
     * set to 3.
     */
    private fun selectServerURL() {

        setSelectCountry(SessionService.getSelectedCountry())

        val sharedPrefs = getSharedPreferences("UserDefaults", Context.MODE_PRIVATE)
        val isDeveloper = sharedPrefs.getBoolean("IsDeveloper", false)

        if (isDeveloper) {
            findViewById<LinearLayout>(R.id.environment_switcher_container).visibility = View.VISIBLE

            findViewById<TextView>(R.id.environment_switcher).setOnTouchListener(mSwitchEnvironmentOnTouchListener)
            findViewById<TextView>(R.id.environment_switcher).setOnClickListener(mSwitchEnvironmentClickListener)

            findViewById<LinearLayout>(R.id.environment_switcher_container).requestLayout()

        } else {
            SessionService.setServerURLIndex(3)
        }
    }

    /**
     * A new intent delivered to this existing instance, such as the redirect, is checked the same
     * way as in onStart.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        checkIntent(intent)
    }

    /**
     * An empty stored version name is first set to the built-in one, so a first install continues
     * normally. A different stored name is overwritten and the session logged out, and a
     * DBSessionService upgrade also logs out. Only when neither happens does onCreateReady build
     * the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SessionService.getCurrentVersionName().equals(SessionService.EMPTY)) {
            SessionService.setCurrentVersionName("3.50.0")
        }
        if (!SessionService.getCurrentVersionName().equals("3.50.0")) {
            SessionService.setCurrentVersionName("3.50.0")
            SessionService.logOut(this, true)
        } else if (DBSessionService.upgraded) {
            SessionService.logOut(this, true)
        } else {
            onCreateReady(this)
        }
    }

    /**
     * Sets the process-wide http.agent property, goes fullscreen and locks phones to portrait. A
     * user SessionService already treats as valid goes straight to PINActivity with no extras.
     * Otherwise the form is built, its fields and buttons are reset, the listeners are wired and
     * the remembered username and PMC are prefilled. selectServerURL then runs last.
     */
    private fun onCreateReady(activity: LoginActivity) {
        System.setProperty("http.agent", SessionService.getCustomUserAgentForAPI())
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (!activity.resources.getBoolean(R.bool.is_tablet)) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (SessionService.isValidUser()) {
            activity.startActivity(Intent(activity.applicationContext, PINActivity::class.java))
            activity.finish()
        } else {
            val actionBar = activity.actionBar
            actionBar?.hide()
            activity.setContentView(R.layout.login_layout)
            activity.findViewById<AppCompatTextView>(R.id.version_number).text = "v 3.50.0"
            activity.findViewById<AppCompatButton>(R.id.login_button).setOnClickListener(activity.mLoginClickListener)
            activity.findViewById<AppCompatButton>(R.id.login_button).isEnabled = true
            activity.findViewById<AppCompatButton>(R.id.login_button).text = activity.resources.getString(R.string.log_in)
            activity.findViewById<FrameLayout>(R.id.unified_login_button).isEnabled = true
            activity.findViewById<EditText>(R.id.login_username).setText("")
            activity.findViewById<EditText>(R.id.login_password).typeface = Typeface.DEFAULT
            activity.findViewById<EditText>(R.id.login_password).transformationMethod = PasswordTransformationMethod()
            activity.findViewById<EditText>(R.id.login_password).setText("")
            activity.findViewById<EditText>(R.id.pmc_number).setText("")

            activity.findViewById<AppCompatTextView>(R.id.select_country_textView).setOnClickListener(activity.mSelectCountryClickListener)
            activity.findViewById<FrameLayout>(R.id.unified_login_button).setOnClickListener(activity.mUnifiedLoginClickListener)

            // Prefill the remembered username and PMC number
            if (SessionService.getLoginUserName().isNotEmpty()) {
                activity.findViewById<EditText>(R.id.login_username).setText(SessionService.getLoginUserName())
                activity.findViewById<EditText>(R.id.login_password).requestFocus()
            }

            if (SessionService.getLoginPMCId().isNotEmpty()) {
                activity.findViewById<EditText>(R.id.pmc_number).setText(SessionService.getLoginPMCId())
            }
            try {
                val buildVersion = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
                buildVersion

            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            activity.selectServerURL()

            activity.findViewById<AppCompatTextView>(R.id.privacy_policy)?.setOnTouchListener(activity.privacyPolicyOnTouchListener)
            activity.findViewById<AppCompatTextView>(R.id.privacy_policy)?.setOnClickListener(activity.privacyPolicyOnClickListener)

        }
    }

    /**
     * Clears the intent's data after handling it, so a later onStart does not process the same
     * response again.
     */
    override fun onStart() {
        super.onStart()
        checkIntent(intent)
        intent?.data = null
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Only the result code is checked. PROPERTYSELECT (1) goes to PIN validation as a successful
     * login would, while RESULT_OK (-1) and RESULT_CANCELED (0) both log out.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(resultCode){
            PROPERTYSELECT ->{
                val intent = Intent(applicationContext, PINActivity::class.java)
                intent.putExtra(PINActivity.VALIDATEPIN, true)
                startActivity(intent)
                finish()
            }
            // The refused login stored the user for the switch screen; closed without a property, it logs out.
            else -> SessionService.logOut(this)
        }
    }

    /**
     * Country_* are positions in the countries_list dialog. PROPERTYSELECT is both the extra sent
     * to the property switch screen and the result code expected back.
     */
    companion object {

        private const val Country_US = 0
        private const val Country_UK = 1
        private const val Country_EUEDR = 2
        private const val Country_EUGN = 3
        private const val PROPERTYSELECT = 1
    }

}

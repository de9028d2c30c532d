/*
 * Drives the four-digit PIN screen shown after sign-in. Typed digits go into a hidden text field,
 * which a watcher mirrors into four dot images before handing the full text to the subclass
 * through pinGreaterThanFour. The subclass checks the PIN and then calls pinIsValid on success or
 * checkingNumberOfAttempts on failure. The dontRun flag is set when the property name can't be
 * loaded in onViewCreated, and onStart and onResume then do nothing. A valid PIN leads either to
 * the main menu or, when no property name is known, to a forced property selection.
 */
package com.garmerix.onesite.maintenance.controllers.authentication

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.crittercism.app.Crittercism
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.SyncSplashActivity
import com.garmerix.onesite.maintenance.controllers.settings.ExternalSwitchPropertyActivity
import com.garmerix.onesite.maintenance.controllers.settings.SwitchPropertyActivity
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.OneSiteSiteDao
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.asInstance
import com.garmerix.onesite.maintenance.support.showKeyboard

import java.io.Serializable

abstract class PINFragment : BaseFragment(), DontShowGlobalPIN {

    companion object {
        var globalPinIsOpen = false
        val TAG: String = PINFragment::class.java.canonicalName ?: ""
        /**
         * The validatePin flag is not read here. A blank stored PIN always gives the create flow,
         * even when changePin is true; otherwise changePin picks the change flow and anything else
         * picks verification.
         */
        fun newInstance(changePin: Boolean, validatePin: Boolean): PINFragment {
            return if (SessionService.getUserPIN()
                    .isNullOrBlank()
            ) CreateNewPINFragment() else if (changePin) {
                ChangePINFragment()
            } else VerifyPinFragment()
        }

        /**
         * These values are sent as the request code to the property switcher and compared with the
         * result code in onActivityResult.
         */
        private const val PROPERTYSELECT: Int = 1
        private const val PROPERTYFORCESELECT: Int = 2
        private const val mPINMaxRetryCount: Int = 5
    }

    /**
     * Set when loading the property name fails, so that the start and resume hooks skip the
     * keyboard, session and navigation work for a screen that is already logging out.
     */
    var dontRun = false
    val applicationContext: maintenanceApplication
        get() = app

    /**
     * Clearing the hidden field lets the watcher hollow the dots, and resetting them here as well
     * keeps the dots and the field in step before the switcher opens.
     */
    private val mSwitchPropertyClickListener: View.OnClickListener = View.OnClickListener { v ->
        requireView().findViewById<EditText>(R.id.dummyPin).setText("")
        resetPinBackGroundColors()
        showSwitchProperty(PROPERTYSELECT)
    }

    private val mPinTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s == null) {
                return
            }

            val sString = s.toString()
            // Only the first four characters are drawn, because pins holds four views. For
            // example, "12" fills dots 0 and 1 and leaves dots 2 and 3 hollow.
            for (i in pins.indices) {
                val displayPin = i + 1 <= sString.length
                setPin(if (displayPin) sString[i].toString() else null, i)
            }
            // Verification waits until at least four characters have been typed; shorter input
            // only updates the dots.
            if (sString.length < 4) {
                return
            }

            pinGreaterThanFour(sString)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    private var needsInitial = false
    /**
     * Counts wrong entries for the life of this fragment and is compared with mPINMaxRetryCount.
     */
    private var mPINRetryCount: Int = 0

    /**
     * Resolved lazily because the views exist only after onCreateView, so reading it before then
     * throws through requireView.
     */
    private val pins by lazy {
        listOf(
            requireView().findViewById<AppCompatImageView>(R.id.pin0),
            requireView().findViewById<AppCompatImageView>(R.id.pin1),
            requireView().findViewById<AppCompatImageView>(R.id.pin2),
            requireView().findViewById<AppCompatImageView>(R.id.pin3)
        )
    }

    /**
     * Does nothing when the fragment is detached, because logging out needs the host activity.
     */
    private val mPinLogOutClickListener = View.OnClickListener { v ->
        if (context == null) {
            return@OnClickListener
        }
        Crittercism.endTransaction("login")
        SessionService.logOut(baseActivity)
    }

    val isGlobalPin: Boolean
        get() { return activity is GlobalPINActivity }

    /**
     * A null or blank character shows a hollow circle, and any other character shows a filled one,
     * so the dots reveal only the PIN length.
     */
    fun setPin(pinNumber: String?, pinIndex: Int) {
        val pinDot = pins[pinIndex]
        if (pinNumber == null || pinNumber.isBlank()) {
            pinDot.setImageResource(R.drawable.white_circle_hollow)
        } else {
            fillPinCircle(pinDot)
        }
    }

    /**
     * Called with the field text once it holds four or more characters; subclasses decide whether
     * it is correct.
     */
    abstract fun pinGreaterThanFour(pin : String)

    private val mVibrateDuration = 500
    protected fun vibrate() {
        val service = applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (service.hasVibrator()) {
            service.vibrate(mVibrateDuration.toLong())
        }
    }

    /**
     * Builds a raw WHERE clause from the current site id and management company key and returns
     * the first matching site's name, or an empty string when nothing matches. An empty name later
     * makes pinIsValid force property selection.
     */
    private val propertyName: String
        private get() {
            val dao = DBSessionService.getSession().oneSiteSiteDao
            val siteID = SessionService.getCurrentSiteId()
            val pmcID = SessionService.getPropertyManagmentCompanyPK()
            val predicateString = String.format(
                "WHERE %s=%d AND %s=%d",
                OneSiteSiteDao.Properties.SiteId.columnName, siteID,
                OneSiteSiteDao.Properties.PropertyManagmentCompanyPk.columnName, pmcID
            )
            val deepSites = dao.queryDeep(predicateString)
            return if (deepSites.isNotEmpty()) {
                deepSites[0].siteName
            } else {
                ""
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pin_layout, container, false)
    }

    protected open fun canRunOnCreate(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A subclass can refuse to show the screen, and the host activity is then closed before
        // any listener is wired.
        if (!canRunOnCreate()) {
            activity?.finish()
            return
        }
        val bundle = arguments
        val version: PackageInfo? = activity?.packageName?.let {
            activity?.packageManager?.getPackageInfo(
                it,
                0
            )
        }
        SessionService.setCustomUserAgentForAPI(String.format("RealPage Inspections for OneSite/%s (Android; %s; Scale/2.00)", version?.versionName, Build.VERSION.RELEASE))


        requireView().findViewById<ScrollView>(R.id.scrollview).setOnClickListener {
            showKeyboard(requireView().findViewById(R.id.dummyPin))
        }

        requireView().findViewById<View>(R.id.LinearLayout).setOnClickListener {
            showKeyboard(requireView().findViewById(R.id.dummyPin))
        }


        // A failed database lookup logs the user out and sets dontRun, and returning here leaves
        // the PIN field without its watcher.
        try {
            requireView().findViewById<AppCompatTextView>(R.id.property_name).setText(propertyName)
        } catch (e: Exception) {
            SessionService.logOut(baseActivity)
            dontRun = true
            return
        }

        requireView().findViewById<EditText>(R.id.dummyPin).addTextChangedListener(mPinTextWatcher)
        requireView().findViewById<EditText>(R.id.dummyPin).requestFocus()
        requireView().findViewById<AppCompatButton>(R.id.switch_property_button).setOnClickListener(mSwitchPropertyClickListener)
        // The global PIN screen locks the current session, so switching property is hidden there.
        if (isGlobalPin) {
            requireView().findViewById<AppCompatButton>(R.id.switch_property_button).visibility = View.GONE
        }

        requireView().findViewById<AppCompatTextView>(R.id.pin_logout).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.pin_logout).setOnClickListener(mPinLogOutClickListener)

        // Resetting the text fires the watcher, which draws all four dots hollow.
        requireView().findViewById<EditText>(R.id.dummyPin).text = Editable.Factory.getInstance().newEditable("")
    }

    override fun onResume() {
        super.onResume()
        if (dontRun) {
            return
        }
        // When the session doesn't ask for a PIN, entry is skipped and the valid-PIN path runs at
        // once.
        if (!SessionService.requirePIN) {
            pinIsValid()
        }
    }

    override fun onStart() {
        super.onStart()
        if (dontRun) {
            return
        }
        showKeyboard(requireView().findViewById(R.id.dummyPin))
        // Only existing PINs check the token, because a new PIN is being set right after sign-in.
        if (!isNewPin() && !SessionService.isTokenValid()) {
            // Save the flag through a single editor so it is actually persisted
            val editor = SessionService.getUserPreferences().edit()
            editor.putBoolean("UploadOnLogin", true)
            editor.apply()
            editor.commit()
            uiThread {
                Toast.makeText(
                    applicationContext,
                    R.string.session_expired,
                    Toast.LENGTH_SHORT
                ).show()
                // The dialog can't be cancelled, so OK is the only way out and it always logs out.
                val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.ThemeOverlay_AppCompat))
                    .setMessage(this.resources.getString(R.string.logging_out_message))
                    .setPositiveButton(this.resources.getString(R.string.ok)) { dialog, _ ->
                        SessionService.logOut(baseActivity, false)

                    }.setCancelable(false)
                    .create()
                builder.show()
            }
        }
    }

    /**
     * The property name is reloaded on every return, because the switcher may have changed the
     * current site.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        requireView().findViewById<AppCompatTextView>(R.id.property_name).setText(propertyName)
        // The result code, not the request code, decides the next step: a forced selection goes on
        // to the main menu, and an optional one stays on the PIN screen.
        if (resultCode == PROPERTYSELECT) {
            // no op

        } else if (resultCode == PROPERTYFORCESELECT) {
            showMainMenu()
        }
    }

    val isChangePIN: Boolean
        get() = this is ChangePINFragment

    /**
     * Each failure vibrates, shows the count against the limit (for example "3" and "5" after the
     * third wrong entry) and clears the field for a new attempt.
     */
    protected fun checkingNumberOfAttempts() {
        val context = context ?: return
        vibrate()
        mPINRetryCount++
        requireView().findViewById<AppCompatTextView>(R.id.validate_pin).text = String.format(getString(R.string.invalid_pin_error), mPINRetryCount, mPINMaxRetryCount)
        requireView().findViewById<AppCompatTextView>(R.id.validate_pin).visibility = View.VISIBLE
        requireView().findViewById<EditText>(R.id.dummyPin).text = Editable.Factory.getInstance().newEditable("")
        // On the fifth failure the stored PIN is cleared and the session ends through single
        // sign-on or a plain logout. In the change flow the PIN is kept and the screen just goes
        // back.
        if (mPINRetryCount == mPINMaxRetryCount) {
            if (!isChangePIN) {
                SessionService.setUserPIN("")
            }
            // The keyboard is hidden using the window token of the last dot.
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().findViewById<AppCompatImageView>(R.id.pin3).windowToken, 0)
            if (!isChangePIN) {
                if (SessionService.getSingleSignOnIdToken().isNotEmpty()) {
                    singleSignonEndSessionWithToken(context)
                } else {
                    SessionService.logOut(baseActivity)
                }
            }
            if (isChangePIN) {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Under the global PIN activity, navigation is handed to that activity; otherwise the sync
     * splash starts with a sync request, and FLAG_ACTIVITY_CLEAR_TOP removes any matching activity
     * above it.
     */
    open protected fun showMainMenu() {
        if (isGlobalPin) {
            val activity = asInstance<GlobalPINActivity>(activity)
            activity?.showMainMenu()
        } else {
            val intent = Intent(context, SyncSplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("startSync", true)
            startActivity(intent)
            // currentFocus may be null, and the non-null assertion then throws; the catch only
            // prints it, so finish still runs.
            try {
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(requireActivity().currentFocus!!.windowToken, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            activity?.finish()
        }
    }

    /**
     * SYNC_PROPERTY is false only for a new PIN, so picking a property during creation doesn't ask
     * for a sync.
     */
    private fun showSwitchProperty(requestCode: Int?) {

        var intent = Intent(applicationContext, ExternalSwitchPropertyActivity::class.java)
        intent.putExtra(SwitchPropertyActivity.ARG_REQUEST_CODE, requestCode as Serializable?)
        intent.putExtra(
            SwitchPropertyActivity.SYNC_PROPERTY,
            !isNewPin()
        )

        startActivityForResultNoPIN(intent, 0)
    }

    abstract fun isNewPin(): Boolean

    private fun fillPinCircle(v: AppCompatImageView) {
        v.setImageResource(R.drawable.white_circle_filled)
    }

    private fun resetPinBackGroundColors() {
        for (pin in pins) {
            pin.setImageResource(R.drawable.white_circle_hollow)
        }
    }

    /**
     * An expired token ends the session before any navigation. Otherwise the text shown for the
     * property name decides between the main menu and a forced property selection.
     */
    fun pinIsValid() {
        if (!SessionService.isTokenValid()) {
            uiThread {
                Toast.makeText(
                    applicationContext,
                    R.string.session_expired,
                    Toast.LENGTH_SHORT
                ).show()
            }
            SessionService.logOut(baseActivity, false)
            return
        }
        if (requireView().findViewById<AppCompatTextView>(R.id.property_name).text.length > 0) {
            showMainMenu()
        } else {
            showSwitchProperty(PROPERTYFORCESELECT)
        }
    }

}

/*
 * Provides a base fragment that listens for connectivity changes, wraps fragment transactions, and
 * reads start values from arguments or saved state. Between onStart and onStop it sits in
 * ConnectivityReceiver.listeners, so onNetworkConnectionChanged reaches it only while started;
 * subclasses override that empty handler. The transaction helpers pass their options to
 * replaceFragment and attachFragment on the fragment's possibly null manager. attachElseReplace
 * first looks up a fragment tagged with its class's canonical name, then chooses between them. The
 * readOrRestore helpers take a key found in savedInstanceState over the arguments, then the
 * default.
 */
package com.garmerix.onesite.maintenance.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.dontShowPINThisTime
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.service.ConnectivityReceiver
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.isTablet
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BaseFragment : Fragment(), ConnectivityReceiver.ConnectivityReceiverListener, LogMethods {
    /**
     * Starts from isTablet; it is open so a subclass can force single or dual pane.
     */
    open var dualPane: Boolean = isTablet
    /**
     * Falls back to an empty string when canonicalName is null, as it is for anonymous and local
     * classes.
     */
    override val TAG: String get() = javaClass.canonicalName ?: ""

    /**
     * Registration comes after super.onStart and is undone in onStop, so the listener gets
     * callbacks only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        ::onStart.log

        // Register connection status listener
        ConnectivityReceiver.listeners.add(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregister connection status listener
        ConnectivityReceiver.listeners.remove(this)
    }

    fun uiThread(callback: () -> Unit) {
        // Launching on the main dispatcher posts the callback to run later, even when called from
        // the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            // By then the fragment may be detached; activity is null in that case and the callback
            // is skipped.
            if (activity == null) return@launch
            callback()
        }
    }

    fun startActivityForResultNoPIN(intent: Intent, id: Int) {
        // The shared flag is set before the launch, so it is already true once the other activity
        // takes over.
        dontShowPINThisTime = true
        startActivityForResult(intent, id)
    }

    fun removeMe() {
        // Nothing happens when the fragment has no manager, since each call in the chain is
        // null-safe.
        supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    val supportFragmentManager: FragmentManager? get() = fragmentManager

    /**
     * Null when there is no host or the host is not a BaseActivity.
     */
    val baseActivity: BaseActivity? get() = activity as? BaseActivity

    val appContext: maintenanceApplication get() = app

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Only MenuBuilder offers setOptionalIconsVisible; other Menu implementations are left as
        // they are.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(false)
        }
    }

    /**
     * The dialog is shown through this fragment's manager and is not cancelable unless asked. If
     * there is no manager, nothing is shown.
     */
    protected fun BaseDialogFragment.show(tag: String = "", isCancelable: Boolean = false) {
        this@BaseFragment.supportFragmentManager?.beginTransaction()?.let { transaction ->
            this.isCancelable = isCancelable
            show(transaction, tag)
        }
    }

    /**
     * The default additionalExtras returns the transaction unchanged.
     */
    protected open fun replaceFragment(
        id: Int,
        fragment: Fragment,
        transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
        addToBackStackString: String? = null,
        additionalExtras: (FragmentTransaction.() -> FragmentTransaction)? = { this },
        allowStateLoss: Boolean = false
    ) {
        supportFragmentManager.replaceFragment(
                id,
                fragment,
                transition,
                addToBackStackString,
                additionalExtras,
                allowStateLoss)
    }

    protected inline fun <reified T : Fragment> findFragmentByTag(): T? {
        return findFragmentByTag(T::class.java)
    }

    fun <T : Fragment> findFragmentByTag(type: Class<T>): T? {
        // Finds only fragments added with their canonical class name as tag. The cast yields null
        // on a mismatch.
        return supportFragmentManager?.findFragmentByTag(type.canonicalName) as? T
    }

    protected inline fun <reified T : Fragment> attachElseReplace(
        id: Int,
        onReplace: () -> T,
        onAttachFrag: (T) -> Unit = {},
        transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
        addToBackStackString: String? = null,
        allowStateLoss: Boolean = false
    ) {
        // Example: if a fragment of class X is tagged with X's canonical name, onAttachFrag runs
        // and it is attached again. Otherwise onReplace builds a new one, and onAttachFrag is not
        // called for it.
        val fragmentByTag: T? = findFragmentByTag()
        if (fragmentByTag != null) {
            onAttachFrag(fragmentByTag)
            attachFragment(fragmentByTag,
                    transition,
                    addToBackStackString,
                    allowStateLoss = allowStateLoss)
        } else {
            // Here onReplace is invoked, so a new fragment is created only on this path.
            replaceFragment(id, onReplace(), transition, addToBackStackString, allowStateLoss = allowStateLoss)
        }
    }

    protected open fun attachFragment(
        fragment: Fragment,
        transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
        addToBackStackString: String? = null,
        additionalExtras: (FragmentTransaction.() -> FragmentTransaction)? = { this },
        allowStateLoss: Boolean = false
    ) {
        supportFragmentManager.attachFragment(
                fragment,
                transition,
                addToBackStackString,
                additionalExtras,
                allowStateLoss)
    }

    protected fun readOrRestoreInteger(key: String, savedInstanceState: Bundle?, defaultValue: Int): Int {
        // Example: arguments hold 5 and saved state holds 7 under the key, giving 7. Without the
        // key in saved state the result is 5. With no arguments it is defaultValue.
        val valFromArgs = arguments?.getInt(key, defaultValue) ?: defaultValue
        return if (savedInstanceState != null && savedInstanceState.containsKey(key)) savedInstanceState.getInt(key,
                defaultValue) else valFromArgs
    }

    protected fun readOrRestoreLong(key: String, savedInstanceState: Bundle?, defaultValue: Long): Long {
        val valFromArgs = arguments?.getLong(key, defaultValue) ?: defaultValue
        return if (savedInstanceState != null && savedInstanceState.containsKey(key)) savedInstanceState.getLong(key,
                defaultValue) else valFromArgs
    }

    protected fun readOrRestoreDouble(key: String, savedInstanceState: Bundle?, defaultValue: Double): Double {
        val valFromArgs = arguments?.getDouble(key, defaultValue) ?: defaultValue
        return if (savedInstanceState != null && savedInstanceState.containsKey(key)) savedInstanceState.getDouble(key,
                defaultValue) else valFromArgs
    }

    protected fun readOrRestoreBoolean(key: String, savedInstanceState: Bundle?, defaultValue: Boolean): Boolean {
        val valFromArgs = arguments?.getBoolean(key, defaultValue) ?: defaultValue
        // Calling getBoolean without a default is fine here, because containsKey has already
        // confirmed the key.
        return if (savedInstanceState != null && savedInstanceState.containsKey(key)) savedInstanceState.getBoolean(key)
        else valFromArgs
    }

    protected fun readOrRestoreString(key: String, savedInstanceState: Bundle?): String? {
        // There is no default for strings; the result is null when neither bundle has the key.
        val valFromArgs = arguments?.getString(key)
        return if (savedInstanceState != null && savedInstanceState.containsKey(key)) savedInstanceState.getString(key) else valFromArgs
    }

    protected fun readOrRestoreSerializable(key: String, savedInstanceState: Bundle?): Serializable? {
        val valFromArgs = arguments?.getSerializable(key)
        return if (savedInstanceState != null && savedInstanceState.containsKey(key)) savedInstanceState.getSerializable(
                key) else valFromArgs
    }

    protected fun readOrRestoreParcelable(key: String, savedInstanceState: Bundle?): Parcelable? {
        val valFromArgs = arguments?.getParcelable<Parcelable>(key)
        return if (savedInstanceState != null && savedInstanceState.containsKey(key)) savedInstanceState.getParcelable(
                key) else valFromArgs
    }

    /**
     * The result is typed as ArrayList<*>, so callers must cast the elements.
     */
    protected fun readOrRestoreParcelableArray(key: String, savedInstanceState: Bundle?): ArrayList<*>? {
        val valFromArgs = arguments?.getParcelableArrayList<Parcelable>(key)
        return if (savedInstanceState != null && savedInstanceState.containsKey(key)) savedInstanceState.getParcelableArrayList<Parcelable>(
                key) else valFromArgs
    }

    /**
     * The host activity's title; setting it goes through setTitle(String?).
     */
    open var title: CharSequence?
        get() = activity?.title
        set(value) = setTitle(value?.toString())

    open fun setTitle(titleId: Int) {
        // Resolves the string resource, then uses the String overload.
        setTitle(getString(titleId))
    }

    open fun setTitle(title: String?) {
        val activity = activity
        // The title is set on the activity and on its action bar, so both show the same text.
        activity?.title = title
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        supportActionBar?.title = title
    }

    fun hideKeyBoard() {
        // Failures are printed and swallowed, so hiding the keyboard never throws to the caller.
        try {
            activity?.apply {
                val inputManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                // With no focused view the token is null.
                inputManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hosts can ask this before handling back; the default always allows it.
     */
    open fun isBackPressAllowed(): Boolean {
        return true
    }

    /**
     * Callback will be triggered when there is change in
     * network connection
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {}
}

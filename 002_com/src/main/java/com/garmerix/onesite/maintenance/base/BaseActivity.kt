/*
 * Gives activities shared behaviour: it syncs push topic subscriptions with stored settings,
 * receives connectivity callbacks while started, and wraps fragment transactions. replaceFragment
 * tags each fragment with its class's canonical name, so findFragmentByTag can find fragments by
 * type. attachElseReplace uses that lookup to reuse an existing fragment or build a new one. The
 * FragmentManager extensions at the end do the transaction work and do nothing when the manager is
 * null.
 */
package com.garmerix.onesite.maintenance.base

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.firebase.messaging.FirebaseMessaging
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.dontShowPINThisTime
import com.garmerix.onesite.maintenance.service.ConnectivityReceiver
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.support.LogMethods
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BaseActivity : AppCompatActivity(), ConnectivityReceiver.ConnectivityReceiverListener, LogMethods {
    open var currentTimerStart: Date? = null
    open var dualPane = false

    /**
     * Checks each stored topic against the comma-separated exclusion list in preferences. A topic
     * is subscribed only when its subscribe flag is set and its name contains no non-empty
     * excluded token; every other topic is unsubscribed. For example, with exclusions
     * "Alarm,,Fault", a flagged topic named "SiteAlarm" is unsubscribed, and the empty token
     * between the commas matches nothing.
     */
    fun subscribeToTopics() {
        val sharedPreferences = app.getSharedPreferences("DefaultHomeOption", Context.MODE_PRIVATE)
        val topicExclude = sharedPreferences.getString("NotificationExclude", "")
        val excludeString = topicExclude!!.split(",")
        val pushNotificationTopics = GreenDaoHelper.pushNotificationTopics
        for (pushNotificationTopic in pushNotificationTopics) {
            // A topic whose name contains any excluded token is unsubscribed
            var removeTopic = false
            for (token in excludeString) {
                // Empty tokens are skipped because every name contains the empty string. Without
                // this check, the default empty preference would unsubscribe every topic.
                if (!token.isEmpty()
                    && pushNotificationTopic.name.contains(token)
                ) {
                    removeTopic = true
                    break
                }
            }
            if (pushNotificationTopic.subscribe && !removeTopic) {
                FirebaseMessaging.getInstance().subscribeToTopic(pushNotificationTopic.name)
                Log.i("TOPIC", String.format("Subscribe to %s", pushNotificationTopic.name))
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(pushNotificationTopic.name)
                Log.i("TOPIC", String.format("Unsubscribe from %s", pushNotificationTopic.name))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (::onStart).log
        // This pairs with the removal in onStop, so callbacks arrive only while the activity is
        // started.
        ConnectivityReceiver.Companion.listeners.add(this)
    }

    override fun onStop() {
        super.onStop()
        (::onStop).log
        ConnectivityReceiver.Companion.listeners.remove(this)
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {

    }

    fun startActivityForResultNoPIN(intent: Intent, requestCode: Int) {
        // The shared flag is set before the launch, so it is already true when any callbacks
        // caused by the new activity run.
        dontShowPINThisTime = true
        startActivityForResult(intent, requestCode)
    }

    /**
     * Runs the callback on the main thread and drops it if the activity was destroyed first.
     * Background work can therefore touch the UI after the activity has gone.
     */
    fun uiThread(callback: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            if (!isDestroyed) {
                callback()
            }
        }
    }

    protected open fun replaceFragment(
        @IdRes id: Int,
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
            allowStateLoss
        )
    }

    protected inline fun <reified T : Fragment> findFragmentByTag(): T? {
        return findFragmentByTag(T::class.java)
    }

    /**
     * Uses the same canonical-name tag that replaceFragment assigns and returns null when no
     * fragment has that tag.
     */
    protected fun <T : Fragment> findFragmentByTag(type: Class<T>): T? {
        return supportFragmentManager.findFragmentByTag(type.canonicalName) as T?
    }

    /**
     * onReplace is called only when no fragment of type T is found. An existing fragment is set up
     * with onAttachFrag and then attached again instead.
     */
    protected inline fun <reified T : Fragment> attachElseReplace(
        @IdRes id: Int,
        onReplace: () -> T,
        onAttachFrag: (T.() -> Unit) = {},
        transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
        addToBackStackString: String? = null,
        allowStateLoss: Boolean = false
    ) {
        val frag = findFragmentByTag<T>()
        if (frag != null) {
            onAttachFrag(frag)
            attachFragment(frag, transition, addToBackStackString, allowStateLoss = allowStateLoss)
        } else {
            replaceFragment(
                id,
                onReplace(),
                transition,
                addToBackStackString,
                allowStateLoss = allowStateLoss
            )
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
            allowStateLoss
        )
    }

}

fun FragmentManager?.replaceFragment(
    @IdRes id: Int,
    fragment: Fragment,
    transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
    addToBackStackString: String? = null,
    additionalExtras: (FragmentTransaction.() -> FragmentTransaction)? = { this },
    allowStateLoss: Boolean = false
) {
    // A class without a canonical name, such as an anonymous class, gets an empty tag, so a type
    // lookup cannot find it.
    this?.beginTransaction()?.replace(id, fragment, fragment.javaClass.canonicalName ?: "")
        ?.setTransition(transition)?.apply {
            if (addToBackStackString != null) {
                addToBackStack(addToBackStackString)
            }
            (additionalExtras?.invoke(this) ?: this).commitAllowingStateLoss()
        }
}

fun FragmentManager?.attachFragment(
    fragment: Fragment,
    transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
    addToBackStackString: String? = null,
    additionalExtras: (FragmentTransaction.() -> FragmentTransaction)? = { this },
    allowStateLoss: Boolean = false
) {
    // Attach reuses an existing fragment instance, so unlike replace it takes no container id and
    // sets no tag.
    this?.beginTransaction()?.attach(fragment)?.setTransition(transition)?.apply {
        if (addToBackStackString != null) {
            addToBackStack(addToBackStackString)
        }
        (additionalExtras?.invoke(this) ?: this).commitAllowingStateLoss()
    }
}

/*
 * A singleton that reads the device orientation and pins or releases an activity's requested
 * orientation. All lock variants funnel into lockOrientation(activity, orientation), which takes
 * an explicit orientation or falls back to the current configuration and then sets the
 * sensor-based portrait or landscape mode. Phone and tablet variants gate on isTablet(). A null
 * activity leaves everything unchanged.
 */
package com.garmerix.onesite.maintenance.support

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import com.garmerix.onesite.maintenance.app

object OrientationUtils {

    enum class Orientation {PORTRAIT, LANDSCAPE}

    enum class LockOrientation {PORTRAIT, LANDSCAPE, CURRENT}

    fun isLandscape(context: Context?): Boolean {
        // A null context yields false, because a null orientation never equals the constant.
        return Configuration.ORIENTATION_LANDSCAPE == context?.resources?.configuration?.orientation
    }

    fun isPortrait(context: Context?): Boolean {
        return Configuration.ORIENTATION_PORTRAIT == context?.resources?.configuration?.orientation

    }

    /**
     * Reads the app-wide resources rather than an activity's. An undefined or square orientation
     * gives null.
     */
    fun getOrientation() = when (app.resources?.configuration?.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> Orientation.PORTRAIT
        Configuration.ORIENTATION_LANDSCAPE -> Orientation.LANDSCAPE
        else -> null
    }

    /**
     * tabletOrientation defaults to phoneOrientation, and isTablet() decides which of the two
     * applies. CURRENT freezes whatever orientation is showing now.
     */
    fun lockOrientation(activity: FragmentActivity?, phoneOrientation: LockOrientation, tabletOrientation: LockOrientation = phoneOrientation) {
        if (isTablet()) {
            when (tabletOrientation) {
                LockOrientation.PORTRAIT -> lockOrientation(activity, Orientation.PORTRAIT)
                LockOrientation.LANDSCAPE -> lockOrientation(activity, Orientation.LANDSCAPE)
                LockOrientation.CURRENT -> lockOrientation(activity)
            }
        } else {
            when (phoneOrientation) {
                LockOrientation.PORTRAIT -> lockOrientation(activity, Orientation.PORTRAIT)
                LockOrientation.LANDSCAPE -> lockOrientation(activity, Orientation.LANDSCAPE)
                LockOrientation.CURRENT -> lockOrientation(activity)
            }
        }
    }

    /**
     * Does nothing on tablets.
     */
    fun lockPhoneOrientation(activity: FragmentActivity?, orientation: Orientation? = null) {
        if (!isTablet()) {
            lockOrientation(activity, orientation)
        }
    }

    fun lockTabletOrientation(activity: FragmentActivity?, orientation: Orientation? = null) {
        if (isTablet()) {
            lockOrientation(activity, orientation)
        }
    }

    /**
     * A one-argument call resolves to this overload instead of the defaulted one, with the same
     * effect.
     */
    fun lockTabletOrientation(activity: FragmentActivity?) {
        lockTabletOrientation(activity, null)
    }

    fun unlockTabletOrientation(activity: FragmentActivity?) {
        if (isTablet()) {
            unlockOrientation(activity)
        }
    }

    fun lockPhoneOrientation(activity: FragmentActivity?) {
        lockPhoneOrientation(activity, null)
    }

    fun lockOrientation(activity: FragmentActivity?) {
        lockOrientation(activity, null)
    }

    fun lockOrientation(activity: FragmentActivity?, orientation: Orientation? = null) {
        // With PORTRAIT given, the first test is true. With LANDSCAPE given, the first let yields
        // false, so the elvis is skipped and the second test passes. With null, the current
        // configuration decides, and an undefined orientation matches neither branch and leaves
        // the request unchanged.
        if (orientation?.let { it == Orientation.PORTRAIT } ?: isPortrait(activity)) {
            setOrientationPortrait(activity)
        } else if (orientation?.let { it == Orientation.LANDSCAPE } ?: isLandscape(activity)) {
            setOrientationLandscape(activity)
        }
    }

    @Deprecated("")
    fun getScreenOrientation(activity: FragmentActivity?): Int {
        var display = activity?.windowManager?.defaultDisplay
        if (display == null) return Configuration.ORIENTATION_UNDEFINED
        // Compares the raw display size: equal sides give SQUARE, and a narrower width gives
        // PORTRAIT.
        return if (display.width == display.height) {
            Configuration.ORIENTATION_SQUARE
        } else {
            if (display.width < display.height) {
                Configuration.ORIENTATION_PORTRAIT
            } else {
                Configuration.ORIENTATION_LANDSCAPE
            }
        }
    }

    fun setOrientationLandscape(activity: FragmentActivity?) {
        // The sensor variant still allows either landscape rotation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    fun setOrientationPortrait(activity: FragmentActivity?) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    fun unlockOrientation(activity: FragmentActivity?) {
        // Hands the choice back to the system.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}

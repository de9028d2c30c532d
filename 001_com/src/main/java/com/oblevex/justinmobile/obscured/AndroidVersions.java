/*
 * Static checks of Build.VERSION.SDK_INT against platform version codes.
 */
package com.oblevex.justinmobile.obscured;

import android.os.Build;

/**
 * Checks of the Android version the device runs.
 */
public final class AndroidVersions {

    private AndroidVersions() {
    }

    /**
     * Inclusive: true on Marshmallow itself and every later level.
     */
    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True only on the two Lollipop API levels, unlike isLollipopOrLater, which also holds for
     * every later level.
     */
    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}

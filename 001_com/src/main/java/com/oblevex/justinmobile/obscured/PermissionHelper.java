package com.oblevex.justinmobile.obscured;

import android.content.Context;
import android.os.Build;

/**
 * Helper class with methods to decide which kind of permissioning method must be used depending on the current Android
 * version and the consumer app's targetSdkVersion
 */
public class PermissionHelper {

    /**
     * Tells if runtime permissions apply: the app targets API 23 or higher and the device runs Marshmallow or newer.
     *
     * @return {@code true} iff both conditions hold
     */
    public static boolean requiresRuntimePermissions(Context context) {
        // Both conditions must hold. An app targeting API 23 that runs on an older device does not
        // use runtime permissions.
        return targetsMarshmallow(context) && AndroidVersions.isAtLeastMarshmallow();
    }

    /**
     * Helper method to check if the app was compiled for Marshmallow or greater
     *
     * @param context Application context to check the target SDK version
     *
     * @return true iff the consumer code targets API higher or equal than 23
     */
    public static boolean targetsMarshmallow(Context context) {
        // 23 is the Marshmallow API level. This checks the target the app declares, not the
        // version the device runs.
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M ;
    }

}

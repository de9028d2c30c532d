/*
 * Declares a nullable Context property that implementing classes must supply.
 */
package com.garmerix.onesite.maintenance.support

import android.content.Context

interface ContextReferenceInterface {
    val contextReference: Context?
}

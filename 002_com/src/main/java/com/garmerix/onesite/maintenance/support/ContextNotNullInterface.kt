/*
 * Narrows the inherited nullable context reference to a non-null Context.
 */
package com.garmerix.onesite.maintenance.support

import android.content.Context

interface ContextNotNullInterface: ContextReferenceInterface {
    override val contextReference: Context
}

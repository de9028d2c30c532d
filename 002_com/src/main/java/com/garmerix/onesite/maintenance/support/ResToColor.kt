package com.garmerix.onesite.maintenance.support

import androidx.core.content.ContextCompat
import com.garmerix.onesite.maintenance.app

/**
 * The colour a colour resource id names, read through the app's resources
 * (e.g. R.color.sr_list_item.resToColor).
 */
val Int.resToColor: Int
    @JvmName("resToColorOf") get() = ContextCompat.getColor(app, this)

fun getResToColor(colorRes: Int): Int = colorRes.resToColor

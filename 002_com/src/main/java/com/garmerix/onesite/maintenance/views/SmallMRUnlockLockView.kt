/*
 * Same as MRUnlockLockView except that it passes the compact view_unlock_lock_small layout to that
 * constructor.
 */
package com.garmerix.onesite.maintenance.views

import android.content.Context
import android.util.AttributeSet
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.support.LogMethods

class SmallMRUnlockLockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) :
    MRUnlockLockView(context, attrs, defStyle, R.layout.view_unlock_lock_small), LogMethods

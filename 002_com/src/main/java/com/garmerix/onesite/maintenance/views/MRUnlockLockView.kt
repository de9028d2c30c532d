/*
 * Open unlock-lock view that ties the UnlockLockView base to the current work order's unit and the
 * current makeReady's id, and tags itself with type 2. When the unlock process finishes, it posts
 * an activity-center lock naming both the work order and the makeReady. The layoutId parameter
 * lets subclasses swap the layout while keeping this behavior.
 */
package com.garmerix.onesite.maintenance.views

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.models.MRActivityCenterLock
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.service.serverRequests.PostActivityCenterLock
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.current
import com.zalsano.stratissdk.model.lock.StratisLock
import com.garmerix.onesite.maintenance.support.LogMethods

/**
 * A view for unlocking locks in order to do MR
 *
 */
open class MRUnlockLockView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = -1,
        @LayoutRes
        layoutId: Int = R.layout.view_unlock_lock
) : UnlockLockView(context, attrs, defStyle, layoutId), LogMethods {


    override fun onUnlockProcessDone(lockData: StratisLock) {
        // Both a current makeReady and a current workOrder are needed; if either is missing,
        // nothing is posted. Activity type 10 is the same one the inspection variant sends.
        val mr = Current.makeReady ?: return
        Current.workOrder?.also {
            PostActivityCenterLock(
                    MRActivityCenterLock(
                            it, mr,
                            type = 10,
                            lockName = lockData.name
                    )
            ).defaultedRequest()
        }

    }

    override fun currentUnit(): OneSiteUnit? =
            current.workOrder?.unit

    /**
     * A missing makeReady produces the text "null" rather than an empty id.
     */
    override fun itemId(): String
            = current.makeReady?.id.toString()

    override fun type(): Int  = 2

}

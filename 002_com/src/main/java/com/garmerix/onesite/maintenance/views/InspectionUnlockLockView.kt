/*
 * Unlock-lock view tied to the current inspection. It gives the UnlockLockView base the
 * inspection's unit and id and tags itself with type 4. When the unlock process is done, it sends
 * an activity-center lock record for the inspection through the no-headers request.
 */
package com.garmerix.onesite.maintenance.views

import android.content.Context
import android.util.AttributeSet

import com.garmerix.onesite.maintenance.models.INActivityCenterLock
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.service.serverRequests.NoHeadersActivityCenterLock
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.current
import com.zalsano.stratissdk.model.lock.StratisLock
import com.garmerix.onesite.maintenance.support.LogMethods

class InspectionUnlockLockView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = -1
) : UnlockLockView(context, attrs, defStyle), LogMethods {


    /**
     * Does nothing when no inspection is current. The request is fired through defaultedRequest,
     * and its outcome is not read here.
     */
    override fun onUnlockProcessDone(lockData: StratisLock) {
        Current.inspection?.also {
            // Uses the same activity type as MRUnlockLockView.
            val activityLock = INActivityCenterLock(
                    inspection = it, type = 10,
                    lockName = lockData.name)

            NoHeadersActivityCenterLock(activityLock).defaultedRequest()
        }
    }

    override fun currentUnit(): OneSiteUnit? =
            current.inspection?.unit

    /**
     * With no current inspection, the nullable id turns into the text "null", not an empty string.
     */
    override fun itemId(): String =
            current.inspection?.id.toString()

    override fun type(): Int = 4

}

/*
 * Ties UnlockLockView to the current work order, which supplies the unit and the item id. When an
 * unlock finishes, it posts a PostActivityCenterLock built from the work order, the service
 * request and the lock's name.
 */
package com.garmerix.onesite.maintenance.views

import android.content.Context
import android.util.AttributeSet
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.SRActivityCenterLock
import com.garmerix.onesite.maintenance.service.serverRequests.PostActivityCenterLock
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.current
import com.zalsano.stratissdk.model.lock.StratisLock

class SRUnlockLockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) :
    UnlockLockView(context, attrs, defStyle), LogMethods {

    // Posts the unlock to the activity center for the current service request and work order
    override fun onUnlockProcessDone(lockData: StratisLock) {
        // Returns without posting when either the service request or the work order is unset.
        val request = Current.serviceRequest ?: return
        val workOrder = Current.workOrder ?: return
        PostActivityCenterLock(SRActivityCenterLock(workOrder, request, 10, lockData.name)).defaultedRequest()
    }

    override fun type(): Int = 1

    override fun currentUnit(): OneSiteUnit? = current.workOrder?.unit
    /**
     * With no work order, the safe call yields null and toString returns the text "null".
     */
    override fun itemId() = current.workOrder?.id.toString()
}

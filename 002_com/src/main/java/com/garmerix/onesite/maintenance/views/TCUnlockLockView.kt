/*
 * Ties UnlockLockView to the current turn caddy, which supplies the unit and the item id. The open
 * layoutId parameter lets subclasses supply a smaller layout.
 */
package com.garmerix.onesite.maintenance.views

import android.content.Context
import android.util.AttributeSet
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.current
import com.zalsano.stratissdk.model.lock.StratisLock

open class TCUnlockLockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1, layoutId: Int = R.layout.view_unlock_lock) :
    UnlockLockView(context, attrs, defStyle, layoutId), LogMethods{

    /**
     * Unlike the service-request view, it posts nothing once an unlock completes.
     */
    override fun onUnlockProcessDone(lockData: StratisLock) {}

    override fun type(): Int = 3

    override fun currentUnit(): OneSiteUnit? = current.turnCaddy?.unit
    /**
     * Uses the turn caddy's service request id, and returns "null" as text when no turn caddy is
     * set.
     */
    override fun itemId() = current.turnCaddy?.serviceRequestId.toString()
}

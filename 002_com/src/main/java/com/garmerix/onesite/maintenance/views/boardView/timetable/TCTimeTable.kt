/*
 * Specializes BaseTimeTable for turn caddy tasks. It loads all tasks and matches one to a task
 * template (x) and a turn caddy (y), and it leaves statuses 3 and 5 out of the counted total. That
 * total is wrapped in a NumberOfTurnCaddyItemsUpdated event, and animation is asked for only while
 * the session's tcBoardLaunch flag is unset.
 */
package com.garmerix.onesite.maintenance.views.boardView.timetable

import android.content.Context
import android.util.AttributeSet

import com.garmerix.onesite.maintenance.eventBus.events.NumberOfTurnCaddyItemsUpdated
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskTemplate
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.service.SessionService

class TCTimeTable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
    defStyleRes: Int = -1
) : BaseTimeTable<OneSiteTurnCaddyTask, OneSiteTurnCaddyTaskTemplate, OneSiteTurnCaddy>(context, attrs, defStyleAttr, defStyleRes) {

    override fun getItemBy(list: List<OneSiteTurnCaddyTask>, x: OneSiteTurnCaddyTaskTemplate, y: OneSiteTurnCaddy): OneSiteTurnCaddyTask? {
        // The task's own id is compared with the template id, together with the caddy's service
        // request id, and the first match wins.
        return list.firstOrNull() { it.id == x.id && it.serviceRequestId == y.serviceRequestId}
    }

    override fun getList(): List<OneSiteTurnCaddyTask> {
        return OneSiteTurnCaddyTask::class.java.getAll()
    }

    override fun increaseTotalItemCount(item: OneSiteTurnCaddyTask): Boolean {
        // The comparison ignores case; "3" or "5" gives false, and any other value, such as "1",
        // counts.
        return !item.status.equals("3", true) && !item.status.equals("5", true)
    }

    override fun itemsUpdatedCallback(totalCount: Int): Any {
        return NumberOfTurnCaddyItemsUpdated(totalCount)
    }

    override fun shouldAnimate(): Boolean {
        // This uses tcBoardLaunch, which is separate from the make ready flag, so each board's
        // first launch is tracked on its own.
        val shouldAnimate = !SessionService.tcBoardLaunch
        if (shouldAnimate) {
            SessionService.tcBoardLaunch = true
        }

        return shouldAnimate
    }
}

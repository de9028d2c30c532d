/*
 * Specializes BaseTimeTable for work orders tied to a make ready. It loads every work order whose
 * MakeReadyId is set and matches one to an issue (x) and a make ready (y) by issue id and unit id.
 * It also decides which work orders count toward the total, wraps that total in a
 * NumberOMakeReadyWorkOrderItemsUpdated event, and asks for animation only while the session's
 * mrBoardLaunch flag is unset.
 */
package com.garmerix.onesite.maintenance.views.boardView.timetable

import android.content.Context
import android.util.AttributeSet

import com.garmerix.onesite.maintenance.eventBus.events.NumberOMakeReadyWorkOrderItemsUpdated
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssue
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderDao
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.service.SessionService

class MRTimeTable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
    defStyleRes: Int = -1
) : BaseTimeTable<OneSiteWorkOrder, OneSiteMakeReadyBoardIssue, OneSiteMakeReady>(context, attrs, defStyleAttr, defStyleRes) {

    override fun getItemBy(list: List<OneSiteWorkOrder>, x: OneSiteMakeReadyBoardIssue, y: OneSiteMakeReady): OneSiteWorkOrder? {
        // Only the first match is returned, and null comes back when none match, so duplicates for
        // the same issue and unit are ignored.
        return list.firstOrNull() { it.issueId == x.id && it.unitId == y.unitId}
    }

    override fun getList(): List<OneSiteWorkOrder> {
        return OneSiteWorkOrder::class.java.getAll(OneSiteWorkOrderDao.Properties.MakeReadyId.isNotNull())
    }

    override fun increaseTotalItemCount(item: OneSiteWorkOrder): Boolean {
        // A status of 3 or 4 keeps the item out of the total, while a null status counts; for
        // example, statusId 2 gives true and 4 gives false.
        return (item.statusId == null || item.statusId != 3L)
                && (item.statusId == null || item.statusId != 4L)
    }

    override fun itemsUpdatedCallback(totalCount: Int): Any {
        return NumberOMakeReadyWorkOrderItemsUpdated(totalCount)
    }

    override fun shouldAnimate(): Boolean {
        // Reading and then setting the shared flag means only the first call after mrBoardLaunch
        // is false returns true; later calls return false until the flag is cleared elsewhere.
        val shouldAnimate = !SessionService.mrBoardLaunch
        if (shouldAnimate) {
            SessionService.mrBoardLaunch = true
        }

        return shouldAnimate
    }
}

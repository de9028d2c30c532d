package com.garmerix.onesite.maintenance.controllers.makeReadies

import android.view.MenuItem
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.service.syncservice.SyncService

/**
 * Detail of a make-ready work order opened from the make-ready list. It shows what the board's
 * detail shows; its edit item opens MakeReadyEditDetailFragment in the list's frames: beside the
 * list in dual pane, over it with a back stack entry otherwise.
 */
class MakeReadyDetailFragment : MakeReadyByUnitDetailFragment() {

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While a sync runs the base class refuses the edit with its message.
        if (item.itemId != R.id.menu_mr_unit_edit || SyncService.isSyncRunning) {
            return super.onOptionsItemSelected(item)
        }
        val editFragment = MakeReadyEditDetailFragment()
        editFragment.setWorkOrder(mWorkOrder)
        editFragment.setDualPane(mIsDualPane)
        val transaction = supportFragmentManager?.beginTransaction() ?: return true
        if (mIsDualPane) {
            transaction.replace(R.id.make_ready_detail_content, editFragment, MakeReadyEditDetailFragment.TAG)
        } else {
            transaction.add(R.id.make_readies_content_frame, editFragment, MakeReadyEditDetailFragment.TAG)
                .addToBackStack(TAG)
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
        return true
    }

    companion object {
        val TAG: String = MakeReadyDetailFragment::class.java.name
    }
}

package com.garmerix.onesite.maintenance.controllers.makeReadies;

import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;

/**
 * Detail of a make-ready work order opened from the make-ready list. It shows what the board's
 * detail shows; its edit item opens MakeReadyEditDetailFragment in the list's frames: beside the
 * list in dual pane, over it with a back stack entry otherwise. (Java, as its parent: a Kotlin
 * subclass would see the parent's setDualPane and BaseFragment's dualPane setter as a clash.)
 */
public class MakeReadyDetailFragment extends MakeReadyByUnitDetailFragment {

    public static final String TAG = MakeReadyDetailFragment.class.getName();

    /** Its Java callers reach the tag as they reach a Kotlin companion's. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String getTAG() {
            return TAG;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While a sync runs the base class refuses the edit with its message.
        if (item.getItemId() != R.id.menu_mr_unit_edit || SyncService.INSTANCE.isSyncRunning()) {
            return super.onOptionsItemSelected(item);
        }
        MakeReadyEditDetailFragment editFragment = new MakeReadyEditDetailFragment();
        editFragment.setWorkOrder(mWorkOrder);
        editFragment.setDualPane(mIsDualPane);
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) {
            return true;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (mIsDualPane) {
            transaction.replace(R.id.make_ready_detail_content, editFragment, MakeReadyEditDetailFragment.TAG);
        } else {
            transaction.add(R.id.make_readies_content_frame, editFragment, MakeReadyEditDetailFragment.TAG)
                    .addToBackStack(TAG);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        return true;
    }
}

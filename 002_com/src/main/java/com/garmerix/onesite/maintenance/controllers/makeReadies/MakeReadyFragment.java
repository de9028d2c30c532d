/*
 * Shows the make-ready menu as a vertical list of option labels and sends a tapped option either
 * to a board activity or to a MakeReadiesFragment. onCreateView builds the RecyclerView and gives
 * the adapter this fragment as its ItemClickCallback, so taps come back through showItem. onCreate
 * must run first so that mIsDualPane holds the host activity's pane setting before showItem passes
 * it to a newly created MakeReadiesFragment.
 */
package com.garmerix.onesite.maintenance.controllers.makeReadies;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.ListRecyclerAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MakeReadyFragment extends BaseFragment implements ItemClickCallback{

    /**
     * Fully qualified class name, so the tag is distinct per class.
     */
    public static final String TAG = MakeReadyFragment.class.getName();

    private LinearLayoutManager mLinearLayoutManager;
    private ListRecyclerAdapter mListRecyclerAdapter;
    private RecyclerView mRecyclerView;
    private static final String IS_DUAL_PANE = "IS_DUAL_PANE";

    private Boolean mIsDualPane = false;  // Does the screen support two panes?

    public MakeReadyFragment() {
    }

    /**
     * Stores the pane flag in the arguments bundle under IS_DUAL_PANE, while the value used by
     * showItem is set in onCreate from the host activity.
     */
    public static MakeReadyFragment newInstance(boolean isDualPane) {
        MakeReadyFragment fragment = new MakeReadyFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_DUAL_PANE, isDualPane);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume, such as after returning from the board activity.
        setTitle(getResources().getString(R.string.drawer_title_makeready));
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        // Locks the host activity to portrait before the layout is inflated.
        OrientationUtils.INSTANCE.setOrientationPortrait(getActivity());
        // Reuses the inventory layout, so the recycler view is found by its inventory id.
        View view= inflator.inflate(R.layout.inventory_fragment, container, false);
        if(view != null) {
            mRecyclerView = view.findViewById(R.id.inventory_recycler_view);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getAppContext()));

            String makeReadiesTabs[] = getResources().getStringArray(R.array.makeready_list_options);
            // Copied into an ArrayList because Arrays.asList returns a fixed-size list, so the
            // adapter gets a resizable one.
            List<String> mRequestTabsList = new ArrayList<>(Arrays.asList(makeReadiesTabs));
            mListRecyclerAdapter = new ListRecyclerAdapter(mRequestTabsList, this);
            mRecyclerView.setAdapter(mListRecyclerAdapter);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the host activity; showItem copies it into any new MakeReadiesFragment.
        mIsDualPane = getBaseActivity().getDualPane();
    }

    @Override
    public void addItem() {}

    @Override
    public void showItem(int pos) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The board option opens a separate activity, passing the MakeReady module under
        // BoardViewActivity's ARG_TYPE key.
        if(Constants.MakeReadyBoard.equals(pos)) {
            Intent intent = new Intent(getAppContext(), BoardViewActivity.class);
            intent.putExtra(BoardViewActivity.Companion.getARG_TYPE(), Constants.Module.MakeReady);
            getActivity().startActivity(intent);
        }  else {
            // Looks up an existing detail fragment by tag, so repeated taps reuse it instead of
            // creating another instance.
            MakeReadiesFragment makeReadiesFragment = (MakeReadiesFragment) fragmentManager.findFragmentByTag(MakeReadiesFragment.TAG);
            if (makeReadiesFragment != null) {
                // Reattaching on the back stack lets Back reverse the attach.
                fragmentManager.beginTransaction().attach(makeReadiesFragment).addToBackStack(MakeReadiesFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            } else {
                MakeReadiesFragment mrFragment = new MakeReadiesFragment();
                mrFragment.setDualPane(mIsDualPane);
                // The new instance is added under the same tag, so the lookup above finds it on
                // later taps.
                fragmentManager.beginTransaction().add(R.id.make_readies_content_frame, mrFragment, MakeReadiesFragment.TAG)
                    .addToBackStack(MakeReadiesFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        }
    }
}

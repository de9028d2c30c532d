/*
 * Shows the inventory menu as a list of options from a string array; tapping an option opens the
 * request, receive-request or audit screen in inventory_content_frame. The dual-pane flag comes
 * from the hosting activity in onCreate and is passed to each screen this fragment creates. Each
 * screen is looked up by its TAG first, so an existing instance is reused rather than created
 * again.
 */
package com.garmerix.onesite.maintenance.controllers.inventory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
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
import com.garmerix.onesite.maintenance.support.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fragment for displaying each option in the inventory list
 */
public class InventoryFragment extends BaseFragment implements ItemClickCallback {
    /**
     * Tag under which this fragment can be found in a fragment manager.
     */
    public final static String TAG = InventoryFragment.class.getName();
    private final static String IS_DUAL_PANE = "IS_DUAL_PANE";

    private ListRecyclerAdapter mListRecyclerAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * False until onCreate reads the activity's dual-pane setting.
     */
    private Boolean mIsDualPane = false;

    public static InventoryFragment newInstance(boolean isDualPane) {
        InventoryFragment inventoryFragment = new InventoryFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_DUAL_PANE, isDualPane);
        inventoryFragment.setArguments(args);

        return inventoryFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.drawer_title_inventory));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.inventory_fragment, container, false);

        // Setup is skipped if inflation returns null, and the null is passed on to the caller.
        if (layout != null) {
            mRecyclerView = (RecyclerView)layout.findViewById(R.id.inventory_recycler_view);

            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getAppContext()));
            // The labels keep their resource order, so the positions that showItem receives follow
            // that order.
            mListRecyclerAdapter = new ListRecyclerAdapter(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.inventory_list_options))), this);
            mRecyclerView.setAdapter(mListRecyclerAdapter);
        }
        return layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the hosting BaseActivity each time the fragment is created.
        mIsDualPane = getBaseActivity().getDualPane();
    }

    /**
     * Each branch reuses the screen found by its tag, or creates one, and puts it in
     * R.id.inventory_content_frame with replace. Both paths push onto the back stack under the tag, so
     * Back returns to this list.
     */
    @Override
    public void showItem(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // position is boxed to an Integer here, so the match holds only when the constant equals
        // that Integer.
        if(Constants.InventoryRequest.equals(position)){
            InventoryRequestFragment inventoryRequestFragment = (InventoryRequestFragment)fragmentManager.findFragmentByTag(InventoryRequestFragment.TAG);

            if(inventoryRequestFragment != null){
                fragmentManager.beginTransaction().replace(R.id.inventory_content_frame, inventoryRequestFragment, InventoryRequestFragment.TAG).addToBackStack(InventoryRequestFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
            else{
                inventoryRequestFragment = InventoryRequestFragment.newInstance(mIsDualPane);
                fragmentManager.beginTransaction().replace(R.id.inventory_content_frame, inventoryRequestFragment, InventoryRequestFragment.TAG).addToBackStack(InventoryRequestFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        }
        else if(Constants.ReceiveInventoryRequest.equals(position)){
            InventoryReceiveRequest inventoryReceiveRequest = (InventoryReceiveRequest)fragmentManager.findFragmentByTag(InventoryReceiveRequest.TAG);
            if(inventoryReceiveRequest != null){
                fragmentManager.beginTransaction().replace(R.id.inventory_content_frame, inventoryReceiveRequest, InventoryReceiveRequest.TAG).addToBackStack(InventoryReceiveRequest.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
            else{
                inventoryReceiveRequest = InventoryReceiveRequest.newInstance(mIsDualPane);
                fragmentManager.beginTransaction().replace(R.id.inventory_content_frame, inventoryReceiveRequest, InventoryReceiveRequest.TAG).addToBackStack(InventoryReceiveRequest.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        }
        else{
            // Any position matching neither constant falls through to the audit screen.
            InventoryAuditFragment inventoryAuditFragment = (InventoryAuditFragment)fragmentManager.findFragmentByTag(InventoryAuditFragment.TAG);

            if(inventoryAuditFragment != null){
                fragmentManager.beginTransaction().replace(R.id.inventory_content_frame, inventoryAuditFragment, InventoryAuditFragment.TAG).addToBackStack(InventoryAuditFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
            else{
                // The flag passed here is what InventoryAuditFragment reads back in its own
                // onCreate.
                inventoryAuditFragment = InventoryAuditFragment.newInstance(mIsDualPane);
                fragmentManager.beginTransaction().replace(R.id.inventory_content_frame, inventoryAuditFragment, InventoryAuditFragment.TAG).addToBackStack(InventoryAuditFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
        }
    }

    @Override
    public void addItem() {
    }
}

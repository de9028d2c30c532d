/*
 * Lists the inventory audit filter choices from a string array and, when one is tapped, opens an
 * AttributeSelectorFragment dialog for inventory locations or categories. The chosen item's id is
 * handed back to this fragment's target fragment through onActivityResult, after which the back
 * stack is popped. Whoever shows this fragment must set a target fragment and request code, since
 * the listener calls getTargetFragment to deliver the result.
 */
package com.garmerix.onesite.maintenance.controllers.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.ListRecyclerAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.models.OneSiteCategory;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryLocation;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

public class InventoryAuditFilterFragment extends BaseFragment implements ItemClickCallback {

    public static final String TAG = InventoryAuditFilterFragment.class.getName();
    private static final String IS_DUAL_PANE = "IS_DUAL_PANE";
    private Boolean mIsDualPane = false;
    private ListRecyclerAdapter mListRecyclerAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    public InventoryAuditFilterFragment() { }

    public static InventoryAuditFilterFragment newInstance(
            boolean isDualPane) {
        InventoryAuditFilterFragment inventoryAuditFragment = new InventoryAuditFilterFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_DUAL_PANE, isDualPane);
        inventoryAuditFragment.setArguments(args);
        return inventoryAuditFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.drawer_title_inventory));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.inventory_fragment, container, false);
        if (rootView != null) {
            mRecyclerView = (RecyclerView) rootView.findViewById(R.id.inventory_recycler_view);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getAppContext()));
            // Rows follow the order of R.array.inventory_audit_filter, so row positions must match
            // the constants checked in showItem.
            mListRecyclerAdapter = new ListRecyclerAdapter(new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.inventory_audit_filter))), this);
            mRecyclerView.setAdapter(mListRecyclerAdapter);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dual-pane mode comes from the host activity and is forwarded to the selector dialog.
        mIsDualPane = getBaseActivity().getDualPane();
    }

    /**
     * The filter list offers no adding, so this callback does nothing.
     */
    @Override
    public void addItem() {
    }
    @Override
    public void showItem(int position) {
        // Compares the tapped row index with the filter constants; any other position does
        // nothing.
        if (Constants.InventoryAuditLocationFilter.equals(position)) {
            showAttributeSelector(AttributeSelectorFragment.AttributeType.InventoryLocations, getString(R.string.select_inventory_location));
        } else if (Constants.InventoryCategoryFilter.equals(position)){
            showAttributeSelector(AttributeSelectorFragment.AttributeType.Category, getString(R.string.attr_select_category));
        }
    }

    /**
     * Configures a selector of the given type with this fragment's listener and shows it as a
     * dialog.
     */
    private void showAttributeSelector(AttributeSelectorFragment.AttributeType attributeType, String title) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            AttributeSelectorFragment attributeSelectorFragment = AttributeSelectorFragment.Companion.newInstance(title);
            attributeSelectorFragment.setAttributeType(attributeType);
            attributeSelectorFragment.setListener(mAttributeSelectorListener);
            attributeSelectorFragment.setBackPressClose(true);
            attributeSelectorFragment.setDualPane(mIsDualPane);
            // Shown with an empty tag, so the dialog cannot later be found by a meaningful tag.
            attributeSelectorFragment.show(fm.beginTransaction(), "");
        }
    }
    private AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {
        @Override
        public void itemSelected(AttributeSelectorFragment.AttributeType attributeType, Object item) {
            // The intent only carries the selected id as an extra; it is not used to start
            // anything here.
            Intent intent = new Intent(getAppContext(), InventoryAuditFragment.class);
            if(attributeType ==  AttributeSelectorFragment.AttributeType.Category) {
                intent.putExtra("CATEGORY_ID",((OneSiteCategory) item).getId());
                // Result code 1 marks a category and 0 a location, so the receiver tells them
                // apart by code and reads CATEGORY_ID or LOCATION_ID.
                getTargetFragment().onActivityResult(getTargetRequestCode(),1,intent);
            } else if(attributeType == AttributeSelectorFragment.AttributeType.InventoryLocations){
                intent.putExtra("LOCATION_ID",((OneSiteInventoryLocation) item).getId());
                getTargetFragment().onActivityResult(getTargetRequestCode(),0,intent);
            }
            // Popped after either selection type to return from the filter list.
            getSupportFragmentManager().popBackStack();
        }

        @Override
        public void completedStatusChanged(Boolean completed) {

        }

        @Override
        public void completionNoteAdded(String note) {

        }

    };
}

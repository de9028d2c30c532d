/*
 * Lists the inventory items recorded against one work order, with their total quantity and cost,
 * inside a dialog or a full-screen fragment. onCreate restores the launch arguments. onCreateView
 * builds the views, loads the work order through getMetaData and fills the list with populateView.
 * The add button, the options menu or a preselected item id opens NewInventoryItemFragment through
 * showAddInventoryFragment. In dual pane the form sits in an inner frame and reports back through
 * mSavePartItemListener; otherwise it goes onto the activity's back stack. The cancel control
 * posts a PartAdded event, closes the dialog and, unless the list was opened from time worked,
 * starts a sync whose type depends on the work order.
 */
package com.garmerix.onesite.maintenance.controllers.inventory.serviceRequest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.InventoryListAdapter;
import com.garmerix.onesite.maintenance.base.BaseDialogFragment;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.PartAdded;
import com.garmerix.onesite.maintenance.listeners.SaveItemListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.NetworkService;
import com.garmerix.onesite.maintenance.service.NetworkSpeedService;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Utils;

import java.util.List;

public class InventoryListFragment extends BaseDialogFragment {

    /**
     * Bundle keys below are shared by the factories and onCreate, which restores each value under
     * the same key.
     */
    public static final String TAG = InventoryListFragment.class.getName();
    private static final String WORKORDER_ID = "WORKORDER_ID";
    private static final String ATTRIBUTE_CONTAINER_ID = "ATTRIBUTE_CONTAINER_ID";
    private static final String ISDUALPANE = "ISDUALPANE";
    private static final String FULL_SCREEN = "FULL_SCREEN";
    private static final String FROM_TIME_WORKED = "FROM_TIME_WORKED";
    private static final String INVENTORY_ITEM_ID = "INVENTORY_ITEM_ID";
    private static final String CATEGORY_ID = "CATEGORY_ID";
    maintenanceApplication maintenanceApp;
    Localization localization;
    private GreenDaoHelper mGreenDaoHelper;
    private RecyclerView mInventoryItemListRecyclerView;
    private InventoryListAdapter mInventoryListAdapter;
    private boolean mIsDualPane;
    private OneSiteWorkOrder mOneSiteWorkOrder;
    private ImageView mAddInventoryItemImageView;
    private RelativeLayout mAttributeFrameLayout;
    private RelativeLayout mTotalInventoryItemDetailView;
    private RelativeLayout mFakeActionBar;
    private TextView mTotalQuantity;
    private TextView mTotalCost;
    private TextView mCancelDialogTextView;
    private List<OneSiteWorkOrderInventoryItem> mOneSiteWorkOrderInventoryItems;
    private TextView mNoInventoryItemTextView;
    private int mAttributeFrameLayoutContainerId;
    /**
     * Saved state kept from onCreate and passed to every readOrRestore call there.
     */
    private Bundle mSavedInstancestate;
    private LinearLayoutManager mLayoutManager;
    /**
     * True means the fragment runs full screen with an options menu; false means it is a dialog
     * whose window is set up in onCreateView.
     */
    private boolean mFullScreenFragment = false;
    private Long mWorkOrderId;
    /**
     * When true, the cancel control only posts the event and closes the dialog, without starting a
     * sync.
     */
    private Boolean mFromTimeWorked = false;
    /**
     * Item to open in the form right away; kept as a string and parsed with Long.parseLong in the
     * dual-pane branch, so it must hold a valid long.
     */
    private String  mInventoryItemId;
    private String mCategoryId;
    /**
     * Save and cancel do the same thing: hide the form frame, show the list, totals and action bar
     * again, and reload from the database. So a cancelled form still refreshes the totals.
     */
    private SaveItemListener mSavePartItemListener = new SaveItemListener() {

        @Override
        public void save() {
            mAttributeFrameLayout.setVisibility(View.GONE);
            mInventoryItemListRecyclerView.setVisibility(View.VISIBLE);
            mTotalInventoryItemDetailView.setVisibility(View.VISIBLE);
            mFakeActionBar.setVisibility(View.VISIBLE);
            populateView();
        }

        @Override
        public void cancel() {
            mAttributeFrameLayout.setVisibility(View.GONE);
            mInventoryItemListRecyclerView.setVisibility(View.VISIBLE);
            mTotalInventoryItemDetailView.setVisibility(View.VISIBLE);
            mFakeActionBar.setVisibility(View.VISIBLE);
            populateView();

        }
    };

    private View.OnClickListener mCancelDialogOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The event is posted before the dialog closes, so subscribers are told whatever the
            // sync outcome.
            PartAdded partsAddedEvent = new PartAdded();
            FacilitiesPlusBus.getInstance().post(partsAddedEvent);
            getDialog().dismiss();

            if (!mFromTimeWorked) {
                // The work order's make-ready id picks the sync type: for example 12 starts a
                // MakeReady sync, while 0 starts a ServiceRequest sync.
                if (mOneSiteWorkOrder.getMakeReadyId() > 0) {
                    // The download speed is requested before the required-speed flag is read.
                    // Below that speed the user is asked first: Yes starts the MakeReady sync, and
                    // No, with its null listener, just closes the prompt.
                    NetworkSpeedService.sharedInstance().getDownloadSpeed();
                    if (!NetworkSpeedService.sharedInstance().getHasRequiredSpeed()) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.lowNetworkSpeed)
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SyncService.INSTANCE.startSync(SyncService.SyncType.MakeReady, false);
                                    }
                                })
                                .setNegativeButton(R.string.no, null)
                                .show();
                    } else {
                        SyncService.INSTANCE.startSync(SyncService.SyncType.MakeReady, false);
                    }
                } else {
                    SyncService.INSTANCE.startSync(SyncService.SyncType.ServiceRequest, false);
                }
            }

        }




    };

    public InventoryListFragment() {
        // Required empty public constructor
    }

    /**
     * Create a fragment instance for a work order that opens the given inventory item and category.
     */
    public static InventoryListFragment newInstance(Long workOrderId, int attributeFrameLayoutContainerId,
                                                    boolean fullScreenFragment, boolean isDualPane, String inventoryItemId, String categoryId) {
        InventoryListFragment inventoryListFragment = new InventoryListFragment();

        Bundle args = new Bundle();
        args.putInt(ATTRIBUTE_CONTAINER_ID, attributeFrameLayoutContainerId);
        args.putBoolean(ISDUALPANE, isDualPane);
        args.putBoolean(FULL_SCREEN, fullScreenFragment);
        // putLong unboxes workOrderId, so a null id throws here; the other two factories do the
        // same.
        args.putLong(WORKORDER_ID, workOrderId);
        args.putString(INVENTORY_ITEM_ID, inventoryItemId);
        args.putString(CATEGORY_ID, categoryId);
        inventoryListFragment.setArguments(args);
        return inventoryListFragment;
    }

    /**
     * Create a fragment instance for a specific work order id.
     */
    public static InventoryListFragment newInstance(Long workOrderId, int attributeFrameLayoutContainerId,
                                                    boolean fullScreenFragment, boolean isDualPane) {

        InventoryListFragment inventoryListFragment = new InventoryListFragment();

        Bundle args = new Bundle();
        args.putInt(ATTRIBUTE_CONTAINER_ID, attributeFrameLayoutContainerId);
        args.putBoolean(ISDUALPANE, isDualPane);
        args.putBoolean(FULL_SCREEN, fullScreenFragment);
        args.putLong(WORKORDER_ID, workOrderId);

        inventoryListFragment.setArguments(args);
        return inventoryListFragment;
    }

    /**
     * Factory for lists opened from time worked. When fromTimeWorked is true, cancelling skips the
     * sync; the other factories leave the flag out, so onCreate falls back to false.
     */
    public static InventoryListFragment newInstance(Long workOrderId, int attributeFrameLayoutContainerId,
                                                    boolean fullScreenFragment, boolean isDualPane, boolean fromTimeWorked) {
        InventoryListFragment inventoryListFragment = new InventoryListFragment();

        Bundle args = new Bundle();
        args.putInt(ATTRIBUTE_CONTAINER_ID, attributeFrameLayoutContainerId);
        args.putBoolean(ISDUALPANE, isDualPane);
        args.putBoolean(FULL_SCREEN, fullScreenFragment);
        args.putLong(WORKORDER_ID, workOrderId);
        args.putBoolean(FROM_TIME_WORKED, fromTimeWorked);
        inventoryListFragment.setArguments(args);
        return inventoryListFragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstancestate = savedInstanceState;
        // Each value comes from the saved state or the arguments, with defaults of 0L, false, 0
        // and false; the two string ids have no default.
        mWorkOrderId = readOrRestoreLong(WORKORDER_ID, savedInstanceState, 0L);
        mIsDualPane = readOrRestoreBoolean(ISDUALPANE, mSavedInstancestate, false);
        mAttributeFrameLayoutContainerId = readOrRestoreInteger(ATTRIBUTE_CONTAINER_ID, mSavedInstancestate, 0);
        mFullScreenFragment = readOrRestoreBoolean(FULL_SCREEN, mSavedInstancestate, false);
        mFromTimeWorked = readOrRestoreBoolean(FROM_TIME_WORKED, mSavedInstancestate, false);
        mInventoryItemId = readOrRestoreString(INVENTORY_ITEM_ID, mSavedInstancestate);
        mCategoryId = readOrRestoreString(CATEGORY_ID,mSavedInstancestate);
    }

    /**
     * Only reached when onCreateView called setHasOptionsMenu(true), which happens only in
     * full-screen mode. setOptionalIconsVisible makes the menu show item icons.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.inspection_list_menu, menu);
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Adding an item from the menu needs the network; offline, only a toast is shown. The item
        // counts as handled either way.
        if (id == R.id.menu_new_inspection) {
            if (NetworkService.INSTANCE.isNetworkAvailable()) {
                showAddInventoryFragment();
            } else {
                Toast.makeText(getAppContext(), getString(R.string.inventory_not_available), Toast.LENGTH_LONG).show();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This has to run before the menu is built, so it is done here rather than after
        // inflation.
        if (mFullScreenFragment) {
            setHasOptionsMenu(true);
        }

        maintenanceApp = (maintenanceApplication) getActivity().getApplication();
        // Localization must be ready before populateView below, because the total cost is
        // formatted with its locale.
        localization = maintenanceApplication.Companion.getLocalization();

        if (!mFullScreenFragment) {
            // Only in dialog mode: the title bar is removed before the dialog's content is set,
            // and the window resizes for the keyboard.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        View rootView = inflater.inflate(R.layout.part_list_fragment, container, false);

        mFakeActionBar = (RelativeLayout) rootView.findViewById(R.id.fake_actiobbar);
        mNoInventoryItemTextView = (TextView) rootView.findViewById(R.id.no_parts_textView);
        mInventoryItemListRecyclerView = (RecyclerView) rootView.findViewById(R.id.parts_list);
        mTotalInventoryItemDetailView = (RelativeLayout) rootView.findViewById(R.id.total_parts_detail_View);
        mTotalQuantity = (TextView) rootView.findViewById(R.id.total_part_quantity_textView);
        mTotalCost = (TextView) rootView.findViewById(R.id.total_part_cost_textView);
        mAttributeFrameLayout = (RelativeLayout) rootView.findViewById(R.id.part_attribute_frame);
        mAddInventoryItemImageView = (ImageView) rootView.findViewById(R.id.add_part);
        mAddInventoryItemImageView.setOnClickListener(mAddNewPartClickListener);
        mCancelDialogTextView = (TextView) rootView.findViewById(R.id.cancel_dialog);
        mCancelDialogTextView.setOnClickListener(mCancelDialogOnClickListener);

        // The in-layout action bar is shown only in dual pane; save and cancel show it again after
        // the form closes.
        if (mIsDualPane) {
            mFakeActionBar.setVisibility(View.VISIBLE);
        }
        mLayoutManager = new LinearLayoutManager(getActivity());
        mInventoryItemListRecyclerView.setLayoutManager(mLayoutManager);

        // getMetaData must run first, because populateView reads the work order's id from
        // mOneSiteWorkOrder.
        getMetaData();
        populateView();


        return rootView;

    }

    @Override
    public void onResume() {
        // The screen name is logged on every resume; the activity title is changed only in single
        // pane, where this fragment owns the screen.
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getAppContext());
        firebaseAnalytics.setCurrentScreen(getActivity(), "Work Order Inventory List", getClass().getName());
        super.onResume();
        Analytics.INSTANCE.logEvent("Inventory List Screen", "");
        if (!mIsDualPane) {
            getActivity().setTitle(getString(R.string.Inventory_list));
        }
    }

    private void getMetaData() {
        // Loads the work order for the restored id, which is 0L when no id was supplied.
        mOneSiteWorkOrder = mGreenDaoHelper.getWorkOrderById(mWorkOrderId);
    }


    private View.OnClickListener mAddNewPartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAddInventoryFragment();
        }
    };


    /**
     * Re-reads the items each time and builds a new adapter, so it also works as a refresh after
     * the form closes. When the list is empty, the message is shown and the totals are hidden.
     */
    private void populateView() {

        mOneSiteWorkOrderInventoryItems = mGreenDaoHelper.getWorkOrderInventoryItemByWorkOrderId(mOneSiteWorkOrder.getId());

        if (mOneSiteWorkOrderInventoryItems.size() > 0) {

            mNoInventoryItemTextView.setVisibility(View.GONE);
            mInventoryItemListRecyclerView.setVisibility(View.VISIBLE);
            mInventoryListAdapter = new InventoryListAdapter(getAppContext(), mOneSiteWorkOrderInventoryItems);
            mInventoryItemListRecyclerView.setAdapter(mInventoryListAdapter);
            mTotalInventoryItemDetailView.setVisibility(View.VISIBLE);
            // The quantity and the item label are joined with a space, for example a total of 3
            // shows as 3 followed by the label.
            mTotalQuantity.setText(String.format("%s %s", Utils.calculateInventoryItemsQuantity(mOneSiteWorkOrderInventoryItems), getString(R.string.sr_inventory_item)));
            mTotalCost.setText(Utils.calculateTotalInventoryItemsCost(mOneSiteWorkOrderInventoryItems, localization.getLocale()));
        } else {
            mNoInventoryItemTextView.setVisibility(View.VISIBLE);
            mNoInventoryItemTextView.setText(getString(R.string.no_inventory_textView));
            mInventoryItemListRecyclerView.setVisibility(View.VISIBLE);
            mTotalInventoryItemDetailView.setVisibility(View.GONE);
        }

        // A pending item id opens the form right away. Because the id is cleared in the dual-pane
        // branch, a later refresh does not reopen it.
        if(mInventoryItemId!=null && !mInventoryItemId.isEmpty()) {
            showAddInventoryFragment();
        }
    }

    /**
     * Opens the add/edit form in one of two ways. In dual pane it goes into this fragment's own
     * frame through the child fragment manager and replaces the list until save or cancel.
     * Otherwise it goes through the activity's fragment manager onto the back stack, so Back
     * closes it. The listener and any preselected item are passed only in the dual-pane branch.
     */
    private void showAddInventoryFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (mIsDualPane) {
            final NewInventoryItemFragment newInventoryItemFragment = NewInventoryItemFragment.newInstance(mIsDualPane, mWorkOrderId);
            newInventoryItemFragment.setListener(mSavePartItemListener);
            // Hands over the preselected item and category once, then clears the id. For example,
            // after save() calls populateView, the null id means the form is not opened again.
            if(mInventoryItemId!=null && !mInventoryItemId.isEmpty()) {
                newInventoryItemFragment.setInventoryItemId(Long.parseLong(mInventoryItemId));
                newInventoryItemFragment.setCategoryId(mCategoryId);
                mInventoryItemId=null;
            }
            // The child fragment manager keeps the form inside this fragment's
            // part_attribute_frame, and replace swaps out any form already shown there.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.part_attribute_frame, newInventoryItemFragment, NewInventoryItemFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();

            mAttributeFrameLayout.setVisibility(View.VISIBLE);
            mInventoryItemListRecyclerView.setVisibility(View.GONE);
            mTotalInventoryItemDetailView.setVisibility(View.GONE);
            mNoInventoryItemTextView.setVisibility(View.GONE);
            mFakeActionBar.setVisibility(View.GONE);
        } else {
            // A form already registered under the tag is attached again rather than recreated, and
            // the attach is put on the back stack.
            NewInventoryItemFragment newInventoryItemFragment = (NewInventoryItemFragment) fragmentManager.findFragmentByTag(NewInventoryItemFragment.TAG);
            if (newInventoryItemFragment != null) {
                fragmentManager
                        .beginTransaction()
                        .attach(newInventoryItemFragment)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(NewInventoryItemFragment.TAG)
                        .commit();

            } else {
                // Otherwise a new form replaces whatever is in the container whose id came from
                // the arguments, with a back-stack entry so Back returns to the list.
                newInventoryItemFragment = NewInventoryItemFragment.newInstance(mIsDualPane, mWorkOrderId);
                fragmentManager.beginTransaction()
                        .replace(mAttributeFrameLayoutContainerId, newInventoryItemFragment, NewInventoryItemFragment.TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(NewInventoryItemFragment.TAG)
                        .commit();

            }
        }
    }


}

/*
 * Shows the parts recorded against one work order, with their total quantity and cost, and opens a
 * part editor to add or edit one. Callers must call the setters before the view is built:
 * onCreateView reads the full-screen and dual-pane flags, and populateView reads the work order at
 * once. In dual-pane mode the editor fills this fragment's own child frame and hides the list
 * until the editor's save or cancel callback restores it and reloads it. Otherwise the editor goes
 * on the back stack in the container the caller supplied. Closing the dialog posts a PartAdded
 * event and, unless opened from time worked, starts a sync.
 */
package com.garmerix.onesite.maintenance.controllers.part;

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

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.PartsListAdapter;
import com.garmerix.onesite.maintenance.base.BaseDialogFragment;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.PartAdded;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.listeners.SaveItemListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSitePartItem;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.NetworkSpeedService;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Utils;

import java.util.List;

public class PartsListFragment extends BaseDialogFragment {

	private GreenDaoHelper mGreenDaoHelper;
	private RecyclerView mPartListRecyclerView;
	private RelativeLayout mTotalPartDetailView;
	private LinearLayoutManager mLayoutManager;
	private TextView mNoPartsTextView;
	private TextView mTotalQuantity;
	private TextView mTotalCost;
	private TextView mNoPartsItemAvailableTextView;
	private TextView mCancelDialogTextView;
	private OneSiteWorkOrder mOneSiteWorkOrder;
	private List<OneSitePartItem> mOneSitePartItems;
	private PartsListAdapter mPartsListAdapter;
	private ImageView mAddPartImageView;
	private RelativeLayout mFakeActionBar;
	/**
	 * When true the fragment shows an options menu and leaves the dialog window untouched; when
	 * false the title is removed and the window resizes for the keyboard.
	 */
	private boolean mFullScreenFragment = false;
	private boolean mIsDualPane;
	private RelativeLayout mAttributeFrameLayout;
	/**
	 * Used only in single-pane mode, when no editor fragment with the editor's tag already exists.
	 */
	private int mAttributeFrameLayoutContainerId;
	/**
	 * The part being edited; it holds a value only during showItem, so null means the editor opens
	 * for a new part.
	 */
	private OneSitePartItem mOneSitePartItem;
	/**
	 * When true, closing the dialog skips the sync step.
	 */
	private Boolean mFromTimeWorked = false;

	Localization localization;
	maintenanceApplication application;

	public static final String TAG = "com.garmerix.onesite.maintenance.controllers.part.PartsListFragment";

	/**
	 * Stores the message under the "title" argument key; the work order and mode flags still have
	 * to be set through the setters.
	 */
	public static PartsListFragment newInstance(String message){
		PartsListFragment partsListFragment = new PartsListFragment();
		Bundle args = new Bundle();
		args.putString("title", message);
		partsListFragment.setArguments(args);
		return partsListFragment;
	}

	public void setWorkOrder(OneSiteWorkOrder oneSiteWorkOrder) {
		mOneSiteWorkOrder = oneSiteWorkOrder;
	}

	public void setAttributeFrameLayoutContainerId(int attributeFrameLayoutContainerId) {
		mAttributeFrameLayoutContainerId = attributeFrameLayoutContainerId;
	}

	public void setFullScreenFragment(boolean fullScreenFragment) {
		mFullScreenFragment = fullScreenFragment;
	}

	public void setDualPane(boolean dualPane) {
		mIsDualPane = dualPane;
	}

	public void setFromTimeWorked(boolean fromTimeWorked) {
		this.mFromTimeWorked = fromTimeWorked;
	}

	/**
	 * Runs only in full-screen mode, the only case where setHasOptionsMenu(true) is called; the
	 * inspection list menu is reused, and setOptionalIconsVisible shows its item icons in the
	 * overflow too.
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
		// The menu's new-inspection entry opens the part editor here, for a new part because
		// mOneSitePartItem is null outside showItem.
		if (item.getItemId() == R.id.menu_new_inspection) {
			showNewOrEditPartDetailFragment();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mFullScreenFragment) setHasOptionsMenu(true);

		application = (maintenanceApplication) getActivity().getApplication();
		localization = maintenanceApplication.Companion.getLocalization();

		// requestFeature must run before the dialog's content is set, so the window is adjusted
		// here rather than later.
		if(!mFullScreenFragment && getDialog() != null) {
			// request a window without the title
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		mGreenDaoHelper = GreenDaoHelper.INSTANCE;
		View rootView = inflater.inflate(R.layout.part_list_fragment, container, false);
		mFakeActionBar = (RelativeLayout) rootView.findViewById(R.id.fake_actiobbar);
		mNoPartsTextView = (TextView) rootView.findViewById(R.id.no_parts_textView);
		mPartListRecyclerView = (RecyclerView) rootView.findViewById(R.id.parts_list);
		mTotalPartDetailView = (RelativeLayout) rootView.findViewById(R.id.total_parts_detail_View);
		mTotalQuantity = (TextView) rootView.findViewById(R.id.total_part_quantity_textView);
		mTotalCost = (TextView) rootView.findViewById(R.id.total_part_cost_textView);
		mAttributeFrameLayout = (RelativeLayout) rootView.findViewById(R.id.part_attribute_frame);
		mAddPartImageView = (ImageView) rootView.findViewById(R.id.add_part);
		mAddPartImageView.setOnClickListener(mAddNewPartClickListener);
		mCancelDialogTextView = (TextView) rootView.findViewById(R.id.cancel_dialog);
		mCancelDialogTextView.setOnClickListener(mCancelDialogOnClickListener);
		mNoPartsItemAvailableTextView = (TextView) rootView.findViewById(R.id.no_parts_available_textView);

		// In single-pane mode the fake action bar keeps its layout visibility.
		if (mIsDualPane) mFakeActionBar.setVisibility(View.VISIBLE);

		mLayoutManager = new LinearLayoutManager(getActivity());

		mPartListRecyclerView.setLayoutManager(mLayoutManager);
		// Fills the list at once, so a null work order fails here.
		populateView();

		return rootView;
	}

	@Override
	public void onResume() {
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getAppContext());
		mFirebaseAnalytics.setCurrentScreen(getActivity(), "Work Order Parts List", getClass().getName());
		super.onResume();

		Analytics.INSTANCE.logEvent("Parts List Screen", "");
		// Override title with custom title
		if (!mIsDualPane) getActivity().setTitle(getString(R.string.part_list_title));
	}

	/**
	 * Posts PartAdded so listeners can refresh, dismisses the dialog, then picks a sync. Example:
	 * mFromTimeWorked false and makeReadyId 0 gives a ServiceRequest sync, while makeReadyId 7
	 * with enough speed gives a MakeReady sync.
	 */
	private View.OnClickListener mCancelDialogOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PartAdded partAdded = new PartAdded();
			FacilitiesPlusBus.getInstance().post(partAdded);
			PartsListFragment.this.getDialog().dismiss();
			if(!mFromTimeWorked) {

				if(mOneSiteWorkOrder.getMakeReadyId() > 0) {
					// The speed check runs before the flag below is read.
					NetworkSpeedService.sharedInstance().getDownloadSpeed();

					if(NetworkSpeedService.sharedInstance().getHasRequiredSpeed() == false) {
						// On low speed the user chooses: Yes starts the MakeReady sync and No
						// syncs nothing; the return stops the sync that follows from also running.
						new AlertDialog.Builder(getActivity())
								.setMessage(R.string.lowNetworkSpeed)
								.setPositiveButton(R.string.yes,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface, int i) {

												SyncService.INSTANCE.startSync(SyncService.SyncType.MakeReady, false);
											}
										})
								.setNegativeButton(R.string.no, null)
								.show();

						return;
					}

					SyncService.INSTANCE.startSync(SyncService.SyncType.MakeReady, false);
					// Returning here keeps the ServiceRequest sync below from running as well.
					return;
				}
				SyncService.INSTANCE.startSync(SyncService.SyncType.ServiceRequest, false);
			}
		}
	};

	/**
	 * Save and cancel both restore the list layout and reload from the database, so the list
	 * always shows what is stored, even after a cancelled edit.
	 */
	private SaveItemListener mSaveItemListener = new SaveItemListener() {
		@Override
		public void save() {
			mAttributeFrameLayout.setVisibility(View.GONE);
			mPartListRecyclerView.setVisibility(View.VISIBLE);
			mTotalPartDetailView.setVisibility(View.VISIBLE);
			mFakeActionBar.setVisibility(View.VISIBLE);
			populateView();
		}

		@Override
		public void cancel() {
			mAttributeFrameLayout.setVisibility(View.GONE);
			mPartListRecyclerView.setVisibility(View.VISIBLE);
			mTotalPartDetailView.setVisibility(View.VISIBLE);
			mFakeActionBar.setVisibility(View.VISIBLE);
			populateView();
		}
	};

	/**
	 * Reads the work order's part items by work order id, and catalog and vendor parts by item id.
	 * With nothing in any of the three, both empty messages show and the totals hide. With catalog
	 * or vendor parts but no items, only the no-parts message shows. Example: five catalog parts
	 * and zero items takes the inner else branch. With items, the list and totals show.
	 */
	private void populateView() {
		mOneSitePartItems = mGreenDaoHelper.getPartItemByWorkOrderId(mOneSiteWorkOrder.getId());
		if (mGreenDaoHelper.getParts(mOneSiteWorkOrder.getItemId()).size() > 0 ||
				mGreenDaoHelper.getVendorPartsByItemId(mOneSiteWorkOrder.getItemId()).size() > 0 ||
				mOneSitePartItems.size() > 0) {

			mNoPartsItemAvailableTextView.setVisibility(View.GONE);


			if (mOneSitePartItems.size() > 0) {
				mNoPartsTextView.setVisibility(View.GONE);
				mPartListRecyclerView.setVisibility(View.VISIBLE);

				// A new adapter is built on each call instead of updating the old one, so the list
				// matches the latest query.
				mPartsListAdapter = new PartsListAdapter(getActivity(), mOneSitePartItems);
				mPartsListAdapter.setListener(mItemClickCallback);
				mPartListRecyclerView.setAdapter(mPartsListAdapter);

				mTotalPartDetailView.setVisibility(View.VISIBLE);
				// The quantity is followed by the localized parts label, and the cost is formatted
				// with the app's locale.
				mTotalQuantity.setText(String.format("%s %s", Utils.calculatePartsQuantity(mOneSitePartItems), getString(R.string.sr_parts)));
				mTotalCost.setText(Utils.calculateTotalPartItemsCost(mOneSitePartItems, localization.getLocale()));
			} else {
				mNoPartsTextView.setVisibility(View.VISIBLE);
				mPartListRecyclerView.setVisibility(View.VISIBLE);
				mTotalPartDetailView.setVisibility(View.GONE);
			}
		} else {
			// The list's visibility is left as it was in this branch.
			mNoPartsTextView.setVisibility(View.VISIBLE);
			mNoPartsItemAvailableTextView.setVisibility(View.VISIBLE);
			mTotalPartDetailView.setVisibility(View.GONE);
		}
	}

	private ItemClickCallback mItemClickCallback = new ItemClickCallback() {
		@Override
		public void showItem(int position) {
			// The position indexes the same list handed to the adapter; the item is set only for
			// the duration of the call and then cleared, so later add actions open a blank editor.
			mOneSitePartItem = mOneSitePartItems.get(position);
			showNewOrEditPartDetailFragment();
			mOneSitePartItem = null;
		}

		@Override
		public void addItem() {
		}
	};

	private View.OnClickListener mAddNewPartClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			showNewOrEditPartDetailFragment();
		}
	};

	/**
	 * In dual-pane mode a new editor always replaces this fragment's child frame, gets the save
	 * listener and hides every list view. In single-pane mode the editor is found by tag or
	 * created, then placed on the back stack under its tag; that path sets neither the save
	 * listener nor the dual-pane flag.
	 */
	private void showNewOrEditPartDetailFragment() {

		FragmentManager fragmentManager = getSupportFragmentManager();
		if (mIsDualPane) {
			NewPartItemFragment newPartItemFragment = new NewPartItemFragment();
			newPartItemFragment.setWorkOrder(mOneSiteWorkOrder);
			newPartItemFragment.setPartItem(mOneSitePartItem);
			newPartItemFragment.setDualPane(mIsDualPane);
			newPartItemFragment.setListener(mSaveItemListener);

			FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction()
					.replace(R.id.part_attribute_frame, newPartItemFragment, NewPartItemFragment.TAG)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			fragmentTransaction.commit();

			mAttributeFrameLayout.setVisibility(View.VISIBLE);
			mPartListRecyclerView.setVisibility(View.GONE);
			mTotalPartDetailView.setVisibility(View.GONE);
			mNoPartsTextView.setVisibility(View.GONE);
			mFakeActionBar.setVisibility(View.GONE);
			mNoPartsItemAvailableTextView.setVisibility(View.GONE);
		} else {
			// An editor already known to the manager by tag is reused, and attach reattaches it if
			// it was detached before.
			NewPartItemFragment newPartItemFragment = (NewPartItemFragment) fragmentManager.findFragmentByTag(NewPartItemFragment.TAG);
			if (newPartItemFragment != null) {
				newPartItemFragment.setWorkOrder(mOneSiteWorkOrder);
				newPartItemFragment.setPartItem(mOneSitePartItem);

				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
						.attach(newPartItemFragment)
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
						.addToBackStack(NewPartItemFragment.TAG);
				fragmentTransaction.commit();
			} else {
				// First single-pane use: the editor replaces whatever is in the caller-supplied
				// container.
				newPartItemFragment = new NewPartItemFragment();
				newPartItemFragment.setWorkOrder(mOneSiteWorkOrder);
				newPartItemFragment.setPartItem(mOneSitePartItem);

				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
						.replace(mAttributeFrameLayoutContainerId, newPartItemFragment, NewPartItemFragment.TAG)
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
						.addToBackStack(NewPartItemFragment.TAG);
				fragmentTransaction.commit();
			}
		}
	}
}

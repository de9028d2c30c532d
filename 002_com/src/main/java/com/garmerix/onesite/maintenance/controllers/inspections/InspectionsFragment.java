/*
 * Shows the inspection list and opens the matching create, detail, perform or apartment-list
 * screen for the row or menu item the user picks. The FilterView calls onFilterChanged,
 * onWhoseFilterChanged and onSortChanged, which turn the chosen due-date window, "whose" choice
 * (own, technician id 0, chosen workgroups or chosen subdivisions), optional make-ready id and
 * sort column into greenDAO conditions. Calls made with fromFragment true then start a
 * LoadInspections task. That task queries GreenDaoHelper off the UI thread and, in onPostExecute,
 * builds a new adapter, restores the scroll position and, in dual pane, reopens the remembered
 * row. Static fields keep the list position, selections and filter indices across fragment
 * instances until clearStaticItems resets them.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.InspectionListAdapter;
import com.garmerix.onesite.maintenance.base.SwipeFragment;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.inspection.CreateInspectionFragment;
import com.garmerix.onesite.maintenance.listeners.FilterFragmentListener;
import com.garmerix.onesite.maintenance.listeners.ListViewDataListener;
import com.garmerix.onesite.maintenance.listeners.NewInspectionListener;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionDao;
import com.garmerix.onesite.maintenance.models.OneSiteSubdivision;
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.UserRights;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.HelperMethodsKt;
import com.garmerix.onesite.maintenance.views.FilterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class InspectionsFragment extends SwipeFragment implements FilterFragmentListener
{
	/**
	 * Log tag for exceptions caught while loading inspections.
	 */
	public static final String TAG = InspectionsFragment.class.getName();
	/**
	 * Broadcast action registered in onResume and unregistered in onPause; each broadcast received
	 * starts a fresh list load.
	 */
	private static final String FULL_SYNC_ACTION = "com.garmerix.facilities.full_sync";
	String ISDUALPANE="ISDUALPANE";
	/**
	 * Resets the static scroll position, tapped row and filter and sort indices that otherwise
	 * carry over to the next instance of this fragment; sortDirection becomes false here, which
	 * onSortChanged maps to "DESC".
	 */
	public static void clearStaticItems()
	{
		top=0;
		index=0;
		mNewInspection = false;
		mPosition=0;
		filterIndex = 0;
		whoseFilterIndex = 0;
		sortIndex = 0;
		sortDirection = false;
    selectedFilterIndex =0;
    selectedWhoseFilterIndex =0;
	}
	
	/**
	 * Make-ready id as text. newInspection treats null, "" and "0" as no id, while the load and
	 * filter code only skip null and "". Any non-empty value is parsed with Long.parseLong.
	 */
	private String mMRId;
	/**
	 * Chooses between opening detail screens beside the list (dual pane) and replacing the list
	 * (single pane).
	 */
	private boolean mIsDualPane;
	
	/**
	 * Due-date window conditions, plus a MakeReadyId equality when an id is set, handed together
	 * to GreenDaoHelper.getInspections.
	 */
	private WhereCondition.PropertyCondition[] mFilterCondition;
	/**
	 * One condition per alternative. LoadInspections runs a separate query for each entry and
	 * concatenates the results, so the entries widen the list rather than narrow it.
	 */
	private WhereCondition.PropertyCondition[] mWhoseFilterCondition;
	/**
	 * Column that onSortChanged picks by index; mSortDirection holds "ASC" or "DESC" for the same
	 * query.
	 */
	private  Property mSortCondition;
	private  String mSortDirection;
	
	private ListView mListView;
	private FilterView mFilterView;
	private FilterView mWhoseFilterView;
	private ListView mLWhoseistView;
	private InspectionListAdapter mInspectionListAdapter;
	private Context mContext;
	private TextView mNoInspectionTextView;
	
	/**
	 * First visible row and its pixel offset, saved in onPause and applied with
	 * setSelectionFromTop after each load.
	 */
	private static int top;
    private static int index;
    private static boolean mNewInspection = false;
    /**
     * Last tapped row index; in dual pane, onPostExecute reopens this row's detail after every
     * reload.
     */
    private static int mPosition;
    /**
     * Indices of the date filter, whose filter and sort choices, pushed back into the FilterView
     * by loadFilterView when the view is rebuilt.
     */
    private static int filterIndex = 0;
    private static int whoseFilterIndex = 0;
    private static int sortIndex = 0;
    private static boolean sortDirection = true;
    private static int selectedFilterIndex=0;
    private  static int selectedWhoseFilterIndex=0;
    /**
     * Last search text, reapplied to every new adapter so a reload keeps the search.
     */
    private String mSerachText="";

    /**
     * Set true at the end of the first onPostExecute, so newInspection is opened automatically
     * only when the first load for a make-ready id comes back empty.
     */
    public boolean mHasSeenEmpty=false;
    
    /**
     * Indices into the workgroup or subdivision name array shown in the last selection dialog.
     * They are static so onWhoseFilterChanged can rebuild the conditions later without reopening
     * the dialog. This needs getWorkGroups or getSubdivisions to return the same order as when the
     * dialog was shown.
     */
    private static ArrayList<Integer> mSelectedItems;
    
    private GreenDaoHelper mGreenDaoHelper;
    /**
     * Workgroup name to workgroup id. Being non-null also tells LoadInspections to insert
     * workgroup section headers. With duplicate names the map keeps the id of the last one.
     */
    private HashMap workGroupsHashMap;
    /**
     * Subdivision name to subdivision id; when non-null and no workgroup map is set,
     * LoadInspections inserts subdivision section headers.
     */
    private HashMap subdivisionsHashMap;
    /**
     * Last loaded list, including any section header rows; the long-click handler indexes into it
     * by row position.
     */
    List<OneSiteInspection> mItems;
    /**
     * Last sync type reported; showDetailFragment and showInspectionsApartmentListFragment refuse
     * to open screens while an Inspection or All sync runs. While it is null nothing is blocked.
     */
    private SyncService.SyncType mSyncType;

	

    /**
     * Guard so startInspectionSync asks the FilterView to sync only once per view creation. The
     * empty-list message is also shown only after that sync was requested.
     */
    private boolean mAutoSyncCompleted;
    /**
     * Kept so onStop removes the same listener instance that onStart added.
     */
    private FragmentManager.OnBackStackChangedListener mBackStackListener;
	/**
	 * Reports Inspection as the sync type this screen runs.
	 */
	@Override
	public SyncService.SyncType getRunThisSyncType()
	{
		return SyncService.SyncType.Inspection;
	}

	/**
	 * Returns a new task on each call because an AsyncTask instance can only be executed once.
	 */
	@Override
	public AsyncTask<Context,?,?> runThisAsyncTaskOnSuccess()
	{
		return new LoadInspections();
	}
	
	/**
	 * Records the running sync type so row taps can be refused during an inspection or full sync.
	 */
	@Override 
	public void syncStatusChanged(SyncService.SyncType syncType, String syncDescription, int currentProgress, int totalToComplete)
	{
		super.syncStatusChanged(syncType, syncDescription, currentProgress, totalToComplete);
		mSyncType = syncType;
	}
	
	/**
	 * Hides the empty-list message while a sync runs. The change is posted to the UI thread
	 * because views may only be changed there, and it is skipped when the fragment is detached or
	 * has no view yet.
	 */
	@Override
	public void syncStarted(SyncService.SyncType syncType, String syncDescription)
	{
		super.syncStarted(syncType, syncDescription);
		mSyncType = syncType;
		
		if (this.getActivity() != null && mNoInspectionTextView != null)
		{
			this.getActivity().runOnUiThread(new Runnable()
			{
				@Override
                public void run()
				{
					mNoInspectionTextView.setVisibility(View.GONE);
				}
			});
		}
	}

    /**
     * Registers on the event bus and watches the back stack. When the manager holds more than one
     * fragment and the last one in its list is an InspectionsFragment, onResume is called
     * directly, which reloads the list and resets the title after a screen above it is popped.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        FacilitiesPlusBus.getInstance().register(this);
        getSupportFragmentManager().addOnBackStackChangedListener(mBackStackListener = new FragmentManager.OnBackStackChangedListener()
        {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager() != null) {
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    if (fragments.size() > 1) {
                        Fragment fragment = fragments.get(fragments.size() - 1);
                        if (fragment instanceof InspectionsFragment)
                            InspectionsFragment.this.onResume();
                    }
                }
            }
        });
    }

    /**
     * Undoes both registrations made in onStart, before the superclass stops the fragment.
     */
    @Override
    public void onStop()
    {
        FacilitiesPlusBus.getInstance().unregister(this);
        getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        super.onStop();
    }

    /**
     * Sets the make-ready id. It takes effect in the filters only if it is set before onCreateView
     * runs them, or before the next filter change.
     */
    public void setForExtras(String aMRId)
    {
        mMRId = aMRId;
    }

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		// Keeps the application context rather than the activity; it is passed to each new
		// InspectionListAdapter.
		mContext = getActivity().getApplicationContext();
	}

	/**
	 * Sets the screen title, reloads the list, starts the one-time sync and listens for full-sync
	 * broadcasts until onPause. The list is loaded here even though onCreateView has also started
	 * a load.
	 */
	@Override
	public void onResume()
	{
        super.onResume();
        
        Activity activity = getActivity();
		if (activity != null)
		{
			activity.setTitle(getString(R.string.drawer_title_inspection));
			activity.invalidateOptionsMenu();
		}
		   
        new LoadInspections().execute(getActivity());
		this.startInspectionSync();
        this.getActivity().getApplicationContext().registerReceiver(mFullSyncBroadcastReceiver, new IntentFilter(FULL_SYNC_ACTION));

        Analytics.INSTANCE.logEvent("Inspection List View", "");
	}

    /**
     * Saves the scroll state. For example, if row 12 is first visible and scrolled 40 px off the
     * top, index becomes 12 and top -40, and setSelectionFromTop(12, -40) restores it.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        index = mListView.getFirstVisiblePosition();
        View v = mListView.getChildAt(0);
        top = (v == null) ? 0 : v.getTop();

        // Pairs with the registration in onResume; the application context is used for both, so
        // registration and removal go through the same context.
        this.getActivity().getApplicationContext().unregisterReceiver(mFullSyncBroadcastReceiver);
    }
        
    /**
     * Creating an inspection is refused with a toast while any sync is running, whatever its type.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_new_inspection:
            	if (SyncService.INSTANCE.isSyncRunning())
                {
                    Toast.makeText(getAppContext(), getString(R.string.sync_in_progress_message), Toast.LENGTH_LONG).show();
                }
                else
                {
                    newInspection();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
    {
    	super.onCreateOptionsMenu(menu, inflater);
    	inflater.inflate(R.menu.inspection_list_menu, menu);
    }
    
    /**
     * The create item is shown only when the user's rights allow adding inspections.
     */
    @Override
	public void onPrepareOptionsMenu(Menu menu) 
	{
		MenuItem createMenuItem = menu.findItem(R.id.menu_new_inspection);
		if (createMenuItem != null)
		{
			createMenuItem.setVisible(UserRights.Inspection.INSTANCE.getCanAdd());
		}
	}
    
	/**
	 * Builds the list view and wires its click handlers. It then brings the filters back to the
	 * saved indices and starts one load.
	 */
	@Override
	public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		hideKeyBoard();
		mGreenDaoHelper = GreenDaoHelper.INSTANCE;
		
		((AppCompatActivity)this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)this.getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
		RelativeLayout lInspectionView = (RelativeLayout) aInflater.inflate(R.layout.inspections_fragment, aContainer, false);
		if (lInspectionView != null)
		{
			mListView = (ListView)lInspectionView.findViewById(R.id.inspection_list);
	        // Shows the full text of a row in the overlay: the header text for section headers,
	        // otherwise the checklist name. The position indexes mItems, the unsearched list.
	        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
	        {

				@Override
				public boolean onItemLongClick(AdapterView<?> aAdapterView, View aView,
						int aPosition, long aRow) {
					if (mInspectionListAdapter != null) {
						OneSiteInspection detailItem = mItems.get(aPosition);
						if (detailItem.isSectionHeader()) {
							showLongText(detailItem.getItem());
						} else {
							showLongText(detailItem.getCheckListName());
						}
					}
					return true;
				}
	        });
	        
	        setLayouts(lInspectionView);

	        mNoInspectionTextView = (TextView) lInspectionView.findViewById(R.id.no_inspection_notification);

	        mFilterView = (FilterView) lInspectionView.findViewById(R.id.filter_fragment);
	        loadFilterView();
	        // All three calls pass fromFragment false, so they only rebuild the conditions and
	        // sort column without loading. The single load below then uses the result.
	        // onFilterChanged replaces mFilterCondition entirely, so its order relative to the
	        // load matters.
	        onWhoseFilterChanged("", whoseFilterIndex,false);
	        onFilterChanged("", filterIndex, false);
	        onSortChanged("", sortIndex, sortDirection, false);
	        
	        mIsDualPane = this.getBaseActivity().getDualPane();
	        new LoadInspections().execute(InspectionsFragment.this.getActivity());
	        
	        mListView.setOnItemClickListener(mItemClickListener);
		}
        // Reset so the next onResume requests a sync again for this view.
        mAutoSyncCompleted = false;
		return lInspectionView;
	}
	
	/**
	 * Runs only when the logged-in user's rights allow creating inspections. With a make-ready id
	 * (not null, "" or "0") it opens InspectionNewFragment, otherwise CreateInspectionFragment. In
	 * dual pane the screen goes into the content frame. In single pane an existing
	 * CreateInspectionFragment found by tag is reattached with the id, and otherwise a new
	 * fragment is placed. The make-ready case uses the list frame; the other uses the content
	 * frame.
	 */
	public void newInspection()
    {
	        if(GreenDaoHelper.INSTANCE.getUserRightsByPk(GreenDaoHelper.INSTANCE.getUserById(SessionService.INSTANCE.getUserId()).getUserRightsPk()).getCanCreateInspection52())
	        {
		        Analytics.INSTANCE.logEvent("Create inspection button click", "");
		        FragmentManager fragmentManager = getSupportFragmentManager();
		        if (fragmentManager != null)
		        {
		            if (mIsDualPane)
		            {
		            	if(mMRId != null && !mMRId.equals("") && !mMRId.equals("0"))
		            	{
		            		InspectionNewFragment fragment = new InspectionNewFragment();
		            		fragment.setDualPane(true);
		                    fragment.setmMRId(mMRId);
		                    fragmentManager.beginTransaction().replace(R.id.inspections_content_frame, fragment, InspectionNewFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionNewFragment.TAG).commit();
		            	}
		            	else
		            	{
		            		CreateInspectionFragment fragment =  new CreateInspectionFragment();
		                    fragment.setDualPane(true);
		                    fragmentManager.beginTransaction().replace(R.id.inspections_content_frame, fragment, CreateInspectionFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(CreateInspectionFragment.Companion.getTAG()).commit();
		            	}
		            }
		            else
		            {
		                // A CreateInspectionFragment left in the manager is reused and given the
		                // current make-ready id, even if that id is set, instead of opening
		                // InspectionNewFragment.
		                CreateInspectionFragment fragment = (CreateInspectionFragment)fragmentManager.findFragmentByTag(CreateInspectionFragment.Companion.getTAG());
		                if (fragment != null)
		                {
		                	fragment.setMRID(mMRId);
		                	fragmentManager.beginTransaction().attach(fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(CreateInspectionFragment.Companion.getTAG()).commit();
		                }
		                else
		                {
		                	if(mMRId != null && !mMRId.equals("") && !mMRId.equals("0"))
		                	{			               
		                		InspectionNewFragment fragment2 =  new InspectionNewFragment();
		                		fragment2.setmMRId(mMRId);
		                		fragmentManager.beginTransaction().replace(R.id.inspections_list_frame, fragment2, InspectionNewFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionNewFragment.TAG).commit();
		                	}
		                	else
		                	{
		                		CreateInspectionFragment fragment2 =  new CreateInspectionFragment();
		                		fragmentManager.beginTransaction().replace(R.id.inspections_content_frame, fragment2, CreateInspectionFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(CreateInspectionFragment.Companion.getTAG()).commit();
		                	}
		                }
		            }
		        }
	        }
    }
	
	@Override
	public void setDualPane(boolean aIsDualPane) 
	{
		mIsDualPane = aIsDualPane;
	}

	/**
	 * Pushes the saved filter and sort indices into the FilterView so its controls match the
	 * restored conditions; the sort index is set through the FilterView companion, so it is shared
	 * by every FilterView.
	 */
	private void loadFilterView()
	{
		mFilterView.setRunThisSyncType(SyncService.SyncType.Inspection);
		mFilterView.setFilterFragmentListener(this);
        mFilterView.setSelectedFilterIndex(filterIndex);
        FilterView.Companion.setSelectedSortIndex(sortIndex);
		mFilterView.setSortAscending(sortDirection);
		mFilterView.updateView();
	}

    /**
     * Asks the FilterView to sync at most once until onCreateView clears mAutoSyncCompleted.
     */
    private void startInspectionSync()
    {
        if (mAutoSyncCompleted)
        {
            return;
        }
        mAutoSyncCompleted = true;
        mFilterView.startSync();
    }
    
	/**
	 * Reloads the list whenever the full-sync broadcast arrives while the fragment is resumed.
	 */
	private BroadcastReceiver mFullSyncBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context aContext, Intent aIntent)
		{
			new LoadInspections().execute(InspectionsFragment.this.getActivity());
		}
	};
	
	/**
	 * Given to InspectionPerformFragment so changes made there refresh the current adapter;
	 * completion needs no action here.
	 */
	private ListViewDataListener mListDataListener = new ListViewDataListener()  
    {
		 
		@Override
		public void updateAdapterData()
		{
			mInspectionListAdapter.notifyDataSetChanged();
		}
		
		
		@Override
		public void complete()
		{
			
		}
	};
	    
	/**
	 * Remembers and highlights the tapped row. Rows with template type id "3" open the apartment
	 * list; all other rows open the detail or perform screen.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> aAdapterView, View aView, int aPosition, long aRow)
		{
			InspectionsFragment.this.hideKeyBoard();
			mPosition = aPosition;
			OneSiteInspection detailItem = mInspectionListAdapter.getItem(mPosition);
			mInspectionListAdapter.setSelectedPosition(mPosition);
			mInspectionListAdapter.notifyDataSetChanged();
			aView.setSelected(true);
			
			
			if ("3".equals(detailItem.getTemplateTypeId()))
			{
				showInspectionsApartmentListFragment(detailItem);
			}
			else
			{
				showDetailFragment(mInspectionListAdapter.getItem(mPosition));
			}
			
		}
    };
    
    /**
     * In single pane a newly created inspection opens its detail screen straight away; in dual
     * pane nothing happens.
     */
    private NewInspectionListener mNewInspectionListener = new NewInspectionListener()
    {
        @Override
        public void newInspectionCreated(OneSiteInspection aInspection, Activity aContext, boolean isViewInspection)
        {
            if (!mIsDualPane)
            {
            	showDetailFragment(aInspection);
            }
        }
    };
    
    /**
     * Opens the screen for one inspection unless an inspection or full sync is running. Section
     * header rows are ignored. In dual pane, type "Apartment" opens InspectionDetailFragment and
     * every other type opens InspectionPerformFragment in the detail frame, without a back stack
     * entry. In single pane an existing detail fragment is reattached, and otherwise a new one is
     * added to the back stack.
     */
    private void showDetailFragment(OneSiteInspection aInspection)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
		if (SyncService.INSTANCE.isSyncRunning() && mSyncType != null &&
				(mSyncType == SyncService.SyncType.Inspection || mSyncType == SyncService.SyncType.All))
		{
			Toast.makeText(getAppContext(), R.string.sync_in_progress, Toast.LENGTH_SHORT).show();
		}
        else
        {
            if("SECTIONHEADER".equals(aInspection.getType())) {
                return;
            }
			if (mIsDualPane)
			{

				if(aInspection.getType().equalsIgnoreCase("Apartment")){
					InspectionDetailFragment fragment = new InspectionDetailFragment();
					fragment.setInspection(aInspection);
					fragment.setDualPane(mIsDualPane);
					// An empty or null make-ready id becomes 0. Any other value must be numeric,
					// or Long.parseLong throws.
					fragment.setMMRId(mMRId != null && !mMRId.equals("") ? Long.parseLong(mMRId) : 0);
					fragmentManager.beginTransaction().replace(R.id.inspection_detail_content_frame, fragment, InspectionDetailFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
				}else {
					InspectionPerformFragment fragment = new InspectionPerformFragment();
					fragment.setInspection(aInspection);
					fragment.mMRId=mMRId!=null&& !mMRId.equals("")?Long.parseLong(mMRId):0;
					fragment.setDualPane(mIsDualPane);
					fragment.ISDUALPANE=mIsDualPane?"true":"false";
					fragment.setListener(mListDataListener);
					fragmentManager.beginTransaction().replace(R.id.inspection_detail_content_frame, fragment,
							InspectionPerformFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
				}

            }
            else if (fragmentManager != null)
            {
            	// A reused detail fragment only receives the new inspection; the make-ready id it
            	// was given earlier stays as it was.
            	InspectionDetailFragment fragment = (InspectionDetailFragment)fragmentManager.findFragmentByTag(InspectionDetailFragment.Companion.getTAG());
                if (fragment != null)
                {
                    fragment.setInspection(aInspection);
                    fragmentManager.beginTransaction().attach(fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionDetailFragment.Companion.getTAG()).commit();
                }
                else
                {
                	InspectionDetailFragment fragment2 = new InspectionDetailFragment();
                	fragment2.setInspection(aInspection);
					fragment2.setMMRId(mMRId != null && !mMRId.equals("") ? Long.parseLong(mMRId) : 0);
					// A real make-ready id (not "", "0" or null) places the detail over the list
					// frame; otherwise it goes into the content frame.
					Integer target = R.id.inspections_content_frame;
					if (mMRId != null && !mMRId.equals("") && !mMRId.equals("0")) {
						target = R.id.inspections_list_frame;
					}
					fragmentManager.beginTransaction().replace(target, fragment2, InspectionDetailFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionDetailFragment.Companion.getTAG()).commit();
                }
            }
        }
    }
    
    /**
     * Opens the apartment list for an inspection under the same sync and section-header checks as
     * showDetailFragment. In dual pane it always places a new fragment in the content frame, while
     * single pane reattaches a fragment already found by tag.
     */
    private void showInspectionsApartmentListFragment(OneSiteInspection aInspection)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (SyncService.INSTANCE.isSyncRunning() && mSyncType != null &&
				(mSyncType == SyncService.SyncType.Inspection || mSyncType == SyncService.SyncType.All))
		{
            Toast.makeText(getAppContext(), R.string.sync_in_progress, Toast.LENGTH_SHORT).show();
        }
        else
        {
            if("SECTIONHEADER".equals(aInspection.getType())) {
                return;
            }
			if (mIsDualPane)
			{
				InspectionsApartmentListFragment fragment = new InspectionsApartmentListFragment();
				fragment.setInspection(aInspection);
				fragmentManager.beginTransaction().replace(R.id.inspections_content_frame, fragment, InspectionsApartmentListFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionsApartmentListFragment.Companion.getTAG()).commit();
			}
			else if (fragmentManager != null)
			{
				InspectionsApartmentListFragment fragment = (InspectionsApartmentListFragment)fragmentManager.findFragmentByTag(InspectionsApartmentListFragment.Companion.getTAG());
				if (fragment != null)
				{
					fragment.setInspection(aInspection);
					fragmentManager.beginTransaction().attach(fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionsApartmentListFragment.Companion.getTAG()).commit();
				}
				else
				{
					InspectionsApartmentListFragment fragment2 = new InspectionsApartmentListFragment();
					fragment2.setInspection(aInspection);
					fragmentManager.beginTransaction().replace(R.id.inspections_content_frame, fragment2, InspectionsApartmentListFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionsApartmentListFragment.Companion.getTAG()).commit();
				}
			}
        }
    }	
	
	/**
	 * Runs the inspection query on a background thread from the current conditions, then rebuilds
	 * the list on the UI thread.
	 */
	public class LoadInspections extends AsyncTask<Context, Void, List<OneSiteInspection>>
	{

		@Override
		protected List<OneSiteInspection> doInBackground(Context... aContexts) {
			try
			{
				GreenDaoHelper greenDaoHelper = GreenDaoHelper.INSTANCE;
				// When a make-ready id is set, a MakeReadyId equality is appended after the
				// existing conditions and the combined array is stored back in mFilterCondition.
				if(mMRId != null && !mMRId.equals(""))
				{
					if (mFilterCondition != null)
					{
						WhereCondition.PropertyCondition[] filterNoMRId = new WhereCondition.PropertyCondition[mFilterCondition.length + 1];
						Integer index = 0;
						for (WhereCondition.PropertyCondition filter : mFilterCondition)
						{
							filterNoMRId[index] = filter;		
							index++;
						}
						

    					WhereCondition.PropertyCondition filterCondition = (WhereCondition.PropertyCondition) OneSiteInspection.Properties.MakeReadyId.eq(Long.parseLong(mMRId));
    					filterNoMRId[index] = filterCondition;
    					mFilterCondition = filterNoMRId;
					}
					else
					{
						WhereCondition.PropertyCondition filterCondition = (WhereCondition.PropertyCondition) OneSiteInspection.Properties.MakeReadyId.eq(Long.parseLong(mMRId));
				        mFilterCondition = new WhereCondition.PropertyCondition[]{filterCondition};
					}
				}

				List<OneSiteInspection> items = new ArrayList<>();
				// With whose conditions, each one gets its own query of the form [whose condition,
				// then all filter conditions]. For example, two chosen workgroups and a two-part
				// date window give two queries of three conditions each. Results follow the order
				// of the selection and are sorted only within each group.
				if (mWhoseFilterCondition != null && mWhoseFilterCondition.length>0)
				{

					for (WhereCondition.PropertyCondition condition:mWhoseFilterCondition)
					{
						WhereCondition.PropertyCondition[] filterWhose=new WhereCondition.PropertyCondition[1];
						filterWhose[0]=condition;
						if (mFilterCondition != null && mFilterCondition.length>0)
						{
							filterWhose = new WhereCondition.PropertyCondition[mFilterCondition.length + 1];
							int FilterConditionsCount=1;
							filterWhose[0]=condition;
							for (WhereCondition.PropertyCondition filter : mFilterCondition)
							{
								filterWhose[FilterConditionsCount] = filter;
								FilterConditionsCount++;
							}

						}
						List<OneSiteInspection> inspections= greenDaoHelper.getInspections(filterWhose, mSortCondition, mSortDirection);
						if (inspections!=null && !inspections.isEmpty())
						{

							// The header is named after the workgroup, or the subdivision, of the
							// group's first inspection. Because subdivision choices become one
							// condition per unit, each unit with matches gets its own header.
							if (workGroupsHashMap!=null)
							{
								OneSiteInspection section=new OneSiteInspection();
								section.setType("SECTIONHEADER");
								section.setItem(greenDaoHelper.getWorkGroupById(inspections.get(0).getWorkgroupId()).getName());
								items.add(section);
							}
							else if (subdivisionsHashMap!=null)
							{
								OneSiteInspection section=new OneSiteInspection();
								section.setType("SECTIONHEADER");
								section.setItem(greenDaoHelper.getSubdivisionById(inspections.get(0).getSubDivisionId()).getName());
								items.add(section);
							}
							items.addAll(inspections);

						}

					}
				}
				else
				{
					// Without whose conditions a single query returns the list, and no section
					// headers are added.
					items=greenDaoHelper.getInspections(mFilterCondition, mSortCondition, mSortDirection);
				}

				return items;
			}
			catch (Exception ex)
			{
				Log.e(TAG,"Exception:\n"+ex.getMessage());
				ex.printStackTrace();
			}	
			return null;
			
		}
		
		
		@Override
        protected void onPostExecute(List<OneSiteInspection> aInspections)
        {
            // The result is kept even when the fragment has been detached, but no view work is
            // done in that case.
            mItems = aInspections;
            if (getActivity() == null)
            {
                return;
            }

            if (getSupportFragmentManager() == null)
            {
                return;
            }
			// Stops the swipe-refresh indicator and closes the filter panel before showing the
			// result.
			setRefreshing(false);

            mFilterView.closeFilterFragment();
			if(aInspections != null ) 
			{
				// A new adapter is built for each load and the saved search text is applied to it
				// again.
				mInspectionListAdapter = new InspectionListAdapter(mContext, mItems, false);
				mInspectionListAdapter.setDulaPane(mIsDualPane);
				mListView.setAdapter(mInspectionListAdapter);
                mInspectionListAdapter.filterData(mSerachText);
                // A remembered row past the end of the new list resets position and scroll; for
                // example, row 15 with only 10 items goes back to row 0 at offset 0.
                if (mPosition > mItems.size()-1)
                {
                    mPosition=0;
                    index=0;
                    top=0;
                }

                mListView.setSelectionFromTop(index, top);

				if (mIsDualPane) 
				{	
					try
					{
                        // If the remembered row is a section header, the row after it is opened;
                        // for example, row 0 being a header opens row 1. Rows are read from the
                        // adapter, which may hold only search matches.
                        if (((OneSiteInspection)mListView.getAdapter().getItem(mPosition)).getType().equals("SECTIONHEADER"))
                        {
                            mPosition++;
                        }
						OneSiteInspection detailItem = (OneSiteInspection)mListView.getAdapter().getItem(mPosition);
						
						// Clears the inspection's cached areas so they are read again, and reads
						// them once more if none came back.
						detailItem.resetAreas();
						List<OneSiteInspectionArea> areas = detailItem.getAreasSafe();
						
						
						if (areas == null || areas.size() == 0)
						{
							detailItem.resetAreas();
							areas = detailItem.getAreasSafe();
						}
						
						showDetailFragment(detailItem);
						mInspectionListAdapter.setSelectedPosition(mPosition);
						mInspectionListAdapter.notifyDataSetChanged();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
                mNewInspection = false;
			}
			else
			{
				// With no result the list is cleared. The empty message appears only after the
				// auto sync has been requested. A sync is started if a full sync has ever
				// completed, and any open perform screen is detached.
				mListView.setAdapter(null);
                if (mAutoSyncCompleted)
                {
                    mNoInspectionTextView.setVisibility(View.VISIBLE);
                    mListView.setEmptyView(mNoInspectionTextView);
                }

				if(SessionService.INSTANCE.getLastSync(SyncService.SyncType.All) != null)
				{
					InspectionsFragment.this.startInspectionSync();
				}

				try
				{
					InspectionPerformFragment fragment = (InspectionPerformFragment)getSupportFragmentManager().findFragmentByTag(InspectionPerformFragment.TAG);
					if (fragment != null)
					{
						fragment.mMRId =mMRId==null?0:Long.parseLong(mMRId);
						getSupportFragmentManager().beginTransaction().detach(fragment).commit();
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}

            }
			// On the first load only, an empty result with a make-ready id other than "0" opens
			// the new-inspection flow automatically.
			if(mMRId != null && !mMRId.equals("0") && !mHasSeenEmpty && (mItems == null || mItems.size() == 0))
			{
				mHasSeenEmpty = true;
				newInspection();
			}

            mHasSeenEmpty = true;
			// The title shows the count of loaded rows, section headers included; for example, 12
			// rows give the inspection title followed by "(12)".
			getActivity().setTitle(String.format("%s (%d)", getString(R.string.drawer_title_inspection), (mItems == null ? 0 : mItems.size())));
			// The toolbar is installed as the action bar again before its title is set, when the
			// activity has one.
			Toolbar toolbar = (Toolbar)((AppCompatActivity)InspectionsFragment.this.getActivity()).findViewById(R.id.toolbar);
			if (toolbar != null) ((AppCompatActivity) InspectionsFragment.this.getActivity()).setSupportActionBar(toolbar);
			((AppCompatActivity)InspectionsFragment.this.getActivity()).getSupportActionBar().setTitle(String.format("%s (%d)", getString(R.string.drawer_title_inspection), (mItems != null ? mItems.size() : 0)));
			closeHideFilterFragment();

        }
	}

    /**
     * Stores the text even when no adapter exists yet, so the next load applies it. When it
     * matches nothing, the empty view shows the no-results message.
     */
    @Override
    public void onSearch(String aText)
    {
        mSerachText=aText;
        if(mInspectionListAdapter != null && aText!=null)
        {
            if (mInspectionListAdapter.filterData(aText).size()==0)
            {
                mNoInspectionTextView.setVisibility(View.VISIBLE);
                mNoInspectionTextView.setText(getString(R.string.no_search_result_found));
            }
            else
                mNoInspectionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Whose-filter labels; their positions are the indices that onWhoseFilterChanged handles as
     * cases 1 to 4.
     */
    @Override
    public List<String> setWhoseFilters()
    {
        return Arrays.asList(getResources().getStringArray(R.array.filter_filter_options));
    }

    /**
     * Rebuilds mWhoseFilterCondition for the chosen index and clears both name maps first, so
     * section headers appear only when case 3 or 4 builds a map again. Case 1 matches the
     * logged-in technician's id, or -1 when there is none. Case 2 matches technician id 0. Cases 3
     * and 4 reuse the saved selection when called with fromFragment false and otherwise open a
     * selection dialog. Any other index removes the whose condition.
     */
    @Override
    public void onWhoseFilterChanged(String s, int i,boolean fromFragment) {
        List<String> lFilters = new ArrayList<>();

        selectedWhoseFilterIndex=filterIndex;
        whoseFilterIndex=i;
        workGroupsHashMap=null;
        subdivisionsHashMap=null;



        if (i == 1)
        {
            mWhoseFilterCondition = new WhereCondition.PropertyCondition[1];
            OneSiteTechnician myTech = mGreenDaoHelper.getLoggedInTechnician();
            Property assignedToProperty = OneSiteInspectionDao.Properties.TechnicianId;
            // The condition is raw text after the column name; for example, technician 42 gives "
            // =  42".
            mWhoseFilterCondition[0] = new WhereCondition.PropertyCondition(assignedToProperty, (String.format(" =  %d", myTech==null?-1:myTech.getId(), getId())));
        }
        else if (i == 2)
        {
            mWhoseFilterCondition = new WhereCondition.PropertyCondition[1];
            Property assignedToProperty = OneSiteInspectionDao.Properties.TechnicianId;
            mWhoseFilterCondition[0] = new WhereCondition.PropertyCondition(assignedToProperty, (String.format(" =  %d", 0L)));
        }
        else if (i == 3)
        {
            if (mSelectedItems!=null && mSelectedItems.size() > 0 && !fromFragment)
            {
                List<OneSiteWorkGroup> workgroups = mGreenDaoHelper.getWorkGroups();

                workGroupsHashMap = new HashMap();
                for (OneSiteWorkGroup workGroup : workgroups)
                {


                    lFilters.add(workGroup.getName());
                    workGroupsHashMap.put(workGroup.getName(),workGroup.getWorkGroupId());


                }
                String[] workgroupsArray = lFilters.toArray(new String[0]);
                mWhoseFilterCondition = new WhereCondition.PropertyCondition[mSelectedItems.size()];
                for(int idx=0;idx<mSelectedItems.size();idx++)
                {
                    // Each saved index picks a name from the array just built and then its id from
                    // the map. The workgroup id is written in quotes, for example " =  \"7\"".
                    String workgroupName = (workgroupsArray[mSelectedItems.get(idx)]);
                    String workGroupIdStr = workGroupsHashMap.get(workgroupName).toString();
                    Property assignedWorkGroupProperty = OneSiteInspectionDao.Properties.WorkgroupId;
                    mWhoseFilterCondition[idx] = new WhereCondition.PropertyCondition(assignedWorkGroupProperty, (String.format(" =  \"%s\"", workGroupIdStr.toString())));
                }



            }else
            {
                ShowWorkgroupSelectDialog();
            }
        }
        else if (i == 4)
        {
            if (mSelectedItems!=null && mSelectedItems.size() > 0 && !fromFragment) {
                List<OneSiteSubdivision> subdivisions = mGreenDaoHelper.getSubdivisions();

                subdivisionsHashMap = new HashMap();
                for (OneSiteSubdivision subdivision : subdivisions) {
                    lFilters.add(subdivision.getName());
                    subdivisionsHashMap.put(subdivision.getName(), subdivision.getId());
                }

                String[] subdivisionsArray = lFilters.toArray(new String[0]);

                // For each chosen subdivision the helper fills the set with unit ids taken from
                // the units list; being a set, a unit shared by two choices appears only once.
                List<OneSiteUnit> units = mGreenDaoHelper.getUnits();


                HashSet<Long> unitsToSearch = new HashSet<>();
                for (int idx = 0; idx < mSelectedItems.size(); idx++) {
                    String strSubdivision = (subdivisionsArray[mSelectedItems.get(idx)]);
                    HelperMethodsKt.unitIdsAddAll(unitsToSearch, units, (Long)subdivisionsHashMap.get(strSubdivision));
                }
                List<Long> unitsIDtoSearch = new ArrayList<Long>(unitsToSearch);


                mWhoseFilterCondition = new WhereCondition.PropertyCondition[unitsIDtoSearch.size()];
                for(int idx=0;idx<unitsIDtoSearch.size();idx++)
                {
                    mWhoseFilterCondition[idx] = new WhereCondition.PropertyCondition(OneSiteInspectionDao.Properties.UnitId, (String.format(" =  %d", unitsIDtoSearch.get(idx))));
                }


            }else
            {
                ShowSubdivisionsSelectDialog();
            }
        }
        else
            mWhoseFilterCondition = null;


        // Only calls from the FilterView trigger a load. The dialog paths load again on their own
        // when Done is pressed.
        if(fromFragment) {
            new LoadInspections().execute(InspectionsFragment.this.getActivity());
        }
    }

    /**
     * Sort labels; their positions are the indices handled by onSortChanged.
     */
    @Override
    public List<String> setSortOptions()
    {
        List<String> lSortOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.ins_sort_options)));

        return lSortOptions;
    }

    /**
     * true means "ASC" and false "DESC". Positions 0 to 6 pick a column, and any other position
     * sorts by AssignedTo.
     */
    @Override
    public void onSortChanged(String s, int position,boolean direction, boolean fromFragment) {
        sortIndex=position;
        sortDirection=direction;
        if (direction)
            mSortDirection="ASC";
        else
            mSortDirection="DESC";

        switch (position)
        {
            case 0:
                mSortCondition = OneSiteInspectionDao.Properties.ScheduleDate;
                break;
            case 1:
                mSortCondition = OneSiteInspectionDao.Properties.CheckListName;
                break;
            case 2:
                mSortCondition = OneSiteInspectionDao.Properties.PercentComplete;
                break;
            case 3:
                mSortCondition = OneSiteInspectionDao.Properties.DueDate;
                break;
            case 4:
                mSortCondition = OneSiteInspectionDao.Properties.CreationDate;
                break;
            case 5:
                mSortCondition = OneSiteInspectionDao.Properties.Location;
                break;
			case 6:
				mSortCondition = OneSiteInspectionDao.Properties.EventScheduleId;
				break;
            default:
                mSortCondition = OneSiteInspectionDao.Properties.AssignedTo;
                break;
        }

        if(fromFragment) {
            new LoadInspections().execute(InspectionsFragment.this.getActivity());
        }
    }

    /**
     * Lists every workgroup for multiple choice and starts a new empty selection. Done stays
     * disabled until at least one box is checked. Done turns the checked workgroups into one
     * WorkgroupId condition each and reloads. Cancel only sets filterIndex back to
     * selectedFilterIndex and leaves the conditions unchanged.
     */
    public void ShowWorkgroupSelectDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        List<String> lFilters = new ArrayList<>();
        List<OneSiteWorkGroup> workgroups = mGreenDaoHelper.getWorkGroups();

         workGroupsHashMap = new HashMap();
        for (OneSiteWorkGroup workGroup : workgroups)
        {


            lFilters.add(workGroup.getName());
            workGroupsHashMap.put(workGroup.getName(),workGroup.getWorkGroupId());


        }



        final String[] workgroupsArray = lFilters.toArray(new String[0]);
        mSelectedItems=new ArrayList<Integer>();
        builder.setTitle("Workgroups")
                .setMultiChoiceItems(workgroupsArray, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        // which is the index into workgroupsArray. Removal uses Integer.valueOf so
                        // List.remove removes by value instead of by position.
                        if (isChecked) {

                            mSelectedItems.add(which);

                        } else if (mSelectedItems.contains(which)) {

                            mSelectedItems.remove(Integer.valueOf(which));
                        }

                        if (mSelectedItems.size()>0)
                        {
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        }
                        else
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    }
                })
                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        mWhoseFilterCondition = new WhereCondition.PropertyCondition[mSelectedItems.size()];
                        for(int idx=0;idx<mSelectedItems.size();idx++)
                        {
                            String workgroupName = (workgroupsArray[mSelectedItems.get(idx)]);
                            String WorkGroupIdStr = workGroupsHashMap.get(workgroupName).toString();
                            Property assignedWorkGroupProperty = OneSiteInspectionDao.Properties.WorkgroupId;
                            mWhoseFilterCondition[idx] = new WhereCondition.PropertyCondition(assignedWorkGroupProperty, (String.format(" =  \"%s\"", WorkGroupIdStr.toString())));
                        }

                        new LoadInspections().execute(InspectionsFragment.this.getActivity());
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        filterIndex=selectedFilterIndex;
                    }
                });




        AlertDialog dialog = builder.create();


        // The Done button only exists once the dialog is shown, so it is disabled here rather than
        // on the builder.
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

            }
        });
        dialog.show();
    }

    /**
     * Same flow as the workgroup dialog, except that Done turns the chosen subdivisions into one
     * UnitId condition per unit found in them.
     */
    public void ShowSubdivisionsSelectDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        List<String> lFilters = new ArrayList<>();
        List<OneSiteSubdivision> subdivisions = mGreenDaoHelper.getSubdivisions();

        subdivisionsHashMap =new HashMap();
        for (OneSiteSubdivision subdivision : subdivisions)
        {
            lFilters.add(subdivision.getName());
            subdivisionsHashMap.put(subdivision.getName(), subdivision.getId());

        }

        final String[] subdivisionsArray = lFilters.toArray(new String[0]);

        mSelectedItems=new ArrayList<Integer>();
        builder.setTitle("Subdivision")
                .setMultiChoiceItems(subdivisionsArray, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        if (isChecked) {

                            mSelectedItems.add(which);

                        } else if (mSelectedItems.contains(which)) {

                            mSelectedItems.remove(Integer.valueOf(which));
                        }

                        if (mSelectedItems.size()>0)
                        {
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        }
                        else
                            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    }
                })
                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        List<OneSiteUnit> units = mGreenDaoHelper.getUnits();

                        HashSet<Long> unitsToSearch = new HashSet<>();
                        // For example, subdivisions whose units are {5, 6} and {6, 7} give three
                        // conditions, for units 5, 6 and 7, in the set's iteration order.
                        for(int idx=0;idx<mSelectedItems.size();idx++)
                        {
                            String strSubdivision = (subdivisionsArray[mSelectedItems.get(idx)]);
                            HelperMethodsKt.unitIdsAddAll(unitsToSearch, units, (Long)subdivisionsHashMap.get(strSubdivision));
                        }
                        List<Long> unitsIDtoSearch = new ArrayList<Long>(unitsToSearch);
                        mWhoseFilterCondition = new WhereCondition.PropertyCondition[unitsIDtoSearch.size()];
                        for(int idx=0;idx<unitsIDtoSearch.size();idx++)
                        {
                            mWhoseFilterCondition[idx] = new WhereCondition.PropertyCondition(OneSiteInspectionDao.Properties.UnitId, (String.format(" =  %d", unitsIDtoSearch.get(idx))));
                        }
                        new LoadInspections().execute(InspectionsFragment.this.getActivity());


                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        filterIndex=selectedFilterIndex;
                    }
                });




        AlertDialog dialog = builder.create();


        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

            }
        });
        dialog.show();
    }


    // Closes both filter panels
	public void closeHideFilterFragment() {
		mFilterView.closeFilterFragment();
		mFilterView.closeWhoseFilterFragment();
	}

    /**
     * Due-date window labels; each position pairs with the same position in setFilterMinDate and
     * setFilterMaxDate.
     */
    @Override
    public List<String> setFilters()
    {
        List<String> lFilters = new ArrayList<>();
        for (String filterString : Arrays.asList(getResources().getStringArray(R.array.day_filter_options)))
        {
            lFilters.add(filterString);
        }

        return lFilters;
    }

    /**
     * Lower bound of each window in days from today; null means no lower bound. It has seven
     * entries, aligned with the max list.
     */
    @Override
    public List<Integer> setFilterMinDate()
    {
        List<Integer> lFilters = new ArrayList<>();
        for (Integer days : new Integer[]{null, 0, 0, -3, -7, -14, null})
        {
            lFilters.add(days);
        }

        return lFilters;
    }

    /**
     * Upper bound in days from today, exclusive; null means no upper bound. For example, position
     * 1 (0, 1) covers today, and position 6 (null, -14) covers dates before 14 days ago.
     */
    @Override
    public List<Integer> setFilterMaxDate()
    {
        List<Integer> lFilters = new ArrayList<>();
        for (Integer days : new Integer[]{null, 1, 3, 1, 1, 1, -14})
        {
            lFilters.add(days);
        }

        return lFilters;
    }
    
    /**
     * Builds the due-date window for position i from the min and max lists. Both bounds are moved
     * to midnight; the lower one is inclusive and the upper one exclusive. For example, position 2
     * (0, 3) on the 10th keeps due dates from the 10th 00:00 up to, but not including, the 13th
     * 00:00. Position 0 adds no date condition.
     */
    @Override
    public void onFilterChanged(String s, int i,boolean fromFragment)
    {
        List<String> lFilters = new ArrayList<>();
        List<Integer> minFilters = setFilterMinDate();
        List<Integer> maxFilters = setFilterMaxDate();

        WhereCondition.PropertyCondition lowerDateLimitProperty = null;
        WhereCondition.PropertyCondition upperDateLimitProperty = null;
        // Cleared first so a window without bounds leaves only the make-ready condition, or none.
        mFilterCondition = null;

        if (minFilters.get(i) != null)
        {
            Calendar lowerLimitCal = Calendar.getInstance();
            lowerLimitCal.add(Calendar.DAY_OF_YEAR, minFilters.get(i));
            lowerLimitCal.set(Calendar.HOUR_OF_DAY, 0);
            lowerLimitCal.set(Calendar.MINUTE, 0);
            lowerLimitCal.set(Calendar.SECOND, 0);
            lowerLimitCal.set(Calendar.MILLISECOND, 0);
            lowerDateLimitProperty = (WhereCondition.PropertyCondition) OneSiteInspection.Properties.DueDate.ge(lowerLimitCal.getTime());
        }
        if (maxFilters.get(i) != null)
        {
            Calendar upperLimitCal = Calendar.getInstance();
            upperLimitCal.add(Calendar.DAY_OF_YEAR, maxFilters.get(i));
            upperLimitCal.set(Calendar.HOUR_OF_DAY, 0);
            upperLimitCal.set(Calendar.MINUTE, 0);
            upperLimitCal.set(Calendar.SECOND, 0);
            upperLimitCal.set(Calendar.MILLISECOND, 0);
            upperDateLimitProperty = (WhereCondition.PropertyCondition) OneSiteInspection.Properties.DueDate.lt(upperLimitCal.getTime());
        }

        if (lowerDateLimitProperty != null)
        {
        	if (upperDateLimitProperty != null)
            {
            	mFilterCondition = new WhereCondition.PropertyCondition[] {lowerDateLimitProperty, upperDateLimitProperty};
            }
            else
            {
            	mFilterCondition = new WhereCondition.PropertyCondition[] {lowerDateLimitProperty};
            }
        }
        else
        {
        	if (upperDateLimitProperty != null)
            {
            	mFilterCondition = new WhereCondition.PropertyCondition[] {upperDateLimitProperty};
            }
        }
        
        // The make-ready equality is appended after the date conditions, or stands alone when
        // there are none.
        if(mMRId != null && !mMRId.equals(""))
        {
        	if(mFilterCondition != null)
        	{
        		WhereCondition.PropertyCondition[] filterNoMRId = new WhereCondition.PropertyCondition[mFilterCondition.length + 1];
				Integer index = 0;
				for (WhereCondition.PropertyCondition filter : mFilterCondition)
				{
					filterNoMRId[index] = filter;		
					index++;
				}
				
				WhereCondition.PropertyCondition filterCondition = (WhereCondition.PropertyCondition) OneSiteInspection.Properties.MakeReadyId.eq(Long.parseLong(mMRId));
				filterNoMRId[index] = filterCondition;
				
				mFilterCondition = filterNoMRId;
        	}
        	else
        	{
        		WhereCondition.PropertyCondition filterCondition = (WhereCondition.PropertyCondition) OneSiteInspection.Properties.MakeReadyId.eq(Long.parseLong(mMRId));
		        mFilterCondition = new WhereCondition.PropertyCondition[]{filterCondition};
        	}
        }
        
        if(fromFragment)
        {
			new LoadInspections().execute(InspectionsFragment.this.getActivity());
        }
    }

	/**
	 * Shows the text in the activity's overlay view; any touch on the overlay hides it again.
	 */
	public void showLongText(String aTextToShow) 
	{
		TextView longText = (TextView)getBaseActivity().findViewById(R.id.longTextDisplay);
		longText.setText(aTextToShow);
				
		longText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View aV, MotionEvent aEvent) {
				onTapRemove(aV);
				return true;
			}
			
		});
		longText.setVisibility(View.VISIBLE);
		
	}
	
	public void onTapRemove(View aView) 
	{
		aView.setVisibility(View.GONE);
	}
}

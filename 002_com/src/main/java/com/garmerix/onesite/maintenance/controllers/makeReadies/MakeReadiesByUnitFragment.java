/*
 * Shows the make-ready board. Make-readies are read from the local GreenDao store, optionally
 * filtered by a search string, and drawn in an MRTimeTable alongside board issues; taps on the
 * table open detail, inspection or make-ready fragments, or show tooltips. Every reload goes
 * through the LoadMakeReadies task, which queries on a background thread and then updates views
 * and mWorkOrders on the main thread. A reload starts on view creation, on resume, on debounced
 * search input, on a full-sync broadcast, and after a successful make-ready, initial or inspection
 * sync. The full-sync receiver is registered in onResume and unregistered in onPause or when
 * navigating to extras, while the event bus and back-stack listener follow onStart and onStop.
 * When a load finds no make-readies after a full sync has been recorded, a one-time make-ready
 * sync is offered or started.
 */
package com.garmerix.onesite.maintenance.controllers.makeReadies;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.MainMenuActivity;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.SyncFragment;
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsFragment;
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionsRootFragment;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.NumberOMakeReadyWorkOrderItemsUpdated;
import com.garmerix.onesite.maintenance.listeners.GridOnClickListener;
import com.garmerix.onesite.maintenance.listeners.SaveMakeReadyListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.MRExtras;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady;
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssue;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.NetworkSpeedService;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.RxSearch;
import com.garmerix.onesite.maintenance.support.Utils;
import com.garmerix.onesite.maintenance.views.boardView.timetable.MRTimeTable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the time table's click listener for grid cells and axis labels, as the tooltip callback,
 * and as the search view's query listener.
 */
public class MakeReadiesByUnitFragment extends SyncFragment implements SearchView.OnQueryTextListener,
    GridOnClickListener, Tooltip.Callback {

  public static final String TAG = MakeReadiesByUnitFragment.class.getCanonicalName();
  /**
   * Intent action of the broadcast that makes the board reload with an empty query; the receiver
   * is registered on the application context in onResume.
   */
  private static final String FULL_SYNC_ACTION = "com.garmerix.facilities.full_sync";
  protected LinearLayout mLinearLayout;

  /**
   * Most recent make-readies from the store, assigned from the background thread in
   * LoadMakeReadies.doInBackground.
   */
  protected List<OneSiteMakeReady> mItems;

  private GreenDaoHelper mGreenDaoHelper;
  private MRTimeTable mTimeTable;
  private RelativeLayout mUnitsLayout;
  private RelativeLayout mMRBoardLayout;
  private RelativeLayout mMRBoardDetailLayout;
  /**
   * Container that the detail fragment replaces in single-pane mode; set in onCreateView.
   */
  private int mContainerId;
  String ISDUALPANE = "ISDUALPANE";
  private TextView mNoSearchFoundTextView;
  private SearchView mSearchView;

  //sync stuff
  private ImageView mSyncButton;
  private TextView mSyncMessage;
  /**
   * Shared by the sync callbacks and the tooltip callbacks: it is hidden when a sync ends and
   * shown or hidden as a tooltip appears or closes.
   */
  private View mSyncOverlayView;
  private Animation logoMoveAnimation;
  /**
   * Set on the first startMakeReadySync call, so the automatic sync is attempted at most once per
   * fragment instance.
   */
  private boolean mAutoSyncCompleted;
  private Dialog mDialog;
  /**
   * Work orders looked up for the last loaded make-readies, in the same order; the list object is
   * reused and cleared on each load.
   */
  protected List<OneSiteWorkOrder> mWorkOrders;
  protected LinkedHashMap<String, String> mMakeReadyIssues = new LinkedHashMap<>();
  /**
   * Must be set through setDualPane before onCreateView and onResume read it; it decides
   * orientation unlocking and which fragments navigation opens.
   */
  private boolean mIsDualPane = false;
  private boolean mViewSlide = true;
  /**
   * Query of the latest LoadMakeReadies, because its constructor writes here; onResume reloads
   * with it and onCreateOptionsMenu puts it back into the search view.
   */
  private String mSearchText = "";
  private SaveMakeReadyListener mListener;
  private FragmentManager.OnBackStackChangedListener mBackStackListener;

  Tooltip.ClosePolicy mClosePolicy = Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME;
  maintenanceApplication maintenanceApp;
  Localization localization;
  /**
   * Given to the detail fragment in dual-pane mode so that saving a make-ready hides the detail
   * frame.
   */
  protected SaveMakeReadyListener makeReadyListener = new SaveMakeReadyListener() {
    @Override
    public void saveMakeReady() {
      mMRBoardDetailLayout.setVisibility(View.GONE);
    }
  };
  /**
   * Reloads with an empty query, which also resets mSearchText to empty.
   */
  private BroadcastReceiver mFullSyncBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      new LoadMakeReadies("").execute(getActivity());
    }
  };

  @Override
  public void syncStatusChanged(SyncService.SyncType syncType, final String message, int step,
      int progress) {
    // Sync callbacks touch views only inside runOnUiThread, since views may only be changed on the
    // main thread.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mSyncMessage.setVisibility(View.VISIBLE);
        mSyncMessage.setText(message);
      }
    });
  }

  @Override
  public void syncStarted(SyncService.SyncType syncType, final String message) {
    // The message and the activity's indeterminate progress indicator stay visible until
    // syncCompletedOrFailed hides them.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        getActivity().setProgressBarIndeterminateVisibility(true);
        mSyncMessage.setVisibility(View.VISIBLE);
        mSyncMessage.setText(message);
      }
    });
  }

  @Override
  public void syncCompletedOrFailed(SyncService.SyncType syncType, final SyncBase.SyncStatus syncStatus) {
    // Only a successful make-ready, initial or inspection sync reloads the board, and always with
    // an empty query; the overlay and message are hidden for every outcome.
    if (syncStatus.isSuccess() &&
        (syncType == SyncService.SyncType.MakeReady ||
        syncType == SyncService.SyncType.Initial ||
        syncType == SyncService.SyncType.Inspection)) {
      new LoadMakeReadies("").execute(getActivity());
    }
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mSyncOverlayView.setVisibility(View.GONE);
        mSyncMessage.setText(syncStatus.getMessage());
        getActivity().setProgressBarIndeterminateVisibility(false);
        mSyncMessage.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Undoes the landscape lock from onCreateView when the fragment runs in dual-pane mode.
    if (mIsDualPane) {
      OrientationUtils.INSTANCE.unlockOrientation(getActivity());
    }

    setTitle(getString(R.string.mr_board));
    Analytics.INSTANCE.logEvent("Make Readies Board View", "");
    // Registered on the application context, so it must be unregistered there too, as onPause
    // does.
    getActivity().getApplicationContext()
        .registerReceiver(mFullSyncBroadcastReceiver, new IntentFilter(FULL_SYNC_ACTION));
    new LoadMakeReadies(mSearchText).execute(getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();

    if (mIsDualPane) {
      mViewSlide = true;
    }

    // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
    // registered, which happens when clickOnGridItem has already unregistered it; the catch
    // swallows that.
    try {
      getActivity().getApplicationContext().unregisterReceiver(mFullSyncBroadcastReceiver);
    } catch (Exception e) {
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    FacilitiesPlusBus.getInstance().register(this);
    // When the back stack changes and this fragment is the last one in the support manager's list,
    // onResume is called directly so the title, receiver and data refresh after returning from a
    // pushed fragment.
    mBackStackListener =
        new FragmentManager.OnBackStackChangedListener() {
          @Override
          public void onBackStackChanged() {
            if (getSupportFragmentManager() != null) {
              List<Fragment> list = getSupportFragmentManager().getFragments();
              if (list.size() > 0) {
                Fragment fragment = list.get(list.size() - 1);
                if (fragment instanceof MakeReadiesByUnitFragment) {
                  onResume();
                }
              }
            }
          }
        };
    getSupportFragmentManager().addOnBackStackChangedListener(mBackStackListener);
  }

  @Override
  public void onStop() {
    FacilitiesPlusBus.getInstance().unregister(this);
    // Removed here because it was added in onStart, keeping one listener per start-stop cycle.
    getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Returning false leaves text changes to the default handling; filtering comes from the
    // debounced RxSearch stream set up in onCreateOptionsMenu.
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      // Search is handled by its action view, so the item is only consumed here.
      case R.id.menu_search:
        break;
      case R.id.menu_sync:
        // Ignored while a sync is running; otherwise the sync starts, the keyboard is hidden and
        // an open search field is collapsed.
        if (!SyncService.INSTANCE.isSyncRunning()) {
          sync();
          closeKeyBoard();
          if (!mSearchView.isIconified()) {
            mSearchView.setIconified(true);
          }
        }
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  private void sync() {
    runDefaultSync();
  }

  @Override
  public SyncService.SyncType getRunThisSyncType() {
    return SyncService.SyncType.MakeReady;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.make_ready_board_menu, menu);

    SearchManager searchManager =
        (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
    mSearchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
    mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    mSearchView.setIconifiedByDefault(true);
    mSearchView.setOnQueryTextListener(this);
    // Restores the last query into the recreated search view and expands it; passing true submits
    // it, which reaches onQueryTextSubmit.
    if (!mSearchText.isEmpty()) {
      mSearchView.setQuery(mSearchText, true);
      mSearchView.setIconified(false);
    }
    // The framework's search plate and text field are found by resource name at runtime; either
    // lookup may fail, so both are null-checked before styling.
    int searchPlateId = mSearchView.getContext().getResources().getIdentifier(
        "android:id/search_plate", null, null);
    View searchPlate = mSearchView.findViewById(searchPlateId);
    if (searchPlate != null) {
      searchPlate.setBackgroundColor(Color.DKGRAY);
      TextView searchText =
          (TextView) searchPlate.findViewById(searchPlate.getContext().getResources()
              .getIdentifier("android:id/search_src_text", null, null));
      if (searchText != null) {
        searchText.setTextColor(Color.WHITE);
        searchText.setHintTextColor(Color.WHITE);
        searchText.setHint(getString(R.string.search_by_hint));
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
              closeKeyBoard();
            }
            // Returning false lets the default search action run after the keyboard is closed.
            return false;
          }
        });
      }
    }

    mSyncButton = (ImageView) menu.findItem(R.id.menu_sync).getActionView();
    if (mSyncButton != null) {
      mSyncButton.setImageResource(R.drawable.sync_transparent_android);
      mSyncButton.setScaleX(1.0f);
      mSyncButton.setScaleY(1.0f);
      // Endless rotation, started on each accepted click of the sync button.
      logoMoveAnimation = AnimationUtils.loadAnimation(getAppContext(), R.anim.menu_rotation);
      logoMoveAnimation.setRepeatCount(ValueAnimator.INFINITE);
      mSyncButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // A click while a sync is running does nothing, so the rotation is not restarted.
          if (!SyncService.INSTANCE.isSyncRunning()) {
            getActivity().setProgressBarIndeterminateVisibility(false);
            view.startAnimation(logoMoveAnimation);
            sync();
            if (!mSearchView.isIconified()) {
              mSearchView.setIconified(true);
            }
            closeKeyBoard();
          }
        }
      });
    }

    // Keep the search field from switching to the fullscreen extract editor
    int options = mSearchView.getImeOptions();
    mSearchView.setImeOptions(options | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

    // RxJava debounce emits a string only after 300 ms pass without a newer one, so typing 1, 12
    // and 123 within 300 ms starts a single load for 123. Results move to the main thread before
    // the task starts, since AsyncTask.execute must be called there.
    RxSearch.fromSearchView(mSearchView)
        .debounce(300, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String text) throws Exception {
            new LoadMakeReadies(text).execute(getActivity());
          }
        });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
    this.setHasOptionsMenu(true);
    mGreenDaoHelper = GreenDaoHelper.INSTANCE;
    // Locks to landscape while the board is shown; onResume unlocks again only in dual-pane mode.
    OrientationUtils.INSTANCE.lockOrientation(getActivity(), OrientationUtils.LockOrientation.LANDSCAPE, OrientationUtils.LockOrientation.CURRENT);
    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
    this.maintenanceApp = (maintenanceApplication) getActivity().getApplicationContext();
    this.localization = maintenanceApplication.Companion.getLocalization();

    if (mIsDualPane) {
      mContainerId = R.id.make_ready_by_unit_content_frame;
    } else {
      mContainerId = R.id.make_ready_by_unit_content_frame;
    }

    RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.make_readies_by_unit_fragment, container, false);
    // The first load is started only after every view the task touches has been looked up.
    if (relativeLayout != null) {
      mTimeTable = (MRTimeTable) relativeLayout.findViewById(R.id.time_table);
      mUnitsLayout = (RelativeLayout) relativeLayout.findViewById(R.id.units_layout);
      mMRBoardDetailLayout = (RelativeLayout) relativeLayout.findViewById(R.id.make_ready_by_unit_detail_frame);
      mMRBoardLayout = (RelativeLayout) relativeLayout.findViewById(R.id.makeready_by_unit_master_view);
      mSyncOverlayView = relativeLayout.findViewById(R.id.sync_overlay_view);
      mNoSearchFoundTextView = (TextView) relativeLayout.findViewById(R.id.make_ready_no_search_found_textView);
      mSyncMessage = (TextView) relativeLayout.findViewById(R.id.sync_message);
      new LoadMakeReadies(mSearchText).execute(getActivity());
    }
    return relativeLayout;
  }

  @Override
  public void setDualPane(boolean isDualPane) {
    this.mIsDualPane = isDualPane;
  }

  public void setListener(SaveMakeReadyListener listener) {
    mListener = listener;
  }

  /**
   * Runs at most once per instance and checks download speed first. On a slow link it asks for
   * confirmation and starts nothing on No. A MainMenuActivity host starts the sync itself; any
   * other host goes through runDefaultSync with the same type and a false flag.
   */
  private void startMakeReadySync() {
    if (!mAutoSyncCompleted) {
      mAutoSyncCompleted = true;
      if (this.getActivity() instanceof MainMenuActivity) {
        NetworkSpeedService.sharedInstance().getDownloadSpeed();
        if (!NetworkSpeedService.sharedInstance().getHasRequiredSpeed()) {
          new AlertDialog.Builder(this.getActivity()).setMessage(R.string.lowNetworkSpeed).setPositiveButton(R.string.yes,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  ((MainMenuActivity) requireActivity()).startSync(
                      SyncService.SyncType.MakeReady, false);
                }
              }).setNegativeButton(R.string.no, null).show();
        } else {
          ((MainMenuActivity) this.getActivity()).startSync(SyncService.SyncType.MakeReady, false);
        }
      } else {

        NetworkSpeedService.sharedInstance().getDownloadSpeed();
        if (!NetworkSpeedService.sharedInstance().getHasRequiredSpeed()) {
          new AlertDialog.Builder(this.getActivity()).setMessage(R.string.lowNetworkSpeed).setPositiveButton(R.string.yes,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  runDefaultSync(SyncService.SyncType.MakeReady, false);
                }
              }).setNegativeButton(R.string.no, null).show();
        } else {
          runDefaultSync(SyncService.SyncType.MakeReady, false);
        }
      }
    }
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    MenuItem searchIcon = menu.findItem(R.id.menu_search);
    if (searchIcon != null) {
      SearchView searchView = (SearchView) searchIcon.getActionView();
      // Swaps the framework search button image, looked up by resource name like the search plate.
      int magId = getResources().getIdentifier("android:id/search_button", null, null);
      ImageView magImage = (ImageView) searchView.findViewById(magId);
      magImage.setImageResource(R.drawable.icon_search_solid);
    }
    super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Shows a modal dialog with unit number, move-in, move-out and complete-by rows; a missing
   * location or date leaves that value blank instead of failing.
   */
  private void MakeReadyUnitDetailDialog(OneSiteMakeReady item) {
    mDialog = new Dialog(getActivity());
    mDialog.setTitle(R.string.make_ready_unit_detail);
    mDialog.setContentView(R.layout.makeready_unit_detail);

    LinearLayout unitNumberView = (LinearLayout) mDialog.findViewById(R.id.unitnumber_view);
    LinearLayout moveInView = (LinearLayout) mDialog.findViewById(R.id.movein_view);
    LinearLayout moveOutView = (LinearLayout) mDialog.findViewById(R.id.move_out_view);
    LinearLayout completeByView = (LinearLayout) mDialog.findViewById(R.id.complete_by_date_view);

    // Dates render as two-digit month, two-digit day and four-digit year, separated by slashes.
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

    if (item.getLocation() != null && !item.getLocation().isEmpty()) {
      setDetailInfoView(unitNumberView, getString(R.string.mr_unit_number), item.getLocation());
    } else {
      setDetailInfoView(unitNumberView, getString(R.string.mr_unit_number), "");
    }

    if (item.getMoveInDate() != null) {
      setDetailInfoView(moveInView, getString(R.string.mr_movein), sdf.format(item.getMoveInDate()));
    } else {
      setDetailInfoView(moveInView, getString(R.string.mr_movein), "");
    }
    if (item.getMoveOutDate() != null) {
      setDetailInfoView(moveOutView, getString(R.string.mr_moveout),
          sdf.format(item.getMoveOutDate()));
    } else {
      setDetailInfoView(moveOutView, getString(R.string.mr_moveout), "");
    }
    if (item.getCompleteMakeReadyByDate() != null) {
      setDetailInfoView(completeByView, getString(R.string.mr_complete_by_date),
          sdf.format(item.getCompleteMakeReadyByDate()));
    } else {
      setDetailInfoView(completeByView, getString(R.string.mr_complete_by_date), "");
    }
    TextView ok = (TextView) mDialog.findViewById(R.id.ok_button);
    ok.setVisibility(View.VISIBLE);
    ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mDialog.dismiss();
      }
    });
    mDialog.show();
  }

  /**
   * Fills one label/value row and makes it visible; a missing row or child view throws inside the
   * try and is logged through EventLogger instead of crashing the dialog.
   */
  private void setDetailInfoView(LinearLayout view, String labelText, String valueText) {
    try {
      view.setVisibility(View.VISIBLE);
      TextView label = (TextView) view.findViewById(R.id.label);
      TextView value = (TextView) view.findViewById(R.id.value);
      label.setText(labelText);
      value.setText(valueText);
    } catch (Exception e) {
      EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
    }
  }

  /**
   * Loads make-readies matching a search string from the local store off the main thread, then
   * rebuilds the board on the main thread. Constructing it records the query in mSearchText even
   * before it executes.
   */
  protected class LoadMakeReadies extends AsyncTask<Context, Void, List<OneSiteMakeReady>> {
    String searchText;

    public LoadMakeReadies(String text) {
      this.searchText = text;
      mSearchText = text;
    }

    @Override
    protected List<OneSiteMakeReady> doInBackground(Context... params) {
      try {
        // On any failure the task returns null, and onPostExecute then changes nothing, so the
        // previous board stays on screen.
        mItems = mGreenDaoHelper.getMakeReadies(searchText);
        return mItems;
      } catch (Exception e) {
        Log.e(TAG, "Exception:\n" + e.getMessage());
        e.printStackTrace();
        return null;
      }
    }

    @Override
    protected void onPostExecute(List<OneSiteMakeReady> makeReadyList) {
      super.onPostExecute(makeReadyList);
      if (makeReadyList != null) {
        // Each make-ready id is parsed as a long to find its work order, so every id must be a
        // decimal number; mWorkOrders ends up in the same order as makeReadyList.
        List<String> mrWorkOrderIds = new ArrayList<>();
        for (OneSiteMakeReady mr : makeReadyList) {
          mrWorkOrderIds.add(mr.getId());
        }

        if (MakeReadiesByUnitFragment.this.mWorkOrders == null) {
          MakeReadiesByUnitFragment.this.mWorkOrders = new ArrayList<>();
        } else {
          MakeReadiesByUnitFragment.this.mWorkOrders.clear();
        }

        for (String id : mrWorkOrderIds) {
          OneSiteWorkOrder workOrder =
              mGreenDaoHelper.getWorkOrderById(Long.parseLong(id));
          MakeReadiesByUnitFragment.this.mWorkOrders.add(workOrder);
        }

        List<OneSiteMakeReadyBoardIssue> issues = mGreenDaoHelper.getMrBoardIssues();

        // Entries for extra requests and extra inspections are appended after the stored issues,
        // so a store with three issues yields five, the last two carrying only a description.
        if (issues == null) {
          issues = new ArrayList<>();
        }
        OneSiteMakeReadyBoardIssue extraRequests = new OneSiteMakeReadyBoardIssue();
        extraRequests.setDescription(
            getAppContext().getString(R.string.mr_extra_requests_label));
        issues.add(extraRequests);
        OneSiteMakeReadyBoardIssue extraInspections = new OneSiteMakeReadyBoardIssue();
        extraInspections.setDescription(
            getAppContext().getString(R.string.mr_extra_inspections_label));
        issues.add(extraInspections);

        // An empty result hides the table, shows the no-results text, posts a zero count on the
        // bus and, once a full sync has a recorded time, tries the one-time make-ready sync.
        if (makeReadyList.size() > 0) {
          mTimeTable.setItems(issues, makeReadyList, MakeReadiesByUnitFragment.this);
          mNoSearchFoundTextView.setVisibility(View.GONE);
          mUnitsLayout.setVisibility(View.VISIBLE);
          mTimeTable.setVisibility(View.VISIBLE);
        } else {
          mNoSearchFoundTextView.setVisibility(View.VISIBLE);
          mUnitsLayout.setVisibility(View.GONE);
          mTimeTable.setVisibility(View.GONE);
          NumberOMakeReadyWorkOrderItemsUpdated updated =
              new NumberOMakeReadyWorkOrderItemsUpdated(0);
          FacilitiesPlusBus.getInstance().post(updated);
          SessionService session = SessionService.INSTANCE;
          // A null last full-sync time means no full sync has been recorded, and then no automatic
          // make-ready sync is tried.
          if (session.getLastSync(SyncService.SyncType.All) != null) {
            startMakeReadySync();
          }
        }
      }
    }
  }

  /**
   * Removes any detail fragment from the child manager first. Dual-pane puts the new one in the
   * detail frame with makeReadyListener attached. Single-pane closes the keyboard and replaces
   * mContainerId, pushed under the detail tag so Back returns to the board.
   */
  protected void showDetailFragment(OneSiteWorkOrder workOrder) {
    FragmentManager fm = getSupportFragmentManager();
    MakeReadyByUnitDetailFragment frag =
        (MakeReadyByUnitDetailFragment) getChildFragmentManager().findFragmentByTag(
            MakeReadyByUnitDetailFragment.TAG);
    if (frag != null) {
      getChildFragmentManager().beginTransaction().remove(frag).commit();
    }
    if (mIsDualPane) {
      MakeReadyByUnitDetailFragment fragment = new MakeReadyByUnitDetailFragment();
      fragment.setWorkOrder(workOrder);
      fragment.setDualPane(mIsDualPane);
      if (mMRBoardDetailLayout != null) {
        fragment.setListener(makeReadyListener);
      }
      getSupportFragmentManager().beginTransaction().replace(
          R.id.make_ready_by_unit_detail_frame, fragment,
          MakeReadyByUnitDetailFragment.TAG).addToBackStack(null).setTransition(
          FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    } else {
      closeKeyBoard();
      if (fm != null) {
        MakeReadyByUnitDetailFragment fragment = new MakeReadyByUnitDetailFragment();
        fragment.setWorkOrder(workOrder);
        fragment.setDualPane(mIsDualPane);
        fm.beginTransaction()
            .replace(mContainerId, fragment, MakeReadyByUnitDetailFragment.TAG)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .addToBackStack(MakeReadyByUnitDetailFragment.TAG)
            .commit();
      }
    }
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    closeKeyBoard();
    return false;
  }

  /**
   * Dispatch goes by the exact runtime class name. A OneSiteWorkOrder opens its detail. An
   * MRExtras opens inspections or make-readies for its make-ready id. A null item shows the
   * no-work-order toast. Anything else is ignored.
   */
  @Override
  public void clickOnGridItem(Object o) {
    Log.i("EMERGENCY", String.format("%s", o == null ? null : o.getClass().getCanonicalName()));
    Log.i("EMERGENCY4", String.format("%s", OneSiteWorkOrder.class.getCanonicalName()));
    if (o == null)
      Log.i("EMERGENCY5", "o is null");
    // A null item also takes this branch; casting null succeeds, and the else then shows the
    // toast.
    if (o == null || o.getClass().getCanonicalName()
        .equals(OneSiteWorkOrder.class.getCanonicalName())) {
      OneSiteWorkOrder workOrder = (OneSiteWorkOrder) o;
      Log.i("EMERGENCY2", String.format("%s", workOrder));
      if (workOrder != null) {
        Log.i("EMERGENCY3", "show detail");
        showDetailFragment(workOrder);
        // The detail frame is made visible after the transaction is queued, in both pane modes.
        mMRBoardDetailLayout.setVisibility(View.VISIBLE);
      } else {
        Toast.makeText(getAppContext(), getString(R.string.make_ready_no_workorder),
            Toast.LENGTH_SHORT).show();
      }
    } else if (o != null && o.getClass().getCanonicalName().equals(MRExtras.class.getCanonicalName())) {
      // The full-sync receiver is dropped before leaving the board so a broadcast does not reload
      // it in the background; onResume registers it again on return. The catch covers a receiver
      // that is already unregistered.
      try {
        getActivity().getApplicationContext().unregisterReceiver(mFullSyncBroadcastReceiver);
      } catch (Exception e) {
      }
      MRExtras extras = (MRExtras) o;
      FragmentManager fm = getSupportFragmentManager();
      // Dual-pane inspections use an InspectionsRootFragment keyed by make-ready id, and
      // single-pane uses an InspectionsFragment; both replace the board's master view and go on
      // the back stack.
      if (extras.getMrInspection()) {
        if (mIsDualPane) {
          InspectionsRootFragment frag =
              (InspectionsRootFragment) getChildFragmentManager().findFragmentByTag(
                  InspectionsRootFragment.Companion.getTAG());
          if (frag != null) {
            getChildFragmentManager().beginTransaction().remove(frag).commit();
          }
          InspectionsRootFragment inspectionsFragment = new InspectionsRootFragment();
          inspectionsFragment.setDualPane(mIsDualPane);
          inspectionsFragment.setMMRId(extras.getMakeReadyId());
          fm.beginTransaction().replace(
              R.id.makeready_by_unit_master_view, inspectionsFragment,
              inspectionsFragment.getTAG()).addToBackStack(
              inspectionsFragment.getTAG()).setTransition(
              FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        } else {
          InspectionsFragment frag =
              (InspectionsFragment) getChildFragmentManager().findFragmentByTag(
                  InspectionsFragment.TAG);
          if (frag != null) {
            getChildFragmentManager().beginTransaction().remove(frag).commit();
          }
          InspectionsFragment inspectionsFragment = new InspectionsFragment();
          inspectionsFragment.setDualPane(mIsDualPane);
          inspectionsFragment.setForExtras(extras.getMakeReadyId());
          if (fm != null) {
            fm.beginTransaction().replace(R.id.makeready_by_unit_master_view, inspectionsFragment,
                InspectionsFragment.TAG).setTransition(
                FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(
                InspectionsFragment.TAG).commit();
          }
        }
      } else {
        // For non-inspection extras, dual-pane replaces the master view with a
        // MakeReadiesRootFragment for the make-ready id, and single-pane replaces it with the
        // MakeReadiesFragment built here.
        MakeReadiesFragment frag =
            (MakeReadiesFragment) getChildFragmentManager().findFragmentByTag(
                MakeReadiesFragment.TAG);
        if (frag != null) {
          getChildFragmentManager().beginTransaction().remove(frag).commit();
        }
        MakeReadiesFragment readiesFragment = new MakeReadiesFragment();
        readiesFragment.setDualPane(mIsDualPane);
        readiesFragment.setForExtras(extras.getMakeReadyId());
        readiesFragment.setForInspections(extras.getMrInspection());
        if (mIsDualPane) {
          MakeReadiesRootFragment fragment = new MakeReadiesRootFragment();
          fragment.setMMRid(extras.getMakeReadyId());
          fm.beginTransaction()
              .replace(R.id.makeready_by_unit_master_view, fragment,
                  MakeReadiesRootFragment.Companion.getTAG())
              .addToBackStack(MakeReadyByUnitDetailFragment.TAG)
              .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        } else {
          if (fm != null) {
            fm.beginTransaction().replace(R.id.makeready_by_unit_master_view, readiesFragment,
                MakeReadiesFragment.TAG).setTransition(
                FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(
                MakeReadiesFragment.TAG).commit();
          }
        }
      }
    }
  }

  @Override
  public void clickOnXAxisItem(Object o, View target) {
    // The time table passes OneSiteMakeReadyBoardIssue objects here; any other type fails this
    // cast. The description shows below the tapped label, and the close policy is given 300000 ms,
    // which is five minutes.
    OneSiteMakeReadyBoardIssue item = (OneSiteMakeReadyBoardIssue) o;
    Tooltip.TooltipView tooltipSingleLine = Tooltip.make(target.getContext(),
        new Tooltip.Builder().
            anchor(target, Tooltip.Gravity.BOTTOM).
            closePolicy(
                new Tooltip.ClosePolicy()
                    .insidePolicy(false, true)
                    .outsidePolicy(true, true),
                300000)
            .text(item.getDescription())
            .withArrow(true)
            .withOverlay(false)
            .maxWidth(500)
            .showDelay(300)

            .withStyleId(R.style.ToolTipLayoutCustomStyle)
            .withCallback(this)
            .build());
    tooltipSingleLine.show();
  }

  @Override
  public void clickOnYAxisItem(Object o, View target) {
    // Builds the tooltip as HTML: an optional contact block, then unit number, move-in, move-out,
    // complete-by and status lines, with each missing value written as N/A.
    OneSiteMakeReady item = (OneSiteMakeReady) o;
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, this.localization.getLocale());
    OneSiteContact contact = mGreenDaoHelper.getContactByUnitId(item.getUnitId());

    String toolTip = "<html> <br>";
    // Without a contact, the text starts with only the opening tag and a break. A unit with no
    // contact and no dates therefore reads: unit number, then the three date labels each followed
    // by N/A, then status.
    if (contact != null) {
      String contactName =
          getAppContext().getString(R.string.mr_contact_name) + contact.getFirstName() + " " +
              contact.getLastName();
      String contactPhone =
          getAppContext().getString(R.string.mr_phone_number) + contact.getPhone();
      String contactEmail =
          getAppContext().getString(R.string.mr_board_email) + contact.getEmail();
      toolTip = "<html> <br>" +
          contactName + "<br>" +
          contactPhone + "<br>" +
          contactEmail + "<br><br>";
    }

    String unitNumber =
        getAppContext().getString(R.string.mr_board_unit_number) + item.getUnitNumber();
    String movein = getAppContext().getString(R.string.mr_board_movein);
    if (item.getMoveInDate() != null) {
      movein += Utils.formatDateTo_Date(item.getMoveInDate(), this.localization);
    } else {
      movein = movein + "N/A";
    }
    String moveout = getAppContext().getString(R.string.mr_board_moveout);
    if (item.getMoveOutDate() != null) {
      moveout += Utils.formatDateTo_Date(item.getMoveOutDate(), this.localization);
    } else {
      moveout = moveout + "N/A";
    }
    String completeBy = getAppContext().getString(R.string.mr_complete_date);
    if (item.getCompleteMakeReadyByDate() != null) {
      completeBy += Utils.formatDateTo_Date(item.getCompleteMakeReadyByDate(), this.localization);
    } else {
      completeBy = completeBy + "N/A";
    }
    String status = getString(R.string.status_title);
    if(item.getUnitStatus() != null && !item.getUnitStatus().isEmpty()) {
      status += item.getUnitStatus();
    } else {
      status = status + "N/A";
    }

    toolTip += unitNumber + "<br>" + movein + "<br>" + moveout + "<br>" + completeBy + "<br>" + status + "</html>";
    // Anchored to the left of the label and allowed twice the width of the issue tooltip, to fit
    // the longer text.
    Tooltip.TooltipView tooltipSingleLine = Tooltip.make(target.getContext(),
        new Tooltip.Builder().
            anchor(target, Tooltip.Gravity.LEFT).
            closePolicy(
                new Tooltip.ClosePolicy()
                    .insidePolicy(false, true)
                    .outsidePolicy(true, true),
                300000)
            .text(toolTip)
            .withArrow(true)
            .withOverlay(false)
            .maxWidth(1000)
            .showDelay(300)

            .withStyleId(R.style.ToolTipLayoutCustomStyle)
            .withCallback(this)
            .build());
    tooltipSingleLine.show();
  }

  @Override
  public void onTooltipClose(Tooltip.TooltipView tooltipView, boolean b, boolean b1) {
    // The overlay shown in onTooltipShown is hidden again whether the tooltip closes or hides.
    mSyncOverlayView.setVisibility(View.GONE);
  }

  @Override
  public void onTooltipShown(Tooltip.TooltipView tooltipView) {
    mSyncOverlayView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onTooltipHidden(Tooltip.TooltipView tooltipView) {
    mSyncOverlayView.setVisibility(View.GONE);
  }

  @Override
  public void onTooltipFailed(Tooltip.TooltipView tooltipView) {

  }

  /**
   * Hides the soft keyboard for the focused view; with no focused view, the null focus throws and
   * is caught, so the keyboard is left as it is.
   */
  private void closeKeyBoard() {
    try {
      InputMethodManager inputManager =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}

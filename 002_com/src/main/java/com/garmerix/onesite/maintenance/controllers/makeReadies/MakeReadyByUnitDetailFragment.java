/*
 * Shows one make-ready work order in detail, runs its work timer, attaches photos and opens the
 * edit, note, date and selector screens for it, in either a single-pane or a dual-pane layout.
 * setWorkOrder and setDualPane must be called before the view is created, because onCreateView
 * loads the order by mWorkOrderId and mIsDualPane picks containers, titles and orientation.
 * onResume reloads the order, publishes it to the shared current holder, rebuilds the photo strip
 * and calls populateView, which redraws every row and the timer bar. Each later action (a timer
 * button, a selector pick, a note, a date or an image result) changes mWorkOrder or its active
 * work log and then calls populateView again. Validation errors live in errorFieldList as
 * localized header strings and are drawn by setDetailInfoView.
 */
package com.garmerix.onesite.maintenance.controllers.makeReadies;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.MainMenuActivity;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.HorizontalViewImageAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment.AttributeType;
import com.garmerix.onesite.maintenance.controllers.NoteFragment;
import com.garmerix.onesite.maintenance.controllers.photo.CameraActivity;
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity;
import com.garmerix.onesite.maintenance.controllers.serviceRequests.WorkOrderTimeWorkedFragment;
import com.garmerix.onesite.maintenance.controllers.timer.TimerFragment;
import com.garmerix.onesite.maintenance.controllers.view.DetailInfoView;
import com.garmerix.onesite.maintenance.controllers.view.DetailInfoViewKt;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.listeners.NoteListener;
import com.garmerix.onesite.maintenance.listeners.SaveMakeReadyListener;
import com.garmerix.onesite.maintenance.listeners.TimerFragmentListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteIssue;
import com.garmerix.onesite.maintenance.models.OneSiteItem;
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady;
import com.garmerix.onesite.maintenance.models.OneSitePropertyDetails;
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus;
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatusDao;
import com.garmerix.onesite.maintenance.models.OneSiteStatusReason;
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.models.OneSiteTimeRange;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.ImageProcessingServiceWorkOrder;
import com.garmerix.onesite.maintenance.service.NetworkService;
import com.garmerix.onesite.maintenance.service.NetworkSpeedService;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.UserRights;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.CurrentKt;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.RPDatePicker;
import com.garmerix.onesite.maintenance.support.Utils;
import com.garmerix.onesite.maintenance.support.WorkOrderUtils;
import com.garmerix.onesite.maintenance.views.UnlockLockView;
import com.garmerix.onesite.maintenance.views.UnlockLockViewFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.WhereCondition.PropertyCondition;

/**
 * Implements the date-set callback so that the three date pickers opened here report back to
 * onDateSet. It also implements the lock view provider interface, so other code can reach the PIN
 * view bound from the layout.
 */
public class MakeReadyByUnitDetailFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, UnlockLockViewFragment {

    /**
     * Returns the PIN view found in onCreateView; before the view is inflated this field is still
     * null.
     */
    @Override
    public UnlockLockView unlockLockView() {
        return unlockLockView;
    }

    /**
     * The fully qualified class name, used as the back-stack name when the edit screen is pushed
     * and as the log tag for permission messages.
     */
    public static final String TAG = MakeReadyByUnitDetailFragment.class.getName();
    /**
     * Identifies which picker opened the date dialog; a click listener stores one of these three
     * values in defaultDatePickerViewId and onDateSet switches on it.
     */
    private static final int ONHOLD_UNTIL_DATE = 1;
    private static final int SCHEDULE_DATE = 2;
    private static final int ON_HOLD_START_DATE = 3;
    /**
     * Static, so it is shared by every instance of this fragment: the picker opened last decides
     * which date field onDateSet writes.
     */
    private static int defaultDatePickerViewId;
    /**
     * Both helper fields are assigned GreenDaoHelper.INSTANCE in onCreateView, so they refer to
     * the same object and are interchangeable in the lookups below.
     */
    private GreenDaoHelper greenDaoHelper;
    private GreenDaoHelper mGreenDaoHelper;
    Localization localization;
    /**
     * Request code for the gallery pick; onActivityResult treats every code other than 1000 as an
     * image result, so this value only has to differ from 1000.
     */
    private static final int REQUEST_PHOTOS = 0;
    maintenanceApplication maintenanceApp;
    private Date mEndDate;
    private Date mStartDate;
    private Date mTimerStartDate;
    private LinearLayout mTimeBuildingInfo;
    private ImageView mStopTimerImageView;
    private FrameLayout mTimerFrame;
    private TextView mTimerValueTextView;
    private ImageView mTimerImageView;
    private TextView mTimerStatusTextView;
    private ImageView mRecordTimerImageView;
    private TimerFragment mTimerFragment;
    private Timer mTimer;
    private TextView mIssueCompletionEstimateTimeTextView;
    private ImageView mPauseTimerImageView;
    /**
     * Static, so it outlives this fragment instance: onPause sets it when the timer frame is
     * showing and onResume reads it to show the frame again.
     */
    public static boolean TimerFrameVisibility;
    /**
     * Work logs of the current order, reloaded on each populateView; when no timer is active their
     * total is what the timer bar shows.
     */
    private List<OneSiteWorkLog> mOneSiteWorkLogs;
    private UnlockLockView unlockLockView;
    /**
     * Request codes matched in onRequestPermissionsResult. A camera request first asks for storage
     * under REQUEST_EXTERNAL_STORAGE, and that result then asks for the camera under
     * REQUEST_CAMERA.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_EXTERNAL_STORAGE = 2;

    /**
     * Opens the edit screen for the same order. In dual pane it replaces the detail frame with no
     * back-stack entry. In single pane it is added over mContainerId and pushed under this class's
     * TAG, so Back returns here and the back-stack listener then reloads this view.
     */
    private void moveToEditScreen() {
        Fragment seqFragment = new MakeReadyByUnitEditDetailFragment();
        ((MakeReadyByUnitEditDetailFragment) seqFragment).setWorkOrder(mWorkOrder);
        ((MakeReadyByUnitEditDetailFragment) seqFragment).fromExtra = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mIsDualPane) {
            transaction.replace(R.id.make_ready_by_unit_detail_frame, seqFragment, MakeReadyByUnitEditDetailFragment.TAG).
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        } else {
            transaction.add(mContainerId, seqFragment, MakeReadyByUnitEditDetailFragment.TAG)
                    .addToBackStack(MakeReadyByUnitDetailFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        transaction.commit();

    }

    /**
     * The edit menu is inflated only while the order is neither completed nor cancelled, so a
     * closed order offers no edit item at all.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (!(mWorkOrder.isCompleted() || mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusCancel))) {
            inflater.inflate(R.menu.make_ready_unit_edit_menu, menu);
        }

        // The title depends on the layout; onResume sets a title again later, so in dual pane the
        // by-unit title set there is the one that stays.
        if (mIsDualPane) {

            setTitle(getString(R.string.drawer_title_makeready));
        } else {
            setTitle(getString(R.string.mr_detail_title));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hides the edit item when the user lacks the edit right. The null check is needed because
     * onCreateOptionsMenu may have skipped inflating the menu for a closed order.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (!UserRights.INSTANCE.isMREditViewAllowed() && menu.findItem(R.id.menu_mr_unit_edit) != null) {
            menu.findItem(R.id.menu_mr_unit_edit).setVisible(false);
        }
    }

    /**
     * Editing is refused with a toast while a sync is running; the edit item is reported as
     * handled in both cases so the event goes no further.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_mr_unit_edit:

                if (SyncService.INSTANCE.isSyncRunning()) {
                    Toast.makeText(getAppContext(), getString(R.string.sync_in_progress_message), Toast.LENGTH_LONG).show();
                } else {
                    moveToEditScreen();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Records that the timer frame was visible so the next onResume can restore it. In dual pane
     * any note editor opened from the notes view is detached from the attribute frame.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTimerFrame.getVisibility() == View.VISIBLE) {
            TimerFrameVisibility = true;
        }
        if (mIsDualPane && noteFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.detach(noteFragment);
            transaction.commit();
        }
    }

    /**
     * The application context kept here is what updateImagesView hands to each new image adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity().getApplicationContext();

    }

    /**
     * The order being shown. It is reloaded from the database in onCreateView, onResume and
     * timeStarted; changes made through the pickers and selectors stay in memory until the save
     * listener calls update.
     */
    protected OneSiteWorkOrder mWorkOrder;

    /**
     * Reloads the order by mWorkOrderId, so in-memory edits that were not saved are replaced by
     * the stored record, and then redraws everything.
     */
    @Override
    public void onResume() {
        super.onResume();

        mWorkOrder = mGreenDaoHelper.getWorkOrderById(mWorkOrderId);
        // The make-ready is looked up by the string form of the order's make-ready id; when none
        // is found the PIN view's visibility is left as it was.
        OneSiteMakeReady makeReady =mGreenDaoHelper.getMakeReadyById(String.valueOf(mWorkOrder.getMakeReadyId()));
        if (makeReady != null) {

            // The make-ready and the order are published to the shared current holder first. The
            // PIN view is then shown and built only when canUnlockLock allows it for this pair,
            // and hidden otherwise.
            CurrentKt.getCurrent().setMakeReady(makeReady);
            CurrentKt.getCurrent().setWorkOrder(mWorkOrder);
            if (makeReady != null && UnlockLockView.Companion.canUnlockLock(makeReady, mWorkOrder)) {
                unlockLockView.setVisibility(View.VISIBLE);
                unlockLockView.makePINView();


            } else {

                unlockLockView.setVisibility(View.GONE);
            }

        }
        if (mIsDualPane) {
            setTitle(getString(R.string.drawer_title_makeready_by_unit));

        } else {
            setTitle(getString(R.string.mr_detail_title));
        }
        Analytics.INSTANCE.logEvent("Open a ServiceRequest in Make Ready Board View", "");
        // Restores the timer frame if it was visible at the last pause.
        if (TimerFrameVisibility) {
            mTimerFrame.setVisibility(View.VISIBLE);
        }
        if (mWorkOrder != null) {

            // The photo strip is rebuilt before populateView so that both reflect the reloaded
            // order.
            updateImagesView();
            populateView();
        }
    }

    /**
     * Binds all views once per view creation and registers the back-stack listener that reloads
     * this screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        // In dual pane the orientation is locked to whichever one the device is in now; in single
        // pane it is forced to landscape.
        if (mIsDualPane) {
            if (OrientationUtils.INSTANCE.isPortrait(getActivity())) {
                OrientationUtils.INSTANCE.setOrientationPortrait(getActivity());
            }
            if (OrientationUtils.INSTANCE.isLandscape(getActivity())) {
                OrientationUtils.INSTANCE.setOrientationLandscape(getActivity());
            }
        } else {
        	/* Lock this orientation while in detail screen on smaller screen */
            OrientationUtils.INSTANCE.setOrientationLandscape(getActivity());
        }

        // The single-pane content frame, used when the time-worked screen is added over this view.
        mContainerId = R.id.make_ready_by_unit_content_frame;
        rootView = inflater.inflate(R.layout.makeready_by_unit_detail_fragment, container, false);


        greenDaoHelper = GreenDaoHelper.INSTANCE;

        // When fromExtra is set, the unit layout's top margin is set to zero.
        if (fromExtra) {
            FrameLayout frame = rootView.findViewById(R.id.unitlayout);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
            layoutParams.topMargin = 0;
            frame.setLayoutParams(layoutParams);
        }

        if (rootView != null) {
            mGreenDaoHelper = GreenDaoHelper.INSTANCE;

            // Holds the localized header text of each field that failed validation;
            // setDetailInfoView compares headers against this list, so an entry must match the
            // exact header string passed for that row.
            errorFieldList = new ArrayList<String>();

            mWorkOrderNumberTextView = rootView.findViewById(R.id.workorder_number_textView);
            mNotesView = rootView.findViewById(R.id.mr_notes_view);
            mItemView = rootView.findViewById(R.id.mr_item_view);
            mIssueView = rootView.findViewById(R.id.mr_issue_view);
            mStatusReasonView = rootView.findViewById(R.id.mr_status_reason_view);
            mStatusCommentsView = rootView.findViewById(R.id.mr_status_comments_view);
            mDateView = rootView.findViewById(R.id.mr_date_view);
            unlockLockView = rootView.findViewById(R.id.pin_view);
            mOnHoldStartDateView = rootView.findViewById(R.id.mr_on_hold_start_date_view);
            mCompletionNotesView = rootView.findViewById(R.id.completion_notes_view);
            mRespondedDateView = rootView.findViewById(R.id.mr_report_date_view);
            mLocationView = rootView.findViewById(R.id.mr_location_view);
            mTechnicianView = rootView.findViewById(R.id.mr_technician_view);

            mErrorMessageView = rootView.findViewById(R.id.error_messages_view);


            mTimerFrame = rootView.findViewById(R.id.timerFrame);
            mAttributeFrameLayout = rootView.findViewById(R.id.make_ready_attribute_frame);
            mScrollView = rootView.findViewById(R.id.detail_make_ready_scrollview);

            mCustomeFrame = rootView.findViewById(R.id.custom_frame);
            // The overlay frame only answers taps with a toast saying that the timer is running;
            // addTimeFragment hides it when a timed session is finished.
            mCustomeFrame.setOnClickListener(mCustomeFrameOnClickListener);

            mTimerStatusTextView = rootView.findViewById(R.id.timerStatusTextView);
            mTimerValueTextView = rootView.findViewById(R.id.timerValueTextView);
            mRecordTimerImageView = rootView.findViewById(R.id.recordTimerImageView);
            mStopTimerImageView = rootView.findViewById(R.id.stopTimerImageView);
            mPauseTimerImageView = rootView.findViewById(R.id.pauseTimerImageView);
            mBackGroundView = rootView.findViewById(R.id.bg_timer);
            mIssueCompletionEstimateTimeTextView = rootView.findViewById(R.id.issueCompletionEstimateTimeTextView);
            mPauseTimerImageView.setOnClickListener(mPauseTimerOnClickListener);
            mRecordTimerImageView.setOnClickListener(mRecordTimerOnClickListener);
            mStopTimerImageView.setOnClickListener(mStopTimerOnClickListener);
            mRecyclerView = rootView.findViewById(R.id.recycler_view);
            // The photo thumbnails scroll horizontally in a fixed-size list; updateImagesView
            // supplies the adapter.
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());

            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // The timer layout and building info exist only in the dual-pane layout, so in single
            // pane these fields stay null; the note listeners check them before use.
            if (mIsDualPane) {
                mTimerLayout = rootView.findViewById(R.id.timerLayout);
                mTimeBuildingInfo = rootView.findViewById(R.id.timeTakenBuildingView);
            }
            mRecyclerView.setLayoutManager(mLayoutManager);

        }
        // Loads the order by id. The record button is hidden for completed or cancelled orders,
        // although populateView later sets the button's visibility again from the timer state.
        mWorkOrder = mGreenDaoHelper.getWorkOrderById(mWorkOrderId);
        maintenanceApp = (maintenanceApplication) getActivity().getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();
        if (mWorkOrder != null) {
            if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusComplete) ||
                    mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusCancel)) {
                mRecordTimerImageView.setVisibility(View.GONE);
            }

        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Runs on every back-stack change, pushes as well as pops. It calls onResume when this
        // fragment is the last or the second-to-last fragment in the manager's list, which reloads
        // the order after a screen stacked over it is pushed or closed.
        mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager() != null) {
                    // find the fragments which are on current stack
                    List<Fragment> frags = getSupportFragmentManager().getFragments();
                    if (frags.size() > 1 && frags.get(frags.size() - 2) instanceof MakeReadyByUnitDetailFragment) {
                        onResume();
                    } else {
                        if (frags.size() > 0 && frags.get(frags.size() - 1) instanceof MakeReadyByUnitDetailFragment) {
                            onResume();
                        }

                        Log.i("test", "test");
                    }
                }
            }
        };
        // The listener is registered on the activity-level manager, so it outlives this view
        // unless onDestroyView removes it.
        fragmentManager.addOnBackStackChangedListener(mBackStackListener);
        return rootView;
    }

    private FragmentManager.OnBackStackChangedListener mBackStackListener;

    /**
     * Unregisters the back-stack listener so that it stops calling onResume once this fragment's
     * views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBackStackListener != null && getSupportFragmentManager() != null) {
            getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
            mBackStackListener = null;
        }
    }

    /**
     * Sets the order and the id that onCreateView and onResume use to reload it; a null argument
     * throws NullPointerException at getId.
     */
    public void setWorkOrder(OneSiteWorkOrder workOrder) {
        this.mWorkOrder = workOrder;
        mWorkOrderId = workOrder.getId();
    }

    public OneSiteWorkOrder getWorkOrder() {
        return mWorkOrder;
    }

    @Override
    public void setDualPane(boolean isDualPane) {
        mIsDualPane = isDualPane;
    }

    /**
     * Each date listener stores its picker id in the static field before showing the dialog,
     * because onDateSet decides from that id which date to write. The on-hold start and until
     * pickers require a minimum date; the schedule picker does not.
     */
    private View.OnClickListener mOnHoldStartlDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MakeReadyByUnitDetailFragment.defaultDatePickerViewId = ON_HOLD_START_DATE;
            RPDatePicker datePicker = new RPDatePicker(MakeReadyByUnitDetailFragment.this,
                    getString(R.string.choose_onhold_start_date), getActivity(), getSupportFragmentManager());
            datePicker.setMinDateRequired(true);
            datePicker.show();
        }
    };
    protected View.OnClickListener mOnHoldUntilDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MakeReadyByUnitDetailFragment.defaultDatePickerViewId = ONHOLD_UNTIL_DATE;
            RPDatePicker datePicker= new RPDatePicker(MakeReadyByUnitDetailFragment.this,
                    getString(R.string.choose_onhold_date), getActivity(), getSupportFragmentManager());
            datePicker.setMinDateRequired(true);
            datePicker.show();
        }
    };
    protected View.OnClickListener mScheduleDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MakeReadyByUnitDetailFragment.defaultDatePickerViewId = SCHEDULE_DATE;
           RPDatePicker datePicker=  new RPDatePicker(MakeReadyByUnitDetailFragment.this,
                    getString(R.string.choose_schedule_date), getActivity(), getSupportFragmentManager());
           datePicker.show();
        }
    };

    String WORKORDER_ID = "WORKORDER_ID";
    /**
     * Defaults to single pane when setDualPane is not called before the view is created.
     */
    protected boolean mIsDualPane = false;
    /**
     * Start of the timer segment now running. Timer_Tick, pause and stop add the seconds from this
     * moment to the work log's stored total; null means it is taken from the active log on the
     * next tick.
     */
    private Date mLastStartDate = null;

    /**
     * Dual-pane container into which the note editor is placed, over the attribute area.
     */
    private int mAttributeFrameLayoutContainerId = R.id.make_ready_attribute_frame;

    public void setListener(SaveMakeReadyListener listener) {
        mListener = listener;
    }

    /**
     * Also chooses, in single pane, between popBackStack and the activity's back press after save
     * or cancel.
     */
    public boolean fromExtra = false;

    private SaveMakeReadyListener mListener;
    private View rootView;
    private TextView mWorkOrderNumberTextView;
    private TextView mEditTextView;
    private TextView mSaveTextView;
    private TextView mCancelTextView;

    private RelativeLayout mAttributeFrameLayout;
    private RelativeLayout mBackGroundView;


    private DetailInfoView mItemView;
    private DetailInfoView mIssueView;
    private DetailInfoView mNotesView;

    private DetailInfoView mStatusReasonView;

    private DetailInfoView mDateView;
    private DetailInfoView mOnHoldStartDateView;

    private DetailInfoView mScheduleDateView;
    private DetailInfoView mCompletionNotesView;
    private DetailInfoView mRespondedDateView;
    private DetailInfoView mStatusCommentsView;

    /**
     * NOTES_LENGTH is the maximum length handed to the note editor. MAX_PHOTOS caps photos per
     * order: the add button is shown only while fewer are stored, and gallery imports are cut to
     * the remaining slots.
     */
    private int NOTES_LENGTH = 1024;
    private int MAX_PHOTOS = 10;

    private DetailInfoView mTimeRangeView;
    private DetailInfoView mLocationView;
    /**
     * Default location text; setPropertyDetailsText replaces it with the property address when
     * that address has a city.
     */
    private String mLocationText = "No address information.";
    private DetailInfoView mTechnicianView;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private HorizontalViewImageAdapter mHorizontalViewImageAdapter;
    private Context mContext;

    private LinearLayout mErrorMessageView;
    private DetailInfoView mStatusView;
    private ScrollView mScrollView;
    private View mCustomeFrame;

    private View mSaveCancelLayout;
    private View mTimerLayout;

    private ArrayList<String> errorFieldList;


    private Long mWorkOrderId;

    /**
     * Redraws the whole screen from mWorkOrder plus database lookups. Because it is called after
     * every change, each call first cancels any running Timer and schedules a new one only when
     * the timer is active and not paused, so repeated calls never stack tick tasks.
     */
    private void populateView() {

        ImageView syncStatusImageView = (ImageView) rootView.findViewById(R.id.sync_icon);

        TextView mCatergoryTextView = (TextView) rootView.findViewById(R.id.categoty_textview);

        TextView mTechnicianTextView = (TextView) rootView.findViewById(R.id.mr_technician_view_textView);

        TextView mLocationTextView = (TextView) rootView.findViewById(R.id.mr_location_view_textView);

        TextView mCallerTextView = (TextView) rootView.findViewById(R.id.mr_caller_name_view_textView);

        TextView mScheduledDateTextView = (TextView) rootView.findViewById(R.id.mr_scheduled_date_view_textView);

        TextView mCompleteByTextView = (TextView) rootView.findViewById(R.id.mr_complete_by_view_textView);

        TextView mCurrentProgressTextView = (TextView) rootView.findViewById(R.id.currentProgressTextView);
        // The progress label stays hidden on this screen.
        mCurrentProgressTextView.setVisibility(View.GONE);

        // Without this cancel, each redraw while recording would add one more task ticking every
        // second.
        clearTimer();

        mWorkOrderNumberTextView.setText(String.format(getString(R.string.mr_number_title), mWorkOrder.getWorkOrderNumber()));

        mTechnicianView.setVisibility(View.GONE);
        mOneSiteWorkLogs = mGreenDaoHelper.getWorkLogByWorkOrderId(mWorkOrder.getId());
        if (mWorkOrder != null) {
            mOneSiteWorkLogs = mGreenDaoHelper.getWorkLogByWorkOrderId(mWorkOrder.getId());
        }
        // Three timer states. With no active timer the record button shows and the text is the
        // total of all logs; active and paused shows the frozen stored total; active and running
        // ticks every second. The default text appears only when the log list is null and no timer
        // is active.
        if (mOneSiteWorkLogs != null && !mWorkOrder.getMarkedActiveTimer()) {
            mRecordTimerImageView.setVisibility(View.VISIBLE);
            mPauseTimerImageView.setVisibility(View.GONE);
            mStopTimerImageView.setVisibility(View.GONE);
            mBackGroundView.setBackgroundColor(Color.parseColor("#999999"));
            mTimerStatusTextView.setText(R.string.timer);
            mTimerValueTextView.setText(Utils.calculateWorkedTime(mOneSiteWorkLogs));
        } else if (mWorkOrder != null && mWorkOrder.getMarkedActiveTimer()) {
            mRecordTimerImageView.setVisibility(View.GONE);
            mPauseTimerImageView.setVisibility(View.VISIBLE);
            mStopTimerImageView.setVisibility(View.VISIBLE);
            if (mWorkOrder.getMarkedPauseTimer()) {
                mPauseTimerImageView.setBackgroundResource(R.drawable.btn_pause_filled);
                mBackGroundView.setBackgroundColor(Color.parseColor("#ea471e"));
                mTimerStatusTextView.setText(R.string.timer_pause_state);
                // While paused, the display is the active log's stored total, which the pause
                // listener updated at the moment of pausing.
                OneSiteWorkLog mOneSiteWorkLog = mGreenDaoHelper.getActiveWorkLog(mWorkOrder.getId());
                mTimerValueTextView.setText(Utils.calculateCurrentTime(mOneSiteWorkLog.getCurrentTotalTime()));
            } else {
                mPauseTimerImageView.setBackgroundResource(R.drawable.btn_pause_outline);
                mBackGroundView.setBackgroundColor(Color.parseColor("#991c0b"));
                mTimerStatusTextView.setText(R.string.timer_record_state);
                // The Timer runs on a background thread, so TimerMethod posts Timer_Tick to the UI
                // thread; the first tick is immediate and later ones come every 1000 ms.
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        TimerMethod();
                    }
                }, 0, 1000);
            }
        } else {
            mTimerValueTextView.setText(R.string.ins_default_timer_value);
        }

        // INVISIBLE rather than GONE keeps the sync icon's space, so the header does not shift
        // when the flag changes.
        if (mWorkOrder.getMarkedForSync()) {
            syncStatusImageView.setVisibility(View.VISIBLE);
        } else {
            syncStatusImageView.setVisibility(View.INVISIBLE);
        }
        Date now = new Date();
        // The complete-by date uses the past-due style once it lies before now; with no date the
        // row reads N/A.
        if (mWorkOrder.getCompleteDate() != null) {

            String dueDateStr = Utils.formatDateTo_Date_And_Time(mWorkOrder.getCompleteDate(), localization);

            if (mWorkOrder.getCompleteDate().before(now)) {
                mCompleteByTextView.setTextAppearance(getActivity(), R.style.schedule_date_textview_past_due);
            } else {
                mCompleteByTextView.setTextAppearance(getActivity(), R.style.schedule_date_textview);
            }
            mCompleteByTextView.setText(String.format(getString(R.string.sr_detail_complete_by), dueDateStr));
        } else {

            mCompleteByTextView.setText(String.format(getString(R.string.sr_detail_complete_by), "N/A"));
        }
        mTechnicianTextView.setText(formatTechnician(mWorkOrder));

        if (mWorkOrder.getScheduleDate() != null) {
            String dueDateStr = Utils.formatDateTime(mWorkOrder.getScheduleDate());
            mScheduledDateTextView.setText(String.format(getString(R.string.sr_detail_scheduled_date), dueDateStr));
        } else {
            mScheduledDateTextView.setText(String.format(getString(R.string.sr_detail_scheduled_date), "N/A"));
        }

        // Location text falls back in order: the make-ready's composed location, then its plain
        // location, then the order's own location. A newline is added after any non-empty text so
        // that an address appended next starts on its own line.
        OneSiteMakeReady mMakeReady = mGreenDaoHelper.getMakeReadyById(String.valueOf(mWorkOrder.getMakeReadyId()));

        String locationStr = mMakeReady != null ? mMakeReady.locationFromParts() : null;

        if ((locationStr == null || locationStr.isEmpty()) && mMakeReady != null) {
            locationStr = mMakeReady.getLocation();
        }
        if (locationStr == null || locationStr.isEmpty()) {
            locationStr = mWorkOrder.getLocation().toString();

        }
        if (!locationStr.isEmpty()) {
            locationStr += "\n";
        }

        if (mWorkOrder.getProblemLocationCode() == Constants.LocationType.Unit.toString()) {

            OneSiteUnit unit = greenDaoHelper.getUnitById(mWorkOrder.getUnitId());

            if (unit.getCity() == null || unit.getCity().isEmpty() || unit.getCity() == "") {
                locationStr += "";
            } else {
                // Address block layout: address1, newline, address2, a newline only when address2
                // is non-empty, then city, a comma and space, state, a space and postal code. With
                // address2 empty this gives address1 on one line and the city line below it.
                locationStr += unit.getAddress1()
                        + "\n"
                        + unit.getAddress2()
                        + ((unit.getAddress2() != null) && !unit.getAddress2().isEmpty() ? "\n" : "")
                        + unit.getCity()
                        + ", "
                        + unit.getStateRegion()
                        + " "
                        + unit.getPostalCode();

            }


        } else {
            // For other location types the unit is taken from the order's relation, then from a
            // lookup by unit id; when neither exists the property address is stored in
            // mLocationText instead and locationStr is left as it is.
            if (mWorkOrder.getUnit() != null) {

                OneSiteUnit unit = mWorkOrder.getUnit();

                if (unit.getCity() == null || unit.getCity().isEmpty() || unit.getCity() == "") {
                    locationStr += "";
                } else {
                    locationStr += unit.getAddress1()
                            + "\n"
                            + unit.getAddress2()
                            + ((unit.getAddress2() != null) && !unit.getAddress2().isEmpty() ? "\n" : "")
                            + unit.getCity()
                            + ", "
                            + unit.getStateRegion()
                            + " "
                            + unit.getPostalCode();

                }

            } else if (mWorkOrder.getUnitId() != null) {
                OneSiteUnit unit = greenDaoHelper.getUnitById(mWorkOrder.getUnitId());
                if (unit != null && (unit.getCity() != null && !unit.getCity().isEmpty())) {
                    locationStr += unit.getAddress1()
                            + "\n"
                            + unit.getAddress2()
                            + ((unit.getAddress2() != null) && !unit.getAddress2().isEmpty() ? "\n" : "")
                            + unit.getCity()
                            + ", "
                            + unit.getStateRegion()
                            + " "
                            + unit.getPostalCode();
                }

            } else {
                setPropertyDetailsText();
            }
        }
        // This text view is what shows the location; the location detail row is hidden at the end
        // of this method.
        mLocationTextView.setText(locationStr);

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, localization.getLocale());

        // No row on this screen shows a detail indicator.
        Boolean showDetailIndicator = false;
        if ( mWorkOrder.getNote() != null) {

            setDetailInfoView(mNotesView, getString(R.string.sr_detail_note), mWorkOrder.getNote(),
                    showDetailIndicator);

        } else {
            setDetailInfoView(mNotesView, getString(R.string.sr_detail_note), "",
                    showDetailIndicator);
        }

        // The issue supplies the estimated time text and the issue name, and through its item the
        // category name; with no issue the issue row is shown empty and the estimate and category
        // keep their previous text.
        OneSiteIssue mOneSiteIssue = mGreenDaoHelper.getIssueById(mWorkOrder.getIssueId());
        if (mOneSiteIssue != null) {
            mIssueCompletionEstimateTimeTextView.setText(String.format(getString(R.string.mr_estimate_completion_time), mOneSiteIssue.getEstimatedHours(),
                    mOneSiteIssue.getEstimatedMinutes()));
            String issueName = mOneSiteIssue.getName();
            if (mOneSiteIssue.getItemId() != null) {
                OneSiteItem mOneSiteItem = mGreenDaoHelper.getItemById(mOneSiteIssue.getItemId());
                if (mOneSiteItem != null && mOneSiteItem.getServiceCategoryId() != null) {
                    mCatergoryTextView.setText(mGreenDaoHelper.getCategoryById(mOneSiteItem.getServiceCategoryId()).getCategoryName());
                }
            }
            setDetailInfoView(mIssueView, getString(R.string.sr_detail_issue), issueName,
                    showDetailIndicator);
        } else {
            setDetailInfoView(mIssueView, getString(R.string.sr_detail_issue), "",
                    showDetailIndicator);
        }

        // The item row is set only when the issue has an item id; otherwise the row keeps whatever
        // state it had before.
        if (mOneSiteIssue != null && mOneSiteIssue.getItemId() != null) {

            OneSiteItem itm = greenDaoHelper.getItemById(mOneSiteIssue.getItemId());

            if (itm != null) {

                setDetailInfoView(mItemView, getString(R.string.sr_new_item), itm.getName(),
                        showDetailIndicator);
            } else {
                setDetailInfoView(mItemView, getString(R.string.sr_new_item), "",
                        showDetailIndicator);
            }
        }

        String statusName = mGreenDaoHelper.getServiceRequestStatusById(
                mWorkOrder.getStatusId()).getName();

        OneSiteStatusReason statusReason = null;

        // A reason is looked up only for a non-empty reason id, so an empty id leaves the reason
        // row with an empty body.
        if (mWorkOrder.getReasonId() != null && !mWorkOrder.getReasonId().isEmpty()) {
            statusReason = mGreenDaoHelper.getStausReasonById(mWorkOrder.getReasonId());
        }

        // The reason row is shown for cancelled and on-hold orders. Further down, a status name
        // matching the canceled string hides it again, so a cancelled order whose status name
        // matches that string ends with the row hidden.
        if (mWorkOrder.getStatusId() != null && (
                mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusCancel) ||
                        mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold)
        )) {
            if (statusReason != null) {
                setDetailInfoView(mStatusReasonView, getString(R.string.sr_status_reason_on_hold), statusReason.getName(),
                        showDetailIndicator);
            } else {
                setDetailInfoView(mStatusReasonView, getString(R.string.sr_status_reason_on_hold), "",
                        showDetailIndicator);
            }
        } else {
            mStatusReasonView.setVisibility(View.GONE);
        }
        final OneSiteServiceRequestStatus serviceRequestStatus = greenDaoHelper.getServiceRequestStatusById(mWorkOrder.getStatusId());
        if (serviceRequestStatus != null) {
            final String status = serviceRequestStatus.getName();
            // The on-hold comments row depends on the upper-cased status name equalling ON HOLD,
            // not on the status id.
            if (status.toUpperCase().equals("ON HOLD")) {
                mStatusCommentsView.setVisibility(View.VISIBLE);
                setDetailInfoView(mStatusCommentsView, getString(R.string.sr_new_on_hold_comments), mWorkOrder.getOnHoldComment(),
                        showDetailIndicator);
            } else {
                mStatusCommentsView.setVisibility(View.GONE);
            }
        }

        // Rows that depend on status are chosen by comparing the status name, ignoring case, with
        // localized strings. On hold shows both hold dates and wires the until-date picker;
        // dispatched wires the technician selector and fills the assigned-to row.
        if (statusName.equalsIgnoreCase(getString(R.string.make_ready_status_onhold))) {
            mDateView.setVisibility(View.VISIBLE);
            mOnHoldStartDateView.setVisibility(View.VISIBLE);

            mDateView.setOnClickListener(mOnHoldUntilDateClickListener);

            if (mWorkOrder.getOnHoldDate() != null) {
                setDetailInfoView(mDateView, getString(R.string.sr_new_on_hold_end_date), Utils.formatDateTo_Date(mWorkOrder.getOnHoldDate(), localization),
                        showDetailIndicator);
            } else {
                setDetailInfoView(mDateView, getString(R.string.sr_new_on_hold_end_date), "",
                        showDetailIndicator);
            }
            if (mWorkOrder.getOnHoldStartDate() != null) {
                setDetailInfoView(mOnHoldStartDateView, getString(R.string.sr_new_on_hold_start_date), Utils.formatDateTo_Date(mWorkOrder.getOnHoldStartDate(), localization),
                        showDetailIndicator);
            } else {
                setDetailInfoView(mOnHoldStartDateView, getString(R.string.sr_new_on_hold_start_date), "",
                        showDetailIndicator);
            }

        } else if (statusName.equalsIgnoreCase(getString(R.string.make_ready_status_dispatch))) {

            mTechnicianView.setOnClickListener(mSelectTechnicianListener);

            // A technician id that is null or not above zero counts as unassigned and shows an
            // empty body.
            if (mWorkOrder.getTechnicianId() != null && mWorkOrder.getTechnicianId() > 0) {
                setDetailInfoView(mTechnicianView, getString(R.string.ins_new_assigned_to),
                        formatTechnician(mWorkOrder),
                        showDetailIndicator);
            } else {
                setDetailInfoView(mTechnicianView, getString(R.string.ins_new_assigned_to), "",
                        showDetailIndicator);
            }
        }
        if (statusName.equalsIgnoreCase(getString(R.string.make_ready_status_complete))) {

            if (mWorkOrder.getCompletionNotes() != null) {
                setDetailInfoView(mCompletionNotesView, getString(R.string.sr_new_completion_notes), mWorkOrder.getCompletionNotes(),
                        showDetailIndicator);
            } else {
                setDetailInfoView(mCompletionNotesView, getString(R.string.sr_new_completion_notes), "",
                        showDetailIndicator);
            }
        }
        if (statusName.equalsIgnoreCase(getString(R.string.make_ready_status_canceled))) {
            mStatusReasonView.setVisibility(View.GONE);
        }
        if (mWorkOrder.getProblemLocationCode() == Constants.LocationType.Unit.toString()) {
            OneSiteUnit unit = greenDaoHelper.getUnitById(mWorkOrder.getUnitId());
            if (unit.getCity() != null && unit.getCity() != "") {
                locationStr = mWorkOrder.getLocation().toString();
                if (!locationStr.isEmpty()) {
                    locationStr += "\n";
                }
                locationStr += unit.getAddress1()
                        + "\n"
                        + unit.getAddress2()
                        + ((unit.getAddress2() != null) && !unit.getAddress2().isEmpty() ? "\n" : "")
                        + unit.getCity()
                        + ", "
                        + unit.getStateRegion()
                        + " "
                        + unit.getPostalCode();

            }


        } else if (mWorkOrder.getUnit() != null) {
            OneSiteUnit unit = mWorkOrder.getUnit();
            if (unit.getCity() != null && unit.getCity() != "") {
                locationStr = "";
                if (!locationStr.isEmpty()) {
                    locationStr += "\n";
                }
                locationStr += unit.getAddress1()
                        + "\n"
                        + unit.getAddress2()
                        + ((unit.getAddress2() != null) && !unit.getAddress2().isEmpty() ? "\n" : "")
                        + unit.getCity()
                        + ", "
                        + unit.getStateRegion()
                        + " "
                        + unit.getPostalCode();

            }

        } else if (mWorkOrder.getUnitId() != null) {
            OneSiteUnit unit = greenDaoHelper.getUnitById(mWorkOrder.getUnitId());
            if (unit != null && (unit.getCity() != null && (unit.getCity() != ""))) {
                locationStr = "";
                if (!locationStr.isEmpty()) {
                    locationStr += "\n";
                }
                locationStr += unit.getAddress1()
                        + "\n"
                        + unit.getAddress2()
                        + ((unit.getAddress2() != null) && !unit.getAddress2().isEmpty() ? "\n" : "")
                        + unit.getCity()
                        + ", "
                        + unit.getStateRegion()
                        + " "
                        + unit.getPostalCode();
            } else {
                locationStr = "";
            }

        } else {

            setPropertyDetailsText();
        }
        SessionService session = SessionService.INSTANCE;
        // The location detail row is kept hidden; only the location text view filled above shows
        // the address.
        mLocationView.setVisibility(View.GONE);
    }


    /**
     * Shows the row, fills its header and body, and marks it in error when its header is in
     * errorFieldList. For example, after a save finds no on-hold end date, the end-date header
     * string is in the list and the next redraw draws mDateView as an error.
     */
    private void setDetailInfoView(DetailInfoView view, String header, String body, Boolean showDetailIndicator) {
        view.setVisibility(View.VISIBLE);
        DetailInfoViewKt.setDetailInfoView(view, header, body, showDetailIndicator);
        DetailInfoViewKt.setDetailError(view, errorFieldList.contains(header));

    }

    /**
     * Builds the property address in the same layout as the unit address and stores it in
     * mLocationText; nothing changes when the property has no city.
     */
    private void setPropertyDetailsText() {
        OneSitePropertyDetails property = GreenDaoHelper.INSTANCE.getPropertyDetails();
        String locationStr = "";
        if (property.getCity() != null && property.getCity() != "") {
            locationStr += property.getLine1()
                    + "\n"
                    + property.getLine2()
                    + ((!property.getLine2().isEmpty()) ? "\n" : "")
                    + property.getCity()
                    + ", "
                    + property.getStateOrProvince()
                    + " "
                    + property.getPostalCode();
            mLocationText = locationStr;
        }
    }

    private String formatTechnician(OneSiteWorkOrder workOrder) {
        return (workOrder.getTechnicianName());
    }

    /**
     * monthOfYear is zero-based, so 1 is added before the M/d/yyyy text is parsed (month 0 becomes
     * 1). A parse failure only prints the trace and leaves date null, which is still stored. The
     * matching validation error is then cleared, the save bar shown and the screen redrawn.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        String dateStr = monthOfYear + 1 + "/" + dayOfMonth + "/" + year;
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Routes the date to the field whose picker was opened last, as recorded in the static id.
        switch (MakeReadyByUnitDetailFragment.defaultDatePickerViewId) {

            case ONHOLD_UNTIL_DATE:
                mWorkOrder.setOnHoldDate(date);
                removeInvalidField(R.string.sr_new_on_hold_end_date);

                break;
            case SCHEDULE_DATE:
                mWorkOrder.setScheduleDate(date);
                removeInvalidField(R.string.make_ready_schedule_date);
                break;
            case ON_HOLD_START_DATE:
                mWorkOrder.setOnHoldStartDate(date);
                removeInvalidField(R.string.sr_new_on_hold_start_date);
                break;
        }
        mSaveCancelLayout.setVisibility(View.VISIBLE);
        populateView();
    }

    //---------------------------------------------------------------------------------------------
    // showAttributeSelector -  Call AttributeSelectorFragment based upon type selected.
    //
    private void showAttributeSelector(AttributeType attributeType, String language, PropertyCondition condition) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager != null) {
            AttributeSelectorFragment attributeFragment = AttributeSelectorFragment.Companion.newInstance(language);
            attributeFragment.setAttributeType(attributeType);
            attributeFragment.setListener(mAttributeSelectorListener);

            // This replacement takes priority over any condition the caller passed.
            if (attributeType == AttributeType.ServiceRequestStatus &&
                    (SessionService.INSTANCE.getWorkLogRequiredToCompleteMakeReadyServiceRequeste() ||
                            SessionService.INSTANCE.getPartsUsedRequiredToCompleteMakeReadyServiceRequest()))
                condition = new WhereCondition.PropertyCondition(OneSiteServiceRequestStatusDao.Properties.Name, " != \"Complete\"");

            attributeFragment.setPredicate(condition);

            // The selector also receives the order's current status.
            attributeFragment.setServiceRequestStatus(mGreenDaoHelper.getServiceRequestStatusById(this.mWorkOrder.getStatusId()));

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            attributeFragment.show(transaction, "");
        }
    }

    //---------------------------------------------------------------------------------------------
    // Technician selection click listener
    //
    private View.OnClickListener mSelectTechnicianListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showAttributeSelector(AttributeType.Technician, getString(R.string.select_a_technician), null);

        }
    };

    //---------------------------------------------------------------------------------------------
    // Handle Cancel Click Listener
    //
    private View.OnClickListener mCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // In dual pane the listener's save callback is called even on cancel.
            if (mListener != null && mIsDualPane) {
                mListener.saveMakeReady();
            }
            mWorkOrder.refresh();
            getActivity().invalidateOptionsMenu();
            if (!mIsDualPane) {
                if (fromExtra) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    getActivity().onBackPressed();
                }
            } else {
                OrientationUtils.INSTANCE.unlockOrientation(getActivity());
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.detach(MakeReadyByUnitDetailFragment.this);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
            }
        }
    };


    /**
     * Runs on the UI thread every second while recording. If mLastStartDate is unset it is taken
     * from the log's start date when no time is stored yet, or from its last start time after a
     * pause. Shown time is stored total plus elapsed seconds: 120 stored and 30 seconds since the
     * segment began gives 150 seconds.
     */
    private Runnable Timer_Tick = new Runnable() {
        @Override
        public void run() {
            OneSiteWorkLog oneSiteWorkLog = mGreenDaoHelper.getActiveWorkLog(mWorkOrder.getId());
            if (oneSiteWorkLog != null) {
                if (mLastStartDate == null) {
                    if (oneSiteWorkLog.getCurrentTotalTime() == 0) {
                        mLastStartDate = oneSiteWorkLog.getStartDate();
                    } else {
                        mLastStartDate = oneSiteWorkLog.getLastStartTime();
                    }
                }
                Long workedTime = oneSiteWorkLog.getCurrentTotalTime() + Utils.calculateCurrentTimeInSeconds(mLastStartDate, new Date());
                mTimerValueTextView.setText(Utils.calculateCurrentTime(workedTime));
            }
        }
    };

    //---------------------------------------------------------------------------------------------
    // AttributeSelectorListener - used between AttributSelectorFragment
    //
    protected AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {
        @Override
        public void itemSelected(AttributeType type, Object item) {
            if (type == AttributeType.ServiceRequestStatus) {
                OneSiteServiceRequestStatus s = (OneSiteServiceRequestStatus) item;

                mWorkOrder.setStatusId(s.getId());
                mWorkOrder.setReasonId("");

                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusCancel)) {
                    mWorkOrder.setCancelledDate(new Date());
                } else if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusComplete)) {
                    mWorkOrder.setCompletedDateTime(new Date());
                }

            } else if (type == AttributeType.Technician) {
                OneSiteTechnician t = (OneSiteTechnician) item;

                if (t.getName().equals("All Technician")) {
                    mWorkOrder.setTechnicianId(null);
                } else {

                    mWorkOrder.setTechnicianId(t.getId());
                    mWorkOrder.setWorkGroupId(t.getWorkGroupId());
                    removeInvalidField(R.string.select_technician_title);

                }
            } else if (type == AttributeType.TimeRange) {
                OneSiteTimeRange tr = (OneSiteTimeRange) item;

                mWorkOrder.setTimeRangeId(tr.getId());
                mWorkOrder.setTimeRangeStart(tr.getStartTime());
                mWorkOrder.setTimeRangeEnd(tr.getEndTime());

            } else if (type == AttributeType.StatusReasonOnHold) {
                OneSiteStatusReason s = (OneSiteStatusReason) item;
                mWorkOrder.setReasonId(s.getId());
                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold))
                    removeInvalidField(R.string.sr_status_reason_on_hold);
            }

            populateView();

            // In dual pane the selector area is hidden and the detail scroll view shown again; if
            // the attribute frame is null the method returns here, so the save bar is not shown.
            if (mIsDualPane) {
                if (mAttributeFrameLayout != null) {
                    mAttributeFrameLayout.setVisibility(View.GONE);
                } else {
                    return;
                }
                mScrollView.setVisibility(View.VISIBLE);
            }
            if (mSaveCancelLayout != null)
                mSaveCancelLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void completedStatusChanged(Boolean completed) {

        }

        @Override
        public void completionNoteAdded(String completionNote) {

        }
    };

    //---------------------------------------------------------------------------------------------
    // Handle Save Click Listener
    //
    private View.OnClickListener mSaveMRListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (mWorkOrder.getStatusId() != null) {

                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusScheduled) && mWorkOrder.getScheduleDate() == null)
                    addInvalidField(R.string.make_ready_schedule_date);
                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold)) {
                    if (mWorkOrder.getOnHoldDate() == null)
                        addInvalidField(R.string.sr_new_on_hold_end_date);

                    if (mWorkOrder.getOnHoldStartDate() == null && SessionService.INSTANCE.getOnHoldReasonRequired())
                        addInvalidField(R.string.sr_new_on_hold_start_date);
                }

                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusDispatched) && mWorkOrder.getTechnicianId() == 0)
                    addInvalidField(R.string.select_technician_title);

                if (mWorkOrder.getReasonId().isEmpty()
                        && mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold))
                    if(SessionService.INSTANCE.getOnHoldReasonRequired())
                        addInvalidField(R.string.sr_status_reason_on_hold);

            }
            // isFieldsValid redraws first, so the error markings are visible whether save proceeds
            // or not.
            if (isFieldsValid().booleanValue()) {
                if (mListener != null) {
                    mListener.saveMakeReady();
                }
                // The order is flagged for sync and written to the database before leaving the
                // screen.
                mWorkOrder.setMarkedForSync(true);
                mWorkOrder.update();
                getActivity().invalidateOptionsMenu();
                if (!mIsDualPane) {
                    if (fromExtra) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        getActivity().onBackPressed();
                    }
                } else {


                    OrientationUtils.INSTANCE.unlockOrientation(getActivity());
                    // In dual pane a make-ready sync starts right away when the network is up and
                    // fast enough; on a slow network the user is asked first, and choosing no
                    // leaves the sync for later. With no network no sync is started. The fragment
                    // is detached in every case.
                    if (NetworkService.INSTANCE.isNetworkAvailable()) {
                        NetworkSpeedService.sharedInstance().getDownloadSpeed();
                        if (!NetworkSpeedService.sharedInstance().getHasRequiredSpeed()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                    .setMessage(R.string.lowNetworkSpeed)
                                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((MainMenuActivity) getActivity()).startSync(SyncService.SyncType.MakeReady, false);
                                        }
                                    }).setNegativeButton(R.string.no, null);

                            builder.show();
                        } else {
                            ((MainMenuActivity) getActivity()).startSync(SyncService.SyncType.MakeReady, false);
                        }
                    }
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.detach(MakeReadyByUnitDetailFragment.this);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                }
            }

        }
    };

    /**
     * Callbacks from the timer screen. timeStarted reloads the order by id before redrawing so the
     * redraw uses the stored record. timeEnded and timerViewClosed clear the active flag on the
     * in-memory order, reload it with refresh and redraw.
     */
    private TimerFragmentListener mTimerFragmentListener = new TimerFragmentListener() {
        @Override
        public void timeStarted(Date startTime) {
            mWorkOrder = mGreenDaoHelper.getWorkOrderById(mWorkOrderId);
            populateView();

        }

        @Override
        public void timeEnded(Date mEndTime) {
            MakeReadyByUnitDetailFragment.this.mEndDate = mEndTime;
            mWorkOrder.setMarkedActiveTimer(false);
            mWorkOrder.refresh();
            populateView();
        }

        @Override
        public void timerViewClosed() {

            Boolean isInDualPane = mIsDualPane;

            mWorkOrder.setMarkedActiveTimer(false);
            mWorkOrder.refresh();

            populateView();
        }
    };

    /**
     * Kept in a field so that onPause can detach the editor in dual pane.
     */
    NoteFragment noteFragment;
    /**
     * Stores the edited note on the in-memory order only (saving writes it later), redraws, and in
     * dual pane restores the panes that the notes listener hid.
     */
    private NoteListener mNoteListener = new NoteListener() {

        @Override
        public void completed(String note, Integer noteLength) {

            mWorkOrder.setNote(note);
            populateView();

            if (mIsDualPane) {
                mAttributeFrameLayout.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                mTimerLayout.setVisibility(View.VISIBLE);
                if (mTimeBuildingInfo != null) {
                    mTimeBuildingInfo.setVisibility(View.VISIBLE);
                }
                mRecyclerView.setVisibility(View.VISIBLE);
                mWorkOrderNumberTextView.setVisibility(View.VISIBLE);
            }
            mSaveCancelLayout.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Opens the note editor with the current note and the NOTES_LENGTH limit. In dual pane it
     * replaces the attribute frame with no back-stack entry and hides the detail panes, which the
     * note listener restores. In single pane it replaces the content frame and is pushed on the
     * back stack so Back closes it.
     */
    private View.OnClickListener mNotesViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                noteFragment = new NoteFragment();
                noteFragment.setNote(mWorkOrder.getNote());
                noteFragment.setLengthForEditBox(NOTES_LENGTH);
                noteFragment.setDualPane(mIsDualPane);
                if (mIsDualPane) {
                    noteFragment.setTitle(getResources().getString(R.string.drawer_title_makeready_by_unit));
                    noteFragment.setBackPressClose(false);

                } else {
                    noteFragment.setBackPressClose(true);
                }
                noteFragment.setListener(mNoteListener);
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                if (mIsDualPane) {
                    transaction.replace(mAttributeFrameLayoutContainerId, noteFragment, NoteFragment.TAG);
                } else {
                    transaction.replace(R.id.make_ready_by_unit_content_frame, noteFragment, NoteFragment.TAG);
                }
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                if (!mIsDualPane) {
                    transaction.addToBackStack(NoteFragment.TAG);
                }
                transaction.commit();
            }

            if (mIsDualPane) {
                if (mAttributeFrameLayout != null) {
                    mAttributeFrameLayout.setVisibility(View.VISIBLE);
                }
                if (mScrollView != null)
                    mScrollView.setVisibility(View.INVISIBLE);
                if (mSaveCancelLayout != null)
                    mSaveCancelLayout.setVisibility(View.GONE);
                if (mTimerLayout != null) {
                    mTimerLayout.setVisibility(View.GONE);
                }
                if (mTimeBuildingInfo != null) {
                    mTimeBuildingInfo.setVisibility(View.GONE);
                }
                if (mRecyclerView != null)
                    mRecyclerView.setVisibility(View.GONE);
                if (mErrorMessageView != null)
                    mErrorMessageView.setVisibility(View.GONE);
                if (mWorkOrderNumberTextView != null)
                    mWorkOrderNumberTextView.setVisibility(View.GONE);
            } else {
                mSaveCancelLayout.setVisibility(View.VISIBLE);
            }

        }
    };

    private View.OnClickListener mCustomeFrameOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast toast = Toast.makeText(getAppContext(),
                    getString(R.string.sr_detail_edit_workorder_timer_running_message),
                    Toast.LENGTH_SHORT);
            toast.show();

        }
    };

    //---------------------------------------------------------------------------------------------
    // Timer Views
    //

    private View.OnClickListener mRecordTimerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.INSTANCE.logEvent("Record Timer Pressed", "");
            mLastStartDate = new Date();
            startTimerListener();
        }
    };

    /**
     * Toggles pause on the active work log. Resuming stamps a new segment start on the log.
     * Pausing stamps the end time now and adds the segment's seconds to the stored total, then
     * cancels the Timer: a total of 300 with a segment started 60 seconds earlier becomes 360.
     * Both log and order are then persisted and the screen redrawn.
     */
    private View.OnClickListener mPauseTimerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.INSTANCE.logEvent("Pause Timer Pressed", "");
            OneSiteWorkLog oneSiteWorkLog = mGreenDaoHelper.getActiveWorkLog(mWorkOrder.getId());
            if (mWorkOrder.getMarkedPauseTimer()) {
                mWorkOrder.setMarkedPauseTimer(false);
                mLastStartDate = new Date();
                oneSiteWorkLog.setLastStartTime(mLastStartDate);
                populateView();
            } else {
                oneSiteWorkLog.setNewEndWorkTime(new Date());
                // If no segment start is known in memory, the log's last start time is used.
                if (mLastStartDate == null) {
                    mLastStartDate = oneSiteWorkLog.getLastStartTime();
                }
                long currentTotalTime = oneSiteWorkLog.getCurrentTotalTime() + Utils.calculateCurrentTimeInSeconds(mLastStartDate, oneSiteWorkLog.getWorkEndTime());
                oneSiteWorkLog.setCurrentTotalTime(currentTotalTime);
                mWorkOrder.setMarkedPauseTimer(true);
                mTimer.cancel();
                mTimer.purge();
            }
            oneSiteWorkLog.update();
            mWorkOrder.update();
            populateView();
        }
    };

    /**
     * Stop uses the same path as record, but because the timer is active, addTimeFragment closes
     * the session instead of opening the timer screen.
     */
    private View.OnClickListener mStopTimerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.INSTANCE.logEvent("Stop Timer Pressed", "");
            startTimerListener();
        }
    };

    /**
     * Refuses with a toast when there is no order or it has no id. For an active timer the ticking
     * Timer is cancelled before the session is closed.
     */
    private void startTimerListener() {
        if (mWorkOrder == null || mWorkOrder.getId() == null) {
            Toast.makeText(getAppContext(), getString(R.string.mr_no_item_issue_found), Toast.LENGTH_SHORT).show();
        } else {
            if (mWorkOrder.getMarkedActiveTimer()) {
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                }
            }
            addTimeFragment();
        }
    }

    private int mContainerId;

    /**
     * Closes an active session: the end time is now, or the stored pause end if paused. For a
     * running timer with a known segment start, the segment's seconds are added to the total,
     * since a paused total already includes them. The log gets its end date, the active flag is
     * cleared, both are persisted, and the time-worked screen opens. With no active timer the
     * timer screen opens instead.
     */
    private void addTimeFragment() {

        if (mWorkOrder.getMarkedActiveTimer()) {
            OneSiteWorkLog oneSiteWorkLog = mGreenDaoHelper.getActiveWorkLog(mWorkOrder.getId());
            Date workEndTime = new Date();
            if (mWorkOrder.getMarkedPauseTimer()) {
                workEndTime = oneSiteWorkLog.getWorkEndTime();
            } else {
                if (mLastStartDate != null) {
                    long currentTotalTime = oneSiteWorkLog.getCurrentTotalTime() + Utils.calculateCurrentTimeInSeconds(mLastStartDate, new Date());
                    oneSiteWorkLog.setCurrentTotalTime(currentTotalTime);
                }
            }

            mEndDate = workEndTime;
            oneSiteWorkLog.setEndDate(workEndTime);
            oneSiteWorkLog.update();
            mWorkOrder.setMarkedActiveTimer(false);
            mWorkOrder.update();

            if (oneSiteWorkLog != null) { //doesn't require Timer Fragment, Will redirect to time worked.

                // The timer-running overlay is removed once the session is closed.
                mCustomeFrame.setVisibility(View.GONE);


                // In dual pane the time-worked screen replaces the detail frame and receives the
                // save listener; in single pane it is added over the content frame and pushed on
                // the back stack.
                if (mIsDualPane) {
                    WorkOrderTimeWorkedFragment timeWorkedFragmentDualPane = new WorkOrderTimeWorkedFragment();
                    timeWorkedFragmentDualPane.setWorkOrder(mWorkOrder);
                    timeWorkedFragmentDualPane.setAttributeFrameLayoutContainerId(R.id.make_ready_by_unit_detail_frame);
                    timeWorkedFragmentDualPane.setDualPane(mIsDualPane);
                    timeWorkedFragmentDualPane.setWorkOrderFromMRU(true);
                    timeWorkedFragmentDualPane.setFromMR(true);
                    if (mListener != null) {
                        timeWorkedFragmentDualPane.setListener(mListener);
                    }
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.make_ready_by_unit_detail_frame, timeWorkedFragmentDualPane, WorkOrderTimeWorkedFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();

                } else {
                    // An existing time-worked fragment found by tag, and not still added (a form
                    // still open can't be added again), is reused and re-pointed at this order and
                    // the content frame rather than created again.
                    WorkOrderTimeWorkedFragment mTimeFragment = (WorkOrderTimeWorkedFragment) getSupportFragmentManager().findFragmentByTag(WorkOrderTimeWorkedFragment.Companion.getTAG());
                    if (mTimeFragment != null && !mTimeFragment.isAdded()) {
                        mTimeFragment.setWorkOrder(mWorkOrder);
                        mTimeFragment.setAttributeFrameLayoutContainerId(R.id.make_ready_by_unit_content_frame);
                        mTimeFragment.setWorkOrderFromMRU(true);
                        mTimeFragment.setFromMR(true);
                        FragmentManager fragmentManager1 = getSupportFragmentManager();
                        FragmentTransaction transaction1 = fragmentManager1.beginTransaction();

                        transaction1.add(mContainerId, mTimeFragment, WorkOrderTimeWorkedFragment.Companion.getTAG())
                                .addToBackStack(WorkOrderTimeWorkedFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        transaction1.commit();
                    } else {
                        WorkOrderTimeWorkedFragment timeWorkedFragment = new WorkOrderTimeWorkedFragment();
                        timeWorkedFragment.setWorkOrder(mWorkOrder);
                        timeWorkedFragment.setAttributeFrameLayoutContainerId(mContainerId);
                        timeWorkedFragment.setWorkOrderFromMRU(true);
                        timeWorkedFragment.setFromMR(true);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(mContainerId, timeWorkedFragment, WorkOrderTimeWorkedFragment.Companion.getTAG())
                                .addToBackStack(WorkOrderTimeWorkedFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        transaction.commit();

                    }
                }
            }
        } else {

            // The timer screen goes into this fragment's own timer frame through the child
            // manager, with a back-stack entry there, and its listener reports start and end back
            // here.
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null) {

                mTimerFrame.setVisibility(View.VISIBLE);

                mTimerFragment = new TimerFragment();
                mTimerFragment.setWorkOrder(mWorkOrder);
                mTimerFragment.setListener(mTimerFragmentListener);

                mTimerFragment.setDualPane(mIsDualPane);
                if (mIsDualPane)
                    mTimerFragment.setTimerTitle("Make Readies By Unit");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.timerFrame, mTimerFragment, TimerFragment.TAG)
                        .attach(mTimerFragment)
                        .addToBackStack(null)
                        .commit();
            }
        }

    }

    /**
     * Called on the Timer's background thread. Work is posted to the UI thread because views can
     * only change there, and it is skipped when the fragment has no activity.
     */
    private void TimerMethod() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(Timer_Tick);
        }
    }

    /**
     * Nulling the field lets later checks such as startTimerListener see that no timer is running.
     */
    private void clearTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }
    //---------------------------------------------------------------------------------------------
    // addInvalidField  - adds name of field which is currently invalid
    //

    private void addInvalidField(int resourceId) {
        String fieldName = (getActivity().getString(resourceId));
        if (!errorFieldList.contains(fieldName))
            errorFieldList.add(fieldName);
    }

    //---------------------------------------------------------------------------------------------
    // removeInvalidField  - removes name of field which was invalid but now is valid
    //
    private void removeInvalidField(int resourceId) {
        String fieldName = (getActivity().getString(resourceId));
        if (errorFieldList.contains(fieldName))
            errorFieldList.remove(fieldName);
    }

    //---------------------------------------------------------------------------------------------
    // validateFormFields -
    //
    private Boolean isFieldsValid() {
        populateView();
        if (errorFieldList == null || errorFieldList.size() == 0) {

            //	Hide error view
            mErrorMessageView.setVisibility(View.INVISIBLE);

            mSaveCancelLayout.setVisibility(View.VISIBLE);
            return true;
        } else {

            //	Show error view
            mErrorMessageView.setVisibility(View.VISIBLE);
            mSaveCancelLayout.setVisibility(View.INVISIBLE);

            return false;
        }

    }

    /**
     * Starts a new timed session. The logged-in technician is used whenever one exists and differs
     * from the assigned one. The log starts now, with the last start equal to the start, no end
     * and the running flag set, and carries the session's company and site. The order is then
     * marked active, persisted and redrawn.
     */
    private void createWorkLog() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat timeFormatStr = localization.getDatetimeLocalization().getHour12Short();

        OneSiteTechnician mTechnician = mWorkOrder.getTechnician();
        OneSiteTechnician mLoggedInTechnician = GreenDaoHelper.INSTANCE.getLoggedInTechnician();

        if (mLoggedInTechnician != null) {

            if (!mLoggedInTechnician.techIdIsSame(mTechnician)) {

                mTechnician = mLoggedInTechnician;

            }
        }

        mStartDate = new Date();
        OneSiteWorkLog mOneSiteWorkLog = new OneSiteWorkLog();

        mOneSiteWorkLog.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
        mOneSiteWorkLog.setWorkStartTime(mStartDate);
        mOneSiteWorkLog.setLastStartTime(mStartDate);
        // The in-memory segment start must match the log so that Timer_Tick counts from the same
        // moment.
        mLastStartDate = mStartDate;
        mOneSiteWorkLog.setNewEndWorkTime(null);
        mOneSiteWorkLog.setStartDate(mStartDate);
        mOneSiteWorkLog.setWorkOrderNumber(mWorkOrder.getWorkOrderNumber());
        if (mTechnician != null) {
            mOneSiteWorkLog.setWorkGroupId(mTechnician.getWorkGroupId());
            mOneSiteWorkLog.setTechnicianId(mTechnician.getId());
        }
        mOneSiteWorkLog.setWorkOrderId(mWorkOrder.getId());
        mOneSiteWorkLog.setTimerRunning(true);
        mOneSiteWorkLog.setSiteId(SessionService.INSTANCE.getCurrentSiteId());
        DBSessionService session = DBSessionService.INSTANCE;
        session.getSession().getOneSiteWorkLogDao().insert(mOneSiteWorkLog);

        mWorkOrder.setMarkedActiveTimer(true);
        mWorkOrder.update();


        populateView();
    }

    /**
     * Offers camera, gallery or cancel and picks the action by comparing the chosen label with the
     * same localized strings. The camera path checks the device feature and then the permission.
     * The gallery path asks for multiple images and returns under REQUEST_PHOTOS.
     */
    private void openImageIntent() {

        final CharSequence[] options = {getString(R.string.camera_take_photo), getString(R.string.camera_from_gallery), getString(R.string.cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.add_photo_dialog_title));
        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (options[item].equals(getString(R.string.camera_take_photo))) {

                    Analytics.INSTANCE.logEvent("Adding Images Through Camera", "");

                    PackageManager pm = getActivity().getPackageManager();
                    if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {

                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestCameraPermission();
                        } else {
                            startCamera();

                        }

                    } else {

                        AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
                        ad.setTitle(getString(R.string.camera_error));
                        ad.setMessage(getString(R.string.camera_not_supported_message));
                        ad.setNegativeButton(getString(R.string.ok_nc), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                            }
                        });
                        ad.show();

                    }


                } else if (options[item].equals(getString(R.string.camera_from_gallery))) {

                    Analytics.INSTANCE.logEvent("Adding Images From Gallery", "");

                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    intent.putExtra(android.content.Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResultNoPIN(intent, REQUEST_PHOTOS);

                } else if (options[item].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();

    }

    /**
     * Whether or not a rationale dialog is shown first, this asks for external storage under
     * REQUEST_EXTERNAL_STORAGE; onRequestPermissionsResult then asks for the camera when needed.
     */
    private void requestCameraPermission() {
        Log.i(TAG, "CAMERA permission has NOT been granted. Requesting permission.");

        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            Log.i(TAG, "Displaying camera permission rationale to provide additional context.");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.permission_camera_rationale));
            builder.setPositiveButton(getString(R.string.ok_nc), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_EXTERNAL_STORAGE);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Launches the app's camera screen with the order's primary key and a thumbnail width of 50;
     * with no order loaded nothing is launched.
     */
    public void startCamera() {

        PackageManager pm = getActivity().getPackageManager();
        if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {

            int sdkVersion = Build.VERSION.SDK_INT;


            Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
            if (mWorkOrder != null) {
                cameraIntent.putExtra("ARG_WORKORDER_PK", mWorkOrder.getPk());
                try {
                    cameraIntent.putExtra("ARG_THUMB_WIDTH", 50);

                } catch (Exception e) {
                    Log.e(TAG, "no approximate width" + e);
                }

                startActivity(cameraIntent);
            }

        } else {
            AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
            ad.setTitle(getString(R.string.camera_error));
            ad.setMessage(getString(R.string.camera_not_supported_message));
            ad.setNegativeButton(getString(R.string.ok_nc), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            });

            ad.show();

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // The camera is started only when the first result is granted; an empty result array
            // counts as a refusal.
            case REQUEST_CAMERA:
                // Received permission result for camera permission.
                // Check if the only required permission has been granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Camera permission has been granted, show Camera Preview page.
                    startCamera();
                } else {
                    Toast.makeText(getAppContext(), this.getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show();
                }
                break;
            case REQUEST_EXTERNAL_STORAGE:
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Second step of the chain: with storage granted (or on platforms from 13 on,
                    // which always deny it), the camera is requested only if still missing.
                    // Otherwise the camera starts directly.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);

                    } else {
                        startCamera();

                    }
                } else {
                    Toast.makeText(getAppContext(), this.getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Request code 1000 is the return from the photo viewer opened by showItem, so the photo count
     * is taken again and the add button updated. Any other code with a non-null intent is treated
     * as a gallery result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (requestCode == 1000) {
            List<OneSiteImageDocument> mImages = WorkOrderUtils.getImages(mWorkOrder, mGreenDaoHelper);
            mHorizontalViewImageAdapter.setCanAddButton(mImages.size() < MAX_PHOTOS);

            mHorizontalViewImageAdapter.notifyDataSetChanged();
        } else {
            if (imageReturnedIntent != null) {
                try {
                    if (imageReturnedIntent.getClipData() != null) {
                        // Multi-select import is capped to the free slots: with 7 photos stored
                        // and a limit of 10, picking 5 imports the first 3, and picking 2 imports
                        // both. With the limit already reached the count is zero or less and the
                        // loop does not run.
                        int count = MAX_PHOTOS - WorkOrderUtils.getImages(mWorkOrder, mGreenDaoHelper).size();
                        if (imageReturnedIntent.getClipData().getItemCount() <= count) {
                            count = imageReturnedIntent.getClipData().getItemCount();
                        }
                        ClipData clipData = imageReturnedIntent.getClipData();
                        for (int i = 0; i < count; i++) {
                            Uri imageUri = clipData.getItemAt(i).getUri();

                            // Log event for an image selected from the gallery
                            EventLogger.sharedInstance().logEvent(this.getActivity(), "Image selected from the image gallary");
                            // Each image is read fully into memory and then processed on the
                            // serial executor, so the images are handled one after another in pick
                            // order.
                            InputStream is = this.getActivity().getContentResolver().openInputStream(imageUri);
                            byte[] data = convertInputStreamToByteArray(is);

                            // If the order is missing, onResume is called first to reload it,
                            // since ProcessImage needs an order.
                            if (mWorkOrder == null) {
                                onResume();
                            }
                            if (data != null) {

                                new ProcessImage(data)
                                        .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                            }
                        }
                    } else if (imageReturnedIntent.getData() != null) {
                        Uri returnUri = imageReturnedIntent.getData();
                        InputStream is = this.getContext().getContentResolver().openInputStream(returnUri);
                        byte[] data = convertInputStreamToByteArray(is);

                        if (mWorkOrder == null) {
                            onResume();
                        }
                        if (data != null) {
                            new ProcessImage(data)
                                    .executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        }
                    }


                } catch (Exception e) {
                    EventLogger.sharedInstance().logEvent(this.getActivity(), "Error", e, null);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks. A read error is printed and the bytes gathered so far
     * are returned; an error while closing leaves the result null, which callers skip.
     */
    public byte[] convertInputStreamToByteArray(InputStream inputStream) {

        byte[] bytes = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    bos.write(buffer, 0, bytesRead);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            bos.flush();
            bos.close();
            inputStream.close();

            bytes = bos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Reusable click listener that opens the attribute selector with the type, title and filter
     * given at construction.
     */
    protected class AttributeSelector implements View.OnClickListener {
        protected AttributeType mAttributeType;
        protected String mTitle;
        protected PropertyCondition mWhereCondition;

        public AttributeSelector(AttributeType attributeType, String title, PropertyCondition condition) {
            mAttributeType = attributeType;
            mTitle = title;
            mWhereCondition = condition;
        }

        @Override
        public void onClick(View arg0) {

            showAttributeSelector(mAttributeType, mTitle, mWhereCondition);
        }
    }

    /**
     * Scales one image to 800 by 600 for the current order on a background thread. A failure shows
     * a corrupt-image toast. Success resets the order's cached image list so the next lookup sees
     * the new photo, and both paths redraw the screen and the photo strip.
     */
    private class ProcessImage extends AsyncTask<Void, Void, Boolean> {

        private byte[] data;

        public ProcessImage(byte[] data) {
            this.data = data;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return new ImageProcessingServiceWorkOrder(false, 0, 0,
                    mWorkOrder, null).ProcessImage(data, 800, 600);
        }

        @Override
        protected void onPostExecute(Boolean processed) {

            if (!processed) {
                Analytics.INSTANCE.logEvent("Pick Image from Gallery: Corrupt image; image not saved.", "");


                Toast toast = Toast.makeText(getAppContext(),
                        getString(R.string.camera_image_got_corrupt_message),
                        Toast.LENGTH_SHORT);
                toast.show();
            } else if (processed) {
                Analytics.INSTANCE.logEvent("Pick Image from Gallery", "");

                mWorkOrder.resetImages();

            }


            populateView();
            updateImagesView();
        }

    }

    /**
     * A new adapter is built on each call from a fresh image query, with the add button shown only
     * while under MAX_PHOTOS.
     */
    private void updateImagesView() {
        List<OneSiteImageDocument> mImages = WorkOrderUtils.getImages(mWorkOrder, mGreenDaoHelper);
        mHorizontalViewImageAdapter = new HorizontalViewImageAdapter(mImages, mContext);
        mHorizontalViewImageAdapter.setCanAddButton(mImages.size() < MAX_PHOTOS);
        mHorizontalViewImageAdapter.setListener(mItemClickCallback);
        mRecyclerView.setAdapter(mHorizontalViewImageAdapter);
    }

    /**
     * Add opens the photo source dialog. Show opens the photo viewer at position minus one (list
     * position 1 opens page 0) under request code 1000, which onActivityResult uses to refresh the
     * add button on return.
     */
    private ItemClickCallback mItemClickCallback = new ItemClickCallback() {
        @Override
        public void addItem() {
            Analytics.INSTANCE.logEvent("Adding Images Using List View Add Button", "");

            openImageIntent();
        }

        @Override
        public void showItem(int position) {
            Intent intent = new Intent(getActivity().getApplicationContext(), PhotoViewerActivity.class);
            Bundle extras = new Bundle();
            extras.putLong(PhotoViewerActivity.Companion.getARG_WORKORDER_PK(), mWorkOrder.getPk());
            extras.putInt(PhotoViewerActivity.Companion.getARG_PAGE_NUMBER(), position - 1);
            extras.putString(PhotoViewerActivity.Companion.getARG_WORKORDER_STR(), "WorkOrder_Item");
            intent.putExtras(extras);
            startActivityForResult(intent, 1000);

        }
    };
}

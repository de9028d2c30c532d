/*
 * Lets a user edit one make-ready work order, held in mWorkOrder, which the caller must hand over
 * through setWorkOrder before the view resumes, because onResume calls populateView and
 * populateView reads it. Each row on the form opens a date picker, a note editor or an attribute
 * selector. Their callbacks (onDateSet, mNoteListener, mAttributeSelectorListener) write the
 * choice straight into the in-memory work order and then call populateView, which rebuilds every
 * row from the work order and local database lookups. Save checks the required fields and records
 * each failing field's label in errorFieldList, which setDetailInfoView uses to colour labels. A
 * valid save writes the work order locally, flags it and its make-ready for sync, and either
 * starts a sync whose completion listener closes the editor or, when offline, closes it at once.
 */
package com.garmerix.onesite.maintenance.controllers.makeReadies;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.MainMenuActivity;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;
import com.garmerix.onesite.maintenance.controllers.NoteFragment;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.listeners.NoteListener;
import com.garmerix.onesite.maintenance.listeners.SyncCompletedOrFailedListener;
import com.garmerix.onesite.maintenance.listeners.SyncListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteIssue;
import com.garmerix.onesite.maintenance.models.OneSiteIssueDao;
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation;
import com.garmerix.onesite.maintenance.models.OneSiteItem;
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady;
import com.garmerix.onesite.maintenance.models.OneSitePriority;
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus;
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatusDao;
import com.garmerix.onesite.maintenance.models.OneSiteStatusReason;
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.models.OneSiteTimeRange;
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.NetworkService;
import com.garmerix.onesite.maintenance.service.NetworkSpeedService;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.UserRights;
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.RPDatePicker;
import com.garmerix.onesite.maintenance.support.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Implements OnDateSetListener itself, so every date picker opened from this form reports back to
 * the single onDateSet method, which uses defaultDatePickerViewId to tell the fields apart.
 */
public class MakeReadyEditDetailFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    public static final String TAG = MakeReadyEditDetailFragment.class.getName();
    /**
     * Tags written to defaultDatePickerViewId just before a picker is shown, so that onDateSet
     * knows which work-order date the picked day belongs to; they only need to differ from one
     * another.
     */
    private static final int ON_HOLD_START_DATE = 5;
    private static final int SCHEDULE_DATE = 4;
    private static final int COMPLETE_BY_DATE = 3;
    private static final int RESPONDED_DATE = 2;
    private static final int ONHOLD_UNTIL_DATE = 1;
    /**
     * Type codes given to NoteFragment.setType and compared with equals in
     * mNoteListener.completed, so one listener can send the returned text to either the note or
     * the on-hold comment.
     */
    public static final Integer NOTE = 2;
    public static final Integer ON_HOLD_COMMENTS = 3;
    /**
     * Static, so its value is shared by every instance of this class; each date click listener
     * overwrites it right before showing its picker.
     */
    private static int defaultDatePickerViewId;
    Localization localization;
    maintenanceApplication mMaintenanceApplication;
    /**
     * Container that note editors are placed into by replace(); setAttributeFrameLayoutContainerId
     * can change it, and the change takes effect only for editors opened afterwards.
     */
    protected int mAttributeFrameLayoutContainerId = R.id.makeready_attribute_frame;
    protected RelativeLayout mRelativeLayout;
    protected RelativeLayout mIssueView;
    protected RelativeLayout mItemView;
    protected RelativeLayout mScheduleDateView;
    protected RelativeLayout mStatusView;
    protected RelativeLayout mStatusReasonView;
    protected RelativeLayout mStatusCommentsView;
    protected RelativeLayout mTechnicianView;
    protected RelativeLayout mTimeRangeView;
    protected RelativeLayout mPriorityView;
    protected RelativeLayout mCompleteByDateView;
    protected RelativeLayout mRespondedDateView;
    protected RelativeLayout mNoteView;
    protected RelativeLayout mOnHoldUntilDateView;
    protected RelativeLayout mOnHoldStartDateView;
    protected LinearLayout mTimeBuildingInfo;
    protected TextView mTimerTextView;
    protected TextView mTimerLabel;
    protected ScrollView mScrollView;
    protected FrameLayout mAttributeFrameLayout;
    protected Button mSaveMakeReady;
    protected LinearLayout mErrorMessageView;
    protected OneSiteWorkOrder mWorkOrder;
    protected Button mCancelButton;
    protected DatePicker mDatePicker;
    protected RelativeLayout mIssueLocationView;
    String WORKORDER_ID = "WORKORDER_ID";
    /**
     * Holds the localized label text of every field that failed the last save check.
     * setDetailInfoView compares each row's label against these strings, so an entry must equal
     * the exact label passed there; for example, addInvalidField(R.string.sr_new_issue) turns the
     * issue row's label orange.
     */
    protected ArrayList<String> errorFieldList;
    protected GreenDaoHelper mGreenDaoHelper;
    private OneSiteItem mOneSiteItem;
    private List<OneSiteWorkLog> mOneSiteWorkLogs;
    private boolean mIsDualPane = false;
    /**
     * Refreshed by populateView and read by the save validation, so the issue and priority checks
     * depend on populateView having run for the current work order.
     */
    private OneSiteIssue mOneSiteIssue;
    private OneSitePriority mOneSitePriority;
    private OneSiteIssueLocation mOneSiteIssueLocation;
    private Context mContext;
    private Long mWorkOrderId;
    /**
     * Tags the pick as the on-hold start date and asks RPDatePicker for a minimum date, as the
     * on-hold until picker also does; the schedule, complete-by and responded pickers don't make
     * that request.
     */
    private View.OnClickListener mOnHoldStartlDateClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            defaultDatePickerViewId = ON_HOLD_START_DATE;
            // Get date.
            RPDatePicker rpDatePicker = new RPDatePicker(MakeReadyEditDetailFragment.this, getString(R.string.choose_onhold_start_date), getActivity(), getSupportFragmentManager());
            rpDatePicker.setMinDateRequired(true);
            rpDatePicker.show();
        }
    };
    /**
     * Same flow as the start-date picker, but onDateSet stores the result as the on-hold until
     * date and clears that field's error.
     */
    protected View.OnClickListener mOnHoldUntilDateClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            defaultDatePickerViewId = ONHOLD_UNTIL_DATE;
            // Get date.
            RPDatePicker rpDatePicker = new RPDatePicker(MakeReadyEditDetailFragment.this, getString(R.string.choose_onhold_date), getActivity(), getSupportFragmentManager());
            rpDatePicker.setMinDateRequired(true);
            rpDatePicker.show();
        }
    };
    /**
     * Opens the schedule date picker without the minimum-date setting; onDateSet then stores the
     * date and may show the save button again.
     */
    protected View.OnClickListener mScheduleDateClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            defaultDatePickerViewId = SCHEDULE_DATE;
            // Get date.
            RPDatePicker rpDatePicker = new RPDatePicker(MakeReadyEditDetailFragment.this, getString(R.string.choose_schedule_date), getActivity(), getSupportFragmentManager());
            rpDatePicker.show();
        }
    };
    /**
     * Receives text from either note editor. The value is only set on the in-memory entity, so it
     * is not written to the database until save calls update(); cancel's refresh() discards it.
     */
    protected NoteListener mNoteListener = new NoteListener() {
        @Override
        public void completed(String note, Integer type) {
            if (type.equals(NOTE))
                // Save note to item
                mWorkOrder.setNote(note);
            if (type.equals(ON_HOLD_COMMENTS))
                mWorkOrder.setOnHoldComment(note);
            // Reload all
            populateView();
            setTitle();
            mAttributeFrameLayout.setVisibility(View.INVISIBLE);
            mScrollView.setVisibility(View.VISIBLE);

        }
    };
    /**
     * Handles every attribute selector opened by showAttributeSelector and routes the picked
     * object by its attribute type; the cast in each branch relies on the selector returning the
     * model type that matches that attribute type.
     */
    protected AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {
        @Override
        public void itemSelected(AttributeSelectorFragment.AttributeType attributeType, Object item) {
            if (attributeType == AttributeSelectorFragment.AttributeType.ServiceRequestStatus) {
                OneSiteServiceRequestStatus status = (OneSiteServiceRequestStatus) item;
                // Any status change clears the reason, so the reason row starts empty, and when
                // the new status is on hold and reasons are required, save flags the reason until
                // a new one is picked.
                mWorkOrder.setStatusId(status.getId());
                mWorkOrder.setReasonId("");
                // Cancel and complete also stamp the current time as the cancelled or completed
                // date; other statuses leave those dates as they are.
                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusCancel)) {
                    mWorkOrder.setCancelledDate(new Date());
                }
                else if(mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusComplete)){
                    mWorkOrder.setCompletedDateTime(new Date());
                }
            }
            else if (attributeType == AttributeSelectorFragment.AttributeType.Technician) {
                OneSiteTechnician oneSiteTechnician = (OneSiteTechnician) item;
                // A technician with the exact name "All Technician" unassigns the work order; the
                // work group is left unchanged and the technician error entry is not cleared in
                // that case.
                if (oneSiteTechnician.getName().equals("All Technician")) {
                    mWorkOrder.setTechnicianId(null);
                } else {
                    mWorkOrder.setTechnicianId(oneSiteTechnician.getId());
                    // The work group is copied along with the technician because formatTechnician
                    // needs both to look the technician up again.
                    mWorkOrder.setWorkGroupId(oneSiteTechnician.getWorkGroupId());
                    removeInvalidField(R.string.select_technician_title);
                }
            }
            else if (attributeType == AttributeSelectorFragment.AttributeType.TimeRange) {
                OneSiteTimeRange oneSiteTimeRange = (OneSiteTimeRange) item;
                mWorkOrder.setTimeRangeId(oneSiteTimeRange.getId());
                mWorkOrder.setTimeRangeStart(oneSiteTimeRange.getStartTime());
                mWorkOrder.setTimeRangeEnd(oneSiteTimeRange.getEndTime());
            }
            else if (attributeType == AttributeSelectorFragment.AttributeType.StatusReasonOnHold) {
                OneSiteStatusReason mOneSiteStatusReason;
                mOneSiteStatusReason = (OneSiteStatusReason) item;
                mWorkOrder.setReasonId(mOneSiteStatusReason.getId());
                // The reason's error entry is cleared only while the status is on hold, since that
                // is the only status for which save checks the reason.
                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold)) {
                    removeInvalidField(R.string.sr_status_reason_on_hold);
                }
            }
            else if (attributeType == AttributeSelectorFragment.AttributeType.Issue) {
                OneSiteIssue oneSiteIssue = (OneSiteIssue) item;
                // Choosing an issue also sets the priority to the issue's own priority id; only
                // the issue's error entry is cleared here, and the priority entry stays until a
                // priority is picked.
                mWorkOrder.setIssueId(String.valueOf(oneSiteIssue.getId()));
                mWorkOrder.setWorkOrderPriorityId(oneSiteIssue.getPriorityId());
                removeInvalidField(R.string.sr_new_issue);
            }
            else if (attributeType == AttributeSelectorFragment.AttributeType.Priority) {
                OneSitePriority priority = (OneSitePriority) item;
                mWorkOrder.setWorkOrderPriorityId(String.valueOf(priority.getId()));
                removeInvalidField(R.string.sr_new_priority);
            }
            else if (attributeType == AttributeSelectorFragment.AttributeType.IssueLocation) {
                OneSiteIssueLocation oneSiteIssueLocation = (OneSiteIssueLocation) item;
                // The issue location id is stored as a string in the problem location code;
                // populateView parses it back with Long.parseLong.
                mWorkOrder.setProblemLocationCode(String.valueOf(oneSiteIssueLocation.getId()));
            }
            // Reload all
            populateView();
            setTitle();
            mErrorMessageView.setVisibility(View.GONE);
            mAttributeFrameLayout.setVisibility(View.INVISIBLE);
            mScrollView.setVisibility(View.VISIBLE);
        }

        // Required by AttributeSelectorListener; this form takes no action on completion notes or
        // completed-status changes.
        @Override
        public void completionNoteAdded(String note) {
        }

        @Override
        public void completedStatusChanged(Boolean completed) {
        }
    };
    /**
     * Character limit given to the note editor; on-hold comments use the smaller
     * ON_HOLD_COMMENTS_LENGTH of 255.
     */
    private int NOTES_LENGTH = 1024;
    /**
     * Opens a NoteFragment prefilled with the current note. In dual pane it goes into the child
     * fragment manager with no back-stack entry and does not close on back press; in single pane
     * it uses the support manager and is added to the back stack, so back returns to the form.
     */
    protected View.OnClickListener mAddNotesClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                // Create notes fragment
                NoteFragment noteFragment = new NoteFragment();
                noteFragment.setType(NOTE);
                noteFragment.setNote(mWorkOrder.getNote());
                noteFragment.setLengthForEditBox(NOTES_LENGTH);
                noteFragment.setDualPane(mIsDualPane);
                if (mIsDualPane) {
                    // Show notes in drawer.
                    noteFragment.setTitle(getString(R.string.drawer_title_makeready));
                    noteFragment.setBackPressClose(false);
                } else {
                    noteFragment.setBackPressClose(true);
                }
                noteFragment.setListener(mNoteListener);

                // Show notes in the attribute frame.
                FragmentTransaction ft;
                // The child manager keeps the editor inside this fragment's own view hierarchy,
                // where the attribute frame lives.
                if (mIsDualPane)
                    ft = getChildFragmentManager().beginTransaction();
                else
                    ft = fragmentManager.beginTransaction();
                ft.replace(mAttributeFrameLayoutContainerId, noteFragment, NoteFragment.TAG);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                if (!mIsDualPane)
                    ft.addToBackStack(NoteFragment.TAG);
                ft.commit();
                // The form is hidden while the editor shows; mNoteListener restores both
                // visibilities when the editor reports its result.
                mScrollView.setVisibility(View.INVISIBLE);
                mAttributeFrameLayout.setVisibility(View.VISIBLE);
            }
        }
    };
    private int ON_HOLD_COMMENTS_LENGTH = 255;

    /**
     * Same flow as the note editor, but prefilled with the on-hold comment, limited to 255
     * characters and typed ON_HOLD_COMMENTS so mNoteListener stores the result as the on-hold
     * comment. Both editors use NoteFragment.TAG, so opening one replaces the other.
     */
    protected View.OnClickListener mAddOnHoldCommentsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                // Create notes fragment
                NoteFragment onHoldCommentsFragment = new NoteFragment();
                onHoldCommentsFragment.setType(ON_HOLD_COMMENTS);
                onHoldCommentsFragment.setNote(mWorkOrder.getOnHoldComment());
                onHoldCommentsFragment.setLengthForEditBox(ON_HOLD_COMMENTS_LENGTH);
                onHoldCommentsFragment.setDualPane(mIsDualPane);
                if (mIsDualPane) {
                    // Show comments in drawer.
                    onHoldCommentsFragment.setTitle(getString(R.string.drawer_title_makeready));
                    onHoldCommentsFragment.setBackPressClose(false);
                } else {
                    onHoldCommentsFragment.setBackPressClose(true);
                }
                onHoldCommentsFragment.setListener(mNoteListener);

                // Show comments in the attribute frame.
                FragmentTransaction ft;
                if (mIsDualPane)
                    ft = getChildFragmentManager().beginTransaction();
                else
                    ft = fragmentManager.beginTransaction();
                ft.replace(mAttributeFrameLayoutContainerId, onHoldCommentsFragment, NoteFragment.TAG);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                if (!mIsDualPane)
                    ft.addToBackStack(NoteFragment.TAG);
                ft.commit();
                mScrollView.setVisibility(View.INVISIBLE);
                mAttributeFrameLayout.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Validates, then persists and syncs. The checks here only add to errorFieldList and never
     * remove entries; entries are removed by the selection and date callbacks. For example, status
     * Scheduled with no schedule date adds the schedule label, and picking a date in onDateSet
     * removes it again.
     */
    protected View.OnClickListener mSaveMakeReadyListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Mark all data as needing a sync then start sync for all marked items.
            if (mOneSiteIssue == null) {
                addInvalidField(R.string.sr_new_issue);
            }
            // A priority counts as missing when none was loaded or when the loaded one is
            // inactive.
            if (mOneSitePriority == null || !mOneSitePriority.getIsActive()) {
                addInvalidField(R.string.sr_new_priority);
            }
            if(mWorkOrder.getStatusId() != null) {
                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusScheduled)) {
                    if (mWorkOrder.getScheduleDate() == null) {
                        addInvalidField(R.string.make_ready_schedule_date);
                    }
                }
                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusDispatched)) {
                    // A technician id of null or 0 both count as unassigned for a dispatched work
                    // order.
                    if (mWorkOrder.getTechnicianId() == null || mWorkOrder.getTechnicianId() == 0) {
                        addInvalidField(R.string.select_technician_title);
                    }
                }
                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold)) {
                    if(mWorkOrder.getOnHoldDate() == null) {
                        addInvalidField(R.string.sr_new_on_hold_until_date);
                    }
                    // The on-hold start date is required only when the session's
                    // on-hold-reason-required flag is set, the same flag that gates the reason
                    // check below.
                    if(mWorkOrder.getOnHoldStartDate() == null && SessionService.INSTANCE.getOnHoldReasonRequired()) {
                        addInvalidField(R.string.sr_new_on_hold_start_date);
                    }

                }
                // An empty reason id counts as missing, which matches the empty string written
                // when the status changes.
                if ((mWorkOrder.getReasonId() == null || mWorkOrder.getReasonId().isEmpty()) && mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold) && SessionService.INSTANCE.getOnHoldReasonRequired()) {
                    addInvalidField(R.string.sr_status_reason_on_hold);
                }
            }

            // isFieldsValid redraws the rows first, so failing labels turn orange before the
            // banner is shown.
            if(isFieldsValid()) {
                // The parent make-ready is looked up by its id converted to a string and also
                // flagged for sync; if it isn't found locally, only the work order is flagged.
                OneSiteMakeReady makeReady = mGreenDaoHelper.getMakeReadyById(String.valueOf(mWorkOrder.getMakeReadyId()));
                if (makeReady != null) {
                    makeReady.setMarkedForSync(true);
                    makeReady.update();
                }

                Analytics.INSTANCE.logEvent("MakeReady_Edit", "");

                // Sync
                mWorkOrder.setMarkedForSync(true);
                // update() writes every in-memory edit made through the callbacks to the local
                // database; before this point those edits exist only on the entity.
                mWorkOrder.update();
                if (NetworkService.INSTANCE.isNetworkAvailable()) {
                        // The listener is registered before startSync so that it is in place when
                        // the sync reports completion for PutOnlyMakeReady.
                        SyncService.INSTANCE.addSyncServiceListener(mSyncListener);
                        SyncService.INSTANCE.startSync(SyncService.SyncType.PutOnlyMakeReady, false);
                        NetworkSpeedService.sharedInstance().getDownloadSpeed();
                        // After the upload-only sync starts, a full MakeReady sync is started
                        // through MainMenuActivity, either directly or, when the speed service
                        // reports too little speed, only after the user answers yes.
                        if (!NetworkSpeedService.sharedInstance().getHasRequiredSpeed()) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(R.string.lowNetworkSpeed)
                                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            ((MainMenuActivity) getAppContext().getActiveActivity()).startSync(SyncService.SyncType.MakeReady, false);
                                        }
                                    })
                                    .setNegativeButton(R.string.no, null)
                                    .show();
                        } else {
                            ((MainMenuActivity) getActivity()).startSync(SyncService.SyncType.MakeReady, false);
                        }
                    }
                else {
                    // Offline, the record stays flagged for sync and the editor closes right away:
                    // dual pane swaps in the detail view, and single pane calls
                    // finishMakeReadyRequest.
                    if (mIsDualPane) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        MakeReadyDetailFragment makeReadyDetailFragment = new MakeReadyDetailFragment();
                        makeReadyDetailFragment.setWorkOrder(mWorkOrder);
                        makeReadyDetailFragment.setDualPane(mIsDualPane);
                        fragmentManager.beginTransaction().replace(R.id.make_ready_detail_content, makeReadyDetailFragment, MakeReadyDetailFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                    } else {
                        finishMakeReadyRequest();
                    }
                }
            }
        }
    };
    /**
     * Closes the editor when the upload-only sync finishes or fails, ignoring other sync types
     * such as the full MakeReady sync started next to it, and then unregisters itself so it runs
     * once per save.
     */
    private SyncListener mSyncListener = new SyncCompletedOrFailedListener() {

        @Override
        public void syncStarted(SyncService.SyncType syncType, String currentOperation) {
        }

        @Override
        public void syncStatusChanged(SyncService.SyncType syncType, String statusMessage, int currentProgress, int totalToComplete) {
            // Status updates are passed on to the superclass unchanged.
            super.syncStatusChanged(syncType, statusMessage, currentProgress, totalToComplete);
        }

        @Override
        public void syncCompletedOrFailed(SyncService.SyncType syncType, SyncBase.SyncStatus status) {
            if (syncType == SyncService.SyncType.PutOnlyMakeReady) {
                finishMakeReadyRequest();
                SyncService.INSTANCE.removeSyncServiceListener(this);
            }
        }
    };
    /**
     * Discards unsaved edits: refresh() reloads the entity from the local database, overwriting
     * the values set by the pickers and selectors, before the detail view or previous screen is
     * shown.
     */
    private View.OnClickListener mCancelButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mWorkOrder != null)
                mWorkOrder.refresh();
            // Dual pane replaces this editor with a new detail fragment in the shared detail
            // container; single pane goes back through the activity.
            if (mIsDualPane) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                MakeReadyDetailFragment makeReadyDetailFragment = new MakeReadyDetailFragment();
                makeReadyDetailFragment.setWorkOrder(mWorkOrder);
                makeReadyDetailFragment.setDualPane(mIsDualPane);
                fragmentManager.beginTransaction().replace(R.id.make_ready_detail_content, makeReadyDetailFragment, MakeReadyDetailFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            } else {
                getActivity().onBackPressed();
            }
        }
    };
    private View.OnClickListener mCompleteByDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            defaultDatePickerViewId = COMPLETE_BY_DATE;
            // Get date.
            RPDatePicker rpDatePicker = new RPDatePicker(MakeReadyEditDetailFragment.this, getString(R.string.choose_complete_by_date), getActivity(), getSupportFragmentManager());
            rpDatePicker.show();
        }
    };
    
    private View.OnClickListener mRespondedDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            defaultDatePickerViewId = RESPONDED_DATE;
            // Get date.
            RPDatePicker rpDatePicker = new RPDatePicker(MakeReadyEditDetailFragment.this, getString(R.string.choose_responded_date), getActivity(), getSupportFragmentManager());
            rpDatePicker.show();
        }
    };

    /**
     * Limits the issue list to the work order's item by appending a raw SQL fragment to the ItemId
     * column; an item id of 42 gives the condition ItemId = "42".
     */
    private View.OnClickListener mSelectIssueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Show issue selector
            WhereCondition.PropertyCondition whereCondition = new WhereCondition.PropertyCondition(OneSiteIssueDao.Properties.ItemId, String.format(" = \"%s\"", mWorkOrder.getItemId()));
            showAttributeSelector(AttributeSelectorFragment.AttributeType.Issue, getString(R.string.select_an_issue), whereCondition);
        }
    };
    /**
     * The technician list is shown without a filter.
     */
    private View.OnClickListener mSelectTechnicianListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Show technician selector
            showAttributeSelector(AttributeSelectorFragment.AttributeType.Technician, getString(R.string.select_a_technician), null);
        }
    };

    /**
     * Shared exit path for the sync listener and the offline single-pane save. Dual pane shows the
     * edited work order in the detail container; single pane goes back through the base activity.
     */
    public void finishMakeReadyRequest() {
        if(mIsDualPane){
            FragmentManager fragmentManager = getSupportFragmentManager();
            MakeReadyDetailFragment makeReadyDetailFragment = new MakeReadyDetailFragment();
            makeReadyDetailFragment.setWorkOrder(mWorkOrder);
            makeReadyDetailFragment.setDualPane(mIsDualPane);
            fragmentManager.beginTransaction().replace(R.id.make_ready_detail_content, makeReadyDetailFragment, MakeReadyDetailFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        } else {
            getBaseActivity().onBackPressed();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the confirm menu to whatever menu the superclass set up.
        inflater.inflate(R.menu.attributeselector_confirm_menu, menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get app context.
        mContext = getActivity().getApplicationContext();

    }

    @Override
    public void onResume() {

        super.onResume();
        // Hides save for users without the close right before the rows are drawn; populateView
        // needs mWorkOrder, the views and localization to be set by this point.
        isUserCanCloseMR();
        populateView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lock the orientation to the current one.
        if (OrientationUtils.INSTANCE.isPortrait(getActivity())) {
            OrientationUtils.INSTANCE.setOrientationPortrait(getActivity());
        }
        if (OrientationUtils.INSTANCE.isLandscape(getActivity())) {
            OrientationUtils.INSTANCE.setOrientationLandscape(getActivity());
        }

        // Inflated without attaching to the container; every row lookup below assumes the layout
        // holds these ids.
        mRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.make_ready_edit_fragment, container, false);
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        // Initialize controls.
        if (mRelativeLayout != null) {
            // A new list per created view, so a fresh form starts with no flagged fields.
            errorFieldList = new ArrayList<String>();
            mTimerTextView = (TextView) mRelativeLayout.findViewById(R.id.edit_makeready_timer);
            mIssueLocationView = (RelativeLayout) mRelativeLayout.findViewById(R.id.edit_makeready_issue_location);
            // Generic rows share the AttributeSelector click class; the issue and technician rows
            // use their own listeners because the issue list needs an item filter.
            mIssueLocationView.setOnClickListener(new AttributeSelector(AttributeSelectorFragment.AttributeType.IssueLocation, getString(R.string.select_issue_location), null));
            mItemView = (RelativeLayout) mRelativeLayout.findViewById(R.id.mr_item_view);
            mIssueView = (RelativeLayout) mRelativeLayout.findViewById(R.id.edit_makeready_issue);
            mIssueView.setOnClickListener(mSelectIssueClickListener);
            mStatusView = (RelativeLayout) mRelativeLayout.findViewById(R.id.make_ready_status);
            mStatusView.setOnClickListener(new AttributeSelector(AttributeSelectorFragment.AttributeType.ServiceRequestStatus, getString(R.string.select_a_status), null));
            mStatusReasonView = (RelativeLayout) mRelativeLayout.findViewById(R.id.edit_make_ready_reason);
            mStatusReasonView.setOnClickListener(new AttributeSelector(AttributeSelectorFragment.AttributeType.StatusReasonOnHold, getString(R.string.select_reason), null));
            mScheduleDateView = (RelativeLayout) mRelativeLayout.findViewById(R.id.edit_make_ready_schedule_date);
            mScheduleDateView.setOnClickListener(mScheduleDateClickListener);
            mTimeRangeView = (RelativeLayout) mRelativeLayout.findViewById(R.id.edit_makeready_time_range);
            mTimeRangeView.setOnClickListener(new AttributeSelector(AttributeSelectorFragment.AttributeType.TimeRange, getString(R.string.select_timerange), null));
            mTechnicianView = (RelativeLayout) mRelativeLayout.findViewById(R.id.mr_technician_view);
            mTechnicianView.setOnClickListener(mSelectTechnicianListener);
            mOnHoldStartDateView = (RelativeLayout) mRelativeLayout.findViewById(R.id.edit_make_ready_onhold_start_date);
            mOnHoldStartDateView.setOnClickListener(mOnHoldStartlDateClickListener);
            mOnHoldUntilDateView = (RelativeLayout) mRelativeLayout.findViewById(R.id.edit_make_ready_onhold_until_date);
            mOnHoldUntilDateView.setOnClickListener(mOnHoldUntilDateClickListener);
            // Hidden at first; populateView shows it only for the on-hold status.
            mOnHoldUntilDateView.setVisibility(View.GONE);
            mPriorityView = (RelativeLayout) mRelativeLayout.findViewById(R.id.mr_priority_view);
            mPriorityView.setOnClickListener(new AttributeSelector(AttributeSelectorFragment.AttributeType.Priority, getString(R.string.select_priority), null));
            mRespondedDateView = (RelativeLayout)mRelativeLayout.findViewById(R.id.edit_makeready_responded_date);
            mRespondedDateView.setOnClickListener(mRespondedDateClickListener);
            mCompleteByDateView = (RelativeLayout) mRelativeLayout.findViewById(R.id.edit_makeready_complete_by_date);
            mCompleteByDateView.setOnClickListener(mCompleteByDateClickListener);
            mStatusCommentsView = (RelativeLayout) mRelativeLayout.findViewById(R.id.edit_on_hold_status_comments);
            mStatusCommentsView.setOnClickListener(mAddOnHoldCommentsClickListener);
            mNoteView = (RelativeLayout) mRelativeLayout.findViewById(R.id.make_ready_note);
            mNoteView.setOnClickListener(mAddNotesClickListener);
            mTimeBuildingInfo = (LinearLayout) mRelativeLayout.findViewById(R.id.edit_makeready_time_and_building_view);
            mScrollView = (ScrollView) mRelativeLayout.findViewById(R.id.edit_makeready_scrollview);
            mAttributeFrameLayout = (FrameLayout) mRelativeLayout.findViewById(R.id.makeready_attribute_frame);
            mSaveMakeReady = (Button) mRelativeLayout.findViewById(R.id.save_make_ready_button);
            mSaveMakeReady.setOnClickListener(mSaveMakeReadyListener);
            mCancelButton = (Button) mRelativeLayout.findViewById(R.id.cancel_make_ready_button);
            mCancelButton.setOnClickListener(mCancelButtonClickListener);
            mErrorMessageView = (LinearLayout) mRelativeLayout.findViewById(R.id.add_service_request_errorMessageView);
        }

        // localization is set here and read by populateView and onDateSet for date formatting, so
        // it has to be in place before onResume.
        mMaintenanceApplication = (maintenanceApplication) getActivity().getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();
        return mRelativeLayout;
    }

    /**
     * Rebuilds every row from mWorkOrder and local lookups. Because setDetailInfoView always makes
     * its row visible, a row reset to GONE here reappears only if one of the branches below calls
     * setDetailInfoView for it.
     */
    protected void populateView() {
        // Populate the UI.

        ImageView timerIconImageView = (ImageView) mTimeBuildingInfo.findViewById(R.id.sync_icon);
        TextView categoryTextView = (TextView) mTimeBuildingInfo.findViewById(R.id.newworkorder_category_text_view);
        TextView technicianTextView = (TextView) mTimeBuildingInfo.findViewById(R.id.make_ready_newworkorder_tech_text_view);
        TextView buildingTextView = (TextView) mTimeBuildingInfo.findViewById(R.id.newworkorder_building_text_view);
        TextView buildingEmailNumberTextView = (TextView) mTimeBuildingInfo.findViewById(R.id.make_ready_newworkorder_email_number);
        TextView makeReadyTypeTextView = (TextView) mTimeBuildingInfo.findViewById(R.id.edit_makeready_type);
        makeReadyTypeTextView.setVisibility(View.GONE);
        buildingEmailNumberTextView.setVisibility(View.GONE);
        //Initiate the Placeholders as Gone

        mScheduleDateView.setVisibility(View.GONE);
        mOnHoldUntilDateView.setVisibility(View.GONE);
        mOnHoldStartDateView.setVisibility(View.GONE);

        // Shows the total worked time when the work order has any work logs, and the default timer
        // text otherwise.
        mOneSiteWorkLogs = mGreenDaoHelper.getWorkLogByWorkOrderId(mWorkOrder.getId());
        if (mOneSiteWorkLogs.size() > 0)
            mTimerTextView.setText(Utils.calculateWorkedTime(mOneSiteWorkLogs));
        else
            mTimerTextView.setText(getString(R.string.timer_default_value));
        technicianTextView.setText(formatTechnician(mWorkOrder));

        // The location line falls back to an empty value when the make-ready isn't found locally.
        OneSiteMakeReady oneSiteMakeReady = mGreenDaoHelper.getMakeReadyById(String.valueOf(mWorkOrder.getMakeReadyId()));
        if (oneSiteMakeReady != null) {
            buildingTextView.setText(String.format(getString(R.string.location_number), oneSiteMakeReady.getLocation()));
        }
        else {
            buildingTextView.setText(String.format(getString(R.string.location_number), ""));
        }

        // The category name is shown only when a category id is set; otherwise the text view keeps
        // its existing content.
        if (mWorkOrder.getCategoryId() != null) {
            categoryTextView.setText(mGreenDaoHelper.getCategoryById(mWorkOrder.getCategoryId()).getCategoryName());
        }

        // The issue row appears only when the work order's item is found. In that case
        // mOneSiteIssue is reloaded, or set to null when the issue id is empty, and save reads it
        // to decide whether the issue is missing.
        mOneSiteItem = mGreenDaoHelper.getItemById(mWorkOrder.getItemId());
        // The issue is only shown when the work order has an item.
        if (mOneSiteItem != null) {
            if (mWorkOrder.getIssueId() != null && !mWorkOrder.getIssueId().isEmpty())
                mOneSiteIssue = mGreenDaoHelper.getIssueById(mWorkOrder.getIssueId());
            else
                mOneSiteIssue = null;
            String issueName = mOneSiteIssue != null ? mOneSiteIssue.getName() : "";
            setDetailInfoView(mIssueView, getString(R.string.sr_new_issue), issueName, getString(R.string.sr_new_issue_placeholder));
        } else {
            mIssueView.setVisibility(View.GONE);
        }
        // When the location code is empty, mOneSiteIssueLocation keeps whatever an earlier pass
        // loaded.
        if (mWorkOrder.getProblemLocationCode() != null && !mWorkOrder.getProblemLocationCode().isEmpty())
            mOneSiteIssueLocation = mGreenDaoHelper.getIssueLocationById(Long.parseLong(mWorkOrder.getProblemLocationCode()));
        String issueLocation = mOneSiteIssueLocation != null ? mOneSiteIssueLocation.getName() : "";
        setDetailInfoView(mIssueLocationView, getString(R.string.sr_new_issue_location), issueLocation, getString(R.string.sr_new_issue_location_placeholder));
        // Short date style in the app's locale, used for the schedule and on-hold dates.
        DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT, localization.getLocale());
        OneSiteServiceRequestStatus oneSiteServiceRequestStatus = mGreenDaoHelper.getServiceRequestStatusById(mWorkOrder.getStatusId());
        // An unknown status shows the placeholder text as the row's value rather than as a hint.
        if (oneSiteServiceRequestStatus != null) {
            String status = oneSiteServiceRequestStatus.getName() != null ? oneSiteServiceRequestStatus.getName() : "";
            setDetailInfoView(mStatusView, getString(R.string.make_ready_status), status, getString(R.string.make_ready_status));
        }
        else {
            setDetailInfoView(mStatusView, getString(R.string.make_ready_status), getString(R.string.select_status_placeholder), getString(R.string.make_ready_status));
        }
        OneSiteStatusReason stausReason = null;
        if (mWorkOrder.getReasonId() != null && !mWorkOrder.getReasonId().isEmpty())
            stausReason = mGreenDaoHelper.getStausReasonById(mWorkOrder.getReasonId());
        // The reason row is shown only for the cancel and on-hold statuses, with an empty value
        // when no reason is loaded.
        if (mWorkOrder.getStatusId() != null && (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusCancel) || mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold))) {
            if (stausReason != null)
                setDetailInfoView(mStatusReasonView, getString(R.string.sr_status_reason_on_hold), stausReason.getName(), getString(R.string.sr_status_reason_placeholder));
            else
                setDetailInfoView(mStatusReasonView, getString(R.string.sr_status_reason_on_hold), "", getString(R.string.sr_status_reason_placeholder));
        } else {
            mStatusReasonView.setVisibility(View.GONE);
        }
        // The comments row follows the reason row, which relies on the branch above having set the
        // reason row's visibility during this same pass.
        if (mStatusReasonView.getVisibility() == View.VISIBLE) {
            mStatusCommentsView.setVisibility(View.VISIBLE);
            String statusComments = (mWorkOrder.getOnHoldComment() != null) ? mWorkOrder.getOnHoldComment() : "";
            setDetailInfoView(mStatusCommentsView, getString(R.string.sr_new_on_hold_comments), statusComments, getString(R.string.sr_new_note_placeholder));
        } else
            mStatusCommentsView.setVisibility(View.GONE);
        // Both branches call setDetailInfoView, so the schedule row is shown after every pass even
        // though it was hidden at the top.
        if (mWorkOrder.getScheduleDate() != null)
            setDetailInfoView(mScheduleDateView, getString(R.string.make_ready_schedule_date), dateFormatter.format(mWorkOrder.getScheduleDate()), getString(R.string.make_ready_schedule_date_placeholder));
         else
            setDetailInfoView(mScheduleDateView, getString(R.string.make_ready_schedule_date), "", getString(R.string.make_ready_schedule_date_placeholder));
        OneSiteTimeRange oneSiteTimeRange = null;
        // A null end time also triggers the lookup, because "".equalsIgnoreCase(null) is false;
        // only an exactly empty end skips it.
        if (!"".equalsIgnoreCase(mWorkOrder.getTimeRangeEnd()))
            oneSiteTimeRange = mGreenDaoHelper.getTimeRangeById(mWorkOrder.getTimeRangeId());
        if (oneSiteTimeRange != null)
            setDetailInfoView(mTimeRangeView, getString(R.string.sr_time_range), oneSiteTimeRange.getRange(), getString(R.string.sr_time_range_place_holder));
        else
            setDetailInfoView(mTimeRangeView, getString(R.string.sr_time_range), "", getString(R.string.sr_time_range_place_holder));
        // The on-hold dates are shown only for the on-hold status; for other statuses both rows
        // stay hidden.
        if (mWorkOrder.getStatusId() != null && mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold)) {
            if(mWorkOrder.getOnHoldDate() != null) {
                setDetailInfoView(mOnHoldUntilDateView, getString(R.string.sr_new_on_hold_until_date), dateFormatter.format(mWorkOrder.getOnHoldDate()), getString(R.string.sr_new_onhold_date_placeholder));
            } else {
                setDetailInfoView(mOnHoldUntilDateView, getString(R.string.sr_new_on_hold_until_date), "", getString(R.string.sr_new_onhold_date_placeholder));
            }
            if(mWorkOrder.getOnHoldStartDate() != null) {
                setDetailInfoView(mOnHoldStartDateView, getString(R.string.sr_new_on_hold_start_date), dateFormatter.format(mWorkOrder.getOnHoldStartDate()), getString(R.string.sr_new_on_hold_start_date_placeholder));
            } else {
                setDetailInfoView(mOnHoldStartDateView, getString(R.string.sr_new_on_hold_start_date), "", getString(R.string.sr_new_on_hold_start_date_placeholder));
            }
        } else {
            mOnHoldUntilDateView.setVisibility(View.GONE);
            mOnHoldStartDateView.setVisibility(View.GONE);
        }

        // formatTechnician is reached here only for a positive technician id, but it can still
        // return the any-technician text when the work group is empty or the lookup fails.
        if (mWorkOrder.getTechnicianId() != null && mWorkOrder.getTechnicianId() > 0)
            setDetailInfoView(mTechnicianView, getString(R.string.ins_new_assigned_to), formatTechnician(mWorkOrder), getString(R.string.make_ready_technician_placeholder));
        else
            setDetailInfoView(mTechnicianView, getString(R.string.ins_new_assigned_to), "", getString(R.string.make_ready_technician_placeholder));
        // As with the location, an empty priority id leaves the previously loaded priority in
        // place.
        if (mWorkOrder.getWorkOrderPriorityId() != null && !mWorkOrder.getWorkOrderPriorityId().isEmpty())
            mOneSitePriority = mGreenDaoHelper.getPriorityById(mWorkOrder.getWorkOrderPriorityId());
        String priorities = mOneSitePriority != null ? mOneSitePriority.getPriorityDescription() : "";
        setDetailInfoView(mPriorityView, getString(R.string.sr_new_priority), priorities, getString(R.string.sr_new_priority_placeholder));
        if (mWorkOrder.getRespondedDate() != null)
            setDetailInfoView(mRespondedDateView, getString(R.string.sr_new_responded_on_date), mWorkOrder.getRespondedDate(), getString(R.string.sr_new_responded_date_placeholder));
        else
            setDetailInfoView(mRespondedDateView, getString(R.string.sr_new_responded_on_date), "", getString(R.string.sr_new_responded_date_placeholder));
        if (mWorkOrder.getCompleteDate() != null)
            setDetailInfoView(mCompleteByDateView, getString(R.string.sr_new_complete_by), Utils.formatDateTo_Date(mWorkOrder.getCompleteDate(), localization), getString(R.string.sr_new_complete_by_date_placeholder));
        else
            setDetailInfoView(mCompleteByDateView, getString(R.string.sr_new_complete_by), "", getString(R.string.sr_new_complete_by_date_placeholder));
        String noteText = (mWorkOrder.getNote() != null) ? mWorkOrder.getNote() : "";
        setDetailInfoView(mNoteView, getString(R.string.make_ready_notes), noteText, getString(R.string.make_ready_notes_placeholder));
    }

    /**
     * Fills one row's label, value and hint and colours the label orange when it appears in
     * errorFieldList. Any exception, such as a row missing one of the three child views, is logged
     * rather than thrown, which can leave that row partly updated.
     */
    protected void setDetailInfoView(RelativeLayout detailInfoView, String label, String text, String optionalHint) {
        try {
            detailInfoView.setVisibility(View.VISIBLE);
            TextView detailInfoLabel = (TextView) detailInfoView.findViewById(R.id.detail_info_label);
            TextView detailInfoTextView = (TextView) detailInfoView.findViewById(R.id.detail_info_text_view);
            ImageView detailInfoImageView = (ImageView) detailInfoView.findViewById(R.id.add_service_request_detail_info_imageview);
            detailInfoLabel.setText(label);
            detailInfoTextView.setText(text);
            detailInfoTextView.setHint(optionalHint);
            detailInfoImageView.setVisibility(View.VISIBLE);
            if(errorFieldList.contains(label)) {
                detailInfoLabel.setTextColor(getResources().getColor(R.color.light_orange));
            } else{
                detailInfoLabel.setTextColor(getResources().getColor(R.color.black));
            }
        }
        catch (Exception e){
            EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
        }
    }

    /**
     * Stores the caller's instance itself, so every edit made on this form changes that same
     * object.
     */
    public void setWorkOrder(OneSiteWorkOrder oneSiteWorkOrder) {
        this.mWorkOrder = oneSiteWorkOrder;
    }

    @Override
    public void setDualPane(boolean dualPane) {
        mIsDualPane = dualPane;
    }

    /**
     * Takes effect only for note editors opened after the call.
     */
    public void setAttributeFrameLayoutContainerId(int containerViewId) {
        mAttributeFrameLayoutContainerId = containerViewId;
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from 0, so the value is shifted up by one before building a
        // month/day/year string; month index 0 with day 5 becomes "1/5/" followed by the year. If
        // parsing fails, date stays null and the error is only printed.
        SimpleDateFormat sdfParse = new SimpleDateFormat("MM/dd/yyyy");
        Date date = null;
        String dateString = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
        try {
            date = sdfParse.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Routes the date by the tag the last click listener stored. Most branches also clear the
        // field's error entry and hide the banner; the complete-by and responded branches don't.
        switch (defaultDatePickerViewId){
            case ONHOLD_UNTIL_DATE:
                mWorkOrder.setOnHoldDate(date);
                removeInvalidField(R.string.sr_new_on_hold_until_date);
                mErrorMessageView.setVisibility(View.INVISIBLE);
                break;
            case COMPLETE_BY_DATE:
                mWorkOrder.setCompleteDate(date);
                break;
            case RESPONDED_DATE:
                // The responded date is kept twice: as text in the localized padded short-year
                // format, and as a Date in the responded time.
                DateFormat longDateFormatter = localization.getDatetimeLocalization().getDatePaddedYearShort();
                String respondedDate = longDateFormatter.format(date);
                mWorkOrder.setRespondedDate(respondedDate);
                mWorkOrder.setRespondedTime(date);
                break;
            case SCHEDULE_DATE:
                mWorkOrder.setScheduleDate(date);
                removeInvalidField(R.string.make_ready_schedule_date);
                mErrorMessageView.setVisibility(View.GONE);
                // Picking a schedule date shows the save button again, but only for users with the
                // close right.
                if (UserRights.MakeReady.INSTANCE.getCanClose())
                    mSaveMakeReady.setVisibility(View.VISIBLE);
                break;
            case ON_HOLD_START_DATE:
                mWorkOrder.setOnHoldStartDate(date);
                removeInvalidField(R.string.sr_new_on_hold_start_date);
                mErrorMessageView.setVisibility(View.INVISIBLE);
                break;
        }

        // Redraws all rows so the new date and any cleared error colour show up.
        populateView();
    }

    /**
     * Stores one row's selector arguments so a single click-listener class can serve several rows.
     */
    protected class AttributeSelector implements View.OnClickListener {
        protected AttributeSelectorFragment.AttributeType mAttributeType;
        protected String mTitle;
        protected WhereCondition.PropertyCondition mWhereCondition;

        public AttributeSelector(AttributeSelectorFragment.AttributeType attributeType, String title, WhereCondition.PropertyCondition whereCondition) {
            mAttributeType = attributeType;
            mTitle = title;
            mWhereCondition = whereCondition;
        }

        @Override
        public void onClick(View v) {
            showAttributeSelector(mAttributeType, mTitle, mWhereCondition);
        }
    }

    /**
     * Show attribute selector with passed in parameters.
     *
     * @param attributeType Type of attribute to show.
     * @param title         Title to display in the attribute selector fragment.
     * @param whereCondition Condition used to find attributes in the local database.
     */
    protected void showAttributeSelector(AttributeSelectorFragment.AttributeType attributeType, String title, WhereCondition.PropertyCondition whereCondition) {
        // Nothing opens when no support fragment manager is available.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            // Create attribute selector fragment
            AttributeSelectorFragment attributeSelectorFragment = AttributeSelectorFragment.Companion.newInstance(title);
            attributeSelectorFragment.setAttributeType(attributeType);
            attributeSelectorFragment.setListener(mAttributeSelectorListener);
            attributeSelectorFragment.setIsFromMR(true);
            // Every selector receives the work order's current status, whatever attribute type it
            // lists.
            OneSiteServiceRequestStatus oneSiteServiceRequestStatus = mGreenDaoHelper.getServiceRequestStatusById(mWorkOrder.getStatusId());
            attributeSelectorFragment.setServiceRequestStatus(oneSiteServiceRequestStatus);
            // When the session requires a work log or parts used to complete a make-ready service
            // request, the status list leaves out the status named "Complete"; this replaces any
            // condition passed in.
            if (attributeType == AttributeSelectorFragment.AttributeType.ServiceRequestStatus && (SessionService.INSTANCE.getWorkLogRequiredToCompleteMakeReadyServiceRequeste() || SessionService.INSTANCE.getPartsUsedRequiredToCompleteMakeReadyServiceRequest())) {
                whereCondition = new WhereCondition.PropertyCondition(OneSiteServiceRequestStatusDao.Properties.Name, " != \"Complete\"");

            }
            attributeSelectorFragment.setPredicate(whereCondition);
            // Shown as a dialog with an empty tag; its choice comes back through
            // mAttributeSelectorListener.
            attributeSelectorFragment.show(fragmentManager.beginTransaction(), "");
        }
    }

    protected void setTitle() {
        // Set title
        FragmentActivity fragmentActivity = getActivity();
        // Does nothing when the fragment has no activity; otherwise it also asks the activity to
        // rebuild its options menu.
        if (fragmentActivity != null) {
            String title = getString(R.string.mr_edit_title);
            // Dual pane shows the make ready drawer title
            if (mIsDualPane) {
               title = getString(R.string.drawer_title_makeready);
            }
            fragmentActivity.setTitle(title);
            fragmentActivity.invalidateOptionsMenu();
        }
    }

    private void isUserCanCloseMR() {
        // Only hides the button; the schedule branch of onDateSet is the one place that shows it
        // again, and it checks the same right.
        if(!UserRights.MakeReady.INSTANCE.getCanClose()) {
            mSaveMakeReady.setVisibility(View.GONE);
        }
    }

    private Boolean isFieldsValid () {
        // Redraws first so the label colours match errorFieldList. A null or empty list means
        // valid, in which case the banner and the whole root layout are hidden; otherwise the
        // banner is shown.
        populateView();
        if(errorFieldList == null || errorFieldList.size() == 0) {
            mErrorMessageView.setVisibility(View.INVISIBLE);
            mRelativeLayout.setVisibility(View.GONE);
            return true;
        }
        else
        {
            mErrorMessageView.setVisibility(View.VISIBLE);
            return false;
        }
    }

    private void addInvalidField(int reference) {
        // The key is the localized label text, and duplicates are skipped; this needs an attached
        // activity to resolve the string.
        String fieldName = getActivity().getString(reference);
        if (!errorFieldList.contains(fieldName))
            errorFieldList.add(fieldName);
    }

    /**
     * Reads the technician id from mWorkOrder but the work group from item; both callers pass
     * mWorkOrder, so they match. Falls back to the any-technician text when either is missing or
     * the lookup finds no name.
     */
    private String formatTechnician(OneSiteWorkOrder item) {
        OneSiteTechnician oneSiteTechnician = null;
        // Look up the technician by ID and work group
        if (mWorkOrder.getTechnicianId() != null && mWorkOrder.getTechnicianId() > 0 && item.getWorkGroupId() != null && !item.getWorkGroupId().isEmpty()) {
            oneSiteTechnician = mGreenDaoHelper.getTechnicianById(item.getTechnicianId(), item.getWorkGroupId());
        }
        if (oneSiteTechnician != null && oneSiteTechnician.getName() != null)
            return oneSiteTechnician.getName();
        else
            return getString(R.string.any_technician);
    }

    private void removeInvalidField(int reference) {
        // Removing a label that isn't in the list does nothing.
        String fieldName = getActivity().getString(reference);
        if (errorFieldList.contains(fieldName))
            errorFieldList.remove(fieldName);
    }
}

/*
 * Backs the edit screen for a single make-ready work order. The host hands in the order with
 * setWorkOrder, and onCreateView inflates the form and wires a click listener to each row. Every
 * resume, populateView reads the related records through GreenDaoHelper and renders each row's
 * title, value and hint. Date pickers, the attribute selector dialog and the note editor each
 * write their result straight into mWorkOrder and then call populateView again. Save checks the
 * required fields against errorFieldList, stores the order marked for sync and leaves the screen.
 * Cancel reloads the stored order and leaves the screen the same way.
 */
package com.garmerix.onesite.maintenance.controllers.makeReadies;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteIssue;
import com.garmerix.onesite.maintenance.models.OneSiteIssueDao;
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation;
import com.garmerix.onesite.maintenance.models.OneSiteItem;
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
 * The fragment listens for the library's date-set callback itself, so every date row opens a
 * picker with this fragment as its target and onDateSet decides which field the chosen day belongs
 * to.
 */
public class MakeReadyByUnitEditDetailFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    public static final String TAG = MakeReadyByUnitEditDetailFragment.class.getName();
    /**
     * Taken from GreenDaoHelper.INSTANCE in onCreateView; all lookups in populateView and the
     * selectors go through it.
     */
    protected GreenDaoHelper mGreenDaoHelper;
    /**
     * The entity being edited. All edits go into this object and stay in memory until save calls
     * update() or cancel calls refresh(). It must be set before the fragment resumes, because
     * populateView reads it on every resume.
     */
    protected OneSiteWorkOrder mWorkOrder;
    /**
     * The container that replaces the note editor. It defaults to the frame in this layout, and a
     * host can point it elsewhere with setAttributeFrameLayoutContainerId.
     */
    protected int mAttributeFrameLayoutContainerId = R.id.makeready_attribute_frame;
    protected Button mCancelButton;
    protected DatePicker mDatePicker;
    protected RelativeLayout mIssueLocationView;
    protected RelativeLayout mNoteView;
    protected TextView mTimerTextView;
    protected TextView mTimerLabel;
    /**
     * The error banner. Validation shows it, and picking a value or a date hides it again.
     */
    protected LinearLayout mErrorMessageView;
    protected RelativeLayout mIssueView;
    protected RelativeLayout mItemView;
    protected RelativeLayout mStatusView;
    protected RelativeLayout mStatusReasonView;
    protected RelativeLayout mStatusCommentsView;
    protected RelativeLayout mTechnicianView;
    protected RelativeLayout mTimeRangeView;
    protected RelativeLayout mPriorityView;
    protected RelativeLayout mScheduleDateView;
    protected RelativeLayout mRespondedDateView;
    protected RelativeLayout mCompleteByDateView;
    protected RelativeLayout mOnHoldUntilDateView;
    protected RelativeLayout mOnHoldStartDateView;
    protected Button mSaveMakeReady;
    protected LinearLayout mTimeBuildingInfo;
    protected FrameLayout mAttributeFrameLayout;
    /*
    When true, saving pops the back stack instead of calling onBackPressed on the activity.
    */
    public boolean fromExtra = false;
    private OneSiteIssueLocation mOneSiteIssueLocation;
    private OneSiteItem mOneSiteItem;
    private List<OneSiteWorkLog> mOneSiteWorkLogs;
    private OneSiteIssue mOneSiteIssue;
    private OneSitePriority mOneSitePriority;
    private Context mContext;
    protected ScrollView mScrollView;

    protected RelativeLayout mRelativeLayout;
    /**
     * Holds the localized titles of the fields that failed validation. Rows whose title string is
     * in this list get an orange title. It is recreated empty in onCreateView, so a rebuilt view
     * starts with no errors.
     */
    protected ArrayList<String> errorFieldList;
    Localization localization;
    maintenanceApplication maintenanceApp;
    /**
     * Tags passed to NoteFragment and handed back in NoteListener.completed. They tell the
     * listener whether the text is the general note or the on-hold comment. They are compared with
     * equals, not ==.
     */
    public static final Integer NOTE = 2;
    public static final Integer ON_HOLD_COMMENTS = 3;
    private static final int ONHOLD_UNTIL_DATE = 1;
    private static final int RESPONDED_DATE = 2;
    private static final int COMPLETE_BY_DATE = 3;
    private static final int SCHEDULE_DATE = 4;
    private static final int ON_HOLD_START_DATE = 5;
    /**
     * Static, so it is shared by every instance. Each date row sets it just before opening a
     * picker, and onDateSet reads it to choose which field the picked day is written to.
     */
    private static int defaultDatePickerViewId;
    private Long mWorkOrderId;
    String WORKORDER_ID = "WORKORDER_ID";
    /**
     * Starts from the session's dual-screen flag when the fragment is constructed, and setDualPane
     * may override it. It controls which fragment manager the note editor uses, whether a back
     * stack is kept, and where save and cancel navigate.
     */
    private boolean mIsDualPane = SessionService.INSTANCE.isDualScreen();

    /**
     * Adds the confirm menu. setTitle calls invalidateOptionsMenu after each edit, which makes the
     * activity build this menu again.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.attributeselector_confirm_menu, menu);
    }

    /**
     * Keeps the application context rather than the activity, so the field does not hold on to the
     * activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity().getApplicationContext();
    }

    /**
     * Runs the close-right check before populating the form. A user without the right never sees
     * the save button, even when the screen comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        isUserCanCloseMR();
        populateView();
    }

    /**
     * Only hides the button and never shows it. The schedule-date branch of onDateSet is the one
     * place that shows it again, and it checks the same right first.
     */
    private void isUserCanCloseMR() {
        UserRights.MakeReady userRights = UserRights.MakeReady.INSTANCE;
        if (!userRights.getCanClose()) {
            mSaveMakeReady.setVisibility(RelativeLayout.GONE);

        }
    }

    /**
     * Builds the form once per view creation. Each row is a RelativeLayout that includes the
     * shared title/detail/chevron views that setDetailInfoView fills. Most selector rows get an
     * AttributeSelector bound to their attribute type and prompt title. Issue and technician use
     * dedicated listeners instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (OrientationUtils.INSTANCE.isPortrait(getActivity())) {
            OrientationUtils.INSTANCE.setOrientationPortrait(getActivity());
        }
        if (OrientationUtils.INSTANCE.isLandscape(getActivity())) {
            OrientationUtils.INSTANCE.setOrientationLandscape(getActivity());
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.make_ready_by_unit_edit_fragment, container, false);
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        if (null != mRelativeLayout) {
            // Created before any listener can fire. addInvalidField, removeInvalidField and the
            // row renderers all assume it is not null.
            errorFieldList = new ArrayList<>();
            mTimerTextView = (TextView) mRelativeLayout.findViewById(R.id.mr_timer_value);
            mIssueLocationView = mRelativeLayout.findViewById(R.id.mr_issueLocation_view);
            // Issue location, status, status reason, time range and priority share the
            // AttributeSelector class. None of them passes a filter condition.
            mIssueLocationView.setOnClickListener(new MakeReadyByUnitEditDetailFragment.AttributeSelector(AttributeSelectorFragment.AttributeType.IssueLocation, getString(R.string.select_issue_location), null));
            mItemView = (RelativeLayout) mRelativeLayout.findViewById(R.id.mr_item_view);
            mIssueView = (RelativeLayout) mRelativeLayout.findViewById(R.id.mr_issue_view);
            mIssueView.setOnClickListener(mSelectIssueClickListener);
            mStatusView = (RelativeLayout) mRelativeLayout.findViewById(R.id.make_ready_status);
            mStatusView.setOnClickListener(new MakeReadyByUnitEditDetailFragment.AttributeSelector(AttributeSelectorFragment.AttributeType.ServiceRequestStatus, getString(R.string.select_a_status), null));
            mStatusReasonView = (RelativeLayout) mRelativeLayout.findViewById(R.id.mr_status_reason_view);
            mStatusReasonView.setOnClickListener(new MakeReadyByUnitEditDetailFragment.AttributeSelector(AttributeSelectorFragment.AttributeType.StatusReasonOnHold, getString(R.string.select_reason), null));
            mScheduleDateView = mRelativeLayout.findViewById(R.id.mr_schedule_date_view);
            mScheduleDateView.setOnClickListener(mScheduleDateClickListener);
            mTimeRangeView = (RelativeLayout) mRelativeLayout.findViewById(R.id.mr_time_range_view);
            mTimeRangeView.setOnClickListener(new AttributeSelector(AttributeSelectorFragment.AttributeType.TimeRange, getString(R.string.select_timerange), null));
            mTechnicianView = (RelativeLayout) mRelativeLayout.findViewById(R.id.mr_technician_view);
            mTechnicianView.setOnClickListener(mSelectTechnicianListener);

            // Start date for on hold
            mOnHoldStartDateView = mRelativeLayout.findViewById(R.id.mr_on_hold_start_date_view);
            mOnHoldStartDateView.setOnClickListener(mOnHoldStartlDateClickListener);

            mOnHoldUntilDateView = mRelativeLayout.findViewById(R.id.mr_onhold_until_date_view);
            mOnHoldUntilDateView.setOnClickListener(mOnHoldUntilDateClickListener);
            mOnHoldUntilDateView.setVisibility(View.GONE);

            mPriorityView = (RelativeLayout) mRelativeLayout.findViewById(R.id.mr_priority_view);
            mPriorityView.setOnClickListener(new AttributeSelector(AttributeSelectorFragment.AttributeType.Priority, getString(R.string.select_priority), null));
            mRespondedDateView = (RelativeLayout) mRelativeLayout.findViewById(R.id.mr_responded_date_view);
            mRespondedDateView.setOnClickListener(mRespondedDateClickListener);
            mCompleteByDateView = (RelativeLayout) mRelativeLayout.findViewById(R.id.mr_complete_by_date_view);
            mCompleteByDateView.setOnClickListener(mCompleteByDateClickListener);
            mNoteView = (RelativeLayout) mRelativeLayout.findViewById(R.id.make_ready_note);
            mNoteView.setOnClickListener(mAddNotesClickListener);
            mStatusCommentsView = (RelativeLayout) mRelativeLayout.findViewById(R.id.sr_status_comments_view);
            mStatusCommentsView.setOnClickListener(mAddOnHoldCommentsClickListener);

            mTimeBuildingInfo = (LinearLayout) mRelativeLayout.findViewById(R.id.mr_time_building_info);

            mScrollView = (ScrollView) mRelativeLayout.findViewById(R.id.edit_makeready_scrollview);
            mAttributeFrameLayout = (FrameLayout) mRelativeLayout.findViewById(R.id.makeready_attribute_frame);

            mSaveMakeReady = (Button) mRelativeLayout.findViewById(R.id.save_make_ready_button);
            mSaveMakeReady.setOnClickListener(mSaveMakeReadyListener);
            mCancelButton = (Button) mRelativeLayout.findViewById(R.id.cancel_button);
            mCancelButton.setOnClickListener(mCancelButtonClickListener);

            mErrorMessageView = (LinearLayout) mRelativeLayout.findViewById(R.id.mrErrorLayout);
        }
        // localization supplies the locale and date formats that populateView and onDateSet use to
        // turn dates into text.
        maintenanceApp = (maintenanceApplication) getActivity().getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();

        return mRelativeLayout;
    }

    /**
     * Redraws every row from mWorkOrder and its looked-up records, and refreshes the cached
     * mOneSiteIssue, mOneSiteIssueLocation and mOneSitePriority. Save validation reads those
     * cached fields, so populateView must have run with the current order before save. The
     * schedule and on-hold rows are first hidden; setDetailInfoView makes a row visible again only
     * when a branch below renders it.
     */
    protected void populateView() {
        // The schedule row is rendered in both branches further down, so it always ends up
        // visible. The two on-hold rows end up visible only when the status is on hold.
        mScheduleDateView.setVisibility(View.GONE);
        mOnHoldUntilDateView.setVisibility(View.GONE);
        mOnHoldStartDateView.setVisibility(View.GONE);
        mOneSiteWorkLogs = mGreenDaoHelper.getWorkLogByWorkOrderId(mWorkOrder.getId());
        mTimerTextView.setVisibility(View.GONE);
        mTimeBuildingInfo.setVisibility(View.GONE);

        OneSiteTimeRange timeRange = null;

        mOneSiteItem = mGreenDaoHelper.getItemById(mWorkOrder.getItemId());
        // The issue row is shown only when the order's item exists locally. When the item is
        // missing, mOneSiteIssue keeps whatever it held before.
        if (null != mOneSiteItem) {

            // A null or empty issue id clears the cached issue. Save then flags the issue field as
            // missing.
            if (mWorkOrder.getIssueId() == null || mWorkOrder.getIssueId().isEmpty()) {
                mOneSiteIssue = null;
            } else {
                mOneSiteIssue = mGreenDaoHelper.getIssueById(mWorkOrder.getIssueId());
            }

            String issueText = "";
            if (mOneSiteIssue != null) {
                issueText = mOneSiteIssue.getName();
            }
            setDetailInfoView(mIssueView, getString(R.string.sr_new_issue), issueText,
                    getString(R.string.sr_new_issue_placeholder));
        } else {
            mIssueView.setVisibility(View.GONE);
        }

        // The location code is stored as text and parsed as a long id, so it must hold a decimal
        // number. When it is empty, the cached location from an earlier pass is kept.
        if (mWorkOrder.getProblemLocationCode() != null && !mWorkOrder.getProblemLocationCode().isEmpty()) {
            mOneSiteIssueLocation = mGreenDaoHelper.getIssueLocationById(Long.parseLong(mWorkOrder.getProblemLocationCode()));
        }
        String issueLocationText = "";
        if (mOneSiteIssueLocation != null) {
            issueLocationText = mOneSiteIssueLocation.getName();
        }
        setDetailInfoView(mIssueLocationView, getString(R.string.sr_new_issue_location), issueLocationText,
                getString(R.string.sr_new_issue_location_placeholder));

        DateFormat mShortDF = DateFormat.getDateInstance(DateFormat.SHORT, localization.getLocale());

        // A status missing from the local table shows the placeholder text as the value, not an
        // empty field.
        OneSiteServiceRequestStatus olss = mGreenDaoHelper.getServiceRequestStatusById(mWorkOrder.getStatusId());

        if (null != olss) {

            String statusName = "";

            if (olss.getName() != null)
                statusName = olss.getName();

            setDetailInfoView(mStatusView, getString(R.string.make_ready_status), statusName,
                    getString(R.string.make_ready_status));


        } else {
            setDetailInfoView(mStatusView, getString(R.string.make_ready_status), getString(R.string.select_status_placeholder),
                    getString(R.string.make_ready_status));
        }

        OneSiteStatusReason olsr = null;
        if (mWorkOrder.getReasonId() != null && !mWorkOrder.getReasonId().isEmpty()) {
            olsr = mGreenDaoHelper.getStausReasonById(mWorkOrder.getReasonId());
        }

        // The reason row is shown for both the cancel and the on-hold status. For any other status
        // it is hidden.
        if (mWorkOrder.getStatusId() != null && (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusCancel) || mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold))) {
            if (olsr != null) {
                setDetailInfoView(mStatusReasonView, getString(R.string.sr_status_reason_on_hold), olsr.getName(),
                        getString(R.string.sr_status_reason_placeholder));
            } else {
                setDetailInfoView(mStatusReasonView, getString(R.string.sr_status_reason_on_hold), "",
                        getString(R.string.sr_status_reason_placeholder));
            }
        } else {
            mStatusReasonView.setVisibility(View.GONE);
        }
        // This must come after the reason row has been set, because the comments row simply
        // follows the reason row's visibility.
        if (mStatusReasonView.getVisibility() == View.VISIBLE) {
            mStatusCommentsView.setVisibility(View.VISIBLE);
            String statusCommentStr = "";
            if (mWorkOrder.getOnHoldComment() != null) {
                statusCommentStr = mWorkOrder.getOnHoldComment();
            }
            setDetailInfoView(mStatusCommentsView, getString(R.string.sr_new_on_hold_comments), statusCommentStr,
                    getString(R.string.sr_new_note_placeholder));
        } else {
            mStatusCommentsView.setVisibility(View.GONE);
        }

        // An empty value lets the row show its placeholder hint instead.
        if (mWorkOrder.getScheduleDate() != null) {
            setDetailInfoView(mScheduleDateView, getString(R.string.make_ready_schedule_date), Utils.formatDateTo_Date(mWorkOrder.getScheduleDate(), localization),
                    getString(R.string.make_ready_schedule_date_placeholder));
        } else {
            setDetailInfoView(mScheduleDateView, getString(R.string.make_ready_schedule_date), "",
                    getString(R.string.make_ready_schedule_date_placeholder));
        }

        // The lookup runs unless the stored end time is exactly the empty string, so a null end
        // time still triggers it. Only the range's start time is shown.
        if (!"".equalsIgnoreCase(mWorkOrder.getTimeRangeEnd())) {
            timeRange = mGreenDaoHelper.getTimeRangeById(mWorkOrder.getTimeRangeId());
        }

        if (null != timeRange) {
            setDetailInfoView(mTimeRangeView, getString(R.string.sr_time_range), timeRange.getStartTime(),
                    getString(R.string.sr_time_range_place_holder));
        } else {
            setDetailInfoView(mTimeRangeView, getString(R.string.sr_time_range), "",
                    getString(R.string.sr_time_range_place_holder));
        }

        // Both on-hold dates render only for the on-hold status. For cancel, the reason and
        // comments rows appear, but these date rows stay hidden.
        if (mWorkOrder.getStatusId() != null && mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold)) {

            /* set OnHoldDate */
            if (mWorkOrder.getOnHoldDate() != null) {
                setDetailInfoView(mOnHoldUntilDateView, getString(R.string.sr_new_on_hold_until_date),
                        Utils.formatDateTo_Date(mWorkOrder.getOnHoldDate(), localization),
                        getString(R.string.sr_new_onhold_date_placeholder));
            } else {
                setDetailInfoView(mOnHoldUntilDateView, getString(R.string.sr_new_on_hold_until_date), "",
                        getString(R.string.sr_new_onhold_date_placeholder));
            }

            /* set OnHoldStartDate  */
            if (mWorkOrder.getOnHoldStartDate() != null) {
                setDetailInfoView(mOnHoldStartDateView, getString(R.string.sr_new_on_hold_start_date),
                        Utils.formatDateTo_Date(mWorkOrder.getOnHoldStartDate(), localization),
                        getString(R.string.sr_new_on_hold_start_date_placeholder));
            } else {
                setDetailInfoView(mOnHoldStartDateView, getString(R.string.sr_new_on_hold_start_date), "",
                        getString(R.string.sr_new_on_hold_start_date_placeholder));
            }

        } else {
            mOnHoldUntilDateView.setVisibility(View.GONE);
            mOnHoldStartDateView.setVisibility(View.GONE);
        }

        // Ids of 0 or below count as no technician and show the placeholder. Otherwise
        // formatTechnician resolves the name.
        if (mWorkOrder.getTechnicianId() != null && mWorkOrder.getTechnicianId() > 0) {
            setDetailInfoView(mTechnicianView, getString(R.string.ins_new_technician), formatTechnician(mWorkOrder),
                    getString(R.string.make_ready_technician_placeholder));
        } else {
            setDetailInfoView(mTechnicianView, getString(R.string.ins_new_technician), "",
                    getString(R.string.make_ready_technician_placeholder));
        }

        String priorityText = "";
        // As with the location, an empty priority id keeps the previously cached priority. Save
        // validates that cached object.
        if (mWorkOrder.getWorkOrderPriorityId() != null && !mWorkOrder.getWorkOrderPriorityId().isEmpty()) {
            mOneSitePriority = mGreenDaoHelper.getPriorityById(mWorkOrder.getWorkOrderPriorityId());
        }

        if (mOneSitePriority != null) {
            priorityText = mOneSitePriority.getPriorityDescription();
        }
        setDetailInfoView(mPriorityView, getString(R.string.sr_new_priority), priorityText,
                getString(R.string.sr_new_priority_placeholder));

        // The responded date is stored as text, which is why it goes through formatStringTo_Date
        // while the other dates use formatDateTo_Date.
        if (mWorkOrder.getRespondedDate() != null) {
            setDetailInfoView(mRespondedDateView, getString(R.string.sr_detail_responded_date),
                    Utils.formatStringTo_Date(mWorkOrder.getRespondedDate(), localization),
                    getString(R.string.sr_new_responded_date_placeholder));

        } else {
            setDetailInfoView(mRespondedDateView, getString(R.string.sr_detail_responded_date), "",
                    getString(R.string.sr_new_responded_date_placeholder));

        }

        if (mWorkOrder.getCompleteDate() != null) {
            setDetailInfoView(mCompleteByDateView, getString(R.string.sr_new_complete_by),
                    Utils.formatDateTo_Date(mWorkOrder.getCompleteDate(), localization),
                    getString(R.string.sr_new_complete_by_date_placeholder));
        } else {
            setDetailInfoView(mCompleteByDateView, getString(R.string.sr_new_complete_by), "",
                    getString(R.string.sr_new_complete_by_date_placeholder));
        }

        String noteStr = "";
        if (mWorkOrder.getNote() != null) {
            noteStr = mWorkOrder.getNote();
        }

        // The note can be long, so its row uses the single-line renderer, which cuts the text with
        // an ellipsis at the end.
        setSingleLineDetailInfoView(mNoteView,
                getString(R.string.make_ready_notes), noteStr, getString(R.string.make_ready_notes_placeholder));
    }

    /**
     * Shows the row and fills its three shared child views. An empty detail text leaves the hint
     * visible. The title colour comes from errorFieldList, so calling this again after the list
     * changes is what turns highlights on or off. Any exception, such as a row without the
     * expected children, is logged and not rethrown.
     */
    protected void setDetailInfoView(RelativeLayout relativeLayout, String title, String detailText, String placeholder) {

        try {
            relativeLayout.setVisibility(View.VISIBLE);
            TextView titleInfoView = (TextView) relativeLayout.findViewById(R.id.title_info_view);
            TextView detailInfoView = (TextView) relativeLayout.findViewById(R.id.detail_info_view);
            ImageView infoViewImage = (ImageView) relativeLayout.findViewById(R.id.detail_info_label);
            titleInfoView.setText(title);
            detailInfoView.setText(detailText);
            detailInfoView.setHint(placeholder);
            infoViewImage.setVisibility(View.VISIBLE);
            // Only the issue row hides its chevron image. It is matched by its localized title,
            // not by its view.
            if (title.equals(getString(R.string.sr_new_issue))) {
                infoViewImage.setVisibility(View.GONE);
            }
            // Matching is on the exact title string. A highlight only appears when addInvalidField
            // used the same string resource that is passed here as the title.
            if (errorFieldList.contains(title)) {
                titleInfoView.setTextColor(getResources().getColor(R.color.light_orange));
            } else {
                titleInfoView.setTextColor(getResources().getColor(R.color.black));
            }
        } catch (Exception ex) {
            EventLogger.sharedInstance().logEvent(getActivity(), ex.getMessage(), ex, null);
        }
    }

    /**
     * The same as setDetailInfoView, except that the value is forced onto one line with an end
     * ellipsis and the chevron is never hidden.
     */
    protected void setSingleLineDetailInfoView(RelativeLayout relativeLayout, String title, String detailText, String placeholder) {
        try {
            relativeLayout.setVisibility(View.VISIBLE);
            TextView titleInfoView = relativeLayout.findViewById(R.id.title_info_view);
            TextView detailInfoView = relativeLayout.findViewById(R.id.detail_info_view);
            ImageView infoViewImage = relativeLayout.findViewById(R.id.detail_info_label);
            titleInfoView.setText(title);
            detailInfoView.setText(detailText);
            detailInfoView.setSingleLine();
            detailInfoView.setEllipsize(TextUtils.TruncateAt.END);
            detailInfoView.setHint(placeholder);
            infoViewImage.setVisibility(View.VISIBLE);
            if (errorFieldList.contains(title)) {
                titleInfoView.setTextColor(getResources().getColor(R.color.light_orange));
            } else {
                titleInfoView.setTextColor(getResources().getColor(R.color.black));
            }
        } catch (Exception ex) {
            EventLogger.sharedInstance().logEvent(getActivity(), ex.getMessage(), ex, null);
        }
    }

    /**
     * Must be called before the fragment resumes. The object is edited in place, so the caller
     * sees unsaved edits until cancel calls refresh().
     */
    public void setWorkOrder(OneSiteWorkOrder workOrder) {
        mWorkOrder = workOrder;
    }

    /**
     * Overrides the dual-screen value taken from the session when the fragment was constructed.
     */
    @Override
    public void setDualPane(boolean dualPane) {
        mIsDualPane = dualPane;
    }

    /**
     * Only the note editor transactions use this id. The attribute selector is shown as a dialog
     * and does not use it.
     */
    public void setAttributeFrameLayoutContainerId(int attributeFrameLayoutContainerId) {
        mAttributeFrameLayoutContainerId = attributeFrameLayoutContainerId;
    }

    // For on hold start date.
    private View.OnClickListener mOnHoldStartlDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker id is stored before show() because onDateSet only learns which row it
            // belongs to through this static.
            defaultDatePickerViewId = ON_HOLD_START_DATE;
            RPDatePicker datePicker = new RPDatePicker(MakeReadyByUnitEditDetailFragment.this, getString(R.string.choose_onhold_start_date), getActivity(), getSupportFragmentManager());
            // Both on-hold pickers set this flag. The schedule, complete-by and responded pickers
            // do not.
            datePicker.setMinDateRequired(true);
            datePicker.show();
        }
    };


    protected View.OnClickListener mOnHoldUntilDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            defaultDatePickerViewId = ONHOLD_UNTIL_DATE;
            RPDatePicker datePicker = new RPDatePicker(MakeReadyByUnitEditDetailFragment.this, getString(R.string.choose_onhold_date), getActivity(), getSupportFragmentManager());
            datePicker.setMinDateRequired(true);
            datePicker.show();
        }
    };

    protected View.OnClickListener mScheduleDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A schedule date is required when the status is scheduled. Picking one in onDateSet
            // also clears that error.
            defaultDatePickerViewId = SCHEDULE_DATE;
            RPDatePicker datePicker = new RPDatePicker(MakeReadyByUnitEditDetailFragment.this, getString(R.string.choose_schedule_date), getActivity(), getSupportFragmentManager());
            datePicker.show();
        }
    };

    /**
     * Turns the picked day into a Date, stores it in the field chosen by defaultDatePickerViewId,
     * and redraws the form. The library reports months from 0, so 1 is added. For example,
     * monthOfYear 0, day 5 and year Y give the text "1/5/Y", which parses as the fifth of January
     * of Y at local midnight.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The fixed MM/dd/yyyy pattern matches the string built on the next line. Lenient parsing
        // also accepts single-digit months and days.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String date = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
        Date dt = null;
        try {
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The responded date is saved as text in the locale's short padded-year format, and every
        // other case saves the Date. The until and start branches hide the banner with INVISIBLE,
        // which keeps its space. The schedule branch uses GONE.
        switch (defaultDatePickerViewId) {
            case RESPONDED_DATE: {
                DateFormat dateFormat = localization.getDatetimeLocalization().getDatePaddedYearShort();
                mWorkOrder.setRespondedDate(dateFormat.format(dt));
                break;
            }
            case COMPLETE_BY_DATE: {
                mWorkOrder.setCompleteDate(dt);
                break;
            }
            // Picking a schedule date clears its error, hides the error banner and shows the save
            // button again when the user holds the close right.
            case SCHEDULE_DATE: {
                mWorkOrder.setScheduleDate(dt);
                removeInvalidField(R.string.make_ready_schedule_date);
                mErrorMessageView.setVisibility(View.GONE);
                if (UserRights.MakeReady.INSTANCE.getCanClose())
                    mSaveMakeReady.setVisibility(View.VISIBLE);
                break;
            }
            case ONHOLD_UNTIL_DATE: {
                mWorkOrder.setOnHoldDate(dt);
                removeInvalidField(R.string.sr_new_on_hold_until_date);
                mErrorMessageView.setVisibility(View.INVISIBLE);
                break;
            }
            case ON_HOLD_START_DATE: {
                mWorkOrder.setOnHoldStartDate(dt);
                removeInvalidField(R.string.sr_new_on_hold_start_date);
                mErrorMessageView.setVisibility(View.INVISIBLE);
                break;
            }
        }
        populateView();
    }

    /**
     * Called by NoteFragment when editing ends. The type tag chooses which text field gets the
     * result. The form is then redrawn and the attribute frame is swapped back for the scroll view
     * that the note click listeners hid.
     */
    protected NoteListener mNoteListener = new NoteListener() {
        @Override
        public void completed(String note, Integer type) {
            if (type.equals(NOTE)) {
                mWorkOrder.setNote(note);
            }
            if (type.equals(ON_HOLD_COMMENTS)) {
                mWorkOrder.setOnHoldComment(note);
            }
            populateView();
            setTitle();
            mAttributeFrameLayout.setVisibility(View.INVISIBLE);
            mScrollView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Lets each selector row share one listener class. It binds the attribute type, the dialog
     * title and an optional filter condition, and passes all three to showAttributeSelector on
     * click.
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
     * AttributeSelectorListener
     */
    protected AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {
        // Writes the chosen item into the work order according to its attribute type. Each branch
        // casts the item to the model type for that attribute. Afterwards it redraws the form,
        // resets the title, hides the error banner, and swaps the attribute frame back for the
        // scroll view.
        @Override
        public void itemSelected(AttributeSelectorFragment.AttributeType attributeType, Object item) {

            if (attributeType == AttributeSelectorFragment.AttributeType.ServiceRequestStatus) {
                OneSiteServiceRequestStatus ss = (OneSiteServiceRequestStatus) item;
                // Changing the status clears the reason with an empty string, which populateView
                // and save both treat as having no reason. It also clears the errors that only
                // apply to the on-hold status.
                mWorkOrder.setStatusId(ss.getId());
                mWorkOrder.setReasonId("");
                removeInvalidField(R.string.sr_new_on_hold_until_date);
                removeInvalidField(R.string.sr_new_on_hold_start_date);
                removeInvalidField(R.string.sr_status_reason_on_hold);
                // Leaving a status does not clear these timestamps. For example, choosing cancel
                // and then complete leaves both the cancelled and the completed time set.
                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusCancel)) {
                    mWorkOrder.setCancelledDate(new Date());
                } else if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusComplete)) {
                    mWorkOrder.setCompletedDateTime(new Date());
                }
            } else if (attributeType == AttributeSelectorFragment.AttributeType.Technician) {
                OneSiteTechnician technician = (OneSiteTechnician) item;
                // Choosing the entry named "All Technician" clears the technician id, and
                // populateView then shows the placeholder. Any other technician also sets the work
                // group, which formatTechnician needs to look up the name.
                if (technician.getName().equals("All Technician")) {
                    mWorkOrder.setTechnicianId(null);
                } else {
                    mWorkOrder.setTechnicianId(technician.getId());
                    mWorkOrder.setWorkGroupId(technician.getWorkGroupId());
                    removeInvalidField(R.string.select_technician_title);
                }
            } else if (attributeType == AttributeSelectorFragment.AttributeType.TimeRange) {
                OneSiteTimeRange Tr = (OneSiteTimeRange) item;
                mWorkOrder.setTimeRangeId(Tr.getId());
                mWorkOrder.setTimeRangeStart(Tr.getStartTime());
                // Setting a non-empty end time is what makes populateView look this range up
                // again.
                mWorkOrder.setTimeRangeEnd(Tr.getEndTime());
            } else if (attributeType == AttributeSelectorFragment.AttributeType.StatusReasonOnHold) {
                OneSiteStatusReason Sr = (OneSiteStatusReason) item;
                mWorkOrder.setReasonId(Sr.getId());
                // The status must not be null here, because equals is called on it. The reason
                // error is only cleared while the status is on hold.
                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold))
                    removeInvalidField(R.string.sr_status_reason_on_hold);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.Issue) {
                OneSiteIssue oneSiteIssue = (OneSiteIssue) item;
                mWorkOrder.setIssueId(String.valueOf(oneSiteIssue.getId()));
                // An issue carries its own priority, so choosing an issue also replaces any
                // priority picked before it.
                mWorkOrder.setWorkOrderPriorityId(oneSiteIssue.getPriorityId());
                removeInvalidField(R.string.sr_new_issue);

            } else if (attributeType == AttributeSelectorFragment.AttributeType.Priority) {
                OneSitePriority onesitePriority = (OneSitePriority) item;
                mWorkOrder.setWorkOrderPriorityId(String.valueOf(onesitePriority.getId()));
                removeInvalidField(R.string.sr_new_priority);
            } else if (attributeType == AttributeSelectorFragment.AttributeType.IssueLocation) {
                OneSiteIssueLocation onesiteIssueLocation = (OneSiteIssueLocation) item;
                mWorkOrder.setProblemLocationCode(String.valueOf(onesiteIssueLocation.getId()));
            }

            // This redraw refreshes the cached issue and priority that save validates. Without it,
            // save would check stale records.
            populateView();
            setTitle();
            mErrorMessageView.setVisibility(View.GONE);
            mAttributeFrameLayout.setVisibility(View.INVISIBLE);
            mScrollView.setVisibility(View.VISIBLE);
        }

        @Override
        public void completedStatusChanged(Boolean completed) {
        }

        @Override
        public void completionNoteAdded(String note) {
        }
    };

    /**
     * Maximum text length passed to the editor for the general note. The on-hold comment uses the
     * smaller limit below.
     */
    private int NOTES_LENGTH = 1024;
    protected View.OnClickListener mAddNotesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens NoteFragment for the general note. The attribute frame replaces the scroll
            // view until mNoteListener swaps them back. In dual-pane mode the editor goes into
            // this fragment's child manager with no back stack. In single-pane mode it goes into
            // the support manager with a back-stack entry, so Back closes it.
            FragmentManager fragmentManager = getSupportFragmentManager();

            if (fragmentManager != null) {
                NoteFragment fragment = new NoteFragment();
                fragment.setType(NOTE);
                fragment.setNote(mWorkOrder.getNote());
                fragment.setLengthForEditBox(NOTES_LENGTH);
                fragment.setDualPane(mIsDualPane);
                // In dual pane, Back does not close the editor, and it shows the make-ready drawer
                // title.
                if (mIsDualPane) {
                    fragment.setTitle(getString(R.string.drawer_title_makeready));
                    fragment.setBackPressClose(false);
                } else {
                    fragment.setBackPressClose(true);
                }
                fragment.setListener(mNoteListener);
                FragmentTransaction transaction;
                if (mIsDualPane) {
                    transaction = getChildFragmentManager().beginTransaction();
                } else {
                    transaction = fragmentManager.beginTransaction();
                }
                transaction.replace(mAttributeFrameLayoutContainerId, fragment, NoteFragment.TAG);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                //  If not dual pane then add to the back stack.
                if (!mIsDualPane)
                    transaction.addToBackStack(NoteFragment.TAG);

                transaction.commit();
                mScrollView.setVisibility(View.INVISIBLE);
                mAttributeFrameLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Maximum text length passed to the editor for the on-hold comment.
     */
    private int ON_HOLD_COMMENTS_LENGTH = 255;
    protected View.OnClickListener mAddOnHoldCommentsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fragmentManager = getSupportFragmentManager();

            if (fragmentManager != null) {
                NoteFragment fragment = new NoteFragment();
                // Same flow as the note editor, but the type tag makes mNoteListener write the
                // text to the on-hold comment.
                fragment.setType(ON_HOLD_COMMENTS);
                fragment.setNote(mWorkOrder.getOnHoldComment());
                fragment.setLengthForEditBox(ON_HOLD_COMMENTS_LENGTH);
                fragment.setDualPane(mIsDualPane);
                if (mIsDualPane) {
                    fragment.setTitle(getString(R.string.drawer_title_makeready));
                    fragment.setBackPressClose(false);
                } else {
                    fragment.setBackPressClose(true);
                }
                fragment.setListener(mNoteListener);
                FragmentTransaction transaction;
                if (mIsDualPane) {
                    transaction = getChildFragmentManager().beginTransaction();
                } else {
                    transaction = fragmentManager.beginTransaction();
                }
                transaction.replace(mAttributeFrameLayoutContainerId, fragment, NoteFragment.TAG);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                //  If not dual pane then add to the back stack.
                if (!mIsDualPane)
                    transaction.addToBackStack(NoteFragment.TAG);

                transaction.commit();
                mScrollView.setVisibility(View.INVISIBLE);
                mAttributeFrameLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Adds an entry to errorFieldList for each required field that is missing. Errors from earlier
     * attempts stay until a later selection removes them. It then redraws through isFieldsValid
     * and saves only when the list is empty.
     */
    protected View.OnClickListener mSaveMakeReadyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The cached issue and priority come from the last populateView. A priority counts
            // only if it exists and is active.
            if (mOneSiteIssue == null) {
                addInvalidField(R.string.sr_new_issue);
            }

            if (mOneSitePriority == null || !mOneSitePriority.getIsActive()) {
                addInvalidField(R.string.sr_new_priority);
            }

            if (null != mWorkOrder.getStatusId()) {

                // Each requirement depends on the status. Scheduled needs a schedule date, and
                // dispatched needs a technician id other than null or 0.
                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusScheduled) && mWorkOrder.getScheduleDate() == null) {
                    addInvalidField(R.string.make_ready_schedule_date);
                }

                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusDispatched) && (mWorkOrder.getTechnicianId() == null || mWorkOrder.getTechnicianId() == 0)) {
                    addInvalidField(R.string.select_technician_title);
                }

                // On hold always needs the until date. The start date is required only when the
                // session's on-hold-reason setting is on, the same setting that makes the reason
                // required.
                if (mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold)) {

                    if (mWorkOrder.getOnHoldDate() == null) {
                        addInvalidField(R.string.sr_new_on_hold_until_date);
                    }
                    // set required validation based on Settings

                    if (mWorkOrder.getOnHoldStartDate() == null && SessionService.INSTANCE.getOnHoldReasonRequired()) {
                        addInvalidField(R.string.sr_new_on_hold_start_date);
                    }
                }

                // A null or empty reason counts as missing.
                if ((mWorkOrder.getReasonId() == null || mWorkOrder.getReasonId().isEmpty()) && mWorkOrder.getStatusId().equals(Constants.ServiceRequestStatusOnHold) && SessionService.INSTANCE.getOnHoldReasonRequired()) {
                    addInvalidField(R.string.sr_status_reason_on_hold);
                }
            }

            // isFieldsValid redraws first, so rows flagged above turn orange before the banner is
            // shown.
            boolean result = isFieldsValid();
            if (result) {

                // The sync flag is set before update() writes the entity to the local database, so
                // the stored row is already marked for sync.
                mWorkOrder.setMarkedForSync(true);
                mWorkOrder.update();
                Analytics.INSTANCE.logEvent("MakeReady_Edit", "");
                // Only dual pane starts a sync from here, and only with a network. When the
                // measured speed is below what is required, the user confirms first; otherwise the
                // sync starts right away. Either way the detail pane is replaced after this block,
                // even with no network.
                if (mIsDualPane) {
                    // Sync only when the network is available; ask the user first if the speed is low
                    if (NetworkService.INSTANCE.isNetworkAvailable()) {
                        // The speed is measured first, and the required-speed flag is read
                        // afterwards.
                        NetworkSpeedService.sharedInstance().getDownloadSpeed();
                        boolean iscrossedLowSpeedLimit = NetworkSpeedService.sharedInstance().getHasRequiredSpeed();

                        // Prompt the user only when the required speed is not reached
                        if (!iscrossedLowSpeedLimit) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder.setMessage(R.string.lowNetworkSpeed);
                            alertDialogBuilder.setPositiveButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {

                                        // The Yes handler runs after the dialog is shown, so it
                                        // asks the application for the active activity rather than
                                        // using this fragment's activity.
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            ((MainMenuActivity) getAppContext().getActiveActivity()).startSync(SyncService.SyncType.MakeReady, false);
                                        }
                                    });

                            alertDialogBuilder.setNegativeButton(R.string.no, null).show();
                        } else{
                            //Start the Sync.
                            ((MainMenuActivity) getActivity()).startSync(SyncService.SyncType.MakeReady, false);
                        }
                    }

                    // Puts the read-only detail fragment for the same order back into the detail
                    // frame.
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    MakeReadyByUnitDetailFragment fragment = new MakeReadyByUnitDetailFragment();
                    fragment.setWorkOrder(mWorkOrder);
                    fragment.setDualPane(mIsDualPane);
                    fragmentManager.beginTransaction().replace(R.id.make_ready_by_unit_detail_frame, fragment, MakeReadyByUnitDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                } else {
                    if (fromExtra) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        getActivity().onBackPressed();
                    }
                }
            }
        }
    };

    /**
     * refresh() reloads the entity from the database, so all unsaved edits are thrown away on this
     * shared object before the screen returns to the detail view or goes back.
     */
    private View.OnClickListener mCancelButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mWorkOrder.refresh();
            if (mIsDualPane) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                MakeReadyByUnitDetailFragment fragment = new MakeReadyByUnitDetailFragment();
                fragment.setWorkOrder(mWorkOrder);
                fragment.setDualPane(mIsDualPane);
                fragmentManager.beginTransaction().replace(R.id.make_ready_by_unit_detail_frame, fragment, MakeReadyByUnitDetailFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            } else {
                getActivity().onBackPressed();
            }
        }
    };
    /**
     * Complete-by and responded pickers set no minimum date.
     */
    private View.OnClickListener mCompleteByDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            defaultDatePickerViewId = COMPLETE_BY_DATE;
            RPDatePicker datePicker = new RPDatePicker(MakeReadyByUnitEditDetailFragment.this, getString(R.string.choose_complete_by_date), getActivity(), getSupportFragmentManager());
            datePicker.show();
        }
    };
    private View.OnClickListener mRespondedDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            defaultDatePickerViewId = RESPONDED_DATE;
            RPDatePicker datePicker = new RPDatePicker(MakeReadyByUnitEditDetailFragment.this, getString(R.string.choose_responded_date), getActivity(), getSupportFragmentManager());
            datePicker.show();
        }
    };
    /**
     * Lists only the issues of this order's item. The condition text compares ItemId with the
     * quoted id; for item id 42 the filter reads ItemId = "42".
     */
    private View.OnClickListener mSelectIssueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAttributeSelector(AttributeSelectorFragment.AttributeType.Issue, getString(R.string.select_an_issue), new WhereCondition.PropertyCondition(OneSiteIssueDao.Properties.ItemId, String.format(" = \"%s\"", mWorkOrder.getItemId())));
        }
    };
    private View.OnClickListener mSelectTechnicianListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAttributeSelector(AttributeSelectorFragment.AttributeType.Technician, getString(R.string.select_a_technician), null);
        }
    };

    /**
     * Shows the selector as a dialog on the support fragment manager and sends the choice to
     * mAttributeSelectorListener. If there is no fragment manager, nothing is shown.
     */
    protected void showAttributeSelector(AttributeSelectorFragment.AttributeType attributeType, String title, WhereCondition.PropertyCondition whereCondition) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {

            AttributeSelectorFragment attributeSelectorFragment = AttributeSelectorFragment.Companion.newInstance(title);
            attributeSelectorFragment.setAttributeType(attributeType);
            attributeSelectorFragment.setIsFromMR(true);
            attributeSelectorFragment.setListener(mAttributeSelectorListener);
            // The selector gets the current status record, and it may be null when the status id
            // is not found locally.
            attributeSelectorFragment.setServiceRequestStatus(mGreenDaoHelper.getServiceRequestStatusById(mWorkOrder.getStatusId()));
            // For the status picker, the passed condition is replaced whenever either session
            // setting requires work logs or parts to complete a make-ready. In that case the
            // status named "Complete" is left out of the list. Otherwise the caller's condition is
            // used, and it may be null.
            if (attributeType == AttributeSelectorFragment.AttributeType.ServiceRequestStatus && (SessionService.INSTANCE.getWorkLogRequiredToCompleteMakeReadyServiceRequeste() || SessionService.INSTANCE.getPartsUsedRequiredToCompleteMakeReadyServiceRequest()))
                attributeSelectorFragment.setPredicate(new WhereCondition.PropertyCondition(OneSiteServiceRequestStatusDao.Properties.Name, " != \"Complete\""));
            else
                attributeSelectorFragment.setPredicate(whereCondition);
            // The empty tag means the dialog cannot be found again by tag.
            attributeSelectorFragment.show(fragmentManager.beginTransaction(), "");
        }
    }

    /**
     * Resets the title after an editor closes. Single pane uses the edit title and dual pane uses
     * the drawer title. The menu is rebuilt so the confirm item comes back.
     */
    protected void setTitle() {
        FragmentActivity activity = getActivity();

        if (null != activity) {
            String title = getString(R.string.mr_edit_title);
            if (mIsDualPane)
                title = getString(R.string.drawer_title_makeready);
            activity.setTitle(title);
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Returns true only when errorFieldList is empty. It redraws first so the row highlights match
     * the list.
     */
    private Boolean isFieldsValid() {
        Boolean isValid = true;

        populateView();

        if ((errorFieldList != null) && (errorFieldList.size() != 0)) {
            isValid = false;
            mErrorMessageView.setVisibility(View.VISIBLE);
        } else {
            mErrorMessageView.setVisibility(View.INVISIBLE);
            // On success the banner stays invisible and the whole form is hidden, before save
            // changes the screen.
            mRelativeLayout.setVisibility(View.GONE);
        }
        return isValid;
    }

    /**
     * Errors are keyed by the resource's localized text, and a title already present is not added
     * twice.
     */
    private void addInvalidField(int resourceId) {
        String resourceName = getActivity().getString(resourceId);
        if (!errorFieldList.contains(resourceName)) {
            errorFieldList.add(resourceName);
        }
    }

    /**
     * Resolves the technician's display name. The lookup needs a positive id and a non-empty work
     * group. A failed lookup or a missing name falls back to the any-technician string.
     */
    private String formatTechnician(OneSiteWorkOrder workOrder) {
        OneSiteTechnician technician = null;
        String techName = null;

        // The id is read from mWorkOrder and the work group from the argument. The only caller
        // passes mWorkOrder, so both come from the same order.
        if (mWorkOrder.getTechnicianId() != null && mWorkOrder.getTechnicianId() > 0 && workOrder.getWorkGroupId() != null && !workOrder.getWorkGroupId().isEmpty()) {
            technician = mGreenDaoHelper.getTechnicianById(workOrder.getTechnicianId(), workOrder.getWorkGroupId());
        }
        if (technician != null) {
            if (null != technician.getName())
                techName = technician.getName();
        }
        if (techName != null) {
            return techName;
        }

        return getString(R.string.any_technician);
    }

    /**
     * Removes the error for the given resource's localized text, if present. Since addInvalidField
     * never adds duplicates, one removal clears the error.
     */
    private void removeInvalidField(int resourceId) {
        String resourceName = getActivity().getString(resourceId);
        if (errorFieldList.contains(resourceName)) {
            errorFieldList.remove(resourceName);
        }
    }
}

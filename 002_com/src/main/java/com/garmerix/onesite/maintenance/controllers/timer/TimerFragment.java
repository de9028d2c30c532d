/*
 * Shows a popup that starts, stops or cancels a work timer for one work order, storing the timing
 * in a local work log record and flags on the work order. The work order comes from setWorkOrder
 * or from the id saved in the instance state, and is reloaded from the database in onCreateView.
 * The start/stop press reads the order's active-timer flag to decide what to do. Starting writes
 * an active work log; stopping or cancelling clears the flag and notifies the listener. A
 * technician or action picked in the attribute selector comes back through
 * mAttributeSelectorListener. populateView redraws the popup from the work order, and on its first
 * run may pick the technician and press start/stop itself.
 */
package com.garmerix.onesite.maintenance.controllers.timer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.MainMenuActivity;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseActivity;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.listeners.TimerFragmentListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteAction;
import com.garmerix.onesite.maintenance.models.OneSiteIssue;
import com.garmerix.onesite.maintenance.models.OneSiteItem;
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest;
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup;
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.UserRights;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Callers must give it a work order through setWorkOrder before its view is created, and usually a
 * TimerFragmentListener to receive start, end and close events.
 */
public class TimerFragment extends BaseFragment {

    /**
     * Bundle key for the work order id, so a recreated fragment can reload the same order.
     */
    String WORKORDER_ID = "WORKORDER_ID";

    private Button mCancelTimerButton;
    private Button mStartStopTimerButton;
    private OneSiteTechnician mTechnician;

    private OneSiteWorkOrder mWorkOrder;
    private Long workOrderId;
    private OneSiteWorkLog mOneSiteWorkLog;

    private TextView mMessage2;
    private TextView mMessage1;
    private RelativeLayout mBackgroundView;

    private TextView mTechnicianTitle;
    private TextView mTechnicianDetail;
    private LinearLayout mErrorMessageView;

    public static final String TAG = TimerFragment.class.getName();
    private boolean mIsDualPane = false;

    /**
     * mStartDate is reset when a technician is set and replaced by the active log's start time in
     * showTime. mEndDate is fixed once, the first time a running timer is shown, and is the value
     * passed to timeEnded.
     */
    private Date mStartDate;
    private Date mEndDate;

    private String mTitle;
    private TimerFragmentListener mListener;
    /**
     * Guards the one-time technician defaulting and auto-press in populateView, which would
     * otherwise repeat each time populateView runs again after a selection.
     */
    private boolean mHasCheckForAnyTechnician;

    private OneSiteServiceRequest mServiceRequest;

    private TextView mTimerTextView;
    /**
     * Holds the display titles of fields that failed validation; isFieldsValid treats any entry as
     * blocking.
     */
    private ArrayList<String> errorFieldList;
    private GreenDaoHelper mGreenDaoHelper;
    private LinearLayout mTechnicianView;

    maintenanceApplication mApplication;
    Localization localization;

    /**
     * Both the user's press and the automatic press from populateView land here. The active-timer
     * flag picks the branch: true stops the timer, false starts a new one.
     */
    private View.OnClickListener mStartStopTimerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SimpleDateFormat todaysDate = localization.getDatetimeLocalization().getYearMonthDatePadded();
            SimpleDateFormat hourDate = localization.getDatetimeLocalization().getHour12Short();

            // Reloads the order so the flag checked below matches the database and not a stale
            // in-memory copy.
            mWorkOrder.refresh();
            // A technician is required only when the press starts the timer. Stopping a running log
            // needs none.
            mOneSiteWorkLog = mGreenDaoHelper.getActiveWorkLog(mWorkOrder.getId());

            if (!mWorkOrder.getMarkedActiveTimer()) {
                if (mTechnician == null) {
                    addInvalidField(R.string.timer_technician_title);
                }
            }

            // Brings in a technician that was assigned since the last check and clears the error
            // entry if one is set. A null value leaves the error in place, so validation below
            // fails.
            setTech(mTechnician);

            // When validation fails, isFieldsValid shows the error row and hides this button until
            // a technician is chosen.
            if (isFieldsValid()) {
                if (mWorkOrder.getMarkedActiveTimer()) {
                    Analytics.INSTANCE.logEvent("Stop Timer", "");
                    // The stop path needs a listener; without one the press leaves the flag and
                    // the log as they are.
                    if (mListener != null) {
                        mWorkOrder.setMarkedActiveTimer(false);
                        mWorkOrder.update();
                        ((BaseActivity) getContext()).setCurrentTimerStart(null);
                        // Passes the end time fixed when the popup first showed the running timer,
                        // not the moment of the press.
                        mListener.timeEnded(mEndDate);
                        closeView();
                    }
                } else {
                    Analytics.INSTANCE.logEvent("Start Timer", "");

                    // A fresh timestamp serves as both the log's work start and last start time,
                    // and as the activity's current timer start.
                    mStartDate = new Date();
		    if (mListener != null) { mListener.timeStarted(mStartDate); }

                    // An active log for this order is reused and overwritten, so a second start
                    // never leaves two active logs.
                    OneSiteWorkLog workLog = mOneSiteWorkLog != null ? mOneSiteWorkLog : new OneSiteWorkLog();
                    workLog.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
                    workLog.setWorkStartTime(mStartDate);
                    workLog.setLastStartTime(mStartDate);
                    
                    ((BaseActivity) getContext()).setCurrentTimerStart(mStartDate);
                    
                    // Clears any previous end time so the log reads as open. getActiveWorkLog then
                    // returns it until it is closed or deleted.
                    workLog.setNewEndWorkTime(null);
                    workLog.setStartDate(workLog.getWorkStartTime());
                    workLog.setWorkOrderNumber(mWorkOrder.getWorkOrderNumber());
                    workLog.setWorkGroupId(mTechnician.getWorkGroupId());
                    workLog.setTechnicianId(mTechnician.getId());
                    workLog.setWorkOrderId(mWorkOrder.getId());
                    workLog.setTimerRunning(true);
                    workLog.setSiteId(SessionService.INSTANCE.getCurrentSiteId());
                    // insertOrReplace stores a new log or overwrites the reused one by its key.
                    DBSessionService.INSTANCE.getSession().getOneSiteWorkLogDao().insertOrReplace(workLog);
                    OneSiteTechnician technician1 = mWorkOrder.getTechnician();
                    // An already assigned technician is kept; only an unassigned order takes the
                    // chosen technician and work group.
                    if (mWorkOrder.getTechnician() == null) {
                        mWorkOrder.setTechnicianId(mTechnician.getId());
                        mWorkOrder.setWorkGroupId(mTechnician.getWorkGroupId());
                    }
                    mWorkOrder.setMarkedActiveTimer(true);
                    mWorkOrder.update();

                    closeView();
                }
            }
        }
    };

    /**
     * Discards the running timer: it clears the flag and deletes the active log, so no time or
     * labor cost is recorded, then reports an end to the listener and closes.
     */
    private View.OnClickListener mCancelTimerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            OneSiteWorkLog workLog = mGreenDaoHelper.getActiveWorkLog(mWorkOrder.getId());
            mWorkOrder.setMarkedActiveTimer(false);
            mWorkOrder.update();
            if (workLog != null) {
                workLog.delete();
            }

            if (mListener != null) {
                mListener.timeEnded(mEndDate);
            }
            closeView();
        }
    };

    /**
     * A tap on the dimmed background closes the popup and leaves timer state unchanged.
     */
    private View.OnClickListener mcloseTimerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            closeView();
        }
    };

    /**
     * Gets selections from AttributeSelectorFragment. A Technician result sets the technician. An
     * Action result closes the active log with costs and responded date, then closes the popup.
     * Both paths then redraw.
     */
    private AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {
        @Override
        public void itemSelected(AttributeSelectorFragment.AttributeType attributeType, Object item) {
            mWorkOrder.refresh();
            if (attributeType == AttributeSelectorFragment.AttributeType.Technician) {
                mBackgroundView.setVisibility(View.VISIBLE);
                OneSiteTechnician tech1 = (OneSiteTechnician) item;
                setTech(tech1);


            } else if (attributeType == AttributeSelectorFragment.AttributeType.Action) {



                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);


                // The rate comes from the order's work group; with no group found it stays 0.0,
                // which leads to a zero labor cost below.
                OneSiteWorkLog workLog = mGreenDaoHelper.getActiveWorkLog(mWorkOrder.getId());
                OneSiteWorkGroup workGroup = mGreenDaoHelper.getWorkGroupById(mWorkOrder.getWorkGroupId());
		Double wg_hourly_rate = 0.0d;
		if (workGroup != null) { wg_hourly_rate = workGroup.getHourlyRate(); }

                if (workLog != null) {

		    // Stamps the end time that was fixed when the running timer was first shown.
		    workLog.setNewEndWorkTime(mEndDate);
                    workLog.setEndDate(mEndDate);
                    if (item != null) {
                        // The Action item is a list of actions; only the first one's service
                        // action id is stored.
                        workLog.setActionId(((ArrayList<OneSiteAction>) item).get(0).getServiceActionId());
                    }

                    // Labor cost from the logged time and the work group's hourly rate
                    if (wg_hourly_rate > 0) {
                        // Example: start 09:00:00 and end 10:30:00 gives 5,400,000 ms. That
                        // divides to 5,400 s with long division, which drops leftover
                        // milliseconds, then to 1.5 hours.
                        Long ms = workLog.getWorkEndTime().getTime() - workLog.getWorkStartTime().getTime();
                        DecimalFormat df = new DecimalFormat("0.00");
                        double hours = ms / 1000 / 3600.0f;
                        // At 1.5 hours and a rate of 20.0 this formats to "30.00". Parsing it back
                        // stores the cost rounded to two decimals.
                        String formatedLaborCost = df.format(hours * wg_hourly_rate);
                        try {
                            workLog.setLaborCost(df.parse(formatedLaborCost).doubleValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        workLog.setLaborCost(0.0d);
                    }

                    // Flags the closed log for upload. The order and any service request are
                    // flagged below the same way.
                    workLog.setMarkedForSync(true);
                    workLog.update();
                }

                mWorkOrder.setMarkedActiveTimer(false);
                mWorkOrder.setMarkedForSync(true);

                if (mServiceRequest != null) {
                    mServiceRequest.setMarkedForSync(true);
                    mServiceRequest.update();
                }

                // The responded date is set only once, from the stored log's start time or else
                // now. It is saved as a yyyy-MM-dd string plus a full Date.
                if (mWorkOrder.getRespondedDate() == null) {
                    Date beginDate = mOneSiteWorkLog.getWorkStartTime() != null ? mOneSiteWorkLog.getWorkStartTime() : new Date();
                    mWorkOrder.setRespondedDate(formatter.format(beginDate));
                    mWorkOrder.setRespondedTime(beginDate);
                }

                mWorkOrder.update();
                closeView();
            }

            // Runs after both selection types; it refreshes the technician text and hides the
            // error row, since a selection has just been made.
            populateView();
            mErrorMessageView.setVisibility(View.INVISIBLE);
            mStartStopTimerButton.setVisibility(View.VISIBLE);

        }

        @Override
        public void completionNoteAdded(String note) {

        }

        @Override
        public void completedStatusChanged(Boolean isChecked) {

        }
    };

    /**
     * For service requests the picker opens only if the user may assign; make-ready orders always
     * allow it.
     */
    private View.OnClickListener mTechnicianClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isServiceRequest()) {
                if (!UserRights.ServiceRequests.INSTANCE.getCanAssign()) {
                    return;
                }
            }
            showAttributeSelector(AttributeSelectorFragment.AttributeType.Technician, getString(R.string.select_a_technician), null, false);
        }
    };

    /**
     * Accepts a technician as the current one and removes the technician validation error.
     */
    private void setTech(OneSiteTechnician tech1) {
        if (tech1 == null) {
            return;
        }

        // A technician with this exact name is ignored and the current one kept.
        if (tech1.getName().equals("All Technician")) {
            return;
        }
        mTechnician = tech1;
        mStartDate = new Date();
        removeInvalidField(R.string.timer_technician_title);
    }

    /**
     * Every order that is not make-ready is treated as a service request for assignment rights.
     */
    private boolean isServiceRequest() {
        return !isMakeReady();
    }

    public TimerFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mIsDualPane) {
            setTitle(mTitle);
        } else {
            setTitle(getString(R.string.timer_fragment_lable));
        }

        Analytics.INSTANCE.logEvent("Timer", "");

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Saves only the id; onCreateView reloads the full order from the database.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (workOrderId != null) {
            outState.putLong(WORKORDER_ID, workOrderId);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout root must be a LinearLayout for this cast.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.timer_fragment, container, false);
        if (view != null) {
            mStartDate = new Date();
            mGreenDaoHelper = GreenDaoHelper.INSTANCE;
            errorFieldList = new ArrayList();
            mBackgroundView = view.findViewById(R.id.background_view);
            mBackgroundView.setOnClickListener(mcloseTimerClickListener);

            mCancelTimerButton = view.findViewById(R.id.cancel_timer_button);
            mCancelTimerButton.setOnClickListener(mCancelTimerClickListener);

            mMessage1 = view.findViewById(R.id.message_view_1);
            mMessage2 = view.findViewById(R.id.message_view_2);
            mTimerTextView = view.findViewById(R.id.time_textview);

            mStartStopTimerButton = view.findViewById(R.id.stop_timer_button);
            mStartStopTimerButton.setOnClickListener(mStartStopTimerClickListener);
            mErrorMessageView = view.findViewById(R.id.error_message_view);

            mTechnicianView = view.findViewById(R.id.technician_view);
            mTechnicianView.setOnClickListener(mTechnicianClickListener);
            mTechnicianTitle = mTechnicianView.findViewById(R.id.left_label_textview);
            mTechnicianDetail = mTechnicianView.findViewById(R.id.detail_textview);
            // The disclosure arrow appears only when tapping the row can open the picker, matching
            // the check in mTechnicianClickListener.
            mTechnicianView.findViewById(R.id.disclosure_indicator).setVisibility(isMakeReady() || (UserRights.ServiceRequests.INSTANCE.getCanAssign()) ? View.VISIBLE : View.GONE);
            

	    mApplication = (maintenanceApplication) getActivity().getApplicationContext();
	    localization = maintenanceApplication.Companion.getLocalization();

            // An id from setWorkOrder wins; the saved id is used only when none was set, as after
            // recreation.
            if (workOrderId == null && savedInstanceState != null && savedInstanceState.containsKey(WORKORDER_ID)) {
                workOrderId = savedInstanceState.getLong(WORKORDER_ID);
            }
            // Always reloads by id, so later changes go to a database-backed entity even if
            // setWorkOrder received another instance.
            mWorkOrder = mGreenDaoHelper.getWorkOrderById(workOrderId);
            mServiceRequest = mGreenDaoHelper.getServiceRequestById(mWorkOrder.getServiceRequestId());
            // Starts from the order's assigned technician, which populateView may replace on its
            // first run.
            setTech(mWorkOrder.getTechnician());

            populateView();
        }
        return view;
    }

    /**
     * Null-safe, so it is false before any work order is loaded.
     */
    private boolean isMakeReady() {
        return mWorkOrder != null && mWorkOrder.getIsMakeReadyWorkOrder();
    }

    /**
     * Must be called with a non-null order, since its id is read right away.
     */
    public void setWorkOrder(OneSiteWorkOrder workOrder) {
        mWorkOrder = workOrder;
        workOrderId = workOrder.getId();
    }

    public void setListener(TimerFragmentListener listener) {
        mListener = listener;
    }

    @Override
    public void setDualPane(boolean isDualPane) {
        mIsDualPane = isDualPane;
    }

    public void setTimerTitle(String timerTitle) {
        mTitle = timerTitle;
    }

    public void setServiceRequest(OneSiteServiceRequest serviceRequest) {
        mServiceRequest = serviceRequest;
    }


    /**
     * Draws the popup from the work order's state: running-timer layout or start layout,
     * technician text, and the highlight for a missing technician. On its first run it also picks
     * the default technician.
     */
    private void populateView() {
        if (mWorkOrder != null) {
            // The second message shows the item name of the order's issue, or nothing when there
            // is no issue.
            OneSiteIssue issue = mGreenDaoHelper.getIssueById(mWorkOrder.getIssueId());

            if (issue != null) {
                OneSiteItem item = mGreenDaoHelper.getItemById(issue.getItemId());

                mMessage2.setText(item.getName());
            } else {
                mMessage2.setText("");
            }

            // While a timer runs, the elapsed time and the cancel button are shown and the main
            // button reads stop.
            if (mWorkOrder.getMarkedActiveTimer()) {
                mMessage1.setVisibility(View.GONE);
                mMessage2.setVisibility(View.GONE);
                mTimerTextView.setVisibility(View.VISIBLE);
                mCancelTimerButton.setVisibility(View.VISIBLE);
                mStartStopTimerButton.setText(R.string.timer_stop);
                // Fixed only once, so later redraws show the same elapsed time that will be passed
                // to timeEnded.
                if (mEndDate == null) {
                    mEndDate = new Date();
                }
                showTime();
            } else {
                mMessage1.setText(R.string.assigned_to_uc);
                mMessage1.setVisibility(View.VISIBLE);
                mMessage2.setVisibility(View.GONE);
                mTimerTextView.setVisibility(View.GONE);
                mCancelTimerButton.setVisibility(View.GONE);
                mStartStopTimerButton.setText(R.string.timer_start);
            }

            // Compares the logged-in technician with the order's technician. A technician user who
            // is already assigned gets the row hidden and the button pressed for them. That starts
            // a timer, or stops one that is running.
            if (!mHasCheckForAnyTechnician) {
                boolean techsSame = false;
                if (mWorkOrder.getTechnician() != null) {
                    techsSame = mWorkOrder.getTechnician().techIdIsSame(mGreenDaoHelper.getLoggedInTechnician());
                }

                // For orders in this one work group, the current technician's work group becomes
                // the logged-in technician's primary group before the automatic press.
                if ("S000000006".equals(mWorkOrder.getWorkGroupId())) {
                    if (techsSame && Utils.isUserTechnician()) {
                        mTechnicianView.setVisibility(View.GONE);
                        mTechnician.setWorkGroupId(mGreenDaoHelper.getLoggedInTechnician().getPrimaryWorkGroupId());
                        // callOnClick runs the start/stop handler right away, during populateView.
                        mStartStopTimerButton.callOnClick();
                    }
                } else {
                    if (techsSame && Utils.isUserTechnician()) {
                        mTechnicianView.setVisibility(View.GONE);
                        mStartStopTimerButton.callOnClick();
                    }

                }
                // A technician user who is not the assignee, or who sees an unassigned order,
                // defaults to themself.
                if (mWorkOrder.getTechnician() != null && !techsSame && Utils.isUserTechnician()) {
                    mTechnician = mGreenDaoHelper.getLoggedInTechnician();
                }
                if (mWorkOrder.getTechnician() == null && Utils.isUserTechnician()) {
                    mTechnician = mGreenDaoHelper.getLoggedInTechnician();
                }

                // Non-technician users start with no technician for this work group and whenever
                // they are not the assignee, so they must pick one.
                if ("S000000006".equals(mWorkOrder.getWorkGroupId())) {
                    if (!Utils.isUserTechnician()) {
                        mTechnician = null;
                    }
                }
                if (!Utils.isUserTechnician() && !techsSame) {
                    mTechnician = null;
                }
                // Set after the checks; later redraws keep the technician as it is now.
                mHasCheckForAnyTechnician = true;
            }

            mTechnicianTitle.setText(R.string.timer_technician_title);
            if (mTechnician != null) {

                mTechnicianDetail.setText(mTechnician.getName());
            } else {
                mTechnicianDetail.setText(R.string.timer_select_technician);
            }

        }

        // The label turns orange while the technician title is recorded in errorFieldList.
        if (errorFieldList.contains(mTechnicianTitle.getText())) {
            mTechnicianTitle.setTextColor(ContextCompat
                    .getColor(getActivity(), R.color.light_orange));
        } else {
            mTechnicianTitle.setTextColor(ContextCompat
                    .getColor(getActivity(), R.color.black));
        }
    }

    /**
     * Notifies the listener first, then detaches the fragment with a fade. For a completed order
     * it also pops the host activity's back stacks.
     */
    public void closeView() {

        if (mListener != null) {
            mListener.timerViewClosed();
        }

        // getFragmentManager needs the fragment to still be attached when this runs.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.detach(this);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
        // A completed order returns to the service request root when a request is linked, or else
        // to both make-ready roots.
        if (mWorkOrder.getStatusId().equals(String.valueOf(Constants.ServiceRequestStatusComplete))) {
            MainMenuActivity activity = (MainMenuActivity) getActivity();
            if (mServiceRequest != null) {
                activity.popToServiceRequestsRoot();
            } else {
                activity.popToMakeReaddiesRoot();
                activity.popToMakeReaddiesByUnitRoot();
            }
        }

    }

    /**
     * Opens the selector as a dialog whose results go to mAttributeSelectorListener. Back press
     * does not close it. Nothing opens when no fragment manager is available.
     */
    private void showAttributeSelector(AttributeSelectorFragment.AttributeType AttributeType,
                                       String title, WhereCondition.PropertyCondition predicate, Boolean confirmClose) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            AttributeSelectorFragment fragment = AttributeSelectorFragment.Companion.newInstance(title);
            fragment.setAttributeType(AttributeType);
            fragment.setListener(mAttributeSelectorListener);
            // In dual-pane mode the selector shows the popup's own title instead of the given one.
            if (mIsDualPane) {
                fragment.setTitle(mTitle);
            } else {
                fragment.setTitle(title);
            }
            fragment.setPredicate(predicate);
            fragment.setBackPressClose(false);
            fragment.setConfirmClose(confirmClose);
            fragment.show(transaction, "");
        }
    }

    /**
     * Shows elapsed time from the active log's start to the fixed mEndDate. With no active log,
     * the text is not changed.
     */
    private void showTime() {
        OneSiteWorkLog workLog = mGreenDaoHelper.getActiveWorkLog(mWorkOrder.getId());
        if (workLog != null) {
            mStartDate = workLog.getWorkStartTime();
            // Also keeps mStartDate in line with the stored start time.
            mTimerTextView.setText(Utils.calculateCurrentTime(mStartDate, mEndDate));
        }
    }

    /**
     * Records a field's display title as invalid. A title already in the list is not added again.
     */
    private void addInvalidField(int field) {
        String title = getActivity().getString(field);
        if (!errorFieldList.contains(title)) {
            errorFieldList.add(title);
        }
    }

    /**
     * Removes a field's title from the invalid list. A title not in the list is ignored.
     */
    private void removeInvalidField(int field) {
        String title = getActivity().getString(field);
        if (errorFieldList.contains(title)) {
            errorFieldList.remove(title);
        }
    }

    /**
     * Also sets visibility: the error row shows and the start/stop button hides while any field is
     * invalid, and the reverse when none is.
     */
    private Boolean isFieldsValid() {
        if (errorFieldList == null || errorFieldList.size() == 0)
        {
            mErrorMessageView.setVisibility(View.INVISIBLE);
            mStartStopTimerButton.setVisibility(View.VISIBLE);
            return true;
        }
        else
        {
            mErrorMessageView.setVisibility(View.VISIBLE);
            mStartStopTimerButton.setVisibility(View.INVISIBLE);
            return false;
        }
    }
}

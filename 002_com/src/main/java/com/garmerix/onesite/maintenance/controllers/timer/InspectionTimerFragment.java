/*
 * Shows a start/stop timer panel for one inspection and records the work time as a local work-log
 * row. The host passes in the inspection and a listener before the view is built. onCreateView
 * wires the buttons and pre-selects the logged-in technician, and populateView shows either the
 * idle state (template name, technician picker, Start) or the running state (elapsed time, Cancel,
 * Stop), depending on the inspection's active-timer flag. Start inserts a running work log and
 * sets that flag. Stop clears the flag, and Cancel also deletes the active log. Every path ends in
 * closeView, which tells the listener and detaches this fragment.
 */
package com.garmerix.onesite.maintenance.controllers.timer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.listeners.TimerFragmentListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.models.OneSiteTemplate;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.greendao.query.WhereCondition;

public class InspectionTimerFragment extends BaseFragment {
    public static final String TAG = InspectionTimerFragment.class.getName();

    /**
     * Read from the application in onCreateView; the start handler uses its date format to build
     * the work log's start-date string.
     */
    Localization localization;
    String INSPECTION_ID = "INSPECTION_ID";
    maintenanceApplication mMaintenanceApplication;
    private AttributeSelectorFragment mAttributeSelectorFragment;
    private LinearLayout mLinearLayout;
    private RelativeLayout mBackgroundView;
    private Button mStartStopTimerButton;
    private TextView mTimerTextView;
    private Button mCancelTimerButton;
    /**
     * Assigned only in populateView, and only while the timer is active and the field is still
     * null. It keeps that first moment for elapsed-time display and timeEnded, and stays null when
     * the panel opened idle.
     */
    private Date mEndDate;
    private Date mStartDate;
    private TextView mMessage1;
    private TextView mMessage2;
    private GreenDaoHelper mGreenDaoHelper;
    private OneSiteInspectionWorkLog mOneSiteInspectionWorkLog;
    private OneSiteInspection mOneSiteInspection;
    private OneSiteTechnician mOneSiteTechnician;
    /**
     * Holds localized field titles, such as the technician title, that block starting the timer.
     * No title appears twice, and an empty list means valid.
     */
    private ArrayList<String> errorFieldList;
    private String mInspectionId;
    private LinearLayout mErrorMessageView;
    private LinearLayout mTechnicianView;
    private FrameLayout mAttributeSelectorFrame;
    private TextView mTechnicianTitle;
    private TextView mTechnicianDetail;
    private boolean mIsDualPane = false;
    private String mTitle;
    private TimerFragmentListener mListener;

    public InspectionTimerFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the activity's options menu each time this panel becomes visible.
        getActivity().invalidateOptionsMenu();
        // In dual-pane layout the title comes from mTitle; otherwise the fixed timer label is
        // used.
        if (mIsDualPane)
            setTitle(mTitle);
        else
            setTitle(getString(R.string.timer_fragment_lable));
        Analytics.INSTANCE.logEvent(" Inspection Timer", "");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLinearLayout = (LinearLayout) inflater.inflate(R.layout.timer_fragment, container, false);
        if (mLinearLayout != null) {
            // Provisional start time; the start handler replaces it at click time, and showTime
            // overwrites it from the active work log.
            mStartDate = new Date();

            mGreenDaoHelper = GreenDaoHelper.INSTANCE;
            errorFieldList = new ArrayList<>();

            mBackgroundView = mLinearLayout.findViewById(R.id.background_view);
            mBackgroundView.setOnClickListener(mcloseTimerClickListener);

            mCancelTimerButton = mLinearLayout.findViewById(R.id.cancel_timer_button);
            mCancelTimerButton.setOnClickListener(mCancelTimerClickListener);
            mMessage1 = mLinearLayout.findViewById(R.id.message_view_1);
            mMessage2 = mLinearLayout.findViewById(R.id.message_view_2);
            mTimerTextView = mLinearLayout.findViewById(R.id.time_textview);

            mStartStopTimerButton = mLinearLayout.findViewById(R.id.stop_timer_button);
            mStartStopTimerButton.setOnClickListener(mStartStopTimerClickListener);

            mErrorMessageView = mLinearLayout.findViewById(R.id.error_message_view);
            mTechnicianView = mLinearLayout.findViewById(R.id.technician_status_view);
            mTechnicianView.setOnClickListener(mTechnicianClickListener);


            mTechnicianTitle = mTechnicianView.findViewById(R.id.timer_title);
            mTechnicianDetail = mTechnicianView.findViewById(R.id.timer_detail);
            mTechnicianView.findViewById(R.id.divider_view).setVisibility(View.VISIBLE);
            mAttributeSelectorFrame = mLinearLayout.findViewById(R.id.attribute_selector_frame);

            // The cast assumes the application context is this app's application class.
            mMaintenanceApplication = (maintenanceApplication) getActivity().getApplicationContext();
            localization = maintenanceApplication.Companion.getLocalization();
            // Technicians are pre-assigned to themselves. For other users setTech(null) changes
            // nothing, so they must pick a technician.
            if (Utils.isUserTechnician()) {
                setTech(mGreenDaoHelper.getLoggedInTechnician());
            } else
                setTech(null);
            // Must run after setInspection; with no inspection set, populateView leaves the
            // layout's default state.
            populateView();
        }
        return mLinearLayout;
    }

    /**
     * Tapping the technician row opens the technician picker with no filter predicate.
     */
    private View.OnClickListener mTechnicianClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showAttributeSelector(AttributeSelectorFragment.AttributeType.Technician,
                    getString(R.string.select_a_technician), null, false);
        }
    };

    // The "All Technician" entry is not a real technician and is never assigned
    private void setTech(OneSiteTechnician oneSiteTech) {
        if (oneSiteTech != null) {
            if (!oneSiteTech.getName().equals("All Technician")) {
                mOneSiteTechnician = oneSiteTech;
                removeInvalidField(R.string.timer_technician_title);
            }
        }
    }

    private View.OnClickListener mStartStopTimerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The active work log is re-read on each tap, so a timer started elsewhere counts as
            // having a technician.
            SimpleDateFormat sdf = localization.getDatetimeLocalization().getYearMonthDatePadded();
            mOneSiteInspectionWorkLog = mGreenDaoHelper.getActiveInspectionWorkLog(mOneSiteInspection.getId());
            // Flags the technician only when none is chosen and no active work log exists.
            // Stopping a running timer therefore never needs a technician.
            if (mOneSiteTechnician == null && mOneSiteInspectionWorkLog == null) {
                addInvalidField(R.string.timer_technician_title);
            }
            // Clears the flag just added whenever a real technician is already selected. The error
            // list ends up non-empty only when no technician is chosen and no active work log
            // exists.
            setTech(mOneSiteTechnician);
            // isFieldsValid also repaints the view and shows or hides the error banner before
            // returning.
            if (isFieldsValid()) {
                // The stored flag, not the work log, decides whether this tap stops or starts.
                if (mOneSiteInspection.getMarkedActiveTimer()) {
                    Analytics.INSTANCE.logEvent("Stop Timer", "");
                    // All stop steps (clearing the flag, saving, notifying and closing) run inside
                    // this check, so with no listener the tap does nothing.
                    if (mListener != null) {
                        mOneSiteInspection.setMarkedActiveTimer(false);
                        mOneSiteInspection.update();
                        // Passes the end time fixed when the view was populated, not the moment of
                        // this tap.
                        mListener.timeEnded(mEndDate);
                        closeView();
                    }
                } else {
                    Analytics.INSTANCE.logEvent("Start Timer", "");
                    mStartDate = new Date();
                    if (mListener != null) {
                        mListener.timeStarted(mStartDate);
                    }
                    // The new row has no end time and is marked running;
                    // getActiveInspectionWorkLog is then expected to return it for this
                    // inspection.
                    OneSiteInspectionWorkLog workLog = new OneSiteInspectionWorkLog();
                    workLog.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
                    workLog.setWorkStartTime(mStartDate);
                    workLog.setWorkEndTime(null);
                    workLog.setOnCheckListItem(false);
                    workLog.setStartDateTime(sdf.format(mStartDate));
                    workLog.setLastStartTime(mStartDate);
                    // Work group, id and name are copied from the selected technician, so a
                    // technician must be set before this point.
                    workLog.setWorkGroupId(mOneSiteTechnician.getWorkGroupId());
                    workLog.setTechnicianId(mOneSiteTechnician.getId());
                    workLog.setTechnicianName(mOneSiteTechnician.getName());

                    workLog.setInspectionId(mOneSiteInspection.getId());
                    workLog.setTimerRunning(true);
                    // The row is inserted before the inspection is flagged active and marked for
                    // sync, then both are saved before the panel closes.
                    DBSessionService.INSTANCE.getSession().getOneSiteInspectionWorkLogDao().insert(workLog);
                    mOneSiteInspection.setMarkedActiveTimer(true);
                    mOneSiteInspection.setMarkedForSync(true);
                    mOneSiteInspection.update();
                    closeView();
                }
            }
        }
    };
    /**
     * Discards the current session: it clears the active flag and deletes the running work log if
     * one exists. The listener gets mEndDate, which is null when the panel opened idle.
     */
    private View.OnClickListener mCancelTimerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OneSiteInspectionWorkLog oneSiteInspectionWorkLog = mGreenDaoHelper.getActiveInspectionWorkLog(mOneSiteInspection.getId());
            mOneSiteInspection.setMarkedActiveTimer(false);
            mOneSiteInspection.update();
            if (oneSiteInspectionWorkLog != null)
                oneSiteInspectionWorkLog.delete();
            if (mListener != null) {
                mListener.timeEnded(mEndDate);
            }
            closeView();
        }
    };
    /**
     * Tapping the background outside the panel closes it without changing any data.
     */
    private View.OnClickListener mcloseTimerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            closeView();
        }
    };

    /**
     * Must be called before the view is created and before any button is used; the click handlers
     * read the inspection without a null check.
     */
    public void setInspection(OneSiteInspection inspection) {
        mOneSiteInspection = inspection;
    }

    public void setListener(TimerFragmentListener _listener) {
        mListener = _listener;
    }

    @Override
    public void setDualPane(boolean isDual) {
        mIsDualPane = isDual;
    }


    private void populateView() {
        if (mOneSiteInspection == null) {
            return;
        }

        // A missing template shows an empty second message instead of stale text.
        OneSiteTemplate oneSiteTemplate = mGreenDaoHelper.getTemplateById(mOneSiteInspection.getTemplateId());
        if (oneSiteTemplate != null) {
            mMessage2.setText(oneSiteTemplate.getName());
        } else {
            mMessage2.setText("");
        }
        // Running state hides the picker and messages and shows elapsed time and Cancel. Idle
        // state hides the timer and Cancel but leaves the technician row's visibility unchanged.
        if (mOneSiteInspection.getMarkedActiveTimer()) {
            mMessage1.setVisibility(View.GONE);
            mMessage2.setVisibility(View.GONE);
            mTechnicianView.setVisibility(View.GONE);
            mTimerTextView.setVisibility(View.VISIBLE);
            mCancelTimerButton.setVisibility(View.VISIBLE);
            mStartStopTimerButton.setText(R.string.timer_stop);
            if (mEndDate == null)
                mEndDate = new Date();
            showTime();
        } else {
            mMessage1.setVisibility(View.VISIBLE);
            mMessage2.setVisibility(View.VISIBLE);
            mTimerTextView.setVisibility(View.GONE);
            mCancelTimerButton.setVisibility(View.GONE);
            mStartStopTimerButton.setText(R.string.timer_start);
        }
        mTechnicianTitle.setText(R.string.timer_technician_title);
        // An empty technician name falls back to the "select technician" prompt.
        if (mOneSiteTechnician != null && !mOneSiteTechnician.getName().isEmpty()) {
            mTechnicianDetail.setText(mOneSiteTechnician.getName());
        } else {
            mTechnicianDetail.setText((R.string.timer_select_technician));
        }
        // Colors the technician title orange while its title text is in the error list, otherwise
        // black.
        if (errorFieldList.contains(mTechnicianTitle.getText()))
            mTechnicianTitle.setTextColor(getResources().getColor(R.color.light_orange));
        else
            mTechnicianTitle.setTextColor(getResources().getColor(R.color.black));
    }


    public void closeView() {
        if (mListener != null) {
            mListener.timerViewClosed();
        }
        // The fragment is detached rather than removed, so it stays registered with the fragment
        // manager.
        getSupportFragmentManager().beginTransaction().detach(this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    /**
     * Shows the selector as a dialog through a new transaction. Back-press closing is turned off,
     * and predicate and confirmClose are passed through unchanged.
     */
    private void showAttributeSelector(AttributeSelectorFragment.AttributeType attributeType, String title, WhereCondition.PropertyCondition predicate, Boolean confirmClose) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            mAttributeSelectorFragment = AttributeSelectorFragment.Companion.newInstance(title);
            mAttributeSelectorFragment.setAttributeType(attributeType);
            mAttributeSelectorFragment.setListener(mAttributeSelectorListener);
            mAttributeSelectorFragment.setTitle(title);
            mAttributeSelectorFragment.setPredicate(predicate);
            mAttributeSelectorFragment.setBackPressClose(false);
            mAttributeSelectorFragment.setConfirmClose(confirmClose);
            mAttributeSelectorFragment.show(ft, "");
        }
    }

    private AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {

        @Override
        public void completionNoteAdded(String completionNotes) {

        }

        @Override
        public void completedStatusChanged(Boolean isComplete) {

        }

        // Reloads the inspection from the database first, so the repaint below sees any flag
        // changed meanwhile. Only technician picks change the selection.
        @Override
        public void itemSelected(AttributeSelectorFragment.AttributeType attributeType, Object item) {
            mOneSiteInspection.refresh();
            if (attributeType == AttributeSelectorFragment.AttributeType.Technician) {
                mBackgroundView.setVisibility(View.VISIBLE);
                OneSiteTechnician technician = (OneSiteTechnician) item;
                setTech(technician);
            }
            populateView();
            // The error banner is hidden and Start is shown again whatever was picked; validity is
            // checked again on the next tap.
            mErrorMessageView.setVisibility(View.INVISIBLE);
            mStartStopTimerButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Elapsed time runs from the active work log's start time to mEndDate. With no active log, the
     * text view keeps its previous content.
     */
    private void showTime() {
        OneSiteInspectionWorkLog oneSiteInspectionWorkLog = mGreenDaoHelper.getActiveInspectionWorkLog(mOneSiteInspection.getId());
        if (oneSiteInspectionWorkLog != null) {
            mStartDate = oneSiteInspectionWorkLog.getWorkStartTime();
            String time = Utils.calculateCurrentTime(mStartDate, mEndDate);
            mTimerTextView.setText(time);
        }
    }

    /**
     * Entries are localized strings, so a check such as the contains in populateView only matches
     * text in the same language.
     */
    private void addInvalidField(int id) {
        String fieldName = getActivity().getString(id);
        if (!errorFieldList.contains(fieldName)) {
            errorFieldList.add(fieldName);
        }
    }

    private void removeInvalidField(int id) {
        String fieldName = getActivity().getString(id);
        if (errorFieldList.contains(fieldName)) {
            errorFieldList.remove(fieldName);
        }
    }

    /**
     * Repaints first so the title color matches the error list. A null or empty list shows the
     * Start/Stop button; otherwise the button hides and the error banner shows.
     */
    private Boolean isFieldsValid() {
        populateView();
        if (errorFieldList == null || errorFieldList.size() == 0) {
            mErrorMessageView.setVisibility(View.INVISIBLE);
            mStartStopTimerButton.setVisibility(View.VISIBLE);
            return true;
        }
        mErrorMessageView.setVisibility(View.VISIBLE);
        mStartStopTimerButton.setVisibility(View.INVISIBLE);
        return false;
    }

}

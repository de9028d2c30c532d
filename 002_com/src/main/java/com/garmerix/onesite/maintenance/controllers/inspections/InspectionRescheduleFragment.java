/*
 * Lets a user pick a new schedule date, due date and technician for one inspection, then saves it
 * locally and starts an inspection sync. The host must call setInspection (and may call
 * setDualPane and set mMRId) before the view is created, because onCreateView reads the inspection
 * to fill the header and dates. Date rows open a picker whose callback, onDateSet, writes into the
 * shared inspection and refreshes the display, and the technician row opens a selector whose
 * listener does the same. The reschedule button checks the choices and runs SaveInspection, which
 * writes the inspection through the session service and then pops back to the inspection list.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.MainMenuActivity;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.base.SyncActivity;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment.AttributeType;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionStatus;
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.RPDatePicker;
import com.garmerix.onesite.maintenance.support.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that edits one inspection in place: every picker and selector callback mutates
 * mInspection directly, and only the reschedule button persists it.
 */
public class InspectionRescheduleFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    public static final String TAG = InspectionRescheduleFragment.class.getName();

    private boolean mIsDualPane;

    private Button mRescheduleButton;

    private RelativeLayout mReassignLayout;
    private RelativeLayout mScheduleDateLayout;
    private TextView       mDateDisplay;
    private ProgressBar    mProgressBar;
    private RelativeLayout mDueDateLayout;
    private TextView       mDueDateTextView;
    private TextView       mInspectorTextView;
    private OneSiteInspection    mInspection;

    /**
     * Codes stored in defaultDatePickerViewId so the single onDateSet callback knows which date
     * field the open picker belongs to.
     */
    private static final int RESCHEDULE_DATE = 1;
    private static final int DUE_DATE = 2;

    /**
     * Static, so the value is shared by all instances; each date row sets it just before showing
     * its picker.
     */
    private static int defaultDatePickerViewId;
    private GreenDaoHelper mGreenDaoHelper;
    private Context mContext;
    private SaveInspection mSaveInspection;

    Localization localization;

    maintenanceApplication application;

    /**
     * Chooses the navigation after a successful save in single-pane mode: 0 pops to the
     * inspections root, any other value pops the back stack to the inspections list.
     */
    public Long mMRId = 0l;

    /**
     * Listener handed to the technician selector; only technician selections change the
     * inspection, while the note and completion callbacks are ignored.
     */
    private AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {
        @Override
        public void completionNoteAdded(String note) {
        }

        @Override
        public void completedStatusChanged(Boolean completed) {
        }

        @Override
        public void itemSelected(AttributeType type, Object item) {
            if (type == AttributeType.Technician) {
                OneSiteTechnician selectedTechnician = (OneSiteTechnician) item;
                // Choosing the "All Technician" entry clears both ids but leaves the assigned-to
                // name as it was; the display then falls back to the any-technician text because
                // the id is null.
                if (selectedTechnician.getName().equals("All Technician")) {
                    mInspection.setTechnicianId(null);
                    mInspection.setWorkgroupId(null);
                }
                else {
                    mInspection.setTechnicianId(selectedTechnician.getId());
                    mInspection.setWorkgroupId(selectedTechnician.getWorkGroupId());
                    mInspection.setAssignedTo(selectedTechnician.getName());
                }
            }

            updateAssignedDisplay();
        }
    };

    /**
     * Handles the result of whichever date picker was opened last, rebuilding the date as text so
     * it carries no time of day.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Both date fields set the inspection to the status whose id is "8", so this lookup is
        // shared by the two cases below.
        OneSiteInspectionStatus status = mGreenDaoHelper.getInspectionStatusById("8");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        // The picker month is zero-based, so 1 is added: month 0, day 5 gives "1/5/" followed by
        // the year, which parses as midnight of that day.
        String myDate = (month + 1) + "/" + day + "/" + year;

        Date date = null;
        // If parsing fails, date stays null and the chosen field is set to null rather than left
        // unchanged.
        try {
            date = dateFormat.parse(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        switch (defaultDatePickerViewId) {
            case RESCHEDULE_DATE:
                mInspection.setScheduleDate(date);
                mInspection.setStatusId(Long.valueOf(status.getId()));
                mInspection.setStatus(status.getDescription());
                break;
            case DUE_DATE:
                mInspection.setDueDate(date);
                mInspection.setStatusId(Long.valueOf(status.getId()));
                mInspection.setStatus(status.getDescription());
                break;
            // Any other id changes nothing, but the display is still refreshed below.
            default:
        }

        updateDateDisplay();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept for the Toasts in the button listener, so they do not
        // depend on the activity being present.
        mContext = getActivity().getApplicationContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        // In dual pane the title names the inspection section; otherwise it names this reschedule
        // screen.
        if (mIsDualPane) {
            this.setTitle(R.string.drawer_title_inspection);
        } else {
            this.setTitle(R.string.reschedule_ins_title);
        }

        Analytics.INSTANCE.logEvent("Rescheduled Inspection", "");

    }

    /**
     * Clearing the menu removes any items the activity added, leaving this screen without menu
     * actions.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onCreateOptionsMenu is called and can clear the menu.
        setHasOptionsMenu(true);
        // In dual pane the screen orientation is locked to whatever it currently is.
        if (mIsDualPane) {
            if(OrientationUtils.INSTANCE.isPortrait(getActivity()))
                OrientationUtils.INSTANCE.setOrientationPortrait(getActivity());
            if(OrientationUtils.INSTANCE.isLandscape(getActivity()))
                OrientationUtils.INSTANCE.setOrientationLandscape(getActivity());
        }

        application = ((maintenanceApplication) getActivity().getApplicationContext());
        localization = maintenanceApplication.Companion.getLocalization();

        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.inspection_reschedule_fragment, container, false);

        if (view != null) {
            mGreenDaoHelper = GreenDaoHelper.INSTANCE;

            TextView header = (TextView) view.findViewById(R.id.reschedule_header);
            mReassignLayout = (RelativeLayout) view.findViewById(R.id.select_technician);
            mScheduleDateLayout = (RelativeLayout) view.findViewById(R.id.select_schedule_date);

            mDueDateLayout = (RelativeLayout) view.findViewById(R.id.select_due_date);


            mDateDisplay = (TextView) mScheduleDateLayout.findViewById(R.id.date_display);
            mDueDateTextView = (TextView) view.findViewById(R.id.due_date_display);
            mRescheduleButton = (Button) view.findViewById(R.id.reschedule_inspection_button);
            mProgressBar = (ProgressBar) view.findViewById(R.id.reschedule_progress);

            mInspectorTextView = (TextView) mReassignLayout.findViewById(R.id.inspector_display);

            // With no inspection set, the header, date text and every click listener are skipped,
            // so the screen shows but does nothing.
            if (mInspection != null) {

                String pmNumber = Utils.stringIfNull(mInspection.getPmNumber());

                // An inspection with no PM number has not been synced yet; the header then shows a
                // not-synced label and the activity title is left as it was.
                if (pmNumber.isEmpty()) {
                    pmNumber = getString(R.string.reschedule_ins_not_synced_title);
                }
                else {
                    this.getActivity().setTitle(getString(R.string.reschedule_ins) + pmNumber);
                }

                header.setText(String.format("%s %s?", getString(R.string.reschedule_ins_header), pmNumber));


                // Shows any dates the inspection already has before the user touches the pickers.
                updateDateDisplay();

                mScheduleDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Must be set before the picker is shown, because onDateSet reads it when
                        // the user confirms.
                        defaultDatePickerViewId = RESCHEDULE_DATE;

                        RPDatePicker datePicker =
                                new RPDatePicker(InspectionRescheduleFragment.this,
                                        getString(R.string.choose_schedule_date),
                                        getActivity(),
                                        getSupportFragmentManager());

                        // Requests a minimum date from the picker, as the due date picker does
                        // too.
                        datePicker.setMinDateRequired(true);

                        datePicker.show();

                    }

                });

                mDueDateLayout.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {

                         // Routes the coming onDateSet call to the due date field.
                         defaultDatePickerViewId = DUE_DATE;

                         RPDatePicker datePicker =
                                 new RPDatePicker(InspectionRescheduleFragment.this,
                                         getString(R.string.choose_due_date),
                                         getActivity(),
                                         getSupportFragmentManager());

                         datePicker.setMinDateRequired(true);

                         datePicker.show();

                     }
                 }

                );

                mReassignLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final FragmentManager fragmentManager = getSupportFragmentManager();
                        if (fragmentManager != null) {
                            // The flag is cleared before the selector is built, so the dialog
                            // branch below is taken and the flag stays false for the reschedule
                            // button and the save.
                            mIsDualPane = false;
                            AttributeSelectorFragment selectTechnician = AttributeSelectorFragment.Companion.newInstance(getString(R.string.select_technician_title));
                            selectTechnician.setAttributeType(AttributeType.Technician);
                            selectTechnician.setListener(mAttributeSelectorListener);
                            selectTechnician.setBackPressClose(true);

                            selectTechnician.setDualPane(mIsDualPane);
                            final FragmentTransaction ft = fragmentManager.beginTransaction();
                            // In single pane the selector is shown as a dialog; otherwise it is
                            // marked full screen.
                            if (!mIsDualPane) {
                                selectTechnician.show(ft, "");
                            } else {
                                selectTechnician.setFullScreenFragment(true);

                                            selectTechnician.setTitle(getResources().getString(R.string.drawer_title_inspection));
                                        }

                                        // In dual pane the selector replaces the inspection detail
                                        // frame with a fade instead of opening as a dialog.
                                        if(mIsDualPane){
                                            ft.replace(R.id.inspection_detail_content_frame, selectTechnician, AttributeSelectorFragment.Companion.getTAG());
                                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                            ft.commit();
                                        }

                                    }
                                }
                            });


                            // Shows the currently assigned technician when the view is first
                            // built.
                            updateAssignedDisplay();

                            mRescheduleButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A technician must be chosen first; a null or non-positive id
                                    // shows a warning and nothing is saved.
                                    if (mInspection.getTechnicianId()==null ||mInspection.getTechnicianId()<=0){

                                            Toast.makeText(mContext, getString(R.string.reschedule_ins_technician_warning_msg), Toast.LENGTH_LONG).show();
                                   } else {

                                     // Both dates must be set and the schedule date must be
                                     // strictly earlier than the due date; since both are midnight
                                     // values, choosing the same day for both is rejected.
                                     if (mInspection.getScheduleDate() != null && mInspection.getDueDate() != null && mInspection.getScheduleDate().getTime() < mInspection.getDueDate().getTime()) {
                                            // In dual pane the inspections list frame is replaced
                                            // with a fresh list before the save starts.
                                            if (mIsDualPane) {

                                                InspectionsFragment inspectionsFragment = new InspectionsFragment();
                                                inspectionsFragment.setDualPane(mIsDualPane);
                                                getSupportFragmentManager()
                                                        .beginTransaction()
                                                        .replace(R.id.inspections_content_frame, inspectionsFragment, InspectionsFragment.TAG)
                                                        .attach(inspectionsFragment)
                                                        .commit();
                                            }

                                            // A new task is created for each press, since an
                                            // AsyncTask can only be executed once.
                                            mSaveInspection = new SaveInspection();
                                            mSaveInspection.execute();

                                        } else {
                                            Toast.makeText(mContext, getString(R.string.reschedule_ins_warning_message), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }

                            );
                        }
                    }

                    return view;
                }

                /**
                 * Must be called before onCreateView; the fragment edits this object directly
                 * rather than a copy.
                 */
                public void setInspection (OneSiteInspection inspection){
                    mInspection = inspection;
                }

                @Override
                public void setDualPane ( boolean isDualPane)
                {
                    mIsDualPane = isDualPane;
                }

                /**
                 * Formats both dates in the short style of the app's localization locale.
                 */
                private void updateDateDisplay() {
                    DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT, localization.getLocale());


                    // A null date leaves the previous text in place rather than clearing it.
                    if (mInspection.getScheduleDate() != null) {
                        String date = dateFormatter.format(mInspection.getScheduleDate());
                        mDateDisplay.setText(date);
                    }

                    if (mInspection.getDueDate() != null) {
                        String dueDate = dateFormatter.format(mInspection.getDueDate());
                        mDueDateTextView.setText(dueDate);
                    }

                }

                private void updateAssignedDisplay () {
                    // The default text is set first, so a missing technician, an unknown id or a
                    // lookup error still shows "any technician".
                    mInspectorTextView.setText(getString(R.string.any_technician));

                    try {
                        OneSiteTechnician inspector = null;

                        // Only positive ids are looked up; null and zero keep the default text.
                        if (mInspection.getTechnicianId() != null && mInspection.getTechnicianId() > 0) {
                            inspector = mGreenDaoHelper.getTechnicianById(mInspection.getTechnicianId());
                        }

                        if (inspector != null) {
                            mInspectorTextView.setText(inspector.getName());
                        }
                    } catch (Exception ex) {
                        EventLogger.sharedInstance().logEvent(getActivity(), "Error", ex, null);
                        ex.printStackTrace();
                    }
                }

                /**
                 * Saves the edited inspection off the main thread and then navigates back on
                 * success.
                 */
                private class SaveInspection extends AsyncTask<Void, Boolean, Boolean> {
                    @Override
                    protected void onPreExecute() {
                        // Controls are disabled while saving so the inspection cannot change or be
                        // saved twice during the write.
                        mRescheduleButton.setEnabled(false);
                        mScheduleDateLayout.setEnabled(false);
                        mReassignLayout.setEnabled(false);
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected Boolean doInBackground(final Void... args) {
                        // Marks the record for sync before the write, so the stored row is picked
                        // up by the inspection sync started after success.
                        mInspection.setMarkedForSync(true);


                        try {

                            // Writes the already-loaded inspection entity back through the shared
                            // database session.
                            DBSessionService.INSTANCE
                                    .getSession()
                                    .update(mInspection);

                        } catch (Exception ex) {
                            EventLogger.sharedInstance().logEvent(getActivity(), "Error", ex, null);
                            ex.printStackTrace();
                            // Any failure is logged and reported as false, which makes
                            // onPostExecute show the error Toast.
                            return false;
                        }

                        return true;
                    }

                    @Override
                    protected void onPostExecute(final Boolean success) {
                        // The controls are re-enabled whether or not the save succeeded.
                        mScheduleDateLayout.setEnabled(true);
                        mReassignLayout.setEnabled(true);
                        mRescheduleButton.setEnabled(true);
                        mProgressBar.setVisibility(View.INVISIBLE);

                        // If the fragment is no longer attached, the result is dropped, since the
                        // casts and fragment manager below need an activity.
                        if (InspectionRescheduleFragment.this.getActivity() != null) {
                            if (success) {
                                HashMap<String, String> eventParams = new HashMap<>();
                                // The "from" parameter is only added when an attached inspections
                                // list exists, so analytics can tell saves made from the list
                                // apart from other paths.
                                InspectionsFragment inspFragment = (InspectionsFragment) getSupportFragmentManager().findFragmentByTag(InspectionsFragment.TAG);
                                if(inspFragment != null && ! inspFragment.isDetached())
                                    eventParams.put("from", "Inspection List");

                                Analytics.INSTANCE.logEventParams("Rescheduled Inspection", eventParams);

                                ((SyncActivity) getActivity()).startSync(SyncService.SyncType.Inspection, false);

                                // Dual pane needs no navigation here because the list frame was
                                // already replaced before saving.
                                if (!mIsDualPane) {
                                    // With no mMRId the host, which must be a MainMenuActivity,
                                    // returns to the root of the inspections flow.
                                    if (mMRId == 0l) {
                                        ((MainMenuActivity)getActivity()).popToInspectionsRoot();
                                    } else {
                                        // Otherwise the back stack is popped to the inspections
                                        // list entry, kept on top, but only if such a fragment is
                                        // currently in the manager.
                                        List<Fragment> fragments = InspectionRescheduleFragment.this.getSupportFragmentManager().getFragments();
                                        for (Fragment fragment : fragments){
                                            if (fragment.getClass().getCanonicalName().equals(InspectionsFragment.class.getCanonicalName())) {
                                                //go back to the inspections fragment
                                                boolean successfullyPopped = InspectionRescheduleFragment.this.getSupportFragmentManager().popBackStackImmediate(InspectionsFragment.TAG, 0);
                                                Log.i("backstack", successfullyPopped ? "did" : "did NOT");
                                            }
                                        }
                                    }
                                }

                            } else {
                                Toast.makeText(getAppContext(), getString(R.string.reschedule_ins_error_message), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }

            }

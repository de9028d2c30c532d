/*
 * Builds a new inspection record from a form of tappable rows for location, checklist, schedule
 * date, assignee, due date and notes. getInspection creates the record lazily and inserts it into
 * the local database at once with defaults, marked local-only. Selector, note and date callbacks
 * write into that one shared instance, then populateView redraws the rows from it. Location and
 * checklist choices return through a single AttributeSelectorListener, dates through onDateSet,
 * and notes through a NoteListener. On submit, required fields and date order are checked, the
 * template's areas, items and response statuses are copied into inspection rows, the record is
 * flagged for sync, and an inspection sync starts before the screen closes.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.base.SyncActivity;
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;
import com.garmerix.onesite.maintenance.controllers.NoteFragment;
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener;
import com.garmerix.onesite.maintenance.listeners.NewInspectionListener;
import com.garmerix.onesite.maintenance.listeners.NoteListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteApartment;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaDao;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItemDao;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionResponseStatus;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionResponseStatusDao;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionStatus;
import com.garmerix.onesite.maintenance.models.OneSiteLocationType;
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady;
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.models.OneSiteTemplate;
import com.garmerix.onesite.maintenance.models.OneSiteTemplateArea;
import com.garmerix.onesite.maintenance.models.OneSiteTemplateAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteTemplateResponseStatus;
import com.garmerix.onesite.maintenance.models.OneSiteTemplateType;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.NetworkService;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest;
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspectionRequest;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.InspectionUtils;
import com.garmerix.onesite.maintenance.support.RPDatePicker;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class InspectionNewFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    public static final String TAG = InspectionNewFragment.class.getName();
    maintenanceApplication app;
    Localization localization;
    /**
     * Passed to NoteFragment as the edit-box length for the notes-to-inspector text.
     */
    private int NOTES_LENGTH = 100;
    /**
     * SCHEDULE_DATE and DUE_DATE are stored in defaultDatePickerViewId before a picker opens, so
     * onDateSet knows which of the two dates to write.
     */
    private static final int SCHEDULE_DATE = 1;
    private static final int DUE_DATE = 2;
    /**
     * Compared with the selected template type's id in itemSelected; a checklist of this type
     * disables the notes row and clears its text.
     */
    private String APARTMENTTEMPLATETYPE = "3";
    /**
     * Static, so every instance of this fragment shares it. It stays 0 until a date row is tapped,
     * and onDateSet ignores any value other than the two date codes.
     */
    private static int defaultDatePickerViewId;
    /**
     * Null, empty or "0" means the inspection is not tied to a make-ready. Any other value must
     * parse as a long, because getInspection calls Long.parseLong on it.
     */
    public String mMRId = "";
    private Button mCancelButton;
    private Button mNewInspection;
    private RelativeLayout mLocationView;
    private RelativeLayout mCheckListView;
    private RelativeLayout mScheduledDateView;
    private RelativeLayout mAssignedToView;
    private RelativeLayout mDueByView;
    private RelativeLayout mNotesView;
    private DatePicker mDatePicker;
    private NewInspectionListener mNewInspectionListener;
    private LinearLayout mErrorMessageView;
    /**
     * Holds localized field titles, not resource ids, because setDetailInfoView matches a row's
     * title text against this list to color it.
     */
    private ArrayList<String> errorFieldList;
    /**
     * Set through setDualPane. It must be set before onCreateView runs, which reads it to decide
     * on the options menu and the cancel button.
     */
    private boolean mIsDualPane;
    /**
     * Note type codes. They are handed to NoteFragment and come back in mNoteListener to pick
     * which inspection field receives the text.
     */
    public static final Integer FREQUENCY_NOTE = 1;
    public static final Integer NOTE_TO_INSPECTOR = 2;
    private GreenDaoHelper mGreenDaoHelper;
    /**
     * The inspection being built. It stays null until the first getInspection call, which creates
     * and inserts it.
     */
    private OneSiteInspection mInspection;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity().getApplicationContext();
    }


    @Override
    public void onResume() {
        // In dual pane, each resume opens a selector in the detail frame: the checklist when a
        // make-ready id is set (its location is already fixed), otherwise the location type.
        // populateView then runs, and its getInspection call inserts the draft on first use.
        super.onResume();

        setTitle(getString(R.string.ins_new_title));
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        if (mIsDualPane) {
            if ((mMRId != null && !mMRId.isEmpty()) && !mMRId.equals("0")) {
                showAttributeSelector(AttributeSelectorFragment.AttributeType.CheckList, getString(R.string.select_template), null);
            } else {
                showAttributeSelector(AttributeSelectorFragment.AttributeType.Location, getString(R.string.select_type_location), null);
            }
        }

        populateView();

        String test1 = getString(R.string.ins_new_title);
        String test2 = "";

        Analytics.INSTANCE.logEvent(test1, test2);


    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This menu only appears when setHasOptionsMenu(true) was called, which onCreateView does
        // only in dual pane; its cancel item replaces the hidden cancel button.
        inflater.inflate(R.menu.inspection_new_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        switch(id) {
            case R.id.menu_cancel:
                close();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads mIsDualPane, so setDualPane must come before this.
        app = (maintenanceApplication) getActivity().getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();

        if (mIsDualPane) {
            setHasOptionsMenu(true);
        }

        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.inspection_new_fragment, container, false);
        if(layout != null) {
            // A fresh list each time the view is built, so any field errors from an earlier view
            // are dropped.
            errorFieldList = new ArrayList<>();
            mLocationView = (RelativeLayout) layout.findViewById(R.id.location_view);
            mLocationView.setOnClickListener(mSelectLocationsListener);

            mScheduledDateView = (RelativeLayout) layout.findViewById(R.id.scheduled_date_view);
            mScheduledDateView.setOnClickListener(mScheduleDateOnClickListener);

            mCheckListView = (RelativeLayout) layout.findViewById(R.id.checklist_view);
            mCheckListView.setOnClickListener(mSelectCheckListListener);

            mAssignedToView = (RelativeLayout) layout.findViewById(R.id.assigned_to_view);
            mAssignedToView.setOnClickListener(mSelectTechnicianListener);

            mDueByView = (RelativeLayout) layout.findViewById(R.id.due_by_view);
            mDueByView.setOnClickListener(mDueDateOnClickListener);

            mNotesView = (RelativeLayout) layout.findViewById(R.id.notes_view);
            mNotesView.setOnClickListener(mAddNoteToInspectorClickListener);

            mNewInspection = (Button) layout.findViewById(R.id.new_inspection_button);
            mNewInspection.setOnClickListener(mNewInspectionClickListener);

            mCancelButton = (Button) layout.findViewById(R.id.cancel_sr_button);
            mCancelButton.setOnClickListener(mCancelButtonClickListener);
            // Dual pane hides this button; cancel is reached through the options menu instead.
            if (mIsDualPane) {
                mCancelButton.setVisibility(View.GONE);
            }

            mErrorMessageView = (LinearLayout) layout.findViewById(R.id.error_message_view);
        }
        return layout;
    }

    public void setNewInspectionListener(NewInspectionListener listener) {
        mNewInspectionListener = listener;
    }

    /**
     * Submit handler. Missing fields are only recorded here; isFieldsValid shows them. The date
     * check runs first, so a bad date order shows a toast and no field errors.
     */
    private View.OnClickListener mNewInspectionClickListener = v -> {


        // A location counts as chosen if any one of the four ids is set. An asset choice can also
        // set the unit and common area ids.
        if (getInspection().getAssetId() == null && getInspection().getCommonAreaId() == null && getInspection().getUnitId() == null && getInspection().getApartmentId() == null) {
            addInvalidField(R.string.ins_new_location);
        }

        if (getInspection().getTemplateId() == null) {
            addInvalidField(R.string.ins_new_checklist);
        }

        // Schedule must be on or before due; the same day passes. Both dates are dereferenced, so
        // neither may be null. onDateSet stores midnight, while the defaults carry the time of
        // creation, so only the calendar days are compared.
        if ((startOfDay(getInspection().getScheduleDate()) - startOfDay(getInspection().getDueDate())) <= 0) {

            // isFieldsValid redraws the rows, so titles still in the error list turn orange, and
            // it returns false while any remain.
            if (isFieldsValid()) {

                // Must run after validation because it dereferences the template found by the
                // template id checked above.
                createAreaAndItemsFromTemplate();
                // Switches the draft from local-only to a sync candidate. The row already exists
                // from getInspection, so update, not insert, saves these flags and the location
                // and checklist set since then.
                getInspection().setMarkedForSync(true);
                getInspection().setMarkedLocalOnly(false);

                getInspection().update();

                String test1 = "Successfully create inspection";
                String test2 = "";

                Analytics.INSTANCE.logEvent(test1, test2);

                // The toast appears only when both checks report no network. The sync call after
                // it runs either way.
                if (!NetworkService.INSTANCE.isConnected() && !NetworkService.INSTANCE.isNetworkAvailable()) {
                    Toast.makeText(getAppContext(), getString(R.string.ins_new_offline), Toast.LENGTH_LONG).show();
                }

                ((SyncActivity) getActivity()).startSync(SyncService.SyncType.Inspection, false);

                close();
            }

        } else {
            // For example, a schedule date one day after the due date gives a positive difference
            // and lands here.
            Toast.makeText(getAppContext(), getString(R.string.ins_new_schedule_date_due_date_error_message), Toast.LENGTH_LONG).show();
        }

    };

    /**
     * close does not delete the draft row inserted by getInspection; that row keeps its local-only
     * flag and is not marked for sync.
     */
    private View.OnClickListener mCancelButtonClickListener = view -> close();

    private View.OnClickListener mScheduleDateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // Set before the picker opens, because the result arrives later through onDateSet,
            // which reads this static field to pick the target date.
            defaultDatePickerViewId = SCHEDULE_DATE;

            // The first argument is this fragment, which implements
            // DatePickerDialog.OnDateSetListener.
            RPDatePicker picker = new RPDatePicker(InspectionNewFragment.this
                    ,getString(R.string.choose_schedule_date)//title
                    , getActivity() //context
                    , getSupportFragmentManager()//fragmentManager
            );

            picker.setMinDateRequired(true);
            picker.show();

        }
    };

    private View.OnClickListener mDueDateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same flow as the schedule row, but onDateSet will write the due date.
            defaultDatePickerViewId = DUE_DATE;

            RPDatePicker picker = new RPDatePicker(InspectionNewFragment.this
                    ,getString(R.string.choose_due_date)//title
                    , getActivity() //context
                    , getSupportFragmentManager()//fragmentManager
            );

            picker.setMinDateRequired(true);
            picker.show();
        }
    };


    /**
     * Any type other than the two note codes changes no field, but the rows are still redrawn.
     */
    private NoteListener mNoteListener = (note, type) -> {
        if (type == NOTE_TO_INSPECTOR) {
            getInspection().setNotesToInspector(note);
        } else if(type == FREQUENCY_NOTE){
            getInspection().setFrequency(note);
        }
        populateView();
    };

    private View.OnClickListener mAddNoteToInspectorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Without a fragment manager the tap is ignored.
            if (fragmentManager == null) {
                return;
            }

            // The note editor is seeded with the current text and reports back through
            // mNoteListener with type NOTE_TO_INSPECTOR.
            Fragment fragment = new NoteFragment();
            NoteFragment noteFragment = (NoteFragment) fragment;
            noteFragment.setType(NOTE_TO_INSPECTOR);
            noteFragment.setNote(getInspection().getNotesToInspector());
            noteFragment.setListener(mNoteListener);
            noteFragment.setDualPane(mIsDualPane);
            noteFragment.setTitle(getResources().getString(R.string.drawer_title_inspection));
            noteFragment.setLengthForEditBox(NOTES_LENGTH);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Dual pane swaps the detail frame with no back-stack entry. Single pane adds a
            // back-stack entry so back returns to this form.
            if (mIsDualPane) {
               transaction.replace(R.id.inspection_detail_content_frame, fragment, NoteFragment.TAG);
            } else {
                // with an MR id, the note goes into the inspections list frame instead
                Integer frameId = R.id.inspections_content_frame;
                if ((mMRId != null && !mMRId.equals("")) && !(mMRId.equals("0"))) {
                    frameId = R.id.inspections_list_frame;
                }
                transaction.replace(frameId, fragment, NoteFragment.TAG);
            }

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            if (!mIsDualPane) {
                transaction.addToBackStack(NoteFragment.TAG);
            }
            transaction.commit();


        }
    };

    /**
     * The per-type listeners below are also called from itemSelected with a null view, which they
     * ignore, to chain the second step of location choice.
     */
    private View.OnClickListener mSelectLocationsListener = view -> showAttributeSelector(AttributeSelectorFragment.AttributeType.Location, getString(R.string.select_type_location), null);

    private View.OnClickListener mSelectUnitListener = view -> showAttributeSelector(AttributeSelectorFragment.AttributeType.Unit, getString(R.string.select_unit), null);

    private View.OnClickListener mSelectAssetListener = view -> showAttributeSelector(AttributeSelectorFragment.AttributeType.Asset, getString(R.string.select_asset), null);

    private View.OnClickListener mSelectApartmentListener = view -> showAttributeSelector(AttributeSelectorFragment.AttributeType.Apartment, getString(R.string.sr_new_apartment_placeholder), null);

    private View.OnClickListener mSelectCommonAreaListener = view -> showAttributeSelector(AttributeSelectorFragment.AttributeType.CommonArea, getString(R.string.select_common_area), null);

    private AttributeSelectorListener mAttributeSelectorListener = new AttributeSelectorListener() {

        // Completion callbacks of the selector have no role in creating an inspection.
        @Override
        public void completedStatusChanged(Boolean completedStatus) {}
        @Override
        public void completionNoteAdded(String note) {}
        @Override
        public void itemSelected(AttributeSelectorFragment.AttributeType type, Object item) {
            // Copies the template's name, id, version and required-evidence flags onto the
            // inspection. Its type is then looked up by the template's type id; that lookup must
            // find a row, since its name and id are read at once.
            if (type == AttributeSelectorFragment.AttributeType.CheckList) {
                OneSiteTemplate template = (OneSiteTemplate) item;
                getInspection().setCheckListName(template.getName());
                getInspection().setTemplateId(template.getId());
                getInspection().setTemplateVersionId(String.valueOf(template.getVersion()));
                getInspection().setIsPhotoRequiredOnFail(template.getIsPhotoRequiredOnFail());
                getInspection().setIsResidentSignRequired(template.getIsResidentSignRequired());
                getInspection().setIsCommentRequiredOnFail(template.getIsCommentRequiredOnFail());
                getInspection().setIsTechnicianSignRequired(template.getIsTechnicianSignRequired());
                OneSiteTemplateType templateType = mGreenDaoHelper.getTemplateTypeById(String.valueOf(template.getTypeId()));
                getInspection().setType(templateType.getName());
                getInspection().setTemplateTypeId(templateType.getId());

                //For an apartment template type, notes to inspector are disabled and cleared.
                if (templateType.getId().equals(APARTMENTTEMPLATETYPE))
                {
                    // The row is disabled and the text emptied, so a note typed before choosing
                    // this checklist is dropped.
                    mNotesView.setEnabled(false);
                    getInspection().setNotesToInspector("");
                }
                else {
                    mNotesView.setEnabled(true);
                }


                removeInvalidField(R.string.ins_new_checklist);
            } else if (type == AttributeSelectorFragment.AttributeType.Technician) {
                // The entry named "All Technician" clears the id to null, which populateView shows
                // as any technician. The workgroup id is written only for a specific technician.
                OneSiteTechnician technician = (OneSiteTechnician) item;
                if (technician.getName().equals("All Technician")) {
                    getInspection().setTechnicianId(null);
                } else {
                    getInspection().setTechnicianId(technician.getId());
                    getInspection().setWorkgroupId(technician.getWorkGroupId());
                }
            } else if (type == AttributeSelectorFragment.AttributeType.Location) {
                // Choosing a location type clears all four location ids and the location text
                // first. Until the follow-up selector returns an item, no location is set and
                // submit flags it.
                getInspection().setUnitId(null);
                getInspection().setAssetId(null);
                getInspection().setCommonAreaId(null);
                getInspection().setApartmentId(null);
                getInspection().setLocation("");

                OneSiteLocationType selectedLocationType = (OneSiteLocationType) item;


                // The type name picks the next selector. Unit, Asset and Common Area must match
                // exactly; Apartment matches ignoring case. Any other name opens nothing and
                // leaves the location cleared.
                if (selectedLocationType.getName().equals("Unit"))
                {
                    //Go ahead and open the unit location selector
                    mSelectUnitListener.onClick(null);
                }
                else if (selectedLocationType.getName().equals("Asset"))
                {
                    mSelectAssetListener.onClick(null);
                }
                else if (selectedLocationType.getName().equals("Common Area"))
                {
                    mSelectCommonAreaListener.onClick(null);
                } else if (selectedLocationType.getName().equalsIgnoreCase("Apartment")){
                    mSelectApartmentListener.onClick(null);
                }
            } else if (type == AttributeSelectorFragment.AttributeType.Unit) {
                // The unit id comes from the selected unit. The checklist fields below are
                // cleared, so the user has to pick a checklist again for this location.
                OneSiteUnit unit = (OneSiteUnit) item;
                getInspection().setUnitId(unit.getUnitId());

                //Clear any checklist data left from a previous selection
                getInspection().setTemplateId(null);
                getInspection().setCheckListName(null);
                getInspection().setTemplateVersionId("");
                getInspection().setType(null);

                //Let's remove the error from location, if it is present
                removeInvalidField(R.string.ins_new_location);

            } else if (type == AttributeSelectorFragment.AttributeType.Asset) {
                // The asset's numeric id is stored as a string.
                OneSiteAsset asset = (OneSiteAsset) item;
                getInspection().setAssetId(String.valueOf(asset.getId()));

                getInspection().setCheckListName("");
                getInspection().setTemplateId(null);
                getInspection().setCheckListName(null);
                getInspection().setTemplateVersionId("");
                getInspection().setType(null);

                // The asset's unit id is a string. It must not be null, and when non-empty it must
                // parse as a long. When empty, the unit id stays null from the location step.
                if(!asset.getUnitId().isEmpty()) {
                    getInspection().setUnitId(Long.valueOf(asset.getUnitId()));
                }

                // Copied as is, so one asset choice can set the asset, unit and common area ids
                // together.
                getInspection().setCommonAreaId(asset.getCommonAreaId());

                //Let's remove the error from location, if it is present
                removeInvalidField(R.string.ins_new_location);

            } else if (type == AttributeSelectorFragment.AttributeType.CommonArea) {
                OneSiteCommonArea commonArea = (OneSiteCommonArea) item;
                getInspection().setCommonAreaId(commonArea.getId());
                // The common area's description also becomes the inspection's location text.
                getInspection().setLocation(commonArea.getDescription());

                //Clear any checklist data left from a previous selection
                getInspection().setTemplateId(null);
                getInspection().setCheckListName(null);
                getInspection().setTemplateVersionId("");
                getInspection().setType(null);

                //Let's remove the error from location, if it is present
                removeInvalidField(R.string.ins_new_location);

            } else if (type == AttributeSelectorFragment.AttributeType.Apartment){
                // This branch sets only the apartment id and leaves the checklist fields as they
                // were.
                OneSiteApartment apartment = (OneSiteApartment) item;
                getInspection().setApartmentId(apartment.getId());
                removeInvalidField(R.string.ins_new_location);
            }

            // Any selection hides the error panel and shows the create button again, even if other
            // fields are still missing. The error list keeps its entries, so the next submit shows
            // them again.
            populateView();
            mErrorMessageView.setVisibility(View.INVISIBLE);
            mNewInspection.setVisibility(View.VISIBLE);
        }
    };

    private View.OnClickListener mSelectCheckListListener = view -> showAttributeSelector(AttributeSelectorFragment.AttributeType.CheckList, getString(R.string.select_template), null);

    private View.OnClickListener mSelectTechnicianListener = view -> showAttributeSelector(AttributeSelectorFragment.AttributeType.Technician, getString(R.string.select_a_technician), null);

    /**
     * The template for the current template id must exist. A non-empty floor-plan name goes on a
     * second line; for example, checklist "Move-in" with floor plan "2BR" displays as
     * "Move-in\n2BR".
     */
    private String displayChecklistName() {
        OneSiteTemplate template = mGreenDaoHelper.getTemplateById(getInspection().getTemplateId());
        String pmName = template.getFloorPlanName();

        String seperatedCheckListName = "";

        if (pmName != null && !(pmName.isEmpty())) {

            seperatedCheckListName = getInspection().getCheckListName() + "\n" + pmName;
        } else {
            seperatedCheckListName = getInspection().getCheckListName();
        }

        return seperatedCheckListName;
    }


    private void populateView() {
        // Short date style in the app's localization locale, not the device default.
        DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT, localization.getLocale());

        // Calling getInspection here creates and inserts the draft if this is the first access.
        mInspection = getInspection();
        setDetailInfoView(mLocationView, getString(R.string.ins_new_location), InspectionUtils.INSTANCE.getInspectionLocationInfo(mInspection, mGreenDaoHelper), getString(R.string.ins_new_location_placeholder));
        if(getInspection().getScheduleDate() != null) {
            setDetailInfoView(mScheduledDateView, getString(R.string.ins_new_scheduled_date), dateFormatter.format(getInspection().getScheduleDate()), "");
        } else {
            setDetailInfoView(mScheduledDateView, getString(R.string.ins_new_scheduled_date), "", "");
        }

        if (getInspection().getCheckListName() != null && !(getInspection().getCheckListName().equals("")))
        {
            setDetailInfoView(mCheckListView, getString(R.string.ins_new_checklist), displayChecklistName(), getString(R.string.ins_new_checklist_placeholder));
        } else {

            setDetailInfoView(mCheckListView, getString(R.string.ins_new_checklist), "", getString(R.string.ins_new_checklist_placeholder));
        }

        // The default technician id 0 and a null id both take the else branch, which shows the
        // any-technician text in red italics. A positive id must match a stored technician, since
        // its name is read.
        if (getInspection().getTechnicianId() != null && getInspection().getTechnicianId() > 0) {
            OneSiteTechnician technician = mGreenDaoHelper.getTechnicianById(getInspection().getTechnicianId());
            setDetailInfoView(mAssignedToView, getString(R.string.ins_new_assigned_to), technician.getName(), getString(R.string.ins_new_assigned_to_placeholder));
            TextView view = (TextView) mAssignedToView.findViewById(R.id.detail_info_text_view);
            view.setTypeface(null, Typeface.NORMAL);
            view.setTextColor(getResources().getColor(R.color.list_title));

        } else {
            setDetailInfoView(mAssignedToView, getString(R.string.ins_new_assigned_to), getString(R.string.any_technician), getString(R.string.ins_new_assigned_to_placeholder));
            TextView view = (TextView) mAssignedToView.findViewById(R.id.detail_info_text_view);
            view.setText(getString(R.string.any_technician));
            view.setTextColor(getResources().getColor(R.color.red));
            view.setTypeface(null, Typeface.ITALIC);
        }
        if (getInspection().getDueDate() != null) {
            setDetailInfoView(mDueByView, getString(R.string.ins_new_due_by), dateFormatter.format(getInspection().getDueDate()), "");
        } else {
            setDetailInfoView(mDueByView, getString(R.string.ins_new_due_by), "", "");
        }

        // The hint shows while notes are empty, which is the default set in getInspection.
        setDetailInfoView(mNotesView, getString(R.string.ins_detail_notes), getInspection().getNotesToInspector(), getString(R.string.ins_new_notes_placeholder));
    }

    /**
     * Copies the chosen template into rows owned by this inspection: response statuses, then
     * areas, each followed by its items. The template id must be set; the submit handler calls
     * this only after validation.
     */
    private void createAreaAndItemsFromTemplate() {
        OneSiteTemplate template = mGreenDaoHelper.getTemplateById(getInspection().getTemplateId());
        OneSiteInspectionAreaDao inspectionAreaDao = DBSessionService.INSTANCE.getSession().getOneSiteInspectionAreaDao();
        OneSiteInspectionAreaItemDao inspectionAreaItemDao = DBSessionService.INSTANCE.getSession().getOneSiteInspectionAreaItemDao();
        OneSiteInspectionResponseStatusDao inspectionResponseStatusDao = DBSessionService.INSTANCE.getSession().getOneSiteInspectionResponseStatusDao();

        // Statuses receive a sequence in list order starting at 0, so three statuses get 0, 1 and
        // 2. Each is keyed to the inspection through setInspectionResponseStatusPk, and its
        // template status id is kept as its id.
        List<OneSiteTemplateResponseStatus> statusList = mGreenDaoHelper.gettemplateResponseStatusByTemplateId(template.getId());
        if (statusList != null) {
            int sequence = 0;
            for (OneSiteTemplateResponseStatus status : statusList) {

                OneSiteInspectionResponseStatus inspectionStatus = new OneSiteInspectionResponseStatus();
                inspectionStatus.setInspectionResponseStatusPk(getInspection().getPk());
                inspectionStatus.setInspectionId(getInspection().getId());
                inspectionStatus.setName(status.getName());
                inspectionStatus.setId(status.getId());
                inspectionStatus.setSequence(sequence);
                inspectionStatus.setColor(status.getColor());


                // insertOrReplace returns the row id, which is written back to the entity.
                long pk = inspectionResponseStatusDao.insertOrReplace(inspectionStatus);
                inspectionStatus.setPk(pk);
                sequence++;
            }
        }

        // Each area is inserted before its items so its new primary key can be their parent key.
        List<OneSiteTemplateArea> areas = mGreenDaoHelper.getTemplateAreasbyTempletId(template.getId());
        if (areas != null) {
            for (OneSiteTemplateArea templateArea : areas) {

                OneSiteInspectionArea area = new OneSiteInspectionArea();
                area.setInspectionPk(getInspection().getPk());
                area.setName(templateArea.getName());
                area.setOrder(templateArea.getOrder());
                area.setEnabled(templateArea.getEnabled());
                area.setSectionTemplateId(templateArea.getSectionTemplateId());
                area.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
                long areaPk = inspectionAreaDao.insertOrReplace(area);
                area.setPk(areaPk);

                // Items are fetched by template id and the area's section template id, so each
                // area only gets its own section's items.
                List<OneSiteTemplateAreaItem> items = mGreenDaoHelper.getTemplateAreaItemsbyTempletId(template.getId(), templateArea.getSectionTemplateId());
                if (items != null) {
                    for (OneSiteTemplateAreaItem templateAreaItem : items) {
                        OneSiteInspectionAreaItem inspectionAreaItem = new OneSiteInspectionAreaItem();
                        inspectionAreaItem.setInspectionAreaPk(area.getPk());
                        inspectionAreaItem.setName(templateAreaItem.getName());
                        inspectionAreaItem.setOrder(templateAreaItem.getOrder());
                        inspectionAreaItem.setEnabled(templateAreaItem.getEnabled());
                        inspectionAreaItem.setItemTemplateId(templateAreaItem.getItemTemplateId());
                        inspectionAreaItem.setNotes("");
                        inspectionAreaItem.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
                        // New items start with empty notes and an empty status id, meaning not yet
                        // answered.
                        inspectionAreaItem.setStatusId("");

                        long pkItem = inspectionAreaItemDao.insertOrReplace(inspectionAreaItem);
                        inspectionAreaItem.setPk(pkItem);
                    }
                }
            }

            // Runs only when the area list is non-null. Resetting the cached areas makes the next
            // read load the rows inserted above.
            getInspection().resetAreas();
        }
    }

    /**
     * Lazily creates the draft on first call and inserts it right away, so it has a primary key
     * that the child rows and the selector fragment can use. Later calls return the same instance.
     */
    private OneSiteInspection getInspection() {
        if (mInspection == null) {

            mInspection = new OneSiteInspection();
            mInspection.setNotesToInspector("");
            mInspection.setFrequency("");
            mInspection.setMarkedForSync(false);
            mInspection.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
            mInspection.setSiteId(SessionService.INSTANCE.getCurrentSiteId());
            mInspection.setPercentComplete(0.00);
            // Overrides the empty frequency set a few lines above, so new inspections start with
            // frequency "Once".
            mInspection.setFrequency("Once");
            mInspection.setMarkedLocalOnly(true);
            mInspection.setCreationDate(new Date());
            mInspection.setSiteId(SessionService.INSTANCE.getCurrentSiteId());
            // 0 rather than null; populateView treats both as no assigned technician.
            mInspection.setTechnicianId(0L);

            // The status row with id "8" is looked up; if it is missing, status and status id stay
            // unset.
            OneSiteInspectionStatus status = mGreenDaoHelper.getInspectionStatusById("8");
            if (status != null) {

                mInspection.setStatus(status.getName());
                mInspection.setStatusId(status.getId());

            }

            // Both dates default to the moment of creation, so neither is null when the submit
            // handler compares them.
            mInspection.setScheduleDate(new Date());

            mInspection.setDueDate(new Date());

            // Inserted before the make-ready fields below are set, so those reach the database
            // only through the update at submit.
            long pk = DBSessionService.INSTANCE.getSession().insert(mInspection);
            mInspection.setPk(pk);

            if ((mMRId != null && !mMRId.isEmpty()) && !mMRId.equals("0") )//if there is a MR id, default to the same location in the MR
            {
                // The make-ready id and unit are read only here, when the draft is first created,
                // so setmMRId must be called before the first getInspection call. mLocationView
                // must already exist, so the view has to be built first.
                mInspection.setMakeReadyId(Long.parseLong(mMRId));
                mInspection.setIsMakeReady(true);
                OneSiteMakeReady mr = mGreenDaoHelper.getMakeReadyById(mMRId);
                if (mr != null) {
                    mInspection.setUnitId(mr.getUnitId());
                    mLocationView.setOnClickListener(null);  //the location stays fixed to the MR's unit
                }
            }
        }
        return mInspection;
    }

    /**
     * Sets a row's title, value and hint. The title turns light orange while it appears in
     * errorFieldList. Any exception, such as the list being null before the view exists, is logged
     * and not rethrown.
     */
    private void setDetailInfoView(RelativeLayout view, String title, String detailInfo, String hint) {
        try {
            TextView title_view = (TextView) view.findViewById(R.id.inspection_detail_title);
            TextView view1 = (TextView) view.findViewById(R.id.detail_info_text_view);
            title_view.setText(title);
            view1.setText(detailInfo);

            view1.setHint(hint);

            if (errorFieldList.contains(title)) {
                title_view.setTextColor(getResources().getColor(R.color.light_orange));

            } else {
                title_view.setTextColor(getResources().getColor(R.color.silver_dark));
            }
        } catch (Exception e) {
            EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
        }
    }

    private void close() {
        // Dual pane replaces the content frame with a fresh inspections list and passes the
        // make-ready id on when one is set. Without a fragment manager nothing happens.
        if (mIsDualPane) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new InspectionsFragment();
            ((InspectionsFragment) fragment).setDualPane(mIsDualPane);

            if (fragmentManager == null) {
                return;
            }
            Integer frameId = R.id.inspections_content_frame;
            if ((mMRId != null && !mMRId.equals("")) && !(mMRId.equals("0"))) {
                ((InspectionsFragment) fragment).setForExtras(mMRId);
            }
            fragmentManager.beginTransaction().replace(frameId, fragment, InspectionsFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
        } else {
            // Here only a null or empty id counts as no make-ready, so "0" also pops the back
            // stack instead of using the back action.
            if ((mMRId != null && !mMRId.isEmpty())) {
                getSupportFragmentManager().popBackStack();
            }else {
                if(getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }
    }

    /**
     * Opens a selector for the given attribute type, wired to mAttributeSelectorListener and given
     * the current draft. Every caller here passes a null predicate.
     */
    private void showAttributeSelector(AttributeSelectorFragment.AttributeType type, String title, WhereCondition.PropertyCondition predicate) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        AttributeSelectorFragment attributeSelectorFragment = AttributeSelectorFragment.Companion.newInstance(title);
        attributeSelectorFragment.setAttributeType(type);
        attributeSelectorFragment.setListener(mAttributeSelectorListener);
        attributeSelectorFragment.setPredicate(predicate);
        attributeSelectorFragment.setBackPressClose(true);
        attributeSelectorFragment.setDualPane(mIsDualPane);
        attributeSelectorFragment.setInspection(getInspection());

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // In single pane the selector opens as a dialog. show commits this transaction, so the
        // later dual-pane steps must not run in this mode.
        if (!mIsDualPane) {
            attributeSelectorFragment.show(transaction, "");
        }


        // In dual pane the selector fills the detail frame full screen, with no back-stack entry.
        if (mIsDualPane) {
            attributeSelectorFragment.setFullScreenFragment(true);
            attributeSelectorFragment.setTitle(getResources().getString(R.string.drawer_title_inspection));
        }

        if (mIsDualPane) {
            transaction.replace(R.id.inspection_detail_content_frame, attributeSelectorFragment, AttributeSelectorFragment.Companion.getTAG());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        }
    }

    @Override
    public void setDualPane(boolean dualPane) {
        mIsDualPane = dualPane;
    }

    /**
     * Stores the localized title so setDetailInfoView can match it, and never adds a duplicate.
     */
    private void addInvalidField(int fieldName) {
        String fieldString = getActivity().getString(fieldName);

        if (!errorFieldList.contains(fieldString)) {
            errorFieldList.add(fieldString);
        }
    }

    /**
     * Removing a title that is not in the list changes nothing.
     */
    private void removeInvalidField(int fieldName) {
        String fieldString = getActivity().getString(fieldName);

        if (errorFieldList.contains(fieldString)) {
            errorFieldList.remove(fieldString);
        }
    }

    /**
     * Redraws first so the orange titles match the list. It then shows the error panel and hides
     * the create button when the list is non-empty, or the reverse when it is empty or null.
     */
    private Boolean isFieldsValid() {
        populateView();

        if (errorFieldList == null || errorFieldList.size() == 0) {
            mErrorMessageView.setVisibility(View.INVISIBLE);
            mNewInspection.setVisibility(View.VISIBLE);
            return true;
        } else {
            mErrorMessageView.setVisibility(View.VISIBLE);
            mNewInspection.setVisibility(View.INVISIBLE);
            return false;
        }
    }

    /**
     * Must be called before the draft is created, because getInspection reads the id only once.
     */
    public void setmMRId(String id)
    {
        mMRId = id;
    }

    /**
     * Truncates to midnight in the device's default time zone; a time of 14:35 on any day becomes
     * 00:00 that same day, so two times on one day compare equal.
     */
    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // The picker's month is zero-based, hence the +1; month index 0 becomes "1". The string is
        // parsed back, which gives midnight of that day in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        String chosenDateString = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;

        Date newSelectedDate = null;
        try {
            newSelectedDate = sdf.parse(chosenDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Writes to whichever date the last tapped row chose. With the initial value 0, neither
        // case matches and only the redraw runs.
        switch (InspectionNewFragment.defaultDatePickerViewId) {
            case SCHEDULE_DATE:{
                getInspection().setScheduleDate(newSelectedDate);
                break;
            }
            case DUE_DATE:{
                getInspection().setDueDate(newSelectedDate);
                break;
            }
        }

        populateView();
    }



    /**
     * Posts the current draft, read from mInspection rather than the task's parameters, through
     * PostInspectionRequest. On success it leaves this screen on the main thread; errors go to the
     * listener's default handling.
     */
    private class CreateInspectionFromMR extends AsyncTask<OneSiteInspection, Void, String> {
        @Override
        protected String doInBackground(OneSiteInspection... params) {
            PostInspectionRequest request = new PostInspectionRequest(mInspection);
            request.request(new NewBaseRequest.OptionalNewServerRequestListener() {

                @Override
                public void success(NewBaseRequest<?> request, NewBaseRequest.RequestResult.Success result) {
                    // Fragment transactions must run on the main thread, so the success work is
                    // posted to the activity's main looper. getActivity must still be non-null
                    // when the response arrives.
                    Handler mainHandler = new Handler(getActivity().getMainLooper());

                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {

                            // Pops one back-stack entry, then close applies its own dual-pane or
                            // single-pane exit.
                            getSupportFragmentManager().popBackStack();
                            close();
                        }
                    };
                    mainHandler.post(myRunnable);
                }

                @Override
                public void error(NewBaseRequest<?> request, NewBaseRequest.RequestResult.Error result) {
                    super.error(request, result);
                }
            });
            // The returned string is always empty, and onPostExecute only calls the base method.
            return "";
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
        }

        @Override
        protected void onPreExecute() {

        }
    }
}

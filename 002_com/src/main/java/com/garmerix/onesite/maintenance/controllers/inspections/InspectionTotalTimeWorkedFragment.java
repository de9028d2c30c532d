/*
 * Shows the summary screen after an inspection's timer is stopped, and lets the user either record
 * the worked time or throw it away. Before the view is built, setInspection and setWorkLogEndDate
 * must be called, and setDualPane where relevant. onCreateView then loads the active work log,
 * closes its running segment at the given end date, and populateView fills in the totals,
 * inspection details, contact, photo count and comment row. The comment, contact and photo rows
 * open a NoteFragment, an email or phone action sheet, or the photo viewer. Save or cancel, by
 * button or through the back-press dialog, write the log and inspection flags and then leave
 * through closeView.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.base.OnBackPressed;
import com.garmerix.onesite.maintenance.controllers.NoteFragment;
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity;
import com.garmerix.onesite.maintenance.listeners.NoteListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.models.OneSiteTemplate;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.models.ParseHelper;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.InspectionUtils;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.Utils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnBackPressed so that a back press opens a save-or-discard dialog instead of simply
 * leaving the screen.
 */
public class InspectionTotalTimeWorkedFragment extends BaseFragment implements OnBackPressed {

    // ------------------------------------------------------------------------
    // CONSTANTS, FLAGS
    // ------------------------------------------------------------------------
    public static final String TAG = InspectionTotalTimeWorkedFragment.class.getName();

    /**
     * Tags set on the email and phone option rows of the contact action sheet.
     */
    private static final Integer EMAIL = 1;
    private static final Integer PHONE = 2;

    // ------------------------------------------------------------------------
    // VARIABLES
    // ------------------------------------------------------------------------
    
    private Date mEndDate;
    /**
     * Loaded in onCreateView from the inspection's unit id. It stays null when there is no
     * positive unit id or no contact is found, and then the contact row shows the no-contact text
     * and tapping it shows nothing.
     */
    private OneSiteContact mOneSiteContact;
	private OneSiteInspection mInspection;
    /**
     * Filled from the database only while it is null. A later onCreateView, for example after
     * returning from the note screen, keeps this in-memory log with its edited notes and totals
     * instead of reloading it.
     */
    private OneSiteInspectionWorkLog mOneSiteInspectionWorkLog ;
    private RelativeLayout mAttributeFrameLayout;
    private GreenDaoHelper mGreenDaoHelper;
    private RelativeLayout mInspectionDetailView;
    private TextView mTimerTextView;
    private TextView mInspectionCompletionEstimateTimeTextView;
    private RelativeLayout mContactView;
    private RelativeLayout mPhotoView;
    private Dialog mDialog;
    private TextView mPhotoTextView;
    private RelativeLayout mCommentsView;
    private View mScrollView;
    private Button mSaveButton;
    private LinearLayout mSaveCancelLayOut;
    private Button mCancelButton;
    /**
     * Titles found in this list get the light orange color in setDetailInfoView. onCreateView
     * replaces it with an empty list each time the view is built.
     */
    private ArrayList<String> errorFieldList;
    maintenanceApplication maintenanceApp;
    Localization localization;
    /**
     * Set through setDualPane before the view is created. It decides where the note editor is
     * placed, whether the main panes are hidden around it, and how closeView leaves this screen.
     */
    private boolean mIsDualPane;

    // ------------------------------------------------------------------------
    // LIFECYCLE
    // ------------------------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        // Refills the view when returning from the note editor or the photo viewer, so changed
        // notes and database values show. On first display this runs after the populateView call
        // in onCreateView.
        populateView();
    }
    
    public InspectionTotalTimeWorkedFragment(){
        // Localization is read at construction; its locale drives the short date format and the
        // schedule date text.
        localization = maintenanceApplication.Companion.getLocalization();
    }

    /**
     * Maximum length handed to the note editor's edit box.
     */
    private int NOTES_LENGTH = 255;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        maintenanceApp = (maintenanceApplication) getActivity().getApplicationContext();
        errorFieldList = new ArrayList<>();
        View inspectionTimerLayout = inflater.inflate(R.layout.inspection_total_time_worked_fragment, container, false);
        // In dual pane, re-applies whichever orientation the activity currently has, through
        // OrientationUtils.
        if (mIsDualPane) {
            if (OrientationUtils.INSTANCE.isPortrait(getActivity())) {
                OrientationUtils.INSTANCE.setOrientationPortrait(getActivity());
            }
            if (OrientationUtils.INSTANCE.isLandscape(getActivity())) {
                OrientationUtils.INSTANCE.setOrientationLandscape(getActivity());
            }
        }
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        // All view lookups and listener hookups happen only when inflation returned a view;
        // populateView below relies on these fields.
        if (inspectionTimerLayout!=null) {
            mAttributeFrameLayout = inspectionTimerLayout.findViewById(R.id.attribute_frame_layout);
            mScrollView = inspectionTimerLayout.findViewById(R.id.scrollView);
            mTimerTextView = inspectionTimerLayout.findViewById(R.id.total_time_worked);
            mInspectionCompletionEstimateTimeTextView = inspectionTimerLayout.findViewById(R.id.template_estimate_time);
            mInspectionDetailView = inspectionTimerLayout.findViewById(R.id.inspection_details_view);
            mCommentsView = inspectionTimerLayout.findViewById(R.id.comments_view);
            mCommentsView.setOnClickListener(mCommentClickListener);
            mPhotoTextView = mInspectionDetailView.findViewById(R.id.pictures_text);
            mPhotoTextView.setOnClickListener(mPhotoViewListner);
            mContactView = mInspectionDetailView.findViewById(R.id.contact_view);
            mSaveCancelLayOut = inspectionTimerLayout.findViewById(R.id.save_cancel_layout);
            mSaveButton = inspectionTimerLayout.findViewById(R.id.save_message_button);
            mSaveButton.setOnClickListener(mSaveButtonOnClickListener);
            mCancelButton = inspectionTimerLayout.findViewById(R.id.cancel_message_button);
            mCancelButton.setOnClickListener(mCancelClickListener);
            // The shared inspection details layout also holds a progress bar and created and due
            // dates, which this screen hides.
            mInspectionDetailView.findViewById(R.id.progressbar_view).setVisibility(View.GONE);
            mInspectionDetailView.findViewById(R.id.created_date).setVisibility(View.GONE);
            mInspectionDetailView.findViewById(R.id.due_date).setVisibility(View.GONE);
        }
        // Dereferences mInspection, so setInspection must have been called first; the lookup may
        // return null when the inspection has no active log.
        OneSiteInspectionWorkLog oneSiteInspectionWorkLog = mGreenDaoHelper.getActiveInspectionWorkLog(mInspection.getId());
        if (mOneSiteInspectionWorkLog == null) {
            mOneSiteInspectionWorkLog = oneSiteInspectionWorkLog;
        }
        final Long unitId = mInspection.getUnitId();
        if (unitId != null && unitId > 0L) {
            mOneSiteContact = mGreenDaoHelper.getContactByUnitId(unitId);
        }
        // The short date style in the localization's locale is used only for the end date string
        // stored on the log.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, localization.getLocale());
        if(mOneSiteInspectionWorkLog !=null) {
            // Closes the open timing segment only when the timer is not paused and the log has no
            // end yet. In the paused case, the stored total already includes the time. mEndDate
            // must be non-null here, because DateFormat.format throws on null.
            if ((!mInspection.getMarkedPauseTimer()) && (mOneSiteInspectionWorkLog.getEndDateTime() == null)) {
                mOneSiteInspectionWorkLog.setWorkEndTime(mEndDate);
                mOneSiteInspectionWorkLog.setEndDateTime(dateFormat.format(mEndDate));
                // The new total is the stored total plus Utils.calculateCurrentTimeInSeconds over
                // the segment. If that returns 300 for a five-minute segment, a stored 600 becomes
                // 900.
                Long currentTimeSpent =  mOneSiteInspectionWorkLog.getCurrentTotalTime() +Utils.calculateCurrentTimeInSeconds(mOneSiteInspectionWorkLog.getWorkStartTime(), mOneSiteInspectionWorkLog.getWorkEndTime());
                mOneSiteInspectionWorkLog.setCurrentTotalTime(currentTimeSpent);
            }
            // Only changes the in-memory log; nothing is written until saveWorkLog or cancel calls
            // update.
            mOneSiteInspectionWorkLog.setTimerRunning(false);
        }
        populateView();
        return inspectionTimerLayout;
    }

    // ------------------------------------------------------------------------
    // SET/GET
    // ------------------------------------------------------------------------
    public void setInspection(OneSiteInspection inspection) {
        mInspection = inspection;
    }
    public void setWorkLogEndDate(Date endDate) {
        mEndDate = endDate;
    }
    @Override
    public void setDualPane(boolean isDualPane) {
        mIsDualPane = isDualPane;
    }


    // populates view information from database
    private void populateView() {

        OneSiteInspection inspection = mInspection;
        OneSiteTemplate template = mGreenDaoHelper.getTemplateById(inspection.getTemplateId());
            if (template!=null) {
                // Fills the estimate line from the template's hours and minutes; without a
                // template, the layout's own text stays.
                mInspectionCompletionEstimateTimeTextView.setText(String.format(getString(R.string.ins_perform_estimate_completion_time), template.getEstimateHours(), template.getEstimateMinutes()));
            }
        TextView dateTextView = mInspectionDetailView.findViewById(R.id.date_textview);
        TextView checkListTextView = mInspectionDetailView.findViewById(R.id.check_list_name_textview);
        TextView techTextView = mInspectionDetailView.findViewById(R.id.technician_textview);
        TextView locationTextView = mInspectionDetailView.findViewById(R.id.location_textview);
        TextView totalCharges = mInspectionDetailView.findViewById(R.id.totalcharges_textView);
        // Starts from the default timer text and replaces it with the formatted total whenever a
        // work log exists.
        mTimerTextView.setText(R.string.timer_default_value);
        if(mOneSiteInspectionWorkLog !=null) {
            mTimerTextView.setText(getString(R.string.total_time_spent) + Utils.calculateCurrentTime(mOneSiteInspectionWorkLog.getCurrentTotalTime()));
        }

        String stringDate = Utils.formatDateTo_WordDate_or_String(inspection.getScheduleDate(), localization);

        // Compares against the current moment including time of day, so a schedule earlier today
        // already gets the past-due style.
        if(inspection.getScheduleDate().before(new Date())){
            dateTextView.setTextAppearance(getActivity(),R.style.schedule_date_textview_past_due);
        }else{
            dateTextView.setTextAppearance(getActivity(),R.style.schedule_date_textview);
        }

        // Today, yesterday and empty texts are shown plain. Any other date has everything from
        // index 4 to the end enlarged 1.5 times, which relies on the formatted text being at least
        // four characters long.
        if( Utils.isToday(inspection.getScheduleDate()) || Utils.isYesterday(inspection.getScheduleDate()) || stringDate.isEmpty() ) {
            dateTextView.setText(stringDate);
        } else{
            SpannableString styledString = new SpannableString(stringDate);

            styledString.setSpan(new RelativeSizeSpan(1.5f), 4, stringDate.length(), 0);

            dateTextView.setText(styledString);
        }

        checkListTextView.setText(Utils.stringIfNull(inspection.getCheckListName()));
        techTextView.setText(formatTechnician(inspection));

        OneSiteAsset asset = null;
        OneSiteCommonArea commonArea = null;
        OneSiteUnit unit = null;

        // Picks where the location text comes from by what the inspection is attached to. When the
        // linked record cannot be loaded, it falls back to the inspection's own location string.
        switch (Utils.inspectionForUnitOrAssetOrCommonArea(inspection)) {
            case Unit:
                if (inspection.getUnitId()!=null && inspection.getUnitId()>0) {
                    unit = mGreenDaoHelper.getUnitById(inspection.getUnitId());
                }
                if(unit!=null) {
                    locationTextView.setText(String.format(getString(R.string.building_number_unit_number),
                            unit.getBuildingNumber(), unit.getUnitNumber()));
                }else {
                    locationTextView.setText(String.format(getString(R.string.unit_number),
                            inspection.getLocation()));
                }
                break;

            case Asset:
                if (inspection.getAssetId()!=null && !inspection.getAssetId().isEmpty()) {
                    // The asset id is stored as a string and parsed to a long; Long.parseLong
                    // throws NumberFormatException for a non-numeric id.
                    asset = mGreenDaoHelper.getAssetById(Long.parseLong(inspection.getAssetId()));
                }
                // An asset tied to a unit shows its building, name and unit. One tied to a common
                // area shows the area and item name. Otherwise the inspection location is shown.
                if (asset != null && !asset.getUnitId().isEmpty()) {
                    locationTextView.setText(String.format(getString(R.string.building_number_asset_name_unit_number),
                            asset.getBuildingNumber(), asset.getItemName(), asset.getUnitNumber()));
                } else if (asset != null && !asset.getCommonAreaId().isEmpty()) {
                    locationTextView.setText(String.format(" %s ,%s",
                            asset.getCommonArea(), asset.getItemName()));
                } else {
                    locationTextView.setText(String.format("%s",inspection.getLocation()));
                }
                break;

            case CommonArea:
                if (inspection.getCommonAreaId()!=null && !inspection.getCommonAreaId().isEmpty()) {
                    commonArea = mGreenDaoHelper.getCommonAreaById(inspection.getCommonAreaId());
                }
                if (commonArea!=null) {
                    locationTextView.setText(String.format("%s", commonArea.getDescription()));
                }else {
                    locationTextView.setText(String.format("%s",inspection.getLocation()));
                }
                break;

            default:
                // No location text is set in this case, so the view keeps whatever it showed
                // before.
                EventLogger.sharedInstance().logEvent(getActivity(), "Inspection not attached to anything", null, null);
                break;
        }

        // Falls back to the no-contact string when no contact was loaded in onCreateView.
        String contactname= getString(R.string.ins_no_contact);
        if(mOneSiteContact!=null) {
             contactname = String.format("%s %s", mOneSiteContact.getFirstName(), mOneSiteContact.getLastName());
        }
        TextView contactTextName = mContactView.findViewById(R.id.contact_name);
        contactTextName.setText(contactname);
        mContactView.setOnClickListener(mContactClickListener);

        // getPhotoCount also disables the photo link when the count is zero.
        mPhotoTextView.setText(String.valueOf(getPhotoCount()));
        // With no log or an empty note, the detail is left empty and the add-comments hint is
        // shown instead.
        String comment = mOneSiteInspectionWorkLog != null ? mOneSiteInspectionWorkLog.getNotes() : null;
        if(comment!=null && !comment.isEmpty()) {
            setDetailInfoView(mCommentsView, getString(R.string.ins_comment), comment, "");
        }else {
            setDetailInfoView(mCommentsView, getString(R.string.ins_comment), "" , getString(R.string.ins_add_comments));

        }
    }
    /**
     * Looks up the technician only for a positive id. With no id or no record, it returns the
     * any-technician string.
     */
    public String formatTechnician(OneSiteInspection inspection) {


        OneSiteTechnician technician = null;
        if(inspection.getTechnicianId()!=null && inspection.getTechnicianId()>0L) {
            technician = mGreenDaoHelper.getTechnicianById(inspection.getTechnicianId());
        }

        return technician != null ? technician.getName() : getString(R.string.any_technician);

    }

    /**
     * Adds up the images of every item in every area through InspectionUtils. For example, areas
     * whose items hold 2 and 0, and 3 images, give 5.
     */
    private Integer getPhotoCount() {
        Integer photoCount = 0;
        for (OneSiteInspectionArea area : mInspection.getAreasSafe()) {
            List<OneSiteInspectionAreaItem> areaItemList = area.getItems();
            for (OneSiteInspectionAreaItem item : areaItemList) {
                photoCount += InspectionUtils.INSTANCE.getImages(item, mGreenDaoHelper).size();
            }
        }
        if (photoCount <= 0) {
            mPhotoTextView.setEnabled(false);
        }
        return photoCount;
    }
    /**
     * Fills the title, detail and hint of a detail row and shows its indicator. Any exception,
     * such as a missing child view, is logged through EventLogger instead of being thrown.
     */
    private void setDetailInfoView(RelativeLayout layout, String title, String detail, String hintText) {
        try {
            TextView detailInfoTitle = (TextView) layout.findViewById(R.id.detail_info_title);
            TextView detailInfoDetail = (TextView) layout.findViewById(R.id.detail_info_detail);
            ImageView detailInfoIndicator = (ImageView) layout.findViewById(R.id.detail_info_indicator);

            detailInfoTitle.setText(title);
            detailInfoDetail.setText(detail);
            detailInfoDetail.setHint(hintText);
            detailInfoIndicator.setVisibility(View.VISIBLE);
            if (errorFieldList.contains(title)) {
                detailInfoTitle.setTextColor(getResources().getColor(R.color.light_orange));
            } else {
                detailInfoTitle.setTextColor(getResources().getColor(R.color.switch_property_text));
            }
        }catch(Exception e){
            EventLogger.sharedInstance().logEvent(getActivity(), e.getMessage(), e, null);
        }
    }



    // ----------------------------------------------------------------
    // LISTENERS
    // --------------------------------------------------------------------
    private View.OnClickListener mPhotoViewListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
			// Opens the photo viewer for this inspection by primary key, with the fixed
			// "Inspection_item" string as its mode argument.
			Intent intent = new Intent(getActivity().getApplicationContext(), PhotoViewerActivity.class);
			Bundle args = new Bundle();
			args.putLong(PhotoViewerActivity.Companion.getARG_INSPECTION_PK(), (long) mInspection.getPk());
			args.putString(PhotoViewerActivity.Companion.getARG_INSPECTION_STR(), "Inspection_item");
			intent.putExtras(args);
			startActivity(intent);

        }
    };
    private View.OnClickListener mCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };

    private View.OnClickListener mSaveButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveWorkLog();
        }
    };

    /**
     * Receives the edited note from NoteFragment and stores it on the in-memory log only. In dual
     * pane it restores the panes that the comment click hid, and then it refreshes the comment
     * row.
     */
    private NoteListener mNoteListener = new NoteListener() {
        @Override
        public void completed(String note, Integer noteID) {
            mOneSiteInspectionWorkLog.setNotes(note);
            if (mIsDualPane) {
                mAttributeFrameLayout.setVisibility(View.GONE);
                mSaveCancelLayOut.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.VISIBLE);
            }
            populateView();
        }
    };

    /**
     * Opens NoteFragment on the current notes, limited to NOTES_LENGTH characters. In dual pane it
     * goes into this fragment's attribute frame without a back stack entry, and the scroll view
     * and buttons are hidden until mNoteListener restores them. In single pane it replaces the
     * whole inspections content frame and is added to the back stack so that back returns here.
     */
    private View.OnClickListener mCommentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                NoteFragment mNote = new NoteFragment();
                // Dereferences the work log, so this path assumes onCreateView found or kept one.
                mNote.setNote(mOneSiteInspectionWorkLog.getNotes());
                mNote.setListener(mNoteListener);
                mNote.setLengthForEditBox(NOTES_LENGTH);
                if (mIsDualPane) {
                    mNote.setTitle(getResources().getString(R.string.drawer_title_inspection));
                    mNote.setBackPressClose(false);
                } else {
                    mNote.setTitle(getString(R.string.wo_completion_note));
                    mNote.setBackPressClose(true);
                }
                FragmentTransaction noteFragment = fragmentManager.beginTransaction();
                if (mIsDualPane) {
                    noteFragment.replace(R.id.attribute_frame_layout, mNote, NoteFragment.TAG);
                } else {
                    noteFragment.replace(R.id.inspections_content_frame, mNote, NoteFragment.TAG);
                }
                noteFragment.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                if (!mIsDualPane) {
                    noteFragment.addToBackStack(NoteFragment.TAG);
                }
                noteFragment.commit();
                if (mIsDualPane) {
                    mAttributeFrameLayout.setVisibility(View.VISIBLE);
                    mSaveCancelLayOut.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.GONE);
                }
            }
        }
    };

    private View.OnClickListener mContactClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new dialog is built on every tap, but it is only shown when the contact has a
            // non-empty email or phone.
            mDialog = new Dialog(getActivity());
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if ((mOneSiteContact != null) && ((mOneSiteContact.getEmail() != null && !(mOneSiteContact.getEmail().isEmpty())) || (mOneSiteContact.getPhone() != null && !(mOneSiteContact.getPhone().isEmpty())))) {
                mDialog.setContentView(R.layout.action_sheet);
                LinearLayout optionLayout = (LinearLayout) mDialog.findViewById(R.id.option_view);
                TextView titleView = (TextView) mDialog.findViewById(R.id.action_sheet_title);
                String name = String.format("%s %s", mOneSiteContact.getFirstName(), mOneSiteContact.getLastName());
                titleView.setText(name);
                // The email row sends an ACTION_SEND of type message/rfc822 to the contact's
                // address through a chooser, and shows a toast when no activity can handle it.
                if ((mOneSiteContact.getEmail() != null) && (!(mOneSiteContact.getEmail().isEmpty()))) {
                    LinearLayout optionItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.action_sheet_options, null);
                    TextView option = (TextView) optionItem.findViewById(R.id.action_sheet_option);
					option.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(android.content.Intent.ACTION_SEND);
							intent.setType("message/rfc822");
							intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mOneSiteContact.getEmail() });
							try {
										startActivity(Intent.createChooser(intent, "Send mail..."));
									}catch (ActivityNotFoundException ex) {
										Toast.makeText(getAppContext(), getString(R.string.no_email_clients_installed), Toast.LENGTH_SHORT).show();
									}

						}
					});
                    option.setText(mOneSiteContact.getEmail());
                    option.setTag(EMAIL);
                    optionLayout.addView(optionItem);
                }
                // The phone row passes the number through ParseHelper.phoneNum and dials it with
                // ACTION_CALL. Any failure to start the call, including a SecurityException when
                // the call permission is missing, is caught and only printed.
                if ((mOneSiteContact.getPhone() != null) && (!(mOneSiteContact.getPhone().isEmpty()))) {
                    LinearLayout optionItem = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.action_sheet_options, null);
                    TextView option = (TextView) optionItem.findViewById(R.id.action_sheet_option);
                    option.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            String phoneNumber = ParseHelper.INSTANCE.phoneNum(mOneSiteContact.getPhone());
                            String uri = String.format("tel:%s", phoneNumber);
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
                            try {
                                startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });
                    option.setText(mOneSiteContact.getPhone());
                    option.setTag(PHONE);
                    optionLayout.addView(optionItem);
                }
                // The sheet's cancel text just dismisses the dialog held in mDialog.
                TextView cancelButton = (TextView) mDialog.findViewById(R.id.action_sheet_cancel);
                cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Asks before leaving. The button with the ok label is registered as the negative button
        // and saves the log; the one with the cancel label is the positive button and discards it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(R.string.timer_dialog_message);
        alertDialog.setNegativeButton(R.string.ok, (DialogInterface dialog, int which) -> {
            saveWorkLog();
        });
        alertDialog.setPositiveButton(R.string.cancel, (DialogInterface paramDialogInterface, int paramInt) -> {
            cancel();
        });
        alertDialog.create().show();
    }
    /**
     * Discards the recorded time: it clears both timer flags, writes the log and inspection, then
     * deletes the log before leaving. The log is dereferenced by update before the null check.
     */
    private void cancel() {
        mInspection.setMarkedPauseTimer(false);
        mInspection.setMarkedActiveTimer(false);
        mOneSiteInspectionWorkLog.update();
        mInspection.update();
        if (mOneSiteInspectionWorkLog != null) {
            mOneSiteInspectionWorkLog.delete();
        }
        closeView();
    }

    /**
     * In dual pane, it replaces the detail frame with a fresh InspectionPerformFragment for the
     * same inspection, without a back stack entry. In single pane, it pops the back stack back to
     * the previous screen.
     */
    private void closeView() {
        if (mIsDualPane) {
            InspectionPerformFragment inspectionPerformFragment = new InspectionPerformFragment();
            inspectionPerformFragment.setInspection(mInspection);
            // Always "true" here, because this branch only runs in dual pane.
            inspectionPerformFragment.ISDUALPANE = mIsDualPane ? "true" : "false";
            inspectionPerformFragment.setDualPane(mIsDualPane);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction inspectionPerformTransaction = fragmentManager.beginTransaction();
            inspectionPerformTransaction.replace(R.id.inspection_detail_content_frame, inspectionPerformFragment, InspectionPerformFragment.TAG);
            inspectionPerformTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            inspectionPerformTransaction.commit();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Turns the accumulated total into worked hours and minutes, then rebuilds the start and end
     * times so that the span ends now. Seconds are dropped. If calculateTotalTime returns "1:30"
     * at 14:00, the log gets 1 hour and 30 minutes, starting at 12:30 and ending at 14:00.
     */
    public void saveWorkLog() {
        String totalTime = Utils.calculateTotalTime(mOneSiteInspectionWorkLog.getCurrentTotalTime());
        Analytics.INSTANCE.logEvent("WorkLog Added For Inspection", "");
        if (totalTime != null) {
            // Expects at least two colon-separated integer parts, hours first and minutes second;
            // anything else makes Integer.parseInt or the array index throw.
            String[] parts = totalTime.split(":");
            mOneSiteInspectionWorkLog.setWorkedHours(Integer.parseInt(parts[0]));
            mOneSiteInspectionWorkLog.setWorkedMinutes(Integer.parseInt(parts[1]));
            Date todaysDate = new Date();
            Integer hour = mOneSiteInspectionWorkLog.getWorkedHours();
            Integer minute = mOneSiteInspectionWorkLog.getWorkedMinutes();
            Calendar cal = Calendar.getInstance();
            Date startTime = todaysDate;
            // A zero part is skipped. Each subtraction starts from the time already adjusted, so
            // hours and minutes are both taken off now.
            if (hour > 0) {
                cal.setTime(todaysDate);
                cal.add(Calendar.HOUR, -hour);
                startTime = cal.getTime();
            }
            if (minute > 0) {
                cal.setTime(startTime);
                cal.add(Calendar.MINUTE, -minute);
                startTime = cal.getTime();
            }
            mOneSiteInspectionWorkLog.setWorkStartTime(startTime);
            mOneSiteInspectionWorkLog.setWorkEndTime(todaysDate);
        }
        // Marks the log for sync and writes it, then clears the inspection's pause and active
        // timer flags and writes the inspection before leaving.
        mOneSiteInspectionWorkLog.setMarkedForSync(true);
        mOneSiteInspectionWorkLog.update();
        mInspection.setMarkedPauseTimer(false);
        mInspection.setMarkedActiveTimer(false);
        mInspection.update();
        Analytics.INSTANCE.logEvent("Inspection_RecordTime", "");
        closeView();
    }
}

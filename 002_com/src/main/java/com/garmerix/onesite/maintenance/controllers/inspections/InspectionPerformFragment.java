/*
 * Drives the screen where a technician performs one inspection. populateView reads the inspection,
 * its template, work logs, the linked unit, asset or common-area record and the contact from the
 * local database. It fills the header, the timer bar, the progress wheel and an expandable list of
 * areas and items. The list adapter reports item changes back through mPerformInspectionListener,
 * which recalculates percent complete, saves the inspection and remembers the scroll position for
 * the next rebuild. Timer buttons create, pause, resume and close work logs, with a
 * java.util.Timer ticking once a second onto the UI thread while recording. Ending the inspection
 * opens an action sheet that hands off to submit, reschedule or cancel fragments, and photo
 * actions go through permission requests, the camera or the gallery, and a serial background image
 * task.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.PerformInspectionExpandableListAdapter;
import com.garmerix.onesite.maintenance.base.BaseActivity;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.SelectTechnicianFragment;
import com.garmerix.onesite.maintenance.controllers.photo.CameraActivity;
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity;
import com.garmerix.onesite.maintenance.controllers.timer.InspectionTimerFragment;
import com.garmerix.onesite.maintenance.controllers.timer.TimerFragment;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.TimerStatusChanged;
import com.garmerix.onesite.maintenance.listeners.ListViewDataListener;
import com.garmerix.onesite.maintenance.listeners.PerformInspectionListener;
import com.garmerix.onesite.maintenance.listeners.SelectTechnicianListener;
import com.garmerix.onesite.maintenance.listeners.TimerFragmentListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteApartment;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.models.OneSiteBuilding;
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionResponseStatus;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionStatus;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteSite;
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.models.OneSiteTemplate;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.models.OneSiteUserRight;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.ImageProcessingServiceAreaItem;
import com.garmerix.onesite.maintenance.service.NetworkSpeedService;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.ContactFragment;
import com.garmerix.onesite.maintenance.support.CurrentKt;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.InspectionUtils;
import com.garmerix.onesite.maintenance.support.OrientationUtils;
import com.garmerix.onesite.maintenance.support.ProgressWheel;
import com.garmerix.onesite.maintenance.support.Utils;
import com.garmerix.onesite.maintenance.views.CustomExpandableListView;
import com.garmerix.onesite.maintenance.views.UnlockLockView;
import com.garmerix.onesite.maintenance.views.UnlockLockViewFragment;
import com.squareup.otto.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A BaseFragment whose view is rebuilt from mInspection by populateView after each change to the
 * inspection, the timer, the technician or the sync state. Most methods read mInspection without a
 * null check, so setInspection and setDualPane are expected to run before the view is created.
 */
public class InspectionPerformFragment extends BaseFragment implements UnlockLockViewFragment {

    /**
     * Returns the lock view bound in onCreateView, so it is null until the view has been created.
     */
    @Override
    public UnlockLockView unlockLockView() {
        return mUnlockLockView;
    }

    /**
     * Fragment tag, also used as the log tag by the permission, call and image code.
     */
    public static final String TAG = InspectionPerformFragment.class.getName();
    String INSPECTION_ID = "INSPECTION_ID";
    String ISDUALPANE = "ISDUALPANE";

    /**
     * The expandable list of areas and their items. Its first visible position and child offset
     * are saved in mIndex and mTop and reapplied after each rebuild.
     */
    private CustomExpandableListView mInspectionItemList;
    private TextView mInspectionNumberTextView;
    private RelativeLayout mInspectionDetailLayout;
    private RelativeLayout mContactView;
    /**
     * The inspection being performed. It is published to CurrentKt whenever it is replaced, and
     * nearly every method reads it directly.
     */
    private OneSiteInspection mInspection;
    private String mInspectionId;
    private OneSiteContact mContact;
    /**
     * Technician picked in the selector. It is held here until technicianAssigned writes it into
     * the inspection, and canContinue reports whether one has been picked.
     */
    private OneSiteTechnician technician;
    /**
     * True when list and detail are shown side by side. It decides which frame child fragments go
     * into, whether the detail header is visible and whether the options menu is cleared.
     */
    private boolean mIsDualPane;
    private RelativeLayout mBackGroundView;
    private TextView mAreasCompletedTextView;
    private RelativeLayout mInspectionEndActionSheet;
    private LinearLayout mEndInspectionLayOut;
    private RelativeLayout mInspectionPerformOverlayLayout;
    /**
     * Labels of the end-inspection action sheet, rebuilt on every tap. Its size tells which click
     * listener maps the option tags to actions.
     */
    private ArrayList inspectionlist = new ArrayList();
    /**
     * Request codes for the gallery pick, the storage permission request and the camera permission
     * request; the last two are matched in onRequestPermissionsResult.
     */
    private final static int REQUEST_PHOTOS = 0;
    private final static int REQUEST_EXTERNAL_STORAGE = 1;
    private final static int REQUEST_CAMERA = 2;
    private TextView mTimerStatusTextView;
    private ImageView mStopTimerImageView;
    private ImageView mPauseTimerImageView;
    private FrameLayout mTechnicianFrame;
    /**
     * Repeating timer that refreshes the running time once a second. clearTimer cancels it at the
     * start of every populateView, so a redraw does not leave the previous timer ticking.
     */
    private Timer mTimer;
    private TextView mNotesView;
    private TextView mPhotoView;
    private RelativeLayout mDetailBuildingInfo;
    private TextView mInspectionCompletionEstimateTimeTextView;
    private View mUnlockLockViewGreyOne;
    private View mUnlockLockViewGreyTwo;
    private ImageView mRecordTimerImageView;
    private RelativeLayout mProgressBarInfo;
    private LinearLayout mTimerLayout;
    private FrameLayout mTimerFrame;
    private static final int SubmitInspection = 0;
    private static final int RescheduleInspection = 1;
    private static final int CancelInspection = 2;
    private TextView mTimerValueTextView;
    /**
     * Saved scroll state: the index of the first visible list row and the pixel offset of its top
     * edge, reapplied with setSelectionFromTop.
     */
    private int mIndex;
    private int mTop;
    private ListViewDataListener mListDataListener;
    /**
     * A non-zero value sends single-pane child fragments into inspections_list_frame instead of
     * inspections_content_frame; it is also copied into each child fragment this class opens.
     */
    public Long mMRId = Long.valueOf(0);
    InspectionTimerFragment mInspectionTimerFragment;
    maintenanceApplication maintenanceApplicationContext;
    private GreenDaoHelper mGreenDaoHelper;
    private ProgressWheel mPercentageProgressBar;
    /**
     * Current and target step counts of the progress wheel animation. The target is percent
     * complete scaled to 0–360 by convertDecimalToRadians.
     */
    private int percentProgress = 0;
    private Double stopPercentProgress = 0.0;
    PerformInspectionExpandableListAdapter performInspectionExpandableListAdapter;
    private RelativeLayout mMainRelativeLayout;
    private RelativeLayout mPerformInspectionView;
    /**
     * Moment the running timer segment began. The record and resume buttons set it, and Timer_Tick
     * fills it from the active work log while it is still null.
     */
    private Date mLastStartDate = null;
    /**
     * End time of the last closed timer segment, handed to the total-time-worked fragment.
     */
    private Date mEndDate;
    private Date mStartDate;
    private Date mTimerStartDate;

    Localization localization;
    private Boolean running;
    private UnlockLockView mUnlockLockView;


    /**
     * Animates the progress wheel on a plain background thread by stepping percentProgress up by
     * one until it reaches stopPercentProgress. For 50% complete the target is 180, so the wheel
     * fills in 180 steps of about 4 ms each, roughly 0.7 s. Callers reset percentProgress and the
     * wheel count before starting a new thread, so the animation replays from zero.
     */
    final Runnable runnable = new Runnable() {
        public void run() {
            running = true;
            while (percentProgress < stopPercentProgress) {
                mPercentageProgressBar.setProgress(percentProgress);
                mPercentageProgressBar.incrementProgress();
                percentProgress++;
                try {
                    // The 4 ms pause sets the animation speed; an interrupt only prints the trace
                    // and the loop carries on.
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            running = false;
        }
    };


    /**
     * Hides the end-inspection action view when it is showing; hideEndInspectionView does the same
     * without checking visibility.
     */
    private View.OnClickListener performInspectionViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LinearLayout v1 = (LinearLayout) mMainRelativeLayout.findViewById(R.id.end_inspection_action_view);
            if (v1.getVisibility() == View.VISIBLE) {
                v1.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Consumes every group click, so the groups that populateView expanded cannot be collapsed by
     * the user.
     */
    private ExpandableListView.OnGroupClickListener mOnGroupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
    };

    /**
     * Opens the contact dialog for the inspection's unit, and only when the contact looked up by
     * unit id alone has an email or a phone number.
     */
    private View.OnClickListener mContactClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This lookup uses the unit id only, while populateView finds the shown contact by
            // unit and lease id.
            mContact = mGreenDaoHelper.getContactByUnitId(mInspection.getUnitId());
            if (mContact != null && (!mContact.getEmail().isEmpty() || !mContact.getPhone().isEmpty())) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                ContactFragment contactFragment = ContactFragment.newInstance(mInspection.getUnitId());
                contactFragment.show(fragmentManager, contactFragment.TAG);
            }
        }
    };

    /**
     * Runs on the UI thread once a second while the timer records. The shown time is the work
     * log's stored total plus the seconds since mLastStartDate: with 120 s stored and a segment
     * started 30 s ago it shows the formatted value of 150 s. Nothing changes when no active work
     * log is found.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            OneSiteInspectionWorkLog workLog = mGreenDaoHelper.getActiveInspectionWorkLog(mInspection.getId());
            if (workLog != null) {
                // mLastStartDate is only filled here when no button has set it. The log's last
                // start is used while nothing has been totalled yet, and its last start time once
                // a total exists.
                if (mLastStartDate == null) {
                    if (workLog.getCurrentTotalTime() == 0) {
                        mLastStartDate = workLog.getLastStart();
                    } else {
                        mLastStartDate = workLog.getLastStartTime();
                    }
                }
                Long lTimeInSec = workLog.getCurrentTotalTime() + Utils.calculateCurrentTimeInSeconds(mLastStartDate, new Date());
                mTimerValueTextView.setText(Utils.calculateCurrentTime(lTimeInSec));
            }

        }
    };

    /**
     * Handles the end-inspection bar in order of priority. Missing required photos or notes block
     * it, a running timer asks the user to record time first, and a sync in progress shows a
     * toast. Otherwise the action sheet of end options is built and shown.
     */
    private View.OnClickListener mEndInspectionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (canNotEndInspection()) {
                showCannotEndInspectionDialog();
            } else if (mInspection.getMarkedActiveTimer()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                builder.setMessage(R.string.inspectin_record_time_dialog_title);
                // This button calls startTimer; with the timer active that path ends in
                // addTimeFragment, which closes the running work log.
                builder.setNegativeButton(R.string.inspection_record_time, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startTimer();
                    }
                });
                builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else if (!SyncService.INSTANCE.isSyncRunning()) {
                // The end bar is hidden while the sheet shows, and every option and the close
                // button bring it back.
                mEndInspectionLayOut.setVisibility(View.GONE);
                mInspectionEndActionSheet.setVisibility(View.VISIBLE);
                GreenDaoHelper greenDaoHelper = GreenDaoHelper.INSTANCE;
                // Submit is offered only when the logged-in user's rights allow completing
                // inspections, so the sheet has either three options or two.
                OneSiteUserRight tmpRights = greenDaoHelper.getUserRightsByPk(greenDaoHelper.getUserById(SessionService.INSTANCE.getUserId()).getUserRightsPk());
                inspectionlist.clear();
                if (tmpRights != null && tmpRights.getCanCompleteInspection103()) {
                    inspectionlist.add(getString(R.string.submit_ins_button_title));
                }
                inspectionlist.add(getString(R.string.reschedule_ins_button_title));
                inspectionlist.add(getString(R.string.cancel_ins_button_title));
                LayoutInflater inflator = getActivity().getLayoutInflater();
                LinearLayout optionView = (LinearLayout) mInspectionEndActionSheet.findViewById(R.id.option_view);
                // Old option rows are removed first because the sheet is rebuilt on every tap.
                optionView.removeAllViews();
                Integer counter = 0;
                for (Object item : inspectionlist) {
                    LinearLayout layout = (LinearLayout) inflator.inflate(R.layout.action_sheet_options, null);
                    TextView mActionSheetTextView = (TextView) layout.findViewById(R.id.action_sheet_option);
                    // With three options the tags 0, 1 and 2 mean submit, reschedule and cancel,
                    // handled by mStatusSelected. With two options the tags 0 and 1 mean
                    // reschedule and cancel, handled by mNewStatusSelected.
                    if (inspectionlist.size() > 2) {
                        mActionSheetTextView.setOnClickListener(mStatusSelected);
                    } else {
                        mActionSheetTextView.setOnClickListener(mNewStatusSelected);
                    }

                    mActionSheetTextView.setText(item.toString());
                    // The tag is the option's index in inspectionlist and is the only value the
                    // listeners read.
                    mActionSheetTextView.setTag(counter);
                    optionView.addView(layout);
                    counter = counter + 1;
                }
                // Close button of the sheet: it hides the sheet and shows the end bar again
                // without taking any action.
                TextView mActionSheetTextView = (TextView) mInspectionEndActionSheet.findViewById(R.id.close_action_sheet);
                mActionSheetTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEndInspectionLayOut.setVisibility(View.VISIBLE);
                        mInspectionEndActionSheet.setVisibility(View.GONE);
                    }
                });
            } else {
                // Ending is refused while a sync runs, and the view is left as it was.
                Toast.makeText(getAppContext(), getString(R.string.sync_running_message), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Returns true as soon as an item whose status is among the inspection's failed response
     * statuses lacks something the inspection requires on failure. With photos required, such an
     * item needs at least one image; with comments required, its notes must not be the empty
     * string. The first item that breaks a rule stops the loops. When no template is found for the
     * inspection it returns false without looking at any item.
     */
    private boolean canNotEndInspection() {
        boolean cantAllow = false;
        //Check if inspection setting that Photos is Mandatory based on failed Item
        //Check if inspection setting that Note is Mandatory based on failed Item
        OneSiteTemplate tmpLate = mGreenDaoHelper.getTemplateById(mInspection.getTemplateId());
        List<OneSiteInspectionResponseStatus> inspectionFailedStatuses = mGreenDaoHelper.getInspectionFailedResponseStatusByInspectionPk(mInspection.getPk());
        if (tmpLate != null) {
            for (OneSiteInspectionArea area : mInspection.getAreasSafe()) {
                for (OneSiteInspectionAreaItem item : area.getItems()) {
                    for (OneSiteInspectionResponseStatus responseStatus : inspectionFailedStatuses) {
                        if (responseStatus != null && item.getStatusId().equals(responseStatus.getId())) {
                            // Images come from InspectionUtils for this item, and zero images
                            // under the photo rule blocks ending.
                            if (mInspection.getIsPhotoRequiredOnFail() && InspectionUtils.INSTANCE.getImages(item, mGreenDaoHelper).size() < 1) {
                                cantAllow = true;
                                return cantAllow;
                            }
                            // Only notes exactly equal to the empty string count as missing for
                            // the comment rule.
                            if (mInspection.getIsCommentRequiredOnFail() && "".equals(item.getNotes())) {
                                cantAllow = true;
                                return cantAllow;
                            }
                        }
                    }
                }
            }
        }


        return cantAllow;
    }

    /**
     * Tells the user the inspection cannot be ended yet; the only button dismisses the dialog.
     */
    private void showCannotEndInspectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle(getString(R.string.cannot_end_inspection));
        builder.setMessage(getString(R.string.submit_inspection_message));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Callback from the list adapter. Both updates publish the inspection to CurrentKt,
     * recalculate and save percent complete, and capture the scroll position.
     * inspectionUpdatedNoSave also reloads the inspection and redraws the whole view.
     */
    private PerformInspectionListener mPerformInspectionListener = new PerformInspectionListener() {
        @Override
        public void inspectionUpdated(OneSiteInspection inspection) {
            mInspection = inspection;
            CurrentKt.getCurrent().setInspection(mInspection);

            // Percent complete is recalculated from the areas before the save, so the stored value
            // follows every item change.
            mInspection.setPercentComplete(Utils.calculateInspectionPercentComplete(mInspection));
            mInspection.update();

            // Save the list scroll position
            mIndex = mInspectionItemList.getFirstVisiblePosition();
            // Top offset of the first visible child. A list with no children yields 0, so
            // setSelectionFromTop later lands at the top.
            View v = mInspectionItemList.getChildAt(0);
            mTop = (v == null) ? 0 : (v.getTop());

        }

        @Override
        public void inspectionUpdatedNoSave(OneSiteInspection inspection) {
            mInspection = inspection;
            CurrentKt.getCurrent().setInspection(mInspection);

            mInspection.setPercentComplete(Utils.calculateInspectionPercentComplete(mInspection));
            mInspection.update();

            // Save the list scroll position
            mIndex = mInspectionItemList.getFirstVisiblePosition();
            View v = mInspectionItemList.getChildAt(0);
            mTop = (v == null) ? 0 : (v.getTop());

            //Set new data source
            setInspectionArea();

        }

        // Reloads the inspection by id, then clears and re-reads the areas and each area's items
        // so the next adapter sees fresh data. It then refreshes the counters and calls
        // populateView, which builds the adapter that is actually attached to the list.
        private void setInspectionArea() {

            mInspection = mGreenDaoHelper.getInspectionById(mInspection.getId());
            mInspection.resetAreas();
            for (OneSiteInspectionArea area : mInspection.getAreasSafe()) {
                area.resetItems();
                area.getItems();
            }

            performInspectionExpandableListAdapter = new PerformInspectionExpandableListAdapter(getActivity(), mInspection, mIsDualPane);
            performInspectionExpandableListAdapter.notifyDataSetChanged();
            refreshAreasCompleted();

            populateView();
        }


        // Item action from the adapter. In dual pane the item is remembered for camera and gallery
        // results, a camera request checks network speed first and asks before going on when it is
        // too low, and a billing request opens the service action fragment. In single pane every
        // request opens InspectionItemDetailFragment configured with the flags it was given.
        @Override
        public void showInspectionAreaItemDetail(OneSiteInspectionAreaItem inspectionAreaItem, Boolean showNote, Boolean showCamera, Boolean showServiceRequest, Boolean showBilltoResident) {
            if (mIsDualPane) {
                // startCamera, ProcessImage and onActivityResult all attach their images to this
                // remembered item.
                mOneSiteInspectionAreaItem = inspectionAreaItem;
                if (showCamera) {
                    // The speed is measured before getHasRequiredSpeed is read. Choosing yes on
                    // the warning still opens the photo chooser, and no leaves it closed.
                    NetworkSpeedService.sharedInstance().getDownloadSpeed();
                    if (!NetworkSpeedService.sharedInstance().getHasRequiredSpeed()) {

                        new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.lowNetworkSpeed)
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openImageIntent();
                                    }
                                })
                                .setNegativeButton(R.string.no, null)
                                .show();

                    } else {
                        openImageIntent();
                    }

                }
                // Billing is opened independently of the camera flag, so both can be triggered by
                // one call.
                if (showBilltoResident) {
                    showBillToResidentFragment(inspectionAreaItem);
                }

            } else {
                InspectionItemDetailFragment detailFragment = new InspectionItemDetailFragment();
                detailFragment.setInspectionAreaItem(inspectionAreaItem);
                detailFragment.setShowNoteView(showNote);
                detailFragment.setDualPane(mIsDualPane);
                detailFragment.mMRId = mMRId;
                detailFragment.setShowCameraView(showCamera);
                detailFragment.setShowServiceRequestView(showServiceRequest);
                detailFragment.setShowBilltoResidentView(showBilltoResident);
                if (mIsDualPane) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.inspection_detail_content_frame, detailFragment, InspectionItemDetailFragment.TAG).addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                } else {
                    // mMRId picks the frame: 0 places the detail in inspections_content_frame, any
                    // other value in inspections_list_frame. The back stack entry lets back return
                    // to this screen.
                    int contentFrameId = (mMRId != 0) ? R.id.inspections_list_frame : R.id.inspections_content_frame;
                    getSupportFragmentManager().beginTransaction().replace(contentFrameId, detailFragment, InspectionItemDetailFragment.TAG).addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                }
            }

        }
    };


    /**
     * Action sheet handler when only reschedule and cancel are offered: tag 0 reschedules, any
     * other tag cancels. The sheet is closed first and populateView redraws afterwards.
     */
    private View.OnClickListener mNewStatusSelected = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEndInspectionLayOut.setVisibility(View.VISIBLE);
            mInspectionEndActionSheet.setVisibility(View.GONE);
            Integer _tag = (Integer) v.getTag();

            if (_tag == 0) {
                rescheduleInspection();
            } else {
                cancelInspection();
            }
            populateView();
        }
    };

    /**
     * Action sheet handler with all three options: tag 0 submits, 1 reschedules and anything else
     * cancels, then the sheet is closed and the view redrawn.
     */
    private View.OnClickListener mStatusSelected = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEndInspectionLayOut.setVisibility(View.VISIBLE);
            mInspectionEndActionSheet.setVisibility(View.GONE);
            Integer _tag = (Integer) v.getTag();

            if (_tag == 0) {
                submitInspection();
            } else if (_tag == 1) {
                rescheduleInspection();
            } else {
                cancelInspection();
            }
            populateView();
        }
    };


    /**
     * Callbacks from the child InspectionTimerFragment. Each one refreshes the inspection from
     * storage and redraws; start and end also rebuild the options menu so its items match the
     * timer state.
     */
    private TimerFragmentListener mTimerFragmentListener = new TimerFragmentListener() {

        @Override
        public void timeStarted(Date mTimerStartDate) {
            if (mInspection != null) {
                mInspection.refresh();
            }
            populateView();
            getActivity().invalidateOptionsMenu();
        }

        @Override
        public void timeEnded(Date mEndDate) {
            // Keeps the end time reported by the timer fragment.
            InspectionPerformFragment.this.mEndDate = mEndDate;
            if (mInspection != null) {
                mInspection.refresh();
            }
            populateView();
            getActivity().invalidateOptionsMenu();

        }

        @Override
        public void timerViewClosed() {
            if (mInspection != null) {
                mInspection.refresh();
            }
            populateView();
        }

    };

    /**
     * A tap calls startTimer, which either creates a work log or routes to addTimeFragment.
     */
    private View.OnClickListener mTimerImageViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            startTimer();
        }
    };

    /**
     * Last total-time-worked fragment that addTimeFragment created or found by tag.
     */
    InspectionTotalTimeWorkedFragment inspectionTotalTimeWorkedFragment;

    /**
     * Dual pane shows the work log list as a dialog. Single pane re-attaches a list already
     * registered under its tag, or replaces the content or list frame with a new one, in both
     * cases on the back stack under that tag.
     */
    private void showWorkLogs() {
        if (mIsDualPane) {
            InspectionWorkLogListFragment mWorkLogList = new InspectionWorkLogListFragment();
            mWorkLogList.setInspection(mInspection);
            mWorkLogList.setDualPane(mIsDualPane);
            mWorkLogList.show(getSupportFragmentManager().beginTransaction(), "");
        } else {
            InspectionWorkLogListFragment mCurrentFragment = (InspectionWorkLogListFragment) getSupportFragmentManager().findFragmentByTag(InspectionWorkLogListFragment.TAG);
            if (mCurrentFragment != null) {
                mCurrentFragment.setInspection(mInspection);
                //restore if  Fragment Exist
                getSupportFragmentManager().beginTransaction().attach(mCurrentFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(InspectionWorkLogListFragment.TAG).commit();
            } else {
                mCurrentFragment = new InspectionWorkLogListFragment();
                mCurrentFragment.setInspection(mInspection);
                int contentFrameId = (mMRId != 0) ? R.id.inspections_list_frame : R.id.inspections_content_frame;
                getSupportFragmentManager().beginTransaction().replace(contentFrameId, mCurrentFragment, InspectionWorkLogListFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(InspectionWorkLogListFragment.TAG).commit();
            }
        }
    }

    /**
     * Single pane clears the host's items so only this fragment's menu shows; dual pane adds its
     * items next to the ones already there.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (!mIsDualPane) {
            menu.clear();
        }
        // Inflate the menu resource for this fragment.
        inflater.inflate(R.menu.inspection_perform_menu, menu);
    }

    /**
     * Only the work log item is handled here, and it is refused with a toast while a sync runs.
     * Every other item falls through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_show_worklogs) {
            if (SyncService.INSTANCE.isSyncRunning()) {
                Toast.makeText(getAppContext(), getString(R.string.sync_in_progress_message), Toast.LENGTH_LONG).show();
            } else {
                showWorkLogs();
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Each resume restarts the progress animation from zero toward the last computed target, sets
     * the title for the pane mode and refreshes the adapter so items changed while away are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        percentProgress = 0;
        mPercentageProgressBar.resetCount();
        new Thread(runnable).start();

        if (mIsDualPane) {
            setTitle(getString(R.string.drawer_title_inspection));

        } else {
            setTitle(getString(R.string.ins_perform_title));
        }
        if (performInspectionExpandableListAdapter != null) {
            performInspectionExpandableListAdapter.notifyDataSetChanged();
        }
        Analytics.INSTANCE.logEvent("Perform/Open Inspection", "");


    }


    /**
     * Saves the scroll position for the next rebuild. When the inspection is marked for sync, it
     * recalculates and saves percent complete through inspectionUpdated.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Save the list scroll position
        mIndex = mInspectionItemList.getFirstVisiblePosition();
        View v = mInspectionItemList.getChildAt(0);
        mTop = (v == null) ? 0 : (v.getTop());

        if (mInspection.getMarkedForSync()) {
            mPerformInspectionListener.inspectionUpdated(mInspection);
        }

    }

    /**
     * Shows text in the activity's longTextDisplay view, which sits over the rest of the screen;
     * any touch on it hides it again and is consumed.
     */
    public void showLongText(String showLongText) {

        //show the text in a small frame on top of everything including the action bar.
        TextView longTextdisplay = (TextView) getBaseActivity().findViewById(R.id.longTextDisplay);
        longTextdisplay.setText(showLongText);
        longTextdisplay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                onTapRemove(view);
                return true;
            }
        });
        longTextdisplay.setVisibility(View.VISIBLE);
    }

    public void onTapRemove(View view) {
        view.setVisibility(View.GONE);

    }

    /**
     * Builds the view. It inflates the layout, binds every view the other methods use, and wires
     * the list, end bar, overlay, photo text and timer buttons. It then fills the view with
     * populateView unless a sync is running. In single pane the detail header and the notes are
     * hidden.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        if (mIsDualPane) {
            OrientationUtils.INSTANCE.unlockOrientation(getActivity());
        }
        // The database helper is bound before anything else, because populateView and the
        // listeners read through it.
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        mMainRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.inspection_perform_fragment, container, false);
        if (mMainRelativeLayout != null) {
            mPerformInspectionView = (RelativeLayout) mMainRelativeLayout.findViewById(R.id.perform_inspection_view);
            mInspectionNumberTextView = (TextView) mMainRelativeLayout.findViewById(R.id.inspection_number_text);
            mInspectionEndActionSheet = (RelativeLayout) mMainRelativeLayout.findViewById(R.id.action_sheet_view);
            mInspectionItemList = mMainRelativeLayout.findViewById(R.id.area_item_list);
            // A long press shows the pressed row's area name and description in the long-text
            // overlay; it is ignored until an adapter exists.
            mInspectionItemList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> pParent, View pView, int pPosition, long pId) {

                    if (performInspectionExpandableListAdapter != null) {

                        OneSiteInspectionArea oneSiteInspectionArea = mInspection.getAreasSafe().get(pPosition);

                        showLongText(oneSiteInspectionArea.getName() + "\n" + oneSiteInspectionArea.getDescription());
                    }

                    // Return true to consume the long click event.
                    return true;
                }
            });
            mAreasCompletedTextView = (TextView) mMainRelativeLayout.findViewById(R.id.areas_completed);
            mEndInspectionLayOut = (LinearLayout) mMainRelativeLayout.findViewById(R.id.end_inspection);
            // The end bar listener is set here and set again on every populateView.
            mEndInspectionLayOut.setOnClickListener(mEndInspectionClickListener);
            mInspectionPerformOverlayLayout = (RelativeLayout) mMainRelativeLayout.findViewById(R.id.perform_inspection_overlay);
            mInspectionPerformOverlayLayout.setOnClickListener(mInspectionOverlayListener);
            mUnlockLockView = (UnlockLockView) mMainRelativeLayout.findViewById(R.id.unlock_lock_view);
            mUnlockLockViewGreyOne = mMainRelativeLayout.findViewById(R.id.unlock_lock_view_bottom_one);
            mUnlockLockViewGreyTwo = mMainRelativeLayout.findViewById(R.id.unlock_lock_view_bottom);
            mInspectionDetailLayout = (RelativeLayout) mMainRelativeLayout.findViewById(R.id.perform_inspection_detail_content_frame);
            mDetailBuildingInfo = (RelativeLayout) mInspectionDetailLayout.findViewById(R.id.building_info_view);
            mProgressBarInfo = (RelativeLayout) mInspectionDetailLayout.findViewById(R.id.progressbar_view);
            mContactView = (RelativeLayout) mInspectionDetailLayout.findViewById(R.id.call_view);
            mPercentageProgressBar = (ProgressWheel) mMainRelativeLayout.findViewById(R.id.progressBarTwo);
            mNotesView = (TextView) mMainRelativeLayout.findViewById(R.id.custom_notes_view);
            mPhotoView = (TextView) mInspectionDetailLayout.findViewById(R.id.pictures_text);
            // Tapping the photo count opens the photo viewer for the whole inspection.
            mPhotoView.setOnClickListener(mPhotoViewListener);
            mTimerFrame = (FrameLayout) mMainRelativeLayout.findViewById(R.id.timer_frame);
            mTimerLayout = (LinearLayout) mMainRelativeLayout.findViewById(R.id.timer_view);
            mTechnicianFrame = (FrameLayout) mMainRelativeLayout.findViewById(R.id.technican_frame);
            mTimerStatusTextView = (TextView) mTimerLayout.findViewById(R.id.inspection_timer_status);
            mTimerValueTextView = (TextView) mTimerLayout.findViewById(R.id.inspection_count_value);
            mRecordTimerImageView = (ImageView) mTimerLayout.findViewById(R.id.inspection_count_record);
            mStopTimerImageView = (ImageView) mTimerLayout.findViewById(R.id.inspection_count_stop);
            mPauseTimerImageView = (ImageView) mTimerLayout.findViewById(R.id.inspection_count_pause);
            mBackGroundView = (RelativeLayout) mTimerLayout.findViewById(R.id.backgound);
            mInspectionCompletionEstimateTimeTextView = (TextView) mTimerLayout.findViewById(R.id.ins_perform_estimate_completion_time);
            //Config
            mPauseTimerImageView.setOnClickListener(mPauseTimerOnClickListener);
            mRecordTimerImageView.setOnClickListener(mRecordTimerOnClickListener);
            mStopTimerImageView.setOnClickListener(mStopTimerOnClickListener);

            // Single pane hides the detail header and notes, which is why the pane mode has to be
            // known before this runs.
            if (!mIsDualPane) {
                mInspectionDetailLayout.setVisibility(View.GONE);
                mNotesView.setVisibility(View.GONE);

            }

        }

        if (mInspection == null) {
            if (INSPECTION_ID != "INSPECTION_ID") {
                mInspectionId = INSPECTION_ID;
                mInspection = mGreenDaoHelper.getInspectionById(mInspectionId);
                CurrentKt.getCurrent().setInspection(mInspection);
            }
            ISDUALPANE.equals("ISDUALPANE");

            // When no inspection was handed in, the pane mode is taken from the hosting activity
            // instead of setDualPane.
            mIsDualPane = getBaseActivity().getDualPane();
        }

        // The timer bar is hidden entirely when time logging is turned off in the session
        // settings.
        if (!SessionService.INSTANCE.getInspectionLogTimeWorkedSettings()) mTimerLayout.setVisibility(View.GONE);
        maintenanceApplicationContext = ((maintenanceApplication) this.getActivity().getApplicationContext());
        localization = maintenanceApplication.Companion.getLocalization();
        // While a sync runs the view is returned unfilled and stays so until something else calls
        // populateView.
        if (!SyncService.INSTANCE.isSyncRunning()) {
            populateView();
        }

        return mMainRelativeLayout;
    }


    private OneSiteInspectionAreaItem mOneSiteInspectionAreaItem;

    /**
     * Bus event handler: a timer status change anywhere redraws this view. Events only arrive
     * between onStart and onStop, where the fragment registers and unregisters itself.
     */
    @Subscribe
    public void TimerStatusChanged(TimerStatusChanged mTimerChanged) {
        populateView();
    }

    @Override
    public void onStop() {
        super.onStop();
        FacilitiesPlusBus.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        FacilitiesPlusBus.getInstance().register(this);
    }


    /**
     * Sets the inspection to perform and publishes it to CurrentKt; it needs to be called before
     * the view is created so onCreateView can fill it.
     */
    public void setInspection(OneSiteInspection inspection) {
        mInspection = inspection;
        CurrentKt.getCurrent().setInspection(mInspection);
    }

    /**
     * Needs to run before onCreateView, which reads the flag to hide the detail header and to
     * choose frames.
     */
    @Override
    public void setDualPane(boolean mIsDualPaneSelected) {
        mIsDualPane = mIsDualPaneSelected;
    }

    /**
     * This listener is told to update its data every time refreshAreasCompleted runs.
     */
    public void setListener(ListViewDataListener listener) {
        mListDataListener = listener;
    }

    /**
     * Shows the overlay that blocks the list when no technician is assigned, meaning an id that is
     * null or not positive; tapping the overlay opens the technician selector.
     */
    private void initTechnicianView() {
        if (mInspection.getTechnicianId() != null && mInspection.getTechnicianId() > 0) {
            mInspectionPerformOverlayLayout.setVisibility(View.GONE);
        } else {
            mInspectionPerformOverlayLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the completion estimate with the template's hours and minutes, both 0 when the
     * template is not found. Nothing is written when the inspection has no template id.
     */
    private void initGetTemplateById() {
        if (mInspection.getTemplateId() != null) {
            OneSiteTemplate tmpInspectionTemplate = mGreenDaoHelper.getTemplateById(mInspection.getTemplateId());
            String mCompletionTimeFormat = getBaseActivity().getString(R.string.ins_perform_estimate_completion_time);
            Integer mHour = (tmpInspectionTemplate != null) ? tmpInspectionTemplate.getEstimateHours() : 0;
            Integer mMinite = (tmpInspectionTemplate != null) ? tmpInspectionTemplate.getEstimateMinutes() : 0;
            mInspectionCompletionEstimateTimeTextView.setText(String.format(mCompletionTimeFormat, mHour, mMinite));
        }
    }

    /**
     * Redraws everything from mInspection: lock view, technician overlay, timer bar state,
     * progress wheel target, sync icon, schedule date, location text, contact, photo count, dates,
     * status, notes, and finally a fresh list adapter with all groups expanded and the saved
     * scroll position applied. It runs after nearly every state change, so each part has to
     * tolerate repeated runs.
     */
    private void populateView() {
        // The lock view and its two grey strips are shown or hidden together.
        Boolean canUnlockLock = UnlockLockView.Companion.canUnlockLock(mInspection);

        if (canUnlockLock) {
            mUnlockLockView.setVisibility(View.VISIBLE);
            mUnlockLockView.makePINView();
            mUnlockLockViewGreyOne.setVisibility(View.VISIBLE);
            mUnlockLockViewGreyTwo.setVisibility(View.VISIBLE);
        } else {
            mUnlockLockView.setVisibility(View.GONE);
            mUnlockLockViewGreyOne.setVisibility(View.GONE);
            mUnlockLockViewGreyTwo.setVisibility(View.GONE);
        }


        if (mInspection != null) {
            initTechnicianView();
        } else {
            mInspectionPerformOverlayLayout.setVisibility(View.VISIBLE);
        }


        // These views are looked up again on every redraw instead of being kept in fields.
        TextView mPercentageTextView = (TextView) mProgressBarInfo.findViewById(R.id.percentage_textview);
        ImageView mSyncIconImageView = (ImageView) mDetailBuildingInfo.findViewById(R.id.sync_icon);
        TextView mInspectionScheduleDateTextView = (TextView) mDetailBuildingInfo.findViewById(R.id.date_textview);
        TextView mInspectionNameTextView = (TextView) mDetailBuildingInfo.findViewById(R.id.checklist_name);
        TextView mBuildingTechnicianNameTextView = (TextView) mDetailBuildingInfo.findViewById(R.id.building_technician_name);
        TextView mAddressDetailTextView = (TextView) mDetailBuildingInfo.findViewById(R.id.address_detail);
        ImageView mStatusImageView = (ImageView) mDetailBuildingInfo.findViewById(R.id.statusview);
        TextView mCreatedDateTextView = (TextView) mInspectionDetailLayout.findViewById(R.id.created_date);
        TextView mDueDateTextView = (TextView) mInspectionDetailLayout.findViewById(R.id.due_date);
        TextView mFrequencyTextView = (TextView) mInspectionDetailLayout.findViewById(R.id.frequency_text);


        // Any ticking timer is stopped before the timer state is decided again, so repeated
        // redraws do not pile up timers.
        clearTimer();


        if (mInspection != null) {
            initGetTemplateById();

        }
        // An inspection without a PM number has not been synced and is labelled that way.
        if (mInspection != null && mInspection.getPmNumber() != null) {
            mInspectionNumberTextView.setText(String.format("INSPECTION #: %s", mInspection.getPmNumber()));
        } else {
            mInspectionNumberTextView.setText(String.format("INSPECTION #: Not Synced"));
        }
        // Work logs are only loaded when the inspection has a non-empty id; an inspection without
        // one falls through to the default timer text.
        List<OneSiteInspectionWorkLog> oneSiteInspectionWorkLogs = null;

        if (mInspection.getId() != null && !mInspection.getId().isEmpty()) {
            oneSiteInspectionWorkLogs = mGreenDaoHelper.getInspectionWorkLogByInspectionId(mInspection.getId());
        }
        mEndInspectionLayOut.setOnClickListener(mEndInspectionClickListener);

        // The timer bar has three states. Logs present and no active timer shows the record button
        // with the total worked. An active timer shows pause and stop, frozen at the stored total
        // while paused or ticking while recording. Anything else shows the default value.
        if (oneSiteInspectionWorkLogs != null && !mInspection.getMarkedActiveTimer()) {
            mRecordTimerImageView.setVisibility(View.VISIBLE);
            mPauseTimerImageView.setVisibility(View.GONE);
            mStopTimerImageView.setVisibility(View.GONE);
            mBackGroundView.setBackground(null);
            mTimerValueTextView.setText(Utils.calculateInspectionWorkedTime(oneSiteInspectionWorkLogs));
        } else if (mInspection.getId() != null && !mInspection.getId().isEmpty() && mInspection.getMarkedActiveTimer()) {

            mRecordTimerImageView.setVisibility(View.GONE);
            mPauseTimerImageView.setVisibility(View.VISIBLE);
            mStopTimerImageView.setVisibility(View.VISIBLE);

            // Paused: the shown time is the stored total only, 0 when no active log is found, and
            // no Timer is scheduled.
            if (mInspection.getMarkedPauseTimer()) {
                mPauseTimerImageView.setBackgroundResource(R.drawable.btn_pause_filled);
                mBackGroundView.setBackgroundColor(Color.parseColor("#991c0b"));
                mTimerStatusTextView.setText(R.string.timer_pause_state);

                OneSiteInspectionWorkLog workLog = mGreenDaoHelper.getActiveInspectionWorkLog(mInspection.getId());
                Long lCurrentTotalTime = (workLog == null) ? 0 : workLog.getCurrentTotalTime();
                mTimerValueTextView.setText(Utils.calculateCurrentTime(lCurrentTotalTime));
            } else {
                //set timer to run
                mPauseTimerImageView.setBackgroundResource(R.drawable.btn_pause_outline);
                mBackGroundView.setBackgroundColor(Color.parseColor("#ea471e"));
                mTimerStatusTextView.setText(R.string.timer_record_state);
                //start Timer
                mTimer = new Timer();
                // The first tick runs at once and then every 1000 ms; TimerMethod moves each tick
                // to the UI thread.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        TimerMethod();
                    }
                }, 0, 1000);

            }
        } else {
            mTimerValueTextView.setText(R.string.timer_default_value);
        }
        //set percentage progress
        mPercentageProgressBar.setBarColor(Color.parseColor("#78A942")); //the color of circle that get fill
        mPercentageProgressBar.setRimColor(Color.parseColor("#d3d3d3")); //the background color
        // Percent complete is recomputed on every redraw, and the text rounds it to a whole
        // number, so 66.7 shows as 67%.
        mInspection.setPercentComplete(Utils.calculateInspectionPercentComplete(mInspection));
        mPercentageTextView.setText(String.format("%,.0f%%", mInspection.getPercentComplete()));

        // The wheel target is the percent scaled to 360 steps; a null or zero percent leaves the
        // wheel empty.
        if (mInspection.getPercentComplete() != null && mInspection.getPercentComplete() > 0.0) {
            stopPercentProgress = convertDecimalToRadians(mInspection.getPercentComplete());
        } else {
            stopPercentProgress = 0.0;
        }

        // INVISIBLE keeps the icon's space in the layout when it is hidden, so the header does not
        // shift.
        if (mInspection.getMarkedForSync()) {
            mSyncIconImageView.setVisibility(View.VISIBLE);
        } else {
            mSyncIconImageView.setVisibility(View.INVISIBLE);
        }

        if (mInspection.getScheduleDate() != null) {
            String mScheduleDate = Utils.formatDateTo_Date_or_String(mInspection.getScheduleDate(), localization);

            // A schedule date in the past gets the past-due text style.
            if (mInspection.getScheduleDate().before(new Date())) {
                mInspectionScheduleDateTextView.setTextAppearance(getActivity(), R.style.schedule_date_textview_past_due);
            } else {
                mInspectionScheduleDateTextView.setTextAppearance(getActivity(), R.style.schedule_date_textview);
            }
            // Today, yesterday and an empty string are shown as formatted. Other dates get their
            // first three characters upper-cased and everything from index 4 on drawn 1.5 times
            // larger, leaving index 3 at normal size.
            if (Utils.isToday(mInspection.getScheduleDate()) || Utils.isYesterday(mInspection.getScheduleDate()) || mScheduleDate.isEmpty()) {
                mInspectionScheduleDateTextView.setText(mScheduleDate);
            } else {
                String firstLetterWithDay = mScheduleDate.substring(0, 3).toUpperCase();
                String scheduleDateWitoutDayName = mScheduleDate.substring(3, mScheduleDate.length());
                mScheduleDate = String.valueOf(firstLetterWithDay + scheduleDateWitoutDayName);
                SpannableString mSpannableString;
                mSpannableString = new SpannableString(mScheduleDate);
                mSpannableString.setSpan(new RelativeSizeSpan(1.5f), 4, mScheduleDate.length(), 0);
                mInspectionScheduleDateTextView.setText(mSpannableString);
            }
        } else {
            mInspectionScheduleDateTextView.setText("");
        }

        // A long press on the checklist name shows it in full in the long-text overlay.
        mInspectionNameTextView.setText(Utils.stringIfNull(mInspection.getCheckListName()));
        mInspectionNameTextView.setLongClickable(true);
        mInspectionNameTextView.setClickable(true);
        mInspectionNameTextView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View pView) {

                //set the text
                showLongText(mInspection.getCheckListName());

                return true; // indicate that we handled the event
            }
        });

        // The header shows the technician's name or Unassigned.
        mBuildingTechnicianNameTextView.setText(formatTechnician(mInspection));

        // create the string for the detail view; stays null when the inspection is not attached to anything
        String detailString = null;

        // Builds the location text by what the inspection is attached to. Each branch falls back
        // to the inspection's location string when the linked record is missing, and the default
        // branch only logs, leaving the text as it was.
        switch (Utils.inspectionForUnitOrAssetOrCommonArea(mInspection)) {
            case Unit:
                // A unit id that is null or not positive skips the lookup and uses the location
                // fallback.
                OneSiteUnit mOneSiteUnit = (mInspection.getUnitId() != null && mInspection.getUnitId() > 0) ? mGreenDaoHelper.getUnitById(mInspection.getUnitId()) : null;
                if (mOneSiteUnit != null) {
                    detailString = String.format(getString(R.string.building_number_unit_number), mOneSiteUnit.getBuildingNumber(), mOneSiteUnit.getUnitNumber());
                    if (mOneSiteUnit.getCity() != null && !mOneSiteUnit.getCity().isEmpty()) {
                        // The address is appended only when the city is set. It adds line one,
                        // then line two followed by a line break only when line two is non-empty,
                        // then city, region and postal code; with an empty second line that gives
                        // building-and-unit text followed by two address lines.
                        detailString += "\n" + mOneSiteUnit.getAddress1() + "\n" + mOneSiteUnit.getAddress2() + (mOneSiteUnit.getAddress2() == null || mOneSiteUnit.getAddress2().isEmpty() ? "" : "\n") + mOneSiteUnit.getCity() + ", " + mOneSiteUnit.getStateRegion() + " " + mOneSiteUnit.getPostalCode();
                    }
                } else {
                    detailString = String.format(getString(R.string.unit_number), (mInspection.getLocation()));
                }
                break;

            case Asset:
                // The asset id is parsed as a number for the lookup; a null or empty id skips the
                // lookup.
                OneSiteAsset mOneSiteAsset = (mInspection.getAssetId() != null && !mInspection.getAssetId().isEmpty()) ? mGreenDaoHelper.getAssetById(Long.parseLong(mInspection.getAssetId())) : null;
                // Asset resolution order: linked to a unit, use its unit number and the unit's
                // address; else linked to an apartment, use the apartment number and its
                // building's address; else linked to a common area, show the common area and item
                // name; else the location.
                if (!(mOneSiteAsset == null) && !mOneSiteAsset.getUnitId().isEmpty()) {
                    detailString = String.format(getString(R.string.building_number_asset_name_unit_number), mOneSiteAsset.getBuildingNumber(), mOneSiteAsset.getItemName(), mOneSiteAsset.getUnitNumber());
                    OneSiteUnit aOneSiteUnit = mGreenDaoHelper.getUnitById(Long.parseLong(mOneSiteAsset.getUnitId()));
                    if (aOneSiteUnit != null && aOneSiteUnit.getCity() != null && !aOneSiteUnit.getCity().isEmpty()) {
                        detailString += "\n" + aOneSiteUnit.getAddress1() + "\n" + aOneSiteUnit.getAddress2() + (aOneSiteUnit.getAddress2() == null || aOneSiteUnit.getAddress2().isEmpty() ? "" : "\n") + aOneSiteUnit.getCity() + ", " + aOneSiteUnit.getStateRegion() + " " + aOneSiteUnit.getPostalCode();
                    }
                } else {
                    if (mOneSiteAsset != null && mOneSiteAsset.getApartmentId() != 0) {
                        detailString = String.format(getString(R.string.building_number_asset_name_unit_number), mOneSiteAsset.getBuildingNumber(), mOneSiteAsset.getItemName(), mOneSiteAsset.getApartmentNumber());
                        OneSiteApartment aOneSiteApartment = mGreenDaoHelper.getApartmentById(mOneSiteAsset.getApartmentId());
                        if (aOneSiteApartment != null) {
                            OneSiteBuilding mOneSiteBuilding = mGreenDaoHelper.getBuildingById(aOneSiteApartment.getBuildingId());
                            if (mOneSiteBuilding != null && mOneSiteBuilding.getCity() != null && !mOneSiteBuilding.getCity().isEmpty()) {
                                detailString += "\n" + mOneSiteBuilding.getAddress1() + "\n" + mOneSiteBuilding.getAddress2() + (mOneSiteBuilding.getAddress2() == null || mOneSiteBuilding.getAddress2().isEmpty() ? "" : "\n") + mOneSiteBuilding.getCity() + ", " + mOneSiteBuilding.getStateRegion() + " " + mOneSiteBuilding.getPostalCode();
                            }
                        }
                    } else {
                        if (!(mOneSiteAsset == null) && !mOneSiteAsset.getCommonAreaId().isEmpty()) {
                            detailString = String.format(" %s ,%s", mOneSiteAsset.getCommonArea(), mOneSiteAsset.getItemName());
                        } else {
                            detailString = String.format("%s", mInspection.getLocation());
                        }
                    }
                }
                break;
            case CommonArea:
                // A null or empty common-area id skips the lookup and uses the location fallback.
                OneSiteCommonArea mOneSiteCommonArea = (mInspection.getCommonAreaId() != null && !mInspection.getCommonAreaId().isEmpty()) ? mGreenDaoHelper.getCommonAreaById(mInspection.getCommonAreaId()) : null;
                if (mOneSiteCommonArea != null) {
                    detailString = String.format("%s", mOneSiteCommonArea.getDescription());
                    // Common areas take the address of whichever stored site matches the session's
                    // current site id.
                    long activeSiteId = SessionService.INSTANCE.getCurrentSiteId();
                    List<OneSiteSite> sites = mGreenDaoHelper.getSites();
                    for (OneSiteSite oneSiteSite : sites) {
                        if (oneSiteSite.getSiteId() == activeSiteId) {
                            if (oneSiteSite.getCity() != null && !oneSiteSite.getCity().isEmpty()) {
                                detailString += "\n" + oneSiteSite.getAddress1() + "\n" + oneSiteSite.getAddress2() + (oneSiteSite.getAddress2().isEmpty() ? "" : "\n") + oneSiteSite.getCity() + ", " + oneSiteSite.getState() + " " + oneSiteSite.getZip();
                            }
                        }
                    }

                } else {
                    detailString = String.format("%s", mInspection.getLocation());
                }
                break;
            default:
                EventLogger.sharedInstance().logEvent(getActivity(), "Inspection not attached to anything", null, null);
                break;
        }

        // detailString stays null only in the default branch, so the previous text is kept there.
        if (detailString != null) {
            mAddressDetailTextView.setText(detailString);
        }

        //call contact a resident
        String contactText = getString(R.string.sr_detail_no_contact);
        Boolean contactDemographicFound = false;
        if (mInspection.getUnitId() != null && mInspection.getUnitId() > 0) {
            OneSiteContact contact = mGreenDaoHelper.getContactByUnitIdAndLeaseId(mInspection.getUnitId(), mInspection.getLeaseId());
            if (contact != null) {
                contactDemographicFound = true;
                contactText = String.format("%s %s", contact.getFirstName(), contact.getLastName());
            }
        }

        if (contactDemographicFound) {
            mContactView.setVisibility(View.VISIBLE);
            TextView userNameTextView = (TextView) mContactView.findViewById(R.id.contact_name);
            userNameTextView.setText(contactText);
            mContactView.setOnClickListener(mContactClickListener);
        }

        //Count the Photo and Display the number
        mPhotoView.setText(String.valueOf(getPhotoCount()));

        // Creation and due dates are only written when present; otherwise the view keeps whatever
        // text it had.
        if (mInspection.getCreationDate() != null) {
            String mCreatedDate = Utils.formatDateTo_Date_or_String(mInspection.getCreationDate(), localization);
            String mCreatedDateTitle = getString(R.string.created_date);
            mCreatedDateTextView.setText(mCreatedDateTitle + mCreatedDate);
        }
        if (mInspection.getDueDate() != null) {
            String mDueDate = Utils.formatDateTo_Date_or_String(mInspection.getDueDate(), localization);
            String mDueDateTitle = getString(R.string.due_date);
            mDueDateTextView.setText(mDueDateTitle + mDueDate);
        }

        //Inspection Status
        String statusDescription = "";
        // The status is looked up by its id as a string; a missing or unknown status passes an
        // empty description to setStatusView.
        if (mInspection.getStatusId() != null && mInspection.getStatusId() > 0) {
            OneSiteInspectionStatus oneSiteInspectionStatus = mGreenDaoHelper.getInspectionStatusById(mInspection.getStatusId().toString());
            if (oneSiteInspectionStatus != null) {
                statusDescription = oneSiteInspectionStatus.getDescription();
            }
        }
        Utils.setStatusView(mStatusImageView, statusDescription);

        // The frequency view may be missing from the layout, so it is checked before use.
        if (mFrequencyTextView != null) {
            String mText = String.format(getString(R.string.inspection_perform_frquency), mInspection.getFrequency());
            mFrequencyTextView.setText(mText);
        }

        // Notes to the inspector are only written when present, so earlier text stays when they
        // are null.
        if (mInspection.getNotesToInspector() != null) {
            mNotesView.setText(mInspection.getNotesToInspector());
        }

        if (mInspection != null) {
            // if not dual pane build as single pane
            if (!mIsDualPane) {


                // Single pane titles the activity according to whether the inspection has a PM
                // number.
                if (mInspection.getPmNumber() != null && !mInspection.getPmNumber().isEmpty()) {
                    getActivity().setTitle(getString(R.string.total_time_worked));
                } else {
                    getActivity().setTitle("Perform Inspection: Not Synced");
                }
            }

            // A new adapter is created on every redraw and wired back to this fragment and its
            // listener, so adapter callbacks reach mPerformInspectionListener.
            performInspectionExpandableListAdapter = new PerformInspectionExpandableListAdapter(getActivity(),
                    mInspection, mIsDualPane);
            performInspectionExpandableListAdapter.setInspectionListener(mPerformInspectionListener);
            performInspectionExpandableListAdapter.setParentFragment(this);
            // All groups are expanded before the scroll position is reapplied, so the saved
            // position refers to the same expanded list it was taken from.
            if (mInspectionItemList != null) {
                mInspectionItemList.setAdapter(performInspectionExpandableListAdapter);
                // Expand all group items

                for (int i = 0; i < performInspectionExpandableListAdapter.getGroupCount(); i++) {
                    mInspectionItemList.expandGroup(i);
                }
                mInspectionItemList.setOnGroupClickListener(mOnGroupClickListener);
                // Restore the saved list scroll position
                mInspectionItemList.setSelectionFromTop(mIndex, mTop);
            }


            refreshAreasCompleted();
        }

    }

    /**
     * Notifies the outer list listener, writes the performed-of-total areas text, replays the
     * progress animation from zero and refreshes the adapter.
     * performInspectionExpandableListAdapter has to exist before this runs.
     */
    private void refreshAreasCompleted() {
        {
            if (mListDataListener != null) {
                mListDataListener.updateAdapterData();
            }

            if (mInspection != null && mAreasCompletedTextView != null) {

                // For example, 3 performed areas out of 5 fill the format with 3 and 5.
                mAreasCompletedTextView.setText(String.format(getString(R.string.ins_perform_of_areas_complete), Utils.inspectionPerformedAreaCount(mInspection), mInspection.getAreasSafe().size()));


                // Start lengthy operation in a background thread
                percentProgress = 0;
                mPercentageProgressBar.resetCount();

                new Thread(runnable).start();
            }
            performInspectionExpandableListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the end-inspection action view without checking its visibility.
     */
    public void hideEndInspectionView() {
        LinearLayout v1 = (LinearLayout) mMainRelativeLayout.findViewById(R.id.end_inspection_action_view);
        v1.setVisibility(View.GONE);
    }

    /**
     * Hands the inspection to a reschedule fragment. Dual pane replaces the detail frame without a
     * back stack entry; single pane replaces the frame chosen by mMRId and can be backed out of.
     */
    private void rescheduleInspection() {
        InspectionRescheduleFragment mInspectionRescheduleFragment = new InspectionRescheduleFragment();
        mInspectionRescheduleFragment.setInspection(mInspection);
        mInspectionRescheduleFragment.setDualPane(mIsDualPane);
        mInspectionRescheduleFragment.mMRId = mMRId;
        if (mIsDualPane) {
            getSupportFragmentManager().beginTransaction().replace(R.id.inspection_detail_content_frame, mInspectionRescheduleFragment, InspectionRescheduleFragment.TAG).commit();
        } else {
            int contentFrameId = (mMRId != 0) ? R.id.inspections_list_frame : R.id.inspections_content_frame;
            getSupportFragmentManager().beginTransaction().replace(contentFrameId, mInspectionRescheduleFragment, InspectionRescheduleFragment.TAG).addToBackStack(null).commit();
        }
    }

    /**
     * Same placement rules as rescheduleInspection, for the cancel fragment.
     */
    private void cancelInspection() {
        InspectionCancelFragment mInspectionCancelFragment = new InspectionCancelFragment();
        mInspectionCancelFragment.setInspection(mInspection);
        mInspectionCancelFragment.mMRId = mMRId;
        mInspectionCancelFragment.setDualPane(mIsDualPane);
        if (mIsDualPane) {
            getSupportFragmentManager().beginTransaction().replace(R.id.inspection_detail_content_frame, mInspectionCancelFragment, InspectionCancelFragment.TAG).commit();
        } else {
            int contentFrameId = (mMRId != 0) ? R.id.inspections_list_frame : R.id.inspections_content_frame;
            getSupportFragmentManager().beginTransaction().replace(contentFrameId, mInspectionCancelFragment, InspectionCancelFragment.TAG).addToBackStack(null).commit();
        }
    }


    /**
     * Submission is allowed only when every area counts as performed. With 4 of 5 areas performed
     * it shows the toast and stays here; with 5 of 5 it logs the completion event and opens the
     * submit fragment.
     */
    private void submitInspection() {
        if (Utils.inspectionPerformedAreaCount(mInspection) == mInspection.getAreasSafe().size()) {

            //Log event
            Analytics.INSTANCE.logEvent("Inspection 100% completed", "");

            InspectionSubmitFragment mInspectionSubmitFragment = new InspectionSubmitFragment();
            mInspectionSubmitFragment.setInspection(mInspection);
            mInspectionSubmitFragment.mMRId = mMRId;
            mInspectionSubmitFragment.setDualPane(mIsDualPane);
            if (mIsDualPane) {
                getSupportFragmentManager().beginTransaction().replace(R.id.inspection_detail_content_frame, mInspectionSubmitFragment, InspectionSubmitFragment.TAG).commit();
            } else {
                int contentFrameId = (mMRId != 0) ? R.id.inspections_list_frame : R.id.inspections_content_frame;
                getSupportFragmentManager().beginTransaction().replace(contentFrameId, mInspectionSubmitFragment, InspectionSubmitFragment.TAG).addToBackStack(null).commit();
            }

        } else {
            Toast.makeText(getAppContext(), getString(R.string.tc_inspection_complete_all_areas_message), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Technician name for the header, or "Unassigned" when the id is null, not positive, or has no
     * technician record.
     */
    public String formatTechnician(OneSiteInspection pInspection) {
        OneSiteTechnician mOneSiteTechnician = (pInspection.getTechnicianId() != null && pInspection.getTechnicianId() > 0) ? mGreenDaoHelper.getTechnicianById(pInspection.getTechnicianId()) : null;
        if (mOneSiteTechnician != null) {
            return mOneSiteTechnician.getName();
        } else {
            return "Unassigned";
        }
    }

    // Counts the images of all items that are not marked for delete
    private Integer getPhotoCount() {
        // Walks every area and item and counts their images that are not marked for delete. When
        // the count is 0 it also disables the photo view, a side effect every caller triggers.
        Integer mPhotoCount = 0;
        //count Images
        for (OneSiteInspectionArea area : mInspection.getAreasSafe()) {
            for (OneSiteInspectionAreaItem item : area.getItems()) {
                for (OneSiteImageDocument oneSiteImageDocument : InspectionUtils.INSTANCE.getImages(item, mGreenDaoHelper)) {
                    if (!oneSiteImageDocument.getMarkedForDelete()) {
                        mPhotoCount = mPhotoCount + 1;

                    }
                }
            }
        }

        if (mPhotoCount <= 0) {
            mPhotoView.setEnabled(false);
        }


        return mPhotoCount;
    }


    /**
     * Entry point for record, stop and the end-bar prompt. Without an inspection or its id it only
     * shows a toast. It cancels the ticking timer, then a technician user whose own inspection has
     * no active timer gets a new work log at once; every other case goes to addTimeFragment.
     */
    private void startTimer() {
        //If Inspection is not exist do not create this
        //Need to Sync Inspection First
        if (mInspection == null || (mInspection != null && mInspection.getId() == null)) {
            Toast.makeText(getAppContext(), "Inspection need to Sync", Toast.LENGTH_SHORT).show();
        } else {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
            }

            if (Utils.isUserTechnician()) {
                //Check if we can Create Timer
                OneSiteTechnician tmpTechnician = GreenDaoHelper.INSTANCE.getLoggedInTechnician();
                OneSiteTechnician masterTechnician = mInspection.getTechnician();
                if (mInspection.getTechnicianId() == tmpTechnician.getId() && !mInspection.getMarkedActiveTimer()) {
                    //Create Timer
                    createWorkLog();
                } else {
                    addTimeFragment();
                }

            } else {
                addTimeFragment();
            }

        }
    }

    /**
     * With an active timer it closes the work log and opens the total-time-worked editor.
     * Otherwise it shows the child InspectionTimerFragment in the timer frame so time can be
     * entered there.
     */
    private void addTimeFragment() {

        if (mInspection.getMarkedActiveTimer()) {
            mEndDate = new Date();
            //End the timer Update Existing  Log get by inspection id
            OneSiteInspectionWorkLog aOneSiteInspectionWorkLog = mGreenDaoHelper.getActiveInspectionWorkLog(mInspection.getId());
            //set the endDate
            Date now = new Date();
            // update end date if user press record end
            // update current total time record+pause

            if (aOneSiteInspectionWorkLog != null && mInspection.getMarkedPauseTimer()) {
                //The timer in Pause mode So just use last logic end date
                now = aOneSiteInspectionWorkLog.getWorkEndTime();
            } else if (aOneSiteInspectionWorkLog != null && ((BaseActivity) this.getActivity()).getCurrentTimerStart() != null) {
                //Save the time from last start to pause or now if record
                Long currentTotal = (aOneSiteInspectionWorkLog == null) ? 0 : aOneSiteInspectionWorkLog.getCurrentTotalTime();
                // A running segment adds its elapsed seconds to the stored total: 300 s stored
                // plus a segment started 60 s ago saves 360 s. A paused timer was already totalled
                // when it was paused, so its pause time becomes the end instead.
                aOneSiteInspectionWorkLog.setCurrentTotalTime(currentTotal + Utils.calculateCurrentTimeInSeconds(((BaseActivity) this.getActivity()).getCurrentTimerStart(), new Date()));
            }

            //Update the log if there is any endDate
            mEndDate = now;

            // Without an active work log nothing is saved, no editor opens and the inspection
            // keeps its active-timer flag.
            if (aOneSiteInspectionWorkLog != null) {
                aOneSiteInspectionWorkLog.setEndDateTime(now.toString());
                aOneSiteInspectionWorkLog.update();
                mInspection.setMarkedActiveTimer(false);
                mInspection.update();
                //show edit total time worked view
                if (mIsDualPane) {
                    // Dual pane replaces the detail frame without a back stack entry; single pane
                    // re-attaches an editor found by tag or adds a new one, both on the back
                    // stack.
                    inspectionTotalTimeWorkedFragment = new InspectionTotalTimeWorkedFragment();
                    inspectionTotalTimeWorkedFragment.setInspection(mInspection);
                    inspectionTotalTimeWorkedFragment.setWorkLogEndDate(mEndDate);
                    inspectionTotalTimeWorkedFragment.setDualPane(mIsDualPane);
                    getSupportFragmentManager().beginTransaction().replace(R.id.inspection_detail_content_frame, inspectionTotalTimeWorkedFragment, InspectionTotalTimeWorkedFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                } else {
                    inspectionTotalTimeWorkedFragment = (InspectionTotalTimeWorkedFragment) getSupportFragmentManager().findFragmentByTag(InspectionTotalTimeWorkedFragment.TAG);
                    if (inspectionTotalTimeWorkedFragment != null) {
                        inspectionTotalTimeWorkedFragment.setInspection(mInspection);
                        inspectionTotalTimeWorkedFragment.setWorkLogEndDate(mEndDate);
                        //restore if  Fragment Exist
                        getSupportFragmentManager().beginTransaction().attach(inspectionTotalTimeWorkedFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionTotalTimeWorkedFragment.TAG).commit();
                    } else {
                        inspectionTotalTimeWorkedFragment = new InspectionTotalTimeWorkedFragment();
                        inspectionTotalTimeWorkedFragment.setInspection(mInspection);
                        inspectionTotalTimeWorkedFragment.setWorkLogEndDate(mEndDate);
                        int contentFrameId = (mMRId != 0) ? R.id.inspections_list_frame : R.id.inspections_content_frame;
                        getSupportFragmentManager().beginTransaction().replace(contentFrameId, inspectionTotalTimeWorkedFragment, InspectionTotalTimeWorkedFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionTotalTimeWorkedFragment.TAG).commit();
                    }
                }
            }
        } else {
            //Show Add Time Fragment Timer Inspection
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null) {
                mTimerFrame.setVisibility(View.VISIBLE);
                mInspectionTimerFragment = new InspectionTimerFragment();
                mInspectionTimerFragment.setInspection(mInspection);
                mInspectionTimerFragment.setListener(mTimerFragmentListener);
                mInspectionTimerFragment.setDualPane(mIsDualPane);
                // The child fragment is tagged with TimerFragment.TAG and reports back through
                // mTimerFragmentListener.
                fragmentManager.beginTransaction().replace(R.id.timer_frame, mInspectionTimerFragment, TimerFragment.TAG).attach(mInspectionTimerFragment).addToBackStack(null).commit();
            }
        }
    }

    /**
     * Called on the Timer's background thread. It posts Timer_Tick to the UI thread and does
     * nothing once the fragment has no activity.
     */
    private void TimerMethod() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(Timer_Tick);
        }
    }

    /**
     * Cancels, purges and drops the ticking timer; does nothing when there is none.
     */
    private void clearTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Starts a direct call with the given string parsed as a URI; any failure to start it is
     * printed, not rethrown.
     */
    private void startCallActivity(String number) {
        Log.i(TAG, "Phone Call permission has already been granted. Displaying Dialer Now.");

        Intent mStartCallIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
        try {
            startActivity(mStartCallIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Record button: marks now as the segment start both here and on the activity, then startTimer
     * creates or routes the work log.
     */
    private View.OnClickListener mRecordTimerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //Analytics
            Analytics.INSTANCE.logEvent("Record Timer Pressed", "");
            mLastStartDate = new Date();
            ((BaseActivity) getActivity()).setCurrentTimerStart(new Date());
            startTimer();

        }
    };

    /**
     * Toggles pause on the active work log. Resuming clears the pause flag and marks now as the
     * new segment start. Pausing stamps the end time and adds the finished segment to the total:
     * 120 s stored plus 45 s since the start saves 165 s, and it stops the ticking timer. Both the
     * log and the inspection are saved and the view is redrawn.
     */
    private View.OnClickListener mPauseTimerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //Analytics
            Analytics.INSTANCE.logEvent("Pause Timer Pressed", "");

            OneSiteInspectionWorkLog inspectionWorkLog = mGreenDaoHelper.getActiveInspectionWorkLog(mInspection.getId());

            //Test if Timer in pause status
            if (mInspection.getMarkedPauseTimer()) {
                //Start again
                mInspection.setMarkedPauseTimer(false);
                //reset start time
                mLastStartDate = new Date();
                ((BaseActivity) getActivity()).setCurrentTimerStart(new Date());

                inspectionWorkLog.setWorkStartTime(new Date());
                //refect change on screen
                populateView();

            } else {
                //set timer to pause state
                inspectionWorkLog.setWorkEndTime(new Date());
                //if no start time is set, use the last start of the work log
                if (((BaseActivity) getActivity()).getCurrentTimerStart() == null) {
                    ((BaseActivity) getActivity()).setCurrentTimerStart(inspectionWorkLog.getLastStart());
                }
                // When the activity holds no segment start, the log's last start is used, so the
                // added seconds run from there to the pause time.
                Long mPartialTotalTime = inspectionWorkLog.getCurrentTotalTime() + Utils.calculateCurrentTimeInSeconds(((BaseActivity) getActivity()).getCurrentTimerStart(), inspectionWorkLog.getWorkEndTime());
                inspectionWorkLog.setCurrentTotalTime(mPartialTotalTime);
                //set pause status
                mInspection.setMarkedPauseTimer(true);
                //Stop the Timer
                mTimer.cancel();
                mTimer.purge();

            }
            inspectionWorkLog.update();
            mInspection.update();
            populateView();

        }
    };

    /**
     * Stop button: it is only shown while a timer is active, so startTimer takes the
     * addTimeFragment path that closes the work log.
     */
    private View.OnClickListener mStopTimerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //Analytics
            Analytics.INSTANCE.logEvent("Stop Timer Pressed", "");

            startTimer();

        }
    };

    /**
     * The overlay that covers an unassigned inspection opens the technician selector when tapped.
     */
    private View.OnClickListener mInspectionOverlayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showSelectTechnicianView();
        }
    };

    /**
     * Opens the photo viewer for the whole inspection, passing its primary key and a fixed context
     * string.
     */
    private View.OnClickListener mPhotoViewListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity().getApplicationContext(), PhotoViewerActivity.class);
            Bundle b = new Bundle();
            b.putLong(PhotoViewerActivity.Companion.getARG_INSPECTION_PK(), mInspection.getPk());
            b.putString(PhotoViewerActivity.Companion.getARG_INSPECTION_STR(), "Inspection_item");
            intent.putExtras(b);
            startActivity(intent);
        }
    };


    /**
     * Shows the technician frame and places a selector in it that reports through
     * mSelectTechnicianListener.
     */
    private void showSelectTechnicianView() {
        if (getChildFragmentManager() != null) {
            mTechnicianFrame.setVisibility(View.VISIBLE);
            SelectTechnicianFragment mCurrentFragment = new SelectTechnicianFragment();
            mCurrentFragment.setListener(mSelectTechnicianListener);
            mCurrentFragment.setDualPane(mIsDualPane);
            getSupportFragmentManager().beginTransaction().replace(R.id.technican_frame, mCurrentFragment, SelectTechnicianFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        }

    }


    /**
     * Receives the selector's events: a selection is remembered, and assignment writes it to the
     * inspection.
     */
    private SelectTechnicianListener mSelectTechnicianListener = new SelectTechnicianListener() {

        @Override
        public void attributeViewOpening() {
            mMainRelativeLayout.findViewById(R.id.attribute_selector_frame).setVisibility(View.VISIBLE);
        }

        @Override
        public void attributeViewClosing() {
            mMainRelativeLayout.findViewById(R.id.attribute_selector_frame).setVisibility(View.GONE);
        }

        // With a selection, it stores the technician's id, name and workgroup, sets status id 9,
        // marks the inspection for sync and saves it. Either way the frame and the overlay are
        // hidden and the view redrawn.
        @Override
        public void technicianAssigned() {
            if (technician != null) {
                mInspection.setTechnicianId(technician.getId());
                mInspection.setAssignedTo(technician.getName());
                mInspection.setWorkgroupId(technician.getWorkGroupId());
                mInspection.setStatusId(Long.valueOf("9"));
                mInspection.setMarkedForSync(true);
                mInspection.update();
                populateView();
            }
            mTechnicianFrame.setVisibility(View.GONE);
            mInspectionPerformOverlayLayout.setVisibility(View.GONE);
            populateView();
        }

        @Override
        public void selectTechnicianClosed() {
            mTechnicianFrame.setVisibility(View.GONE);
        }

        @Override
        public void selectTechnicianOpenned() {
        }

        @Override
        public void technicianSelected(OneSiteTechnician tech) {
            technician = tech;
        }

        // The selector may go on only after a technician has been picked.
        @Override
        public Boolean canContinue() {
            return technician != null;
        }
    };

    /**
     * Loads the area that owns the item and opens the service action fragment for it in the detail
     * frame; only the dual-pane path calls this.
     */
    private void showBillToResidentFragment(OneSiteInspectionAreaItem pOneSiteInspectionAreaItem) {
        InspectionServiceActionFragment inspectionServiceActionFragment = new InspectionServiceActionFragment();
        OneSiteInspectionArea mCurrentInspectionArea = mGreenDaoHelper.getInspectionAreaByPk(pOneSiteInspectionAreaItem.getInspectionAreaPk());
        inspectionServiceActionFragment.setInspectionItems(mInspection, pOneSiteInspectionAreaItem, mCurrentInspectionArea);
        inspectionServiceActionFragment.setDualPane(mIsDualPane);
        getSupportFragmentManager().beginTransaction().replace(R.id.inspection_detail_content_frame, inspectionServiceActionFragment,
                InspectionServiceActionFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }


    /**
     * Offers take photo, pick from gallery or cancel. The choice is found by comparing the tapped
     * label with the same string resources.
     */
    private void openImageIntent() {

        final CharSequence[] items = {getString(R.string.camera_take_photo),
                getString(R.string.camera_from_gallery),
                getString(R.string.cancel_uppercase)};

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getString(R.string.add_photo_dialog_title));
        builder.setItems(items, (dialog, item) -> {

            if (items[item].equals(getString(R.string.camera_take_photo))) {

                PackageManager pm = getActivity().getPackageManager();
                // Devices without a camera feature get an error dialog; otherwise the permission
                // is checked before the camera starts.
                if ((pm != null) && (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA))) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // We do not have the permission..
                        requestCameraPermission();

                    } else {
                        startCamera();
                    }

                } else {

                    AlertDialog.Builder camdialog = new AlertDialog.Builder(getActivity());
                    camdialog.setTitle(getString(R.string.camera_error));
                    camdialog.setMessage(getString(R.string.camera_not_supported_message));
                    camdialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    camdialog.show();
                }

            } else if (items[item].equals(getString(R.string.camera_from_gallery))) {
                // Gallery picker for images with multiple selection allowed; results arrive in
                // onActivityResult either as clip data or as a single URI.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResultNoPIN(photoPickerIntent, REQUEST_PHOTOS);
            } else if (items[item].equals(getString(R.string.cancel_uppercase))) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Starts the permission chain by requesting the storage permission under
     * REQUEST_EXTERNAL_STORAGE, after a rationale dialog when the platform asks for one;
     * onRequestPermissionsResult then asks for the camera.
     */
    private void requestCameraPermission() {
        Log.i(TAG, "CAMERA permission has NOT been granted. Requesting permission.");
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Explain why the permission is needed before requesting it again
            final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getActivity());
            Log.i(TAG, "Displaying camera permission rationale to provide additional context.");

            alertDialog.setMessage(getString(R.string.permission_camera_rationale));
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //prompt the user once explanation has been shown
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_EXTERNAL_STORAGE);
                }
            });
            alertDialog.create().show();
        } else {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Opens CameraActivity for the remembered item with its primary key and a thumb width of 50;
     * without a remembered item nothing happens.
     */
    public void startCamera() {
        PackageManager pm = getActivity().getPackageManager();
        if ((pm != null) && (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA))) {
            Intent intent = new Intent(getActivity(), CameraActivity.class);
            if (mOneSiteInspectionAreaItem != null) {
                intent.putExtra("ARG_INSPECTION_AREA_ITEM_PK", mOneSiteInspectionAreaItem.getPk());
                try {
                    intent.putExtra("ARG_THUMB_WIDTH", 50);
                } catch (Exception e) {
                    Log.e(TAG, "no approximate width" + e);
                }
                startActivity(intent);
            }
        } else {
            android.app.AlertDialog.Builder camdialog = new android.app.AlertDialog.Builder(getActivity());
            camdialog.setTitle("Camera Error");
            camdialog.setMessage("This device does not appear to have a rear-facing camera.");
            camdialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            camdialog.show();
        }
    }


    /**
     * Second half of the permission chain. A storage result leads to the camera check or request,
     * a camera result starts the camera or shows a denial toast, and other codes go to the base
     * class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                // Check if the permission request has been granted (platforms from 13 on always
                // deny it, so the camera permission is asked for there anyway)
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    //Check if the camera permission has already been granted
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Camera permission is not granted. Request the CAMERA permission directly.
                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                REQUEST_CAMERA);
                    } else {
                        // Permission is already available, start camera preview
                        startCamera();
                    }
                } else {
                    // Permission denied, we can inform the user that they can not use taking photos
                    Toast.makeText(getAppContext(), getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show();

                }
                break;
            }
            case REQUEST_CAMERA: {
                // Check if the permission request has been granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    // Permission denied, we can inform the user that they can not use taking photos
                    Toast.makeText(getAppContext(), getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show();

                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    /**
     * Saves one picked image for mOneSiteInspectionAreaItem off the UI thread, then reports the
     * outcome and refreshes the list.
     */
    private class ProcessImage extends AsyncTask<Void, Void, Boolean> {

        private byte[] data;

        int approximateWidth;

        public ProcessImage(byte[] paramStream) {
            data = paramStream;
        }


        @Override
        protected void onPreExecute() {


        }

        /**
         * Processing is delegated to ImageProcessingServiceAreaItem for the remembered item, and
         * its Boolean result decides the message shown.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Log.e(TAG, "image size " + data.length);
            ImageProcessingServiceAreaItem thumbnailService = new ImageProcessingServiceAreaItem(false, approximateWidth, 0, mOneSiteInspectionAreaItem);
            return thumbnailService.ProcessImage(data, 800, 600);
        }

        @Override
        protected void onPostExecute(Boolean bResult) {
            Log.e(TAG, "result " + bResult);
            // A false result is logged and toasted as a corrupt image. On success the item's
            // cached image list is reset so the adapter shows the new image.
            if (!bResult) {
                Analytics.INSTANCE.logEvent("Pick Image from Gallery: Corrupt image; image not saved.", "");
                Toast.makeText(getAppContext(), "Corrupt image; image not saved.", Toast.LENGTH_SHORT).show();

            } else if (bResult) {
                Analytics.INSTANCE.logEvent("Pick Image from Gallery", "");
                mOneSiteInspectionAreaItem.resetImages();
            }
            performInspectionExpandableListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the picked images whenever an intent came back. Multiple picks are capped at 10 minus
     * the current photo count: with 7 counted and 5 picked only the first 3 are processed, and
     * with 10 or more none are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (imageReturnedIntent != null) {
            try {

                if (imageReturnedIntent.getClipData() != null) {
                    int itemCount = 10 - getPhotoCount();
                    if (imageReturnedIntent.getClipData().getItemCount() <= itemCount) {
                        itemCount = imageReturnedIntent.getClipData().getItemCount();
                    }
                    for (int i = 0; i < itemCount; i++) {
                        ClipData.Item item = imageReturnedIntent.getClipData().getItemAt(i);
                        Uri uri = item.getUri();
                        //image is selected from gallary
                        EventLogger.sharedInstance().logEvent(getActivity(), "Image selected from the image gallary");
                        // Each URI is read fully into memory; a null result from
                        // convertInputStreamToByteArray skips that image.
                        InputStream selectedImageStream = getActivity().getContentResolver().openInputStream(uri);

                        byte[] data = convertInputStreamToByteArray(selectedImageStream);

                        // When no item is remembered, onResume runs again, which replays the
                        // progress animation and refreshes the adapter.
                        if (mOneSiteInspectionAreaItem == null) {
                            onResume();
                        }

                        if (data != null) {
                            // The serial executor processes picked images one after another in
                            // pick order.
                            new ProcessImage(data).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        }
                    }
                } else if (imageReturnedIntent.getData() != null) {

                    // A single pick comes back as the intent's data URI and goes through the same
                    // read and process steps.
                    Uri mUri = imageReturnedIntent.getData();



                    //image is selected from gallary
                    InputStream selectedImageStream = getContext().getContentResolver().openInputStream(mUri);

                    byte[] data = convertInputStreamToByteArray(selectedImageStream);

                    if (mOneSiteInspectionAreaItem == null) {
                        onResume();
                    }

                    if (data != null) {
                        new ProcessImage(data).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    }
                }
            } catch (Exception e) {
                // Any failure while opening or reading a URI ends the whole batch and is logged.
                EventLogger.sharedInstance().logEvent(getActivity(), "Error", e, null);
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies a stream in 1024-byte chunks until read returns -1; a 2500-byte stream takes reads of
     * 1024, 1024 and 452 bytes. A read error keeps the bytes copied so far, while an error on
     * closing returns null.
     */
    public byte[] convertInputStreamToByteArray(InputStream inputStream) {
        byte[] bytes = null;
        try {

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            try {

                for (int len; (len = inputStream.read(buffer)) != -1; ) {
                    bos.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            bos.flush();
            bos.close();
            inputStream.close();
            bytes = bos.toByteArray();

        } catch (IOException e) {
            // Logging exception
            e.printStackTrace();
        }

        return bytes;
    }


    /**
     * Starts a new work log for the inspection. The inspection's technician is used unless a
     * logged-in technician differs from it, the start is now, stored both as a Date and as a local
     * timestamp string, and the timer is marked running. After the insert it marks the
     * inspection's timer active and redraws, which starts the ticking timer.
     */
    private void createWorkLog() {
        // The pattern writes local time without a zone offset.
        SimpleDateFormat formateer = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        localization.getDatetimeLocalization().getHour12Short();
        OneSiteTechnician mOneSiteTechnician = mInspection.getTechnician();
        OneSiteTechnician masterTechnician = GreenDaoHelper.INSTANCE.getLoggedInTechnician();
        if (masterTechnician != null && !masterTechnician.techIdIsSame(mOneSiteTechnician)) {
            mOneSiteTechnician = masterTechnician;
        }
        mStartDate = new Date();

        //create work log
        OneSiteInspectionWorkLog mWorkLog = new OneSiteInspectionWorkLog();

        mWorkLog.setPropertyManagmentCompanyPk(SessionService.INSTANCE.getPropertyManagmentCompanyPK());
        mWorkLog.setWorkStartTime(mStartDate);
        mWorkLog.setLastStartTime(mStartDate);
        mWorkLog.setWorkEndTime(null);
        mWorkLog.setWorkEndTime(null);
        mWorkLog.setOnCheckListItem(false);
        mWorkLog.setStartDateTime(formateer.format(mStartDate));
        mWorkLog.setInspectionId(mInspection.getId());
        mWorkLog.setWorkGroupId(mOneSiteTechnician.getWorkGroupId());
        mWorkLog.setTechnicianId(mOneSiteTechnician.getId());
        mWorkLog.setTechnicianName(mOneSiteTechnician.getName());
        mWorkLog.setTimerRunning(true);
        //insert Work Log
        DBSessionService.INSTANCE.getSession().getOneSiteInspectionWorkLogDao().insert(mWorkLog);


        mInspection.setMarkedActiveTimer(true);
        mInspection.update();
        populateView();

    }


    /**
     * Maps a percentage onto the wheel's 360 steps: 25 gives 90, 50 gives 180, and exactly 100
     * returns 360 directly.
     */
    private double convertDecimalToRadians(double dbl) {
        if (dbl == 100) {
            return 360;
        } else {
            return dbl * 3.6;
        }

    }


}

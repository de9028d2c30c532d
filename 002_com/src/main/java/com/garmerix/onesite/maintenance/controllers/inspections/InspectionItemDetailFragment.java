/*
 * Shows and edits one inspection checklist item: its status, notes, photos, the service request
 * raised from it and its bill-back total. The host passes in the item and the dual-pane, view-only
 * and four auto-open flags before the view is created. onCreateView reloads the item, its
 * inspection, work logs and owning area from the GreenDao store and wires the widgets. Each edit
 * path (status sheet, note listener, image task, sync callback) writes to the store or marks the
 * inspection for sync, then calls populateView, which re-reads the records and redraws every
 * section. Note, service request and bill-back screens are pushed onto the back stack, and an
 * instance already registered under its tag is reused.
 */
package com.garmerix.onesite.maintenance.controllers.inspections;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.adapters.ImageAdapter;
import com.garmerix.onesite.maintenance.adapters.ViewImagePagerAdapter;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.NoteFragment;
import com.garmerix.onesite.maintenance.controllers.photo.CameraActivity;
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity;
import com.garmerix.onesite.maintenance.controllers.serviceRequests.ServiceRequestNewFragment;
import com.garmerix.onesite.maintenance.listeners.NoteListener;
import com.garmerix.onesite.maintenance.listeners.SyncCompletedOrFailedListener;
import com.garmerix.onesite.maintenance.listeners.SyncListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.GreenDaoHelperKt;
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionResponseStatus;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.ImageProcessingServiceAreaItem;
import com.garmerix.onesite.maintenance.service.NetworkSpeedService;
import com.garmerix.onesite.maintenance.service.UserRights;
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase;
import com.garmerix.onesite.maintenance.service.syncservice.SyncService;
import com.garmerix.onesite.maintenance.support.Analytics;
import com.garmerix.onesite.maintenance.support.EventLogger;
import com.garmerix.onesite.maintenance.support.InspectionUtils;
import com.garmerix.onesite.maintenance.support.ProgressWheel;
import com.garmerix.onesite.maintenance.support.Utils;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * State lives in the m-prefixed fields. mInspectionAreaItem must be set through
 * setInspectionAreaItem before onCreateView, which dereferences it at once, and the item,
 * inspection and area fields are swapped for fresh database copies on each refresh.
 */
public class InspectionItemDetailFragment extends BaseFragment {

    public static final String TAG = InspectionItemDetailFragment.class.getName();
    /**
     * Request code sent with the gallery pick intent to startActivityForResultNoPIN.
     */
    private static final int REQUEST_PHOTOS = 0;

    /**
     * Permission request codes that onRequestPermissionsResult switches on; a granted storage
     * request is followed by a camera request under REQUEST_CAMERA.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    Localization localization;
    maintenanceApplication app;
    String INSPECTION_AREA_ITEM_PK = "INSPECTION_AREA_ITEM_PK";
    private GreenDaoHelper mGreenDaoHelper;
    private RelativeLayout mPercentageBuildingInfoView;
    private RelativeLayout mInspectionPhotoView;
    private RelativeLayout mInspectionNoteView;
    private RelativeLayout mInspectionEditView;
    private RelativeLayout mInspectionStatusActionSheet;
    private ProgressWheel mProgressWheel;
    private TextView mItemName;
    private TextView mAreaName;
    private GridView mGridView;
    private TextView mAddPhoto;
    private TextView mAddNote;
    private TextView mNoteTextView;
    private ImageView mEditNote;
    private ViewPager mViewpagerview;
    private CirclePageIndicator mCirclePageIndicator;
    private List<OneSiteInspectionResponseStatus> mOneSiteInspectionResponseStatus;
    private Button mChangeStatus;
    private TextView mCreateServiceRequest;
    private OneSiteInspection mInspection;
    private OneSiteInspectionAreaItem mInspectionAreaItem;
    private OneSiteInspectionArea mInspectionArea;
    private RelativeLayout mBillBackLayout;
    private TextView mBillBackServiceAction;
    private OneSiteWorkGroup mOneSiteWorkGroup;
    /**
     * Starts as an empty list so the bill-back check in onCreateView can call size() when the
     * inspection has neither a unit nor an apartment id.
     */
    List<OneSiteContact> mOneSiteContacts = new ArrayList<OneSiteContact>();
    /**
     * When non-zero, note, bill-back and (in single pane) service request screens go into
     * inspections_list_frame instead of inspections_content_frame, and the id is handed to the
     * service request screen as text, or "" for zero.
     */
    public Long mMRId = 0L;
    /**
     * Work logs of this item whose summed amount is shown on the bill-back button; loaded in
     * onCreateView and reloaded after a note is saved.
     */
    private List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs;
    private TextView mPhotosAlert;
    private TextView mPhotosRequiredText;
    private TextView mCommentAlert;
    private TextView mCommentRequiredText;

    /**
     * Maximum length handed to NoteFragment for its edit box.
     */
    private int NOTES_LENGTH = 512;
    /**
     * When true, onCreateView removes every edit listener and the options menu, and onResume
     * leaves the title unchanged.
     */
    private Boolean mViewOnly = false;
    /**
     * In dual pane the service request screen goes into inspection_detail_content_frame and
     * onCreateView does not enable the action-bar up button.
     */
    private Boolean mIsDualPane = false;
    /**
     * The four show flags are one-shot requests to open a screen as soon as the view is built.
     * onCreateView unboxes each of them, so all four must be set before it runs, and it resets
     * each to false after simulating the click.
     */
    private Boolean mShowNoteView;
    private Boolean mShowCameraView;
    private Boolean mShowServiceRequestView;
    private Boolean mShowBilltoResidentView;

    /**
     * Shared by the add-photo text; the camera menu item in onOptionsItemSelected runs the same
     * steps.
     */
    private View.OnClickListener mAddPhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // getDownloadSpeed is called before getHasRequiredSpeed is read. When the speed check
            // fails the user must confirm; "yes" opens the picker and "no" just closes the dialog.
            NetworkSpeedService.sharedInstance().getDownloadSpeed();
            if (!NetworkSpeedService.sharedInstance().getHasRequiredSpeed()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.lowNetworkSpeed)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                openImageIntent();
                            }
                        })
                        .setNegativeButton(R.string.no, null);
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                openImageIntent();
            }
        }
    };


    /**
     * Handles the create-service-request tap. If the item already has a request (created flag set
     * or a work order number present) only an advisory dialog is shown; otherwise the service
     * request screen opens for this item.
     */
    private View.OnClickListener mPerformCreateServiceRequest = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mInspectionAreaItem.getServiceRequestCreated() || (mInspectionAreaItem.getWorkOrderNumber() != null && !mInspectionAreaItem.getWorkOrderNumber().isEmpty())) {

                // SHOW - ADVISORY MESSAGE TO SYNC SERVICE REQUEST
                String title = getString(R.string.sr_no_synced_alert_title);
                // These defaults describe a request that has not synced yet; they are replaced
                // below only when a synced work order is found locally.
                String message = getString(R.string.sr_no_synced_alert_message);

                if (!TextUtils.isEmpty(mInspectionAreaItem.getWorkOrderNumber())) {

                    // Looks up the local work order with the item's work order number; the first
                    // match is used, and no match keeps the not-synced text.
                    WhereCondition.PropertyCondition whereCond = new WhereCondition.PropertyCondition(OneSiteWorkOrder.Properties.WorkOrderNumber, "=?", mInspectionAreaItem.getWorkOrderNumber());
                    ArrayList<WhereCondition> wArray = new ArrayList<WhereCondition>();
                    wArray.add(whereCond);

                    List<OneSiteWorkOrder> workOrders = GreenDaoHelperKt.getAll(OneSiteWorkOrder.class, wArray.toArray(new WhereCondition[wArray.size()]));
                    OneSiteWorkOrder myWorkOrder = (workOrders.size() > 0) ? workOrders.get(0) : null;

                    // A work order no longer marked for sync is treated as synced, so its service
                    // request number can be read through its service request id and put into the
                    // title.
                    if (myWorkOrder != null && !myWorkOrder.getMarkedForSync()) {

                        String srNumber = mGreenDaoHelper.getServiceRequestById(myWorkOrder.getServiceRequestId()).getServiceRequestNumber();

                        title = String.format(getString(R.string.sr_synced_alert_title), srNumber);
                        message = getString(R.string.sr_synced_alert_message);
                    }
                }

                // The dialog uses a custom layout with no builder buttons, so its own OK view is
                // wired below to dismiss it.
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                View promptView = layoutInflater.inflate(R.layout.sr_inspection_alert_dialog, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setView(promptView);

                final AlertDialog alertD = alertDialogBuilder.create();

                TextView titleTv = (TextView) promptView.findViewById(R.id.alert_title);
                TextView promptTv = (TextView) promptView.findViewById(R.id.alert_message);
                titleTv.setText(title);
                promptTv.setText(message);

                promptView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertD.dismiss();
                    }
                });

                // Lets the dialog window resize when the soft keyboard appears.
                alertD.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                alertD.show();
            } else {
                ServiceRequestNewFragment serviceRequestNewFragment = (ServiceRequestNewFragment) getSupportFragmentManager().findFragmentByTag(ServiceRequestNewFragment.Companion.getTAG());
                // Frame choice: dual pane wins, then a non-zero mMRId, else the content frame. For
                // example single pane with mMRId 42 gives inspections_list_frame, and dual pane
                // with the same id gives inspection_detail_content_frame.
                Integer frameId = R.id.inspections_content_frame;

                if (mIsDualPane) {
                    frameId = R.id.inspection_detail_content_frame;
                } else if (mMRId != null && mMRId != 0) {
                    frameId = R.id.inspections_list_frame;
                }

                // An instance already registered under the tag is reconfigured with the current
                // item, inspection and id, then re-attached and added to the back stack.
                if (serviceRequestNewFragment != null) {
                    serviceRequestNewFragment.setAttributeFrameLayoutContainerId(frameId);
                    serviceRequestNewFragment.setServiceRequestFromInspection(true);
                    serviceRequestNewFragment.setOneSiteAreaItem(mInspectionAreaItem);
                    serviceRequestNewFragment.setOneSiteInspection(mInspection);
                    String mrId = mMRId != 0 ? mMRId.toString() : "";
                    serviceRequestNewFragment.setMMRId(mrId);
                    serviceRequestNewFragment.setStartPartialSync(true);
                    serviceRequestNewFragment.getSupportFragmentManager().beginTransaction()
                            .attach(serviceRequestNewFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(ServiceRequestNewFragment.Companion.getTAG()).commit();
                } else {
                    // A new instance replaces the chosen frame's content under the same tag, so
                    // the next tap finds and reuses it.
                    ServiceRequestNewFragment serviceRequestNewFragment1 = new ServiceRequestNewFragment();
                    serviceRequestNewFragment1.setAttributeFrameLayoutContainerId(frameId);
                    serviceRequestNewFragment1.setServiceRequestFromInspection(true);
                    serviceRequestNewFragment1.setOneSiteInspection(mInspection);
                    serviceRequestNewFragment1.setOneSiteAreaItem(mInspectionAreaItem);
                    serviceRequestNewFragment1.setStartPartialSync(true);
                    String mrId = mMRId != 0 ? mMRId.toString() : "";
                    serviceRequestNewFragment1.setMMRId(mrId);
                    getSupportFragmentManager().beginTransaction()
                            .replace(frameId, serviceRequestNewFragment1, ServiceRequestNewFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(ServiceRequestNewFragment.Companion.getTAG()).commit();
                }
            }
        }
    };

    /**
     * Receives the edited text from NoteFragment. It reloads the item, inspection, work logs and
     * area from the store first, then writes the note onto the fresh item, clears its cached
     * images and marks the parent inspection for sync.
     */
    private NoteListener mNoteListener = new NoteListener() {
        @Override
        public void completed(String note, Integer status) {

            mInspectionAreaItem = mGreenDaoHelper.getInspectionAreaItemById(mInspectionAreaItem.getId());

            if (mInspectionAreaItem != null) {
                mInspection = mGreenDaoHelper.getInspectionById(mInspectionAreaItem.getInspectionId());
                mOneSiteInspectionWorkLogs = mGreenDaoHelper.getInspectionWorkLogByCheckListId(mInspectionAreaItem.getId());

                // The area that holds an item with this id is kept. The outer loop still visits
                // later areas, but once a match is set each later inner loop stops after checking
                // its first item.
                mInspectionArea = null;
                for (OneSiteInspectionArea rArea : mInspection.getAreasSafe()) {
                    for (OneSiteInspectionAreaItem item : rArea.getItems()) {
                        if (item.getId().equals(mInspectionAreaItem.getId())) {
                            mInspectionArea = rArea;
                            break;
                        }
                        if (mInspectionArea != null) { break; }
                    }
                }
            }

            mInspectionAreaItem.setNotes(note);
            mInspectionAreaItem.update();
            mInspectionAreaItem.resetImages();
            // It is the parent inspection that is flagged for sync after a note change, not the
            // item itself.
            mInspection.setMarkedForSync(true);
            mInspection.update();
        }
    };

    /**
     * Opens the note editor with the current notes, the note listener and the length limit. An
     * existing NoteFragment under its tag is re-attached; otherwise a new one replaces the frame
     * chosen from mMRId alone, since dual pane is not considered here.
     */
    private View.OnClickListener mAddNoteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                NoteFragment noteFragment = (NoteFragment) fragmentManager.findFragmentByTag(NoteFragment.TAG);
                if (noteFragment != null) {
                    noteFragment.setNote(mInspectionAreaItem.getNotes());
                    noteFragment.setListener(mNoteListener);
                    noteFragment.setLengthForEditBox(NOTES_LENGTH);
                    fragmentManager.beginTransaction().attach(noteFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(NoteFragment.TAG).commit();
                } else {
                    noteFragment = new NoteFragment();
                    noteFragment.setNote(mInspectionAreaItem.getNotes());
                    noteFragment.setListener(mNoteListener);
                    noteFragment.setLengthForEditBox(NOTES_LENGTH);
                    Integer frameId = R.id.inspections_content_frame;
                    if (mMRId != null && mMRId != 0) {
                        frameId = R.id.inspections_list_frame;
                    }
                    fragmentManager.beginTransaction().replace(frameId, noteFragment, NoteFragment.TAG).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(NoteFragment.TAG).commit();
                }
            }
        }
    };

    /**
     * Only the grid gets this listener. A tap opens PhotoViewerActivity at the tapped position,
     * passing the item pk and the source string "Inspection_Area_Item".
     */
    private AdapterView.OnItemClickListener mGridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            Intent intent = new Intent(getActivity().getApplicationContext(), PhotoViewerActivity.class);
            Bundle args = new Bundle();
            args.putLong(PhotoViewerActivity.Companion.getARG_INSPECTION_AREA_ITEM_PK(), mInspectionAreaItem.getPk());
            args.putInt(PhotoViewerActivity.Companion.getARG_PAGE_NUMBER(), position);
            args.putString(PhotoViewerActivity.Companion.getARG_INSPECTION_STR(), "Inspection_Area_Item");
            intent.putExtras(args);
            startActivity(intent);
        }
    };

    /**
     * Runs when a row of the status sheet is tapped. The row's tag is the index given when the
     * sheet was built, so a tag of 2 picks the third response status.
     */
    private View.OnClickListener mStatusSelected = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mChangeStatus.setVisibility(View.VISIBLE);
            mInspectionStatusActionSheet.setVisibility(View.GONE);

            Integer pos = (Integer) view.getTag();
            // set status
            OneSiteInspectionResponseStatus respStatus = mOneSiteInspectionResponseStatus.get(pos);
            // The new status is set on the in-memory item before the inspection's percent complete
            // is computed; then the inspection is flagged for sync, both records are saved and the
            // view is redrawn.
            mInspectionAreaItem.setStatusId(respStatus.getId());
            mInspection.setPercentComplete(Utils.calculateInspectionPercentComplete(mInspection));
            mInspection.setMarkedForSync(true);
            mInspection.update();
            mInspectionAreaItem.update();
            populateView();
        }
    };

    /**
     * Swaps the status button for the action sheet and rebuilds one row per response status each
     * time it opens.
     */
    private View.OnClickListener mPerformStatusChange = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mChangeStatus.setVisibility(View.GONE);
            mInspectionStatusActionSheet.setVisibility(View.VISIBLE);

            LinearLayout optionView = (LinearLayout) mInspectionStatusActionSheet.findViewById(R.id.option_view);
            // Clearing first keeps repeated opens from stacking duplicate rows.
            optionView.removeAllViews();

            Integer i = 0;
            for (OneSiteInspectionResponseStatus respStatus : mOneSiteInspectionResponseStatus) {
                LinearLayout options = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.action_sheet_options, null);
                TextView action_sheet_option = (TextView) options.findViewById(R.id.action_sheet_option);
                action_sheet_option.setOnClickListener(mStatusSelected);
                action_sheet_option.setText(respStatus.getName());
                // The row's list index, read back by mStatusSelected.
                action_sheet_option.setTag(i);
                optionView.addView(options);
                i++;
            }
            // Cancel restores the button and hides the sheet without changing the status.
            TextView cancel = (TextView) mInspectionStatusActionSheet.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mChangeStatus.setVisibility(View.VISIBLE);
                    mInspectionStatusActionSheet.setVisibility(View.GONE);
                }
            });
        }
    };

    /**
     * Opens the bill-back service action screen for the current inspection, item and area, reusing
     * a tagged instance when present; a new one goes into the frame picked from mMRId.
     */
    private View.OnClickListener mBillBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InspectionServiceActionFragment inspectionServiceActionFragment = (InspectionServiceActionFragment) getSupportFragmentManager().findFragmentByTag(InspectionServiceActionFragment.Companion.getTAG());
            if (inspectionServiceActionFragment != null) {
                inspectionServiceActionFragment.setInspectionItems(mInspection, mInspectionAreaItem, mInspectionArea);
                getSupportFragmentManager().beginTransaction().attach(inspectionServiceActionFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionServiceActionFragment.Companion.getTAG()).commit();
            } else {
                inspectionServiceActionFragment = new InspectionServiceActionFragment();
                inspectionServiceActionFragment.setInspectionItems(mInspection, mInspectionAreaItem, mInspectionArea);
                Integer frameId = R.id.inspections_content_frame;
                if (mMRId != null && mMRId != 0) {
                    frameId = R.id.inspections_list_frame;
                }
                getSupportFragmentManager().beginTransaction().replace(frameId, inspectionServiceActionFragment, InspectionServiceActionFragment.Companion.getTAG()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(InspectionServiceActionFragment.Companion.getTAG()).commit();
            }
        }
    };

    /**
     * Redraws the item after any sync finishes or fails, since a sync can change the stored
     * records; start and progress events are ignored. The redraw is posted to the UI thread
     * because the views are touched there. It is registered in onResume and removed in onPause, so
     * it only fires while the fragment is resumed.
     */
    private SyncListener mSyncListener = new SyncCompletedOrFailedListener() {

        @Override
        public void syncCompletedOrFailed(SyncService.SyncType type, SyncBase.SyncStatus result) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    populateView();
                }
            });
        }

        @Override
        public void syncStarted(SyncService.SyncType type, final String syncMessage) {
        }

        @Override
        public void syncStatusChanged(SyncService.SyncType type, final String syncMessage, final int percentage, final int totalToComplete) {
        }
    };


    /**
     * Clearing the menu before inflating leaves only this fragment's items in it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.perform_inspection_item_detail_menu, menu);
    }

    /**
     * The camera item runs the same speed check, optional confirmation and picker as the add-photo
     * text and returns true to consume the event; other ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case R.id.menu_camera:
                NetworkSpeedService.sharedInstance().getDownloadSpeed();
                if (!NetworkSpeedService.sharedInstance().getHasRequiredSpeed()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.lowNetworkSpeed)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    openImageIntent();
                                }
                            })
                            .setNegativeButton(R.string.no, null);
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    openImageIntent();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Starts the permission chain by asking for external-storage permission under
     * REQUEST_EXTERNAL_STORAGE. When the system says a rationale should be shown, the request is
     * sent only after the user taps OK in the explanation dialog.
     */
    private void requestCameraPermission() {
        Log.i(TAG, "CAMERA permission has NOT been granted. Requesting permission.");
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.i(TAG, "Displaying camera permission rationale to provide additional context.");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.permission_camera_rationale));
            builder.setPositiveButton(getString(R.string.ok_nc), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }
    }


    /**
     * Routes permission results by request code. For REQUEST_CAMERA a grant starts the camera,
     * while a denial or an empty result from a cancelled request shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    Toast.makeText(getAppContext(), getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show();
                }
                break;
            // The camera path asks for storage first. Once storage is granted, or on platforms from
            // 13 on, which always deny it, the camera permission is requested if it is still
            // missing, and only then does the camera start. Any denial or empty result shows the
            // same toast.
            case REQUEST_EXTERNAL_STORAGE:
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    int permissionCamera = ActivityCompat.checkSelfPermission(getActivity(),Manifest.permission.CAMERA);
                    if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    } else {
                        startCamera();
                    }
                } else {
                    Toast.makeText(getAppContext(), getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show();
                }

                break;
            // Codes this fragment did not request go to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Besides the title and analytics event, registers the sync listener and redraws, so changes
     * made on the note, camera or photo screens show when this fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!mViewOnly) {
            // Requires mInspection to be loaded, which onCreateView does first; the title joins
            // the perform-inspection label and the inspection's PM number.
            setTitle(String.format("%s %s", getString(R.string.ins_detail_perform_inspection), mInspection.getPmNumber()));
        }
        Analytics.INSTANCE.logEvent(getString(R.string.ins_perform_item_title), "");

        SyncService.INSTANCE.addSyncServiceListener(mSyncListener);
        populateView();
    }


    /**
     * Removing the listener here pairs with the add in onResume so a paused fragment gets no sync
     * callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        SyncService.INSTANCE.removeSyncServiceListener(mSyncListener);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        setHasOptionsMenu(true);

        // In dual pane the up button is left alone.
        if (!mIsDualPane) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        }

        GreenDaoHelper greenDaoHelper = GreenDaoHelper.INSTANCE;
        // Re-reads the item by id so the fields reflect the store rather than the object the host
        // passed in; an item with no id is kept as passed.
        if (this.mInspectionAreaItem.getId() != null) {
            this.mInspectionAreaItem = greenDaoHelper.getInspectionAreaItemById(this.mInspectionAreaItem.getId());
        }

        if (mInspectionAreaItem != null) {
            // Loads the owning inspection and the item's work logs, then finds the area containing
            // the item with the same loop as the note listener.
            mInspection = greenDaoHelper.getInspectionById(mInspectionAreaItem.getInspectionId());
            mOneSiteInspectionWorkLogs = greenDaoHelper.getInspectionWorkLogByCheckListId(mInspectionAreaItem.getId());

            mInspectionArea = null;
            for (OneSiteInspectionArea rArea : mInspection.getAreasSafe()) {
                for (OneSiteInspectionAreaItem item : rArea.getItems()) {
                    if (item.getId().equals(mInspectionAreaItem.getId())) {
                        mInspectionArea = rArea;
                        break;
                    }
                    if (mInspectionArea != null) { break; }
                }
            }
        }

        // The work group is needed only for its bill-to-resident flag in the bill-back check
        // below.
        if (mInspection.getWorkgroupId() != null) {
            mOneSiteWorkGroup = greenDaoHelper.getWorkGroupById(mInspection.getWorkgroupId());
        }
        // Contacts come from the unit and lease first; a positive apartment id then replaces that
        // list, so an inspection with unit 5 and apartment 9 ends up with apartment 9's contacts.
        if (mInspection.getUnitId() != null && mInspection.getUnitId() > 0) {
            mOneSiteContacts = greenDaoHelper.getContactsByUnitIdandLeaseId(mInspection.getUnitId(), mInspection.getLeaseId());
        }
        Long apartmentId = mInspection.getApartmentId();
        if (apartmentId != null && apartmentId > 0) {
            mOneSiteContacts = greenDaoHelper.getContactsByApartmentId(apartmentId);
        }

        // The order of this list fixes both the status sheet row indices and which of the five
        // colour branches in populateView a status uses.
        mOneSiteInspectionResponseStatus = mInspection.getResponseStatus();
        View view = inflater.inflate(R.layout.inspection_perform_item_detail_fragment, container, false);
        if (view != null) {
            mPercentageBuildingInfoView = (RelativeLayout) view.findViewById(R.id.percentage_building_info);
            mInspectionPhotoView = (RelativeLayout) view.findViewById(R.id.inspection_photo_view);
            mInspectionNoteView = (RelativeLayout) view.findViewById(R.id.inspection_note_view);
            mInspectionEditView = (RelativeLayout) view.findViewById(R.id.inspection_edit_view);
            mInspectionStatusActionSheet = (RelativeLayout) view.findViewById(R.id.action_sheet);

            mProgressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
            mItemName = (TextView) mPercentageBuildingInfoView.findViewById(R.id.inspection_item_name);
            mAreaName = (TextView) mPercentageBuildingInfoView.findViewById(R.id.inspection_item_area_name);

            mGridView = (GridView) mInspectionPhotoView.findViewById(R.id.image_grid);
            mViewpagerview = (ViewPager) mInspectionPhotoView.findViewById(R.id.image_pager);
            mCirclePageIndicator = (CirclePageIndicator) mInspectionPhotoView.findViewById(R.id.circle_indicator);

            mAddPhoto = (TextView) mInspectionPhotoView.findViewById(R.id.inspection_photo_textview);
            mAddPhoto.setOnClickListener(mAddPhotoClickListener);

            mPhotosAlert = (TextView) view.findViewById(R.id.photos_alert);
            mPhotosRequiredText = (TextView) view.findViewById(R.id.inspection_photos_required);

            mAddNote = (TextView) mInspectionNoteView.findViewById(R.id.inspection_add_note);
            mAddNote.setOnClickListener(mAddNoteClickListener);

            mCommentAlert = (TextView) view.findViewById(R.id.comments_alert);
            mCommentRequiredText = (TextView) view.findViewById(R.id.inspection_comment_required);

            mEditNote = (ImageView) mInspectionEditView.findViewById(R.id.inspection_edit_note);
            mEditNote.setOnClickListener(mAddNoteClickListener);

            mNoteTextView = (TextView) mInspectionEditView.findViewById(R.id.inspection_note_textview);

            mChangeStatus = (Button) view.findViewById(R.id.inspection_item_status_button);
            mChangeStatus.setOnClickListener(mPerformStatusChange);

            mCreateServiceRequest = (TextView) view.findViewById(R.id.inspection_create_service_request_button);
            // The create-service-request text is wired only when the user has the add right;
            // otherwise it is hidden.
            if (UserRights.ServiceRequests.INSTANCE.getCanAdd()) {
                mCreateServiceRequest.setOnClickListener(mPerformCreateServiceRequest);
            } else {
                mCreateServiceRequest.setVisibility(View.GONE);
            }

            // The bill-back layout is shown below only when its conditions hold; nothing in this
            // fragment hides it again.
            mBillBackLayout = (RelativeLayout) view.findViewById(R.id.inspection_bill_back);

            mBillBackServiceAction = (TextView) view.findViewById(R.id.inspection_bill_back_button);
            mBillBackServiceAction.setOnClickListener(mBillBackOnClickListener);

        }

        // Auto-open requests run as simulated clicks after all listeners are wired. They run
        // before the view-only block below clears the listeners.
        if (mShowCameraView) {
            mShowCameraView = false;
            mAddPhoto.performClick();
        }

        if (mShowNoteView) {
            mShowNoteView = false;
            mAddNote.performClick();
        }

        if (mShowServiceRequestView) {
            mShowServiceRequestView = false;
            mCreateServiceRequest.performClick();
        }
        if (mShowBilltoResidentView) {
            mShowBilltoResidentView = false;
            mBillBackServiceAction.performClick();
        }

        // View-only mode drops every edit listener and the options menu and changes the photo
        // prompt to the no-photos text.
        if (mViewOnly) {
            mAddNote.setOnClickListener(null);
            mCreateServiceRequest.setOnClickListener(null);
            mEditNote.setOnClickListener(null);
            mBillBackServiceAction.setOnClickListener(null);
            this.setHasOptionsMenu(false);
            mChangeStatus.setOnClickListener(null);
            mAddPhoto.setOnClickListener(null);
            mAddPhoto.setText(getString(R.string.ins_item_no_photos));
        }

        // Bill-back appears only when the work group bills residents, at least one contact exists
        // and the inspection type is "Inspection" in any case.
        if (mOneSiteWorkGroup != null && mOneSiteWorkGroup.getBillToResident() && mOneSiteContacts.size() > 0 && mInspection.getType().equalsIgnoreCase("Inspection")) {
            mBillBackLayout.setVisibility(View.VISIBLE);
        }

        app = (maintenanceApplication) getActivity().getApplication();
        // populateView reads this localization field for the currency format, so it must be set
        // before the first redraw in onResume.
        localization = maintenanceApplication.Companion.getLocalization();
        // For the UK locale the bill-back button's currency icon is swapped for the pound version.
        if (Locale.UK.equals(localization.getLocale())) {
            mBillBackServiceAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_dollar_dark_sm_uk_pound, 0);
        }

        return view;
    }

    /**
     * Must be called before the view is created; onCreateView reloads the item by its id.
     */
    public void setInspectionAreaItem(OneSiteInspectionAreaItem inspectionAreaItem) {
        final InspectionItemDetailFragment iidf = this;
        iidf.mInspectionAreaItem = inspectionAreaItem;
    }

    @Override
    public void setDualPane(boolean dualPane) {
        final InspectionItemDetailFragment iidf = this;
        iidf.mIsDualPane = dualPane;
    }

    /**
     * One-shot flag: when true, onCreateView simulates a tap on the add-note text.
     */
    public void setShowNoteView(Boolean showNoteView) {
        final InspectionItemDetailFragment iidf = this;
        iidf.mShowNoteView = showNoteView;
    }

    /**
     * One-shot flag: when true, onCreateView simulates a tap on the add-photo text, which goes
     * through the speed check and photo picker.
     */
    public void setShowCameraView(Boolean showCameraView) {
        final InspectionItemDetailFragment iidf = this;
        iidf.mShowCameraView = showCameraView;
    }

    /**
     * One-shot flag: when true, onCreateView simulates a tap on the create-service-request text.
     */
    public void setShowServiceRequestView(Boolean showServiceRequestView) {
        final InspectionItemDetailFragment iidf = this;
        iidf.mShowServiceRequestView = showServiceRequestView;
    }

    /**
     * One-shot flag: when true, onCreateView simulates a tap on the bill-back button.
     */
    public void setShowBilltoResidentView(Boolean showBilltoResidentView) {
        final InspectionItemDetailFragment iidf = this;
        iidf.mShowBilltoResidentView = showBilltoResidentView;
    }


    /**
     * Must be set before the view is created to take effect on the listeners and menu.
     */
    public void setViewOnly(Boolean viewOnly) {
        mViewOnly = viewOnly;
    }

    /**
     * Launches CameraActivity for this item when the device reports a camera feature; without an
     * item nothing starts, and without a camera an explanation dialog is shown.
     */
    public void startCamera() {
        PackageManager pm = getActivity().getPackageManager();
        if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
            if (mInspectionAreaItem != null) {
                cameraIntent.putExtra("ARG_INSPECTION_AREA_ITEM_PK", mInspectionAreaItem.getPk());

                // Calculate how wide the image should be in the CameraActivity.
                try {
                    // Thumbnail width is the grid's measured width over its column count, with
                    // integer division: 960 pixels over 3 columns gives 320. Any exception is
                    // logged and the camera still starts without the width extra.
                    int approximateWidth = mGridView.getMeasuredWidth() / mGridView.getNumColumns();
                    cameraIntent.putExtra("ARG_THUMB_WIDTH", approximateWidth);
                } catch (Exception ex) {
                    Log.e(TAG, "no approximate width" + ex);
                }

                startActivity(cameraIntent);
            }
        } else {
            // Unsupported message
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.camera_error));
            builder.setMessage(getString(R.string.camera_not_supported_message));
            builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Offers take photo, gallery or cancel. The chosen label is compared with the same string
     * resources, so the match depends on the options array using identical text.
     */
    private void openImageIntent() {
        final CharSequence[] options = {getString(R.string.camera_take_photo), getString(R.string.camera_from_gallery), getString(R.string.cancel_uppercase)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.add_photo_dialog_title));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals(getString(R.string.camera_take_photo))) {

                    PackageManager pm = getActivity().getPackageManager();
                    boolean bHasCamera =  (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA));
                    if (bHasCamera) {

                        // With the camera permission already granted the camera starts at once;
                        // otherwise the storage-then-camera request chain begins.
                        int permissionCamera = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                        if (permissionCamera == PackageManager.PERMISSION_GRANTED) {
                            startCamera();
                        } else {
                            requestCameraPermission();
                        }

                    } else {
                        // Unsupported message
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(R.string.camera_error));
                        builder.setMessage(getString(R.string.camera_not_supported_message));
                        builder.setNegativeButton(getString(R.string.ok_nc), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                        builder.show();
                    }
                } else if (options[item].equals(getString(R.string.camera_from_gallery))) {
                    // Gallery pick allows several images; onActivityResult receives them as clip
                    // data, or a single image as plain data.
                    Intent photoIntent = new Intent(Intent.ACTION_PICK);
                    photoIntent.setType("image/*");
                    photoIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResultNoPIN(photoIntent, REQUEST_PHOTOS);

                } else if (options[item].equals(getString(R.string.cancel_uppercase))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * Imports gallery images for the item. Every result carrying data is handled, and any
     * exception in reading or starting the tasks is printed and stops the import.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (imageReturnedIntent != null) {
            try {
                if (imageReturnedIntent.getClipData() != null) {
                    // At most ten images per item. With 7 already stored, max becomes 3, so
                    // picking 5 imports only the first 3, and picking 2 imports both; with 10 or
                    // more stored the loop does not run.
                    int max = 10;
                    int size = InspectionUtils.INSTANCE.getImages(mInspectionAreaItem, mGreenDaoHelper).size();

                    max -= size;

                    if (imageReturnedIntent.getClipData().getItemCount() <= max) {
                        max = imageReturnedIntent.getClipData().getItemCount();
                    }

                    for (int i = 0; i < max; i++) {
                        Uri imageUri = imageReturnedIntent.getClipData().getItemAt(i).getUri();
                        EventLogger.sharedInstance().logEvent(getActivity(), "Image selected from the image gallary");
                        // Each picked image is read fully into memory before a task is started for
                        // it.
                        InputStream is = getActivity().getContentResolver().openInputStream(imageUri);

                        final byte[] data = convertInputStreamToByteArray(is);

                        // If the item field is null, onResume is called to reload state before
                        // processing.
                        if (mInspectionAreaItem == null) {
                            onResume();
                        }

                        if (data != null) {
                            // The serial executor runs the image tasks one after another in pick
                            // order.
                            new ProcessImage(data).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        }
                    }
                } else if (imageReturnedIntent.getData() != null) {
                    // single image selection
                    Uri imageUri = imageReturnedIntent.getData();
                    // Single selection follows the same read, reload and process steps as one clip
                    // item.
                    InputStream is = getContext().getContentResolver().openInputStream(imageUri);

                    final byte[] data = convertInputStreamToByteArray(is);

                    if (mInspectionAreaItem == null) {
                        onResume();
                    }

                    if (data != null) {
                        new ProcessImage(data).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole stream into a byte array in 1024-byte chunks. A read error is printed and
     * the bytes read so far are returned, while an error on flush or close returns null, which
     * callers skip.
     */
    public byte[] convertInputStreamToByteArray(InputStream inputStream) {

        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            try {
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    bao.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            bao.flush();
            bao.close();
            inputStream.close();

            return bao.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Processes one imported image into the item's images. The width is taken on the UI thread
     * before the work, the processing runs in the background, and the result decides the message
     * and the redraw.
     */
    private class ProcessImage extends AsyncTask<Void, Void, Boolean> {
        private byte[] data;
        int approximateWidth;

        public ProcessImage(byte[] _data) {
            data = _data;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so the grid's measured size is
            // read safely there.
            approximateWidth = mGridView.getMeasuredWidth() / mGridView.getNumColumns();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Log.e(TAG, "image size " + data.length);
            // The service gets the thumbnail width and the current item, and ProcessImage receives
            // the raw bytes with the values 800 and 600 as written.
            ImageProcessingServiceAreaItem service = new ImageProcessingServiceAreaItem(false, approximateWidth, 0, mInspectionAreaItem);
            return service.ProcessImage(this.data, 800, 600);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.e(TAG, "result " + result);
            // A false result logs a corrupt-image event and shows a toast; true logs the import
            // and clears the item's cached images so the next lookup includes the new one.
            if (!result) {
                Analytics.INSTANCE.logEvent("Pick Image from Gallery: Corrupt image; image not saved.", "");
                Toast.makeText(getAppContext(), getString(R.string.camera_image_got_corrupt_message), Toast.LENGTH_SHORT).show();

            } else if (result) {
                Analytics.INSTANCE.logEvent("Pick Image from Gallery", "");

                mInspectionAreaItem.resetImages();
            }
            // The view is redrawn in both cases.
            populateView();
        }
    }

    ;

    /**
     * Shows the full text in the activity's longTextDisplay overlay; any touch on it hides it
     * again and consumes the event.
     */
    public void showLongText(String text) {
        TextView longTextDisplay = (TextView) getBaseActivity().findViewById(R.id.longTextDisplay);
        longTextDisplay.setText(text);
        longTextDisplay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                onTapRemove(view);
                return true;
            }
        });
        longTextDisplay.setVisibility(View.VISIBLE);
    }

    public void onTapRemove(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Reloads the item, inspection and area, then redraws status, name, area, service request
     * text, notes, photos and bill-back total. It is called from onResume, the status sheet, the
     * image task and the sync listener, and it needs mInspection to be non-null.
     */
    private void populateView() {

        // The reload runs only when the inspection, area and item are all set; otherwise the
        // current fields are drawn as they are.
        if (mInspection != null && mInspectionArea != null) {

            // Refresh object details.
            if (mInspectionAreaItem != null){
                this.mInspectionAreaItem = mGreenDaoHelper.getInspectionAreaItemById(mInspectionAreaItem.getId());

                this.mInspection = mGreenDaoHelper.getInspectionById(mInspection.getId());
                this.mInspectionArea = null;
                // Finds the item's area again in the freshly loaded inspection, with the same
                // early stop as in onCreateView.
                for (OneSiteInspectionArea rArea : this.mInspection.getAreasSafe()) {
                    for (OneSiteInspectionAreaItem item : rArea.getItems()) {
                        if (item.getId().equals(this.mInspectionAreaItem.getId())) {
                            this.mInspectionArea = rArea;
                            break;
                        }

                        if (this.mInspectionArea != null) { break; }
                    }
                }
            }
        }

        GreenDaoHelper greenDaoHelper = GreenDaoHelper.INSTANCE;
        greenDaoHelper.getTemplateById(mInspection.getTemplateId());

        if (this.mInspectionAreaItem != null) {

            boolean showFailedStatus = false;
            if (this.mInspectionAreaItem.getStatusId() != null && !this.mInspectionAreaItem.getStatusId().isEmpty()) {

                // The raw status id and an empty wheel are shown first; a match below replaces the
                // text with the status name and sets the colours.
                mProgressWheel.setText(this.mInspectionAreaItem.getStatusId());
                mProgressWheel.setProgress(0);
                // The item's status is compared in turn with the first five response statuses,
                // without regard to case for the first four. If it equals the id of the third
                // entry, that entry's name and colour are used.
                if (this.mInspectionAreaItem.getStatusId().equalsIgnoreCase(mOneSiteInspectionResponseStatus.get(0).getId())) {
                    mProgressWheel.setText(mOneSiteInspectionResponseStatus.get(0).getName());
                    // When the status colour string parses, text, bar and rim use it; otherwise a
                    // fixed fallback colour for that position is used.
                    if (Utils.ColorParsable(mOneSiteInspectionResponseStatus.get(0).getColor())) {
                        mProgressWheel.setTextColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(0).getColor()));
                        mProgressWheel.setBarColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(0).getColor()));
                        mProgressWheel.setRimColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(0).getColor()));
                    } else {
                        mProgressWheel.setTextColor(Color.parseColor("#78A942"));
                        mProgressWheel.setBarColor(Color.parseColor("#78A942"));
                        mProgressWheel.setRimColor(Color.parseColor("#78A942"));
                    }
                } else if (this.mInspectionAreaItem.getStatusId().equalsIgnoreCase(mOneSiteInspectionResponseStatus.get(1).getId())) {
                    mProgressWheel.setText(mOneSiteInspectionResponseStatus.get(1).getName());
                    if (Utils.ColorParsable(mOneSiteInspectionResponseStatus.get(1).getColor())) {
                        mProgressWheel.setTextColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(1).getColor()));
                        mProgressWheel.setBarColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(1).getColor()));
                        mProgressWheel.setRimColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(1).getColor()));
                    } else {
                        mProgressWheel.setTextColor(Color.parseColor("#DBAC00"));
                        mProgressWheel.setBarColor(Color.parseColor("#DBAC00"));
                        mProgressWheel.setRimColor(Color.parseColor("#DBAC00"));
                    }
                } else if (this.mInspectionAreaItem.getStatusId().equalsIgnoreCase(mOneSiteInspectionResponseStatus.get(2).getId())) {
                    mProgressWheel.setText(mOneSiteInspectionResponseStatus.get(2).getName());
                    if (Utils.ColorParsable(mOneSiteInspectionResponseStatus.get(2).getColor())) {
                        mProgressWheel.setTextColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(2).getColor()));
                        mProgressWheel.setBarColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(2).getColor()));
                        mProgressWheel.setRimColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(2).getColor()));
                    } else {
                        mProgressWheel.setTextColor(Color.parseColor("#EB3D00"));
                        mProgressWheel.setBarColor(Color.parseColor("#EB3D00"));
                        mProgressWheel.setRimColor(Color.parseColor("#EB3D00"));
                    }
                } else if (this.mInspectionAreaItem.getStatusId().equalsIgnoreCase(mOneSiteInspectionResponseStatus.get(3).getId())) {
                    mProgressWheel.setText(mOneSiteInspectionResponseStatus.get(3).getName());
                    if (Utils.ColorParsable(mOneSiteInspectionResponseStatus.get(3).getColor())) {
                        mProgressWheel.setTextColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(3).getColor()));
                        mProgressWheel.setBarColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(3).getColor()));
                        mProgressWheel.setRimColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(3).getColor()));
                    } else {
                        mProgressWheel.setTextColor(Color.parseColor("#d3d3d3"));
                        mProgressWheel.setBarColor(Color.parseColor("#d3d3d3"));
                        mProgressWheel.setRimColor(Color.parseColor("#d3d3d3"));
                    }
                } else if (this.mInspectionAreaItem.getStatusId().equals(mOneSiteInspectionResponseStatus.get(4).getId())) {
                    mProgressWheel.setText(mOneSiteInspectionResponseStatus.get(4).getName());
                    if (Utils.ColorParsable(mOneSiteInspectionResponseStatus.get(4).getColor())) {
                        mProgressWheel.setTextColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(4).getColor()));
                        mProgressWheel.setBarColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(4).getColor()));
                        mProgressWheel.setRimColor(Color.parseColor(mOneSiteInspectionResponseStatus.get(4).getColor()));
                    } else {
                        mProgressWheel.setTextColor(Color.parseColor("#666666"));
                        mProgressWheel.setBarColor(Color.parseColor("#666666"));
                        mProgressWheel.setRimColor(Color.parseColor("#666666"));
                    }
                }
                // showFailedStatus is true only when the item's status id is in this inspection's
                // failed-status list; it decides whether the comment and photo alerts appear.
                List<OneSiteInspectionResponseStatus> statusListFailed = greenDaoHelper.getInspectionFailedResponseStatusByInspectionPk(mInspection.getPk());

                for (OneSiteInspectionResponseStatus failedRespStatus : statusListFailed) {
                    if (this.mInspectionAreaItem.getStatusId().equals(failedRespStatus.getId())) {
                        showFailedStatus = true;
                        break;
                    }
                }
                // A set status draws a full 360-degree wheel; an empty status keeps the no-status
                // text.
                mProgressWheel.setProgress(360);
            } else {
                mProgressWheel.setText(getActivity().getString(R.string.condition_no_status));
            }
            mItemName.setText(this.mInspectionAreaItem.getName());
            mItemName.setLongClickable(true);
            mItemName.setClickable(true);
            // A long press on the item name shows the full name in the overlay, for names too long
            // to read in place.
            mItemName.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showLongText(mInspectionAreaItem.getName());
                    return true;
                }
            });
            mAreaName.setText(mInspectionArea.getName());

            // With a request already raised, the button is recoloured and its text says whether
            // the request has synced.
            if (this.mInspectionAreaItem.getServiceRequestCreated() || !TextUtils.isEmpty(this.mInspectionAreaItem.getWorkOrderNumber())) {
                mCreateServiceRequest.setTextColor(ContextCompat.getColor(getActivity(), R.color.list_title));

                // When only the created flag is set and there is no number, String.valueOf turns
                // null into the text "null", which becomes the lookup key.
                WhereCondition.PropertyCondition whereCond = new WhereCondition.PropertyCondition(OneSiteWorkOrder.Properties.WorkOrderNumber, "=?", String.valueOf(this.mInspectionAreaItem.getWorkOrderNumber()));
                ArrayList<WhereCondition> wArray = new ArrayList<WhereCondition>();
                wArray.add(whereCond);

                List<OneSiteWorkOrder> workOrders = GreenDaoHelperKt.getAll(OneSiteWorkOrder.class, wArray.toArray(new WhereCondition[wArray.size()]));
                OneSiteWorkOrder myWorkOrder = (workOrders.size() > 0) ? workOrders.get(0) : null;

                String srNumber = "";

                // No local work order, or one still marked for sync, leaves srNumber empty.
                if (myWorkOrder == null || myWorkOrder.getMarkedForSync()) {
                    // service request number not available yet
                } else {
                    srNumber = mGreenDaoHelper.getServiceRequestById(myWorkOrder.getServiceRequestId()).getServiceRequestNumber();
                }

                // A blank number after trimming gives the not-synced title; otherwise the number
                // title is formatted with the item's work order number.
                if (srNumber != null) { srNumber = srNumber.trim(); }
                if (srNumber == null || srNumber.isEmpty()) {
                    mCreateServiceRequest.setText(getString(R.string.sr_no_synced_alert_title));
                }
                else {
                    mCreateServiceRequest.setText(String.format(getString(R.string.sr_number_title), this.mInspectionAreaItem.getWorkOrderNumber()));
                }
            }

            // Notes present: the edit view shows them and the add prompt and comment alerts hide.
            // Notes empty: the add prompt shows, with the comment-required alert only when the
            // inspection requires comments on fail and the status is a failed one.
            if (this.mInspectionAreaItem.getNotes() != null && !this.mInspectionAreaItem.getNotes().isEmpty()) {
                mInspectionEditView.setVisibility(View.VISIBLE);
                mAddNote.setVisibility(View.INVISIBLE);
                mNoteTextView.setText(this.mInspectionAreaItem.getNotes());
                mCommentAlert.setVisibility(View.GONE);
                mCommentRequiredText.setVisibility(View.GONE);

            } else {
                mAddNote.setVisibility(View.VISIBLE);
                mInspectionEditView.setVisibility(View.INVISIBLE);
                if (mInspection != null && mInspection.getIsCommentRequiredOnFail() && showFailedStatus) {
                    mCommentAlert.setVisibility(View.VISIBLE);
                    mCommentRequiredText.setVisibility(View.VISIBLE);
                } else {
                    mCommentAlert.setVisibility(View.GONE);
                    mCommentRequiredText.setVisibility(View.GONE);
                }
            }


            // Show the images of the area item.
            List<OneSiteImageDocument> item = InspectionUtils.INSTANCE.getImages(mInspectionAreaItem, mGreenDaoHelper);

            // With images, the add prompt and photo alerts hide and the images show in the pager
            // or the grid.
            if (item.size() > 0) {
                // Check if there are images for the areaitem. If it is there set to adapter.
                ImageAdapter imageAdapter = new ImageAdapter(getActivity(), item);
                ViewImagePagerAdapter viewPagerAdapter = new ViewImagePagerAdapter(getActivity(), item);

                mAddPhoto.setVisibility(View.INVISIBLE);
                mPhotosAlert.setVisibility(View.GONE);
                mPhotosRequiredText.setVisibility(View.GONE);

                // Up to 12 images use the pager with page dots; more switch to the grid. For
                // example 5 images give the pager, 13 give the grid.
                if (item.size() <= 12) {
                    mViewpagerview.setAdapter(viewPagerAdapter);
                    mViewpagerview.setVisibility(View.VISIBLE);
                    mCirclePageIndicator.setVisibility(View.VISIBLE);
                    mCirclePageIndicator.setViewPager(mViewpagerview);
                    viewPagerAdapter.notifyDataSetChanged();
                } else {
                    mGridView.setAdapter(imageAdapter);
                    mGridView.setOnItemClickListener(mGridItemClickListener);
                    mGridView.setVisibility(View.VISIBLE);
                    mViewpagerview.setVisibility(View.GONE);
                    mCirclePageIndicator.setVisibility(View.GONE);
                }

            } else {
                // With no images the add prompt shows, and the photo-required alert appears only
                // when the inspection requires photos on fail and the status is a failed one.
                mAddPhoto.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.INVISIBLE);
                mViewpagerview.setVisibility(View.GONE);
                mCirclePageIndicator.setVisibility(View.GONE);

                if (mInspection != null && mInspection.getIsPhotoRequiredOnFail() && showFailedStatus) {
                    mPhotosAlert.setVisibility(View.VISIBLE);
                    mPhotosRequiredText.setVisibility(View.VISIBLE);
                } else {
                    mPhotosAlert.setVisibility(View.GONE);
                    mPhotosRequiredText.setVisibility(View.GONE);
                }
            }

            // Currency format follows the app locale. For example a total of 12.5 in the US locale
            // shows as $12.50.
            Locale locale = localization.getLocale();
            NumberFormat format = NumberFormat.getCurrencyInstance(locale);

            // With no work logs the bill-back button keeps its current text.
            if (mOneSiteInspectionWorkLogs.size() > 0) {
                mBillBackServiceAction.setText(format.format(
                        Utils.calculateTotalAmount(mOneSiteInspectionWorkLogs)));
            }
        }
    }

}

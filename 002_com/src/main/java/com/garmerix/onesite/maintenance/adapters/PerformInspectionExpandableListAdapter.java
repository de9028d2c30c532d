/*
 * Binds an inspection's areas (groups) and their items (children) to an expandable list, and turns
 * taps, swipes and dialogs on those rows into status, note, photo, service-request and
 * bill-to-resident actions. Each child row's views carry a "group,child" string tag, and group
 * rows carry an Integer group position; every listener parses its tag and looks the item up
 * through getChild. Status changes and notes are written through the database session, the
 * inspection is marked for sync, and the PerformInspectionListener is told. After construction,
 * callers must set the listener and the parent fragment, because several handlers open dialogs or
 * fragments from the parent fragment or cast it to InspectionPerformFragment.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidquery.AQuery;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.animations.CellSlideAnimationListener;
import com.garmerix.onesite.maintenance.animations.CellSlideAnimationUsingEndMargins;
import com.garmerix.onesite.maintenance.base.BaseFragment;
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionPerformFragment;
import com.garmerix.onesite.maintenance.controllers.inspections.InspectionServiceActionFragment;
import com.garmerix.onesite.maintenance.controllers.inspections.ServiceRequestNewActivity;
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity;
import com.garmerix.onesite.maintenance.listeners.PerformInspectionListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.GreenDaoHelperKt;
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument;
import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionResponseStatus;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteWorkGroup;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.UserRights;
import com.garmerix.onesite.maintenance.support.InspectionUtils;
import com.garmerix.onesite.maintenance.support.Utils;
import com.garmerix.onesite.maintenance.views.CircularImageView;
import com.garmerix.onesite.maintenance.views.CustomExpandableListView;
import com.garmerix.onesite.maintenance.views.HorizontalListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Response status buttons are labelled by each status's sequence value, but clicks pick a status
 * by its position in mInspectionResponseStatuses. Positions 0 to 4 drive the five buttons, the
 * five handle images and the five group buttons.
 */
@SuppressWarnings("ForLoopReplaceableByForEach")
public class PerformInspectionExpandableListAdapter extends BaseExpandableListAdapter {
    public static final String TAG =
            PerformInspectionExpandableListAdapter.class.getCanonicalName();
    // Speed for animation
    private static final int animationSpeedInMs = 200;
    // Values used for animation
    private int mTotalWidth;
    /**
     * The inspection whose areas and items back the list. getGroupCount resets its area cache, so
     * each layout pass rereads the areas.
     */
    private OneSiteInspection mInspection;
    private Context mContext;
    private PerformInspectionListener mInspectionListener;
    private BaseFragment mParentFragment;
    /**
     * Captured from the parent of the first group view. The group status dialog passes it as the
     * parent when it builds child views.
     */
    private ListView mListView;
    maintenanceApplication application;
    /**
     * Maximum note length for item and area notes. 512 characters can be saved; at 513 the Save
     * button is disabled and an error is shown.
     */
    private int mLengthForEditBox = 512;
    private boolean mIsDualPane;
    /**
     * The adapter's own observer list. registerDataSetObserver fills it, and notifyDataSetChanged
     * calls onChanged on each entry.
     */
    private ArrayList<DataSetObserver> observers = new ArrayList<>();
    /**
     * Response statuses of this inspection, in list order. The constructor filters this list, and
     * status lookups read positions 0 to 4 from it.
     */
    private List<OneSiteInspectionResponseStatus> mInspectionResponseStatuses;
    private GreenDaoHelper mGreenDaoHelper;
    private int filterColor;

    /**
     * Reset to false at the start of each getGroupView. It becomes true if any item of that group
     * fails showChildFailedItemView.
     */
    boolean showFailedItem = false;



    private HashMap<HashMap<Integer, Integer>, Boolean> gallery = new HashMap<>();
    /**
     * Only onAnimationEnd acts. When a group row finishes sliding back after the user answers No,
     * it redraws the list.
     */
    private CellSlideAnimationListener mAnimationListener = new CellSlideAnimationListener() {
        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            notifyDataSetChanged();
        }
    };

    /**
     * Reads the inspection's response statuses and the screen width, and gets the localization
     * from the application. No listener or parent fragment is set here; the setters must be called
     * before the rows are used.
     */
    public PerformInspectionExpandableListAdapter(Context context, OneSiteInspection inspection,
                                                  boolean isDualPane) {

        // Initialize the values needed for animations on all list items
        mInspection = inspection;
        mContext = context;
        // System resources give the width of the whole display, not of this list. The swipe limits
        // depend on that width.
        mTotalWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        filterColor = Color.parseColor("#E7E7E7");

        mIsDualPane = isDualPane;
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        mInspectionResponseStatuses = mInspection.getResponseStatus();


        // remove the response statuses that don't belong to an inspection
        if (mInspection.getId() != null) {
            // The loop runs over an array copy, so removing from the list inside the loop cannot
            // throw ConcurrentModificationException. Statuses with a null inspection id are
            // dropped only when the inspection itself has an id.
            for (OneSiteInspectionResponseStatus status : mInspectionResponseStatuses.toArray(
                    new OneSiteInspectionResponseStatus[0])) {
                if (status.getInspectionId() == null) {
                    mInspectionResponseStatuses.remove(status);
                }
            }
        }

        // Get the localization instance
        maintenanceApplication applicationContext =
                (maintenanceApplication) context.getApplicationContext();
        // Used for the currency format of bill-to-resident totals and for picking the pound icon
        // when the locale is the UK.
        this.localization = maintenanceApplication.Companion.getLocalization();
    }

    /**
     * Click listener that shows the details of the inspection area item.
     */
    private View.OnClickListener photosButtonClickListener = new View.OnClickListener() {

        // Parses the tag, e.g. "1,3" gives group 1 and child 3. When no parent fragment is set,
        // nothing happens. Otherwise it opens the item detail with only the camera flag set if the
        // device has a camera, or shows an error dialog if it does not.
        @Override
        public void onClick(View v) {
            // Retrieve inspection area item
            String childNumbersString = (String) v.getTag();
            StringTokenizer groupAndChildNumbers =
                    new StringTokenizer(childNumbersString, ",");
            int groupNumber =
                    Integer.parseInt(groupAndChildNumbers.nextToken());
            int childNumber =
                    Integer.parseInt(groupAndChildNumbers.nextToken());
            OneSiteInspectionAreaItem inspectionAreaItem =
                    getChild(groupNumber, childNumber);

            /*
            Check if fragment is not null and if the camera is supported, and then display the
            inspection area item detail view.
             */
            if (mParentFragment != null) {
                PackageManager packageManager =
                        mParentFragment.getActivity().getPackageManager();
                // Both a non-null package manager and the camera feature are required. Without
                // them the user sees the "camera not supported" dialog instead of the photo
                // screen.
                if ((packageManager != null &&
                        packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA))) {
                    callInspectionListnerShowAreaItemDetail(
                            inspectionAreaItem, false, true, false,
                            false);
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mParentFragment.getActivity());
                    alertDialog.setTitle(mContext.getString(R.string.camera_error));
                    alertDialog.setMessage(mContext.
                            getString(R.string.camera_not_supported_message));
                    alertDialog.setNegativeButton(mContext.getString(R.string.ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        }
    };



    /**
     * Click listener that shows the bill to resident details of the inspection area item.
     */
    private View.OnClickListener billToResidentonClickListener = new View.OnClickListener() {

        // Opens the item detail with only the last flag, bill to resident, set. getChildView
        // removes this listener from the bill icon when the item already has a positive work log
        // total.
        @Override
        public void onClick(View v) {
            // Retrieve inspection area item
            String childNumbersString = (String) v.getTag();
            StringTokenizer groupAndChildNumbers =
                    new StringTokenizer(childNumbersString, ",");
            int groupNumber =
                    Integer.parseInt(groupAndChildNumbers.nextToken());
            int childNumber =
                    Integer.parseInt(groupAndChildNumbers.nextToken());
            OneSiteInspectionAreaItem inspectionAreaItem =
                    getChild(groupNumber, childNumber);

            callInspectionListnerShowAreaItemDetail(inspectionAreaItem, false, false,
                    false, true);
        }
    };

    /**
     * Gallery item click listener that opens the photo viewer at the selected picture.
     */
    private AdapterView.OnItemClickListener galleryItemListener =
            new AdapterView.OnItemClickListener() {

                // The "group,child" tag sits on the gallery list view itself, not on the tapped
                // cell. The tapped cell's position becomes the page the photo viewer opens at.
                @Override
                public void onItemClick(
                        AdapterView<?> parent, View view, int position, long id) {
                    final String gallery_child_number =
                            (String) parent.getTag();
                    StringTokenizer group_and_child_numbers = new StringTokenizer(
                            gallery_child_number, ",");
                    final int group_number =
                            Integer.parseInt(group_and_child_numbers.nextToken());
                    final int child_number =
                            Integer.parseInt(group_and_child_numbers.nextToken());

                    OneSiteInspectionAreaItem inspectionAreaItem =
                            getChild(group_number, child_number);



                    // Add photo list to be shown in the PhotoView activity
                    Intent intent = new Intent(mContext.getApplicationContext(),
                            PhotoViewerActivity.class);

                    // Show picture of item selected in gallery view.
                    Bundle arguments = new Bundle();
                    // The viewer receives the item's primary key, the page index and a fixed
                    // source marker string, and loads the item's photos itself from the key.
                    arguments.putLong(PhotoViewerActivity.Companion.getARG_INSPECTION_AREA_ITEM_PK(), inspectionAreaItem.getPk());
                    arguments.putInt(PhotoViewerActivity.Companion.getARG_PAGE_NUMBER(), position);
                    arguments.putString(PhotoViewerActivity.Companion.getARG_INSPECTION_STR(), "Inspection_Area_Item");
                    intent.putExtras(arguments);

                    mContext.startActivity(intent);
                }
            };




    /**
     * Click listener that shows the Notes tab.
     */
    private View.OnClickListener notesButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Retrieve inspection area item
            String gallery_child_number = (String) v.getTag();
            StringTokenizer group_and_child_numbers = new StringTokenizer(
                    gallery_child_number, ",");
            int group_number =
                    Integer.parseInt(group_and_child_numbers.nextToken());
            int child_number =
                    Integer.parseInt(group_and_child_numbers.nextToken());
            final OneSiteInspectionAreaItem item = getChild(group_number, child_number);

            // In dual pane the note is edited in an in-place dialog. In single pane the item
            // detail opens with only the note flag set.
            if (mIsDualPane) {
                /*
                If dual pane, simply show dialog and hide options menu.
                 */
                // Inflate Note edit text view within a dialog
                LayoutInflater layoutInflaterAndroid = LayoutInflater
                        .from(mContext);
                @SuppressLint("InflateParams") View mView = layoutInflaterAndroid
                        .inflate(R.layout.note_fragment, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                alertDialogBuilder.setView(mView);

                final EditText notes = mView
                        .findViewById(R.id.note_edittext);

                // Hide buttons at top of view
                Button buttonOne = mView.findViewById(R.id.button);
                Button buttonTwo = mView.findViewById(R.id.button2);
                buttonOne.setVisibility(View.GONE);
                buttonTwo.setVisibility(View.GONE);

                // The note is filled in before the TextWatcher is added, so the prefill does not
                // run the length check before the dialog has been created.
                notes.setText(item.getNotes());

                // Create an alert dialog with the appropriate text
                // fields and show the Confirm choice dialog
                alertDialogBuilder
                        .setTitle(item.getName())
                        .setCancelable(false)
                        .setPositiveButton(mContext.getString(R.string.save_note),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            final DialogInterface dialog, int id) {
                                        // The length is checked again on save, so a note over 512
                                        // characters is never stored even if the button state lags
                                        // behind the text.
                                        if (notes.getText().toString().length() <= mLengthForEditBox) {
                                            item.setNotes(notes.getText().toString());
                                            item.update();

                                            // The item is saved first, then the rows are redrawn.
                                            // The inspection is reloaded before its sync flag is
                                            // set, so the update writes the reloaded fields plus
                                            // the flag. Finally the listener is told without a
                                            // save.
                                            notifyDataSetChanged();

                                            // Notify the inspection listener to mark
                                            // inspection as updated
                                            mInspection.refresh();
                                            mInspection.setMarkedForSync(true);
                                            mInspection.update();
                                            callInspectionListnerInspectionUpdatedNoSave();
                                        }
                                    }
                                })
                        .setNegativeButton(mContext.getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                // Show the alert
                final AlertDialog alertDialog = alertDialogBuilder.create();
                // Resize mode shrinks the dialog window so the note field stays above the soft
                // keyboard.
                alertDialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                notes.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Example: pasting 600 characters disables Save and shows the limit
                        // message with 512. Deleting back to 512 or fewer enables Save again.
                        if (s.length() > mLengthForEditBox) {
                            alertDialog.getButton(
                                    DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                            notes.setError(String.format(mContext.
                                            getString(R.string.note_character_limit_message),
                                    mLengthForEditBox));
                        } else {
                            alertDialog.getButton(
                                    DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                        }
                    }
                });
                alertDialog.show();
            } else {
                callInspectionListnerShowAreaItemDetail(
                        item, true, false, false, false);
            }
        }
    };

    Localization localization;

    /**
     * Click listener that creates a service request for the item, or shows the
     * sync state of the service request that was already created.
     */
    private View.OnClickListener serviceRequestButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Retrieve inspection area item
            String gallery_child_number = (String) v.getTag();
            StringTokenizer group_and_child_numbers = new StringTokenizer(
                    gallery_child_number, ",");
            int group_number =
                    Integer.parseInt(group_and_child_numbers.nextToken());
            int child_number =
                    Integer.parseInt(group_and_child_numbers.nextToken());
            OneSiteInspectionAreaItem item = getChild(group_number, child_number);

            // A service request counts as existing when the item's created flag is set or it has a
            // non-empty work order number. Only when neither holds does this branch open the
            // creation path.
            if (!item.getServiceRequestCreated() && (item.getWorkOrderNumber() == null || item.getWorkOrderNumber().isEmpty())) {
                if (mIsDualPane) {
                    // Open the new service request screen for this item
                    Intent intent = new Intent(mContext,
                            ServiceRequestNewActivity.class);

                    Bundle arguments = new Bundle();
                    // These plain string keys are the extras ServiceRequestNewActivity reads to
                    // find the item; they differ from the PhotoViewerActivity key constants.
                    arguments.putLong("ARG_INSPECTION_AREA_ITEM_PK", item.getPk());
                    arguments.putString("INSPECTION_AREA_ITEM", "INSPECTION_AREA_ITEM");
                    intent.putExtras(arguments);

                    mContext.startActivity(intent);
                } else {
                    callInspectionListnerShowAreaItemDetail(item, false, false, true, false);
                }
            } else {
                // String.valueOf on a null work order number gives the text "null", so the query
                // then finds no matching work order.
                final WhereCondition[] workOrderConditions = {
                        new WhereCondition.PropertyCondition(OneSiteWorkOrder.Properties.WorkOrderNumber, "=?", String.valueOf(item.getWorkOrderNumber()))
                };

                List<OneSiteWorkOrder> found = GreenDaoHelperKt.getAll(OneSiteWorkOrder.class, workOrderConditions);

                OneSiteWorkOrder workOrder = null;
                // Only the first work order with this number is used; further matches are ignored.
                if (found.size() > 0) {
                    workOrder = found.get(0);
                }

                String tvInfo;
                String tvMessage;

                // The dialog reports "not synced" when there is no usable number, no local work
                // order, or the work order still awaits sync. Otherwise the title includes the
                // work order number.
                if (item.getWorkOrderNumber() == null || item.getWorkOrderNumber().trim().isEmpty() || workOrder == null || workOrder.getMarkedForSync()) {
                    tvInfo = mContext.getString(R.string.sr_no_synced_alert_title);
                    tvMessage = mContext.getString(R.string.sr_no_synced_alert_message);
                } else {
                    tvInfo = String.format(mContext.getString(R.string.sr_synced_alert_title), item.getWorkOrderNumber());
                    tvMessage = mContext.getString(R.string.sr_synced_alert_message);
                }

                // Create service request alert dialog
                @SuppressLint("InflateParams") View dialoglayout = LayoutInflater.from(mContext).inflate(R.layout.sr_inspection_alert_dialog, null);
                // A custom layout is used instead of the builder's own title, message and buttons;
                // the OK view closes the dialog.
                AlertDialog.Builder dialogbuilder = new android.app.AlertDialog.Builder(mContext);
                dialogbuilder.setView(dialoglayout);
                final AlertDialog alertDialog = dialogbuilder.create();
                TextView tv = dialoglayout.findViewById(R.id.alert_title);
                TextView tvr = dialoglayout.findViewById(R.id.alert_message);

                tv.setText(tvInfo);
                tvr.setText(tvMessage);

                View btn = dialoglayout.findViewById(R.id.ok);
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                alertDialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                alertDialog.show();
            }
        }
    };

    /**
     * Resetting the area cache on every count makes the list reread areas from the inspection, so
     * items changed elsewhere show up on the next layout pass.
     */
    @Override
    public int getGroupCount() {
        mInspection.resetAreas();
        return mInspection.getAreasSafe().size();
    }

    /**
     * No bounds check is done here; positions come from the list or from row tags written in
     * getChildView.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return mInspection.getAreasSafe().get(groupPosition).getItems().size();
    }

    @Override
    public OneSiteInspectionArea getGroup(int groupPosition) {
        return mInspection.getAreasSafe().get(groupPosition);
    }

    /**
     * Delegates to getGroup, so an item is found by area position and then item position. Every
     * click listener reaches its item this way.
     */
    @Override
    public OneSiteInspectionAreaItem getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getItems().get(childPosition);
    }

    /**
     * Ids are always 0 and hasStableIds is false, so the list cannot rely on ids to keep expansion
     * or selection across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Builds or reuses a group row. It shows the area name, "answered/total" and the failed
     * marker, wires the five bulk-status buttons and the notes icon with the group position as
     * tag, and attaches the swipe touch listener.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, final ViewGroup parent) {
        showFailedItem = false;
        GroupViewHolder holder;
        int greenPercentage = 0;
        mInspection.getAreasSafe();

        // Only the first parent is kept; later parents are assumed to be the same list.
        if (mListView == null){
            mListView = (ListView) parent;
        }

        // A new row is inflated and its views are cached in a GroupViewHolder tag. A recycled row
        // reuses that holder, so every field below is set again for the new position.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.inspection_perform_list_group_simple, null);
            holder = new GroupViewHolder();

            holder.failedItem = (ImageView) convertView.findViewById(R.id.failed_checklist_item_img_title);
            holder.title = (TextView) convertView.findViewById(R.id.group_title);
            holder.detail = (TextView) convertView.findViewById(R.id.groups_complete);
            holder.superChild = (RelativeLayout) convertView.findViewById(R.id.super_child_group);
            holder.orderZeroButton =  (Button) convertView.findViewById(R.id.order_zero_group);
            holder.orderOneButton =  (Button) convertView.findViewById(R.id.order_one_group);
            holder.orderTwoButton =  (Button) convertView.findViewById(R.id.order_two_group);
            holder.orderThreeButton =  (Button) convertView.findViewById(R.id.order_three_group);
            holder.orderFourButton =  (Button) convertView.findViewById(R.id.order_four_group);
            holder.groupNotesIcon =  (ImageView) convertView.findViewById(R.id.group_notes_icon);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        OneSiteInspectionArea area = getGroup(groupPosition);

        holder.title.setText(area.getName());

        int item_count = getChildrenCount(groupPosition);

        // An item counts as answered when its status id equals the id of any response status.
        // Example: 5 items, 3 of them with a status from the list, shows "3/5".
        for (int i = 0; i < item_count; i++) {
            OneSiteInspectionAreaItem inspectionAreaItem = getChild(groupPosition, i);
            String itemStatusId = inspectionAreaItem.getStatusId();

                /*
                Loop through all item response statuses and count the items
                that have a response.
                 */

            if (showChildFailedItemView(inspectionAreaItem)) {
                showFailedItem = true;
            }
            for (int j = 0; j < mInspectionResponseStatuses.size(); j++) {
                if (itemStatusId.equals(mInspectionResponseStatuses.get(j).getId())) {
                    greenPercentage++;
                    break;
                }
            }
        }

        if(showFailedItem){
            holder.failedItem.setVisibility(View.VISIBLE);
        }else{
            holder.failedItem.setVisibility(View.GONE);
        }

        // Set up the text for the label that's displayed for the group item
        holder.detail.setText(String.format("%d/%d", greenPercentage, item_count));

        holder.superChild.setTag(groupPosition);
        holder.superChild.setOnTouchListener(groupOnTouchListener);

        holder.orderZeroButton.setOnClickListener(orderZeroListener);
        holder.orderZeroButton.setTag(groupPosition);
        holder.orderOneButton.setOnClickListener(orderOneListener);
        holder.orderOneButton.setTag(groupPosition);
        holder.orderTwoButton.setOnClickListener(orderTwoListener);
        holder.orderTwoButton.setTag(groupPosition);
        holder.orderThreeButton.setOnClickListener(orderThreeListener);
        holder.orderThreeButton.setTag(groupPosition);
        holder.orderFourButton.setOnClickListener(orderFourListener);
        holder.orderFourButton.setTag(groupPosition);
        holder.groupNotesIcon.setOnClickListener(groupNotesIconClickListener);
        holder.groupNotesIcon.setTag(groupPosition);

        // Sequences outside 0 to 4 match no case and get no button. A status colour is applied
        // only when Utils.ColorParsable accepts it, so Color.parseColor is not called on text it
        // would reject.
        for (OneSiteInspectionResponseStatus resp : mInspectionResponseStatuses) {
            // Set up the five possible inspection response buttons
            switch (resp.getSequence()) {
                case 0:
                    holder.orderZeroButton.setVisibility(View.VISIBLE);
                    if (Utils.ColorParsable(resp.getColor()))
                        holder.orderZeroButton.setBackgroundColor(Color.parseColor(resp.getColor()));
                    holder.orderZeroButton.setText(resp.getName());
                    break;
                case 1:
                    holder.orderOneButton.setVisibility(View.VISIBLE);
                    if (Utils.ColorParsable(resp.getColor()))
                        holder.orderOneButton.setBackgroundColor(Color.parseColor(resp.getColor()));
                    holder.orderOneButton.setText(resp.getName());
                    break;
                case 2:
                    holder.orderTwoButton.setVisibility(View.VISIBLE);
                    if (Utils.ColorParsable(resp.getColor()))
                        holder.orderTwoButton.setBackgroundColor(Color.parseColor(resp.getColor()));
                    holder.orderTwoButton.setText(resp.getName());
                    break;
                case 3:
                    holder.orderThreeButton.setVisibility(View.VISIBLE);
                    if (Utils.ColorParsable(resp.getColor()))
                        holder.orderThreeButton.setBackgroundColor(Color.parseColor(resp.getColor()));
                    holder.orderThreeButton.setText(resp.getName());
                    break;
                case 4:
                    holder.orderFourButton.setVisibility(View.VISIBLE);
                    if (Utils.ColorParsable(resp.getColor()))
                        holder.orderFourButton.setBackgroundColor(Color.parseColor(resp.getColor()));
                    holder.orderFourButton.setText(resp.getName());
                    break;
                default:
                    break;
            }
        }

        return convertView;
    }

    /**
     * Converts 200 dp, or 400 dp in dual pane, to pixels and rounds. Example: density 2.0 in
     * single pane gives 2.0 × 200 + 0.5 = 400.5, which becomes 400.
     */
    private int getWidth() {
        Resources r = mContext.getResources();
        float px = r.getDisplayMetrics().density * (mIsDualPane ? 400 : 200) + 0.5f;
        return (int)px;
    }

    /**
     * Builds or reuses an item row. It shows the first photo that is not deleted, the title,
     * notes, status text and colour, the required-photo and required-note warnings, and the bill
     * total. It tags each action view with "group,child" and attaches its listener.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final ChildViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.inspection_perform_list_child_simple, null);
            holder = new ChildViewHolder();

            holder.failedItemView =  convertView.findViewById(R.id.failed_checklist_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.child_title);
            holder.detail = (TextView) convertView.findViewById(R.id.child_detail);
            holder.superChild = (RelativeLayout) convertView.findViewById(R.id.super_child);
            holder.notePhotoNegativeSpace = (TextView) convertView.findViewById(R.id.note_photo_negative_space);
            holder.conditionNegativeSpace = (TextView) convertView.findViewById(R.id.condition_negative_space);
            holder.conditionTextRight = (TextView) convertView.findViewById(R.id.child_status);
            holder.notes = (ImageButton) convertView.findViewById(R.id.note);
            holder.photos = (ImageButton) convertView.findViewById(R.id.photo);
            holder.cameraImageView = (ImageView) convertView.findViewById(R.id.camera_icon);
            holder.orderzeroButton = (Button) convertView.findViewById(R.id.order_zero);
            holder.orderoneButton = (Button) convertView.findViewById(R.id.order_one);
            holder.orderTwoButton = (Button) convertView.findViewById(R.id.order_two);
            holder.orderThreeButton = (Button) convertView.findViewById(R.id.order_three);
            holder.orderFourButton = (Button) convertView.findViewById(R.id.order_four);
            holder.conditionColor = (ImageView) convertView.findViewById(R.id.status_handle_view);
            holder.circularImageView = (CircularImageView) convertView.findViewById(R.id.circular_picture_view);
            holder.gallery = (HorizontalListView) convertView.findViewById(R.id.gallery);
            holder.circularView = (RelativeLayout) convertView.findViewById(R.id.circular_view);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress1);
            holder.noteImageView = (ImageView) convertView.findViewById(R.id.notes_icon);
            holder.srImageView = (ImageView) convertView.findViewById(R.id.sr_icon);

            holder.billImageView = (ImageView) convertView.findViewById(R.id.bill_to_resident_icon);

            holder.actionOptionsView = (RelativeLayout) convertView.findViewById(R.id.action_options);
            holder.billToResidentAmountTextView = (TextView) convertView.findViewById(R.id.bill_to_resident_amount);
            holder.inspectionItemInfoView = (ImageView) convertView.findViewById(R.id.inspection_item_view);
            holder.inspectionItemSRStatus = (ImageView) convertView.findViewById(R.id.inspection_item_sr_status);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // In the UK locale the bill icon shows a pound sign. Other locales keep the layout's icon.
        if (Locale.UK.equals(localization.getLocale())) {
            holder.billImageView.setImageResource(R.drawable.icon_dollar_dark_sm_uk_pound);
        }

        // The photo circle is hidden first and shown only when the item has a photo to display, so
        // a recycled row does not keep the previous item's picture visible.
        holder.circularView.setVisibility(View.GONE);

        mInspection.getAreasSafe();

        OneSiteInspectionAreaItem inspectionAreaItem =
                getChild(groupPosition, childPosition);

        if (inspectionAreaItem != null) {

            // set up picture for display
            if(InspectionUtils.INSTANCE.getImages(inspectionAreaItem, mGreenDaoHelper).size() > 0) {
                //set holder up
                holder.circularView.setVisibility(View.VISIBLE);
                OneSiteImageDocument imageDoc = null;
                Iterator<OneSiteImageDocument> iter = InspectionUtils.INSTANCE.getImages(inspectionAreaItem, mGreenDaoHelper).iterator();
                // Takes the first image not marked for delete. If every image is marked, imageDoc
                // stays null and the circle is hidden again below.
                while (iter.hasNext()) {
                    OneSiteImageDocument image = iter.next();
                    if (!image.getMarkedForDelete()) {
                        imageDoc = image;
                        break;
                    }
                }

                if (imageDoc != null && !imageDoc.getMarkedForDelete()) {
                    AQuery aq = new AQuery(holder.circularImageView);
                    String url = null;
                    // The thumbnail URL is preferred over the full URL; empty strings count as
                    // missing.
                    if (imageDoc.getThumbUrl() != null && !imageDoc.getThumbUrl().equals("")) {
                        url = imageDoc.getThumbUrl();
                    } else if (imageDoc.getUrl() != null && !imageDoc.getUrl().equals("")) {
                        url = imageDoc.getUrl();
                    }
                    if (url != null && url.toUpperCase().contains("HTTP")) {
                        aq.id(R.id.circular_picture_view).progress(R.id.progress1).image(url, true, true, 0, R.drawable.inspection_placeholder, null, AQuery.FADE_IN, 1);
                    } else {
                        new LoadImageFromDisk(imageDoc.getThumbPath(), holder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }else{
                    holder.circularView.setVisibility(View.GONE);
                }
            }

            holder.title.setText(inspectionAreaItem.getName());
            holder.cameraImageView.setImageResource(R.drawable.btn_mini_camera);
            holder.noteImageView.setImageResource(R.drawable.btn_mini_note);
            // The service request icon appears only when the user has the right to add service
            // requests. Its image then shows whether a request already exists.
            holder.srImageView.setVisibility(UserRights.ServiceRequests.INSTANCE.getCanAdd() ? View.VISIBLE : View.GONE);
            if (inspectionAreaItem.getServiceRequestCreated() || (inspectionAreaItem.getWorkOrderNumber() != null && !inspectionAreaItem.getWorkOrderNumber().isEmpty())) {
                holder.srImageView.setImageResource(R.drawable.icons_swipe_sr_complete_white);
            } else {
                holder.srImageView.setImageResource(R.drawable.service_request);
            }

            List<OneSiteInspectionResponseStatus> responseStatuses = mGreenDaoHelper.getInspectionFailedResponseStatusByInspectionPk(mInspection.getPk());

            // When the item's status is one of the inspection's failed statuses, the camera turns
            // orange if a photo is required and none exists. The note icon turns orange if a
            // comment is required and the notes are empty.
            for (OneSiteInspectionResponseStatus responseStatus : responseStatuses) {
                if (responseStatus != null) {
                    if(responseStatus.getId().equals(inspectionAreaItem.getStatusId())){
                        if (mInspection.getIsPhotoRequiredOnFail() && InspectionUtils.INSTANCE.getImages(inspectionAreaItem, mGreenDaoHelper).size() < 1){
                            holder.cameraImageView.setImageResource(R.drawable.camera_orange);
                        }
                        if (mInspection.getIsCommentRequiredOnFail() && "".equals(inspectionAreaItem.getNotes()))
                            holder.noteImageView.setImageResource(R.drawable.edit_orange);
                        break;
                    }
                }
            }

            // Notes are expected to be non-null here; empty notes show the fixed text "no notes".
            if (!inspectionAreaItem.getNotes().isEmpty()) {
                holder.detail.setText(inspectionAreaItem.getNotes());
            } else {
                holder.detail.setText("no notes");
            }
            holder.notePhotoNegativeSpace.setText(inspectionAreaItem.getStatusName());

            // New layout params with zero margins put a recycled row that had been swiped open
            // back at rest.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            params.leftMargin = 0;
            params.rightMargin = 0;

            holder.conditionColor.setVisibility(View.VISIBLE);

            // Compares the item's status with positions 0 to 4 in turn. If the list is shorter,
            // get throws, and the catch shows "no status". Example: with three statuses and no
            // match among them, get(3) throws and the row shows "no status".
            try {
                if((mInspectionResponseStatuses.get(0) != null) && (inspectionAreaItem.getStatusId().equals(mInspectionResponseStatuses.get(0).getId()))){
                    holder.conditionTextRight.setText(mInspectionResponseStatuses.get(0).getName());
                    holder.conditionColor.setImageResource(R.drawable.status_handle_g);
                    if (Utils.ColorParsable(mInspectionResponseStatuses.get(0).getColor())) {
                        holder.conditionColor.setColorFilter(Color.parseColor(mInspectionResponseStatuses.get(0).getColor()));
                    }
                }else if((mInspectionResponseStatuses.get(1) != null) && (inspectionAreaItem.getStatusId().equals(mInspectionResponseStatuses.get(1).getId()))){
                    holder.conditionTextRight.setText(mInspectionResponseStatuses.get(1).getName());
                    holder.conditionColor.setImageResource(R.drawable.status_handle_f);
                    if (Utils.ColorParsable(mInspectionResponseStatuses.get(1).getColor())) {
                        holder.conditionColor.setColorFilter(Color.parseColor(mInspectionResponseStatuses.get(1).getColor()));
                    }

                }else if((mInspectionResponseStatuses.get(2) != null) && (inspectionAreaItem.getStatusId().equals(mInspectionResponseStatuses.get(2).getId()))){
                    holder.conditionTextRight.setText(mInspectionResponseStatuses.get(2).getName());
                    holder.conditionColor.setImageResource(R.drawable.status_handle_nr);
                    if (Utils.ColorParsable(mInspectionResponseStatuses.get(2).getColor())) {
                        holder.conditionColor.setColorFilter(Color.parseColor(mInspectionResponseStatuses.get(2).getColor()));
                    }

                } else if((mInspectionResponseStatuses.get(3) != null) && (inspectionAreaItem.getStatusId().equals(mInspectionResponseStatuses.get(3).getId()))){
                    holder.conditionTextRight.setText(mInspectionResponseStatuses.get(3).getName());
                    holder.conditionColor.setImageResource(R.drawable.status_handle_na);
                    if (Utils.ColorParsable(mInspectionResponseStatuses.get(3).getColor())) {
                        holder.conditionColor.setColorFilter(Color.parseColor(mInspectionResponseStatuses.get(3).getColor()));
                    }

                } else if((mInspectionResponseStatuses.get(4) != null) && (inspectionAreaItem.getStatusId().equals(mInspectionResponseStatuses.get(4).getId()))){
                    holder.conditionTextRight.setText(mInspectionResponseStatuses.get(4).getName());
                    holder.conditionColor.setImageResource(R.drawable.status_handle);
                    if (Utils.ColorParsable(mInspectionResponseStatuses.get(4).getColor())) {
                        holder.conditionColor.setColorFilter(Color.parseColor(mInspectionResponseStatuses.get(4).getColor()));
                    }

                }else{
                    holder.conditionTextRight.setText(mContext.getString(R.string.condition_no_status));
                    holder.conditionColor.setVisibility(View.GONE);
                }

                // The failed marker is set inside the try, after the status lookup.
                boolean showFailedItem = showChildFailedItemView(inspectionAreaItem);
                if(showFailedItem){
                    holder.failedItemView.setVisibility(View.VISIBLE);
                }else{
                    holder.failedItemView.setVisibility(View.GONE);
                }
            }catch (Exception e){
                holder.conditionTextRight.setText(mContext.getString(R.string.condition_no_status));
                holder.conditionColor.setVisibility(View.GONE);
            }

            // Applying the zeroed params here also resets the margins the touch listeners changed
            // on this recycled row.
            holder.superChild.setLayoutParams(params);
        }

        // Example: group 2, child 5 gives "2,5". Every action view in the row gets this same tag.
        String gallery_child_number = groupPosition + "," + childPosition;
        holder.superChild.setTag(gallery_child_number);
        holder.superChild.setOnClickListener(childOnClickListener);
        holder.superChild.setOnTouchListener(childOnTouchListener);
        holder.photos.setOnClickListener(photosButtonClickListener);
        holder.photos.setTag(gallery_child_number);
        holder.notes.setOnClickListener(notesButtonClickListener);
        holder.notes.setTag(gallery_child_number);
        // Button-to-status mapping by list position: four maps to index 4, zero to 0, one to 1,
        // two to 2 and three to 3.
        holder.orderFourButton.setOnClickListener(notInspectedOnClickListener);
        holder.orderFourButton.setTag(gallery_child_number);
        holder.orderzeroButton.setOnClickListener(goodOnClickListener);
        holder.orderzeroButton.setTag(gallery_child_number);
        holder.orderoneButton.setOnClickListener(fairOnClickListener);
        holder.orderoneButton.setTag(gallery_child_number);
        holder.orderTwoButton.setOnClickListener(needsRepairOnClickListener);
        holder.orderTwoButton.setTag(gallery_child_number);
        holder.orderThreeButton.setOnClickListener(notApplicableOnClickListener);
        holder.orderThreeButton.setTag(gallery_child_number);

        holder.cameraImageView.setOnClickListener(photosButtonClickListener);
        holder.cameraImageView.setTag(gallery_child_number);
        holder.circularImageView.setOnClickListener(circularImageViewListener);
        holder.circularImageView.setTag(gallery_child_number);
        holder.gallery.setOnItemClickListener(galleryItemListener);
        holder.gallery.setTag(gallery_child_number);
        // The gallery is hidden on every bind; circularImageViewListener shows it for one row at a
        // time.
        holder.gallery.setVisibility(View.GONE);
        holder.noteImageView.setOnClickListener(notesButtonClickListener);
        holder.noteImageView.setTag(gallery_child_number);
        holder.srImageView.setOnClickListener(serviceRequestButtonClickListener);
        holder.srImageView.setTag(gallery_child_number);
        holder.billImageView.setOnClickListener(billToResidentonClickListener);
        holder.billImageView.setTag(gallery_child_number);
        holder.inspectionItemInfoView.setOnClickListener(inspectionItemInfoClickListener);
        holder.inspectionItemInfoView.setTag(gallery_child_number);
        if (mIsDualPane) {
            holder.inspectionItemInfoView.setVisibility(View.GONE);
        }

        // Work logs are looked up by the item's id. If the item is null here, this line throws
        // before the bill total is shown.
        List<OneSiteInspectionWorkLog> workLogList = mGreenDaoHelper.getInspectionWorkLogByCheckListId(inspectionAreaItem.getId());

        NumberFormat numberFormat =  NumberFormat.getCurrencyInstance(localization.getLocale());

        // Example: logs totalling 25.5 in the US locale show "$25.50". In that case the bill
        // icon's click listener is removed so the detail view cannot be opened from it.
        if (workLogList.size() > 0 && Utils.calculateTotalAmount(workLogList) > 0) {
            holder.billToResidentAmountTextView.setVisibility(View.VISIBLE);
            holder.billToResidentAmountTextView.setText(numberFormat.format(Utils.calculateTotalAmount(workLogList)));
            holder.billImageView.setOnClickListener(null);
        } else {
            holder.billToResidentAmountTextView.setText("");
        }

        if (inspectionAreaItem.getServiceRequestCreated()) {
            holder.inspectionItemSRStatus.setVisibility(View.VISIBLE);
        } else {
            holder.inspectionItemSRStatus.setVisibility(View.GONE);
        }

        // Only single pane fixes the title width; the detail width is fixed in both modes.
        if (!mIsDualPane) {
            holder.title.setWidth(getWidth());
        }

        holder.detail.setWidth(getWidth());

        // Action options start hidden on every bind, and childOnClickListener toggles them.
        holder.actionOptionsView.setVisibility(View.GONE);

            /*
            The status buttons are shown by the sequence value of each response status.
            Sequences currently supported: 0,1,2,3,4
             */
        for (OneSiteInspectionResponseStatus resp : mInspectionResponseStatuses) {
            // Set up the five possible inspection response buttons
            switch (resp.getSequence()) {
                case 0:
                    holder.orderzeroButton.setVisibility(View.VISIBLE);
                    if (Utils.ColorParsable(resp.getColor()))
                        holder.orderzeroButton.setBackgroundColor(Color.parseColor(resp.getColor()));
                    holder.orderzeroButton.setText(resp.getName());
                    break;
                case 1:
                    holder.orderoneButton.setVisibility(View.VISIBLE);
                    if (Utils.ColorParsable(resp.getColor()))
                        holder.orderoneButton.setBackgroundColor(Color.parseColor(resp.getColor()));
                    holder.orderoneButton.setText(resp.getName());
                    break;
                case 2:
                    holder.orderTwoButton.setVisibility(View.VISIBLE);
                    if (Utils.ColorParsable(resp.getColor()))
                        holder.orderTwoButton.setBackgroundColor(Color.parseColor(resp.getColor()));
                    holder.orderTwoButton.setText(resp.getName());
                    break;
                case 3:
                    holder.orderThreeButton.setVisibility(View.VISIBLE);
                    if (Utils.ColorParsable(resp.getColor()))
                        holder.orderThreeButton.setBackgroundColor(Color.parseColor(resp.getColor()));
                    holder.orderThreeButton.setText(resp.getName());
                    break;
                case 4:
                    holder.orderFourButton.setVisibility(View.VISIBLE);
                    if (Utils.ColorParsable(resp.getColor()))
                        holder.orderFourButton.setBackgroundColor(Color.parseColor(resp.getColor()));
                    holder.orderFourButton.setText(resp.getName());
                    break;
                default:
                    break;
            }
        }

        return convertView;
    }

    /*
    Item list title text view click listener which hides all
    visible menus except the one clicked.
     */
    private View.OnClickListener childOnClickListener = new View.OnClickListener() {

        // Closes the action options and gallery of every other visible row, toggles this row's
        // action options, and shows the bill icon when bill-to-resident applies to this
        // inspection.
        @SuppressLint("UseValueOf")
        @Override
        public void onClick(View v) {
            String childNumbersString = (String) v.getTag();
            StringTokenizer groupAndChildNumbers = new StringTokenizer(childNumbersString, ",");
            int groupNumber = Integer.parseInt(groupAndChildNumbers.nextToken());
            int childNumber = Integer.parseInt(groupAndChildNumbers.nextToken());
            final OneSiteInspectionAreaItem item = getChild(groupNumber, childNumber);

            if (item != null) {
                // Relies on the layout nesting: the clicked superChild's grandparent is the list
                // and its parent is the row.
                CustomExpandableListView view_group = (CustomExpandableListView) v.getParent().getParent();

                // Scans from 0 up to the last visible position; getChildAt returns null past the
                // child count, and those indexes are skipped.
                for (int i = 0; i <= view_group.getLastVisiblePosition(); i++) {
                    if (view_group.getChildAt(i) != null) {
                        View visibleChild = view_group.getChildAt(i);

                        if (visibleChild != (View) v.getParent()) {
                            setViewsVisiblity(visibleChild, item);
                        }
                    }
                }

                // Get view of options menu in the list item
                final RelativeLayout action_options = (RelativeLayout) v.findViewById(R.id.action_options);
                final boolean is_visible = action_options.getVisibility() == View.VISIBLE;

                if (!is_visible) {
                    action_options.setVisibility(View.VISIBLE);
                } else {
                    action_options.setVisibility(View.GONE);
                }

                ImageView billicon = (ImageView) v.findViewById(R.id.bill_to_resident_icon);
                // The bill icon inside this row gets the fragment-opening listener; its
                // "group,child" tag was set in getChildView.
                billicon.setOnClickListener(billToResidentEditOnClickListener);

                OneSiteWorkGroup workGroup = null;
                if (mInspection.getWorkgroupId() != null) {
                    workGroup = mGreenDaoHelper.getWorkGroupById(mInspection.getWorkgroupId());
                }
                Long unitID = mInspection.getUnitId();
                List<?> residents = new ArrayList<>();
                // Residents come from the unit and lease only when the unit id is positive;
                // otherwise the list stays empty.
                if (unitID != null && unitID > 0) {
                    residents = mGreenDaoHelper.getContactsByUnitIdandLeaseId(unitID, mInspection.getLeaseId());
                }

                /*
                Set up the list of residents for the inspection: the apartment's
                contacts when there is an apartment, else the unit's contacts.
                 */
                Long apartmentID = mInspection.getApartmentId();
                // Apartment contacts replace the unit residents when the apartment id is positive.
                List<?> apartmentOccupants = residents;
                if (apartmentID != null && apartmentID > 0) {
                    apartmentOccupants = mGreenDaoHelper.getContactsByApartmentId(mInspection.getApartmentId());
                }

                // All four must hold: a work group with bill-to-resident enabled, at least one
                // occupant, and an inspection type equal to "Inspection" ignoring case. The icon
                // is only ever made visible here, never hidden.
                if (workGroup != null && workGroup.getBillToResident() && apartmentOccupants.size() > 0 &&
                        mInspection.getType().equalsIgnoreCase("Inspection")) {
                    billicon.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /*
    Bill to resident icon click listener which opens the service action
    fragment for the item.
     */
    private View.OnClickListener billToResidentEditOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Needs the parent fragment set; it supplies the fragment manager for the service
            // action fragment.
            FragmentManager supportFragmentManager = mParentFragment.getSupportFragmentManager();

            String childNumbersString = (String) v.getTag();
            StringTokenizer groupAndChildNumbers = new StringTokenizer(childNumbersString, ",");
            int groupNumber = Integer.parseInt(groupAndChildNumbers.nextToken());
            int childNumber = Integer.parseInt(groupAndChildNumbers.nextToken());

            OneSiteInspectionAreaItem item = getChild(groupNumber, childNumber);
            // The area is reloaded by the item's area key rather than taken from the group
            // position.
            OneSiteInspectionArea inspectionArea =
                    GreenDaoHelper.INSTANCE.getInspectionAreaByPk(item.getInspectionAreaPk());

            @SuppressLint("CommitTransaction") FragmentTransaction fragmentTransaction;
            InspectionServiceActionFragment fragment =
                    (InspectionServiceActionFragment) supportFragmentManager.findFragmentByTag(InspectionServiceActionFragment.Companion.getTAG());
            // Any service action fragment already present under the same tag is removed first, so
            // only one is shown at a time.
            if (fragment != null) {
                fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment).commit();
            }
            InspectionServiceActionFragment inspectionServiceActionFragment;
            inspectionServiceActionFragment = new InspectionServiceActionFragment();

            inspectionServiceActionFragment.setInspectionItems(mInspection, item, inspectionArea);
            inspectionServiceActionFragment.setBaseFragment(mParentFragment);

            // Begin a fragment transaction to show the next fragment.
            fragmentTransaction = supportFragmentManager.beginTransaction();
            // The fragment is added to the inspections content frame and put on the back stack, so
            // Back closes it.
            fragmentTransaction
                    .add(R.id.inspections_content_frame,
                            inspectionServiceActionFragment, InspectionServiceActionFragment.Companion.getTAG())
                    .setTransition(
                            FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(InspectionServiceActionFragment.Companion.getTAG()).commit();
        }
    };

    /*
    Click listener which shows the picture gallery of the item
     */
    private View.OnClickListener circularImageViewListener = new View.OnClickListener() {

        // Closes other rows, then opens this row's photo gallery with the long status handle, and
        // stops this row from swiping or toggling while the gallery is shown.
        @SuppressLint("UseValueOf")
        @Override
        public void onClick(View v) {

            String childNumbersString = (String) v.getTag();
            StringTokenizer groupAndChildNumbers = new StringTokenizer(childNumbersString, ",");
            int groupNumber = Integer.parseInt(groupAndChildNumbers.nextToken());
            int childNumber = Integer.parseInt(groupAndChildNumbers.nextToken());
            OneSiteInspectionAreaItem inspectionAreaItem = getChild(groupNumber, childNumber);

            // The image view sits seven levels below the list in the child layout. Changing that
            // nesting breaks this cast.
            CustomExpandableListView list_group = (CustomExpandableListView) v
                    .getParent().getParent().getParent().getParent().getParent().getParent().getParent();

            for (int i = 0; i <= list_group.getLastVisiblePosition(); i++) {
                if (list_group.getChildAt(i) != null) {
                    View visibleChild = list_group.getChildAt(i);

                    if (visibleChild != (View) v.getParent().getParent().getParent()) {
                        setViewsVisiblity(visibleChild, inspectionAreaItem);
                    }
                }
            }

            // Five levels up is the row layout that holds the gallery, the status handle and
            // superChild.
            RelativeLayout parent = (RelativeLayout) v.getParent().getParent().getParent().getParent().getParent();
            HorizontalListView galleryView = (HorizontalListView) parent.findViewById(R.id.gallery);

            ImageView item_status = (ImageView) parent.findViewById(R.id.status_handle_view);
            setStatusImageWithGallery(item_status, inspectionAreaItem);

            galleryView.setVisibility(View.VISIBLE);
            // The gallery gets a new GalleryAdapter for this item each time it opens.
            GalleryAdapter aa = new GalleryAdapter(mContext, inspectionAreaItem);
            galleryView.setAdapter(aa);

            RelativeLayout superChild = (RelativeLayout) parent.findViewById(R.id.super_child);
            // Touch and click are removed from this row while its gallery is shown;
            // setViewsVisiblity puts them back when another row is acted on.
            superChild.setOnTouchListener(null);
            superChild.setOnClickListener(null);
        }
    };

    /*
    Click listener to display the dialog that
    displays Notes for the corresponding group
    inspection area.
     */
    private View.OnClickListener groupNotesIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Get the correct group of items corresponding to the index
            int _index = (int) v.getTag();
            // The tag here is the Integer group position set in getGroupView, not a "group,child"
            // string.
            final OneSiteInspectionArea _inspectionArea = getGroup(_index);

            // Inflate note edit text view within a dialog
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
            View mView = layoutInflaterAndroid.inflate(R.layout.note_fragment, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
            alertDialogBuilder.setView(mView);

            final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.note_edittext);

            // Hide View's top row of buttons
            Button buttonOne = (Button) mView.findViewById(R.id.button);
            Button buttonTwo = (Button) mView.findViewById(R.id.button2);
            buttonOne.setVisibility(View.GONE);
            buttonTwo.setVisibility(View.GONE);

            userInputDialogEditText.setText(_inspectionArea.getNotes());

            // Create an alert dialog with respective text fields and show the confirmation dialog
            alertDialogBuilder
                    .setTitle(_inspectionArea.getName())
                    .setCancelable(false)
                    .setPositiveButton(mContext.getString(R.string.save_note), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Same save rule as item notes: at most 512 characters. The area is
                            // saved, the rows are redrawn, and the inspection is reloaded, marked
                            // for sync and saved.
                            if (userInputDialogEditText.getText().toString().length() <= mLengthForEditBox) {
                                _inspectionArea.setNotes(userInputDialogEditText.getText().toString());
                                _inspectionArea.update();
                                notifyDataSetChanged();
                                // Notify activity that the inspection has been updated - note needs to be sync'ed
                                mInspection.refresh();
                                mInspection.setMarkedForSync(true);
                                mInspection.update();
                                callInspectionListnerInspectionUpdatedNoSave();
                            }
                        }
                    })
                    .setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            // Show the note dialog
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Disables Save and shows the limit message once the text passes 512 characters, and
            // enables Save again at 512 or below.
            userInputDialogEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > mLengthForEditBox) {
                        alertDialog.getButton(
                                DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                        userInputDialogEditText.setError(String.format(mContext.getString(R.string.note_character_limit_message), mLengthForEditBox));
                    } else {
                        alertDialog.getButton(
                                DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    }
                }
            });
            alertDialog.show();
        }
    };

    /*
    Order four button listener
     */
    private View.OnClickListener orderFourListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each group button asks to set every item in the group to the status at its list
            // position and the matching handle image; positions run from 0 to 4.
            setInspectionAreaGroupStatus(v, mInspectionResponseStatuses.get(4).getName(), R.drawable.status_handle, 4);
        }
    };

    /*
    Order zero button listener
     */
    private View.OnClickListener orderZeroListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setInspectionAreaGroupStatus(v, mInspectionResponseStatuses.get(0).getName(), R.drawable.status_handle_g, 0);
        }
    };

    /*
    Order One Button
     */
    private View.OnClickListener orderOneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setInspectionAreaGroupStatus(v, mInspectionResponseStatuses.get(1).getName(), R.drawable.status_handle_f, 1);
        }
    };

    /*
    Order two button listener
     */
    private View.OnClickListener orderTwoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setInspectionAreaGroupStatus(v, mInspectionResponseStatuses.get(2).getName(), R.drawable.status_handle_nr, 2);
        }
    };

    /*
    Order three listener
     */
    private View.OnClickListener orderThreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setInspectionAreaGroupStatus(v, mInspectionResponseStatuses.get(3).getName(), R.drawable.status_handle_na, 3);
        }
    };

    /*
    Views OnTouchListener for the Group item.
     */
    private View.OnTouchListener groupOnTouchListener = new View.OnTouchListener() {

        // Drag state kept between events of one gesture. _xDelta is the finger x minus the row's
        // left margin at touch-down.
        private int _xDelta;

        private int initialX;
        private int initialY;

        // Set when a drag snaps the group row open, so the following up or cancel leaves it open
        // instead of sliding it back.
        private boolean listItemShouldExposeConditions = false;

        // Closes any other open row, then tracks a horizontal drag of a group row. A drag past 30
        // px snaps it open to reveal the condition buttons; a long press shows the full group
        // title.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            CustomExpandableListView list_group = (CustomExpandableListView) v.getParent().getParent();

            // Any other visible row, group or item, whose left margin is not 0 slides back, so at
            // most one row stays open.
            for (int i = 0; i <= list_group.getLastVisiblePosition(); i++) {
                if (list_group.getChildAt(i) != null) {
                    View visibleChild = list_group.getChildAt(i);

                    if (visibleChild != (View) v.getParent()) {
                        RelativeLayout super_child_group_visible = (RelativeLayout) visibleChild
                                .findViewById(R.id.super_child_group);

                        RelativeLayout super_child_visible = (RelativeLayout) visibleChild
                                .findViewById(R.id.super_child);
                        if (super_child_group_visible != null) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                                    super_child_group_visible.getLayoutParams();

                            int leftmargin = layoutParams.leftMargin;
                            if (leftmargin != 0) {
                                super_child_group_visible
                                        .startAnimation(new CellSlideAnimationUsingEndMargins(
                                                super_child_group_visible, 0, 0, animationSpeedInMs));
                            }

                        } else if (super_child_visible != null) {

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                                    super_child_visible.getLayoutParams();

                            int leftmargin = layoutParams.leftMargin;
                            if (leftmargin != 0) {
                                super_child_visible
                                        .startAnimation(new CellSlideAnimationUsingEndMargins(
                                                super_child_visible, 0, 0, animationSpeedInMs));
                            }
                        }
                    }
                }
            }

            // Raw screen coordinates are used, so the row's own movement does not shift the
            // measured finger position.
            final int x = (int) event.getRawX();
            final int y = (int) event.getRawY();
            RelativeLayout parent = (RelativeLayout) v.getParent();

            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) v.getLayoutParams();

            int conditionNegativeSpaceWidth = 0;

            if (parent != null) {
                TextView condition_negative_space_group = (TextView) parent
                        .findViewById(R.id.condition_negative_space_group);


                // The spacer's width sets how far the row slides; open position = mTotalWidth −
                // spacer width.
                conditionNegativeSpaceWidth = condition_negative_space_group.getWidth();

            }
            CustomExpandableListView view_parent_list;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    Log.d(TAG, "motion event down");
                    if (layoutParams != null) {
                        // Example: touch at x = 300 with margin 0 gives _xDelta = 300. If the row
                        // was open, it slides shut and the touch is passed on.
                        _xDelta = x - layoutParams.leftMargin;
                        final int currentLeftMargin = layoutParams.leftMargin;
                        if (currentLeftMargin != 0) {
                            v.startAnimation(new CellSlideAnimationUsingEndMargins(v, 0, 0,
                                    animationSpeedInMs));
                            return false;
                        }
                    }
                    initialY = y;
                    initialX = x;
                    // Returning true claims the gesture, so the move and up events reach this
                    // listener.
                    return true;

                case MotionEvent.ACTION_MOVE:

                    Log.d(TAG, "motion event move");
                    // Margin = leftMargin at touch-down plus drag distance. Example: _xDelta 300
                    // and x = 360 gives 60.
                    int margin = x - _xDelta;
                    int currentSpaceMarginLeft = layoutParams.leftMargin;
                    int endSpaceLeftMargin = (mTotalWidth - conditionNegativeSpaceWidth);

                    // Mostly vertical drags and margins within 40 px of zero are consumed without
                    // moving the row. Example: a margin of 30 is ignored.
                    if (Math.abs(y - initialY) > Math.abs(x - initialX)) {
                        return true;
                    } else if ((margin < 40 && margin > 0) || (margin > -40 && margin < 0)) {
                        return true;
                    }

                    // Margins beyond the open position or below −50 are consumed without moving
                    // the row.
                    if (margin > endSpaceLeftMargin) {
                        return true;
                    } else if (margin < -50) {
                        return true;
                    }

                    view_parent_list = (CustomExpandableListView) v
                            .getParent().getParent();

                    // Scrolling is blocked while the row moves sideways, and unblocked again on
                    // up, cancel or the fallback.
                    view_parent_list.setNoScroll(true);

                    layoutParams.leftMargin = margin;
                    layoutParams.rightMargin = -margin;
                    v.setLayoutParams(layoutParams);

                    // Example: moving to margin 60 from 0 sets the flag and animates the row to
                    // the open margin, e.g. 780, with −780 on the right.
                    if (margin > 30 && currentSpaceMarginLeft < margin) {
                        listItemShouldExposeConditions = true;
                        v.startAnimation(
                                new CellSlideAnimationUsingEndMargins(v, endSpaceLeftMargin,
                                        -endSpaceLeftMargin, animationSpeedInMs));
                        return true;
                    }

                    int tempMargin = (mTotalWidth - conditionNegativeSpaceWidth);

                    // If the row was already fully open, further dragging closes it.
                    if (currentSpaceMarginLeft == tempMargin) {
                        v.startAnimation(new CellSlideAnimationUsingEndMargins(v, 0, 0,
                                animationSpeedInMs));
                        return true;
                    }
                    // otherwise finish the gesture like ACTION_UP

                case MotionEvent.ACTION_UP:
                    Log.d(TAG, "motion up ");
                    view_parent_list =
                            (CustomExpandableListView) v.getParent().getParent();
                    view_parent_list.setNoScroll(false);
                    // After a snap-open, the flag is cleared and the row is left open. Otherwise
                    // the row springs back.
                    if (listItemShouldExposeConditions) {
                        listItemShouldExposeConditions = false;
                        return false;
                    } else {
                        v.startAnimation(new CellSlideAnimationUsingEndMargins(v, 0, 0,
                                animationSpeedInMs));

                        // Presses of 500 ms or less return false. Longer ones show the group title
                        // through the parent fragment, which must be an InspectionPerformFragment.
                        if ((event.getEventTime() - event.getDownTime()) <= 500) {
                            return false;
                        }
                        TextView tv = (TextView) v.findViewById(R.id.group_title);
                        ((InspectionPerformFragment) mParentFragment).showLongText(tv.getText().toString());
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    view_parent_list = (CustomExpandableListView) v
                            .getParent().getParent();
                    view_parent_list.setNoScroll(false);

                    if (listItemShouldExposeConditions) {
                        listItemShouldExposeConditions = false;
                        return false;
                    } else {
                        v.startAnimation(new CellSlideAnimationUsingEndMargins(v, 0, 0,
                                animationSpeedInMs));
                        return false;
                    }

                default:
                    break;
            }

            // Reached after a long-press up or an unhandled action; scrolling is re-enabled and
            // the event is not consumed.
            view_parent_list = (CustomExpandableListView) v.getParent().getParent();
            view_parent_list.setNoScroll(false);

            Log.d(TAG, "motion event " + event.getAction());
            return false;
        }
    };


    /*
        Views OnTouchListener for item child.
        */
    private View.OnTouchListener childOnTouchListener = new View.OnTouchListener() {

        private int _xDelta;

        private int initialX;
        private int initialY;

        // Left margin at touch-down. On up it decides whether a tap on a row that was open is
        // consumed.
        private int initialLeftMargin;

        // Set when a drag snaps the row; the following up or cancel clears the flag and consumes
        // the event instead of springing back.
        private boolean listItemShouldExposeNoteAndPhoto = false;
        private boolean listItemShouldExposeConditions = false;


        // Closes any other open row, then tracks a horizontal drag of an item row. A right drag
        // past 30 px snaps it open to reveal the condition buttons, a left drag hides the action
        // buttons, and a long press shows the full title.
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            CustomExpandableListView list_group = (CustomExpandableListView) v.getParent().getParent();
            for (int i = 0; i <= list_group.getLastVisiblePosition(); i++) {
                if (list_group.getChildAt(i) != null) {
                    View visibleChild = list_group.getChildAt(i);

                    if (visibleChild != (View) v.getParent()) {



                        RelativeLayout super_child_group_visible = (RelativeLayout) visibleChild.findViewById(R.id.super_child_group);

                        RelativeLayout super_child_visible = (RelativeLayout) visibleChild.findViewById(R.id.super_child);

                        if (super_child_visible != null) {

                            RelativeLayout.LayoutParams layoutParams =
                                    (RelativeLayout.LayoutParams)
                                            super_child_visible.getLayoutParams();

                            int leftmargin = layoutParams.leftMargin;

                            if (leftmargin != 0) {
                                super_child_visible
                                        .startAnimation(new CellSlideAnimationUsingEndMargins(
                                                super_child_visible, 0, 0, animationSpeedInMs));
                            }

                        }else if(super_child_group_visible != null){

                            RelativeLayout.LayoutParams layoutParams =
                                    (RelativeLayout.LayoutParams)
                                            super_child_group_visible.getLayoutParams();

                            int leftmargin = layoutParams.leftMargin;

                            if (leftmargin != 0) {
                                super_child_group_visible
                                        .startAnimation(new CellSlideAnimationUsingEndMargins(
                                                super_child_group_visible, 0, 0, animationSpeedInMs));
                            }
                        }
                    }
                }
            }

            // View-local coordinates are used here, unlike the group listener's raw coordinates.
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            RelativeLayout parent = (RelativeLayout) v.getParent();

            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) v.getLayoutParams();

            int notePhotoNegativeSpaceWidth = 0;
            int conditionNegativeSpaceWidth = 0;
            String title = "";

            if (parent != null) {
                TextView child_title = (TextView) parent.findViewById(R.id.child_title);
                title = child_title.getText().toString();
                TextView notePhotoNegativeSpace = (TextView) parent.findViewById(R.id.note_photo_negative_space);
                TextView conditionNegativeSpace = (TextView) parent.findViewById(R.id.condition_negative_space);

                // Both spacer widths bound the drag. The note and photo spacer limits left drags;
                // the condition spacer sets the right-open position.
                notePhotoNegativeSpaceWidth = notePhotoNegativeSpace.getWidth();
                conditionNegativeSpaceWidth = conditionNegativeSpace.getWidth();

            }
            CustomExpandableListView view_parent_list;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    Log.d(TAG, "motion event down");

                    if (layoutParams != null) {
                        _xDelta = x - layoutParams.leftMargin;
                        initialLeftMargin = layoutParams.leftMargin;
                        if (layoutParams.leftMargin != 0) {
                            v.startAnimation(
                                    new CellSlideAnimationUsingEndMargins(v, 0, 0,
                                            animationSpeedInMs));
                            // Touching an open row slides it shut and consumes the event, so that
                            // touch does not trigger the row's click.
                            return true;
                        }

                    }

                    initialY = y;
                    initialX = x;
                    // Returning false at rest lets the row's click listener receive the tap.
                    return false;

                case MotionEvent.ACTION_UP:

                    // A long press shows the full title of the item
                    if (event.getEventTime() - event.getDownTime() > 500) {
                        ((InspectionPerformFragment) mParentFragment).showLongText(title);
                        // A press over 500 ms shows the title. The break then re-enables scrolling
                        // and returns false.
                        break;
                    }

                    Log.e(TAG, "motion event up");

                    view_parent_list =
                            (CustomExpandableListView) v.getParent().getParent();
                    view_parent_list.setNoScroll(false);


                    if (listItemShouldExposeNoteAndPhoto) {
                        listItemShouldExposeNoteAndPhoto = false;
                        return true;
                    } else if (listItemShouldExposeConditions) {
                        listItemShouldExposeConditions = false;
                        return true;
                    } else {
                        // getX is nonzero while the row is displaced, so it springs back and the
                        // up is consumed. Otherwise the up is consumed only when the row was open
                        // at touch-down.
                        if (v.getX() != 0) {
                            v.startAnimation(
                                    new CellSlideAnimationUsingEndMargins(v, 0, 0,
                                            animationSpeedInMs));
                            return true;
                        } else {
                            return initialLeftMargin != 0;
                        }
                    }

                case MotionEvent.ACTION_CANCEL:

                    view_parent_list = (CustomExpandableListView) v
                            .getParent().getParent();
                    view_parent_list.setNoScroll(false);
                    Log.d(TAG, "motion event cancel");
                    if (listItemShouldExposeNoteAndPhoto) {
                        listItemShouldExposeNoteAndPhoto = false;

                        return true;
                    } else if (listItemShouldExposeConditions) {
                        listItemShouldExposeConditions = false;
                        return true;
                    } else {
                        if ( v.getX() != 0 ) {
                            v.startAnimation(
                                    new CellSlideAnimationUsingEndMargins(v, 0, 0,
                                            animationSpeedInMs));
                            return true;
                        } else {
                            return false;
                        }

                    }


                case MotionEvent.ACTION_MOVE:


                    //animate translate the layout on finger take with taking account x and y coordinates
                    Log.d(TAG, "motion event move");
                    // Example: with the condition spacer at 300 and the note and photo spacer at
                    // 200 on a 1080 px display, margins must stay between −880 and 780.
                    int margin = x - _xDelta;
                    int currentSpaceMargin = layoutParams.leftMargin;
                    int currentRightMargin = layoutParams.rightMargin;

                    int tempMargin = (mTotalWidth - notePhotoNegativeSpaceWidth);
                    int endLeftMargin = (mTotalWidth - conditionNegativeSpaceWidth);
                    int startRightMargin = -(tempMargin);
                    Log.d(TAG, "margin " + margin);

                    // Mostly vertical drags and margins within 40 px of zero are consumed without
                    // moving the row.
                    if (Math.abs(y - initialY) > Math.abs(x - initialX)) {
                        return true;
                    } else if ((margin < 40 && margin > 0) || (margin > -40 && margin < 0)) {
                        return true;
                    }

                    if (margin < startRightMargin) {
                        return true;
                    } else if (margin > endLeftMargin) {
                        return true;
                    }

                    view_parent_list = (CustomExpandableListView) v
                            .getParent().getParent();

                    layoutParams.leftMargin = margin;
                    layoutParams.rightMargin = -margin;
                    v.setLayoutParams(layoutParams);

                    // A left drag hides the service request, note and photo buttons and the
                    // conditions. A right drag shows the conditions. Either one blocks list
                    // scrolling.
                    if (margin < 0) {
                        if (parent != null) {
                            ((ImageButton) parent.findViewById(R.id.servicerequest)).setVisibility(View.INVISIBLE);
                            ((ImageButton) parent.findViewById(R.id.note)).setVisibility(View.INVISIBLE);
                            ((ImageButton) parent.findViewById(R.id.photo)).setVisibility(View.INVISIBLE);
                            ((LinearLayout) parent.findViewById(R.id.conditions)).setVisibility(View.INVISIBLE);
                        }
                        view_parent_list.setNoScroll(true);
                    }
                    if (margin > 0) {
                        if (parent != null) {
                            ((LinearLayout) parent.findViewById(R.id.conditions)).setVisibility(View.VISIBLE);
                        }
                        view_parent_list.setNoScroll(true);
                    }

                    // A left drag past −30 that keeps going is consumed. A right drag past 30 sets
                    // the flag and animates the row fully open.
                    if (margin < -30 && currentSpaceMargin > margin) {
                        return true;
                    } else if (margin > 30 && currentSpaceMargin < margin) {
                        listItemShouldExposeConditions = true;
                        if (parent != null) {
                            ((ImageButton) parent.findViewById(R.id.servicerequest)).setVisibility(View.INVISIBLE);
                            ((ImageButton) parent.findViewById(R.id.note)).setVisibility(View.INVISIBLE);
                            ((ImageButton) parent.findViewById(R.id.photo)).setVisibility(View.INVISIBLE);
                        }
                        v.startAnimation(
                                new CellSlideAnimationUsingEndMargins(v, endLeftMargin, -endLeftMargin,
                                        animationSpeedInMs));
                        return true;
                    }

                    // When the row is already fully open on either side, dragging slides it back
                    // to 0.
                    if (currentSpaceMargin == endLeftMargin || currentRightMargin == tempMargin) {
                        v.startAnimation(
                                new CellSlideAnimationUsingEndMargins(v, 0, 0,
                                        animationSpeedInMs));
                        return true;
                    }
                    return false;
                default:
                    break;

            }

            view_parent_list = (CustomExpandableListView) v
                    .getParent().getParent();
            view_parent_list.setNoScroll(false);
            Log.d(TAG, "motion event " + event.getAction());
            return false;
        }
    };



    /*
    Sets the item to the response status at index 4.
     */
    private View.OnClickListener notInspectedOnClickListener = new View.OnClickListener() {
        // Sets the tapped item to the status at list position 4, so the list must hold at least
        // five statuses. The colour argument does not affect what is saved.
        @Override
        public void onClick(View v) {
            setInspectionAreaItemStatus(v,
                    mInspectionResponseStatuses.get(4).getName(), R.color.white, 4);
        }
    };

    /*
    Sets the item to the response status at index 0.
     */
    private View.OnClickListener goodOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setInspectionAreaItemStatus(v,
                    mInspectionResponseStatuses.get(0).getName(), R.color.good_color, 0);
        }
    };

    /*
    Sets the item to the response status at index 1.
     */
    private View.OnClickListener fairOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setInspectionAreaItemStatus(v,
                    mInspectionResponseStatuses.get(1).getName(), R.color.fair_color, 1);
        }
    };


    /**
     * Sets the item to the response status at index 2.
     */
    private View.OnClickListener needsRepairOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setInspectionAreaItemStatus(v, mInspectionResponseStatuses.get(2).getName(),
                    R.color.needs_repair_color, 2);
        }
    };

    /**
     * Sets the item to the response status at index 3.
     */
    private View.OnClickListener notApplicableOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setInspectionAreaItemStatus(v,
                    mInspectionResponseStatuses.get(3).getName(), R.color.na_color, 3);
        }
    };

    /**
     * Click listener for the item info button that shows the inspection area item detail view.
     */
    private View.OnClickListener inspectionItemInfoClickListener = new View.OnClickListener() {
        // Opens the item detail with all four flags false. getChildView hides this icon in dual
        // pane.
        @Override
        public void onClick(View v) {
            // Retrieve inspection area item
            String childNumbersString = (String) v.getTag();
            StringTokenizer groupAndChildNumbers =
                    new StringTokenizer(childNumbersString, ",");
            int groupNumber =
                    Integer.parseInt(groupAndChildNumbers.nextToken());
            int childNumber =
                    Integer.parseInt(groupAndChildNumbers.nextToken());
            OneSiteInspectionAreaItem inspectionAreaItem =
                    getChild(groupNumber, childNumber);

            callInspectionListnerShowAreaItemDetail(
                    inspectionAreaItem, false, false, false,
                    false);

        }
    };


    /**
     * Sets the inspection listener.
     *
     * @param listener the listener
     */

    public void setInspectionListener(PerformInspectionListener listener) {
        // The listener receives item detail requests and update notices; without it those calls do
        // nothing.
        mInspectionListener = listener;
    }

    /**
     * Sets the parent fragment.
     *
     * @param fragment the parent fragment
     */

    public void setParentFragment(BaseFragment fragment) {
        // Required by the camera check, the group status dialog, the service action fragment and
        // the long-press title display.
        mParentFragment = fragment;
    }



    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are kept in this adapter's own list; notifyDataSetChanged below is what calls
        // them.
        observers.add(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        // Every registered observer gets onChanged, which makes the list rebuild its rows through
        // getGroupView and getChildView.
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }

    /*
    Class called for Async fetch of large photo
    from disk.
     */
    private class LoadImageFromDisk extends AsyncTask<Void, Bitmap, Bitmap> {

        /**
         * url is a file path on disk. holder is the row whose photo circle gets the bitmap.
         */
        private String url;
        private ChildViewHolder holder;

        public LoadImageFromDisk(String url, ChildViewHolder aq) {
            super();
            this.url = url;
            holder = aq;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Runs off the main thread. BitmapFactory.decodeFile returns null when the file is
            // missing or cannot be decoded.
            return BitmapFactory.decodeFile(url);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread: the progress bar is hidden and the bitmap, possibly null,
            // is shown.
            super.onPostExecute(result);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.circularImageView.setImageBitmap(result);
        }

    }

    /**
     * True when the item's status is one of the inspection's failed statuses and a required photo
     * or comment is missing. Example: a failed item with photos required and no images returns
     * true.
     */
    private boolean showChildFailedItemView(OneSiteInspectionAreaItem inspectionAreaItem){
        boolean showFailedMessage = false;
        List<OneSiteInspectionResponseStatus> responseStatuses = mGreenDaoHelper.getInspectionFailedResponseStatusByInspectionPk(mInspection.getPk());

        for (OneSiteInspectionResponseStatus responseStatus : responseStatuses) {
            if (responseStatus != null) {
                if (inspectionAreaItem.getStatusId().equals(responseStatus.getId())) {
                    if ((mInspection.getIsPhotoRequiredOnFail() && InspectionUtils.INSTANCE.getImages(inspectionAreaItem, mGreenDaoHelper).size() < 1)
                            || (mInspection.getIsCommentRequiredOnFail() && "".equals(inspectionAreaItem.getNotes()))){
                        showFailedMessage = true;
                    }
                }

            }
        }

        return showFailedMessage;
    }

    /**
     * Holds the views of a child list item
     * (inspection_perform_list_child_simple).
     */

    static class ChildViewHolder {
        TextView title;
        TextView detail;
        /**
         * Shows the item's status name; its width sets the left limit of a child swipe.
         */
        TextView notePhotoNegativeSpace;
        /**
         * Its width sets the open margin of a right swipe: mTotalWidth minus this width.
         */
        TextView conditionNegativeSpace;
        TextView conditionTextRight;
        RelativeLayout superChild;
        RelativeLayout options_parent;
        ImageButton notes;
        ImageButton photos;
        ImageView cameraImageView;
        Button orderzeroButton;
        Button orderoneButton;
        Button orderTwoButton;
        Button orderThreeButton;
        Button orderFourButton;
        HorizontalListView gallery;
        ImageView conditionColor;
        CircularImageView circularImageView;
        RelativeLayout circularView;
        ProgressBar progressBar;
        ImageView noteImageView;
        ImageView srImageView;
        ImageView billImageView;
        RelativeLayout actionOptionsView;
        TextView billToResidentAmountTextView;
        ImageView inspectionItemInfoView;
        ImageView inspectionItemSRStatus;
        ImageView failedItemView;
    }

    /**
     * Holds the views of a group list item
     * (inspection_perform_list_group_simple).
     */
    static class GroupViewHolder {
        TextView title;
        TextView detail;
        Button orderZeroButton;
        Button orderOneButton;
        Button orderTwoButton;
        Button orderThreeButton;
        Button orderFourButton;
        ImageView groupNotesIcon;
        /**
         * The swipe target of a group row. Its tag is the Integer group position.
         */
        RelativeLayout superChild;
        ImageView failedItem;
    }

    /*
    Sets the status of the tapped item to the response status
    at the given index and saves the item.
     */
    private void setInspectionAreaItemStatus(
            View v, String inspectionAreaItemStatusText, Integer background_color, Integer setStatus) {

        // Parses "group,child", sets the item's status id from the list position, saves the item
        // and inspection, then tells the listener. The rows are not redrawn here.
        GreenDaoHelper gdh = GreenDaoHelper.INSTANCE;
        String childNumbersString = (String) v.getTag();
        StringTokenizer groupAndChildNumbers =
                new StringTokenizer(childNumbersString, ",");
        int groupNumber =
                Integer.parseInt(groupAndChildNumbers.nextToken());
        int childNumber =
                Integer.parseInt(groupAndChildNumbers.nextToken());
        OneSiteInspectionAreaItem item =
                getChild(groupNumber, childNumber);

        item.setStatusId(mInspectionResponseStatuses.get(setStatus).getId());
        saveInspectionItem(item);
        // Notify inspection listener that the inspection has been updated
        callInspectionListnerInspectionUpdatedNoSave();

    }

    /**
     * Asks to confirm a bulk status change for a group. Yes sets and saves every item in the
     * group; No slides the row back and redraws once the slide ends.
     */
    private void setInspectionAreaGroupStatus(
            final View v,
            final String inspectionAreaItemStatusText,
            final Integer background_color,
            final Integer setStatus) {
        // The button's grandparent must contain super_child_group. If no parent or no group row is
        // found, no dialog is shown.
        RelativeLayout parent = (RelativeLayout) v.getParent().getParent();
        if (parent == null) {
            return;
        }
        RelativeLayout superChildGroup =
                (RelativeLayout) parent.findViewById(R.id.super_child_group);
        if (superChildGroup == null) {
            return;
        }
        TextView groupTitle = (TextView) superChildGroup
                .findViewById(R.id.group_title);
        AlertDialog.Builder builder = new AlertDialog.Builder(mParentFragment.getActivity());
        builder.setTitle(mContext.
                getString(R.string.ins_perform_confirmation));
        builder.setMessage(String.format(
                mContext.getString(R.string.ins_perform_set_all_item_dialog_message),
                groupTitle.getText(),
                inspectionAreaItemStatusText));
        builder.setNegativeButton(mContext.getString(R.string.no_nc),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The group row slides back to 0, and mAnimationListener redraws the list
                        // when the slide ends.
                        RelativeLayout parent = (RelativeLayout) v.getParent().getParent();
                        RelativeLayout v2 = (RelativeLayout) parent
                                .findViewById(R.id.super_child_group);
                        Animation animation =
                                new CellSlideAnimationUsingEndMargins(v2, 0, 0, animationSpeedInMs);
                        animation.setAnimationListener(mAnimationListener);
                        v2.startAnimation(animation);
                        dialog.dismiss();
                    }
                });
        // Show confirm dialog
        builder.setPositiveButton(mContext.getString(R.string.yes_nc),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        GreenDaoHelper gdh = GreenDaoHelper.INSTANCE;
                        Integer groupNumber = (Integer) v.getTag();

                        // getChildrenCount is read on every pass. saveInspectionItem resets the
                        // areas, and the next getChild reads them again.
                        for (int i = 0; i < getChildrenCount(groupNumber); i++) {

                            OneSiteInspectionAreaItem item =
                                    getChild(groupNumber, i);
                            item.setStatusId(mInspectionResponseStatuses.get(setStatus).getId());

                            // Passing a null convert view makes getChildView inflate a new row for
                            // each item, with mListView as parent.
                            View view =
                                    getChildView(groupNumber, i, false, null, mListView);

                            TextView conditionRightTextView =
                                    (TextView) view.findViewById(R.id.child_status);
                            ImageView conditionLeft =
                                    (ImageView) view.findViewById(R.id.status_handle_view);

                            conditionRightTextView.setText(item.getStatusName());
                            conditionLeft.setImageResource(background_color);

                            // Each item is saved on its own, which also saves the inspection each
                            // time. The listener is told once, after the loop.
                            saveInspectionItem(item);
                        }
                        // Notify inspection listener that the inspection has been updated
                        callInspectionListnerInspectionUpdatedNoSave();
                    }
                });

        // Show alert
        builder.show();
    }

    // -------------- Call Listeners ---------------------------------------------

    private void callInspectionListnerInspectionUpdated() {
        // Copies the field to a local before the null check; with no listener set, the call does
        // nothing.
        PerformInspectionListener mInspectionListener = this.mInspectionListener;
        if (mInspectionListener != null) {
            mInspectionListener.inspectionUpdated(mInspection);
        }
    }

    private void callInspectionListnerInspectionUpdatedNoSave() {
        PerformInspectionListener mInspectionListener = this.mInspectionListener;
        if (mInspectionListener != null) {
            mInspectionListener.inspectionUpdatedNoSave(mInspection);
        }
    }

    /**
     * The four flags choose which part of the detail view opens: note, camera, service request,
     * bill to resident.
     */
    private void callInspectionListnerShowAreaItemDetail(OneSiteInspectionAreaItem inspectionAreaItem,
            Boolean showNoteView, Boolean showCameraView, Boolean showServiceRequest, Boolean showBilltoResident) {
        PerformInspectionListener mInspectionListener = this.mInspectionListener;
        if (mInspectionListener != null) {
            mInspectionListener.showInspectionAreaItemDetail(inspectionAreaItem, showNoteView, showCameraView,
                    showServiceRequest, showBilltoResident);
        }
    }


    /**
     * Like setStatusImage, but uses the long handle images shown while a row's gallery is open.
     * With no match the image is left unchanged, and a short status list ends in the printed
     * exception.
     */
    public void setStatusImageWithGallery(ImageView imageview, OneSiteInspectionAreaItem item) {
        try{
            if( (mInspectionResponseStatuses.get(0) != null) && (item.getStatusId().equals(mInspectionResponseStatuses.get(0).getId()))){
                imageview.setImageResource(R.drawable.status_handle_long_g);

            }else if((mInspectionResponseStatuses.get(1) != null) && (item.getStatusId().equals(mInspectionResponseStatuses.get(1).getId()))){
                imageview.setImageResource(R.drawable.status_handle_long_f);
            } else if((mInspectionResponseStatuses.get(2) != null) && (item.getStatusId().equals(mInspectionResponseStatuses.get(2).getId()))){
                imageview.setImageResource(R.drawable.status_handle_long_nr);
            } else if((mInspectionResponseStatuses.get(3) != null) && (item.getStatusId().equals(mInspectionResponseStatuses.get(3).getId()))){
                imageview.setImageResource(R.drawable.status_handle_long_na);
            } else if((mInspectionResponseStatuses.get(4) != null) && (item.getStatusId().equals(mInspectionResponseStatuses.get(4).getId()))){
                imageview.setImageResource(R.drawable.status_handle_long);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Sets the short handle image for list positions 0 to 4. setViewsVisiblity uses it when it
     * closes a gallery.
     */
    public void setStatusImage(ImageView imageview, OneSiteInspectionAreaItem item) {
        try{
            if( (mInspectionResponseStatuses.get(0) != null) && (item.getStatusId().equals(mInspectionResponseStatuses.get(0).getId()))){
                imageview.setImageResource(R.drawable.status_handle_g);

            }else if((mInspectionResponseStatuses.get(1) != null) && (item.getStatusId().equals(mInspectionResponseStatuses.get(1).getId()))){
                imageview.setImageResource(R.drawable.status_handle_f);
            } else if((mInspectionResponseStatuses.get(2) != null) && (item.getStatusId().equals(mInspectionResponseStatuses.get(2).getId()))){
                imageview.setImageResource(R.drawable.status_handle_nr);
            } else if((mInspectionResponseStatuses.get(3) != null) && (item.getStatusId().equals(mInspectionResponseStatuses.get(3).getId()))){
                imageview.setImageResource(R.drawable.status_handle_na);
            } else if((mInspectionResponseStatuses.get(4) != null) && (item.getStatusId().equals(mInspectionResponseStatuses.get(4).getId()))){
                imageview.setImageResource(R.drawable.status_handle);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves the item, marks the inspection for sync and saves it, then resets the areas so the
     * next getAreasSafe rereads them. Any exception is printed and swallowed, so callers still
     * notify the listener.
     */
    private void saveInspectionItem(OneSiteInspectionAreaItem item){
        try {
            DBSessionService.INSTANCE.getSession().update(item);
            mInspection.setMarkedForSync(true);
            DBSessionService.INSTANCE.getSession().update(mInspection);
            mInspection.resetAreas();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used on rows other than the one touched: hides their action options, and if their gallery is
     * open, hides it, restores the touch and click listeners, and sets the short handle image.
     */
    private void setViewsVisiblity(View visibleChild, OneSiteInspectionAreaItem item) {
        // Set up the views that should be hidden, such as the action options view.
        RelativeLayout action_options = (RelativeLayout) visibleChild.findViewById(R.id.action_options);
        HorizontalListView galleryView = (HorizontalListView) visibleChild.findViewById(R.id.gallery);
        ImageView status_bar = (ImageView) visibleChild.findViewById(R.id.status_handle_view);
        RelativeLayout superChild = (RelativeLayout) visibleChild.findViewById(R.id.super_child);
        if (galleryView != null) {
            final boolean is_gallery_visible =
                    galleryView.getVisibility() == View.VISIBLE;
            if (is_gallery_visible) {
                superChild.setOnTouchListener(childOnTouchListener);
                superChild.setOnClickListener(childOnClickListener);
                galleryView.setVisibility(View.GONE);
                setStatusImage(status_bar, item);
            }
        }
        if (action_options != null) {
            action_options.setVisibility(View.GONE);
        }
    }

    /**
     * Every item row can be selected, so the list accepts taps on child rows.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

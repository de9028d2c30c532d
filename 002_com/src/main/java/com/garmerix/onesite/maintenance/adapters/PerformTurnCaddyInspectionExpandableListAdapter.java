/*
 * Shows a turn caddy's areas as groups and their items as children in an expandable list, and lets
 * the user set statuses by swiping rows sideways to reveal status buttons. getGroupView and
 * getChildView bind rows and tag every control with its position: "group,child" strings on child
 * controls and Integer group positions on group controls. Click listeners parse those tags back
 * into model items, then change status or notes, persist through saveInspectionItem and slide the
 * row shut, whose animation end calls notifyDataSetChanged to redraw. The two touch listeners turn
 * horizontal drags into margin changes on the row's inner layout and close any other row left
 * open. The list view is captured on the first group bind and the parent fragment must be set
 * before a group-wide status change can show its dialog.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.animations.CellSlideAnimationListener;
import com.garmerix.onesite.maintenance.animations.CellSlideAnimationUsingEndMargins;
import com.garmerix.onesite.maintenance.controllers.inspections.ServiceRequestNewActivity;
import com.garmerix.onesite.maintenance.listeners.NoteListener;
import com.garmerix.onesite.maintenance.listeners.PerformTurnCaddyInspectionListener;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyArea;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyItemStatus;
import com.garmerix.onesite.maintenance.models.OneSiteUser;
import com.garmerix.onesite.maintenance.models.OneSiteUserRight;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.views.CustomExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Keeps its own observer list and overrides registerDataSetObserver and notifyDataSetChanged, so
 * redraws reach only observers added through this class's registerDataSetObserver.
 */
public class PerformTurnCaddyInspectionExpandableListAdapter extends BaseExpandableListAdapter
{
    public static final String TAG = PerformTurnCaddyInspectionExpandableListAdapter.class.getName();

    /**
     * Used for inflating, string lookups, starting the service request activity and building
     * dialogs.
     */
    private final Context mContext;
    /**
     * Set from the parent of the first group view bound, then passed as the parent when the
     * group-wide status change rebuilds child views.
     */
    private ListView mListView;
    /**
     * Supplies the activity for the group status confirmation dialog; setInspectionAreaGroupStatus
     * dereferences it, so setParentFragment must be called before any group status button is
     * tapped.
     */
    private Fragment mParentFragment;
    private final OneSiteTurnCaddy mTurnCaddy;
    /**
     * Screen width in pixels, read once in the constructor; the touch listeners subtract a
     * negative space width from it to get how far a row may slide.
     */
    private final int mTotalWidth;
    /**
     * Chooses between opening screens directly (dual pane) and delegating to the inspection
     * listener (single pane) for item taps and service requests.
     */
    private final boolean mIsDualPane;

    private final GreenDaoHelper mGreenDaoHelper;
    /**
     * Optional; both callInspectionListner helpers do nothing while it is null.
     */
    private PerformTurnCaddyInspectionListener mInspectionListener;

    /**
     * Filled by registerDataSetObserver and walked by notifyDataSetChanged.
     */
    private final ArrayList<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    /**
     * Attached to the close animations started after a status change, so the list redraws only
     * once the row has slid back to zero margins and the new status is on screen.
     */
    private final CellSlideAnimationListener mAnimationListener = new CellSlideAnimationListener()
    {
        public void onAnimationEnd(Animation animation)
        {
            notifyDataSetChanged();
        }

        public void onAnimationStart(Animation animation)
        {
            // Do nothing
        }

        public void onAnimationRepeat(Animation animation)
        {
            // Do nothing
        }
    };

    /**
     * Caches a child row's views so a recycled convertView skips the findViewById lookups.
     */
    static class ChildViewHolder
    {
        TextView title;
        TextView detail;
        TextView notePhotoNegativeSpace;
        TextView conditionTextRight;
        ImageButton notes;
        ImageView serviceRequest;
        Button notInspectedButton;
        Button goodButton;
        Button fairButton;
        Button needsRepairButton;
        Button notApplicableButton;
        RelativeLayout superChild;
        TextView conditionNegativeSpace;
        ImageView conditionColor;
        ImageView turnCaddyItemSRStatus;
    }

    /**
     * Caches a group row's views; the status buttons sit under the slide-out layout superChild.
     */
    static class GroupViewHolder
    {
        TextView title;
        TextView detail;
        Button notInspectedButton;
        Button goodButton;
        Button fairButton;
        Button needsRepairButton;
        Button notApplicableButton;
        RelativeLayout superChild;
    }

    /**
     * Opens the item detail with the note view requested, for the item named by the button's
     * "group,child" tag.
     */
    private final View.OnClickListener notesButtonClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            String tag = (String)v.getTag();

            // The tag is set in getChildView as groupPosition + "," + childPosition, e.g. "2,5"
            // gives group 2, child 5.
            StringTokenizer tokens = new StringTokenizer(tag, ",");
            int groupPosition = Integer.parseInt(tokens.nextToken());
            int childPosition = Integer.parseInt(tokens.nextToken());

            OneSiteTurnCaddyAreaItem inspectionAreaItem = getChild(groupPosition, childPosition);

            callInspectionListnerShowAreaItemDetail(inspectionAreaItem, true, false);
        }
    };

    private static final int animationSpeedInMs = 200;

    /**
     * Starts a service request for the tapped item: in dual pane it opens
     * ServiceRequestNewActivity with the item and caddy primary keys as extras, otherwise it asks
     * the inspection listener for the detail with the camera view requested.
     */
    private final View.OnClickListener serviceRequestButtonClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            String tag = (String) v.getTag();

            StringTokenizer tokens = new StringTokenizer(tag, ",");
            int groupPosition = Integer.parseInt(tokens.nextToken());
            int childPosition = Integer.parseInt(tokens.nextToken());

            OneSiteTurnCaddyAreaItem inspectionAreaItem = getChild(groupPosition, childPosition);
            if (mIsDualPane)
            {
                Intent intent = new Intent(mContext, ServiceRequestNewActivity.class);

                Bundle serviceRequestBundle = new Bundle();
                serviceRequestBundle.putLong("ARG_TURN_CADDY_AREA_ITEM_PK", inspectionAreaItem.getPk());
                serviceRequestBundle.putLong("ARG_TURN_CADDY_PK", mTurnCaddy.getPk());

                intent.putExtras(serviceRequestBundle);

                mContext.startActivity(intent);
            }
            else
            {
                callInspectionListnerShowAreaItemDetail(inspectionAreaItem, false, true);
            }
        }
    };

    /**
     * Each of the five item status listeners passes a tc_* string resource, which
     * setInspectionAreaItemStatus uses as the status id to look up, and a colour resource for the
     * row's status handle.
     */
    private final View.OnClickListener notInspectedOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            setInspectionAreaItemStatus(v, mContext.getString(R.string.tc_done_ni), R.color.na_color);
        }
    };

    private final View.OnClickListener goodOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            setInspectionAreaItemStatus(v, mContext.getString(R.string.tc_pass_good), R.color.good_color);
        }
    };

    private final View.OnClickListener fairOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            setInspectionAreaItemStatus(v, mContext.getString(R.string.tc_fail_fair), R.color.fair_color);
        }
    };

    private final View.OnClickListener needsRepairOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            setInspectionAreaItemStatus(v, mContext.getString(R.string.tc_na_nr), R.color.needs_repair_color);
        }
    };

    private final View.OnClickListener notApplicableOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            setInspectionAreaItemStatus(v, mContext.getString(R.string.tc_not_done_na), R.color.na_color);
        }
    };

    /**
     * Handles a tap on a child row, allowed only when the current user's rights permit editing the
     * turn board checklist; otherwise a snackbar reports that editing is disabled.
     */
    private final View.OnClickListener childOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // Loads the session user and then their rights record; the rights may be null, which
            // is treated as no permission.
            OneSiteUser user = mGreenDaoHelper.getUserById(SessionService.INSTANCE.getUserId());
            OneSiteUserRight userRights = mGreenDaoHelper.getUserRightsByPk(user.getUserRightsPk());
            if(userRights != null && userRights.getCanEditTurnBoardChecklist57())
            {
                String tag = (String)v.getTag();

                StringTokenizer tokens = new StringTokenizer(tag, ",");
                int groupPosition = Integer.parseInt(tokens.nextToken());
                int childPosition = Integer.parseInt(tokens.nextToken());

                final OneSiteTurnCaddyAreaItem inspectionAreaItem = getChild(groupPosition, childPosition);

                if (inspectionAreaItem != null)
                {
                    // Single pane hands the item to the inspection listener with neither note nor
                    // camera view requested; dual pane edits the note in place through a dialog.
                    if (!mIsDualPane)
                    {
                        callInspectionListnerShowAreaItemDetail(inspectionAreaItem, false, false);
                    }
                    else
                    {
                        LayoutInflater li = LayoutInflater.from(mContext);
                        // Reuses the note fragment layout as the dialog body, hiding its photo and
                        // flag buttons so only the text field stays.
                        final View view = li.inflate(R.layout.note_fragment, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setView(view);

                        final EditText notes = (EditText) view.findViewById(R.id.note_edittext);
                        Button pNot = (Button) view.findViewById(R.id.take_photo_button);
                        Button flNot = (Button) view.findViewById(R.id.flag_nc_button);

                        pNot.setVisibility(View.GONE);
                        flNot.setVisibility(View.GONE);

                        notes.setText(inspectionAreaItem.getNotes());

                        // The dialog cannot be dismissed by back or an outside tap, so it closes
                        // only through Save or Cancel.
                        builder.setCancelable(false)
                            .setTitle(inspectionAreaItem.getName())
                            .setPositiveButton(mContext.getString(R.string.save_note),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            // Saves the note onto the item and persists it, then
                                            // redraws; the caddy is refreshed before the sync flag
                                            // is set so the reload from the database does not
                                            // overwrite the flag before update writes it.
                                            inspectionAreaItem.setNotes(notes.getText().toString());
                                            inspectionAreaItem.update();
                                            notifyDataSetChanged();
                                            mTurnCaddy.refresh();
                                            mTurnCaddy.setMarkedForSync(true);
                                            mTurnCaddy.update();
                                        }
                                    }
                            )
                            .setNegativeButton(mContext.getString(R.string.cancel),
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            dialog.cancel();
                                        }
                                    }
                            );
                        AlertDialog alertDialog = builder.create();
                        // ADJUST_RESIZE shrinks the dialog window when the soft keyboard opens so
                        // the note field stays visible.
                        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                        alertDialog.show();
                    }
                }
            }
            else
            {
                final Snackbar snack = Snackbar.make(v, "Edit is disabled", Snackbar.LENGTH_SHORT);
                snack.show();
            }
        }
    };

    /**
     * A single instance is attached to every child row, so its fields carry drag state from
     * ACTION_DOWN to the following events of the same gesture, whichever row is touched.
     */
    private final View.OnTouchListener childOnTouchListener = new View.OnTouchListener()
    {
        // Offset between the touch x and the row's left margin at ACTION_DOWN; ACTION_MOVE
        // subtracts it from the current x to get the new margin.
        private int _xDelta;
        private int initialY;
        private int initialX;
        // Left margin at ACTION_DOWN; a non-zero value means the touch began on an open row, and
        // ACTION_UP then consumes the event instead of letting it become a click.
        private int initialLeftMargin;

        // Cleared and consumed on ACTION_UP and ACTION_CANCEL when set; no path in this listener
        // sets it to true.
        private boolean listItemShouldExposeNoteAndPhoto = false;
        // Set when a rightward drag passes 30 px and the row is animated fully open, so the
        // matching ACTION_UP is consumed instead of snapping the row back.
        private boolean listItemShouldExposeConditions = false;

        public boolean onTouch(View view, MotionEvent event)
        {
            // View-relative coordinates, unlike the group listener which uses raw screen
            // coordinates.
            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean shouldContinueHandlingTouches = true;

            final int notePhotoNegativeSpaceOriginalWidth;
            final int conditionNegativeSpaceOriginalWidth;

            // The touched view is the row's inner slide layout; its parent holds the note, service
            // request and condition controls, and the grandparent is the list itself.
            RelativeLayout relativeLayout = (RelativeLayout) view.getParent();
            CustomExpandableListView clv = (CustomExpandableListView) view.getParent().getParent();

            // Every touch event first slides any other visible child or group row with a non-zero
            // left margin back to zero, so at most the touched row stays open.
            for(int i = 0; i <= clv.getLastVisiblePosition(); i++)
            {
                View v = clv.getChildAt(i);
                if(v != null)
                {
                    View j = clv.getChildAt(i);
                    if (j != view.getParent()) //we don't want to animate this view it is the current one being touched
                    {
                        RelativeLayout r = (RelativeLayout) j.findViewById(R.id.super_child);
                        RelativeLayout g = (RelativeLayout) j.findViewById(R.id.super_child_group);
                        if(r != null)
                        {
                            RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) r.getLayoutParams();
                            if(rparams.leftMargin != 0)
                            {
                                r.startAnimation(new CellSlideAnimationUsingEndMargins(r, 0, 0, animationSpeedInMs));
                            }
                        }
                        else if(g != null)
                        {
                            RelativeLayout.LayoutParams gparams = (RelativeLayout.LayoutParams) g.getLayoutParams();
                            if(gparams.leftMargin != 0)
                            {
                                g.startAnimation(new CellSlideAnimationUsingEndMargins(g, 0, 0, animationSpeedInMs));
                            }
                        }
                    }
                }
            }

            // Widths of the two negative spaces bound how far the row may slide; with no parent
            // layout both are 0, which lets it slide the full screen width.
            if (relativeLayout != null)
            {
                TextView notePhotoNegativeSpace = (TextView) relativeLayout.findViewById(R.id.note_photo_negative_space);
                TextView conditionNegativeSpace = (TextView) relativeLayout.findViewById(R.id.condition_negative_space);

                notePhotoNegativeSpaceOriginalWidth = notePhotoNegativeSpace.getWidth();
                conditionNegativeSpaceOriginalWidth = conditionNegativeSpace.getWidth();
            }
            else
            {
                notePhotoNegativeSpaceOriginalWidth = 0;
                conditionNegativeSpaceOriginalWidth = 0;
            }

            // Cast to RelativeLayout params because the slide works by setting this view's left
            // and right margins.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            switch (event.getAction())
            {
                // On a row that is already open, the touch animates it shut and returns true so
                // the tap does not also fire the click; on a closed row it returns false so the
                // click listener still runs.
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "motion event down");

                    if (layoutParams != null)
                    {
                        _xDelta = x - layoutParams.leftMargin;
                        initialLeftMargin = layoutParams.leftMargin;

                        if(layoutParams.leftMargin != 0)
                        {
                            shouldContinueHandlingTouches = true;
                            view.startAnimation(new CellSlideAnimationUsingEndMargins(view, 0, 0, animationSpeedInMs));

                            break;
                        }
                    }

                    shouldContinueHandlingTouches = false;
                    initialY = y;
                    initialX = x;

                    break;
                // Returning false from this branch hands the move back to the normal touch
                // handling; returning true keeps it here.
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "motion event move");

                    // New left margin for the row, e.g. down at x=500 on a closed row gives
                    // _xDelta=500, and a move to x=560 gives 60.
                    int touchXDiff =  x - _xDelta;

                    int currentLeftValue  = layoutParams.leftMargin;
                    int currentRightValue = layoutParams.rightMargin;

                    // With a 1080 px screen, a 300 px note/photo space and a 400 px condition
                    // space, a leftward slide is capped at 780 px and a rightward one at 680 px.
                    int maxLeftScroll  = mTotalWidth - notePhotoNegativeSpaceOriginalWidth;
                    int maxRightScroll = mTotalWidth - conditionNegativeSpaceOriginalWidth;

                    Log.d(TAG, "margin " + touchXDiff);

                    // Drags where vertical travel beats horizontal travel, or with an absolute
                    // margin between 1 and 39 px, are consumed without moving the row; a margin of
                    // exactly 0 does not match and goes on.
                    if (Math.abs(y - initialY) > Math.abs(x - initialX) ||
                          (touchXDiff < 40 && touchXDiff > 0) ||
                          (touchXDiff > -40 && touchXDiff < 0)) // Ignore mostly vertical moves and horizontal moves shorter than 40 px
                    {
                        shouldContinueHandlingTouches  = true;
                        break;
                    }

                    // Leftward slides are checked as a positive left distance and rightward slides
                    // as a positive right distance, each against its own cap.
                    int lmargin = -touchXDiff;
                    int rmargin = touchXDiff;

                    if(lmargin > maxLeftScroll) // Don't drag past the left limit
                    {
                        shouldContinueHandlingTouches = true;
                        break;
                    }
                    if(rmargin > maxRightScroll) // Don't drag past the right limit
                    {
                        shouldContinueHandlingTouches = true;
                        break;
                    }

                    // Margins are set as a mirrored pair so the row keeps its width while it
                    // shifts; e.g. 60 gives left 60 and right -60.
                    layoutParams.leftMargin = touchXDiff;
                    layoutParams.rightMargin = -touchXDiff;
                    view.setLayoutParams(layoutParams);

                    // A leftward slide hides the note and service request controls and the
                    // condition buttons, and stops the list scrolling for the rest of the drag.
                    if(touchXDiff < 0)
                    {
                        if(relativeLayout != null)
                        {
                            relativeLayout.findViewById(R.id.note).setVisibility(View.GONE);
                            relativeLayout.findViewById(R.id.servicerequest).setVisibility(View.GONE);
                            relativeLayout.findViewById(R.id.conditions).setVisibility(View.INVISIBLE);
                        }

                        clv.setNoScroll(true);
                    }
                    // A rightward slide exposes the condition buttons under the row and also stops
                    // list scrolling.
                    if(touchXDiff > 0)
                    {
                        if(relativeLayout != null)
                        {
                            relativeLayout.findViewById(R.id.conditions).setVisibility(View.VISIBLE);
                        }

                        clv.setNoScroll(true);
                    }

                    // Past 30 px left, a move that grows the leftward slide is consumed so the new
                    // margin stays.
                    if(touchXDiff < -30)
                    {
                        if (currentLeftValue > touchXDiff)
                        {
                            shouldContinueHandlingTouches = true;
                            break;
                        }

                    }
                    // Past 30 px right, a move that grows the slide opens the row all the way:
                    // with the 680 px cap above, a margin of 60 animates to left 680 and right
                    // -680.
                    if(touchXDiff > 30)
                    {
                        if(currentLeftValue < touchXDiff)
                        {
                            listItemShouldExposeConditions = true;

                            if (relativeLayout != null)
                            {
                                relativeLayout.findViewById(R.id.note).setVisibility(View.INVISIBLE);
                                relativeLayout.findViewById(R.id.servicerequest).setVisibility(View.INVISIBLE);
                            }

                            shouldContinueHandlingTouches = true;
                            view.startAnimation(new CellSlideAnimationUsingEndMargins(view, maxRightScroll, -maxRightScroll, animationSpeedInMs));

                            break;
                        }
                    }
                    // A move on a row already at the full rightward or leftward offset animates it
                    // shut.
                    if(currentLeftValue == mTotalWidth - conditionNegativeSpaceOriginalWidth || currentRightValue == mTotalWidth - notePhotoNegativeSpaceOriginalWidth)
                    {
                        view.startAnimation(new CellSlideAnimationUsingEndMargins(view, 0, 0, animationSpeedInMs));
                        shouldContinueHandlingTouches = true;
                        break;
                    }

                    // Moves that reach here return false so the normal touch handling also sees
                    // them.
                    shouldContinueHandlingTouches = false;
                    break;
                // Scrolling is restored first, since a slide may have disabled it.
                case MotionEvent.ACTION_UP:
                    Log.e(TAG, "motion event up");
                    clv.setNoScroll(false);
                    if(listItemShouldExposeNoteAndPhoto)
                    {
                        listItemShouldExposeNoteAndPhoto = false;
                        shouldContinueHandlingTouches = true;
                        break;
                    }
                    if(listItemShouldExposeConditions)
                    {
                        listItemShouldExposeConditions = false;
                        shouldContinueHandlingTouches = true;
                        break;
                    }
                    // A row released part way, with a non-zero x position, is animated back to
                    // zero and the release consumed.
                    if(view.getX() != 0.0)
                    {
                        view.startAnimation(new CellSlideAnimationUsingEndMargins(view, 0, 0, 200));
                        shouldContinueHandlingTouches  = true;
                        break;
                    }
                    // When the gesture began on an open row, the release is consumed so the tap
                    // that closed it does not also count as a click.
                    if(initialLeftMargin != 0)
                    {
                        break;
                    }

                    // We set the boolean to false so that we can handle touch events for scrolls/clicks etc...
                    shouldContinueHandlingTouches = false;

                    break;
                // Mirrors ACTION_UP without the initialLeftMargin check: clear any expose flag,
                // otherwise snap a shifted row back, re-enabling list scrolling in every case.
                case MotionEvent.ACTION_CANCEL:
                    clv.setNoScroll(false);
                    Log.d(TAG, "motion event cancel");
                    if(listItemShouldExposeNoteAndPhoto)
                    {
                        listItemShouldExposeNoteAndPhoto = false;
                        shouldContinueHandlingTouches = true;
                        break;
                    }
                    if(listItemShouldExposeConditions)
                    {
                        listItemShouldExposeConditions = false;
                        shouldContinueHandlingTouches = true;
                        break;
                    }
                    if(view.getX() != 0.0)
                    {
                        view.startAnimation(new CellSlideAnimationUsingEndMargins(view, 0, 0, 200));
                        shouldContinueHandlingTouches  = true;
                        break;
                    }
                    shouldContinueHandlingTouches = false;
                    break;
                // Other actions re-enable list scrolling and pass the event on.
                default:
                    Log.d(TAG, "motion event " + event.getAction());
                    clv.setNoScroll(false);
                    shouldContinueHandlingTouches = false;
                    break;
            }

            return shouldContinueHandlingTouches;
        }
    };

    /**
     * Each of the five group status listeners passes a tc_* status string and a status handle
     * drawable to setInspectionAreaGroupStatus, which asks for confirmation before applying the
     * status to every item in the group.
     */
    private final View.OnClickListener notInspectedGroupOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            setInspectionAreaGroupStatus(v, mContext.getString(R.string.tc_done_ni), R.drawable.status_handle);
        }
    };

    private final View.OnClickListener goodGroupOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            setInspectionAreaGroupStatus(v, mContext.getString(R.string.tc_pass_good), R.drawable.status_handle_g);
        }
    };

    private final View.OnClickListener fairGroupOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            setInspectionAreaGroupStatus(v, mContext.getString(R.string.tc_fail_fair), R.drawable.status_handle_f);
        }
    };

    private final View.OnClickListener needsRepairGroupOnClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            setInspectionAreaGroupStatus(v, mContext.getString(R.string.tc_na_nr), R.drawable.status_handle_nr);
        }
    };

    private final View.OnClickListener notApplicableGroupOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            setInspectionAreaGroupStatus(v, mContext.getString(R.string.tc_not_done_na), R.drawable.status_handle_na);
        }
    };

    /**
     * Group rows slide only rightwards to reveal the group status buttons; like the child
     * listener, one instance serves every group row and keeps drag state in its fields.
     */
    private final View.OnTouchListener groupOnTouchListener = new View.OnTouchListener()
    {
        private int _xDelta;
        private int initialY;
        private int initialX;

        private boolean listItemShouldExposeConditions;

        public boolean onTouch(View view, MotionEvent event)
        {
            // Raw screen coordinates, so _xDelta and the move deltas are measured across the whole
            // screen.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            boolean shouldContinueHandlingTouches = true;

            final int conditionNegativeSpaceOriginalWidth;

            RelativeLayout relativeLayout = (RelativeLayout) view.getParent();
            CustomExpandableListView clv = (CustomExpandableListView) view.getParent().getParent();

            // Slides any other open group or child row back to zero before handling this event,
            // checking the group layout first.
            for(int i = 0; i <= clv.getLastVisiblePosition(); i++)
            {
                View v = clv.getChildAt(i);
                if(v != null)
                {
                    View j = clv.getChildAt(i);
                    if (j != view.getParent()) //we don't want to animate this view it is the current one being touched
                    {
                        RelativeLayout g = (RelativeLayout) j.findViewById(R.id.super_child_group);
                        RelativeLayout r = (RelativeLayout) j.findViewById(R.id.super_child);
                        if(g != null)
                        {
                            RelativeLayout.LayoutParams gparams = (RelativeLayout.LayoutParams) g.getLayoutParams();
                            if(gparams.leftMargin != 0)
                            {
                                g.startAnimation(new CellSlideAnimationUsingEndMargins(g, 0, 0, animationSpeedInMs));
                            }
                        }
                        else if(r != null)
                        {
                            RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) r.getLayoutParams();
                            if(rparams.leftMargin != 0)
                            {
                                r.startAnimation(new CellSlideAnimationUsingEndMargins(r, 0, 0, animationSpeedInMs));
                            }
                        }
                    }
                }
            }

            // The group's condition space sets the rightward slide limit; without a parent layout
            // it is 0 and the limit becomes the full screen width.
            if (relativeLayout != null)
            {
                TextView conditionNegativeSpace = (TextView) relativeLayout.findViewById(R.id.condition_negative_space_group);

                conditionNegativeSpaceOriginalWidth = conditionNegativeSpace.getWidth();
            }
            else
            {
                conditionNegativeSpaceOriginalWidth = 0;
            }

            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            switch (event.getAction())
            {
                // On an open group row the touch animates it shut and returns false; on a closed
                // row the start point is recorded and the event consumed.
                case MotionEvent.ACTION_DOWN:

                    Log.d(TAG, "motion event down");
                    if (layoutParams != null)
                    {
                        _xDelta = x - layoutParams.leftMargin;

                        if(layoutParams.leftMargin != 0)
                        {
                            shouldContinueHandlingTouches = false;
                            view.startAnimation(new CellSlideAnimationUsingEndMargins(view, 0, 0, 200));

                            break;
                        }
                    }
                    initialY = y;
                    initialX = x;

                    shouldContinueHandlingTouches = true;

                    break;
                // Returning true from this branch keeps the drag here; the filters below match the
                // child listener's.
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "motion event move");
                    int touchXDiff =  x-_xDelta;
                    int currentLeftValue  = layoutParams.leftMargin;

                    // With a 1080 px screen and a 400 px group condition space, the row may slide
                    // right up to 680 px.
                    int maxLeftScroll  = mTotalWidth - conditionNegativeSpaceOriginalWidth;

                    if (Math.abs(y - initialY) > Math.abs(x-initialX) ||
                          (touchXDiff < 40 && touchXDiff > 0) ||
                          (touchXDiff > -40 && touchXDiff < 0)) // Ignore mostly vertical moves and horizontal moves shorter than 40 px
                    {
                        shouldContinueHandlingTouches = true;
                        break;
                    }

                    if(touchXDiff > maxLeftScroll) // Don't drag past the right limit
                    {
                        shouldContinueHandlingTouches = true;
                        break;
                    }
                    // Leftward margins below -50 are consumed without moving the row, so group
                    // rows open only to the right.
                    if(touchXDiff < -50) // Don't drag further to the left
                    {
                        shouldContinueHandlingTouches = true;
                        break;
                    }

                    // Disables list scrolling while the row follows the finger.
                    clv.setNoScroll(true);

                    layoutParams.leftMargin = touchXDiff;
                    layoutParams.rightMargin = -touchXDiff;
                    view.setLayoutParams(layoutParams);

                    // A rightward move past 30 px that grows the slide opens the row fully to the
                    // limit and marks the gesture so the following release does not close it.
                    if(touchXDiff > 30)
                    {
                        if(currentLeftValue < touchXDiff)
                        {
                            listItemShouldExposeConditions = true;
                            shouldContinueHandlingTouches = true;
                            view.startAnimation(new CellSlideAnimationUsingEndMargins(view, maxLeftScroll, -maxLeftScroll, 200));
                            break;
                        }
                    }
                    // A move on a row already at the full offset closes it.
                    if(currentLeftValue == mTotalWidth - conditionNegativeSpaceOriginalWidth)
                    {

                        view.startAnimation(new CellSlideAnimationUsingEndMargins(view, 0, 0, 200));
                        shouldContinueHandlingTouches = true;

                        break;
                    }

                    // Otherwise falls through and is handled like ACTION_UP
                case MotionEvent.ACTION_UP:
                    // Clears and releases the expose flag if set, leaving the row open; otherwise
                    // animates the row shut. Both paths return false.
                    Log.d(TAG, "motion up ");
                    clv.setNoScroll(false);
                    if(listItemShouldExposeConditions)
                    {
                        listItemShouldExposeConditions = false;
                        shouldContinueHandlingTouches = false;
                        break;
                    }
                    view.startAnimation(new CellSlideAnimationUsingEndMargins(view, 0, 0, 200));
                    shouldContinueHandlingTouches = false;

                    break;
                // Same as ACTION_UP: keep an opened row open, otherwise slide it shut, and
                // re-enable scrolling.
                case MotionEvent.ACTION_CANCEL:
                    clv.setNoScroll(false);
                    if(listItemShouldExposeConditions)
                    {
                        listItemShouldExposeConditions = false;
                        shouldContinueHandlingTouches = false;
                        break;
                    }

                    view.startAnimation(new CellSlideAnimationUsingEndMargins(view, 0, 0, 200));
                    shouldContinueHandlingTouches = false;

                    break;
                // Other actions re-enable scrolling and pass the event on.
                default:
                    clv.setNoScroll(false);
                    Log.d(TAG, "motion event " + event.getAction());
                    shouldContinueHandlingTouches = false;
            }

            return shouldContinueHandlingTouches;
        }
    };

    /**
     * On completion of a note edit, redraws the list, marks the caddy for sync after refreshing
     * it, persists it and tells the inspection listener; the notes and quantity arguments are not
     * read here.
     */
    private final NoteListener mNoteListener = new NoteListener()
    {
        public void completed(String notes, Integer quantity)
        {
            notifyDataSetChanged();
            mTurnCaddy.refresh();
            mTurnCaddy.setMarkedForSync(true);
            mTurnCaddy.update();

            callInspectionListnerInspectionUpdated();
        }
    };

    /**
     * Stores the caddy whose areas and items back every group and child position.
     */
    public PerformTurnCaddyInspectionExpandableListAdapter(Context context, OneSiteTurnCaddy turnCaddy, boolean isDualPane)
    {
        super();

        mTurnCaddy = turnCaddy;
        mContext = context;

        // Width is taken once at construction; it is not re-read if the display metrics change
        // later.
        mTotalWidth = context.getResources().getDisplayMetrics().widthPixels;
        mIsDualPane = isDualPane;

        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
    }

    /**
     * Counts and lookups read the caddy's areas list on every call, so positions follow whatever
     * that list returns at the time.
     */
    public int getGroupCount()
    {
        return mTurnCaddy.getAreas().size();
    }

    public int getChildrenCount(int groupPosition)
    {
        return mTurnCaddy.getAreas().get(groupPosition).getItems().size();
    }

    public OneSiteTurnCaddyArea getGroup(int groupPosition)
    {
        return mTurnCaddy.getAreas().get(groupPosition);
    }

    public OneSiteTurnCaddyAreaItem getChild(int groupPosition, int childPosition)
    {
        return getGroup(groupPosition).getItems().get(childPosition);
    }

    /**
     * Every group and child reports id 0; hasStableIds returning false tells the list not to rely
     * on them.
     */
    public long getGroupId(int groupPosition)
    {
        return 0;
    }

    public long getChildId(int groupPosition, int childPosition)
    {
        return 0;
    }

    public boolean hasStableIds()
    {
        return false;
    }

    /**
     * Binds a group row: title, completed/total count, group position tags on the slide layout and
     * all five status buttons, and the shared group touch listener.
     */
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent)
    {
        // The first parent passed in is kept as the list for rebuilding child views in
        // setInspectionAreaGroupStatus.
        if (mListView == null)
        {
            mListView = (ListView) parent;
        }

        GroupViewHolder holder;
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null root, so the layout's own root layout parameters are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.turncaddy_perform_list_group_simple, null);

            holder = new GroupViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.group_title);
            holder.detail = (TextView)convertView.findViewById(R.id.groups_complete);

            holder.superChild = (RelativeLayout)convertView.findViewById(R.id.super_child_group);

            holder.notInspectedButton = (Button)convertView.findViewById(R.id.not_ins_group);
            holder.goodButton = (Button)convertView.findViewById(R.id.good_group);
            holder.fairButton = (Button)convertView.findViewById(R.id.fair_group);
            holder.needsRepairButton = (Button)convertView.findViewById(R.id.nr_group);
            holder.notApplicableButton = (Button)convertView.findViewById(R.id.na_group);

            convertView.setTag(holder);
        }
        else
        {
            holder = (GroupViewHolder)convertView.getTag();
        }

        OneSiteTurnCaddyArea group = getGroup(groupPosition);

        holder.title.setText(group.getName());

        int groupChildrenCount = getChildrenCount(groupPosition);

        int completeCount = 0;

        // An item counts as complete when its status id equals any of the five tc_* status
        // strings; any other id, including an empty one, leaves it out.
        for (int i = 0; i < groupChildrenCount; i++)
        {
            OneSiteTurnCaddyAreaItem child = getChild(groupPosition, i);

            String statusId = child.getStatusId();

            if (statusId.equals(mContext.getString(R.string.tc_pass_good))
                 || statusId.equals(mContext.getString(R.string.tc_fail_fair))
                 || statusId.equals(mContext.getString(R.string.tc_na_nr))
                 || statusId.equals(mContext.getString(R.string.tc_done_ni))
                 || statusId.equals(mContext.getString(R.string.tc_not_done_na)))
            {
                completeCount++;
            }
        }

        // E.g. 3 completed items out of 5 shows "3/5".
        holder.detail.setText(String.format("%d/%d", completeCount, groupChildrenCount));

        // Integer group positions go on the slide layout and on each button; the confirmation's
        // Yes handler reads the button's tag back as an Integer.
        holder.superChild.setTag(groupPosition);
        holder.superChild.setOnTouchListener(groupOnTouchListener);

        holder.notInspectedButton.setOnClickListener(notInspectedGroupOnClickListener);
        holder.notInspectedButton.setTag(groupPosition);
        holder.goodButton.setOnClickListener(goodGroupOnClickListener);
        holder.goodButton.setTag(groupPosition);
        holder.fairButton.setOnClickListener(fairGroupOnClickListener);
        holder.fairButton.setTag(groupPosition);
        holder.needsRepairButton.setOnClickListener(needsRepairGroupOnClickListener);
        holder.needsRepairButton.setTag(groupPosition);
        holder.notApplicableButton.setOnClickListener(notApplicableGroupOnClickListener);
        holder.notApplicableButton.setTag(groupPosition);

        // Shows and labels a status button for each status id "3" to "7" found in the stored
        // status list; ids missing from the list do not touch their button's visibility, and other
        // ids are ignored.
        List<OneSiteTurnCaddyItemStatus> turnCaddyItemStatuses = mGreenDaoHelper.getTurnCaddyItemStatuses();
        for(OneSiteTurnCaddyItemStatus status : turnCaddyItemStatuses)
        {
            switch (status.getId())
            {
                case "3":
                    holder.goodButton.setVisibility(View.VISIBLE);
                    holder.goodButton.setText(status.getName());
                    break;
                case "4":
                    holder.fairButton.setVisibility(View.VISIBLE);
                    holder.fairButton.setText(status.getName());
                    break;
                case "5":
                    holder.needsRepairButton.setVisibility(View.VISIBLE);
                    holder.needsRepairButton.setText(status.getName());
                    break;
                case "6":
                    holder.notInspectedButton.setVisibility(View.VISIBLE);
                    holder.notInspectedButton.setText(status.getName());
                    break;
                case "7":
                    holder.notApplicableButton.setVisibility(View.VISIBLE);
                    holder.notApplicableButton.setText(status.getName());
            }
        }

        return convertView;
    }

    /**
     * Binds a child row: name, notes or "no notes", status text and coloured handle, reset
     * margins, the "group,child" tag on every control, the shared click and touch listeners, and
     * status buttons labelled from the stored statuses.
     */
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        ChildViewHolder holder;
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.turncaddy_perform_list_child_simple, null);

            holder = new ChildViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.child_title);
            holder.detail = (TextView)convertView.findViewById(R.id.child_detail);

            holder.superChild = (RelativeLayout)convertView.findViewById(R.id.super_child);
            holder.notePhotoNegativeSpace = (TextView)convertView.findViewById(R.id.note_photo_negative_space);
            holder.conditionNegativeSpace = (TextView)convertView.findViewById(R.id.condition_negative_space);

            holder.conditionTextRight = (TextView)convertView.findViewById(R.id.child_status);

            holder.notes = (ImageButton)convertView.findViewById(R.id.note);
            holder.serviceRequest = (ImageView)convertView.findViewById(R.id.servicerequest_view);
            // The service request view starts hidden and is hidden again on every bind.
            holder.serviceRequest.setVisibility(View.GONE);

            holder.notInspectedButton = (Button)convertView.findViewById(R.id.not_ins);
            holder.goodButton = (Button)convertView.findViewById(R.id.good);
            holder.fairButton = (Button)convertView.findViewById(R.id.fair);
            holder.needsRepairButton = (Button)convertView.findViewById(R.id.nr);
            holder.notApplicableButton = (Button)convertView.findViewById(R.id.na);

            holder.conditionColor = (ImageView)convertView.findViewById(R.id.status_handle_view);

            holder.turnCaddyItemSRStatus = (ImageView)convertView.findViewById(R.id.turn_caddy_item_sr_status);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ChildViewHolder)convertView.getTag();
        }

        // When the child is null the text and margin reset are skipped, but tags and listeners are
        // still set below.
        OneSiteTurnCaddyAreaItem child = getChild(groupPosition, childPosition);
        if(child != null)
        {
            holder.title.setText(child.getName());
            
            //hook up item.notes
            if(!child.getNotes().isEmpty())
            {
                holder.detail.setText(child.getNotes());
            }
            else
            {
                holder.detail.setText("no notes");
            }
            holder.notePhotoNegativeSpace.setText(child.getStatusName());

            // Fresh margins of 0 on every bind close a recycled row that was left slid open.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            params.leftMargin = 0;
            params.rightMargin = 0;

            holder.serviceRequest.setVisibility(View.GONE);
            holder.conditionColor.setVisibility(View.VISIBLE);

            // Show the status name and its colour handle
            if(child.getStatusId().equals(mContext.getString(R.string.tc_pass_good)))
            {
                holder.conditionTextRight.setText(child.getStatusName());
                holder.conditionColor.setImageResource(R.drawable.status_handle_g);
            }
            else if(child.getStatusId().equals(mContext.getString(R.string.tc_fail_fair)))
            {
                holder.conditionTextRight.setText(child.getStatusName());
                holder.conditionColor.setImageResource(R.drawable.status_handle_f);
            }
            else if(child.getStatusId().equals(mContext.getString(R.string.tc_na_nr)))
            {
                holder.conditionTextRight.setText(child.getStatusName());
                holder.conditionColor.setImageResource(R.drawable.status_handle_nr);
            }  else if(child.getStatusId().equals(mContext.getString(R.string.tc_not_done_na)))
            {
                holder.conditionTextRight.setText(child.getStatusName());
                holder.conditionColor.setImageResource(R.drawable.status_handle_na);
            }
            else if(child.getStatusId().equals(mContext.getString(R.string.tc_done_ni)))
            {
                holder.conditionTextRight.setText(child.getStatusName());
                holder.conditionColor.setImageResource(R.drawable.status_handle);
            }
            else
            {
                holder.conditionColor.setVisibility(View.GONE);
                holder.conditionTextRight.setText(mContext.getString(R.string.condition_no_status));
            }

            holder.superChild.setLayoutParams(params);
        }

        // Shared by the row and every button on it, and parsed back into group and child positions
        // by each click handler.
        String tag = groupPosition + "," + childPosition;

        holder.superChild.setTag(tag);
        // The click listener fires only when the touch listener returns false for both the press
        // and the release, that is for taps that did not start on an open row.
        holder.superChild.setOnClickListener(childOnClickListener);
        holder.superChild.setOnTouchListener(childOnTouchListener);

        holder.notes.setOnClickListener(notesButtonClickListener);
        holder.notes.setTag(tag);

        holder.serviceRequest.setOnClickListener(serviceRequestButtonClickListener);
        holder.serviceRequest.setTag(tag);

        holder.notInspectedButton.setOnClickListener(notInspectedOnClickListener);
        holder.notInspectedButton.setTag(tag);

        holder.goodButton.setOnClickListener(goodOnClickListener);
        holder.goodButton.setTag(tag);

        holder.fairButton.setOnClickListener(fairOnClickListener);
        holder.fairButton.setTag(tag);

        holder.needsRepairButton.setOnClickListener(needsRepairOnClickListener);
        holder.needsRepairButton.setTag(tag);

        holder.notApplicableButton.setOnClickListener(notApplicableOnClickListener);
        holder.notApplicableButton.setTag(tag);

        // Same status-to-button mapping as in getGroupView, applied to the child row's buttons.
        List<OneSiteTurnCaddyItemStatus> turnCaddyItemStatuses = mGreenDaoHelper.getTurnCaddyItemStatuses();
        for(OneSiteTurnCaddyItemStatus status : turnCaddyItemStatuses)
        {
            switch (status.getId())
            {
                case "3":
                    holder.goodButton.setVisibility(View.VISIBLE);
                    holder.goodButton.setText(status.getName());
                    break;
                case "4":
                    holder.fairButton.setVisibility(View.VISIBLE);
                    holder.fairButton.setText(status.getName());
                    break;
                case "5":
                    holder.needsRepairButton.setVisibility(View.VISIBLE);
                    holder.needsRepairButton.setText(status.getName());
                    break;
                case "6":
                    holder.notInspectedButton.setVisibility(View.VISIBLE);
                    holder.notInspectedButton.setText(status.getName());
                    break;
                case "7":
                    holder.notApplicableButton.setVisibility(View.VISIBLE);
                    holder.notApplicableButton.setText(status.getName());
                    break;
            }
        }

        return convertView;
    }

    /**
     * Every child is selectable so taps on child rows are delivered.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    public void setTurnCaddyInspectionListener(PerformTurnCaddyInspectionListener turnCaddyInspectionListener)
    {
        mInspectionListener = turnCaddyInspectionListener;
    }

    public void setParentFragment(Fragment parentFragment)
    {
        mParentFragment = parentFragment;
    }

    /**
     * Observers land only in this class's list; notifyDataSetChanged below is the one place they
     * are called.
     */
    public void registerDataSetObserver(DataSetObserver observer)
    {
        observers.add(observer);
    }

    /**
     * Calls onChanged on each observer in the order they were registered.
     */
    public void notifyDataSetChanged()
    {
        for(DataSetObserver observer : observers)
        {
            observer.onChanged();
        }
    }

    private void callInspectionListnerInspectionUpdated()
    {
        if (mInspectionListener != null)
        {
            mInspectionListener.inspectionUpdated(mTurnCaddy);
        }
    }

    /**
     * showNoteView and showCameraView tell the listener which detail view to open; the notes
     * button sets the first, the single-pane service request the second.
     */
    private void callInspectionListnerShowAreaItemDetail(OneSiteTurnCaddyAreaItem inspectionAreaItem, Boolean showNoteView, Boolean showCameraView)
    {
        if (mInspectionListener != null)
        {
            mInspectionListener.showInspectionAreaItemDetail(inspectionAreaItem, showNoteView, showCameraView);
        }
    }

    /**
     * Applies one status to one child item: finds the item from the button's "group,child" tag,
     * sets its status, updates the row's status text and handle colour straight away, slides the
     * row shut and persists the item and caddy.
     */
    private void setInspectionAreaItemStatus(View v, String inspectionAreaItemStatusText, Integer backgroundColor)
    {
        GreenDaoHelper greenDaoHelper = GreenDaoHelper.INSTANCE;
        String tag = (String)v.getTag();

        StringTokenizer tokens = new StringTokenizer(tag, ",");
        int groupPosition = Integer.parseInt(tokens.nextToken());
        int childPosition = Integer.parseInt(tokens.nextToken());

        final OneSiteTurnCaddyAreaItem inspectionAreaItem = getChild(groupPosition, childPosition);
        // The tc_* string is passed as the status id for the lookup, and the id of the returned
        // status is stored on the item; a status not found would leave a null here.
        inspectionAreaItem.setStatusId(greenDaoHelper.getTurnCaddyItemStatusById(inspectionAreaItemStatusText).getId());

        // The button's grandparent is the child row layout that holds the status text, the handle
        // and the slide layout.
        RelativeLayout relativeLayout = (RelativeLayout) v.getParent().getParent();

        TextView tv = (TextView) relativeLayout.findViewById(R.id.child_status);
        ImageView iv = (ImageView) relativeLayout.findViewById(R.id.status_handle_view);

        tv.setText(inspectionAreaItem.getStatusName());
        iv.setBackgroundResource(backgroundColor);

        RelativeLayout r = (RelativeLayout) relativeLayout.findViewById(R.id.super_child);
        // The close animation carries mAnimationListener, so the list redraws once the row is
        // shut.
        CellSlideAnimationUsingEndMargins cellSlideAnimationUsingEndMargins = new CellSlideAnimationUsingEndMargins(r, 0, 0, animationSpeedInMs);
        cellSlideAnimationUsingEndMargins.setAnimationListener(mAnimationListener);
        r.startAnimation(cellSlideAnimationUsingEndMargins);

        // Persisting comes after the on-screen update; a failure inside saveInspectionItem is only
        // printed, so the new status stays on screen either way.
        saveInspectionItem(inspectionAreaItem);
    }

    /**
     * Asks for confirmation, then applies one status to every item in the tapped group; both
     * answers slide the group row shut with the redraw listener attached.
     */
    private void setInspectionAreaGroupStatus(final View v, final String inspectionAreaItemStatusText, final Integer backgroundColor)
    {
        // The button's grandparent is expected to contain the group slide layout; either lookup
        // returning null ends the call without a dialog.
        RelativeLayout superChild = (RelativeLayout) v.getParent().getParent();
        GreenDaoHelper greenDaoHelper = GreenDaoHelper.INSTANCE;

        if(superChild == null)
        {
            return;
        }

        RelativeLayout relativeLayout = (RelativeLayout) superChild.findViewById(R.id.super_child_group);

        if(relativeLayout == null)
        {
            return;
        }

        TextView groupTitle = (TextView) relativeLayout.findViewById(R.id.group_title);
        // The status record supplies the display name used in the confirmation message along with
        // the group title.
        OneSiteTurnCaddyItemStatus oneSiteTurnCaddyItemStatus = greenDaoHelper.getTurnCaddyItemStatusById(inspectionAreaItemStatusText);

        // Builds the dialog from the parent fragment's activity, which setParentFragment must have
        // set.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mParentFragment.getActivity());
        alertDialog.setTitle(mContext.getString(R.string.ins_perform_confirmation));
        alertDialog.setMessage(String.format(mContext.getString(R.string.ins_perform_set_all_item_dialog_message), groupTitle.getText(), oneSiteTurnCaddyItemStatus.getName()));

        // No leaves all items unchanged and just closes the group row.
        alertDialog.setNegativeButton(mContext.getString(R.string.no_nc), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                RelativeLayout relativeLayout = (RelativeLayout) ((RelativeLayout) v.getParent().getParent()).findViewById(R.id.super_child_group);
                CellSlideAnimationUsingEndMargins cellSlideAnimationUsingEndMargins = new CellSlideAnimationUsingEndMargins(relativeLayout, 0, 0, animationSpeedInMs);
                cellSlideAnimationUsingEndMargins.setAnimationListener(mAnimationListener);
                relativeLayout.startAnimation(cellSlideAnimationUsingEndMargins);
                dialog.dismiss();
            }

        });
        // Yes sets every child to the chosen status and saves each in turn, then closes the group
        // row.
        alertDialog.setPositiveButton(mContext.getString(R.string.yes_nc), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                GreenDaoHelper greenDaoHelper = GreenDaoHelper.INSTANCE;
                // The group position comes from the Integer tag set in getGroupView.
                Integer groupPosition = (Integer) v.getTag();

                for (int i = 0; i < getChildrenCount(groupPosition); i++)
                {
                    OneSiteTurnCaddyAreaItem child = getChild(groupPosition, i);
                    child.setStatusId(greenDaoHelper.getTurnCaddyItemStatusById(inspectionAreaItemStatusText).getId());
                    // A null convertView makes getChildView inflate and bind a new child row for
                    // this item, whose status text and handle are then set.
                    View childView = getChildView(groupPosition, i, false, null, mListView);
                    TextView status = (TextView) childView.findViewById(R.id.child_status);
                    ImageView statusColor = (ImageView) childView.findViewById(R.id.status_handle_view);

                    status.setText(child.getStatusName());
                    statusColor.setBackgroundResource(backgroundColor);

                    // Each item is saved by itself; one that fails is printed and the loop goes on
                    // to the next.
                    saveInspectionItem(child);
                }
                RelativeLayout relativeLayout = (RelativeLayout) ((RelativeLayout) v.getParent().getParent()).findViewById(R.id.super_child_group);
                CellSlideAnimationUsingEndMargins cellSlideAnimationUsingEndMargins = new CellSlideAnimationUsingEndMargins(relativeLayout, 0, 0, animationSpeedInMs);
                cellSlideAnimationUsingEndMargins.setAnimationListener(mAnimationListener);
                relativeLayout.startAnimation(cellSlideAnimationUsingEndMargins);

            }

        });
        alertDialog.show();
    }

    /**
     * Picks a long status handle by comparing the item's status name with the condition name
     * strings; any other name gets the plain long handle.
     */
    public void setStatusImage(ImageView imageView, OneSiteInspectionAreaItem item)
    {
        if(item.getStatusName().equals(mContext.getString(R.string.condition_good)))
        {
            imageView.setImageResource(R.drawable.status_handle_long_g);
        }
        else if(item.getStatusName().equals(mContext.getString(R.string.condition_fair)))
        {
            imageView.setImageResource(R.drawable.status_handle_long_f);
        }
        else if(item.getStatusName().equals(mContext.getString(R.string.condition_needs_repair)))
        {
            imageView.setImageResource(R.drawable.status_handle_long_nr);
        }
        else if(item.getStatusName().equals(mContext.getString(R.string.condition_na)))
        {
            imageView.setImageResource(R.drawable.status_handle_long_na);
        }
        else
        {
            imageView.setImageResource(R.drawable.status_handle_long);
        }
    }

    /**
     * Writes the item, marks the caddy for sync and writes it too, then resets the caddy's cached
     * areas.
     */
    private void saveInspectionItem(OneSiteTurnCaddyAreaItem inspectionAreaItem)
    {
        try
        {
            DBSessionService.INSTANCE.getSession().update(inspectionAreaItem);

            mTurnCaddy.setMarkedForSync(true);
            DBSessionService.INSTANCE.getSession().update(mTurnCaddy);
            mTurnCaddy.resetAreas();
        }
        catch (Exception e)
        {
            // Any exception from the writes is printed and swallowed, so callers carry on as if
            // the save succeeded.
            e.printStackTrace();
        }
    }
}

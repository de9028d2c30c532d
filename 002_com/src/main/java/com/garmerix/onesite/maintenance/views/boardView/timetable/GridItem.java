/*
 * Renders one cell of the board grid as a FastAdapter item, pinned to a fixed row and column, with
 * an icon, a status label and an optional date chosen from the bound object. The object can be a
 * work order, a turn task or an extras count, each matched with instanceof in bindView; any other
 * value shows a blank placeholder. For work orders and tasks the status record is looked up
 * through the GreenDaoHelper singleton by the object's status id, and its name decides both the
 * icon and which date is shown. A tap on the cell's content layout hands the same object back to
 * the GridOnClickListener given at construction.
 */
package com.garmerix.onesite.maintenance.views.boardView.timetable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.listeners.GridOnClickListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.MRExtras;
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskStatus;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.support.Utils;

import java.text.DateFormat;
import java.util.List;

/**
 * Grid cell item of the board, showing the status of a work order, task or extras
 */
public class GridItem extends AbstractItem<GridItem, GridItem.ViewHolder> {
    /**
     * The bound model. Its runtime type decides which branch bindView takes, and it is passed
     * unchanged to the click listener.
     */
    private Object object;
    /**
     * Grid position that bindView writes into FixedGridLayoutManager.LayoutParams on every bind.
     * Because it is final, an item keeps the same cell for its whole life.
     */
    private final int column;
    private final int row;
    /**
     * Only read and written through isStart and setStart; bindView does not look at it.
     */
    private boolean isStart;
    private boolean isToday;
    private boolean isWeekend;
    /**
     * Assigned during bindView from object, so it holds the last cast of the bound object rather
     * than separate data.
     */
    private OneSiteTurnCaddyTask mOneSiteTurnCaddyTask;
    private OneSiteWorkOrder mOneSiteWorkOrder;
    private Context mContext;
    private FragmentManager fragmentManager;
    private GreenDaoHelper greenDaoHelper;
    private GridOnClickListener gridOnClickListener;

    maintenanceApplication application;
    Localization localization;

    /**
     * The context's application context must be a maintenanceApplication, or the cast throws
     * ClassCastException. Localization is read once here, so the date formats used in bindView
     * follow the locale in effect when the item was built.
     */
    public GridItem(Object object, int row, int column, Context context, GridOnClickListener gridOnClickListener) {
        mContext = context;
        this.object = object;
        this.row = row;
        this.column = column;
        this.greenDaoHelper = GreenDaoHelper.INSTANCE;
        this.gridOnClickListener = gridOnClickListener;
        this.application = (maintenanceApplication) context.getApplicationContext();
        this.localization = maintenanceApplication.Companion.getLocalization();
    }

    @Override
    public long getIdentifier() {
        // Uses the identity hash of this instance, so two items wrapping the same model still
        // count as different items to the adapter.
        return System.identityHashCode(this);
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent) {
        // Delegates to FastAdapter, which inflates getLayoutRes and passes the inflated view to
        // getViewHolder(View).
        return super.getViewHolder(parent);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder holder, List payloads) {
        super.bindView(holder, payloads);

        // Layout params are replaced only when the view already has some. The copy keeps the width
        // and height and adds row and column, which the fixed grid layout manager reads to place
        // the cell.
        if(holder.itemView.getLayoutParams() != null) {
            FixedGridLayoutManager.LayoutParams layoutParams = new FixedGridLayoutManager.LayoutParams(holder.itemView.getLayoutParams());
            layoutParams.column = column;
            layoutParams.row = row;
            holder.itemView.setLayoutParams(layoutParams);
        }

        // Short, locale-aware date format, used only for turn task dates; work order dates go
        // through Utils.formatDateTo_Date instead.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, localization.getLocale());

        holder.itemView.getContext();

        // The listener is set again on each bind because a recycled holder still carries the
        // previous item's listener.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridOnClickListener.clickOnGridItem(object);
            }
        });

        // Hidden first because a recycled holder may come from an extras cell. Only the extras
        // branch makes it visible again.
        holder.extraCount.setVisibility(View.GONE);
        if (object instanceof OneSiteWorkOrder) {
            mOneSiteWorkOrder = (OneSiteWorkOrder) object;
            // The status name is compared case-insensitively against fixed labels. A name that
            // matches none of them keeps whatever icon the holder already shows.
            OneSiteServiceRequestStatus status = greenDaoHelper.getServiceRequestStatusById(mOneSiteWorkOrder.getStatusId());
            holder.statusNameTextView.setText(status.getName());

            // Cleared up front, so only Complete, In progress and On Hold show a date. For
            // example, Dispatched or Scheduled leave the date empty.
            holder.completeByDate.setText("");
            if (status.getName().equalsIgnoreCase("Canceled")) {
                holder.statusImageView.setImageResource(R.drawable.icon_sr_cancelled);
            }
            else if (status.getName().equalsIgnoreCase("Complete")) {
                holder.statusImageView.setImageResource(R.drawable.icon_sr_completed);
                holder.completeByDate.setText( mOneSiteWorkOrder.getCompletedDate() != null ? Utils.formatDateTo_Date(mOneSiteWorkOrder.getCompleteDate(), localization) : "");
            }
            else if (status.getName().equalsIgnoreCase("Dispatched")) {
                holder.statusImageView.setImageResource(R.drawable.dispatched);
            }
            else if (status.getName().equalsIgnoreCase("In progress")) {
                // In progress and On Hold both show the schedule date, and stay blank when it is
                // null.
                holder.completeByDate.setText( mOneSiteWorkOrder.getScheduleDate() != null ? Utils.formatDateTo_Date(mOneSiteWorkOrder.getScheduleDate(), localization): "");
                holder.statusImageView.setImageResource(R.drawable.icon_sr_progress);
            }
            else if (status.getName().equalsIgnoreCase("On Hold")) {
                holder.statusImageView.setImageResource(R.drawable.icon_sr_on_hold);
                holder.completeByDate.setText(mOneSiteWorkOrder.getScheduleDate() != null ? Utils.formatDateTo_Date(mOneSiteWorkOrder.getScheduleDate(), localization) : "");
            }
            else if (status.getName().equalsIgnoreCase("Scheduled")) {
                holder.statusImageView.setImageResource(R.drawable.schedule);
            }
        }
        else if (object instanceof OneSiteTurnCaddyTask) {
            mOneSiteTurnCaddyTask = (OneSiteTurnCaddyTask) object;
            // A missing task status is handled here: the cell gets the placeholder icon and both
            // texts are cleared.
            OneSiteTurnCaddyTaskStatus status = greenDaoHelper.getTurnCaddyTaskStatusById(mOneSiteTurnCaddyTask.getStatus());
            if (status != null) {
                holder.statusNameTextView.setText(status.getName());
                holder.completeByDate.setText("");
                // Each status shows its own date: Approved shows the approved date, Completed the
                // completed date and Scheduled the schedule date. A null date leaves the text
                // blank, since it was cleared just above.
                if (status.getName().equalsIgnoreCase("Approved")) {
                    if (mOneSiteTurnCaddyTask.getApprovedDate() != null) {
                        holder.completeByDate.setText(dateFormat.format(mOneSiteTurnCaddyTask.getApprovedDate()));
                    }
                    holder.statusImageView.setImageResource(R.drawable.inprogress);
                } else if (status.getName().equalsIgnoreCase("Cancelled")) {
                    holder.statusImageView.setImageResource(R.drawable.cancel);
                } else if (status.getName().equalsIgnoreCase("Completed")) {
                    if (mOneSiteTurnCaddyTask.getCompletedDate() != null) {
                        holder.completeByDate.setText(dateFormat.format(mOneSiteTurnCaddyTask.getCompletedDate()));
                    }
                    holder.statusImageView.setImageResource(R.drawable.complete);
                } else if (status.getName().equalsIgnoreCase("Scheduled")) {
                    if (mOneSiteTurnCaddyTask.getScheduleDate() != null) {
                        holder.completeByDate.setText(dateFormat.format(mOneSiteTurnCaddyTask.getScheduleDate()));
                    }
                    holder.statusImageView.setImageResource(R.drawable.schedule);
                } else if (status.getName().equalsIgnoreCase("UnScheduled")) {
                    holder.statusImageView.setImageResource(R.drawable.onhold);
                    holder.completeByDate.setText("");
                }
            } else {
                holder.statusImageView.setImageResource(R.drawable.a_na);
                holder.completeByDate.setText("");
                holder.statusNameTextView.setText("");
            }
        }
        else if (object instanceof MRExtras) {
           // A positive count shows the extras icon plus a badge, so a count of 3 shows "3". Zero
           // or a negative count shows the add icon and hides the badge. The label is add_label in
           // both cases.
           if (((MRExtras) object).getCount() > 0) {
               holder.statusImageView.setImageResource(R.drawable.extras);
               holder.extraCount.setVisibility(View.VISIBLE);
               holder.extraCount.setText(String.format("%d", ((MRExtras) object).getCount()));
           } else {
               holder.statusImageView.setImageResource(R.drawable.add);
               holder.extraCount.setVisibility(View.GONE);
           }
            holder.statusNameTextView.setText(R.string.add_label);
        }
        else {
            // Any other object, including null because instanceof is false for null, shows the
            // placeholder icon with empty texts.
            holder.statusImageView.setImageResource(R.drawable.a_na);
            holder.completeByDate.setText("");
            holder.statusNameTextView.setText("");
        }
    }

    public boolean isStart() {
        return this.isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public int getLayoutRes() {
        // Layout inflated by FastAdapter's default getViewHolder(ViewGroup).
        return R.layout.item_grid;
    }

    @Override
    public int getType() {
        // View type id shared by all grid cells, so their holders can be recycled among one
        // another.
        return R.id.timetable_item;
    }

    /**
     * Views of item_grid. extraCount is shown only for MRExtras cells.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView completeByDate;
        protected ImageView statusImageView;
        protected TextView statusNameTextView;
        protected RelativeLayout relativeLayout;
        protected TextView extraCount;
        /**
         * Looks up each child view once per holder. Any id missing from the inflated layout comes
         * back as null.
         */
        public ViewHolder(View view) {
            super(view);
            this.completeByDate = (TextView) view.findViewById(R.id.complete_by_date);
            this.statusImageView = (ImageView) view.findViewById(R.id.board_task_image);
            this.statusNameTextView = (TextView) view.findViewById(R.id.task_status_name);
            this.relativeLayout = (RelativeLayout) view.findViewById(R.id.content);
            this.extraCount = (TextView) view.findViewById(R.id.itemCount);
        }
    }
}

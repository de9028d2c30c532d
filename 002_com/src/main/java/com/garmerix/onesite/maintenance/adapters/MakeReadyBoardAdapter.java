/*
 * Backs a grid board in which each cell is the work order for one make-ready and one selected
 * issue, drawn with a status icon, status name and completion date. Position modulo the make-ready
 * count picks the make-ready, and position divided by that count picks the issue, so getCount is
 * the product of the two counts. getItem looks up the make-ready's work orders through the
 * database helper and returns the one whose issue matches. getView turns that order into the cell,
 * or into a not-available cell when nothing matches. Both counts are static fields set by the
 * constructor, so the newest adapter's values are the ones every instance reads.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.NumberOMakeReadyItemsUpdated;
import com.garmerix.onesite.maintenance.models.OneSiteIssue;
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady;
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MakeReadyBoardAdapter extends BaseAdapter {
    private Context context;
    private List<OneSiteMakeReady> mItems;
    private GreenDaoHelper greenDaoHelper;

    ArrayList<String> issueList;

    /**
     * Static, so all instances share it. Each constructor call overwrites it, and both getCount
     * and getItem read it.
     */
    public static int numOfItems;
    public static int numOfIssues;

    public MakeReadyBoardAdapter(Context context,
                                 List<OneSiteMakeReady> list,
                                 LinkedHashMap<String, String> selectedIssues) {
        this.context = context;
        mItems = list;
        numOfItems = mItems.size();

        greenDaoHelper = GreenDaoHelper.INSTANCE;
        // The map's keys become issue ids in insertion order, since a LinkedHashMap keeps that
        // order. The map's values are not used here.
        issueList = new ArrayList<>(selectedIssues.keySet());
        numOfIssues = issueList.size();
    }

    // Builds the board cell showing the work order status for one make ready / issue pair
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            LayoutInflater inflate = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            try {
                // The view is inflated without a parent. Any exception during inflation or view
                // lookup returns an empty View in place of the cell.
                convertView = inflate.inflate(R.layout.grid_board_list_item, null);
                holder = new ViewHolder();

                holder.mTaskStatusImage = (ImageView) convertView.findViewById(R.id.board_task_image);
                holder.mCompleteByDateTextView = (TextView) convertView.findViewById(R.id.complete_by_date);
                holder.statusView = convertView.findViewById(R.id.job_status);
            } catch (Exception e) {
                return new View(context);
            }
            // The holder is stored as the tag so that a recycled view skips inflation and the view
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

        OneSiteWorkOrder workOrderSelected = getItem(position);

        // Hidden on every bind, so the completion date text set below does not show.
        holder.mCompleteByDateTextView.setVisibility(View.GONE);

        if (workOrderSelected != null) {
            // The status name decides both the label and the icon that follow.
            OneSiteServiceRequestStatus status = greenDaoHelper.getServiceRequestStatusById(workOrderSelected.getStatusId());
            holder.statusView.setText(status.getName());

            if (workOrderSelected.getCompleteDate() != null) {
                holder.mCompleteByDateTextView.setText(dateFormat.format(workOrderSelected.getCompleteDate()));
            } else {
                holder.mCompleteByDateTextView.setText("");
            }

            // Names are compared ignoring case, so a status named "complete" also gets the
            // completed icon.
            if (status.getName().equalsIgnoreCase("Canceled")) {
                holder.mTaskStatusImage.setImageResource(R.drawable.icon_sr_cancelled);
            } else if (status.getName().equalsIgnoreCase("Complete")) {
                holder.mTaskStatusImage.setImageResource(R.drawable.icon_sr_completed);
            } else if (status.getName().equalsIgnoreCase("Dispatched")) {
                holder.mTaskStatusImage.setImageResource(R.drawable.dispatched);
            } else if (status.getName().equalsIgnoreCase("In progress")) {
                holder.mTaskStatusImage.setImageResource(R.drawable.icon_sr_progress);
            } else if (status.getName().equalsIgnoreCase("On Hold")) {
                holder.mTaskStatusImage.setImageResource(R.drawable.icon_sr_on_hold);
            } else if (status.getName().equalsIgnoreCase("Scheduled")) {
                holder.mTaskStatusImage.setImageResource(R.drawable.schedule);
            }
        } else {
            // When no work order exists for this make-ready and issue pair, the cell gets the
            // not-available icon and an empty status.
            holder.mTaskStatusImage.setImageResource(R.drawable.a_na);
            holder.statusView.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView mTaskStatusImage;
        TextView mCompleteByDateTextView;
        TextView statusView;
    }

    @Override
    public int getCount() {
        //Post event about number of MakeReady items here
        NumberOMakeReadyItemsUpdated numberOMakeReadyItemsUpdated = new NumberOMakeReadyItemsUpdated(mItems.size());
        // Posted on every count call, and it carries the make-ready count, not the cell count.
        FacilitiesPlusBus.getInstance().post(numberOMakeReadyItemsUpdated);

        // For example, three make-readies and two issues give six cells.
        return numOfItems * numOfIssues;
    }

    // The make ready is picked by position modulo item count, the issue by position divided by item count
    @Override
    public OneSiteWorkOrder getItem(int position) {
        List<OneSiteWorkOrder> workOrdersForMakeReady = greenDaoHelper.getWorkOrdersByMakeReadyId(mItems.get(position % numOfItems).getId());
        // With three make-readies, position 4 picks make-ready index 1 (4 % 3) and issue index 1
        // (4 / 3).
        int j = position / numOfItems;

        if (workOrdersForMakeReady != null) {
            // The first work order whose issue id equals the issue key, ignoring case, is
            // returned. Null entries and work orders with no stored issue are skipped.
            for (int i = 0; i < workOrdersForMakeReady.size(); i++) {
                if (workOrdersForMakeReady.get(i) != null) {
                    OneSiteIssue oneSiteIssue = greenDaoHelper.getIssueById(workOrdersForMakeReady.get(i).getIssueId());
                    if (oneSiteIssue != null && issueList.get(j).equalsIgnoreCase(oneSiteIssue.getId())) {
                        return workOrdersForMakeReady.get(i);
                    }
                }
            }
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the data changes.
        return position;
    }

}

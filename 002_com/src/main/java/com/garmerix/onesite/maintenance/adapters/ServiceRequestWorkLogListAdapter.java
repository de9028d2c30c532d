/*
 * Lists a service request's work logs in a RecyclerView with their time spent. Each row shows the
 * action name, the technician's name found by id through GreenDaoHelper, and the worked hours and
 * minutes formatted through the ins_total_time string resource. Rows are display-only; no click
 * handling is set.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for inserting service request work logs into the UI
 */
public class ServiceRequestWorkLogListAdapter extends RecyclerView.Adapter<ServiceRequestWorkLogListAdapter.ViewHolder>{

    /**
     * The initial empty list is replaced by the constructor argument, so the caller's list is what
     * is displayed.
     */
    private List<OneSiteWorkLog> mOneSiteWorkLogs = new ArrayList<>();
    private Context mContext;
    private GreenDaoHelper mGreenDaoHelper;

    /**
     * Adapter constructor
     * @param context
     * @param oneSiteWorkLogs
     */
    public ServiceRequestWorkLogListAdapter(Context context, List<OneSiteWorkLog> oneSiteWorkLogs) {
        this.mContext = context;
        this.mOneSiteWorkLogs = oneSiteWorkLogs;
        this.mGreenDaoHelper = GreenDaoHelper.INSTANCE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.worklog_list_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OneSiteWorkLog oneSiteWorkLog = mOneSiteWorkLogs.get(position);

        holder.serviceActionTextView.setText(oneSiteWorkLog.getActionName());
        // Runs one technician lookup on every bind; the technician id is unboxed, so it must not
        // be null.
        OneSiteTechnician tech = mGreenDaoHelper.getTechnicianById(Long.valueOf(oneSiteWorkLog.getTechnicianId().longValue()));

        // A missing technician clears the field, so a recycled row never keeps the previous row's
        // name.
        if (tech == null) {
            holder.technicianTextView.setText("");
        } else {
            holder.technicianTextView.setText(tech.getName());
        }

        // Hours and minutes are passed in that order to the string resource's format, so the
        // resource's placeholders must match both count and order.
        String workTime = String.format(mContext.getString(R.string.ins_total_time), oneSiteWorkLog.getWorkedHours(), oneSiteWorkLog.getWorkedMinutes());
        holder.workLogTimeTextView.setText(workTime);
    }

    @Override
    public int getItemCount() {
        return mOneSiteWorkLogs.size();
    }


    /**
     * Finds the three text views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView serviceActionTextView;
        public TextView technicianTextView;
        public TextView workLogTimeTextView;

        /**
         * Constructor for view holder
         * @param itemView
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            serviceActionTextView = (TextView) itemView.findViewById(R.id.action_name_textView);
            technicianTextView = (TextView) itemView.findViewById(R.id.technician_textView);
            workLogTimeTextView = (TextView) itemView.findViewById(R.id.worklog_time_textView);

        }

    }


}

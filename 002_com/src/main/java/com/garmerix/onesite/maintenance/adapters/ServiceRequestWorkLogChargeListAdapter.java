/*
 * Lists a service request's work logs with their charges in a RecyclerView. Each row shows the
 * log's action name, the technician's name looked up through GreenDaoHelper, and the amount billed
 * to the resident as a dollar value. The adapter only displays the list it is given and has no
 * click handling.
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

public class ServiceRequestWorkLogChargeListAdapter extends RecyclerView.Adapter<ServiceRequestWorkLogChargeListAdapter.ViewHolder>{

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
    public ServiceRequestWorkLogChargeListAdapter(Context context, List<OneSiteWorkLog> oneSiteWorkLogs) {
        this.mContext = context;
        this.mOneSiteWorkLogs = oneSiteWorkLogs;
        this.mGreenDaoHelper = GreenDaoHelper.INSTANCE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.worklog_charge_list_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OneSiteWorkLog oneSiteWorkLog = mOneSiteWorkLogs.get(position);
        holder.serviceActionTextView.setText(oneSiteWorkLog.getActionName());

        // One technician lookup per bind; getTechnicianId must not be null, since it is unboxed to
        // a long.
        OneSiteTechnician tech = mGreenDaoHelper.getTechnicianById(Long.valueOf(oneSiteWorkLog.getTechnicianId().longValue()));

        // An unknown technician id leaves the field blank rather than keeping a recycled row's old
        // name.
        if (tech != null) {
            holder.technicianTextView.setText(tech.getName());
        } else {
            holder.technicianTextView.setText("");
        }
        // A bill amount of 12.5 is shown as "$12.50"; the dollar sign is fixed and not taken from
        // any locale.
        holder.workLogChargeTextView.setText(String.format(String.format("$%.2f",oneSiteWorkLog.getBillResidentAmount())));
    }

    @Override
    public int getItemCount() {
        return mOneSiteWorkLogs.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView serviceActionTextView;
        public TextView technicianTextView;
        public TextView workLogChargeTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            serviceActionTextView = (TextView) itemView.findViewById(R.id.action_name_textView);
            technicianTextView = (TextView) itemView.findViewById(R.id.technician_textView);
            workLogChargeTextView = (TextView) itemView.findViewById(R.id.worklog_charge_textView);
        }

    }
}

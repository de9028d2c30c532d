/*
 * Shows an inspection's work logs in a RecyclerView, with the technician's name and the time
 * worked for each log. Rows are read straight from the list passed in, with no database lookups.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

public class InspectionsWorkLogListAdapter extends RecyclerView.Adapter<InspectionsWorkLogListAdapter.ViewHolder> {

    /**
     * The constructor replaces this with the list passed in, held by reference.
     */
    private List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs = new ArrayList<>();
    private Context mContext;
    private GreenDaoHelper mGreenDaoHelper;

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView serviceActionTextView;
        public TextView technicianTextView;
        public TextView workLogTimeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            serviceActionTextView = itemView.findViewById(R.id.action_name_textView);
            technicianTextView = itemView.findViewById(R.id.technician_textView);
            workLogTimeTextView = itemView.findViewById(R.id.worklog_time_textView);
            // Hidden once at creation, so the action name never appears in this list even though
            // the row layout has a view for it.
            serviceActionTextView.setVisibility(View.GONE);
        }
    }

    public InspectionsWorkLogListAdapter(Context context, List<OneSiteInspectionWorkLog> oneSiteInspectionWorkLogs) {
        this.mContext = context;
        this.mOneSiteInspectionWorkLogs = oneSiteInspectionWorkLogs;
        this.mGreenDaoHelper = GreenDaoHelper.INSTANCE;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        OneSiteInspectionWorkLog oneSiteInspectionWorkLog = mOneSiteInspectionWorkLogs.get(position);

        // Text is set only when the name is non-empty; for an empty name the row keeps its
        // previous text.
        if(!oneSiteInspectionWorkLog.getTechnicianName().isEmpty()) {
            viewHolder.technicianTextView.setText(oneSiteInspectionWorkLog.getTechnicianName());
        }
        // The ins_total_time resource supplies the pattern and receives hours, then minutes, as
        // its two arguments, for example 2 and 15 for two hours fifteen minutes.
        viewHolder.workLogTimeTextView.setText(String.format(mContext.getString(R.string.ins_total_time), oneSiteInspectionWorkLog.getWorkedHours(), oneSiteInspectionWorkLog.getWorkedMinutes()));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, as RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.worklog_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mOneSiteInspectionWorkLogs.size();
    }

}

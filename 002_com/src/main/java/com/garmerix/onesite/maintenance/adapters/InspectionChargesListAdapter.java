/*
 * Shows an inspection's work-log charges in a RecyclerView, one row per log with its service
 * action name, technician and resident bill amount, and lets the user accept or decline each
 * charge with a checkbox. The action and technician are looked up through GreenDaoHelper each time
 * a row is bound, and the amount is formatted as currency for the app's locale. Toggling a
 * checkbox writes the declined flag back to the work log and persists it before the optional
 * listener is told. With a null listener the checkboxes are hidden and row taps do nothing.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.listeners.AdapterObjectDataChangeListener;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteAction;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionWorkLog;
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import java.text.NumberFormat;
import java.util.List;

public class InspectionChargesListAdapter extends RecyclerView.Adapter<InspectionChargesListAdapter.ViewHolder> {

    public static final String TAG = InspectionChargesListAdapter.class.getCanonicalName();

    /**
     * Held by reference, so changes the caller makes to this list show up only after the adapter
     * is notified.
     */
    private List<OneSiteInspectionWorkLog> mOneSiteInspectionWorkLogs;
    private Context mContext;
    private GreenDaoHelper mGreenDaoHelper;
    /**
     * Optional; when null, rows show no checkbox and taps are ignored.
     */
    private AdapterObjectDataChangeListener mAdapterObjectDataChangeListener;
    maintenanceApplication application;
    Localization localization;

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView amountTextView;
        public TextView categoryTextView;
        public TextView technicianTextView;
        public CheckBox itemCheckBox;
        public RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.inspection_question_layout);
            categoryTextView = itemView.findViewById(R.id.service_action_name_view);
            technicianTextView = itemView.findViewById(R.id.technician_name);
            amountTextView = itemView.findViewById(R.id.cash);
            itemCheckBox = itemView.findViewById(R.id.item_check_box);
        }
    }

    /**
     * The context must belong to a maintenanceApplication, because its application context is cast
     * to that type.
     */
    public InspectionChargesListAdapter(Context context, List<OneSiteInspectionWorkLog> oneSiteInspectionWorkLogs, AdapterObjectDataChangeListener adapterObjectDataChangeListener) {
        mContext = context;
        mOneSiteInspectionWorkLogs = oneSiteInspectionWorkLogs;
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        mAdapterObjectDataChangeListener = adapterObjectDataChangeListener;
        application = (maintenanceApplication) context.getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final OneSiteInspectionWorkLog workLog = mOneSiteInspectionWorkLogs.get(position);

        // This only hides the checkbox and never shows it again, which holds because the listener
        // is fixed for the adapter's lifetime.
        if (mAdapterObjectDataChangeListener == null) {
            holder.itemCheckBox.setVisibility(View.GONE);
        }

        OneSiteAction oneSiteAction = mGreenDaoHelper.getActionById(workLog.getServiceActionId());

        // Declined logs get a different text color from accepted ones, and both branches set a
        // color so a recycled row never keeps the old one.
        if(workLog.getDeclined()){
            holder.categoryTextView.setTextColor(Color.parseColor("#e52500"));
        }else {
            holder.categoryTextView.setTextColor(Color.parseColor("#6b6b6b"));
        }
        holder.categoryTextView.setText(oneSiteAction.getServiceActionName());

        OneSiteTechnician oneSiteTechnician = mGreenDaoHelper.getTechnicianById(workLog.getTechnicianId(), workLog.getWorkGroupId());
        // When no technician is found, the text view is left as it was.
        if(oneSiteTechnician != null){
            holder.technicianTextView.setText(oneSiteTechnician.getName());
        }

        // Uses the locale's currency rules; with Locale.US, for example, 12.5 becomes "$12.50".
        NumberFormat formatter = NumberFormat.getCurrencyInstance(localization.getLocale());
        holder.amountTextView.setText(formatter.format(workLog.getBillResidentAmount()));

        // The old listener must be removed before setChecked, otherwise rebinding a recycled
        // holder would fire the previous row's listener and flip that other work log's declined
        // flag.
        holder.itemCheckBox.setOnCheckedChangeListener(null);
        // Checked means accepted, so the box shows the inverse of the declined flag.
        holder.itemCheckBox.setChecked(!workLog.getDeclined());
        holder.itemCheckBox.setTag(mOneSiteInspectionWorkLogs.get(position));

        holder.itemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                holder.itemCheckBox.setChecked(isChecked);
                // Stores the inverse of the check state and persists it with update() before the
                // listener is told.
                workLog.setDeclined(!isChecked);
                workLog.update();

                if(mAdapterObjectDataChangeListener != null){
                    mAdapterObjectDataChangeListener.updateView(isChecked);
                }
            }
        });

        // A row tap passes the bound work log itself to the listener, not its position.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mAdapterObjectDataChangeListener != null) {
                    mAdapterObjectDataChangeListener.AdapterItemClick(workLog);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent with attachToRoot false, since the RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.inspection_charges_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mOneSiteInspectionWorkLogs.size();
    }


}

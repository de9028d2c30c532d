/*
 * Lists work logs in a recycler list as resident charges, each row showing the service action
 * name, technician, billed amount and a checkbox. During binding, the action and technician are
 * looked up through GreenDaoHelper by the ids on each log. The checkbox shows the inverse of the
 * log's declined flag, and toggling it writes the flag back, saves the log with update() and
 * notifies the optional change listener. When no listener is given, checkboxes are hidden and row
 * taps do nothing.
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
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import java.text.NumberFormat;
import java.util.List;

public class ResidentChargeListAdapter extends RecyclerView.Adapter<ResidentChargeListAdapter.ViewHolder>{

    public static final String TAG = "com.garmerix.onesite.maintenance.adapters.ResidentChargeListAdapter";

    private List<OneSiteWorkLog> mOneSiteWorkLogs;
    private Context mContext;
    private GreenDaoHelper mGreenDaoHelper;
    private AdapterObjectDataChangeListener mAdapterObjectDataChangeListener;

    Localization localization;

    maintenanceApplication application;

    public ResidentChargeListAdapter(Context context, List<OneSiteWorkLog> oneSiteWorkLogs, AdapterObjectDataChangeListener adapterObjectDataChangeListener) {
        mContext = context;
        mOneSiteWorkLogs = oneSiteWorkLogs;
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        mAdapterObjectDataChangeListener = adapterObjectDataChangeListener;
        application = (maintenanceApplication) context.getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final OneSiteWorkLog workLog = mOneSiteWorkLogs.get(position);

        if(mAdapterObjectDataChangeListener == null) {
            viewHolder.itemCheckBox.setVisibility(View.GONE);
        }

        // The result is used below without a null check, so each log's action id must resolve to a
        // stored action.
        OneSiteAction oneSiteServiceAction = mGreenDaoHelper.getActionById(workLog.getActionId());

        // Declined logs get a different category text color from accepted ones, and both branches
        // set it so recycled rows never keep the old color.
        if (workLog.getDeclined()) {
            viewHolder.categoryTextView.setTextColor(Color.parseColor("#e52500"));
        } else {
            viewHolder.categoryTextView.setTextColor(Color.parseColor("#6b6b6b"));
        }

        viewHolder.categoryTextView.setText(oneSiteServiceAction.getServiceActionName());

        // The technician id is converted to a boxed long for the lookup; when no technician is
        // found, the text view is left unchanged.
        OneSiteTechnician oneSiteTechnician = mGreenDaoHelper.getTechnicianById(Long.valueOf(workLog.getTechnicianId().longValue()));
        if (oneSiteTechnician != null) {
            viewHolder.technicianTextView.setText(oneSiteTechnician.getName());
        }
        NumberFormat nf = NumberFormat.getCurrencyInstance(localization.getLocale());
        // The amount is formatted as currency in the locale from the app's localization.
        viewHolder.amountTextView.setText(nf.format(workLog.getBillResidentAmount()));

        // detach the previous binding's listener so setChecked doesn't update another work log
        viewHolder.itemCheckBox.setOnCheckedChangeListener(null);
        // Checked means accepted: a log whose declined flag is false shows checked.
        viewHolder.itemCheckBox.setChecked(!workLog.getDeclined());
        viewHolder.itemCheckBox.setTag(mOneSiteWorkLogs.get(position));
        viewHolder.itemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

                // Setting the same state again inside the callback does not fire it a second time,
                // since a compound button only notifies on a real change.
                viewHolder.itemCheckBox.setChecked(isChecked);
                // The flag is written to storage right away; for example, unchecking sets declined
                // to true, update() saves it, and the listener receives false.
                workLog.setDeclined(!isChecked);
                workLog.update();


                if(mAdapterObjectDataChangeListener != null) {
                    mAdapterObjectDataChangeListener.updateView(isChecked);
                }
            }
        });

        // Tapping the row body, as opposed to the checkbox, hands the whole log to the listener.
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAdapterObjectDataChangeListener != null) {
                    mAdapterObjectDataChangeListener.AdapterItemClick(workLog);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the constructor's context, taking the parent's layout params without
        // adding the view to it.
        View contactView = LayoutInflater.from(this.mContext).inflate(R.layout.inspection_charges_list_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;

    }

    @Override
    public int getItemCount() {
        return mOneSiteWorkLogs.size();
    }

    public  static  class ViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryTextView;
        public TextView technicianTextView;
        public TextView amountTextView;
        public CheckBox itemCheckBox;
        public RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout)itemView.findViewById(R.id.charge_item_holder);
            categoryTextView = (TextView) itemView.findViewById(R.id.service_action_name_view);
            technicianTextView = (TextView) itemView.findViewById(R.id.technician_name);
            amountTextView = (TextView) itemView.findViewById(R.id.amount_text_view);
            itemCheckBox = (CheckBox) itemView.findViewById(R.id.item_check_box);
        }
    }
}

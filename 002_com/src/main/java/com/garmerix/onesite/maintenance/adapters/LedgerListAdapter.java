/*
 * Shows ledger transactions in a RecyclerView, each row with its description and its open balance
 * formatted as currency in the app's locale. When the adapter is built for received payments, both
 * texts in every row are drawn in a fixed muted color instead of the layout's own color.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteLedger;

import java.text.NumberFormat;
import java.util.List;

public class LedgerListAdapter extends RecyclerView.Adapter<LedgerListAdapter.ViewHolder> {
    public final static String TAG = "com.garmerix.onesite.maintenance.adapters.LedgerListAdapter";

    Localization localization;
    maintenanceApplication application;

    private Context mContext;
    private List<OneSiteLedger> mOneSiteLedgers;
    /**
     * Fixed for the adapter's whole life, so either every row gets the muted color or none does.
     */
    private boolean mFromReceivedPayment;

    public LedgerListAdapter(Context context, List<OneSiteLedger> ledgers, boolean fromReceivedPayment) {
        mContext = context;
        mOneSiteLedgers = ledgers;
        mFromReceivedPayment = fromReceivedPayment;

        application = (maintenanceApplication)context.getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, and passes attach false so that RecyclerView
        // adds the view to the parent itself.
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.ledger_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new currency formatter is made on each bind from the localization's locale.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(localization.getLocale());

        OneSiteLedger oneSiteLedger = mOneSiteLedgers.get(position);
        holder.transcationDescription.setText(oneSiteLedger.getTransactionDescription());
        holder.transcationAmount.setText(formatter.format(oneSiteLedger.getOpenBalance()));

        // Only this branch sets a color, and because the flag never changes, recycled rows never
        // need the color reset.
        if(mFromReceivedPayment) {
            holder.transcationDescription.setTextColor(Color.parseColor("#6b6b6b"));
            holder.transcationAmount.setTextColor(Color.parseColor("#6b6b6b"));
        }
    }

    @Override
    public int getItemCount() {
        return mOneSiteLedgers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView transcationDescription;
        public TextView transcationAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            transcationDescription = (TextView) itemView.findViewById(R.id.transcation_description);
            transcationAmount = (TextView) itemView.findViewById(R.id.transcation_amount);
        }
    }
}

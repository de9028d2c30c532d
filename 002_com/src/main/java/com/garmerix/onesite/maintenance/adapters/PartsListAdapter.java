/*
 * Binds a list of part items into a recycler list, one row per part showing its name, quantity,
 * vendor and a currency-formatted cost. Row taps are reported as the row's layout position to a
 * callback held in a static field. setListener must therefore be called before any row is tapped,
 * and the last adapter to set the callback decides where taps go for all instances.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSitePartItem;
import com.garmerix.onesite.maintenance.service.SessionService;

import java.text.NumberFormat;
import java.util.List;

public class PartsListAdapter extends RecyclerView.Adapter<PartsListAdapter.ViewHolder> {

    private List<OneSitePartItem> mOneSitePartItems;
    private Context mContext;
    Localization localization;
    /**
     * Static, so it is shared by every instance and every row's click handler, which call it
     * without a null check.
     */
    public static ItemClickCallback mItemClickCallback;

    maintenanceApplication application;

    public PartsListAdapter(Context context, List<OneSitePartItem> oneSitePartItems) {
        mContext = context;
        mOneSitePartItems = oneSitePartItems;
        application = (maintenanceApplication) context.getApplicationContext();
        // The locale of this localization picks the currency format used in onBindViewHolder.
        localization = maintenanceApplication.Companion.getLocalization();
    }

    public void setListener(ItemClickCallback itemClickCallback){ mItemClickCallback = itemClickCallback; }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mOneSitePartItems.size();
    }

    @Override
    public void onBindViewHolder(PartsListAdapter.ViewHolder viewHolder, int position) {
        OneSitePartItem item = mOneSitePartItems.get(position);
        viewHolder.partNameTextView.setText(item.getPartName());
        // The localized quantity label from resources becomes a format prefix with %s appended, so
        // the quantity follows it directly; for a label "Qty: " and a quantity of 3 the text is
        // "Qty: 3".
        viewHolder.quanityandCostTextView.setText(String.format(this.mContext.getString(R.string.part_quantity)+"%s", item.getQuantity()));

        // The vendor line is filled only when the session has vendor parts turned on, with a null
        // or empty vendor name falling back to a placeholder string; otherwise the line is hidden.
        if(SessionService.INSTANCE.getVendorPartsEnabled()) {
            if (item.getVendorName() != null && !item.getVendorName().isEmpty()) {
                viewHolder.partVendorTextView.setText(item.getVendorName());
            } else {
                viewHolder.partVendorTextView.setText(R.string.sr_mr_no_vendor_info);
            }
        }
        else {
            viewHolder.partVendorTextView.setVisibility(View.GONE);
        }

        NumberFormat nf = NumberFormat.getCurrencyInstance(localization.getLocale());

        // A null cost is shown as zero in the locale's currency rather than left blank; for a US
        // locale, null becomes $0.00.
        viewHolder.totalCostTextView.setText(nf.format(item.getPartCost() == null ? 0d : item.getPartCost().doubleValue()));
    }

    @Override
    public PartsListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Takes the context from the parent so inflation uses the hosting view's theme; this also
        // replaces the constructor's context, which onBindViewHolder then uses for string lookup.
        mContext = viewGroup.getContext();
        View contactView = LayoutInflater.from(this.mContext).inflate(R.layout.part_list_item, viewGroup, false);
        PartsListAdapter.ViewHolder viewHolder = new PartsListAdapter.ViewHolder(contactView);
        return viewHolder;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView partNameTextView;
        public TextView partVendorTextView;
        public TextView totalCostTextView;
        public TextView quanityandCostTextView;
        public RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout)itemView.findViewById(R.id.part_item_holder);
            partNameTextView = (TextView) itemView.findViewById(R.id.part_name_textView);
            partVendorTextView = (TextView) itemView.findViewById(R.id.part_vendor_name_textView);
            quanityandCostTextView = (TextView) itemView.findViewById(R.id.quantity_cost_textView);
            totalCostTextView = (TextView) itemView.findViewById(R.id.total_cost_textView);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition reports where the row sits in the current layout, which
                    // can differ from the adapter position while updates are pending.
                    mItemClickCallback.showItem(getLayoutPosition());
                }
            });

        }

    }
}

/*
 * Shows the inventory parts used on a work order in a RecyclerView, one row per item with its
 * name, quantity, inventory location and total cost. The cost is formatted as currency using the
 * app's Localization locale. The context used for string resources is the one taken from the
 * parent view when rows are created.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrderInventoryItem;

import java.text.NumberFormat;
import java.util.List;

public class InventoryListAdapter extends RecyclerView.Adapter<InventoryListAdapter.ViewHolder> {

    /**
     * Held by reference; the adapter has no method to replace it.
     */
    private List<OneSiteWorkOrderInventoryItem> mOneSiteWorkOrderInventoryItems;
    private Context mContext;
    /**
     * Static, so it is shared by every instance of this adapter rather than set per list.
     */
    public static ItemClickCallback mItemClickCallback;
    maintenanceApplication application;
    Localization localization;

    // Provide a suitable constructor (depends on the kind of dataset)
    public InventoryListAdapter(Context context, List<OneSiteWorkOrderInventoryItem> oneSiteWorkOrderInventoryItems) {
        this.mContext = context;
        this.mOneSiteWorkOrderInventoryItems = oneSiteWorkOrderInventoryItems;
        // The context passed in must belong to a maintenanceApplication, because its application
        // context is cast to that type.
        application = (maintenanceApplication) context.getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView inventoryItemNameTextView;
        public TextView inventoryItemLocationTextView;
        public TextView quantityAndCostTextView;
        public TextView totalCostTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.inventoryItemNameTextView = itemView.findViewById(R.id.part_name_textView);
            this.inventoryItemLocationTextView = itemView.findViewById(R.id.part_vendor_name_textView);
            this.quantityAndCostTextView = itemView.findViewById(R.id.quantity_cost_textView);
            this.totalCostTextView =itemView.findViewById(R.id.total_cost_textView);
        }
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView.Adapter, whose default returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mOneSiteWorkOrderInventoryItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        OneSiteWorkOrderInventoryItem oneSiteWorkOrderInventoryItem = mOneSiteWorkOrderInventoryItems.get(position);

        viewHolder.inventoryItemNameTextView.setText(oneSiteWorkOrderInventoryItem.getName());
        // This line shows only the quantity after the quantity_nc label, so a quantity of 4
        // appears as the label followed by "4".
        viewHolder.quantityAndCostTextView.setText(String.format("%s %s", mContext.getString(R.string.quantity_nc), oneSiteWorkOrderInventoryItem.getQuantity()));
        // The location name goes into the view whose id mentions a vendor.
        viewHolder.inventoryItemLocationTextView.setText(oneSiteWorkOrderInventoryItem.getInventoryLocationName());
        NumberFormat formatter = NumberFormat.getCurrencyInstance(localization.getLocale());
        // Total cost uses the locale's currency rules, such as "$8.00" for 8 under Locale.US.
        viewHolder.totalCostTextView.setText(formatter.format(oneSiteWorkOrderInventoryItem.getTotalCost()));
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The assignment inside the call replaces mContext with the parent's context, which
        // onBindViewHolder then uses for getString.
        View view = LayoutInflater.from(mContext = parent.getContext()).inflate(R.layout.part_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


}

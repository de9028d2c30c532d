/*
 * Lists inventory items for an audit in a RecyclerView, showing each item's image, name, NSN,
 * supplier, category, location, purchase value and quantity on hand. Binding resolves the location
 * name through GreenDaoHelper and formats the value as currency for the app's locale. A tap
 * reports the row's position to an ItemClickCallback. Whenever the RecyclerView asks for the item
 * count, the adapter also posts a NumberOfItemsUpdated event for the Inventory module on
 * FacilitiesPlusBus, so subscribers learn the size of the list being shown.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.NumberOfItemsUpdated;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryAuditItem;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryLocation;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.support.Constants;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class InventoryAuditAdapter extends RecyclerView.Adapter<InventoryAuditAdapter.ViewHolder> {

    public static final String TAG = InventoryAuditAdapter.class.getCanonicalName();

    /**
     * Held by reference; the constructor and setInventoryAuditItems both replace it.
     */
    private List<OneSiteInventoryAuditItem> mInventoryAuditItems = new ArrayList<>();
    private Context mContext;
    private GreenDaoHelper mGreenDaoHelper;
    private ItemClickCallback mItemClickCallback;
    maintenanceApplication application;
    Localization localization;

    // Provide a suitable constructor (depends on the kind of dataset)
    public InventoryAuditAdapter(Context context, List<OneSiteInventoryAuditItem> inventoryAuditItems,
                                 ItemClickCallback itemClickCallback) {
        mContext = context;
        mInventoryAuditItems = inventoryAuditItems;
        mItemClickCallback = itemClickCallback;
        // Casts the application context, so the context must belong to a maintenanceApplication.
        application = (maintenanceApplication) context.getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
    }

    /**
     * Only swaps the list; callers must notify the adapter afterwards for the rows to refresh.
     */
    public void setInventoryAuditItems(List<OneSiteInventoryAuditItem> inventoryAuditItems) {
        mInventoryAuditItems = inventoryAuditItems;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView inventoryPurchaseValueTextView;
        public TextView inventoryItemNameTextView;
        public TextView inventorySupplierNameTextView;
        public ConstraintLayout constraintLayout;
        public TextView inventoryNSNNumberTextView;
        TextView inventoryCategoryTextView;
        TextView inventoryLocationTextView;
        TextView inventoryItemTotalOnHandTextView;
        public ImageView inventoryItemImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.inventoryItemImageView = itemView.findViewById(R.id.imageViewItemAudit);
            this.inventoryItemNameTextView = itemView.findViewById(R.id.textViewItemNameAudit);
            this.inventoryItemTotalOnHandTextView = itemView.findViewById(R.id.textViewTotalOnHandAudit);
            this.inventoryPurchaseValueTextView = itemView.findViewById(R.id.textViewPurchaseValueAudit);
            this.inventoryCategoryTextView = itemView.findViewById(R.id.textViewCategoryAudit);
            this.inventoryLocationTextView = itemView.findViewById(R.id.textViewLocationName);
            this.inventorySupplierNameTextView = itemView.findViewById(R.id.textViewSupplierNameAudit);
            this.inventoryNSNNumberTextView = itemView.findViewById(R.id.textViewNsnNumberAudit);
            this.constraintLayout = itemView.findViewById(R.id.constrainLayoutAuditList);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        OneSiteInventoryAuditItem auditItem = mInventoryAuditItems.get(position);

        // Items with an image URL are loaded by Picasso; items without one get the placeholder
        // drawable, which also replaces any image left from a recycled row.
        if(!auditItem.getImageUrl().isEmpty()) {
            Picasso.with(mContext).load(auditItem.getImageUrl()).into(viewHolder.inventoryItemImageView);
        }else {
            viewHolder.inventoryItemImageView.setImageResource(R.drawable.icon_no_image);
        }
        viewHolder.inventoryItemNameTextView.setText(auditItem.getName());
        viewHolder.inventoryNSNNumberTextView.setText(auditItem.getNSN());
        viewHolder.inventorySupplierNameTextView.setText(auditItem.getSupplierName());
        // The label and the value are joined as "label: value", using the category_nc resource as
        // the label.
        viewHolder.inventoryCategoryTextView.setText(String.format("%s: %s",
                mContext.getString(R.string.category_nc),auditItem.getProblemCategoryName()));

        // One database lookup per bind; the result's name fills the location line.
        OneSiteInventoryLocation inventoryLocation = mGreenDaoHelper.getInventoryLocationById(auditItem.getLocationId());

        viewHolder.inventoryLocationTextView.setText(String.format("%s: %s",
                mContext.getString(R.string.inventory_audit_location),inventoryLocation.getName()));
        NumberFormat formatter = NumberFormat.getCurrencyInstance(localization.getLocale());
        // The purchase value passes through Double.valueOf before formatting; with Locale.US a
        // value of 1234.5 shows as "$1,234.50".
        viewHolder.inventoryPurchaseValueTextView.setText(formatter.format(Double.valueOf(auditItem.getPurchaseValue())));
        viewHolder.inventoryItemTotalOnHandTextView.setText(String.format("%s: %s",
                mContext.getString(R.string.inventory_audit_total_on_hand),auditItem.getTotalOnHand()));

        viewHolder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the position captured when this row was bound, as an index
                // into the list as it was at that time.
                mItemClickCallback.showItem(position);
            }
        });
    }

    // Create new views (invoked by the layout manager)
    @Override
    public InventoryAuditAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventory_audit_list_item, parent, false);
        InventoryAuditAdapter.ViewHolder viewHolder = new InventoryAuditAdapter.ViewHolder(view);
        return viewHolder;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Runs each time the RecyclerView queries the count, which can happen many times in one
        // layout pass, so the same size may be posted repeatedly.
        NumberOfItemsUpdated numberOfItemsUpdated = new NumberOfItemsUpdated(mInventoryAuditItems.size(), Constants.Module.Inventory);
        FacilitiesPlusBus.getInstance().post(numberOfItemsUpdated);

        return mInventoryAuditItems.size();
    }
}

/*
 * Shows inventory items in a RecyclerView for requesting inventory, each row with the image, name,
 * NSN, supplier and purchase value formatted as currency. The constructor takes the localization
 * from the application, so amounts are formatted in its locale. Tapping a row passes that row's
 * position to the item click callback, which resolves the item itself. Every count query also
 * posts the current list size to the app event bus under the inventory module, so subscribers hear
 * about it whenever the RecyclerView asks for the count.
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
import com.garmerix.onesite.maintenance.models.OneSiteInventoryItem;
import com.garmerix.onesite.maintenance.support.Constants;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class InventoryRequestRecyclerView extends RecyclerView.Adapter<InventoryRequestRecyclerView.ViewHolder> {
    public final static String TAG = "com.garmerix.onesite.maintenance.adapters.InventoryRequestRecyclerView";

    Localization localization;
    maintenanceApplication application;

    private List<OneSiteInventoryItem> mInventoryItems = new ArrayList<>();
    private Context mContext;
    private ItemClickCallback mItemClickCallback;

    public InventoryRequestRecyclerView(Context context, List<OneSiteInventoryItem> items, ItemClickCallback itemClickCallback) {
        mContext = context;
        mInventoryItems = items;
        mItemClickCallback = itemClickCallback;

        // The cast requires the context's application object to be the app's application class,
        // otherwise a ClassCastException is thrown.
        application = (maintenanceApplication)context.getApplicationContext();
        // The locale from this localization drives the currency formatter in onBindViewHolder.
        localization = maintenanceApplication.Companion.getLocalization();
    }

    /**
     * Swaps the list reference only and notifies nothing, so the caller has to trigger the redraw.
     */
    public void setInventoryItems(List<OneSiteInventoryItem> items) {
        mInventoryItems = items;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inventory_request_list_item, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final OneSiteInventoryItem inventoryItem = mInventoryItems.get(position);

        // An empty image URL shows the bundled no-image icon instead of a Picasso load.
        if(!inventoryItem.getImageUrl().isEmpty()) {
            Picasso.with(mContext).load(inventoryItem.getImageUrl()).into(holder.inventoryItemImageView);
        } else {
            holder.inventoryItemImageView.setImageResource(R.drawable.icon_no_image);
        }

        holder.inventoryItemNameTextView.setText(inventoryItem.getName());
        holder.inventoryNSNNumberTextView.setText(inventoryItem.getNSN());
        holder.inventorySupplierNameTextView.setText(inventoryItem.getSupplierName());

        // A new currency formatter is built on each bind from the localization's locale. For
        // example, a value of 12.5 shows as $12.50 under a US locale.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(localization.getLocale());
        holder.inventoryPurchaseValueTextView.setText(formatter.format(Double.valueOf(inventoryItem.getPurchaseValue())));

        // The listener captures the position as of this bind and is replaced each time the holder
        // is bound, so a click passes the position from the holder's latest bind.
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickCallback.showItem(position);
            }
        });
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        //Post event about number of items here
        NumberOfItemsUpdated numberOfItemsUpdated = new NumberOfItemsUpdated(mInventoryItems.size(), Constants.Module.Inventory);
        // RecyclerView may call getItemCount many times during a layout pass, so this event is
        // posted repeatedly with the same count. Subscribers have to tolerate those repeats.
        FacilitiesPlusBus.getInstance().post(numberOfItemsUpdated);

        return mInventoryItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout constraintLayout;
        public TextView inventoryItemNameTextView;
        public TextView inventoryNSNNumberTextView;
        public TextView inventorySupplierNameTextView;
        public TextView inventoryPurchaseValueTextView;
        public ImageView inventoryItemImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.constrainLayoutRequestInventory);
            inventoryItemNameTextView = (TextView) itemView.findViewById(R.id.itemNameRequestInventory);
            inventoryNSNNumberTextView = (TextView) itemView.findViewById(R.id.nsnNumberRequestInventory);
            inventorySupplierNameTextView = (TextView) itemView.findViewById(R.id.supplierNameRequestInventory);
            inventoryPurchaseValueTextView = (TextView) itemView.findViewById(R.id.purchaseValueRequestInventory);
            inventoryItemImageView = (ImageView) itemView.findViewById(R.id.imageViewItemRequestInventory);
        }
    }
}

/*
 * Binds a list of inventory orders to receive-inventory rows in a RecyclerView, each showing the
 * item image, item name, NSN and supplier name. The list reference given to the constructor or to
 * setInventoryOrders is read directly by getItemCount and onBindViewHolder, so both always work on
 * the same list. When multiple selection is on, each row shows a checkbox that mirrors the order's
 * selected flag. Toggling it writes the flag back onto the order and reports the change to the
 * data change listener. When multiple selection is off, the checkbox is hidden.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.listeners.AdapterObjectDataChangeListener;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteInventoryOrder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InventoryReceiveAdapter extends RecyclerView.Adapter<InventoryReceiveAdapter.ViewHolder> {
    public final static String TAG = "com.garmerix.onesite.maintenance.adapters.InventoryReceiveAdapter";

    Localization localization;
    maintenanceApplication maintenanceApplication;

    /**
     * Replaced as a whole by the constructor and by setInventoryOrders. The list is held by
     * reference, not copied, so changes the caller makes to it appear once the adapter is next
     * notified.
     */
    private List<OneSiteInventoryOrder> mInventoryOrders = new ArrayList<>();
    private Context mContext;
    private AdapterObjectDataChangeListener mAdapterObjectDataChangeListener;
    private ItemClickCallback mItemClickCallback;
    /**
     * Read on every bind, so a change takes effect for rows bound after it.
     */
    private boolean mMultipleSelect;

    public InventoryReceiveAdapter(Context context,
                                   List<OneSiteInventoryOrder> orders,
                                   AdapterObjectDataChangeListener listener,
                                   boolean multipleSelect,
                                   ItemClickCallback itemClickCallback) {
        mContext = context;
        mInventoryOrders = orders;
        mAdapterObjectDataChangeListener = listener;
        mMultipleSelect = multipleSelect;
        mItemClickCallback = itemClickCallback;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position indexes straight into the list, since this adapter has no header row.
        final OneSiteInventoryOrder inventoryOrder = mInventoryOrders.get(position);

        // An empty image URL shows the bundled no-image icon instead of starting a Picasso load.
        if(!inventoryOrder.getImageUrl().isEmpty()) {
            Picasso.with(mContext).load(inventoryOrder.getImageUrl()).into(holder.inventoryItemImageView);
        } else {
            holder.inventoryItemImageView.setImageResource(R.drawable.icon_no_image);
        }

        holder.inventoryItemNameTextView.setText(inventoryOrder.getItemName());
        holder.inventoryNSNNumberTextView.setText(inventoryOrder.getNSN());
        holder.inventorySupplierNameTextView.setText(inventoryOrder.getSupplierName());

        if (mMultipleSelect) {
            holder.receiveInventoryItemCheckBox.setVisibility(View.VISIBLE);
            // A recycled holder still carries the listener of the order it showed before. Without
            // clearing it first, setChecked would fire that listener and flip the other order's
            // selection, and report that change as well.
            holder.receiveInventoryItemCheckBox.setOnCheckedChangeListener(null);
            holder.receiveInventoryItemCheckBox.setChecked(inventoryOrder.isSelected());
            holder.receiveInventoryItemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The flag is stored on the order itself, so the state survives view recycling
                    // and is restored by setChecked on the next bind.
                    inventoryOrder.setSelected(isChecked);
                    mAdapterObjectDataChangeListener.updateValue(inventoryOrder, isChecked);
                }
            });
        } else {
            // GONE removes the checkbox from the layout so the row takes no space for it, and the
            // user cannot toggle it while it is hidden.
            holder.receiveInventoryItemCheckBox.setVisibility(View.GONE);
        }

    }

    // Provide a reference to the views (items) for a single data element
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView inventoryItemNameTextView;
        TextView inventoryNSNNumberTextView;
        TextView inventorySupplierNameTextView;
        ImageView inventoryItemImageView;
        CheckBox receiveInventoryItemCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            inventoryItemNameTextView = (TextView) itemView.findViewById(R.id.itemNameReceiveInventory);
            inventoryNSNNumberTextView = (TextView) itemView.findViewById(R.id.nsnNumberReceiveInventory);
            inventorySupplierNameTextView = (TextView) itemView.findViewById(R.id.supplierNameReceiveInventory);
            inventoryItemImageView = (ImageView) itemView.findViewById(R.id.imageViewItemReceiveInventory);
            receiveInventoryItemCheckBox = (CheckBox) itemView.findViewById(R.id.checkBoxSelectReceiveInventory);
        }
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mInventoryOrders.size();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inventory_receive_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Only swaps the reference and makes no notify call, so the caller must notify the adapter for
     * the new list to be drawn.
     */
    public void setInventoryOrders(List<OneSiteInventoryOrder> orders) {
        mInventoryOrders = orders;
    }

    /**
     * Like the list setter, this makes no notify call, so rows already on screen keep their
     * checkbox state until they are bound again.
     */
    public void setMultipleSelect(boolean multipleSelect) {
        mMultipleSelect = multipleSelect;
    }

}

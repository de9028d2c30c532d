/*
 * A RecyclerView adapter that shows each string of the caller's list in one row's name TextView,
 * at the same position. The list reference is kept, not copied, so the row count always follows
 * that list. A change to it reaches the screen only after the adapter is notified.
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

import java.util.List;

/**
 * One row per equipment or part name, in the order given.
 */
public class EqipmentAndPartsAdapter extends RecyclerView.Adapter<EqipmentAndPartsAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> mEquipmentAndParts;

    public EqipmentAndPartsAdapter(Context context, List<String> equipmentAndParts) {
        this.mContext = context;
        this.mEquipmentAndParts = equipmentAndParts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.equipment_and_part_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mNameTextView.setText(mEquipmentAndParts.get(position));
    }

    @Override
    public int getItemCount() {
        return mEquipmentAndParts.size();
    }

    /**
     * Looks the name view up once per holder, not once per bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameTextView;

        ViewHolder(View itemView) {
            super(itemView);
            mNameTextView = itemView.findViewById(R.id.equipment_and_part_name);
        }
    }
}

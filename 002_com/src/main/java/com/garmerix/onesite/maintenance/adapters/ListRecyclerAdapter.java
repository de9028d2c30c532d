/*
 * A RecyclerView adapter that puts each string of the caller's list into the text1 view of a
 * simple_list_item_1 row. A tap calls ItemClickCallback.showItem with the row's position. The list
 * reference is kept as given, so the row count follows it, and changes show only after the adapter
 * is notified.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;

import java.util.List;

/**
 * Lists a module's menu options as plain text rows. Tapping a row passes its adapter position to
 * the callback.
 */
public class ListRecyclerAdapter extends RecyclerView.Adapter<ListRecyclerAdapter.ViewHolder> {

    private List<String> mItems;
    private ItemClickCallback mItemClickCallback;

    public ListRecyclerAdapter(List<String> items, ItemClickCallback itemClickCallback) {
        mItems = items;
        mItemClickCallback = itemClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textView.setText(mItems.get(position));
        // The listener is replaced on every bind. It reads the position at click time, not the
        // bound position, so a row that has moved reports where it is now. A row removed before
        // layout can report RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickCallback.showItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text1);
        }
    }
}

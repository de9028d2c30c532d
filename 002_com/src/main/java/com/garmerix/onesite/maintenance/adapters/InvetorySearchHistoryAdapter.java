/*
 * Lists saved inventory search queries below a single header row in a RecyclerView. Position 0 is
 * always the header, and each later position maps to the list index one lower. That is why
 * getItemCount adds one, and why the bind and click code subtract one. A row's delete icon removes
 * its entry both from the database, through the search history DAO taken from the shared database
 * session, and from the in-memory list, then redraws. Tapping a row hands the list index to the
 * item click callback.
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
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.models.OneSiteInventorySearchHistory;
import com.garmerix.onesite.maintenance.models.OneSiteInventorySearchHistoryDao;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.ArrayList;
import java.util.List;

/**
 * Inventory Search History Page Adapter
 */

public class InvetorySearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static String TAG = "com.garmerix.onesite.maintenance.adapters.InvetorySearchHistoryAdapter";

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder. They
     * only need to differ from each other.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private OneSiteInventorySearchHistoryDao mHistoryDao;
    private List<OneSiteInventorySearchHistory> mInventorySearchHistoryList = new ArrayList<>();
    private Context mContext;
    private ItemClickCallback mItemClickCallback;

    /**
     * Creates Adapter instance
     * Provides context, data list and
     * object for item click activities.
     *
     * @param context
     * @param searchHistories
     * @param callback
     */
    public InvetorySearchHistoryAdapter(Context context, List<OneSiteInventorySearchHistory> searchHistories, ItemClickCallback callback) {
        mContext = context;
        mInventorySearchHistoryList = searchHistories;
        // The DAO is fetched once here and then used by every delete click.
        mHistoryDao = DBSessionService.INSTANCE.getSession().getOneSiteInventorySearchHistoryDao();
        mItemClickCallback = callback;
    }

    /**
     * Updates Items
     *
     * @param searchHistoryList
     */
    public void setItems(List<OneSiteInventorySearchHistory> searchHistoryList) {
        // Swaps the list reference without notifying, so the caller must refresh the adapter.
        mInventorySearchHistoryList = searchHistoryList;
    }

    /**
     * Binds view holder
     * Sets view data
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The header's only content is a fixed title taken from a string resource.
            headerViewHolder.headerTitle.setText(mContext.getString(R.string.inventory_search_history));
        } else if (holder instanceof ViewHolder) {
            // The header offset is removed here. With three entries the count is four, and
            // position 2 binds entry index 1.
            final OneSiteInventorySearchHistory searchHistory = mInventorySearchHistoryList.get(position - 1);

            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.searchQueryItemView.setText(searchHistory.getSearchQuery());
            viewHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is deleted from storage first and then from the list.
                    // notifyDataSetChanged then rebinds every row, so the positions captured by
                    // the click listeners match the shorter list.
                    mHistoryDao.delete(searchHistory);
                    // Removal is by object rather than by index, so the captured position does not
                    // have to be current.
                    mInventorySearchHistoryList.remove(searchHistory);
                    notifyDataSetChanged();
                }
            });

            viewHolder.constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the list index rather than the adapter position, so the callback can
                    // index the same list without allowing for the header.
                    mItemClickCallback.showItem(position - 1);
                }
            });
        }
    }

    /**
     * Create view holder
     *
     * @param parent
     * @param viewType
     * @return header or search history item view holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_layout, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inventory_search_list_item, parent, false);

            return new ViewHolder(view);
        } else {
            // getItemViewType only produces the two types above, so any other value is treated as
            // an error.
            throw new RuntimeException("No match for " + viewType + ".");
        }

    }

    /**
     * Number of items
     *
     * @return number of items
     */
    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows the header on its own.
        return mInventorySearchHistoryList.size() + 1;
    }

    /**
     * Item View Type
     *
     * @param position
     * @return view type
     */
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and every other position is a search history row.
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    /**
     * Position Header
     *
     * @param position
     * @return true if header, else false
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }


    /**
     * View Holder class for Search History items
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView searchQueryItemView;
        ImageView deleteImageView;
        ConstraintLayout constraintLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            constraintLayout = itemView.findViewById(R.id.constrainLayoutSearchHistoryInventory);
            searchQueryItemView = itemView.findViewById(R.id.queryItemSearchHistoryInventory);
            deleteImageView = itemView.findViewById(R.id.imageViewDeleteSearchHistoryInventory);
        }


    }

    /**
     * Search History Header
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView headerTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerTitle = itemView.findViewById(R.id.header_id);
        }

    }
}

/*
 * Binds assets to RecyclerView rows and supports search. The constructors store the caller's list
 * as mItems, the displayed list, and copy it into mOriginalItems. setQuery runs CustomFilter only
 * when the query text changes. An empty query restores the original copy, and a non-empty one runs
 * a database query on a background thread. publishResults then refills mItems in place, records
 * the query in mQuery and redraws. Each bind uses mQuery to highlight the matching text in several
 * fields. It also reads a separate item record by id and applies the dual-pane selection styling
 * chosen through setSelectedPosition and setDulaPane.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.eventBus.FacilitiesPlusBus;
import com.garmerix.onesite.maintenance.eventBus.events.NumberOfAssetItemsUpdated;
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.models.OneSiteAssetDao;
import com.garmerix.onesite.maintenance.models.OneSiteItem;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.QueryHighlighter;
import com.garmerix.onesite.maintenance.support.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AssetListAdapter extends RecyclerView.Adapter<AssetListAdapter.AssetItemViewHolder> implements Filterable {
    public static final String TAG = AssetListAdapter.class.getName();
    private Context mContext;
    /**
     * This is the caller's own list. publishResults clears and refills it, so the caller's list
     * changes whenever a filter result is published.
     */
    private List<OneSiteAsset> mItems;
    /**
     * A copy taken at construction. An empty query restores this snapshot, not the database
     * contents.
     */
    private List<OneSiteAsset> mOriginalItems = new ArrayList<>();
    private GreenDaoHelper mGreenDaoHelper;
    private CustomFilter mFilter;
    private ItemClickCallback mItemClickCallback;
    private final QueryHighlighter mQueryHighlighter;
    /**
     * Set only in publishResults, so it holds the query whose results are currently shown; null
     * until the first filter completes.
     */
    private String mQuery;
    /**
     * Matches every run of digits in the formatted install date, so those digits can be enlarged.
     */
    private Pattern mPattern = Pattern.compile("\\d+");
    /**
     * Chooses the duplicate-asset row mode. It affects the indicator visibility and whether the
     * install date is appended to the asset number.
     */
    private Boolean mDuplicateAsset = false;
    /**
     * Row index styled as selected; it is read only when mIsDualPane is true.
     */
    private int mPosition = 0;
    private boolean mIsDualPane = false;

    maintenanceApplication application;
    Localization localization;

    /**
     * Sets up only the highlighter; context, items and filter stay null. getItemCount then reports
     * 0 and onBindViewHolder binds nothing, but getFilter returns null.
     */
    public AssetListAdapter() {
        mQueryHighlighter = new QueryHighlighter().setQueryNormalizer(QueryHighlighter.QueryNormalizer.FOR_SEARCH);
    }

    public AssetListAdapter(Context context, List<OneSiteAsset> inspections, ItemClickCallback itemClickCallback) {
        mContext = context;
        mItems = inspections;
        mOriginalItems.addAll(inspections);
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        application = (maintenanceApplication) context.getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();
        mFilter = new CustomFilter(this);
        mQueryHighlighter = new QueryHighlighter().setQueryNormalizer(QueryHighlighter.QueryNormalizer.FOR_SEARCH);
        mItemClickCallback = itemClickCallback;
    }

    /**
     * Same as the three-argument constructor, but it also sets the duplicate-asset mode.
     */
    public AssetListAdapter(Context context, List<OneSiteAsset> inspections, ItemClickCallback itemClickCallback, boolean duplicateAsset) {
        mContext = context;
        mItems = inspections;
        mOriginalItems.addAll(inspections);
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        application = (maintenanceApplication) context.getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();
        mFilter = new CustomFilter(this);
        mQueryHighlighter = new QueryHighlighter().setQueryNormalizer(QueryHighlighter.QueryNormalizer.FOR_SEARCH);
        mItemClickCallback = itemClickCallback;
        mDuplicateAsset = duplicateAsset;
    }

    /**
     * This only stores the index. Rows already bound keep their styling until they are bound
     * again.
     */
    public void setSelectedPosition(int position){
        mPosition = position;
    }

    public void setDulaPane(boolean isTwoPane){
        mIsDualPane = isTwoPane;
    }

    /**
     * Holds the row's child views, looked up once when the row is created. view is the marker
     * shown on the selected row in dual-pane mode.
     */
    class AssetItemViewHolder extends RecyclerView.ViewHolder {
        TextView lastInstalledDateTextView;
        TextView buildingLocationTextView;
        TextView assetNumberTextView;
        TextView itemTextView;
        TextView assetLocationTextView;
        ImageView syncIndicatorImageView;
        ImageView imageIndicatorImageView;
        LinearLayout linearLayout;
        ImageView retireImageIndicatorImageView;
        View view;

        public AssetItemViewHolder(View itemView) {
            super(itemView);
            lastInstalledDateTextView = itemView.findViewById(R.id.installed_date_textView);
            buildingLocationTextView = itemView.findViewById(R.id.building_location_textView);
            assetNumberTextView = itemView.findViewById(R.id.asset_number_textView);
            itemTextView = itemView.findViewById(R.id.item_textView);
            assetLocationTextView = itemView.findViewById(R.id.asset_location_textView);
            syncIndicatorImageView = itemView.findViewById(R.id.sync_indicator_imageView);
            imageIndicatorImageView = itemView.findViewById(R.id.image_indicator_imageView);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            retireImageIndicatorImageView = itemView.findViewById(R.id.retire_image_indicator);
            view = itemView.findViewById(R.id.ins_view_selected);
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public long getItemId(int position) {
        // Delegates to RecyclerView.Adapter, which returns NO_ID unless this method is overridden
        // further.
        return super.getItemId(position);
    }

    @Override
    public AssetItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating with the parent but attachToRoot false applies the RecyclerView's layout
        // parameters without adding the view, as RecyclerView requires.
        View itemView = inflater.inflate(R.layout.asset_list_item, parent, false);

        AssetItemViewHolder viewHolder = new AssetItemViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AssetItemViewHolder holder, final int position) {
        // The size check skips binding when a position is out of range, for example while the list
        // is being refilled.
        if (mItems != null && mItems.size() > position) {
            OneSiteAsset oneSiteAsset = mItems.get(position);

            // Styling is reset in both branches because rows are reused. Outside dual-pane mode
            // the colors and typefaces from the layout are left untouched.
            if(mIsDualPane){
                if (mPosition == position){
                    holder.itemView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.inspection_list_select_item));
                    holder.buildingLocationTextView.setTypeface(null, Typeface.BOLD);
                    holder.itemTextView.setTypeface(null, Typeface.BOLD);
                    holder.assetLocationTextView.setTypeface(null, Typeface.BOLD);
                    holder.assetNumberTextView.setTypeface(null, Typeface.BOLD);
                    holder.view.setVisibility(View.VISIBLE);
                    holder.buildingLocationTextView.setTextColor(Color.BLACK);
                    holder.itemTextView.setTextColor(Color.BLACK);
                    holder.assetLocationTextView.setTextColor(Color.BLACK);
                    holder.assetNumberTextView.setTextColor(Color.BLACK);
                }else {
                    holder.itemView.setBackgroundColor(Color.WHITE);
                    holder.buildingLocationTextView.setTypeface(null, Typeface.NORMAL);
                    holder.itemTextView.setTypeface(null, Typeface.NORMAL);
                    holder.assetLocationTextView.setTypeface(null, Typeface.NORMAL);
                    holder.assetNumberTextView.setTypeface(null, Typeface.NORMAL);
                    holder.view.setVisibility(View.GONE);
                    holder.buildingLocationTextView.setTextColor(ContextCompat.getColor(mContext,R.color.silver_dark));
                    holder.itemTextView.setTextColor(ContextCompat.getColor(mContext,R.color.silver_dark));
                    holder.assetLocationTextView.setTextColor(ContextCompat.getColor(mContext,R.color.silver_dark));
                    holder.assetNumberTextView.setTextColor(ContextCompat.getColor(mContext,R.color.silver_dark));
                }
            }

            // The sync and retire indicators set here are overridden by the checks that follow.
            // The lasting effect of this block is whether the install date is shown.
            if (mDuplicateAsset) {
                holder.retireImageIndicatorImageView.setVisibility(View.VISIBLE);
                holder.syncIndicatorImageView.setVisibility(View.GONE);
                holder.lastInstalledDateTextView.setVisibility(View.GONE);
            } else {
                holder.retireImageIndicatorImageView.setVisibility(View.GONE);
                holder.syncIndicatorImageView.setVisibility(View.VISIBLE);
                holder.lastInstalledDateTextView.setVisibility(View.VISIBLE);
            }

            if (oneSiteAsset.getMarkedForSync()) {
                holder.syncIndicatorImageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the rows stay aligned
                // whether or not an asset is marked for sync.
                holder.syncIndicatorImageView.setVisibility(View.INVISIBLE);
            }

            // getImagesByAssetId is called on every bind and must not return null.
            if (oneSiteAsset.getImagesByAssetId().size() > 0) {
                holder.imageIndicatorImageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageIndicatorImageView.setVisibility(View.INVISIBLE);
            }

            // Comparing with Constants first means a null action id simply hides the indicator;
            // the explicit null check returns early for that case anyway.
            if (oneSiteAsset.getActionId() != null && Constants.AssetRetireAction.equals(oneSiteAsset.getActionId())) {
                holder.retireImageIndicatorImageView.setVisibility(View.VISIBLE);
            } else {
                holder.retireImageIndicatorImageView.setVisibility(View.GONE);
            }

            if (oneSiteAsset.getInstallDate() != null) {
                String date = Utils.formatDateTo_WordDate_or_String(oneSiteAsset.getInstallDate(), localization);
                holder.lastInstalledDateTextView.setTextAppearance(mContext, R.style.schedule_date_textview);
                SpannableString word = new SpannableString(date);
                // Each digit run gets a RelativeSizeSpan of 1.5. For example, the 12 in a label
                // "12 days" would be drawn half again as large as the word.
                Matcher matcher = mPattern.matcher(date);
                while (matcher.find()) {
                    word.setSpan(new RelativeSizeSpan(1.5f), matcher.start(), matcher.end(), 0);
                }
                holder.lastInstalledDateTextView.setText(word);
            } else {
                holder.lastInstalledDateTextView.setText("");
            }

            // The text is cleared first; the highlighter then sets the location text with the
            // query matches marked.
            holder.buildingLocationTextView.setText("");
            mQueryHighlighter.setText(holder.buildingLocationTextView, oneSiteAsset.getAssetLocationInfo(), mQuery);

            if (mDuplicateAsset) {
                if (oneSiteAsset.getInstallDate() != null) {
                    String install_date = Utils.formatDateTo_WordDate_or_String(oneSiteAsset.getInstallDate(), localization);
                    // In duplicate mode the serial number is shown with the formatted install date
                    // after it. For example, a number A100 becomes "A100 - " followed by the date
                    // text.
                    String serialNumberwithDate = String.format("%s - %s", oneSiteAsset.getNumber(), install_date);

                    mQueryHighlighter.setText(holder.assetNumberTextView, serialNumberwithDate, mQuery);
                } else {
                    mQueryHighlighter.setText(holder.assetNumberTextView, oneSiteAsset.getNumber(), mQuery);
                }
            } else {
                // Outside duplicate mode, a null or empty number shows the not_sync string in its
                // place.
                if (oneSiteAsset.getNumber() != null && !oneSiteAsset.getNumber().isEmpty()) {
                    mQueryHighlighter.setText(holder.assetNumberTextView, oneSiteAsset.getNumber(), mQuery);
                } else {
                    holder.assetNumberTextView.setText(mContext.getString(R.string.not_sync));
                }
            }

            // The problem item is looked up in the database on every bind. If it is not found, the
            // text view keeps whatever a previous bind left in it.
            OneSiteItem oneSiteItem = mGreenDaoHelper.getItemById(oneSiteAsset.getProblemItemId());
            if (oneSiteItem != null) {
                mQueryHighlighter.setText(holder.itemTextView, oneSiteItem.getName(), mQuery);
            }

            if (oneSiteAsset.getAssetLocation() != null && !oneSiteAsset.getAssetLocation().isEmpty()) {
                mQueryHighlighter.setText(holder.assetLocationTextView, oneSiteAsset.getAssetLocation(), mQuery);
            } else {
                // A null or empty location is set directly, without highlighting.
                holder.assetLocationTextView.setText(oneSiteAsset.getAssetLocation());
            }
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickCallback != null) {
                        // The callback receives the adapter position captured when this row was
                        // bound.
                        mItemClickCallback.showItem(position);
                    }
                }
            });
        }
    }

    /**
     * Compares against mQuery, which changes only once results are published. An identical query
     * sent again before that point still starts a new filter. Objects.equals is used from KitKat
     * on, and Utils.equals before that.
     */
    public void setQuery(String query) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!java.util.Objects.equals(query, mQuery)) {
                getFilter().filter(query);
            }
        } else {
            if (!Utils.equals(query, mQuery)) {
                getFilter().filter(query);
            }
        }

    }

    /**
     * Reads the displayed, filtered list, so a position refers to the current filter results.
     */
    public OneSiteAsset getItem(int position) {
        return mItems.get(position);
    }


    @Override
    public int getItemCount() {

        // Each call posts the current count on the event bus before returning it; RecyclerView
        // calls this method often, so the event is posted many times.
        NumberOfAssetItemsUpdated numberOfAssetItemsUpdated = new NumberOfAssetItemsUpdated(mItems != null ? mItems.size() : 0);
        FacilitiesPlusBus.getInstance().post(numberOfAssetItemsUpdated);

        return mItems != null ? mItems.size() : 0;
    }

    public class CustomFilter extends Filter {

        private AssetListAdapter mAdapter;

        /**
         * The private constructor means only the enclosing adapter can create this filter; it
         * keeps a reference back to the adapter so it can be notified.
         */
        private CustomFilter(AssetListAdapter adapter) {
            super();
            this.mAdapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Builds the new entries on the filter's worker thread. The displayed list is refilled
            // and the adapter notified only in publishResults.
            final List<OneSiteAsset> filtered = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // An empty constraint restores the construction-time snapshot without touching the
            // database. A null constraint would fail here.
            if (constraint.length() == 0) {

                filtered.addAll(mOriginalItems);
            } else {
                // The query is lowercased and trimmed. For example, " Pump " becomes "pump", and
                // each column is matched with LIKE '%pump%'.
                final String filterPattern = constraint.toString().toLowerCase().trim();
                // A non-empty query reads from the database instead of filtering mOriginalItems,
                // so results can include assets that were not in the list passed in.
                final QueryBuilder<OneSiteAsset> builder = DBSessionService.INSTANCE.getSession().getOneSiteAssetDao().queryBuilder();
                // All conditions are combined with AND. A row must belong to the session's
                // management company, equal 0 in MarkedLocalOnly and equal 1 in Status, and match
                // the text in at least one of the four columns.
                builder.where(
                        new WhereCondition.PropertyCondition(OneSiteAssetDao.Properties.PropertyManagmentCompanyPk, String.format(" = %d", SessionService.INSTANCE.getPropertyManagmentCompanyPK())),
                        new WhereCondition.PropertyCondition(OneSiteAssetDao.Properties.MarkedLocalOnly, " = 0"),
                        new WhereCondition.PropertyCondition(OneSiteAssetDao.Properties.Status, String.format(" = %d", 1L)),
                        builder.or(
                                OneSiteAssetDao.Properties.Location.like("%" + filterPattern + "%"),
                                OneSiteAssetDao.Properties.ItemName.like("%" + filterPattern + "%"),
                                OneSiteAssetDao.Properties.Number.like("%" + filterPattern + "%"),
                                OneSiteAssetDao.Properties.AssetLocation.like("%" + filterPattern + "%"))
                );
                filtered.addAll(builder.list());
            }
            // publishResults copies these entries into mItems on the UI thread and redraws.
            results.values = filtered;
            // count is set for the Filter contract; publishResults reads only values.
            results.count = filtered.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // mQuery is set before the redraw so that the bind pass highlights the new query. A
            // null constraint clears the highlighting.
            mQuery = constraint != null ? constraint.toString() : null;
            mItems.clear();
            // The unchecked cast relies on performFiltering always storing a List of OneSiteAsset
            // in values.
            mItems.addAll((List<OneSiteAsset>) results.values);
            mAdapter.notifyDataSetChanged();
        }
    }
}

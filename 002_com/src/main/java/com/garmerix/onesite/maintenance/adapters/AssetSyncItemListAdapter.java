/*
 * Binds a list of OneSiteAsset records to rows of the asset_list_item layout for a ListView.
 * getView inflates a row once, caches its child views in a ViewHolder stored as the row's tag, and
 * on every call resets and refills those views from the asset at that position, so a recycled row
 * does not keep indicators from the asset it showed before. Text fields are written through a
 * shared QueryHighlighter together with mQuery. Each row's item name is looked up through
 * GreenDaoHelper, and the install date is formatted with the application's Localization.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.localization.Localization;
import com.garmerix.onesite.maintenance.maintenanceApplication;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.models.OneSiteItem;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.support.QueryHighlighter;
import com.garmerix.onesite.maintenance.support.Utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssetSyncItemListAdapter extends android.widget.BaseAdapter {

    private static final String TAG = AssetSyncItemListAdapter.class.getName();

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated, not on
     * every rebind.
     */
    static class ViewHolder {
        TextView lastInstalledDateTextView;
        TextView buildingLocationTextView;
        TextView assetNumberTextView;
        TextView itemTextView;
        TextView assetLocationTextView;
        ImageView syncIndicatorImageView;
        ImageView imageIndicatorImageView;
        LinearLayout linearLayout;
        ImageView retireImageIndicatorImageView;
    }

    private String mQuery;
    private Context context;
    private List<OneSiteAsset> mItems = null;
    private final QueryHighlighter mQueryHighlighter;
    private GreenDaoHelper mGreenDaoHelper;
    Localization localization;
    maintenanceApplication application;
    /**
     * Matches each run of consecutive digits; getView uses it to enlarge the numeric parts of the
     * install date.
     */
    private Pattern mPattern = Pattern.compile("\\d+");


    /**
     * Keeps the caller's list itself rather than a copy, so getCount and getItem follow later
     * changes to it once the list is redrawn. The application context is cast to
     * maintenanceApplication, so the context must belong to that application class.
     */
    public AssetSyncItemListAdapter(Context aContext, List<OneSiteAsset> items) {
        context = aContext;
        mItems = items;
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
        application = (maintenanceApplication) context.getApplicationContext();
        localization = maintenanceApplication.Companion.getLocalization();

        mQueryHighlighter = new QueryHighlighter().setQueryNormalizer(QueryHighlighter.QueryNormalizer.FOR_SEARCH);

    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public OneSiteAsset getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an asset's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse, so a new row is inflated and
        // its holder is attached as the tag.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.asset_list_item, null);
            holder = new ViewHolder();
            holder.lastInstalledDateTextView = (TextView) convertView.findViewById(R.id.installed_date_textView);
            holder.buildingLocationTextView = (TextView) convertView.findViewById(R.id.building_location_textView);
            holder.assetNumberTextView = (TextView) convertView.findViewById(R.id.asset_number_textView);
            holder.itemTextView = (TextView) convertView.findViewById(R.id.item_textView);
            holder.assetLocationTextView = (TextView) convertView.findViewById(R.id.asset_location_textView);
            holder.syncIndicatorImageView = (ImageView) convertView.findViewById(R.id.sync_indicator_imageView);
            holder.imageIndicatorImageView = (ImageView) convertView.findViewById(R.id.image_indicator_imageView);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.bottom_layout);
            holder.retireImageIndicatorImageView = (ImageView) convertView.findViewById(R.id.retire_image_indicator);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OneSiteAsset oneSiteAsset = getItem(position);

        // The retire indicator is hidden on every bind, so a recycled row never carries it over
        // from a previous asset.
        holder.retireImageIndicatorImageView.setVisibility(View.GONE);


        holder.syncIndicatorImageView.setVisibility((View.VISIBLE));

        holder.lastInstalledDateTextView.setVisibility((View.VISIBLE));

        // INVISIBLE rather than GONE keeps the indicator's space, so the row layout stays the same
        // whether or not the asset is marked for sync.
        if (oneSiteAsset.getMarkedForSync()) {
            holder.syncIndicatorImageView.setVisibility((View.VISIBLE));
        } else {
            holder.syncIndicatorImageView.setVisibility((View.INVISIBLE));
        }

        // The image indicator is shown when the asset has at least one image and otherwise keeps
        // its space hidden.
        if (oneSiteAsset.getImagesByAssetId().size() > 0) {
            holder.imageIndicatorImageView.setVisibility((View.VISIBLE));
        } else {
            holder.imageIndicatorImageView.setVisibility((View.INVISIBLE));
        }

        //Problem Locations installed date

        if (oneSiteAsset.getInstallDate() != null) {
            String untrackedDate = Utils.formatDateTo_WordDate_or_String(oneSiteAsset.getInstallDate(), localization);
            holder.lastInstalledDateTextView.setTextAppearance(context, R.style.schedule_date_textview);

            // Example: if the formatted text were "Mar 12", the matcher finds "12" at offsets 4 to
            // 6 and enlarges it to 1.5 times; every digit run gets its own span, so "3/12" would
            // get two.
            SpannableString spanString = new SpannableString(untrackedDate);

            Matcher matcher = mPattern.matcher(untrackedDate);
            while (matcher.find()) {
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.50f);
                spanString.setSpan(relativeSizeSpan, matcher.start(), matcher.end(), 0);
            }
            holder.lastInstalledDateTextView.setText(spanString);
        } else {
            // The date is cleared explicitly because a recycled row could still show the previous
            // asset's date.
            holder.lastInstalledDateTextView.setText("");
        }



        //Set the Building Number and the Unit Number

        holder.buildingLocationTextView.setText("");
        // The preceding clear empties the view before the highlighter writes the asset's location
        // info into it.
        mQueryHighlighter.setText(holder.buildingLocationTextView, oneSiteAsset.getAssetLocationInfo(), mQuery);

        //Problem asset asset number

        if (oneSiteAsset.getNumber() != null && !oneSiteAsset.getNumber().isEmpty()) {
            mQueryHighlighter.setText(holder.assetNumberTextView, oneSiteAsset.getNumber(), mQuery);
        } else {
            // A null or empty asset number shows the not_synced_text string resource instead.
            holder.assetNumberTextView.setText(R.string.not_synced_text);
        }

        //Problem asset item name

        OneSiteItem assetItem = mGreenDaoHelper.getItemById(oneSiteAsset.getProblemItemId());
        // The item is looked up by the asset's problem item id, and its name is written only when
        // the lookup returns an item.
        if (assetItem != null) {
            mQueryHighlighter.setText(holder.itemTextView, assetItem.getName(), mQuery);
        }

        //Problem asset location

        if (oneSiteAsset.getAssetLocation() != null && !oneSiteAsset.getAssetLocation().isEmpty()) {
            mQueryHighlighter.setText(holder.assetLocationTextView, oneSiteAsset.getAssetLocation(), mQuery);

        } else {
            // A null or empty location is written directly, without going through the highlighter.
            holder.assetLocationTextView.setText(oneSiteAsset.getAssetLocation());
        }

        return convertView;
    }

}

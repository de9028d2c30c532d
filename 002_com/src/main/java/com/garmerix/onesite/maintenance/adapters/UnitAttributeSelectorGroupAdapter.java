/*
 * Backs an expandable list whose groups are map keys, shown through the building_number format
 * string, and whose children are OneSiteUnit objects shown by unit number. The constructor copies
 * the given map twice. mItems holds what the list currently shows, and mOriginalItems keeps the
 * full set so that filterdata can rebuild mItems from it for each new query. Group and child
 * positions are resolved by turning the key set into an array, so they follow the map's insertion
 * order. In multi-select mode each child row shows a check mark when its unit is in the multiUnits
 * list.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressWarnings("SameParameterValue")
public class UnitAttributeSelectorGroupAdapter extends BaseExpandableListAdapter {

    public final static String TAG = UnitAttributeSelectorGroupAdapter.class.getName();
    /**
     * Held by reference, not copied, so units the caller adds or removes show on the next rebind
     * of a child row. It must be non-null in multi-select mode, since contains iterates it.
     */
    private ArrayList<Object> multiUnits;
    private Context mContext;
    /**
     * Unfiltered source for every filterdata call; it shares its child lists with mItems until a
     * filter replaces them with new lists.
     */
    private LinkedHashMap<Object, List<Object>> mOriginalItems = new LinkedHashMap<>();
    /**
     * Unboxed in getChildView, so it must not be null. It is fixed at construction, which keeps
     * every recycled child row on one layout.
     */
    private Boolean mIsMultiSelect;
    private LinkedHashMap<Object, List<Object>> mItems = new LinkedHashMap<>();

    // *****************************************************************************************
    // Engine
    // *****************************************************************************************
    public UnitAttributeSelectorGroupAdapter(Context c, LinkedHashMap<Object, List<Object>> items, Boolean isMultiSelect, ArrayList<Object> multiUnits) {
        // Setup the data
        mItems.putAll(items);
        mOriginalItems.putAll(items);
        mContext = c;

        mIsMultiSelect = isMultiSelect;
        this.multiUnits = multiUnits;
    }

    @Override
    public int getGroupCount() {
        return mItems.keySet().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Positional lookup: the key set is copied to an array in insertion order on each call, so
        // the cost grows with the group count.
        return mItems.get(mItems.keySet().toArray()[groupPosition]).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        // Keys must be Strings, or this cast throws ClassCastException.
        return (String) mItems.keySet().toArray()[groupPosition];
    }

    @Override
    public OneSiteUnit getChild(int groupPosition, int childPosition) {
        // Get the array with the child information
        List<Object> items = mItems.get(mItems.keySet().toArray()[groupPosition]);
        OneSiteUnit attributeItem = (OneSiteUnit) items.get(childPosition);
        return attributeItem;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All ids are 0 and hasStableIds returns false, so the list view cannot track rows by id
        // across data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View viewToUse = convertView;
        GroupViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewToUse = inflater.inflate(android.R.layout.simple_list_item_1, null);
            holder = new GroupViewHolder();
            holder.title = (TextView) viewToUse.findViewById(android.R.id.text1);
            // Styling and the light gray background are applied only when a row is inflated;
            // recycled rows keep them, so only the text is rebound below.
            holder.title.setTextAppearance(mContext, R.style.global_list_group_textview);
            viewToUse.setBackgroundColor(Color.LTGRAY);
            viewToUse.setTag(holder);
        } else {
            holder = (GroupViewHolder) viewToUse.getTag();
        }

        String item = getGroup(groupPosition);
        String buildingNumber = mContext.getString(R.string.building_number);
        // The group key is passed to String.format with the building_number resource as the
        // format.
        String text = String.format(buildingNumber, item);
        holder.title.setText(text);

        return viewToUse;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View viewToUse = convertView;
        ChildViewHolder holder;
        if (viewToUse == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Multi-select rows need the layout with a checkbox image; single-select uses the
            // platform one-line layout, so holder.checkBox stays null there.
            viewToUse = mIsMultiSelect ? inflater.inflate(R.layout.multiple_units_list, null) : inflater.inflate(android.R.layout.simple_list_item_1, null);
            holder = new ChildViewHolder();

            if (mIsMultiSelect) {
                holder.title = (TextView) viewToUse.findViewById(R.id.text);
                holder.checkBox = (ImageView) viewToUse.findViewById(R.id.checkbox);
            } else {
                holder.title = (TextView) viewToUse.findViewById(android.R.id.text1);
            }

            holder.title.setTextAppearance(mContext, R.style.global_list_item_textview);
            // setPadding takes pixels, so this indent is not scaled for screen density.
            holder.title.setPadding(50, 40, 10, 40);
            viewToUse.setTag(holder);
        } else {
            holder = (ChildViewHolder) viewToUse.getTag();
        }

        OneSiteUnit child = getChild(groupPosition, childPosition);
        if (mIsMultiSelect) {
            holder.title.setText(child.getUnitNumber());
            // Visibility is set in both branches because a recycled row may still carry the
            // previous unit's check state.
            if (contains(multiUnits, child)) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.title.setText(child.getUnitNumber());
        }

        return viewToUse;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Compares by reference, so a unit that is equal in value but is a different object does not
     * count as selected.
     */
    public boolean contains(ArrayList<Object> arr, Object item) {
        for (Object n : arr) {
            if (item == n) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filters the items in the adapter
     *
     * @param query the search term
     */
    public void filterdata(String query) {
        // mItems is rebuilt from scratch on every call, so successive queries never narrow an
        // already filtered result.
        mItems.clear();

        if (query.isEmpty()) {

            // An empty query restores every group with its original child list.
            mItems.putAll(mOriginalItems);

        } else {

            ArrayList<Object> filteredList;

            // Create a LinkedHashMap holding the filtered data
            // We use a LinkedHashMap to ensure we keep the order of the data similar to its original order
            LinkedHashMap<Object, List<Object>> filteredData = new LinkedHashMap<>();

            // Iterate over the original data's keys
            for (Object key : mOriginalItems.keySet()) {

                // Get a list of all children for this category
                List<Object> listItems = mOriginalItems.get(key);

                if (listItems != null) {

                    // Iterate over all the children for this category
                    filteredList = new ArrayList<>();

                    for (Object itemChild : listItems) {
                        OneSiteUnit ais = (OneSiteUnit) itemChild;
                        if (ais != null) {
                            // Find all the children with a text that matches the search term
                            String unitNumber = ais.getUnitNumber();
                            // Case-insensitive substring match: query "2" keeps unit "102" and
                            // drops "101", and a group left with no matches is omitted entirely. A
                            // null unit number throws here.
                            if (unitNumber.toLowerCase().contains(query.toLowerCase())) {
                                filteredList.add(itemChild);
                            }
                        }
                    }

                    if (filteredList.size() > 0) {
                        filteredData.put(key, filteredList);
                    }
                }
            }

            // Finally set the filtered list to the adapter
            mItems.putAll(filteredData);
        }
    }

    static class GroupViewHolder {
        TextView title;
    }

    static class ChildViewHolder {
        TextView title;
        ImageView checkBox;
    }

}  // End Adapter

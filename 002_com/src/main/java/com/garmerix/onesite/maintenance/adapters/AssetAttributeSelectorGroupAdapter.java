/*
 * Feeds an expandable list in which each group is a map key (a unit, apartment or common area) and
 * each child is an asset under it. Two LinkedHashMaps are kept: mOriginalItems holds the full
 * data, and mItems holds what is shown. Every position lookup indexes mItems' key set in insertion
 * order. filterdata rebuilds mItems from mOriginalItems by matching asset item names, and the view
 * methods then read the narrowed map. Each child row shows either the asset's number or its item
 * name, depending on the showSerialNumber flag.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.OneSiteApartment;
import com.garmerix.onesite.maintenance.models.OneSiteAsset;
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.service.SessionService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AssetAttributeSelectorGroupAdapter extends BaseExpandableListAdapter {

    public static final String TAG = AssetAttributeSelectorGroupAdapter.class.getName();
    private Context mContext;
    /**
     * Never changed after construction. filterdata always rebuilds from this map, so successive
     * filters do not narrow each other.
     */
    private LinkedHashMap<Object, List<Object>> mOriginalItems = new LinkedHashMap<>();
    /**
     * The map the group and child getters read. filterdata clears and refills it in place.
     */
    private LinkedHashMap<Object, List<Object>> mItems = new LinkedHashMap<>();
    private boolean showSerialNumber = false;

    /**
     * putAll copies the entries into the adapter's own maps, but the child lists themselves are
     * shared with the caller's map.
     */
    public AssetAttributeSelectorGroupAdapter(Context context, LinkedHashMap<Object, List<Object>> items) {
        mItems.putAll(items);
        mOriginalItems.putAll(items);
        mContext = context;
        showSerialNumber = false;
    }

    public AssetAttributeSelectorGroupAdapter(Context context, LinkedHashMap<Object, List<Object>> items, boolean showSerialNumber) {
        mItems.putAll(items);
        mOriginalItems.putAll(items);
        mContext = context;
        this.showSerialNumber = showSerialNumber;
    }

    @Override
    public int getGroupCount() {
        return mItems.keySet().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group positions map to keys through keySet().toArray(), which follows insertion order.
        // For example, position 1 is the second key added, and each call builds a new key array.
        return mItems.get(mItems.keySet().toArray()[groupPosition]).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mItems.keySet().toArray()[groupPosition];
    }

    @Override
    public OneSiteAsset getChild(int groupPosition, int childPosition) {
        // The cast requires every child list to hold OneSiteAsset objects; filterdata relies on
        // the same rule.
        return (OneSiteAsset)mItems.get(mItems.keySet().toArray()[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Both id methods return 0 and hasStableIds is false, so the list cannot tell rows apart
        // by id.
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
        Object object = null;
        GroupViewHolder holder;

        //check to see if this view is initialized
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Group and child rows use the same platform single-line layout and differ only in the
            // text style, the background and the padding set here.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);

            holder = new GroupViewHolder();

            holder.title = convertView.findViewById(android.R.id.text1);
            holder.title.setTextAppearance(mContext, R.style.global_list_group_textview);
            convertView.setBackgroundColor(Color.LTGRAY);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // A failure in getGroup is printed and leaves object null. In that case no instanceof
        // branch matches and the title is not set.
        try {
            object = getGroup(groupPosition);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (object instanceof OneSiteUnit) {
            OneSiteUnit unit = (OneSiteUnit)object;
            //display the unit name based on whether buildings are used at this property
            boolean useBuildings = SessionService.INSTANCE.getPropertyUseBuildings();

            // For example, a property that uses buildings formats the title from both the building
            // and unit numbers with asset_building_unit; otherwise only the unit number is used.
            if (useBuildings) {
                holder.title.setText(mContext.getString(R.string.asset_building_unit, unit.getBuildingNumber(), unit.getUnitNumber()));
            } else {
                holder.title.setText(mContext.getString(R.string.asset_unit, unit.getUnitNumber()));
            }
        } else if (object instanceof OneSiteApartment) {
            OneSiteApartment apartment = (OneSiteApartment)object;
            holder.title.setText(mContext.getString(R.string.asset_apartment, apartment.getApartmentNumber()));
        } else if (object instanceof OneSiteCommonArea) {
            OneSiteCommonArea commonArea = (OneSiteCommonArea)object;
            // A key of any type other than these three leaves the title text unchanged.
            holder.title.setText(commonArea.getDescription());
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        //check to see if this view is initialized
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);

            holder = new ChildViewHolder();

            holder.title = convertView.findViewById(android.R.id.text1);
            holder.title.setTextAppearance(mContext, R.style.global_list_item_textview);
            // The 50-pixel left padding indents child rows under their group title.
            holder.title.setPadding(50,10,10,10);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The flag is fixed at construction, so a given adapter shows either numbers or item
        // names, never a mix.
        if(showSerialNumber) {
            holder.title.setText(getChild(groupPosition, childPosition).getNumber());
        } else {
            holder.title.setText(getChild(groupPosition, childPosition).getItemName());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * text must not be null, because isEmpty and toLowerCase are called on it. An empty string
     * restores every original group. This method changes only mItems and sends no change
     * notification itself.
     */
    public void filterdata(String text) {
        mItems.clear();

        //the item name of each asset is matched against the text
        if (text.isEmpty()) {
            //remove the filter, show all
            mItems.putAll(mOriginalItems);
        } else {
            //filter and update the map in the filter
            LinkedHashMap<Object, List<Object>> filterMap = new LinkedHashMap<Object, List<Object>>();

            //loop through the list of original items
            for (Object obj : mOriginalItems.keySet()) {

                //populate the list of objects under this unit
                List<Object> listObjects = mOriginalItems.get(obj);

                //insure that the list of objects is not null
                if (listObjects != null) {

                    //create a new list that stores objects that passed the filter for an object
                    List<Object> newListObjects = new ArrayList<Object>();

                    //loop through the list of objects, and add objects to the filtered list
                    for (Object childOnSite : listObjects) {
                        // Each child is cast to OneSiteAsset; a null child is skipped. An asset
                        // whose item name is null would fail on toLowerCase.
                        OneSiteAsset asset = (OneSiteAsset) childOnSite;
                        if (asset != null) {
                            //check to see if the asset passed the filter
                            if (asset.getItemName().toLowerCase().contains(text.toLowerCase())) {
                                newListObjects.add(childOnSite);
                            }
                        }
                    }

                    //put the list of passing children on unit, as long as there are children
                    if (newListObjects.size() > 0) {
                        filterMap.put(obj, newListObjects);
                    }
                }
            }

            // filterMap keeps the order of mOriginalItems, so the groups that remain appear in
            // their original order.
            mItems.putAll(filterMap);
            filterMap.clear();
        }
    }

    static class GroupViewHolder {
        TextView title;
    }

    static class ChildViewHolder {
        TextView title;
    }
}

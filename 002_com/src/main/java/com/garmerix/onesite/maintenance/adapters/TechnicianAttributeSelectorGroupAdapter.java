/*
 * Backs an expandable list of technicians grouped under string keys, with a name filter. Two maps
 * hold the data: mOriginalItems keeps the full grouping given at construction, and mItems holds
 * what is currently shown. filterdata rebuilds mItems from mOriginalItems, and every
 * position-based getter reads mItems by turning its key set into an array, so group order is the
 * map's insertion order. filterdata does not notify the list, so the caller must trigger the
 * redraw after filtering.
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
import com.garmerix.onesite.maintenance.models.OneSiteTechnician;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TechnicianAttributeSelectorGroupAdapter extends BaseExpandableListAdapter {
    public static final String TAG = TechnicianAttributeSelectorGroupAdapter.class.getName();
    /**
     * Static, so one instance is shared by every adapter; each constructor sets its name to
     * mAllTechnicianString again.
     */
    private static OneSiteTechnician mAllTechnician = new OneSiteTechnician();
    private static final String mAllTechnicianWorkGroup = "N/A";
    public static final String mAllTechnicianString = "All Technician";
    /**
     * The full grouping, used only as the source when filtering.
     */
    private LinkedHashMap<Object, List<Object>> mOriginalItems = new LinkedHashMap<Object, List<Object>>();
    /**
     * The grouping that is currently shown; every getter and view method reads this map.
     */
    private LinkedHashMap<Object, List<Object>> mItems = new LinkedHashMap<Object, List<Object>>();
    private Context mContext;

    /**
     * putAll copies the entries, but the child lists themselves are the caller's, so later changes
     * to those lists show here until a filter replaces them.
     */
    public TechnicianAttributeSelectorGroupAdapter(Context aContext, LinkedHashMap<Object, List<Object>> aItems){
        mContext = aContext;
        mAllTechnician.setName(mAllTechnicianString);
        List<Object> listTech = new ArrayList<Object>();
        listTech.add(mAllTechnician);
        mItems.putAll(aItems);
        mOriginalItems.putAll(aItems);
    }
    @Override
    public int getGroupCount() {
        return mItems.keySet().size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Builds the key array on every call to find the i-th group in insertion order; an index
        // at or past the group count throws.
        return mItems.get(mItems.keySet().toArray()[i]).size();
    }

    @Override
    public String getGroup(int i) {
        // Group keys must be Strings, or this cast throws ClassCastException.
        return (String)mItems.keySet().toArray()[i];
    }

    @Override
    public OneSiteTechnician getChild(int groupPosition, int childPosition) {
        // Children must be OneSiteTechnician objects, or this cast throws.
        return (OneSiteTechnician)mItems.get(mItems.keySet().toArray()[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // The group text style and the light grey background are applied only when a row is
        // inflated; recycled rows already carry them.
        if (convertView==null) {
            LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);

            holder = new GroupViewHolder();
            holder.title = (TextView) convertView.findViewById(android.R.id.text1);
            holder.title.setTextAppearance(mContext, R.style.global_list_group_textview);
            convertView.setBackgroundColor(Color.LTGRAY);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.title.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView==null) {
            LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);

            holder = new ChildViewHolder();
            holder.title = (TextView) convertView.findViewById(android.R.id.text1);
            holder.title.setTextAppearance(mContext, R.style.global_list_item_textview);
            // The 50-pixel left padding indents child rows under their group header.
            holder.title.setPadding(50,10,10,10);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.title.setText(getChild(groupPosition, childPosition).getName());

        return convertView;
    }
    static class GroupViewHolder {
        TextView title;
    }

    static class ChildViewHolder {
        TextView title;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * filterText must not be null. Empty text restores every group; otherwise a technician is kept
     * when its name contains the text, ignoring case, and groups with no match are dropped, so
     * group positions shift. Example: with X:[Ann, Bob] and Y:[Cal], "a" keeps X:[Ann] and
     * Y:[Cal], while "bo" keeps only X:[Bob].
     */
    public void filterdata(String filterText) {
        mItems.clear();
        if(filterText.isEmpty()) {
            mItems.putAll(mOriginalItems);
        }else {
            LinkedHashMap<Object, List<Object>> newList = new LinkedHashMap<Object, List<Object>>();

            for (Object key : mOriginalItems.keySet()) {
                List<Object> list = mOriginalItems.get(key);
                if (list != null) {
                    List<Object> filteredListNew = new ArrayList<Object>();

                    for (Object obj : list) {
                        OneSiteTechnician item = (OneSiteTechnician) obj;
                        // Null entries are skipped; each kept technician is the same object as in
                        // mOriginalItems, not a copy.
                        if (item != null && item.getName().toLowerCase().contains(filterText.toLowerCase())) {
                            filteredListNew.add(obj);
                        }
                    }
                    if (filteredListNew.size() > 0) {
                        mItems.put(key, filteredListNew);
                    }
                }
            }
        }
    }
}

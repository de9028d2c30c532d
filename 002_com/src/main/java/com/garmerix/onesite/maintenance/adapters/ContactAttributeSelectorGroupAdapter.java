/*
 * Lists contacts grouped under units in an expandable list, showing a checkmark next to each
 * contact that is also in a given selection list. Groups are the keys of a LinkedHashMap, found by
 * position through an array of the key set, so groups appear in the insertion order of the map
 * passed in. The adapter keeps two maps: mOriginalItems holds the full set, and mItems holds what
 * is displayed, which filterdata rebuilds from the full set by matching contact names. Each group
 * heading is built from the OneSiteUnit that GreenDaoHelper loads for that group's key.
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
import com.garmerix.onesite.maintenance.models.OneSiteContact;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ContactAttributeSelectorGroupAdapter extends BaseExpandableListAdapter {

    public static final String TAG = ContactAttributeSelectorGroupAdapter.class.getName();

    private Context mContext;
    /**
     * Contacts to mark as selected; a child row shows its checkmark only when this list holds that
     * very object.
     */
    private ArrayList<Object> mOneSiteContacts;

    /**
     * The full, unfiltered groups; the shown code only reads this after construction, so an empty
     * query can restore everything from it.
     */
    private LinkedHashMap<Object, List<Object>> mOriginalItems = new LinkedHashMap<>();
    private LinkedHashMap<Object, List<Object>> mItems = new LinkedHashMap<>();

    static class GroupViewHolder {
        TextView title;
    }

    static class ChildViewHolder {
        TextView title;
        ImageView checkBox;
    }

    public ContactAttributeSelectorGroupAdapter(Context context, LinkedHashMap<Object, List<Object>> items, ArrayList<Object> models) {
        mContext = context;

        // putAll copies the entries into the adapter's own maps, so clearing mItems leaves the
        // caller's map alone; the child lists themselves stay shared with it.
        mItems.putAll(items);
        mOriginalItems.putAll(items);

        mOneSiteContacts = models;
    }

    @Override public boolean hasStableIds() {
        return true;
    }

    @Override public int getGroupCount() {
        return mItems.keySet().size();
    }

    @Override public int getChildrenCount(int groupPosition) {
        // Each position lookup builds a fresh array of the keys and relies on LinkedHashMap
        // keeping a stable iteration order.
        return mItems.get(mItems.keySet().toArray()[groupPosition]).size();
    }

    @Override public Long getGroup(int groupPosition) {
        // Group keys must be Long unit ids; any other key type makes this cast throw
        // ClassCastException.
        return (Long) mItems.keySet().toArray()[groupPosition];
    }

    @Override public OneSiteContact getChild(int groupPosition, int childPosition) {
        // Children must be OneSiteContact objects, or this cast fails.
        return (OneSiteContact) mItems.get(mItems.keySet().toArray()[groupPosition]).get(childPosition);
    }

    @Override public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;

        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
            holder = new GroupViewHolder();
            holder.title = (TextView) convertView.findViewById(android.R.id.text1);
            holder.title.setTextAppearance(mContext, R.style.global_list_group_textview);
            convertView.setBackgroundColor(Color.LTGRAY);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Loads the unit for this group's key so the heading can read "Building <building number>
        // Unit <unit number>".
        OneSiteUnit unit = GreenDaoHelper.INSTANCE.getUnitById(getGroup(groupPosition));

        holder.title.setText(String.format("Building %s Unit %s", unit.getBuildingNumber(), unit.getUnitNumber()));

        return convertView;
    }

    @Override public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.multiple_units_list, null);

            holder = new ChildViewHolder();
            holder.title = convertView.findViewById(R.id.text);
            holder.title.setTextAppearance(mContext, R.style.global_list_item_textview);
            // The left padding of 50 indents child rows under their group heading.
            holder.title.setPadding(50,10,10,10);
            holder.checkBox = convertView.findViewById(R.id.checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        OneSiteContact contact = getChild(groupPosition, childPosition);

        holder.title.setText(getDisplayName(contact));

        // Visibility is set in both branches because rows are recycled; INVISIBLE keeps room for
        // the checkmark so names stay aligned.
        if(contains(mOneSiteContacts, contact)){
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private String getDisplayName(OneSiteContact contact){
        return String.format("%s %s", contact.getFirstName(), contact.getLastName());
    }

    /**
     * Compares by reference (==), not equals, so an equal but separate contact instance does not
     * count as selected; the scan is linear for each child row drawn.
     */
    public boolean contains(final ArrayList<Object> arr, final Object k) {

        for(Object contact : arr){
            if(k == contact) return true;
        }
        return false;
    }

    /**
     * Rebuilds mItems from mOriginalItems without notifying observers, so the caller must call
     * notifyDataSetChanged afterwards; the query must be non-null.
     */
    public void filterdata(String query) {

        mItems.clear();

        // An empty query restores every group with its original child lists.
        if (query.isEmpty()) {

            mItems.putAll(mOriginalItems);

        } else {

            LinkedHashMap<Object, List<Object>> newItemSet = new LinkedHashMap<>();

            for(Object items : mOriginalItems.keySet()){
                List<Object> origItems = mOriginalItems.get(items);
                if(origItems != null){
                    List<Object> filteredItems = new ArrayList<>();

                    for (Object model : origItems) {
                        OneSiteContact contact = (OneSiteContact) model;

                        if(contact != null){
                            // Case-insensitive substring match on the first or last name: the
                            // query "AN" keeps "Dana Smith" and "Lee Hanson".
                            if(contact.getFirstName().toLowerCase().contains(query.toLowerCase()) || contact.getLastName().toLowerCase().contains(query.toLowerCase())){
                                filteredItems.add(model);
                            }
                        }
                    }
                    // A group with no matching contacts is left out entirely, so group positions
                    // shift while a filter is active.
                    if(filteredItems.size() > 0) {
                        mItems.put(items, filteredItems);
                    }
                }
            }
        }
    }
}

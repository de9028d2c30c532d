/*
 * Backs an expandable list of templates grouped under Long template-type ids, with a name filter.
 * As in the technician selector, mOriginalItems holds the full grouping and mItems the shown one,
 * and position lookups go through an array of mItems' keys in insertion order. Group rows turn the
 * id into a type name through a GreenDaoHelper lookup each time they are bound. Child rows choose
 * a one-line or two-line layout depending on whether the template has a floor-plan name.
 * filterdata matches template names only and does not notify the list.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.OneSiteTemplate;
import com.garmerix.onesite.maintenance.models.OneSiteTemplateType;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TemplateAttributeSelectorGroupAdapter extends BaseExpandableListAdapter {
    public static final String TAG = TemplateAttributeSelectorGroupAdapter.class.getName();
    private LinkedHashMap<Object, List<Object>> mOriginalItems = new LinkedHashMap<Object, List<Object>>();
    private LinkedHashMap<Object, List<Object>> mItems = new LinkedHashMap<Object, List<Object>>();
    private Context mContext;

    /**
     * The caller's map entries are copied into both maps; the child lists are shared, not
     * duplicated.
     */
    public TemplateAttributeSelectorGroupAdapter(Context aContext, LinkedHashMap<Object, List<Object>> aItems){
        mContext = aContext;
        mItems.putAll(aItems);
        mOriginalItems.putAll(aItems);
    }
    @Override
    public int getGroupCount() {
        return mItems.keySet().size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The key array is rebuilt on every call; index i is the i-th key in insertion order.
        return mItems.get(mItems.keySet().toArray()[i]).size();
    }

    @Override
    public Long getGroup(int i) {
        // Group keys must be Long values, or this cast throws ClassCastException.
        return (Long)mItems.keySet().toArray()[i];
    }

    @Override
    public OneSiteTemplate getChild(int groupPosition, int childPosition) {
        // Children must be OneSiteTemplate objects, or this cast throws.
        return (OneSiteTemplate)mItems.get(mItems.keySet().toArray()[groupPosition]).get(childPosition);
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
        // The style and background are set only when a row is inflated; recycled group rows
        // already carry them.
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
        // A database lookup on every group bind; the Long id is passed as its decimal string, so
        // 42 is looked up as "42".
        OneSiteTemplateType templateType = GreenDaoHelper.INSTANCE.getTemplateTypeById(String.valueOf(getGroup(groupPosition)));
        holder.title.setText(templateType.getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // convertView is never reused here: every child bind inflates a new row, so a row built
        // for one layout is never handed a template that needs the other.
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The X markers around the value make an empty floor-plan name visible in the log as "Xx".
        Log.i("FPN", "X" + getChild(groupPosition, childPosition).getFloorPlanName() + "x");
        // A one-line row without a floor plan, a two-line row with the floor plan as subtitle
        if(getChild(groupPosition, childPosition).getFloorPlanName().isEmpty()) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, null);
            holder = new ChildViewHolder();
            holder.title = (TextView) convertView.findViewById(android.R.id.text1);
            holder.title.setTextAppearance(mContext, R.style.global_list_item_textview);
            // Only one-line rows get the 50-pixel indent; two-line rows keep the layout's own
            // padding.
            holder.title.setPadding(50,10,10,10);
            convertView.setTag(holder);
        }else{
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, null);
            holder = new ChildViewHolder();
            holder.title = (TextView) convertView.findViewById(android.R.id.text1);
            holder.title.setTextAppearance(mContext, R.style.global_list_item_textview);
            holder.subTitle = (TextView) convertView.findViewById(android.R.id.text2);
            holder.subTitle.setTextAppearance(mContext, R.style.global_list_item_textview);
            convertView.setTag(holder);
            // The floor-plan name becomes the second line beneath the template name.
            holder.subTitle.setText(getChild(groupPosition, childPosition).getFloorPlanName());

        }
        // Set after both branches, since each layout has its title in text1.
        holder.title.setText(getChild(groupPosition, childPosition).getName());

        return convertView;
    }
    static class GroupViewHolder {
        TextView title;
    }

    static class ChildViewHolder {
        TextView title;
        TextView subTitle;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * filterText must not be null. Empty text restores all groups; otherwise a template is kept
     * when its name contains the text, ignoring case, and empty groups are dropped. Kept groups
     * keep their original Long ids, so getGroupView still finds their type names. Example: with
     * 1:[Kitchen, Bath] and 2:[Roof], "bat" leaves only 1:[Bath].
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
                        OneSiteTemplate item = (OneSiteTemplate) obj;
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

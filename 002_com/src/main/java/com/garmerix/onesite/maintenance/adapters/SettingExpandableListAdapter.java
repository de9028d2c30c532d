/*
 * Shows the settings screen as an expandable list whose group headers are the map's keys and whose
 * children are SettingItems. Each child row's layout holds three alternative cells: item, toggle
 * and logout. getChildView first shows all three, then hides the ones that the item's cell type
 * does not use, and wires that item's click and switch listeners. Rows are recycled through
 * holders kept in the view tag, so every bind must reset whatever an earlier item may have
 * changed.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.SettingItem;

import java.util.LinkedHashMap;
import java.util.List;

public class SettingExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Group positions come from the map's insertion order, so the caller's insertion order is the
     * on-screen order.
     */
    private LinkedHashMap<String, List<SettingItem>> mItems = null;
    private Context mContext;

    public final static String TAG = "com.garmerix.onesite.maintenance.adapters.SettingExpandableListAdapter";
    /**
     * These values are the cell types that getChildView compares item.getCellType() against to
     * pick which cell and listeners a row uses.
     */
    public final static Integer CELL_ITEM = 0;
    public final static Integer CELL_TOGGLE = 1;
    public final static Integer CELL_LOGOUT = 2;
    public final static Integer CELL_ITEM_NOTE = 3;
    public final static Integer CELL_ITEM_NOTE_NO_DISCLOSURE = 4;
    public final static Integer CELL_ITEM_SYNC = 5;
    public final static Integer CELL_TOGGLE_PLUS = 6;

    public SettingExpandableListAdapter(Context context, LinkedHashMap<String, List<SettingItem>> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public int getGroupCount() {
        return mItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group position past the end yields zero children instead of throwing.
        synchronized (mItems) {
            if (mItems.size() <= groupPosition) {
                return 0;
            } else {
                // Position 1 with keys ["General", "Account"] picks the list stored under
                // "Account".
                return mItems.get(mItems.keySet().toArray()[groupPosition]).size();
            }
        }
    }

    @Override
    public String getGroup(int groupPosition) {
        // There is no range check here, unlike getChildrenCount.
        return (String) mItems.keySet().toArray()[groupPosition];
    }

    @Override
    public SettingItem getChild(int groupPosition, int childPosition) {
        return mItems.get(mItems.keySet().toArray()[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0, which is only workable because hasStableIds returns
        // false.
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
        GroupViewHolder viewHolder;

        // The holder stored in the tag lets a recycled header skip its view lookup.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.settings_list_group, null);

            viewHolder = new GroupViewHolder();
            viewHolder.header = (TextView) convertView.findViewById(R.id.list_header_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        String headerTitle = getGroup(groupPosition);

        // An empty or null key hides the header entirely, leaving a group with no visible title.
        if(headerTitle == null || headerTitle.isEmpty()) {
            viewHolder.header.setVisibility(View.GONE);
        }
        else {
            viewHolder.header.setText(headerTitle);
            viewHolder.header.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.settings_list_item, null);

            viewHolder = new ChildViewHolder();
            viewHolder.itemCellView = (RelativeLayout) convertView.findViewById(R.id.item_cell_view);
            viewHolder.toggleCellView = (LinearLayout) convertView.findViewById(R.id.toggle_cell_view);
            viewHolder.logoutCellView = (LinearLayout) convertView.findViewById(R.id.logout_cell_view);

            viewHolder.title = (TextView) convertView.findViewById(R.id.list_title);
            viewHolder.toggleTitle = (TextView) convertView.findViewById(R.id.list_toggle_title);
            viewHolder.logoutTitle = (TextView) convertView.findViewById(R.id.list_logout_title);
            viewHolder.description = (TextView) convertView.findViewById(R.id.list_description);
            viewHolder.switchButton = (Switch) convertView.findViewById(R.id.list_switch);
            viewHolder.note = (TextView) convertView.findViewById(R.id.list_note);
            viewHolder.disclosure = (ImageView) convertView.findViewById(R.id.list_disclosure);
            viewHolder.itemDescription = (TextView) convertView.findViewById(R.id.item_description);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        SettingItem item = getChild(groupPosition, childPosition);

        //Reset all of the cells
        viewHolder.itemCellView.setVisibility(View.VISIBLE);
        viewHolder.toggleCellView.setVisibility(View.VISIBLE);
        viewHolder.logoutCellView.setVisibility(View.VISIBLE);
        // A recycled row still holds an earlier item's switch listener: drop it before the switch
        // shows this item's value, so drawing a row writes no setting. The toggle types below attach
        // their own listener afterwards.
        viewHolder.switchButton.setOnCheckedChangeListener(null);
        viewHolder.switchButton.setChecked(item.getSwitchButtonValue());

        // Plain item: only the item cell stays, with its disclosure arrow, and the whole cell
        // takes the click.
        if (item.getCellType() == CELL_ITEM) {
            viewHolder.logoutCellView.setVisibility(View.GONE);
            viewHolder.toggleCellView.setVisibility(View.GONE);
            viewHolder.note.setVisibility(View.GONE);
            viewHolder.disclosure.setVisibility(View.VISIBLE);
            viewHolder.itemCellView.setOnClickListener(item.getListener());
        }
        else if (item.getCellType() == CELL_TOGGLE) {
            viewHolder.itemCellView.setVisibility(View.GONE);
            viewHolder.logoutCellView.setVisibility(View.GONE);
            viewHolder.switchButton.setOnClickListener(item.getListener());
            viewHolder.toggleTitle.setOnClickListener(null);
            viewHolder.switchButton.setOnCheckedChangeListener(item.getSwitchListener());
        }
        else if (item.getCellType() == CELL_TOGGLE_PLUS) {
            viewHolder.itemCellView.setVisibility(View.GONE);
            viewHolder.logoutCellView.setVisibility(View.GONE);
            viewHolder.toggleTitle.setOnClickListener(item.getListener());
            viewHolder.switchButton.setOnClickListener(null);
            viewHolder.switchButton.setOnCheckedChangeListener(item.getSwitchListener());
        }
        else if (item.getCellType() == CELL_LOGOUT) {
            viewHolder.itemCellView.setVisibility(View.GONE);
            viewHolder.toggleCellView.setVisibility(View.GONE);
            viewHolder.logoutCellView.setOnClickListener(item.getListener());
        }
        else if (item.getCellType() == CELL_ITEM_NOTE) {
            viewHolder.toggleCellView.setVisibility(View.GONE);
            viewHolder.logoutCellView.setVisibility(View.GONE);
            viewHolder.note.setVisibility(View.VISIBLE);
            viewHolder.disclosure.setVisibility(View.VISIBLE);
            viewHolder.itemCellView.setOnClickListener(item.getListener());
        }
        else if(item.getCellType() == CELL_ITEM_NOTE_NO_DISCLOSURE){
            viewHolder.toggleCellView.setVisibility(View.GONE);
            viewHolder.logoutCellView.setVisibility(View.GONE);
            viewHolder.note.setVisibility(View.VISIBLE);
            viewHolder.disclosure.setVisibility(View.VISIBLE);
            viewHolder.itemCellView.setOnClickListener(item.getListener());
        }
        else if (item.getCellType() == CELL_ITEM_SYNC) {
            viewHolder.toggleCellView.setVisibility(View.GONE);
            viewHolder.logoutCellView.setVisibility(View.GONE);
            viewHolder.note.setVisibility(View.VISIBLE);
            viewHolder.note.setTextColor(Color.parseColor("#0097DC"));
            viewHolder.disclosure.setVisibility(View.INVISIBLE);
            viewHolder.itemCellView.setOnClickListener(item.getListener());
        }

        // The title goes to all three cells because only one of them is left visible.
        viewHolder.title.setText(item.getTitle());
        viewHolder.toggleTitle.setText(item.getTitle());
        viewHolder.logoutTitle.setText(item.getTitle());
        // A missing description hides both description views, so the row collapses to its title.
        if (item.getDescription() == null || item.getDescription().isEmpty()) {
            viewHolder.description.setVisibility(View.GONE);
            viewHolder.itemDescription.setVisibility(View.GONE);
        } else {
            viewHolder.description.setVisibility(View.VISIBLE);
            viewHolder.itemDescription.setVisibility(View.VISIBLE);
            viewHolder.description.setText(item.getDescription());
            viewHolder.itemDescription.setText(item.getDescription());
        }

        // The note text is set for every type, even when the note view is hidden.
        viewHolder.note.setText(item.getNote());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable; the actual taps are handled by the listeners set in
        // getChildView.
        return true;
    }

    /**
     * Holds the views of all three cells, because any recycled row may be rebound as any cell
     * type.
     */
    static class ChildViewHolder {
        RelativeLayout itemCellView;
        LinearLayout toggleCellView;
        LinearLayout logoutCellView;
        TextView title;
        TextView toggleTitle;
        TextView description;
        TextView logoutTitle;
        TextView note;
        Switch switchButton;
        ImageView disclosure;
        TextView itemDescription;
    }

    /**
     * Caches the header text view so recycled group rows skip the lookup.
     */
    static class GroupViewHolder {
        TextView header;
    }
}

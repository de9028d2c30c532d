/*
 * Flattens an ordered set of named child adapters into one list, placing a header row before each
 * section. Sections are kept in insertion order in a LinkedHashMap, and their names are also kept
 * in the headers ArrayAdapter, so the n-th header is drawn for the n-th map entry. getCount,
 * getItemViewType and getView walk the sections in the same order. Each subtracts a section's
 * size, its items plus its header, from the position until the position falls inside one section.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;

import com.garmerix.onesite.maintenance.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * List adapter that shows several adapters as sections, each preceded by a header row.
 */
public class SyncStatusListAdapter extends android.widget.BaseAdapter {

    /**
     * Headers use type 0; each section's own item types are shifted past those of all earlier
     * sections, starting at 1.
     */
    public static final int TYPE_SECTION_HEADER = 0;
    public static String MAKE_READY = "MAKEREADY";
    public static String  INSPECTION = "INSPECTION", SERVICEREQ="SERVICEREQ",TURN_CADDY = "TURNCADDY";

    private int oldSectionNum;
    private int sectionnum;
    private int noOfTimes;

    protected ArrayAdapter<String> headers;
    protected Map<String, Adapter> adapters;

    /**
     * Construct SyncStatusListAdapter.
     * @param context  Context
     */
     public SyncStatusListAdapter(Context context) {
        headers = new ArrayAdapter<>(context, R.layout.settings_list_group, R.id.list_header_title);
        adapters = new LinkedHashMap<>();
    }

    /**
     * The map keeps a reused name at its first position and replaces its adapter, while headers
     * gains another entry for it.
     */
    public void addSection(String section, Adapter adapter) {
        adapters.put(section, adapter);
        headers.add(section);
    }

    /**
     * Total of all section items plus one header row per section.
     */
    public int getCount() {
        int total = 0;

        for (Adapter adapter : adapters.values())
            total += adapter.getCount() + 1;

        return total;
    }

    /**
     * One type for all headers plus every type each section declares, so the list can recycle rows
     * within each type.
     */
    public int getViewTypeCount() {
        int total = 1;

        for (Adapter adapter : adapters.values())
            total += adapter.getViewTypeCount();

        return total;
    }

    /**
     * Example with section A of 2 items and B of 3: position 0 is A's header, 1 and 2 are A's
     * items, 3 becomes 0 after subtracting 3 and so is B's header, and 4 gives 1 + A's type count
     * + B's type for its item 0. Returns -1 past the end.
     */
    public int getItemViewType(int position) {
        int type = 1;

        for (Object o : adapters.keySet()) {
            Adapter adapter = adapters.get(o);
            int size = adapter.getCount() + 1;

            if (position == 0) return TYPE_SECTION_HEADER;
            if (position < size) return type + adapter.getItemViewType(position - 1);

            position -= size;
            type += adapter.getViewTypeCount();
        }

        return -1;
    }

    @Override
    public Object getItem(int position){
        return headers.getItem(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    /**
     * The same walk as getItemViewType; sectionnum counts the sections passed so far, which
     * selects the header text to draw.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;

        for (Object o : adapters.keySet()) {
            Adapter adapter = adapters.get(o);
            int size = adapter.getCount() + 1;

            if (position == 0) {
                return headers.getView(sectionnum, convertView, parent);
            }
            if (position < size) return adapter.getView(position - 1, convertView, parent);

            position -= size;
            sectionnum++;
        }

        return null;
    }
}

/*
 * Shows sort field names as rows and, on the row matching the currently selected field, a label
 * for the sort direction. The selection and the direction are fixed when the adapter is built.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;

import java.util.List;

/**
 * Filter options list view adapter used for the sorting field options
 */

public class FilterOptionsListViewAdapter extends android.widget.BaseAdapter {

  private List<String> mItems = null;
  private String mSelectedItem = null;
  /**
   * Boxed value: whenever a selected item is given, this must be non-null, because getView unboxes
   * it for the matching row.
   */
  private Boolean mSortAscending = null;


  private static final String TAG = FilterOptionsListViewAdapter.class.getName();
  private Context context;

  public FilterOptionsListViewAdapter(Context aContext, List<String> items, String selectedItem, Boolean sortAscending) {
    context = aContext;
    mItems = items;
    mSelectedItem = selectedItem;
    mSortAscending = sortAscending;
  }

  @Override
  public int getCount() {
    return mItems.size();
  }

  @Override public String getItem(int position) {
    return mItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.filter_listview_item, null);
      holder = new ViewHolder();
      holder.name = (TextView) convertView.findViewById(R.id.name_on_card);
      holder.sortDirection = (TextView) convertView.findViewById(R.id.textview_sort_direction);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    String item = getItem(position);
    holder.name.setText(item);
    // The direction label is hidden on every bind, so a recycled row does not keep the label from
    // the selected row.
    holder.sortDirection.setVisibility(View.INVISIBLE);

    // The match ignores case, so a selected "Date" matches the item "date".
    if (mSelectedItem != null && item.equalsIgnoreCase(mSelectedItem)) {
      if(mSortAscending){
        // An item whose lowercased name contains "date" or "fecha" gets the date-specific
        // ascending or descending string, and any other item gets the general one, giving four
        // possible labels.
        if(item.toLowerCase().contains("date") || item.toLowerCase().contains("fecha")){
          holder.sortDirection.setText(context.getString(R.string.date_asc_lc));
        } else {
          holder.sortDirection.setText(context.getString(R.string.asc_lc));
        }
      } else {
        if(item.toLowerCase().contains("date") || item.toLowerCase().contains("fecha")){
          holder.sortDirection.setText(context.getString(R.string.date_desc_lc));
        } else {
          holder.sortDirection.setText(context.getString(R.string.desc_lc));
        }
      }
      holder.sortDirection.setVisibility(View.VISIBLE);
    }

    return convertView;
  }

  static class ViewHolder {
    TextView name;
    TextView sortDirection;
  }
}

/*
 * Shows a list of DrawerTypes entries by their title resource, with a marker image next to the
 * entry whose enum name equals the name passed to setSelectedModuleName. Rows are recycled through
 * a ViewHolder kept in the view tag.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.DrawerTypes;
import com.garmerix.onesite.maintenance.R;

import java.util.List;

/**
 * Lists the active modules and marks the selected one
 */

public class ChangeModuleListAdapter extends android.widget.BaseAdapter {
  static class ViewHolder {
    ImageView imageView;
    TextView module_name;
  }

  private List<DrawerTypes> drawerTypes = null;
  private Context context;
  private String mSelectedModule;

  private static final String TAG = ChangeModuleListAdapter.class.getName();

  public ChangeModuleListAdapter(Context context, List<DrawerTypes> activeModules) {
    this.context = context;
    this.drawerTypes = activeModules;
  }

  /**
   * Compared against DrawerTypes.name() in getView, so it must be the exact constant name; the
   * marker only moves once the list is redrawn.
   */
  public void setSelectedModuleName(String name) {
    this.mSelectedModule = name;
  }

  @Override
  public int getCount() {
    // A null list yields zero rows instead of failing.
    return drawerTypes != null ? drawerTypes.size() : 0;
  }

  @Override
  public DrawerTypes getItem(int position) {
    return drawerTypes.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.change_module_list_item, null);
      holder = new ViewHolder();
      holder.module_name = (TextView) convertView.findViewById(R.id.module_name);
      holder.imageView = (ImageView) convertView.findViewById(R.id.selected_module);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.module_name.setText(getItem(position).getTitleRes());

    // Only the row whose constant name equals the selected name shows its image; every other row
    // gets GONE, and a null selection hides every marker.
    if(getItem(position).name().equals(mSelectedModule)){
      holder.imageView.setVisibility(View.VISIBLE);
    }else{
      holder.imageView.setVisibility(View.GONE);
    }

    return convertView;
  }
}

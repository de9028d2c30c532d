/*
 * Shows OneSiteMakeReady entries as rows of the horizontal_list_item layout, each row showing only
 * the entry's location text. Rows are recycled through a ViewHolder stored in the view tag, and
 * the list passed to the constructor is read directly on every call.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady;
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

/*
    The adapter to get the list of Make-readies

 */
public class HorizontalMRUnitListAdapter extends android.widget.BaseAdapter {

   private List<OneSiteWorkOrder> mWorkOrders = new ArrayList<>();
   private GreenDaoHelper greenDaoHelper;

   static class ViewHolder {
      RelativeLayout relativeLayout;
      TextView title;
   }
   private Context context;
   private List<OneSiteMakeReady> mItems = null;
   Tooltip.ClosePolicy mClosePolicy = Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME;

   /**
    * Keeps the caller's list itself, so the row count and contents follow changes to it once the
    * list is redrawn.
    */
   public HorizontalMRUnitListAdapter(Context aContext, List<OneSiteMakeReady> items) {
      context = aContext;
      mItems = items;
      greenDaoHelper = GreenDaoHelper.INSTANCE;

   }

   @Override
   public int getCount() {
      return mItems.size();
   }

   @Override
   public OneSiteMakeReady getItem(int position) {
      return mItems.get(position);
   }

   @Override
   public long getItemId(int position) {
      // Every row reports id 0, so ids cannot tell entries apart.
      return 0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
         convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.horizontal_list_item, null);
         holder = new ViewHolder();
         holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.bottom_layout);
         holder.title = (TextView) convertView.findViewById(R.id.horizontal_list_item);

         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }


      // This setText is the only content written to a row, so on a recycled row it replaces the
      // previous entry's location.
      holder.title.setText(mItems.get(position).getLocation());
      
      return convertView;
   }

}

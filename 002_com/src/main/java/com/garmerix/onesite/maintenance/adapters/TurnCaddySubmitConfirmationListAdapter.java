/*
 * Lists status names with counts taken from a map, and shows an icon beside "Needs Repair" and
 * "Fail" rows. Every holder bound in getView is appended to mViewHolder, and setSelectedIcon,
 * getSelectedIcon and getViewHolderList reach rows through that list by index. Row order follows
 * the map's key iteration order.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TurnCaddySubmitConfirmationListAdapter extends android.widget.BaseAdapter {
    /**
     * Maps each status name to the count shown beside it; held by reference, not copied.
     */
    private Map<String, Integer> mStatusesList;
    /**
     * Gains one entry per getView call, so a recycled holder can appear more than once and index i
     * means the i-th bind, not necessarily row i.
     */
    private List<ViewHolder> mViewHolder;
    private Context context;
    public class ViewHolder {
        TextView statusName;
        ImageView confirmedIcon;
        String status;
    }
    public TurnCaddySubmitConfirmationListAdapter(Context context, Map<String, Integer> statusList) {
        this.context = context;
        this.mStatusesList = statusList;
        mViewHolder=new ArrayList<ViewHolder>();
    }

    @Override
    public int getCount() {
        return mStatusesList.keySet().size();
    }

    @Override
    public String getItem(int position) {
        // Copies the keys into a list on every call so a position can index them; order is the
        // map's iteration order.
        List<String> stringList = new ArrayList<>(mStatusesList.keySet());
        String status = stringList.get(position);
        return status;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.turncaddy_submitt_confirmation_cell, null);

            holder = new ViewHolder();
            holder.statusName = (TextView) convertView.findViewById(R.id.inspection_submitted_question_status_name);
            holder.confirmedIcon = (ImageView) convertView.findViewById(R.id.inspection_submitted_question_status_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.add(holder);
        String status = getItem(position);
        holder.status=status;
        // A count of 3 for "Fail" is shown as "Fail (3)".
        holder.statusName.setText(String.format("%s (%d)", status, mStatusesList.get(status)));
        // "Needs Repair" matches in any case, but "Fail" must match exactly; the icon is only made
        // visible here, never hidden.
        if(status.equalsIgnoreCase("Needs Repair") || status.equals("Fail"))
            holder.confirmedIcon.setVisibility(View.VISIBLE);
        return convertView;
    }
    /**
     * The index refers to mViewHolder's bind order; an index outside it throws
     * IndexOutOfBoundsException.
     */
    public void setSelectedIcon(int position,int visibility){
        mViewHolder.get(position).confirmedIcon.setVisibility(visibility);
    }

    public ImageView getSelectedIcon(int position){
        return mViewHolder.get(position).confirmedIcon;
    }

    public List<ViewHolder> getViewHolderList(){
        return mViewHolder;
    }

}

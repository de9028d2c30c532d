/*
 * Shows turn caddy tasks by name. The map values are passed to GreenDaoHelper to look up each task
 * template, and that template's name becomes the row text. taskList is a snapshot of the values
 * taken at construction, while getCount reads the live map size.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskTemplate;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TurnCaddyTaskListAdapter extends android.widget.BaseAdapter {
    private Context context;
    private LinkedHashMap<Integer, String> mItems;
    private GreenDaoHelper mGreenDaoHelper;
    ArrayList<String> taskList;
    static class ViewHolder {
		TextView title;
	}
	public TurnCaddyTaskListAdapter(Context context, LinkedHashMap<Integer, String> aItems) {
		this.context = context;
		mItems = aItems;
        // The snapshot fixes the row order; the map must not change afterwards, since getCount
        // reads the map but getItem reads this list.
        this.taskList = new ArrayList<>(mItems.values());
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public String getItem(int position) {
		return taskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null) {
			LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // If inflation or the view lookup throws, a blank View is returned for this row
            // without a holder tag.
            try {
                convertView = mInflater.inflate(R.layout.turn_caddy_task_list_item, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.task_text_view);
            }catch (Exception e){
                return new View(context);
            }
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        // A database lookup on every bind; when no template is found, the title is left as it was.
        OneSiteTurnCaddyTaskTemplate turnCaddyTaskTemplate = mGreenDaoHelper.getTurnCaddyTaskTemplatebyId(this.getItem(position));
        if(turnCaddyTaskTemplate!=null){
            holder.title.setText(turnCaddyTaskTemplate.getName());
        }
        return convertView;
	}
}

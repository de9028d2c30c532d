/*
 * Shows a list of sites by name and marks the row whose name matches the selected property by
 * showing its image. The caller supplies the site list at construction and sets the selected name
 * separately. Each row compares its name with that stored name, ignoring case, when getView runs,
 * so the marker follows whatever name was set before the list last asked for its rows.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.OneSiteSite;

import java.util.List;

public class SwitchPropertyListAdapter extends android.widget.BaseAdapter {
	private static final String TAG = SwitchPropertyListAdapter.class.getName();
	private List<OneSiteSite> mItems = null;
    private Context context;
    private String mSelectedProperty;

    /**
     * The list is kept by reference, not copied, and may be null, in which case getCount reports
     * zero rows.
     */
    public SwitchPropertyListAdapter(Context aContext, List<OneSiteSite> items) {
        context = aContext;
        mItems = items;
	}

    /**
     * Only stores the name; no row changes until the list asks for its views again, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedPropertyName(String siteName){
        mSelectedProperty = siteName;
    }
    
	@Override
	public int getCount() {
		return mItems != null ? mItems.size() :0;
	}

	@Override
	public OneSiteSite getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; the holder caches both child
        // lookups so recycled rows skip findViewById.
        if (convertView==null) {
            LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.switch_property_list_item, null);
            
            holder = new ViewHolder();
            holder.site_name = (TextView) convertView.findViewById(R.id.site_name);
            holder.imageView =  (ImageView) convertView.findViewById(R.id.selected_property);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.site_name.setText(getItem(position).getSiteName());
        // Compares the text just set, not the model, with the stored name; a null selection never
        // matches because equalsIgnoreCase returns false for null. Both branches set visibility
        // because a recycled row keeps its previous state.
        if(holder.site_name.getText().toString().equalsIgnoreCase(mSelectedProperty)){
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        return convertView;
	}
	static class ViewHolder {
		TextView site_name;
		ImageView imageView;
	}
}

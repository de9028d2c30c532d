/*
 * Supplies one text row per turn-caddy record to a list widget, filling each row's text view with
 * either the record's apartment number or its unit number, depending on a flag fixed at
 * construction. The adapter keeps the caller's list itself rather than a copy, so each bind reads
 * whatever that list holds at that moment.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy;

import java.util.List;

public class HorizontalTCUnitListAdapter extends BaseAdapter {

    //region Class Members

    private Context context;
    private List<OneSiteTurnCaddy> mItems;
    /**
     * Set once in the constructor; true shows apartment numbers and false shows unit numbers, for
     * every row alike.
     */
    private boolean fromApt;

    //endregion

    //region Override Base Adapter Methods

    public HorizontalTCUnitListAdapter(Context context, List<OneSiteTurnCaddy> items, boolean isApt){
        this.context = context;
        mItems = items;
        fromApt = isApt;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null){
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated only when no recycled row is offered; a recycled row keeps its layout and
            // only has its text replaced.
            convertView = inflater.inflate(R.layout.horizontal_list_item, null);
        }
        TextView unitNumber = (TextView) convertView.findViewById(R.id.horizontal_list_item);
        if (fromApt)
            unitNumber.setText(mItems.get(position).getApartmentNumber());
        else
            unitNumber.setText(mItems.get(position).getUnitNumber());
        return convertView;
    }

    //endregion

}

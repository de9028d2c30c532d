/*
 * Feeds a list view with issue names, one row per value of the given ordered map, in the map's
 * insertion order. The constructor copies the map's values into a list that can be read by index,
 * so getItem can fetch by position. getView inflates or reuses a row, shows the name, and attaches
 * a click handler that pops up a tooltip repeating the same name under the tapped row.
 */
package com.garmerix.onesite.maintenance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MakeReadyIssueNameAdapter extends BaseAdapter {

    private GreenDaoHelper mGreenDaoHelper;
    /**
     * Tooltips close on a touch anywhere, and that touch is consumed; the policy is paired with a
     * 5000 ms timeout when the tooltip is built.
     */
    Tooltip.ClosePolicy mClosePolicy = Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME;


    private LinkedHashMap< String, String> mItems;
    private Context context;
    ArrayList<String> issueList;


    public MakeReadyIssueNameAdapter(Context context, LinkedHashMap<String, String> items) {
        this.context = context;
        this.mItems = items;

        // A LinkedHashMap iterates in insertion order, so position 0 here is the first entry put
        // into the map; keys are dropped and only values are shown.
        this.issueList = new ArrayList<>(mItems.values());
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return issueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mGreenDaoHelper = GreenDaoHelper.INSTANCE;

        ViewHolder holder;

        // A row is inflated only when there is none to recycle; recycled rows carry their holder
        // in the tag, so the view lookups happen once per row.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            try {
                convertView = mInflater.inflate(R.layout.turn_caddy_task_list_item, null);

                holder = new ViewHolder();

                holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.issue_name_layout);
                holder.title = ((TextView) convertView.findViewById(R.id.task_text_view));
            }catch (Exception e){
                // If inflation or a lookup throws, an empty placeholder view with no tag is
                // returned for that position instead of a row.
                return new View(context);
            }
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(getItem(position));

        // The listener is replaced on every bind so a recycled row shows the tooltip for its
        // current position rather than the one it was first built for.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tooltip appears after a 300 ms delay, at most 500 wide, below the tapped
                // view with an arrow and no overlay.
                Tooltip.make(context,
                        new Tooltip.Builder()
                                .anchor(v, Tooltip.Gravity.BOTTOM)
                                .closePolicy(mClosePolicy, 5000)
                                .text(getItem(position))
                                .withArrow(true)
                                .withOverlay(false)
                                .maxWidth(500)
                                .showDelay(300)
                                .withStyleId(R.style.ToolTipLayoutCustomStyle)
                                .build()
                ).show();


            }
        });

        return convertView;
    }

    static class ViewHolder {
        LinearLayout linearLayout;
        TextView title;
    }
}

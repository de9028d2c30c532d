/*
 * Header item for the board's x axis. It shows the description of a board issue or the name of a
 * task template, and forwards taps on that text, together with the tapped view, to
 * GridOnClickListener.clickOnXAxisItem. Any other object type leaves the holder's text and
 * listener as they were.
 */
package com.garmerix.onesite.maintenance.views.boardView.timetable;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.listeners.GridOnClickListener;
import com.garmerix.onesite.maintenance.models.OneSiteMakeReadyBoardIssue;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTaskTemplate;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.List;

/**
 * Guide Item for the x axis
 */
public class GuideXItem extends AbstractItem<GuideXItem, GuideXItem.ViewHolder> implements IGuideXItem {
    /**
     * Set only in the constructor, so getObject returns the same object at bind time and at click
     * time.
     */
    private Object object = null;
    Tooltip.ClosePolicy mClosePolicy = Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME;
    private GridOnClickListener gridOnClickListener;

    public GuideXItem(Object object, GridOnClickListener gridOnClickListener) {
        this.object = object;
        this.gridOnClickListener = gridOnClickListener;
    }

    @Override
    public long getIdentifier() {
        // Identity hash of the instance, so each header is a distinct item even when two wrap the
        // same model.
        return System.identityHashCode(this);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder holder, List payloads) {
        super.bindView(holder, payloads);

        // The two type checks are independent ifs. For an object of neither type, including null,
        // the holder keeps the text and click listener from its previous bind.
        if (getObject() instanceof OneSiteMakeReadyBoardIssue) {
            holder.name.setText(((OneSiteMakeReadyBoardIssue) getObject()).getDescription());
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the clicked view along with the object, so the listener receives the
                    // view the tap came from.
                    gridOnClickListener.clickOnXAxisItem(getObject(), v);
                }
            });
        }

        if (getObject() instanceof OneSiteTurnCaddyTaskTemplate) {
            holder.name.setText(((OneSiteTurnCaddyTaskTemplate) getObject()).getName());

            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridOnClickListener.clickOnXAxisItem(getObject(), v);
                }
            });
        }
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_guide_x;
    }

    @Override
    public int getType() {
        // View type id shared by all x-axis headers, so their holders are recycled only among
        // themselves.
        return R.id.timetable_guide_x_item;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView name;

        public ViewHolder(View view) {
            super(view);
            // The header's only view; both object types write into this single text view.
            this.name = (TextView) view.findViewById(R.id.text1);
        }
    }
}

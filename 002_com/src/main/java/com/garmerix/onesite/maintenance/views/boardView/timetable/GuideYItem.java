/*
 * Row header for the board's y axis, built for either a make-ready or a turn object. It sets a
 * label, shows a lock control when UnlockLockView allows unlocking, and shows a small lock that
 * turns green when the row's unit has a PIN code. The holder keeps the small lock's inflated
 * drawable, so each bind can reset it before deciding on green. Taps on the content layout go to
 * GridOnClickListener.clickOnYAxisItem with the tapped view. Both object types end with the same
 * dark background.
 */
package com.garmerix.onesite.maintenance.views.boardView.timetable;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.listeners.GridOnClickListener;
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy;
import com.garmerix.onesite.maintenance.models.OneSiteUnit;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.views.UnlockLockView;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.List;

/**
 * Guide Item for the y axis
 */
public class GuideYItem extends AbstractItem<GuideYItem, GuideYItem.ViewHolder> implements IGuideYItem {
    /**
     * The row's model. Its type selects the make-ready or turn branch, and it is handed back
     * unchanged on click.
     */
    private Object object;

    Tooltip.ClosePolicy mClosePolicy = Tooltip.ClosePolicy.TOUCH_ANYWHERE_CONSUME;
    private GridOnClickListener gridOnClickListener;

    public GuideYItem(Object object, GridOnClickListener gridOnClickListener) {
        this.object = object;
        this.gridOnClickListener = gridOnClickListener;
    }

    @Override
    public void bindView(ViewHolder holder, List payloads) {
        super.bindView(holder, payloads);

        Context context = holder.itemView.getContext();

        if (getObject() instanceof OneSiteMakeReady) {
            OneSiteMakeReady makeReady = (OneSiteMakeReady) object;

            holder.name.setText(makeReady.getLocation());

            // The lock control is shown only when canUnlockLock, called with a null second
            // argument, returns true. Otherwise it is GONE and takes no space.
            holder.lock.setVisibility(UnlockLockView.Companion.canUnlockLock(makeReady, null) ? View.VISIBLE : View.GONE);
            // The unit lookup runs only for a positive unit id. If the unit is not found, the
            // small lock keeps the icon it was inflated with.
            holder.smallLock.setImageDrawable(holder.defaultSmallLock);
            // The unit lookup runs only for a positive unit id.
            if (makeReady.getUnitId() > 0) {
                OneSiteUnit unit = GreenDaoHelper.INSTANCE.getUnitById(makeReady.getUnitId());
                if (unit != null) {
                    if (unit.getHasPinCode()) {
                        holder.smallLock.setImageDrawable(context.getResources().getDrawable(R.drawable.lock_green));
                    }
                }
            }

            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridOnClickListener.clickOnYAxisItem(getObject(), v);
                }
            });
        }


        if (getObject() instanceof OneSiteTurnCaddy) {
            OneSiteTurnCaddy turnCaddy = (OneSiteTurnCaddy) object;
            // For turn type "Unit", in any case, the label is the unit number. Otherwise it is
            // "Apt " plus the apartment number, so apartment 12 shows "Apt 12".
            String name = turnCaddy.getTurnType().equalsIgnoreCase("Unit") ? turnCaddy.getUnitNumber() : "Apt " + turnCaddy.getApartmentNumber();
            holder.name.setText(name);

            holder.lock.setVisibility(UnlockLockView.Companion.canUnlockLock(turnCaddy, null) ? View.VISIBLE : View.GONE);

            // Reset to the inflated icon first, then switched to green only when the turn's unit
            // has a PIN code. This stops a recycled holder from keeping a green lock.
            holder.smallLock.setImageDrawable(holder.defaultSmallLock);
            if (turnCaddy.getUnit().getHasPinCode()) {
                holder.smallLock.setImageDrawable(context.getResources().getDrawable(R.drawable.lock_green));
            }

            // Unit rows get the rounded background. Other rows clear it, so a recycled holder does
            // not keep the unit style.
            if (turnCaddy.getTurnType().equalsIgnoreCase("Unit")) {
                holder.name.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_unit_name));
            } else {
                holder.name.setBackground(null);
            }

            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gridOnClickListener.clickOnYAxisItem(getObject(), v);
                }
            });
        }

        // Applied after both branches, so every header, whatever its object type, gets the same
        // background.
        holder.itemView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.color.light_black));
    }

    @Override
    public long getIdentifier() {
        // Identity hash of the instance, so each row header stays a distinct adapter item.
        return System.identityHashCode(this);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_guide_y;
    }

    @Override
    public int getType() {
        return R.id.timetable_guide_y_item;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView name;
        protected View lock;
        protected ImageView smallLock;
        /**
         * Captured when the holder is created, before any bind changes the icon, so each reset
         * restores the layout's original small lock.
         */
        protected android.graphics.drawable.Drawable defaultSmallLock;
        protected RelativeLayout relativeLayout;


        public ViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.text1);
            this.lock = view.findViewById(R.id.icon);
            this.smallLock = (ImageView) view.findViewById(R.id.small_lock);
            // Read right after lookup, so the stored drawable is the one the layout was inflated
            // with.
            this.defaultSmallLock = this.smallLock.getDrawable();
            this.relativeLayout = (RelativeLayout) view.findViewById(R.id.content);
        }
    }


}

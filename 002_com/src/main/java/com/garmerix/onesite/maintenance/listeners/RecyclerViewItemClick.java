/*
 * Single no-argument click callback for a list item.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface RecyclerViewItemClick {
    public void ItemClick();
}

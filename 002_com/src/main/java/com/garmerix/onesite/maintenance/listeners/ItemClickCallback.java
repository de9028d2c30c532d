/*
 * Item callbacks: show the item at a position, or add a new item.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface ItemClickCallback {
    void showItem(int position);
    void addItem();
}

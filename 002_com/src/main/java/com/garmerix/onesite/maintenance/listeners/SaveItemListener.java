/*
 * Two no-argument callbacks, save and cancel, for an item.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface SaveItemListener {

    public void save();
    public void cancel();

}

/*
 * Generic callback reporting a changed value for a key, and a click on a keyed item.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface AdapterDataChangeListener <KEY,VALUE> {

    public void updateValue(KEY key,VALUE value);

    public void AdapterItemClick(KEY key);

}

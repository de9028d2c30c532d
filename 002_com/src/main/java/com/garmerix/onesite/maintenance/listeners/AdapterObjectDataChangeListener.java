/*
 * Fixes both type parameters of AdapterDataChangeListener to Object and adds updateView, which
 * takes a refresh flag.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface AdapterObjectDataChangeListener extends AdapterDataChangeListener<Object,Object>{

    public void updateValue(Object key, Object value);

    public void AdapterItemClick(Object key);

    public void updateView(boolean refresh);

}

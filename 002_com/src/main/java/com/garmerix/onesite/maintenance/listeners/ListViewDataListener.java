/*
 * Two no-argument callbacks: one to refresh adapter data and one to signal completion.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface ListViewDataListener {

    public void updateAdapterData();

    public void complete();
}

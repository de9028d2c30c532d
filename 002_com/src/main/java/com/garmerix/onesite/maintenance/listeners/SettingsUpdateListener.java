/*
 * Two no-argument callbacks signalling that a sync finished or that the site changed.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface SettingsUpdateListener {

    public void SyncCompleted();

    public void SiteChanged();

}

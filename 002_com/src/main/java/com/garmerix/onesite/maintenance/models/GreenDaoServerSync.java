/*
 * Accessors for a flag that marks an entity for server sync.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoServerSync {
    public boolean getMarkedForSync();

    public void setMarkedForSync(boolean markedForSync);
}

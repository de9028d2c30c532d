/*
 * Event pairing an item count with the Constants.Module it belongs to, so one event type can
 * report counts for several modules.
 */
package com.garmerix.onesite.maintenance.eventBus.events;

import com.garmerix.onesite.maintenance.support.Constants;

public class NumberOfItemsUpdated {
    int size;
    Constants.Module module;

    public NumberOfItemsUpdated(int size, Constants.Module module){
        this.size = size;
        this.module = module;
    }

    public int getSize(){
        return this.size;
    }

    public Constants.Module getModule() {
        return module;
    }
}

/*
 * Event carrying a single count, fixed at construction and read through getSize.
 */
package com.garmerix.onesite.maintenance.eventBus.events;

public class NumberOfInspectionItemsUpdated {
    int size;

    public NumberOfInspectionItemsUpdated(int size){
        this.size = size;
    }

    public int getSize(){
        return this.size;
    }
}

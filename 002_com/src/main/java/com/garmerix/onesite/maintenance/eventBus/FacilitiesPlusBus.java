package com.garmerix.onesite.maintenance.eventBus;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Holds the one Otto bus the screens post their events to and register with.
 */
public final class FacilitiesPlusBus {
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private FacilitiesPlusBus() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}

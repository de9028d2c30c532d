/*
 * Callback through which a screen is handed a list of OneSiteLedger records.
 */
package com.garmerix.onesite.maintenance.listeners;

import com.garmerix.onesite.maintenance.models.OneSiteLedger;

import java.util.List;

public interface ActivityListener {

    public void updateView(List<OneSiteLedger> data);

}

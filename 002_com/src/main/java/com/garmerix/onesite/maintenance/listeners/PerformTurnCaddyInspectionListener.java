/*
 * Turn-caddy counterpart of the inspection callbacks: opens an area item's detail with completed
 * and photo-note flags, and reports an updated OneSiteTurnCaddy.
 */
package com.garmerix.onesite.maintenance.listeners;

import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy;
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem;

public interface PerformTurnCaddyInspectionListener {
        public void showInspectionAreaItemDetail(OneSiteTurnCaddyAreaItem areaItem, Boolean completed, Boolean createPhotoNotes);

        public void inspectionUpdated(OneSiteTurnCaddy turnCaddy);
}

/*
 * Inspection callbacks: one opens an area item's detail with four Boolean options, and two others,
 * inspectionUpdated and inspectionUpdatedNoSave, both report an updated OneSiteInspection with
 * identical parameters.
 */
package com.garmerix.onesite.maintenance.listeners;

import com.garmerix.onesite.maintenance.models.OneSiteInspection;
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem;

public interface PerformInspectionListener {
    public void showInspectionAreaItemDetail(OneSiteInspectionAreaItem areaItem, Boolean completed, Boolean adjustments, Boolean createPhotoNotes, Boolean createWorkNotes);

    public void inspectionUpdated(OneSiteInspection inspection);

    public void inspectionUpdatedNoSave(OneSiteInspection inspection);
}

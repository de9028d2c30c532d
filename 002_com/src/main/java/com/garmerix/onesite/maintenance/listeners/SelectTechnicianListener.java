/*
 * Callbacks around technician selection: opening and closing the selector, choosing and assigning
 * a OneSiteTechnician, and the attribute view opening and closing. It also has canContinue, which
 * returns a Boolean the implementer supplies.
 */
package com.garmerix.onesite.maintenance.listeners;

import com.garmerix.onesite.maintenance.models.OneSiteTechnician;

public interface SelectTechnicianListener {
    public void selectTechnicianOpenned();
    public void selectTechnicianClosed();
    public void technicianSelected(OneSiteTechnician technician);
    public void technicianAssigned();
    public Boolean canContinue();
    public void attributeViewOpening();
    public void attributeViewClosing();
}

/*
 * Marker: saved entities with this pass themselves to queued GreenDaoHasParent children.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoIsParent {


}

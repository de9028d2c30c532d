/*
 * Marker interface with no methods, implemented by entities such as OneSiteAction.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoBaseInterface {
}

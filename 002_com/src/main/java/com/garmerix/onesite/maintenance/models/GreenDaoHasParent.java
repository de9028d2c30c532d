/*
 * Lets a queued child take its key from a saved parent entity.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoHasParent {
    public void setParentPk(GreenDaoBase parent);
}

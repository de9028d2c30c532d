/*
 * Declares bulk deletion of all records and of an entity's children.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoDeleteAll {

    public void deleteAll();
    public void deleteChildren();
}

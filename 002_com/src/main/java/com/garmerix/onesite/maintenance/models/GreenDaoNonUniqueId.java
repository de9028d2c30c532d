/*
 * Read-only access to an id that need not be unique.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoNonUniqueId<IDTYPE> {

    IDTYPE getId();
}

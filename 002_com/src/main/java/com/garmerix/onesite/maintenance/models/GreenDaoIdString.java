/*
 * Identifier contract fixed to String, also satisfying the non-unique String view.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoIdString extends GreenDaoId<String>, GreenDaoNonUniqueIdString {
}

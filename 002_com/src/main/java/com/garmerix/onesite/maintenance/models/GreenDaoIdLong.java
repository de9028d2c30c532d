/*
 * Identifier contract fixed to Long, also satisfying the non-unique Long view.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoIdLong extends GreenDaoId<Long>, GreenDaoNonUniqueIdLong {
}

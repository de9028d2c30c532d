/*
 * Non-unique id view with Long as the id type.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoNonUniqueIdLong extends GreenDaoNonUniqueId<Long>{
}

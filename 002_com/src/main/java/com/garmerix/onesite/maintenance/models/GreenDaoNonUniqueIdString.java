/*
 * Non-unique id view with String as the id type.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoNonUniqueIdString extends GreenDaoNonUniqueId<String>{
}

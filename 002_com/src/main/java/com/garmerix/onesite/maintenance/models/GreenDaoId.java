/*
 * Read and write access to an entity's identifier of type T.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoId<T> {

    T getId();

    void setId(T setTo);

}

/*
 * Read and write access to an entity's index value of type T.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoIndex<T> {

    T getIndex();

    void setIndex(T index);
}

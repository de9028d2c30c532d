/*
 * Accessors for an Integer counting occurrences marked as serious errors.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoSeriousError {

    public Integer getMarkedWithSeriousError();

    public void setMarkedWithSeriousError(Integer occurrences);
}

/*
 * Accessors for the owning property management company, both as its pk and as the related entity;
 * GreenDaoBase.setDefaults fills the pk.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoPropertyManagement {
    public Long getPropertyManagmentCompanyPk();

    public void setPropertyManagmentCompanyPk(Long pmPK);

    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany();

    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSite);
}

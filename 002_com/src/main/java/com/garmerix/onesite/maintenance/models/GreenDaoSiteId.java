/*
 * Accessors for an entity's site id, which GreenDaoBase.setDefaults fills in.
 */
package com.garmerix.onesite.maintenance.models;

public interface GreenDaoSiteId {

    public Long getSiteId();

    public void setSiteId(Long siteId);
}

/*
 * Holds one apartment record that is filled from server JSON, stored locally through a greenDAO
 * DAO, and turned back into a key/value map for sending. fromJsonLogic copies the server fields
 * in, getHashMap produces the outgoing map, and getByProperty reads any column through the shared
 * Properties constants. The property management company and the site are to-one relations, loaded
 * lazily from their foreign-key fields. Relation loading and delete/update/refresh all need a DAO
 * session attached first through __setDaoSession; otherwise they throw DaoException.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteApartment extends GreenDaoJson<OneSiteApartment, OneSiteApartmentDao> implements GreenDaoBaseInterface, GreenDaoSiteId, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    @SerializedName("Pk")
    private Long pk;

    @SerializedName("Id")
    private Long id;

    @SerializedName("ApartmentNumber")
    private String apartmentNumber;

    @SerializedName("BuildingId")
    private Long buildingId;

    @SerializedName("FloorplanId")
    private Long floorplanId;

    @SerializedName("IsDisabled")
    private boolean isDisabled;

    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @SerializedName("SiteId")
    private Long siteId;

    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /**
     * Cached related company; it is only trusted while
     * oneSitePropertyManagmentCompany__resolvedKey equals propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /**
     * Cached related site; it is only trusted while oneSiteSite__resolvedKey equals siteId.
     */
    private OneSiteSite oneSiteSite;


    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient OneSiteApartmentDao myDao;

    /**
     * Foreign key the cached company was loaded for. A mismatch with propertyManagmentCompanyPk
     * forces a reload on the next get.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    private transient Long oneSiteSite__resolvedKey;

    /**
     * Sets every persisted column directly. The relation caches stay empty until first access.
     */
    public OneSiteApartment(Long pk, Long id, String apartmentNumber, Long buildingId, Long floorplanId, boolean isDisabled, boolean markedForDelete, Long propertyManagmentCompanyPk, Long siteId, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.apartmentNumber = apartmentNumber;
        this.buildingId = buildingId;
        this.floorplanId = floorplanId;
        this.isDisabled = isDisabled;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.siteId = siteId;
        this.lastUpdated = lastUpdated;
    }

    public OneSiteApartment() {
    }

    public OneSiteApartment(Long pk) {
        this.pk = pk;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, so myDao becomes null and later relation loads or DAO
        // calls throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteApartmentDao() : null;
    }

    @Override
    public Long getPk() {
        return pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApartmentNumber() {
        return apartmentNumber;
    }

    public void setApartmentNumber(String apartmentNumber) {
        this.apartmentNumber = apartmentNumber;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public Long getFloorplanId() {
        return floorplanId;
    }

    public void setFloorplanId(Long floorplanId) {
        this.floorplanId = floorplanId;
    }

    public boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    @Override
    public boolean getMarkedForDelete() {
        return markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return propertyManagmentCompanyPk;
    }

    @Override
    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    @Override
    public Long getSiteId() {
        return siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    @Override
    public Date getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing was resolved yet or the foreign key changed since the last load.
        // With a null key the resolved key stays null, so each call goes back to the DAO.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            // The load runs outside the lock, so two threads may both load. Only the pair of
            // assignments below is kept consistent.
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // Keeps the foreign key in step with the object, and a null company clears it. Marking
            // the key resolved stops the getter from replacing the object just set.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public OneSiteSite getOneSiteSite() {
        Long __key = this.siteId;
        // Same staleness check as the company getter, keyed on siteId. For example, changing
        // siteId from 3 to 4 triggers a fresh load of site 4.
        if (oneSiteSite__resolvedKey == null || !oneSiteSite__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSiteSiteDao targetDao = daoSession.getOneSiteSiteDao();
            OneSiteSite oneSiteSiteNew = targetDao.load(__key);
            synchronized (this) {
                oneSiteSite = oneSiteSiteNew;
                oneSiteSite__resolvedKey = __key;
            }
        }
        return oneSiteSite;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setOneSiteSite(OneSiteSite oneSiteSite) {
        synchronized (this) {
            this.oneSiteSite = oneSiteSite;
            // The site's pk becomes siteId, and resolving it here lets getOneSiteSite return this
            // object without a DAO lookup.
            siteId = oneSiteSite == null ? null : oneSiteSite.getPk();
            oneSiteSite__resolvedKey = siteId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
        __throwIfDetached();
        // Uses the entity's own DAO from __setDaoSession, not the global session from
        // getSessionDao.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Attachment is judged by myDao alone, which __setDaoSession sets together with
        // daoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean updatingToServer, Iterable<? extends OneSiteApartment> oldListEntities) {
        // Reads upper-case "ID" style keys, unlike the "Id" names in the Gson annotations, and
        // uses 0L, "" or false when a key is absent. pk, markedForDelete, the two foreign keys and
        // lastUpdated are left unchanged.
        this.id = GreenDaoJsonKt.extractValue(jsonObject, "ID", 0L);
        this.apartmentNumber = GreenDaoJsonKt.extractValue(jsonObject, "ApartmentNumber", "");
        this.buildingId = GreenDaoJsonKt.extractValue(jsonObject, "BuildingID", 0L);
        this.floorplanId = GreenDaoJsonKt.extractValue(jsonObject, "FloorplanID", 0L);
        this.isDisabled = GreenDaoJsonKt.extractValue(jsonObject, "IsDisabled", false);
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> hashMap = new HashMap<>();

        // Null fields are left out, so the map carries only values that are set.
        if (id != null) hashMap.put("Id", id);
        if (apartmentNumber != null) hashMap.put("ApartmentNumber", apartmentNumber);
        if (buildingId != null) hashMap.put("BuildingId", buildingId);
        if (floorplanId != null) hashMap.put("FloorplanId", floorplanId);
        // isDisabled is a primitive, so it is always present and boxed to Boolean.
        hashMap.put("IsDisabled", isDisabled);

        return hashMap;
    }

    public static OneSiteApartmentDao getSessionDao() {
        // Goes through the global DBSessionService session rather than any session attached to an
        // instance.
        return DBSessionService.INSTANCE.getSession().getOneSiteApartmentDao();
    }

    public Object getByProperty(Property property) {

        // Matches by reference against the Properties constants, which are the DAO's own Property
        // objects, so a Property from any other source falls through to null.
        if (Properties.Pk == property) return getPk();
        else if (Properties.Id == property) return getId();
        else if (Properties.ApartmentNumber == property) return getApartmentNumber();
        else if (Properties.BuildingId == property) return getBuildingId();
        else if (Properties.FloorplanId == property) return getFloorplanId();
        else if (Properties.IsDisabled == property) return getIsDisabled();
        else if (Properties.MarkedForDelete == property) return getMarkedForDelete();
        else if (Properties.PropertyManagmentCompanyPk == property) return getPropertyManagmentCompanyPk();
        else if (Properties.SiteId == property) return getSiteId();
        else if (Properties.LastUpdated == property) return getLastUpdated();

        // Reached for any property not listed above, including null.
        return null;
    }

    /**
     * Sets default values for null properties.
     * When parameter @param isNull is true than only null values will be set else all values will be set to default values
     */
    public OneSiteApartment setDefaultValues(boolean isNull) {
        // With isNull true only null fields change; with false every listed field is reset. For
        // example, id=5 and buildingId=null with isNull true give id=5 and buildingId=0.
        if (!isNull || this.pk == null) this.pk = 0L;
        if (!isNull || this.id == null) this.id = 0L;
        if (!isNull || this.apartmentNumber == null) this.apartmentNumber = "";
        if (!isNull || this.buildingId == null) this.buildingId = 0L;
        if (!isNull || this.floorplanId == null) this.floorplanId = 0L;
        if (!isNull || this.propertyManagmentCompanyPk == null) this.propertyManagmentCompanyPk = 0L;
        if (!isNull || this.siteId == null) this.siteId = 0L;
        // lastUpdated has no non-null default, so a full reset clears it and a null-only pass
        // leaves it null. The two boolean fields are never touched.
        if (!isNull || this.lastUpdated == null) this.lastUpdated = null;

        return this;
    }

    @Override
    public OneSiteApartment setDefaultValues() {
        // The no-argument form only fills nulls and keeps existing values.
        return setDefaultValues(true);
    }

    /**
     * These aliases let callers and getByProperty use DAO properties through the entity class.
     */
    public static class Properties {
        public static final Property Pk = OneSiteApartmentDao.Properties.Pk;
        public static final Property Id = OneSiteApartmentDao.Properties.Id;
        public static final Property ApartmentNumber = OneSiteApartmentDao.Properties.ApartmentNumber;
        public static final Property BuildingId = OneSiteApartmentDao.Properties.BuildingId;
        public static final Property FloorplanId = OneSiteApartmentDao.Properties.FloorplanId;
        public static final Property IsDisabled = OneSiteApartmentDao.Properties.IsDisabled;
        public static final Property MarkedForDelete = OneSiteApartmentDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteApartmentDao.Properties.PropertyManagmentCompanyPk;
        public static final Property SiteId = OneSiteApartmentDao.Properties.SiteId;
        public static final Property LastUpdated = OneSiteApartmentDao.Properties.LastUpdated;

    }
}

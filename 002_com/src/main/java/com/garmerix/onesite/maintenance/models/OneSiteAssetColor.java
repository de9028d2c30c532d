/*
 * Holds one ONE_SITE_ASSET_COLOR row: a local pk, an id, a name, a delete flag, a company key and
 * a timestamp, with Gson names for each field. __setDaoSession attaches an instance to a session.
 * After that, delete, update and refresh forward to its DAO, and
 * getOneSitePropertyManagmentCompany loads the linked company and caches it against the key it
 * used. fromJsonLogic fills only id and Name from "Key" and "Value" members, and getHashMap
 * exports those two. getByProperty looks up a value by DAO Property constant, and setDefaultValues
 * replaces nulls (or every field) with fixed defaults.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

/**
 * Entity mapped to table "ONE_SITE_ASSET_COLOR".
 */
public class OneSiteAssetColor extends GreenDaoJson<OneSiteAssetColor, OneSiteAssetColorDao>
        implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    @SerializedName("Pk")
    private Long pk;

    @SerializedName("Id")
    private Long id;
    @SerializedName("Name")
    private String Name;

    /**
     * Not-null value.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient OneSiteAssetColorDao myDao;

    /**
     * Cached company; valid only while its resolved key equals propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /**
     * The key the cached company was loaded for; null means no load has happened yet, so the next
     * get queries the DAO.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteAssetColor() {
    }

    public OneSiteAssetColor(Long pk) {
        this.pk = pk;
    }

    public OneSiteAssetColor(Long pk, Long id, String Name, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.Name = Name;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the active methods then throw.
        myDao = daoSession != null ? daoSession.getOneSiteAssetColorDao() : null;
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

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * Not-null value.
     */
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
        // Reloads if nothing was resolved yet or the key changed, e.g. resolved for 5, then
        // setPropertyManagmentCompanyPk(7) makes the next call load company 7.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The load runs outside the lock; only the paired assignment of object and key is
            // synchronized, so the two are updated together under this instance's lock.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // Setting the object also rewrites the key and marks it resolved, so the next get
            // returns this object without a query; null clears both.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
        __throwIfDetached();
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

    /**
     * myDao is null until __setDaoSession is given a non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject json, boolean insertOrReplace, Iterable<? extends OneSiteAssetColor> oldItems) {
        // Only id and Name are read, from "Key" and "Value", with 0L and "" passed as defaults;
        // other fields keep their current values.
        this.id = GreenDaoJsonKt.extractValue(json, "Key", 0L);
        this.Name = GreenDaoJsonKt.extractValue(json, "Value", "");
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Null id or Name is left out rather than stored as null, under keys "Id" and "Name".
        HashMap<String, Object> businessHashMap = new HashMap<>();
        if (id != null) businessHashMap.put("Id", id);
        if (Name != null) businessHashMap.put("Name", Name);
        return businessHashMap;
    }

    public static OneSiteAssetColorDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteAssetColorDao();
    }

    /**
     * Matches by Property equality, so either Properties class works; an unrecognised property
     * returns null, and markedForDelete comes back boxed.
     */
    public Object getByProperty(Property property) {
        if (OneSiteAssetColorDao.Properties.Pk.equals(property)) {
            return getPk();
        }else if (OneSiteAssetColorDao.Properties.Id.equals(property)) {
            return getId();
        } else if (OneSiteAssetColorDao.Properties.Name.equals(property)) {
            return getName();
        } else if (OneSiteAssetColorDao.Properties.MarkedForDelete.equals(property)) {
            return getMarkedForDelete();
        } else if (OneSiteAssetColorDao.Properties.PropertyManagmentCompanyPk.equals(property)) {
            return getPropertyManagmentCompanyPk();
        } else if (OneSiteAssetColorDao.Properties.LastUpdated.equals(property)) {
            return getLastUpdated();
        }
        return null;
    }

    public OneSiteAssetColor setDefaultValues(boolean onlyNull) {
        // With onlyNull false every listed field is reset; with true only nulls are filled, e.g.
        // pk 12 and Name null become pk 12 and Name "". markedForDelete is never touched, and
        // lastUpdated ends up null either way.
        if (!onlyNull || pk == null) pk = 0L;
        if (!onlyNull || id == null) id = 0L;
        if (!onlyNull || Name == null) Name = "";
        if (!onlyNull || propertyManagmentCompanyPk == null) propertyManagmentCompanyPk = 0L;
        if (!onlyNull || lastUpdated == null) lastUpdated = null;
        return this;
    }

    @Override
    public OneSiteAssetColor setDefaultValues() {
        return setDefaultValues(true);
    }

    /**
     * The entries are the DAO's own Property instances, so comparisons in getByProperty succeed
     * whichever class a caller uses.
     */
    public static class Properties {
        public static final Property Pk = OneSiteAssetColorDao.Properties.Pk;
        public static final Property Id = OneSiteAssetColorDao.Properties.Id;
        public static final Property Name = OneSiteAssetColorDao.Properties.Name;
        public static final Property MarkedForDelete = OneSiteAssetColorDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteAssetColorDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteAssetColorDao.Properties.LastUpdated;
    }
}

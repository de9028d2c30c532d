/*
 * Entity for one location type row. Gson fills it from JSON through the @SerializedName keys or
 * fromJsonLogic, greenDAO stores it through OneSiteLocationTypeDao, and getHashMap turns it back
 * into a map. Once attached, the DAO calls __setDaoSession, which stores the session and this
 * type's DAO; delete, update, refresh and a relation reload throw DaoException while detached. The
 * company relation is cached together with the key it was loaded for, so changing
 * propertyManagmentCompanyPk makes the next getter call reload it. getByProperty and
 * setDefaultValues give generic code field access by greenDAO Property and a way to fill in
 * defaults.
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
 * Entity mapped to table "ONE_SITE_LOCATION_TYPE".
 */
public class OneSiteLocationType extends GreenDaoJson<OneSiteLocationType, OneSiteLocationTypeDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    @SerializedName("Pk")
    private Long pk;
    @SerializedName("Id")
    private Long id;
    @SerializedName("Name")
    private String name;
    /**
     * Primitive, so it defaults to false and is never null, unlike the boxed fields.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteLocationTypeDao myDao;

    /**
     * Cached company, valid only while oneSitePropertyManagmentCompany__resolvedKey equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Key that the cached company was loaded or set for; null means nothing is resolved yet. It is
     * transient, so Gson skips it.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteLocationType() {
    }

    public OneSiteLocationType(Long pk) {
        this.pk = pk;
    }

    /**
     * Takes every column field in column order and leaves the company relation unresolved.
     */
    public OneSiteLocationType(Long pk, Long id, String name, boolean markedForDelete, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.name = name;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, because myDao is cleared too, so later active calls
        // throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteLocationTypeDao() : null;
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
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
    public java.util.Date getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public void setLastUpdated(java.util.Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /** To-one relationship, resolved on first access. */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // Reloads only when nothing has been resolved or the key has changed since; e.g. resolved
        // for 5 with the key now 7 loads company 7. With a null key the condition stays true, so
        // each call repeats the lookup. The detached check runs only on a reload, so a cached
        // company can still be read while detached. The DAO load runs outside the lock, and the
        // object and its key are stored together under synchronized(this).
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
            	oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        // Sets the object, its key and the resolved key together so the getter does not reload; a
        // null company clears the key.
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Fails with DaoException unless a session was attached, since only __setDaoSession sets
        // myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Override
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject json, boolean isNew, Iterable<? extends OneSiteLocationType> items) {
        // Reads a key/value shape: "Key" becomes id and "Value" becomes name, with 0L and ""
        // passed as the third argument matching each field's type.
        id = GreenDaoJsonKt.extractValue(json, "Key", 0L);
        name = GreenDaoJsonKt.extractValue(json, "Value", "");
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only id and name go into the map, each left out when null.
        HashMap<String, Object> map = new HashMap<>();
        if (id != null) map.put("Id", id);
        if (name != null)map.put("Name", name);

        return map;
    }


    // KEEP METHODS - put your custom methods here

    public static OneSiteLocationTypeDao getSessionDao() {
        // Reaches the DAO through the shared session singleton, so no attached instance is needed.
        return DBSessionService.INSTANCE.getSession().getOneSiteLocationTypeDao();
    }

    /**
     * Compares by identity against the DAO's Property constants, which the nested Properties class
     * re-exports, so either constant matches. An unknown property returns null, and
     * markedForDelete comes back boxed as a Boolean.
     */
    public Object getByProperty(Property props) {
        if (OneSiteLocationTypeDao.Properties.Pk == props) {
            return getPk();
        } else if (OneSiteLocationTypeDao.Properties.Id == props) {
            return getId();
        } else if (OneSiteLocationTypeDao.Properties.Name == props) {
            return getName();
        } else if (OneSiteLocationTypeDao.Properties.MarkedForDelete == props) {
            return getMarkedForDelete();
        } else if (OneSiteLocationTypeDao.Properties.PropertyManagmentCompanyPk == props) {
            return getPropertyManagmentCompanyPk();
        } else if (OneSiteLocationTypeDao.Properties.LastUpdated == props) {
            return getLastUpdated();
        }

        return null;
    }

    /**
     * With onlyNull true only null fields are filled; with false every listed field is reset, e.g.
     * a pk of 12 becomes 0 rather than null. markedForDelete is primitive and is not touched.
     */
    public OneSiteLocationType setDefaultValues(boolean onlyNull) {

        if (!onlyNull || this.pk == null) {
            this.pk = 0L;
        }

        if (!onlyNull || this.id == null) {
            this.id = 0L;
        }

        if (!onlyNull || this.name == null) {
            this.name = "";
        }

        if (!onlyNull || this.propertyManagmentCompanyPk == null) {
            this.propertyManagmentCompanyPk = 0L;
        }

        if (!onlyNull || this.lastUpdated == null) {
            this.lastUpdated = null;
        }

        return this;
    }

    @Override
    public OneSiteLocationType setDefaultValues() {
        // The no-argument form fills only null fields.
        return setDefaultValues(true);
    }

    /**
     * Properties of entity OneSiteLocationType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * These are the same Property objects as the DAO's, so identity checks such as
         * getByProperty's accept either one.
         */
        public final static Property Pk = OneSiteLocationTypeDao.Properties.Pk;
        public final static Property Id = OneSiteLocationTypeDao.Properties.Id;
        public final static Property Name = OneSiteLocationTypeDao.Properties.Name;
        public final static Property MarkedForDelete = OneSiteLocationTypeDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = OneSiteLocationTypeDao.Properties.PropertyManagmentCompanyPk;
        public final static Property LastUpdated = OneSiteLocationTypeDao.Properties.LastUpdated;
    }

}

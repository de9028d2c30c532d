/*
 * An issue location record stored in ONE_SITE_ISSUE_LOCATION, with Gson serialized names on its
 * persisted fields and a lazily resolved link to a property management company. Entities get a
 * session through __setDaoSession, which the relation getter and the delete, update and refresh
 * shortcuts need; a detached entity throws DaoException there. fromJsonLogic and getHashMap read
 * and write only Id and Name, while getByProperty and the Properties class map greenDAO column
 * properties to getters. setDefaultValues either resets fields or fills only the null ones.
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
 * Entity mapped to table "ONE_SITE_ISSUE_LOCATION".
 */
public class OneSiteIssueLocation extends GreenDaoJson<OneSiteIssueLocation, OneSiteIssueLocationDao> implements GreenDaoBaseInterface,GreenDaoPropertyManagement,GreenDaoNonUniqueIdLong {

    @SerializedName("Pk")
    private Long pk;
    @SerializedName("Id")
    private Long id;
    @SerializedName("Name")
    private String name;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;
    /**
     * Cached company object; the getter reloads it only when propertyManagmentCompanyPk no longer
     * equals the key it was last resolved for.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Transient, so Gson and Java serialization skip it.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteIssueLocationDao myDao;

    public OneSiteIssueLocation() {
    }

    public OneSiteIssueLocation(Long pk) {
        this.pk = pk;
    }

    public OneSiteIssueLocation(Long pk, Long id, String name, boolean markedForDelete, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.name = name;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity from further DAO operations.
        myDao = daoSession != null ? daoSession.getOneSiteIssueLocationDao() : null;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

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

    public boolean getMarkedForDelete() {
        return markedForDelete;
    }

    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    public Long getPropertyManagmentCompanyPk() {
        return propertyManagmentCompanyPk;
    }

    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    public java.util.Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(java.util.Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /** To-one relationship, resolved on first access. */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        Long __key = this.propertyManagmentCompanyPk;
        // Example: resolved for key 5 and the foreign key then changed to 7 triggers a reload with
        // load(7); a null resolved key, such as one left after resolving a null foreign key,
        // triggers a lookup on every call and so needs an attached entity each time.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The load runs outside the lock, and only the pair of assignments is synchronized so
            // the cached object and its key always change together.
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
            // Setting the relation also rewrites the foreign key to the company's pk, or null for
            // a null company, and marks it resolved, so the next getter call returns this object
            // without a query.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is only set through __setDaoSession, so an entity that was never attached to a
        // session fails here.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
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
    protected void fromJsonLogic(JsonObject jsonObject, boolean update, Iterable<? extends OneSiteIssueLocation> nestedEntityList) {
        // Only Id and Name are read from the JSON; update and nestedEntityList are not used, and
        // all other fields keep their current values.
        id = GreenDaoJsonKt.extractValue(jsonObject, "Id", 0L);
        name = GreenDaoJsonKt.extractValue(jsonObject, "Name", "");
    }

    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> theReturn = new HashMap<>();
        // Null fields are left out, so the map can be empty; its keys match the JSON names read in
        // fromJsonLogic.
        if (this.id != null) theReturn.put("Id", this.id);
        if (this.name != null) theReturn.put("Name", this.name);
        return theReturn;
    }

    public static OneSiteIssueLocationDao getSessionDao() {
        // Uses the application-wide session from DBSessionService rather than any session attached
        // to an instance, so it needs no entity.
        DaoSession session = DBSessionService.INSTANCE.getSession();
        return session.getOneSiteIssueLocationDao();
    }

    public Object getByProperty(Property property) {
        // Compares by reference, which matches because the nested Properties reuse the DAO's
        // Property objects; any other property returns null, and MarkedForDelete comes back as a
        // boxed Boolean.
        if (OneSiteIssueLocation.Properties.Pk == property) return getPk();
        if (OneSiteIssueLocation.Properties.Id == property) return getId();
        if (OneSiteIssueLocation.Properties.Name == property) return getName();
        if (OneSiteIssueLocation.Properties.MarkedForDelete == property) return getMarkedForDelete();
        if (OneSiteIssueLocation.Properties.PropertyManagmentCompanyPk == property) return getPropertyManagmentCompanyPk();
        if (OneSiteIssueLocation.Properties.LastUpdated == property) return getLastUpdated();
        return null;
    }

    public OneSiteIssueLocation setDefaultValues(boolean overrideIfNull) {
        // With overrideIfNull false every listed field is reset; with true only null fields are
        // filled. Example: pk 9 and name null with true keeps pk 9 and sets name to "".
        // markedForDelete is never touched, and lastUpdated is always left null.
        if (!overrideIfNull || getPk() == null) pk = 0L;
        if (!overrideIfNull || getId() == null) id = 0L;
        if (!overrideIfNull || getName() == null) name = "";
        if (!overrideIfNull || getPropertyManagmentCompanyPk() == null) propertyManagmentCompanyPk = 0L;
        if (!overrideIfNull || getLastUpdated() == null) lastUpdated = null;
        return this;
    }

    @Override
    public OneSiteIssueLocation setDefaultValues() {
        // The no-argument form only fills fields that are null.
        return setDefaultValues(true);
    }


    /** @see #getByProperty(Property) */
    public static class Properties {
        /**
         * Aliases of the DAO's Property instances, so reference comparison in getByProperty
         * matches the same objects used in DAO queries.
         */
        public final static Property Pk = OneSiteIssueLocationDao.Properties.Pk;
        public final static Property Id = OneSiteIssueLocationDao.Properties.Id;
        public final static Property Name = OneSiteIssueLocationDao.Properties.Name;
        public final static Property MarkedForDelete = OneSiteIssueLocationDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = OneSiteIssueLocationDao.Properties.PropertyManagmentCompanyPk;
        public final static Property LastUpdated = OneSiteIssueLocationDao.Properties.LastUpdated;
    }

}

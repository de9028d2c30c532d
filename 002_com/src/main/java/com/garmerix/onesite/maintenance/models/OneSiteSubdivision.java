/*
 * A greenDAO entity for one row of ONE_SITE_SUBDIVISION that Gson can also fill from JSON, reading
 * "Id" and "Name" through @SerializedName. OneSiteSubdivisionDao builds these objects and hands
 * them a session through __setDaoSession. The session-based delete, update, refresh and the lazy
 * company lookup need that session, or myDao stays null and they throw DaoException. The company
 * relation is cached against the foreign key value it was loaded for. getHashMap and
 * setDefaultValues cover only id and name.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

/**
 * Subdivision of a property.
 */
public class OneSiteSubdivision extends GreenDaoGson<OneSiteSubdivision, OneSiteSubdivisionDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoIdLong {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        /**
         * These are the same Property objects as the DAO's, so they name the same columns and
         * ordinals.
         */
        public static final Property Pk = OneSiteSubdivisionDao.Properties.Pk;
        public static final Property Id = OneSiteSubdivisionDao.Properties.Id;
        public static final Property Name = OneSiteSubdivisionDao.Properties.Name;
        public static final Property MarkedForDelete = OneSiteSubdivisionDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteSubdivisionDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteSubdivisionDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteSubdivisionDao myDao;

    /**
     * pk is the local SQLite key that is filled in on insert. id is a separate value that Gson
     * reads and getHashMap writes under the JSON name "Id".
     */
    private Long pk;
    @SerializedName("Id")
    private Long id;
    @SerializedName("Name")
    private String name;
    private boolean markedForDelete;
    private Long propertyManagmentCompanyPk;
    private Date lastUpdated;
    /**
     * Transient, so Gson skips it. The resolved key records which foreign key value the cached
     * company was loaded for.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteSubdivision() {
    }

    public OneSiteSubdivision(Long pk) {
        this.pk = pk;
    }

    /**
     * The DAO's readEntity calls this constructor with the arguments in column order.
     */
    public OneSiteSubdivision(Long pk, Long id, String name, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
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
        // A null session detaches the entity by setting myDao to null, after which delete, update,
        // refresh and the company getter throw DaoException.
        myDao = daoSession != null ? daoSession.getOneSiteSubdivisionDao() : null;
    }

    @Override
    public Long getPk() {
        return this.pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean getMarkedForDelete() {
        return this.markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return this.propertyManagmentCompanyPk;
    }

    @Override
    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    @Override
    public Date getLastUpdated() {
        return this.lastUpdated;
    }

    @Override
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /** To-one relationship, resolved on first access. */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        Long __key = this.propertyManagmentCompanyPk;
        // The company is reloaded when the foreign key no longer matches the key it was cached
        // for. For example, changing propertyManagmentCompanyPk from 3 to 5 makes the next call
        // load company 5. While the resolved key is null, every call goes to the DAO again.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            // The load runs outside the lock, and only the two assignments are synchronized, so
            // they always change together.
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
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // Keeps the foreign key in step with the object. A company whose pk is still null
            // clears the foreign key, so the next getter call finds a null resolved key and
            // reloads.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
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
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteSubdivision> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> table = new HashMap<>();
        // Only non-null fields are added, under the same keys as their @SerializedName names.
        // Empty entries are left out rather than written as null.
        if (id != null) {
            table.put("Id", id);
        }
        if (name != null) {
            table.put("Name", name);
        }
        return table;
    }

    public static OneSiteSubdivisionDao getSessionDao() {
        // Reaches the DAO through the session currently held by DBSessionService, so that session
        // must be open before this is called.
        return DBSessionService.INSTANCE.getSession().getOneSiteSubdivisionDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSiteSubdivision setDefaultValues(boolean setDefault) {
        // Here only name is handled. For example, with true a null name becomes "" and "North"
        // stays, while with false even "North" becomes "".
        if (!setDefault || name == null) {
            name = "";
        }
        return this;
    }

    @Override
    public OneSiteSubdivision setDefaultValues() {
        // Defaults to filling only missing values.
        return this.setDefaultValues(true);
    }
}

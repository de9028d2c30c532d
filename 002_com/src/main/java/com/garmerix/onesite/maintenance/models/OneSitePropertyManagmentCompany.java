/*
 * Holds one management-company record as a greenDAO entity that Gson also fills from JSON, keyed
 * by a local pk that is separate from the server's Id. The DAO attaches an instance by calling
 * __setDaoSession, which caches the session's DAO in myDao. delete, update and refresh then
 * forward to that DAO, and they throw a DaoException while it is null. getHashMap builds a map of
 * the JSON-named fields, and setDefaultValues fills name with an empty string.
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
 * Management company (PMC) the user signs in to.
 */
public class OneSitePropertyManagmentCompany extends GreenDaoGson<OneSitePropertyManagmentCompany, OneSitePropertyManagmentCompanyDao> implements GreenDaoBaseInterface, GreenDaoIdLong {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        /**
         * Each constant is the very Property instance the DAO declares, so queries built through
         * the entity and through the DAO share one set of column metadata.
         */
        public static final Property Pk = OneSitePropertyManagmentCompanyDao.Properties.Pk;
        public static final Property Id = OneSitePropertyManagmentCompanyDao.Properties.Id;
        public static final Property Name = OneSitePropertyManagmentCompanyDao.Properties.Name;
        public static final Property MarkedForDelete = OneSitePropertyManagmentCompanyDao.Properties.MarkedForDelete;
        public static final Property LastUpdated = OneSitePropertyManagmentCompanyDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSitePropertyManagmentCompanyDao myDao;

    private Long pk;
    @SerializedName("Id")
    private Long id;
    @SerializedName("Name")
    private String name;
    /**
     * Primitive, so a new instance starts false and the DAO always stores it as 0 or 1 in a NOT
     * NULL column.
     */
    private boolean markedForDelete;
    private Date lastUpdated;

    public OneSitePropertyManagmentCompany() {
    }

    public OneSitePropertyManagmentCompany(Long pk) {
        this.pk = pk;
    }

    /**
     * Full constructor used by the DAO's readEntity; the arguments follow column order pk, id,
     * name, markedForDelete, lastUpdated.
     */
    public OneSitePropertyManagmentCompany(Long pk, Long id, String name, boolean markedForDelete, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.name = name;
        this.markedForDelete = markedForDelete;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null and the active operations below
        // throw.
        myDao = daoSession != null ? daoSession.getOneSitePropertyManagmentCompanyDao() : null;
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
    public Date getLastUpdated() {
        return this.lastUpdated;
    }

    @Override
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Checking attachment first makes a detached instance fail with a DaoException instead of
        // a NullPointerException on myDao.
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
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSitePropertyManagmentCompany> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> table = new HashMap<>();
        // Only non-null Id and Name go in, under their JSON names; pk, markedForDelete and
        // lastUpdated are never included, so a company with neither Id nor Name set yields an
        // empty map.
        if (id != null) {
            table.put("Id", id);
        }
        if (name != null) {
            table.put("Name", name);
        }
        return table;
    }

    public static OneSitePropertyManagmentCompanyDao getSessionDao() {
        // Goes through the shared DBSessionService session, so it works without an attached
        // instance, unlike delete, update and refresh.
        return DBSessionService.INSTANCE.getSession().getOneSitePropertyManagmentCompanyDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSitePropertyManagmentCompany setDefaultValues(boolean setDefault) {
        // With true an existing name is kept and only null becomes empty; with false name is
        // overwritten even when set. Example: name "X" stays "X" with true and becomes "" with
        // false.
        if (!setDefault || name == null) {
            name = "";
        }
        return this;
    }

    @Override
    public OneSitePropertyManagmentCompany setDefaultValues() {
        // The no-argument form keeps existing values and fills only nulls.
        return this.setDefaultValues(true);
    }
}

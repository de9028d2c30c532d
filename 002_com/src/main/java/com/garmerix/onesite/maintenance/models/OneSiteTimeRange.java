/*
 * Holds a named time range with start and end text, a site id and a link to a property management
 * company. It is stored through OneSiteTimeRangeDao and exchanged as JSON using the Gson names in
 * the SerializedName annotations. The DAO builds it with the nine-argument constructor and
 * attaches it with __setDaoSession; after that, the lazy company getter and delete, update and
 * refresh can run, and on a detached instance they throw DaoException. getHashMap and
 * setDefaultValues only touch the fields that carry SerializedName.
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
 * Time range a work order can be scheduled in.
 */
public class OneSiteTimeRange extends GreenDaoGson<OneSiteTimeRange, OneSiteTimeRangeDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoIdString, GreenDaoSiteId {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        /**
         * Aliases of the DAO's Property objects, so queries written against the entity use the
         * same column indexes as the DAO.
         */
        public static final Property Pk = OneSiteTimeRangeDao.Properties.Pk;
        public static final Property Id = OneSiteTimeRangeDao.Properties.Id;
        public static final Property Name = OneSiteTimeRangeDao.Properties.Name;
        public static final Property StartTime = OneSiteTimeRangeDao.Properties.StartTime;
        public static final Property EndTime = OneSiteTimeRangeDao.Properties.EndTime;
        public static final Property SiteId = OneSiteTimeRangeDao.Properties.SiteId;
        public static final Property MarkedForDelete = OneSiteTimeRangeDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteTimeRangeDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteTimeRangeDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteTimeRangeDao myDao;

    /**
     * Local row key, assigned by the DAO after insert; unlike id it has no SerializedName.
     */
    private Long pk;
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("EndTime")
    private String endTime;
    @SerializedName("SiteId")
    private Long siteId;
    /**
     * A primitive, so it defaults to false and is always stored as a NOT NULL 0 or 1.
     */
    private boolean markedForDelete;
    private Long propertyManagmentCompanyPk;
    private Date lastUpdated;
    /**
     * Transient, like the resolved key below, so Gson skips both. They cache the company and the
     * foreign key it was loaded for.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteTimeRange() {
    }

    public OneSiteTimeRange(Long pk) {
        this.pk = pk;
    }

    /**
     * Argument order matches the DAO's column order, which readEntity relies on when it builds an
     * instance from a row.
     */
    public OneSiteTimeRange(Long pk, String id, String name, String startTime, String endTime, Long siteId, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.siteId = siteId;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session sets myDao to null, which detaches the entity: __throwIfDetached then
        // fails every active operation.
        myDao = daoSession != null ? daoSession.getOneSiteTimeRangeDao() : null;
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
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public Long getSiteId() {
        return this.siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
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
        // Loads again only when no key has been resolved yet or propertyManagmentCompanyPk has
        // changed since. For example, after setPropertyManagmentCompanyPk(5) with a resolved key
        // of 3, the next call loads company 5.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            // The database read happens outside the lock; only the assignment of the object and
            // its key is synchronized, so the two always change together.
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
            // Keeps the foreign key in step with the object: passing null clears
            // propertyManagmentCompanyPk. Setting the resolved key as well stops the getter from
            // loading again.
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

    /**
     * Guards the active-entity methods and the lazy getter; myDao is set only through
     * __setDaoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteTimeRange> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Adds only non-null values, under their Gson names. pk, markedForDelete, the company key
        // and lastUpdated are not included.
        HashMap<String, Object> table = new HashMap<>();
        if (id != null) {
            table.put("Id", id);
        }
        if (name != null) {
            table.put("Name", name);
        }
        if (startTime != null) {
            table.put("StartTime", startTime);
        }
        if (endTime != null) {
            table.put("EndTime", endTime);
        }
        if (siteId != null) {
            table.put("SiteId", siteId);
        }
        return table;
    }

    public static OneSiteTimeRangeDao getSessionDao() {
        // Takes the DAO from the session held by DBSessionService.INSTANCE rather than from this
        // entity, so the entity does not need to be attached.
        return DBSessionService.INSTANCE.getSession().getOneSiteTimeRangeDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSiteTimeRange setDefaultValues(boolean setDefault) {
        // With setDefault true only null strings become empty; with false all four are
        // overwritten. For example, a name of "Morning" is kept with true and emptied with false.
        // siteId is not touched in either case.
        if (!setDefault || id == null) {
            id = "";
        }
        if (!setDefault || name == null) {
            name = "";
        }
        if (!setDefault || startTime == null) {
            startTime = "";
        }
        if (!setDefault || endTime == null) {
            endTime = "";
        }
        return this;
    }

    @Override
    public OneSiteTimeRange setDefaultValues() {
        // The no-argument form fills only fields that are null.
        return this.setDefaultValues(true);
    }

    /** The range as shown on a work order: "start - end". */
    public String getRange() {
        // Start 08:00 and end 12:00 give "08:00 - 12:00"; string concatenation writes a null side
        // as "null".
        return startTime + " - " + endTime;
    }

}

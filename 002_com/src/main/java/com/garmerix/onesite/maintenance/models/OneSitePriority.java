/*
 * Holds one priority row (key, text id, description, number, delete and active flags, owning
 * company key and update time) and converts it between JSON, the ONE_SITE_PRIORITY table and a
 * plain map. Gson annotations name the JSON keys, fromJsonLogic copies four of those keys in, and
 * getHashMap writes a subset back out. Database work goes through the DAO that __setDaoSession
 * attaches, and the DAO makes that call when it loads a row. Until then, delete, update, refresh
 * and the lazy company lookup throw DaoException. The cached company object and
 * propertyManagmentCompanyPk are kept in step, and a resolved-key field records which key the
 * cached object was loaded for.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSitePriority extends GreenDaoJson<OneSitePriority, OneSitePriorityDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoNonUniqueIdString {

    /**
     * Row key. It is null on a new object, so the DAO's hasKey is false until the DAO copies the
     * SQLite row id in after insert.
     */
    @SerializedName("Pk")
    private Long pk;

    @Override
    public Long getPk() {
        return pk;
    }
    @SerializedName("Id")
    private String id;
    @SerializedName("PriorityDescription")
    private String priorityDescription;
    @SerializedName("PriorityNumber")
    private Long priorityNumber;
    /**
     * A primitive, so it is false when never set, and the DAO always binds it to its NOT NULL
     * column.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("IsActive")
    private boolean isActive;
    /**
     * Foreign key to the company row. The lazy getter loads by this value, and the company setter
     * overwrites it.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /**
     * Leaves every field null or false, including pk.
     */
    public OneSitePriority() {
    }

    /**
     * Only the key is set. The other references stay null and both flags stay false.
     */
    public OneSitePriority(Long pk) {
        this.pk = pk;
    }

    /**
     * The DAO's readEntity calls this with values in column order 0 to 7.
     */
    public OneSitePriority(Long pk, String id, String priorityDescription, Long priorityNumber,
            boolean markedForDelete, boolean isActive, Long propertyManagmentCompanyPk,
            Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.priorityDescription = priorityDescription;
        this.priorityNumber = priorityNumber;
        this.markedForDelete = markedForDelete;
        this.isActive = isActive;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }


    /** Used for active entity operations. */
    private transient OneSitePriorityDao myDao;

    /**
     * Set together with myDao by __setDaoSession. The company getter needs it to reach the company
     * DAO.
     */
    private transient DaoSession daoSession;

    /**
     * Cached company. It is only current while oneSitePropertyManagmentCompany__resolvedKey equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /**
     * Key the cached company was loaded for. While it is null, the next getter call always
     * queries.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /**
     * Passing null detaches the entity: myDao becomes null, so the guarded methods throw from then
     * on.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSitePriorityDao() : null;
    }

    @Override
    public boolean getMarkedForDelete()
    {
        return markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    public boolean getIsActive() {
        return isActive;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setIsActive(boolean status) {
        this.isActive = status;
    }
    public String getPriorityDescription() {
        return priorityDescription;
    }

    public void setPriorityDescription(String priorityDescription) {
        this.priorityDescription = priorityDescription;
    }

    public Long getPriorityNumber() {
        return priorityNumber;
    }

    public void setPriorityNumber(Long priorityNumber) {
        this.priorityNumber = priorityNumber;
    }

/** To-one relationship, resolved on first access. */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // A query runs only when the key changed since the last load or nothing was loaded yet.
        // For example, company 5 is cached, the key is then set to 7, and the next call loads 7.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null
                || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Throws before daoSession is used, so a detached entity fails with DaoException
            // instead of a null dereference.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession
                    .getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao
                    .load(__key);
            // The object and its key are stored together under the lock, so another thread never
            // sees one updated without the other.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void
    setOneSitePropertyManagmentCompany(
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        // The object, propertyManagmentCompanyPk and the resolved key are written together, so the
        // next getter call returns this object without a query. Passing null clears both the
        // object and the key.
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null
                    ? null
                    : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Shared guard for delete, update, refresh and the company getter, all of which need myDao or
     * daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject json, boolean overwriteExisting, java.lang.Iterable<? extends OneSitePriority> exsistingList) {
        // Reads only these four values, looked up by their serialized names. The typed second
        // value fixes each field's type. pk, markedForDelete, propertyManagmentCompanyPk and
        // lastUpdated keep their current values.
        id = GreenDaoJsonKt.extractValue(json, "Id", "");
        priorityDescription = GreenDaoJsonKt.extractValue(json, "PriorityDescription","");
        priorityNumber = GreenDaoJsonKt.extractValue(json, "PriorityNumber", 0L);
        isActive = GreenDaoJsonKt.extractValue(json, "IsActive", true);
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Keys match the JSON names. Text and number fields go in only when non-null, IsActive
        // always goes in, and Pk, MarkedForDelete, the company key and LastUpdated never do.
        HashMap<String, Object> result = new HashMap<>();

        if (id != null) {
            result.put("Id", id);
        }
        if (priorityDescription != null) {
            result.put("PriorityDescription", priorityDescription);
        }
        if (priorityNumber != null) {
            result.put("PriorityNumber", priorityNumber);
        }
        result.put("IsActive", isActive);


        return result;
    }
    public static OneSitePriorityDao getSessionDao() {
        // Uses the global session from DBSessionService, not the session this entity may be
        // attached to through myDao.
        return DBSessionService.INSTANCE.getSession().getOneSitePriorityDao();
    }

    /**
     * Matches by reference against the DAO's Property constants, so only those exact instances
     * hit. Anything else returns null, and the booleans come back boxed.
     */
    public Object getByProperty(Property properties) {
        if (OneSitePriorityDao.Properties.Pk == properties) {
            return getPk();
        }
        if (OneSitePriorityDao.Properties.Id == properties) {
            return getId();
        }
        if (OneSitePriorityDao.Properties.PriorityDescription == properties) {
            return getPriorityDescription();
        }
        if (OneSitePriorityDao.Properties.PriorityNumber == properties) {
            return getPriorityNumber();
        }
        if (OneSitePriorityDao.Properties.MarkedForDelete == properties) {
            return getMarkedForDelete();
        }
        if (OneSitePriorityDao.Properties.IsActive == properties) {
            return getIsActive();
        }
        if (OneSitePriorityDao.Properties.PropertyManagmentCompanyPk == properties) {
            return getPropertyManagmentCompanyPk();
        }
        if (OneSitePriorityDao.Properties.LastUpdated == properties) {
            return getLastUpdated();
        }
        return null;
    }
    /**
     * Re-exports the same Property instances as the DAO, so getByProperty matches them as well.
     */
    public static class Properties{
        public static final org.greenrobot.greendao.Property Pk = OneSitePriorityDao.Properties.Pk;
        public static final org.greenrobot.greendao.Property Id = OneSitePriorityDao.Properties.Id;
        public static final org.greenrobot.greendao.Property PriorityDescription = OneSitePriorityDao.Properties.PriorityDescription;
        public static final org.greenrobot.greendao.Property PriorityNumber = OneSitePriorityDao.Properties.PriorityNumber;
        public static final org.greenrobot.greendao.Property MarkedForDelete = OneSitePriorityDao.Properties.MarkedForDelete;
        public static final org.greenrobot.greendao.Property IsActive = OneSitePriorityDao.Properties.IsActive;
        public static final org.greenrobot.greendao.Property PropertyManagmentCompanyPk = OneSitePriorityDao.Properties.PropertyManagmentCompanyPk;
        public static final org.greenrobot.greendao.Property LastUpdated = OneSitePriorityDao.Properties.LastUpdated;
    }

    @Override
    public OneSitePriority setDefaultValues() {
        // Defaults to changing only fields that are null.
        return this.setDefaultValues(true);
    }

    /**
     * With onlyIfNull true, only null fields change. With false, every listed field is reset, so
     * priorityNumber 3 becomes 0. The two boolean flags are never touched here, and lastUpdated is
     * null afterwards in both modes.
     */
    public OneSitePriority setDefaultValues(boolean onlyIfNull) {
        if (!onlyIfNull || pk == null) {
            pk = 0L;
        }
        if (!onlyIfNull || id == null) {
            id = "";
        }
        if (!onlyIfNull || priorityDescription == null) {
            priorityDescription = "";
        }
        if (!onlyIfNull || priorityNumber == null) {
            priorityNumber = 0L;
        }
        if (!onlyIfNull || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = 0L;
        }
        if (!onlyIfNull || lastUpdated == null) {
            lastUpdated = null;
        }
        return this;
    }


}

/*
 * Holds one item of a service category as a greenDAO entity that Gson can also fill from JSON and
 * write back to it. @SerializedName fields take their JSON keys, and Gson skips the transient
 * session, DAO and cached company fields. Once __setDaoSession attaches a session, the company
 * relation loads lazily through it and delete, update and refresh go straight to the entity's DAO;
 * before that these calls throw DaoException. getHashMap builds an outgoing key-value map, and
 * setDefaultValues fills gaps with empty values.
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
 * Problem item of a service category.
 */
public class OneSiteItem extends GreenDaoGson<OneSiteItem, OneSiteItemDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoIdString {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        /**
         * Aliases of OneSiteItemDao's Property constants, so queries can name columns through the
         * entity class and always match the DAO.
         */
        public static final Property Pk = OneSiteItemDao.Properties.Pk;
        public static final Property Id = OneSiteItemDao.Properties.Id;
        public static final Property ServiceCategoryId = OneSiteItemDao.Properties.ServiceCategoryId;
        public static final Property Name = OneSiteItemDao.Properties.Name;
        public static final Property IsAsset = OneSiteItemDao.Properties.IsAsset;
        public static final Property IsEnabled = OneSiteItemDao.Properties.IsEnabled;
        public static final Property MarkedForDelete = OneSiteItemDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteItemDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteItemDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteItemDao myDao;

    private Long pk;
    @SerializedName("Id")
    private String id;
    @SerializedName("ServiceCategoryId")
    private String serviceCategoryId;
    @SerializedName("Name")
    private String name;
    /**
     * isAsset is a Boolean, so a missing JSON value stays null and getHashMap can leave it out;
     * isEnabled is a primitive, defaults to false and is always written.
     */
    @SerializedName("IsAsset")
    private Boolean isAsset;
    @SerializedName("IsEnabled")
    private boolean isEnabled;
    private boolean markedForDelete;
    private Long propertyManagmentCompanyPk;
    private Date lastUpdated;
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * The key the cached company was loaded for; the getter compares it with
     * propertyManagmentCompanyPk to decide whether to reload.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteItem() {
    }

    public OneSiteItem(Long pk) {
        this.pk = pk;
    }

    public OneSiteItem(Long pk, String id, String serviceCategoryId, String name, Boolean isAsset, boolean isEnabled, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.serviceCategoryId = serviceCategoryId;
        this.name = name;
        this.isAsset = isAsset;
        this.isEnabled = isEnabled;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so delete, update and
        // refresh throw.
        myDao = daoSession != null ? daoSession.getOneSiteItemDao() : null;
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

    public String getServiceCategoryId() {
        return this.serviceCategoryId;
    }

    public void setServiceCategoryId(String serviceCategoryId) {
        this.serviceCategoryId = serviceCategoryId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsAsset() {
        return this.isAsset;
    }

    public void setIsAsset(Boolean isAsset) {
        this.isAsset = isAsset;
    }

    public boolean getIsEnabled() {
        return this.isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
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
        // Reloads when nothing has been resolved yet or the foreign key changed since. With a null
        // key, resolvedKey stays null, so every call repeats the lookup.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Throws DaoException if no session is attached, before daoSession is used.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The object and its key are stored together under the lock, so no thread sees one
            // updated without the other.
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
            // Setting the object also rewrites the foreign key and marks it resolved, so the
            // getter returns this object without a database read; passing null clears both.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // All three active operations need an attached entity; myDao is null until __setDaoSession
        // gets a non-null session.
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
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteItem> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> table = new HashMap<>();
        // Keys match the @SerializedName names, and null String and Boolean fields are left out
        // rather than sent as null.
        if (id != null) {
            table.put("Id", id);
        }
        if (serviceCategoryId != null) {
            table.put("ServiceCategoryId", serviceCategoryId);
        }
        if (name != null) {
            table.put("Name", name);
        }
        if (isAsset != null) {
            table.put("IsAsset", isAsset);
        }
        // isEnabled cannot be null, so it is always present; pk, markedForDelete,
        // propertyManagmentCompanyPk and lastUpdated are never added.
        table.put("IsEnabled", isEnabled);
        return table;
    }

    public static OneSiteItemDao getSessionDao() {
        // Reads the session that DBSessionService.INSTANCE holds at the moment of the call.
        return DBSessionService.INSTANCE.getSession().getOneSiteItemDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSiteItem setDefaultValues(boolean setDefault) {
        // For example, with setDefault true a null name becomes "" while the name "Pump" is kept;
        // with false both become "". isEnabled and the fields without a JSON name are never
        // touched.
        if (!setDefault || id == null) {
            id = "";
        }
        if (!setDefault || serviceCategoryId == null) {
            serviceCategoryId = "";
        }
        if (!setDefault || name == null) {
            name = "";
        }
        if (!setDefault || isAsset == null) {
            isAsset = false;
        }
        return this;
    }

    @Override
    public OneSiteItem setDefaultValues() {
        // The no-argument form fills only null fields and keeps existing values.
        return this.setDefaultValues(true);
    }
}

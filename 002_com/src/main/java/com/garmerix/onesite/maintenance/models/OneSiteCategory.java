/*
 * Represents a service category that is both a greenDAO entity and a Gson-mapped JSON object; five
 * fields carry @SerializedName keys, while pk, markedForDelete, propertyManagmentCompanyPk and
 * lastUpdated have none. When a DAO session is attached through __setDaoSession, myDao is set so
 * delete, update and refresh act on this row, and the company relation is resolved lazily from
 * propertyManagmentCompanyPk and cached. getHashMap builds a map of the JSON-keyed fields under
 * the same names, and setDefaultValues replaces String fields with empty strings.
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
 * Service category.
 */
public class OneSiteCategory extends GreenDaoGson<OneSiteCategory, OneSiteCategoryDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoIdString {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        public static final Property Pk = OneSiteCategoryDao.Properties.Pk;
        public static final Property Id = OneSiteCategoryDao.Properties.Id;
        public static final Property CategoryName = OneSiteCategoryDao.Properties.CategoryName;
        public static final Property CategoryTypeId = OneSiteCategoryDao.Properties.CategoryTypeId;
        public static final Property CategoryType = OneSiteCategoryDao.Properties.CategoryType;
        public static final Property IsEnabled = OneSiteCategoryDao.Properties.IsEnabled;
        public static final Property MarkedForDelete = OneSiteCategoryDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteCategoryDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteCategoryDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteCategoryDao myDao;

    private Long pk;
    @SerializedName("Id")
    private String id;
    @SerializedName("CategoryName")
    private String categoryName;
    @SerializedName("CategoryTypeId")
    private String categoryTypeId;
    @SerializedName("CategoryType")
    private String categoryType;
    /**
     * A primitive, so it is false when never set and can never be null in the map from getHashMap.
     */
    @SerializedName("IsEnabled")
    private boolean isEnabled;
    private boolean markedForDelete;
    private Long propertyManagmentCompanyPk;
    private Date lastUpdated;
    /**
     * Cached company entity; the resolved key below records which propertyManagmentCompanyPk it
     * was loaded for.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteCategory() {
    }

    public OneSiteCategory(Long pk) {
        this.pk = pk;
    }

    /**
     * Argument order follows the Properties column order, from Pk through LastUpdated.
     */
    public OneSiteCategory(Long pk, String id, String categoryName, String categoryTypeId, String categoryType, boolean isEnabled, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.categoryName = categoryName;
        this.categoryTypeId = categoryTypeId;
        this.categoryType = categoryType;
        this.isEnabled = isEnabled;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, which detaches the entity.
        myDao = daoSession != null ? daoSession.getOneSiteCategoryDao() : null;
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

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryTypeId() {
        return this.categoryTypeId;
    }

    public void setCategoryTypeId(String categoryTypeId) {
        this.categoryTypeId = categoryTypeId;
    }

    public String getCategoryType() {
        return this.categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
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
        // Reloads when nothing has been resolved yet or the foreign key has changed since; for
        // example, with resolved key 5 and propertyManagmentCompanyPk set to 7, the next call
        // loads company 7.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // A detached entity throws here even if only a reload is needed, so a changed key
            // needs an attached session.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // Updates the cached entity and its key together so another thread never sees one
            // without the other.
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
            // Setting the relation also rewrites the foreign key; a null company sets both to
            // null, so the next get goes to the database again because the resolved key is null.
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
     * Detached means myDao is null, which is the case before __setDaoSession is called with a
     * non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteCategory> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // String fields are added only when non-null, so a null categoryName leaves out the
        // CategoryName key entirely; IsEnabled is always present.
        HashMap<String, Object> table = new HashMap<>();
        if (id != null) {
            table.put("Id", id);
        }
        if (categoryName != null) {
            table.put("CategoryName", categoryName);
        }
        if (categoryTypeId != null) {
            table.put("CategoryTypeId", categoryTypeId);
        }
        if (categoryType != null) {
            table.put("CategoryType", categoryType);
        }
        table.put("IsEnabled", isEnabled);
        return table;
    }

    public static OneSiteCategoryDao getSessionDao() {
        // Uses the global session from DBSessionService rather than this entity's own, so it also
        // works for detached entities.
        return DBSessionService.INSTANCE.getSession().getOneSiteCategoryDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSiteCategory setDefaultValues(boolean setDefault) {
        // With true, only null Strings become empty; with false, all four Strings are reset. For
        // example, with id "A1" and a null categoryName, true gives id "A1" and categoryName "",
        // while false gives "" for both. isEnabled and the local-only fields are not changed
        // either way.
        if (!setDefault || id == null) {
            id = "";
        }
        if (!setDefault || categoryName == null) {
            categoryName = "";
        }
        if (!setDefault || categoryTypeId == null) {
            categoryTypeId = "";
        }
        if (!setDefault || categoryType == null) {
            categoryType = "";
        }
        return this;
    }

    @Override
    public OneSiteCategory setDefaultValues() {
        // Delegates with true, so non-null values are kept and only nulls are filled.
        return this.setDefaultValues(true);
    }
}

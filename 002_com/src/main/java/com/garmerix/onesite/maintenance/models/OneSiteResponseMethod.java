/*
 * Holds one response-method record as a greenDAO entity that can also be filled from JSON and
 * turned back into a map. Gson reads the annotated fields, fromJsonLogic overwrites five of them
 * from a JsonObject, and getHashMap emits the non-null ones back out. When
 * OneSiteResponseMethodDao loads or inserts it, __setDaoSession links it to a session. delete,
 * update, refresh and the lazy company lookup all need that link and throw DaoException without
 * it. The company relation is kept in step with propertyManagmentCompanyPk through a cached
 * resolved key.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

/**
 * Entity mapped to table "ONE_SITE_RESPONSE_METHOD".
 */
public class OneSiteResponseMethod extends GreenDaoJson<OneSiteResponseMethod, OneSiteResponseMethodDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    /**
     * Local row key, stored in the PK column that SQLite fills on insert; it is a different value
     * from Id below.
     */
    @SerializedName("Pk")
    private Long pk;

    /**
     * Separate ID column value, returned by getId for GreenDaoNonUniqueIdLong; the table puts no
     * unique constraint on it.
     */
    @SerializedName("Id")
    private Long Id;

    @SerializedName("Name")
    private String Name;

    @SerializedName("Description")
    private String Description;

    @SerializedName("IsUserDefined")
    private Boolean IsUserDefined;

    @SerializedName("IsEnabled")
    private Boolean IsEnabled;

    /**
     * Primitive, so it is never null; the DAO binds it unconditionally to a NOT NULL column.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    /**
     * Foreign key to the company row's pk; getOneSitePropertyManagmentCompany loads by this value.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;

    /**
     * Key the cached company was loaded for; the getter reloads whenever it differs from
     * propertyManagmentCompanyPk. Being transient, Gson skips it.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;


    /**
     * Both are set only by __setDaoSession; a null myDao marks the entity as detached.
     */
    private transient DaoSession daoSession;
    private transient OneSiteResponseMethodDao myDao;

    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    public OneSiteResponseMethod() {
    }

    public OneSiteResponseMethod(Long pk) {
        this.pk = pk;
    }

    /**
     * Full constructor used by the DAO's readEntity, with arguments in the table's column order.
     */
    public OneSiteResponseMethod(Long pk, Long Id, String Name, String Description, Boolean IsUserDefined, Boolean IsEnabled, boolean markedForDelete, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.Id = Id;
        this.Name = Name;
        this.Description = Description;
        this.IsUserDefined = IsUserDefined;
        this.IsEnabled = IsEnabled;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, update, refresh and the company
        // getter throw.
        myDao = daoSession != null ? daoSession.getOneSiteResponseMethodDao() : null;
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
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public Boolean getIsUserDefined() {
        return IsUserDefined;
    }

    public void setIsUserDefined(Boolean IsUserDefined) {
        this.IsUserDefined = IsUserDefined;
    }

    public Boolean getIsEnabled() {
        return IsEnabled;
    }

    public void setIsEnabled(Boolean IsEnabled) {
        this.IsEnabled = IsEnabled;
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
        Long __key = this.propertyManagmentCompanyPk;
        // Goes to the database only when nothing is cached or the foreign key changed since the
        // last load. For example, after setPropertyManagmentCompanyPk(7) with company 5 cached,
        // the next call loads company 7. A null key leaves the resolved key null, so each call
        // without a company goes back to the DAO.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // Publishes the object and its key together so another thread never sees one without
            // the other.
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
            // Keeps the foreign key and the cached key equal to the new object's pk, so a
            // following get returns it without a query; null clears both.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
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
    protected void fromJsonLogic(JsonObject jsonObject, boolean insertOrReplace, Iterable<? extends OneSiteResponseMethod> oldItems) {
        // Only these five fields come from JSON, each with the fallback passed to extractValue;
        // pk, markedForDelete, company pk and lastUpdated keep whatever they held. IsEnabled falls
        // back to true here, while setDefaultValues uses false.
        this.Id = GreenDaoJsonKt.extractValue(jsonObject, "Id", 0L);
        this.Name = GreenDaoJsonKt.extractValue(jsonObject, "Name", "");
        this.Description = GreenDaoJsonKt.extractValue(jsonObject, "Description", "");
        this.IsUserDefined = GreenDaoJsonKt.extractValue(jsonObject, "IsUserDefined", false);
        this.IsEnabled = GreenDaoJsonKt.extractValue(jsonObject, "IsEnabled", true);

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only non-null values of the five JSON fields are put; pk, markedForDelete, company pk
        // and lastUpdated never appear in the map.
        HashMap<String, Object> map = new HashMap<>();
        if (Id != null) {
            map.put("Id", Id);
        }
        if (Name != null) {
            map.put("Name", Name);
        }
        if (Description != null) {
            map.put("Description", Description);
        }
        if (IsUserDefined != null) {
            map.put("IsUserDefined", IsUserDefined);
        }
        if (IsEnabled != null) {
            map.put("IsEnabled", IsEnabled);
        }
        return map;
    }

    public static OneSiteResponseMethodDao getSessionDao() {
        // Takes the session from DBSessionService on each call rather than from this entity, so it
        // works on detached instances too.
        DaoSession currentSession = DBSessionService.INSTANCE.getSession();
        return currentSession.getOneSiteResponseMethodDao();
    }

    public Object getByProperty(Property properties) {
        // Matches by reference, so only the Property constants of
        // OneSiteResponseMethodDao.Properties are recognised, and the nested Properties aliases
        // below are the same objects. Any other Property yields null, and MarkedForDelete comes
        // back boxed as a Boolean.
        if (OneSiteResponseMethodDao.Properties.Pk == properties) {
            return getPk();
        } else if (OneSiteResponseMethodDao.Properties.Id == properties) {
            return getId();
        } else if (OneSiteResponseMethodDao.Properties.Name == properties) {
            return getName();
        } else if (OneSiteResponseMethodDao.Properties.Description == properties) {
            return getDescription();
        } else if (OneSiteResponseMethodDao.Properties.IsUserDefined == properties) {
            return getIsUserDefined();
        } else if (OneSiteResponseMethodDao.Properties.IsEnabled == properties) {
            return getIsEnabled();
        } else if (OneSiteResponseMethodDao.Properties.MarkedForDelete == properties) {
            return getMarkedForDelete();
        } else if (OneSiteResponseMethodDao.Properties.PropertyManagmentCompanyPk == properties) {
            return getPropertyManagmentCompanyPk();
        } else if (OneSiteResponseMethodDao.Properties.LastUpdated == properties) {
            return getLastUpdated();
        }
        return null;
    }

    public OneSiteResponseMethod setDefaultValues(boolean onlyIfNull) {
        // With onlyIfNull true only null fields are filled; with false every listed field is
        // overwritten, e.g. Name "abc" becomes "". markedForDelete is primitive and is not
        // touched.
        if (!onlyIfNull || pk == null) { pk = 0L; }
        if (!onlyIfNull || Id == null) { Id = 0L; }
        if (!onlyIfNull || Name == null) { Name = ""; }
        if (!onlyIfNull || Description == null) { Description = ""; }
        if (!onlyIfNull || IsUserDefined == null) { IsUserDefined = false; }
        if (!onlyIfNull || IsEnabled == null) { IsEnabled = false; }
        if (!onlyIfNull || propertyManagmentCompanyPk == null) { propertyManagmentCompanyPk = 0L; }
        if (!onlyIfNull || lastUpdated == null) { lastUpdated = null; }
        return this;
    }

    @Override
    public OneSiteResponseMethod setDefaultValues() {
        // Fills only null fields, leaving values already set alone.
        return setDefaultValues(true);
    }

    /**
     * Aliases of the DAO's Property objects, so the identity comparisons in getByProperty hold for
     * either class.
     */
    public static class Properties {
        public final static Property Pk = OneSiteResponseMethodDao.Properties.Pk;
        public final static Property Id = OneSiteResponseMethodDao.Properties.Id;
        public final static Property Name = OneSiteResponseMethodDao.Properties.Name;
        public final static Property Description = OneSiteResponseMethodDao.Properties.Description;
        public final static Property IsUserDefined = OneSiteResponseMethodDao.Properties.IsUserDefined;
        public final static Property IsEnabled = OneSiteResponseMethodDao.Properties.IsEnabled;
        public final static Property MarkedForDelete = OneSiteResponseMethodDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = OneSiteResponseMethodDao.Properties.PropertyManagmentCompanyPk;
        public final static Property LastUpdated = OneSiteResponseMethodDao.Properties.LastUpdated;
    }
}

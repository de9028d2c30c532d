/*
 * An entity for a common area row, with Gson key names for JSON exchange and greenDAO links to its
 * property management company and its site. The entity works on its own until __setDaoSession
 * attaches a session. After that, the lazy relation getters and delete, update and refresh go
 * through the session's DAOs; while detached they throw DaoException. fromJsonLogic and getHashMap
 * move the three text fields in and out of JSON key form. getByProperty and setDefaultValues give
 * generic field access and null filling over the same columns.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteCommonArea extends GreenDaoJson<OneSiteCommonArea, OneSiteCommonAreaDao> implements GreenDaoBaseInterface, GreenDaoSiteId, GreenDaoPropertyManagement, GreenDaoNonUniqueIdString {

    /**
     * These SerializedName keys are the same strings used in fromJsonLogic and getHashMap, so
     * renaming one means renaming all of them.
     */
    @SerializedName("Pk")
    private Long pk;
    @SerializedName("Id")
    private String id;
    @SerializedName("Description")
    private String description;
    @SerializedName("DescriptionSpanish")
    private String descriptionSpanish;
    /**
     * This is a primitive, so it is never null; setDefaultValues has no case for it.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("SiteId")
    private Long siteId;
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;
    /**
     * These are lazily loaded related objects, valid only while their resolved key equals the
     * current foreign key.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    private OneSiteSite oneSiteSite;

    /**
     * Each resolved key records the foreign key value the cached object was loaded for. Being
     * transient, these fields are skipped by Gson's default exclusion and by Java serialization.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;
    private transient Long oneSiteSite__resolvedKey;


    /**
     * Both fields stay null until __setDaoSession runs; a null myDao is what marks the entity as
     * detached.
     */
    private transient DaoSession daoSession;
    private transient OneSiteCommonAreaDao myDao;

    public OneSiteCommonArea() {}

    public OneSiteCommonArea(Long pk) {
        this.pk = pk;
    }

    /**
     * Relation caches are left empty here, so the first relation getter call loads from the
     * database.
     */
    public OneSiteCommonArea(Long pk, String id, String description, String descriptionSpanish, boolean markedForDelete, Long propertyManagmentCompanyPk, Long siteId, java.util.Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.description = description;
        this.descriptionSpanish = descriptionSpanish;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.siteId = siteId;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, which detaches the entity.
        myDao = daoSession != null ? daoSession.getOneSiteCommonAreaDao() : null;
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
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionSpanish() {
        return descriptionSpanish;
    }

    public void setDescriptionSpanish(String descriptionSpanish) {
        this.descriptionSpanish = descriptionSpanish;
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
    public Long getSiteId() {
        return siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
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
        // A reload happens when nothing is cached or the foreign key changed since the last load.
        // For example, after setPropertyManagmentCompanyPk(5) over a cached key of 3, 3 ≠ 5, so
        // the company is loaded again.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = daoSession.getOneSitePropertyManagmentCompanyDao().load(__key);
            // The load runs outside the lock; only the object and key pair is assigned under
            // synchronization, so readers never see one updated without the other.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
            	oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // The foreign key is taken from the given object's pk and marked as resolved, so the
            // next getter returns this object without a query. Passing null clears the foreign
            // key.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** To-one relationship, resolved on first access. */
    public OneSiteSite getOneSiteSite() {
        Long __key = this.siteId;
        // The same caching rule applies here, keyed on siteId instead of the company key.
        if (oneSiteSite__resolvedKey == null || !oneSiteSite__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSiteSite oneSiteSiteNew = daoSession.getOneSiteSiteDao().load(__key);
            synchronized (this) {
                oneSiteSite = oneSiteSiteNew;
            	oneSiteSite__resolvedKey = __key;
            }
        }
        return oneSiteSite;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setOneSiteSite(OneSiteSite oneSiteSite) {
        synchronized (this) {
            this.oneSiteSite = oneSiteSite;
            // This keeps siteId and the cached site in step, the same way as the company setter.
            siteId = oneSiteSite == null ? null : oneSiteSite.getPk();
            oneSiteSite__resolvedKey = siteId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Without an attached session this throws before reaching the DAO.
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
    protected void fromJsonLogic(JsonObject item, boolean isFullSync, Iterable<? extends OneSiteCommonArea> list) {
        // Only the three text fields are read from the JSON item; the keys, foreign keys and date
        // keep their current values.
        setId(GreenDaoJsonKt.extractValue(item, "Id", ""));
        setDescription(GreenDaoJsonKt.extractValue(item, "Description", ""));
        setDescriptionSpanish(GreenDaoJsonKt.extractValue(item, "DescriptionSpanish", ""));
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only non-null text fields are included, under the same keys used for JSON reading.
        HashMap<String, Object> returnMap = new HashMap<>();
        if (id != null) {
            returnMap.put("Id", id);
        }
        if (description != null) {
            returnMap.put("Description", description);
        }
        if (descriptionSpanish != null) {
            returnMap.put("DescriptionSpanish", descriptionSpanish);
        }
        return returnMap;
    }

    public static OneSiteCommonAreaDao getSessionDao() {
        // This uses the session from DBSessionService, which is independent of the instance's own
        // daoSession field.
        return DBSessionService.INSTANCE.getSession().getOneSiteCommonAreaDao();
    }


    public Object getByProperty(Property property) {
        // Properties are compared by reference, so only the shared constants from
        // OneSiteCommonAreaDao.Properties (or the aliases below) match. Any other Property returns
        // null, and the boolean comes back boxed.
        if (OneSiteCommonAreaDao.Properties.Pk == property) {
            return getPk();
        }
        if (OneSiteCommonAreaDao.Properties.Id == property) {
            return getId();
        }
        if (OneSiteCommonAreaDao.Properties.Description == property) {
            return getDescription();
        }
        if (OneSiteCommonAreaDao.Properties.DescriptionSpanish == property) {
            return getDescriptionSpanish();
        }
        if (OneSiteCommonAreaDao.Properties.MarkedForDelete == property) {
            return getMarkedForDelete();
        }
        if (OneSiteCommonAreaDao.Properties.PropertyManagmentCompanyPk == property) {
            return getPropertyManagmentCompanyPk();
        }
        if (OneSiteCommonAreaDao.Properties.SiteId == property) {
            return getSiteId();
        }
        if (OneSiteCommonAreaDao.Properties.LastUpdated == property) {
            return getLastUpdated();
        }
        return null;
    }

    public OneSiteCommonArea setDefaultValues(boolean nullOnly) {
        // With nullOnly true, only null fields are filled; with false, every listed field is
        // overwritten. For example, with nullOnly true a pk of 7 stays 7 while a null description
        // becomes "".
        if (!nullOnly || pk == null) {
            pk = 0L;
        }

        if (!nullOnly || id == null) {
            id = "";
        }

        if (!nullOnly || description == null) {
            description = "";
        }

        if (!nullOnly || descriptionSpanish == null) {
            descriptionSpanish = "";
        }

        if (!nullOnly || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = 0L;
        }

        if (!nullOnly || siteId == null) {
            siteId = 0L;
        }

        if (!nullOnly || lastUpdated == null) {
            lastUpdated = null;
        }


        // It returns this so calls can be chained.
        return this;
    }

    @Override
    public OneSiteCommonArea setDefaultValues() {
        // The no-argument form fills only fields that are null.
        return setDefaultValues(true);
    }


    /**
     * These are the same Property objects as the DAO's, so the reference checks in getByProperty
     * match either set.
     */
    public static class Properties {
        public final static Property Pk = OneSiteCommonAreaDao.Properties.Pk;
        public final static Property Id = OneSiteCommonAreaDao.Properties.Id;
        public final static Property Description = OneSiteCommonAreaDao.Properties.Description;
        public final static Property DescriptionSpanish = OneSiteCommonAreaDao.Properties.DescriptionSpanish;
        public final static Property MarkedForDelete = OneSiteCommonAreaDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = OneSiteCommonAreaDao.Properties.PropertyManagmentCompanyPk;
        public final static Property SiteId = OneSiteCommonAreaDao.Properties.SiteId;
        public final static Property LastUpdated = OneSiteCommonAreaDao.Properties.LastUpdated;
    }

}

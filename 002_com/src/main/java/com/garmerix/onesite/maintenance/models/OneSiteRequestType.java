/*
 * Holds one request-type row: its key, external id, name, delete flag, owning-company key and
 * update time, read from JSON and from the database. It also holds a lazily loaded link to the
 * owning company object. The DAO attaches a DaoSession through __setDaoSession. The company lookup
 * and delete, update and refresh all need that session and throw a DaoException without it.
 * getByProperty, getHashMap and setDefaultValues give column-based and map-based access to the
 * same fields.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

/**
 * Entity mapped to table "ONE_SITE_REQUEST_TYPE".
 */
public class OneSiteRequestType extends GreenDaoJson<OneSiteRequestType, OneSiteRequestTypeDao>
        implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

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
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient OneSiteRequestTypeDao myDao;

    /**
     * Cached company object; it is valid only while the key below equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * The foreign key value the cached company was loaded for; null means nothing has been
     * resolved yet.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteRequestType() {
    }

    public OneSiteRequestType(Long pk) {
        this.pk = pk;
    }

    public OneSiteRequestType(Long pk, Long id, String name, boolean markedForDelete, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.name = name;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which __throwIfDetached treats as detached.
        myDao = daoSession != null ? daoSession.getOneSiteRequestTypeDao() : null;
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
    public void setMarkedForDelete(boolean MarkedForDelete) {
        this.markedForDelete = MarkedForDelete;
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
    public void setLastUpdated(java.util.Date LastUpdated) {
        this.lastUpdated = LastUpdated;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // The key is read once, so the same value decides the cache check, the load and the
        // resolved key stored.
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads on first access or after the foreign key changed; e.g. resolved for 5, then
        // setPropertyManagmentCompanyPk(7) makes the next call load 7. While the key is null the
        // resolved key stays null, so every call takes the load path again.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Checked before daoSession is used, so a detached entity fails with DaoException
            // rather than a NullPointerException.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The object and its key are assigned together under the lock so that other threads
            // see a matching pair; the load itself runs outside the lock.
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
            // Keeps the foreign key in step with the object and marks it resolved, so the next get
            // does not query; passing null clears the foreign key.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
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

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

	/**
	 * Only Id and Name are read here, with 0L and an empty string passed as fallbacks; the key,
	 * delete flag, company key and timestamp are left unchanged.
	 */
	@Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean insertOrReplace, Iterable<? extends OneSiteRequestType> oldItems) {
        this.id = GreenDaoJsonKt.extractValue(jsonObject, "Id", 0L);
        this.name = GreenDaoJsonKt.extractValue(jsonObject, "Name", "");
    }

	/**
	 * Adds the keys and values and returns the HashMap.
	 *
	 * @return A HashMap<String , Object>.
	 */
    @Override
    public HashMap<String , Object> getHashMap(){
        // Only non-null values are added, so a null id or name leaves its key out of the map; the
        // keys match the JSON names used in fromJsonLogic.
        HashMap<String , Object> hashMap = new HashMap<>();
        if (id != null) hashMap.put("Id", id);
        if (name != null) hashMap.put("Name", name);
        return hashMap;
    }

	/**
	 * Returns OneSiteRequestTypeDao.
	 *
	 * @return A OneSiteRequestTypeDao.
	 */
	public static OneSiteRequestTypeDao getSessionDao(){
        // Uses the global session from DBSessionService, not the session this entity may be
        // attached to, so it works without an instance.
        return DBSessionService.INSTANCE.getSession().getOneSiteRequestTypeDao();
	}

	/**
	 * Returns column specified.
	 *
	 * @param properties A Property.
	 *
	 * @return An Object.
	 */
    public Object getByProperty(Property properties){
        // Matches by reference against the DAO's Property constants; the nested Properties class
        // here points to the same objects, so either can be passed. Any other Property returns
        // null.
        if (properties == OneSiteRequestTypeDao.Properties.Pk) {
            return getPk();
		}
        else if (properties == OneSiteRequestTypeDao.Properties.Id) {
            return getId();
		}
        else if (properties == OneSiteRequestTypeDao.Properties.Name) {
            return getName();
		}
        else if (properties == OneSiteRequestTypeDao.Properties.MarkedForDelete) {
            // The primitive flag is boxed to a Boolean.
            return getMarkedForDelete();
		}
        else if (properties == OneSiteRequestTypeDao.Properties.PropertyManagmentCompanyPk) {
            return getPropertyManagmentCompanyPk();
		}
        else if (properties == OneSiteRequestTypeDao.Properties.LastUpdated) {
            return getLastUpdated();
		}
        else {
            return null;
		}
	}

	/**
	 * Sets keys with default values; only the null ones if bReplaceNullOnly is set.
	 *
	 * @param bReplaceNullOnly A Boolean.
	 *
	 * @return A OneSiteRequestType.
	 */
    public OneSiteRequestType setDefaultValues(boolean bReplaceNullOnly){
        // With bReplaceNullOnly false, every listed field is reset. With true, only null fields
        // are filled; e.g. pk 9 and id null give pk 9 and id 0. markedForDelete is a primitive and
        // is never touched.
        if (!bReplaceNullOnly || pk == null) pk = 0L;
        if (!bReplaceNullOnly || id == null) id = 0L;
        if (!bReplaceNullOnly || name == null) name = "";
        if (!bReplaceNullOnly || propertyManagmentCompanyPk == null) propertyManagmentCompanyPk = 0L;
        if (!bReplaceNullOnly || lastUpdated == null) lastUpdated = null;
        return this;
	}
	
	/**
	 * Sets keys with default values if null.
	 *
	 * @return A OneSiteRequestType.
	 */
    @Override
    public OneSiteRequestType setDefaultValues(){
        // Fills only the null fields and keeps the values already set.
        return setDefaultValues(true);
	}

	/**
	 * Aliases of the DAO's Property objects, so callers can refer to columns through the entity
	 * class.
	 */
	public static class Properties {
        public final static Property Pk = OneSiteRequestTypeDao.Properties.Pk;
        public final static Property Id = OneSiteRequestTypeDao.Properties.Id;
        public final static Property Name = OneSiteRequestTypeDao.Properties.Name;
        public final static Property MarkedForDelete = OneSiteRequestTypeDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = OneSiteRequestTypeDao.Properties.PropertyManagmentCompanyPk;
        public final static Property LastUpdated = OneSiteRequestTypeDao.Properties.LastUpdated;
    }
}

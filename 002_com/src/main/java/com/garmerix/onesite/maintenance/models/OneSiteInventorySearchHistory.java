/*
 * Stores one saved search as a greenDAO entity: the query text, when it was last run, and the
 * site, user, search module type and property management company it belongs to. The SerializedName
 * annotations give the JSON key for each field, while getHashMap builds a smaller map of just the
 * query, time, user and module type. After __setDaoSession attaches a session, delete, update and
 * refresh act through the cached DAO, and the company relation is loaded lazily by its key. A
 * detached instance throws DaoException on those calls. getByProperty lets generic code read a
 * column through its Property constant, and setDefaultValues replaces fields with zero or empty
 * values.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteInventorySearchHistory extends GreenDaoBase<OneSiteInventorySearchHistory, OneSiteInventorySearchHistoryDao> implements GreenDaoBaseInterface, GreenDaoSiteId, GreenDaoPropertyManagement {

    @SerializedName("Pk")
    private Long pk;
    @SerializedName("SearchQuery")
    private String searchQuery;
    @SerializedName("LastSearchTime")
    private java.util.Date lastSearchTime;
    @SerializedName("SiteId")
    private Long siteId;
    @SerializedName("UserId")
    private Long userId;
    /**
     * Primitive int, so it is never null and getHashMap always includes it.
     */
    @SerializedName("SearchModuleType")
    private int searchModuleType;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    /**
     * Foreign key of the company relation; setting it directly makes the next
     * getOneSitePropertyManagmentCompany reload, because it will no longer equal the resolved key.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;

    /** Used to resolve relations */
    transient private DaoSession daoSession;

    /** Used for active entity operations. */
    transient private OneSiteInventorySearchHistoryDao myDao;

    /**
     * Cached related company, valid only while oneSitePropertyManagmentCompany__resolvedKey equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    transient private Long oneSitePropertyManagmentCompany__resolvedKey;


    public OneSiteInventorySearchHistory() {
    }

    public OneSiteInventorySearchHistory(Long pk) {
        this.pk = pk;
    }

    /**
     * Sets every persisted column but leaves the session and cached relation unset, so the
     * instance stays detached until __setDaoSession is called.
     */
    public OneSiteInventorySearchHistory(Long pk, String searchQuery, java.util.Date lastSearchTime, Long siteId, Long userId, int searchModuleType, boolean markedForDelete, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.searchQuery = searchQuery;
        this.lastSearchTime = lastSearchTime;
        this.siteId = siteId;
        this.userId = userId;
        this.searchModuleType = searchModuleType;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity, so delete, update, refresh
        // and relation loading then throw.
        myDao = daoSession != null ? daoSession.getOneSiteInventorySearchHistoryDao() : null;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public java.util.Date getLastSearchTime() {
        return lastSearchTime;
    }

    public void setLastSearchTime(java.util.Date lastSearchTime) {
        this.lastSearchTime = lastSearchTime;
    }

    public Long getSiteId() {
        return siteId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getSearchModuleType() {
        return searchModuleType;
    }

    public void setSearchModuleType(int searchModuleType) {
        this.searchModuleType = searchModuleType;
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

    /**
     * Overrides a setter declared by a supertype or one of the implemented interfaces, so shared
     * code can stamp the update time.
     */
    @Override
    public void setLastUpdated(java.util.Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /** To-one relationship, resolved on first access. */
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads only when the relation was never resolved or the key has changed; a null key
        // leaves the resolved key null, so each later call reloads.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Checks myDao, but __setDaoSession sets it together with daoSession, so daoSession is
            // usable on the next line.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The load runs outside the lock; only the paired assignment is synchronized, so no
            // reader sees a new company with an old key.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
            	oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // Keeps the foreign key and resolved key in step with the object; passing null clears
            // both.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws DaoException before reaching myDao when the entity has no session.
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

    //region "Inherit"

    public HashMap<String, Object> getHashMap() {
        // Only a subset of columns is sent. searchQuery and userId are added only when non-null,
        // and pk, siteId, markedForDelete, company key and lastUpdated are never added.
        HashMap<String, Object> returnHashMap = new HashMap<String, Object>();
        if (searchQuery != null)
            returnHashMap.put("SearchQuery", searchQuery);

        // Added unconditionally, unlike the null-guarded keys around it.
        returnHashMap.put("LastSearchTime", DateType.ISO.format(lastSearchTime));

        if (userId != null)
            returnHashMap.put("UserId", userId);

        returnHashMap.put("SearchModuleType", searchModuleType);

        return returnHashMap;
    }

    /**
     * Goes through the global session rather than myDao, so it works even for detached instances.
     */
    public static OneSiteInventorySearchHistoryDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteInventorySearchHistoryDao();
    }

    public Object getByProperty(Property property) {
        // Compares by reference, which works because the Properties constants are the same objects
        // as the DAO's. An unknown property returns null, and int and boolean values come back
        // boxed.
        if (property == Properties.Pk)
            return getPk();
        else if (property == Properties.SearchQuery)
            return getSearchQuery();
        else if (property == Properties.LastSearchTime)
            return getLastSearchTime();
        else if (property == Properties.SiteId)
            return getSiteId();
        else if (property == Properties.UserId)
            return getUserId();
        else if (property == Properties.SearchModuleType)
            return getSearchModuleType();
        else if (property == Properties.MarkedForDelete)
            return getMarkedForDelete();
        else if (property == Properties.PropertyManagmentCompanyPk)
            return getPropertyManagmentCompanyPk();
        else if (property == Properties.LastUpdated)
            return getLastUpdated();
        else
            return null;
    }

    public OneSiteInventorySearchHistory setDefaultValues(boolean overRide) {
        // With overRide false every listed field is reset; with true only null ones are filled.
        // Example: pk 5 stays 5 under true but becomes 0 under false. lastSearchTime,
        // searchModuleType and markedForDelete are never touched.
        if (!overRide || pk == null)
            pk = 0L;

        if (!overRide || searchQuery == null)
            searchQuery = "";

        if (!overRide || siteId == null)
            siteId = 0L;

        if (!overRide || userId == null)
            userId = 0L;

        if (!overRide || propertyManagmentCompanyPk == null)
            propertyManagmentCompanyPk = 0L;

        // Under overRide false this clears lastUpdated; under true it leaves lastUpdated as it
        // was.
        if (!overRide || lastUpdated == null)
            lastUpdated = null;


        // Returns this so the call can be chained.
        return this;
    }

    public OneSiteInventorySearchHistory setDefaultValues() {
        // Uses overRide true, so existing non-null values are kept and only nulls are filled.
        return setDefaultValues(true);
    }

    //endregion

    /**
     * Properties of entity OneSiteInventorySearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Aliases the DAO's Property objects, so these constants are the identical instances
         * getByProperty compares against.
         */
        public final static Property Pk = OneSiteInventorySearchHistoryDao.Properties.Pk;
        public final static Property SearchQuery = OneSiteInventorySearchHistoryDao.Properties.SearchQuery;
        public final static Property LastSearchTime = OneSiteInventorySearchHistoryDao.Properties.LastSearchTime;
        public final static Property SiteId = OneSiteInventorySearchHistoryDao.Properties.SiteId;
        public final static Property UserId = OneSiteInventorySearchHistoryDao.Properties.UserId;
        public final static Property SearchModuleType = OneSiteInventorySearchHistoryDao.Properties.SearchModuleType;
        public final static Property MarkedForDelete = OneSiteInventorySearchHistoryDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = OneSiteInventorySearchHistoryDao.Properties.PropertyManagmentCompanyPk;
        public final static Property LastUpdated = OneSiteInventorySearchHistoryDao.Properties.LastUpdated;
    }
}

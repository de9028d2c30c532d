/*
 * Holds the user record as both a greenDAO row and a Gson-mapped JSON object. Fields with
 * @SerializedName take the server's JSON keys, and getHashMap sends those six keys back. The DAO
 * attaches an instance by calling __setDaoSession, and that session drives delete, update, refresh
 * and two lazily loaded links. Those links are the property management company through
 * propertyManagmentCompanyPk and the user right through userRightsPk. Each link caches its object
 * alongside the key it was resolved for and reloads when the key changes.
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
 * The signed-in user; expDateTime is the token expiry in epoch milliseconds.
 */
public class OneSiteUser extends GreenDaoGson<OneSiteUser, OneSiteUserDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        public static final Property Pk = OneSiteUserDao.Properties.Pk;
        public static final Property UserId = OneSiteUserDao.Properties.UserId;
        public static final Property UserName = OneSiteUserDao.Properties.UserName;
        public static final Property Name = OneSiteUserDao.Properties.Name;
        public static final Property Email = OneSiteUserDao.Properties.Email;
        public static final Property CurrentSiteId = OneSiteUserDao.Properties.CurrentSiteId;
        public static final Property ExpDateTime = OneSiteUserDao.Properties.ExpDateTime;
        public static final Property UserRightsPk = OneSiteUserDao.Properties.UserRightsPk;
        public static final Property MarkedForDelete = OneSiteUserDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteUserDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteUserDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteUserDao myDao;

    private Long pk;
    @SerializedName("UserId")
    private Long userId;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("Name")
    private String name;
    @SerializedName("Email")
    private String email;
    @SerializedName("CurrentSiteId")
    private Long currentSiteId;
    @SerializedName("ExpDateTime")
    private Long expDateTime;
    /**
     * This is the foreign key behind getOneSiteUserRight; setOneSiteUserRight also rewrites it.
     */
    private Long userRightsPk;
    private boolean markedForDelete;
    private Long propertyManagmentCompanyPk;
    private Date lastUpdated;
    /**
     * These cached objects and the keys they were resolved for are transient, so Gson neither
     * writes nor reads them.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;
    private transient OneSiteUserRight oneSiteUserRight;
    private transient Long oneSiteUserRight__resolvedKey;

    public OneSiteUser() {
    }

    public OneSiteUser(Long pk) {
        this.pk = pk;
    }

    public OneSiteUser(Long pk, Long userId, String userName, String name, String email, Long currentSiteId, Long expDateTime, Long userRightsPk, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.userId = userId;
        this.userName = userName;
        this.name = name;
        this.email = email;
        this.currentSiteId = currentSiteId;
        this.expDateTime = expDateTime;
        this.userRightsPk = userRightsPk;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, leaving the user detached so delete, update and
        // refresh throw DaoException.
        myDao = daoSession != null ? daoSession.getOneSiteUserDao() : null;
    }

    @Override
    public Long getPk() {
        return this.pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getCurrentSiteId() {
        return this.currentSiteId;
    }

    public void setCurrentSiteId(Long currentSiteId) {
        this.currentSiteId = currentSiteId;
    }

    public Long getExpDateTime() {
        return this.expDateTime;
    }

    public void setExpDateTime(Long expDateTime) {
        this.expDateTime = expDateTime;
    }

    public Long getUserRightsPk() {
        return this.userRightsPk;
    }

    public void setUserRightsPk(Long userRightsPk) {
        this.userRightsPk = userRightsPk;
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
        // A reload happens when nothing is resolved yet or propertyManagmentCompanyPk changed
        // since the last load or set. For example, if 3 was resolved and the key is set to 4, the
        // next call loads company 4. A null key is never stored as resolved, so each such call
        // goes back to the DAO.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Only a reload needs the session; an already resolved company is returned even when
            // detached.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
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
            // The object and its key are set together and marked resolved, so the next get makes
            // no query, and null clears the key. Only the key column is written by the DAO, so the
            // link is persisted by a later insert or update.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** To-one relationship, resolved on first access. */
    public OneSiteUserRight getOneSiteUserRight() {
        Long __key = this.userRightsPk;
        // This works the same way as the company getter, keyed by userRightsPk. For example, after
        // setUserRightsPk(9) replaces a resolved 2, the next call loads right 9.
        if (oneSiteUserRight__resolvedKey == null || !oneSiteUserRight__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSiteUserRightDao targetDao = daoSession.getOneSiteUserRightDao();
            OneSiteUserRight oneSiteUserRightNew = targetDao.load(__key);
            synchronized (this) {
                oneSiteUserRight = oneSiteUserRightNew;
                oneSiteUserRight__resolvedKey = __key;
            }
        }
        return oneSiteUserRight;
    }

    public void setOneSiteUserRight(OneSiteUserRight oneSiteUserRight) {
        synchronized (this) {
            this.oneSiteUserRight = oneSiteUserRight;
            // Keeps userRightsPk and the cached right consistent and marks them resolved; null
            // clears the key.
            userRightsPk = oneSiteUserRight == null ? null : oneSiteUserRight.getPk();
            oneSiteUserRight__resolvedKey = userRightsPk;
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
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteUser> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only non-null values are added, under the @SerializedName key names, with the Long
        // values kept as Long. All six null gives an empty map, and pk, userRightsPk,
        // markedForDelete, the company key and lastUpdated are never added.
        HashMap<String, Object> table = new HashMap<>();
        if (userId != null) {
            table.put("UserId", userId);
        }
        if (userName != null) {
            table.put("UserName", userName);
        }
        if (name != null) {
            table.put("Name", name);
        }
        if (email != null) {
            table.put("Email", email);
        }
        if (currentSiteId != null) {
            table.put("CurrentSiteId", currentSiteId);
        }
        if (expDateTime != null) {
            table.put("ExpDateTime", expDateTime);
        }
        return table;
    }

    public static OneSiteUserDao getSessionDao() {
        // This reads the DAO from the app-wide DBSessionService session, independent of whether
        // this user is attached.
        return DBSessionService.INSTANCE.getSession().getOneSiteUserDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSiteUser setDefaultValues(boolean setDefault) {
        // With true, only nulls become "" (an email of "a@b" stays). With false, userName, name
        // and email are all set to "". The Long fields are left unchanged in both cases.
        if (!setDefault || userName == null) {
            userName = "";
        }
        if (!setDefault || name == null) {
            name = "";
        }
        if (!setDefault || email == null) {
            email = "";
        }
        return this;
    }

    @Override
    public OneSiteUser setDefaultValues() {
        // This form only fills missing strings and keeps existing ones.
        return this.setDefaultValues(true);
    }
}

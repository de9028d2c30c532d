/*
 * Holds one site record that Gson reads and writes under the SerializedName keys and that greenDAO
 * stores through OneSiteSiteDao. Once __setDaoSession has attached a session, delete, update,
 * refresh and the lazy lookup of the linked property management company go through that session;
 * before that, each of them throws DaoException. getHashMap builds a map of only the non-null text
 * fields plus UserPk, getByProperty turns a greenDAO Property back into the matching field value,
 * and setDefaultValues replaces nulls with zero or empty strings.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteSite extends GreenDaoBase<OneSiteSite, OneSiteSiteDao> implements GreenDaoBaseInterface, GreenDaoSiteId, GreenDaoPropertyManagement {

    @SerializedName("Pk")
    private Long pk;
    @SerializedName("SiteId")
    private Long siteId;
    @SerializedName("SiteName")
    private String siteName;
    @SerializedName("Token")
    private String token;

    /**
     * A primitive boolean, so it is false unless set and is never null; setDefaultValues leaves it
     * alone and getHashMap never includes it.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("Address1")
    private String address1;
    @SerializedName("Address2")
    private String address2;
    @SerializedName("City")
    private String city;
    @SerializedName("State")
    private String state;
    @SerializedName("Zip")
    private String zip;
    /**
     * Foreign key that getOneSitePropertyManagmentCompany loads the company by;
     * setOneSitePropertyManagmentCompany overwrites it with the given company's pk.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("UserPk")
    private Long userPk;
    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteSiteDao myDao;

    /**
     * Cached company from the last lookup or set; it is not transient, so Gson includes it under
     * its field name when it is non-null.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Key the cached company was resolved for; null means nothing has been resolved yet. Being
     * transient, Gson skips it.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteSite() {
    }

    /**
     * Only pk is set; the object fields stay null and markedForDelete stays false.
     */
    public OneSiteSite(Long pk) {
        this.pk = pk;
    }

    public OneSiteSite(Long pk, Long siteId, String siteName, String token, boolean markedForDelete, String address1, String address2, String city, String state, String zip, Long propertyManagmentCompanyPk, Long userPk, Date lastUpdated) {
        this.pk = pk;
        this.siteId = siteId;
        this.siteName = siteName;
        this.token = token;
        this.markedForDelete = markedForDelete;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.userPk = userPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is derived from the session, so passing null detaches the entity and makes the DAO
        // calls below throw.
        myDao = daoSession != null ? daoSession.getOneSiteSiteDao() : null;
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
    public Long getSiteId() {
        return siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public boolean getMarkedForDelete() {
        return markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return propertyManagmentCompanyPk;
    }

    @Override
    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    public Long getUserPk() {
        return userPk;
    }

    public void setUserPk(Long userPk) {
        this.userPk = userPk;
    }

    @Override
    public Date getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /** To-one relationship, resolved on first access. */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing has been resolved yet or when the key has changed since the last
        // load. Example: after loading key 5, setPropertyManagmentCompanyPk(7) makes 5 differ from
        // 7, so the next call loads 7. Because a null key leaves the resolved key null, a null
        // propertyManagmentCompanyPk is looked up again on every call.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Checked before daoSession is used, since daoSession is null on a detached entity.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The load runs outside the lock; only the paired assignment is synchronized, so the
            // cached company and its key are replaced together.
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
            // Keeps the foreign key in step with the object; a null company clears the key.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            // Marks the new company as already resolved, so the getter returns it without a
            // database load.
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Throws DaoException when no non-null session has been attached.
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

    /**
     * myDao is null until __setDaoSession receives a non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public HashMap<String, Object> getHashMap() {

        // Adds a key only when its field is non-null; pk, siteId, markedForDelete,
        // propertyManagmentCompanyPk and lastUpdated are never added. Example: with only siteName
        // "A" and userPk 3 set, the result is {SiteName=A, UserPk=3}. The keys match the
        // SerializedName names.
        HashMap<String, Object> map = new HashMap<>();

        if (siteName != null) {
            map.put("SiteName", siteName);
        }

        if (token != null) {
            map.put("Token", token);
        }

        if (address1 != null) {
            map.put("Address1", address1);
        }

        if (address2 != null) {
            map.put("Address2", address2);
        }

        if (city != null) {
            map.put("City", city);
        }

        if (state != null) {
            map.put("State", state);
        }

        if (zip != null) {
            map.put("Zip", zip);
        }

        if (userPk != null) {
            map.put("UserPk", userPk);
        }

        return map;

    }

    public static OneSiteSiteDao getSessionDao() {
        // Uses the session held by DBSessionService rather than this entity's daoSession, so it
        // works as a static call without any attached instance.
        return DBSessionService.INSTANCE.getSession().getOneSiteSiteDao();
    }

    /**
     * Returns the value of the given property, or null if it is not one of this entity's.
     *
     * @param property the property being accessed
     * @return Object
     */
    public Object getByProperty(Property property) {
        // Properties are compared by identity, so only the exact constants from
        // OneSiteSiteDao.Properties match; any other Property yields null. MarkedForDelete comes
        // back as a boxed Boolean.
        Object value = null;

        if (OneSiteSiteDao.Properties.Pk == property) {
            value = getPk();
        } else if (OneSiteSiteDao.Properties.SiteId == property) {
            value = getSiteId();
        } else if (OneSiteSiteDao.Properties.SiteName == property) {
            value = getSiteName();
        } else if (OneSiteSiteDao.Properties.Token == property) {
            value = getToken();
        } else if (OneSiteSiteDao.Properties.MarkedForDelete == property) {
            value = getMarkedForDelete();
        } else if (OneSiteSiteDao.Properties.Address1 == property) {
            value = getAddress1();
        } else if (OneSiteSiteDao.Properties.Address2 == property) {
            value = getAddress2();
        } else if (OneSiteSiteDao.Properties.City == property) {
            value = getCity();
        } else if (OneSiteSiteDao.Properties.State == property) {
            value = getState();
        } else if (OneSiteSiteDao.Properties.Zip == property) {
            value = getZip();
        } else if (OneSiteSiteDao.Properties.PropertyManagmentCompanyPk == property) {
            value = getPropertyManagmentCompanyPk();
        } else if (OneSiteSiteDao.Properties.UserPk == property) {
            value = getUserPk();
        } else if (OneSiteSiteDao.Properties.LastUpdated == property) {
            value = getLastUpdated();
        }

        return value;
    }

    /**
     * With onlyIfNull true, only null fields are filled; with false, every listed field is reset.
     * Example: siteName "A" and token null give siteName "A" and token "" when true, but "" for
     * both when false. markedForDelete is never touched. Returns this so calls can be chained.
     */
    public OneSiteSite setDefaultValues(boolean onlyIfNull) {
        if (!onlyIfNull || pk == null) {
            // Fills pk with 0 whenever it is replaced.
            pk = 0L;
        }

        if (!onlyIfNull || siteId == null) {
            siteId = 0L;
        }

        if (!onlyIfNull || siteName == null) {
            siteName = "";
        }

        if (!onlyIfNull || token == null) {
            token = "";
        }

        if (!onlyIfNull || address1 == null) {
            address1 = "";
        }

        if (!onlyIfNull || address2 == null) {
            address2 = "";
        }

        if (!onlyIfNull || city == null) {
            city = "";
        }

        if (!onlyIfNull || state == null) {
            state = "";
        }

        if (!onlyIfNull || zip == null) {
            zip = "";
        }

        // Resets the foreign key to 0 but leaves the cached company and its resolved key
        // unchanged, so the next getter call reloads using key 0.
        if (!onlyIfNull || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = 0L;
        }

        if (!onlyIfNull || userPk == null) {
            userPk = 0L;
        }

        // The default for lastUpdated is null, so this branch ends with lastUpdated null either
        // way; with onlyIfNull false, it clears a date that was set.
        if (!onlyIfNull || lastUpdated == null) {
            lastUpdated = null;
        }

        return this;
    }

    @Override
    public OneSiteSite setDefaultValues() {
        // The no-argument form only fills fields that are null.
        return this.setDefaultValues(true);
    }

    /**
     * Refers to the same Property instances as OneSiteSiteDao.Properties, so a constant taken from
     * here still matches the identity checks in getByProperty.
     */
    public static class Properties {

        public final static Property Pk = OneSiteSiteDao.Properties.Pk;
        public final static Property SiteId = OneSiteSiteDao.Properties.SiteId;
        public final static Property SiteName = OneSiteSiteDao.Properties.SiteName;
        public final static Property Token = OneSiteSiteDao.Properties.Token;

        public final static Property MarkedForDelete = OneSiteSiteDao.Properties.MarkedForDelete;
        public final static Property Address1 = OneSiteSiteDao.Properties.Address1;
        public final static Property Address2 = OneSiteSiteDao.Properties.Address2;
        public final static Property City = OneSiteSiteDao.Properties.City;
        public final static Property State = OneSiteSiteDao.Properties.State;
        public final static Property Zip = OneSiteSiteDao.Properties.Zip;
        public final static Property PropertyManagmentCompanyPk = OneSiteSiteDao.Properties.PropertyManagmentCompanyPk;
        public final static Property UserPk = OneSiteSiteDao.Properties.UserPk;
        public final static Property LastUpdated = OneSiteSiteDao.Properties.LastUpdated;
    }

}

/*
 * Holds one property's details as an entity that is stored through OneSitePropertyDetailsDao and
 * also read and written as JSON through Gson, with the @SerializedName fields matching capitalized
 * JSON keys. Local-only state sits beside those fields: the primary key, the delete mark, the
 * company foreign key and the update time. When the DAO attaches the entity, __setDaoSession gives
 * it a session and DAO. delete, update and refresh need these, and so does the company getter
 * whenever it has to load. getHashMap gathers the non-null JSON-mapped fields under their keys,
 * and setDefaultValues replaces text fields with empty strings.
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
 * Details of the current property.
 */
public class OneSitePropertyDetails extends GreenDaoGson<OneSitePropertyDetails, OneSitePropertyDetailsDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoIdLong, GreenDaoSiteId {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        /**
         * Each alias is the very same Property object as the DAO's, so queries built from either
         * one name the same column.
         */
        public static final Property Pk = OneSitePropertyDetailsDao.Properties.Pk;
        public static final Property Id = OneSitePropertyDetailsDao.Properties.Id;
        public static final Property SiteId = OneSitePropertyDetailsDao.Properties.SiteId;
        public static final Property PropertyName = OneSitePropertyDetailsDao.Properties.PropertyName;
        public static final Property Address1 = OneSitePropertyDetailsDao.Properties.Address1;
        public static final Property Address2 = OneSitePropertyDetailsDao.Properties.Address2;
        public static final Property City = OneSitePropertyDetailsDao.Properties.City;
        public static final Property State = OneSitePropertyDetailsDao.Properties.State;
        public static final Property PostalCode = OneSitePropertyDetailsDao.Properties.PostalCode;
        public static final Property Phone = OneSitePropertyDetailsDao.Properties.Phone;
        public static final Property MarkedForDelete = OneSitePropertyDetailsDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSitePropertyDetailsDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSitePropertyDetailsDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSitePropertyDetailsDao myDao;

    /**
     * pk is the local SQLite key, filled in by the DAO after insert. It is separate from id, which
     * maps to the JSON key Id.
     */
    private Long pk;
    @SerializedName("Id")
    private Long id;
    @SerializedName("SiteId")
    private Long siteId;
    @SerializedName("PropertyName")
    private String propertyName;
    @SerializedName("Address1")
    private String address1;
    @SerializedName("Address2")
    private String address2;
    @SerializedName("City")
    private String city;
    @SerializedName("State")
    private String state;
    @SerializedName("PostalCode")
    private String postalCode;
    @SerializedName("Phone")
    private String phone;
    private boolean markedForDelete;
    private Long propertyManagmentCompanyPk;
    private Date lastUpdated;
    /**
     * Holds the cached company and the foreign key value it was loaded for. transient keeps both
     * out of Gson, and the getter reloads whenever the two keys differ.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSitePropertyDetails() {
    }

    public OneSitePropertyDetails(Long pk) {
        this.pk = pk;
    }

    /**
     * The argument order matches the DAO's column order, which its readEntity follows when it
     * builds an entity from a cursor row.
     */
    public OneSitePropertyDetails(Long pk, Long id, Long siteId, String propertyName, String address1, String address2, String city, String state, String postalCode, String phone, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.siteId = siteId;
        this.propertyName = propertyName;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.phone = phone;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the entity then counts as detached and its active
        // operations throw.
        myDao = daoSession != null ? daoSession.getOneSitePropertyDetailsDao() : null;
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
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getSiteId() {
        return this.siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /** The address lines under the names the screens read. */
    public String getLine1() {
        // These are read-only aliases that return the same fields as getAddress1, getAddress2 and
        // getState.
        return this.address1;
    }

    public String getLine2() {
        return this.address2;
    }

    public String getStateOrProvince() {
        return this.state;
    }

    public String getAddress1() {
        return this.address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return this.address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
        // The cached company is reused only while the key it was resolved for equals the current
        // foreign key. After setPropertyManagmentCompanyPk changes 5 to 7, the next call loads
        // company 7. When both keys are null, every call goes to the database and therefore needs
        // an attached entity.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // Only the two cache fields are written under the lock, so no thread sees a company
            // paired with another key's resolved value; the load itself runs outside the lock.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        // Copies the company's pk into the foreign key and marks it as resolved, so the getter
        // returns this object without a query. A null company, or one whose pk is still null,
        // leaves the foreign key null, and the next getter call then loads again.
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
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
     * Checking myDao first makes a detached entity fail with a DaoException rather than a
     * NullPointerException.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSitePropertyDetails> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Collects the nine @SerializedName fields under those same JSON keys and skips any that
        // are null, so the map holds between zero and nine entries.
        HashMap<String, Object> table = new HashMap<>();
        if (id != null) {
            table.put("Id", id);
        }
        if (siteId != null) {
            table.put("SiteId", siteId);
        }
        if (propertyName != null) {
            table.put("PropertyName", propertyName);
        }
        if (address1 != null) {
            table.put("Address1", address1);
        }
        if (address2 != null) {
            table.put("Address2", address2);
        }
        if (city != null) {
            table.put("City", city);
        }
        if (state != null) {
            table.put("State", state);
        }
        if (postalCode != null) {
            table.put("PostalCode", postalCode);
        }
        if (phone != null) {
            table.put("Phone", phone);
        }
        return table;
    }

    public static OneSitePropertyDetailsDao getSessionDao() {
        // Fetches the DAO from the session held by the DBSessionService singleton instead of this
        // entity's own session, so it works without an instance and for detached entities.
        return DBSessionService.INSTANCE.getSession().getOneSitePropertyDetailsDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSitePropertyDetails setDefaultValues(boolean setDefault) {
        // Each of the seven String fields is set to "" when setDefault is false, or when the field
        // is null. id, siteId and the non-String fields are never touched. With true, a city of
        // "A" stays "A" and a null phone becomes "".
        if (!setDefault || propertyName == null) {
            propertyName = "";
        }
        if (!setDefault || address1 == null) {
            address1 = "";
        }
        if (!setDefault || address2 == null) {
            address2 = "";
        }
        if (!setDefault || city == null) {
            city = "";
        }
        if (!setDefault || state == null) {
            state = "";
        }
        if (!setDefault || postalCode == null) {
            postalCode = "";
        }
        if (!setDefault || phone == null) {
            phone = "";
        }
        return this;
    }

    @Override
    public OneSitePropertyDetails setDefaultValues() {
        // Fills only the null text fields and leaves any existing text as it is.
        return this.setDefaultValues(true);
    }
}

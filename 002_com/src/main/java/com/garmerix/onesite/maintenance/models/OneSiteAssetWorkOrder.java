/*
 * Holds one work order row tied to an asset as a greenDAO active entity that Gson can also fill,
 * using the Id, Number, Description, Status and CreatedDate keys. A row links to its asset twice:
 * by the server assetId and by the local assetPk, which is the column OneSiteAssetWorkOrderDao
 * filters on when listing an asset's work orders. Active operations and the lazy company lookup
 * need the session the DAO's attachEntity passes in through __setDaoSession; before that they
 * throw DaoException. The company object is cached with the key it was loaded for, so changing
 * propertyManagmentCompanyPk makes the next get reload it.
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
 * Open work order listed on an asset ("OpenWorkOrders" of the asset JSON).
 */
public class OneSiteAssetWorkOrder extends GreenDaoGson<OneSiteAssetWorkOrder, OneSiteAssetWorkOrderDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoIdLong {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        /**
         * Aliases of the DAO's Property constants, so queries written against the entity class use
         * the same columns and ordinals.
         */
        public static final Property Pk = OneSiteAssetWorkOrderDao.Properties.Pk;
        public static final Property Id = OneSiteAssetWorkOrderDao.Properties.Id;
        public static final Property AssetId = OneSiteAssetWorkOrderDao.Properties.AssetId;
        public static final Property AssetPk = OneSiteAssetWorkOrderDao.Properties.AssetPk;
        public static final Property Number = OneSiteAssetWorkOrderDao.Properties.Number;
        public static final Property Description = OneSiteAssetWorkOrderDao.Properties.Description;
        public static final Property Status = OneSiteAssetWorkOrderDao.Properties.Status;
        public static final Property CreatedDate = OneSiteAssetWorkOrderDao.Properties.CreatedDate;
        public static final Property MarkedForDelete = OneSiteAssetWorkOrderDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteAssetWorkOrderDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteAssetWorkOrderDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteAssetWorkOrderDao myDao;

    /**
     * Local row key the DAO fills after insert; unlike id it has no SerializedName annotation and
     * is not put into getHashMap.
     */
    private Long pk;
    /**
     * The server id is a Long here, which is why this class implements GreenDaoIdLong.
     */
    @SerializedName("Id")
    private Long id;
    /**
     * Neither asset link carries a SerializedName annotation, and getHashMap leaves both out;
     * assetPk is the column the DAO's work-order query filters on.
     */
    private Long assetId;
    private Long assetPk;
    @SerializedName("Number")
    private String number;
    @SerializedName("Description")
    private String description;
    @SerializedName("Status")
    private String status;
    @SerializedName("CreatedDate")
    private Date createdDate;
    private boolean markedForDelete;
    private Long propertyManagmentCompanyPk;
    private Date lastUpdated;
    /**
     * Transient cache of the company and of the key it was resolved for; Gson skips both.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteAssetWorkOrder() {
    }

    public OneSiteAssetWorkOrder(Long pk) {
        this.pk = pk;
    }

    /**
     * Used by the DAO's readEntity, with arguments in column order 0 to 10.
     */
    public OneSiteAssetWorkOrder(Long pk, Long id, Long assetId, Long assetPk, String number, String description, String status, Date createdDate, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.assetId = assetId;
        this.assetPk = assetPk;
        this.number = number;
        this.description = description;
        this.status = status;
        this.createdDate = createdDate;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, so the entity counts as detached again.
        myDao = daoSession != null ? daoSession.getOneSiteAssetWorkOrderDao() : null;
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

    public Long getAssetId() {
        return this.assetId;
    }

    public void setAssetId(Long assetId) {
        this.assetId = assetId;
    }

    public Long getAssetPk() {
        return this.assetPk;
    }

    public void setAssetPk(Long assetPk) {
        this.assetPk = assetPk;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCreatedDate() {
        return this.createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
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
        // Loads only when nothing has been resolved or the key differs; example: resolved for 3,
        // key changed to 4, so the next call loads company 4 and records 4. With a null key the
        // resolved key stays null and each call goes back to the DAO.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            // The database read happens outside the lock; only the object and its key are assigned
            // under it, so they change as a pair.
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
            // Takes the foreign key from the given company and marks it resolved, so the getter
            // returns this object with no query; null clears the key.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Checked first so a detached entity throws DaoException instead of a NullPointerException
        // on myDao.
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
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteAssetWorkOrder> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only the five server keys are included and null ones are left out; createdDate goes in
        // as a Date object, not as text.
        HashMap<String, Object> table = new HashMap<>();
        if (id != null) {
            table.put("Id", id);
        }
        if (number != null) {
            table.put("Number", number);
        }
        if (description != null) {
            table.put("Description", description);
        }
        if (status != null) {
            table.put("Status", status);
        }
        if (createdDate != null) {
            table.put("CreatedDate", createdDate);
        }
        return table;
    }

    public static OneSiteAssetWorkOrderDao getSessionDao() {
        // Uses the shared DBSessionService session rather than the entity's own daoSession, so it
        // does not depend on this entity being attached.
        return DBSessionService.INSTANCE.getSession().getOneSiteAssetWorkOrderDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSiteAssetWorkOrder setDefaultValues(boolean setDefault) {
        // Only the three String fields are touched; id, the asset links, the dates, the flag and
        // the company key keep their values. Example: status null and number "12": true sets
        // status to "" and keeps "12"; false sets both to "".
        if (!setDefault || number == null) {
            number = "";
        }
        if (!setDefault || description == null) {
            description = "";
        }
        if (!setDefault || status == null) {
            status = "";
        }
        return this;
    }

    @Override
    public OneSiteAssetWorkOrder setDefaultValues() {
        // The no-argument form only fills null fields.
        return this.setDefaultValues(true);
    }
}

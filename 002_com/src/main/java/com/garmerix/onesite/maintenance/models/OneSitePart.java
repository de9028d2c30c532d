/*
 * Represents a part for work orders as a greenDAO entity that Gson can fill from JSON using the
 * names Id, Name, ItemId, Price and IsEnabled. After __setDaoSession attaches it, the part can
 * update, delete or refresh itself and lazily load its property management company by
 * propertyManagmentCompanyPk. getHashMap and setDefaultValues prepare its data for sending, and
 * getCategoryId finds the part's item through GreenDaoHelper.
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
 * Part that can be used on a work order.
 */
public class OneSitePart extends GreenDaoGson<OneSitePart, OneSitePartDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoIdString {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        /**
         * Each constant is the same Property object as in OneSitePartDao.Properties, so the two
         * can be used interchangeably in queries.
         */
        public static final Property Pk = OneSitePartDao.Properties.Pk;
        public static final Property Id = OneSitePartDao.Properties.Id;
        public static final Property PartName = OneSitePartDao.Properties.PartName;
        public static final Property ItemId = OneSitePartDao.Properties.ItemId;
        public static final Property Cost = OneSitePartDao.Properties.Cost;
        public static final Property IsEnabled = OneSitePartDao.Properties.IsEnabled;
        public static final Property MarkedForDelete = OneSitePartDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSitePartDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSitePartDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSitePartDao myDao;

    /**
     * Gson skips transient fields, so the session, the DAO and the cached company never reach
     * JSON. Fields without SerializedName, like this one, use their own field names.
     */
    private Long pk;
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String partName;
    @SerializedName("ItemId")
    private String itemId;
    /**
     * The JSON name "Price" maps to cost.
     */
    @SerializedName("Price")
    private Double cost;
    @SerializedName("IsEnabled")
    private Boolean isEnabled;
    /**
     * A primitive, so it starts as false and can never be null.
     */
    private boolean markedForDelete;
    private Long propertyManagmentCompanyPk;
    private Date lastUpdated;
    /**
     * The cached company, together with the key it was loaded for, which is held in the field
     * below.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSitePart() {
    }

    public OneSitePart(Long pk) {
        this.pk = pk;
    }

    /**
     * Takes every persisted field in column order; the DAO's readEntity calls it when building an
     * entity from a row.
     */
    public OneSitePart(Long pk, String id, String partName, String itemId, Double cost, Boolean isEnabled, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.partName = partName;
        this.itemId = itemId;
        this.cost = cost;
        this.isEnabled = isEnabled;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, which leaves the entity detached so that delete,
        // update and refresh throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSitePartDao() : null;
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

    public String getPartName() {
        return this.partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getItemId() {
        return this.itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /** A part's category is its item's service category. */
    public String getCategoryId() {
        // Looks the item up again on every call. If no item matches itemId, the result is null.
        OneSiteItem item = com.garmerix.onesite.maintenance.service.GreenDaoHelper.INSTANCE.getItemById(itemId);
        return item == null ? null : item.getServiceCategoryId();
    }

    public Double getCost() {
        return this.cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Boolean getIsEnabled() {
        return this.isEnabled;
    }

    public void setIsEnabled(Boolean isEnabled) {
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
        // Reloads only when nothing has been resolved yet or the key has changed since the last
        // load. For example, after propertyManagmentCompanyPk changes from 3 to 7, the next call
        // loads company 7. A detached entity throws here.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // Assigns the company and its resolved key as a pair under the entity's monitor, the
            // same way the setter does.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        // Keeps the key and resolved key in step with the new object so that the getter does not
        // reload. A null company also clears propertyManagmentCompanyPk.
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Throws DaoException unless a session was attached.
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
        // myDao is non-null only after __setDaoSession has been called with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSitePart> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Adds only the non-null fields, under their JSON names; pk, markedForDelete, the company
        // key and lastUpdated are never included. For example, with cost null and the others set,
        // the map has four entries.
        HashMap<String, Object> table = new HashMap<>();
        if (id != null) {
            table.put("Id", id);
        }
        if (partName != null) {
            table.put("Name", partName);
        }
        if (itemId != null) {
            table.put("ItemId", itemId);
        }
        if (cost != null) {
            table.put("Price", cost);
        }
        if (isEnabled != null) {
            table.put("IsEnabled", isEnabled);
        }
        return table;
    }

    public static OneSitePartDao getSessionDao() {
        // Uses the app-wide session from DBSessionService, not the session attached to this
        // entity.
        return DBSessionService.INSTANCE.getSession().getOneSitePartDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSitePart setDefaultValues(boolean setDefault) {
        // With setDefault true, only null values change. With false, all four fields are
        // overwritten; for example, partName "Filter" becomes "" and isEnabled true becomes false.
        // cost is left as it is in both cases.
        if (!setDefault || id == null) {
            id = "";
        }
        if (!setDefault || partName == null) {
            partName = "";
        }
        if (!setDefault || itemId == null) {
            itemId = "";
        }
        if (!setDefault || isEnabled == null) {
            isEnabled = false;
        }
        return this;
    }

    @Override
    public OneSitePart setDefaultValues() {
        // The no-argument form fills only the null fields.
        return this.setDefaultValues(true);
    }
}

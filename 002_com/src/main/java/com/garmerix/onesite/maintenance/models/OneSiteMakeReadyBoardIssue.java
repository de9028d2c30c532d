/*
 * Holds one issue column of the make-ready board as a greenDAO entity that is also read from and
 * written to JSON. Gson fills the six annotated fields from keys such as "Id" and "Name", the DAO
 * fills all ten stored fields from the database, and getHashMap sends the six JSON fields back out
 * under the same keys. Once a DAO attaches it through __setDaoSession, the entity can delete,
 * update and refresh itself and load its property management company lazily, keyed by
 * propertyManagmentCompanyPk.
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
 * Issue column of the make-ready board.
 */
public class OneSiteMakeReadyBoardIssue extends GreenDaoGson<OneSiteMakeReadyBoardIssue, OneSiteMakeReadyBoardIssueDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoIdString {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        /**
         * Each constant refers to the same Property object as the DAO's, so queries can name
         * columns from the entity class.
         */
        public static final Property Pk = OneSiteMakeReadyBoardIssueDao.Properties.Pk;
        public static final Property Id = OneSiteMakeReadyBoardIssueDao.Properties.Id;
        public static final Property Name = OneSiteMakeReadyBoardIssueDao.Properties.Name;
        public static final Property OrderId = OneSiteMakeReadyBoardIssueDao.Properties.OrderId;
        public static final Property TypeId = OneSiteMakeReadyBoardIssueDao.Properties.TypeId;
        public static final Property ItemId = OneSiteMakeReadyBoardIssueDao.Properties.ItemId;
        public static final Property CategoryId = OneSiteMakeReadyBoardIssueDao.Properties.CategoryId;
        public static final Property MarkedForDelete = OneSiteMakeReadyBoardIssueDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteMakeReadyBoardIssueDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteMakeReadyBoardIssueDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteMakeReadyBoardIssueDao myDao;

    private Long pk;
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("OrderId")
    private Long orderId;
    @SerializedName("TypeId")
    private String typeId;
    @SerializedName("ItemId")
    private String itemId;
    @SerializedName("CategoryId")
    private String categoryId;
    private boolean markedForDelete;
    private Long propertyManagmentCompanyPk;
    private Date lastUpdated;
    /**
     * transient, so Gson skips the cached company and its resolved key; both serve only the lazy
     * lookup in getOneSitePropertyManagmentCompany.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteMakeReadyBoardIssue() {
    }

    public OneSiteMakeReadyBoardIssue(Long pk) {
        this.pk = pk;
    }

    /**
     * Argument order matches DAO columns 0 to 9, which readEntity relies on when it calls this
     * constructor positionally.
     */
    public OneSiteMakeReadyBoardIssue(Long pk, String id, String name, Long orderId, String typeId, String itemId, String categoryId, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.typeId = typeId;
        this.itemId = itemId;
        this.categoryId = categoryId;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null and each active call then throws.
        myDao = daoSession != null ? daoSession.getOneSiteMakeReadyBoardIssueDao() : null;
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

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The column header text: the issue's name. */
    public String getDescription() {
        return this.name;
    }

    /**
     * Writes name, so getName and getDescription both return this value afterwards.
     */
    public void setDescription(String description) {
        this.name = description;
    }

    public Long getOrderId() {
        return this.orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getItemId() {
        return this.itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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
        // The company is loaded only when the resolved key differs from the current key; after a
        // load for key 7, setting propertyManagmentCompanyPk to 9 makes the next call load company
        // 9. With a null key the resolved key stays null, so every call repeats the lookup.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Checked before loading, so a detached entity throws DaoException even when the key
            // is null.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The database load runs outside the lock; only the company and its key are assigned
            // together, so a reader never sees a company paired with another key.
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
            // Keeps the foreign key and resolved key in step with the new object, so the next
            // getter call returns it without a query; a company whose pk is null leaves both null.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Requires an attached entity; delete, update and refresh all go through myDao.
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
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteMakeReadyBoardIssue> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> table = new HashMap<>();
        // Only non-null values are put, so a null field is absent from the map; pk,
        // markedForDelete, propertyManagmentCompanyPk and lastUpdated are never included.
        if (id != null) {
            table.put("Id", id);
        }
        if (name != null) {
            table.put("Name", name);
        }
        if (orderId != null) {
            table.put("OrderId", orderId);
        }
        if (typeId != null) {
            table.put("TypeId", typeId);
        }
        if (itemId != null) {
            table.put("ItemId", itemId);
        }
        if (categoryId != null) {
            table.put("CategoryId", categoryId);
        }
        return table;
    }

    public static OneSiteMakeReadyBoardIssueDao getSessionDao() {
        // Takes the DAO from the session DBSessionService.INSTANCE returns, not from this entity's
        // session, so it does not need an attached instance.
        return DBSessionService.INSTANCE.getSession().getOneSiteMakeReadyBoardIssueDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSiteMakeReadyBoardIssue setDefaultValues(boolean setDefault) {
        // Example: with id null and name "A", setDefaultValues(true) sets id to "" and keeps name
        // as "A", while setDefaultValues(false) sets both to "". orderId and markedForDelete are
        // left as they are either way.
        if (!setDefault || id == null) {
            id = "";
        }
        if (!setDefault || name == null) {
            name = "";
        }
        if (!setDefault || typeId == null) {
            typeId = "";
        }
        if (!setDefault || itemId == null) {
            itemId = "";
        }
        if (!setDefault || categoryId == null) {
            categoryId = "";
        }
        return this;
    }

    @Override
    public OneSiteMakeReadyBoardIssue setDefaultValues() {
        // Fills only null String fields.
        return this.setDefaultValues(true);
    }
}

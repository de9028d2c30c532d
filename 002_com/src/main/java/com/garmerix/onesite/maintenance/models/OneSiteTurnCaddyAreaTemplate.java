/*
 * Holds one area of a turn caddy template, both as a SQLite row and as an object Gson fills from
 * JSON. The DAO writes and reads the plain columns. Through __setDaoSession it also gives the
 * entity the session it needs for two lazy lookups: the owning property management company by
 * foreign key, and the list of item templates by this row's pk. When an area template arrives
 * again, ifOldItemFound deletes the stored item templates and fromJsonLogic passes the nested
 * "Items" array on for saving. Lookups that must reach the database, and delete, update and
 * refresh, throw DaoException while the entity is detached.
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
 * Area template of a turn caddy.
 */
public class OneSiteTurnCaddyAreaTemplate extends GreenDaoGson<OneSiteTurnCaddyAreaTemplate, OneSiteTurnCaddyAreaTemplateDao> implements GreenDaoBaseInterface, GreenDaoIsParent, GreenDaoPropertyManagement, GreenDaoIdString {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        public static final Property Pk = OneSiteTurnCaddyAreaTemplateDao.Properties.Pk;
        public static final Property Id = OneSiteTurnCaddyAreaTemplateDao.Properties.Id;
        public static final Property Name = OneSiteTurnCaddyAreaTemplateDao.Properties.Name;
        public static final Property Order = OneSiteTurnCaddyAreaTemplateDao.Properties.Order;
        public static final Property TemplateId = OneSiteTurnCaddyAreaTemplateDao.Properties.TemplateId;
        public static final Property MarkedForDelete = OneSiteTurnCaddyAreaTemplateDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteTurnCaddyAreaTemplateDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteTurnCaddyAreaTemplateDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteTurnCaddyAreaTemplateDao myDao;

    /**
     * Local database key, null until the row is inserted, when the DAO sets it from the SQLite row
     * id. The JSON "Id" key fills id, not this field.
     */
    private Long pk;
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Order")
    private Integer order;
    @SerializedName("TemplateId")
    private String templateId;
    /**
     * Primitive, so it is false by default and never null; the DAO stores it as 1 or 0 in a NOT
     * NULL column.
     */
    private boolean markedForDelete;
    /**
     * Foreign key to the company row. getOneSitePropertyManagmentCompany loads by this value and
     * reloads whenever it differs from the key last resolved.
     */
    private Long propertyManagmentCompanyPk;
    /**
     * Stored as milliseconds since the epoch in an INTEGER column.
     */
    private Date lastUpdated;
    /**
     * Transient, like the other cached relation fields below, so Gson skips it when reading or
     * writing JSON; only the DAO-backed getters and setters fill it.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * The foreign key the cached company was loaded for; null means nothing has been resolved yet.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;
    /**
     * Cached child item templates; null means not loaded, and resetItems sets it back to null to
     * force a new query.
     */
    private transient List<OneSiteTurnCaddyAreaItemTemplate> items;

    public OneSiteTurnCaddyAreaTemplate() {
    }

    public OneSiteTurnCaddyAreaTemplate(Long pk) {
        this.pk = pk;
    }

    /**
     * Argument order matches the table's column order, so the DAO's readEntity can build an entity
     * straight from a cursor row.
     */
    public OneSiteTurnCaddyAreaTemplate(Long pk, String id, String name, Integer order, String templateId, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.name = name;
        this.order = order;
        this.templateId = templateId;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null and __throwIfDetached will then
        // reject database work.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteTurnCaddyAreaTemplateDao() : null;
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

    public Integer getOrder() {
        return this.order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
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
        // A reload happens when no key has been resolved yet or the foreign key changed since.
        // With a null foreign key the resolved key also stays null, so each call goes down this
        // path again.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The company and the key it was resolved from are written together under the object's
            // lock, the same lock the setter takes.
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
            // Copies the company's own pk into the foreign key and marks it resolved, so the next
            // get returns this object without a query. A company that has no pk yet leaves both
            // keys null.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<OneSiteTurnCaddyAreaItemTemplate> getItems() {
        // The query runs outside the lock, and its result is kept only if no other call has stored
        // a list in the meantime, so concurrent first calls end up returning the same list.
        if (items == null) {
            __throwIfDetached();
            OneSiteTurnCaddyAreaItemTemplateDao targetDao = daoSession.getOneSiteTurnCaddyAreaItemTemplateDao();
            // Children are looked up by this row's local pk, not by the string id.
            List<OneSiteTurnCaddyAreaItemTemplate> itemsNew = targetDao._queryOneSiteTurnCaddyAreaTemplate_Items(pk);
            synchronized (this) {
                if(items == null) {
                    items = itemsNew;
                }
            }
        }
        return items;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetItems() {
        items = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Fails with DaoException before any SQL runs if the entity was never attached.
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
     * myDao is null until the DAO attaches the entity, or again after __setDaoSession(null).
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Hands the nested "Items" JSON to addToSaveDb together with the item template class, so child
     * templates travel with their area template.
     */
    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteTurnCaddyAreaTemplate> items) {
        addToSaveDb(jsonObject, "Items", OneSiteTurnCaddyAreaItemTemplate.class);
    }

    /**
     * oldItem must be attached, since getItems on it queries through its session and throws
     * DaoException otherwise.
     */
    @Override
    protected void ifOldItemFound(OneSiteTurnCaddyAreaTemplate oldItem, JsonObject jsonObject) {
        // The stored item templates give way to the ones that came with the area template.
        for (OneSiteTurnCaddyAreaItemTemplate item : oldItem.getItems()) {
            item.delete();
        }
    }

    /**
     * Only non-null id, name, order and templateId are put, under the same keys as their
     * SerializedName annotations; pk, markedForDelete, the company key and lastUpdated never
     * appear. An entity with all four null gives an empty map.
     */
    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> table = new HashMap<>();
        if (id != null) {
            table.put("Id", id);
        }
        if (name != null) {
            table.put("Name", name);
        }
        if (order != null) {
            table.put("Order", order);
        }
        if (templateId != null) {
            table.put("TemplateId", templateId);
        }
        return table;
    }

    /**
     * Reaches the DAO through the shared DBSessionService session instead of myDao, so it works
     * for detached entities and from static code.
     */
    public static OneSiteTurnCaddyAreaTemplateDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteTurnCaddyAreaTemplateDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSiteTurnCaddyAreaTemplate setDefaultValues(boolean setDefault) {
        // Example: name "Kitchen" and templateId null. setDefaultValues(true) keeps "Kitchen" and
        // sets templateId to "", while setDefaultValues(false) sets both to "". order and the
        // non-String fields are left as they are.
        if (!setDefault || id == null) {
            id = "";
        }
        if (!setDefault || name == null) {
            name = "";
        }
        if (!setDefault || templateId == null) {
            templateId = "";
        }
        return this;
    }

    /**
     * Fills only the String fields that are null, leaving set values untouched.
     */
    @Override
    public OneSiteTurnCaddyAreaTemplate setDefaultValues() {
        return this.setDefaultValues(true);
    }
}

/*
 * Represents one template response status row as an object that OneSiteTemplateResponseStatusDao
 * stores in a local SQLite table and that Gson maps to JSON through the SerializedName keys. Once
 * the DAO attaches an instance by calling __setDaoSession, delete, update and refresh go through
 * that DAO. The linked property management company is loaded lazily and cached against the foreign
 * key it was loaded for. getHashMap and setDefaultValues act only on the four string fields Id,
 * Name, TemplateId and CreateSrResponseId.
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
 * Response status of an inspection template.
 */
public class OneSiteTemplateResponseStatus extends GreenDaoGson<OneSiteTemplateResponseStatus, OneSiteTemplateResponseStatusDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoIdString {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        public static final Property Pk = OneSiteTemplateResponseStatusDao.Properties.Pk;
        public static final Property Id = OneSiteTemplateResponseStatusDao.Properties.Id;
        public static final Property Name = OneSiteTemplateResponseStatusDao.Properties.Name;
        public static final Property TemplateId = OneSiteTemplateResponseStatusDao.Properties.TemplateId;
        public static final Property CreateSrResponseId = OneSiteTemplateResponseStatusDao.Properties.CreateSrResponseId;
        public static final Property MarkedForDelete = OneSiteTemplateResponseStatusDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteTemplateResponseStatusDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteTemplateResponseStatusDao.Properties.LastUpdated;
        public static final Property Color = OneSiteTemplateResponseStatusDao.Properties.Color;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteTemplateResponseStatusDao myDao;

    /**
     * Local row key in column PK, filled from the SQLite row id by the DAO's updateKeyAfterInsert.
     * It has no SerializedName, so Gson uses the field name pk.
     */
    private Long pk;
    /**
     * The JSON keys named here are the same keys getHashMap writes, so a map built from an
     * instance uses the JSON names.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("TemplateId")
    private String templateId;
    @SerializedName("CreateSrResponseId")
    private String createSrResponseId;
    /**
     * These three fields carry no SerializedName, so Gson reads and writes them under their Java
     * field names. markedForDelete is a primitive and is stored in a NOT NULL column as 0 or 1.
     */
    private boolean markedForDelete;
    private Long propertyManagmentCompanyPk;
    private Date lastUpdated;
    @SerializedName("Color")
    private String color;
    /**
     * The cached company and the foreign key value it was loaded for. Both are transient, so Gson
     * skips them, and neither is a table column.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteTemplateResponseStatus() {
    }

    public OneSiteTemplateResponseStatus(Long pk) {
        this.pk = pk;
    }

    /**
     * Argument order matches column order 0 to 8, which the DAO's readEntity relies on when it
     * builds an instance from a cursor.
     */
    public OneSiteTemplateResponseStatus(Long pk, String id, String name, String templateId, String createSrResponseId, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated, String color) {
        this.pk = pk;
        this.id = id;
        this.name = name;
        this.templateId = templateId;
        this.createSrResponseId = createSrResponseId;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
        this.color = color;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session leaves myDao null, which makes delete, update, refresh and an uncached
        // company lookup throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteTemplateResponseStatusDao() : null;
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

    public String getTemplateId() {
        return this.templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getCreateSrResponseId() {
        return this.createSrResponseId;
    }

    public void setCreateSrResponseId(String createSrResponseId) {
        this.createSrResponseId = createSrResponseId;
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
        // Reloads when nothing has been cached yet or when propertyManagmentCompanyPk has changed
        // since the last load. For example, after setPropertyManagmentCompanyPk(7) follows a load
        // for key 5, the next call queries key 7.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Only the reload path needs an attached DAO, so a detached instance can still return
            // a company that is already cached.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The database read happens outside the lock; only the swap of the object and its key
            // is done together under the instance monitor.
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
            // Deriving the key from the given company keeps the foreign key and the cache key
            // equal, so the getter's key check matches and no reload follows. Passing null clears
            // the foreign key.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Each active operation needs the DAO that attachEntity supplies through __setDaoSession.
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
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteTemplateResponseStatus> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only non-null values go in, under the same keys as the SerializedName annotations;
        // color, markedForDelete, the company key and lastUpdated are never added. With id "A" and
        // every other field null, the result is {Id=A}.
        HashMap<String, Object> table = new HashMap<>();
        if (id != null) {
            table.put("Id", id);
        }
        if (name != null) {
            table.put("Name", name);
        }
        if (templateId != null) {
            table.put("TemplateId", templateId);
        }
        if (createSrResponseId != null) {
            table.put("CreateSrResponseId", createSrResponseId);
        }
        return table;
    }

    public static OneSiteTemplateResponseStatusDao getSessionDao() {
        // Uses the session held by DBSessionService rather than the one this instance is attached
        // to, so it also serves new or detached instances.
        return DBSessionService.INSTANCE.getSession().getOneSiteTemplateResponseStatusDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSiteTemplateResponseStatus setDefaultValues(boolean setDefault) {
        // true fills only null fields with an empty string, while false overwrites all four. With
        // name "X" and templateId null, true gives name "X" and templateId "", while false makes
        // both "". color is not touched in either case.
        if (!setDefault || id == null) {
            id = "";
        }
        if (!setDefault || name == null) {
            name = "";
        }
        if (!setDefault || templateId == null) {
            templateId = "";
        }
        if (!setDefault || createSrResponseId == null) {
            createSrResponseId = "";
        }
        return this;
    }

    @Override
    public OneSiteTemplateResponseStatus setDefaultValues() {
        // The no-argument form keeps existing values and only replaces nulls.
        return this.setDefaultValues(true);
    }
}

/*
 * A greenDAO entity for a template area, with Gson names on its fields for JSON exchange.
 * fromJsonLogic fills the descriptive fields from a server JSON object and passes its nested Items
 * to addToSaveDb, stamping each item with this area's sectionTemplateId. getHashMap builds the
 * outgoing map, and getByProperty reads any column through the DAO's Property constants. The
 * linked property management company loads lazily, and delete, update and refresh only work once
 * __setDaoSession has attached the entity to a session.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.HashMap;

import org.greenrobot.greendao.DaoException;

public class OneSiteTemplateArea extends GreenDaoJson<OneSiteTemplateArea, OneSiteTemplateAreaDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoNonUniqueIdString {

    /**
     * Used for active entity operations.
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient OneSiteTemplateAreaDao myDao;

    /**
     * Local database key. setDefaultValues(false), or a null pk with the no-argument call, sets it
     * to 0.
     */
    @SerializedName("Pk")
    private Long pk;
    @SerializedName("Id")
    private String id;
    @SerializedName("Description")
    private String description;
    @SerializedName("Enabled")
    private Boolean enabled;
    @SerializedName("EventTemplateId")
    private String eventTemplateId;
    @SerializedName("Name")
    private String name;
    @SerializedName("Order")
    private Integer order;
    @SerializedName("SectionTemplateId")
    private String sectionTemplateId;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;
    /**
     * Cached target of the to-one relation. Only the lazy getter and the relation setter write it,
     * and each keeps it in step with oneSitePropertyManagmentCompany__resolvedKey.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /**
     * Holds the propertyManagmentCompanyPk value the cached company was loaded for. A mismatch
     * with the current key makes the getter reload.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /**
     * Static access through the singleton session service, so it works even on an entity that has
     * never been attached.
     */
    public static OneSiteTemplateAreaDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteTemplateAreaDao();
    }

    public OneSiteTemplateArea() {
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // The getter reloads when nothing is resolved yet or the foreign key has changed. For
        // example, if setPropertyManagmentCompanyPk moves the key from 5 to 7, then 5 does not
        // equal 7 and company 7 is loaded. A null key leaves the resolved key null, so every call
        // with a null key takes the load branch again.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // This check must come before daoSession is used. Without it, a detached entity would
            // not raise the DaoException here.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // Writes the company and its key together under the instance lock, which is the same
            // lock the relation setter takes.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // Derives the foreign key from the given company's pk, and a null company clears both.
            // The resolved key is set to match, so the next get returns this object without a
            // database load.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    public OneSiteTemplateArea(Long pk) {
        this.pk = pk;
    }

    public OneSiteTemplateArea(Long pk, String id, String description, Boolean enabled, String eventTemplateId, String name, Integer order, String sectionTemplateId, boolean markedForDelete, Long propertyManagmentCompanyPk,
            java.util.Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.description = description;
        this.enabled = enabled;
        this.eventTemplateId = eventTemplateId;
        this.name = name;
        this.order = order;
        this.sectionTemplateId = sectionTemplateId;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * Fills fields with defaults; when onlyIfNull is set, only null fields are filled.
     */
    public OneSiteTemplateArea setDefaultValues(boolean onlyIfNull) {
        // With onlyIfNull true, only null fields are filled: pk 7 stays 7 and a null name becomes
        // "". With false, every listed field is reset, including pk to 0 and lastUpdated to null.
        // lastUpdated never gains a value here, and markedForDelete and the cached company are not
        // touched.
        Long zero = 0L;
        if (!onlyIfNull || pk == null) {
            pk = zero;
        }
        if (!onlyIfNull || id == null) {
            id = "";
        }
        if (!onlyIfNull || description == null) {
            description = "";
        }
        if (!onlyIfNull || enabled == null) {
            enabled = false;
        }
        if (!onlyIfNull || eventTemplateId == null) {
            eventTemplateId = "";
        }
        if (!onlyIfNull || name == null) {
            name = "";
        }
        if (!onlyIfNull || order == null) {
            order = 0;
        }
        if (!onlyIfNull || sectionTemplateId == null) {
            sectionTemplateId = "";
        }
        if (!onlyIfNull || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = zero;
        }
        if (!onlyIfNull || lastUpdated == null) {
            lastUpdated = null;
        }
        return this;
    }

    @Override
    public OneSiteTemplateArea setDefaultValues() {
        return setDefaultValues(true);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession newSession) {
        daoSession = newSession;
        // myDao is derived from the new session, so passing null detaches the entity and makes
        // delete, update, refresh and the company getter throw.
        myDao = newSession != null ? newSession.getOneSiteTemplateAreaDao() : null;
    }

    public Long getPk() {
        return this.pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getEventTemplateId() {
        return this.eventTemplateId;
    }

    public void setEventTemplateId(String eventTemplateId) {
        this.eventTemplateId = eventTemplateId;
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

    public String getSectionTemplateId() {
        return this.sectionTemplateId;
    }

    public void setSectionTemplateId(String sectionTemplateId) {
        this.sectionTemplateId = sectionTemplateId;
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
    public java.util.Date getLastUpdated() {
        return this.lastUpdated;
    }

    @Override
    public void setLastUpdated(java.util.Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Requires the entity to be attached. Without the check, a detached entity would fail on
        // the null myDao instead of raising a DaoException.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * The one attach check shared by the relation getter and by delete, update and refresh. It
     * tests myDao, which __setDaoSession always sets together with daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject sectionObject, final boolean insertOrReplace, Iterable<? extends OneSiteTemplateArea> oldModels) {

        // Reads six fields from the JSON object, passing "", 0 or false as the fallback values.
        // pk, id, lastUpdated, markedForDelete and the company key are not assigned in this
        // method.
        sectionTemplateId = GreenDaoJsonKt.extractValue(sectionObject, "SectionTemplateId","");
        eventTemplateId = GreenDaoJsonKt.extractValue(sectionObject, "EventTemplateId","");
        name = GreenDaoJsonKt.extractValue(sectionObject, "Name","");
        description = GreenDaoJsonKt.extractValue(sectionObject, "Description","");
        order = GreenDaoJsonKt.extractValueInt(sectionObject, "Order", 0);
        enabled = GreenDaoJsonKt.extractValue(sectionObject, "Enabled" ,false);

        // sectionTemplateId is assigned above before this call because the modify callback reads
        // it. Reversing the order would stamp items with the previous value.
        addToSaveDb(
                sectionObject,
                "Items",
                OneSiteTemplateAreaItem.class,
                new WithItem<OneSiteTemplateAreaItem, OneSiteTemplateAreaItemDao>() {
            @Override
            public void modify(OneSiteTemplateAreaItem itm) {
                // Copies this area's sectionTemplateId onto each nested item, which links the
                // items to the area.
                itm.setSectionTemplateId(sectionTemplateId);
            }
        });
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only non-null fields go into the map. pk, markedForDelete, propertyManagmentCompanyPk
        // and lastUpdated are never included. After setDefaultValues with the no-argument call,
        // all seven listed keys are present.
        HashMap<String, Object> map = new HashMap<>();

        if(id != null) {
            map.put("Id", id);
        }
        if(description != null) {
            map.put("Description", description);
        }

        if(enabled != null) {
            map.put("Enabled", enabled);
        }

        if(eventTemplateId != null) {
            map.put("EventTemplateId", eventTemplateId);
        }
        if(name != null) {
            map.put("Name", name);
        }
        if(order != null) {
            map.put("Order", order);
        }
        if(sectionTemplateId != null) {
            map.put("SectionTemplateId", sectionTemplateId);
        }
        return map;
    }

    /**
     * These aliases are the very same objects as the DAO's Property constants, so the reference
     * comparisons in getByProperty match when either set is used.
     */
    static public class Properties
    {
        public final static org.greenrobot.greendao.Property Pk = OneSiteTemplateAreaDao.Properties.Pk;
        public final static org.greenrobot.greendao.Property Id = OneSiteTemplateAreaDao.Properties.Id;
        public final static org.greenrobot.greendao.Property Description = OneSiteTemplateAreaDao.Properties.Description;
        public final static org.greenrobot.greendao.Property Enabled = OneSiteTemplateAreaDao.Properties.Enabled;
        public final static org.greenrobot.greendao.Property EventTemplateId = OneSiteTemplateAreaDao.Properties.EventTemplateId;
        public final static org.greenrobot.greendao.Property Name = OneSiteTemplateAreaDao.Properties.Name;
        public final static org.greenrobot.greendao.Property Order = OneSiteTemplateAreaDao.Properties.Order;
        public final static org.greenrobot.greendao.Property SectionTemplateId = OneSiteTemplateAreaDao.Properties.SectionTemplateId;
        public final static org.greenrobot.greendao.Property MarkedForDelete = OneSiteTemplateAreaDao.Properties.MarkedForDelete;
        public final static org.greenrobot.greendao.Property PropertyManagmentCompanyPk = OneSiteTemplateAreaDao.Properties.PropertyManagmentCompanyPk;
        public final static org.greenrobot.greendao.Property LastUpdated = OneSiteTemplateAreaDao.Properties.LastUpdated;
    }

    public Object getByProperty(org.greenrobot.greendao.Property properties) {
        // Compares by reference with ==, so the caller must pass one of these exact Property
        // instances. An unmatched property returns null, the same result as a matched field whose
        // value is null.
        if (OneSiteTemplateAreaDao.Properties.Pk == properties)
        {
            return this.getPk();
        }
        if (OneSiteTemplateAreaDao.Properties.Id == properties)
        {
            return this.getId();
        }
        if (OneSiteTemplateAreaDao.Properties.Description == properties)
        {
            return this.getDescription();
        }
        if (OneSiteTemplateAreaDao.Properties.Enabled == properties)
        {
            return this.getEnabled();
        }
        if (OneSiteTemplateAreaDao.Properties.EventTemplateId == properties)
        {
            return this.getEventTemplateId();
        }
        if (OneSiteTemplateAreaDao.Properties.Name == properties)
        {
            return this.getName();
        }
        if (OneSiteTemplateAreaDao.Properties.Order == properties)
        {
            return this.getOrder();
        }
        if (OneSiteTemplateAreaDao.Properties.SectionTemplateId == properties)
        {
            return this.getSectionTemplateId();
        }
        if (OneSiteTemplateAreaDao.Properties.MarkedForDelete == properties)
        {
            // The primitive boolean is autoboxed to Boolean, so this branch never returns null.
            return this.getMarkedForDelete();
        }
        if (OneSiteTemplateAreaDao.Properties.PropertyManagmentCompanyPk == properties)
        {
            return this.getPropertyManagmentCompanyPk();
        }
        if (OneSiteTemplateAreaDao.Properties.LastUpdated == properties)
        {
            return this.getLastUpdated();
        }

        return  null;
    }

}

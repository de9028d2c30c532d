/*
 * Represents a template area item as a greenDAO entity. Gson-named fields carry its columns, and a
 * lazily loaded link reaches the property management company through propertyManagmentCompanyPk.
 * __setDaoSession must attach the entity before delete, update, refresh or the company getter is
 * used; otherwise __throwIfDetached raises a DaoException. fromJsonLogic fills fields from a JSON
 * object, and getHashMap exports the non-null fields under the same keys. getByProperty and
 * setDefaultValues work through the Property constants and setters column by column.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteTemplateAreaItem extends GreenDaoJson<OneSiteTemplateAreaItem, OneSiteTemplateAreaItemDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement {

    @SerializedName("Pk")
    private Long pk;

    @SerializedName("ItemTemplateId")
    private String itemTemplateId;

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
    private String SectionTemplateId;

    /**
     * Because this is a primitive it is false unless set, so setDefaultValues never touches it and
     * getHashMap never exports it.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;

    /**
     * Holds the cached company, which is valid only while
     * oneSitePropertyManagmentCompany__resolvedKey equals propertyManagmentCompanyPk; a mismatch
     * makes the getter reload it.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /** Key the cached company was loaded for. */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteTemplateAreaItemDao myDao;

    public OneSiteTemplateAreaItem() {
    }

    public OneSiteTemplateAreaItem(Long pk) {
        this.pk = pk;
    }

    /**
     * Fills every persisted column but not the relation cache or the session, so the company is
     * loaded on the first getter call after attaching.
     */
    public OneSiteTemplateAreaItem(Long pk, String itemTemplateId, String description, Boolean enabled, String eventTemplateId, String name, Integer order, String SectionTemplateId, boolean markedForDelete, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.itemTemplateId = itemTemplateId;
        this.description = description;
        this.enabled = enabled;
        this.eventTemplateId = eventTemplateId;
        this.name = name;
        this.order = order;
        this.SectionTemplateId = SectionTemplateId;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so delete, update, refresh and the
        // company getter all throw afterwards.
        myDao = daoSession != null ? daoSession.getOneSiteTemplateAreaItemDao() : null;
    }

    @Override
    public Long getPk() {
        return pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getItemTemplateId() {
        return itemTemplateId;
    }

    public void setItemTemplateId(String itemTemplateId) {
        this.itemTemplateId = itemTemplateId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getEventTemplateId() {
        return eventTemplateId;
    }

    public void setEventTemplateId(String eventTemplateId) {
        this.eventTemplateId = eventTemplateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getSectionTemplateId() {
        return SectionTemplateId;
    }

    public void setSectionTemplateId(String SectionTemplateId) {
        this.SectionTemplateId = SectionTemplateId;
    }

    @Override
    public boolean getMarkedForDelete() {
        return markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return propertyManagmentCompanyPk;
    }

    @Override
    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    @Override
    public java.util.Date getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public void setLastUpdated(java.util.Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /** To-one relationship, resolved on first access. */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing has been resolved yet or the foreign key changed since the last
        // load. For example, after resolving key 5, setPropertyManagmentCompanyPk(7) makes 5
        // differ from 7, so the next call loads company 7. A null key leaves the resolved key
        // null, so this branch runs again on every call.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            // The load runs outside the lock; only the paired assignment is synchronized, so the
            // cached object and its key always change together.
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
            // Setting the relation also rewrites the foreign key and marks it as resolved, so the
            // next getter returns this object without a load; null clears both the key and the
            // cache.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Guards every active operation; myDao is non-null only after __setDaoSession received a
     * non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }


    @Override
    protected void fromJsonLogic(JsonObject itemObject, boolean insertOrReplace, Iterable<? extends OneSiteTemplateAreaItem> oldItems) {


        this.setItemTemplateId(GreenDaoJsonKt.extractValue(itemObject, "ItemTemplateId", ""));
        this.setName(GreenDaoJsonKt.extractValue(itemObject, "Name", ""));
        this.setOrder(GreenDaoJsonKt.extractValueInt(itemObject, "Order", 0));
        this.setDescription(GreenDaoJsonKt.extractValue(itemObject, "Description", ""));
        this.setEnabled(GreenDaoJsonKt.extractValue(itemObject, "Enabled", false));
        this.setEventTemplateId(GreenDaoJsonKt.extractValue(itemObject, "EventTemplateId", ""));

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> item = new HashMap<>();

        if (this.getItemTemplateId() != null) {
            item.put("ItemTemplateId", this.getItemTemplateId());
        }

        if (this.getDescription() != null) {
            item.put("Description", this.getDescription());
        }

        if (this.getEnabled() != null) {
            item.put("Enabled", this.getEnabled());
        }

        if (this.getEventTemplateId() != null) {
            item.put("EventTemplateId", this.getEventTemplateId());
        }

        if (this.getName() != null) {
            item.put("Name", this.getName());
        }

        if (this.getOrder() != null) {
            item.put("Order", this.getOrder());
        }

        if (this.getSectionTemplateId() != null) {
            item.put("SectionTemplateId", this.getSectionTemplateId());
        }

        return item;
    }

    /**
     * Goes through the global DBSessionService session rather than this entity's daoSession, so it
     * works even for a detached instance.
     */
    public static OneSiteTemplateAreaItemDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteTemplateAreaItemDao();
    }

    /**
     * Compares by identity, which works because Properties aliases the DAO's own Property objects.
     * An unknown property returns null, the same as a known column whose value is null, so callers
     * cannot tell the two apart.
     */
    public Object getByProperty(Property property) {
        if (Properties.Pk == property) {
            return getPk();
        }
        if (Properties.ItemTemplateId == property) {
            return getItemTemplateId();
        }
        if (Properties.Description == property) {
            return getDescription();
        }
        if (Properties.Enabled == property) {
            return getEnabled();
        }
        if (Properties.EventTemplateId == property) {
            return getEventTemplateId();
        }
        if (Properties.Name == property) {
            return getName();
        }
        if (Properties.Order == property) {
            return getOrder();
        }
        if (Properties.SectionTemplateId == property) {
            return getSectionTemplateId();
        }
        if (Properties.MarkedForDelete == property) {
            // The primitive is autoboxed to Boolean here, so this branch never returns null.
            return getMarkedForDelete();
        }
        if (Properties.PropertyManagmentCompanyPk == property) {
            return getPropertyManagmentCompanyPk();
        }
        if (Properties.LastUpdated == property) {
            return getLastUpdated();
        }

        return null;
    }

    /**
     * With onlyIfNull false every listed field is overwritten; with true only null fields are
     * filled. For example, Name "A" with a null Description and true keeps "A" and sets
     * Description to "". Pk and the company key default to 0L, not null. Returns this for
     * chaining.
     */
    public OneSiteTemplateAreaItem setDefaultValues(boolean onlyIfNull) {

        if(!onlyIfNull || this.getPk() == null) {
            this.setPk(0L);
        }
        if(!onlyIfNull || this.getItemTemplateId() == null) {
            this.setItemTemplateId("");
        }
        if(!onlyIfNull || this.getDescription() == null) {
            this.setDescription("");
        }
        if(!onlyIfNull || this.getEnabled() == null) {
            this.setEnabled(false);
        }
        if(!onlyIfNull || this.getEventTemplateId() == null) {
            this.setEventTemplateId("");
        }
        if(!onlyIfNull || this.getName() == null) {
            this.setName("");
        }
        if(!onlyIfNull || this.getOrder() == null) {
            this.setOrder(0);
        }
        if(!onlyIfNull || this.getSectionTemplateId() == null) {
            this.setSectionTemplateId("");
        }
        if(!onlyIfNull || this.getPropertyManagmentCompanyPk() == null) {
            this.setPropertyManagmentCompanyPk(0L);
        }
        if(!onlyIfNull || this.getLastUpdated() == null) {
            // Either path leaves lastUpdated null, so in the non-forced case this branch keeps a
            // null value null.
            this.setLastUpdated(null);
        }
        return this;
    }

    @Override
    public OneSiteTemplateAreaItem setDefaultValues() {
        // The interface variant only fills fields that are still null.
        return setDefaultValues(true);
    }

    /**
     * Re-exposes the DAO's Property instances under the entity, so constants taken from either
     * class match the == checks in getByProperty.
     */
    public static class Properties {
        public final static Property Pk = OneSiteTemplateAreaItemDao.Properties.Pk;
        public final static Property ItemTemplateId = OneSiteTemplateAreaItemDao.Properties.ItemTemplateId;
        public final static Property Description = OneSiteTemplateAreaItemDao.Properties.Description;
        public final static Property Enabled = OneSiteTemplateAreaItemDao.Properties.Enabled;
        public final static Property EventTemplateId = OneSiteTemplateAreaItemDao.Properties.EventTemplateId;
        public final static Property Name = OneSiteTemplateAreaItemDao.Properties.Name;
        public final static Property Order = OneSiteTemplateAreaItemDao.Properties.Order;
        public final static Property SectionTemplateId = OneSiteTemplateAreaItemDao.Properties.SectionTemplateId;
        public final static Property MarkedForDelete = OneSiteTemplateAreaItemDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = OneSiteTemplateAreaItemDao.Properties.PropertyManagmentCompanyPk;
        public final static Property LastUpdated = OneSiteTemplateAreaItemDao.Properties.LastUpdated;
    }

}

/*
 * A greenDAO entity for one area of a turn caddy, with Gson field names for JSON exchange, a
 * to-one link to an OneSitePropertyManagmentCompany and a to-many list of OneSiteTurnCaddyAreaItem
 * rows. addData fills an area from an area template and its turn caddy and creates one item per
 * item template. getHashMap builds a map for output that also nests the items' maps.
 * setDefaultValues fills empty columns. Relation getters and delete, update and refresh need
 * __setDaoSession to have attached a session first, or they throw DaoException.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

@SuppressWarnings("ALL")
public class OneSiteTurnCaddyArea extends GreenDaoJson<OneSiteTurnCaddyArea, OneSiteTurnCaddyAreaDao> implements GreenDaoBaseInterface, GreenDaoIdString, GreenDaoHasParent, GreenDaoIsParent, GreenDaoPropertyManagement, GreenDaoNonUniqueIdString {

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /**
     * Cached child items; null means not yet loaded. getItems fills it from the item DAO by this
     * area's pk, and resetItems sets it back to null so the next read queries again.
     */
    private List<OneSiteTurnCaddyAreaItem> items;

    /** Used for active entity operations. */
    private transient OneSiteTurnCaddyAreaDao myDao;

    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /**
     * The foreign key value for which oneSitePropertyManagmentCompany was last loaded or set.
     * getOneSitePropertyManagmentCompany compares it with propertyManagmentCompanyPk to notice
     * that the key has changed since then.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    @SerializedName("Pk")
    private Long pk;

    @SerializedName("Id")
    private String id;

    @SerializedName("Description")
    private String description;

    @SerializedName("Enabled")
    private Boolean enabled;

    @SerializedName("Name")
    private String name;

    @SerializedName("Order")
    private Integer order;

    @SerializedName("SectionTemplateId")
    private String sectionTemplateId;

    @SerializedName("UniqueItemId")
    private String uniqueItemId;

    @SerializedName("ServiceRequestId")
    private Long serviceRequestId;

    /**
     * A primitive, so it is false on a new instance, and setDefaultValues never touches it.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @SerializedName("TurnCaddyPk")
    private Long turnCaddyPk;

    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /**
     * Sets every persisted column but no session and no relation cache, so relation getters still
     * need __setDaoSession before use.
     */
    public OneSiteTurnCaddyArea(Long pk, String id, String description, Boolean enabled, String name, Integer order, String sectionTemplateId, String uniqueItemId, Long serviceRequestId, boolean markedForDelete, Long propertyManagmentCompanyPk, Long turnCaddyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.description = description;
        this.enabled = enabled;
        this.name = name;
        this.order = order;
        this.sectionTemplateId = sectionTemplateId;
        this.uniqueItemId = uniqueItemId;
        this.serviceRequestId = serviceRequestId;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.turnCaddyPk = turnCaddyPk;
        this.lastUpdated = lastUpdated;
    }

    public OneSiteTurnCaddyArea() {
    }

    public OneSiteTurnCaddyArea(Long pk) {
        this.pk = pk;
    }

    /**
     * Passing null detaches the entity: myDao becomes null, and every later guarded call then
     * throws DaoException from __throwIfDetached.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteTurnCaddyAreaDao() : null;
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
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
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
        return sectionTemplateId;
    }

    public void setSectionTemplateId(String sectionTemplateId) {
        this.sectionTemplateId = sectionTemplateId;
    }

    public String getUniqueItemId() {
        return uniqueItemId;
    }

    public void setUniqueItemId(String uniqueItemId) {
        this.uniqueItemId = uniqueItemId;
    }

    public Long getServiceRequestId() {
        return serviceRequestId;
    }

    public void setServiceRequestId(Long serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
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

    public Long getTurnCaddyPk() {
        return turnCaddyPk;
    }

    public void setTurnCaddyPk(Long turnCaddyPk) {
        this.turnCaddyPk = turnCaddyPk;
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
        // The company is reloaded whenever nothing has been resolved yet or the key has moved. For
        // example, a resolved key of 5 with propertyManagmentCompanyPk now 7 triggers a load with
        // key 7; if both are 5, the cached object is returned without a query.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // Object and key are stored together under the lock, so another thread never sees a
            // company paired with the wrong resolved key.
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
            // Setting the object also rewrites the foreign key and marks it resolved, so the next
            // get returns this object without a query. Passing null clears the key.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OneSiteTurnCaddyAreaItem> getItems() {
        // Double-checked loading: the query runs outside the lock, and its result is installed
        // only if no other thread filled items in the meantime.
        if (items == null) {
            __throwIfDetached();
            OneSiteTurnCaddyAreaItemDao targetDao = daoSession.getOneSiteTurnCaddyAreaItemDao();
            // The query is keyed by this area's pk, so the area must carry its stored pk for the
            // list to match its rows.
            List<OneSiteTurnCaddyAreaItem> itemsNew = targetDao._queryOneSiteTurnCaddyArea_Items(pk);
            synchronized (this) {
                if (items == null) {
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

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. */
    @Override
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. */
    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. */
    @Override
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * myDao is set only by __setDaoSession. This check runs before every DAO use in delete,
     * update, refresh and the relation loaders.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    // KEEP METHODS - put your custom methods here
    public void addData(OneSiteTurnCaddyAreaTemplate area, OneSiteTurnCaddy turnCaddy) {
        // Copies the parent's pk and key fields from the turn caddy and the area template. The
        // service request id arrives as a string, and Long.parseLong throws NumberFormatException
        // when it is null or not a whole number.
        this.turnCaddyPk = turnCaddy.getPk();
        this.id = area.getId().toString();
        this.name = area.getName();
        this.order = area.getOrder();
        this.serviceRequestId = Long.parseLong(turnCaddy.getServiceRequestId());

        // Each item template becomes a fresh item that takes its data from the template, this area
        // and the turn caddy, and is then passed to addToSaveDb. The items are not added to the
        // cached items list.
        for (OneSiteTurnCaddyAreaItemTemplate tcat : area.getItems()) {
            OneSiteTurnCaddyAreaItem turnCaddyArea = new OneSiteTurnCaddyAreaItem();
            turnCaddyArea.addData(tcat, this, turnCaddy);
            this.addToSaveDb(turnCaddyArea);
        }
    }

    @Override
    public void setParentPk(GreenDaoBase parentObject) {
        // Only an OneSiteTurnCaddy parent updates turnCaddyPk; any other parent type leaves the
        // area unchanged.
        if (parentObject instanceof OneSiteTurnCaddy) {
            this.turnCaddyPk = parentObject.getPk();
        }
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only non-null fields are written. pk, markedForDelete, propertyManagmentCompanyPk and
        // lastUpdated are never put in the map.
        HashMap<String, Object> outputMap = new HashMap<>();
        if (id != null) { outputMap.put("Id", id); }
        if (description != null) { outputMap.put("Description", description); }
        if (enabled != null) { outputMap.put("Enabled", enabled); }
        if (name != null) { outputMap.put("Name", name); }
        if (order != null) { outputMap.put("Order", order); }
        if (sectionTemplateId != null) { outputMap.put("SectionTemplateId", sectionTemplateId); }
        if (uniqueItemId != null) { outputMap.put("UniqueItemId", uniqueItemId); }
        if (serviceRequestId != null) { outputMap.put("ServiceRequestId", serviceRequestId); }
        if (turnCaddyPk != null) { outputMap.put("TurnCaddyPk", turnCaddyPk); }

        // getItems needs an attached session, so a detached area throws DaoException here. The
        // item maps go into a HashSet, which drops list order and keeps only one of any items
        // whose maps are equal.
        if (getItems() != null) {
            Set<HashMap<String, Object>> itemsMap = new HashSet<>();
            // Each call to getItems after the first returns the cached list, so the loop does not
            // query again.
            for (int idx = 0; idx < getItems().size(); ++idx) {
                itemsMap.add(getItems().get(idx).getHashMap());
            }
            outputMap.put("Items", itemsMap);
        }

        return outputMap;
    }

    @SuppressWarnings("unused")
    public static OneSiteTurnCaddyAreaDao getSessionDao() {
        // Reaches the DAO through the session held by the DBSessionService singleton, without
        // needing an attached entity.
        return DBSessionService.INSTANCE.getSession().getOneSiteTurnCaddyAreaDao();
    }

    public Object getByProperty(Property property) {
        // Matches by identity against the Properties constants, which are the DAO's own Property
        // objects. Any other Property, including an equal but distinct instance, yields null.
        if (Properties.Pk == property) { return getPk(); }
        else if (Properties.Id == property) { return getId(); }
        else if (Properties.Description == property) { return getDescription(); }
        else if (Properties.Enabled == property) { return getEnabled(); }
        else if (Properties.Name == property) { return getName(); }
        else if (Properties.Order == property) { return getOrder(); }
        else if (Properties.SectionTemplateId == property) { return getSectionTemplateId(); }
        else if (Properties.UniqueItemId == property) { return getUniqueItemId(); }
        else if (Properties.ServiceRequestId == property) { return getServiceRequestId(); }
        else if (Properties.MarkedForDelete == property) { return getMarkedForDelete(); }
        else if (Properties.PropertyManagmentCompanyPk == property) { return getPropertyManagmentCompanyPk(); }
        else if (Properties.TurnCaddyPk == property) { return getTurnCaddyPk(); }
        else if (Properties.LastUpdated == property) { return getLastUpdated(); }
        else { return null; }
    }

    public OneSiteTurnCaddyArea setDefaultValues(boolean onlyNulls) {
        // With onlyNulls true, only null fields get a default; with false, every listed field is
        // overwritten. For example, name "Kitchen" and order null with onlyNulls true keeps
        // "Kitchen" and sets order to 0, while onlyNulls false turns name into "" as well.
        if (! onlyNulls || pk == null) {
            Long defaultValue; //  pk = 0
            defaultValue = 0L;
            pk = defaultValue;
        }
        if (! onlyNulls || id == null) {
            String defaultValue; //  id = 
            defaultValue = "";
            id = defaultValue;
        }
        if (! onlyNulls || description == null) {
            String defaultValue; //  description = 
            defaultValue = "";
            description = defaultValue;
        }
        if (! onlyNulls || enabled == null) {
            Boolean defaultValue; //  enabled = false
            defaultValue = false;
            enabled = defaultValue;
        }
        if (! onlyNulls || name == null) {
            String defaultValue; //  name = 
            defaultValue = "";
            name = defaultValue;
        }
        if (! onlyNulls || order == null) {
            Integer defaultValue; //  order = 0
            defaultValue = 0;
            order = defaultValue;
        }
        if (! onlyNulls || sectionTemplateId == null) {
            String defaultValue; //  sectionTemplateId = 
            defaultValue = "";
            sectionTemplateId = defaultValue;
        }
        if (! onlyNulls || uniqueItemId == null) {
            String defaultValue; //  uniqueItemId = 
            defaultValue = "";
            uniqueItemId = defaultValue;
        }
        if (! onlyNulls || serviceRequestId == null) {
            Long defaultValue; //  serviceRequestId = 0
            defaultValue = 0L;
            serviceRequestId = defaultValue;
        }
        if (! onlyNulls || propertyManagmentCompanyPk == null) {
            Long defaultValue; //  propertyManagmentCompanyPk = 0
            defaultValue = 0L;
            propertyManagmentCompanyPk = defaultValue;
        }
        if (! onlyNulls || turnCaddyPk == null) {
            Long defaultValue; //  turnCaddyPk = 0
            defaultValue = 0L;
            turnCaddyPk = defaultValue;
        }
        if (! onlyNulls || lastUpdated == null) {
            // The default here is null, so a call with onlyNulls false erases an existing
            // lastUpdated.
            Date defaultValue; //  lastUpdated = null
            defaultValue = null;
            lastUpdated = defaultValue;
        }

        return this;
    }

    @Override
    public OneSiteTurnCaddyArea setDefaultValues() {
        // The interface form fills only null fields and keeps values that are already set.
        return setDefaultValues(true);
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean childNodes, Iterable<? extends OneSiteTurnCaddyArea> inputArray) {
    }

    /** Properties of entity OneSiteTurnCaddyArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each constant is the same object the DAO defines, which is what lets getByProperty
         * compare with == and lets query builders use these columns directly.
         */
        public final static Property Pk = OneSiteTurnCaddyAreaDao.Properties.Pk;
        public final static Property Id = OneSiteTurnCaddyAreaDao.Properties.Id;
        public final static Property Description = OneSiteTurnCaddyAreaDao.Properties.Description;
        public final static Property Enabled = OneSiteTurnCaddyAreaDao.Properties.Enabled;
        public final static Property Name = OneSiteTurnCaddyAreaDao.Properties.Name;
        public final static Property Order = OneSiteTurnCaddyAreaDao.Properties.Order;
        public final static Property SectionTemplateId = OneSiteTurnCaddyAreaDao.Properties.SectionTemplateId;
        public final static Property UniqueItemId = OneSiteTurnCaddyAreaDao.Properties.UniqueItemId;
        public final static Property ServiceRequestId = OneSiteTurnCaddyAreaDao.Properties.ServiceRequestId;
        public final static Property MarkedForDelete = OneSiteTurnCaddyAreaDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = OneSiteTurnCaddyAreaDao.Properties.PropertyManagmentCompanyPk;
        public final static Property TurnCaddyPk = OneSiteTurnCaddyAreaDao.Properties.TurnCaddyPk;
        public final static Property LastUpdated = OneSiteTurnCaddyAreaDao.Properties.LastUpdated;
    }

}

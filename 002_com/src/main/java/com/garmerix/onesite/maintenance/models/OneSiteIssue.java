/*
 * Holds one maintenance issue record as a greenDAO entity whose fields map to JSON keys through
 * Gson's SerializedName names and to database columns through OneSiteIssueDao. The linked property
 * management company is loaded lazily through the DaoSession that __setDaoSession attaches, and it
 * is cached against the foreign key it was loaded for. Delete, update, refresh and the company
 * lookup all need that session attached first, or they throw DaoException. Other code reads field
 * values by greenDAO Property, gets a map of the non-null JSON fields, or fills the fields with
 * defaults through setDefaultValues.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

/**
 * The overrides below meet the listed interfaces, and the generic parameters tie the GreenDaoGson
 * base to this entity and its DAO.
 */
public class OneSiteIssue extends GreenDaoGson<OneSiteIssue, OneSiteIssueDao>  implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoNonUniqueIdString {

    /**
     * Nullable local key; setDefaultValues turns a null into 0.
     */
    @SerializedName("Pk")
    private Long pk;
    @SerializedName("Id")
    private String id;
    @SerializedName("ItemId")
    private String itemId;
    @SerializedName("Name")
    private String name;
    @SerializedName("SafetyRelated")
    private Boolean safetyRelated;
    @SerializedName("PriorityId")
    private String priorityId;
    @SerializedName("EstimatedHours")
    private Integer estimatedHours;
    @SerializedName("EstimatedMinutes")
    private Integer estimatedMinutes;
    @SerializedName("Equipment")
    private String equipment;
    /**
     * A primitive, so it is false after the no-argument constructor, can never be null, and is
     * always written by getHashMap.
     */
    @SerializedName("IsEnabled")
    private boolean isEnabled;
    /**
     * A primitive flag with default false; getHashMap leaves it out.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    /**
     * Foreign key that getOneSitePropertyManagmentCompany compares against the cached key to
     * decide whether to reload.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteIssueDao myDao;

    /**
     * Cached related company, valid only while the resolved key below equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Key the cached company was loaded for; null means nothing has been resolved yet.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteIssue() {
    }

    public OneSiteIssue(Long pk) {
        this.pk = pk;
    }

    /**
     * Sets every column field, but leaves the relation cache empty, so the first company lookup
     * goes to the DAO.
     */
    public OneSiteIssue(Long pk, String id, String itemId, String name, Boolean safetyRelated, String priorityId, Integer estimatedHours, Integer estimatedMinutes, String equipment, boolean isEnabled, boolean markedForDelete, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.itemId = itemId;
        this.name = name;
        this.safetyRelated = safetyRelated;
        this.priorityId = priorityId;
        this.estimatedHours = estimatedHours;
        this.estimatedMinutes = estimatedMinutes;
        this.equipment = equipment;
        this.isEnabled = isEnabled;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, so later delete, update, refresh
        // or company lookups throw.
        myDao = daoSession != null ? daoSession.getOneSiteIssueDao() : null;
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

    public void setId(String id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getSafetyRelated() {
        return safetyRelated;
    }

    public void setSafetyRelated(Boolean safetyRelated) {
        this.safetyRelated = safetyRelated;
    }

    public String getPriorityId() {
        return priorityId;
    }

    public void setPriorityId(String priorityId) {
        this.priorityId = priorityId;
    }

    public Integer getEstimatedHours() {
        return estimatedHours;
    }

    public void setEstimatedHours(Integer estimatedHours) {
        this.estimatedHours = estimatedHours;
    }

    public Integer getEstimatedMinutes() {
        return estimatedMinutes;
    }

    public void setEstimatedMinutes(Integer estimatedMinutes) {
        this.estimatedMinutes = estimatedMinutes;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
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

    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // The key is read once so that the comparison, the load and the stored resolved key all
        // use the same value.
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing is resolved yet or the key has changed, e.g. a resolved key of 5
        // after setPropertyManagmentCompanyPk(7L) forces a load of 7. A null foreign key leaves
        // the resolved key null, so each call takes this path again.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // The check runs only on a cache miss, so a cached company is still returned while
            // detached.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The company and its key are written together under this object's monitor, so a
            // reader holding the same lock never sees one without the other.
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
            // The foreign key comes from the given company's pk; passing null clears the key.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            // Marks the cache as current, so the next get returns this object without a DAO load.
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Checking first turns a missing session into a DaoException instead of a
        // NullPointerException on myDao.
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

    private void __throwIfDetached() {
        // myDao is null when __setDaoSession was never called or was called with null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // A new map is built on each call, so callers may change it freely.
        HashMap<String, Object> map = new HashMap<String, Object>();

        // Null fields are left out, so a missing key stands for null; the keys match the
        // SerializedName names.
        if (id != null)
            map.put("Id", id);
        if (itemId != null)
            map.put("ItemId", itemId);
        if (name != null)
            map.put("Name", name);
        if (safetyRelated != null)
            map.put("SafetyRelated", safetyRelated);
        if (priorityId != null)
            map.put("PriorityId", priorityId);
        if (estimatedHours != null)
            map.put("EstimatedHours", estimatedHours);
        if (estimatedMinutes != null)
            map.put("EstimatedMinutes", estimatedMinutes);
        if (equipment != null)
            map.put("Equipment", equipment);
        // isEnabled is always present. Pk, MarkedForDelete, PropertyManagmentCompanyPk and
        // LastUpdated are never included.
        map.put("IsEnabled", isEnabled);

        return map;
    }

   public static OneSiteIssueDao getSessionDao() {
       // Uses the shared session held by DBSessionService, not the session attached to any single
       // entity.
       return DBSessionService.INSTANCE.getSession().getOneSiteIssueDao();
   }

    /**
     * Matches by identity against the DAO's Property constants and boxes primitives. It returns
     * null for an unknown property and also for a null field, so callers cannot tell the two
     * apart.
     */
    public Object getByProperty(Property p ) {
        if(OneSiteIssueDao.Properties.Pk == p) {
            return getPk();
        }

        if(OneSiteIssueDao.Properties.Id == p) {
            return getId();
        }

        if(OneSiteIssueDao.Properties.ItemId == p) {
            return getItemId();
        }

        if(OneSiteIssueDao.Properties.Name == p) {
            return getName();
        }

        if(OneSiteIssueDao.Properties.SafetyRelated == p) {
            return getSafetyRelated();
        }

        if(OneSiteIssueDao.Properties.PriorityId == p) {
            return getPriorityId();
        }

        if(OneSiteIssueDao.Properties.EstimatedHours == p) {
            return getEstimatedHours();
        }

        if(OneSiteIssueDao.Properties.EstimatedMinutes == p) {
            return getEstimatedMinutes();
        }

        if(OneSiteIssueDao.Properties.Equipment == p) {
            return getEquipment();
        }

        if(OneSiteIssueDao.Properties.IsEnabled == p) {
            return getIsEnabled();
        }

        if(OneSiteIssueDao.Properties.MarkedForDelete == p) {
            return getMarkedForDelete();
        }

        if(OneSiteIssueDao.Properties.PropertyManagmentCompanyPk == p) {
            return getPropertyManagmentCompanyPk();
        }

        if(OneSiteIssueDao.Properties.LastUpdated == p) {
            return getLastUpdated();
        }

       return null;
    }

    /**
     * With setIfNull true, only null fields get a default; with false, every listed field is
     * overwritten. E.g. a name of "Pump" is kept under true and becomes "" under false. isEnabled
     * and markedForDelete are never touched.
     */
    public OneSiteIssue setDefaultValues(boolean setIfNull) {
        if(!setIfNull || getPk() == null) {
            setPk(0L);
        }

        if(!setIfNull || getId() == null) {
            setId("");
        }

        if(!setIfNull || getItemId() == null) {
            setItemId("");
        }

        if(!setIfNull || getName() == null) {
            setName("");
        }

        if(!setIfNull || getSafetyRelated() == null) {
            setSafetyRelated(false);
        }

        if(!setIfNull || getPriorityId() == null) {
            setPriorityId("");
        }

        if(!setIfNull || getEstimatedHours() == null) {
            setEstimatedHours(0);
        }

        if(!setIfNull || getEstimatedMinutes() == null) {
            setEstimatedMinutes(0);
        }

        if(!setIfNull || getEquipment() == null) {
            setEquipment("");
        }

        if(!setIfNull || getPropertyManagmentCompanyPk() == null) {
            // Setting 0 leaves the cached company keyed to the old value, so the next company
            // lookup reloads.
            setPropertyManagmentCompanyPk(0L);
        }

        if(!setIfNull || getLastUpdated() == null) {
            // The default is null, so under setIfNull false an existing date is cleared, and under
            // true a null stays null.
            setLastUpdated(null);
        }

        return this;
    }

    @Override
    public OneSiteIssue setDefaultValues() {
        // This overload fills only the null fields.
        return setDefaultValues(true);
    }

    @Override
    protected void fromJsonLogic(JsonObject json, boolean update, Iterable<? extends OneSiteIssue> emptyParam) {

    }

    /**
     * Properties of entity OneSiteIssue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each constant is the same object as the DAO's constant, so the identity checks in
         * getByProperty match either reference.
         */
        public final static Property Pk = OneSiteIssueDao.Properties.Pk;
        public final static Property Id = OneSiteIssueDao.Properties.Id;
        public final static Property ItemId = OneSiteIssueDao.Properties.ItemId;
        public final static Property Name = OneSiteIssueDao.Properties.Name;
        public final static Property SafetyRelated = OneSiteIssueDao.Properties.SafetyRelated;
        public final static Property PriorityId = OneSiteIssueDao.Properties.PriorityId;
        public final static Property EstimatedHours = OneSiteIssueDao.Properties.EstimatedHours;
        public final static Property EstimatedMinutes = OneSiteIssueDao.Properties.EstimatedMinutes;
        public final static Property Equipment = OneSiteIssueDao.Properties.Equipment;
        public final static Property IsEnabled = OneSiteIssueDao.Properties.IsEnabled;
        public final static Property MarkedForDelete = OneSiteIssueDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = OneSiteIssueDao.Properties.PropertyManagmentCompanyPk;
        public final static Property LastUpdated = OneSiteIssueDao.Properties.LastUpdated;
    }

}

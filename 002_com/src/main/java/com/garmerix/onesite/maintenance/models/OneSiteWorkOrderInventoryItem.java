/*
 * An inventory-item record tied to a work order, persisted in a greenDAO table through
 * OneSiteWorkOrderInventoryItemDao and mapped to JSON keys via Gson annotations. Incoming JSON
 * fills part of the fields in fromJsonLogic, and getHashMap exports the non-null ones back under
 * the same keys. A related company record is loaded lazily from propertyManagmentCompanyPk and
 * cached together with the key it was loaded for. Persistence shortcuts and relation loading need
 * a session attached first through __setDaoSession; until then myDao is null and those calls throw
 * DaoException.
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
 * The generic arguments bind GreenDaoJson to this entity and its DAO, so fromJsonLogic receives
 * previously stored items of this same type.
 */
public class OneSiteWorkOrderInventoryItem extends GreenDaoJson<OneSiteWorkOrderInventoryItem, OneSiteWorkOrderInventoryItemDao> implements GreenDaoBaseInterface, GreenDaoSiteId, GreenDaoServerSync, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    /**
     * Local row key. It is distinct from id, which comes from the JSON "Id" key, and fromJsonLogic
     * never assigns it.
     */
    @SerializedName("Pk")
    private Long pk;

    @SerializedName("Id")
    private Long id;

    @SerializedName("WorkOrderId")
    private Long workOrderId;

    @SerializedName("ServiceRequestId")
    private Long serviceRequestId;

    @SerializedName("MakeReadyId")
    private Long makeReadyId;

    @SerializedName("InventoryItemId")
    private String inventoryItemId;

    /**
     * Capitalised field name; it matches the "Name" JSON key and the Properties.Name constant used
     * in getByProperty.
     */
    @SerializedName("Name")
    private String Name;

    @SerializedName("Quantity")
    private Long quantity;

    @SerializedName("TotalCost")
    private Double totalCost;

    @SerializedName("SiteId")
    private Long siteId;

    @SerializedName("Serial")
    private String serial;

    @SerializedName("AssetId")
    private String assetId;

    @SerializedName("InventoryLocationId")
    private String inventoryLocationId;

    @SerializedName("InventoryLocationName")
    private String inventoryLocationName;

    /**
     * Primitive flag, so it can never be null: setDefaultValues skips it and getHashMap never
     * exports it.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    @SerializedName("MarkedForSync")
    private boolean markedForSync;

    /**
     * Foreign key of the related company; setOneSitePropertyManagmentCompany rewrites it, and the
     * getter uses it as the lookup key.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteWorkOrderInventoryItemDao myDao;

    /**
     * Cached related company; it is valid only while the resolved key below equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Key the cached company was loaded for; a null value here forces a reload on the next getter
     * call.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteWorkOrderInventoryItem() {
        super();
    }

    /**
     * Only pk is set; every other object field stays null until a setter or setDefaultValues(true)
     * fills it.
     */
    public OneSiteWorkOrderInventoryItem(Long pk) {
        this.pk = pk;
    }

    /**
     * Assigns every persisted column; the relation cache starts empty, so the first
     * getOneSitePropertyManagmentCompany call performs a load.
     */
    public OneSiteWorkOrderInventoryItem(Long pk, Long id, Long workOrderId, Long serviceRequestId, Long makeReadyId, String inventoryItemId, String Name, Long quantity, Double totalCost, Long siteId, String serial, String assetId, String inventoryLocationId, String inventoryLocationName, boolean markedForDelete, boolean markedForSync, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.workOrderId = workOrderId;
        this.serviceRequestId = serviceRequestId;
        this.makeReadyId = makeReadyId;
        this.inventoryItemId = inventoryItemId;
        this.Name = Name;
        this.quantity = quantity;
        this.totalCost = totalCost;
        this.siteId = siteId;
        this.serial = serial;
        this.assetId = assetId;
        this.inventoryLocationId = inventoryLocationId;
        this.inventoryLocationName = inventoryLocationName;
        this.markedForDelete = markedForDelete;
        this.markedForSync = markedForSync;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which __throwIfDetached treats as detached.
        myDao = daoSession != null ? daoSession.getOneSiteWorkOrderInventoryItemDao() : null;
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
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(Long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public Long getServiceRequestId() {
        return serviceRequestId;
    }

    public void setServiceRequestId(Long serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }

    public Long getMakeReadyId() {
        return makeReadyId;
    }

    public void setMakeReadyId(Long makeReadyId) {
        this.makeReadyId = makeReadyId;
    }

    public String getInventoryItemId() {
        return inventoryItemId;
    }

    public void setInventoryItemId(String inventoryItemId) {
        this.inventoryItemId = inventoryItemId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    @Override
    public Long getSiteId() {
        return siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getInventoryLocationId() {
        return inventoryLocationId;
    }

    public void setInventoryLocationId(String inventoryLocationId) {
        this.inventoryLocationId = inventoryLocationId;
    }

    public String getInventoryLocationName() {
        return inventoryLocationName;
    }

    public void setInventoryLocationName(String inventoryLocationName) {
        this.inventoryLocationName = inventoryLocationName;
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
    public boolean getMarkedForSync() {
        return markedForSync;
    }

    @Override
    public void setMarkedForSync(boolean markedForSync) {
        this.markedForSync = markedForSync;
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
        // Reads the current foreign key so a change made through setPropertyManagmentCompanyPk is
        // noticed. For example, a cache resolved for 5 followed by a setter call with 7 fails the
        // equals check and reloads.
        Long __key = this.propertyManagmentCompanyPk;
        // With a null foreign key the resolved key is stored as null, so every later call takes
        // this branch and runs the lookup again.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Relation loading needs daoSession, so a detached entity throws here instead of
            // failing with a NullPointerException on the next line.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The object and its key are assigned together under the lock, so a reader on another
            // thread never sees one updated without the other.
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
            // Keeps the foreign key in step with the assigned object; passing null clears both.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            // Marking the new key as resolved stops the getter from reloading over the object that
            // was just set.
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Delete, update and refresh all check first, because myDao is null until __setDaoSession
        // is given a session.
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
    protected void fromJsonLogic(JsonObject jsonObject, boolean insertOrReplace, Iterable<? extends OneSiteWorkOrderInventoryItem> oldItems) {
        // Only these nine fields are read. The work order, service request, make-ready, site and
        // company keys, pk, both flags and lastUpdated are left unchanged, and insertOrReplace and
        // oldItems are not used. Each call passes a default of matching type: 0L, "" or 0d.
        id = GreenDaoJsonKt.extractValue(jsonObject, "Id", 0L);
        Name = GreenDaoJsonKt.extractValue(jsonObject, "Name", "");
        quantity = GreenDaoJsonKt.extractValue(jsonObject, "Quantity", 0L);
        totalCost = GreenDaoJsonKt.extractValue(jsonObject, "TotalCost", 0d);
        inventoryLocationId = GreenDaoJsonKt.extractValue(jsonObject, "InventoryLocationId", "");
        inventoryLocationName = GreenDaoJsonKt.extractValue(jsonObject, "InventoryLocationName", "");
        serial = GreenDaoJsonKt.extractValue(jsonObject, "Serial", "");
        assetId = GreenDaoJsonKt.extractValue(jsonObject, "AssetId", "");
        inventoryItemId = GreenDaoJsonKt.extractValue(jsonObject, "InventoryItemId", "");
    }

    @Override
    public HashMap<String, Object> getHashMap () {
        // Builds a fresh map on each call. Only non-null fields are added, under the same keys as
        // their SerializedName annotations. siteId, pk, propertyManagmentCompanyPk, lastUpdated
        // and both flags are never included.
        HashMap<String, Object> map = new HashMap<>();
        if (null != id) {
            map.put("Id", id);
        }
        if (null != workOrderId) {
            map.put("WorkOrderId", workOrderId);
        }
        if (null != serviceRequestId) {
            map.put("ServiceRequestId", serviceRequestId);
        }
        if (null != makeReadyId) {
            map.put("MakeReadyId", makeReadyId);
        }
        if (null != inventoryItemId) {
            map.put("InventoryItemId", inventoryItemId);
        }
        if (null != Name) {
            map.put("Name", Name);
        }
        if (null != quantity) {
            map.put("Quantity", quantity);
        }
        if (null != totalCost) {
            map.put("TotalCost", totalCost);
        }
        if (null != serial) {
            map.put("Serial", serial);
        }
        if (null != assetId) {
            map.put("AssetId", assetId);
        }
        if (null != inventoryLocationId) {
            map.put("InventoryLocationId", inventoryLocationId);
        }
        if (null != inventoryLocationName) {
            map.put("InventoryLocationName", inventoryLocationName);
        }
        
        return map;
    }

    public static OneSiteWorkOrderInventoryItemDao getSessionDao () {
        // Static lookup through the DBSessionService singleton, so it works without any instance
        // being attached to a session.
        return DBSessionService.INSTANCE.getSession().getOneSiteWorkOrderInventoryItemDao();
    }

    /**
     * Matches by reference identity (==). This works because the nested Properties class holds the
     * same Property objects as the DAO's constants. A property not listed here returns null, and
     * the boolean flags come back autoboxed.
     */
    public Object getByProperty (Property properties) {
        if (OneSiteWorkOrderInventoryItemDao.Properties.Pk == properties) {
            return getPk();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.Id == properties) {
            return getId();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.WorkOrderId == properties) {
            return getWorkOrderId();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.ServiceRequestId == properties) {
            return getServiceRequestId();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.MakeReadyId == properties) {
            return getMakeReadyId();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.InventoryItemId == properties) {
            return getInventoryItemId();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.Name == properties) {
            return getName();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.Quantity == properties) {
            return getQuantity();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.TotalCost == properties) {
            return getTotalCost();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.SiteId == properties) {
            return getSiteId();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.Serial == properties) {
            return getSerial();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.AssetId == properties) {
            return getAssetId();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.InventoryLocationId == properties) {
            return getInventoryLocationId();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.InventoryLocationName == properties) {
            return getInventoryLocationName();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.MarkedForDelete == properties) {
            return getMarkedForDelete();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.MarkedForSync == properties) {
            return getMarkedForSync();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.PropertyManagmentCompanyPk == properties) {
            return getPropertyManagmentCompanyPk();
        }
        if (OneSiteWorkOrderInventoryItemDao.Properties.LastUpdated == properties) {
            return getLastUpdated();
        }
        
        return null;
    }
    /**
     * With onlyNullProperties true, only null fields get defaults. With false, every nullable
     * field is overwritten. For example, quantity 3 and Name null give quantity 3 and Name "" with
     * true, but quantity 0 and Name "" with false. The primitive flags are never touched.
     */
    public OneSiteWorkOrderInventoryItem setDefaultValues(boolean onlyNullProperties) {
        if (!onlyNullProperties || pk == null) {
            // With false this also resets pk to 0, replacing any key the row already had.
            pk = 0l;
        }
        if (!onlyNullProperties || id == null) {
            id = 0l;
        }
        if (!onlyNullProperties || workOrderId == null) {
            workOrderId = 0l;
        }
        if (!onlyNullProperties || serviceRequestId == null) {
            serviceRequestId = 0l;
        }
        if (!onlyNullProperties || makeReadyId == null) {
            makeReadyId = 0l;
        }
        if (!onlyNullProperties || inventoryItemId == null) {
            inventoryItemId = "";
        }
        if (!onlyNullProperties || Name == null) {
            Name = "";
        }
        if (!onlyNullProperties || quantity == null) {
            quantity = 0l;
        }
        if (!onlyNullProperties || totalCost == null) {
            totalCost = 0.0;
        }
        if (!onlyNullProperties || siteId == null) {
            siteId = 0l;
        }
        if (!onlyNullProperties || serial == null) {
            serial = "";
        }
        if (!onlyNullProperties || assetId == null) {
            assetId = "";
        }
        if (!onlyNullProperties || inventoryLocationId == null) {
            inventoryLocationId = "";
        }
        if (!onlyNullProperties || inventoryLocationName == null) {
            inventoryLocationName = "";
        }
        if (!onlyNullProperties || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = 0L;
        }
        if (!onlyNullProperties || lastUpdated == null) {
            // The default for lastUpdated is null, so this branch never gives it a value; with
            // false it erases a date that was already set.
            lastUpdated = null;
        }
        return this;
    }
    @Override
    public OneSiteWorkOrderInventoryItem setDefaultValues() {
        // The no-argument form fills only missing values and never overwrites data that is already
        // present.
        return setDefaultValues(true);
    }

    /**
     * Aliases of the DAO's Property constants. Because they are the identical objects,
     * getByProperty matches a constant taken from either class.
     */
    public static class Properties {
        public static final Property Pk = OneSiteWorkOrderInventoryItemDao.Properties.Pk;
        public static final Property Id = OneSiteWorkOrderInventoryItemDao.Properties.Id;
        public static final Property WorkOrderId = OneSiteWorkOrderInventoryItemDao.Properties.WorkOrderId;
        public static final Property ServiceRequestId = OneSiteWorkOrderInventoryItemDao.Properties.ServiceRequestId;
        public static final Property MakeReadyId = OneSiteWorkOrderInventoryItemDao.Properties.MakeReadyId;
        public static final Property InventoryItemId = OneSiteWorkOrderInventoryItemDao.Properties.InventoryItemId;
        public static final Property Name = OneSiteWorkOrderInventoryItemDao.Properties.Name;
        public static final Property Quantity = OneSiteWorkOrderInventoryItemDao.Properties.Quantity;
        public static final Property TotalCost = OneSiteWorkOrderInventoryItemDao.Properties.TotalCost;
        public static final Property SiteId = OneSiteWorkOrderInventoryItemDao.Properties.SiteId;
        public static final Property Serial = OneSiteWorkOrderInventoryItemDao.Properties.Serial;
        public static final Property AssetId = OneSiteWorkOrderInventoryItemDao.Properties.AssetId;
        public static final Property InventoryLocationId = OneSiteWorkOrderInventoryItemDao.Properties.InventoryLocationId;
        public static final Property InventoryLocationName = OneSiteWorkOrderInventoryItemDao.Properties.InventoryLocationName;
        public static final Property MarkedForDelete = OneSiteWorkOrderInventoryItemDao.Properties.MarkedForDelete;
        public static final Property MarkedForSync = OneSiteWorkOrderInventoryItemDao.Properties.MarkedForSync;
        public static final Property PropertyManagmentCompanyPk = OneSiteWorkOrderInventoryItemDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteWorkOrderInventoryItemDao.Properties.LastUpdated;
    }

}

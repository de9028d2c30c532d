/*
 * Holds one inventory item that is filled from a JSON object, stored through a greenDAO DAO and
 * turned back into a key/value map. fromJsonLogic reads each JSON key with a fallback value,
 * getHashMap writes non-null fields back under the same keys, and setDefaultValues replaces nulls
 * with zeros or empty strings. The persistence calls and the lazy company lookup need
 * __setDaoSession to have attached a session first; until then they throw DaoException. The nested
 * Properties class re-exports the DAO's column descriptors, and getByProperty matches those same
 * instances by reference to return a field's value.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteInventoryItem extends GreenDaoJson<OneSiteInventoryItem, OneSiteInventoryItemDao> implements GreenDaoBaseInterface, GreenDaoIdLong, GreenDaoSiteId, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    /**
     * Local storage key, kept apart from id, which carries the JSON "Id" value; fromJsonLogic and
     * getHashMap never touch it.
     */
    @SerializedName("Pk")
    private Long pk;
    @SerializedName("Id")
    private Long id;
    @SerializedName("ItemId")
    private String itemId;
    @SerializedName("LocationId")
    private Long locationId;
    @SerializedName("Name")
    private String name;
    /**
     * Held as text even though fromJsonLogic reads the JSON value as a number, so the stored form
     * depends on which path last set it.
     */
    @SerializedName("PurchaseValue")
    private String purchaseValue;
    @SerializedName("Quantity")
    private Long quantity;
    /**
     * Primitive flag, so it can never be null; getHashMap therefore always emits it and
     * setDefaultValues leaves it alone.
     */
    @SerializedName("Active")
    private boolean active;
    @SerializedName("IsSerialized")
    private boolean isSerialized;
    @SerializedName("LocationName")
    private String locationName;
    @SerializedName("Description")
    private String description;
    @SerializedName("TotalOnHand")
    private Long totalOnHand;
    @SerializedName("SupplierCode")
    private String supplierCode;
    @SerializedName("SupplierName")
    private String supplierName;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("NSN")
    private String NSN;
    @SerializedName("UnitOfMeasure")
    private Long unitOfMeasure;
    @SerializedName("MinimumOrder")
    private Long minimumOrder;
    @SerializedName("StockHistoryId")
    private Long stockHistoryId;
    @SerializedName("ProblemCategoryId")
    private String problemCategoryId;
    @SerializedName("ProblemCategoryName")
    private String problemCategoryName;
    /**
     * fromJsonLogic in this class assigns none of siteId, markedForDelete,
     * propertyManagmentCompanyPk or lastUpdated, and getHashMap does not emit them, so they only
     * change through the setters, the constructors or setDefaultValues.
     */
    @SerializedName("SiteId")
    private Long siteId;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    /**
     * Foreign key to the related company; getOneSitePropertyManagmentCompany compares it with the
     * cached resolved key to decide whether to reload.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /**
     * Returns the id taken from JSON "Id", not the storage key returned by getPk.
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Storage Id for GreenDao storage.
     * <p>
     * {@link OneSiteInventoryItem#id} is mapped to Id in the JSON Object.
     *
     * @return identifier
     */
    @Override
    public Long getPk() {
        return pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    /**
     * DAO
     */

    private transient OneSiteInventoryItemDao myDao;
    private transient DaoSession daoSession;

    /**
     * No-argument constructor leaves every object field null, so callers often follow it with
     * fromJsonLogic or setDefaultValues.
     */
    public OneSiteInventoryItem() {
    }

    /**
     * Creates an item that carries only its storage key; all other object fields stay null.
     */
    public OneSiteInventoryItem(Long pk) {
        this.pk = pk;
    }

    /**
     * Assigns every argument directly with no defaulting, so a null argument stays null until
     * setDefaultValues runs.
     */
    public OneSiteInventoryItem(Long pk, Long id, String itemId, Long locationId, String name, String purchaseValue, Long quantity, boolean active, boolean isSerialized, String locationName, String description, Long totalOnHand, String supplierCode, String supplierName, String imageUrl, String NSN, Long unitOfMeasure, Long minimumOrder, Long stockHistoryId, String problemCategoryId, String problemCategoryName, Long siteId, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.itemId = itemId;
        this.locationId = locationId;
        this.name = name;
        this.purchaseValue = purchaseValue;
        this.quantity = quantity;
        this.active = active;
        this.isSerialized = isSerialized;
        this.locationName = locationName;
        this.description = description;
        this.totalOnHand = totalOnHand;
        this.supplierCode = supplierCode;
        this.supplierName = supplierName;
        this.imageUrl = imageUrl;
        this.NSN = NSN;
        this.unitOfMeasure = unitOfMeasure;
        this.minimumOrder = minimumOrder;
        this.stockHistoryId = stockHistoryId;
        this.problemCategoryId = problemCategoryId;
        this.problemCategoryName = problemCategoryName;
        this.siteId = siteId;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * Attaches the entity to a session and caches its DAO; passing null detaches it, after which
     * the persistence calls throw DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteInventoryItemDao() : null;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * ItemId {@link OneSiteInventoryItem#itemId}.
     * Corresponds to the JSON Object's ItemId
     */
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * LocationId {@link OneSiteInventoryItem#locationId}.
     * Corresponds to the JSON Object's LocationId
     */
    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    /**
     * Corresponds to the JSON Object's Name
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * PurchaseValue {@link OneSiteInventoryItem#purchaseValue}.
     * Corresponds to the JSON Object's PurchaseValue
     */
    public String getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(String purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    /**
     * Quantity {@link OneSiteInventoryItem#quantity}.
     * Corresponds to the JSON Object's Quantity
     */
    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    /**
     * Boolean getters use the get prefix, matching the names getByProperty calls.
     */
    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getIsSerialized() {
        return isSerialized;
    }

    public void setIsSerialized(boolean isSerialized) {
        this.isSerialized = isSerialized;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * Corresponds to the JSON Object's Description
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * TotalOnHand {@link OneSiteInventoryItem#totalOnHand}.
     * Corresponds to the JSON Object's TotalOnHand
     */
    public Long getTotalOnHand() {
        return totalOnHand;
    }

    public void setTotalOnHand(Long totalOnHand) {
        this.totalOnHand = totalOnHand;
    }

    /**
     * SupplierCode {@link OneSiteInventoryItem#supplierCode}.
     * Corresponds to the JSON Object's SupplierCode
     */
    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    /**
     * Corresponds to the JSON Object's SupplierName
     */
    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Corresponds to the JSON Object's ImageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNSN() {
        return NSN;
    }

    public void setNSN(String NSN) {
        this.NSN = NSN;
    }

    /**
     * UnitOfMeasure {@link OneSiteInventoryItem#unitOfMeasure}.
     * Corresponds to the JSON Object's UnitOfMeasure
     */
    public Long getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(Long unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    /**
     * MinimumOrder {@link OneSiteInventoryItem#minimumOrder}.
     * Corresponds to the JSON Object's MinimumOrder
     */
    public Long getMinimumOrder() {
        return minimumOrder;
    }

    public void setMinimumOrder(Long minimumOrder) {
        this.minimumOrder = minimumOrder;
    }

    /**
     * StockHistoryId {@link OneSiteInventoryItem#stockHistoryId}.
     * Corresponds to the JSON Object's StockHistoryId
     */
    public Long getStockHistoryId() {
        return stockHistoryId;
    }

    public void setStockHistoryId(Long stockHistoryId) {
        this.stockHistoryId = stockHistoryId;
    }

    /**
     * ProblemCategoryId {@link OneSiteInventoryItem#problemCategoryId}.
     * Corresponds to the JSON Object's ProblemCategoryId
     */
    public String getProblemCategoryId() {
        return problemCategoryId;
    }

    public void setProblemCategoryId(String problemCategoryId) {
        this.problemCategoryId = problemCategoryId;
    }

    /**
     * ProblemCategoryName {@link OneSiteInventoryItem#problemCategoryName}.
     * Corresponds to the JSON Object's ProblemCategoryName
     */
    public String getProblemCategoryName() {
        return problemCategoryName;
    }

    public void setProblemCategoryName(String problemCategoryName) {
        this.problemCategoryName = problemCategoryName;
    }

    /**
     * SiteId {@link OneSiteInventoryItem#siteId}.
     * Corresponds to the JSON Object's SiteId
     */
    @Override
    public Long getSiteId() {
        return siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    /**
     * MarkedForDelete {@link OneSiteInventoryItem#markedForDelete}.
     * Corresponds to the JSON Object's MarkedForDelete
     */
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

    /**
     * LastUpdated {@link OneSiteInventoryItem#lastUpdated}.
     * Corresponds to the JSON Object's LastUpdated
     */
    @Override
    public Date getLastUpdated() {
        return lastUpdated;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // Reads the foreign key once so the compare and the load below use the same value even if
        // it changes meanwhile.
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing has been resolved yet or the foreign key changed since the last
        // load. Example: a first call with key 7 loads company 7 and caches key 7; after
        // setPropertyManagmentCompanyPk(9) the next call sees 9 differs from 7 and loads again.
        // With a null key the cached key stays null, so every call takes this path.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Needs an attached session because the related DAO comes from daoSession; a detached
            // entity throws DaoException here.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // Only the assignment of the loaded object and its key is locked, so the object and
            // key are published together; the load itself runs outside the lock.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        // Updates the object, the foreign key and the resolved key together so the next get call
        // returns this object without a database load.
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // A null company clears the foreign key too; otherwise the key is taken from the
            // company's storage key.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    @Override
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * Cached related company, valid only while the resolved key below equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Foreign key value the cached company was loaded or set for; null means not resolved yet.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /**
     * delete entity from database
     */
    @Override
    public void delete() {
        // Each persistence call first checks that a DAO is attached, then hands this entity to it.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * update entity in database
     */
    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * reload entity from database
     */
    @Override
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Shared guard for the persistence calls and the relation getter; it tests only myDao, which
     * __setDaoSession sets together with daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }


    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean insertOrReplace, Iterable<? extends OneSiteInventoryItem> oldItems) {
        // Every read supplies a fallback, so a missing key yields 0, false or an empty string
        // instead of null; after this call the listed fields are never null.
        this.id = GreenDaoJsonKt.extractValue(jsonObject, "Id", (long) 0);
        this.active = GreenDaoJsonKt.extractValue(jsonObject, "Active", false);
        this.isSerialized = GreenDaoJsonKt.extractValue(jsonObject, "IsSerialized", false);
        this.itemId = GreenDaoJsonKt.extractValue(jsonObject, "ItemId", "");
        this.locationId = GreenDaoJsonKt.extractValue(jsonObject, "LocationId", (long) 0);
        this.locationName = GreenDaoJsonKt.extractValue(jsonObject, "LocationName", "");
        this.name = GreenDaoJsonKt.extractValue(jsonObject, "Name", "");
        this.description = GreenDaoJsonKt.extractValue(jsonObject, "Description", "");
        // The price is read as a double and converted to text, so JSON 12.5 is stored as "12.5"
        // and a missing key is stored as "0.0".
        this.purchaseValue = String.valueOf(GreenDaoJsonKt.extractValue(jsonObject, "PurchaseValue", 0.0));
        this.quantity = GreenDaoJsonKt.extractValue(jsonObject, "Quantity", (long) 0);
        this.totalOnHand = GreenDaoJsonKt.extractValue(jsonObject, "TotalOnHand", (long) 0);
        this.supplierCode = GreenDaoJsonKt.extractValue(jsonObject, "SupplierCode", "");
        this.supplierName = GreenDaoJsonKt.extractValue(jsonObject, "SupplierName", "");
        this.imageUrl = GreenDaoJsonKt.extractValue(jsonObject, "ImageUrl", "");
        this.NSN = GreenDaoJsonKt.extractValue(jsonObject, "NSN", "");
        this.unitOfMeasure = GreenDaoJsonKt.extractValue(jsonObject, "UnitOfMeasure", (long) 0);
        this.minimumOrder = GreenDaoJsonKt.extractValue(jsonObject, "MinimumOrder", (long) 0);
        this.stockHistoryId = GreenDaoJsonKt.extractValue(jsonObject, "StockHistoryId", (long) 0);
        this.problemCategoryId = GreenDaoJsonKt.extractValue(jsonObject, "ProblemCategoryId", "");
        this.problemCategoryName = GreenDaoJsonKt.extractValue(jsonObject, "ProblemCategoryName", "");
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Builds a fresh map keyed by the same JSON names fromJsonLogic reads; null fields are
        // left out rather than written as null. Example: an item whose name is null and quantity
        // is 3 yields a map with "Quantity" 3 and no "Name" key.
        HashMap<String, Object> values = new HashMap<>();
        if (id != null) {
            values.put("Id", id);
        }
        if (itemId != null) {
            values.put("ItemId", itemId);
        }
        if (locationId != null) {
            values.put("LocationId", locationId);
        }
        if (name != null) {
            values.put("Name", name);
        }
        if (purchaseValue != null) {
            values.put("PurchaseValue", purchaseValue);
        }
        if (quantity != null) {
            values.put("Quantity", quantity);
        }
        // The two primitive flags have no null state, so they are always present in the map.
        values.put("Active", active);
        values.put("IsSerialized", isSerialized);
        if (locationName != null) {
            values.put("LocationName", locationName);
        }
        if (description != null) {
            values.put("Description", description);
        }
        if (totalOnHand != null) {
            values.put("TotalOnHand", totalOnHand);
        }
        if (supplierCode != null) {
            values.put("SupplierCode", supplierCode);
        }
        if (supplierName != null) {
            values.put("SupplierName", supplierName);
        }
        if (imageUrl != null) {
            values.put("ImageUrl", imageUrl);
        }

        if (NSN != null) {
            values.put("NSN", NSN);
        }

        if (unitOfMeasure != null) {
            values.put("UnitOfMeasure", unitOfMeasure);
        }

        if (minimumOrder != null) {
            values.put("MinimumOrder", minimumOrder);
        }
        if (stockHistoryId != null) {
            values.put("StockHistoryId", stockHistoryId);
        }
        if (problemCategoryId != null) {
            values.put("ProblemCategoryId", problemCategoryId);
        }
        if (problemCategoryName != null) {
            values.put("ProblemCategoryName", problemCategoryName);
        }

        return values;
    }

    /**
     * Each constant is the very instance the DAO defines, which is what lets getByProperty compare
     * with == instead of equals.
     */
    public static class Properties {
        public static final Property Pk = OneSiteInventoryItemDao.Properties.Pk;
        public static final Property Id = OneSiteInventoryItemDao.Properties.Id;
        public static final Property ItemId = OneSiteInventoryItemDao.Properties.ItemId;
        public static final Property LocationId = OneSiteInventoryItemDao.Properties.LocationId;
        public static final Property Name = OneSiteInventoryItemDao.Properties.Name;
        public static final Property PurchaseValue = OneSiteInventoryItemDao.Properties.PurchaseValue;
        public static final Property Quantity = OneSiteInventoryItemDao.Properties.Quantity;
        public static final Property Active = OneSiteInventoryItemDao.Properties.Active;
        public static final Property IsSerialized = OneSiteInventoryItemDao.Properties.IsSerialized;
        public static final Property LocationName = OneSiteInventoryItemDao.Properties.LocationName;
        public static final Property Description = OneSiteInventoryItemDao.Properties.Description;
        public static final Property TotalOnHand = OneSiteInventoryItemDao.Properties.TotalOnHand;
        public static final Property SupplierCode = OneSiteInventoryItemDao.Properties.SupplierCode;
        public static final Property SupplierName = OneSiteInventoryItemDao.Properties.SupplierName;
        public static final Property ImageUrl = OneSiteInventoryItemDao.Properties.ImageUrl;
        public static final Property NSN = OneSiteInventoryItemDao.Properties.NSN;
        public static final Property UnitOfMeasure = OneSiteInventoryItemDao.Properties.UnitOfMeasure;
        public static final Property MinimumOrder = OneSiteInventoryItemDao.Properties.MinimumOrder;
        public static final Property StockHistoryId = OneSiteInventoryItemDao.Properties.StockHistoryId;
        public static final Property ProblemCategoryId = OneSiteInventoryItemDao.Properties.ProblemCategoryId;
        public static final Property ProblemCategoryName = OneSiteInventoryItemDao.Properties.ProblemCategoryName;
        public static final Property SiteId = OneSiteInventoryItemDao.Properties.SiteId;
        public static final Property MarkedForDelete = OneSiteInventoryItemDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteInventoryItemDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteInventoryItemDao.Properties.LastUpdated;
    }

    /**
     * Uses the session from DBSessionService rather than the one attached to any entity, so it
     * works for detached items too.
     */
    public static OneSiteInventoryItemDao getSessionDao() {
        DaoSession daoSession = DBSessionService.INSTANCE.getSession();
        return daoSession.getOneSiteInventoryItemDao();
    }

    /**
     * Matches by reference, so only the instances from Properties or the DAO's own Properties find
     * a field; any other Property yields null. Boolean fields come back boxed.
     */
    public Object getByProperty(Property properties) {
        if (Properties.Pk == properties) return getPk();
        else if (Properties.Id == properties) return getId();
        else if (Properties.ItemId == properties) return getItemId();
        else if (Properties.LocationId == properties) return getLocationId();
        else if (Properties.Name == properties) return getName();
        else if (Properties.PurchaseValue == properties) return getPurchaseValue();
        else if (Properties.Quantity == properties) return getQuantity();
        else if (Properties.Active == properties) return getActive();
        else if (Properties.IsSerialized == properties) return getIsSerialized();
        else if (Properties.LocationName == properties) return getLocationName();
        else if (Properties.Description == properties) return getDescription();
        else if (Properties.TotalOnHand == properties) return getTotalOnHand();
        else if (Properties.SupplierCode == properties) return getSupplierCode();
        else if (Properties.SupplierName == properties) return getSupplierName();
        else if (Properties.ImageUrl == properties) return getImageUrl();
        else if (Properties.NSN == properties) return getNSN();
        else if (Properties.UnitOfMeasure == properties) return getUnitOfMeasure();
        else if (Properties.MinimumOrder == properties) return getMinimumOrder();
        else if (Properties.StockHistoryId == properties) return getStockHistoryId();
        else if (Properties.ProblemCategoryId == properties) return getProblemCategoryId();
        else if (Properties.ProblemCategoryName == properties) return getProblemCategoryName();
        else if (Properties.SiteId == properties) return getSiteId();
        else if (Properties.MarkedForDelete == properties) return getMarkedForDelete();
        else if (Properties.PropertyManagmentCompanyPk == properties) return getPropertyManagmentCompanyPk();
        else if (Properties.LastUpdated == properties) return getLastUpdated();
        else return null;
    }

    /**
     * With ifNone true only null fields are filled; with false every listed object field is reset.
     * Example: name "Filter" and itemId null give name "Filter" and itemId "" when true, but both
     * "" when false. Primitive flags are never changed here.
     */
    public OneSiteInventoryItem setDefaultValues(boolean ifNone) {
        // Zero is the fill value for every Long field, the storage key included, so a reset with
        // ifNone false sets pk to 0.
        long longNull = 0;
        if (!ifNone || pk == null) {
            pk = longNull;
        }
        if (!ifNone || id == null) {
            id = longNull;
        }
        if (!ifNone || itemId == null) {
            itemId = "";
        }
        if (!ifNone || locationId == null) {
            locationId = longNull;
        }
        if (!ifNone || name == null) {
            name = "";
        }
        // Fills with an empty string, whereas fromJsonLogic stores "0.0" for a missing price, so
        // the two paths give different text for the same absence.
        if (!ifNone || purchaseValue == null) {
            purchaseValue = "";
        }
        if (!ifNone || quantity == null) {
            quantity = longNull;
        }
        if (!ifNone || locationName == null) {
            locationName = "";
        }
        if (!ifNone || description == null) {
            description = "";
        }
        if (!ifNone || totalOnHand == null) {
            totalOnHand = longNull;
        }
        if (!ifNone || supplierCode == null) {
            supplierCode = "";
        }
        if (!ifNone || supplierName == null) {
            supplierName = "";
        }
        if (!ifNone || imageUrl == null) {
            imageUrl = "";
        }
        if (!ifNone || NSN == null) {
            NSN = "";
        }
        if (!ifNone || unitOfMeasure == null) {
            unitOfMeasure = longNull;
        }
        if (!ifNone || minimumOrder == null) {
            minimumOrder = longNull;
        }
        if (!ifNone || stockHistoryId == null) {
            stockHistoryId = longNull;
        }
        if (!ifNone || problemCategoryId == null) {
            problemCategoryId = "";
        }
        if (!ifNone || problemCategoryName == null) {
            problemCategoryName = "";
        }
        // siteId and the company key get 0 like the other Long fields; a later
        // getOneSitePropertyManagmentCompany then loads with key 0 rather than null.
        if (!ifNone || siteId == null) {
            siteId = longNull;
        }
        if (!ifNone || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = longNull;
        }
        if (!ifNone || lastUpdated == null) {
            lastUpdated = null;
        }
        return this;
    }

    @Override
    public OneSiteInventoryItem setDefaultValues() {
        return setDefaultValues(true);
    }

}

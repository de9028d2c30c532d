/*
 * Models one inventory audit record as a greenDAO entity that also converts to and from JSON.
 * Server data comes in through fromJsonLogic, which fills the business fields from a JsonObject.
 * Data goes out through getHashMap, which emits only the non-null fields. Neither direction
 * touches pk, siteId, markedForDelete, propertyManagmentCompanyPk or lastUpdated, so those depend
 * on setters, constructors or setDefaultValues. The active-entity methods and the lazy company
 * lookup need a session injected by __setDaoSession, while getSessionDao reaches a DAO through the
 * global session instead.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteInventoryAuditItem extends GreenDaoJson<OneSiteInventoryAuditItem, OneSiteInventoryAuditItemDao> implements GreenDaoBaseInterface, GreenDaoIdLong, GreenDaoSiteId, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    /**
     * pk is never read or written by fromJsonLogic or getHashMap, so a JSON refresh keeps it and
     * outgoing maps never carry it; setDefaultValues turns it to 0 when reset.
     */
    @SerializedName("Pk")
    private Long pk;
    /**
     * The Gson name is "Id", but fromJsonLogic fills this field from the "StockHistoryId" key,
     * while getHashMap writes it back out under "Id".
     */
    @SerializedName("Id")
    private Long id;
    @SerializedName("ItemId")
    private String itemId;
    @SerializedName("LocationId")
    private Long locationId;
    @SerializedName("Name")
    private String name;
    /**
     * Held as text: fromJsonLogic reads a double and stores String.valueOf of it, so 12.5 becomes
     * "12.5" and 3 becomes "3.0".
     */
    @SerializedName("PurchaseValue")
    private String purchaseValue;
    @SerializedName("Quantity")
    private Long quantity;
    /**
     * Primitive booleans are never null, so getHashMap always includes them and setDefaultValues
     * never changes them.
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
    /**
     * fromJsonLogic fills this from the JSON "Id" key, and getHashMap emits it as
     * "InventoryItemId". A map from getHashMap read back by fromJsonLogic would therefore place
     * id's value here and leave id at the "StockHistoryId" value or its typed default.
     */
    @SerializedName("InventoryItemId")
    private Long inventoryItemId;
    @SerializedName("ProblemCategoryId")
    private String problemCategoryId;
    @SerializedName("ProblemCategoryName")
    private String problemCategoryName;

    /**
     * siteId, markedForDelete, propertyManagmentCompanyPk and lastUpdated change only through the
     * constructors, the setters, setOneSitePropertyManagmentCompany or setDefaultValues.
     */
    @SerializedName("SiteId")
    private Long siteId;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    /**
     * Foreign key used by getOneSitePropertyManagmentCompany. Changing it with
     * setPropertyManagmentCompanyPk leaves the cached company in place until the next get notices
     * the key differs and reloads.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private Date lastUpdated;


    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient OneSiteInventoryAuditItemDao myDao;

    /**
     * Company object from the last lookup or from setOneSitePropertyManagmentCompany; it is valid
     * only while the resolved key below equals propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Key the cached company was resolved for; null means nothing has been resolved yet, so the
     * getter always goes to the DAO.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteInventoryAuditItem() {
    }

    /**
     * Only pk is set here; every other reference field stays null and the booleans stay false
     * until setters or setDefaultValues fill them.
     */
    public OneSiteInventoryAuditItem(Long pk) {
        this.pk = pk;
    }

    /**
     * Assigns every persisted column from its argument, but leaves daoSession, myDao and the
     * company cache unset, so the entity stays detached until __setDaoSession runs.
     */
    public OneSiteInventoryAuditItem(Long pk, Long id, String itemId, Long locationId, String name, String purchaseValue, Long quantity, boolean active, boolean isSerialized, String locationName, String description, Long totalOnHand, String supplierCode, String supplierName, String imageUrl, String NSN, Long unitOfMeasure, Long minimumOrder, Long inventoryItemId, String problemCategoryId, String problemCategoryName, Long siteId, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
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
        this.inventoryItemId = inventoryItemId;
        this.problemCategoryId = problemCategoryId;
        this.problemCategoryName = problemCategoryName;
        this.siteId = siteId;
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
        // company lookup then throw DaoException.
        myDao = daoSession != null ? daoSession.getOneSiteInventoryAuditItemDao() : null;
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

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(String purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getTotalOnHand() {
        return totalOnHand;
    }

    public void setTotalOnHand(Long totalOnHand) {
        this.totalOnHand = totalOnHand;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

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

    public Long getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(Long unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public Long getMinimumOrder() {
        return minimumOrder;
    }

    public void setMinimumOrder(Long minimumOrder) {
        this.minimumOrder = minimumOrder;
    }

    public Long getInventoryItemId() {
        return inventoryItemId;
    }

    public void setInventoryItemId(Long inventoryItemId) {
        this.inventoryItemId = inventoryItemId;
    }

    public String getProblemCategoryId() {
        return problemCategoryId;
    }

    public void setProblemCategoryId(String problemCategoryId) {
        this.problemCategoryId = problemCategoryId;
    }

    public String getProblemCategoryName() {
        return problemCategoryName;
    }

    public void setProblemCategoryName(String problemCategoryName) {
        this.problemCategoryName = problemCategoryName;
    }

    @Override
    public Long getSiteId() {
        return siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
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
    public Date getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // The key is read once, so the comparison, the load and the recorded key all use the same
        // value even if another thread changes the foreign key meanwhile.
        Long __key = this.propertyManagmentCompanyPk;
        // A reload happens when nothing was resolved yet or the key changed. For example, with
        // company 5 cached, setPropertyManagmentCompanyPk(7) makes the next call load 7. With a
        // null key the recorded key also stays null, so every call goes back to the DAO.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // The lookup needs daoSession, so a detached entity throws here even when the cached
            // value would still match.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            // The load runs outside the lock; only publishing the object and its key together is
            // synchronized, the same pairing the setter uses.
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    /**
     * Sets the object and the foreign key together under the same lock and records the key as
     * resolved, so the next get returns this object without a DAO call. A null argument clears the
     * key to null. No DAO is touched, so this works on a detached entity.
     */
    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * Convenient method to delete this object from its backing daoSession. Entity must be attached to a daoSession for this to work.
     */
    @Override
    public void delete() {
        // Needs attachment; the DAO removes the row identified by this entity's key.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient method to update this entity in its backing daoSession. Entity must be attached to a daoSession for this to work.
     */
    @Override
    public void update() {
        // Writes the current field values through the attached DAO.
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient method to refresh this entity from its backing daoSession. Entity must be attached to a daoSession for this to work.
     */
    @Override
    public void refresh() {
        // Reloads this instance's fields from the database through the attached DAO, overwriting
        // unsaved changes.
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Shared guard for every DAO-backed method; myDao is non-null only after __setDaoSession
     * received a non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Each business field is read with a typed value (0L, false, "" or 0D) as the third argument,
     * which also fixes the returned type. The fields outside this list keep whatever values the
     * instance already had.
     */
    @Override
    protected void fromJsonLogic(JsonObject json, boolean fromRealPageService, Iterable<? extends OneSiteInventoryAuditItem> oldEntities) {
        // The record's own id comes from "StockHistoryId", not from "Id".
        id = GreenDaoJsonKt.extractValue(json, "StockHistoryId", (long) 0);
        active = GreenDaoJsonKt.extractValue(json, "Active", false);
        isSerialized = GreenDaoJsonKt.extractValue(json, "IsSerialized", false);
        itemId = GreenDaoJsonKt.extractValue(json, "ItemId", "");
        locationId = GreenDaoJsonKt.extractValue(json, "LocationId", (long) 0);
        locationName = GreenDaoJsonKt.extractValue(json, "LocationName", "");
        name = GreenDaoJsonKt.extractValue(json, "Name", "");
        description = GreenDaoJsonKt.extractValue(json, "Description", "");
        // Reading as a double and then converting gives decimal text; for example, a JSON value of
        // 40 is stored as "40.0".
        purchaseValue = String.valueOf(GreenDaoJsonKt.extractValue(json, "PurchaseValue", 0D));
        quantity = GreenDaoJsonKt.extractValue(json, "Quantity", (long) 0);
        totalOnHand = GreenDaoJsonKt.extractValue(json, "TotalOnHand", (long) 0);
        supplierCode = GreenDaoJsonKt.extractValue(json, "SupplierCode", "");
        supplierName = GreenDaoJsonKt.extractValue(json, "SupplierName", "");
        imageUrl = GreenDaoJsonKt.extractValue(json, "ImageUrl", "");
        NSN = GreenDaoJsonKt.extractValue(json, "NSN", "");
        unitOfMeasure = GreenDaoJsonKt.extractValue(json, "UnitOfMeasure", (long) 0);
        minimumOrder = GreenDaoJsonKt.extractValue(json, "MinimumOrder", (long) 0);
        // The JSON "Id" key feeds inventoryItemId here, not id.
        inventoryItemId = GreenDaoJsonKt.extractValue(json, "Id", (long) 0);
        problemCategoryId = GreenDaoJsonKt.extractValue(json, "ProblemCategoryId", "");
        problemCategoryName = GreenDaoJsonKt.extractValue(json, "ProblemCategoryName", "");
    }

    /**
     * Builds the outgoing map under the server field names. A null reference field is left out
     * rather than sent as null; for example, a null description produces no "Description" key. Pk,
     * SiteId, MarkedForDelete, PropertyManagmentCompanyPk and LastUpdated are never included.
     */
    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> json = new HashMap<>();
        if (id != null) {
            json.put("Id", id);
        }
        if (itemId != null) {
            json.put("ItemId", itemId);
        }
        if (locationId != null) {
            json.put("LocationId", locationId);
        }
        if (name != null) {
            json.put("Name", name);
        }
        if (purchaseValue != null) {
            json.put("PurchaseValue", purchaseValue);
        }
        if (quantity != null) {
            json.put("Quantity", quantity);
        }
        // The booleans are written unconditionally, because primitives have no null state to skip.
        json.put("Active", active);
        json.put("IsSerialized", isSerialized);
        if (locationName != null) {
            json.put("LocationName", locationName);
        }
        if (description != null) {
            json.put("Description", description);
        }
        if (totalOnHand != null) {
            json.put("TotalOnHand", totalOnHand);
        }
        if (supplierCode != null) {
            json.put("SupplierCode", supplierCode);
        }
        if (supplierName != null) {
            json.put("SupplierName", supplierName);
        }
        if (imageUrl != null) {
            json.put("ImageUrl", imageUrl);
        }
        if (NSN != null) {
            json.put("NSN", NSN);
        }
        if (unitOfMeasure != null) {
            json.put("UnitOfMeasure", unitOfMeasure);
        }
        if (minimumOrder != null) {
            json.put("MinimumOrder", minimumOrder);
        }
        // Sent as "InventoryItemId", whereas fromJsonLogic reads this field from "Id".
        if (inventoryItemId != null) {
            json.put("InventoryItemId", inventoryItemId);
        }
        if (problemCategoryId != null) {
            json.put("ProblemCategoryId", problemCategoryId);
        }
        if (problemCategoryName != null) {
            json.put("ProblemCategoryName", problemCategoryName);
        }
        return json;
    }

    //region DAO Helpers
    public static OneSiteInventoryAuditItemDao getSessionDao() {
        // Uses the session held by DBSessionService rather than this entity's daoSession, so it
        // needs no instance and does not depend on attachment.
        return DBSessionService.INSTANCE.getSession().getOneSiteInventoryAuditItemDao();
    }

    /**
     * Aliases the DAO's Property constants so callers can name columns through the entity class;
     * getByProperty compares against these same objects.
     */
    public static class Properties {
        public final static Property Pk = OneSiteInventoryAuditItemDao.Properties.Pk;
        public final static Property Id = OneSiteInventoryAuditItemDao.Properties.Id;
        public final static Property ItemId = OneSiteInventoryAuditItemDao.Properties.ItemId;
        public final static Property LocationId = OneSiteInventoryAuditItemDao.Properties.LocationId;
        public final static Property Name = OneSiteInventoryAuditItemDao.Properties.Name;
        public final static Property PurchaseValue = OneSiteInventoryAuditItemDao.Properties.PurchaseValue;
        public final static Property Quantity = OneSiteInventoryAuditItemDao.Properties.Quantity;
        public final static Property Active = OneSiteInventoryAuditItemDao.Properties.Active;
        public final static Property IsSerialized = OneSiteInventoryAuditItemDao.Properties.IsSerialized;
        public final static Property LocationName = OneSiteInventoryAuditItemDao.Properties.LocationName;
        public final static Property Description = OneSiteInventoryAuditItemDao.Properties.Description;
        public final static Property TotalOnHand = OneSiteInventoryAuditItemDao.Properties.TotalOnHand;
        public final static Property SupplierCode = OneSiteInventoryAuditItemDao.Properties.SupplierCode;
        public final static Property SupplierName = OneSiteInventoryAuditItemDao.Properties.SupplierName;
        public final static Property ImageUrl = OneSiteInventoryAuditItemDao.Properties.ImageUrl;
        public final static Property NSN = OneSiteInventoryAuditItemDao.Properties.NSN;
        public final static Property UnitOfMeasure = OneSiteInventoryAuditItemDao.Properties.UnitOfMeasure;
        public final static Property MinimumOrder = OneSiteInventoryAuditItemDao.Properties.MinimumOrder;
        public final static Property InventoryItemId = OneSiteInventoryAuditItemDao.Properties.InventoryItemId;
        public final static Property ProblemCategoryId = OneSiteInventoryAuditItemDao.Properties.ProblemCategoryId;
        public final static Property ProblemCategoryName = OneSiteInventoryAuditItemDao.Properties.ProblemCategoryName;
        public final static Property SiteId = OneSiteInventoryAuditItemDao.Properties.SiteId;
        public final static Property MarkedForDelete = OneSiteInventoryAuditItemDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = OneSiteInventoryAuditItemDao.Properties.PropertyManagmentCompanyPk;
        public final static Property LastUpdated = OneSiteInventoryAuditItemDao.Properties.LastUpdated;
    }

    /**
     * Matches by reference (==), so only the exact Property objects listed in Properties are
     * recognised. Any other Property returns null, the same result as a known column whose value
     * is null, so a null result alone does not tell the two cases apart. Boolean columns come back
     * boxed.
     */
    public Object getByProperty(Property rawProperty) {
        if (Properties.Pk == rawProperty) return getPk();
        if (Properties.Id == rawProperty) return getId();
        if (Properties.ItemId == rawProperty) return getItemId();
        if (Properties.LocationId == rawProperty) return getLocationId();
        if (Properties.Name == rawProperty) return getName();
        if (Properties.PurchaseValue == rawProperty) return getPurchaseValue();
        if (Properties.Quantity == rawProperty) return getQuantity();
        if (Properties.Active == rawProperty) return getActive();
        if (Properties.IsSerialized == rawProperty) return getIsSerialized();
        if (Properties.LocationName == rawProperty) return getLocationName();
        if (Properties.Description == rawProperty) return getDescription();
        if (Properties.TotalOnHand == rawProperty) return getTotalOnHand();
        if (Properties.SupplierCode == rawProperty) return getSupplierCode();
        if (Properties.SupplierName == rawProperty) return getSupplierName();
        if (Properties.ImageUrl == rawProperty) return getImageUrl();
        if (Properties.NSN == rawProperty) return getNSN();
        if (Properties.UnitOfMeasure == rawProperty) return getUnitOfMeasure();
        if (Properties.MinimumOrder == rawProperty) return getMinimumOrder();
        if (Properties.InventoryItemId == rawProperty) return getInventoryItemId();
        if (Properties.ProblemCategoryId == rawProperty) return getProblemCategoryId();
        if (Properties.ProblemCategoryName == rawProperty) return getProblemCategoryName();
        if (Properties.SiteId == rawProperty) return getSiteId();
        if (Properties.MarkedForDelete == rawProperty) return getMarkedForDelete();
        if (Properties.PropertyManagmentCompanyPk == rawProperty) return getPropertyManagmentCompanyPk();
        if (Properties.LastUpdated == rawProperty) return getLastUpdated();
        return null;
    }

    /**
     * With overrideValues false, every field listed below is reset to its default; with true, only
     * null fields are filled. For example, with quantity 5, true keeps 5 while false sets 0. The
     * booleans active, isSerialized and markedForDelete are never touched. Returns this for
     * chaining.
     */
    public OneSiteInventoryAuditItem setDefaultValues(boolean overrideValues) {
        if (!overrideValues || pk == null) {
            pk = (long) 0;
        }
        if (!overrideValues || id == null) {
            id = (long) 0;
        }
        if (!overrideValues || itemId == null) {
            itemId = "";
        }
        if (!overrideValues || locationId == null) {
            locationId = (long) 0;
        }
        if (!overrideValues || name == null) {
            name = "";
        }
        if (!overrideValues || purchaseValue == null) {
            // The default is the empty string, unlike the "0.0" that fromJsonLogic stores when the
            // value is zero.
            purchaseValue = "";
        }
        if (!overrideValues || quantity == null) {
            quantity = (long) 0;
        }
        if (!overrideValues || locationName == null) {
            locationName = "";
        }
        if (!overrideValues || description == null) {
            description = "";
        }
        if (!overrideValues || totalOnHand == null) {
            totalOnHand = (long) 0;
        }
        if (!overrideValues || supplierCode == null) {
            supplierCode = "";
        }
        if (!overrideValues || supplierName == null) {
            supplierName = "";
        }
        if (!overrideValues || imageUrl == null) {
            imageUrl = "";
        }
        if (!overrideValues || this.NSN == null) {
            this.NSN = "";
        }
        if (!overrideValues || unitOfMeasure == null) {
            unitOfMeasure = (long) 0;
        }
        if (!overrideValues || minimumOrder == null) {
            minimumOrder = (long) 0;
        }
        if (!overrideValues || inventoryItemId == null) {
            inventoryItemId = (long) 0;
        }
        if (!overrideValues || problemCategoryId == null) {
            problemCategoryId = "";
        }
        if (!overrideValues || problemCategoryName == null) {
            problemCategoryName = "";
        }
        if (!overrideValues || siteId == null) {
            siteId = (long) 0;
        }
        if (!overrideValues || propertyManagmentCompanyPk == null) {
            // Resetting gives 0, not null, so the company getter then looks up key 0 instead of
            // taking the null-key path.
            propertyManagmentCompanyPk = (long) 0;
        }
        // lastUpdated ends up null in both modes: it is reset to null when overrideValues is false
        // and stays null when it was already null.
        if (!overrideValues || lastUpdated == null) {
            lastUpdated = null;
        }
        return this;
    }

    /**
     * The no-argument form passes true, so only null fields are filled and values that are already
     * set are kept.
     */
    @Override
    public OneSiteInventoryAuditItem setDefaultValues() {
        return setDefaultValues(true);
    }
    //endregion
}

/*
 * Holds one serialized inventory asset record as a greenDAO entity that can be filled from a JSON
 * object, turned back into a key-value map, and read field by field through greenDAO Property
 * constants. Incoming data flows through fromJsonLogic, which copies known JSON keys into the
 * fields with typed defaults and parses dates through the inherited localization format. Outgoing
 * data flows through getHashMap, which emits only non-null fields and formats dates with
 * DateType.ISO. Delete, update, refresh and any relation load need __setDaoSession to have
 * received a non-null session first, otherwise they throw DaoException. The related property
 * management company is loaded lazily and cached against propertyManagmentCompanyPk, so changing
 * that key forces a reload on the next read.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteInventorySerializedAsset extends GreenDaoJson<OneSiteInventorySerializedAsset, OneSiteInventorySerializedAssetDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    /**
     * Row key read by getPk and written by setPk; the single-argument constructor sets only this
     * field. fromJsonLogic never assigns it, so a JSON load keeps the existing key, and getHashMap
     * leaves it out of the outgoing map.
     */
    @SerializedName("Pk")
    private Long pk;
    /**
     * Separate from pk: filled from the JSON "Id" key with a default of 0L in fromJsonLogic, and
     * emitted as "Id" by getHashMap whenever it is non-null.
     */
    @SerializedName("Id")
    private Long id;
    @SerializedName("InventoryLocationId")
    private Long inventoryLocationId;
    @SerializedName("InventoryItemId")
    private Long inventoryItemId;
    @SerializedName("AssetLocation")
    private String assetLocation;
    /**
     * location, number, apartmentNumber and inventorySerializedAssetLocation have no assignment in
     * fromJsonLogic, so they keep their prior values across a JSON load, yet getHashMap still
     * emits each of them when non-null.
     */
    @SerializedName("Location")
    private String location;
    @SerializedName("Serial")
    private String serial;
    @SerializedName("Number")
    private String number;
    @SerializedName("BuildingNumber")
    private String buildingNumber;
    @SerializedName("UnitNumber")
    private String unitNumber;
    @SerializedName("CommonArea")
    private String commonArea;
    @SerializedName("ApartmentNumber")
    private String apartmentNumber;
    @SerializedName("Notes")
    private String notes;
    @SerializedName("InventorySerializedAssetLocation")
    private String inventorySerializedAssetLocation;
    /**
     * Held as a String, unlike the Long id fields around it; its default in both fromJsonLogic and
     * setDefaultValues is the empty string rather than 0L.
     */
    @SerializedName("ProblemCategoryId")
    private String problemCategoryId;
    @SerializedName("ItemName")
    private String itemName;
    @SerializedName("MakeId")
    private Long makeId;
    @SerializedName("Model")
    private String model;
    @SerializedName("ColorId")
    private Long colorId;
    @SerializedName("ConditionId")
    private Long conditionId;
    @SerializedName("CapitalAccount")
    private Long capitalAccount;
    @SerializedName("AccumulatedDepreciationAccount")
    private Long accumulatedDepreciationAccount;
    @SerializedName("DepreciatingExpenseAccount")
    private Long depreciatingExpenseAccount;
    @SerializedName("ReplacementCost")
    private Double replacementCost;
    @SerializedName("VendorNumber")
    private String vendorNumber;
    @SerializedName("PurchaseOrderNumber")
    private String purchaseOrderNumber;
    @SerializedName("PurchasePrice")
    private Double purchasePrice;
    @SerializedName("IssueLocationId")
    private Long issueLocationId;
    /**
     * The six Date fields share one conversion rule: fromJsonLogic parses them with the padded
     * short-year format from the localization object, while getHashMap writes them back as the
     * String returned by DateType.ISO.format.
     */
    @SerializedName("InstallDate")
    private Date installDate;
    @SerializedName("InspectionDate")
    private Date inspectionDate;
    @SerializedName("PurchaseDate")
    private Date purchaseDate;
    @SerializedName("RetireDate")
    private Date retireDate;
    @SerializedName("TransferDate")
    private Date transferDate;
    @SerializedName("WarrantyExpirationDate")
    private Date warrantyExpirationDate;
    @SerializedName("LocationTypeId")
    private Long locationTypeId;
    @SerializedName("BuildingId")
    private Long buildingId;
    /**
     * Stored as a String and normalized in fromJsonLogic, where text for which ifTrimisEmpty
     * returns true is replaced by the empty string.
     */
    @SerializedName("CommonAreaId")
    private String commonAreaId;
    @SerializedName("UnitId")
    private String unitId;
    @SerializedName("ApartmentId")
    private Long apartmentId;
    @SerializedName("VendorId")
    private Long vendorId;
    @SerializedName("Status")
    private Long status;
    @SerializedName("SalvageValue")
    private Double salvageValue;
    @SerializedName("RetireOrTransferComments")
    private String retireOrTransferComments;
    /**
     * Primitive flags start as false and can never be null, so getHashMap adds
     * HasOpenServiceRequests and Used to every map; of the two, only hasOpenServiceRequests is
     * read in fromJsonLogic.
     */
    @SerializedName("HasOpenServiceRequests")
    private boolean hasOpenServiceRequests;
    @SerializedName("Used")
    private boolean used;
    /**
     * Reached through the interface getter and setter and Properties.MarkedForDelete, but neither
     * fromJsonLogic nor getHashMap touches it, and setDefaultValues leaves it as it is.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    /**
     * Foreign key for the to-one company relation; getOneSitePropertyManagmentCompany compares it
     * with the resolved key on every call, so changing it through setPropertyManagmentCompanyPk
     * alone is enough to make the next read reload the company.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    /**
     * Not assigned by fromJsonLogic and not emitted by getHashMap; setDefaultValues sets it to
     * null in both of its modes.
     */
    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /**
     * Cached result of the to-one lookup; it is only reused while
     * oneSitePropertyManagmentCompany__resolvedKey equals propertyManagmentCompanyPk, and it
     * starts null with the resolved key also null.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteInventorySerializedAssetDao myDao;

    /** Used to resolve relations */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;


    /**
     * Leaves every object field null and both flags false with no session attached, so delete,
     * update, refresh and a first relation read throw DaoException until __setDaoSession runs.
     */
    public OneSiteInventorySerializedAsset(){

    }

    /**
     * Sets only the key; every other field stays null until filled by setters, fromJsonLogic or
     * setDefaultValues.
     */
    public OneSiteInventorySerializedAsset(Long pk){

        this.pk = pk;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // daoSession and myDao are always set together here: myDao is the field __throwIfDetached
        // checks, while the relation getter reads daoSession, so passing null detaches the entity
        // for both paths at once.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteInventorySerializedAssetDao() : null;
    }

    /**
     * Assigns every persisted field in declaration order; the cached company, its resolved key and
     * the session fields stay null, so the object starts detached and its first relation read
     * always attempts a database load.
     */
    public OneSiteInventorySerializedAsset(Long pk, Long id, Long inventoryLocationId, Long inventoryItemId, String assetLocation,
                                           String location, String serial, String number, String buildingNumber, String unitNumber, String commonArea,
                                           String apartmentNumber, String notes, String inventorySerializedAssetLocation, String problemCategoryId, String itemName,
                                           Long makeId, String model, Long colorId, Long conditionId, Long capitalAccount, Long accumulatedDepreciationAccount,
                                           Long depreciatingExpenseAccount, Double replacementCost, String vendorNumber, String purchaseOrderNumber, Double purchasePrice,
                                           Long issueLocationId, Date installDate, Date inspectionDate, Date purchaseDate, Date retireDate, Date transferDate,
                                           Date warrantyExpirationDate, Long locationTypeId, Long buildingId, String commonAreaId, String unitId, Long apartmentId,
                                           Long vendorId, Long status, Double salvageValue, String retireOrTransferComments, boolean hasOpenServiceRequests,
                                           boolean used, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.inventoryLocationId = inventoryLocationId;
        this.inventoryItemId = inventoryItemId;
        this.assetLocation = assetLocation;
        this.location = location;
        this.serial = serial;
        this.number = number;
        this.buildingNumber = buildingNumber;
        this.unitNumber = unitNumber;
        this.commonArea = commonArea;
        this.apartmentNumber = apartmentNumber;
        this.notes = notes;
        this.inventorySerializedAssetLocation = inventorySerializedAssetLocation;
        this.problemCategoryId = problemCategoryId;
        this.itemName = itemName;
        this.makeId = makeId;
        this.model = model;
        this.colorId = colorId;
        this.conditionId = conditionId;
        this.capitalAccount = capitalAccount;
        this.accumulatedDepreciationAccount = accumulatedDepreciationAccount;
        this.depreciatingExpenseAccount = depreciatingExpenseAccount;
        this.replacementCost = replacementCost;
        this.vendorNumber = vendorNumber;
        this.purchaseOrderNumber = purchaseOrderNumber;
        this.purchasePrice = purchasePrice;
        this.issueLocationId = issueLocationId;
        this.installDate = installDate;
        this.inspectionDate = inspectionDate;
        this.purchaseDate = purchaseDate;
        this.retireDate = retireDate;
        this.transferDate = transferDate;
        this.warrantyExpirationDate = warrantyExpirationDate;
        this.locationTypeId = locationTypeId;
        this.buildingId = buildingId;
        this.commonAreaId = commonAreaId;
        this.unitId = unitId;
        this.apartmentId = apartmentId;
        this.vendorId = vendorId;
        this.status = status;
        this.salvageValue = salvageValue;
        this.retireOrTransferComments = retireOrTransferComments;
        this.hasOpenServiceRequests = hasOpenServiceRequests;
        this.used = used;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    @Override
    public Long getPk() {
        return pk;
    }

    @Override
    public void setPk(Long Pk) {
        pk = Pk;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long Id) {
        id = Id;
    }

    public Long getInventoryLocationId() {
        return inventoryLocationId;
    }

    public void setInventoryLocationId(Long inventoryLocationId) {
        this.inventoryLocationId = inventoryLocationId;
    }

    public Long getInventoryItemId() {
        return inventoryItemId;
    }

    public void setInventoryItemId(Long inventoryItemId) {
        this.inventoryItemId = inventoryItemId;
    }

    public String getAssetLocation() {
        return assetLocation;
    }

    public void setAssetLocation(String assetLocation) {
        this.assetLocation = assetLocation;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public String getCommonArea() {
        return commonArea;
    }

    public void setCommonArea(String commonArea) {
        this.commonArea = commonArea;
    }

    public String getApartmentNumber() {
        return apartmentNumber;
    }

    public void setApartmentNumber(String apartmentNumber) {
        this.apartmentNumber = apartmentNumber;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getInventorySerializedAssetLocation() {
        return inventorySerializedAssetLocation;
    }

    public void setInventorySerializedAssetLocation(String inventorySerializedAssetLocation) {
        this.inventorySerializedAssetLocation = inventorySerializedAssetLocation;
    }

    public String getProblemCategoryId() {
        return problemCategoryId;
    }

    public void setProblemCategoryId(String problemCategoryId) {
        this.problemCategoryId = problemCategoryId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Long getMakeId() {
        return makeId;
    }

    public void setMakeId(Long makeId) {
        this.makeId = makeId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public Long getColorId() {
        return colorId;
    }

    public void setColorId(Long colorId) {
        this.colorId = colorId;
    }

    public Long getConditionId() {
        return conditionId;
    }

    public void setConditionId(Long conditionId) {
        this.conditionId = conditionId;
    }

    public Long getCapitalAccount() {
        return capitalAccount;
    }

    public void setCapitalAccount(Long capitalAccount) {
        this.capitalAccount = capitalAccount;
    }

    public Long getAccumulatedDepreciationAccount() {
        return accumulatedDepreciationAccount;
    }

    public void setAccumulatedDepreciationAccount(Long accumulatedDepreciationAccount) {
        this.accumulatedDepreciationAccount = accumulatedDepreciationAccount;
    }

    public Long getDepreciatingExpenseAccount() {
        return depreciatingExpenseAccount;
    }

    public void setDepreciatingExpenseAccount(Long depreciatingExpenseAccount) {
        this.depreciatingExpenseAccount = depreciatingExpenseAccount;
    }

    public Double getReplacementCost() {
        return replacementCost;
    }

    public void setReplacementCost(Double replacementCost) {
        this.replacementCost = replacementCost;
    }

    public String getVendorNumber() {
        return vendorNumber;
    }

    public void setVendorNumber(String vendorNumber) {
        this.vendorNumber = vendorNumber;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public Double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public Long getIssueLocationId() {
        return issueLocationId;
    }

    public void setIssueLocationId(Long issueLocationId) {
        this.issueLocationId = issueLocationId;
    }

    public Date getInstallDate() {
        return installDate;
    }

    public void setInstallDate(Date installDate) {
        this.installDate = installDate;
    }

    public Date getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(Date inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public Date getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(Date purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public Date getRetireDate() {
        return retireDate;
    }

    public void setRetireDate(Date retireDate) {
        this.retireDate = retireDate;
    }

    public Date getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(Date transferDate) {
        this.transferDate = transferDate;
    }

    public Date getWarrantyExpirationDate() {
        return warrantyExpirationDate;
    }

    public void setWarrantyExpirationDate(Date warrantyExpirationDate) {
        this.warrantyExpirationDate = warrantyExpirationDate;
    }

    public Long getLocationTypeId() {
        return locationTypeId;
    }

    public void setLocationTypeId(Long locationTypeId) {
        this.locationTypeId = locationTypeId;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public String getCommonAreaId() {
        return commonAreaId;
    }

    public void setCommonAreaId(String commonAreaId) {
        this.commonAreaId = commonAreaId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Long getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(Long apartmentId) {
        this.apartmentId = apartmentId;
    }

    public Long getVendorId() {
        return vendorId;
    }

    public void setVendorId(Long vendorId) {
        this.vendorId = vendorId;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public Double getSalvageValue() {
        return salvageValue;
    }

    public void setSalvageValue(Double salvageValue) {
        this.salvageValue = salvageValue;
    }

    public String getRetireOrTransferComments() {
        return retireOrTransferComments;
    }

    public void setRetireOrTransferComments(String retireOrTransferComments) {
        this.retireOrTransferComments = retireOrTransferComments;
    }

    public boolean getHasOpenServiceRequests() {
        return hasOpenServiceRequests;
    }

    public void setHasOpenServiceRequests(boolean hasOpenServiceRequests) {
        this.hasOpenServiceRequests = hasOpenServiceRequests;
    }

    public boolean getUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    @Override
    public boolean getMarkedForDelete() {
        return markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean MarkedForDelete) {
        this.markedForDelete = MarkedForDelete;
    }

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return propertyManagmentCompanyPk;
    }

    @Override
    public void setPropertyManagmentCompanyPk(Long PropertyManagmentCompanyPk) {
        propertyManagmentCompanyPk = PropertyManagmentCompanyPk;
    }

    @Override
    public Date getLastUpdated() {

        return lastUpdated;
    }

    @Override
    public void setLastUpdated(Date LastUpdated) {
        lastUpdated = LastUpdated;
    }

    /** To-one relationship, resolved on first access. */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // The key is read once into a local so the comparison, the load and the stored resolved
        // key all use the same value even if the field is reassigned meanwhile.
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing has been resolved yet or when the key moved. Example: with resolved
        // key 7, calling setPropertyManagmentCompanyPk(9) makes 7.equals(9) false and loads key 9;
        // a second call with key 9 skips straight to the return. When both the key and the
        // resolved key are null, the first test is true every time, so the lookup repeats on each
        // call.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Checked only on the reload path, so an entity that is detached still returns a
            // company already cached for the current key.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            // The database load runs outside the lock; only the two field writes below are
            // synchronized, and they are made together so the cached object and its key always
            // match.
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
        // Sets the cached object, the foreign key and the resolved key in one synchronized block;
        // because the resolved key then equals the new key, the next get returns this object
        // without a database call. Passing null clears all three to null.
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // The key comes from the given company's getPk, so a company whose pk is still null
            // leaves this entity with a null foreign key.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Guards first so a detached entity raises DaoException with a clear message instead of
        // failing on a null myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Override
    public void update() {
        __throwIfDetached();
        // Writes the current field values through the session's DAO and requires the same
        // attachment as delete.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Override
    public void refresh() {
        __throwIfDetached();
        // Reloads the row into this same instance, overwriting any unsaved changes made through
        // the setters.
        myDao.refresh(this);
    }

    /**
     * myDao is null until __setDaoSession receives a non-null session, and becomes null again if
     * it later receives null.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Copies known JSON keys into fields, giving extractValue a default that matches each field's
     * type: 0L, the empty string, 0.0 or false. Fields with no line here, including pk, location,
     * number, apartmentNumber, inventorySerializedAssetLocation, used, markedForDelete,
     * propertyManagmentCompanyPk and lastUpdated, keep what they held before the call.
     */
    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean insertOrUpdate, Iterable<? extends OneSiteInventorySerializedAsset> oldList) {

        id = GreenDaoJsonKt.extractValue(jsonObject, "Id", 0L);

        // Fetched once from the inherited mLocalization and reused by all six date extractions
        // below, which also receive mLocalization itself.
        SimpleDateFormat dateTimeFormat = mLocalization.getDatetimeLocalization().getDatePaddedYearShort();

        // Because the Long id fields get 0L and the String fields get the empty string as
        // defaults, they come out non-null after a load, so getHashMap will emit them even for
        // keys the JSON lacked.
        inventoryItemId = GreenDaoJsonKt.extractValue(jsonObject, "InventoryItemId", 0L);
        inventoryLocationId = GreenDaoJsonKt.extractValue(jsonObject, "InventoryLocationId", 0L);
        serial = GreenDaoJsonKt.extractValue(jsonObject, "Serial", "");
        buildingNumber = GreenDaoJsonKt.extractValue(jsonObject, "BuildingNumber", "");
        unitNumber = GreenDaoJsonKt.extractValue(jsonObject, "UnitNumber", "");
        commonArea = GreenDaoJsonKt.extractValue(jsonObject, "CommonArea", "");
        notes = GreenDaoJsonKt.extractValue(jsonObject, "Notes", "");
        assetLocation = GreenDaoJsonKt.extractValue(jsonObject, "AssetLocation", "");
        problemCategoryId = GreenDaoJsonKt.extractValue(jsonObject, "ProblemCtegoryId", "");
        itemName = GreenDaoJsonKt.extractValue(jsonObject, "ItemName", "");
        serial = GreenDaoJsonKt.extractValue(jsonObject, "Serial", "");
        makeId = GreenDaoJsonKt.extractValue(jsonObject, "MakeId", 0L);
        model = GreenDaoJsonKt.extractValue(jsonObject, "Model", "");
        colorId = GreenDaoJsonKt.extractValue(jsonObject, "ColorId", 0L);
        conditionId = GreenDaoJsonKt.extractValue(jsonObject, "ConditionId", 0L);
        capitalAccount = GreenDaoJsonKt.extractValue(jsonObject, "CapitalAccount", 0L);
        accumulatedDepreciationAccount = GreenDaoJsonKt.extractValue(jsonObject, "AccumulatedDepreciationAccount", 0L);
        depreciatingExpenseAccount = GreenDaoJsonKt.extractValue(jsonObject, "DepreciatingExpenseAccount", 0L);
        // Money amounts use 0.0 as their default and are stored as Double.
        replacementCost = GreenDaoJsonKt.extractValue(jsonObject, "ReplacementCost", 0.0);
        vendorNumber = GreenDaoJsonKt.extractValue(jsonObject, "VendorNumber", "");
        purchaseOrderNumber = GreenDaoJsonKt.extractValue(jsonObject, "PurchaseOrderNumber", "");
        purchasePrice = GreenDaoJsonKt.extractValue(jsonObject, "PurchasePrice", 0.0);
        issueLocationId = GreenDaoJsonKt.extractValue(jsonObject, "IssueLocationId", 0L);
        // Dates use a different extractValue overload that takes the localization object and the
        // format in place of a default value.
        installDate = GreenDaoJsonKt.extractValue(jsonObject, "InstallDate", mLocalization,dateTimeFormat);
        inspectionDate = GreenDaoJsonKt.extractValue(jsonObject, "InspectionDate", mLocalization,dateTimeFormat);
        purchaseDate = GreenDaoJsonKt.extractValue(jsonObject, "PurchaseDate", mLocalization,dateTimeFormat);
        retireDate = GreenDaoJsonKt.extractValue(jsonObject, "RetireDate", mLocalization,dateTimeFormat);
        transferDate = GreenDaoJsonKt.extractValue(jsonObject, "TransferDate", mLocalization,dateTimeFormat);
        warrantyExpirationDate = GreenDaoJsonKt.extractValue(jsonObject, "WarrantyExpirationDate", mLocalization,dateTimeFormat);
        locationTypeId = GreenDaoJsonKt.extractValue(jsonObject, "LocationTypeId", 0L);
        buildingId = GreenDaoJsonKt.extractValue(jsonObject, "BuildingId", 0L);
        unitId = GreenDaoJsonKt.extractValue(jsonObject, "UnitId", "");
        // CommonAreaId goes through a local first so it can be normalized: when
        // ParseHelper.ifTrimisEmpty returns true for the text, the field gets the empty string,
        // otherwise the extracted text is kept unchanged.
        String extractedCommonArea = GreenDaoJsonKt.extractValue(jsonObject, "CommonAreaId", "");
        commonAreaId = ParseHelper.INSTANCE.ifTrimisEmpty(extractedCommonArea) ? "" : extractedCommonArea;
        apartmentId = GreenDaoJsonKt.extractValue(jsonObject, "ApartmentId", 0L);
        vendorId = GreenDaoJsonKt.extractValue(jsonObject, "VendorId", 0L);
        salvageValue = GreenDaoJsonKt.extractValue(jsonObject, "SalvageValue", 0.0);
        retireOrTransferComments = GreenDaoJsonKt.extractValue(jsonObject, "RetireOrTransferComments", "");
        status = GreenDaoJsonKt.extractValue(jsonObject, "Status", 0L);
        // Boolean with a false default; it is the only flag this method reads.
        hasOpenServiceRequests = GreenDaoJsonKt.extractValue(jsonObject, "HasOpenServiceRequests", false);

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> hashMap = new HashMap<>();

        // Checks run field by field in declaration order, but a HashMap does not keep insertion
        // order, so consumers cannot rely on key order.
        if (id != null) hashMap.put("Id", id);
        if (inventoryLocationId != null) hashMap.put("InventoryLocationId", inventoryLocationId);
        if (inventoryItemId != null) hashMap.put("InventoryItemId", inventoryItemId);
        if (assetLocation != null) hashMap.put("AssetLocation", assetLocation);
        if (location != null) hashMap.put("Location", location);
        if (serial != null) hashMap.put("Serial", serial);
        if (number != null) hashMap.put("Number", number);
        if (buildingNumber != null) hashMap.put("BuildingNumber", buildingNumber);
        if (unitNumber != null) hashMap.put("UnitNumber", unitNumber);
        if (commonArea != null) hashMap.put("CommonArea", commonArea);
        if (apartmentNumber != null) hashMap.put("ApartmentNumber", apartmentNumber);
        if (notes != null) hashMap.put("Notes", notes);
        if (inventorySerializedAssetLocation != null) hashMap.put("InventorySerializedAssetLocation", inventorySerializedAssetLocation);
        if (problemCategoryId != null) hashMap.put("ProblemCategoryId", problemCategoryId);
        if (itemName != null) hashMap.put("ItemName", itemName);
        if (makeId != null) hashMap.put("MakeId", makeId);
        if (model != null) hashMap.put("Model", model);
        if (colorId != null) hashMap.put("ColorId", colorId);
        if (conditionId != null) hashMap.put("ConditionId", conditionId);
        if (capitalAccount != null) hashMap.put("CapitalAccount", capitalAccount);
        if (accumulatedDepreciationAccount != null) hashMap.put("AccumulatedDepreciationAccount", accumulatedDepreciationAccount);
        if (depreciatingExpenseAccount != null) hashMap.put("DepreciatingExpenseAccount", depreciatingExpenseAccount);
        if (replacementCost != null) hashMap.put("ReplacementCost", replacementCost);
        if (vendorNumber != null) hashMap.put("VendorNumber", vendorNumber);
        if (purchaseOrderNumber != null) hashMap.put("PurchaseOrderNumber", purchaseOrderNumber);
        if (purchasePrice != null) hashMap.put("PurchasePrice", purchasePrice);
        if (issueLocationId != null) hashMap.put("IssueLocationId", issueLocationId);
        // Dates are placed as the String produced by DateType.ISO.format rather than as Date
        // objects.
        if (installDate != null) hashMap.put("InstallDate", DateType.ISO.format(installDate));
        if (inspectionDate != null) hashMap.put("InspectionDate", DateType.ISO.format(inspectionDate));
        if (purchaseDate != null) hashMap.put("PurchaseDate", DateType.ISO.format(purchaseDate));
        if (retireDate != null) hashMap.put("RetireDate", DateType.ISO.format(retireDate));
        if (transferDate != null) hashMap.put("TransferDate", DateType.ISO.format(transferDate));
        if (warrantyExpirationDate != null) hashMap.put("WarrantyExpirationDate", DateType.ISO.format(warrantyExpirationDate));
        if (locationTypeId != null) hashMap.put("LocationTypeId", locationTypeId);
        if (buildingId != null) hashMap.put("BuildingId", buildingId);
        if (commonAreaId != null) hashMap.put("CommonAreaId", commonAreaId);
        if (unitId != null) hashMap.put("UnitId", unitId);
        if (apartmentId != null) hashMap.put("ApartmentId", apartmentId);
        if (vendorId != null) hashMap.put("VendorId", vendorId);
        if (status != null) hashMap.put("Status", status);
        if (salvageValue != null) hashMap.put("SalvageValue", salvageValue);
        if (retireOrTransferComments != null) hashMap.put("RetireOrTransferComments", retireOrTransferComments);

        // Primitive flags are added unconditionally, even when false.
        hashMap.put("HasOpenServiceRequests", hasOpenServiceRequests);
        hashMap.put("Used", used);

        return hashMap;
    }

    /**
     * Aliases to the DAO's Property constants rather than new objects: each field refers to the
     * same instance, so the reference checks in getByProperty match whether a caller passes these
     * or the DAO's own constants.
     */
    public static class Properties {
        public final static Property Pk = OneSiteInventorySerializedAssetDao.Properties.Pk;
        public final static Property Id = OneSiteInventorySerializedAssetDao.Properties.Id;
        public final static Property InventoryLocationId = OneSiteInventorySerializedAssetDao.Properties.InventoryLocationId;
        public final static Property InventoryItemId  = OneSiteInventorySerializedAssetDao.Properties.InventoryItemId ;
        public final static Property AssetLocation  = OneSiteInventorySerializedAssetDao.Properties.AssetLocation ;
        public final static Property Location = OneSiteInventorySerializedAssetDao.Properties.Location ;
        public final static Property Serial = OneSiteInventorySerializedAssetDao.Properties.Serial ;
        public final static Property Number = OneSiteInventorySerializedAssetDao.Properties.Number ;
        public final static Property BuildingNumber = OneSiteInventorySerializedAssetDao.Properties.BuildingNumber ;
        public final static Property UnitNumber = OneSiteInventorySerializedAssetDao.Properties.UnitNumber ;
        public final static Property CommonArea = OneSiteInventorySerializedAssetDao.Properties.CommonArea ;
        public final static Property ApartmentNumber = OneSiteInventorySerializedAssetDao.Properties.ApartmentNumber ;
        public final static Property Notes = OneSiteInventorySerializedAssetDao.Properties.Notes ;
        public final static Property InventorySerializedAssetLocation = OneSiteInventorySerializedAssetDao.Properties.InventorySerializedAssetLocation ;
        public final static Property ProblemCategoryId = OneSiteInventorySerializedAssetDao.Properties.ProblemCategoryId ;
        public final static Property ItemName = OneSiteInventorySerializedAssetDao.Properties.ItemName ;
        public final static Property MakeId = OneSiteInventorySerializedAssetDao.Properties.MakeId ;
        public final static Property Model = OneSiteInventorySerializedAssetDao.Properties.Model ;
        public final static Property ColorId = OneSiteInventorySerializedAssetDao.Properties.ColorId ;
        public final static Property ConditionId = OneSiteInventorySerializedAssetDao.Properties.ConditionId ;
        public final static Property CapitalAccount = OneSiteInventorySerializedAssetDao.Properties.CapitalAccount ;
        public final static Property AccumulatedDepreciationAccount = OneSiteInventorySerializedAssetDao.Properties.AccumulatedDepreciationAccount ;
        public final static Property DepreciatingExpenseAccount = OneSiteInventorySerializedAssetDao.Properties.DepreciatingExpenseAccount ;
        public final static Property ReplacementCost = OneSiteInventorySerializedAssetDao.Properties.ReplacementCost ;
        public final static Property VendorNumber = OneSiteInventorySerializedAssetDao.Properties.VendorNumber ;
        public final static Property PurchaseOrderNumber = OneSiteInventorySerializedAssetDao.Properties.PurchaseOrderNumber ;
        public final static Property PurchasePrice = OneSiteInventorySerializedAssetDao.Properties.PurchasePrice ;
        public final static Property IssueLocationId = OneSiteInventorySerializedAssetDao.Properties.IssueLocationId ;
        public final static Property InstallDate = OneSiteInventorySerializedAssetDao.Properties.InstallDate ;
        public final static Property InspectionDate = OneSiteInventorySerializedAssetDao.Properties.InspectionDate ;
        public final static Property PurchaseDate = OneSiteInventorySerializedAssetDao.Properties.PurchaseDate ;
        public final static Property RetireDate = OneSiteInventorySerializedAssetDao.Properties.RetireDate ;
        public final static Property TransferDate = OneSiteInventorySerializedAssetDao.Properties.TransferDate ;
        public final static Property WarrantyExpirationDate = OneSiteInventorySerializedAssetDao.Properties.WarrantyExpirationDate ;
        public final static Property LocationTypeId = OneSiteInventorySerializedAssetDao.Properties.LocationTypeId ;
        public final static Property BuildingId = OneSiteInventorySerializedAssetDao.Properties.BuildingId ;
        public final static Property CommonAreaId = OneSiteInventorySerializedAssetDao.Properties.CommonAreaId ;
        public final static Property UnitId = OneSiteInventorySerializedAssetDao.Properties.UnitId ;
        public final static Property ApartmentId = OneSiteInventorySerializedAssetDao.Properties.ApartmentId ;
        public final static Property VendorId = OneSiteInventorySerializedAssetDao.Properties.VendorId ;
        public final static Property Status = OneSiteInventorySerializedAssetDao.Properties.Status ;
        public final static Property SalvageValue = OneSiteInventorySerializedAssetDao.Properties.SalvageValue ;
        public final static Property RetireOrTransferComments = OneSiteInventorySerializedAssetDao.Properties.RetireOrTransferComments ;
        public final static Property HasOpenServiceRequests = OneSiteInventorySerializedAssetDao.Properties.HasOpenServiceRequests ;
        public final static Property Used = OneSiteInventorySerializedAssetDao.Properties.Used ;
        public final static Property MarkedForDelete = OneSiteInventorySerializedAssetDao.Properties.MarkedForDelete ;
        public final static Property PropertyManagmentCompanyPk = OneSiteInventorySerializedAssetDao.Properties.PropertyManagmentCompanyPk ;
        public final static Property LastUpdated = OneSiteInventorySerializedAssetDao.Properties.LastUpdated ;
    }

    /**
     * Static lookup through the DBSessionService singleton's current session; it does not use the
     * per-instance daoSession, so it works without any entity being attached.
     */
    public static OneSiteInventorySerializedAssetDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteInventorySerializedAssetDao();
    }

    /**
     * Maps a greenDAO Property to its getter by reference equality, testing in declaration order
     * and stopping at the first match. A Property belonging to another entity and a field whose
     * value is null both yield null, and the boolean fields come back autoboxed.
     */
    public Object getByProperty(Property property) {

        // non unique Id long start
        if (OneSiteInventorySerializedAssetDao.Properties.Pk == property) return getPk();
        else if (OneSiteInventorySerializedAssetDao.Properties.Id == property) return getId();
        // non unique Id long end

        // main
        else if (OneSiteInventorySerializedAssetDao.Properties.InventoryLocationId == property) return getInventoryLocationId();
        else if (OneSiteInventorySerializedAssetDao.Properties.InventoryItemId == property) return getInventoryItemId();
        else if (OneSiteInventorySerializedAssetDao.Properties.AssetLocation == property) return getAssetLocation();
        else if (OneSiteInventorySerializedAssetDao.Properties.Location == property) return getLocation();
        else if (OneSiteInventorySerializedAssetDao.Properties.Serial == property) return getSerial();
        else if (OneSiteInventorySerializedAssetDao.Properties.Number == property) return getNumber();
        else if (OneSiteInventorySerializedAssetDao.Properties.BuildingNumber == property) return getBuildingNumber();
        else if (OneSiteInventorySerializedAssetDao.Properties.UnitNumber == property) return getUnitNumber();
        else if (OneSiteInventorySerializedAssetDao.Properties.CommonArea == property) return getCommonArea();
        else if (OneSiteInventorySerializedAssetDao.Properties.ApartmentNumber == property) return getApartmentNumber();
        else if (OneSiteInventorySerializedAssetDao.Properties.Notes == property) return getNotes();
        else if (OneSiteInventorySerializedAssetDao.Properties.InventorySerializedAssetLocation == property) return getInventorySerializedAssetLocation();
        else if (OneSiteInventorySerializedAssetDao.Properties.ProblemCategoryId == property) return getProblemCategoryId();
        else if (OneSiteInventorySerializedAssetDao.Properties.ItemName == property) return getItemName();
        else if (OneSiteInventorySerializedAssetDao.Properties.MakeId == property) return getMakeId();
        else if (OneSiteInventorySerializedAssetDao.Properties.Model == property) return getModel();
        else if (OneSiteInventorySerializedAssetDao.Properties.ColorId == property) return getColorId();
        else if (OneSiteInventorySerializedAssetDao.Properties.ConditionId == property) return getConditionId();
        else if (OneSiteInventorySerializedAssetDao.Properties.CapitalAccount == property) return getCapitalAccount();
        else if (OneSiteInventorySerializedAssetDao.Properties.AccumulatedDepreciationAccount == property) return getAccumulatedDepreciationAccount();
        else if (OneSiteInventorySerializedAssetDao.Properties.DepreciatingExpenseAccount == property) return getDepreciatingExpenseAccount();
        else if (OneSiteInventorySerializedAssetDao.Properties.ReplacementCost == property) return getReplacementCost();
        else if (OneSiteInventorySerializedAssetDao.Properties.VendorNumber == property) return getVendorNumber();
        else if (OneSiteInventorySerializedAssetDao.Properties.PurchaseOrderNumber == property) return getPurchaseOrderNumber();
        else if (OneSiteInventorySerializedAssetDao.Properties.PurchasePrice == property) return getPurchasePrice();
        else if (OneSiteInventorySerializedAssetDao.Properties.IssueLocationId == property) return getIssueLocationId();
        else if (OneSiteInventorySerializedAssetDao.Properties.InstallDate == property) return getInstallDate();
        else if (OneSiteInventorySerializedAssetDao.Properties.InspectionDate == property) return getInspectionDate();
        else if (OneSiteInventorySerializedAssetDao.Properties.PurchaseDate == property) return getPurchaseDate();
        else if (OneSiteInventorySerializedAssetDao.Properties.RetireDate == property) return getRetireDate();
        else if (OneSiteInventorySerializedAssetDao.Properties.TransferDate == property) return getTransferDate();
        else if (OneSiteInventorySerializedAssetDao.Properties.WarrantyExpirationDate == property) return getWarrantyExpirationDate();
        else if (OneSiteInventorySerializedAssetDao.Properties.LocationTypeId == property) return getLocationTypeId();
        else if (OneSiteInventorySerializedAssetDao.Properties.BuildingId == property) return getBuildingId();
        else if (OneSiteInventorySerializedAssetDao.Properties.CommonAreaId == property) return getCommonAreaId();
        else if (OneSiteInventorySerializedAssetDao.Properties.UnitId == property) return getUnitId();
        else if (OneSiteInventorySerializedAssetDao.Properties.ApartmentId == property) return getApartmentId();
        else if (OneSiteInventorySerializedAssetDao.Properties.VendorId == property) return getVendorId();
        else if (OneSiteInventorySerializedAssetDao.Properties.Status == property) return getStatus();
        else if (OneSiteInventorySerializedAssetDao.Properties.SalvageValue == property) return getSalvageValue();
        else if (OneSiteInventorySerializedAssetDao.Properties.RetireOrTransferComments == property) return getRetireOrTransferComments();
        else if (OneSiteInventorySerializedAssetDao.Properties.HasOpenServiceRequests == property) return getHasOpenServiceRequests();
        else if (OneSiteInventorySerializedAssetDao.Properties.Used == property) return getUsed();

            //common
        else if (OneSiteInventorySerializedAssetDao.Properties.MarkedForDelete == property) return getMarkedForDelete();
        else if (OneSiteInventorySerializedAssetDao.Properties.PropertyManagmentCompanyPk == property) return getPropertyManagmentCompanyPk();
        else if (OneSiteInventorySerializedAssetDao.Properties.LastUpdated == property) return getLastUpdated();

        // Reached only when the argument matches none of the constants checked above, which
        // includes a null argument.
        return null;
    }

    /**
     * With check false, every listed field is overwritten with its default of 0L, the empty
     * string, 0.0 or null; with check true, only fields that are currently null get one. Example:
     * id=12 and serial=null with check true give id 12 and serial as the empty string, while check
     * false gives id 0 and the empty string. Returns this so it can be chained after construction.
     */
    public OneSiteInventorySerializedAsset setDefaultValues(boolean check){
        if(!check || pk==null) pk = 0l;
        if(!check || id==null) id = 0l;
        if(!check || inventoryLocationId==null) inventoryLocationId = 0l;
        if(!check || inventoryItemId==null) inventoryItemId = 0l;
        if(!check || assetLocation==null) assetLocation = "";
        if(!check || location==null) location = "";
        if(!check || serial==null) serial = "";
        if(!check || number==null) number = "";
        if(!check || buildingNumber==null) buildingNumber = "";
        if(!check || unitNumber==null) unitNumber = "";
        if(!check || commonArea==null) commonArea = "";
        if(!check || apartmentNumber==null) apartmentNumber = "";
        if(!check || notes==null) notes = "";
        if(!check || inventorySerializedAssetLocation==null) inventorySerializedAssetLocation = "";
        if(!check || problemCategoryId==null) problemCategoryId = "";
        if(!check || itemName==null) itemName = "";
        if(!check || makeId==null) makeId = 0l;
        if(!check || model==null) model = "";
        if(!check || colorId==null) colorId = 0l;
        if(!check || conditionId==null) conditionId = 0l;
        if(!check || capitalAccount==null) capitalAccount = 0l;
        if(!check || accumulatedDepreciationAccount==null) accumulatedDepreciationAccount = 0l;
        if(!check || depreciatingExpenseAccount==null) depreciatingExpenseAccount = 0l;
        if(!check || replacementCost==null) replacementCost = 0.0;
        if(!check || vendorNumber==null) vendorNumber = "";
        if(!check || purchaseOrderNumber==null) purchaseOrderNumber = "";
        if(!check || purchasePrice==null) purchasePrice = 0.0;
        if(!check || issueLocationId==null) issueLocationId = 0l;
        // The date fields end up null in either mode, since the value assigned is null itself.
        if(!check || installDate==null) installDate = null;
        if(!check || inspectionDate==null) inspectionDate = null;
        if(!check || purchaseDate==null) purchaseDate = null;
        if(!check || retireDate==null) retireDate = null;
        if(!check || transferDate==null) transferDate = null;
        if(!check || warrantyExpirationDate==null) warrantyExpirationDate = null;
        if(!check || locationTypeId==null) locationTypeId = 0l;
        if(!check || buildingId==null) buildingId = 0l;
        if(!check || commonAreaId==null) commonAreaId = "";
        if(!check || unitId==null) unitId = "";
        if(!check || apartmentId==null) apartmentId = 0l;
        if(!check || vendorId==null) vendorId = 0l;
        if(!check || status==null) status = 0l;
        if(!check || salvageValue==null) salvageValue = 0.0;
        if(!check || retireOrTransferComments==null) retireOrTransferComments = "";

        // The three boolean flags are primitives and are left untouched. A key of 0L is not null,
        // so the next relation read loads key 0 unless 0 is already the resolved key.
        if(!check || propertyManagmentCompanyPk==null) propertyManagmentCompanyPk = 0l;
        if(!check || lastUpdated==null) lastUpdated = null;
        return this;
    }


    /**
     * No-argument form required by the interface; it fills only null fields and leaves values
     * already set in place.
     */
    @Override
    public OneSiteInventorySerializedAsset setDefaultValues(){ return setDefaultValues(true); }
}

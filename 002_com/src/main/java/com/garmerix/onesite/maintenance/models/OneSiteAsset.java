/*
 * Holds one maintenance asset record as the app stores it and sends it. Gson fills the fields from
 * JSON keys by their serialized names, a greenDAO session stores the record locally, and
 * getHashMap turns it back into a key/value map. The fromJsonLogic override saves nested open work
 * orders and images under this asset's id, and it marks the asset for deletion when its status
 * equals the retire constant. The management-company, image and work-order relations load lazily
 * through the session given to __setDaoSession, so they need an attached entity, and so do delete,
 * update and refresh. getLocationType picks a unit, common-area or apartment location from the id
 * fields, and getAssetLocationInfo turns that choice into display text.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.MaintenanceApplicationKt;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.support.Constants;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteAsset extends GreenDaoGson<OneSiteAsset, OneSiteAssetDao>
    implements GreenDaoBaseInterface,
    GreenDaoIdLong,
    GreenDaoIsParent,
    GreenDaoSiteId,
    GreenDaoServerSync,
    GreenDaoPropertyManagement,
    GreenDaoNonUniqueIdLong {

    /**
     * Local row key, left out of getHashMap. getImages and getWorkOrders query their children by
     * this value, not by id.
     */
    @SerializedName("Pk")
    private Long pk;
    /**
     * Identifier that fromJsonLogic writes into each child work order and image as its asset id.
     * getImagesByAssetId and getWorkOrdersByAssetId also look children up by this value.
     */
    @SerializedName("Id")
    private Long id;
    @SerializedName("Number")
    private String number;
    @SerializedName("Location")
    private String location;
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
    @SerializedName("AssetLocation")
    private String assetLocation;
    /**
     * The Java name and the serialized key match letter for letter. Changing the annotation would
     * change which JSON key Gson reads and which key getHashMap writes.
     */
    @SerializedName("ProblemCtegoryId")
    private String problemCtegoryId;
    @SerializedName("ProblemItemId")
    private String problemItemId;
    @SerializedName("ItemName")
    private String itemName;
    @SerializedName("Serial")
    private String serial;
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
     * getHashMap formats this date with DateType.ISO, like every date here except transferDate.
     */
    @SerializedName("InstallDate")
    private Date installDate;
    @SerializedName("InspectionDate")
    private Date inspectionDate;
    @SerializedName("PurchaseDate")
    private Date purchaseDate;
    @SerializedName("RetireDate")
    private Date retireDate;
    /**
     * getHashMap formats this date with DateType.ISO_MIDNIGHT, unlike the other dates, which use
     * DateType.ISO.
     */
    @SerializedName("TransferDate")
    private Date transferDate;
    @SerializedName("WarrantyExpirationDate")
    private Date warrantyExpirationDate;
    @SerializedName("LocationTypeId")
    private Long locationTypeId;
    @SerializedName("BuildingId")
    private Long buildingId;
    /**
     * Kept as a String. Any non-empty value, whitespace included, makes getLocationType choose
     * CommonArea when no positive unit id comes first. That is why fromJsonLogic turns a blank
     * value into "".
     */
    @SerializedName("CommonAreaId")
    private String commonAreaId;
    /**
     * Kept as a String but parsed with Long.valueOf in getLocationType and getAssetLocationInfo. A
     * non-empty value therefore has to be numeric, or those calls throw NumberFormatException.
     */
    @SerializedName("UnitId")
    private String unitId;
    /**
     * getLocationType chooses Apartment only for a value above zero, and only when neither the
     * unit nor the common-area test matched first.
     */
    @SerializedName("ApartmentId")
    private Long apartmentId;
    @SerializedName("VendorId")
    private String vendorId;
    /**
     * fromJsonLogic compares this against Constants.AssetStatusRetire to decide markedForDelete.
     */
    @SerializedName("Status")
    private Long status;
    @SerializedName("SalvageValue")
    private Double salvageValue;
    @SerializedName("RetireOrTransferComments")
    private String retireOrTransferComments;
    /**
     * A primitive, so it is never null. getHashMap therefore always writes it, false included.
     */
    @SerializedName("HasOpenServiceRequests")
    private boolean hasOpenServiceRequests;
    /**
     * fromJsonLogic overwrites this from status and copies it onto each image it saves. getHashMap
     * leaves it out.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    /**
     * Stored locally but not sent: getHashMap omits it, together with siteId, markedLocalOnly,
     * propertyManagmentCompanyPk and lastUpdated.
     */
    @SerializedName("MarkedForSync")
    private boolean markedForSync;
    @SerializedName("TransferredFromLocation")
    private String transferredFromLocation;
    @SerializedName("SiteId")
    private Long siteId;
    @SerializedName("MarkedLocalOnly")
    private boolean markedLocalOnly;
    @SerializedName("ActionId")
    private Long actionId;
    /**
     * Foreign key behind the to-one company relation. Changing it directly makes the next
     * getOneSitePropertyManagmentCompany call reload, because the key no longer equals the
     * resolved key.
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
    private transient OneSiteAssetDao myDao;

    /**
     * Cached company object, valid only while the resolved key equals propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Key the cached company was loaded for. It stays null until the first load, and it is also
     * null after a load with a null key, so that case goes back to the DAO on every call.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;


    /**
     * Null means not loaded yet. getImages fills it once, and resetImages clears it so the next
     * call queries again.
     */
    private List<OneSiteImageDocument> Images;
    /**
     * Same lazy-list rules as Images: null until getWorkOrders loads it, and cleared by
     * resetWorkOrders.
     */
    private List<OneSiteAssetWorkOrder> WorkOrders;

    /**
     * Leaves every boxed field null and every boolean false. Nothing is attached, so entity
     * operations throw until __setDaoSession is called.
     */
    public OneSiteAsset() {
    }

    /**
     * Sets only the local key. All other fields stay null or false, and the instance stays
     * detached.
     */
    public OneSiteAsset(Long pk) {
        this.pk = pk;
    }

    /**
     * Takes every persisted column in declaration order. It does not touch the session, the cached
     * relations or the child lists, so those stay unset until later calls.
     */
    public OneSiteAsset(Long pk, Long id, String number, String location, String buildingNumber, String unitNumber, String commonArea, String apartmentNumber, String notes, String assetLocation, String problemCtegoryId, String problemItemId, String itemName, String serial, Long makeId, String model, Long colorId, Long conditionId, Long capitalAccount, Long accumulatedDepreciationAccount, Long depreciatingExpenseAccount, Double replacementCost, String vendorNumber, String purchaseOrderNumber, Double purchasePrice, Long issueLocationId, Date installDate, Date inspectionDate, Date purchaseDate, Date retireDate, Date transferDate, Date warrantyExpirationDate, Long locationTypeId, Long buildingId, String commonAreaId, String unitId, Long apartmentId, String vendorId, Long status, Double salvageValue, String retireOrTransferComments, boolean hasOpenServiceRequests, boolean markedForDelete, boolean markedForSync, String transferredFromLocation, Long siteId, boolean markedLocalOnly, Long actionId, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.number = number;
        this.location = location;
        this.buildingNumber = buildingNumber;
        this.unitNumber = unitNumber;
        this.commonArea = commonArea;
        this.apartmentNumber = apartmentNumber;
        this.notes = notes;
        this.assetLocation = assetLocation;
        this.problemCtegoryId = problemCtegoryId;
        this.problemItemId = problemItemId;
        this.itemName = itemName;
        this.serial = serial;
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
        this.markedForDelete = markedForDelete;
        this.markedForSync = markedForSync;
        this.transferredFromLocation = transferredFromLocation;
        this.siteId = siteId;
        this.markedLocalOnly = markedLocalOnly;
        this.actionId = actionId;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. myDao then becomes null, and __throwIfDetached fails
        // the next delete, update, refresh or relation load.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteAssetDao() : null;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getAssetLocation() {
        return assetLocation;
    }

    public void setAssetLocation(String assetLocation) {
        this.assetLocation = assetLocation;
    }

    public String getProblemCtegoryId() {
        return problemCtegoryId;
    }

    public void setProblemCtegoryId(String problemCtegoryId) {
        this.problemCtegoryId = problemCtegoryId;
    }

    public String getProblemItemId() {
        return problemItemId;
    }

    public void setProblemItemId(String problemItemId) {
        this.problemItemId = problemItemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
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

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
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

    public String getTransferredFromLocation() {
        return transferredFromLocation;
    }

    public void setTransferredFromLocation(String transferredFromLocation) {
        this.transferredFromLocation = transferredFromLocation;
    }

    @Override
    public Long getSiteId() {
        return siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public boolean getMarkedLocalOnly() {
        return markedLocalOnly;
    }

    public void setMarkedLocalOnly(boolean markedLocalOnly) {
        this.markedLocalOnly = markedLocalOnly;
    }

    public Long getActionId() {
        return actionId;
    }

    public void setActionId(Long actionId) {
        this.actionId = actionId;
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
        // The lookup key is read once, so the comparison and the load below use the same value
        // even if the field changes meanwhile. For example, after a load for key 5, calls return
        // the cache with no query; setting the key to 7 makes the next call load again.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Must come before daoSession is used, because a detached entity has no session and
            // would otherwise fail on a null reference instead of a DaoException.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The company and its key are assigned together under the lock, so a reader holding
            // the same lock never sees a company paired with a different key.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
            oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        // Keeps the object, the foreign key and the resolved key consistent. A null company clears
        // the key, and setting a company marks it as already resolved, so no reload follows.
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<OneSiteImageDocument> getImages() {
        // The query runs outside the lock, and the second null check inside it keeps a list stored
        // by a concurrent first call instead of replacing it. The query is keyed by pk, not id.
        if (Images == null) {
            __throwIfDetached();
            OneSiteImageDocumentDao targetDao = daoSession.getOneSiteImageDocumentDao();
            List<OneSiteImageDocument> ImagesNew = targetDao._queryOneSiteAsset_Images(pk);
            synchronized (this) {
                if(Images == null) {
                    Images = ImagesNew;
                }
            }
        }
        return Images;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetImages() {
        // Only clears the cache. The next getImages call needs an attached entity to load the list
        // again.
        Images = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<OneSiteAssetWorkOrder> getWorkOrders() {
        // Follows the getImages pattern: the query runs by pk outside the lock, and the list is
        // stored only if no other call stored one first.
        if (WorkOrders == null) {
            __throwIfDetached();
            OneSiteAssetWorkOrderDao targetDao = daoSession.getOneSiteAssetWorkOrderDao();
            List<OneSiteAssetWorkOrder> WorkOrdersNew = targetDao._queryOneSiteAsset_WorkOrders(pk);
            synchronized (this) {
                if(WorkOrders == null) {
                    WorkOrders = WorkOrdersNew;
                }
            }
        }
        return WorkOrders;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWorkOrders() {
        // Forces the next getWorkOrders call to query the DAO again. Changes made to the returned
        // list are never written back.
        WorkOrders = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
        // The detach check turns a null myDao into a DaoException instead of a
        // NullPointerException. update and refresh below do the same.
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

    private void __throwIfDetached() {
        // Attachment is judged by myDao alone, which __setDaoSession sets together with
        // daoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void fromJsonLogic(JsonObject rootObject, boolean create, Iterable<? extends OneSiteAsset> list) {
        // Normalize a blank common area id to an empty string
        if (ParseHelper.INSTANCE.ifTrimisEmpty(this.commonAreaId)) {
            // "" is stored instead of leaving whitespace, because getLocationType counts any
            // non-empty commonAreaId as a common-area location.
            this.commonAreaId = "";
        }

        // Reads the "OpenWorkOrders" array, while getHashMap writes its children under
        // "WorkOrders". Each work order gets this asset's id as its asset id before it is saved.
        addToSaveDb(rootObject, "OpenWorkOrders", OneSiteAssetWorkOrder.class, new GreenDaoJson.WithItem<OneSiteAssetWorkOrder, OneSiteAssetWorkOrderDao>(){
            @Override
            public void modify(OneSiteAssetWorkOrder obj) {
                obj.setAssetId (OneSiteAsset.this.getId());
            }
        });

        // Assigned before the Images block, so the flag each image copies reflects this payload's
        // status.
        this.markedForDelete = (this.status == Constants.AssetStatusRetire);

        // Each image is tied to this asset by id and takes the asset's delete flag, so a retired
        // asset's images are marked for deletion too.
        addToSaveDb(rootObject, "Images", OneSiteImageDocument.class, new GreenDaoJson.WithItem<OneSiteImageDocument, OneSiteImageDocumentDao>() {
            @Override
            public void modify(OneSiteImageDocument obj) {
                obj.setAssetId(OneSiteAsset.this.getId());
                obj.setMarkedForDelete(OneSiteAsset.this.markedForDelete);
            }
        });


    }

    /**
     * Removes the children stored for the old record, so those rows do not linger beside the ones
     * this payload saves.
     */
    @Override
    protected void ifOldItemFound(OneSiteAsset old, JsonObject rootObject) {
        // Delete all children
        GreenDaoHelperKt.deleteChildren(old);
    }



    public Constants.LocationType getLocationType() {
        // The tests run in a fixed order: Unit, then CommonArea, then Apartment, then None. For
        // example, unitId "12" with commonAreaId "3" gives Unit. unitId "0", commonAreaId "" and
        // apartmentId 4 give Apartment. After setDefaultValues, all three tests fail and the
        // result is None.
        if (getUnitId() != null && !getUnitId().isEmpty() && Long.valueOf(getUnitId()) > 0) {
            return Constants.LocationType.Unit;
        }
        if (getCommonAreaId() != null && !getCommonAreaId().isEmpty()) {
            return Constants.LocationType.CommonArea;
        }
        if (getApartmentId() != null && getApartmentId() > 0) {
            return Constants.LocationType.Apartment;
        }
        return Constants.LocationType.None;
    }

    public List<OneSiteImageDocument> getImagesByAssetId() {
        // Uses the helper lookup by server id when an id exists. Otherwise it falls back to the
        // lazy relation keyed by pk, which needs an attached entity.
        if (getId() != null) {
            return greenDaoHelper.getImageDocumnetsByAssetId(getId());
        }
        return this.getImages();
    }

    public List<OneSiteAssetWorkOrder> getWorkOrdersByAssetId() {
        // Has no pk fallback. The id is passed to the helper as is, null included.
        return greenDaoHelper.getWorkOrdersByAssetId(this.getId());
    }

    public String getAssetLocationInfo() {
        // Each case prefers stored reference data and falls back to the asset's own location text.
        // None gives "".
        switch (getLocationType()) {
            case Unit:
                // The unit id was already checked to be non-empty by getLocationType, so
                // Long.valueOf sees the same numeric string here.
                OneSiteUnit unit = greenDaoHelper.getUnitById(Long.valueOf(getUnitId()));
                if (unit != null) {
                    // Fills the asset_building_unit string resource with the unit's building
                    // number and unit number.
                    return String.format(
                            MaintenanceApplicationKt.getApp().getString(com.garmerix.onesite.maintenance.R.string.asset_building_unit),
                            unit.getBuildingNumber(),
                            unit.getUnitNumber());
                } else {
                    // If the unit is not stored locally, the raw location fills the asset_unit
                    // resource instead.
                    return String.format(
                            MaintenanceApplicationKt.getApp().getString(com.garmerix.onesite.maintenance.R.string.asset_unit),
                            getLocation());
                }
            case CommonArea:
                // Looks up the common area by its String id and shows its description, falling
                // back to the location text if it is not found.
                OneSiteCommonArea commonArea = greenDaoHelper.getCommonAreaById(getCommonAreaId());
                if (commonArea != null) {
                    return commonArea.getDescription();
                } else {
                    return getLocation();
                }
            case Apartment:
                OneSiteApartment apartment = greenDaoHelper.getApartmentById(getApartmentId());
                // The building is looked up only when the apartment was found. A non-null building
                // therefore implies a non-null apartment, so the apartment number read below
                // cannot hit a null.
                OneSiteBuilding building = apartment != null ? greenDaoHelper.getBuildingById(apartment.getBuildingId()) : null;
                if (building != null) {
                    return String.format(
                            MaintenanceApplicationKt.getApp().getString(com.garmerix.onesite.maintenance.R.string.asset_building_apartment),
                            building.getBuildingNumber(),
                            apartment.getApartmentNumber());
                } else {
                    // Used when either the apartment or its building is missing locally.
                    return String.format(
                            MaintenanceApplicationKt.getApp().getString(com.garmerix.onesite.maintenance.R.string.asset_apartment),
                            getLocation());
                }
            case None:
            default:
                return "";
        }
    }


    @Override
    public HashMap<String, Object> getHashMap() {
        // Null fields are left out, so the map carries only values that are set. Children are
        // nested as sets of their own maps.
        HashMap<String,Object> map = new HashMap<>();

        if (this.id != null) map.put("Id", this.id);
        if (this.number != null) map.put("Number", this.number);
        if (this.location != null) map.put("Location", this.location);
        if (this.buildingNumber != null) map.put("BuildingNumber", this.buildingNumber);
        if (this.unitNumber != null) map.put("UnitNumber", this.unitNumber);
        if (this.commonArea != null) map.put("CommonArea", this.commonArea);
        if (this.apartmentNumber != null) map.put("ApartmentNumber", this.apartmentNumber);
        if (this.notes != null) map.put("Notes", this.notes);
        if (this.assetLocation != null) map.put("AssetLocation", this.assetLocation);
        if (this.problemCtegoryId != null) map.put("ProblemCtegoryId", this.problemCtegoryId);
        if (this.problemItemId != null) map.put("ProblemItemId", this.problemItemId);
        if (this.itemName != null) map.put("ItemName", this.itemName);
        if (this.serial != null) map.put("Serial", this.serial);
        if (this.makeId != null) map.put("MakeId", this.makeId);
        if (this.model != null) map.put("Model", this.model);
        if (this.colorId != null) map.put("ColorId", this.colorId);
        if (this.conditionId != null) map.put("ConditionId", this.conditionId);
        if (this.capitalAccount != null) map.put("CapitalAccount", this.capitalAccount);
        if (this.accumulatedDepreciationAccount != null) map.put("AccumulatedDepreciationAccount", this.accumulatedDepreciationAccount);
        if (this.depreciatingExpenseAccount != null) map.put("DepreciatingExpenseAccount", this.depreciatingExpenseAccount);
        if (this.replacementCost != null) map.put("ReplacementCost", this.replacementCost);
        if (this.vendorNumber != null) map.put("VendorNumber", this.vendorNumber);
        if (this.purchaseOrderNumber != null) map.put("PurchaseOrderNumber", this.purchaseOrderNumber);
        if (this.purchasePrice != null) map.put("PurchasePrice", this.purchasePrice);
        if (this.issueLocationId != null) map.put("IssueLocationId", this.issueLocationId);
        // Dates are written as formatted strings rather than Date objects.
        if (this.installDate != null) map.put("InstallDate", DateType.ISO.format(this.installDate));
        if (this.inspectionDate != null) map.put("InspectionDate", DateType.ISO.format(this.inspectionDate));
        if (this.purchaseDate != null) map.put("PurchaseDate", DateType.ISO.format(this.purchaseDate));
        if (this.retireDate != null) map.put("RetireDate", DateType.ISO.format(this.retireDate));
        // Formatted with ISO_MIDNIGHT, unlike the other five dates, which use ISO.
        if (this.transferDate != null) map.put("TransferDate", DateType.ISO_MIDNIGHT.format(this.transferDate));
        if (this.warrantyExpirationDate != null) map.put("WarrantyExpirationDate", DateType.ISO.format(this.warrantyExpirationDate));
        if (this.locationTypeId != null) map.put("LocationTypeId", this.locationTypeId);
        if (this.buildingId != null) map.put("BuildingId", this.buildingId);
        if (this.commonAreaId != null) map.put("CommonAreaId", this.commonAreaId);
        if (this.unitId != null) map.put("UnitId", this.unitId);
        if (this.apartmentId != null) map.put("ApartmentId", this.apartmentId);
        if (this.vendorId != null) map.put("VendorId", this.vendorId);
        if (this.status != null) map.put("Status", this.status);
        if (this.salvageValue != null) map.put("SalvageValue", this.salvageValue);
        if (this.retireOrTransferComments != null) map.put("RetireOrTransferComments", this.retireOrTransferComments);
        // Always written, because the field is a primitive boolean.
        map.put("HasOpenServiceRequests", this.hasOpenServiceRequests);
        if (this.transferredFromLocation != null) map.put("TransferredFromLocation", this.transferredFromLocation);
        if (this.actionId != null) map.put("ActionId", this.actionId);
        // Calling getImages here loads the relation when it is not cached, so getHashMap throws
        // DaoException on a detached entity whose lists were never loaded.
        if (this.getImages() != null) {
            // A HashSet keeps no order, and two equal child maps collapse into one entry.
            Set<Map<String,Object>> images = new HashSet<>();
            for (int i = 0; i < this.getImages().size(); i++) {
                images.add(this.getImages().get(i).getHashMap());
            }
            map.put("Images", images);
        }
        // Works the same way as the image block, so it also needs an attached entity or an already
        // cached list.
        if (this.getWorkOrders() != null) {
            Set<Map<String,Object>> workOrders = new HashSet<>();
            for (int i = 0; i < this.getWorkOrders().size(); i++) {
                workOrders.add(this.getWorkOrders().get(i).getHashMap());
            }
            map.put("WorkOrders", workOrders);
        }

        return map;
    }
    public static OneSiteAssetDao getSessionDao(){
        // Reaches the DAO through the shared DBSessionService session, so it works without any
        // instance being attached.
        return DBSessionService.INSTANCE.getSession().getOneSiteAssetDao();
    }
    public Object getByProperty(Property property){
        // Compares by reference. This matches because the Properties constants are the same
        // objects as OneSiteAssetDao.Properties. An unknown property returns null, just like a
        // field that is null.
        if (Properties.Pk == property) return this.getPk();
        if (Properties.Id == property) return this.getId();
        if (Properties.Number == property) return this.getNumber();
        if (Properties.Location == property) return this.getLocation();
        if (Properties.BuildingNumber == property) return this.getBuildingNumber();
        if (Properties.UnitNumber == property) return this.getUnitNumber();
        if (Properties.CommonArea == property) return this.getCommonArea();
        if (Properties.ApartmentNumber == property) return this.getApartmentNumber();
        if (Properties.Notes == property) return this.getNotes();
        if (Properties.AssetLocation == property) return this.getAssetLocation();
        if (Properties.ProblemCtegoryId == property) return this.getProblemCtegoryId();
        if (Properties.ProblemItemId == property) return this.getProblemItemId();
        if (Properties.ItemName == property) return this.getItemName();
        if (Properties.Serial == property) return this.getSerial();
        if (Properties.MakeId == property) return this.getMakeId();
        if (Properties.Model == property) return this.getModel();
        if (Properties.ColorId == property) return this.getColorId();
        if (Properties.ConditionId == property) return this.getConditionId();
        if (Properties.CapitalAccount == property) return this.getCapitalAccount();
        if (Properties.AccumulatedDepreciationAccount == property) return this.getAccumulatedDepreciationAccount();
        if (Properties.DepreciatingExpenseAccount == property) return this.getDepreciatingExpenseAccount();
        if (Properties.ReplacementCost == property) return this.getReplacementCost();
        if (Properties.VendorNumber == property) return this.getVendorNumber();
        if (Properties.PurchaseOrderNumber == property) return this.getPurchaseOrderNumber();
        if (Properties.PurchasePrice == property) return this.getPurchasePrice();
        if (Properties.IssueLocationId == property) return this.getIssueLocationId();
        if (Properties.InstallDate == property) return this.getInstallDate();
        if (Properties.InspectionDate == property) return this.getInspectionDate();
        if (Properties.PurchaseDate == property) return this.getPurchaseDate();
        if (Properties.RetireDate == property) return this.getRetireDate();
        if (Properties.TransferDate == property) return this.getTransferDate();
        if (Properties.WarrantyExpirationDate == property) return this.getWarrantyExpirationDate();
        if (Properties.LocationTypeId == property) return this.getLocationTypeId();
        if (Properties.BuildingId == property) return this.getBuildingId();
        if (Properties.CommonAreaId == property) return this.getCommonAreaId();
        if (Properties.UnitId == property) return this.getUnitId();
        if (Properties.ApartmentId == property) return this.getApartmentId();
        if (Properties.VendorId == property) return this.getVendorId();
        if (Properties.Status == property) return this.getStatus();
        if (Properties.SalvageValue == property) return this.getSalvageValue();
        if (Properties.RetireOrTransferComments == property) return this.getRetireOrTransferComments();
        // The boolean fields come back boxed as Boolean objects.
        if (Properties.HasOpenServiceRequests == property) return this.getHasOpenServiceRequests();
        if (Properties.MarkedForDelete == property) return this.getMarkedForDelete();
        if (Properties.MarkedForSync == property) return this.getMarkedForSync();
        if (Properties.TransferredFromLocation == property) return this.getTransferredFromLocation();
        if (Properties.SiteId == property) return this.getSiteId();
        if (Properties.MarkedLocalOnly == property) return this.getMarkedLocalOnly();
        if (Properties.ActionId == property) return this.getActionId();
        if (Properties.PropertyManagmentCompanyPk == property) return this.getPropertyManagmentCompanyPk();
        if (Properties.LastUpdated == property) return this.getLastUpdated();
        return null;
    }
    public OneSiteAsset setDefaultValues(boolean onlyIfNull){
        // With onlyIfNull false, even pk and id are overwritten with 0. With true, only null
        // fields are filled. For example, number "A1" with location null keeps "A1" and sets
        // location to "".
        if (!onlyIfNull || pk == null) this.pk = (long) 0;
        if (!onlyIfNull || id == null) this.id = (long) 0;
        if (!onlyIfNull || number == null) this.number = "";
        if (!onlyIfNull || location == null) this.location = "";
        if (!onlyIfNull || buildingNumber == null) this.buildingNumber = "";
        if (!onlyIfNull || unitNumber == null) this.unitNumber = "";
        if (!onlyIfNull || commonArea == null) this.commonArea = "";
        if (!onlyIfNull || apartmentNumber == null) this.apartmentNumber = "";
        if (!onlyIfNull || notes == null) this.notes = "";
        if (!onlyIfNull || assetLocation == null) this.assetLocation = "";
        if (!onlyIfNull || problemCtegoryId == null) this.problemCtegoryId = "";
        if (!onlyIfNull || problemItemId == null) this.problemItemId = "";
        if (!onlyIfNull || itemName == null) this.itemName = "";
        if (!onlyIfNull || serial == null) this.serial = "";
        if (!onlyIfNull || makeId == null) this.makeId = (long) 0;
        if (!onlyIfNull || model == null) this.model = "";
        if (!onlyIfNull || colorId == null) this.colorId = (long) 0;
        if (!onlyIfNull || conditionId == null) this.conditionId = (long) 0;
        if (!onlyIfNull || capitalAccount == null) this.capitalAccount = (long) 0;
        if (!onlyIfNull || accumulatedDepreciationAccount == null) this.accumulatedDepreciationAccount = (long) 0;
        if (!onlyIfNull || depreciatingExpenseAccount == null) this.depreciatingExpenseAccount = (long) 0;
        if (!onlyIfNull || replacementCost == null) this.replacementCost = (double) 0;
        if (!onlyIfNull || vendorNumber == null) this.vendorNumber = "";
        if (!onlyIfNull || purchaseOrderNumber == null) this.purchaseOrderNumber = "";
        if (!onlyIfNull || purchasePrice == null) this.purchasePrice = (double) 0;
        if (!onlyIfNull || issueLocationId == null) this.issueLocationId = (long) 0;
        // The dates' default is null. They are cleared when onlyIfNull is false and left as they
        // are when it is true.
        if (!onlyIfNull || installDate == null) this.installDate = null;
        if (!onlyIfNull || inspectionDate == null) this.inspectionDate = null;
        if (!onlyIfNull || purchaseDate == null) this.purchaseDate = null;
        if (!onlyIfNull || retireDate == null) this.retireDate = null;
        if (!onlyIfNull || transferDate == null) this.transferDate = null;
        if (!onlyIfNull || warrantyExpirationDate == null) this.warrantyExpirationDate = null;
        if (!onlyIfNull || locationTypeId == null) this.locationTypeId = (long) 0;
        if (!onlyIfNull || buildingId == null) this.buildingId = (long) 0;
        if (!onlyIfNull || commonAreaId == null) this.commonAreaId = "";
        if (!onlyIfNull || unitId == null) this.unitId = "";
        if (!onlyIfNull || apartmentId == null) this.apartmentId = (long) 0;
        if (!onlyIfNull || vendorId == null) this.vendorId = "";
        if (!onlyIfNull || status == null) this.status = (long) 0;
        if (!onlyIfNull || salvageValue == null) this.salvageValue = (double) 0;
        if (!onlyIfNull || retireOrTransferComments == null) this.retireOrTransferComments = "";
        if (!onlyIfNull || transferredFromLocation == null) this.transferredFromLocation = "";
        if (!onlyIfNull || siteId == null) this.siteId = (long) 0;
        if (!onlyIfNull || actionId == null) this.actionId = (long) 0;
        // The booleans, the cached company and the child lists are not touched by either mode.
        if (!onlyIfNull || propertyManagmentCompanyPk == null) this.propertyManagmentCompanyPk = (long) 0;
        if (!onlyIfNull || lastUpdated == null) this.lastUpdated = null;
         return this;
    }
    @Override
    public OneSiteAsset setDefaultValues(){
         // Fills only the fields that are still null.
         return setDefaultValues(true);
    }

    /**
     * Each constant is the DAO's own Property object, so identity checks such as those in
     * getByProperty match whichever class the caller took it from.
     */
    public static class Properties {

        public final static Property Pk = OneSiteAssetDao.Properties.Pk;
        public final static Property Id = OneSiteAssetDao.Properties.Id;
        public final static Property Number = OneSiteAssetDao.Properties.Number;
        public final static Property Location = OneSiteAssetDao.Properties.Location;
        public final static Property BuildingNumber = OneSiteAssetDao.Properties.BuildingNumber;
        public final static Property UnitNumber = OneSiteAssetDao.Properties.UnitNumber;
        public final static Property CommonArea = OneSiteAssetDao.Properties.CommonArea;
        public final static Property ApartmentNumber = OneSiteAssetDao.Properties.ApartmentNumber;
        public final static Property Notes = OneSiteAssetDao.Properties.Notes;
        public final static Property AssetLocation = OneSiteAssetDao.Properties.AssetLocation;
        public final static Property ProblemCtegoryId = OneSiteAssetDao.Properties.ProblemCtegoryId;
        public final static Property ProblemItemId = OneSiteAssetDao.Properties.ProblemItemId;
        public final static Property ItemName = OneSiteAssetDao.Properties.ItemName;
        public final static Property Serial = OneSiteAssetDao.Properties.Serial;
        public final static Property MakeId = OneSiteAssetDao.Properties.MakeId;
        public final static Property Model = OneSiteAssetDao.Properties.Model;
        public final static Property ColorId = OneSiteAssetDao.Properties.ColorId;
        public final static Property ConditionId = OneSiteAssetDao.Properties.ConditionId;
        public final static Property CapitalAccount = OneSiteAssetDao.Properties.CapitalAccount;
        public final static Property AccumulatedDepreciationAccount = OneSiteAssetDao.Properties.AccumulatedDepreciationAccount;
        public final static Property DepreciatingExpenseAccount = OneSiteAssetDao.Properties.DepreciatingExpenseAccount;
        public final static Property ReplacementCost = OneSiteAssetDao.Properties.ReplacementCost;
        public final static Property VendorNumber = OneSiteAssetDao.Properties.VendorNumber;
        public final static Property PurchaseOrderNumber = OneSiteAssetDao.Properties.PurchaseOrderNumber;
        public final static Property PurchasePrice = OneSiteAssetDao.Properties.PurchasePrice;
        public final static Property IssueLocationId = OneSiteAssetDao.Properties.IssueLocationId;
        public final static Property InstallDate = OneSiteAssetDao.Properties.InstallDate;
        public final static Property InspectionDate = OneSiteAssetDao.Properties.InspectionDate;
        public final static Property PurchaseDate = OneSiteAssetDao.Properties.PurchaseDate;
        public final static Property RetireDate = OneSiteAssetDao.Properties.RetireDate;
        public final static Property TransferDate = OneSiteAssetDao.Properties.TransferDate;
        public final static Property WarrantyExpirationDate = OneSiteAssetDao.Properties.WarrantyExpirationDate;
        public final static Property LocationTypeId = OneSiteAssetDao.Properties.LocationTypeId;
        public final static Property BuildingId = OneSiteAssetDao.Properties.BuildingId;
        public final static Property CommonAreaId = OneSiteAssetDao.Properties.CommonAreaId;
        public final static Property UnitId = OneSiteAssetDao.Properties.UnitId;
        public final static Property ApartmentId = OneSiteAssetDao.Properties.ApartmentId;
        public final static Property VendorId = OneSiteAssetDao.Properties.VendorId;
        public final static Property Status = OneSiteAssetDao.Properties.Status;
        public final static Property SalvageValue = OneSiteAssetDao.Properties.SalvageValue;
        public final static Property RetireOrTransferComments = OneSiteAssetDao.Properties.RetireOrTransferComments;
        public final static Property HasOpenServiceRequests = OneSiteAssetDao.Properties.HasOpenServiceRequests;
        public final static Property MarkedForDelete = OneSiteAssetDao.Properties.MarkedForDelete;
        public final static Property MarkedForSync = OneSiteAssetDao.Properties.MarkedForSync;
        public final static Property TransferredFromLocation = OneSiteAssetDao.Properties.TransferredFromLocation;
        public final static Property SiteId = OneSiteAssetDao.Properties.SiteId;
        public final static Property MarkedLocalOnly = OneSiteAssetDao.Properties.MarkedLocalOnly;
        public final static Property ActionId = OneSiteAssetDao.Properties.ActionId;
        public final static Property PropertyManagmentCompanyPk = OneSiteAssetDao.Properties.PropertyManagmentCompanyPk;
        public final static Property LastUpdated = OneSiteAssetDao.Properties.LastUpdated;}

}

/*
 * Holds one maintenance service request as a greenDAO entity whose fields also carry Gson names,
 * and moves it between server JSON, the local database and an outgoing key-value map.
 * fromJsonLogic fills the fields from a server payload and queues the request's work orders for
 * saving, copying timer markers over from the stored copies. getHashMap turns the fields plus the
 * lazily loaded units and work orders back into a map. The relation getters and the delete, update
 * and refresh calls need the DAO session given to __setDaoSession first, or they throw
 * DaoException. getLocationType classifies the request, and getCommonAreaIdFromName builds on that
 * result.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.support.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import static com.garmerix.onesite.maintenance.models.GreenDaoJsonKt.extractValue;
import static com.garmerix.onesite.maintenance.models.GreenDaoJsonKt.extractValueForPermissionFlag;

public class OneSiteServiceRequest extends GreenDaoJson<OneSiteServiceRequest, OneSiteServiceRequestDao>
        implements GreenDaoBaseInterface, GreenDaoIdLong, GreenDaoIsParent, GreenDaoSiteId, GreenDaoServerSync, GreenDaoSeriousError, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    /**
     * The annotation names are the Gson keys; fromJsonLogic reads several of the same values under
     * other JSON keys, such as DateCreated for createdDate and LocationTypeCode for requestTypeId.
     */
    @SerializedName("Pk")
    private Long pk;
    @SerializedName("Id")
    private Long id;
    @SerializedName("ServiceRequestNumber")
    private String serviceRequestNumber;
    @SerializedName("BuildingId")
    private Long buildingId;
    @SerializedName("UnitId")
    private Long unitId;
    @SerializedName("CreatedDate")
    private java.util.Date createdDate;
    @SerializedName("PreferredEnterDateTime")
    private java.util.Date preferredEnterDateTime;
    @SerializedName("CompleteByDate")
    private java.util.Date completeByDate;
    @SerializedName("PermissionToEnterFlag")
    private Long permissionToEnterFlag;
    @SerializedName("EntryNotes")
    private String entryNotes;
    @SerializedName("Issue")
    private String issue;
    @SerializedName("TypeCode")
    private String typeCode;
    @SerializedName("ResponseMethod")
    private String responseMethod;
    @SerializedName("ResponseMethodId")
    private Long responseMethodId;
    @SerializedName("CommonAreaId")
    private String commonAreaId;
    @SerializedName("ResidentMemberId")
    private String residentMemberId;
    @SerializedName("ResidentHouseholdId")
    private String residentHouseholdId;
    @SerializedName("ApartmentId")
    private Long apartmentId;
    @SerializedName("SourceId")
    private String sourceId;
    @SerializedName("FeatureTime")
    private java.util.Date featureTime;
    @SerializedName("FeatureDate")
    private java.util.Date featureDate;
    @SerializedName("ResidentMustBePresent")
    private boolean residentMustBePresent;
    /**
     * Stored as text but turned into a number with Long.decode in getLocationType, where text that
     * does not parse leaves the request without a request type.
     */
    @SerializedName("RequestTypeId")
    private String requestTypeId;
    @SerializedName("RequestDate")
    private java.util.Date requestDate;
    @SerializedName("RequestTime")
    private java.util.Date requestTime;
    @SerializedName("CreateBy")
    private String createBy;
    @SerializedName("RequestorName")
    private String requestorName;
    @SerializedName("RequestorContactPhone")
    private String requestorContactPhone;
    @SerializedName("RequestorContactEmail")
    private String requestorContactEmail;
    /**
     * Boxed, so it can be null: getHashMap then leaves it out, and setDefaultValues turns null
     * into false.
     */
    @SerializedName("SrFromInspection")
    private Boolean srFromInspection;
    @SerializedName("SrModified")
    private boolean srModified;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("MarkedForSync")
    private boolean markedForSync;
    /**
     * Boxed counterpart to the boolean markers; null is skipped by getHashMap and becomes 0 in
     * setDefaultValues.
     */
    @SerializedName("MarkedWithSeriousError")
    private Integer markedWithSeriousError;
    @SerializedName("MarkedLocalOnly")
    private boolean markedLocalOnly;
    /**
     * Neither fromJsonLogic nor getHashMap touches siteId; in this class it is reached only
     * through its accessors and getByProperty.
     */
    @SerializedName("SiteId")
    private Long siteId;
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;

    /**
     * Cache for locationFromParts, built from this request on first use and reused after that; set
     * it back to null to have a new Location built.
     */
    public Location location = null;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteServiceRequestDao myDao;

    /**
     * Foreign key value for which oneSitePropertyManagmentCompany was last loaded or set; when it
     * differs from propertyManagmentCompanyPk the getter loads again.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /**
     * Null means not yet loaded; getUnits fills it and resetUnits clears it so the next call
     * queries again.
     */
    private List<OneSiteUnit> units;

    /**
     * Same lazy pattern as units, filled by getWorkOrder and cleared by resetWorkOrder.
     */
    private List<OneSiteWorkOrder> workOrder;

    public OneSiteServiceRequest() {
    }

    /**
     * Sets only the primary key; every reference field stays null until setDefaultValues,
     * fromJsonLogic or the setters fill it.
     */
    public OneSiteServiceRequest(Long pk) {
        this.pk = pk;
    }

    /**
     * Assigns every column exactly as given, with no defaults or checks, so null arguments stay
     * null in the boxed fields.
     */
    public OneSiteServiceRequest(Long pk, Long id, String serviceRequestNumber, Long buildingId, Long unitId, java.util.Date createdDate, java.util.Date preferredEnterDateTime, java.util.Date completeByDate, Long permissionToEnterFlag, String entryNotes, String issue, String typeCode, String responseMethod, Long responseMethodId, String commonAreaId, String residentMemberId, String residentHouseholdId, Long apartmentId, String sourceId, java.util.Date featureTime, java.util.Date featureDate, boolean residentMustBePresent, String requestTypeId, java.util.Date requestDate, java.util.Date requestTime, String createBy, String requestorName, String requestorContactPhone, String requestorContactEmail, Boolean srFromInspection, boolean srModified, boolean markedForDelete, boolean markedForSync, Integer markedWithSeriousError, boolean markedLocalOnly, Long siteId, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.serviceRequestNumber = serviceRequestNumber;
        this.buildingId = buildingId;
        this.unitId = unitId;
        this.createdDate = createdDate;
        this.preferredEnterDateTime = preferredEnterDateTime;
        this.completeByDate = completeByDate;
        this.permissionToEnterFlag = permissionToEnterFlag;
        this.entryNotes = entryNotes;
        this.issue = issue;
        this.typeCode = typeCode;
        this.responseMethod = responseMethod;
        this.responseMethodId = responseMethodId;
        this.commonAreaId = commonAreaId;
        this.residentMemberId = residentMemberId;
        this.residentHouseholdId = residentHouseholdId;
        this.apartmentId = apartmentId;
        this.sourceId = sourceId;
        this.featureTime = featureTime;
        this.featureDate = featureDate;
        this.residentMustBePresent = residentMustBePresent;
        this.requestTypeId = requestTypeId;
        this.requestDate = requestDate;
        this.requestTime = requestTime;
        this.createBy = createBy;
        this.requestorName = requestorName;
        this.requestorContactPhone = requestorContactPhone;
        this.requestorContactEmail = requestorContactEmail;
        this.srFromInspection = srFromInspection;
        this.srModified = srModified;
        this.markedForDelete = markedForDelete;
        this.markedForSync = markedForSync;
        this.markedWithSeriousError = markedWithSeriousError;
        this.markedLocalOnly = markedLocalOnly;
        this.siteId = siteId;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, so later relation, delete, update and refresh calls
        // fail with DaoException instead of using a DAO from an earlier session.
        myDao = daoSession != null ? daoSession.getOneSiteServiceRequestDao() : null;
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

    public String getServiceRequestNumber() {
        return serviceRequestNumber;
    }

    public void setServiceRequestNumber(String serviceRequestNumber) {
        this.serviceRequestNumber = serviceRequestNumber;
    }

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public java.util.Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(java.util.Date createdDate) {
        this.createdDate = createdDate;
    }

    public java.util.Date getPreferredEnterDateTime() {
        return preferredEnterDateTime;
    }

    public void setPreferredEnterDateTime(java.util.Date preferredEnterDateTime) {
        this.preferredEnterDateTime = preferredEnterDateTime;
    }

    public java.util.Date getCompleteByDate() {
        return completeByDate;
    }

    public void setCompleteByDate(java.util.Date completeByDate) {
        this.completeByDate = completeByDate;
    }

    public Long getPermissionToEnterFlag() {
        return permissionToEnterFlag;
    }

    public void setPermissionToEnterFlag(Long permissionToEnterFlag) {
        this.permissionToEnterFlag = permissionToEnterFlag;
    }

    public String getEntryNotes() {
        return entryNotes;
    }

    public void setEntryNotes(String entryNotes) {
        this.entryNotes = entryNotes;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getResponseMethod() {
        return responseMethod;
    }

    public void setResponseMethod(String responseMethod) {
        this.responseMethod = responseMethod;
    }

    public Long getResponseMethodId() {
        return responseMethodId;
    }

    public void setResponseMethodId(Long responseMethodId) {
        this.responseMethodId = responseMethodId;
    }

    public String getCommonAreaId() {
        return commonAreaId;
    }

    public void setCommonAreaId(String commonAreaId) {
        this.commonAreaId = commonAreaId;
    }

    public String getResidentMemberId() {
        return residentMemberId;
    }

    public void setResidentMemberId(String residentMemberId) {
        this.residentMemberId = residentMemberId;
    }

    public String getResidentHouseholdId() {
        return residentHouseholdId;
    }

    public void setResidentHouseholdId(String residentHouseholdId) {
        this.residentHouseholdId = residentHouseholdId;
    }

    public Long getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(Long apartmentId) {
        this.apartmentId = apartmentId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public java.util.Date getFeatureTime() {
        return featureTime;
    }

    public void setFeatureTime(java.util.Date featureTime) {
        this.featureTime = featureTime;
    }

    public java.util.Date getFeatureDate() {
        return featureDate;
    }

    public void setFeatureDate(java.util.Date featureDate) {
        this.featureDate = featureDate;
    }

    public boolean getResidentMustBePresent() {
        return residentMustBePresent;
    }

    public void setResidentMustBePresent(boolean residentMustBePresent) {
        this.residentMustBePresent = residentMustBePresent;
    }

    public String getRequestTypeId() {
        return requestTypeId;
    }

    public void setRequestTypeId(String requestTypeId) {
        this.requestTypeId = requestTypeId;
    }

    public java.util.Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(java.util.Date requestDate) {
        this.requestDate = requestDate;
    }

    public java.util.Date getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(java.util.Date requestTime) {
        this.requestTime = requestTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getRequestorName() {
        return requestorName;
    }

    public void setRequestorName(String requestorName) {
        this.requestorName = requestorName;
    }

    public String getRequestorContactPhone() {
        return requestorContactPhone;
    }

    public void setRequestorContactPhone(String requestorContactPhone) {
        this.requestorContactPhone = requestorContactPhone;
    }

    public String getRequestorContactEmail() {
        return requestorContactEmail;
    }

    public void setRequestorContactEmail(String requestorContactEmail) {
        this.requestorContactEmail = requestorContactEmail;
    }

    public Boolean getSrFromInspection() {
        return srFromInspection;
    }

    public void setSrFromInspection(Boolean srFromInspection) {
        this.srFromInspection = srFromInspection;
    }

    public boolean getSrModified() {
        return srModified;
    }

    public void setSrModified(boolean srModified) {
        this.srModified = srModified;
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
    public Integer getMarkedWithSeriousError() {
        return markedWithSeriousError;
    }

    @Override
    public void setMarkedWithSeriousError(Integer markedWithSeriousError) {
        this.markedWithSeriousError = markedWithSeriousError;
    }

    public boolean getMarkedLocalOnly() {
        return markedLocalOnly;
    }

    public void setMarkedLocalOnly(boolean markedLocalOnly) {
        this.markedLocalOnly = markedLocalOnly;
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
        // Reloads only when the key differs from the one cached at the last resolve; the load runs
        // outside the lock and only the two assignments are guarded, so object and key change
        // together. A null key leaves the cached key null, so with no company key every call goes
        // back to the DAO.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            synchronized (this) {
                this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        // The cached object can be null when the DAO has no row for the key.
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // The key is taken from the object and cached as resolved, so the next get returns
            // this object without a database load; passing null clears the key too.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OneSiteUnit> getUnits() {
        // Loads this pk's units on first access; the second null check inside the lock keeps a
        // list another thread already stored instead of overwriting it.
        if (units == null) {
            __throwIfDetached();
            OneSiteUnitDao targetDao = daoSession.getOneSiteUnitDao();
            List<OneSiteUnit> unitsNew = targetDao._queryOneSiteServiceRequest_Units(pk);
            synchronized (this) {
                if(units == null) {
                    units = unitsNew;
                }
            }
        }
        return units;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUnits() {
        units = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OneSiteWorkOrder> getWorkOrder() {
        // Same double check as getUnits: the query runs unlocked and only the first stored result
        // is kept.
        if (workOrder == null) {
            __throwIfDetached();
            OneSiteWorkOrderDao targetDao = daoSession.getOneSiteWorkOrderDao();
            List<OneSiteWorkOrder> workOrderNew = targetDao._queryOneSiteServiceRequest_WorkOrder(pk);
            synchronized (this) {
                if(workOrder == null) {
                    workOrder = workOrderNew;
                }
            }
        }
        return workOrder;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWorkOrder() {
        workOrder = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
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

    /** Throws DaoException if the DAO is not yet available or not attached to an entity. */
    private void __throwIfDetached() {
        // myDao is non-null only after __setDaoSession was called with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public String locationFromParts() {
        // Location is created once per instance, so later field changes do not build a new one
        // unless location is set back to null.
        if (location == null) {
            location = new Location(this);
        }
        return location.toString();
    }

    /**
     * The result is the stored commonAreaId when it is set and at least one work order exists.
     * When the id is empty, the first work order's location is matched against
     * common area descriptions and the match is stored through setCommonAreaId and returned.
     * Otherwise it is "". If several areas share the description, the last one listed wins.
     * Because this calls getWorkOrder, it needs an attached entity.
     */
    public String getCommonAreaIdFromName() {
        // Stays empty unless the request counts as a common-area request and one of the branches
        // below assigns it.
        String id = "";

        // When the request type id does not resolve, getLocationType falls back to getUnits, so
        // this check itself can hit the database and needs an attached entity.
        if (getLocationType() == Constants.LocationType.CommonArea) {
            List<OneSiteWorkOrder> workOrder = getWorkOrder();
            String desc = "";
            for (OneSiteWorkOrder workOrderTmp : workOrder) {
                // The id test does not depend on the work order, so the loop either stops at the
                // first order when the id is empty or assigns the stored id on each pass; with no
                // work orders neither happens and the result is "".
                if (getCommonAreaId() == null || getCommonAreaId().equals("")) {
                    desc = workOrderTmp.getLocation();
                    break;
                }
                id = getCommonAreaId();
            }
            // desc stays empty when an id was already stored or there is no work order, which
            // skips the query.
            if (!desc.equals("")) {
                // Look up the common area whose description matches the work order location
                WhereCondition.PropertyCondition commonAreaCondition = new WhereCondition.PropertyCondition(OneSiteCommonArea.Properties.Description, "=?", desc);
                java.util.List<WhereCondition> conditions = new ArrayList<>();
                conditions.add(commonAreaCondition);
                // Fetches each common area whose description equals desc exactly; an empty result
                // leaves both id and the stored commonAreaId unchanged.
                List<OneSiteCommonArea> commonAreaList = GreenDaoHelperKt.getAll(OneSiteCommonArea.class, conditions.toArray(new WhereCondition[conditions.size()]));
                for (OneSiteCommonArea oneSiteCommonArea : commonAreaList) {
                    setCommonAreaId(oneSiteCommonArea.getId());
                    id = oneSiteCommonArea.getId();
                }
            }
        }
        return id;
    }

    @Override
    protected void fromJsonLogic(JsonObject json, boolean newEntry, Iterable<? extends OneSiteServiceRequest> greenDaos) {
        // Read first because the stored work orders for this id are fetched before the incoming
        // ones are queued, so their timer markers can still be copied.
        id = extractValue(json, "Id", 0L);

        // Workorder
        List<OneSiteWorkOrder> oldWos = greenDaoHelper.getWorkOrdersByServiceRequestId(id);
        // Queues each entry of the WorkOrders array for saving and lets modify adjust every
        // incoming order before it is stored.
        addToSaveDb(json, "WorkOrders", OneSiteWorkOrder.class, new WithItem<OneSiteWorkOrder, OneSiteWorkOrderDao>() {
            @Override
            public void modify(OneSiteWorkOrder item) {
                // A make-ready id other than 0 marks the order as make-ready, and every incoming
                // order has its unit id cleared.
                item.setIsMakeReadyWorkOrder((item.getMakeReadyId() != 0));
                item.setUnitId(null);

                // Matches by server id; an order with no stored counterpart keeps the timer
                // markers it arrived with.
                for (OneSiteWorkOrder wo : oldWos) {
                    if (wo.getId().equals(item.getId())) {
                        item.setMarkedActiveTimer(wo.getMarkedActiveTimer());
                        item.setMarkedPauseTimer(wo.getMarkedPauseTimer());
                    }
                }
            }
        });

        serviceRequestNumber = extractValue(json, "ServiceRequestNumber", "");
        // Each date key below is parsed with this one format taken from mLocalization.
        SimpleDateFormat dateFormat = mLocalization.getDatetimeLocalization().getMonthDateYearPaddedTime12Short();
        createdDate = extractValue(json, "DateCreated", mLocalization, dateFormat);
        preferredEnterDateTime = extractValue(json, "PreferredEnterDate", mLocalization, dateFormat);
        completeByDate = extractValue(json, "ExpectedCompleteByDate", mLocalization, dateFormat);
        requestorName = extractValue(json, "RequestorName", "");
        requestorContactPhone = extractValue(json, "RequestorContactPhone", "");
        requestorContactEmail = extractValue(json, "RequestorContactEmail", "");
        buildingId = extractValue(json, "BuildingId", 0L);
        // Missing numeric ids fall back to 0 and missing text to "", not null.
        unitId = extractValue(json, "UnitId", 0L);
        // An empty default still counts as a common area id in the no-request-type branch of
        // getLocationType, because that branch tests only for null.
        commonAreaId = extractValue(json, "CommonAreaId", "");
        // Read through its own extractor, with 4 as the fallback argument.
        permissionToEnterFlag = extractValueForPermissionFlag(json, "PermissionToEnterFlag", 4L);
        entryNotes = extractValue(json, "EntryNotes", "");
        // An empty default makes Long.decode throw in getLocationType, which is caught, so
        // classification then depends on units and commonAreaId.
        requestTypeId = extractValue(json, "LocationTypeCode", "");
        residentMemberId = extractValue(json, "ResidentMemberId", "");
        residentHouseholdId = extractValue(json, "ResidentHouseholdId", "");
        responseMethodId = extractValue(json, "ResponseMethodId", 0L);
        apartmentId = extractValue(json, "ApartmentId", 0L);
        sourceId = extractValue(json, "SourceId", "");
        // The FutureTime and FutureDate keys fill featureTime and featureDate.
        featureTime = extractValue(json, "FutureTime", mLocalization, dateFormat);
        featureDate = extractValue(json, "FutureDate", mLocalization, dateFormat);
        residentMustBePresent = extractValue(json, "ResidentMustBePresent", false);

        // Keeps only the queued entries that are work orders not marked for delete.
        java.util.List removed = CollectionsKt.filter(needToSaveDb, new Function1<GreenDaoBase<?, ?>, Boolean>() {
            @Override
            public Boolean invoke(GreenDaoBase<?, ?> greenDaoBase) {
                return (greenDaoBase instanceof OneSiteWorkOrder) && !greenDaoBase.getMarkedForDelete();
            }
        });
        // The request is marked for delete exactly when that list is empty: for example, when no
        // work order is queued, or when both of two queued orders are marked for delete; one live
        // order keeps it.
        markedForDelete = removed.size() == 0;
    }

    public Constants.LocationType getLocationType() {
        OneSiteRequestType requestType = null;
        try {
            // Long.decode also reads hex and octal forms, so "0x1A" gives 26 and "010" gives 8; a
            // null id skips the lookup, and text that does not parse, such as "", leaves
            // requestType null.
            requestType = requestTypeId == null ? null : greenDaoHelper.getRequestTypeById(Long.decode(requestTypeId));
        } catch (NumberFormatException nfex) {
            // We do not need to handle this.
        }
        return getLocationType(requestType);
    }

    public Constants.LocationType getLocationType(OneSiteRequestType requestType) {
        // A non-null request type decides alone: an id matching none of the six constants returns
        // None without looking at units or the common area id.
        if (requestType != null) {
            if (requestType.getId().equals(Constants.RequestTypeUnit)) {
                return Constants.LocationType.Unit;

            } else if (requestType.getId().equals(Constants.RequestTypeAllUnits)) {
                return Constants.LocationType.AllUnits;

            } else if (requestType.getId().equals(Constants.RequestTypeUnits)) {
                return Constants.LocationType.MultipleUnits;

            } else if (requestType.getId().equals(Constants.RequestTypeCommArea)) {
                return Constants.LocationType.CommonArea;

            } else if (requestType.getId().equals(Constants.RequestTypeBuilding)) {
                return Constants.LocationType.Building;

            } else if (requestType.getId().equals(Constants.RequestTypeApartments)) {
                return Constants.LocationType.Apartment;
            }

        } else {
            // Without a request type, units win over the common area id; getUnits may query the
            // database and throws if detached. Only null is tested, so a request with no units and
            // commonAreaId "" is classed as CommonArea.
            if (getUnits() != null && getUnits().size() > 0) {
                return Constants.LocationType.Unit;

            } else if (getCommonAreaId() != null) {
                return Constants.LocationType.CommonArea;
            }
        }

        return Constants.LocationType.None;
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only non-null fields are written, so a null value is absent from the map rather than
        // mapped to null; the primitives ResidentMustBePresent and SrModified are present in every
        // map.
        HashMap<String, Object> data = new HashMap<>();

        if (id != null) {
            data.put("Id", id);
        }

        if (serviceRequestNumber != null) {
            data.put("ServiceRequestNumber", serviceRequestNumber);
        }

        if (buildingId != null) {
            data.put("BuildingId", buildingId);
        }

        if (unitId != null) {
            data.put("UnitId", unitId);
        }

        if (createdDate != null) {
            // Dates go out as strings in DateType.ISO form, not as Date objects.
            String dtfmt = DateType.ISO.format(createdDate);
            data.put("CreatedDate", dtfmt);
        }

        if (preferredEnterDateTime != null) {
            String dtfmt = DateType.ISO.format(preferredEnterDateTime);
            data.put("PreferredEnterDateTime", dtfmt);
        }

        if (completeByDate != null) {
            String dtfmt = DateType.ISO.format(completeByDate);
            data.put("CompleteByDate", dtfmt);
        }

        if (permissionToEnterFlag != null) {
            data.put("PermissionToEnterFlag", permissionToEnterFlag);
        }

        if (entryNotes != null) {
            data.put("EntryNotes", entryNotes);
        }

        if (issue != null) {
            data.put("Issue", issue);
        }

        if (typeCode != null) {
            data.put("TypeCode", typeCode);
        }

        if (responseMethod != null) {
            data.put("ResponseMethod", responseMethod);
        }

        if (responseMethodId != null) {
            data.put("ResponseMethodId", responseMethodId);
        }

        if (commonAreaId != null) {
            data.put("CommonAreaId", commonAreaId);
        }

        if (residentMemberId != null) {
            data.put("ResidentMemberId", residentMemberId);
        }

        if (residentHouseholdId != null) {
            data.put("ResidentHouseholdId", residentHouseholdId);
        }

        if (apartmentId != null) {
            data.put("ApartmentId", apartmentId);
        }

        if (sourceId != null) {
            data.put("SourceId", sourceId);
        }

        if (featureTime != null) {
            String dtfmt = DateType.ISO.format(featureTime);
            data.put("FeatureTime", dtfmt);
        }

        if (featureDate != null) {
            String dtfmt = DateType.ISO.format(featureDate);
            data.put("FeatureDate", dtfmt);
        }

        data.put("ResidentMustBePresent", residentMustBePresent);

        if (requestTypeId != null) {
            data.put("RequestTypeId", requestTypeId);
        }

        if (requestDate != null) {
            String dtfmt = DateType.ISO.format(requestDate);
            data.put("RequestDate", dtfmt);
        }

        if (requestTime != null) {
            String dtfmt = DateType.ISO.format(requestTime);
            data.put("RequestTime", dtfmt);
        }

        if (createBy != null) {
            data.put("CreateBy", createBy);
        }

        if (requestorName != null) {
            data.put("RequestorName", requestorName);
        }

        if (requestorContactPhone != null) {
            data.put("RequestorContactPhone", requestorContactPhone);
        }

        if (requestorContactEmail != null) {
            data.put("RequestorContactEmail", requestorContactEmail);
        }

        if (srFromInspection != null) {
            data.put("SrFromInspection", srFromInspection);
        }

        data.put("SrModified", srModified);

        if (markedWithSeriousError != null) {
            data.put("MarkedWithSeriousError", markedWithSeriousError);
        }

        // Children are turned into maps by their own getHashMap and collected in a HashSet, so two
        // children with equal maps collapse into one entry and list order is lost. Both getters
        // load lazily and need an attached entity.
        if (getUnits() != null) {
            Set<HashMap<String, Object>> tempUnits = new HashSet<>();
            for (int i = 0; i < getUnits().size(); i++) {
                tempUnits.add(getUnits().get(i).getHashMap());
            }
            data.put("Units", tempUnits);
        }

        if (getWorkOrder() != null) {
            Set<HashMap<String, Object>> tempWorkOrder = new HashSet<>();
            for (int i = 0; i < getWorkOrder().size(); i++) {
                tempWorkOrder.add(getWorkOrder().get(i).getHashMap());
            }
            data.put("WorkOrder", tempWorkOrder);
        }

        // The map leaves out pk, MarkedForDelete, MarkedForSync, MarkedLocalOnly, SiteId,
        // PropertyManagmentCompanyPk and LastUpdated.
        return data;
    }

    public static OneSiteServiceRequestDao getSessionDao() {
        // Uses the session held by DBSessionService rather than one attached to an instance, so it
        // needs no entity at all.
        return DBSessionService.INSTANCE.getSession().getOneSiteServiceRequestDao();
    }

    public Object getByProperty(Property property){
        // Compares by reference against the DAO's Property objects, which the nested Properties
        // class shares, so either can be passed. An unknown property returns null, just like a
        // null field, and boolean fields come back boxed.
        if (OneSiteServiceRequestDao.Properties.Pk == property) {
            return getPk();
        }
        if (OneSiteServiceRequestDao.Properties.Id == property) {
            return getId();
        }
        if (OneSiteServiceRequestDao.Properties.ServiceRequestNumber == property) {
            return getServiceRequestNumber();
        }
        if (OneSiteServiceRequestDao.Properties.BuildingId == property) {
            return getBuildingId();
        }
        if (OneSiteServiceRequestDao.Properties.UnitId == property) {
            return getUnitId();
        }
        if (OneSiteServiceRequestDao.Properties.CreatedDate == property) {
            return getCreatedDate();
        }
        if (OneSiteServiceRequestDao.Properties.PreferredEnterDateTime == property) {
            return getPreferredEnterDateTime();
        }
        if (OneSiteServiceRequestDao.Properties.CompleteByDate == property) {
            return getCompleteByDate();
        }
        if (OneSiteServiceRequestDao.Properties.PermissionToEnterFlag == property) {
            return getPermissionToEnterFlag();
        }
        if (OneSiteServiceRequestDao.Properties.EntryNotes == property) {
            return getEntryNotes();
        }
        if (OneSiteServiceRequestDao.Properties.Issue == property) {
            return getIssue();
        }
        if (OneSiteServiceRequestDao.Properties.TypeCode == property) {
            return getTypeCode();
        }
        if (OneSiteServiceRequestDao.Properties.ResponseMethod == property) {
            return getResponseMethod();
        }
        if (OneSiteServiceRequestDao.Properties.ResponseMethodId == property) {
            return getResponseMethodId();
        }
        if (OneSiteServiceRequestDao.Properties.CommonAreaId == property) {
            return getCommonAreaId();
        }
        if (OneSiteServiceRequestDao.Properties.ResidentMemberId == property) {
            return getResidentMemberId();
        }
        if (OneSiteServiceRequestDao.Properties.ResidentHouseholdId == property) {
            return getResidentHouseholdId();
        }
        if (OneSiteServiceRequestDao.Properties.ApartmentId == property) {
            return getApartmentId();
        }
        if (OneSiteServiceRequestDao.Properties.SourceId == property) {
            return getSourceId();
        }
        if (OneSiteServiceRequestDao.Properties.FeatureTime == property) {
            return getFeatureTime();
        }
        if (OneSiteServiceRequestDao.Properties.FeatureDate == property) {
            return getFeatureDate();
        }
        if (OneSiteServiceRequestDao.Properties.ResidentMustBePresent == property) {
            return getResidentMustBePresent();
        }
        if (OneSiteServiceRequestDao.Properties.RequestTypeId == property) {
            return getRequestTypeId();
        }
        if (OneSiteServiceRequestDao.Properties.RequestDate == property) {
            return getRequestDate();
        }
        if (OneSiteServiceRequestDao.Properties.RequestTime == property) {
            return getRequestTime();
        }
        if (OneSiteServiceRequestDao.Properties.CreateBy == property) {
            return getCreateBy();
        }
        if (OneSiteServiceRequestDao.Properties.RequestorName == property) {
            return getRequestorName();
        }
        if (OneSiteServiceRequestDao.Properties.RequestorContactPhone == property) {
            return getRequestorContactPhone();
        }
        if (OneSiteServiceRequestDao.Properties.RequestorContactEmail == property) {
            return getRequestorContactEmail();
        }
        if (OneSiteServiceRequestDao.Properties.SrFromInspection == property) {
            return getSrFromInspection();
        }
        if (OneSiteServiceRequestDao.Properties.SrModified == property) {
            return getSrModified();
        }
        if (OneSiteServiceRequestDao.Properties.MarkedForDelete == property) {
            return getMarkedForDelete();
        }
        if (OneSiteServiceRequestDao.Properties.MarkedForSync == property) {
            return getMarkedForSync();
        }
        if (OneSiteServiceRequestDao.Properties.MarkedWithSeriousError == property) {
            return getMarkedWithSeriousError();
        }
        if (OneSiteServiceRequestDao.Properties.MarkedLocalOnly == property) {
            return getMarkedLocalOnly();
        }
        if (OneSiteServiceRequestDao.Properties.SiteId == property) {
            return getSiteId();
        }
        if (OneSiteServiceRequestDao.Properties.PropertyManagmentCompanyPk == property) {
            return getPropertyManagmentCompanyPk();
        }
        if (OneSiteServiceRequestDao.Properties.LastUpdated == property) {
            return getLastUpdated();
        }
        return null;
    }

    public OneSiteServiceRequest setDefaultValues(boolean override) {
        // With override false every field listed here is reset to its default; with true only null
        // fields are filled and set values survive. For example, with true an id of 5 stays 5 and
        // a null issue becomes "". Date fields end null in both modes, and the primitive booleans
        // are never touched.
        if (!override || pk == null) pk = 0L;
        if (!override || id == null) id = 0L;
        if (!override || serviceRequestNumber == null) serviceRequestNumber = "";
        if (!override || buildingId == null) buildingId = 0L;
        if (!override || unitId == null) unitId = 0L;
        if (!override || createdDate == null) createdDate = null;
        if (!override || preferredEnterDateTime == null) preferredEnterDateTime = null;
        if (!override || completeByDate == null) completeByDate = null;
        if (!override || permissionToEnterFlag == null) permissionToEnterFlag = 0L;
        if (!override || entryNotes == null) entryNotes = "";
        if (!override || issue == null) issue = "";
        if (!override || typeCode == null) typeCode = "";
        if (!override || responseMethod == null) responseMethod = "";
        if (!override || responseMethodId == null) responseMethodId = 0L;
        if (!override || commonAreaId == null) commonAreaId = "";
        if (!override || residentMemberId == null) residentMemberId = "";
        if (!override || residentHouseholdId == null) residentHouseholdId = "";
        if (!override || apartmentId == null) apartmentId = 0L;
        if (!override || sourceId == null) sourceId = "";
        if (!override || featureTime == null) featureTime = null;
        if (!override || featureDate == null) featureDate = null;
        if (!override || requestTypeId == null) requestTypeId = "";
        if (!override || requestDate == null) requestDate = null;
        if (!override || requestTime == null) requestTime = null;
        if (!override || createBy == null) createBy = "";
        if (!override || requestorName == null) requestorName = "";
        if (!override || requestorContactPhone == null) requestorContactPhone = "";
        if (!override || requestorContactEmail == null) requestorContactEmail = "";
        if (!override || srFromInspection == null) srFromInspection = false;
        if (!override || markedWithSeriousError == null) markedWithSeriousError = 0;
        if (!override || siteId == null) siteId = 0L;
        if (!override || propertyManagmentCompanyPk == null) propertyManagmentCompanyPk = 0L;
        if (!override || lastUpdated == null) lastUpdated = null;
        return this;
    }

    @Override
    public OneSiteServiceRequest setDefaultValues() {
        // The no-argument form fills only the fields that are null.
        return setDefaultValues(true);
    }

    /**
     * Aliases the DAO's column Property objects so callers can name columns through the entity
     * class; being the same instances, they pass the reference checks in getByProperty.
     */
    public static class Properties {
        public static final Property Pk = OneSiteServiceRequestDao.Properties.Pk;
        public static final Property Id = OneSiteServiceRequestDao.Properties.Id;
        public static final Property ServiceRequestNumber = OneSiteServiceRequestDao.Properties.ServiceRequestNumber;
        public static final Property BuildingId = OneSiteServiceRequestDao.Properties.BuildingId;
        public static final Property UnitId = OneSiteServiceRequestDao.Properties.UnitId;
        public static final Property CreatedDate = OneSiteServiceRequestDao.Properties.CreatedDate;
        public static final Property PreferredEnterDateTime = OneSiteServiceRequestDao.Properties.PreferredEnterDateTime;
        public static final Property CompleteByDate = OneSiteServiceRequestDao.Properties.CompleteByDate;
        public static final Property PermissionToEnterFlag = OneSiteServiceRequestDao.Properties.PermissionToEnterFlag;
        public static final Property EntryNotes = OneSiteServiceRequestDao.Properties.EntryNotes;
        public static final Property Issue = OneSiteServiceRequestDao.Properties.Issue;
        public static final Property TypeCode = OneSiteServiceRequestDao.Properties.TypeCode;
        public static final Property ResponseMethod = OneSiteServiceRequestDao.Properties.ResponseMethod;
        public static final Property ResponseMethodId = OneSiteServiceRequestDao.Properties.ResponseMethodId;
        public static final Property CommonAreaId = OneSiteServiceRequestDao.Properties.CommonAreaId;
        public static final Property ResidentMemberId = OneSiteServiceRequestDao.Properties.ResidentMemberId;
        public static final Property ResidentHouseholdId = OneSiteServiceRequestDao.Properties.ResidentHouseholdId;
        public static final Property ApartmentId = OneSiteServiceRequestDao.Properties.ApartmentId;
        public static final Property SourceId = OneSiteServiceRequestDao.Properties.SourceId;
        public static final Property FeatureTime = OneSiteServiceRequestDao.Properties.FeatureTime;
        public static final Property FeatureDate = OneSiteServiceRequestDao.Properties.FeatureDate;
        public static final Property ResidentMustBePresent = OneSiteServiceRequestDao.Properties.ResidentMustBePresent;
        public static final Property RequestTypeId = OneSiteServiceRequestDao.Properties.RequestTypeId;
        public static final Property RequestDate = OneSiteServiceRequestDao.Properties.RequestDate;
        public static final Property RequestTime = OneSiteServiceRequestDao.Properties.RequestTime;
        public static final Property CreateBy = OneSiteServiceRequestDao.Properties.CreateBy;
        public static final Property RequestorName = OneSiteServiceRequestDao.Properties.RequestorName;
        public static final Property RequestorContactPhone = OneSiteServiceRequestDao.Properties.RequestorContactPhone;
        public static final Property RequestorContactEmail = OneSiteServiceRequestDao.Properties.RequestorContactEmail;
        public static final Property SrFromInspection = OneSiteServiceRequestDao.Properties.SrFromInspection;
        public static final Property SrModified = OneSiteServiceRequestDao.Properties.SrModified;
        public static final Property MarkedForDelete = OneSiteServiceRequestDao.Properties.MarkedForDelete;
        public static final Property MarkedForSync = OneSiteServiceRequestDao.Properties.MarkedForSync;
        public static final Property MarkedWithSeriousError = OneSiteServiceRequestDao.Properties.MarkedWithSeriousError;
        public static final Property MarkedLocalOnly = OneSiteServiceRequestDao.Properties.MarkedLocalOnly;
        public static final Property SiteId = OneSiteServiceRequestDao.Properties.SiteId;
        public static final Property PropertyManagmentCompanyPk = OneSiteServiceRequestDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteServiceRequestDao.Properties.LastUpdated;
    }

}

/*
 * Stores one make-ready record as a greenDAO entity and moves it between JSON, the local database
 * and an outgoing property map. fromJsonLogic fills the fields from a server JSON object, saves
 * the nested work orders tagged with this record's unit, and looks up the unit number in the local
 * unit table. getHashMap goes the other way, emitting only non-null fields with dates formatted as
 * ISO. The DAO-backed operations (delete, update, refresh and the lazy company lookup when it must
 * load) need __setDaoSession to have been called with a live session first. getByProperty and
 * setDefaultValues let generic code read any column by its Property and fill in missing values.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.HashMap;

import org.greenrobot.greendao.DaoException;

public class OneSiteMakeReady extends GreenDaoJson<OneSiteMakeReady, OneSiteMakeReadyDao> implements
        GreenDaoBaseInterface,
        GreenDaoIdString,
        GreenDaoSiteId,
        GreenDaoServerSync,
        GreenDaoSeriousError,
        GreenDaoPropertyManagement,
        GreenDaoNonUniqueIdString
{
    /**
     * Each constant is the very same Property object the DAO defines, not a new one, which is why
     * getByProperty can compare with == and why a column can be named through this class or
     * through the DAO interchangeably.
     */
    public static class Properties {
        public static final org.greenrobot.greendao.Property Pk = OneSiteMakeReadyDao.Properties.Pk;
        public static final org.greenrobot.greendao.Property Id = OneSiteMakeReadyDao.Properties.Id;
        public static final org.greenrobot.greendao.Property ServiceRequestId = OneSiteMakeReadyDao.Properties.ServiceRequestId;
        public static final org.greenrobot.greendao.Property MoveOutDate = OneSiteMakeReadyDao.Properties.MoveOutDate;
        public static final org.greenrobot.greendao.Property MoveInDate = OneSiteMakeReadyDao.Properties.MoveInDate;
        public static final org.greenrobot.greendao.Property ScheduleDate = OneSiteMakeReadyDao.Properties.ScheduleDate;
        public static final org.greenrobot.greendao.Property CompleteMakeReadyByDate = OneSiteMakeReadyDao.Properties.CompleteMakeReadyByDate;
        public static final org.greenrobot.greendao.Property FloorPlan = OneSiteMakeReadyDao.Properties.FloorPlan;
        public static final org.greenrobot.greendao.Property FloorPlanCode = OneSiteMakeReadyDao.Properties.FloorPlanCode;
        public static final org.greenrobot.greendao.Property StatusId = OneSiteMakeReadyDao.Properties.StatusId;
        public static final org.greenrobot.greendao.Property SiteId = OneSiteMakeReadyDao.Properties.SiteId;
        public static final org.greenrobot.greendao.Property UnitId = OneSiteMakeReadyDao.Properties.UnitId;
        public static final org.greenrobot.greendao.Property UnitNumber = OneSiteMakeReadyDao.Properties.UnitNumber;
        public static final org.greenrobot.greendao.Property MakeReadyLocationTypeCode = OneSiteMakeReadyDao.Properties.MakeReadyLocationTypeCode;
        public static final org.greenrobot.greendao.Property Location = OneSiteMakeReadyDao.Properties.Location;
        public static final org.greenrobot.greendao.Property MarkedForSync = OneSiteMakeReadyDao.Properties.MarkedForSync;
        public static final org.greenrobot.greendao.Property MarkedForDelete = OneSiteMakeReadyDao.Properties.MarkedForDelete;
        public static final org.greenrobot.greendao.Property MarkedWithSeriousError = OneSiteMakeReadyDao.Properties.MarkedWithSeriousError;
        public static final org.greenrobot.greendao.Property UnitStatus = OneSiteMakeReadyDao.Properties.UnitStatus;
        public static final org.greenrobot.greendao.Property PropertyManagmentCompanyPk = OneSiteMakeReadyDao.Properties.PropertyManagmentCompanyPk;
        public static final org.greenrobot.greendao.Property LastUpdated = OneSiteMakeReadyDao.Properties.LastUpdated;
    }

    /**
     * These serialized names govern Gson for this class, while fromJsonLogic reads its own keys,
     * some of which differ, such as CurrentStatusCode and ScheduledDate.
     */
    @SerializedName("Pk")
    private Long pk;

    @SerializedName("Id")
    private String id;

    @SerializedName("ServiceRequestId")
    private Long serviceRequestId;

    @SerializedName("MoveOutDate")
    private java.util.Date moveOutDate;

    @SerializedName("MoveInDate")
    private java.util.Date moveInDate;

    @SerializedName("ScheduleDate")
    private java.util.Date scheduleDate;

    @SerializedName("CompleteMakeReadyByDate")
    private java.util.Date completeMakeReadyByDate;

    @SerializedName("FloorPlan")
    private String floorPlan;

    @SerializedName("FloorPlanCode")
    private String floorPlanCode;

    @SerializedName("StatusId")
    private Long statusId;

    @SerializedName("SiteId")
    private Long siteId;

    @SerializedName("UnitId")
    private Long unitId;

    @SerializedName("UnitNumber")
    private String unitNumber;

    @SerializedName("MakeReadyLocationTypeCode")
    private String makeReadyLocationTypeCode;

    @SerializedName("Location")
    private String location;

    /**
     * Primitive booleans, so unlike the other fields they are never null, and setDefaultValues
     * never changes them.
     */
    @SerializedName("MarkedForSync")
    private boolean markedForSync;

    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    /**
     * Boxed, so null means not set; setDefaultValues turns null into 0, and getHashMap sends it
     * only when non-null.
     */
    @SerializedName("MarkedWithSeriousError")
    private Integer markedWithSeriousError;

    @SerializedName("UnitStatus")
    private String unitStatus;

    /**
     * Foreign key for the to-one company relation, kept in step with the cached company by
     * setOneSitePropertyManagmentCompany.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteMakeReadyDao myDao;

    /**
     * Cached company object, valid only while oneSitePropertyManagmentCompany__resolvedKey equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /**
     * Key the cached company was loaded for; transient so Gson skips it, and null means the next
     * get must load.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /**
     * Built lazily by locationFromParts from this record and then reused for every later call on
     * this instance.
     */
    Location mrLocation = null;

    /**
     * Leaves every field at its Java default (null for boxed types, false for the two booleans)
     * until fromJsonLogic, setDefaultValues or the setters fill them.
     */
    public OneSiteMakeReady() {
    }

    /**
     * Sets only the primary key; the entity stays detached until __setDaoSession runs.
     */
    public OneSiteMakeReady(Long pk) {
        this.pk = pk;
    }

    /**
     * Arguments follow the field declaration order. The session, DAO and relation cache are left
     * unset, so this instance is detached until __setDaoSession runs.
     */
    public OneSiteMakeReady(Long pk, String id, Long serviceRequestId, java.util.Date moveOutDate, java.util.Date moveInDate, java.util.Date scheduleDate, java.util.Date completeMakeReadyByDate, String floorPlan, String floorPlanCode, Long statusId, Long siteId, Long unitId, String unitNumber, String makeReadyLocationTypeCode, String location, boolean markedForSync, boolean markedForDelete, Integer markedWithSeriousError, String unitStatus, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.serviceRequestId = serviceRequestId;
        this.moveOutDate = moveOutDate;
        this.moveInDate = moveInDate;
        this.scheduleDate = scheduleDate;
        this.completeMakeReadyByDate = completeMakeReadyByDate;
        this.floorPlan = floorPlan;
        this.floorPlanCode = floorPlanCode;
        this.statusId = statusId;
        this.siteId = siteId;
        this.unitId = unitId;
        this.unitNumber = unitNumber;
        this.makeReadyLocationTypeCode = makeReadyLocationTypeCode;
        this.location = location;
        this.markedForSync = markedForSync;
        this.markedForDelete = markedForDelete;
        this.markedWithSeriousError = markedWithSeriousError;
        this.unitStatus = unitStatus;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, so delete, update, refresh and any
        // company lookup that needs a load throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteMakeReadyDao() : null;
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

    public Long getServiceRequestId() {
        return serviceRequestId;
    }

    public void setServiceRequestId(Long serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }

    public java.util.Date getMoveOutDate() {
        return moveOutDate;
    }

    public void setMoveOutDate(java.util.Date moveOutDate) {
        this.moveOutDate = moveOutDate;
    }

    public java.util.Date getMoveInDate() {
        return moveInDate;
    }

    public void setMoveInDate(java.util.Date moveInDate) {
        this.moveInDate = moveInDate;
    }

    public java.util.Date getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(java.util.Date scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public java.util.Date getCompleteMakeReadyByDate() {
        return completeMakeReadyByDate;
    }

    public void setCompleteMakeReadyByDate(java.util.Date completeMakeReadyByDate) {
        this.completeMakeReadyByDate = completeMakeReadyByDate;
    }

    public String getFloorPlan() {
        return floorPlan;
    }

    public void setFloorPlan(String floorPlan) {
        this.floorPlan = floorPlan;
    }

    public String getFloorPlanCode() {
        return floorPlanCode;
    }

    public void setFloorPlanCode(String floorPlanCode) {
        this.floorPlanCode = floorPlanCode;
    }

    public Long getStatusId() {
        return statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    @Override
    public Long getSiteId() {
        return siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public String getMakeReadyLocationTypeCode() {
        return makeReadyLocationTypeCode;
    }

    public void setMakeReadyLocationTypeCode(String makeReadyLocationTypeCode) {
        this.makeReadyLocationTypeCode = makeReadyLocationTypeCode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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
    public boolean getMarkedForDelete() {
        return markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    @Override
    public Integer getMarkedWithSeriousError() {
        return markedWithSeriousError;
    }

    @Override
    public void setMarkedWithSeriousError(Integer markedWithSeriousError) {
        this.markedWithSeriousError = markedWithSeriousError;
    }

    public String getUnitStatus() {
        return unitStatus;
    }

    public void setUnitStatus(String unitStatus) {
        this.unitStatus = unitStatus;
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
        // Reloads only when nothing has been resolved yet or the foreign key changed since the
        // last load. For example, after resolving key 7, each get returns the cache until
        // propertyManagmentCompanyPk is set to, say, 9. When the key is null, the resolved key
        // stays null, so every call takes the load path.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // The detached check sits inside the reload branch, so a cached company is still
            // returned after detaching, but a needed load fails with DaoException.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            // The load runs outside the lock; only the assignment of the two cached fields happens
            // together inside synchronized.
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
            // Copies the given company's pk into the foreign key and marks it resolved, so the
            // next get returns this object without a database read. For example, a company with pk
            // 7 leaves both the key and the resolved key at 7, while null clears both.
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
        // Throws DaoException before touching the DAO when no session is attached, rather than
        // failing on a null myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void update() {
        // Writes this instance's current column values back through the attached DAO, so setters
        // only reach the database after this call.
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void refresh() {
        // Replaces this instance's column values with the stored row, discarding unsaved setter
        // changes.
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Builds the Location helper on the first call only; later calls return the toString of that
     * same instance.
     */
    public String locationFromParts() {
        if ( mrLocation == null )
            mrLocation = new Location(this);
        return mrLocation.toString();
    }

    @Override
    protected void fromJsonLogic(
            JsonObject json,
            boolean safeInsertNewObjects,
            Iterable<? extends OneSiteMakeReady> oldObjectsForRelationship
    ) {
        // id and unitId are read first because the work-order callback and the unit lookup below
        // both depend on unitId; missing keys yield "" and 0.
        id = GreenDaoJsonKt.extractValue(json, "Id", "");
        unitId = GreenDaoJsonKt.extractValue(json, "UnitId", 0L);

        // Nested WorkOrders are handed off with a callback that flags each one as a make-ready
        // work order and stamps both of its unit id fields with this record's unitId.
        addToSaveDbNoOldChecks(json, "WorkOrders", OneSiteWorkOrder.class, new WithItem<OneSiteWorkOrder, OneSiteWorkOrderDao>() {
            @Override
            public void modify(OneSiteWorkOrder item) {
                item.setIsMakeReadyWorkOrder(true);
                item.setUnitId(unitId);
                item.setWorkOrderUnitId(unitId);
            }
        });

        // The unit number comes from the locally stored unit, not from the JSON. An unknown unit,
        // or one with a null number, gives "", so getHashMap still sends UnitNumber.
        OneSiteUnit u = greenDaoHelper.getUnitById(unitId);
        unitNumber = u != null && u.getUnitNumber() != null ? u.getUnitNumber() : "";

        // JSON keys here differ from the column names: CurrentStatusCode feeds statusId,
        // ScheduledDate feeds scheduleDate and LocationTypeCode feeds makeReadyLocationTypeCode.
        statusId = GreenDaoJsonKt.extractValue(json, "CurrentStatusCode", 0L);
        serviceRequestId = GreenDaoJsonKt.extractValue(json, "ServiceRequestId", 0L);
        // Dates are parsed with the localization's padded month-date-year pattern, whereas
        // getHashMap writes them back as ISO strings.
        moveOutDate = GreenDaoJsonKt.extractValue(json, "MoveOutDate", mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        moveInDate = GreenDaoJsonKt.extractValue(json, "MoveInDate", mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        scheduleDate = GreenDaoJsonKt.extractValue(json, "ScheduledDate", mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        completeMakeReadyByDate = GreenDaoJsonKt.extractValue(json, "CompleteMakeReadyByDate", mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        // From here, absent strings become "". Fields not assigned in this method (siteId,
        // propertyManagmentCompanyPk, lastUpdated, markedWithSeriousError and both marked flags)
        // keep whatever this instance held before.
        floorPlan = GreenDaoJsonKt.extractValue(json, "FloorPlan", "");
        floorPlanCode = GreenDaoJsonKt.extractValue(json, "FloorPlanCode", "");
        makeReadyLocationTypeCode = GreenDaoJsonKt.extractValue(json, "LocationTypeCode", "");
        location = GreenDaoJsonKt.extractValue(json, "Location", "");
        unitStatus = GreenDaoJsonKt.extractValue(json, "UnitStatus", "");
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only non-null fields are put in, so a null field is absent from the map rather than
        // mapped to null. pk, siteId, propertyManagmentCompanyPk, lastUpdated, markedForSync and
        // markedForDelete are never included.
        HashMap<String, Object> properties = new HashMap<>();
        if (id != null) { properties.put("Id", id); }
        if (serviceRequestId != null) { properties.put("ServiceRequestId", serviceRequestId); }
        // Dates become ISO strings here; every other value goes in as its boxed object.
        if (moveOutDate != null) { properties.put("MoveOutDate", DateType.ISO.format(moveOutDate)); }
        if (moveInDate != null) { properties.put("MoveInDate", DateType.ISO.format(moveInDate)); }
        if (scheduleDate != null) { properties.put("ScheduleDate", DateType.ISO.format(scheduleDate)); }
        if (completeMakeReadyByDate != null) { properties.put("CompleteMakeReadyByDate", DateType.ISO.format(completeMakeReadyByDate)); }
        if (floorPlan != null) { properties.put("FloorPlan", floorPlan); }
        if (floorPlanCode != null) { properties.put("FloorPlanCode", floorPlanCode); }
        if (statusId != null) { properties.put("StatusId", statusId); }
        if (unitId != null) { properties.put("UnitId", unitId); }
        if (unitNumber != null) { properties.put("UnitNumber", unitNumber); }
        if (makeReadyLocationTypeCode != null) { properties.put("MakeReadyLocationTypeCode", makeReadyLocationTypeCode); }
        if (location != null) { properties.put("Location", location); }
        if (markedWithSeriousError != null) { properties.put("MarkedWithSeriousError", markedWithSeriousError); }
        if (unitStatus != null) { properties.put("UnitStatus", unitStatus); }
        return properties;
    }

    /**
     * Uses the session held by the DBSessionService singleton, so it works for detached instances
     * too, unlike delete, update and refresh, which go through myDao.
     */
    public static OneSiteMakeReadyDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteMakeReadyDao();
    }

    /**
     * Matches by object identity against the DAO's Property constants and falls through to null
     * for any other Property. Null is also returned when the matching field is null, so callers
     * cannot tell the two cases apart. Booleans come back boxed.
     */
    public Object getByProperty(org.greenrobot.greendao.Property properties) {
        if (OneSiteMakeReadyDao.Properties.Pk == properties) { return this.getPk(); }
        if (OneSiteMakeReadyDao.Properties.Id == properties) { return this.getId(); }
        if (OneSiteMakeReadyDao.Properties.ServiceRequestId == properties) { return this.getServiceRequestId(); }
        if (OneSiteMakeReadyDao.Properties.MoveOutDate == properties) { return this.getMoveOutDate(); }
        if (OneSiteMakeReadyDao.Properties.MoveInDate == properties) { return this.getMoveInDate(); }
        if (OneSiteMakeReadyDao.Properties.ScheduleDate == properties) { return this.getScheduleDate(); }
        if (OneSiteMakeReadyDao.Properties.CompleteMakeReadyByDate == properties) { return this.getCompleteMakeReadyByDate(); }
        if (OneSiteMakeReadyDao.Properties.FloorPlan == properties) { return this.getFloorPlan(); }
        if (OneSiteMakeReadyDao.Properties.FloorPlanCode == properties) { return this.getFloorPlanCode(); }
        if (OneSiteMakeReadyDao.Properties.StatusId == properties) { return this.getStatusId(); }
        if (OneSiteMakeReadyDao.Properties.SiteId == properties) { return this.getSiteId(); }
        if (OneSiteMakeReadyDao.Properties.UnitId == properties) { return this.getUnitId(); }
        if (OneSiteMakeReadyDao.Properties.UnitNumber == properties) { return this.getUnitNumber(); }
        if (OneSiteMakeReadyDao.Properties.MakeReadyLocationTypeCode == properties) { return this.getMakeReadyLocationTypeCode(); }
        if (OneSiteMakeReadyDao.Properties.Location == properties) { return this.getLocation(); }
        if (OneSiteMakeReadyDao.Properties.MarkedForSync == properties) { return this.getMarkedForSync(); }
        if (OneSiteMakeReadyDao.Properties.MarkedForDelete == properties) { return this.getMarkedForDelete(); }
        if (OneSiteMakeReadyDao.Properties.MarkedWithSeriousError == properties) { return this.getMarkedWithSeriousError(); }
        if (OneSiteMakeReadyDao.Properties.UnitStatus == properties) { return this.getUnitStatus(); }
        if (OneSiteMakeReadyDao.Properties.PropertyManagmentCompanyPk == properties) { return this.getPropertyManagmentCompanyPk(); }
        if (OneSiteMakeReadyDao.Properties.LastUpdated == properties) { return this.getLastUpdated(); }
        return null;
    }

    /**
     * With onlyIfNull true, only null fields are filled: an id of "A" stays, while a null siteId
     * becomes 0. With false, every listed field is reset, so id becomes "" and pk becomes 0. The
     * dates and lastUpdated default to null, so true leaves them as they are and false clears
     * them.
     */
    public OneSiteMakeReady setDefaultValues(boolean onlyIfNull) {
        if (!onlyIfNull || pk == null) { pk = 0L; }
        if (!onlyIfNull || id == null) { id = ""; }
        if (!onlyIfNull || serviceRequestId == null) { serviceRequestId = 0L; }
        if (!onlyIfNull || moveOutDate == null) { moveOutDate = null; }
        if (!onlyIfNull || moveInDate == null) { moveInDate = null; }
        if (!onlyIfNull || scheduleDate == null) { scheduleDate = null; }
        if (!onlyIfNull || completeMakeReadyByDate == null) { completeMakeReadyByDate = null; }
        if (!onlyIfNull || floorPlan == null) { floorPlan = ""; }
        if (!onlyIfNull || floorPlanCode == null) { floorPlanCode = ""; }
        if (!onlyIfNull || statusId == null) { statusId = 0L; }
        if (!onlyIfNull || siteId == null) { siteId = 0L; }
        if (!onlyIfNull || unitId == null) { unitId = 0L; }
        if (!onlyIfNull || unitNumber == null) { unitNumber = ""; }
        if (!onlyIfNull || makeReadyLocationTypeCode == null) { makeReadyLocationTypeCode = ""; }
        if (!onlyIfNull || location == null) { location = ""; }
        if (!onlyIfNull || markedWithSeriousError == null) { markedWithSeriousError = 0; }
        if (!onlyIfNull || unitStatus == null) { unitStatus = ""; }
        if (!onlyIfNull || propertyManagmentCompanyPk == null) { propertyManagmentCompanyPk = 0L; }
        if (!onlyIfNull || lastUpdated == null) { lastUpdated = null; }
        return this;
    }

    @Override
    public OneSiteMakeReady setDefaultValues() {
        return setDefaultValues(true);
    }

}

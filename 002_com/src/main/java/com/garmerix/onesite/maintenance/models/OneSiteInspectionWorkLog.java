/*
 * Stores one inspection work-log entry as a greenDAO entity that is filled from a Gson JsonObject,
 * turned back into a flat parameter map, and kept in the local database. fromJsonLogic reads the
 * incoming JSON and derives the work start and end times from the worked hours and minutes.
 * getHashMap produces the outgoing map, leaving out null values. The delete, update and refresh
 * calls and the lazy property-management-company relation all depend on the DAO session set
 * through __setDaoSession, and they throw DaoException until that call has attached a non-null
 * session. getByProperty, setDefaultValues and the Properties aliases give generic access to the
 * same columns through the DAO's Property constants.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

/**
 * Mixes the Gson-driven JSON base class with sync, serious-error, property-management and id
 * interfaces, so the fields below carry both a Gson name and a greenDAO column, and the overridden
 * accessors serve those interfaces.
 */
public class OneSiteInspectionWorkLog extends GreenDaoJson<OneSiteInspectionWorkLog, OneSiteInspectionWorkLogDao> implements GreenDaoBaseInterface, GreenDaoIdLong, GreenDaoServerSync, GreenDaoSeriousError, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    /**
     * Local key. setOneSitePropertyManagmentCompany reads the same kind of key from the related
     * company, and setDefaultValues resets it to 0L.
     */
    @SerializedName("Pk")
    private Long pk;
    /**
     * Read from the JSON "Id" field with 0L as the fallback, and sent back under "Id" only when it
     * is non-null.
     */
    @SerializedName("Id")
    private Long Id;
    @SerializedName("InspectionId")
    private String inspectionId;
    @SerializedName("WorkGroupId")
    private String workGroupId;
    @SerializedName("StartDateTime")
    private String startDateTime;
    @SerializedName("EndDateTime")
    private String endDateTime;
    /**
     * A primitive, so it is never null and getHashMap always writes it, while the boxed fields
     * beside it may be skipped.
     */
    @SerializedName("OnCall")
    private boolean onCall;
    @SerializedName("TransactionId")
    private Long transactionId;
    @SerializedName("TechnicianId")
    private Long technicianId;
    @SerializedName("CreateDateTime")
    private java.util.Date createDateTime;
    @SerializedName("CheckListItemId")
    private String checkListItemId;
    @SerializedName("ServiceActionId")
    private String serviceActionId;
    @SerializedName("PmeId")
    private Long pmeId;
    @SerializedName("WorkedHours")
    private Integer workedHours;
    @SerializedName("WorkedMinutes")
    private Integer workedMinutes;
    @SerializedName("BillResident")
    private boolean billResident;
    @SerializedName("BillResidentAmount")
    private Double billResidentAmount;
    @SerializedName("Notes")
    private String notes;
    @SerializedName("TechnicianName")
    private String technicianName;
    @SerializedName("OnCheckListItem")
    private Boolean onCheckListItem;
    /**
     * Together with workStartTime, set by fromJsonLogic to the moment of parsing rather than read
     * from the JSON.
     */
    @SerializedName("WorkEndTime")
    private java.util.Date workEndTime;
    @SerializedName("WorkStartTime")
    private java.util.Date workStartTime;
    /**
     * Only stored and sent. getLastStart works out its answer from currentTotalTime and does not
     * read this field.
     */
    @SerializedName("LastStartTime")
    private java.util.Date lastStartTime;
    @SerializedName("LeaseId")
    private Long leaseId;
    @SerializedName("Declined")
    private boolean declined;
    @SerializedName("TimerRunning")
    private boolean timerRunning;
    /**
     * Milliseconds, since getLastStart subtracts it straight from Date.getTime(). It is a
     * primitive, so it defaults to 0 and getHashMap always sends it.
     */
    @SerializedName("CurrentTotalTime")
    private long currentTotalTime;
    @SerializedName("MarkedForSync")
    private boolean markedForSync;
    /**
     * Boxed, so it can be null. setDefaultValues(true) turns null into 0, and getHashMap sends it
     * only when it is non-null.
     */
    @SerializedName("MarkedWithSeriousError")
    private Integer markedWithSeriousError;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    /**
     * Foreign key behind the property-management-company relation. Changing it directly makes the
     * next getOneSitePropertyManagmentCompany call reload the relation.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteInspectionWorkLogDao myDao;

    /**
     * Cached related company. It is valid only while oneSitePropertyManagmentCompany__resolvedKey
     * equals propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Key the cached company was loaded for. When it is null, the cache counts as never resolved.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;


    /**
     * Leaves every boxed field null and every primitive at its default until a setter, JSON
     * parsing or setDefaultValues fills them.
     */
    public OneSiteInspectionWorkLog() {
    }

    public OneSiteInspectionWorkLog(Long pk) {
        this.pk = pk;
    }

    /**
     * Assigns every persisted field in the order getByProperty and Properties list them. The
     * session and relation cache stay unset, so an instance built here is detached until
     * __setDaoSession runs.
     */
    public OneSiteInspectionWorkLog(Long pk, Long Id, String inspectionId, String workGroupId, String startDateTime, String endDateTime, boolean onCall, Long transactionId, Long technicianId, java.util.Date createDateTime, String checkListItemId, String serviceActionId, Long pmeId, Integer workedHours, Integer workedMinutes, boolean billResident, Double billResidentAmount, String notes, String technicianName, Boolean onCheckListItem, java.util.Date workEndTime, java.util.Date workStartTime, java.util.Date lastStartTime, Long leaseId, boolean declined, boolean timerRunning, long currentTotalTime, boolean markedForSync, Integer markedWithSeriousError, boolean markedForDelete, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.Id = Id;
        this.inspectionId = inspectionId;
        this.workGroupId = workGroupId;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.onCall = onCall;
        this.transactionId = transactionId;
        this.technicianId = technicianId;
        this.createDateTime = createDateTime;
        this.checkListItemId = checkListItemId;
        this.serviceActionId = serviceActionId;
        this.pmeId = pmeId;
        this.workedHours = workedHours;
        this.workedMinutes = workedMinutes;
        this.billResident = billResident;
        this.billResidentAmount = billResidentAmount;
        this.notes = notes;
        this.technicianName = technicianName;
        this.onCheckListItem = onCheckListItem;
        this.workEndTime = workEndTime;
        this.workStartTime = workStartTime;
        this.lastStartTime = lastStartTime;
        this.leaseId = leaseId;
        this.declined = declined;
        this.timerRunning = timerRunning;
        this.currentTotalTime = currentTotalTime;
        this.markedForSync = markedForSync;
        this.markedWithSeriousError = markedWithSeriousError;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity, so delete, update, refresh
        // and relation loading then throw DaoException.
        myDao = daoSession != null ? daoSession.getOneSiteInspectionWorkLogDao() : null;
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
        return Id;
    }

    @Override
    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }

    public String getWorkGroupId() {
        return workGroupId;
    }

    public void setWorkGroupId(String workGroupId) {
        this.workGroupId = workGroupId;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public boolean getOnCall() {
        return onCall;
    }

    public void setOnCall(boolean onCall) {
        this.onCall = onCall;
    }

    public Long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(Long transactionId) {
        this.transactionId = transactionId;
    }

    public Long getTechnicianId() {
        return technicianId;
    }

    public void setTechnicianId(Long technicianId) {
        this.technicianId = technicianId;
    }

    public java.util.Date getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(java.util.Date createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getCheckListItemId() {
        return checkListItemId;
    }

    public void setCheckListItemId(String checkListItemId) {
        this.checkListItemId = checkListItemId;
    }

    public String getServiceActionId() {
        return serviceActionId;
    }

    public void setServiceActionId(String serviceActionId) {
        this.serviceActionId = serviceActionId;
    }

    public Long getPmeId() {
        return pmeId;
    }

    public void setPmeId(Long pmeId) {
        this.pmeId = pmeId;
    }

    public Integer getWorkedHours() {
        return workedHours;
    }

    public void setWorkedHours(Integer workedHours) {
        this.workedHours = workedHours;
    }

    public Integer getWorkedMinutes() {
        return workedMinutes;
    }

    public void setWorkedMinutes(Integer workedMinutes) {
        this.workedMinutes = workedMinutes;
    }

    public boolean getBillResident() {
        return billResident;
    }

    public void setBillResident(boolean billResident) {
        this.billResident = billResident;
    }

    public Double getBillResidentAmount() {
        return billResidentAmount;
    }

    public void setBillResidentAmount(Double billResidentAmount) {
        this.billResidentAmount = billResidentAmount;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTechnicianName() {
        return technicianName;
    }

    public void setTechnicianName(String technicianName) {
        this.technicianName = technicianName;
    }

    public Boolean getOnCheckListItem() {
        return onCheckListItem;
    }

    public void setOnCheckListItem(Boolean onCheckListItem) {
        this.onCheckListItem = onCheckListItem;
    }

    public java.util.Date getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(java.util.Date workEndTime) {
        this.workEndTime = workEndTime;
    }

    public java.util.Date getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(java.util.Date workStartTime) {
        this.workStartTime = workStartTime;
    }

    public java.util.Date getLastStartTime() {
        return lastStartTime;
    }

    public void setLastStartTime(java.util.Date lastStartTime) {
        this.lastStartTime = lastStartTime;
    }

    public Long getLeaseId() {
        return leaseId;
    }

    public void setLeaseId(Long leaseId) {
        this.leaseId = leaseId;
    }

    public boolean getDeclined() {
        return declined;
    }

    public void setDeclined(boolean declined) {
        this.declined = declined;
    }

    public boolean getTimerRunning() {
        return timerRunning;
    }

    public void setTimerRunning(boolean timerRunning) {
        this.timerRunning = timerRunning;
    }

    /**
     * Raw millisecond total. getLastStart is the derived view that turns it into a start moment.
     */
    public long getCurrentTotalTime() {
        return currentTotalTime;
    }

    public void setCurrentTotalTime(long currentTotalTime) {
        this.currentTotalTime = currentTotalTime;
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

    /**
     * To-one relationship, resolved on first access.
     */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // The key is read once so that the comparison, the load and the cache update below all use
        // the same value, even if the field changes meanwhile.
        Long __key = this.propertyManagmentCompanyPk;
        // Reload happens on the first access and whenever the foreign key has changed since the
        // last load. For example, resolved key 5 with field 7 reloads, while 7 and 7 returns the
        // cached object.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Checked only when a load is needed, so a detached entity can still return an object
            // that is already cached or was set through the setter.
            __throwIfDetached();
            // The target DAO comes from the entity's own attached session, not from the
            // DBSessionService singleton that getSessionDao uses.
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The DAO load runs outside the lock. Only the two cache fields are swapped together,
            // so no reader sees a new object paired with an old key.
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
            // Keeps the foreign key in step with the object. Passing null clears both the key and
            // the relation.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            // Marking the new key as resolved stops the next getter call from reloading what was
            // just set.
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
        // Throws DaoException before myDao is used, so a detached entity never reaches the null
        // DAO.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Shared guard for delete, update, refresh and relation loading. Being attached means
     * __setDaoSession was last called with a non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Returns the current time when no timer is running. Otherwise it counts currentTotalTime back
     * from now. For example, with a running timer and 90000 ms accumulated at 10:00:00, it returns
     * 09:58:30.
     */
    public java.util.Date getLastStart() {
        Date lastStart = new Date();

        if (timerRunning) {
            // A second Date is created here, so the value is taken from a slightly later clock
            // reading than the one lastStart started with.
            lastStart.setTime(new Date().getTime() - currentTotalTime);
        }

        return lastStart;
    }

    @Override
    protected void fromJsonLogic(JsonObject objectFromPm, boolean updateGreenDaoData, Iterable<? extends OneSiteInspectionWorkLog> relatedDataFromGreenDao) {
        // Each field falls back to the given default when the JSON lacks it. Fields not read in
        // this method, such as pk, pmeId, timerRunning and the sync flags, keep their current
        // values.
        Id = GreenDaoJsonKt.extractValue(objectFromPm, "Id", 0L);
        onCheckListItem = GreenDaoJsonKt.extractValue(objectFromPm, "OnCheckListItem", false);
        workGroupId = GreenDaoJsonKt.extractValue(objectFromPm, "WorkGroupId", "");
        onCall = GreenDaoJsonKt.extractValue(objectFromPm, "OnCall", false);
        transactionId = GreenDaoJsonKt.extractValue(objectFromPm, "TransactionId", 0L);
        technicianId = GreenDaoJsonKt.extractValue(objectFromPm, "TechnicianId", 0L);
        // A date read with mLocalization from the base class. Its fallback is null, unlike the 0
        // and empty-string defaults around it.
        createDateTime = GreenDaoJsonKt.extractValue(objectFromPm, "CreateDateTime", mLocalization, null);
        serviceActionId = GreenDaoJsonKt.extractValue(objectFromPm, "ServiceActionId", "");
        inspectionId = GreenDaoJsonKt.extractValue(objectFromPm, "InspectionId", "");
        checkListItemId = GreenDaoJsonKt.extractValue(objectFromPm, "CheckListItemId", "");
        workedHours = GreenDaoJsonKt.extractValueInt(objectFromPm, "WorkedHours", 0);
        workedMinutes = GreenDaoJsonKt.extractValueInt(objectFromPm, "WorkedMinutes", 0);
        billResident = GreenDaoJsonKt.extractValue(objectFromPm, "BillResident", false);
        billResidentAmount = GreenDaoJsonKt.extractValue(objectFromPm, "BillResidentAmount", Double.valueOf(0.0));
        // Reads the JSON "Comments" key into notes, while getHashMap writes notes under "Notes",
        // so the names differ by direction.
        notes = GreenDaoJsonKt.extractValue(objectFromPm, "Comments", "");
        // Reads the JSON "Technician" key, while getHashMap sends the value under
        // "TechnicianName".
        technicianName = GreenDaoJsonKt.extractValue(objectFromPm, "Technician", "");
        workGroupId = GreenDaoJsonKt.extractValue(objectFromPm, "WorkGroupId", "");
        leaseId = GreenDaoJsonKt.extractValue(objectFromPm, "LeaseId", 0L);

        // One timestamp serves as both the work end time and the base for counting back to the
        // start, so the two always differ by exactly the worked time.
        Date now = new Date();
        workedHours = GreenDaoJsonKt.extractValueInt(objectFromPm, "WorkedHours", 0);
        workedMinutes = GreenDaoJsonKt.extractValueInt(objectFromPm, "WorkedMinutes", 0);

        // Work start is derived by counting the worked time back from now
        Calendar calendar = Calendar.getInstance();
        // Starts at now, so when both counts are zero or negative, the start and end are the same
        // instant.
        Date startTime = now;

        // Only positive counts are subtracted, so negative values leave the start unchanged
        // instead of moving it into the future.
        if (workedHours > 0) {
            calendar.setTime(startTime);
            // Example: with 2 worked hours and now at 14:00, the start becomes 12:00.
            calendar.add(Calendar.HOUR, workedHours * -1);
            startTime = calendar.getTime();
        }

        // Applied after the hours, starting from the already shifted time. For example, 2 hours
        // and 30 minutes from 14:00 gives 11:30.
        if (workedMinutes > 0) {
            calendar.setTime(startTime);
            calendar.add(Calendar.MINUTE, workedMinutes * -1);
            startTime = calendar.getTime();
        }

        // Both times come from the worked duration, not from any start or end stamp in the JSON.
        workStartTime = startTime;
        workEndTime = now;
        // Reads the JSON "BeginDateTime" key into startDateTime, while getHashMap sends it as
        // "StartDateTime". These strings are kept separate from the Date work times above.
        startDateTime = GreenDaoJsonKt.extractValue(objectFromPm, "BeginDateTime", "");
        endDateTime = GreenDaoJsonKt.extractValue(objectFromPm, "EndDateTime", "");
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Builds a fresh map on each call, so changing the result does not change the entity.
        HashMap<String, Object> params = new HashMap<>();

        // Boxed fields go in only when they are non-null, so a missing value means the key is
        // absent rather than mapped to null.
        if (null != Id) {
            params.put("Id", Id);
        }

        if (null != inspectionId) {
            params.put("InspectionId", inspectionId);
        }

        if (null != workGroupId) {
            params.put("WorkGroupId", workGroupId);
        }

        if (null != startDateTime) {
            params.put("StartDateTime", startDateTime);
        }

        if (null != endDateTime) {
            params.put("EndDateTime", endDateTime);
        }

        // Primitive flags are always written, whatever their value.
        params.put("OnCall", onCall);
        if (null != transactionId) {
            params.put("TransactionId", transactionId);
        }

        if (null != technicianId) {
            params.put("TechnicianId", technicianId);
        }

        if (null != createDateTime) {
            // Dates are turned into strings with DateType.ISO.format, not stored as Date objects,
            // and null dates are left out entirely.
            params.put("CreateDateTime", DateType.ISO.format(createDateTime));
        }

        if (null != checkListItemId) {
            params.put("CheckListItemId", checkListItemId);
        }

        if (null != serviceActionId) {
            params.put("ServiceActionId", serviceActionId);
        }

        if (null != pmeId) {
            params.put("PmeId", pmeId);
        }

        if (null != workedHours) {
            params.put("WorkedHours", workedHours);
        }

        if (null != workedMinutes) {
            params.put("WorkedMinutes", workedMinutes);
        }

        // Always present, even when billResidentAmount is null and therefore left out.
        params.put("BillResident", billResident);
        if (null != billResidentAmount) {
            params.put("BillResidentAmount", billResidentAmount);
        }

        if (null != notes) {
            params.put("Notes", notes);
        }

        if (null != technicianName) {
            params.put("TechnicianName", technicianName);
        }

        if (null != onCheckListItem) {
            params.put("OnCheckListItem", onCheckListItem);
        }

        if (null != workEndTime) {
            params.put("WorkEndTime", DateType.ISO.format(workEndTime));
        }

        if (null != workStartTime) {
            params.put("WorkStartTime", DateType.ISO.format(workStartTime));
        }

        if (null != lastStartTime) {
            params.put("LastStartTime", DateType.ISO.format(lastStartTime));
        }

        if (null != leaseId) {
            params.put("LeaseId", leaseId);
        }

        // These three primitives are always sent, and currentTotalTime goes as a raw millisecond
        // long.
        params.put("Declined", declined);
        params.put("TimerRunning", timerRunning);
        // pk, markedForSync, markedForDelete, propertyManagmentCompanyPk and lastUpdated never go
        // into the map, so local key, sync and ownership state stay out of it.
        params.put("CurrentTotalTime", currentTotalTime);

        if (null != markedWithSeriousError) {
            params.put("MarkedWithSeriousError", markedWithSeriousError);
        }

        // Returns the map with no key for each field that was null.
        return params;
    }

	/**
	 * Goes through the DBSessionService singleton's current session, so it works without any
	 * entity instance or attached session.
	 */
	public static OneSiteInspectionWorkLogDao getSessionDao() {
		return DBSessionService.INSTANCE.getSession().getOneSiteInspectionWorkLogDao();
	}

	/**
	 * Generic column read used with the DAO's Property constants. It returns the boxed field
	 * value, autoboxing primitives such as onCall to Boolean.
	 */
	public Object getByProperty(Property property) {
		// Compares by reference, so only the exact constants from
		// OneSiteInspectionWorkLogDao.Properties or the aliases in Properties below match.
		if(OneSiteInspectionWorkLogDao.Properties.Pk == property) return getPk();
		if(OneSiteInspectionWorkLogDao.Properties.Id == property) return getId();
		if(OneSiteInspectionWorkLogDao.Properties.InspectionId == property) return getInspectionId();
		if(OneSiteInspectionWorkLogDao.Properties.WorkGroupId == property) return getWorkGroupId();
		if(OneSiteInspectionWorkLogDao.Properties.StartDateTime == property) return getStartDateTime();
		if(OneSiteInspectionWorkLogDao.Properties.EndDateTime == property) return getEndDateTime();
		if(OneSiteInspectionWorkLogDao.Properties.OnCall == property) return getOnCall();
		if(OneSiteInspectionWorkLogDao.Properties.TransactionId == property) return getTransactionId();
		if(OneSiteInspectionWorkLogDao.Properties.TechnicianId == property) return getTechnicianId();
		if(OneSiteInspectionWorkLogDao.Properties.CreateDateTime == property) return getCreateDateTime();
		if(OneSiteInspectionWorkLogDao.Properties.CheckListItemId == property) return getCheckListItemId();
		if(OneSiteInspectionWorkLogDao.Properties.ServiceActionId == property) return getServiceActionId();
		if(OneSiteInspectionWorkLogDao.Properties.PmeId == property) return getPmeId();
		if(OneSiteInspectionWorkLogDao.Properties.WorkedHours == property) return getWorkedHours();
		if(OneSiteInspectionWorkLogDao.Properties.WorkedMinutes == property) return getWorkedMinutes();
		if(OneSiteInspectionWorkLogDao.Properties.BillResident == property) return getBillResident();
		if(OneSiteInspectionWorkLogDao.Properties.BillResidentAmount == property) return getBillResidentAmount();
		if(OneSiteInspectionWorkLogDao.Properties.Notes == property) return getNotes();
		if(OneSiteInspectionWorkLogDao.Properties.TechnicianName == property) return getTechnicianName();
		if(OneSiteInspectionWorkLogDao.Properties.OnCheckListItem == property) return getOnCheckListItem();
		if(OneSiteInspectionWorkLogDao.Properties.WorkEndTime == property) return getWorkEndTime();
		if(OneSiteInspectionWorkLogDao.Properties.WorkStartTime == property) return getWorkStartTime();
		if(OneSiteInspectionWorkLogDao.Properties.LastStartTime == property) return getLastStartTime();
		if(OneSiteInspectionWorkLogDao.Properties.LeaseId == property) return getLeaseId();
		if(OneSiteInspectionWorkLogDao.Properties.Declined == property) return getDeclined();
		if(OneSiteInspectionWorkLogDao.Properties.TimerRunning == property) return getTimerRunning();
		if(OneSiteInspectionWorkLogDao.Properties.CurrentTotalTime == property) return getCurrentTotalTime();
		if(OneSiteInspectionWorkLogDao.Properties.MarkedForSync == property) return getMarkedForSync();
		if(OneSiteInspectionWorkLogDao.Properties.MarkedWithSeriousError == property) return getMarkedWithSeriousError();
		if(OneSiteInspectionWorkLogDao.Properties.MarkedForDelete == property) return getMarkedForDelete();
		if(OneSiteInspectionWorkLogDao.Properties.PropertyManagmentCompanyPk == property) return getPropertyManagmentCompanyPk();
		if(OneSiteInspectionWorkLogDao.Properties.LastUpdated == property) return getLastUpdated();
		// A Property from another entity, or null, matches no branch and gives null. Callers
		// cannot tell this from a column whose value is null.
		return null;
	}

	/**
	 * With onlyIfNull false, every boxed field is reset. With true, only null fields are filled.
	 * For example, notes "x" and a null technicianName become "x" and "". Primitive fields are
	 * never touched.
	 */
	public OneSiteInspectionWorkLog setDefaultValues(boolean onlyIfNull) {
		// Both cases set pk to 0L, either by overwriting it or by filling a null.
		if(!onlyIfNull || pk == null) pk = 0L;
		if(!onlyIfNull || Id == null) Id = 0L;
		if(!onlyIfNull || inspectionId == null) inspectionId = "";
		if(!onlyIfNull || workGroupId == null) workGroupId = "";
		if(!onlyIfNull || startDateTime == null) startDateTime = "";
		if(!onlyIfNull || endDateTime == null) endDateTime = "";
		if(!onlyIfNull || transactionId == null) transactionId = 0L;
		if(!onlyIfNull || technicianId == null) technicianId = 0L;
		// Date fields default to null, so in either mode they end up null only if they were null
		// before or onlyIfNull is false.
		if(!onlyIfNull || createDateTime == null) createDateTime = null;
		if(!onlyIfNull || checkListItemId == null) checkListItemId = "";
		if(!onlyIfNull || serviceActionId == null) serviceActionId = "";
		if(!onlyIfNull || pmeId == null) pmeId = 0L;
		if(!onlyIfNull || workedHours == null) workedHours = 0;
		if(!onlyIfNull || workedMinutes == null) workedMinutes = 0;
		if(!onlyIfNull || billResidentAmount == null) billResidentAmount = 0.0;
		if(!onlyIfNull || notes == null) notes = "";
		if(!onlyIfNull || technicianName == null) technicianName = "";
		if(!onlyIfNull || onCheckListItem == null) onCheckListItem = false;
		if(!onlyIfNull || workEndTime == null) workEndTime = null;
		if(!onlyIfNull || workStartTime == null) workStartTime = null;
		if(!onlyIfNull || lastStartTime == null) lastStartTime = null;
		if(!onlyIfNull || leaseId == null) leaseId = 0L;
		// 0 is the default, so after filling, getHashMap always sends MarkedWithSeriousError.
		if(!onlyIfNull || markedWithSeriousError == null) markedWithSeriousError = 0;
		// Sets the foreign key to 0L without touching the relation cache, so the next
		// getOneSitePropertyManagmentCompany call compares it against the resolved key and may
		// reload.
		if(!onlyIfNull || propertyManagmentCompanyPk == null) propertyManagmentCompanyPk = 0L;
		if(!onlyIfNull || lastUpdated == null) lastUpdated = null;
		return this;
	}

	@Override
	public OneSiteInspectionWorkLog setDefaultValues() {
		// The interface variant only fills nulls and never overwrites values that are already set.
		return setDefaultValues(true);
	}

	/**
	 * Lets callers refer to the columns through the entity class. Each constant is the same object
	 * as in the DAO's Properties, so the reference checks in getByProperty accept either.
	 */
	public static class Properties {
		public static final org.greenrobot.greendao.Property Pk = OneSiteInspectionWorkLogDao.Properties.Pk;
		public static final org.greenrobot.greendao.Property Id = OneSiteInspectionWorkLogDao.Properties.Id;
		public static final org.greenrobot.greendao.Property InspectionId = OneSiteInspectionWorkLogDao.Properties.InspectionId;
		public static final org.greenrobot.greendao.Property WorkGroupId = OneSiteInspectionWorkLogDao.Properties.WorkGroupId;
		public static final org.greenrobot.greendao.Property StartDateTime = OneSiteInspectionWorkLogDao.Properties.StartDateTime;
		public static final org.greenrobot.greendao.Property EndDateTime = OneSiteInspectionWorkLogDao.Properties.EndDateTime;
		public static final org.greenrobot.greendao.Property OnCall = OneSiteInspectionWorkLogDao.Properties.OnCall;
		public static final org.greenrobot.greendao.Property TransactionId = OneSiteInspectionWorkLogDao.Properties.TransactionId;
		public static final org.greenrobot.greendao.Property TechnicianId = OneSiteInspectionWorkLogDao.Properties.TechnicianId;
		public static final org.greenrobot.greendao.Property CreateDateTime = OneSiteInspectionWorkLogDao.Properties.CreateDateTime;
		public static final org.greenrobot.greendao.Property CheckListItemId = OneSiteInspectionWorkLogDao.Properties.CheckListItemId;
		public static final org.greenrobot.greendao.Property ServiceActionId = OneSiteInspectionWorkLogDao.Properties.ServiceActionId;
		public static final org.greenrobot.greendao.Property PmeId = OneSiteInspectionWorkLogDao.Properties.PmeId;
		public static final org.greenrobot.greendao.Property WorkedHours = OneSiteInspectionWorkLogDao.Properties.WorkedHours;
		public static final org.greenrobot.greendao.Property WorkedMinutes = OneSiteInspectionWorkLogDao.Properties.WorkedMinutes;
		public static final org.greenrobot.greendao.Property BillResident = OneSiteInspectionWorkLogDao.Properties.BillResident;
		public static final org.greenrobot.greendao.Property BillResidentAmount = OneSiteInspectionWorkLogDao.Properties.BillResidentAmount;
		public static final org.greenrobot.greendao.Property Notes = OneSiteInspectionWorkLogDao.Properties.Notes;
		public static final org.greenrobot.greendao.Property TechnicianName = OneSiteInspectionWorkLogDao.Properties.TechnicianName;
		public static final org.greenrobot.greendao.Property OnCheckListItem = OneSiteInspectionWorkLogDao.Properties.OnCheckListItem;
		public static final org.greenrobot.greendao.Property WorkEndTime = OneSiteInspectionWorkLogDao.Properties.WorkEndTime;
		public static final org.greenrobot.greendao.Property WorkStartTime = OneSiteInspectionWorkLogDao.Properties.WorkStartTime;
		public static final org.greenrobot.greendao.Property LastStartTime = OneSiteInspectionWorkLogDao.Properties.LastStartTime;
		public static final org.greenrobot.greendao.Property LeaseId = OneSiteInspectionWorkLogDao.Properties.LeaseId;
		public static final org.greenrobot.greendao.Property Declined = OneSiteInspectionWorkLogDao.Properties.Declined;
		public static final org.greenrobot.greendao.Property TimerRunning = OneSiteInspectionWorkLogDao.Properties.TimerRunning;
		public static final org.greenrobot.greendao.Property CurrentTotalTime = OneSiteInspectionWorkLogDao.Properties.CurrentTotalTime;
		public static final org.greenrobot.greendao.Property MarkedForSync = OneSiteInspectionWorkLogDao.Properties.MarkedForSync;
		public static final org.greenrobot.greendao.Property MarkedWithSeriousError = OneSiteInspectionWorkLogDao.Properties.MarkedWithSeriousError;
		public static final org.greenrobot.greendao.Property MarkedForDelete = OneSiteInspectionWorkLogDao.Properties.MarkedForDelete;
		public static final org.greenrobot.greendao.Property PropertyManagmentCompanyPk = OneSiteInspectionWorkLogDao.Properties.PropertyManagmentCompanyPk;
		public static final org.greenrobot.greendao.Property LastUpdated = OneSiteInspectionWorkLogDao.Properties.LastUpdated;
	}

}

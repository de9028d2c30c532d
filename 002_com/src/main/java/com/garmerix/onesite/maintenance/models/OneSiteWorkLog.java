package com.garmerix.onesite.maintenance.models;

import static com.garmerix.onesite.maintenance.models.GreenDaoJsonKt.extractValue;
import static com.garmerix.onesite.maintenance.models.GreenDaoJsonKt.extractValueInt;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.MaintenanceApplicationKt;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;

@Entity(
        active = true,
        generateGettersSetters = false
)
public class OneSiteWorkLog extends GreenDaoJson<OneSiteWorkLog, OneSiteWorkLogDao> implements GreenDaoBaseInterface, GreenDaoIsParent, GreenDaoSiteId, GreenDaoServerSync, GreenDaoSeriousError, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {
    @NotNull
    @Id
    @SerializedName(value = "Pk")
    private Long pk;

    @NotNull
    @SerializedName(value = "Id")
    private Long id;

    @SerializedName(value = "WorkOrderId")
    private Long workOrderId;

    @SerializedName(value = "WorkOrderNumber")
    private String workOrderNumber;

    @SerializedName(value = "ActionId")
    private String actionId;

    @SerializedName(value = "ActionName")
    private String actionName;

    @SerializedName(value = "WorkedHours")
    private Integer workedHours;

    @SerializedName(value = "WorkedMinutes")
    private Integer workedMinutes;

    @SerializedName(value = "LaborCost")
    private Double laborCost;

    @SerializedName(value = "BillResident")
    private boolean billResident;

    @SerializedName(value = "BillResidentAmount")
    private Double billResidentAmount;

    @SerializedName(value = "TechnicianId")
    private Long technicianId;

    @SerializedName(value = "WorkGroupId")
    private String workGroupId;

    @SerializedName(value = "WorkEndTime")
    private Date workEndTime;

    @SerializedName(value = "WorkStartTime")
    private Date workStartTime;

    @SerializedName(value = "LastStartTime")
    private Date lastStartTime;

    @SerializedName(value = "MarkedForDelete")
    private boolean markedForDelete;

    @SerializedName(value = "MarkedForSync")
    private boolean markedForSync;

    @SerializedName(value = "MarkedWithSeriousError")
    private Integer markedWithSeriousError;

    @SerializedName(value = "TransactionCode")
    private Long transactionCode;

    @SerializedName(value = "OnCall")
    private boolean onCall;

    @SerializedName(value = "EndDate")
    private Date endDate;

    @SerializedName(value = "StartDate")
    private Date startDate;

    @SerializedName(value = "SiteId")
    private Long siteId;

    @SerializedName(value = "CurrentTotalTime")
    private long currentTotalTime;

    @SerializedName(value = "TimerRunning")
    private boolean timerRunning;

    @SerializedName(value = "Declined")
    private boolean declined;

    @SerializedName(value = "PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @SerializedName(value = "LastUpdated")
    private Date lastUpdated;

    @ToOne(joinProperty = "propertyManagmentCompanyPk")
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    @ToMany(referencedJoinProperty = "parentPk")
    private List<OneSiteConsumptionLog> consumptionLog;

    @ToMany(referencedJoinProperty = "parentPk")
    private List<WorkLogImageDocument> images;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient OneSiteWorkLogDao myDao;

    @Generated
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    @Generated
    public OneSiteWorkLog() {
    }

    @Generated
    public OneSiteWorkLog(Long pk) {
        this.pk = pk;
    }

    @Generated
    public OneSiteWorkLog(Long pk, Long id, Long workOrderId, String workOrderNumber, String actionId, String actionName, Integer workedHours, Integer workedMinutes, Double laborCost, boolean billResident, Double billResidentAmount, Long technicianId, String workGroupId, Date workEndTime, Date workStartTime, Date lastStartTime, boolean markedForDelete, boolean markedForSync, Integer markedWithSeriousError, Long transactionCode, boolean onCall, Date endDate, Date startDate, Long siteId, long currentTotalTime, boolean timerRunning, boolean declined, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.workOrderId = workOrderId;
        this.workOrderNumber = workOrderNumber;
        this.actionId = actionId;
        this.actionName = actionName;
        this.workedHours = workedHours;
        this.workedMinutes = workedMinutes;
        this.laborCost = laborCost;
        this.billResident = billResident;
        this.billResidentAmount = billResidentAmount;
        this.technicianId = technicianId;
        this.workGroupId = workGroupId;
        this.workEndTime = workEndTime;
        this.workStartTime = workStartTime;
        this.lastStartTime = lastStartTime;
        this.markedForDelete = markedForDelete;
        this.markedForSync = markedForSync;
        this.markedWithSeriousError = markedWithSeriousError;
        this.transactionCode = transactionCode;
        this.onCall = onCall;
        this.endDate = endDate;
        this.startDate = startDate;
        this.siteId = siteId;
        this.currentTotalTime = currentTotalTime;
        this.timerRunning = timerRunning;
        this.declined = declined;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteWorkLogDao() : null;
    }

    @Override
    @Generated
    public Long getPk() {
        return pk;
    }

    @Override
    @Generated
    public void setPk(Long pk) {
        this.pk = pk;
    }

    @Override
    @Generated
    public Long getId() {
        return id;
    }

    @Generated
    public void setId(Long id) {
        this.id = id;
    }

    @Generated
    public Long getWorkOrderId() {
        return workOrderId;
    }

    @Generated
    public void setWorkOrderId(Long workOrderId) {
        this.workOrderId = workOrderId;
    }

    @Generated
    public String getWorkOrderNumber() {
        return workOrderNumber;
    }

    @Generated
    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    @Generated
    public String getActionId() {
        return actionId;
    }

    @Generated
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    @Generated
    public String getActionName() {
        return actionName;
    }

    @Generated
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    @Generated
    public Integer getWorkedHours() {
        return workedHours;
    }

    @Generated
    public void setWorkedHours(Integer workedHours) {
        this.workedHours = workedHours;
    }

    @Generated
    public Integer getWorkedMinutes() {
        return workedMinutes;
    }

    @Generated
    public void setWorkedMinutes(Integer workedMinutes) {
        this.workedMinutes = workedMinutes;
    }

    @Generated
    public Double getLaborCost() {
        return laborCost;
    }

    @Generated
    public void setLaborCost(Double laborCost) {
        this.laborCost = laborCost;
    }

    @Generated
    public boolean getBillResident() {
        return billResident;
    }

    @Generated
    public void setBillResident(boolean billResident) {
        this.billResident = billResident;
    }

    @Generated
    public Double getBillResidentAmount() {
        return billResidentAmount;
    }

    @Generated
    public void setBillResidentAmount(Double billResidentAmount) {
        this.billResidentAmount = billResidentAmount;
    }

    @Generated
    public Long getTechnicianId() {
        return technicianId;
    }

    @Generated
    public void setTechnicianId(Long technicianId) {
        this.technicianId = technicianId;
    }

    @Generated
    public String getWorkGroupId() {
        return workGroupId;
    }

    @Generated
    public void setWorkGroupId(String workGroupId) {
        this.workGroupId = workGroupId;
    }

    @Generated
    public Date getWorkEndTime() {
        return workEndTime;
    }

    @Generated
    public void setWorkEndTime(Date workEndTime) {
        this.workEndTime = workEndTime;
    }

    @Generated
    public Date getWorkStartTime() {
        return workStartTime;
    }

    @Generated
    public void setWorkStartTime(Date workStartTime) {
        this.workStartTime = workStartTime;
    }

    @Generated
    public Date getLastStartTime() {
        return lastStartTime;
    }

    @Generated
    public void setLastStartTime(Date lastStartTime) {
        this.lastStartTime = lastStartTime;
    }

    @Override
    @Generated
    public boolean getMarkedForDelete() {
        return markedForDelete;
    }

    @Override
    @Generated
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    @Override
    @Generated
    public boolean getMarkedForSync() {
        return markedForSync;
    }

    @Override
    @Generated
    public void setMarkedForSync(boolean markedForSync) {
        this.markedForSync = markedForSync;
    }

    @Override
    @Generated
    public Integer getMarkedWithSeriousError() {
        return markedWithSeriousError;
    }

    @Override
    @Generated
    public void setMarkedWithSeriousError(Integer markedWithSeriousError) {
        this.markedWithSeriousError = markedWithSeriousError;
    }

    @Generated
    public Long getTransactionCode() {
        return transactionCode;
    }

    @Generated
    public void setTransactionCode(Long transactionCode) {
        this.transactionCode = transactionCode;
    }

    @Generated
    public boolean getOnCall() {
        return onCall;
    }

    @Generated
    public void setOnCall(boolean onCall) {
        this.onCall = onCall;
    }

    @Generated
    public Date getEndDate() {
        return endDate;
    }

    @Generated
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Generated
    public Date getStartDate() {
        return startDate;
    }

    @Generated
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    @Generated
    public Long getSiteId() {
        return siteId;
    }

    @Override
    @Generated
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    @Generated
    public long getCurrentTotalTime() {
        return currentTotalTime;
    }

    @Generated
    public void setCurrentTotalTime(long currentTotalTime) {
        this.currentTotalTime = currentTotalTime;
    }

    @Generated
    public boolean getTimerRunning() {
        return timerRunning;
    }

    @Generated
    public void setTimerRunning(boolean timerRunning) {
        this.timerRunning = timerRunning;
    }

    @Generated
    public boolean getDeclined() {
        return declined;
    }

    @Generated
    public void setDeclined(boolean declined) {
        this.declined = declined;
    }

    @Override
    @Generated
    public Long getPropertyManagmentCompanyPk() {
        return propertyManagmentCompanyPk;
    }

    @Override
    @Generated
    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    @Override
    @Generated
    public Date getLastUpdated() {
        return lastUpdated;
    }

    @Override
    @Generated
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /** To-one relationship, resolved on first access. */
    @Override
    @Generated
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    @Generated
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @Generated
    public List<OneSiteConsumptionLog> getConsumptionLog() {
        if (consumptionLog == null) {
            __throwIfDetached();
            OneSiteConsumptionLogDao targetDao = daoSession.getOneSiteConsumptionLogDao();
            List<OneSiteConsumptionLog> consumptionLogNew = targetDao._queryOneSiteWorkLog_ConsumptionLog(pk);
            synchronized (this) {
                if (consumptionLog == null) {
                    consumptionLog = consumptionLogNew;
                }
            }
        }
        return consumptionLog;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetConsumptionLog() {
        consumptionLog = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @Generated
    public List<WorkLogImageDocument> getImages() {
        if (images == null) {
            __throwIfDetached();
            WorkLogImageDocumentDao targetDao = daoSession.getWorkLogImageDocumentDao();
            List<WorkLogImageDocument> imagesNew = targetDao._queryOneSiteWorkLog_Images(pk);
            synchronized (this) {
                if (images == null) {
                    images = imagesNew;
                }
            }
        }
        return images;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetImages() {
        images = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    @Generated
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    @Generated
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    @Generated
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    @Generated
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public Date getLastStart() {
        Date tempDate = new Date();
        if (timerRunning) {
            tempDate.setTime((new Date()).getTime() - currentTotalTime);
        }
        return tempDate;
    }

    @Override
    protected void fromJsonLogic(JsonObject item, boolean isParent, Iterable<? extends OneSiteWorkLog> pars) {

        id = extractValue(item, "Id", 0L);

        workOrderId = extractValue(item, "WorkOrderId", 0L);
        workOrderNumber = extractValue(item, "WorkOrderNumber", "");
        workOrderNumber = extractValue(item, "WorkOrderNumber", "");
        actionId = extractValue(item, "ServiceActionId", "");
        actionName = extractValue(item, "ServiceActionName", "");

        // The server only sends the worked duration, so start time is derived back from now.
        Date cdt = new Date();
        Date wet = cdt, wst = cdt;
        workedHours = extractValueInt(item, "WorkedHours", 0);
        workedMinutes = extractValueInt(item, "WorkedMinutes", 0);
        Calendar cal = Calendar.getInstance();
        if (workedHours > 0) {
            cal.setTime(cdt);
            cal.add(Calendar.HOUR, -1 * workedHours);
            wst = cal.getTime();
        }
        if (workedMinutes > 0) {
            cal.setTime(wst);
            cal.add(Calendar.MINUTE, -1 * workedMinutes);
            wst = cal.getTime();
        }
        workStartTime = wst;
        workEndTime = wet;
        laborCost = extractValue(item, "LaborCost", 0.0);
        billResident = extractValue(item, "BillResident", false);
        billResidentAmount = extractValue(item, "BillResidentAmount", 0.0);
        workGroupId = extractValue(item, "WorkGroupId", "");
        technicianId = extractValue(item, "SiteEmployeeTableId", 0L);
        if (TextUtils.isEmpty(workGroupId)) {
        }
        if (mLocalization.isUK()) {
            try {
                String sDate = extractValue(item, "StartDate", "");
                String sTime = extractValue(item, "StartTime", "");
                if (!TextUtils.isEmpty(sDate) && !TextUtils.isEmpty(sTime)) {
                    sDate += ( " " + sTime);
                    startDate = DateType.UK_DATE_TIME.toDate(sDate);
                }
            } catch (Exception e) {
            }
            try {
                String eDate = extractValue(item, "EndDate", "");
                String eTime = extractValue(item, "EndTime", "");
                if (!TextUtils.isEmpty(eDate) && !TextUtils.isEmpty(eTime)) {
                    eDate += (" " + eTime);
                    endDate = DateType.UK_DATE_TIME.toDate(eDate);
                }
            } catch (Exception e) {
            }
        } else {
            String endDateStr = extractValue(item, "EndDate", "");
            String startDateStr = extractValue(item, "StartDate", "");
            startDate = DateType.ISO.toDate(startDateStr);
            endDate = DateType.ISO.toDate(endDateStr);
        }
        transactionCode = extractValue(item, "TransactionCode", 0L);
        onCall = extractValue(item, "OnCall", false);
    }

    public void setNewEndWorkTime(Date newDate) {
        setWorkEndTime(newDate);
        if (MaintenanceApplicationKt.getLocalization().isUS()) {
            setEndDate(newDate);
        }
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        if (id != null) {
            map.put("Id", id);
        }
        if (workOrderId != null) {
            map.put("WorkOrderId", workOrderId);
        }
        if (workOrderNumber != null) {
            map.put("WorkOrderNumber", workOrderNumber);
        }
        if (actionId != null) {
            map.put("ActionId", actionId);
        }
        if (actionName != null) {
            map.put("ActionName", actionName);
        }
        if (workedHours != null) {
            map.put("WorkedHours", workedHours);
        }
        if (workedMinutes != null) {
            map.put("WorkedMinutes", workedMinutes);
        }
        if (laborCost != null) {
            map.put("LaborCost", laborCost);
        }
        map.put("BillResident", billResident);
        if (billResidentAmount != null) {
            map.put("BillResidentAmount", billResidentAmount);
        }
        if (technicianId != null) {
            map.put("TechnicianId", technicianId);
        }
        if (workGroupId != null) {
            map.put("WorkGroupId", workGroupId);
        }
        if (workEndTime != null) {
            map.put("WorkEndTime", DateType.ISO.format(workEndTime));
        }
        if (workStartTime != null) {
            map.put("WorkStartTime", DateType.ISO.format(workStartTime));
        }
        if (lastStartTime != null) {
            map.put("LastStartTime", DateType.ISO.format(lastStartTime));
        }
        if (markedWithSeriousError != null) {
            map.put("MarkedWithSeriousError", markedWithSeriousError);
        }
        if (transactionCode != null) {
            map.put("TransactionCode", transactionCode);
        }
        map.put("OnCall", onCall);
        if (endDate != null) {
            map.put("EndDate", DateType.ISO.format(endDate));
        }
        if (startDate != null) {
            map.put("StartDate", DateType.ISO.format(startDate));
        }
        map.put("CurrentTotalTime", currentTotalTime);
        map.put("TimerRunning", timerRunning);
        map.put("Declined", declined);
        if (getConsumptionLog() != null) {
            Set<HashMap> ss = new HashSet<>();
            for (int i = 0; i < getConsumptionLog().size(); i++) {
                ss.add(getConsumptionLog().get(i).getHashMap());
            }
            map.put("ConsumptionLog", ss);
        }

        if (getImages() != null) {
            Set<HashMap> ss = new HashSet<>();
            for (int i = 0; i < getImages().size(); i++) {
                ss.add(getImages().get(i).getHashMap());
            }
            map.put("Images", ss);
        }

        return map;
    }

    public static OneSiteWorkLogDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteWorkLogDao();
    }

    public static class Properties {
        public static final org.greenrobot.greendao.Property Pk = OneSiteWorkLogDao.Properties.Pk;
        public static final org.greenrobot.greendao.Property Id = OneSiteWorkLogDao.Properties.Id;
        public static final org.greenrobot.greendao.Property WorkOrderId = OneSiteWorkLogDao.Properties.WorkOrderId;
        public static final org.greenrobot.greendao.Property WorkOrderNumber = OneSiteWorkLogDao.Properties.WorkOrderNumber;
        public static final org.greenrobot.greendao.Property ActionId = OneSiteWorkLogDao.Properties.ActionId;
        public static final org.greenrobot.greendao.Property ActionName = OneSiteWorkLogDao.Properties.ActionName;
        public static final org.greenrobot.greendao.Property WorkedHours = OneSiteWorkLogDao.Properties.WorkedHours;
        public static final org.greenrobot.greendao.Property WorkedMinutes = OneSiteWorkLogDao.Properties.WorkedMinutes;
        public static final org.greenrobot.greendao.Property LaborCost = OneSiteWorkLogDao.Properties.LaborCost;
        public static final org.greenrobot.greendao.Property BillResident = OneSiteWorkLogDao.Properties.BillResident;
        public static final org.greenrobot.greendao.Property BillResidentAmount = OneSiteWorkLogDao.Properties.BillResidentAmount;
        public static final org.greenrobot.greendao.Property TechnicianId = OneSiteWorkLogDao.Properties.TechnicianId;
        public static final org.greenrobot.greendao.Property WorkGroupId = OneSiteWorkLogDao.Properties.WorkGroupId;
        public static final org.greenrobot.greendao.Property WorkEndTime = OneSiteWorkLogDao.Properties.WorkEndTime;
        public static final org.greenrobot.greendao.Property WorkStartTime = OneSiteWorkLogDao.Properties.WorkStartTime;
        public static final org.greenrobot.greendao.Property LastStartTime = OneSiteWorkLogDao.Properties.LastStartTime;
        public static final org.greenrobot.greendao.Property MarkedForDelete = OneSiteWorkLogDao.Properties.MarkedForDelete;
        public static final org.greenrobot.greendao.Property MarkedForSync = OneSiteWorkLogDao.Properties.MarkedForSync;
        public static final org.greenrobot.greendao.Property MarkedWithSeriousError = OneSiteWorkLogDao.Properties.MarkedWithSeriousError;
        public static final org.greenrobot.greendao.Property TransactionCode = OneSiteWorkLogDao.Properties.TransactionCode;
        public static final org.greenrobot.greendao.Property OnCall = OneSiteWorkLogDao.Properties.OnCall;
        public static final org.greenrobot.greendao.Property EndDate = OneSiteWorkLogDao.Properties.EndDate;
        public static final org.greenrobot.greendao.Property StartDate = OneSiteWorkLogDao.Properties.StartDate;
        public static final org.greenrobot.greendao.Property SiteId = OneSiteWorkLogDao.Properties.SiteId;
        public static final org.greenrobot.greendao.Property CurrentTotalTime = OneSiteWorkLogDao.Properties.CurrentTotalTime;
        public static final org.greenrobot.greendao.Property TimerRunning = OneSiteWorkLogDao.Properties.TimerRunning;
        public static final org.greenrobot.greendao.Property Declined = OneSiteWorkLogDao.Properties.Declined;
        public static final org.greenrobot.greendao.Property PropertyManagmentCompanyPk = OneSiteWorkLogDao.Properties.PropertyManagmentCompanyPk;
        public static final org.greenrobot.greendao.Property LastUpdated = OneSiteWorkLogDao.Properties.LastUpdated;
    }

    public Object getByProperty(Property property) {
        if (Properties.Pk.equals(property)) {
            return getPk();
        } else if (Properties.Id.equals(property)) {
            return getId();
        } else if (Properties.WorkOrderId.equals(property)) {
            return getWorkOrderId();
        } else if (Properties.WorkOrderNumber.equals(property)) {
            return getWorkOrderNumber();
        } else if (Properties.ActionId.equals(property)) {
            return getActionId();
        } else if (Properties.ActionName.equals(property)) {
            return getActionName();
        } else if (Properties.WorkedHours.equals(property)) {
            return getWorkedHours();
        } else if (Properties.WorkedMinutes.equals(property)) {
            return getWorkedMinutes();
        } else if (Properties.LaborCost.equals(property)) {
            return getLaborCost();
        } else if (Properties.BillResident.equals(property)) {
            return getBillResident();
        } else if (Properties.BillResidentAmount.equals(property)) {
            return getBillResidentAmount();
        } else if (Properties.TechnicianId.equals(property)) {
            return getTechnicianId();
        } else if (Properties.WorkGroupId.equals(property)) {
            return getWorkGroupId();
        } else if (Properties.WorkEndTime.equals(property)) {
            return getWorkEndTime();
        } else if (Properties.WorkStartTime.equals(property)) {
            return getWorkStartTime();
        } else if (Properties.LastStartTime.equals(property)) {
            return getLastStartTime();
        } else if (Properties.MarkedForDelete.equals(property)) {
            return getMarkedForDelete();
        } else if (Properties.MarkedForSync.equals(property)) {
            return getMarkedForSync();
        } else if (Properties.MarkedWithSeriousError.equals(property)) {
            return getMarkedWithSeriousError();
        } else if (Properties.TransactionCode.equals(property)) {
            return getTransactionCode();
        } else if (Properties.OnCall.equals(property)) {
            return getOnCall();
        } else if (Properties.EndDate.equals(property)) {
            return getEndDate();
        } else if (Properties.StartDate.equals(property)) {
            return getStartDate();
        } else if (Properties.SiteId.equals(property)) {
            return getSiteId();
        } else if (Properties.CurrentTotalTime.equals(property)) {
            return getCurrentTotalTime();
        } else if (Properties.TimerRunning.equals(property)) {
            return getTimerRunning();
        } else if (Properties.Declined.equals(property)) {
            return getDeclined();
        } else if (Properties.PropertyManagmentCompanyPk.equals(property)) {
            return getPropertyManagmentCompanyPk();
        } else if (Properties.LastUpdated.equals(property)) {
            return getLastUpdated();
        }
        return null;
    }

    public OneSiteWorkLog setDefaultValues(boolean checkNull) {
        if (!checkNull || pk == null) {
            pk = 0L;
        }
        if (!checkNull || id == null) {
            id = 0L;
        }
        if (!checkNull || workOrderId == null) {
            workOrderId = 0L;
        }
        if (!checkNull || workOrderNumber == null) {
            workOrderNumber = "";
        }
        if (!checkNull || actionId == null) {
            actionId = "";
        }
        if (!checkNull || actionName == null) {
            actionName = "";
        }
        if (!checkNull || workedHours == null) {
            workedHours = 0;
        }
        if (!checkNull || workedMinutes == null) {
            workedMinutes = 0;
        }
        if (!checkNull || laborCost == null) {
            laborCost = 0.0;
        }
        if (!checkNull || billResidentAmount == null) {
            billResidentAmount = 0.0;
        }
        if (!checkNull || technicianId == null) {
            technicianId = 0L;
        }
        if (!checkNull || workGroupId == null) {
            workGroupId = "";
        }
        if (!checkNull || workEndTime == null) {
            workEndTime = null;
        }
        if (!checkNull || workStartTime == null) {
            workStartTime = null;
        }
        if (!checkNull || lastStartTime == null) {
            lastStartTime = null;
        }
        if (!checkNull || markedWithSeriousError == null) {
            markedWithSeriousError = 0;
        }
        if (!checkNull || transactionCode == null) {
            transactionCode = 0L;
        }
        if (!checkNull || endDate == null) {
            endDate = null;
        }
        if (!checkNull || startDate == null) {
            startDate = null;
        }
        if (!checkNull || siteId == null) {
            siteId = 0L;
        }
        if (!checkNull || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = 0L;
        }
        if (!checkNull || lastUpdated == null) {
            lastUpdated = null;
        }
        return this;
    }

    @Override
    public OneSiteWorkLog setDefaultValues() {
        return setDefaultValues(true);
    }

}

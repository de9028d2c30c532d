/*
 * A turn caddy task record that greenDAO stores through OneSiteTurnCaddyTaskDao, with Gson
 * @SerializedName keys on the fields exchanged as JSON. Fields with an annotation carry server
 * data, while pk, syncLog, the three marker fields, the company pk and lastUpdated have none and
 * are local bookkeeping. Once __setDaoSession attaches a session, the company relation loads
 * lazily and delete, update and refresh go through the task DAO; while detached, those calls and a
 * company reload throw DaoException. getHashMap turns the non-null server fields into a map under
 * their JSON keys, and setDefaultValues swaps null or all String fields for empty strings.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

/**
 * Task of a turn caddy.
 */
public class OneSiteTurnCaddyTask extends GreenDaoGson<OneSiteTurnCaddyTask, OneSiteTurnCaddyTaskDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoIdString, GreenDaoServerSync, GreenDaoSeriousError {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        /**
         * Each constant is the DAO's own Property object, so a query built from either class names
         * the same column.
         */
        public static final Property Pk = OneSiteTurnCaddyTaskDao.Properties.Pk;
        public static final Property Id = OneSiteTurnCaddyTaskDao.Properties.Id;
        public static final Property Name = OneSiteTurnCaddyTaskDao.Properties.Name;
        public static final Property Desc = OneSiteTurnCaddyTaskDao.Properties.Desc;
        public static final Property Notes = OneSiteTurnCaddyTaskDao.Properties.Notes;
        public static final Property Order = OneSiteTurnCaddyTaskDao.Properties.Order;
        public static final Property ServiceRequestId = OneSiteTurnCaddyTaskDao.Properties.ServiceRequestId;
        public static final Property StatusId = OneSiteTurnCaddyTaskDao.Properties.StatusId;
        public static final Property Status = OneSiteTurnCaddyTaskDao.Properties.Status;
        public static final Property CategoryId = OneSiteTurnCaddyTaskDao.Properties.CategoryId;
        public static final Property TaskDetailCode = OneSiteTurnCaddyTaskDao.Properties.TaskDetailCode;
        public static final Property TaskDetailId = OneSiteTurnCaddyTaskDao.Properties.TaskDetailId;
        public static final Property TaskInfo = OneSiteTurnCaddyTaskDao.Properties.TaskInfo;
        public static final Property TechnicianId = OneSiteTurnCaddyTaskDao.Properties.TechnicianId;
        public static final Property TechnicianName = OneSiteTurnCaddyTaskDao.Properties.TechnicianName;
        public static final Property WorkGroupId = OneSiteTurnCaddyTaskDao.Properties.WorkGroupId;
        public static final Property WorkGroupName = OneSiteTurnCaddyTaskDao.Properties.WorkGroupName;
        public static final Property ScheduleDate = OneSiteTurnCaddyTaskDao.Properties.ScheduleDate;
        public static final Property CompletedDate = OneSiteTurnCaddyTaskDao.Properties.CompletedDate;
        public static final Property CancelDate = OneSiteTurnCaddyTaskDao.Properties.CancelDate;
        public static final Property ApprovedDate = OneSiteTurnCaddyTaskDao.Properties.ApprovedDate;
        public static final Property CancelReasonId = OneSiteTurnCaddyTaskDao.Properties.CancelReasonId;
        public static final Property ApprovedBy = OneSiteTurnCaddyTaskDao.Properties.ApprovedBy;
        public static final Property SyncLog = OneSiteTurnCaddyTaskDao.Properties.SyncLog;
        public static final Property MarkedForSync = OneSiteTurnCaddyTaskDao.Properties.MarkedForSync;
        public static final Property MarkedWithSeriousError = OneSiteTurnCaddyTaskDao.Properties.MarkedWithSeriousError;
        public static final Property MarkedForDelete = OneSiteTurnCaddyTaskDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteTurnCaddyTaskDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteTurnCaddyTaskDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteTurnCaddyTaskDao myDao;

    private Long pk;
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    /**
     * The JSON key is Description although the field is desc; getHashMap writes it back under the
     * same key.
     */
    @SerializedName("Description")
    private String desc;
    @SerializedName("Notes")
    private String notes;
    @SerializedName("Order")
    private Integer order;
    @SerializedName("ServiceRequestId")
    private String serviceRequestId;
    @SerializedName("StatusId")
    private String statusId;
    @SerializedName("Status")
    private String status;
    @SerializedName("CategoryId")
    private String categoryId;
    @SerializedName("TaskDetailCode")
    private String taskDetailCode;
    @SerializedName("TaskDetailId")
    private String taskDetailId;
    @SerializedName("TaskInfo")
    private String taskInfo;
    /**
     * The JSON key is SiteEmployeeTableId rather than TechnicianId; getHashMap uses that key too.
     */
    @SerializedName("SiteEmployeeTableId")
    private String technicianId;
    @SerializedName("TechnicianName")
    private String technicianName;
    @SerializedName("WorkGroupId")
    private String workGroupId;
    @SerializedName("WorkGroupName")
    private String workGroupName;
    @SerializedName("ScheduleDate")
    private Date scheduleDate;
    @SerializedName("CompletedDate")
    private Date completedDate;
    @SerializedName("CancelDate")
    private Date cancelDate;
    @SerializedName("ApprovedDate")
    private Date approvedDate;
    @SerializedName("CancelReasonId")
    private String cancelReasonId;
    @SerializedName("ApprovedBy")
    private String approvedBy;
    private String syncLog;
    private boolean markedForSync;
    /**
     * Boxed Integer, so unlike the two boolean flags it can be null and setDefaultValues leaves it
     * alone.
     */
    private Integer markedWithSeriousError;
    private boolean markedForDelete;
    private Long propertyManagmentCompanyPk;
    private Date lastUpdated;
    /**
     * transient keeps the cached company and its resolved key out of Java and Gson serialization;
     * both are rebuilt from propertyManagmentCompanyPk on demand.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * The company pk the cached company was loaded or set for; when it differs from
     * propertyManagmentCompanyPk, the getter reloads.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteTurnCaddyTask() {
    }

    public OneSiteTurnCaddyTask(Long pk) {
        this.pk = pk;
    }

    /**
     * Parameters follow the order of the Properties constants, from pk to lastUpdated, so a new
     * column needs a parameter at the matching position.
     */
    public OneSiteTurnCaddyTask(Long pk, String id, String name, String desc, String notes, Integer order, String serviceRequestId, String statusId, String status, String categoryId, String taskDetailCode, String taskDetailId, String taskInfo, String technicianId, String technicianName, String workGroupId, String workGroupName, Date scheduleDate, Date completedDate, Date cancelDate, Date approvedDate, String cancelReasonId, String approvedBy, String syncLog, boolean markedForSync, Integer markedWithSeriousError, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.notes = notes;
        this.order = order;
        this.serviceRequestId = serviceRequestId;
        this.statusId = statusId;
        this.status = status;
        this.categoryId = categoryId;
        this.taskDetailCode = taskDetailCode;
        this.taskDetailId = taskDetailId;
        this.taskInfo = taskInfo;
        this.technicianId = technicianId;
        this.technicianName = technicianName;
        this.workGroupId = workGroupId;
        this.workGroupName = workGroupName;
        this.scheduleDate = scheduleDate;
        this.completedDate = completedDate;
        this.cancelDate = cancelDate;
        this.approvedDate = approvedDate;
        this.cancelReasonId = cancelReasonId;
        this.approvedBy = approvedBy;
        this.syncLog = syncLog;
        this.markedForSync = markedForSync;
        this.markedWithSeriousError = markedWithSeriousError;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Derives myDao from the session; passing null detaches the entity, so a later company
        // reload or delete, update or refresh throws DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteTurnCaddyTaskDao() : null;
    }

    @Override
    public Long getPk() {
        return this.pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getOrder() {
        return this.order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getServiceRequestId() {
        return this.serviceRequestId;
    }

    public void setServiceRequestId(String serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }

    public String getStatusId() {
        return this.statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTaskDetailCode() {
        return this.taskDetailCode;
    }

    public void setTaskDetailCode(String taskDetailCode) {
        this.taskDetailCode = taskDetailCode;
    }

    public String getTaskDetailId() {
        return this.taskDetailId;
    }

    public void setTaskDetailId(String taskDetailId) {
        this.taskDetailId = taskDetailId;
    }

    public String getTaskInfo() {
        return this.taskInfo;
    }

    public void setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
    }

    public String getTechnicianId() {
        return this.technicianId;
    }

    public void setTechnicianId(String technicianId) {
        this.technicianId = technicianId;
    }

    public String getTechnicianName() {
        return this.technicianName;
    }

    public void setTechnicianName(String technicianName) {
        this.technicianName = technicianName;
    }

    public String getWorkGroupId() {
        return this.workGroupId;
    }

    public void setWorkGroupId(String workGroupId) {
        this.workGroupId = workGroupId;
    }

    public String getWorkGroupName() {
        return this.workGroupName;
    }

    public void setWorkGroupName(String workGroupName) {
        this.workGroupName = workGroupName;
    }

    public Date getScheduleDate() {
        return this.scheduleDate;
    }

    public void setScheduleDate(Date scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public Date getCompletedDate() {
        return this.completedDate;
    }

    public void setCompletedDate(Date completedDate) {
        this.completedDate = completedDate;
    }

    public Date getCancelDate() {
        return this.cancelDate;
    }

    public void setCancelDate(Date cancelDate) {
        this.cancelDate = cancelDate;
    }

    public Date getApprovedDate() {
        return this.approvedDate;
    }

    public void setApprovedDate(Date approvedDate) {
        this.approvedDate = approvedDate;
    }

    public String getCancelReasonId() {
        return this.cancelReasonId;
    }

    public void setCancelReasonId(String cancelReasonId) {
        this.cancelReasonId = cancelReasonId;
    }

    public String getApprovedBy() {
        return this.approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getSyncLog() {
        return this.syncLog;
    }

    public void setSyncLog(String syncLog) {
        this.syncLog = syncLog;
    }

    public boolean getMarkedForSync() {
        return this.markedForSync;
    }

    public void setMarkedForSync(boolean markedForSync) {
        this.markedForSync = markedForSync;
    }

    public Integer getMarkedWithSeriousError() {
        return this.markedWithSeriousError;
    }

    public void setMarkedWithSeriousError(Integer markedWithSeriousError) {
        this.markedWithSeriousError = markedWithSeriousError;
    }

    @Override
    public boolean getMarkedForDelete() {
        return this.markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return this.propertyManagmentCompanyPk;
    }

    @Override
    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    @Override
    public Date getLastUpdated() {
        return this.lastUpdated;
    }

    @Override
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /** To-one relationship, resolved on first access. */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // Reloads only when the cached key differs from the current pk. Example: resolved key 5
        // with pk 5 returns the cached company with no query; after setting pk to 6 the next call
        // loads company 6. While the resolved key is null, including whenever pk is null, every
        // call goes through the load.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Only a reload needs the session, so a detached entity throws here yet can still
            // return a company already cached for its current pk.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The query runs outside the lock; the lock only writes the company and its key as one
            // step.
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
            // Keeps the foreign key in step with the object: a null company clears
            // propertyManagmentCompanyPk, and for a non-null company recording its pk as resolved
            // stops the getter from querying again.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // delete, update and refresh all need myDao from __setDaoSession; without it they throw
        // DaoException before reaching the DAO.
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
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteTurnCaddyTask> items) {

    }

    /**
     * A null id or serviceRequestId on the old item never matches, even when this item's own
     * values are null too.
     */
    @Override
    protected boolean getAllFilter(OneSiteTurnCaddyTask oldItem) {
        // One row per task and turn caddy: a match needs both the id and the serviceRequestId.
        return oldItem.id != null && oldItem.serviceRequestId != null &&
                oldItem.id.equals(id) && oldItem.serviceRequestId.equals(serviceRequestId);
    }

    @Override
    protected OneSiteTurnCaddyTask getOldItem() {
        // The lookup key mirrors getAllFilter: the id together with serviceRequestId.
        return greenDaoHelper.getTurnCaddyTaskByIdAndServiceRequestId(id, serviceRequestId);
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only non-null fields become entries, so an absent value is left out rather than mapped
        // to null; keys are the @SerializedName values.
        HashMap<String, Object> table = new HashMap<>();
        if (id != null) {
            table.put("Id", id);
        }
        if (name != null) {
            table.put("Name", name);
        }
        if (desc != null) {
            table.put("Description", desc);
        }
        if (notes != null) {
            table.put("Notes", notes);
        }
        if (order != null) {
            // order stays an Integer and the four dates below stay Date objects; no conversion to
            // text happens here.
            table.put("Order", order);
        }
        if (serviceRequestId != null) {
            table.put("ServiceRequestId", serviceRequestId);
        }
        if (statusId != null) {
            table.put("StatusId", statusId);
        }
        if (status != null) {
            table.put("Status", status);
        }
        if (categoryId != null) {
            table.put("CategoryId", categoryId);
        }
        if (taskDetailCode != null) {
            table.put("TaskDetailCode", taskDetailCode);
        }
        if (taskDetailId != null) {
            table.put("TaskDetailId", taskDetailId);
        }
        if (taskInfo != null) {
            table.put("TaskInfo", taskInfo);
        }
        if (technicianId != null) {
            table.put("SiteEmployeeTableId", technicianId);
        }
        if (technicianName != null) {
            table.put("TechnicianName", technicianName);
        }
        if (workGroupId != null) {
            table.put("WorkGroupId", workGroupId);
        }
        if (workGroupName != null) {
            table.put("WorkGroupName", workGroupName);
        }
        if (scheduleDate != null) {
            table.put("ScheduleDate", scheduleDate);
        }
        if (completedDate != null) {
            table.put("CompletedDate", completedDate);
        }
        if (cancelDate != null) {
            table.put("CancelDate", cancelDate);
        }
        if (approvedDate != null) {
            table.put("ApprovedDate", approvedDate);
        }
        if (cancelReasonId != null) {
            table.put("CancelReasonId", cancelReasonId);
        }
        if (approvedBy != null) {
            table.put("ApprovedBy", approvedBy);
        }
        // pk, syncLog, the marker fields, the company pk and lastUpdated are never included.
        return table;
    }

    public static OneSiteTurnCaddyTaskDao getSessionDao() {
        // Static, so it needs no attached entity; it takes the task DAO from DBSessionService's
        // current session rather than from this entity's daoSession.
        return DBSessionService.INSTANCE.getSession().getOneSiteTurnCaddyTaskDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSiteTurnCaddyTask setDefaultValues(boolean setDefault) {
        // Example: with true, an id of "A" stays and a null name becomes empty; with false both
        // become empty. order, the four dates, markedWithSeriousError, the company pk, lastUpdated
        // and the two booleans are never changed.
        if (!setDefault || id == null) {
            id = "";
        }
        if (!setDefault || name == null) {
            name = "";
        }
        if (!setDefault || desc == null) {
            desc = "";
        }
        if (!setDefault || notes == null) {
            notes = "";
        }
        if (!setDefault || serviceRequestId == null) {
            serviceRequestId = "";
        }
        if (!setDefault || statusId == null) {
            statusId = "";
        }
        if (!setDefault || status == null) {
            status = "";
        }
        if (!setDefault || categoryId == null) {
            categoryId = "";
        }
        if (!setDefault || taskDetailCode == null) {
            taskDetailCode = "";
        }
        if (!setDefault || taskDetailId == null) {
            taskDetailId = "";
        }
        if (!setDefault || taskInfo == null) {
            taskInfo = "";
        }
        if (!setDefault || technicianId == null) {
            technicianId = "";
        }
        if (!setDefault || technicianName == null) {
            technicianName = "";
        }
        if (!setDefault || workGroupId == null) {
            workGroupId = "";
        }
        if (!setDefault || workGroupName == null) {
            workGroupName = "";
        }
        if (!setDefault || cancelReasonId == null) {
            cancelReasonId = "";
        }
        if (!setDefault || approvedBy == null) {
            approvedBy = "";
        }
        if (!setDefault || syncLog == null) {
            // syncLog is reset as well even though it has no JSON key.
            syncLog = "";
        }
        return this;
    }

    @Override
    public OneSiteTurnCaddyTask setDefaultValues() {
        // Fills only null String fields and keeps every value already set.
        return this.setDefaultValues(true);
    }
}

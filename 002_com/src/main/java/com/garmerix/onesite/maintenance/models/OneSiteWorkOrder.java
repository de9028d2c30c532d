package com.garmerix.onesite.maintenance.models;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.MaintenanceApplicationKt;
import com.garmerix.onesite.maintenance.R;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;
import org.greenrobot.greendao.annotation.Transient;
import org.jetbrains.annotations.NotNull;

import static com.garmerix.onesite.maintenance.MaintenanceApplicationKt.getApp;
import static com.garmerix.onesite.maintenance.models.GreenDaoHelperKt.deleteChildren;
import static com.garmerix.onesite.maintenance.models.GreenDaoJsonKt.extractValue;
import static com.garmerix.onesite.maintenance.models.GreenDaoJsonKt.extractValueInt;

@SuppressWarnings("WeakerAccess") @Entity(nameInDb = "OneSite_WorkOrder") public class OneSiteWorkOrder extends GreenDaoJson<OneSiteWorkOrder, OneSiteWorkOrderDao> implements GreenDaoBaseInterface, GreenDaoIdLong, GreenDaoHasParent, GreenDaoIsParent, GreenDaoSiteId, GreenDaoServerSync, GreenDaoSeriousError, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {
    @Transient
    public Location woLocation = null;
    /**
     * Used as the PRIMARY KEY only.
     */
    @Id @SerializedName("Pk") private Long pk;

    /**
     * NonUnique Id Field
     */
    @Index @SerializedName("Id") private Long id;

    @SerializedName("WorkOrderNumber") private String WorkOrderNumber;

    @SerializedName("WorkOrderUnitId") private Long workOrderUnitId;

    /**
     * Date the work order was created
     */
    @SerializedName("CreatedDate") private Date createdDate;

    @SerializedName("AssignedBit") private String assignedBit;

    @SerializedName("CancelledBy") private String cancelledBy;

    /**
     * Date the work order was cancelled
     */
    @SerializedName("CancelledDate") private Date cancelledDate;

    /**
     * Date that the work order must be completed by
     */
    @SerializedName("CompleteDate") private Date completeDate;

    @SerializedName("CompletedBy") private String completedBy;

    /**
     * Date the work order was completed
     */
    @SerializedName("CompletedDate") private Date completedDate;

    /**
     * Time the work order is completed
     */
    @SerializedName("CompleteTime") private String completeTime;

    @SerializedName("CreatedBy") private String createdBy;

    /**
     * The priority ID of the work order
     */
    @SerializedName("WorkOrderPriorityId") private String workOrderPriorityId;

    @SerializedName("PriorityNumber") private Long priorityNumber;

    @SerializedName("Priority") private String priority;

    @SerializedName("IssueId") private String issueId;

    @SerializedName("IssueName") private String issueName;

    @SerializedName("ProblemLocationCode") private String problemLocationCode;

    /**
     * The location of the work order (kitchen, hallway, toilet, etc...)
     */
    @SerializedName("Location") private String location;

    /**
     * The id of the make ready repair
     */
    @SerializedName("MakeReadyId") private Long makeReadyId;

    /**
     * Has the timer been manually initiated
     */
    @SerializedName("MarkedActiveTimer") private boolean markedActiveTimer;

    /**
     * Has the timer been manually paused
     */
    @SerializedName("MarkedPauseTimer") private boolean markedPauseTimer;

    //Marked for delete...
    @SerializedName("MarkedForDelete") private boolean markedForDelete;

    //Marked for sync...
    @SerializedName("MarkedForSync") private boolean markedForSync;
    @SerializedName("MarkedWithSeriousError") private Integer markedWithSeriousError;

    /**
     * The comments for the work order
     */
    @SerializedName("Note") private String note;

    @SerializedName("OnHoldComment") private String onHoldComment;

    /**
     * Date the work order was put on hold
     */
    @SerializedName("OnHoldDate") private Date onHoldDate;

    /**
     * Date the on hold started
     */
    @SerializedName("OnHoldStartDate") private Date onHoldStartDate;

    @SerializedName("ProblemInfoId") private String problemInfoId;

    /**
     * Date of the first response to the work order
     */
    @SerializedName("RespondedDate") private String respondedDate;

    /**
     * When the first response is time-stamped
     */
    @SerializedName("RespondedTime") private Date respondedTime;

    @SerializedName("ResponseMethodId") private Long responseMethodId;

    /**
     * Is this a rework order
     */
    @SerializedName("ReworkBit") private String reworkBit;

    /**
     * The old work order number if this is a rework
     */
    @SerializedName("ReworkOldWorkOrderNumber") private String reworkOldWorkOrderNumber;

    /**
     * Reason this is a rework order
     */
    @SerializedName("ReworkReason") private String reworkReason;

    /**
     * Date of the schedule
     */
    @SerializedName("ScheduleDate") private Date scheduleDate;

    @SerializedName("ServiceIssueTypeCode") private String serviceIssueTypeCode;

    @SerializedName("ServiceRequestId") private Long serviceRequestId;

    /**
     * Site Pk
     */
    @SerializedName("SiteId") private Long siteId;

    @SerializedName("StatusId") private Long statusId;

    @SerializedName("OriginalStatusId") private Long originalStatusId;

    /**
     * Technician assigned to the work order
     */
    @SerializedName("TechnicianId") private Long technicianId;

    /**
     * Unit Pk assigned to the work order
     */
    @SerializedName("UnitId") private Long unitId;

    @SerializedName("CommonAreaId") private String commonAreaId;

    /**
     * What work was done from the work order, comments
     */
    @SerializedName("WorkDoneComments") private String workDoneComments;

    /**
     * The work group that the work order is assigned to
     */
    @SerializedName("WorkGroupId") private String workGroupId;

    @SerializedName("CompletionNotes") private String completionNotes;

    @SerializedName("AssignedTo") private String assignedTo;

    @SerializedName("CategoryId") private String categoryId;

    @SerializedName("ItemId") private String itemId;

    /**
     * The comments for the work order
     */
    @SerializedName("WorkOrderComments") private String workOrderComments;

    @SerializedName("TimeRangeId") private String timeRangeId;

    @SerializedName("TimeRangeStart") private String timeRangeStart;

    @SerializedName("TimeRangeEnd") private String timeRangeEnd;

    /**
     * Whether only the status of the work order was modified.
     */
    @SerializedName("StatusModifiedOnly") private boolean statusModifiedOnly;

    @SerializedName("WorkOrderDataModified") private boolean workOrderDataModified;

    /**
     * The id of the reason to change the status
     */
    @SerializedName("ReasonId") private String reasonId;

    @SerializedName("TotalPaidAmount") private double totalPaidAmount;

    @SerializedName("TotalDueCharges") private double totalDueCharges;

    @SerializedName("InspectionCheckListItemId") private Long inspectionCheckListItemId;

    @SerializedName("IsMakeReadyWorkOrder") private boolean isMakeReadyWorkOrder;

    /**
     * Is the Work Order only saved on the Local device and not on server?
     */
    @SerializedName("MarkedLocalOnly") private boolean markedLocalOnly;

    @SerializedName("AssetId") private Long assetId;

    /**
     * Boolean to indicate whether the Work Order is a non-standard issue
     */
    @SerializedName("NonStandard") private Boolean nonStandard;
    @SerializedName("IsRelatedServiceRequest") private Integer IsRelatedServiceRequest;
    @Index @SerializedName("PropertyManagmentCompanyPk") private Long propertyManagmentCompanyPk;

    @SerializedName("ServiceRequestPk") private Long serviceRequestPk;

    /**
     * Date/time when the record for this work order was last updated
     */
    @SerializedName("LastUpdated") private Date lastUpdated;

    /** Used to resolve relations */
    @Generated(hash = 2040040024) private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 794327367) private transient OneSiteWorkOrderDao myDao;

    @Generated(hash = 399028828) private transient Long oneSitePropertyManagmentCompany__resolvedKey;
    @ToOne(joinProperty = "propertyManagmentCompanyPk") private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    @ToMany(referencedJoinProperty = "workOrderId") private List<OneSiteImageDocument> images;

    @Keep public OneSiteWorkOrder() {
    }

    public OneSiteWorkOrder(Long pk) {
        this.pk = pk;
    }

    @Generated(hash = 1218527863) public OneSiteWorkOrder(Long pk, Long id, String WorkOrderNumber, Long workOrderUnitId, Date createdDate, String assignedBit, String cancelledBy, Date cancelledDate, Date completeDate, String completedBy, Date completedDate, String completeTime, String createdBy, String workOrderPriorityId, Long priorityNumber, String priority, String issueId, String issueName, String problemLocationCode, String location, Long makeReadyId, boolean markedActiveTimer, boolean markedPauseTimer, boolean markedForDelete, boolean markedForSync, Integer markedWithSeriousError, String note, String onHoldComment, Date onHoldDate, Date onHoldStartDate, String problemInfoId, String respondedDate, Date respondedTime, Long responseMethodId, String reworkBit, String reworkOldWorkOrderNumber, String reworkReason, Date scheduleDate, String serviceIssueTypeCode, Long serviceRequestId, Long siteId, Long statusId, Long originalStatusId, Long technicianId, Long unitId, String commonAreaId, String workDoneComments, String workGroupId, String completionNotes, String assignedTo, String categoryId, String itemId, String workOrderComments, String timeRangeId, String timeRangeStart, String timeRangeEnd, boolean statusModifiedOnly, boolean workOrderDataModified, String reasonId, double totalPaidAmount, double totalDueCharges, Long inspectionCheckListItemId, boolean isMakeReadyWorkOrder, boolean markedLocalOnly, Long assetId, Boolean nonStandard, Integer IsRelatedServiceRequest, Long propertyManagmentCompanyPk, Long serviceRequestPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.WorkOrderNumber = WorkOrderNumber;
        this.workOrderUnitId = workOrderUnitId;
        this.createdDate = createdDate;
        this.assignedBit = assignedBit;
        this.cancelledBy = cancelledBy;
        this.cancelledDate = cancelledDate;
        this.completeDate = completeDate;
        this.completedBy = completedBy;
        this.completedDate = completedDate;
        this.completeTime = completeTime;
        this.createdBy = createdBy;
        this.workOrderPriorityId = workOrderPriorityId;
        this.priorityNumber = priorityNumber;
        this.priority = priority;
        this.issueId = issueId;
        this.issueName = issueName;
        this.problemLocationCode = problemLocationCode;
        this.location = location;
        this.makeReadyId = makeReadyId;
        this.markedActiveTimer = markedActiveTimer;
        this.markedPauseTimer = markedPauseTimer;
        this.markedForDelete = markedForDelete;
        this.markedForSync = markedForSync;
        this.markedWithSeriousError = markedWithSeriousError;
        this.note = note;
        this.onHoldComment = onHoldComment;
        this.onHoldDate = onHoldDate;
        this.onHoldStartDate = onHoldStartDate;
        this.problemInfoId = problemInfoId;
        this.respondedDate = respondedDate;
        this.respondedTime = respondedTime;
        this.responseMethodId = responseMethodId;
        this.reworkBit = reworkBit;
        this.reworkOldWorkOrderNumber = reworkOldWorkOrderNumber;
        this.reworkReason = reworkReason;
        this.scheduleDate = scheduleDate;
        this.serviceIssueTypeCode = serviceIssueTypeCode;
        this.serviceRequestId = serviceRequestId;
        this.siteId = siteId;
        this.statusId = statusId;
        this.originalStatusId = originalStatusId;
        this.technicianId = technicianId;
        this.unitId = unitId;
        this.commonAreaId = commonAreaId;
        this.workDoneComments = workDoneComments;
        this.workGroupId = workGroupId;
        this.completionNotes = completionNotes;
        this.assignedTo = assignedTo;
        this.categoryId = categoryId;
        this.itemId = itemId;
        this.workOrderComments = workOrderComments;
        this.timeRangeId = timeRangeId;
        this.timeRangeStart = timeRangeStart;
        this.timeRangeEnd = timeRangeEnd;
        this.statusModifiedOnly = statusModifiedOnly;
        this.workOrderDataModified = workOrderDataModified;
        this.reasonId = reasonId;
        this.totalPaidAmount = totalPaidAmount;
        this.totalDueCharges = totalDueCharges;
        this.inspectionCheckListItemId = inspectionCheckListItemId;
        this.isMakeReadyWorkOrder = isMakeReadyWorkOrder;
        this.markedLocalOnly = markedLocalOnly;
        this.assetId = assetId;
        this.nonStandard = nonStandard;
        this.IsRelatedServiceRequest = IsRelatedServiceRequest;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.serviceRequestPk = serviceRequestPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteWorkOrderDao() : null;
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
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkOrderNumber() {
        return this.WorkOrderNumber;
    }

    public void setWorkOrderNumber(String WorkOrderNumber) {
        this.WorkOrderNumber = WorkOrderNumber;
    }

    public Long getWorkOrderUnitId() {
        return this.workOrderUnitId;
    }

    public void setWorkOrderUnitId(Long workOrderUnitId) {
        this.workOrderUnitId = workOrderUnitId;
    }

    public Date getCreatedDate() {
        return this.createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getAssignedBit() {
        return this.assignedBit;
    }

    public void setAssignedBit(String assignedBit) {
        this.assignedBit = assignedBit;
    }

    public String getCancelledBy() {
        return this.cancelledBy;
    }

    public void setCancelledBy(String cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    public Date getCancelledDate() {
        return this.cancelledDate;
    }

    public void setCancelledDate(Date cancelledDate) {
        this.cancelledDate = cancelledDate;
    }

    public Date getCompleteDate() {
        return this.completeDate;
    }

    public void setCompleteDate(Date completeDate) {
        this.completeDate = completeDate;
    }

    public String getCompletedBy() {
        return this.completedBy;
    }

    public void setCompletedBy(String completedBy) {
        this.completedBy = completedBy;
    }

    public Date getCompletedDate() {
        return this.completedDate;
    }

    public void setCompletedDate(Date completedDate) {
        this.completedDate = completedDate;
    }

    public String getCompleteTime() {
        return this.completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getWorkOrderPriorityId() {
        return this.workOrderPriorityId;
    }

    public void setWorkOrderPriorityId(String workOrderPriorityId) {
        this.workOrderPriorityId = workOrderPriorityId;
    }

    public Long getPriorityNumber() {
        return this.priorityNumber;
    }

    public void setPriorityNumber(Long priorityNumber) {
        this.priorityNumber = priorityNumber;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getIssueId() {
        return this.issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    public String getIssueName() {
        return this.issueName;
    }

    public void setIssueName(String issueName) {
        this.issueName = issueName;
    }

    public String getProblemLocationCode() {
        return this.problemLocationCode;
    }

    public void setProblemLocationCode(String problemLocationCode) {
        this.problemLocationCode = problemLocationCode;
    }

    /**
     * The location of the work order (kitchen, hallway, toilet, etc...)
     */
    public String getLocation() {
        return this.location;
    }

    /**
     * The location of the work order (kitchen, hallway, toilet, etc...)
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * The id of the make ready repair
     */
    public Long getMakeReadyId() {
        return this.makeReadyId;
    }

    /**
     * The id of the make ready repair
     */
    public void setMakeReadyId(Long makeReadyId) {
        this.makeReadyId = makeReadyId;
    }

    /**
     * Has the timer been manually initiated
     */
    public boolean getMarkedActiveTimer() {
        return this.markedActiveTimer;
    }

    /**
     * Has the timer been manually initiated
     */
    public void setMarkedActiveTimer(boolean markedActiveTimer) {
        this.markedActiveTimer = markedActiveTimer;
    }

    /**
     * Has the timer been manually paused
     */
    public boolean getMarkedPauseTimer() {
        return this.markedPauseTimer;
    }

    /**
     * Has the timer been manually paused
     */
    public void setMarkedPauseTimer(boolean markedPauseTimer) {
        this.markedPauseTimer = markedPauseTimer;
    }

    //Marked for delete...
    @Generated(hash = 1859626990) @Override public boolean getMarkedForDelete() {
        return this.markedForDelete;
    }

    //Marked for delete...
    @Generated(hash = 624726033) @Override public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    //Marked for sync...
    @Generated(hash = 1088239358) @Override public boolean getMarkedForSync() {
        return this.markedForSync;
    }

    //Marked for sync...
    @Generated(hash = 1458824135) @Override public void setMarkedForSync(boolean markedForSync) {
        this.markedForSync = markedForSync;
    }

    @Generated(hash = 522816163) @Override public Integer getMarkedWithSeriousError() {
        return this.markedWithSeriousError;
    }

    @Generated(hash = 1589721446) @Override public void setMarkedWithSeriousError(Integer markedWithSeriousError) {
        this.markedWithSeriousError = markedWithSeriousError;
    }

    /**
     * The comments for the work order
     */
    public String getNote() {
        return this.note;
    }

    /**
     * The comments for the work order
     */
    public void setNote(String note) {
        this.note = note;
    }

    public String getOnHoldComment() {
        return this.onHoldComment;
    }

    public void setOnHoldComment(String onHoldComment) {
        this.onHoldComment = onHoldComment;
    }

    /**
     * Date the work order was put on hold
     */
    public Date getOnHoldDate() {
        return this.onHoldDate;
    }

    /**
     * Date the work order was put on hold
     */
    public void setOnHoldDate(Date onHoldDate) {
        this.onHoldDate = onHoldDate;
    }

    /**
     * Date the on hold started
     */
    public Date getOnHoldStartDate() {
        return this.onHoldStartDate;
    }

    /**
     * Date the on hold started
     */
    public void setOnHoldStartDate(Date onHoldStartDate) {
        this.onHoldStartDate = onHoldStartDate;
    }

    public String getProblemInfoId() {
        return this.problemInfoId;
    }

    public void setProblemInfoId(String problemInfoId) {
        this.problemInfoId = problemInfoId;
    }

    /**
     * Date of the first response to the work order
     */
    public String getRespondedDate() {
        return this.respondedDate;
    }

    /**
     * Date of the first response to the work order
     */
    public void setRespondedDate(String respondedDate) {
        this.respondedDate = respondedDate;
    }

    /**
     * When the first response is time-stamped
     */
    public Date getRespondedTime() {
        return this.respondedTime;
    }

    /**
     * When the first response is time-stamped
     */
    public void setRespondedTime(Date respondedTime) {
        this.respondedTime = respondedTime;
    }

    public Long getResponseMethodId() {
        return this.responseMethodId;
    }

    public void setResponseMethodId(Long responseMethodId) {
        this.responseMethodId = responseMethodId;
    }

    /**
     * Is this a rework order
     */
    public String getReworkBit() {
        return this.reworkBit;
    }

    /**
     * Is this a rework order
     */
    public void setReworkBit(String reworkBit) {
        this.reworkBit = reworkBit;
    }

    /**
     * The old work order number if this is a rework
     */
    public String getReworkOldWorkOrderNumber() {
        return this.reworkOldWorkOrderNumber;
    }

    /**
     * The old work order number if this is a rework
     */
    public void setReworkOldWorkOrderNumber(String reworkOldWorkOrderNumber) {
        this.reworkOldWorkOrderNumber = reworkOldWorkOrderNumber;
    }

    /**
     * Reason this is a rework order
     */
    public String getReworkReason() {
        return this.reworkReason;
    }

    /**
     * Reason this is a rework order
     */
    public void setReworkReason(String reworkReason) {
        this.reworkReason = reworkReason;
    }

    /**
     * Date of the schedule
     */
    public Date getScheduleDate() {
        return this.scheduleDate;
    }

    /**
     * Date of the schedule
     */
    public void setScheduleDate(Date scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getServiceIssueTypeCode() {
        return this.serviceIssueTypeCode;
    }

    public void setServiceIssueTypeCode(String serviceIssueTypeCode) {
        this.serviceIssueTypeCode = serviceIssueTypeCode;
    }

    public Long getServiceRequestId() {
        return this.serviceRequestId;
    }

    public void setServiceRequestId(Long serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }

    /**
     * Site Pk
     */
    @Override
    public Long getSiteId() {
        return this.siteId;
    }

    /**
     * Site Pk
     */
    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public Long getStatusId() {
        return this.statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public Long getOriginalStatusId() {
        return this.originalStatusId;
    }

    public void setOriginalStatusId(Long originalStatusId) {
        this.originalStatusId = originalStatusId;
    }

    /**
     * Technician assigned to the work order
     */
    public Long getTechnicianId() {
        return this.technicianId;
    }

    /**
     * Technician assigned to the work order
     */
    public void setTechnicianId(Long technicianId) {
        this.technicianId = technicianId;
    }

    /**
     * Unit Pk assigned to the work order
     */
    public Long getUnitId() {
        return this.unitId;
    }

    /**
     * Unit Pk assigned to the work order
     */
    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public String getCommonAreaId() {
        return this.commonAreaId;
    }

    public void setCommonAreaId(String commonAreaId) {
        this.commonAreaId = commonAreaId;
    }

    /**
     * What work was done from the work order, comments
     */
    public String getWorkDoneComments() {
        return this.workDoneComments;
    }

    /**
     * What work was done from the work order, comments
     */
    public void setWorkDoneComments(String workDoneComments) {
        this.workDoneComments = workDoneComments;
    }

    /**
     * The work group that the work order is assigned to
     */
    public String getWorkGroupId() {
        return this.workGroupId;
    }

    /**
     * The work group that the work order is assigned to
     */
    public void setWorkGroupId(String workGroupId) {
        this.workGroupId = workGroupId;
    }

    public String getCompletionNotes() {
        return this.completionNotes;
    }

    public void setCompletionNotes(String completionNotes) {
        this.completionNotes = completionNotes;
    }

    public String getAssignedTo() {
        return this.assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getItemId() {
        return this.itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * The comments for the work order
     */
    public String getWorkOrderComments() {
        return this.workOrderComments;
    }

    /**
     * The comments for the work order
     */
    public void setWorkOrderComments(String workOrderComments) {
        this.workOrderComments = workOrderComments;
    }

    public String getTimeRangeId() {
        return this.timeRangeId;
    }

    public void setTimeRangeId(String timeRangeId) {
        this.timeRangeId = timeRangeId;
    }

    public String getTimeRangeStart() {
        return this.timeRangeStart;
    }

    public void setTimeRangeStart(String timeRangeStart) {
        this.timeRangeStart = timeRangeStart;
    }

    public String getTimeRangeEnd() {
        return this.timeRangeEnd;
    }

    public void setTimeRangeEnd(String timeRangeEnd) {
        this.timeRangeEnd = timeRangeEnd;
    }

    /**
     * Whether only the status of the work order was modified.
     */
    public boolean getStatusModifiedOnly() {
        return this.statusModifiedOnly;
    }

    /**
     * Whether only the status of the work order was modified.
     */
    public void setStatusModifiedOnly(boolean statusModifiedOnly) {
        this.statusModifiedOnly = statusModifiedOnly;
    }

    public boolean getWorkOrderDataModified() {
        return this.workOrderDataModified;
    }

    public void setWorkOrderDataModified(boolean workOrderDataModified) {
        this.workOrderDataModified = workOrderDataModified;
    }

    /**
     * The id of the reason to change the status
     */
    public String getReasonId() {
        return this.reasonId;
    }

    /**
     * The id of the reason to change the status
     */
    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public double getTotalPaidAmount() {
        return this.totalPaidAmount;
    }

    public void setTotalPaidAmount(double totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    public double getTotalDueCharges() {
        return this.totalDueCharges;
    }

    public void setTotalDueCharges(double totalDueCharges) {
        this.totalDueCharges = totalDueCharges;
    }

    public Long getInspectionCheckListItemId() {
        return this.inspectionCheckListItemId;
    }

    public void setInspectionCheckListItemId(Long inspectionCheckListItemId) {
        this.inspectionCheckListItemId = inspectionCheckListItemId;
    }

    public boolean getIsMakeReadyWorkOrder() {
        return this.isMakeReadyWorkOrder;
    }

    public void setIsMakeReadyWorkOrder(boolean isMakeReadyWorkOrder) {
        this.isMakeReadyWorkOrder = isMakeReadyWorkOrder;
    }

    /**
     * Is the Work Order only saved on the Local device and not on server?
     */
    public boolean getMarkedLocalOnly() {
        return this.markedLocalOnly;
    }

    /**
     * Is the Work Order only saved on the Local device and not on server?
     */
    public void setMarkedLocalOnly(boolean markedLocalOnly) {
        this.markedLocalOnly = markedLocalOnly;
    }

    public Long getAssetId() {
        return this.assetId;
    }

    public void setAssetId(Long assetId) {
        this.assetId = assetId;
    }

    /**
     * Boolean to indicate whether the Work Order is a non-standard issue
     */
    public Boolean getNonStandard() {
        return this.nonStandard;
    }

    /**
     * Boolean to indicate whether the Work Order is a non-standard issue
     */
    public void setNonStandard(Boolean nonStandard) {
        this.nonStandard = nonStandard;
    }

    public Integer getIsRelatedServiceRequest() {
        return this.IsRelatedServiceRequest;
    }

    public void setIsRelatedServiceRequest(Integer IsRelatedServiceRequest) {
        this.IsRelatedServiceRequest = IsRelatedServiceRequest;
    }

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return this.propertyManagmentCompanyPk;
    }

    @Override
    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    public Long getServiceRequestPk() {
        return this.serviceRequestPk;
    }

    public void setServiceRequestPk(Long serviceRequestPk) {
        this.serviceRequestPk = serviceRequestPk;
    }

    /**
     * Date/time when the record for this work order was last updated
     */
    @Override
    public Date getLastUpdated() {
        return this.lastUpdated;
    }

    /**
     * Date/time when the record for this work order was last updated
     */
    @Override
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated(hash = 1017359813) @Override public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 1578254098) @Override public void setOneSitePropertyManagmentCompany(@NotNull OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted,
     * make changes to the target entity.
     */
    @Generated(hash = 765118294) public List<OneSiteImageDocument> getImages() {
        if (images == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OneSiteImageDocumentDao targetDao = daoSession.getOneSiteImageDocumentDao();
            List<OneSiteImageDocument> imagesNew = targetDao._queryOneSiteWorkOrder_Images(pk);
            synchronized (this) {
                if (images == null) {
                    images = imagesNew;
                }
            }
        }
        return images;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 1435221045) public synchronized void resetImages() {
        images = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    @Generated(hash = 128553479) @Override public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    @Generated(hash = 713229351) @Override public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019) @Override public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override protected void fromJsonLogic(JsonObject data, boolean isUpdate, Iterable<? extends OneSiteWorkOrder> oldList) {
        this.id = extractValue(data, "Id", (long) 0);
        this.serviceRequestId = extractValue(data, "ServiceRequestId", (long) 0);
        this.makeReadyId = extractValue(data, "MakeReadyRequestId", extractValue(data, "MakeReadyId", (long) 0));
        this.isMakeReadyWorkOrder = makeReadyId > 0;

        WorkOrderNumber = extractValue(data, "WorkOrderNumber", "");
        workGroupId = extractValue(data, "WorkGroupId", "");
        technicianId = extractValue(data, "SiteEmployeeTableId", (long) 0);
        createdDate = extractValue(data, "DateCreated", mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPaddedTime12Short());
        statusId = extractValue(data, "CurrentStatusCode", (long) 0);
        originalStatusId = extractValue(data, "OriginalStatusCode", (long) 0);
        workOrderUnitId = extractValue(data, "WorkOrderUnitId", (long) 0);
        assignedTo = extractValue(data, "AssignedTo", "");
        priority = extractValue(data, "Priority", "");
        problemInfoId = extractValue(data, "ProblemInfoId", "");
        issueId = extractValue(data, "ProblemSpecId", "");
        problemLocationCode = extractValue(data, "ProblemLocationCode", "");

        note = extractValue(data, "ProblemInfoComments", "");
        categoryId = extractValue(data, "ProblemCategoryId", "");
        itemId = extractValue(data, "ProblemItemId", "");
        workOrderPriorityId = extractValue(data, "WorkOrderPriorityId", "");
        priorityNumber = getManualPriorityNumber();

        scheduleDate = extractValue(data, "AppointmentDate", mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPaddedTime12Short());
        completeDate = extractValue(data, "MustCompleteDate", mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        respondedDate = extractValue(data, "RespondedDate", "");
        respondedTime = extractValue(data, "RespondedTime", mLocalization, mLocalization.getDatetimeLocalization().getHour12());
        responseMethodId = extractValue(data, "ResponseMethodId", (long) 0);
        createdBy = extractValue(data, "CreatedBy", "");

        workDoneComments = extractValue(data, "WorkDoneComments", "");
        completedDate = extractValue(data, "ActualCompleteDate", mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPaddedTime12Short());
        completedBy = extractValue(data, "ActualCompleteBy", "");
        cancelledDate = extractValue(data, "CancelDate", mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPaddedTime12Short());
        cancelledBy = extractValue(data, "CancelBy", "");
        serviceIssueTypeCode = extractValue(data, "ServiceIssueTypeCode", "");

        this.location = extractValue(data, "Location", "");
        this.onHoldDate = extractValue(data, "OnHoldDate", mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        this.onHoldStartDate = extractValue(data, "OnHoldStartDate", mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        this.workOrderComments = extractValue(data, "WorkOrderComments", "");
        this.completionNotes = extractValue(data, "CompletionComments", "");
        this.timeRangeEnd = extractValue(data, "TimeRangeEnd", "");
        this.timeRangeStart = extractValue(data, "TimeRangeStart", "");
        this.timeRangeId = extractValue(data, "TimeRangeId", "");
        this.reasonId = extractValue(data, "StatusReasonId", "");
        this.completeTime = extractValue(data, "CompleteTime", "");
        this.issueName = extractValue(data, "Issue", "");
        this.inspectionCheckListItemId = extractValue(data, "InspectionCheckListItemId", (long) 0);
        this.assetId = extractValue(data, "AssetId", (long) 0);
        this.nonStandard = extractValue(data, "NonStandard", false);
        this.onHoldComment = extractValue(data, "OnHoldComment", "");
        this.IsRelatedServiceRequest = extractValueInt(data, "IsRelatedServiceRequest", 0);

        AddToDbType addToDbType = isMakeReadyWorkOrder ? AddToDbType.NONE : AddToDbType.BY_ID;
        addToSaveDb(addToDbType, data, "Images", OneSiteImageDocument.class, new WithItem<OneSiteImageDocument, OneSiteImageDocumentDao>() {
            @Override public void modify(OneSiteImageDocument greenDao) {
                greenDao.setWorkOrderId(id);
                greenDao.setServiceRequestId(serviceRequestId);
                greenDao.setMakeReadyId(makeReadyId);
                greenDao.setMarkedForDelete(markedForDelete);
            }
        });
        addToSaveDb(addToDbType, data, "Parts", OneSitePartItem.class, new WithItem<OneSitePartItem, OneSitePartItemDao>() {
            @Override public void modify(OneSitePartItem greenDao) {
                greenDao.setWorkOrderId(id);
                greenDao.setServiceRequestId(serviceRequestId);
                greenDao.setMakeReadyId(makeReadyId);
                greenDao.setMarkedForDelete(markedForDelete);
            }
        });
        addToSaveDb(addToDbType, data, "InventoryItems", OneSiteWorkOrderInventoryItem.class, new WithItem<OneSiteWorkOrderInventoryItem, OneSiteWorkOrderInventoryItemDao>() {
            @Override public void modify(OneSiteWorkOrderInventoryItem greenDao) {
                greenDao.setWorkOrderId(id);
                greenDao.setServiceRequestId(serviceRequestId);
                greenDao.setMakeReadyId(makeReadyId);
                greenDao.setMarkedForDelete(markedForDelete);
            }
        });
    }

    @Override public void setParentPk(GreenDaoBase parent) {
        if (parent instanceof OneSiteServiceRequest) {
            this.serviceRequestPk = parent.getPk();
        }
    }

    public Long getManualPriorityNumber() {
        if (workOrderPriorityId != null && workOrderPriorityId.length() > 0) {
            try {
                return Long.parseLong(workOrderPriorityId.substring((workOrderPriorityId.length() - 1)));
            } catch (Exception ignore) {
                return 999L;
            }
        }
        return 999L;
    }

    /**
     * Gets the PriorityNumber that is coming from the Priority table in the Database. This number is the actual
     * number in the database and not one based off of the ID.
     */
    public Long getPriorityNumberDb() {
        OneSitePriority priority = greenDaoHelper.getPriorityById(this.workOrderPriorityId);
        if (priority != null) {
            return priority.getPriorityNumber();
        }
        return 999L;
    }

    public Long getUserId() {
        if (technicianId != null) {
            OneSiteTechnician technician = GreenDaoHelperKt.getTechById(technicianId);
            if (technician != null) return technician.getOneSiteUserId();
        }
        return 0L;
    }

    public OneSiteTechnician getTechnician() {
        return GreenDaoHelper.INSTANCE.getTechnicianById(technicianId, workGroupId);
    }

    public String getTechnicianName() {
        return getTechnicianName(getApp().getString(R.string.any_technician));
    }

    public String getTechnicianName(String nullValue) {
        OneSiteTechnician tech = getTechnician();
        if (tech == null) return nullValue;
        return tech.formatTechnician(nullValue);
    }

    public Long getSubDivisionId() {
        if (isMakeReadyWorkOrder && unitId != null) {
            OneSiteUnit unit = greenDaoHelper.getUnitById(unitId);
            if (unit != null)
                return unit.getSubDivisionId();
        } else if (workOrderUnitId != null) {
            OneSiteUnit unit = greenDaoHelper.getUnitById(workOrderUnitId);
            if (unit != null) {
                return unit.getSubDivisionId();
            }
        }
        return 0L;

    }

    /**
     * Sets both the {@link #completedDate} and {@link #completeTime} fields to the same date.
     *
     * @param date The date/time to save.
     */
    public void setCompletedDateTime(Date date) {
        setCompletedDate(date);
        setCompleteTime(date == null ? null : MaintenanceApplicationKt.getLocalization().getDatetimeLocalization().getHour12().format(date));
    }

    @Override protected void ifOldItemFound(OneSiteWorkOrder oldItem, JsonObject data) {
        deleteChildren(oldItem);
    }

    public boolean isSectionHeader() {
        return StringUtils.equals(this.location, "SECTIONHEADER");
    }

    public boolean isCompleted() {
        return !TextUtils.isEmpty(completedBy) && !completedBy.equals("0");
    }

    public String formatTechnician() {
        if (getTechnicianId() == null || getTechnicianId() <= 0L) {
            return getApp().getString(R.string.any_technician);
        } else {
            OneSiteTechnician tech = GreenDaoHelper.INSTANCE.getTechnicianById(getTechnicianId());
            if (tech != null && tech.getName() != null) {
                return String.format("%s", tech.getName());
            } else {
                return getApp().getString(R.string.any_technician);
            }
        }
    }

    public OneSiteUnit getUnit() {
        OneSiteUnit unit = null;
        if (workOrderUnitId != null && workOrderUnitId > 0) {
            unit = GreenDaoHelper.INSTANCE.getUnitById(workOrderUnitId);
        }
        return unit;
    }

    public String getLocationFromParts() {
        if (woLocation == null)
            woLocation = new Location(this);
        return woLocation.toString();
    }

    @Override public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        if (id != null)
            map.put("Id", id);
        if (WorkOrderNumber != null)
            map.put("WorkOrderNumber", WorkOrderNumber);
        if (workOrderUnitId != null)
            map.put("WorkOrderUnitId", workOrderUnitId);
        if (createdDate != null)
            map.put("CreatedDate", DateType.ISO.format(createdDate));
        if (assignedBit != null)
            map.put("AssignedBit", assignedBit);
        if (cancelledBy != null)
            map.put("CancelledBy", cancelledBy);
        if (cancelledDate != null)
            map.put("CancelledDate", DateType.ISO.format(cancelledDate));
        if (completeDate != null)
            map.put("CompleteDate", DateType.ISO.format(completeDate));
        if (completedBy != null)
            map.put("CompletedBy", completedBy);
        if (completedDate != null)
            map.put("CompletedDate", DateType.ISO.format(completedDate));
        if (completeTime != null)
            map.put("CompleteTime", completeTime);
        if (createdBy != null)
            map.put("CreatedBy", createdBy);
        if (workOrderPriorityId != null)
            map.put("WorkOrderPriorityId", workOrderPriorityId);
        if (priorityNumber != null)
            map.put("PriorityNumber", priorityNumber);
        if (priority != null)
            map.put("Priority", priority);
        if (issueId != null)
            map.put("IssueId", issueId);
        if (issueName != null)
            map.put("IssueName", issueName);
        if (problemLocationCode != null)
            map.put("ProblemLocationCode", problemLocationCode);
        if (location != null)
            map.put("Location", location);
        if (makeReadyId != null)
            map.put("MakeReadyId", makeReadyId);
        map.put("MarkedActiveTimer", markedActiveTimer);
        map.put("MarkedPauseTimer", markedPauseTimer);
        if (markedWithSeriousError != null)
            map.put("MarkedWithSeriousError", markedWithSeriousError);
        if (note != null)
            map.put("Note", note);
        if (onHoldComment != null)
            map.put("OnHoldComment", onHoldComment);
        if (onHoldDate != null)
            map.put("OnHoldDate", DateType.ISO.format(onHoldDate));
        if (onHoldStartDate != null)
            map.put("OnHoldStartDate", DateType.ISO.format(onHoldStartDate));
        if (problemInfoId != null)
            map.put("ProblemInfoId", problemInfoId);
        map.put("RespondedDate", respondedDate);
        if (respondedTime != null)
            map.put("RespondedTime", DateType.ISO.format(respondedTime));
        if (responseMethodId != null)
            map.put("ResponseMethodId", responseMethodId);
        if (reworkBit != null)
            map.put("ReworkBit", reworkBit);
        if (reworkOldWorkOrderNumber != null)
            map.put("ReworkOldWorkOrderNumber", reworkOldWorkOrderNumber);
        if (reworkReason != null)
            map.put("ReworkReason", reworkReason);
        if (scheduleDate != null)
            map.put("ScheduleDate", DateType.ISO.format(scheduleDate));
        if (serviceIssueTypeCode != null)
            map.put("ServiceIssueTypeCode", serviceIssueTypeCode);
        if (serviceRequestId != null)
            map.put("ServiceRequestId", serviceRequestId);
        if (statusId != null)
            map.put("StatusId", statusId);
        if (originalStatusId != null)
            map.put("OriginalStatusId", originalStatusId);
        if (technicianId != null)
            map.put("TechnicianId", technicianId);
        if (unitId != null)
            map.put("UnitId", unitId);
        if (commonAreaId != null)
            map.put("CommonAreaId", commonAreaId);
        if (workDoneComments != null)
            map.put("WorkDoneComments", workDoneComments);
        if (workGroupId != null)
            map.put("WorkGroupId", workGroupId);
        if (completionNotes != null)
            map.put("CompletionNotes", completionNotes);
        if (assignedTo != null)
            map.put("AssignedTo", assignedTo);
        if (categoryId != null)
            map.put("CategoryId", categoryId);
        if (itemId != null)
            map.put("ItemId", itemId);
        if (workOrderComments != null)
            map.put("WorkOrderComments", workOrderComments);
        if (timeRangeId != null)
            map.put("TimeRangeId", timeRangeId);
        if (timeRangeStart != null)
            map.put("TimeRangeStart", timeRangeStart);
        if (timeRangeEnd != null)
            map.put("TimeRangeEnd", timeRangeEnd);
        map.put("StatusModifiedOnly", statusModifiedOnly);
        map.put("WorkOrderDataModified", workOrderDataModified);
        if (reasonId != null)
            map.put("ReasonId", reasonId);
        map.put("TotalPaidAmount", totalPaidAmount);
        map.put("TotalDueCharges", totalDueCharges);
        if (inspectionCheckListItemId != null)
            map.put("InspectionCheckListItemId", inspectionCheckListItemId);
        map.put("IsMakeReadyWorkOrder", isMakeReadyWorkOrder);
        if (assetId != null)
            map.put("AssetId", assetId);
        if (nonStandard != null)
            map.put("NonStandard", nonStandard);
        if (IsRelatedServiceRequest != null)
            map.put("IsRelatedServiceRequest", IsRelatedServiceRequest);
        if (serviceRequestPk != null)
            map.put("ServiceRequestPk", serviceRequestPk);
        if (getImages() != null) {
            HashSet<HashMap<String, Object>> images = new HashSet<>();
            for (int i = 0; i < getImages().size(); i++) {
                images.add(getImages().get(i).getHashMap());
            }
            map.put("Images", images);
        }
        return map;
    }

    /**
     * Shortcut to get the {@link OneSiteWorkOrderDao} without having to ask for a session
     *
     * @return The {@link OneSiteWorkOrderDao} instance
     */
    @SuppressWarnings("unused") public static OneSiteWorkOrderDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteWorkOrderDao();
    }

    public Object getByProperty(Property property) {
        if (Properties.Pk == property)
            return getPk();
        if (Properties.Id == property)
            return getId();
        if (Properties.WorkOrderNumber == property)
            return getWorkOrderNumber();
        if (Properties.WorkOrderUnitId == property)
            return getWorkOrderUnitId();
        if (Properties.CreatedDate == property)
            return getCreatedDate();
        if (Properties.AssignedBit == property)
            return getAssignedBit();
        if (Properties.CancelledBy == property)
            return getCancelledBy();
        if (Properties.CancelledDate == property)
            return getCancelledDate();
        if (Properties.CompleteDate == property)
            return getCompleteDate();
        if (Properties.CompletedBy == property)
            return getCompletedBy();
        if (Properties.CompletedDate == property)
            return getCompletedDate();
        if (Properties.CompleteTime == property)
            return getCompleteTime();
        if (Properties.CreatedBy == property)
            return getCreatedBy();
        if (Properties.WorkOrderPriorityId == property)
            return getWorkOrderPriorityId();
        if (Properties.PriorityNumber == property)
            return getPriorityNumber();
        if (Properties.Priority == property)
            return getPriority();
        if (Properties.IssueId == property)
            return getIssueId();
        if (Properties.IssueName == property)
            return getIssueName();
        if (Properties.ProblemLocationCode == property)
            return getProblemLocationCode();
        if (Properties.Location == property)
            return getLocation();
        if (Properties.MakeReadyId == property)
            return getMakeReadyId();
        if (Properties.MarkedActiveTimer == property)
            return getMarkedActiveTimer();
        if (Properties.MarkedPauseTimer == property)
            return getMarkedPauseTimer();
        if (Properties.MarkedForDelete == property)
            return getMarkedForDelete();
        if (Properties.MarkedForSync == property)
            return getMarkedForSync();
        if (Properties.MarkedWithSeriousError == property)
            return getMarkedWithSeriousError();
        if (Properties.Note == property)
            return getNote();
        if (Properties.OnHoldComment == property)
            return getOnHoldComment();
        if (Properties.OnHoldDate == property)
            return getOnHoldDate();
        if (Properties.OnHoldStartDate == property)
            return getOnHoldStartDate();
        if (Properties.ProblemInfoId == property)
            return getProblemInfoId();
        if (Properties.RespondedDate == property)
            return getRespondedDate();
        if (Properties.RespondedTime == property)
            return getRespondedTime();
        if (Properties.ResponseMethodId == property)
            return getResponseMethodId();
        if (Properties.ReworkBit == property)
            return getReworkBit();
        if (Properties.ReworkOldWorkOrderNumber == property)
            return getReworkOldWorkOrderNumber();
        if (Properties.ReworkReason == property)
            return getReworkReason();
        if (Properties.ScheduleDate == property)
            return getScheduleDate();
        if (Properties.ServiceIssueTypeCode == property)
            return getServiceIssueTypeCode();
        if (Properties.ServiceRequestId == property)
            return getServiceRequestId();
        if (Properties.SiteId == property)
            return getSiteId();
        if (Properties.StatusId == property)
            return getStatusId();
        if (Properties.OriginalStatusId == property)
            return getOriginalStatusId();
        if (Properties.TechnicianId == property)
            return getTechnicianId();
        if (Properties.UnitId == property)
            return getUnitId();
        if (Properties.CommonAreaId == property)
            return getCommonAreaId();
        if (Properties.WorkDoneComments == property)
            return getWorkDoneComments();
        if (Properties.WorkGroupId == property)
            return getWorkGroupId();
        if (Properties.CompletionNotes == property)
            return getCompletionNotes();
        if (Properties.AssignedTo == property)
            return getAssignedTo();
        if (Properties.CategoryId == property)
            return getCategoryId();
        if (Properties.ItemId == property)
            return getItemId();
        if (Properties.WorkOrderComments == property)
            return getWorkOrderComments();
        if (Properties.TimeRangeId == property)
            return getTimeRangeId();
        if (Properties.TimeRangeStart == property)
            return getTimeRangeStart();
        if (Properties.TimeRangeEnd == property)
            return getTimeRangeEnd();
        if (Properties.StatusModifiedOnly == property)
            return getStatusModifiedOnly();
        if (Properties.WorkOrderDataModified == property)
            return getWorkOrderDataModified();
        if (Properties.ReasonId == property)
            return getReasonId();
        if (Properties.TotalPaidAmount == property)
            return getTotalPaidAmount();
        if (Properties.TotalDueCharges == property)
            return getTotalDueCharges();
        if (Properties.InspectionCheckListItemId == property)
            return getInspectionCheckListItemId();
        if (Properties.IsMakeReadyWorkOrder == property)
            return getIsMakeReadyWorkOrder();
        if (Properties.MarkedLocalOnly == property)
            return getMarkedLocalOnly();
        if (Properties.AssetId == property)
            return getAssetId();
        if (Properties.NonStandard == property)
            return getNonStandard();
        if (Properties.IsRelatedServiceRequest == property)
            return getIsRelatedServiceRequest();
        if (Properties.PropertyManagmentCompanyPk == property)
            return getPropertyManagmentCompanyPk();
        if (Properties.ServiceRequestPk == property)
            return getServiceRequestPk();
        if (Properties.LastUpdated == property)
            return getLastUpdated();
        return null;
    }

    @NotNull public OneSiteWorkOrder setDefaultValues(boolean onlyIfNull) {
        if (!onlyIfNull || pk == null) {
            this.pk = 0L;
        }
        if (!onlyIfNull || id == null) {
            this.id = 0L;
        }
        if (!onlyIfNull || WorkOrderNumber == null) {
            this.WorkOrderNumber = "";
        }
        if (!onlyIfNull || workOrderUnitId == null) {
            this.workOrderUnitId = 0L;
        }
        if (!onlyIfNull || createdDate == null) {
            this.createdDate = null;
        }
        if (!onlyIfNull || assignedBit == null) {
            this.assignedBit = "";
        }
        if (!onlyIfNull || cancelledBy == null) {
            this.cancelledBy = "";
        }
        if (!onlyIfNull || cancelledDate == null) {
            this.cancelledDate = null;
        }
        if (!onlyIfNull || completeDate == null) {
            this.completeDate = null;
        }
        if (!onlyIfNull || completedBy == null) {
            this.completedBy = "";
        }
        if (!onlyIfNull || completedDate == null) {
            this.completedDate = null;
        }
        if (!onlyIfNull || completeTime == null) {
            this.completeTime = "";
        }
        if (!onlyIfNull || createdBy == null) {
            this.createdBy = "";
        }
        if (!onlyIfNull || workOrderPriorityId == null) {
            this.workOrderPriorityId = "";
        }
        if (!onlyIfNull || priorityNumber == null) {
            this.priorityNumber = 0L;
        }
        if (!onlyIfNull || priority == null) {
            this.priority = "";
        }
        if (!onlyIfNull || issueId == null) {
            this.issueId = "";
        }
        if (!onlyIfNull || issueName == null) {
            this.issueName = "";
        }
        if (!onlyIfNull || problemLocationCode == null) {
            this.problemLocationCode = "";
        }
        if (!onlyIfNull || location == null) {
            this.location = "";
        }
        if (!onlyIfNull || makeReadyId == null) {
            this.makeReadyId = 0L;
        }
        if (!onlyIfNull || markedWithSeriousError == null) {
            this.markedWithSeriousError = (int) 0L;
        }
        if (!onlyIfNull || note == null) {
            this.note = "";
        }
        if (!onlyIfNull || onHoldComment == null) {
            this.onHoldComment = "";
        }
        if (!onlyIfNull || onHoldDate == null) {
            this.onHoldDate = null;
        }
        if (!onlyIfNull || onHoldStartDate == null) {
            this.onHoldStartDate = null;
        }
        if (!onlyIfNull || problemInfoId == null) {
            this.problemInfoId = "";
        }
        if (!onlyIfNull || respondedTime == null) {
            this.respondedTime = null;
        }
        if (!onlyIfNull || responseMethodId == null) {
            this.responseMethodId = 0L;
        }
        if (!onlyIfNull || reworkBit == null) {
            this.reworkBit = "";
        }
        if (!onlyIfNull || reworkOldWorkOrderNumber == null) {
            this.reworkOldWorkOrderNumber = "";
        }
        if (!onlyIfNull || reworkReason == null) {
            this.reworkReason = "";
        }
        if (!onlyIfNull || scheduleDate == null) {
            this.scheduleDate = null;
        }
        if (!onlyIfNull || serviceIssueTypeCode == null) {
            this.serviceIssueTypeCode = "";
        }
        if (!onlyIfNull || serviceRequestId == null) {
            this.serviceRequestId = 0L;
        }
        if (!onlyIfNull || siteId == null) {
            this.siteId = 0L;
        }
        if (!onlyIfNull || statusId == null) {
            this.statusId = 0L;
        }
        if (!onlyIfNull || originalStatusId == null) {
            this.originalStatusId = 0L;
        }
        if (!onlyIfNull || technicianId == null) {
            this.technicianId = 0L;
        }
        if (!onlyIfNull || unitId == null) {
            this.unitId = 0L;
        }
        if (!onlyIfNull || commonAreaId == null) {
            this.commonAreaId = "";
        }
        if (!onlyIfNull || workDoneComments == null) {
            this.workDoneComments = "";
        }
        if (!onlyIfNull || workGroupId == null) {
            this.workGroupId = "";
        }
        if (!onlyIfNull || completionNotes == null) {
            this.completionNotes = "";
        }
        if (!onlyIfNull || assignedTo == null) {
            this.assignedTo = "";
        }
        if (!onlyIfNull || categoryId == null) {
            this.categoryId = "";
        }
        if (!onlyIfNull || itemId == null) {
            this.itemId = "";
        }
        if (!onlyIfNull || workOrderComments == null) {
            this.workOrderComments = "";
        }
        if (!onlyIfNull || timeRangeId == null) {
            this.timeRangeId = "";
        }
        if (!onlyIfNull || timeRangeStart == null) {
            this.timeRangeStart = "";
        }
        if (!onlyIfNull || timeRangeEnd == null) {
            this.timeRangeEnd = "";
        }
        if (!onlyIfNull || reasonId == null) {
            this.reasonId = "";
        }
        if (!onlyIfNull || inspectionCheckListItemId == null) {
            this.inspectionCheckListItemId = 0L;
        }
        if (!onlyIfNull || assetId == null) {
            this.assetId = 0L;
        }
        if (!onlyIfNull || nonStandard == null) {
            this.nonStandard = false;
        }
        if (!onlyIfNull || IsRelatedServiceRequest == null) {
            this.IsRelatedServiceRequest = (int) 0L;
        }
        if (!onlyIfNull || propertyManagmentCompanyPk == null) {
            this.propertyManagmentCompanyPk = 0L;
        }
        if (!onlyIfNull || serviceRequestPk == null) {
            this.serviceRequestPk = 0L;
        }
        if (!onlyIfNull || lastUpdated == null) {
            this.lastUpdated = null;
        }

        return this;
    }

    @Override public OneSiteWorkOrder setDefaultValues() {
        return setDefaultValues(true);
    }

    public static class Properties {
        public static final Property Pk = OneSiteWorkOrderDao.Properties.Pk;
        public static final Property Id = OneSiteWorkOrderDao.Properties.Id;
        public static final Property WorkOrderNumber = OneSiteWorkOrderDao.Properties.WorkOrderNumber;
        public static final Property WorkOrderUnitId = OneSiteWorkOrderDao.Properties.WorkOrderUnitId;
        public static final Property CreatedDate = OneSiteWorkOrderDao.Properties.CreatedDate;
        public static final Property AssignedBit = OneSiteWorkOrderDao.Properties.AssignedBit;
        public static final Property CancelledBy = OneSiteWorkOrderDao.Properties.CancelledBy;
        public static final Property CancelledDate = OneSiteWorkOrderDao.Properties.CancelledDate;
        public static final Property CompleteDate = OneSiteWorkOrderDao.Properties.CompleteDate;
        public static final Property CompletedBy = OneSiteWorkOrderDao.Properties.CompletedBy;
        public static final Property CompletedDate = OneSiteWorkOrderDao.Properties.CompletedDate;
        public static final Property CompleteTime = OneSiteWorkOrderDao.Properties.CompleteTime;
        public static final Property CreatedBy = OneSiteWorkOrderDao.Properties.CreatedBy;
        public static final Property WorkOrderPriorityId = OneSiteWorkOrderDao.Properties.WorkOrderPriorityId;
        public static final Property PriorityNumber = OneSiteWorkOrderDao.Properties.PriorityNumber;
        public static final Property Priority = OneSiteWorkOrderDao.Properties.Priority;
        public static final Property IssueId = OneSiteWorkOrderDao.Properties.IssueId;
        public static final Property IssueName = OneSiteWorkOrderDao.Properties.IssueName;
        public static final Property ProblemLocationCode = OneSiteWorkOrderDao.Properties.ProblemLocationCode;
        public static final Property Location = OneSiteWorkOrderDao.Properties.Location;
        public static final Property MakeReadyId = OneSiteWorkOrderDao.Properties.MakeReadyId;
        public static final Property MarkedActiveTimer = OneSiteWorkOrderDao.Properties.MarkedActiveTimer;
        public static final Property MarkedPauseTimer = OneSiteWorkOrderDao.Properties.MarkedPauseTimer;
        public static final Property MarkedForDelete = OneSiteWorkOrderDao.Properties.MarkedForDelete;
        public static final Property MarkedForSync = OneSiteWorkOrderDao.Properties.MarkedForSync;
        public static final Property MarkedWithSeriousError = OneSiteWorkOrderDao.Properties.MarkedWithSeriousError;
        public static final Property Note = OneSiteWorkOrderDao.Properties.Note;
        public static final Property OnHoldComment = OneSiteWorkOrderDao.Properties.OnHoldComment;
        public static final Property OnHoldDate = OneSiteWorkOrderDao.Properties.OnHoldDate;
        public static final Property OnHoldStartDate = OneSiteWorkOrderDao.Properties.OnHoldStartDate;
        public static final Property ProblemInfoId = OneSiteWorkOrderDao.Properties.ProblemInfoId;
        public static final Property RespondedDate = OneSiteWorkOrderDao.Properties.RespondedDate;
        public static final Property RespondedTime = OneSiteWorkOrderDao.Properties.RespondedTime;
        public static final Property ResponseMethodId = OneSiteWorkOrderDao.Properties.ResponseMethodId;
        public static final Property ReworkBit = OneSiteWorkOrderDao.Properties.ReworkBit;
        public static final Property ReworkOldWorkOrderNumber = OneSiteWorkOrderDao.Properties.ReworkOldWorkOrderNumber;
        public static final Property ReworkReason = OneSiteWorkOrderDao.Properties.ReworkReason;
        public static final Property ScheduleDate = OneSiteWorkOrderDao.Properties.ScheduleDate;
        public static final Property ServiceIssueTypeCode = OneSiteWorkOrderDao.Properties.ServiceIssueTypeCode;
        public static final Property ServiceRequestId = OneSiteWorkOrderDao.Properties.ServiceRequestId;
        public static final Property SiteId = OneSiteWorkOrderDao.Properties.SiteId;
        public static final Property StatusId = OneSiteWorkOrderDao.Properties.StatusId;
        public static final Property OriginalStatusId = OneSiteWorkOrderDao.Properties.OriginalStatusId;
        public static final Property TechnicianId = OneSiteWorkOrderDao.Properties.TechnicianId;
        public static final Property UnitId = OneSiteWorkOrderDao.Properties.UnitId;
        public static final Property CommonAreaId = OneSiteWorkOrderDao.Properties.CommonAreaId;
        public static final Property WorkDoneComments = OneSiteWorkOrderDao.Properties.WorkDoneComments;
        public static final Property WorkGroupId = OneSiteWorkOrderDao.Properties.WorkGroupId;
        public static final Property CompletionNotes = OneSiteWorkOrderDao.Properties.CompletionNotes;
        public static final Property AssignedTo = OneSiteWorkOrderDao.Properties.AssignedTo;
        public static final Property CategoryId = OneSiteWorkOrderDao.Properties.CategoryId;
        public static final Property ItemId = OneSiteWorkOrderDao.Properties.ItemId;
        public static final Property WorkOrderComments = OneSiteWorkOrderDao.Properties.WorkOrderComments;
        public static final Property TimeRangeId = OneSiteWorkOrderDao.Properties.TimeRangeId;
        public static final Property TimeRangeStart = OneSiteWorkOrderDao.Properties.TimeRangeStart;
        public static final Property TimeRangeEnd = OneSiteWorkOrderDao.Properties.TimeRangeEnd;
        public static final Property StatusModifiedOnly = OneSiteWorkOrderDao.Properties.StatusModifiedOnly;
        public static final Property WorkOrderDataModified = OneSiteWorkOrderDao.Properties.WorkOrderDataModified;
        public static final Property ReasonId = OneSiteWorkOrderDao.Properties.ReasonId;
        public static final Property TotalPaidAmount = OneSiteWorkOrderDao.Properties.TotalPaidAmount;
        public static final Property TotalDueCharges = OneSiteWorkOrderDao.Properties.TotalDueCharges;
        public static final Property InspectionCheckListItemId = OneSiteWorkOrderDao.Properties.InspectionCheckListItemId;
        public static final Property IsMakeReadyWorkOrder = OneSiteWorkOrderDao.Properties.IsMakeReadyWorkOrder;
        public static final Property MarkedLocalOnly = OneSiteWorkOrderDao.Properties.MarkedLocalOnly;
        public static final Property AssetId = OneSiteWorkOrderDao.Properties.AssetId;
        public static final Property NonStandard = OneSiteWorkOrderDao.Properties.NonStandard;
        public static final Property IsRelatedServiceRequest = OneSiteWorkOrderDao.Properties.IsRelatedServiceRequest;
        public static final Property PropertyManagmentCompanyPk = OneSiteWorkOrderDao.Properties.PropertyManagmentCompanyPk;
        public static final Property ServiceRequestPk = OneSiteWorkOrderDao.Properties.ServiceRequestPk;
        public static final Property LastUpdated = OneSiteWorkOrderDao.Properties.LastUpdated;
    }
}

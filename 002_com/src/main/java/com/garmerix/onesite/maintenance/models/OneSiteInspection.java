/*
 * Models one inspection record that is read from server JSON through Gson-named fields and stored
 * locally through greenDAO. fromJsonLogic fills the fields from a JSON object and stamps the
 * inspection id onto the child response statuses, checklist areas, area items and image documents
 * that it hands to the parent class's save queue. The to-one company link and the three to-many
 * child lists are loaded lazily through the attached DaoSession and cached until they are reset.
 * getHashMap turns the record and those child lists into nested maps keyed by the same names the
 * JSON uses. The location, unit, technician and default-value helpers read the cached fields and
 * look up related rows through greenDaoHelper or GreenDaoHelper.INSTANCE.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.localization.DatetimeLocalization;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.support.Constants;
import com.garmerix.onesite.maintenance.support.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

/**
 * The first generic argument ties the parent class's old-item lookup and filter hooks to this
 * type, so ifOldItemFound, getAllFilter and getOldItem all work on OneSiteInspection values. The
 * second ties them to the matching generated DAO.
 */
public class OneSiteInspection extends GreenDaoJson<OneSiteInspection, OneSiteInspectionDao>
        implements GreenDaoBaseInterface, GreenDaoIdString, GreenDaoIsParent, GreenDaoSiteId, GreenDaoServerSync,
        GreenDaoSeriousError, GreenDaoPropertyManagement, GreenDaoNonUniqueIdString {

    /**
     * Cache for locationFromParts: built from this inspection on the first call and reused on
     * every later call, so the same Location object answers for the life of this instance.
     */
    Location inspLocation = null;

    /**
     * Set only through __setDaoSession. Every lazy relation getter and getAreasSafe reads its
     * sibling DAOs from this session, so none of them can resolve while it is null.
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient OneSiteInspectionDao myDao;
    /**
     * Lazy child caches, where null means the list has not been loaded yet. A list that was loaded
     * and is empty stays cached and is not queried again until the matching reset method clears
     * it.
     */
    private List<OneSiteInspectionArea> areas;
    private List<OneSiteInspectionResponseStatus> responseStatus;
    private List<OneSiteImageDocument> images;
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Holds the company key that the cached company was loaded for, so the getter can tell when
     * propertyManagmentCompanyPk has moved away from it. Being transient, Gson skips it by
     * default, like the session fields.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /**
     * Local numeric key. The child list queries pass it, so it must match the rows' stored parent
     * key or the lists come back empty.
     */
    @SerializedName("Pk")
    private Long pk;
    /**
     * String id that comes from the server. fromJsonLogic copies it onto every child it queues,
     * and getAreasSafe uses it as the second lookup key.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("AssetId")
    private String assetId;
    @SerializedName("AssetNumber")
    private String assetNumber;
    @SerializedName("AssignedTo")
    private String assignedTo;
    @SerializedName("CheckListName")
    private String checkListName;
    @SerializedName("CommonAreaId")
    private String commonAreaId;
    @SerializedName("CompletedBy")
    private String completedBy;
    @SerializedName("CreationDate")
    private java.util.Date creationDate;
    @SerializedName("IsMakeReady")
    private boolean isMakeReady;
    @SerializedName("MakeReadyId")
    private long makeReadyId;
    @SerializedName("DateCompleted")
    private java.util.Date dateCompleted;
    @SerializedName("DocumentEntityId")
    private Long documentEntityId;
    @SerializedName("DueDate")
    private java.util.Date dueDate;
    @SerializedName("EndDate")
    private java.util.Date endDate;
    @SerializedName("EventScheduleId")
    private Long eventScheduleId;
    @SerializedName("FieldsToUpload")
    private String fieldsToUpload;
    @SerializedName("Frequency")
    private String frequency;
    @SerializedName("HasCoverPage")
    private Boolean hasCoverPage;
    @SerializedName("HasDocuments")
    private Boolean hasDocuments;
    @SerializedName("Item")
    private String item;
    @SerializedName("NotesToInspector")
    private String notesToInspector;
    /**
     * Derived in fromJsonLogic from the checklist's area items rather than copied from the JSON,
     * which is why its PercentComplete key is never read there.
     */
    @SerializedName("PercentComplete")
    private Double percentComplete;
    @SerializedName("PmNumber")
    private String pmNumber;
    @SerializedName("RecurrenceLimit")
    private Long recurrenceLimit;
    @SerializedName("RecurrencePattern")
    private String recurrencePattern;
    @SerializedName("ScheduleDate")
    private java.util.Date scheduleDate;
    @SerializedName("SiteId")
    private Long siteId;
    @SerializedName("StartDate")
    private java.util.Date startDate;
    @SerializedName("StatusId")
    private Long statusId;
    @SerializedName("TechnicianId")
    private Long technicianId;
    @SerializedName("TemplateId")
    private String templateId;
    @SerializedName("TemplateVersionId")
    private String templateVersionId;
    @SerializedName("Type")
    private String type;
    @SerializedName("UnitId")
    private Long unitId;
    @SerializedName("ApartmentId")
    private Long apartmentId;
    @SerializedName("WorkgroupId")
    private String workgroupId;
    @SerializedName("Location")
    private String location;
    @SerializedName("Status")
    private String status;
    @SerializedName("DocumentTypeId")
    private Long documentTypeId;
    @SerializedName("ResidentName")
    private String residentName;
    @SerializedName("ResidentPhone")
    private String residentPhone;
    @SerializedName("ResidentEmail")
    private String residentEmail;
    @SerializedName("AllChargesDeclined")
    private boolean allChargesDeclined;
    @SerializedName("MarkedActiveTimer")
    private boolean markedActiveTimer;
    @SerializedName("MarkedPauseTimer")
    private boolean markedPauseTimer;
    @SerializedName("MarkedForSync")
    private boolean markedForSync;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    /**
     * Boxed, unlike the other marker flags, so it stays null until a setter or setDefaultValues(…)
     * puts 0 into it. getHashMap leaves the key out while it is null.
     */
    @SerializedName("MarkedWithSeriousError")
    private Integer markedWithSeriousError;
    @SerializedName("MarkedLocalOnly")
    private boolean markedLocalOnly;
    @SerializedName("TotalDueCharges")
    private double totalDueCharges;
    @SerializedName("TotalPaidAmount")
    private double totalPaidAmount;
    @SerializedName("LeaseId")
    private long leaseId;
    @SerializedName("TemplateTypeId")
    private String templateTypeId;
    @SerializedName("IsFASclosed")
    private boolean isFASclosed;
    @SerializedName("ResidentHasSigned")
    private boolean residentHasSigned;
    @SerializedName("TechnicianHasSigned")
    private boolean technicianHasSigned;
    @SerializedName("IsCommentRequiredOnFail")
    private boolean isCommentRequiredOnFail;
    @SerializedName("IsPhotoRequiredOnFail")
    private boolean isPhotoRequiredOnFail;
    @SerializedName("IsTechnicianSignRequired")
    private boolean isTechnicianSignRequired;
    @SerializedName("IsResidentSignRequired")
    private boolean isResidentSignRequired;
    @SerializedName("CloseInspection")
    private boolean closeInspection;
    /**
     * Foreign key for the to-one company relation. Changing it through its setter makes the next
     * company getter call load the company again.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;

    /**
     * Empty constructor used when the record is built up through setters or fromJsonLogic instead
     * of from a stored row.
     */
    public OneSiteInspection() {}

    /**
     * Builds a record that knows only its local key. No relation can load until a DaoSession is
     * attached.
     */
    public OneSiteInspection(Long pk) {
        this.pk = pk;
    }

    /**
     * Takes every persisted column in declaration order, matching the generated DAO's read order.
     * Relation caches and the session are left unset here.
     */
    public OneSiteInspection(Long pk, String id, String assetId, String assetNumber, String assignedTo, String checkListName, String commonAreaId, String completedBy, java.util.Date creationDate, boolean isMakeReady, long makeReadyId, java.util.Date dateCompleted, Long documentEntityId, java.util.Date dueDate, java.util.Date endDate, Long eventScheduleId, String fieldsToUpload, String frequency, Boolean hasCoverPage, Boolean hasDocuments, String item, String notesToInspector, Double percentComplete, String pmNumber, Long recurrenceLimit, String recurrencePattern, java.util.Date scheduleDate, Long siteId, java.util.Date startDate, Long statusId, Long technicianId, String templateId, String templateVersionId, String type, Long unitId, Long apartmentId, String workgroupId, String location, String status, Long documentTypeId, String residentName, String residentPhone, String residentEmail, boolean allChargesDeclined, boolean markedActiveTimer, boolean markedPauseTimer, boolean markedForSync, boolean markedForDelete, Integer markedWithSeriousError, boolean markedLocalOnly, double totalDueCharges, double totalPaidAmount, long leaseId, String templateTypeId, boolean isFASclosed, boolean residentHasSigned, boolean technicianHasSigned, boolean isCommentRequiredOnFail, boolean isPhotoRequiredOnFail, boolean isTechnicianSignRequired, boolean isResidentSignRequired, boolean closeInspection, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.assetId = assetId;
        this.assetNumber = assetNumber;
        this.assignedTo = assignedTo;
        this.checkListName = checkListName;
        this.commonAreaId = commonAreaId;
        this.completedBy = completedBy;
        this.creationDate = creationDate;
        this.isMakeReady = isMakeReady;
        this.makeReadyId = makeReadyId;
        this.dateCompleted = dateCompleted;
        this.documentEntityId = documentEntityId;
        this.dueDate = dueDate;
        this.endDate = endDate;
        this.eventScheduleId = eventScheduleId;
        this.fieldsToUpload = fieldsToUpload;
        this.frequency = frequency;
        this.hasCoverPage = hasCoverPage;
        this.hasDocuments = hasDocuments;
        this.item = item;
        this.notesToInspector = notesToInspector;
        this.percentComplete = percentComplete;
        this.pmNumber = pmNumber;
        this.recurrenceLimit = recurrenceLimit;
        this.recurrencePattern = recurrencePattern;
        this.scheduleDate = scheduleDate;
        this.siteId = siteId;
        this.startDate = startDate;
        this.statusId = statusId;
        this.technicianId = technicianId;
        this.templateId = templateId;
        this.templateVersionId = templateVersionId;
        this.type = type;
        this.unitId = unitId;
        this.apartmentId = apartmentId;
        this.workgroupId = workgroupId;
        this.location = location;
        this.status = status;
        this.documentTypeId = documentTypeId;
        this.residentName = residentName;
        this.residentPhone = residentPhone;
        this.residentEmail = residentEmail;
        this.allChargesDeclined = allChargesDeclined;
        this.markedActiveTimer = markedActiveTimer;
        this.markedPauseTimer = markedPauseTimer;
        this.markedForSync = markedForSync;
        this.markedForDelete = markedForDelete;
        this.markedWithSeriousError = markedWithSeriousError;
        this.markedLocalOnly = markedLocalOnly;
        this.totalDueCharges = totalDueCharges;
        this.totalPaidAmount = totalPaidAmount;
        this.leaseId = leaseId;
        this.templateTypeId = templateTypeId;
        this.isFASclosed = isFASclosed;
        this.residentHasSigned = residentHasSigned;
        this.technicianHasSigned = technicianHasSigned;
        this.isCommentRequiredOnFail = isCommentRequiredOnFail;
        this.isPhotoRequiredOnFail = isPhotoRequiredOnFail;
        this.isTechnicianSignRequired = isTechnicianSignRequired;
        this.isResidentSignRequired = isResidentSignRequired;
        this.closeInspection = closeInspection;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession newSession) {
        // Stores the session and pulls this entity's own DAO from it. A null session also clears
        // myDao, which makes any later delete, update, refresh or lazy load throw through
        // __throwIfDetached.
        daoSession = newSession;
        // myDao is the field that __throwIfDetached tests, so the attached state is decided here
        // and not by daoSession.
        myDao = newSession != null ? newSession.getOneSiteInspectionDao() : null;
    }

    @Override
    public Long getPk() {
        return pk;
    }

    /**
     * A new pk changes which child rows getAreas, getResponseStatus and getImages would query.
     * Lists already cached are kept until the reset methods clear them.
     */
    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    @Override
    public java.lang.String getId() {
        return this.id;
    }

    /**
     * The id set here is what fromJsonLogic and getAreasSafe use to link and find child rows, so
     * it must hold the server id before those run.
     */
    @Override
    public void setId(java.lang.String id) {
        this.id = id;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getAssetNumber() {
        return assetNumber;
    }

    public void setAssetNumber(String assetNumber) {
        this.assetNumber = assetNumber;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public String getCheckListName() {
        return checkListName;
    }

    public void setCheckListName(String checkListName) {
        this.checkListName = checkListName;
    }

    public String getCommonAreaId() {
        return commonAreaId;
    }

    public void setCommonAreaId(String commonAreaId) {
        this.commonAreaId = commonAreaId;
    }

    public String getCompletedBy() {
        return completedBy;
    }

    public void setCompletedBy(String completedBy) {
        this.completedBy = completedBy;
    }

    public java.util.Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(java.util.Date creationDate) {
        this.creationDate = creationDate;
    }

    public boolean getIsMakeReady() {
        return isMakeReady;
    }

    public void setIsMakeReady(boolean isMakeReady) {
        this.isMakeReady = isMakeReady;
    }

    public long getMakeReadyId() {
        return makeReadyId;
    }

    public void setMakeReadyId(long makeReadyId) {
        this.makeReadyId = makeReadyId;
    }

    public java.util.Date getDateCompleted() {
        return dateCompleted;
    }

    public void setDateCompleted(java.util.Date dateCompleted) {
        this.dateCompleted = dateCompleted;
    }

    public Long getDocumentEntityId() {
        return documentEntityId;
    }

    public void setDocumentEntityId(Long documentEntityId) {
        this.documentEntityId = documentEntityId;
    }

    public java.util.Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(java.util.Date dueDate) {
        this.dueDate = dueDate;
    }

    public java.util.Date getEndDate() {
        return endDate;
    }

    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
    }

    public Long getEventScheduleId() {
        return eventScheduleId;
    }

    public void setEventScheduleId(Long eventScheduleId) {
        this.eventScheduleId = eventScheduleId;
    }

    public String getFieldsToUpload() {
        return fieldsToUpload;
    }

    public void setFieldsToUpload(String fieldsToUpload) {
        this.fieldsToUpload = fieldsToUpload;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public Boolean getHasCoverPage() {
        return hasCoverPage;
    }

    public void setHasCoverPage(Boolean hasCoverPage) {
        this.hasCoverPage = hasCoverPage;
    }

    public Boolean getHasDocuments() {
        return hasDocuments;
    }

    public void setHasDocuments(Boolean hasDocuments) {
        this.hasDocuments = hasDocuments;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getNotesToInspector() {
        return notesToInspector;
    }

    public void setNotesToInspector(String notesToInspector) {
        this.notesToInspector = notesToInspector;
    }

    public Double getPercentComplete() {
        return percentComplete;
    }

    public void setPercentComplete(Double percentComplete) {
        this.percentComplete = percentComplete;
    }

    public String getPmNumber() {
        return pmNumber;
    }

    public void setPmNumber(String pmNumber) {
        this.pmNumber = pmNumber;
    }

    public Long getRecurrenceLimit() {
        return recurrenceLimit;
    }

    public void setRecurrenceLimit(Long recurrenceLimit) {
        this.recurrenceLimit = recurrenceLimit;
    }

    public String getRecurrencePattern() {
        return recurrencePattern;
    }

    public void setRecurrencePattern(String recurrencePattern) {
        this.recurrencePattern = recurrencePattern;
    }

    public java.util.Date getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(java.util.Date scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    @Override
    public Long getSiteId() {
        return siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public java.util.Date getStartDate() {
        return startDate;
    }

    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    public Long getStatusId() {
        return statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public Long getTechnicianId() {
        return technicianId;
    }

    /**
     * getUserId and getTechnician both look up the technician from this value. getUserId treats
     * null or any value of 0 or below as having no technician.
     */
    public void setTechnicianId(Long technicianId) {
        this.technicianId = technicianId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateVersionId() {
        return templateVersionId;
    }

    public void setTemplateVersionId(String templateVersionId) {
        this.templateVersionId = templateVersionId;
    }

    public String getType() {
        return type;
    }

    /**
     * isSectionHeader compares this exact string, case-sensitively, against SECTIONHEADER.
     */
    public void setType(String type) {
        this.type = type;
    }

    public Long getUnitId() {
        return unitId;
    }

    /**
     * getLocationType checks the unit only after an empty or null assetId, so a positive unit id
     * here decides the location type only when no asset id is set.
     */
    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public Long getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(Long apartmentId) {
        this.apartmentId = apartmentId;
    }

    public String getWorkgroupId() {
        return workgroupId;
    }

    public void setWorkgroupId(String workgroupId) {
        this.workgroupId = workgroupId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(Long documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public String getResidentName() {
        return residentName;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public String getResidentPhone() {
        return residentPhone;
    }

    public void setResidentPhone(String residentPhone) {
        this.residentPhone = residentPhone;
    }

    public String getResidentEmail() {
        return residentEmail;
    }

    public void setResidentEmail(String residentEmail) {
        this.residentEmail = residentEmail;
    }

    public boolean getAllChargesDeclined() {
        return allChargesDeclined;
    }

    public void setAllChargesDeclined(boolean allChargesDeclined) {
        this.allChargesDeclined = allChargesDeclined;
    }

    public boolean getMarkedActiveTimer() {
        return markedActiveTimer;
    }

    /**
     * ifOldItemFound copies this flag and the pause flag from the stored copy onto the incoming
     * record, so a server refresh does not overwrite their local values.
     */
    public void setMarkedActiveTimer(boolean markedActiveTimer) {
        this.markedActiveTimer = markedActiveTimer;
    }

    public boolean getMarkedPauseTimer() {
        return markedPauseTimer;
    }

    public void setMarkedPauseTimer(boolean markedPauseTimer) {
        this.markedPauseTimer = markedPauseTimer;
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

    /**
     * May return null on a record that has not passed through setDefaultValues, so callers that
     * unbox it must check for null first.
     */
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

    public double getTotalDueCharges() {
        return totalDueCharges;
    }

    public void setTotalDueCharges(double totalDueCharges) {
        this.totalDueCharges = totalDueCharges;
    }

    public double getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public void setTotalPaidAmount(double totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    public long getLeaseId() {
        return leaseId;
    }

    public void setLeaseId(long leaseId) {
        this.leaseId = leaseId;
    }

    public String getTemplateTypeId() {
        return templateTypeId;
    }

    public void setTemplateTypeId(String templateTypeId) {
        this.templateTypeId = templateTypeId;
    }

    public boolean getIsFASclosed() {
        return isFASclosed;
    }

    public void setIsFASclosed(boolean isFASclosed) {
        this.isFASclosed = isFASclosed;
    }

    public boolean getResidentHasSigned() {
        return residentHasSigned;
    }

    public void setResidentHasSigned(boolean residentHasSigned) {
        this.residentHasSigned = residentHasSigned;
    }

    public boolean getTechnicianHasSigned() {
        return technicianHasSigned;
    }

    public void setTechnicianHasSigned(boolean technicianHasSigned) {
        this.technicianHasSigned = technicianHasSigned;
    }

    public boolean getIsCommentRequiredOnFail() {
        return isCommentRequiredOnFail;
    }

    public void setIsCommentRequiredOnFail(boolean isCommentRequiredOnFail) {
        this.isCommentRequiredOnFail = isCommentRequiredOnFail;
    }

    public boolean getIsPhotoRequiredOnFail() {
        return isPhotoRequiredOnFail;
    }

    public void setIsPhotoRequiredOnFail(boolean isPhotoRequiredOnFail) {
        this.isPhotoRequiredOnFail = isPhotoRequiredOnFail;
    }

    public boolean getIsTechnicianSignRequired() {
        return isTechnicianSignRequired;
    }

    public void setIsTechnicianSignRequired(boolean isTechnicianSignRequired) {
        this.isTechnicianSignRequired = isTechnicianSignRequired;
    }

    public boolean getIsResidentSignRequired() {
        return isResidentSignRequired;
    }

    public void setIsResidentSignRequired(boolean isResidentSignRequired) {
        this.isResidentSignRequired = isResidentSignRequired;
    }

    public boolean getCloseInspection() {
        return closeInspection;
    }

    public void setCloseInspection(boolean closeInspection) {
        this.closeInspection = closeInspection;
    }

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return propertyManagmentCompanyPk;
    }

    /**
     * Sets only the key. resolvedKey is left as it was, so the next company getter call sees the
     * mismatch and loads the company again.
     */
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
        // The key is read once into a local so that the lookup and the stored resolvedKey refer to
        // the same value even if the field changes during the call.
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads only when nothing has been resolved yet or the key has changed. For example,
        // after company 5 is cached, setting the key to 7 triggers a load of 7, while asking again
        // with 5 returns the cached object. A null key leaves resolvedKey null, so each call with
        // a null key repeats the lookup.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Only the reload path needs the session, so a company that is already cached can
            // still be read after the entity is detached.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // Writes the object and its key together under the lock, so another thread never sees
            // a company paired with the wrong key.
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
            // Derives the key from the new company, with null when the company is null, and marks
            // it resolved. The next getter call then returns this object without a database
            // lookup.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OneSiteInspectionArea> getAreas() {
        // The database query runs outside the lock, so two threads can both query. The second null
        // check inside the lock keeps whichever list was stored first.
        if (areas == null) {
            __throwIfDetached();
            OneSiteInspectionAreaDao targetDao = daoSession.getOneSiteInspectionAreaDao();
            // Selects areas by the local pk, not by the string id, so a record whose pk is unset
            // or not yet stored finds no areas here.
            List<OneSiteInspectionArea> areasNew = targetDao._queryOneSiteInspection_Areas(pk);
            synchronized (this) {
                if(areas == null) {
                    areas = areasNew;
                }
            }
        }
        return areas;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAreas() {
        // After this the next getAreas call needs an attached session, or it throws instead of
        // returning.
        areas = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OneSiteInspectionResponseStatus> getResponseStatus() {
        // Same double-checked lazy load as getAreas, selecting response statuses by pk.
        if (responseStatus == null) {
            __throwIfDetached();
            OneSiteInspectionResponseStatusDao targetDao = daoSession.getOneSiteInspectionResponseStatusDao();
            List<OneSiteInspectionResponseStatus> responseStatusNew = targetDao._queryOneSiteInspection_ResponseStatus(pk);
            synchronized (this) {
                if(responseStatus == null) {
                    responseStatus = responseStatusNew;
                }
            }
        }
        return responseStatus;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetResponseStatus() {
        // Clears the cache so that statuses saved for this inspection after the first load are
        // picked up on the next read.
        responseStatus = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OneSiteImageDocument> getImages() {
        // Same lazy pattern for image documents keyed by pk. The list returned here is the cached
        // instance on every later call.
        if (images == null) {
            __throwIfDetached();
            OneSiteImageDocumentDao targetDao = daoSession.getOneSiteImageDocumentDao();
            List<OneSiteImageDocument> imagesNew = targetDao._queryOneSiteInspection_Images(pk);
            synchronized (this) {
                if(images == null) {
                    images = imagesNew;
                }
            }
        }
        return images;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetImages() {
        // Clears the cache so that the next getImages call queries the image documents again.
        images = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
        // Throws DaoException when no session was attached, before the DAO is touched.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void update() {
        // Writes the current field values back through the DAO. It does not write the cached child
        // lists; each child must be saved through its own entity.
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void refresh() {
        // Reloads this entity's columns from the database into this object, replacing any unsaved
        // field changes.
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Every operation that needs the DAO context calls this first. A detached entity, or one whose
     * session was set to null, makes them fail with a DaoException instead of a
     * NullPointerException.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Runs when an existing stored inspection matches the incoming JSON. The two timer flags are
     * copied because fromJsonLogic never reads them, and the old record's children are deleted
     * through GreenDaoHelperKt.deleteChildren, while this record queues children of its own.
     */
    @Override
    protected void ifOldItemFound(OneSiteInspection oldItem, JsonObject json) {
        markedActiveTimer = oldItem.markedActiveTimer;
        markedPauseTimer = oldItem.markedPauseTimer;
        GreenDaoHelperKt.deleteChildren(oldItem);
    }

    /**
     * An old item matches only when its id and eventScheduleId are both non-null and equal to this
     * record's. For example, id A1 with schedule 40 does not match a stored A1 with schedule 41,
     * and an old item with a null id never matches.
     */
    @Override
    protected boolean getAllFilter(OneSiteInspection oldItem) {
        return oldItem.id != null && oldItem.eventScheduleId != null &&
                oldItem.id.equals(id) && oldItem.eventScheduleId.equals(eventScheduleId);
    }

    /**
     * Looks up the stored inspection by the same id and schedule pair that getAllFilter compares,
     * so both hooks agree on what counts as the same record.
     */
    @Override
    protected OneSiteInspection getOldItem() {
        return greenDaoHelper.getInspectionByIdandEventByScheduleId(id, eventScheduleId);
    }

    /**
     * Reads one server inspection object into this record and queues its children. The two keys
     * come first so that even a record rejected by the next check carries its matching keys.
     */
    @Override
    protected void fromJsonLogic(JsonObject json, boolean newItemCreated, Iterable<? extends OneSiteInspection> lookupList) {

        // Each extractValue call reads one key, and the literal passed after the key, such as an
        // empty string, 0L or false, fixes the type of value read.
        id = GreenDaoJsonKt.extractValue(json, "Id", "");
        eventScheduleId = GreenDaoJsonKt.extractValue(json, "EventScheduleId", 0L);

        templateTypeId = GreenDaoJsonKt.extractValue(json, "TemplateTypeId", "");
        // A record with schedule id 0, for example when EventScheduleId is absent and the 0L
        // fallback applies, or with template type "0", is only flagged for deletion. The early
        // return leaves every later field and all children unread.
        if (eventScheduleId == 0 || templateTypeId.equals("0")) {
            markedForDelete = true;
            return;
        }

        templateId = GreenDaoJsonKt.extractValue(json, "TemplateId", "");
        // Reads the JSON key TemplateVersion, not the TemplateVersionId name that Gson uses for
        // this field.
        templateVersionId = GreenDaoJsonKt.extractValue(json, "TemplateVersion","");
        isMakeReady = GreenDaoJsonKt.extractValue(json, "IsMakeReady", false);
        makeReadyId = GreenDaoJsonKt.extractValue(json, "MakeReadyId", 0L);

        // All date keys below are parsed with this one localization and its year-month-day,
        // 24-hour format.
        DatetimeLocalization localization = (DatetimeLocalization) mLocalization.getDatetimeLocalization();
        SimpleDateFormat yearMonthDayPaddedTTime24Full = localization.yearMonthDayPaddedTTime24Full;

        assetId = GreenDaoJsonKt.extractValue(json, "AssetId","");
        unitId = GreenDaoJsonKt.extractValue(json, "UnitId", 0L);
        commonAreaId = GreenDaoJsonKt.extractValue(json, "CommonAreaId","");
        apartmentId = GreenDaoJsonKt.extractValue(json, "ApartmentId", 0L);
        pmNumber = GreenDaoJsonKt.extractValue(json, "PmNumber","");
        location = GreenDaoJsonKt.extractValue(json, "Location", "");
        item = GreenDaoJsonKt.extractValue(json, "Item", "");
        assetNumber = GreenDaoJsonKt.extractValue(json, "AssetNumber", "");
        // Date fields are read through the localization overload, unlike the plain string and
        // number keys read around them.
        scheduleDate = GreenDaoJsonKt.extractValue(json, "ScheduleDate", mLocalization, yearMonthDayPaddedTTime24Full);
        dueDate = GreenDaoJsonKt.extractValue(json, "DueDate", mLocalization, yearMonthDayPaddedTTime24Full);
        type = GreenDaoJsonKt.extractValue(json, "Type", "");
        recurrencePattern = GreenDaoJsonKt.extractValue(json, "RecurrencePattern", "");
        recurrenceLimit = GreenDaoJsonKt.extractValue(json, "RecurrenceLimit", 0L);
        frequency = GreenDaoJsonKt.extractValue(json, "Frequency", "");
        checkListName = GreenDaoJsonKt.extractValue(json, "CheckListName", "");

        status = GreenDaoJsonKt.extractValue(json, "Status","");
        statusId = GreenDaoJsonKt.extractValue(json, "StatusId", 0L);
        creationDate = GreenDaoJsonKt.extractValue(json, "CreationDate", mLocalization, yearMonthDayPaddedTTime24Full);
        assignedTo = GreenDaoJsonKt.extractValue(json, "AssignedTo", "");
        dateCompleted = GreenDaoJsonKt.extractValue(json, "DateCompleted", mLocalization, yearMonthDayPaddedTTime24Full);
        completedBy = GreenDaoJsonKt.extractValue(json, "CompletedBy", "");
        documentEntityId = GreenDaoJsonKt.extractValue(json, "DocumentEntityId", 0L);
        documentTypeId = GreenDaoJsonKt.extractValue(json, "DocumentTypeId", 0L);
        hasDocuments = GreenDaoJsonKt.extractValue(json, "HasDocuments", false);
        hasCoverPage = GreenDaoJsonKt.extractValue(json, "HasCoverPage", false);
        startDate = GreenDaoJsonKt.extractValue(json, "StartDate", mLocalization, yearMonthDayPaddedTTime24Full);
        endDate = GreenDaoJsonKt.extractValue(json, "EndDate", mLocalization, yearMonthDayPaddedTTime24Full);
        technicianId = GreenDaoJsonKt.extractValue(json, "TechnicianId", 0L);
        leaseId = GreenDaoJsonKt.extractValue(json, "LeaseId", 0L);
        // The JSON key read here is IsFASClosed, with a capital C, while getHashMap writes
        // IsFASclosed.
        isFASclosed = GreenDaoJsonKt.extractValue(json, "IsFASClosed", false);

        if(templateTypeId.equals("3")) {

        }

        // The four requirement flags each fall back to false when their key is absent.
        isTechnicianSignRequired    = GreenDaoJsonKt.extractValue(json, "IsTechnicianSignRequired", false);
        isResidentSignRequired      = GreenDaoJsonKt.extractValue(json, "IsResidentSignRequired", false);
        isCommentRequiredOnFail     = GreenDaoJsonKt.extractValue(json, "IsCommentRequiredOnFail", false);
        isPhotoRequiredOnFail       = GreenDaoJsonKt.extractValue(json, "IsPhotoRequiredOnFail", false);

        workgroupId = GreenDaoJsonKt.extractValue(json, "WorkgroupId", "");

        residentName = GreenDaoJsonKt.extractValue(json, "ResidentName","");
        residentPhone = GreenDaoJsonKt.extractValue(json, "ResidentPhone","");
        residentEmail = GreenDaoJsonKt.extractValue(json, "ResidentEmail", "");

        notesToInspector = GreenDaoJsonKt.extractValue(json, "NotesToInspector", "");

        // Each entry of ResponseStatuses gets its position in the array as its sequence and this
        // inspection's id as its parent link, so the order in the JSON array becomes the stored
        // order.
        addToSaveDb(json, "ResponseStatuses", OneSiteInspectionResponseStatus.class, new WithItemPosition<OneSiteInspectionResponseStatus, OneSiteInspectionResponseStatusDao>() {
            @Override
            public void modify(OneSiteInspectionResponseStatus responseStatus, int position) { responseStatus.setSequence(position); responseStatus.setInspectionId(id); }
        });

        // Only an object-valued Checklist is read. When the key is missing or holds another JSON
        // type, no areas or items are queued and the percentage is set to 0.
        if(json.has("Checklist") && json.get("Checklist").isJsonObject()) {
            JsonObject checkList = json.getAsJsonObject("Checklist");
            // Areas come from the Sections array inside Checklist. preRun sets each area's
            // inspection id, and modify is left empty.
            addToSaveDb(checkList, "Sections", OneSiteInspectionArea.class, new WithItemPre<OneSiteInspectionArea, OneSiteInspectionAreaDao>() {
                @Override
                public void preRun(OneSiteInspectionArea area) { area.setInspectionId(id); }
                @Override
                public void modify(OneSiteInspectionArea area) { }
            });

            // The areas queued just above are fetched back from the parent class's queue, and each
            // area's own queued items are collected so the percentage covers every item across all
            // sections.
            List<OneSiteInspectionArea> areaList = (List<OneSiteInspectionArea>) needToSaveDbFilter(OneSiteInspectionArea.class);
            List<OneSiteInspectionAreaItem> itemList = new ArrayList<>();
            for(OneSiteInspectionArea area : areaList) {
                itemList.addAll((List<OneSiteInspectionAreaItem>) area.needToSaveDbFilter(OneSiteInspectionAreaItem.class));
            }

            // The items are linked to this inspection's id directly, not only through their area,
            // before the percentage is worked out.
            for(OneSiteInspectionAreaItem item : itemList) { item.setInspectionId(id); }

            // Computed from the items gathered from all sections. Any value sent under
            // PercentComplete is ignored.
            percentComplete = Utils.calculateInspectionPercentComplete(itemList);
        } else {
            percentComplete = (double) 0;
        }

        // A final pass over everything queued that sets the inspection id on each of the four
        // child types, so every queued child carries this inspection's id. Queued objects of other
        // types are left unchanged.
        forEachNeedToSaveDb(new ForEachItem() {
            @Override
            public void forEachItem(GreenDaoBase<?, ?> greenDaoBase) {
                if (greenDaoBase instanceof OneSiteInspectionArea) {
                    ((OneSiteInspectionArea)greenDaoBase).setInspectionId(id);
                } else if (greenDaoBase instanceof OneSiteInspectionAreaItem) {
                    ((OneSiteInspectionAreaItem)greenDaoBase).setInspectionId(id);
                } else if (greenDaoBase instanceof OneSiteInspectionResponseStatus) {
                    ((OneSiteInspectionResponseStatus)greenDaoBase).setInspectionId(id);
                } else if (greenDaoBase instanceof OneSiteImageDocument) {
                    ((OneSiteImageDocument)greenDaoBase).setInspectionId(id);
                }
            }
        });
    }


    /**
     * Variant of getAreas that first queries by pk and, when that finds nothing, looks the areas
     * up by the string id. Unlike getAreas it runs without the lock, and a non-null result from
     * either lookup, even an empty one, is cached for the getAreas calls that follow.
     */
    public List<OneSiteInspectionArea> getAreasSafe() {
        if(areas == null) {
            __throwIfDetached();
            OneSiteInspectionAreaDao targetDao = daoSession.getOneSiteInspectionAreaDao();
            areas = targetDao._queryOneSiteInspection_Areas(this.pk);
            if(areas == null|| areas.size() == 0) {
                // The fallback keyed by id covers areas whose stored parent key is the string id
                // rather than pk. If this lookup returns null, areas stays null and the next call
                // queries again.
                areas = greenDaoHelper.getInspectionAreasByInspectionId(this.id);
            }
        }
        return areas;
    }

    public String locationFromParts() {
        // The Location is built from this inspection once, on the first call. Every later call
        // converts that same instance to a string.
        if (inspLocation == null) {
            inspLocation = new Location(this);
        }
        return inspLocation.toString();
    }

    public Long getSubDivisionId() {
        // Returns null when there is no unit id or no stored unit for it. This differs from
        // getUserId, which falls back to 0L.
        if (this.unitId != null) {
            OneSiteUnit unit = greenDaoHelper.getUnitById(this.unitId);
            if (unit != null) {
                return unit.getSubDivisionId();
            }
        }
        return null;
    }

    public Long getUserId() {
        // Only a positive technician id is looked up. A null id, 0, a negative id or a missing
        // technician all give 0L.
        if (this.technicianId != null && this.technicianId > 0) {
            OneSiteTechnician technician = GreenDaoHelperKt.getTechById(this.technicianId);
            if(technician != null) {
                return technician.getOneSiteUserId();
            }
        }
        return 0L;
    }

    public Constants.LocationType getLocationType() {
        // The checks run in a fixed priority: asset, unit, apartment, common area. For example,
        // assetId "", unitId 0, apartmentId 12 and a set commonAreaId gives Apartment, because the
        // apartment check is reached first.
        if(this.getAssetId() != null && !this.getAssetId().isEmpty()) {
            return Constants.LocationType.Asset;
        }
        else if(this.getUnitId() != null && this.getUnitId() > 0) {
            return Constants.LocationType.Unit;
        }
        else if(this.getApartmentId() != null && this.getApartmentId() > 0) {
            return Constants.LocationType.Apartment;
        }
        else if(this.getCommonAreaId() != null && !this.getCommonAreaId().isEmpty()) {
            return Constants.LocationType.CommonArea;
        }
        return Constants.LocationType.None;
    }

    public OneSiteUnit getUnit() {
        // Only the Unit and Apartment location types lead to a unit. An Asset, CommonArea or None
        // inspection returns null even when it has a unit id, because getLocationType chose
        // another type first.
        switch (getLocationType()) {
            case Unit:
                return greenDaoHelper.getUnitById(this.getUnitId());
            case Apartment:
                return greenDaoHelper.getUnitByApartmentId(this.getApartmentId());
            default:
                return null;
        }
    }

    public boolean isSectionHeader() {
        // The commons-lang equals is null-safe, so a null type gives false instead of throwing.
        return org.apache.commons.lang.StringUtils.equals(this.type, "SECTIONHEADER");
    }

    public OneSiteTechnician getTechnician() {
        // Lookup is keyed by both technician id and workgroup id. Either one may be null here,
        // since this method does no check before the call.
        return GreenDaoHelper.INSTANCE.getTechnicianById(this.technicianId, this.workgroupId);
    }

    /**
     * Builds the upload map for this record. Reference fields are added only when non-null,
     * primitives are always added, and dates are written through DateType.ISO. pk, siteId, the
     * sync, delete and local-only flags, the company key and lastUpdated are never put in the map.
     */
    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> map = new HashMap<>();

        if(id != null) map.put("Id", id);
        if(assetId != null) map.put("AssetId", assetId);
        if(assetNumber != null) map.put("AssetNumber", assetNumber);
        if(assignedTo != null) map.put("AssignedTo", assignedTo);
        if(checkListName != null) map.put("CheckListName", checkListName);
        if(commonAreaId != null) map.put("CommonAreaId", commonAreaId);
        if(completedBy != null) map.put("CompletedBy", completedBy);
        if(creationDate != null) map.put("CreationDate", DateType.ISO.format(creationDate));


        // Primitive fields cannot be null, so they are always present. A record that never set
        // them sends false or 0.
        map.put("IsMakeReady", isMakeReady);
        map.put("MakeReadyId", makeReadyId);

        if(dateCompleted != null) map.put("DateCompleted", DateType.ISO.format(dateCompleted));
        if(documentEntityId != null) map.put("DocumentEntityId", documentEntityId);
        if(dueDate != null) map.put("DueDate", DateType.ISO.format(dueDate));
        if(endDate != null) map.put("EndDate", DateType.ISO.format(endDate));
        if(eventScheduleId != null) map.put("EventScheduleId", eventScheduleId);
        if(fieldsToUpload != null) map.put("FieldsToUpload", fieldsToUpload);
        if(frequency != null) map.put("Frequency", frequency);
        if(hasCoverPage != null) map.put("HasCoverPage", hasCoverPage);
        if(hasDocuments != null) map.put("HasDocuments", hasDocuments);
        if(item != null) map.put("Item", item);
        if(notesToInspector != null) map.put("NotesToInspector", notesToInspector);
        if(percentComplete != null) map.put("PercentComplete", percentComplete);
        if(pmNumber != null) map.put("PmNumber", pmNumber);
        if(recurrenceLimit != null) map.put("RecurrenceLimit", recurrenceLimit);
        if(recurrencePattern != null) map.put("RecurrencePattern", recurrencePattern);
        if(scheduleDate != null) map.put("ScheduleDate", DateType.ISO.format(scheduleDate));
        if(startDate != null) map.put("StartDate", DateType.ISO.format(startDate));
        if(statusId != null) map.put("StatusId", statusId);
        if(technicianId != null) map.put("TechnicianId", technicianId);
        if(templateId != null) map.put("TemplateId", templateId);
        if(templateVersionId != null) map.put("TemplateVersionId", templateVersionId);
        if(type != null) map.put("Type", type);
        if(unitId != null) map.put("UnitId", unitId);
        if(apartmentId != null) map.put("ApartmentId", apartmentId);
        if(workgroupId != null) map.put("WorkgroupId", workgroupId);
        if(location != null) map.put("Location", location);
        if(status != null) map.put("Status", status);
        if(documentTypeId != null) map.put("DocumentTypeId", documentTypeId);
        if(residentName != null) map.put("ResidentName", residentName);
        if(residentPhone != null) map.put("ResidentPhone", residentPhone);
        if(residentEmail != null) map.put("ResidentEmail", residentEmail);

        map.put("AllChargesDeclined", allChargesDeclined);
        map.put("MarkedActiveTimer", markedActiveTimer);
        map.put("MarkedPauseTimer", markedPauseTimer);

        if(markedWithSeriousError != null) map.put("MarkedWithSeriousError", markedWithSeriousError);

        map.put("TotalDueCharges", totalDueCharges);
        map.put("TotalPaidAmount", totalPaidAmount);
        map.put("LeaseId", leaseId);

        if(templateTypeId != null) map.put("TemplateTypeId", templateTypeId);

        map.put("IsFASclosed", isFASclosed);
        map.put("ResidentHasSigned", residentHasSigned);
        map.put("TechnicianHasSigned", technicianHasSigned);
        map.put("IsCommentRequiredOnFail", isCommentRequiredOnFail);
        map.put("IsPhotoRequiredOnFail", isPhotoRequiredOnFail);
        map.put("IsTechnicianSignRequired", isTechnicianSignRequired);
        map.put("IsResidentSignRequired", isResidentSignRequired);
        map.put("CloseInspection", closeInspection);

        // Calling getAreas here loads the list when it is not cached yet, which throws
        // DaoException on a detached entity. The later calls inside the loop return the cached
        // list.
        if(getAreas() != null) {
            // The child maps go into a HashSet, so two children whose maps are equal count only
            // once. For example, two areas with identical fields appear as a single entry, and the
            // original list order is not kept.
            Set<HashMap<String, Object>> set = new HashSet<>();
            for (int i = 0; i < getAreas().size(); i++) {
                set.add(getAreas().get(i).getHashMap());
            }
            map.put("Areas", set);
        }

        // Same pattern for response statuses: loaded lazily, each one converted through its own
        // getHashMap and gathered into a set.
        if(getResponseStatus() != null) {
            Set<HashMap<String, Object>> set = new HashSet<>();
            for (int i = 0; i < getResponseStatus().size(); i++) {
                set.add(getResponseStatus().get(i).getHashMap());
            }
            map.put("ResponseStatus", set);
        }

        // Images are converted the same way. The three child groups appear under Areas,
        // ResponseStatus and Images.
        if(getImages() != null) {
            Set<HashMap<String, Object>> set = new HashSet<>();
            for (int i = 0; i < getImages().size(); i++) {
                set.add(getImages().get(i).getHashMap());
            }
            map.put("Images", set);
        }

        return map;
    }

    /**
     * Static access through the DBSessionService singleton, so it can be used without an attached
     * instance.
     */
    public static OneSiteInspectionDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteInspectionDao();
    }

    /**
     * Matches the given Property by reference against the DAO's constants, so only those exact
     * objects are recognised. Primitive values come back boxed, and an unknown property gives
     * null, which looks the same as a null field.
     */
    public Object getByProperty(Property property) {
        if (property == OneSiteInspectionDao.Properties.Pk) {
            return getPk();
        } else if (property == OneSiteInspectionDao.Properties.Id) {
            return getId();
        } else if (property == OneSiteInspectionDao.Properties.AssetId) {
            return getAssetId();
        } else if (property == OneSiteInspectionDao.Properties.AssetNumber) {
            return getAssetNumber();
        } else if (property == OneSiteInspectionDao.Properties.AssignedTo) {
            return getAssignedTo();
        } else if (property == OneSiteInspectionDao.Properties.CheckListName) {
            return getCheckListName();
        } else if (property == OneSiteInspectionDao.Properties.CommonAreaId) {
            return getCommonAreaId();
        } else if (property == OneSiteInspectionDao.Properties.CompletedBy) {
            return getCompletedBy();
        } else if (property == OneSiteInspectionDao.Properties.CreationDate) {
            return getCreationDate();
        } else if (property == OneSiteInspectionDao.Properties.IsMakeReady) {
            return getIsMakeReady();
        } else if (property == OneSiteInspectionDao.Properties.MakeReadyId) {
            return getMakeReadyId();
        } else if (property == OneSiteInspectionDao.Properties.DateCompleted) {
            return getDateCompleted();
        } else if (property == OneSiteInspectionDao.Properties.DocumentEntityId) {
            return getDocumentEntityId();
        } else if (property == OneSiteInspectionDao.Properties.DueDate) {
            return getDueDate();
        } else if (property == OneSiteInspectionDao.Properties.EndDate) {
            return getEndDate();
        } else if (property == OneSiteInspectionDao.Properties.EventScheduleId) {
            return getEventScheduleId();
        } else if (property == OneSiteInspectionDao.Properties.FieldsToUpload) {
            return getFieldsToUpload();
        } else if (property == OneSiteInspectionDao.Properties.Frequency) {
            return getFrequency();
        } else if (property == OneSiteInspectionDao.Properties.HasCoverPage) {
            return getHasCoverPage();
        } else if (property == OneSiteInspectionDao.Properties.HasDocuments) {
            return getHasDocuments();
        } else if (property == OneSiteInspectionDao.Properties.Item) {
            return getItem();
        } else if (property == OneSiteInspectionDao.Properties.NotesToInspector) {
            return getNotesToInspector();
        } else if (property == OneSiteInspectionDao.Properties.PercentComplete) {
            return getPercentComplete();
        } else if (property == OneSiteInspectionDao.Properties.PmNumber) {
            return getPmNumber();
        } else if (property == OneSiteInspectionDao.Properties.RecurrenceLimit) {
            return getRecurrenceLimit();
        } else if (property == OneSiteInspectionDao.Properties.RecurrencePattern) {
            return getRecurrencePattern();
        } else if (property == OneSiteInspectionDao.Properties.ScheduleDate) {
            return getScheduleDate();
        } else if (property == OneSiteInspectionDao.Properties.SiteId) {
            return getSiteId();
        } else if (property == OneSiteInspectionDao.Properties.StartDate) {
            return getStartDate();
        } else if (property == OneSiteInspectionDao.Properties.StatusId) {
            return getStatusId();
        } else if (property == OneSiteInspectionDao.Properties.TechnicianId) {
            return getTechnicianId();
        } else if (property == OneSiteInspectionDao.Properties.TemplateId) {
            return getTemplateId();
        } else if (property == OneSiteInspectionDao.Properties.TemplateVersionId) {
            return getTemplateVersionId();
        } else if (property == OneSiteInspectionDao.Properties.Type) {
            return getType();
        } else if (property == OneSiteInspectionDao.Properties.UnitId) {
            return getUnitId();
        } else if (property == OneSiteInspectionDao.Properties.ApartmentId) {
            return getApartmentId();
        } else if (property == OneSiteInspectionDao.Properties.WorkgroupId) {
            return getWorkgroupId();
        } else if (property == OneSiteInspectionDao.Properties.Location) {
            return getLocation();
        } else if (property == OneSiteInspectionDao.Properties.Status) {
            return getStatus();
        } else if (property == OneSiteInspectionDao.Properties.DocumentTypeId) {
            return getDocumentTypeId();
        } else if (property == OneSiteInspectionDao.Properties.ResidentName) {
            return getResidentName();
        } else if (property == OneSiteInspectionDao.Properties.ResidentPhone) {
            return getResidentPhone();
        } else if (property == OneSiteInspectionDao.Properties.ResidentEmail) {
            return getResidentEmail();
        } else if (property == OneSiteInspectionDao.Properties.AllChargesDeclined) {
            return getAllChargesDeclined();
        } else if (property == OneSiteInspectionDao.Properties.MarkedActiveTimer) {
            return getMarkedActiveTimer();
        } else if (property == OneSiteInspectionDao.Properties.MarkedPauseTimer) {
            return getMarkedPauseTimer();
        } else if (property == OneSiteInspectionDao.Properties.MarkedForSync) {
            return getMarkedForSync();
        } else if (property == OneSiteInspectionDao.Properties.MarkedForDelete) {
            return getMarkedForDelete();
        } else if (property == OneSiteInspectionDao.Properties.MarkedWithSeriousError) {
            return getMarkedWithSeriousError();
        } else if (property == OneSiteInspectionDao.Properties.MarkedLocalOnly) {
            return getMarkedLocalOnly();
        } else if (property == OneSiteInspectionDao.Properties.TotalDueCharges) {
            return getTotalDueCharges();
        } else if (property == OneSiteInspectionDao.Properties.TotalPaidAmount) {
            return getTotalPaidAmount();
        } else if (property == OneSiteInspectionDao.Properties.LeaseId) {
            return getLeaseId();
        } else if (property == OneSiteInspectionDao.Properties.TemplateTypeId) {
            return getTemplateTypeId();
        } else if (property == OneSiteInspectionDao.Properties.IsFASclosed) {
            return getIsFASclosed();
        } else if (property == OneSiteInspectionDao.Properties.ResidentHasSigned) {
            return getResidentHasSigned();
        } else if (property == OneSiteInspectionDao.Properties.TechnicianHasSigned) {
            return getTechnicianHasSigned();
        } else if (property == OneSiteInspectionDao.Properties.IsCommentRequiredOnFail) {
            return getIsCommentRequiredOnFail();
        } else if (property == OneSiteInspectionDao.Properties.IsPhotoRequiredOnFail) {
            return getIsPhotoRequiredOnFail();
        } else if (property == OneSiteInspectionDao.Properties.IsTechnicianSignRequired) {
            return getIsTechnicianSignRequired();
        } else if (property == OneSiteInspectionDao.Properties.IsResidentSignRequired) {
            return getIsResidentSignRequired();
        } else if (property == OneSiteInspectionDao.Properties.CloseInspection) {
            return getCloseInspection();
        } else if (property == OneSiteInspectionDao.Properties.PropertyManagmentCompanyPk) {
            return getPropertyManagmentCompanyPk();
        } else if (property == OneSiteInspectionDao.Properties.LastUpdated) {
            return getLastUpdated();
        } else {
            return null;
        }
    }

    /**
     * Re-exports every DAO property constant under this entity's name, so callers can build
     * queries or use getByProperty without referring to the DAO class directly.
     */
    public static class Properties {
        public static final Property Pk = OneSiteInspectionDao.Properties.Pk;
        public static final Property Id = OneSiteInspectionDao.Properties.Id;
        public static final Property AssetId = OneSiteInspectionDao.Properties.AssetId;
        public static final Property AssetNumber = OneSiteInspectionDao.Properties.AssetNumber;
        public static final Property AssignedTo = OneSiteInspectionDao.Properties.AssignedTo;
        public static final Property CheckListName = OneSiteInspectionDao.Properties.CheckListName;
        public static final Property CommonAreaId = OneSiteInspectionDao.Properties.CommonAreaId;
        public static final Property CompletedBy = OneSiteInspectionDao.Properties.CompletedBy;
        public static final Property CreationDate = OneSiteInspectionDao.Properties.CreationDate;
        public static final Property IsMakeReady = OneSiteInspectionDao.Properties.IsMakeReady;
        public static final Property MakeReadyId = OneSiteInspectionDao.Properties.MakeReadyId;
        public static final Property DateCompleted = OneSiteInspectionDao.Properties.DateCompleted;
        public static final Property DocumentEntityId = OneSiteInspectionDao.Properties.DocumentEntityId;
        public static final Property DueDate = OneSiteInspectionDao.Properties.DueDate;
        public static final Property EndDate = OneSiteInspectionDao.Properties.EndDate;
        public static final Property EventScheduleId = OneSiteInspectionDao.Properties.EventScheduleId;
        public static final Property FieldsToUpload = OneSiteInspectionDao.Properties.FieldsToUpload;
        public static final Property Frequency = OneSiteInspectionDao.Properties.Frequency;
        public static final Property HasCoverPage = OneSiteInspectionDao.Properties.HasCoverPage;
        public static final Property HasDocuments = OneSiteInspectionDao.Properties.HasDocuments;
        public static final Property Item = OneSiteInspectionDao.Properties.Item;
        public static final Property NotesToInspector = OneSiteInspectionDao.Properties.NotesToInspector;
        public static final Property PercentComplete = OneSiteInspectionDao.Properties.PercentComplete;
        public static final Property PmNumber = OneSiteInspectionDao.Properties.PmNumber;
        public static final Property RecurrenceLimit = OneSiteInspectionDao.Properties.RecurrenceLimit;
        public static final Property RecurrencePattern = OneSiteInspectionDao.Properties.RecurrencePattern;
        public static final Property ScheduleDate = OneSiteInspectionDao.Properties.ScheduleDate;
        public static final Property SiteId = OneSiteInspectionDao.Properties.SiteId;
        public static final Property StartDate = OneSiteInspectionDao.Properties.StartDate;
        public static final Property StatusId = OneSiteInspectionDao.Properties.StatusId;
        public static final Property TechnicianId = OneSiteInspectionDao.Properties.TechnicianId;
        public static final Property TemplateId = OneSiteInspectionDao.Properties.TemplateId;
        public static final Property TemplateVersionId = OneSiteInspectionDao.Properties.TemplateVersionId;
        public static final Property Type = OneSiteInspectionDao.Properties.Type;
        public static final Property UnitId = OneSiteInspectionDao.Properties.UnitId;
        public static final Property ApartmentId = OneSiteInspectionDao.Properties.ApartmentId;
        public static final Property WorkgroupId = OneSiteInspectionDao.Properties.WorkgroupId;
        public static final Property Location = OneSiteInspectionDao.Properties.Location;
        public static final Property Status = OneSiteInspectionDao.Properties.Status;
        public static final Property DocumentTypeId = OneSiteInspectionDao.Properties.DocumentTypeId;
        public static final Property ResidentName = OneSiteInspectionDao.Properties.ResidentName;
        public static final Property ResidentPhone = OneSiteInspectionDao.Properties.ResidentPhone;
        public static final Property ResidentEmail = OneSiteInspectionDao.Properties.ResidentEmail;
        public static final Property AllChargesDeclined = OneSiteInspectionDao.Properties.AllChargesDeclined;
        public static final Property MarkedActiveTimer = OneSiteInspectionDao.Properties.MarkedActiveTimer;
        public static final Property MarkedPauseTimer = OneSiteInspectionDao.Properties.MarkedPauseTimer;
        public static final Property MarkedForSync = OneSiteInspectionDao.Properties.MarkedForSync;
        public static final Property MarkedForDelete = OneSiteInspectionDao.Properties.MarkedForDelete;
        public static final Property MarkedWithSeriousError = OneSiteInspectionDao.Properties.MarkedWithSeriousError;
        public static final Property MarkedLocalOnly = OneSiteInspectionDao.Properties.MarkedLocalOnly;
        public static final Property TotalDueCharges = OneSiteInspectionDao.Properties.TotalDueCharges;
        public static final Property TotalPaidAmount = OneSiteInspectionDao.Properties.TotalPaidAmount;
        public static final Property LeaseId = OneSiteInspectionDao.Properties.LeaseId;
        public static final Property TemplateTypeId = OneSiteInspectionDao.Properties.TemplateTypeId;
        public static final Property IsFASclosed = OneSiteInspectionDao.Properties.IsFASclosed;
        public static final Property ResidentHasSigned = OneSiteInspectionDao.Properties.ResidentHasSigned;
        public static final Property TechnicianHasSigned = OneSiteInspectionDao.Properties.TechnicianHasSigned;
        public static final Property IsCommentRequiredOnFail = OneSiteInspectionDao.Properties.IsCommentRequiredOnFail;
        public static final Property IsPhotoRequiredOnFail = OneSiteInspectionDao.Properties.IsPhotoRequiredOnFail;
        public static final Property IsTechnicianSignRequired = OneSiteInspectionDao.Properties.IsTechnicianSignRequired;
        public static final Property IsResidentSignRequired = OneSiteInspectionDao.Properties.IsResidentSignRequired;
        public static final Property CloseInspection = OneSiteInspectionDao.Properties.CloseInspection;
        public static final Property PropertyManagmentCompanyPk = OneSiteInspectionDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteInspectionDao.Properties.LastUpdated;
    }

    /**
     * Applies the fill-only-nulls mode and returns this record, so the call can be chained.
     */
    @Override
    public OneSiteInspection setDefaultValues() {
        return setDefaultValues(true);
    }

    /**
     * With true, only null fields are filled; with false, every listed field is reset. For
     * example, with id A1 and assetId null, true keeps A1 and sets assetId to "", while false sets
     * both to "". Primitive fields are never touched here.
     */
    public OneSiteInspection setDefaultValues(boolean useDefaults) {
        // pk counts as a plain column here, so the false mode also resets the local key to 0.
        if(!useDefaults || this.pk == null) this.pk = 0L;
        if(!useDefaults || this.id == null) this.id = "";
        if(!useDefaults || this.assetId == null) this.assetId = "";
        if(!useDefaults || this.assetNumber == null) this.assetNumber = "";
        if(!useDefaults || this.assignedTo == null) this.assignedTo = "";
        if(!useDefaults || this.checkListName == null) this.checkListName = "";
        if(!useDefaults || this.commonAreaId == null) this.commonAreaId = "";
        if(!useDefaults || this.completedBy == null) this.completedBy = "";
        // Date fields end up null in both modes, so after this call the record has no dates unless
        // they were set before it in fill-only mode.
        if(!useDefaults || this.creationDate == null) this.creationDate = null;
        if(!useDefaults || this.dateCompleted == null) this.dateCompleted = null;
        if(!useDefaults || this.documentEntityId == null) this.documentEntityId = 0L;
        if(!useDefaults || this.dueDate == null) this.dueDate = null;
        if(!useDefaults || this.endDate == null) this.endDate = null;
        if(!useDefaults || this.eventScheduleId == null) this.eventScheduleId = 0L;
        if(!useDefaults || this.fieldsToUpload == null) this.fieldsToUpload = "";
        if(!useDefaults || this.frequency == null) this.frequency = "";
        if(!useDefaults || this.hasCoverPage == null) this.hasCoverPage = false;
        if(!useDefaults || this.hasDocuments == null) this.hasDocuments = false;
        if(!useDefaults || this.item == null) this.item = "";
        if(!useDefaults || this.notesToInspector == null) this.notesToInspector = "";
        if(!useDefaults || this.percentComplete == null) this.percentComplete = 0.0D;
        if(!useDefaults || this.pmNumber == null) this.pmNumber = "";
        if(!useDefaults || this.recurrenceLimit == null) this.recurrenceLimit = 0L;
        if(!useDefaults || this.recurrencePattern == null) this.recurrencePattern = "";
        if(!useDefaults || this.scheduleDate == null) this.scheduleDate = null;
        if(!useDefaults || this.siteId == null) this.siteId = 0L;
        if(!useDefaults || this.startDate == null) this.startDate = null;
        if(!useDefaults || this.statusId == null) this.statusId = 0L;
        if(!useDefaults || this.technicianId == null) this.technicianId = 0L;
        if(!useDefaults || this.templateId == null) this.templateId = "";
        if(!useDefaults || this.templateVersionId == null) this.templateVersionId = "";
        if(!useDefaults || this.type == null) this.type = "";
        if(!useDefaults || this.unitId == null) this.unitId = 0L;
        if(!useDefaults || this.apartmentId == null) this.apartmentId = 0L;
        if(!useDefaults || this.workgroupId == null) this.workgroupId = "";
        if(!useDefaults || this.location == null) this.location = "";
        if(!useDefaults || this.status == null) this.status = "";
        if(!useDefaults || this.documentTypeId == null) this.documentTypeId = 0L;
        if(!useDefaults || this.residentName == null) this.residentName = "";
        if(!useDefaults || this.residentPhone == null) this.residentPhone = "";
        if(!useDefaults || this.residentEmail == null) this.residentEmail = "";
        // Gives the seriously-error marker its 0 value, so getMarkedWithSeriousError no longer
        // returns null after this call.
        if(!useDefaults || this.markedWithSeriousError == null) this.markedWithSeriousError = 0;
        if(!useDefaults || this.templateTypeId == null) this.templateTypeId = "";
        // Putting 0 into the company key differs from resolvedKey, so the next company getter call
        // performs a lookup for key 0.
        if(!useDefaults || this.propertyManagmentCompanyPk == null) this.propertyManagmentCompanyPk = 0L;
        if(!useDefaults || this.lastUpdated == null) this.lastUpdated = null;

        return this;
    }

}

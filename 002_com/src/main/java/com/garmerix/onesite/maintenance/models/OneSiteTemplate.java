/*
 * Represents one template row as a greenDAO entity that Gson can also read and write, with each
 * @SerializedName giving a field's JSON key. The instance reaches the database through the
 * DaoSession and myDao that __setDaoSession installs. delete, update and refresh always require
 * that session, and the two lazy to-one getters require it whenever they must load. Each of the
 * two foreign keys, propertyManagmentCompanyPk and templateTypePk, is paired with a cached related
 * object and the key that cache was loaded for, so changing a key triggers a reload. getHashMap
 * turns the serialized fields into a name-to-value map, and setDefaultValues replaces null text
 * and Boolean fields.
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
 * Inspection template.
 */
public class OneSiteTemplate extends GreenDaoGson<OneSiteTemplate, OneSiteTemplateDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoIdString {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        /**
         * Each entry is the same Property instance as in OneSiteTemplateDao.Properties, so queries
         * built from either class name the same column.
         */
        public static final Property Pk = OneSiteTemplateDao.Properties.Pk;
        public static final Property Id = OneSiteTemplateDao.Properties.Id;
        public static final Property GroupId = OneSiteTemplateDao.Properties.GroupId;
        public static final Property IncludeTaskGroupComments = OneSiteTemplateDao.Properties.IncludeTaskGroupComments;
        public static final Property IncludeTaskItemComments = OneSiteTemplateDao.Properties.IncludeTaskItemComments;
        public static final Property ActivationDate = OneSiteTemplateDao.Properties.ActivationDate;
        public static final Property Description = OneSiteTemplateDao.Properties.Description;
        public static final Property ModifiedDate = OneSiteTemplateDao.Properties.ModifiedDate;
        public static final Property Name = OneSiteTemplateDao.Properties.Name;
        public static final Property Status = OneSiteTemplateDao.Properties.Status;
        public static final Property TypeId = OneSiteTemplateDao.Properties.TypeId;
        public static final Property Version = OneSiteTemplateDao.Properties.Version;
        public static final Property OrderIndex = OneSiteTemplateDao.Properties.OrderIndex;
        public static final Property StatusIddForSR = OneSiteTemplateDao.Properties.StatusIddForSR;
        public static final Property EstimateHours = OneSiteTemplateDao.Properties.EstimateHours;
        public static final Property EstimateMinutes = OneSiteTemplateDao.Properties.EstimateMinutes;
        public static final Property PaymentEnabled = OneSiteTemplateDao.Properties.PaymentEnabled;
        public static final Property MarkedForDelete = OneSiteTemplateDao.Properties.MarkedForDelete;
        public static final Property IsTechnicianSignRequired = OneSiteTemplateDao.Properties.IsTechnicianSignRequired;
        public static final Property IsCommentRequiredOnFail = OneSiteTemplateDao.Properties.IsCommentRequiredOnFail;
        public static final Property IsPhotoRequiredOnFail = OneSiteTemplateDao.Properties.IsPhotoRequiredOnFail;
        public static final Property IsResidentSignRequired = OneSiteTemplateDao.Properties.IsResidentSignRequired;
        public static final Property NotesToResident = OneSiteTemplateDao.Properties.NotesToResident;
        public static final Property NotesToTechnician = OneSiteTemplateDao.Properties.NotesToTechnician;
        public static final Property FloorPlanName = OneSiteTemplateDao.Properties.FloorPlanName;
        public static final Property PropertyManagmentCompanyPk = OneSiteTemplateDao.Properties.PropertyManagmentCompanyPk;
        public static final Property TemplateTypePk = OneSiteTemplateDao.Properties.TemplateTypePk;
        public static final Property LastUpdated = OneSiteTemplateDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteTemplateDao myDao;

    private Long pk;
    /**
     * Kept as text, not a number; setDefaultValues turns a null into an empty string.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("GroupId")
    private Long groupId;
    @SerializedName("IncludeTaskGroupComments")
    private Boolean includeTaskGroupComments;
    @SerializedName("IncludeTaskItemComments")
    private Boolean includeTaskItemComments;
    @SerializedName("ActivationDate")
    private Date activationDate;
    @SerializedName("Description")
    private String description;
    @SerializedName("ModifiedDate")
    private Date modifiedDate;
    @SerializedName("Name")
    private String name;
    @SerializedName("Status")
    private Long status;
    @SerializedName("TypeId")
    private Long typeId;
    @SerializedName("Version")
    private Long version;
    @SerializedName("OrderIndex")
    private Integer orderIndex;
    @SerializedName("StatusIddForSR")
    private Long statusIddForSR;
    @SerializedName("EstimateHours")
    private Integer estimateHours;
    @SerializedName("EstimateMinutes")
    private Integer estimateMinutes;
    @SerializedName("PaymentEnabled")
    private boolean paymentEnabled;
    private boolean markedForDelete;
    @SerializedName("IsTechnicianSignRequired")
    private boolean isTechnicianSignRequired;
    @SerializedName("IsCommentRequiredOnFail")
    private boolean IsCommentRequiredOnFail;
    @SerializedName("IsPhotoRequiredOnFail")
    private boolean IsPhotoRequiredOnFail;
    @SerializedName("IsResidentSignRequired")
    private boolean isResidentSignRequired;
    @SerializedName("NotesToResident")
    private String notesToResident;
    @SerializedName("NotesToTechnician")
    private String notesToTechnician;
    @SerializedName("FloorPlanName")
    private String floorPlanName;
    private Long propertyManagmentCompanyPk;
    private Long templateTypePk;
    private Date lastUpdated;
    /**
     * Gson skips these transient caches. Each cached object is paired with the key it was loaded
     * for (its __resolvedKey field), which the getter compares with the current foreign key.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;
    private transient OneSiteTemplateType oneSiteTemplateType;
    private transient Long oneSiteTemplateType__resolvedKey;

    /**
     * Leaves every field at its default, so the String and Boolean fields stay null until set or
     * filled by setDefaultValues.
     */
    public OneSiteTemplate() {
    }

    /**
     * Sets only the key, leaving everything else at defaults.
     */
    public OneSiteTemplate(Long pk) {
        this.pk = pk;
    }

    /**
     * Sets every persisted field in one call, in the same order as Properties. It does not attach
     * a session or fill the relation caches.
     */
    public OneSiteTemplate(Long pk, String id, Long groupId, Boolean includeTaskGroupComments, Boolean includeTaskItemComments, Date activationDate, String description, Date modifiedDate, String name, Long status, Long typeId, Long version, Integer orderIndex, Long statusIddForSR, Integer estimateHours, Integer estimateMinutes, boolean paymentEnabled, boolean markedForDelete, boolean isTechnicianSignRequired, boolean IsCommentRequiredOnFail, boolean IsPhotoRequiredOnFail, boolean isResidentSignRequired, String notesToResident, String notesToTechnician, String floorPlanName, Long propertyManagmentCompanyPk, Long templateTypePk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.groupId = groupId;
        this.includeTaskGroupComments = includeTaskGroupComments;
        this.includeTaskItemComments = includeTaskItemComments;
        this.activationDate = activationDate;
        this.description = description;
        this.modifiedDate = modifiedDate;
        this.name = name;
        this.status = status;
        this.typeId = typeId;
        this.version = version;
        this.orderIndex = orderIndex;
        this.statusIddForSR = statusIddForSR;
        this.estimateHours = estimateHours;
        this.estimateMinutes = estimateMinutes;
        this.paymentEnabled = paymentEnabled;
        this.markedForDelete = markedForDelete;
        this.isTechnicianSignRequired = isTechnicianSignRequired;
        this.IsCommentRequiredOnFail = IsCommentRequiredOnFail;
        this.IsPhotoRequiredOnFail = IsPhotoRequiredOnFail;
        this.isResidentSignRequired = isResidentSignRequired;
        this.notesToResident = notesToResident;
        this.notesToTechnician = notesToTechnician;
        this.floorPlanName = floorPlanName;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.templateTypePk = templateTypePk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, after which delete, update and refresh throw
        // DaoException. A non-null session binds myDao to that session's template DAO.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteTemplateDao() : null;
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

    public Long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Boolean getIncludeTaskGroupComments() {
        return this.includeTaskGroupComments;
    }

    public void setIncludeTaskGroupComments(Boolean includeTaskGroupComments) {
        this.includeTaskGroupComments = includeTaskGroupComments;
    }

    public Boolean getIncludeTaskItemComments() {
        return this.includeTaskItemComments;
    }

    public void setIncludeTaskItemComments(Boolean includeTaskItemComments) {
        this.includeTaskItemComments = includeTaskItemComments;
    }

    public Date getActivationDate() {
        return this.activationDate;
    }

    public void setActivationDate(Date activationDate) {
        this.activationDate = activationDate;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getModifiedDate() {
        return this.modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getStatus() {
        return this.status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public Long getTypeId() {
        return this.typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public Long getVersion() {
        return this.version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Integer getOrderIndex() {
        return this.orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public Long getStatusIddForSR() {
        return this.statusIddForSR;
    }

    public void setStatusIddForSR(Long statusIddForSR) {
        this.statusIddForSR = statusIddForSR;
    }

    public Integer getEstimateHours() {
        return this.estimateHours;
    }

    public void setEstimateHours(Integer estimateHours) {
        this.estimateHours = estimateHours;
    }

    public Integer getEstimateMinutes() {
        return this.estimateMinutes;
    }

    public void setEstimateMinutes(Integer estimateMinutes) {
        this.estimateMinutes = estimateMinutes;
    }

    public boolean getPaymentEnabled() {
        return this.paymentEnabled;
    }

    public void setPaymentEnabled(boolean paymentEnabled) {
        this.paymentEnabled = paymentEnabled;
    }

    @Override
    public boolean getMarkedForDelete() {
        return this.markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    public boolean getIsTechnicianSignRequired() {
        return this.isTechnicianSignRequired;
    }

    public void setIsTechnicianSignRequired(boolean isTechnicianSignRequired) {
        this.isTechnicianSignRequired = isTechnicianSignRequired;
    }

    public boolean getIsCommentRequiredOnFail() {
        return this.IsCommentRequiredOnFail;
    }

    public void setIsCommentRequiredOnFail(boolean IsCommentRequiredOnFail) {
        this.IsCommentRequiredOnFail = IsCommentRequiredOnFail;
    }

    public boolean getIsPhotoRequiredOnFail() {
        return this.IsPhotoRequiredOnFail;
    }

    public void setIsPhotoRequiredOnFail(boolean IsPhotoRequiredOnFail) {
        this.IsPhotoRequiredOnFail = IsPhotoRequiredOnFail;
    }

    public boolean getIsResidentSignRequired() {
        return this.isResidentSignRequired;
    }

    public void setIsResidentSignRequired(boolean isResidentSignRequired) {
        this.isResidentSignRequired = isResidentSignRequired;
    }

    public String getNotesToResident() {
        return this.notesToResident;
    }

    public void setNotesToResident(String notesToResident) {
        this.notesToResident = notesToResident;
    }

    public String getNotesToTechnician() {
        return this.notesToTechnician;
    }

    public void setNotesToTechnician(String notesToTechnician) {
        this.notesToTechnician = notesToTechnician;
    }

    public String getFloorPlanName() {
        return this.floorPlanName;
    }

    public void setFloorPlanName(String floorPlanName) {
        this.floorPlanName = floorPlanName;
    }

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return this.propertyManagmentCompanyPk;
    }

    @Override
    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        // Changing the key here does not clear the cached company. The next
        // getOneSitePropertyManagmentCompany call sees that the key differs from the resolved key
        // and reloads.
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    public Long getTemplateTypePk() {
        return this.templateTypePk;
    }

    public void setTemplateTypePk(Long templateTypePk) {
        // As with the company key, the cached template type is replaced only on the next
        // getOneSiteTemplateType call.
        this.templateTypePk = templateTypePk;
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
        // Reads the key once so that the load and the recorded resolved key use the same value.
        Long __key = this.propertyManagmentCompanyPk;
        // The cache is reused only when the resolved key equals the current key, and a null
        // resolved key always forces a lookup. With a null foreign key, every call therefore goes
        // through __throwIfDetached and the target DAO again. For example, after key 5 is loaded
        // and the key is changed to 6, the next call loads 6.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            // The load happens outside the lock; only the swap of the cached object and its key is
            // synchronized, so the two always change together.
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
            // Keeps the foreign key and the cache in step. Passing a company with pk 3 sets
            // propertyManagmentCompanyPk to 3 and marks 3 resolved, so the getter returns it
            // without a query. Passing null clears the key, and a company whose pk is still null
            // also leaves the resolved key null, so the next get reloads.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** To-one relationship, resolved on first access. */
    public OneSiteTemplateType getOneSiteTemplateType() {
        Long __key = this.templateTypePk;
        // Follows the same caching rule as getOneSitePropertyManagmentCompany, keyed on
        // templateTypePk.
        if (oneSiteTemplateType__resolvedKey == null || !oneSiteTemplateType__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSiteTemplateTypeDao targetDao = daoSession.getOneSiteTemplateTypeDao();
            OneSiteTemplateType oneSiteTemplateTypeNew = targetDao.load(__key);
            synchronized (this) {
                oneSiteTemplateType = oneSiteTemplateTypeNew;
                oneSiteTemplateType__resolvedKey = __key;
            }
        }
        return oneSiteTemplateType;
    }

    public void setOneSiteTemplateType(OneSiteTemplateType oneSiteTemplateType) {
        synchronized (this) {
            this.oneSiteTemplateType = oneSiteTemplateType;
            // Keeps templateTypePk and the cache in step, as setOneSitePropertyManagmentCompany
            // does for the company.
            templateTypePk = oneSiteTemplateType == null ? null : oneSiteTemplateType.getPk();
            oneSiteTemplateType__resolvedKey = templateTypePk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Checks attachment first, so a detached instance gets a DaoException naming the cause
        // rather than a NullPointerException from myDao.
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
        // Reloads this instance's fields from its stored row through the attached DAO.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is null both before any session is set and after __setDaoSession(null).
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteTemplate> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Builds the map keyed by the @SerializedName names, and adds a nullable field only when
        // it is non-null, so an unset groupId produces no GroupId key at all. Dates go in as Date
        // objects. pk, markedForDelete, the two foreign keys and lastUpdated are never added.
        HashMap<String, Object> table = new HashMap<>();
        if (id != null) {
            table.put("Id", id);
        }
        if (groupId != null) {
            table.put("GroupId", groupId);
        }
        if (includeTaskGroupComments != null) {
            table.put("IncludeTaskGroupComments", includeTaskGroupComments);
        }
        if (includeTaskItemComments != null) {
            table.put("IncludeTaskItemComments", includeTaskItemComments);
        }
        if (activationDate != null) {
            table.put("ActivationDate", activationDate);
        }
        if (description != null) {
            table.put("Description", description);
        }
        if (modifiedDate != null) {
            table.put("ModifiedDate", modifiedDate);
        }
        if (name != null) {
            table.put("Name", name);
        }
        if (status != null) {
            table.put("Status", status);
        }
        if (typeId != null) {
            table.put("TypeId", typeId);
        }
        if (version != null) {
            table.put("Version", version);
        }
        if (orderIndex != null) {
            table.put("OrderIndex", orderIndex);
        }
        if (statusIddForSR != null) {
            table.put("StatusIddForSR", statusIddForSR);
        }
        if (estimateHours != null) {
            table.put("EstimateHours", estimateHours);
        }
        if (estimateMinutes != null) {
            table.put("EstimateMinutes", estimateMinutes);
        }
        // Primitive booleans have no unset state, so even a false value is written; for example,
        // PaymentEnabled maps to false.
        table.put("PaymentEnabled", paymentEnabled);
        table.put("IsTechnicianSignRequired", isTechnicianSignRequired);
        table.put("IsCommentRequiredOnFail", IsCommentRequiredOnFail);
        table.put("IsPhotoRequiredOnFail", IsPhotoRequiredOnFail);
        table.put("IsResidentSignRequired", isResidentSignRequired);
        if (notesToResident != null) {
            table.put("NotesToResident", notesToResident);
        }
        if (notesToTechnician != null) {
            table.put("NotesToTechnician", notesToTechnician);
        }
        if (floorPlanName != null) {
            table.put("FloorPlanName", floorPlanName);
        }
        return table;
    }

    public static OneSiteTemplateDao getSessionDao() {
        // Uses the session from DBSessionService.INSTANCE, not this instance's attached session,
        // so it can be called without any instance at all.
        return DBSessionService.INSTANCE.getSession().getOneSiteTemplateDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSiteTemplate setDefaultValues(boolean setDefault) {
        // Example: with setDefault true, name "Pump" and a null description give name "Pump" and
        // description ""; with false both become "". Numbers, dates, foreign keys and primitive
        // flags keep their values. Returns this so calls can be chained.
        if (!setDefault || id == null) {
            id = "";
        }
        if (!setDefault || includeTaskGroupComments == null) {
            // The two Boolean fields get false, so after this call they are never null and
            // getHashMap always includes them.
            includeTaskGroupComments = false;
        }
        if (!setDefault || includeTaskItemComments == null) {
            includeTaskItemComments = false;
        }
        if (!setDefault || description == null) {
            description = "";
        }
        if (!setDefault || name == null) {
            name = "";
        }
        if (!setDefault || notesToResident == null) {
            notesToResident = "";
        }
        if (!setDefault || notesToTechnician == null) {
            notesToTechnician = "";
        }
        if (!setDefault || floorPlanName == null) {
            floorPlanName = "";
        }
        return this;
    }

    @Override
    public OneSiteTemplate setDefaultValues() {
        // The no-argument form fills only null fields and keeps existing values.
        return this.setDefaultValues(true);
    }
}

/*
 * Models one turn record that greenDAO stores and that is filled from a server JSON object and
 * turned back into a map for sending. fromJsonLogic copies the JSON fields in and takes the
 * semester and site from the session. It also queues task children and one area per area template
 * for saving, then copies each checklist item's status and notes onto the area item whose id
 * matches. The company and area relations are loaded lazily through the DaoSession given to
 * __setDaoSession, and delete, update, refresh and a first getAreas all throw DaoException until
 * that session is set. getLocationType picks unit or apartment addressing, and getLocation and
 * getUnit build on that choice through greenDaoHelper.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.support.Constants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteTurnCaddy extends GreenDaoJson<OneSiteTurnCaddy, OneSiteTurnCaddyDao> implements
GreenDaoBaseInterface, GreenDaoIsParent, GreenDaoSiteId, GreenDaoServerSync, GreenDaoSeriousError, GreenDaoPropertyManagement{

    /**
     * Primary key for the DAO; setDefaultValues puts 0L here, and getAreas uses it to find this
     * record's areas.
     */
    @SerializedName("Pk")
    private Long pk;

    @SerializedName("SemesterId")
    private String semesterId;

    @SerializedName("ServiceRequestId")
    private String serviceRequestId;

    @SerializedName("ServiceRequestNumber")
    private String serviceRequestNumber;

    @SerializedName("ServiceRequestType")
    private String serviceRequestType;

    @SerializedName("BuildingId")
    private String buildingId;

    @SerializedName("BuildingNumber")
    private String buildingNumber;

    @SerializedName("ApartmentId")
    private String apartmentId;

    @SerializedName("ApartmentNumber")
    private String apartmentNumber;

    @SerializedName("UnitId")
    private String unitId;

    @SerializedName("UnitNumber")
    private String unitNumber;

    @SerializedName("FloorPlanId")
    private String floorPlanId;

    @SerializedName("FloorPlanName")
    private String floorPlanName;

    @SerializedName("ResidentName")
    private String residentName;

    @SerializedName("Occupied")
    private Boolean occupied;

    /**
     * Holds the epoch, new Date(0), when the JSON value is "open", so a zero time means open
     * rather than a real inspection date.
     */
    @SerializedName("MoveOutInspectionDate")
    private Date moveOutInspectionDate;

    @SerializedName("ExtraServiceRequestCount")
    private Integer extraServiceRequestCount;

    @SerializedName("CreationDate")
    private Date creationDate;

    @SerializedName("InspectionDate")
    private Date inspectionDate;

    @SerializedName("DateCompleted")
    private Date dateCompleted;

    @SerializedName("MoveOutDate")
    private Date moveOutDate;

    @SerializedName("Comments")
    private String comments;

    @SerializedName("CompletedBy")
    private String completedBy;

    @SerializedName("PercentComplete")
    private Double percentComplete;

    @SerializedName("SiteId")
    private Long siteId;

    @SerializedName("StatusId")
    private Long statusId;

    @SerializedName("Status")
    private String status;

    @SerializedName("TurnType")
    private String turnType;

    /**
     * markedForSync and markedForDelete are primitives, so they are never null, and
     * setDefaultValues leaves both unchanged.
     */
    @SerializedName("MarkedForSync")
    private boolean markedForSync;

    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    @SerializedName("MarkedWithSeriousError")
    private Integer markedWithSeriousError;

    /**
     * Foreign key behind getOneSitePropertyManagmentCompany; changing it makes the next call to
     * that getter load a different company.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /**
     * Cache for the to-one relation; it is valid only while
     * oneSitePropertyManagmentCompany__resolvedKey equals propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /**
     * Null means not loaded yet; getAreas fills it on first use and resetAreas clears it again.
     */
    private List<OneSiteTurnCaddyArea> areas;

    /**
     * Area templates used by fromJsonLogic to build areas; if the list is empty when a checklist
     * arrives, it is filled from greenDaoHelper, and it keeps its contents for later parses on the
     * same instance.
     */
    private List<OneSiteTurnCaddyAreaTemplate> turnCaddyAreaTemplates = new ArrayList<>();
    /**
     * Appends templates and removes no duplicates, so a template added twice yields two areas;
     * calling this before fromJsonLogic stops that method loading the helper's templates, and a
     * null argument makes ArrayList.addAll throw NullPointerException.
     */
    public void addTurnCaddyAreaTemplates (Collection<OneSiteTurnCaddyAreaTemplate> arg) {
        turnCaddyAreaTemplates.addAll(arg);
    }

    /**
     * Leaves every object field null and both flags false; call setDefaultValues to fill the
     * nulls.
     */
    public OneSiteTurnCaddy() {
    }

    /**
     * Sets only the key; every other field stays null until it is set or setDefaultValues runs.
     */
    public OneSiteTurnCaddy(Long pk){
        this.pk = pk;
    }

    /**
     * Non-static inner class, so each Location needs an enclosing instance; getLocation creates it
     * and fills only the fields that apply.
     */
    public class Location {
        public String Building;
        public String Unit;
        public String Apt;

        @Override
        public String toString() {
            // Builds the label piece by piece. For example, Building "3" and Unit "12" give
            // "Building 3 Unit 12". Building "3" with no Unit and Apt "4B" gives "Building 3 Apt
            // 4B". Only Building "3" gives "Building 3 " with a trailing space, and all fields
            // null or empty give "".
            String retString = new String();

            if (Building != null && !Building.isEmpty()) {
                retString += "Building " + Building + " ";
            }

            // A non-empty Unit wins, so Apt is printed only when Unit is null or empty.
            if (Unit != null && !Unit.isEmpty()) {
                retString += "Unit " + Unit;
            } else if (Apt != null && !Apt.isEmpty()) {
                retString += "Apt " + Apt;
            }

            return retString;
        }
    }

    /**
     * Sets every persisted column from its argument; the relation caches stay empty, and
     * turnCaddyAreaTemplates keeps its empty initial list.
     */
    public OneSiteTurnCaddy(Long pk, String semesterId, String serviceRequestId,
            String serviceRequestNumber, String serviceRequestType, String buildingId, String buildingNumber,
            String apartmentId, String apartmentNumber, String unitId, String unitNumber, String floorPlanId,
            String floorPlanName, String residentName, Boolean occupied, Date moveOutInspectionDate,
            Integer extraServiceRequestCount, Date creationDate, Date inspectionDate, Date dateCompleted,
            Date moveOutDate, String comments, String completedBy, Double percentComplete, Long siteId,
            Long statusId, String status, String turnType, boolean markedForSync, boolean markedForDelete,
            Integer markedWithSeriousError, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.semesterId = semesterId;
        this.serviceRequestId = serviceRequestId;
        this.serviceRequestNumber = serviceRequestNumber;
        this.serviceRequestType = serviceRequestType;
        this.buildingId = buildingId;
        this.buildingNumber = buildingNumber;
        this.apartmentId = apartmentId;
        this.apartmentNumber = apartmentNumber;
        this.unitId = unitId;
        this.unitNumber = unitNumber;
        this.floorPlanId = floorPlanId;
        this.floorPlanName = floorPlanName;
        this.residentName = residentName;
        this.occupied = occupied;
        this.moveOutInspectionDate = moveOutInspectionDate;
        this.extraServiceRequestCount = extraServiceRequestCount;
        this.creationDate = creationDate;
        this.inspectionDate = inspectionDate;
        this.dateCompleted = dateCompleted;
        this.moveOutDate = moveOutDate;
        this.comments = comments;
        this.completedBy = completedBy;
        this.percentComplete = percentComplete;
        this.siteId = siteId;
        this.statusId = statusId;
        this.status = status;
        this.turnType = turnType;
        this.markedForSync = markedForSync;
        this.markedForDelete = markedForDelete;
        this.markedWithSeriousError = markedWithSeriousError;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }


    /**
     * Null until __setDaoSession gets a non-null session; __throwIfDetached checks this field
     * before every DAO-backed call.
     */
    private transient OneSiteTurnCaddyDao myDao;
    private transient DaoSession daoSession;
    /**
     * Records which propertyManagmentCompanyPk the cached company was loaded for, so a key change
     * can be detected.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, so later delete, update, refresh and uncached relation
        // loads throw DaoException.
        myDao = daoSession != null ? daoSession.getOneSiteTurnCaddyDao() : null;
    }

    @Override
    public Long getPk() {
        return pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getSemesterId() {
        return semesterId;
    }

    public void setSemesterId(String semesterId) {
        this.semesterId = semesterId;
    }

    public String getServiceRequestId() {
        return serviceRequestId;
    }

    public void setServiceRequestId(String serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }

    public String getServiceRequestNumber() {
        return serviceRequestNumber;
    }

    public void setServiceRequestNumber(String serviceRequestNumber) {
        this.serviceRequestNumber = serviceRequestNumber;
    }

    public String getServiceRequestType() {
        return serviceRequestType;
    }

    public void setServiceRequestType(String serviceRequestType) {
        this.serviceRequestType = serviceRequestType;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public String getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(String apartmentId) {
        this.apartmentId = apartmentId;
    }

    public String getApartmentNumber() {
        return apartmentNumber;
    }

    public void setApartmentNumber(String apartmentNumber) {
        this.apartmentNumber = apartmentNumber;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public String getFloorPlanId() {
        return floorPlanId;
    }

    public void setFloorPlanId(String floorPlanId) {
        this.floorPlanId = floorPlanId;
    }

    public String getFloorPlanName() {
        return floorPlanName;
    }

    public void setFloorPlanName(String floorPlanName) {
        this.floorPlanName = floorPlanName;
    }

    public String getResidentName() {
        return residentName;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public Boolean getOccupied() {
        return occupied;
    }

    public void setOccupied(Boolean occupied) {
        this.occupied = occupied;
    }

    public Date getMoveOutInspectionDate() {
        return moveOutInspectionDate;
    }

    public void setMoveOutInspectionDate(Date moveOutInspectionDate) {
        this.moveOutInspectionDate = moveOutInspectionDate;
    }

    public Integer getExtraServiceRequestCount() {
        return extraServiceRequestCount;
    }

    public void setExtraServiceRequestCount(Integer extraServiceRequestCount) {
        this.extraServiceRequestCount = extraServiceRequestCount;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(Date inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public Date getDateCompleted() {
        return dateCompleted;
    }

    public void setDateCompleted(Date dateCompleted) {
        this.dateCompleted = dateCompleted;
    }

    public Date getMoveOutDate() {
        return moveOutDate;
    }

    public void setMoveOutDate(Date moveOutDate) {
        this.moveOutDate = moveOutDate;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCompletedBy() {
        return completedBy;
    }

    public void setCompletedBy(String completedBy) {
        this.completedBy = completedBy;
    }

    public Double getPercentComplete() {
        return percentComplete;
    }

    public void setPercentComplete(Double percentComplete) {
        this.percentComplete = percentComplete;
    }

    @Override
    public Long getSiteId() {
        return siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public Long getStatusId() {
        return statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTurnType() {
        return turnType;
    }

    public void setTurnType(String turnType) {
        this.turnType = turnType;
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
        // The key is read once, so the load and the recorded resolved key use the same value even
        // if the field changes meanwhile.
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing has been resolved or the key changed. For example, a company cached
        // for key 5 with the field now 7 loads key 7. A null key leaves the resolved key null, so
        // every call goes back to the DAO.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // Setting the cache and its key together under the lock keeps another thread from
            // seeing a company paired with the wrong key.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        // Keeps the object, the foreign key and the resolved key in step, so the getter returns
        // this object without a database load; passing null clears the foreign key too.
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
    public List<OneSiteTurnCaddyArea> getAreas() {
        // The DAO is touched only when the list is not cached, so a detached entity with areas
        // already loaded can still read them.
        if (areas == null) {
            __throwIfDetached();
            OneSiteTurnCaddyAreaDao targetDao = daoSession.getOneSiteTurnCaddyAreaDao();
            List<OneSiteTurnCaddyArea> areasNew = targetDao._queryOneSiteTurnCaddy_Areas(pk);
            synchronized (this) {
                // Checked again under the lock so that, when two threads load at once, the list
                // stored first is kept and both callers get that same list.
                if(areas == null) {
                    areas = areasNew;
                }
            }
        }
        return areas;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAreas() {
        // Clears the cache so the next getAreas queries again, which needs the entity to be
        // attached at that point.
        areas = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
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
     * Shared guard for delete, update, refresh and the relation loaders; it passes only after
     * __setDaoSession has stored a non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * With onlyIfNotSet false every field except the two flags is overwritten, including a set pk,
     * which becomes 0L. With true, only null fields are filled. Strings default to "", numbers to
     * zero, occupied to false, and dates to null. Returns this so the call can be chained.
     */
    public OneSiteTurnCaddy setDefaultValues(boolean onlyIfNotSet){
        if (!onlyIfNotSet || pk == null) {
            pk = 0L;
        }
        if (!onlyIfNotSet || semesterId == null) {
            semesterId = "";
        }
        if (!onlyIfNotSet || serviceRequestId == null) {
            serviceRequestId = "";
        }
        if (!onlyIfNotSet || serviceRequestNumber == null) {
            serviceRequestNumber = "";
        }
        if (!onlyIfNotSet || serviceRequestType == null) {
            serviceRequestType = "";
        }
        if (!onlyIfNotSet || buildingId == null) {
            buildingId = "";
        }
        if (!onlyIfNotSet || buildingNumber == null) {
            buildingNumber = "";
        }
        if (!onlyIfNotSet || apartmentId == null) {
            apartmentId = "";
        }
        if (!onlyIfNotSet || apartmentNumber == null) {
            apartmentNumber = "";
        }
        if (!onlyIfNotSet || unitId == null) {
            unitId = "";
        }
        if (!onlyIfNotSet || unitNumber == null) {
            unitNumber = "";
        }
        if (!onlyIfNotSet || floorPlanId == null) {
            floorPlanId = "";
        }
        if (!onlyIfNotSet || floorPlanName == null) {
            floorPlanName = "";
        }
        if (!onlyIfNotSet || residentName == null) {
            residentName = "";
        }
        if (!onlyIfNotSet || occupied == null) {
            occupied = false;
        }
        if (!onlyIfNotSet || moveOutInspectionDate == null) {
            // Date fields default to null, so with onlyIfNotSet true these branches change
            // nothing, and with false they clear any existing date.
            moveOutInspectionDate = null;
        }
        if (!onlyIfNotSet || extraServiceRequestCount == null) {
            extraServiceRequestCount = 0;
        }
        if (!onlyIfNotSet || creationDate == null) {
            creationDate = null;
        }
        if (!onlyIfNotSet || inspectionDate == null) {
            inspectionDate = null;
        }
        if (!onlyIfNotSet || dateCompleted == null) {
            dateCompleted = null;
        }
        if (!onlyIfNotSet || moveOutDate == null) {
            moveOutDate = null;
        }
        if (!onlyIfNotSet || comments == null) {
            comments = "";
        }
        if (!onlyIfNotSet || completedBy == null) {
            completedBy = "";
        }
        if (!onlyIfNotSet || percentComplete == null) {
            percentComplete = 0.0;
        }
        if (!onlyIfNotSet || siteId == null) {
            siteId = 0L;
        }
        if (!onlyIfNotSet || statusId == null) {
            statusId = 0L;
        }
        if (!onlyIfNotSet || status == null) {
            status = "";
        }
        if (!onlyIfNotSet || turnType == null) {
            turnType = "";
        }
        if (!onlyIfNotSet || markedWithSeriousError == null) {
            markedWithSeriousError = 0;
        }
        if (!onlyIfNotSet || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = 0L;
        }
        if (!onlyIfNotSet || lastUpdated == null) {
            lastUpdated = null;
        }

        return this;
    }

    @Override
    public OneSiteTurnCaddy setDefaultValues(){
        // The no-argument form only fills nulls and never overwrites a value that is already set.
        return setDefaultValues(true);
    }

    /**
     * Aliases of the DAO's Property constants; being the same instances lets getByProperty match
     * either set with ==.
     */
    public static class Properties {
        public static final Property Pk = OneSiteTurnCaddyDao.Properties.Pk;
        public static final Property SemesterId = OneSiteTurnCaddyDao.Properties.SemesterId;
        public static final Property ServiceRequestId = OneSiteTurnCaddyDao.Properties.ServiceRequestId;
        public static final Property ServiceRequestNumber = OneSiteTurnCaddyDao.Properties.ServiceRequestNumber;
        public static final Property ServiceRequestType = OneSiteTurnCaddyDao.Properties.ServiceRequestType;
        public static final Property BuildingId = OneSiteTurnCaddyDao.Properties.BuildingId;
        public static final Property BuildingNumber = OneSiteTurnCaddyDao.Properties.BuildingNumber;
        public static final Property ApartmentId = OneSiteTurnCaddyDao.Properties.ApartmentId;
        public static final Property ApartmentNumber = OneSiteTurnCaddyDao.Properties.ApartmentNumber;
        public static final Property UnitId = OneSiteTurnCaddyDao.Properties.UnitId;
        public static final Property UnitNumber = OneSiteTurnCaddyDao.Properties.UnitNumber;
        public static final Property FloorPlanId = OneSiteTurnCaddyDao.Properties.FloorPlanId;
        public static final Property FloorPlanName = OneSiteTurnCaddyDao.Properties.FloorPlanName;
        public static final Property ResidentName = OneSiteTurnCaddyDao.Properties.ResidentName;
        public static final Property Occupied = OneSiteTurnCaddyDao.Properties.Occupied;
        public static final Property MoveOutInspectionDate = OneSiteTurnCaddyDao.Properties.MoveOutInspectionDate;
        public static final Property ExtraServiceRequestCount = OneSiteTurnCaddyDao.Properties.ExtraServiceRequestCount;
        public static final Property CreationDate = OneSiteTurnCaddyDao.Properties.CreationDate;
        public static final Property InspectionDate = OneSiteTurnCaddyDao.Properties.InspectionDate;
        public static final Property DateCompleted = OneSiteTurnCaddyDao.Properties.DateCompleted;
        public static final Property MoveOutDate = OneSiteTurnCaddyDao.Properties.MoveOutDate;
        public static final Property Comments = OneSiteTurnCaddyDao.Properties.Comments;
        public static final Property CompletedBy = OneSiteTurnCaddyDao.Properties.CompletedBy;
        public static final Property PercentComplete = OneSiteTurnCaddyDao.Properties.PercentComplete;
        public static final Property SiteId = OneSiteTurnCaddyDao.Properties.SiteId;
        public static final Property StatusId = OneSiteTurnCaddyDao.Properties.StatusId;
        public static final Property Status = OneSiteTurnCaddyDao.Properties.Status;
        public static final Property TurnType = OneSiteTurnCaddyDao.Properties.TurnType;
        public static final Property MarkedForSync = OneSiteTurnCaddyDao.Properties.MarkedForSync;
        public static final Property MarkedForDelete = OneSiteTurnCaddyDao.Properties.MarkedForDelete;
        public static final Property MarkedWithSeriousError = OneSiteTurnCaddyDao.Properties.MarkedWithSeriousError;
        public static final Property PropertyManagmentCompanyPk = OneSiteTurnCaddyDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteTurnCaddyDao.Properties.LastUpdated;
    }

    /**
     * The Unit branch looks the unit up by id and takes building and unit numbers from it. If the
     * helper finds nothing, Building and Unit stay null and only Apt may be set. For None the
     * Location stays empty and prints as "".
     */
    public Location getLocation() {
        Location location = new Location();

        switch (getLocationType()) {
            case Unit:
                if (getUnitId() != null && !getUnitId().isEmpty()) {
                    // Long.parseLong throws NumberFormatException unless unitId is a plain decimal
                    // number.
                    OneSiteUnit oneSiteUnit = greenDaoHelper.getUnitById(Long.parseLong(getUnitId()));
                    if (oneSiteUnit != null) {
                        location.Building = oneSiteUnit.getBuildingNumber();
                        location.Unit = oneSiteUnit.getUnitNumber();
                    }
                    if (getApartmentNumber() != null && !getApartmentNumber().isEmpty()) {
                        location.Apt = getApartmentNumber();
                    }
                }
                break;
            case Apartment:
                // The Apartment branch copies buildingId, not buildingNumber, into Building, and
                // does no database lookup.
                location.Building = getBuildingId();
                location.Apt = getApartmentNumber();
                break;
        }

        return location;
    }

    /**
     * Resolves the unit through greenDaoHelper by unit id or by apartment id, depending on
     * getLocationType. Long.valueOf throws NumberFormatException when the chosen id is not
     * numeric, and None returns null.
     */
    public OneSiteUnit getUnit() {
        OneSiteUnit oneSiteUnit = null;

        switch (getLocationType()) {
            case Unit:
                oneSiteUnit = greenDaoHelper.getUnitById(Long.valueOf(getUnitId()));
                break;
            case Apartment:
                oneSiteUnit = greenDaoHelper.getUnitByApartmentId(Long.valueOf(getApartmentId()));
                break;
            case None:
                oneSiteUnit = null;
                break;
        }

        return oneSiteUnit;
    }

    /**
     * A non-empty unitId always wins over apartmentId. For example, unitId "" with apartmentId
     * "42" gives Apartment, and both empty or null give None.
     */
    public Constants.LocationType getLocationType() {
        Constants.LocationType type;

        if (getUnitId() != null && !getUnitId().isEmpty()) {
            type = Constants.LocationType.Unit;
        } else if (getApartmentId() != null && !getApartmentId().isEmpty()) {
            type = Constants.LocationType.Apartment;
        } else {
            type = Constants.LocationType.None;
        }

        return type;
    }

    @Override
    protected void fromJsonLogic(JsonObject json, boolean isModify, Iterable<? extends OneSiteTurnCaddy> itemsModified) {
        final OneSiteTurnCaddy item = this;
        // A missing ServiceRequestId becomes "0", while most other string fields fall back to "".
        item.serviceRequestId = GreenDaoJsonKt.extractValue(json, "ServiceRequestId", "0");
        // Hands the JSON "Tasks" member to addToSaveDb with the task class, so the tasks are saved
        // along with this record.
        item.addToSaveDb(json, "Tasks", com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask.class);
        item.serviceRequestNumber = GreenDaoJsonKt.extractValue(json, "ServiceRequestNumber", "");
        // The semester id comes from the current session, not from the JSON, so the session must
        // be set up before parsing.
        item.semesterId = SessionService.INSTANCE.getSemesterId();
        item.buildingId = GreenDaoJsonKt.extractValue(json, "BuildingId", "");
        item.unitId = GreenDaoJsonKt.extractValue(json, "UnitId", "");

        item.buildingNumber = GreenDaoJsonKt.extractValue(json, "BuildingNumber", "");
        item.unitNumber = GreenDaoJsonKt.extractValue(json, "UnitNumber", "");
        item.apartmentId = GreenDaoJsonKt.extractValue(json, "ApartmentId", "");
        item.apartmentNumber = GreenDaoJsonKt.extractValue(json, "ApartmentNumber", "");
        // TurnType defaults to "Unit" when absent; the floor plan keys are read with a lowercase
        // p, as "FloorplanId" and "FloorplanName".
        item.turnType = GreenDaoJsonKt.extractValue(json, "TurnType", "Unit");
        item.floorPlanId = GreenDaoJsonKt.extractValue(json, "FloorplanId", "");
        item.floorPlanName = GreenDaoJsonKt.extractValue(json, "FloorplanName", "");
        item.residentName = GreenDaoJsonKt.extractValue(json, "ResidentName", "");
        final String moveOutDate = GreenDaoJsonKt.extractValue(json, "MoveOutInspectionDate", "");
        // "open", in any letter case, is stored as the epoch Date(0); any other value is parsed
        // with the localized padded month-day-year format.
        if( moveOutDate.equalsIgnoreCase("open")){
            item.moveOutInspectionDate = new Date(0);
        }
        else {
            item.moveOutInspectionDate = GreenDaoJsonKt.extractValue(json, "MoveOutInspectionDate",
                    mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        }
        item.extraServiceRequestCount = GreenDaoJsonKt.extractValueInt(json, "ExtraServiceRequestCount", 0);
        // Each date below is assigned only when its JSON string is non-empty, so a missing or
        // empty value keeps the field's current date; the keys Created, InspectedDate and
        // CompletedDate feed creationDate, inspectionDate and dateCompleted.
        if (!GreenDaoJsonKt.extractValue(json, "Created", "").isEmpty()) {
            item.creationDate = GreenDaoJsonKt.extractValue(json, "Created",
                    mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        }
        if (!GreenDaoJsonKt.extractValue(json, "InspectedDate", "").isEmpty()) {
            item.inspectionDate = GreenDaoJsonKt.extractValue(json, "InspectedDate",
                    mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        }
        if (!GreenDaoJsonKt.extractValue(json, "CompletedDate", "").isEmpty()) {
            item.dateCompleted = GreenDaoJsonKt.extractValue(json, "CompletedDate",
                    mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        }
        if (!GreenDaoJsonKt.extractValue(json, "MoveOutDate", "").isEmpty()) {
           item.moveOutDate = GreenDaoJsonKt.extractValue(json, "MoveOutDate",
                    mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        }
        item.comments = GreenDaoJsonKt.extractValue(json, "Comments", "");
        item.completedBy = GreenDaoJsonKt.extractValue(json, "CompletedBy", "");
        // The site id likewise comes from the session, not from the JSON.
        item.siteId = SessionService.INSTANCE.getCurrentSiteId();

        // The checklist is applied only when "Checklist" is a JSON object; otherwise no areas are
        // created.
        if (json.has("Checklist") && json.get("Checklist") != null && json.get("Checklist").isJsonObject()) {
            JsonObject checklistObject = json.getAsJsonObject("Checklist");

            // Templates are loaded only when none have been supplied, so templates added through
            // addTurnCaddyAreaTemplates take precedence over the helper's.
            if ( turnCaddyAreaTemplates.size() == 0) {
                turnCaddyAreaTemplates.addAll(greenDaoHelper.getTurnCaddyAreaTemplates());
            }

            // Create the areas based on the templates
            List<OneSiteTurnCaddyAreaItem> allItems = new ArrayList<>();
            // Each template yields one area, which addData builds from the template and this
            // entity before it is queued for saving. The area's own queued
            // OneSiteTurnCaddyAreaItem entries are gathered into allItems so checklist entries can
            // be matched to them below.
            for ( OneSiteTurnCaddyAreaTemplate areaTemplate :  turnCaddyAreaTemplates) {
                OneSiteTurnCaddyArea item2 = new OneSiteTurnCaddyArea();
                item2.addData(areaTemplate, item);
                item.addToSaveDb(item2);
                allItems.addAll(CollectionsKt.filterIsInstance(item2.needToSaveDb, OneSiteTurnCaddyAreaItem.class));
            }

            if (checklistObject.has("Sections") && checklistObject.get("Sections") != null && checklistObject.get("Sections").isJsonArray()) {
                JsonArray sectionsArray = checklistObject.getAsJsonArray("Sections");

                for (int i = 0; i < sectionsArray.size(); i++) {
                    // Sections that are not objects, and sections without an "Items" array, are
                    // skipped.
                    if (sectionsArray.get(i).isJsonObject()) {
                        JsonObject sectionObject = sectionsArray.get(i).getAsJsonObject();
                        if (sectionObject.has("Items") && sectionObject.get("Items").isJsonArray()) {
                            JsonArray allItemsArray = sectionObject.getAsJsonArray("Items");

                            for (int ii = 0; ii < allItemsArray.size(); ii++) {
                                // Gson's getAsJsonObject throws IllegalStateException if an item
                                // in Items is not a JSON object.
                                JsonObject checklistItem = allItemsArray.get(ii).getAsJsonObject();
                                String id = GreenDaoJsonKt.extractValue(checklistItem, "Id", "");

                                // Find the area item whose id matches this checklist item.
                                OneSiteTurnCaddyAreaItem item2 = CollectionsKt.firstOrNull(allItems,
                                        new Function1<OneSiteTurnCaddyAreaItem, Boolean>() {
                                            @Override
                                            public Boolean invoke(OneSiteTurnCaddyAreaItem element) {
                                                return element.getId().equals(id);
                                            }
                                        });

                                if (item2 != null) {

                                    if (!id.isEmpty()) {
                                        item2.setItemId(id);
                                    } else {
                                        item2.setItemId("");
                                    }

                                    // The checklist "Status" value is stored as the area item's
                                    // status id, with "" when it is absent.
                                    String statusId = GreenDaoJsonKt.extractValue(checklistItem, "Status", "");

                                    if (!statusId.isEmpty()) {
                                        item2.setStatusId(statusId);
                                    } else {
                                        item2.setStatusId("");
                                    }

                                    item2.setNotes(GreenDaoJsonKt.extractValue(checklistItem, "Notes", ""));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Queries the tasks by serviceRequestId on every call through the GreenDaoHelper singleton;
     * nothing is cached on the entity.
     */
    public List<OneSiteTurnCaddyTask> getTasks() {
        return GreenDaoHelper.INSTANCE.getTurnCaddyTasksByServiceRequestId(this.serviceRequestId);
    }

    /**
     * Only non-null fields are added, and dates are formatted with DateType.ISO. pk, siteId, both
     * flags, propertyManagmentCompanyPk and lastUpdated are never included.
     */
    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> retval = new HashMap<>();
        if (this.semesterId != null) {
            retval.put("SemesterId", this.semesterId);
        }
        if (this.serviceRequestId != null) {
            retval.put("ServiceRequestId", this.serviceRequestId);
        }
        if (this.serviceRequestNumber != null) {
            retval.put("ServiceRequestNumber", this.serviceRequestNumber);
        }
        if (this.serviceRequestType != null) {
            retval.put("ServiceRequestType", this.serviceRequestType);
        }
        if (this.buildingId != null) {
            retval.put("BuildingId", this.buildingId);
        }
        if (this.buildingNumber != null) {
            retval.put("BuildingNumber", this.buildingNumber);
        }
        if (this.apartmentId != null) {
            retval.put("ApartmentId", this.apartmentId);
        }
        if (this.apartmentNumber != null) {
            retval.put("ApartmentNumber", this.apartmentNumber);
        }
        if (this.unitId != null) {
            retval.put("UnitId", this.unitId);
        }
        if (this.unitNumber != null) {
            retval.put("UnitNumber", this.unitNumber);
        }
        if (this.floorPlanId != null) {
            retval.put("FloorPlanId", this.floorPlanId);
        }
        if (this.floorPlanName != null) {
            retval.put("FloorPlanName", this.floorPlanName);
        }
        if (this.residentName != null) {
            retval.put("ResidentName", this.residentName);
        }
        if (this.occupied != null) {
            retval.put("Occupied", this.occupied);
        }
        if (this.moveOutInspectionDate != null) {
            retval.put("MoveOutInspectionDate", DateType.ISO.format(this.moveOutInspectionDate));
        }
        if (this.extraServiceRequestCount != null) {
            retval.put("ExtraServiceRequestCount", this.extraServiceRequestCount);
        }
        if (this.creationDate != null) {
            retval.put("CreationDate", DateType.ISO.format(this.creationDate));
        }
        if (this.inspectionDate != null) {
            retval.put("InspectionDate", DateType.ISO.format(this.inspectionDate));
        }
        if (this.dateCompleted != null) {
            retval.put("DateCompleted", DateType.ISO.format(this.dateCompleted));
        }
        if (this.moveOutDate != null) {
            retval.put("MoveOutDate", DateType.ISO.format(this.moveOutDate));
        }
        if (this.comments != null) {
            retval.put("Comments", this.comments);
        }
        if (this.completedBy != null) {
            retval.put("CompletedBy", this.completedBy);
        }
        if (this.percentComplete != null) {
            retval.put("PercentComplete", this.percentComplete);
        }
        if (this.statusId != null) {
            retval.put("StatusId", this.statusId);
        }
        if (this.status != null) {
            retval.put("Status", this.status);
        }
        if (this.turnType != null) {
            retval.put("TurnType", this.turnType);
        }
        if (this.markedWithSeriousError != null) {
            retval.put("MarkedWithSeriousError", this.markedWithSeriousError);
        }
        // getAreas is called here, so a detached entity without cached areas throws DaoException.
        // The areas go into a HashSet, which drops their order and merges areas whose maps are
        // equal.
        if (this.getAreas() != null) {
            HashSet<HashMap<String, Object>> hashSet = new HashSet<>();
            for(int i = 0; i < this.getAreas().size(); i++) {
                hashSet.add(this.getAreas().get(i).getHashMap());
            }
            retval.put("Areas", hashSet);

        }
        return retval;
    }



    /**
     * Static lookup through the global DBSessionService session; it does not depend on this
     * instance's daoSession and works even when the entity is detached.
     */
    public static OneSiteTurnCaddyDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteTurnCaddyDao();
    }

    /**
     * Matches by reference against each Properties constant and returns that field's value, with
     * the boolean flags boxed. A Property that is not one of these constants, such as another
     * entity's, gives null.
     */
    public Object getByProperty(Property property) {
        if (Properties.Pk == property) {
            return getPk();
        } else if (Properties.SemesterId == property) {
            return getSemesterId();
        } else if (Properties.ServiceRequestId == property) {
            return getServiceRequestId();
        } else if (Properties.ServiceRequestNumber == property) {
            return getServiceRequestNumber();
        } else if (Properties.ServiceRequestType == property) {
            return getServiceRequestType();
        } else if (Properties.BuildingId == property) {
            return getBuildingId();
        } else if (Properties.BuildingNumber == property) {
            return getBuildingNumber();
        } else if (Properties.ApartmentId == property) {
            return getApartmentId();
        } else if (Properties.ApartmentNumber == property) {
            return getApartmentNumber();
        } else if (Properties.UnitId == property) {
            return getUnitId();
        } else if (Properties.UnitNumber == property) {
            return getUnitNumber();
        } else if (Properties.FloorPlanId == property) {
            return getFloorPlanId();
        } else if (Properties.FloorPlanName == property) {
            return getFloorPlanName();
        } else if (Properties.ResidentName == property) {
            return getResidentName();
        } else if (Properties.Occupied == property) {
            return getOccupied();
        } else if (Properties.MoveOutInspectionDate == property) {
            return getMoveOutInspectionDate();
        } else if (Properties.ExtraServiceRequestCount == property) {
            return getExtraServiceRequestCount();
        } else if (Properties.CreationDate == property) {
            return getCreationDate();
        } else if (Properties.InspectionDate == property) {
            return getInspectionDate();
        } else if (Properties.DateCompleted == property) {
            return getDateCompleted();
        } else if (Properties.MoveOutDate == property) {
            return getMoveOutDate();
        } else if (Properties.Comments == property) {
            return getComments();
        } else if (Properties.CompletedBy == property) {
            return getCompletedBy();
        } else if (Properties.PercentComplete == property) {
            return getPercentComplete();
        } else if (Properties.SiteId == property) {
            return getSiteId();
        } else if (Properties.StatusId == property) {
            return getStatusId();
        } else if (Properties.Status == property) {
            return getStatus();
        } else if (Properties.TurnType == property) {
            return getTurnType();
        } else if (Properties.MarkedForSync == property) {
            return getMarkedForSync();
        } else if (Properties.MarkedForDelete == property) {
            return getMarkedForDelete();
        } else if (Properties.MarkedWithSeriousError == property) {
            return getMarkedWithSeriousError();
        } else if (Properties.PropertyManagmentCompanyPk == property) {
            return getPropertyManagmentCompanyPk();
        } else if (Properties.LastUpdated == property) {
            return getLastUpdated();
        } else {
            return null;
        }
    }
}

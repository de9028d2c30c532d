/*
 * Holds one work group both as a greenDAO entity and as a record mapped to JSON through Gson. The
 * scalar fields carry SerializedName keys; fromJsonLogic fills them from an incoming JSON object
 * and hands the nested Technicians array to addToSaveDbWithList, while getHashMap builds the
 * outgoing key/value map. After __setDaoSession attaches the instance, it can lazily load its
 * property-management company and delete, update or refresh itself; while it is detached, those
 * calls throw DaoException. getByProperty and setDefaultValues let generic code read fields by
 * Property and fill in null fields.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteWorkGroup extends GreenDaoJson<OneSiteWorkGroup, OneSiteWorkGroupDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement {

    @SerializedName("Pk")
    private Long pk;

    @SerializedName("WorkGroupId")
    private String workGroupId;

    @SerializedName("Name")
    private String name;

    @SerializedName("HourlyRate")
    private Double hourlyRate;

    @SerializedName("OnCallRate")
    private Double onCallRate;

    /**
     * A primitive boolean, so it reads as false when never set and cannot be null; this is why
     * getHashMap always includes it.
     */
    @SerializedName("BillToResident")
    private boolean billToResident;

    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    /**
     * Cached company object. It counts as current only while
     * oneSitePropertyManagmentCompany__resolvedKey equals propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteWorkGroupDao myDao;

    /**
     * The key the cached company was loaded for. While it is null, every getter call takes the
     * loading branch.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteWorkGroup() {
    }

    public OneSiteWorkGroup(Long pk) {
        this.pk = pk;
    }

    /**
     * Leaves daoSession, myDao and the company cache unset, so the new object stays detached until
     * __setDaoSession is called.
     */
    public OneSiteWorkGroup(Long pk, String workGroupId, String name, Double hourlyRate, Double onCallRate, boolean billToResident, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.workGroupId = workGroupId;
        this.name = name;
        this.hourlyRate = hourlyRate;
        this.onCallRate = onCallRate;
        this.billToResident = billToResident;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, which detaches the entity so later delete,
        // update or refresh calls throw.
        myDao = daoSession != null ? daoSession.getOneSiteWorkGroupDao() : null;
    }

    @Override
    public Long getPk() {
        return pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getWorkGroupId() {
        return workGroupId;
    }

    public void setWorkGroupId(String workGroupId) {
        this.workGroupId = workGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getHourlyRate() {
        return hourlyRate;
    }

    public void setHourlyRate(Double hourlyRate) {
        this.hourlyRate = hourlyRate;
    }

    public Double getOnCallRate() {
        return onCallRate;
    }

    public void setOnCallRate(Double onCallRate) {
        this.onCallRate = onCallRate;
    }

    public boolean getBillToResident() {
        return billToResident;
    }

    public void setBillToResident(boolean billToResident) {
        this.billToResident = billToResident;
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
    public Date getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /** To-one relationship, resolved on first access. */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // Reloads when nothing has been resolved yet or when the foreign key has changed since the
        // last load. For example, after a load for key 5, calling setPropertyManagmentCompanyPk(7)
        // makes the next call load 7. While the key stays null, the resolved key stays null too,
        // so every call reloads.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Only the reload path needs an attached session; an already cached company is
            // returned even when the entity is detached.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The lookup runs outside the lock; the lock only makes the cached object and its key
            // change together.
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
            // Setting the object also overwrites the foreign key and marks the cache as resolved
            // for it, so the getter won't query again. Passing null clears both the object and the
            // key.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Each of the active operations checks attachment first, so a detached entity gets a
        // DaoException rather than a NullPointerException on myDao.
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
    protected void fromJsonLogic(JsonObject json, boolean fromParent, Iterable<? extends OneSiteWorkGroup> list) {
        // Missing keys fall back to the defaults given here ("", 0.0 or false). pk,
        // markedForDelete, propertyManagmentCompanyPk and lastUpdated are not set in this method.
        this.workGroupId = GreenDaoJsonKt.extractValue(json, "WorkGroupId", "");
        this.name = GreenDaoJsonKt.extractValue(json, "Name", "");
        this.hourlyRate = GreenDaoJsonKt.extractValue(json, "HourlyRate", 0.0);
        this.onCallRate = GreenDaoJsonKt.extractValue(json, "OnCallRate", 0.0);
        this.billToResident = GreenDaoJsonKt.extractValue(json, "BillToResident", false);

        // Passes the Technicians array, a callback and a condition matching technicians whose
        // WorkGroupId equals this group's. The condition's value is captured when this line runs,
        // after workGroupId has been assigned above.
        addToSaveDbWithList(json, "Technicians", OneSiteTechnician.class, new WithItem<OneSiteTechnician, OneSiteTechnicianDao>() {
            @Override
            public void modify(OneSiteTechnician item) {
                // Reads the outer field at the moment the callback runs, so it stamps whatever
                // workGroupId the group holds at that time.
                item.setWorkGroupId(workGroupId);
            }
        }, OneSiteTechnicianDao.Properties.WorkGroupId.eq(workGroupId));

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Null fields are left out of the map instead of being sent as null. pk, markedForDelete,
        // propertyManagmentCompanyPk and lastUpdated are never included.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (this.workGroupId != null) {
            hashMap.put("WorkGroupId", this.workGroupId);
        }
        if (this.name != null) {
            hashMap.put("Name", this.name);
        }
        if (this.hourlyRate != null) {
            hashMap.put("HourlyRate", this.hourlyRate);
        }
        if (this.onCallRate != null) {
            hashMap.put("OnCallRate", this.onCallRate);
        }
        hashMap.put("BillToResident", this.billToResident);
        return hashMap;
    }

    /**
     * Uses the process-wide session from DBSessionService, so it works without an instance.
     */
    public static OneSiteWorkGroupDao getSessionDao() {
        DaoSession session = DBSessionService.INSTANCE.getSession();
        return session.getOneSiteWorkGroupDao();
    }

    /**
     * These are the very Property objects the DAO defines, not copies, so reference comparisons in
     * getByProperty match whichever class they are taken from.
     */
    public static class Properties {
        public static final Property Pk = OneSiteWorkGroupDao.Properties.Pk;
        public static final Property WorkGroupId = OneSiteWorkGroupDao.Properties.WorkGroupId;
        public static final Property Name = OneSiteWorkGroupDao.Properties.Name;
        public static final Property HourlyRate = OneSiteWorkGroupDao.Properties.HourlyRate;
        public static final Property OnCallRate = OneSiteWorkGroupDao.Properties.OnCallRate;
        public static final Property BillToResident = OneSiteWorkGroupDao.Properties.BillToResident;
        public static final Property MarkedForDelete = OneSiteWorkGroupDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteWorkGroupDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteWorkGroupDao.Properties.LastUpdated;
    }

    /**
     * Matches by reference, so only the exact Property objects listed here are recognized. Any
     * other Property returns null, and so does a recognized field whose value is null. Boolean
     * fields come back boxed.
     */
    public Object getByProperty(Property properties) {
        if (OneSiteWorkGroupDao.Properties.Pk == properties) {
            return this.getPk();
        } else if (OneSiteWorkGroupDao.Properties.WorkGroupId == properties) {
            return this.getWorkGroupId();
        } else if (OneSiteWorkGroupDao.Properties.Name == properties) {
            return this.getName();
        } else if (OneSiteWorkGroupDao.Properties.HourlyRate == properties) {
            return this.getHourlyRate();
        } else if (OneSiteWorkGroupDao.Properties.OnCallRate == properties) {
            return this.getOnCallRate();
        } else if (OneSiteWorkGroupDao.Properties.BillToResident == properties) {
            return this.getBillToResident();
        } else if (OneSiteWorkGroupDao.Properties.MarkedForDelete == properties) {
            return this.getMarkedForDelete();
        } else if (OneSiteWorkGroupDao.Properties.PropertyManagmentCompanyPk == properties) {
            return this.getPropertyManagmentCompanyPk();
        } else if (OneSiteWorkGroupDao.Properties.LastUpdated == properties) {
            return this.getLastUpdated();
        } else {
            return null;
        }
    }

    /**
     * With onlyIfNull true, only null fields change; with false, every listed field is reset. pk
     * and propertyManagmentCompanyPk become 0, the strings become "" and the rates become 0.0. For
     * example, a group with name "A" and a null hourlyRate keeps "A" and gets 0.0. lastUpdated
     * ends up null unless onlyIfNull is true and it already has a value, and the two boolean
     * fields are never touched.
     */
    public OneSiteWorkGroup setDefaultValues(boolean onlyIfNull) {
        if (onlyIfNull && this.pk != null) {
        } else {
            this.pk = 0L;
        }
        if (onlyIfNull && this.workGroupId != null) {
        } else {
            this.workGroupId = "";
        }
        if (onlyIfNull && this.name != null) {
        } else {
            this.name = "";
        }
        if (onlyIfNull && this.hourlyRate != null) {
        } else {
            this.hourlyRate = 0.0;
        }
        if (onlyIfNull && this.onCallRate != null) {
        } else {
            this.onCallRate = 0.0;
        }
        if (onlyIfNull && this.propertyManagmentCompanyPk != null) {
        } else {
            this.propertyManagmentCompanyPk = 0L;
        }
         if (onlyIfNull && this.lastUpdated != null) {
        } else {
             this.lastUpdated = null;
        }
       return this;
    }

    @Override
    public OneSiteWorkGroup setDefaultValues() {
        // The no-argument form fills only the fields that are null.
        return setDefaultValues(true);
    }
}

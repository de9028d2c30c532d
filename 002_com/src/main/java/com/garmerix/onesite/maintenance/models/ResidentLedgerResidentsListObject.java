/*
 * A persisted greenDAO entity row for one resident's ledger listing, carrying name, unit,
 * subproperty, household, lease, status, balance and location values plus bookkeeping fields. Gson
 * maps JSON keys to fields through the SerializedName annotations, and fromJsonLogic refills the
 * descriptive fields from a JsonObject. getHashMap and getByProperty read the values back out.
 * Persistence calls (delete, update, refresh) and the lazy company lookup need __setDaoSession to
 * have attached a non-null session first; otherwise they throw DaoException. The company reference
 * is cached against the foreign key it was loaded for and reloaded when that key changes.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.HashMap;

import org.greenrobot.greendao.DaoException;

public class ResidentLedgerResidentsListObject extends GreenDaoJson<ResidentLedgerResidentsListObject, ResidentLedgerResidentsListObjectDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement {

    @SerializedName("Pk")
    private Long pk;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("BuildingNumber")
    private String BuildingNumber;
    @SerializedName("UnitId")
    private Integer unitId;
    @SerializedName("UnitNumber")
    private String unitNumber;
    @SerializedName("SubpropertyId")
    private Integer SubpropertyId;
    @SerializedName("SubpropertyNumber")
    private String SubpropertyNumber;
    @SerializedName("SubpropertyName")
    private String SubpropertyName;
    @SerializedName("HouseholdId")
    private Integer householdId;
    @SerializedName("ResidentMemberId")
    private Integer residentMemberId;
    @SerializedName("LeaseId")
    private Integer leaseId;
    @SerializedName("Status")
    private String status;
    @SerializedName("StatusDescription")
    private String statusDescription;
    @SerializedName("Balance")
    private Double balance;
    @SerializedName("Location")
    private String location;
    /**
     * Primitive, so it starts as false and is never null; for that reason getHashMap skips it and
     * setDefaultValues leaves it untouched.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;

    /**
     * Transient so Gson skips the session when reading or writing JSON; set only through
     * __setDaoSession.
     */
    private transient DaoSession daoSession;
    /**
     * DAO used by delete, update and refresh; null means the entity is detached, which
     * __throwIfDetached turns into a DaoException.
     */
    private transient ResidentLedgerResidentsListObjectDao myDao;
    /**
     * Cached related company, valid only while oneSitePropertyManagmentCompany__resolvedKey equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Foreign-key value the cached company was loaded for; null means nothing has been resolved
     * yet, so the next getter call loads from the DAO.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /**
     * Leaves every field null except markedForDelete, which is false; call setDefaultValues to get
     * empty strings and zeros instead.
     */
    public ResidentLedgerResidentsListObject() {
    }

    /**
     * Sets only the primary key; all other fields stay null as in the no-argument constructor.
     */
    public ResidentLedgerResidentsListObject(Long pk) {
        this.pk = pk;
    }

    /**
     * Sets every persisted field in declaration order; the session and company cache stay unset,
     * so the entity is detached until __setDaoSession runs.
     */
    public ResidentLedgerResidentsListObject(Long pk, String firstName, String lastName, String BuildingNumber, Integer unitId, String unitNumber, Integer SubpropertyId, String SubpropertyNumber, String SubpropertyName, Integer householdId, Integer residentMemberId, Integer leaseId, String status, String statusDescription, Double balance, String location, boolean markedForDelete, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.firstName = firstName;
        this.lastName = lastName;
        this.BuildingNumber = BuildingNumber;
        this.unitId = unitId;
        this.unitNumber = unitNumber;
        this.SubpropertyId = SubpropertyId;
        this.SubpropertyNumber = SubpropertyNumber;
        this.SubpropertyName = SubpropertyName;
        this.householdId = householdId;
        this.residentMemberId = residentMemberId;
        this.leaseId = leaseId;
        this.status = status;
        this.statusDescription = statusDescription;
        this.balance = balance;
        this.location = location;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity by clearing myDao as well, so later persistence calls
        // fail fast.
        myDao = daoSession != null ? daoSession.getResidentLedgerResidentsListObjectDao() : null;
    }

    @Override
    public Long getPk() {
        return pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String FirstName) {
        this.firstName = FirstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String LastName) {
        this.lastName = LastName;
    }

    public String getBuildingNumber() {
        return BuildingNumber;
    }

    public void setBuildingNumber(String BuildingNumber) {
        this.BuildingNumber = BuildingNumber;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer UnitId) {
        this.unitId = UnitId;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String UnitNumber) {
        this.unitNumber = UnitNumber;
    }

    public Integer getSubpropertyId() {
        return SubpropertyId;
    }

    public void setSubpropertyId(Integer SubpropertyId) {
        this.SubpropertyId = SubpropertyId;
    }

    public String getSubpropertyNumber() {
        return SubpropertyNumber;
    }

    public void setSubpropertyNumber(String SubpropertyNumber) {
        this.SubpropertyNumber = SubpropertyNumber;
    }

    public String getSubpropertyName() {
        return SubpropertyName;
    }

    public void setSubpropertyName(String SubpropertyName) {
        this.SubpropertyName = SubpropertyName;
    }

    public Integer getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Integer HouseholdId) {
        this.householdId = HouseholdId;
    }

    public Integer getResidentMemberId() {
        return residentMemberId;
    }

    public void setResidentMemberId(Integer ResidentMemberId) {
        this.residentMemberId = ResidentMemberId;
    }

    public Integer getLeaseId() {
        return leaseId;
    }

    public void setLeaseId(Integer LeaseId) {
        this.leaseId = LeaseId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String Status) {
        this.status = Status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String StatusDescription) {
        this.statusDescription = StatusDescription;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double Balance) {
        this.balance = Balance;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String Location) {
        this.location = Location;
    }

    @Override
    public boolean getMarkedForDelete() {
        return markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean MarkedForDelete) {
        this.markedForDelete = MarkedForDelete;
    }

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return propertyManagmentCompanyPk;
    }

    @Override
    public void setPropertyManagmentCompanyPk(Long PropertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = PropertyManagmentCompanyPk;
    }

    @Override
    public java.util.Date getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public void setLastUpdated(java.util.Date LastUpdated) {
        this.lastUpdated = LastUpdated;
    }

    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // Reads the current foreign key so a change made through setPropertyManagmentCompanyPk is
        // noticed on the next call.
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing was resolved yet or the key moved: with key 5 and resolved key 5
        // the cached object is returned; after setPropertyManagmentCompanyPk(7) the mismatch
        // forces a load of key 7.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // The lookup needs daoSession, so a detached entity gets a DaoException here rather
            // than a NullPointerException on the next line.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The object and the key it belongs to are written together under the lock, so another
            // synchronized reader never sees one without the other.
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
            // Keeps the foreign key in step with the assigned object: assigning a company with pk
            // 3 sets the key to 3, and assigning null clears it.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            // Marks the new object as resolved for its key, so the getter returns it without a DAO
            // load; after assigning null the resolved key is null and the next get goes back to
            // the DAO.
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
        // Checked before touching myDao so a detached entity fails with a DaoException that names
        // the cause.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void update() {
        // Same attachment rule as delete; the row written is chosen by the DAO from this entity's
        // key.
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void refresh() {
        // Same attachment rule as delete; refresh overwrites this object's fields with the stored
        // row.
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean newEntity, Iterable<? extends ResidentLedgerResidentsListObject> allManiEntities) {
        // Text keys are read with an empty-string fallback argument passed to the GreenDaoJsonKt
        // helper.
        firstName = GreenDaoJsonKt.extractValue(jsonObject, "FirstName", "");
        lastName = GreenDaoJsonKt.extractValue(jsonObject, "LastName", "");
        BuildingNumber = GreenDaoJsonKt.extractValue(jsonObject, "BuildingNumber", "");
        // Integer keys pass 0 as the fallback argument.
        unitId = GreenDaoJsonKt.extractValueInt(jsonObject, "UnitId", 0);
        unitNumber = GreenDaoJsonKt.extractValue(jsonObject, "UnitNumber", "");
        householdId = GreenDaoJsonKt.extractValueInt(jsonObject, "HouseholdId", 0);
        residentMemberId = GreenDaoJsonKt.extractValueInt(jsonObject, "ResidentMemberId", 0);
        leaseId = GreenDaoJsonKt.extractValueInt(jsonObject, "LeaseId", 0);
        status = GreenDaoJsonKt.extractValue(jsonObject, "Status", "");
        statusDescription = GreenDaoJsonKt.extractValue(jsonObject, "StatusDescription", "");
        // Balance alone goes through extractValuePossibleNegative, with 0.0 as the fallback.
        balance = GreenDaoJsonKt.extractValuePossibleNegative(jsonObject, "Balance", 0.0);
        location = GreenDaoJsonKt.extractValue(jsonObject, "Location", "");
        // Read last, but independent of the other assignments, so its position carries no ordering
        // constraint.
        SubpropertyName = GreenDaoJsonKt.extractValue(jsonObject,"SubpropertyName","");
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // A fresh map on each call, so callers may modify it without affecting the entity.
        HashMap<String, Object> result = new HashMap<>();
        if (firstName != null) {
            result.put("FirstName", firstName);
        }
        if (lastName != null) {
            result.put("LastName", lastName);
        }
        if (BuildingNumber != null) {
            result.put("BuildingNumber", BuildingNumber);
        }
        if (unitId != null) {
            result.put("UnitId", unitId);
        }
        if (unitNumber != null) {
            result.put("UnitNumber", unitNumber);
        }
        if (SubpropertyId != null) {
            result.put("SubpropertyId", SubpropertyId);
        }
        if (SubpropertyNumber != null) {
            result.put("SubpropertyNumber", SubpropertyNumber);
        }
        if (SubpropertyName != null) {
            result.put("SubpropertyName", SubpropertyName);
        }
        if (householdId != null) {
            result.put("HouseholdId", householdId);
        }
        if (residentMemberId != null) {
            result.put("ResidentMemberId", residentMemberId);
        }
        if (leaseId != null) {
            result.put("LeaseId", leaseId);
        }
        if (status != null) {
            result.put("Status", status);
        }
        if (statusDescription != null) {
            result.put("StatusDescription", statusDescription);
        }
        if (balance != null) {
            result.put("Balance", balance);
        }
        if (location != null) {
            result.put("Location", location);
        }
        return result;
    }

    // KEEP METHODS - put your custom methods here
    public static ResidentLedgerResidentsListObjectDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getResidentLedgerResidentsListObjectDao();
    }

    /**
     * Return the value of the property with key properties.
     *
     * @param properties class representing property
     * @return {@code Object} field value
     */
    public Object getByProperty(org.greenrobot.greendao.Property properties) {
        // Each branch returns the getter's value, so wrapper fields may come back null; unlike
        // getHashMap this covers pk, markedForDelete, the company key and lastUpdated.
        if (properties == Properties.Pk) {
            return getPk();
        }

        if(properties == Properties.FirstName) {
            return getFirstName();
        }

        if(properties == Properties.LastName) {
            return getLastName();
        }

        if(properties == Properties.BuildingNumber) {
            return getBuildingNumber();
        }

        if(properties == Properties.UnitId) {
            return getUnitId();
        }

        if(properties == Properties.UnitNumber) {
            return getUnitNumber();
        }

        if(properties == Properties.SubpropertyId) {
            return getSubpropertyId();
        }

        if(properties == Properties.SubpropertyNumber) {
            return getSubpropertyNumber();
        }

        if(properties == Properties.SubpropertyName) {
            return getSubpropertyName();
        }

        if(properties == Properties.HouseholdId) {
            return getHouseholdId();
        }

        if(properties == Properties.ResidentMemberId) {
            return getResidentMemberId();
        }

        if(properties == Properties.LeaseId) {
            return getLeaseId();
        }

        if(properties == Properties.Status) {
            return getStatus();
        }

        if(properties == Properties.StatusDescription) {
            return getStatusDescription();
        }

        if(properties == Properties.Balance) {
            return getBalance();
        }

        if(properties == Properties.Location) {
            return getLocation();
        }

        if(properties == Properties.MarkedForDelete) {
            // The primitive boolean is boxed to a Boolean on return.
            return getMarkedForDelete();
        }

        if(properties == Properties.PropertyManagmentCompanyPk) {
            return getPropertyManagmentCompanyPk();
        }

        if(properties == Properties.LastUpdated) {
            return getLastUpdated();
        }

        // Reached for any Property not listed above, including null, so a null result cannot tell
        // a missing column from a null field.
        return null;
    }

    /**
     * Fill entity with default values. String fields get an empty string.
     *
     * @param onlyIfNull true - only fill fields that are currently null
     */
    public ResidentLedgerResidentsListObject setDefaultValues(boolean onlyIfNull) {
        if (onlyIfNull && pk != null) {
        } else {
            // The key becomes 0L, not null, so a later insert uses 0 as the key instead of leaving
            // it to be assigned.
            this.pk = 0L;
        }

        if (onlyIfNull && firstName != null) {
        } else {
            this.firstName = "";
        }

        if (onlyIfNull && lastName != null) {
        } else {
            this.lastName = "";
        }

        if (onlyIfNull && BuildingNumber != null) {
        } else {
            this.BuildingNumber = "";
        }

        if (onlyIfNull && unitId != null) {
        } else {
            this.unitId = 0;
        }

        if (onlyIfNull && unitNumber != null) {
        } else {
            this.unitNumber = "";
        }

        if (onlyIfNull && SubpropertyId != null) {
        } else {
            // The two subproperty fields that fromJsonLogic never sets get their defaults only
            // here.
            this.SubpropertyId = 0;
        }

        if (onlyIfNull && SubpropertyNumber != null) {
        } else {
            this.SubpropertyNumber = "";
        }

        if (onlyIfNull && SubpropertyName != null) {
        } else {
            this.SubpropertyName = "";
        }

        if (onlyIfNull && householdId != null) {
        } else {
            this.householdId = 0;
        }

        if (onlyIfNull && residentMemberId != null) {
        } else {
            this.residentMemberId = 0;
        }

        if (onlyIfNull && leaseId != null) {
        } else {
            this.leaseId = 0;
        }

        if (onlyIfNull && status != null) {
        } else {
            this.status = "";
        }

        if (onlyIfNull && statusDescription != null) {
        } else {
            this.statusDescription = "";
        }

        if (onlyIfNull && balance != null) {
        } else {
            // Balance defaults to 0.0, matching the fallback used when reading JSON.
            this.balance = 0.0;
        }

        if (onlyIfNull && location != null) {
        } else {
            this.location = "";
        }

        if (onlyIfNull && propertyManagmentCompanyPk != null) {
        } else {
            // Changing the key to 0L does not clear the cached company, but the resolved-key
            // mismatch makes the next getOneSitePropertyManagmentCompany call load key 0.
            this.propertyManagmentCompanyPk = 0L;
        }

        if (onlyIfNull && lastUpdated != null) {
        } else {
            // The default for lastUpdated is null, so this block either keeps the date or leaves
            // it null; it never supplies a timestamp.
            this.lastUpdated = null;
        }

        // Returns this so the call can be chained after construction.
        return this;
    }

    /**
     * Fill entity with default values, only where fields are null. String fields get an empty string.
     */
    @Override
    public ResidentLedgerResidentsListObject setDefaultValues() {
        // Fills only fields that are currently null, preserving any values already parsed or set.
        return setDefaultValues(true);
    }

    /**
     * Properties of entity ResidentLedgerResidentsListObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Each constant points to the same Property object as the DAO's Properties, which
         * getByProperty's reference comparisons depend on.
         */
        public final static org.greenrobot.greendao.Property Pk = ResidentLedgerResidentsListObjectDao.Properties.Pk;
        public final static org.greenrobot.greendao.Property FirstName = ResidentLedgerResidentsListObjectDao.Properties.FirstName;
        public final static org.greenrobot.greendao.Property LastName = ResidentLedgerResidentsListObjectDao.Properties.LastName;
        public final static org.greenrobot.greendao.Property BuildingNumber = ResidentLedgerResidentsListObjectDao.Properties.BuildingNumber;
        public final static org.greenrobot.greendao.Property UnitId = ResidentLedgerResidentsListObjectDao.Properties.UnitId;
        public final static org.greenrobot.greendao.Property UnitNumber = ResidentLedgerResidentsListObjectDao.Properties.UnitNumber;
        public final static org.greenrobot.greendao.Property SubpropertyId = ResidentLedgerResidentsListObjectDao.Properties.SubpropertyId;
        public final static org.greenrobot.greendao.Property SubpropertyNumber = ResidentLedgerResidentsListObjectDao.Properties.SubpropertyNumber;
        public final static org.greenrobot.greendao.Property SubpropertyName = ResidentLedgerResidentsListObjectDao.Properties.SubpropertyName;
        public final static org.greenrobot.greendao.Property HouseholdId = ResidentLedgerResidentsListObjectDao.Properties.HouseholdId;
        public final static org.greenrobot.greendao.Property ResidentMemberId = ResidentLedgerResidentsListObjectDao.Properties.ResidentMemberId;
        public final static org.greenrobot.greendao.Property LeaseId = ResidentLedgerResidentsListObjectDao.Properties.LeaseId;
        public final static org.greenrobot.greendao.Property Status = ResidentLedgerResidentsListObjectDao.Properties.Status;
        public final static org.greenrobot.greendao.Property StatusDescription = ResidentLedgerResidentsListObjectDao.Properties.StatusDescription;
        public final static org.greenrobot.greendao.Property Balance = ResidentLedgerResidentsListObjectDao.Properties.Balance;
        public final static org.greenrobot.greendao.Property Location = ResidentLedgerResidentsListObjectDao.Properties.Location;
        public final static org.greenrobot.greendao.Property MarkedForDelete = ResidentLedgerResidentsListObjectDao.Properties.MarkedForDelete;
        public final static org.greenrobot.greendao.Property PropertyManagmentCompanyPk = ResidentLedgerResidentsListObjectDao.Properties.PropertyManagmentCompanyPk;
        public final static org.greenrobot.greendao.Property LastUpdated = ResidentLedgerResidentsListObjectDao.Properties.LastUpdated;
    }

}

/*
 * Persisted record of a service action, holding its ids, name, safety flag and charge values. Gson
 * reads it from JSON using the @SerializedName keys, and it is stored through OneSiteActionDao.
 * The transient session fields are skipped by Gson and are set through __setDaoSession. Once
 * attached, the entity can delete, update and refresh itself, and it lazily loads its owning
 * property management company by propertyManagmentCompanyPk. getHashMap, getByProperty and
 * setDefaultValues expose the fields as a map, by DAO column, and with defaults filled in.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteAction extends GreenDaoGson<OneSiteAction, OneSiteActionDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement{
    /**
     * Aliases of the DAO's column descriptors, so query code can name columns through the entity;
     * getByProperty compares against these same objects by reference.
     */
    public static class Properties {
        public static final Property Pk = OneSiteActionDao.Properties.Pk;
        public static final Property ServiceActionId = OneSiteActionDao.Properties.ServiceActionId;
        public static final Property ProblemItemId = OneSiteActionDao.Properties.ProblemItemId;
        public static final Property ServiceActionName = OneSiteActionDao.Properties.ServiceActionName;
        public static final Property SafetyRelated = OneSiteActionDao.Properties.SafetyRelated;
        public static final Property ChargeToResidentAmount = OneSiteActionDao.Properties.ChargeToResidentAmount;
        public static final Property IsEnabled = OneSiteActionDao.Properties.IsEnabled;
        public static final Property IsConsumptionLogRequired = OneSiteActionDao.Properties.IsConsumptionLogRequired;
        public static final Property MarkedForDelete = OneSiteActionDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteActionDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteActionDao.Properties.LastUpdated;

    };

     //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteActionDao myDao;

    @SerializedName("Pk")
    private Long pk;
    @SerializedName("ServiceActionId")
    private String serviceActionId;
    @SerializedName("ProblemItemId")
    private String problemItemId;
    @SerializedName("ServiceActionName")
    private String serviceActionName;
    @SerializedName("SafetyRelated")
    private Boolean safetyRelated;
    /**
     * Primitive, so it can never be null, unlike safetyRelated; absent JSON leaves it at 0.0, and
     * getHashMap always writes it.
     */
    @SerializedName("ChargeToResidentAmount")
    private double chargeToResidentAmount;
    @SerializedName("IsEnabled")
    private boolean isEnabled;
    @SerializedName("IsConsumptionLogRequired")
    private boolean isConsumptionLogRequired;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private Date lastUpdated;
    /**
     * Cached related company, filled by the relation getter or setter. It is not transient, so
     * Gson includes it when it serializes this object.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /**
     * Foreign key value the cached company was loaded for. Null means nothing has been resolved
     * yet, so the next getter call goes to the DAO.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteAction() {
    }

    /**
     * Only the key is set; all other fields keep their Java defaults of null, false or 0.
     */
    public OneSiteAction(final Long pk) {
        this.pk = pk;
    }

    /**
     * Sets every persisted column, in the same order as the Properties list.
     */
    public OneSiteAction(Long pk, String serviceActionId,
            String problemItemId, String serviceActionName,
            Boolean safetyRelated, double chargeToResidentAmount, boolean isEnabled,
            boolean isConsumptionLogRequired, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.serviceActionId = serviceActionId;
        this.problemItemId = problemItemId;
        this.serviceActionName = serviceActionName;
        this.safetyRelated = safetyRelated;
        this.chargeToResidentAmount = chargeToResidentAmount;
        this.isEnabled = isEnabled;
        this.isConsumptionLogRequired = isConsumptionLogRequired;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    //needed for greenDAO.
    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao; after that, delete, update, refresh and relation
        // loading throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteActionDao() : null;
    }

    @Override
    public Long getPk() {
        return this.pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getServiceActionId() {
        return this.serviceActionId;
    }

    public void setServiceActionId(String serviceActionId) {
        this.serviceActionId = serviceActionId;
    }

    public String getProblemItemId() {
        return this.problemItemId;
    }

    public void setProblemItemId(String problemItemId) {
        this.problemItemId = problemItemId;
    }

    public String getServiceActionName() {
        return this.serviceActionName;
    }

    public void setServiceActionName(String serviceActionName) {
        this.serviceActionName = serviceActionName;
    }

    public Boolean getSafetyRelated() {
        return this.safetyRelated;
    }

    public void setSafetyRelated(Boolean safetyRelated) {
        this.safetyRelated = safetyRelated;
    }

    public double getChargeToResidentAmount() {
        return this.chargeToResidentAmount;
    }

    public void setChargeToResidentAmount(double chargeToResidentAmount) {
        this.chargeToResidentAmount = chargeToResidentAmount;
    }

    public boolean getIsEnabled() {
        return this.isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean getIsConsumptionLogRequired() {
        return this.isConsumptionLogRequired;
    }

    public void setIsConsumptionLogRequired(boolean isConsumptionLogRequired) {
        this.isConsumptionLogRequired = isConsumptionLogRequired;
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
        // Loads only when nothing has been resolved yet or the foreign key has changed since.
        // Example: with key 5, the first call loads company 5 and records 5, and a later call
        // returns the cache. After setPropertyManagmentCompanyPk(7), the mismatch triggers a load
        // of 7. With a null key the resolved key stays null, so every call repeats the lookup.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The load runs outside the lock. Only the paired assignment of object and key is
            // synchronized, which keeps the two consistent with each other.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
            	oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        // Sets the object, the foreign key and the resolved key together, so the next getter call
        // returns this object without a DAO load. Passing null clears the key.
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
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


    /**
     * Guards the self-operations and relation loading. Entities created with new or filled by Gson
     * have no myDao until a session is attached.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteAction> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> table = new HashMap<>();

        if (serviceActionId != null) {
            table.put("ServiceActionId", serviceActionId);
        }

        if (problemItemId != null) {
            table.put("ProblemItemId", problemItemId);
        }

        if(serviceActionName != null){
            table.put("ServiceActionName", serviceActionName);
        }
        if(safetyRelated != null){
            table.put("SafetyRelated", safetyRelated);
        }

        table.put("ChargeToResidentAmount", chargeToResidentAmount);

        table.put("IsEnabled", isEnabled);

        table.put("IsConsumptionLogRequired", isConsumptionLogRequired);


        return table;
    }

    /**
     * Static access to this entity's DAO through the shared session, for callers without an
     * instance.
     */
    public static OneSiteActionDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteActionDao();
    }

    /**
     * Matches the descriptor by reference against the DAO's Properties and returns that field,
     * boxing primitives. It returns null both for an unknown property and for a field that holds
     * null, so callers cannot tell the two apart.
     */
    public Object getByProperty(Property property) {
        if(property == OneSiteActionDao.Properties.Pk){
            return getPk();
        }

        if(property == OneSiteActionDao.Properties.ServiceActionId){
            return getServiceActionId();
        }

        if(property == OneSiteActionDao.Properties.ProblemItemId){
            return getProblemItemId();
        }

        if(property == OneSiteActionDao.Properties.ServiceActionName){
            return getServiceActionName();
        }

        if(property == OneSiteActionDao.Properties.SafetyRelated){
            return getSafetyRelated();
        }

        if(property == OneSiteActionDao.Properties.ChargeToResidentAmount){
            return getChargeToResidentAmount();
        }

        if(property == OneSiteActionDao.Properties.IsEnabled){
            return getIsEnabled();
        }

        if(property == OneSiteActionDao.Properties.IsConsumptionLogRequired){
            return getIsConsumptionLogRequired();
        }

        if(property == OneSiteActionDao.Properties.MarkedForDelete){
            return getMarkedForDelete();
        }

        if(property == OneSiteActionDao.Properties.PropertyManagmentCompanyPk){
            return getPropertyManagmentCompanyPk();
        }

        if(property == OneSiteActionDao.Properties.LastUpdated){
            return getLastUpdated();
        }

        return null;

    }

    /**
     * With setDefault true, only null fields are filled; with false, every listed field is
     * overwritten. The defaults are 0 for both keys, an empty string for the text fields and false
     * for safetyRelated, and the primitive fields are left alone. Example: with pk 12, a null
     * serviceActionName and true, pk stays 12 and the name becomes empty; with false, pk becomes
     * 0.
     */
    public OneSiteAction setDefaultValues(boolean setDefault){
       
        if(!setDefault || pk == null){
           pk = 0L;
        }
        
        if(!setDefault || serviceActionId == null){
           serviceActionId = "";
        }
        
        if(!setDefault || problemItemId == null){
           problemItemId = "";
        }
        
        if(!setDefault || serviceActionName == null){
           serviceActionName = "";
        }
        
        if(!setDefault || safetyRelated == null){
           safetyRelated = false;
        }
        
        if(!setDefault || propertyManagmentCompanyPk == null){
           propertyManagmentCompanyPk = 0L;
        }
        
        if(!setDefault || lastUpdated == null){
           lastUpdated = null;
        }

        return this;
    }

    @Override
    public OneSiteAction setDefaultValues() {
        return this.setDefaultValues(true);
    }
}

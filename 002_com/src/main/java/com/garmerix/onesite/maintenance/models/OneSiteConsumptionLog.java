/*
 * Holds one consumption entry (type, work order, larger and smaller quantities, fixed flag,
 * comments) as a greenDAO entity that Gson also maps under capitalized keys. An instance becomes
 * attached once __setDaoSession gives it a session; delete, update, refresh and the lazy company
 * lookup need that session and throw DaoException without it. The markedForDelete, markedForSync
 * and lastUpdated fields carry sync state, while getHashMap builds the outgoing payload from the
 * business fields only. The nested Properties constants alias the DAO's own, so getByProperty can
 * match them by identity. setDefaultValues replaces nulls with zeros or an empty string before
 * use.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

/**
 * The generic parameters bind the entity to its own DAO type, and the interfaces expose parent
 * linking, sync flags, company ownership and property lookup to shared code.
 */
public class OneSiteConsumptionLog  extends GreenDaoBase<OneSiteConsumptionLog,OneSiteConsumptionLogDao> implements GreenDaoBaseInterface, GreenDaoHasParent, GreenDaoServerSync,
        GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    @SerializedName("Pk")
    private Long pk; //- local db pk for this object
    @SerializedName("Id")
    private Long id; //- server pk (id) for this object
    @SerializedName("ConsumptionTypeId")
    private Long consumptionTypeId;
    @SerializedName("WorkOrderId")
    private Long workOrderId;
    @SerializedName("LargerQuantity")
    private Integer largerQuantity;
    @SerializedName("SmallerQuantity")
    private Integer smallerQuantity;
    /**
     * Being primitive, isFixed is never null, so getHashMap always sends it and setDefaultValues
     * has nothing to fill.
     */
    @SerializedName("IsFixed")
    private boolean isFixed;
    @SerializedName("Comments")
    private String comments;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("MarkedForSync")
    private boolean markedForSync;
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk; //-pk
    @SerializedName("WorkLogPk")
    private Long workLogPk; //-pk
    @SerializedName("LastUpdated")
    private Date lastUpdated;
    /**
     * The cached company is only valid while oneSitePropertyManagmentCompany__resolvedKey equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Transient keeps Gson from serializing the cache key; null means the company has not been
     * resolved yet.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;
    /**
     * Both session fields are filled by __setDaoSession; a null myDao is what marks the entity as
     * detached.
     */
    private transient DaoSession daoSession;
    private transient OneSiteConsumptionLogDao myDao;

    /**
     * All reference fields start null here; call setDefaultValues to fill them before code that
     * expects numbers.
     */
    public OneSiteConsumptionLog() {
    }

    public OneSiteConsumptionLog(Long pk) {
        this.pk = pk;
    }

    public OneSiteConsumptionLog(Long pk, Long id, Long consumptionTypeId, Long workOrderId, Integer largerQuantity, Integer smallerQuantity, boolean isFixed, String comments, boolean markedForDelete, boolean markedForSync, Long propertyManagmentCompanyPk, Long workLogPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.consumptionTypeId = consumptionTypeId;
        this.workOrderId = workOrderId;
        this.largerQuantity = largerQuantity;
        this.smallerQuantity = smallerQuantity;
        this.isFixed = isFixed;
        this.comments = comments;
        this.markedForDelete = markedForDelete;
        this.markedForSync = markedForSync;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.workLogPk = workLogPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session clears myDao too, so later delete, update or refresh calls fail
        // in __throwIfDetached.
        myDao = daoSession != null ? daoSession.getOneSiteConsumptionLogDao() : null;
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
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConsumptionTypeId() {
        return consumptionTypeId;
    }

    public void setConsumptionTypeId(Long consumptionTypeId) {
        this.consumptionTypeId = consumptionTypeId;
    }

    public Long getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(Long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public Integer getLargerQuantity() {
        return largerQuantity;
    }

    public void setLargerQuantity(Integer largerQuantity) {
        this.largerQuantity = largerQuantity;
    }

    public Integer getSmallerQuantity() {
        return smallerQuantity;
    }

    public void setSmallerQuantity(Integer smallerQuantity) {
        this.smallerQuantity = smallerQuantity;
    }

    public boolean getIsFixed() {
        return isFixed;
    }

    public void setIsFixed(boolean isFixed) {
        this.isFixed = isFixed;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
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
    public boolean getMarkedForSync() {
        return markedForSync;
    }

    @Override
    public void setMarkedForSync(boolean markedForSync) {
        this.markedForSync = markedForSync;
    }

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return propertyManagmentCompanyPk;
    }

    @Override
    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    public Long getWorkLogPk() {
        return workLogPk;
    }

    public void setWorkLogPk(Long workLogPk) {
        this.workLogPk = workLogPk;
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
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing was resolved yet or the foreign key changed since; for example,
        // with resolvedKey 5 and propertyManagmentCompanyPk now 7, company 7 is loaded. While the
        // key stays null, resolvedKey stays null too, so every call goes back to the DAO.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The load runs outside the lock; only the pair of assignments is synchronized, so the
            // cache and its key are updated together.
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
    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // The foreign key is taken from the given object so the cache and the key agree;
            // passing null clears both.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
        // Checking first yields a DaoException with a clear message instead of a
        // NullPointerException on myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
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
    public void setParentPk(GreenDaoBase obj) {
        // Only an OneSiteWorkLog parent sets workLogPk; any other parent type is ignored without
        // error.
        if (obj instanceof OneSiteWorkLog) {
            this.workLogPk = obj.getPk();
        }

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Null fields are left out instead of sent as null, and pk, the two mark flags,
        // propertyManagmentCompanyPk and lastUpdated are never included. For example, with id
        // null, comments "x" and isFixed false, the map is {IsFixed=false, Comments=x}.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (id != null) hashMap.put("Id", id);
        if (consumptionTypeId != null) hashMap.put("ConsumptionTypeId", consumptionTypeId);
        if (workOrderId != null) hashMap.put("WorkOrderId", workOrderId);
        if (largerQuantity != null) hashMap.put("LargerQuantity", largerQuantity);
        if (smallerQuantity != null) hashMap.put("SmallerQuantity", smallerQuantity);
        hashMap.put("IsFixed", isFixed);
        if (comments != null) hashMap.put("Comments", comments);
        // The local work log pk goes out under the WorkLogPk key as stored, without conversion to
        // a server id.
        if (workLogPk != null) hashMap.put("WorkLogPk", workLogPk);
        return hashMap;
    }

    public static OneSiteConsumptionLogDao  getSessionDao() {
        // Uses the process-wide session from DBSessionService rather than this instance's
        // daoSession, so it works on detached objects as well.
        return DBSessionService.INSTANCE.getSession().getOneSiteConsumptionLogDao();
    }

    /**
     * These are the same Property objects as the DAO's, which the == checks in getByProperty
     * depend on.
     */
    public static class Properties{
        public final static Property Pk = OneSiteConsumptionLogDao.Properties.Pk;
        public final static Property Id = OneSiteConsumptionLogDao.Properties.Id;
        public final static Property ConsumptionTypeId = OneSiteConsumptionLogDao.Properties.ConsumptionTypeId;
        public final static Property WorkOrderId = OneSiteConsumptionLogDao.Properties.WorkOrderId;
        public final static Property LargerQuantity = OneSiteConsumptionLogDao.Properties.LargerQuantity;
        public final static Property SmallerQuantity = OneSiteConsumptionLogDao.Properties.SmallerQuantity;
        public final static Property IsFixed = OneSiteConsumptionLogDao.Properties.IsFixed;
        public final static Property Comments = OneSiteConsumptionLogDao.Properties.Comments;
        public final static Property MarkedForDelete = OneSiteConsumptionLogDao.Properties.MarkedForDelete;
        public final static Property MarkedForSync = OneSiteConsumptionLogDao.Properties.MarkedForSync;
        public final static Property PropertyManagmentCompanyPk = OneSiteConsumptionLogDao.Properties.PropertyManagmentCompanyPk;
        public final static Property WorkLogPk = OneSiteConsumptionLogDao.Properties.WorkLogPk;
        public final static Property LastUpdated = OneSiteConsumptionLogDao.Properties.LastUpdated;
    }

    /**
     * Matches by reference, so a Property not taken from this list returns null, which looks the
     * same as a null field; boolean fields come back boxed.
     */
    public Object getByProperty(Property property) {
        if (Properties.Pk == property)
            return this.getPk();
        if (Properties.Id == property)
            return this.getId();
        if (Properties.ConsumptionTypeId == property)
            return this.getConsumptionTypeId();
        if (Properties.WorkOrderId == property)
            return this.getWorkOrderId();
        if (Properties.LargerQuantity == property)
            return this.getLargerQuantity();
        if (Properties.SmallerQuantity == property)
            return this.getSmallerQuantity();
        if (Properties.IsFixed == property)
            return this.getIsFixed();
        if (Properties.Comments == property)
            return this.getComments();
        if (Properties.MarkedForDelete == property)
            return this.getMarkedForDelete();
        if (Properties.MarkedForSync == property)
            return this.getMarkedForSync();
        if (Properties.PropertyManagmentCompanyPk == property)
            return this.getPropertyManagmentCompanyPk();
        if (Properties.WorkLogPk == property)
            return this.getWorkLogPk();
        if (Properties.LastUpdated == property)
            return this.getLastUpdated();
        return null;
    }


    /**
     * With nullOnly true only missing values are filled; with false every listed field is reset,
     * so pk 12 becomes 0. lastUpdated is set to null in both cases, which leaves a null date as it
     * was when nullOnly is true and erases any date when it is false. The boolean fields are not
     * touched.
     */
    public OneSiteConsumptionLog setDefaultValues(boolean nullOnly) {
        if(!nullOnly || this.pk == null) this.pk = 0L ;
        if(!nullOnly || this.id == null) this.id = 0L ;
        if(!nullOnly || this.consumptionTypeId == null) this.consumptionTypeId = 0L ;
        if(!nullOnly || this.workOrderId == null) this.workOrderId = 0L ;
        if(!nullOnly || this.largerQuantity == null) this.largerQuantity = 0 ;
        if(!nullOnly || this.smallerQuantity == null) this.smallerQuantity = 0 ;
        if(!nullOnly || this.comments == null)this.comments = "";
        if(!nullOnly || this.propertyManagmentCompanyPk == null) this.propertyManagmentCompanyPk = 0L ;
        if(!nullOnly || this.workLogPk == null) this.workLogPk = 0L ;
        if(!nullOnly || this.lastUpdated == null) this.lastUpdated = null ;

        return this ;
    }

    @Override
    public OneSiteConsumptionLog setDefaultValues() {
        // The no-argument form fills only the gaps and keeps values already set.
        return setDefaultValues(true);
    }

}

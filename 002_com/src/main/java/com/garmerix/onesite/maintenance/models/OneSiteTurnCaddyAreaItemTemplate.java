/*
 * Holds one persisted item template record: Gson reads and writes its fields under the annotated
 * JSON keys, and greenDAO stores it through OneSiteTurnCaddyAreaItemTemplateDao. It links to a
 * parent area template through turnCaddyAreaTemplatePk and to a property management company
 * through a to-one relation that is loaded lazily and cached. JSON import (fromJsonLogic) and the
 * transport map (getHashMap) cover only part of the fields. Persistence calls and relation lookup
 * need __setDaoSession to have supplied a non-null session first; otherwise they throw
 * DaoException.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteTurnCaddyAreaItemTemplate extends GreenDaoJson<OneSiteTurnCaddyAreaItemTemplate, OneSiteTurnCaddyAreaItemTemplateDao> implements GreenDaoBaseInterface, GreenDaoHasParent, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {
    /**
     * pk is the key other records point at: the company relation and setParentPk both copy another
     * record's getPk() into this record's foreign-key fields.
     */
    @SerializedName("Pk")
    private Long pk;
    @SerializedName("Id")
    private Long id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Order")
    private Integer order;
    @SerializedName("CategoryId")
    private Long categoryId;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("TurnCaddyAreaTemplatePk")
    private Long turnCaddyAreaTemplatePk;
    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /**
     * Cached company for the relation getter; it is valid only while
     * oneSitePropertyManagmentCompany__resolvedKey equals propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteTurnCaddyAreaItemTemplateDao myDao;

    /** Used to resolve relations */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;


    public OneSiteTurnCaddyAreaItemTemplate() {
    }

    public OneSiteTurnCaddyAreaItemTemplate(Long pk) {
        this.pk = pk;
    }

    /**
     * Sets every stored column but no relation cache, so the first call to
     * getOneSitePropertyManagmentCompany still goes to the DAO.
     */
    public OneSiteTurnCaddyAreaItemTemplate(Long pk, Long id, String name,
                                            Integer order, Long categoryId, boolean markedForDelete,
                                            Long propertyManagmentCompanyPk, Long turnCaddyAreaTemplatePk,
                                            Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.name = name;
        this.order = order;
        this.categoryId = categoryId;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.turnCaddyAreaTemplatePk = turnCaddyAreaTemplatePk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null. Every later delete, update, refresh or relation lookup
        // then throws DaoException until a session is set.
        myDao = daoSession != null ? daoSession.getOneSiteTurnCaddyAreaItemTemplateDao() : null;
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

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return this.order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Long getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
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

    public Long getTurnCaddyAreaTemplatePk() {
        return this.turnCaddyAreaTemplatePk;
    }

    public void setTurnCaddyAreaTemplatePk(Long turnCaddyAreaTemplatePk) {
        this.turnCaddyAreaTemplatePk = turnCaddyAreaTemplatePk;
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
        // The key is read once, so the check, the load and the cached key all use the same value
        // even if the field changes in between.
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing is cached yet or the foreign key has changed. Example: cached key 5
        // with the field now 7 triggers a load of 7. A null key is never treated as cached,
        // because the stored null resolved key fails the first test, so each call with a null key
        // repeats the lookup.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Fails before daoSession is used, so a detached record gets a DaoException rather
            // than a NullPointerException.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The load runs outside the lock; only the object and its key are swapped together, so
            // no other thread sees one updated without the other.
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
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // The foreign key follows the given object, and passing null clears it.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            // Marking the new key as resolved lets the next get return this object without a
            // database load.
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
        // Same detached check as __throwIfDetached, repeated inline in update and refresh.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Guard used by the relation getter; it has the same condition and message as the guards in
     * delete, update and refresh.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Called from GreenDaoJson to handle json individually
     */
    @Override
    protected void fromJsonLogic(JsonObject node,
                                 boolean isUserInteraction,
                                 Iterable<? extends OneSiteTurnCaddyAreaItemTemplate> oldNodes) {
        {
            // Scalar read/write operations
            // Scalar Id
            this.id=GreenDaoJsonKt.extractValue(node,"Id",0L);
            // Scalar Name
            this.name=GreenDaoJsonKt.extractValue(node,"Name","");
            // Scalar Order
            this.order=GreenDaoJsonKt.extractValueInt(node,"Order",0);
            // Scalar CategoryId
            this.categoryId=GreenDaoJsonKt.extractValue(node,"CategoryId",0L);
        }

    }

    /**
     * Called from GreenDaoJson to set reference to parent
     */
    @Override
    public void setParentPk(GreenDaoBase base){
        // used to setup parent/child relationship within single call
        if(base instanceof OneSiteTurnCaddyAreaTemplate) {
            // Only an area template parent sets the key; any other base type leaves
            // turnCaddyAreaTemplatePk unchanged.
            this.turnCaddyAreaTemplatePk=base.getPk();
        }

    }

    /**
     * returns hashmap populated for json transport
     */
    @Override
    public HashMap<String, Object> getHashMap() {
        // Only non-null fields are written, so a missing key in the map means null rather than
        // zero. pk, markedForDelete, propertyManagmentCompanyPk and lastUpdated are never
        // included. The scalar keys match those fromJsonLogic reads, and TurnCaddyAreaTemplatePk
        // is added as well.
        HashMap<String,Object> result = new HashMap<>();
        {
            // scalar JSon write values
            // FieldId
            if(this.id!=null)
                result.put("Id",this.id);
            // FieldName
            if(this.name!=null)
                result.put("Name",this.name);
            // FieldOrder
            if(this.order!=null)
                result.put("Order",this.order);
            // FieldCategoryId
            if(this.categoryId!=null)
                result.put("CategoryId",this.categoryId);
        }
        // reference JSon write values
        {
            // Reference turnCaddyAreaTemplate
            if(this.turnCaddyAreaTemplatePk!=null )
                result.put("TurnCaddyAreaTemplatePk",this.turnCaddyAreaTemplatePk);
        }
        // Can be empty when every included field is null.
        return result;
    } // end of public HashMap<String,Object> getHashMap()

    /**
     * Goes through the shared DBSessionService session, not this record's own daoSession, so it
     * works on records that were never attached.
     */
    public static OneSiteTurnCaddyAreaItemTemplateDao getSessionDao(){
        return DBSessionService.INSTANCE.getSession().getOneSiteTurnCaddyAreaItemTemplateDao();
    }

    /**
     * Each constant is the same Property instance as in the DAO's Properties, so either can be
     * passed to getByProperty.
     */
    public static class Properties {
        public final static Property Pk = OneSiteTurnCaddyAreaItemTemplateDao.Properties.Pk;
        public final static Property Id = OneSiteTurnCaddyAreaItemTemplateDao.Properties.Id;
        public final static Property Name = OneSiteTurnCaddyAreaItemTemplateDao.Properties.Name;
        public final static Property Order = OneSiteTurnCaddyAreaItemTemplateDao.Properties.Order;
        public final static Property CategoryId = OneSiteTurnCaddyAreaItemTemplateDao.Properties.CategoryId;
        public final static Property MarkedForDelete = OneSiteTurnCaddyAreaItemTemplateDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = OneSiteTurnCaddyAreaItemTemplateDao.Properties.PropertyManagmentCompanyPk;
        public final static Property TurnCaddyAreaTemplatePk = OneSiteTurnCaddyAreaItemTemplateDao.Properties.TurnCaddyAreaTemplatePk;
        public final static Property LastUpdated = OneSiteTurnCaddyAreaItemTemplateDao.Properties.LastUpdated;

    }
    /**
     * Matches by reference (==), so only those exact Property instances are found; any other
     * property returns null. MarkedForDelete comes back boxed as a Boolean.
     */
    public Object getByProperty(Property prop) {
        if( OneSiteTurnCaddyAreaItemTemplateDao.Properties.Pk ==prop){
            return getPk();
        }else if( OneSiteTurnCaddyAreaItemTemplateDao.Properties.Id ==prop){
            return getId();
        }else if( OneSiteTurnCaddyAreaItemTemplateDao.Properties.Name ==prop){
            return getName();
        }else if( OneSiteTurnCaddyAreaItemTemplateDao.Properties.Order ==prop){
            return getOrder();
        }else if( OneSiteTurnCaddyAreaItemTemplateDao.Properties.CategoryId ==prop){
            return getCategoryId();
        }else if( OneSiteTurnCaddyAreaItemTemplateDao.Properties.MarkedForDelete ==prop){
            return getMarkedForDelete();
        }else if( OneSiteTurnCaddyAreaItemTemplateDao.Properties.PropertyManagmentCompanyPk ==prop){
            return getPropertyManagmentCompanyPk();
        }else if( OneSiteTurnCaddyAreaItemTemplateDao.Properties.TurnCaddyAreaTemplatePk ==prop){
            return getTurnCaddyAreaTemplatePk();
        }else if( OneSiteTurnCaddyAreaItemTemplateDao.Properties.LastUpdated ==prop){
            return getLastUpdated();
        } else {
            return null;
        }
    }

    /**
     * With setNulls true, only null fields take defaults. With setNulls false, every listed field
     * is overwritten. Example: name "A" and order null give "A" and 0 with true, but "" and 0 with
     * false. lastUpdated's default is null, so a false call clears it. markedForDelete is not
     * touched in either case.
     */
    public OneSiteTurnCaddyAreaItemTemplate setDefaultValues(boolean setNulls){
        long default_pk=0L;
        if(!setNulls||pk==null)pk=default_pk;
        long default_id=0L;
        if(!setNulls||id==null)id=default_id;
        String default_name="";
        if(!setNulls||name==null)name=default_name;
        int default_order=0;
        if(!setNulls||order==null)order=default_order;
        long default_categoryId=0L;
        if(!setNulls||categoryId==null)categoryId=default_categoryId;
        long default_propertyManagmentCompanyPk=0L;
        if(!setNulls||propertyManagmentCompanyPk==null)propertyManagmentCompanyPk=default_propertyManagmentCompanyPk;
        long default_turnCaddyAreaTemplatePk=0L;
        if(!setNulls||turnCaddyAreaTemplatePk==null)turnCaddyAreaTemplatePk=default_turnCaddyAreaTemplatePk;
        Date default_lastUpdated=null;
        if(!setNulls||lastUpdated==null)lastUpdated=default_lastUpdated;
        return this;
    }

    @Override
    public OneSiteTurnCaddyAreaItemTemplate setDefaultValues(){
        // Fills only the null fields and keeps values that are already set.
        return setDefaultValues(true);
    }

}

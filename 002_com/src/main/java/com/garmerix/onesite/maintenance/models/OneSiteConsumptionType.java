/*
 * A greenDAO entity for a consumption type with a larger and smaller measure, whose fields carry
 * Gson names for JSON mapping. Once __setDaoSession has attached it to a session, delete, update,
 * refresh and the lazy to-one lookup of its property-management company go through that session's
 * DAOs; before that, each of them throws DaoException. fromJsonLogic fills the descriptive fields
 * from a JSON object with fallbacks, and getHashMap writes the same fields back under the same
 * keys. getByProperty and the nested Properties class let callers read a field by its greenDAO
 * Property, and setDefaultValues either resets every field or fills in only the null ones.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import org.greenrobot.greendao.DaoException;

/**
 * Keeps two separate Long keys, pk and id, and returns both through overridden interface getters;
 * only the company's pk is used to link the relation.
 */
public class OneSiteConsumptionType extends GreenDaoGson<OneSiteConsumptionType, OneSiteConsumptionTypeDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    /**
     * Neither fromJsonLogic nor getHashMap touches pk, so a JSON round trip through those methods
     * leaves it unchanged and never emits it.
     */
    @SerializedName("Pk")
    private Long pk;

    @SerializedName("Id")
    private Long id;

    @SerializedName("Name")
    private String name;

    @SerializedName("LargerMeasure")
    private String largerMeasure;

    @SerializedName("SmallerMeasure")
    private String smallerMeasure;

    @SerializedName("LargerMeasureMax")
    private Integer largerMeasureMax;

    @SerializedName("SmallerMeasureMax")
    private Integer smallerMeasureMax;

    @SerializedName("LargerMeasureAbbreviation")
    private String largerMeasureAbbreviation;

    @SerializedName("SmallerMeasureAbbreviation")
    private String smallerMeasureAbbreviation;

    /**
     * Because this is a primitive, it starts false. fromJsonLogic, getHashMap and setDefaultValues
     * all leave it alone; only the setter changes it.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    /**
     * Foreign key read by getOneSitePropertyManagmentCompany to load the related company. Changing
     * it through the plain setter makes the next get reload, because the key no longer matches the
     * resolved key.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    /**
     * setDefaultValues sets this to null in every case, so the "default" for this field is simply
     * no date.
     */
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteConsumptionTypeDao myDao;

    /**
     * Cached related company; it is only trusted while the resolved key below equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * The foreign key the cache was last loaded or set for, where null means nothing has been
     * resolved yet. Since it is transient, Gson neither writes nor reads it.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /**
     * Leaves every object field null and markedForDelete false; the entity stays detached until
     * __setDaoSession is called.
     */
    public OneSiteConsumptionType() {
    }

    public OneSiteConsumptionType(Long pk) {
        this.pk = pk;
    }

    /**
     * Sets all persisted columns but attaches no session, so active operations still throw until
     * __setDaoSession runs.
     */
    public OneSiteConsumptionType(Long pk, Long id, String name, String largerMeasure, String smallerMeasure, Integer largerMeasureMax, Integer smallerMeasureMax, String largerMeasureAbbreviation, String smallerMeasureAbbreviation, boolean markedForDelete, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.name = name;
        this.largerMeasure = largerMeasure;
        this.smallerMeasure = smallerMeasure;
        this.largerMeasureMax = largerMeasureMax;
        this.smallerMeasureMax = smallerMeasureMax;
        this.largerMeasureAbbreviation = largerMeasureAbbreviation;
        this.smallerMeasureAbbreviation = smallerMeasureAbbreviation;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and any later delete, update,
        // refresh or relation reload fails in __throwIfDetached.
        myDao = daoSession != null ? daoSession.getOneSiteConsumptionTypeDao() : null;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLargerMeasure() {
        return largerMeasure;
    }

    public void setLargerMeasure(String largerMeasure) {
        this.largerMeasure = largerMeasure;
    }

    public String getSmallerMeasure() {
        return smallerMeasure;
    }

    public void setSmallerMeasure(String smallerMeasure) {
        this.smallerMeasure = smallerMeasure;
    }

    public Integer getLargerMeasureMax() {
        return largerMeasureMax;
    }

    public void setLargerMeasureMax(Integer largerMeasureMax) {
        this.largerMeasureMax = largerMeasureMax;
    }

    public Integer getSmallerMeasureMax() {
        return smallerMeasureMax;
    }

    public void setSmallerMeasureMax(Integer smallerMeasureMax) {
        this.smallerMeasureMax = smallerMeasureMax;
    }

    public String getLargerMeasureAbbreviation() {
        return largerMeasureAbbreviation;
    }

    public void setLargerMeasureAbbreviation(String largerMeasureAbbreviation) {
        this.largerMeasureAbbreviation = largerMeasureAbbreviation;
    }

    public String getSmallerMeasureAbbreviation() {
        return smallerMeasureAbbreviation;
    }

    public void setSmallerMeasureAbbreviation(String smallerMeasureAbbreviation) {
        this.smallerMeasureAbbreviation = smallerMeasureAbbreviation;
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
        // Reloads only when no key has been resolved yet or the foreign key has changed. For
        // example, with a resolved key of 5 and the foreign key set to 7, this loads the company
        // for 7 and then records 7. While the foreign key is null, the test stays true, so every
        // call goes back to the DAO.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // The detach check sits only on the reload path, so a detached entity can still return
            // an already cached company.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The load runs outside the lock; only the paired assignment of the object and its key
            // is synchronized, so readers never see one without the other.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
            	oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        // Sets the object, the foreign key and the resolved key together, so the next get returns
        // this object without a load. Passing null clears both keys, so the next get queries
        // again.
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // The foreign key comes from the company's pk rather than its id.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Fails before touching myDao, so a detached entity raises DaoException rather than a
        // NullPointerException.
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
     * Tests only myDao, the field that __setDaoSession derives from the session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(com.google.gson.JsonObject json, boolean isUpdate, Iterable<? extends OneSiteConsumptionType> oldRelations) {
        // Reads each descriptive field with a fallback as its third argument: 0L for id, an empty
        // string for text and 0 for the maxima. isUpdate and oldRelations are unused here, and pk,
        // markedForDelete, the company key and lastUpdated keep their current values.
        this.id = GreenDaoJsonKt.extractValue(json, "Id", 0L);
        this.name = GreenDaoJsonKt.extractValue(json, "Name", "");
        this.largerMeasure = GreenDaoJsonKt.extractValue(json, "LargerMeasure", "");
        this.smallerMeasure = GreenDaoJsonKt.extractValue(json, "SmallerMeasure", "");
        // The fallback is a boxed Integer to match the field's type.
        this.largerMeasureMax = GreenDaoJsonKt.extractValue(json, "LargerMeasureMax", new Integer(0));
        this.smallerMeasureMax = GreenDaoJsonKt.extractValue(json, "SmallerMeasureMax", new Integer(0));
        this.largerMeasureAbbreviation = GreenDaoJsonKt.extractValue(json, "LargerMeasureAbbreviation", "");
        this.smallerMeasureAbbreviation = GreenDaoJsonKt.extractValue(json, "SmallerMeasureAbbreviation", "");
    }

    @Override
    public java.util.HashMap<String, Object> getHashMap(){
        // Keys match the JSON names that fromJsonLogic reads. A null field is omitted rather than
        // mapped to null, and pk, markedForDelete, the company key and lastUpdated are never
        // included.
        java.util.HashMap<String, Object> map = new java.util.HashMap<String, Object>();
        if (this.id != null) {
            map.put("Id", this.id);
        }
        if (this.name != null) {
            map.put("Name", this.name);
        }
        if (this.largerMeasure != null) {
            map.put("LargerMeasure", this.largerMeasure);
        }
        if (this.smallerMeasure != null) {
            map.put("SmallerMeasure", this.smallerMeasure);
        }
        if (this.largerMeasureMax != null) {
            map.put("LargerMeasureMax", this.largerMeasureMax);
        }
        if (this.smallerMeasureMax != null) {
            map.put("SmallerMeasureMax", this.smallerMeasureMax);
        }
        if (this.largerMeasureAbbreviation != null) {
            map.put("LargerMeasureAbbreviation", this.largerMeasureAbbreviation);
        }
        if (this.smallerMeasureAbbreviation != null) {
            map.put("SmallerMeasureAbbreviation", this.smallerMeasureAbbreviation);
        }
        return map;
    }
    /**
     * Fetches the DAO from the DBSessionService singleton's current session, so it does not depend
     * on whether any instance is attached.
     */
    public static OneSiteConsumptionTypeDao getSessionDao () {
        return DBSessionService.INSTANCE.getSession().getOneSiteConsumptionTypeDao();
    }

    /**
     * Compares Property instances by identity, so only the exact constants from the DAO or
     * Properties match. Any other Property returns null, and markedForDelete comes back as a boxed
     * Boolean.
     */
    public Object getByProperty(org.greenrobot.greendao.Property property) {
        Object value = null;
        if (OneSiteConsumptionTypeDao.Properties.Pk == property) {
            value = this.getPk();
        }
        else if (OneSiteConsumptionTypeDao.Properties.Id == property) {
            value = this.getId();
        }
        else if (OneSiteConsumptionTypeDao.Properties.Name == property) {
            value = this.getName();
        }
        else if (OneSiteConsumptionTypeDao.Properties.LargerMeasure == property) {
            value = this.getLargerMeasure();
        }
        else if (OneSiteConsumptionTypeDao.Properties.SmallerMeasure == property) {
            value = this.getSmallerMeasure();
        }
        else if (OneSiteConsumptionTypeDao.Properties.LargerMeasureMax == property) {
            value = this.getLargerMeasureMax();
        }
        else if (OneSiteConsumptionTypeDao.Properties.SmallerMeasureMax == property) {
            value = this.getSmallerMeasureMax();
        }
        else if (OneSiteConsumptionTypeDao.Properties.LargerMeasureAbbreviation == property) {
            value = this.getLargerMeasureAbbreviation();
        }
        else if (OneSiteConsumptionTypeDao.Properties.SmallerMeasureAbbreviation == property) {
            value = this.getSmallerMeasureAbbreviation();
        }
        else if (OneSiteConsumptionTypeDao.Properties.MarkedForDelete == property) {
            value = this.getMarkedForDelete();
        }
        else if (OneSiteConsumptionTypeDao.Properties.PropertyManagmentCompanyPk == property) {
            value = this.getPropertyManagmentCompanyPk();
        }
        else if (OneSiteConsumptionTypeDao.Properties.LastUpdated == property) {
            value = this.getLastUpdated();
        }
        return value;
    }
    /**
     * With false, every field listed below is overwritten with its default; with true, only null
     * fields are filled. For example, given id null and name "Water", true yields id 0 and keeps
     * "Water", while false yields id 0 and name "". markedForDelete is never changed, and the
     * cached relation is not cleared even when the company key is reset to 0L.
     */
    public OneSiteConsumptionType setDefaultValues(boolean isPropertySetNull) {
        if (!isPropertySetNull || this.pk == null) {
            this.pk = 0L;
        }
        if (!isPropertySetNull || this.id == null) {
            this.id = 0L;
        }
        if (!isPropertySetNull || this.name == null) {
            this.name = "";
        }
        if (!isPropertySetNull || this.largerMeasure == null) {
            this.largerMeasure = "";
        }
        if (!isPropertySetNull || this.smallerMeasure == null) {
            this.smallerMeasure = "";
        }
        if (!isPropertySetNull || this.largerMeasureMax == null) {
            this.largerMeasureMax = 0;
        }
        if (!isPropertySetNull || this.smallerMeasureMax == null) {
            this.smallerMeasureMax = 0;
        }
        if (!isPropertySetNull || this.largerMeasureAbbreviation == null) {
            this.largerMeasureAbbreviation = "";
        }
        if (!isPropertySetNull || this.smallerMeasureAbbreviation == null) {
            this.smallerMeasureAbbreviation = "";
        }
        if (!isPropertySetNull || this.propertyManagmentCompanyPk == null) {
            this.propertyManagmentCompanyPk = 0L;
        }
        if (!isPropertySetNull || this.lastUpdated == null) {
            // Both branches leave lastUpdated null, so the flag has no effect on this field.
            this.lastUpdated = null;
        }
        return this;
    }

    @Override
    public OneSiteConsumptionType setDefaultValues() {
        // The no-argument form only fills nulls and keeps every value already set.
        return setDefaultValues(true);
    }

    /**
     * Re-exports the DAO's Property constants as the same instances, so values taken from here
     * match the identity checks in getByProperty.
     */
    public static class Properties {
        public static final org.greenrobot.greendao.Property Pk = OneSiteConsumptionTypeDao.Properties.Pk;
        public static final org.greenrobot.greendao.Property Id = OneSiteConsumptionTypeDao.Properties.Id;
        public static final org.greenrobot.greendao.Property Name = OneSiteConsumptionTypeDao.Properties.Name;
        public static final org.greenrobot.greendao.Property LargerMeasure = OneSiteConsumptionTypeDao.Properties.LargerMeasure;
        public static final org.greenrobot.greendao.Property SmallerMeasure = OneSiteConsumptionTypeDao.Properties.SmallerMeasure;
        public static final org.greenrobot.greendao.Property LargerMeasureMax = OneSiteConsumptionTypeDao.Properties.LargerMeasureMax;
        public static final org.greenrobot.greendao.Property SmallerMeasureMax = OneSiteConsumptionTypeDao.Properties.SmallerMeasureMax;
        public static final org.greenrobot.greendao.Property LargerMeasureAbbreviation = OneSiteConsumptionTypeDao.Properties.LargerMeasureAbbreviation;
        public static final org.greenrobot.greendao.Property SmallerMeasureAbbreviation = OneSiteConsumptionTypeDao.Properties.SmallerMeasureAbbreviation;
        public static final org.greenrobot.greendao.Property MarkedForDelete = OneSiteConsumptionTypeDao.Properties.MarkedForDelete;
        public static final org.greenrobot.greendao.Property PropertyManagmentCompanyPk = OneSiteConsumptionTypeDao.Properties.PropertyManagmentCompanyPk;
        public static final org.greenrobot.greendao.Property LastUpdated = OneSiteConsumptionTypeDao.Properties.LastUpdated;
    }
}

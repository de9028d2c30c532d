/*
 * Holds one semester record as a greenDAO entity that can also be filled from JSON and turned back
 * into a map. The fields mirror the table columns. __setDaoSession attaches the entity to a
 * session, and only then do delete, update, refresh and the lazy company lookup work; until then
 * they throw DaoException. fromJsonLogic reads an incoming JSON object, getHashMap builds the
 * outgoing map, getByProperty reads a column through a greenDAO Property, and setDefaultValues
 * fills in or resets fields with fixed defaults.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

/**
 * The class passes itself and its DAO as type arguments to GreenDaoJson, so the inherited JSON
 * handling works with this concrete entity type.
 */
@SuppressWarnings({"unused", "WeakerAccess", "UnusedReturnValue"})
public class OneSiteTurnCaddySemester extends GreenDaoJson<OneSiteTurnCaddySemester, OneSiteTurnCaddySemesterDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoNonUniqueIdString {

    /** Used to resolve relations */
    // Reference Org.Greenrobot.Greendao
    @SuppressWarnings("PMD.UnusedFormalParameter")
    private transient DaoSession daoSession;

    /** Used for active entity operations. GreenDao */
    // Reference Org.Greenrobot.Greendao
    private transient OneSiteTurnCaddySemesterDao myDao;

    /** The Primary Key */
    @SerializedName("Pk")
    private Long pk;
    /** The Non-Unique Identification String */
    @SerializedName("Id")
    private String id;
    /** GUID */
    @SerializedName("AcademicYearId")
    private String academicYearId;
    /** Describes the Semester */
    @SerializedName("Description")
    private String description;
    /** Date of Semester End */
    @SerializedName("EndDate")
    private Date endDate;
    // This is a primitive, so it starts as false. setDefaultValues never changes it, and
    // fromJsonLogic and getHashMap leave it out.
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    /** Name of the Semester */
    @SerializedName("Name")
    private String name;
    /** UI Display Order */
    @SerializedName("Order")
    private Integer order;
    /** Date of Semester Start */
    @SerializedName("StartDate")
    private Date startDate;
    // Foreign key of the company row. getOneSitePropertyManagmentCompany compares it with the
    // resolved key to decide whether to reload, and setDefaultValues turns null into 0L.
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    // Cached result of the to-one lookup. It is valid only while
    // oneSitePropertyManagmentCompany__resolvedKey equals propertyManagmentCompanyPk.
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    // The key the cached company was loaded for. It is null until the first lookup or set, which
    // forces a load on the next get.
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;
    @SerializedName("LastUpdated")
    private Date lastUpdated;
    // Leaves every object field null and markedForDelete false. The entity is detached until
    // __setDaoSession is called.
    public OneSiteTurnCaddySemester() {
    }

    // Sets only the primary key. Any other field stays null until it is set or filled by
    // setDefaultValues.
    public OneSiteTurnCaddySemester(Long pk) {
        this.pk = pk;
    }

    // Copies every column value but attaches no session, so the active operations and the company
    // lookup throw until __setDaoSession runs.
    public OneSiteTurnCaddySemester(Long pk, String id, String academicYearId, String description,
            Date endDate, boolean markedForDelete, String name, Integer order, Date startDate, Long propertyManagmentCompanyPk,
            Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.academicYearId = academicYearId;
        this.description = description;
        this.endDate = endDate;
        this.markedForDelete = markedForDelete;
        this.name = name;
        this.order = order;
        this.startDate = startDate;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    // Reference Org.Greenrobot.Greendao
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which puts the entity back in the detached state that
        // __throwIfDetached rejects.
        myDao = daoSession != null ? daoSession.getOneSiteTurnCaddySemesterDao() : null;
    }

    /** The Primary Key 
     * @return the pk */
    @Override
    public Long getPk() {
        return pk;
    }

    /** The Primary Key 
     * @param pk the pk to set */
    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    /** The Non-Unique Identification String 
     * @return the id */
    @Override
    public String getId() {
        return id;
    }

    /** The Non-Unique Identification String 
     * @param id the id to set */
    public void setId(String id) {
        this.id = id;
    }

    /** GUID 
     * @return the academicYearId */
    public String getAcademicYearId() {
        return academicYearId;
    }

    /** GUID 
     * @param academicYearId the academicYearId to set */
    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    /** Describes the Semester 
     * @return the description */
    public String getDescription() {
        return description;
    }

    /** Describes the Semester 
     * @param description the description to set */
    public void setDescription(String description) {
        this.description = description;
    }

    /** Date of Semester End 
     * @return the endDate */
    public Date getEndDate() {
        return endDate;
    }

    /** Date of Semester End 
     * @param endDate the endDate to set */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    // Accessor pair for the deletion flag; there is no null case because the field is a primitive
    // boolean.
    @Override
    public boolean getMarkedForDelete() {
        return markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    /** Name of the Semester 
     * @return the name */
    public String getName() {
        return name;
    }

    /** Name of the Semester 
     * @param name the name to set */
    public void setName(String name) {
        this.name = name;
    }

    /** UI Display Order 
     * @return the order */
    public Integer getOrder() {
        return order;
    }

    /** UI Display Order 
     * @param order the order to set */
    public void setOrder(Integer order) {
        this.order = order;
    }

    /** Date of Semester Start 
     * @return the startDate */
    public Date getStartDate() {
        return startDate;
    }

    /** Date of Semester Start 
     * @param startDate the startDate to set */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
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
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing has been resolved yet or when the key changed after the last load.
        // For example, if the company was resolved for key 5 and the key is later set to 7, the
        // next call loads 7. When both the key and the resolved key are null, the condition holds
        // on every call.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // The load goes through daoSession, but the detach check looks at myDao; both are set
            // together in __setDaoSession.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany __to = targetDao.load(__key);
            // The cached object and its key are written under the same lock, so the pair always
            // matches.
            synchronized (this) {
                oneSitePropertyManagmentCompany = __to;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        // Setting the object also rewrites the foreign key and the resolved key, so the next get
        // returns this object without a database load. Passing null sets the key to null.
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    // Reference Org.Greenrobot.Greendao
    @Override
    public void delete() {
        // Each of delete, update and refresh first requires an attached entity and then passes the
        // call to this entity's own DAO.
        __throwIfDetached();
        myDao.delete(this);
    }

    // Reference Org.Greenrobot.Greendao
    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    // Reference Org.Greenrobot.Greendao
    @Override
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    // Reference Org.Greenrobot.Greendao
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject json, boolean isCleanInsert, Iterable<? extends OneSiteTurnCaddySemester> defaults) {

        // Only these six fields are read from the JSON. The primary key, order, markedForDelete,
        // the company key and lastUpdated keep their current values, and isCleanInsert and
        // defaults are not used here. Missing strings fall back to "", and both dates are parsed
        // with the padded month-date-year pattern taken from the inherited localization.
        id = GreenDaoJsonKt.extractValue(json, "Id", "");
        name = GreenDaoJsonKt.extractValue(json, "Name", "");
        description = GreenDaoJsonKt.extractValue(json, "Description", "");
        startDate = GreenDaoJsonKt.extractValue(json, "StartDate", mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        endDate = GreenDaoJsonKt.extractValue(json, "EndDate", mLocalization, mLocalization.getDatetimeLocalization().getMonthDateYearPadded());
        academicYearId = GreenDaoJsonKt.extractValue(json, "AcademicYearId", "");

    }

    @Override
    public HashMap<String, Object> getHashMap() {

        // Only non-null fields are added, so a missing key means the value was null. Dates are
        // written with DateType.ISO, not the month-date-year pattern used when parsing. The
        // primary key, markedForDelete, the company key and lastUpdated are never included.
        HashMap<String, Object> objectMap = new HashMap<String, Object>();
        if (id != null) { objectMap.put("Id", id); }
        if (academicYearId != null) { objectMap.put("AcademicYearId", academicYearId); }
        if (description != null) { objectMap.put("Description", description); }
        if (endDate != null) { objectMap.put("EndDate", DateType.ISO.format(endDate)); }
        if (name != null) { objectMap.put("Name", name); }
        if (order != null) { objectMap.put("Order", order); }
        if (startDate != null) { objectMap.put("StartDate", DateType.ISO.format(startDate)); }

        return objectMap;

    }

    /** Preconfigured Session Dao */
    public static OneSiteTurnCaddySemesterDao getSessionDao() {
        // Static, so it needs no instance. It returns the DAO of the session currently held by
        // DBSessionService, not the one attached to any entity.
        return DBSessionService.INSTANCE.getSession().getOneSiteTurnCaddySemesterDao();
    }

    // Matches by reference against the Properties constants, which are the DAO's own Property
    // objects. Any other Property, including an equal copy, returns null. markedForDelete is
    // returned boxed as a Boolean.
    public Object getByProperty(Property property) {
        // The Primary Key 
        if (Properties.Pk == property) {
            return getPk();
        }
        // The Non-Unique Identification String 
        if (Properties.Id == property) {
            return getId();
        }
        // GUID 
        if (Properties.AcademicYearId == property) {
            return getAcademicYearId();
        }
        // Describes the Semester 
        if (Properties.Description == property) {
            return getDescription();
        }
        // Date of Semester End 
        if (Properties.EndDate == property) {
            return getEndDate();
        }
        // Marked for Deletion 
        if (Properties.MarkedForDelete == property) {
            return getMarkedForDelete();
        }
        // Name of the Semester 
        if (Properties.Name == property) {
            return getName();
        }
        // UI Display Order 
        if (Properties.Order == property) {
            return getOrder();
        }
        // Date of Semester Start 
        if (Properties.StartDate == property) {
            return getStartDate();
        }
        // FK: Property Management Company
        if (Properties.PropertyManagmentCompanyPk == property) {
            return getPropertyManagmentCompanyPk();
        }
        // Last property checked; anything unmatched falls through to the null return below.
        if (Properties.LastUpdated == property) {
            return getLastUpdated();
        }

        return null;
    }

    // When assignDefaultsForNullOnly is true, only null fields are replaced. When it is false,
    // every listed field is reset, including pk to 0L. For example, with name "Fall" and order
    // null, passing true keeps "Fall" and sets order to 0, while passing false gives name "" and
    // order 0. The date defaults are null, so dates only change when the flag is false.
    public OneSiteTurnCaddySemester setDefaultValues(boolean assignDefaultsForNullOnly) {
        /** The Primary Key */
        Long pkDefaultValue = 0L;
        pk = assignDefaultsForNullOnly && pk != null ? pk : pkDefaultValue;
        /** The Non-Unique Identification String */
        String idDefaultValue = "";
        id = assignDefaultsForNullOnly && id != null ? id : idDefaultValue;
        /** GUID */
        String academicYearIdDefaultValue = "";
        academicYearId = assignDefaultsForNullOnly && academicYearId != null ? academicYearId : academicYearIdDefaultValue;
        /** Describes the Semester */
        String descriptionDefaultValue = "";
        description = assignDefaultsForNullOnly && description != null ? description : descriptionDefaultValue;
        /** Date of Semester End */
        Date endDateDefaultValue = null;
        endDate = assignDefaultsForNullOnly && endDate != null ? endDate : endDateDefaultValue;
        /** Name of the Semester */
        String nameDefaultValue = "";
        name = assignDefaultsForNullOnly && name != null ? name : nameDefaultValue;
        /** UI Display Order */
        Integer orderDefaultValue = 0;
        order = assignDefaultsForNullOnly && order != null ? order : orderDefaultValue;
        /** Date of Semester Start */
        Date startDateDefaultValue = null;
        startDate = assignDefaultsForNullOnly && startDate != null ? startDate : startDateDefaultValue;
        /** FK: Property Management Company */
        Long propertyManagmentCompanyPkDefaultValue = 0L;
        // The company key is reset here, but the cached company object and its resolved key are
        // not, so the next get sees the mismatch and reloads.
        propertyManagmentCompanyPk =
                assignDefaultsForNullOnly && propertyManagmentCompanyPk != null ? propertyManagmentCompanyPk : propertyManagmentCompanyPkDefaultValue;
        Date lastUpdatedDefaultValue = null;
        lastUpdated =
                assignDefaultsForNullOnly && lastUpdated != null ? lastUpdated : lastUpdatedDefaultValue;


        // Returns this so the call can be chained after a constructor.
        return this;
    }

    @Override
    public OneSiteTurnCaddySemester setDefaultValues() {
        // Fills only null fields, so values that are already set are kept.
        return setDefaultValues(true);
    }

    // These constants point to the same objects as the DAO's Properties, so callers can pass
    // either set to getByProperty.
    public static class Properties {
        public static final Property Pk = OneSiteTurnCaddySemesterDao.Properties.Pk;
        public static final Property Id = OneSiteTurnCaddySemesterDao.Properties.Id;
        public static final Property AcademicYearId = OneSiteTurnCaddySemesterDao.Properties.AcademicYearId;
        public static final Property Description = OneSiteTurnCaddySemesterDao.Properties.Description;
        public static final Property EndDate = OneSiteTurnCaddySemesterDao.Properties.EndDate;
        public static final Property MarkedForDelete = OneSiteTurnCaddySemesterDao.Properties.MarkedForDelete;
        public static final Property Name = OneSiteTurnCaddySemesterDao.Properties.Name;
        public static final Property Order = OneSiteTurnCaddySemesterDao.Properties.Order;
        public static final Property StartDate = OneSiteTurnCaddySemesterDao.Properties.StartDate;
        public static final Property PropertyManagmentCompanyPk = OneSiteTurnCaddySemesterDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteTurnCaddySemesterDao.Properties.LastUpdated;
    }
}

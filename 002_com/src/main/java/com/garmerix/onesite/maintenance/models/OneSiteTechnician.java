/*
 * A greenDAO entity for one technician row, also filled by Gson from JSON keys such as "Id",
 * "UserId", "WorkGroupId" and "PrimaryWorkgroupId". OneSiteTechnicianDao builds instances and
 * gives them a session through __setDaoSession, which the session-based delete, update, refresh
 * and the lazy company lookup need in order to avoid DaoException. getAllFilter counts two
 * technicians as the same row only when both id and workGroupId match, while techIdIsSame compares
 * the id alone. getHashMap and setDefaultValues cover the JSON-named text and id fields, with
 * primaryWorkGroupId outside both.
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
 * Technician (site employee) of a work group.
 */
public class OneSiteTechnician extends GreenDaoGson<OneSiteTechnician, OneSiteTechnicianDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoIdLong {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        /**
         * These are the same Property objects as the DAO's, so they carry the same column names
         * and ordinals.
         */
        public static final Property Pk = OneSiteTechnicianDao.Properties.Pk;
        public static final Property Id = OneSiteTechnicianDao.Properties.Id;
        public static final Property Name = OneSiteTechnicianDao.Properties.Name;
        public static final Property FirstName = OneSiteTechnicianDao.Properties.FirstName;
        public static final Property LastName = OneSiteTechnicianDao.Properties.LastName;
        public static final Property OneSiteUserId = OneSiteTechnicianDao.Properties.OneSiteUserId;
        public static final Property WorkGroupId = OneSiteTechnicianDao.Properties.WorkGroupId;
        public static final Property MarkedForDelete = OneSiteTechnicianDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteTechnicianDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteTechnicianDao.Properties.LastUpdated;
        public static final Property PrimaryWorkGroupId = OneSiteTechnicianDao.Properties.PrimaryWorkGroupId;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteTechnicianDao myDao;

    private Long pk;
    @SerializedName("Id")
    private Long id;
    @SerializedName("Name")
    private String name;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    /**
     * The JSON key "UserId" differs from the field name, and getHashMap writes it back under
     * "UserId" too.
     */
    @SerializedName("UserId")
    private Long oneSiteUserId;
    @SerializedName("WorkGroupId")
    private String workGroupId;
    private boolean markedForDelete;
    private Long propertyManagmentCompanyPk;
    private Date lastUpdated;
    /**
     * The JSON key spells "Workgroup" with a lowercase g, unlike the field name.
     */
    @SerializedName("PrimaryWorkgroupId")
    private String primaryWorkGroupId;
    /**
     * Transient fields are ignored by Gson. The resolved key tracks which foreign key value the
     * cached company belongs to.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteTechnician() {
    }

    public OneSiteTechnician(Long pk) {
        this.pk = pk;
    }

    /**
     * The DAO's readEntity passes the arguments in column order, with primaryWorkGroupId last.
     */
    public OneSiteTechnician(Long pk, Long id, String name, String firstName, String lastName, Long oneSiteUserId, String workGroupId, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated, String primaryWorkGroupId) {
        this.pk = pk;
        this.id = id;
        this.name = name;
        this.firstName = firstName;
        this.lastName = lastName;
        this.oneSiteUserId = oneSiteUserId;
        this.workGroupId = workGroupId;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
        this.primaryWorkGroupId = primaryWorkGroupId;
    }

    public String getPrimaryWorkGroupId() {
        return this.primaryWorkGroupId;
    }

    public void setPrimaryWorkGroupId(String primaryWorkGroupId) {
        this.primaryWorkGroupId = primaryWorkGroupId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, and after that the active methods throw DaoException.
        myDao = daoSession != null ? daoSession.getOneSiteTechnicianDao() : null;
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

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Long getOneSiteUserId() {
        return this.oneSiteUserId;
    }

    public void setOneSiteUserId(Long oneSiteUserId) {
        this.oneSiteUserId = oneSiteUserId;
    }

    public String getWorkGroupId() {
        return this.workGroupId;
    }

    public void setWorkGroupId(String workGroupId) {
        this.workGroupId = workGroupId;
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
        Long __key = this.propertyManagmentCompanyPk;
        // The company is reloaded only when the foreign key differs from the one cached. For
        // example, changing propertyManagmentCompanyPk from 2 to 9 makes the next call load
        // company 9. A null resolved key forces a load on every call.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            // The DAO load runs outside the lock, and only the paired assignment of object and key
            // is synchronized.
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
            // The foreign key follows the object. A null company, or one whose pk is still null,
            // leaves the key null, so the next getter call reloads.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Checks for a session first, so a detached technician fails with DaoException rather than
        // a null dereference.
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
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteTechnician> items) {

    }

    /**
     * Returns false when the old row lacks either value, or when this item's id or workGroupId is
     * null, because equals(null) is false. So, for example, id 5 with work groups "A" and "B"
     * stays as two separate rows.
     */
    @Override
    protected boolean getAllFilter(OneSiteTechnician oldItem) {
        // One row per technician and work group: a match needs both the id and the work group id.
        return oldItem.id != null && oldItem.workGroupId != null &&
                oldItem.id.equals(id) && oldItem.workGroupId.equals(workGroupId);
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> table = new HashMap<>();
        // Only non-null fields are added, under their JSON key names. primaryWorkGroupId and the
        // local-only fields are not included.
        if (id != null) {
            table.put("Id", id);
        }
        if (name != null) {
            table.put("Name", name);
        }
        if (firstName != null) {
            table.put("FirstName", firstName);
        }
        if (lastName != null) {
            table.put("LastName", lastName);
        }
        if (oneSiteUserId != null) {
            table.put("UserId", oneSiteUserId);
        }
        if (workGroupId != null) {
            table.put("WorkGroupId", workGroupId);
        }
        return table;
    }

    public static OneSiteTechnicianDao getSessionDao() {
        // Goes through the session currently held by DBSessionService, which has to exist when
        // this is called.
        return DBSessionService.INSTANCE.getSession().getOneSiteTechnicianDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSiteTechnician setDefaultValues(boolean setDefault) {
        // Applies to name, firstName, lastName and workGroupId only. For example, with true a null
        // lastName becomes "" and "Lee" is kept, while with false all four become "".
        if (!setDefault || name == null) {
            name = "";
        }
        if (!setDefault || firstName == null) {
            firstName = "";
        }
        if (!setDefault || lastName == null) {
            lastName = "";
        }
        if (!setDefault || workGroupId == null) {
            workGroupId = "";
        }
        return this;
    }

    @Override
    public OneSiteTechnician setDefaultValues() {
        // Fills only fields that are missing.
        return this.setDefaultValues(true);
    }

    /** The name shown for this technician; nullValue when it has none. */
    public String formatTechnician(String nullValue) {
        // An empty name is treated like a null one. For example, with nullValue "-", a name of ""
        // or null gives "-", and "Sam" gives "Sam".
        return name == null || name.isEmpty() ? nullValue : name;
    }

    /** Whether other is the same technician (same id). */
    public boolean techIdIsSame(OneSiteTechnician other) {
        // A null other or a null id on either side gives false, and workGroupId is ignored. So the
        // same technician in two work groups counts as the same here, even though getAllFilter
        // treats them as different rows.
        return other != null && id != null && id.equals(other.id);
    }

}

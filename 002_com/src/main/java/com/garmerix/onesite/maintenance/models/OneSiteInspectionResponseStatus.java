/*
 * Holds one inspection response status record that is filled from JSON, sent back out as a
 * key/value map, and stored through greenDAO. Incoming data arrives through fromJsonLogic,
 * outgoing data leaves through getHashMap, and setParentPk links the record to an inspection. The
 * delete, update and refresh calls and the lazy company lookup all need __setDaoSession to have
 * been called with a non-null session first; otherwise they throw DaoException. The related
 * company object is cached together with the key it was loaded for, and is reloaded whenever
 * propertyManagmentCompanyPk no longer matches that key.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteInspectionResponseStatus extends GreenDaoJson<OneSiteInspectionResponseStatus, OneSiteInspectionResponseStatusDao> implements GreenDaoBaseInterface, GreenDaoHasParent, GreenDaoPropertyManagement, GreenDaoNonUniqueIdString {

    /**
     * Local primary key, separate from the string Id below; setDefaultValues(false) resets it to
     * 0L.
     */
    @SerializedName("Pk")
    private Long pk;

    /**
     * String identifier read from the JSON "Id" key; the capitalised field name is used as is by
     * fromJsonLogic, getHashMap and getId.
     */
    @SerializedName("Id")
    private String Id;

    @SerializedName("Name")
    private String name;

    @SerializedName("InspectionId")
    private String inspectionId;

    @SerializedName("Sequence")
    private Integer sequence;

    @SerializedName("Color")
    private String color;

    /**
     * Primitive, so it is never null: getHashMap always includes it, and setDefaultValues leaves
     * it unchanged.
     */
    @SerializedName("CreateSR")
    private boolean createSR;

    /**
     * Not read by fromJsonLogic and not written by getHashMap, so it changes only through its
     * setter or the constructor.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    /**
     * Filled by setParentPk when the parent passed in is a OneSiteInspection.
     */
    @SerializedName("InspectionResponseStatusPk")
    private Long inspectionResponseStatusPk;

    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /**
     * Cached result of getOneSitePropertyManagmentCompany; it is valid only while the resolved key
     * below equals propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;


    /**
     * Key the cached company was loaded or set for; null means nothing has been resolved yet, so
     * the next get performs a load.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /** Used for active entity operations. */
    private transient OneSiteInspectionResponseStatusDao myDao;

    /**
     * Session used to reach other entities' DAOs; it is transient, so it is not serialized with
     * the entity.
     */
    private transient DaoSession daoSession;


    public OneSiteInspectionResponseStatus() {
    }

    public OneSiteInspectionResponseStatus(Long pk) {
        this.pk = pk;
    }

    public OneSiteInspectionResponseStatus(Long pk, String Id, String name, String inspectionId, Integer sequence, String color, boolean createSR, boolean markedForDelete,
                                           Long propertyManagmentCompanyPk, Long inspectionResponseStatusPk,
            Date lastUpdated) {
        this.pk = pk;
        this.Id = Id;
        this.name = name;
        this.inspectionId = inspectionId;
        this.sequence = sequence;
        this.color = color;
        this.createSR = createSR;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.inspectionResponseStatusPk = inspectionResponseStatusPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and every later active operation
        // throws.
        myDao = daoSession != null ? daoSession.getOneSiteInspectionResponseStatusDao() : null;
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
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean getCreateSR() {
        return createSR;
    }

    public void setCreateSR(boolean createSR) {
        this.createSR = createSR;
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

    public Long getInspectionResponseStatusPk() {
        return inspectionResponseStatusPk;
    }

    public void setInspectionResponseStatusPk(Long inspectionResponseStatusPk) {
        this.inspectionResponseStatusPk = inspectionResponseStatusPk;
    }

    @Override
    public Date getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // Example: with the foreign key at 5 and the resolved key at 5, the cached object is
        // returned without a query. After the foreign key changes to 7, the keys differ, so the
        // company is loaded by key 7 and cached under 7.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // The reload path needs an attached entity; a cache hit does not, so a detached entity
            // can still return a company that was already resolved.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The load runs outside the lock, but the object and its key are written together, so
            // no reader sees one without the other.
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
            // Keeps the foreign key consistent with the object that was given; null clears both.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            // Marks the given object as resolved, so the next get returns it without a database
            // load.
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Fails fast with DaoException before myDao, which would be null, is dereferenced.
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
    protected void fromJsonLogic(JsonObject item, boolean isAdd, Iterable<? extends OneSiteInspectionResponseStatus> containerList) {
        // Only these four fields are overwritten from JSON, each read through extractValue with
        // the literal given as its third argument. Sequence, InspectionId, the keys and
        // LastUpdated keep their current values.
        Id = GreenDaoJsonKt.extractValue(item, "Id", "");
        name = GreenDaoJsonKt.extractValue(item, "Name", "");
        color = GreenDaoJsonKt.extractValue(item, "Color", "");
        createSR = GreenDaoJsonKt.extractValue(item, "CreateSR", false);
    }

    @Override
    public void setParentPk(GreenDaoBase item) {
        // Parents of any other type are ignored and leave the key unchanged.
        if (item instanceof OneSiteInspection) {
            inspectionResponseStatusPk = item.getPk();
        }
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Keys match the @SerializedName names. Null fields are left out rather than sent as null;
        // for example, if name is null and createSR is false, the map has no "Name" entry but does
        // hold "CreateSR"=false. Pk, MarkedForDelete, PropertyManagmentCompanyPk and LastUpdated
        // are never included.
        HashMap<String, Object> hashMap = new HashMap<>();

        if (Id != null) {
            hashMap.put("Id", Id);
        }

        if (name != null) {
            hashMap.put("Name", name);
        }

        if (inspectionId != null) {
            hashMap.put("InspectionId", inspectionId);
        }

        if (sequence != null) {
            hashMap.put("Sequence", sequence);
        }

        if (color != null) {
            hashMap.put("Color", color);
        }

        hashMap.put("CreateSR", createSR);

        if (inspectionResponseStatusPk != null) {
            hashMap.put("InspectionResponseStatusPk", inspectionResponseStatusPk);
        }

        return hashMap;
    }

    /** Fills fields with defaults; with onlyIfNull set, only fields that are still null are touched. */
    public OneSiteInspectionResponseStatus setDefaultValues(boolean onlyIfNull) {
        // Example: with onlyIfNull true, name "A" and sequence null, name stays "A" and sequence
        // becomes 0. With onlyIfNull false, every listed field is reset, pk included.
        if (!onlyIfNull || pk == null) {
            pk = 0L;
        }
        if (!onlyIfNull || Id == null) {
            Id = "";
        }
        if (!onlyIfNull || name == null) {
            name = "";
        }
        if (!onlyIfNull || inspectionId == null) {
            inspectionId = "";
        }
        if (!onlyIfNull || sequence == null) {
            sequence = 0;
        }
        if (!onlyIfNull || color == null) {
            color = "";
        }
        if (!onlyIfNull || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = 0L;
        }
        if (!onlyIfNull || inspectionResponseStatusPk == null) {
            inspectionResponseStatusPk = 0L;
        }
        // The default for lastUpdated is null, so this branch only matters when onlyIfNull is
        // false, where it clears an existing date.
        if (!onlyIfNull || lastUpdated == null) {
            lastUpdated = null;
        }
        return this;
    }

    @Override
    public OneSiteInspectionResponseStatus setDefaultValues() {
        // The no-argument form fills only the fields that are null and never overwrites values
        // that are set.
        return this.setDefaultValues(true);
    }

    public static OneSiteInspectionResponseStatusDao getSessionDao() {

        // Reads the DAO from the shared session singleton, not from this entity's daoSession, so
        // it also works for detached entities.
        return DBSessionService.INSTANCE.getSession().getOneSiteInspectionResponseStatusDao();

    }

    public Object getByProperty(Property properties) {
        // Matches by reference; the constants below are the DAO's own Property objects, so passing
        // either set gives the same result. A property that is not listed returns null, and
        // boolean fields are returned boxed.
        if (Properties.Pk == properties) {
            return this.getPk();
        } else if (Properties.Id == properties) {
            return this.getId();
        } else if (Properties.Name == properties) {
            return this.getName();
        } else if (Properties.InspectionId == properties) {
            return this.getInspectionId();
        } else if (Properties.Sequence == properties) {
            return this.getSequence();
        } else if (Properties.Color == properties) {
            return this.getColor();
        } else if (Properties.CreateSR == properties) {
            return this.getCreateSR();
        } else if (Properties.MarkedForDelete == properties) {
            return this.getMarkedForDelete();
        } else if (Properties.PropertyManagmentCompanyPk == properties) {
            return this.getPropertyManagmentCompanyPk();
        } else if (Properties.InspectionResponseStatusPk == properties) {
            return this.getInspectionResponseStatusPk();
        } else if (Properties.LastUpdated == properties) {
            return this.getLastUpdated();
        } else {
            return null;
        }
    }

    /**
     * Aliases of the DAO's property constants, so callers can build queries and call getByProperty
     * without referring to the DAO class.
     */
    public static class Properties {
        public static final Property Pk = OneSiteInspectionResponseStatusDao.Properties.Pk;
        public static final Property Id = OneSiteInspectionResponseStatusDao.Properties.Id;
        public static final Property Name = OneSiteInspectionResponseStatusDao.Properties.Name;
        public static final Property InspectionId = OneSiteInspectionResponseStatusDao.Properties.InspectionId;
        public static final Property Sequence = OneSiteInspectionResponseStatusDao.Properties.Sequence;
        public static final Property Color = OneSiteInspectionResponseStatusDao.Properties.Color;
        public static final Property CreateSR = OneSiteInspectionResponseStatusDao.Properties.CreateSR;
        public static final Property MarkedForDelete = OneSiteInspectionResponseStatusDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteInspectionResponseStatusDao.Properties.PropertyManagmentCompanyPk;
        public static final Property InspectionResponseStatusPk = OneSiteInspectionResponseStatusDao.Properties.InspectionResponseStatusPk;
        public static final Property LastUpdated = OneSiteInspectionResponseStatusDao.Properties.LastUpdated;
    }
}

/*
 * Maps one resident ledger transaction code between JSON, a greenDAO table and a key/value map.
 * fromJsonLogic fills the ledger fields from a JsonObject, and getHashMap writes the non-null ones
 * back out. getByProperty returns a field's value for a greenDAO Property constant.
 * setDefaultValues fills missing values. The company relation and the delete, update and refresh
 * calls need a non-null session from __setDaoSession first; without one they throw DaoException.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class ResidentLedgerTransactionCode extends GreenDaoJson<ResidentLedgerTransactionCode, ResidentLedgerTransactionCodeDao> implements
        GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    /**
     * Local primary key, separate from the JSON Id. It is not read by fromJsonLogic, is left out
     * of getHashMap, and setDefaultValues(false) resets it to 0.
     */
    @SerializedName("Pk")
    private Long pk;

    @SerializedName("Id")
    private Long Id;

    @SerializedName("Name")
    private String Name;

    @SerializedName("Description")
    private String Description;

    @SerializedName("TransactionType")
    private String TransactionType;

    @SerializedName("DefaultAmount")
    private Double DefaultAmount;

    @SerializedName("WarningAmount")
    private Double WarningAmount;

    /**
     * Primitive, so it can never be null. getHashMap therefore always writes it, and
     * setDefaultValues leaves it unchanged.
     */
    @SerializedName("IsActive")
    private boolean IsActive;

    @SerializedName("ModeOfPayment")
    private String ModeOfPayment;

    /**
     * Not set by fromJsonLogic or setDefaultValues and not written by getHashMap; only the setter
     * and getByProperty touch it.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    /**
     * Foreign key behind the company relation. setOneSitePropertyManagmentCompany rewrites it, and
     * changing it through the plain setter makes the next relation read reload.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /**
     * Cached company, valid only while the resolved key below equals propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * The key the cached company was loaded for. It is transient, so Gson skips it by default and
     * a deserialized entity reloads on first access.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /**
     * Both transient session fields are set only by __setDaoSession. A null myDao is what marks
     * the entity as detached.
     */
    private transient DaoSession daoSession;

    private transient ResidentLedgerTransactionCodeDao myDao;

    public ResidentLedgerTransactionCode() {
    }

    /**
     * Leaves every other field null until setDefaultValues or fromJsonLogic runs.
     */
    public ResidentLedgerTransactionCode(Long pk) {
        this.pk = pk;
    }

    /**
     * Sets every persisted column but no session or relation cache, so the first company read goes
     * to the DAO.
     */
    public ResidentLedgerTransactionCode(Long pk, Long Id, String Name, String Description, String TransactionType, Double DefaultAmount, Double WarningAmount, boolean IsActive, String ModeOfPayment, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.Id = Id;
        this.Name = Name;
        this.Description = Description;
        this.TransactionType = TransactionType;
        this.DefaultAmount = DefaultAmount;
        this.WarningAmount = WarningAmount;
        this.IsActive = IsActive;
        this.ModeOfPayment = ModeOfPayment;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao as well, which detaches the entity again.
        myDao = daoSession != null ? daoSession.getResidentLedgerTransactionCodeDao() : null;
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
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String TransactionType) {
        this.TransactionType = TransactionType;
    }

    public Double getDefaultAmount() {
        return DefaultAmount;
    }

    public void setDefaultAmount(Double DefaultAmount) {
        this.DefaultAmount = DefaultAmount;
    }

    public Double getWarningAmount() {
        return WarningAmount;
    }

    public void setWarningAmount(Double WarningAmount) {
        this.WarningAmount = WarningAmount;
    }

    public boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(boolean IsActive) {
        this.IsActive = IsActive;
    }

    public String getModeOfPayment() {
        return ModeOfPayment;
    }

    public void setModeOfPayment(String ModeOfPayment) {
        this.ModeOfPayment = ModeOfPayment;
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
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing has been resolved yet or the foreign key has changed. For example,
        // resolved key 5 with propertyManagmentCompanyPk now 7 triggers a load of 7. While the key
        // stays null, the resolved key also stays null, so each call goes back to the DAO.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // The check must run before daoSession is dereferenced, because a detached entity
            // holds a null session.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // Stores the object and its key together under the instance lock, the same lock the
            // setter takes.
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
            // A null company also clears the foreign key. Setting the resolved key here stops the
            // next getter call from reloading what was just assigned.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // delete, update and refresh all require an attached entity and hand this instance to the
        // session's DAO.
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
     * Detachment is judged only by myDao, not by daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean insertOrReplace,
                                 Iterable<? extends ResidentLedgerTransactionCode> oldItems) {
        // Each ledger field gets a typed fallback passed to GreenDaoJsonKt.extractValue: 0 for Id
        // and amounts, empty text for strings, and true for IsActive. pk, markedForDelete, the
        // company key and lastUpdated are not set here.
        this.setId(GreenDaoJsonKt.extractValue(jsonObject, "Id", 0L));
        this.setName(GreenDaoJsonKt.extractValue(jsonObject, "Name", ""));
        this.setDescription(GreenDaoJsonKt.extractValue(jsonObject, "Description", ""));
        this.setTransactionType(GreenDaoJsonKt.extractValue(jsonObject, "TransactionType", ""));
        this.setDefaultAmount(GreenDaoJsonKt.extractValue(jsonObject, "DefaultAmount", 0.0));
        this.setWarningAmount(GreenDaoJsonKt.extractValue(jsonObject, "WarningAmount", 0.0));
        this.setIsActive(GreenDaoJsonKt.extractValue(jsonObject, "IsActive", true));
        this.setModeOfPayment(GreenDaoJsonKt.extractValue(jsonObject, "ModeOfPayment", ""));
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only non-null values become entries, so a null Name means the map has no "Name" key
        // rather than a null value. pk, markedForDelete, the company key and lastUpdated are never
        // included.
        HashMap<String, Object> map = new HashMap<>();
        if (this.getId() != null) {
            map.put("Id", this.getId());
        }
        if (this.getName() != null) {
            map.put("Name", this.getName());
        }
        if (this.getDescription() != null) {
            map.put("Description", this.getDescription());
        }
        if (this.getTransactionType() != null) {
            map.put("TransactionType", this.getTransactionType());
        }
        if (this.getDefaultAmount() != null) {
            map.put("DefaultAmount", this.getDefaultAmount());
        }
        if (this.getWarningAmount() != null) {
            map.put("WarningAmount", this.getWarningAmount());
        }
        map.put("IsActive", this.getIsActive());
        if (this.getModeOfPayment() != null) {
            map.put("ModeOfPayment", this.getModeOfPayment());
        }
        return map;
    }

    public static ResidentLedgerTransactionCodeDao getSessionDao() {
        // Uses the shared session from DBSessionService rather than an attached one, so it works
        // with no entity instance.
        DaoSession daoSession = DBSessionService.INSTANCE.getSession();
        return daoSession.getResidentLedgerTransactionCodeDao();
    }

    /**
     * Matches by reference with ==, so only the DAO's own Property objects (or the aliases in
     * Properties below) hit. Any other Property returns null, and the booleans come back boxed.
     */
    public Object getByProperty(Property properties) {
        Object output = null;
        if (ResidentLedgerTransactionCodeDao.Properties.Pk == properties) {
            output = getPk();
        } else if (ResidentLedgerTransactionCodeDao.Properties.Id == properties) {
            output = getId();
        } else if (ResidentLedgerTransactionCodeDao.Properties.Name == properties) {
            output = getName();
        } else if (ResidentLedgerTransactionCodeDao.Properties.Description == properties) {
            output = getDescription();
        } else if (ResidentLedgerTransactionCodeDao.Properties.TransactionType == properties) {
            output = getTransactionType();
        } else if (ResidentLedgerTransactionCodeDao.Properties.DefaultAmount == properties) {
            output = getDefaultAmount();
        } else if (ResidentLedgerTransactionCodeDao.Properties.WarningAmount == properties) {
            output = getWarningAmount();
        } else if (ResidentLedgerTransactionCodeDao.Properties.IsActive == properties) {
            output = getIsActive();
        } else if (ResidentLedgerTransactionCodeDao.Properties.ModeOfPayment == properties) {
            output = getModeOfPayment();
        } else if (ResidentLedgerTransactionCodeDao.Properties.MarkedForDelete == properties) {
            output = getMarkedForDelete();
        } else if (ResidentLedgerTransactionCodeDao.Properties.PropertyManagmentCompanyPk == properties) {
            output = getPropertyManagmentCompanyPk();
        } else if (ResidentLedgerTransactionCodeDao.Properties.LastUpdated == properties) {
            output = getLastUpdated();
        }
        return output;
    }

    public ResidentLedgerTransactionCode setDefaultValues(boolean isCheckForNull) {

        // With isCheckForNull true, only null fields are replaced. With false, every listed field
        // is overwritten, so a Name of "Rent" becomes "". IsActive and markedForDelete are never
        // changed here.
        if (!isCheckForNull || pk == null) {
            pk = 0L;
        }
        if (!isCheckForNull || Id == null) {
            Id = 0L;
        }
        if (!isCheckForNull || Name == null) {
            Name = "";
        }
        if (!isCheckForNull || Description == null) {
            Description = "";
        }
        if (!isCheckForNull || TransactionType == null) {
            TransactionType = "";
        }
        if (!isCheckForNull || DefaultAmount == null) {
            DefaultAmount = 0.0;
        }
        if (!isCheckForNull || WarningAmount == null) {
            WarningAmount = 0.0;
        }
        if (!isCheckForNull || ModeOfPayment == null) {
            ModeOfPayment = "";
        }
        if (!isCheckForNull || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = 0L;
        }
        // lastUpdated has no default: it is null after this step in both modes.
        if (!isCheckForNull || lastUpdated == null) {
            lastUpdated = null;
        }

        return this;
    }

    @Override
    public ResidentLedgerTransactionCode setDefaultValues() {
        // The interface form fills only the fields that are null.
        return setDefaultValues(true);
    }

    /**
     * Aliases of the DAO's Property constants, so identity checks in getByProperty succeed with
     * either reference.
     */
    public static class Properties {

        public final static Property Pk = ResidentLedgerTransactionCodeDao.Properties.Pk;

        public final static Property Id = ResidentLedgerTransactionCodeDao.Properties.Id;

        public final static Property Name = ResidentLedgerTransactionCodeDao.Properties.Name;

        public final static Property Description = ResidentLedgerTransactionCodeDao.Properties.Description;

        public final static Property TransactionType = ResidentLedgerTransactionCodeDao.Properties.TransactionType;

        public final static Property DefaultAmount = ResidentLedgerTransactionCodeDao.Properties.DefaultAmount;

        public final static Property WarningAmount = ResidentLedgerTransactionCodeDao.Properties.WarningAmount;

        public final static Property IsActive = ResidentLedgerTransactionCodeDao.Properties.IsActive;

        public final static Property ModeOfPayment = ResidentLedgerTransactionCodeDao.Properties.ModeOfPayment;

        public final static Property MarkedForDelete = ResidentLedgerTransactionCodeDao.Properties.MarkedForDelete;

        public final static Property PropertyManagmentCompanyPk = ResidentLedgerTransactionCodeDao.Properties.PropertyManagmentCompanyPk;

        public final static Property LastUpdated = ResidentLedgerTransactionCodeDao.Properties.LastUpdated;
    }
}

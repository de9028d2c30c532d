/*
 * Holds one resident ledger transaction as a greenDAO entity that is filled from server JSON, sent
 * back out as a key/value map, and saved, refreshed or deleted through its DAO. fromJsonLogic
 * copies the transaction fields out of a JsonObject through extractValue and fills in a default
 * for each missing key, then flips the sign of the amount for credits and payments. getHashMap
 * builds the outgoing map, setDefaultValues replaces nulls, and getByProperty returns a field's
 * value for one of the DAO's Property constants. delete, update, refresh and a first load of the
 * company relation all need __setDaoSession to have been called with a non-null session
 * beforehand; otherwise they throw DaoException.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

import static com.garmerix.onesite.maintenance.models.GreenDaoJsonKt.extractValue;

/**
 * Gson reads and writes the fields through their SerializedName keys. GreenDaoJson is typed with
 * this class and its DAO so that the shared JSON code can call this class's fromJsonLogic.
 */
public class ResidentLedgerResidentsTransactionObject extends GreenDaoJson<ResidentLedgerResidentsTransactionObject, ResidentLedgerResidentsTransactionObjectDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement {

    /**
     * Key returned by getPk and matched by Properties.Pk. setDefaultValues(false) sets it to 0L.
     */
    @SerializedName("Pk")
    private Long pk;
    @SerializedName("TransactionId")
    private Long transactionId;
    /**
     * totalCurrentCharges, totalDeposits and balance are not touched by fromJsonLogic, so they
     * change only through the constructors, setters, Gson or setDefaultValues.
     */
    @SerializedName("TotalCurrentCharges")
    private Double totalCurrentCharges;
    @SerializedName("TotalDeposits")
    private Double totalDeposits;
    @SerializedName("Balance")
    private Double balance;
    /**
     * The capitalised field name is kept the same in the constructor parameter, the getter, the
     * setter and the getHashMap key. fromJsonLogic does not set it.
     */
    @SerializedName("ResidentHouseholdId")
    private Integer ResidentHouseholdId;
    @SerializedName("Description")
    private String description;
    @SerializedName("Amount")
    private Double amount;
    @SerializedName("TransactionBalance")
    private Double transactionBalance;
    /**
     * isOpen is a primitive, so it can never be null. getHashMap writes it every time, and
     * setDefaultValues never changes it.
     */
    @SerializedName("IsOpen")
    private boolean isOpen;
    @SerializedName("AccountingPeriod")
    private String accountingPeriod;
    @SerializedName("AccountingPeriodSort")
    private String AccountingPeriodSort;
    @SerializedName("TransactionDate")
    private Date transactionDate;
    @SerializedName("TransactionType")
    private String transactionType;
    @SerializedName("IsDisputed")
    private boolean isDisputed;
    @SerializedName("DisputeDate")
    private Date disputeDate;
    @SerializedName("PaymentType")
    private String paymentType;
    @SerializedName("Editable")
    private boolean editable;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    /**
     * Foreign key of the company relation. setOneSitePropertyManagmentCompany updates it, and
     * getOneSitePropertyManagmentCompany compares it with the resolved key to decide whether to
     * reload.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /**
     * Cached company object. It is valid only while the resolved key below equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Key that the cached company was last loaded or set for. Null means the relation has not been
     * resolved yet.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /** Used for active entity operations. */
    private transient DaoSession daoSession;
    /**
     * Set only by __setDaoSession. A null value marks the entity as detached, which
     * __throwIfDetached checks before every DAO call.
     */
    private transient ResidentLedgerResidentsTransactionObjectDao myDao;

    /**
     * Leaves every object field null and every boolean false. Call setDefaultValues afterwards if
     * nulls must be avoided.
     */
    public ResidentLedgerResidentsTransactionObject() {
    }

    public ResidentLedgerResidentsTransactionObject(Long pk) {
        this.pk = pk;
    }

    /**
     * Assigns every persisted column in DAO order. It does not fill the company cache, so the
     * first getOneSitePropertyManagmentCompany call still loads the company from the DAO.
     */
    public ResidentLedgerResidentsTransactionObject(Long pk, Long transactionId, Double totalCurrentCharges, Double totalDeposits, Double balance, Integer ResidentHouseholdId, String description, Double amount, Double transactionBalance, boolean isOpen, String accountingPeriod, String AccountingPeriodSort, Date transactionDate, String transactionType, boolean isDisputed, Date disputeDate, String paymentType, boolean editable, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.transactionId = transactionId;
        this.totalCurrentCharges = totalCurrentCharges;
        this.totalDeposits = totalDeposits;
        this.balance = balance;
        this.ResidentHouseholdId = ResidentHouseholdId;
        this.description = description;
        this.amount = amount;
        this.transactionBalance = transactionBalance;
        this.isOpen = isOpen;
        this.accountingPeriod = accountingPeriod;
        this.AccountingPeriodSort = AccountingPeriodSort;
        this.transactionDate = transactionDate;
        this.transactionType = transactionType;
        this.isDisputed = isDisputed;
        this.disputeDate = disputeDate;
        this.paymentType = paymentType;
        this.editable = editable;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao, which detaches the entity, so later delete, update and
        // refresh calls throw.
        myDao = daoSession != null ? daoSession.getResidentLedgerResidentsTransactionObjectDao() : null;
    }

    @Override
    public Long getPk() {
        return pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    public Long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(Long transactionId) {
        this.transactionId = transactionId;
    }

    public Double getTotalCurrentCharges() {
        return totalCurrentCharges;
    }

    public void setTotalCurrentCharges(Double totalCurrentCharges) {
        this.totalCurrentCharges = totalCurrentCharges;
    }

    public Double getTotalDeposits() {
        return totalDeposits;
    }

    public void setTotalDeposits(Double totalDeposits) {
        this.totalDeposits = totalDeposits;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Integer getResidentHouseholdId() {
        return ResidentHouseholdId;
    }

    public void setResidentHouseholdId(Integer ResidentHouseholdId) {
        this.ResidentHouseholdId = ResidentHouseholdId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getTransactionBalance() {
        return transactionBalance;
    }

    public void setTransactionBalance(Double transactionBalance) {
        this.transactionBalance = transactionBalance;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getAccountingPeriod() {
        return accountingPeriod;
    }

    public void setAccountingPeriod(String accountingPeriod) {
        this.accountingPeriod = accountingPeriod;
    }

    public String getAccountingPeriodSort() {
        return AccountingPeriodSort;
    }

    public void setAccountingPeriodSort(String AccountingPeriodSort) {
        this.AccountingPeriodSort = AccountingPeriodSort;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public boolean getIsDisputed() {
        return isDisputed;
    }

    public void setIsDisputed(boolean isDisputed) {
        this.isDisputed = isDisputed;
    }

    public Date getDisputeDate() {
        return disputeDate;
    }

    public void setDisputeDate(Date disputeDate) {
        this.disputeDate = disputeDate;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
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
        // The company is reloaded only when nothing has been resolved yet or the foreign key has
        // changed. For example, after company 5 is cached, setPropertyManagmentCompanyPk(7) makes
        // 5 differ from 7, so the next call loads company 7. While the keys match, the cached
        // object is returned without checking attachment. A null foreign key never equals a
        // resolved key, so every call with a null key takes the load path.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The DAO load runs outside the lock. Only the object and its key are assigned
            // together, so another thread cannot see one without the other.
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
            // The foreign key always follows the assigned object. Passing null clears the key, and
            // the resolved key is set as well so that the next get does not reload.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Needs the entity to be attached. Without __setDaoSession, myDao is null and DaoException
        // is thrown before any DAO call.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Override
    public void update() {
        // Writes the current field values through the DAO. Like delete, it requires an attached
        // entity.
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Override
    public void refresh() {
        // Reloads the fields from the database through the DAO, overwriting any unsaved changes.
        // It requires an attached entity.
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Checks myDao rather than daoSession. The two are set together in __setDaoSession, so
        // both are null or both are non-null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
    
// KEEP METHODS - put your custom methods here

    @Override
    protected void fromJsonLogic(JsonObject transObj, boolean insertOrReplace, Iterable<? extends ResidentLedgerResidentsTransactionObject> oldItems) {

        // The transaction id comes from the JSON key "Id", not "TransactionId". Missing values
        // become 0L, "", 0.0D or false, and missing dates become null. Dates are parsed with the
        // inherited mLocalization. insertOrReplace and oldItems are not used here. pk, the totals,
        // balance, household, company key, lastUpdated and markedForDelete keep whatever values
        // they had.
        transactionId = extractValue(transObj, "Id", 0L);
        description = extractValue(transObj, "Description","");
        amount = extractValue(transObj, "Amount", 0.0D);
        transactionBalance = extractValue(transObj, "TransactionBalance", 0.0D);
        isOpen = extractValue(transObj, "IsOpen", false);
        accountingPeriod = extractValue(transObj, "AccountingPeriod","");
        AccountingPeriodSort = extractValue(transObj, "AccountingPeriodSort","");
        transactionDate = extractValue(transObj, "TransactionDate", mLocalization, null);
        disputeDate = extractValue(transObj, "DisputedDate", mLocalization, null);
        transactionType = extractValue(transObj, "TransactionType","");
        isDisputed = extractValue(transObj, "IsDisputed", false);
        paymentType = extractValue(transObj, "PaymentType","");
        editable  = extractValue(transObj, "Editable",false);

        // Credits and payments reduce the amount owed
        if("credit".equals(transactionType) || "payment".equals(transactionType)){
            amount = amount * -1.0;
        }

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Leaves out every null object field and always writes the three booleans. Dates are
        // formatted with DateType.ISO. pk, markedForDelete, propertyManagmentCompanyPk and
        // lastUpdated are never written, so the map holds only transaction content. Because
        // credits and payments were negated on input, their Amount goes out negative.
        HashMap<String, Object> hashmap = new HashMap<>();
        if (this.transactionId != null) {
            hashmap.put("TransactionId", this.transactionId);
        }
        if (this.totalCurrentCharges != null) {
            hashmap.put("TotalCurrentCharges", this.totalCurrentCharges);
        }
        if (this.totalDeposits != null) {
            hashmap.put("TotalDeposits", this.totalDeposits);
        }
        if (this.balance != null) {
            hashmap.put("Balance", this.balance);
        }
        if (this.ResidentHouseholdId != null) {
            hashmap.put("ResidentHouseholdId", this.ResidentHouseholdId);
        }
        if (this.description != null) {
            hashmap.put("Description", this.description);
        }
        if (this.amount != null) {
            hashmap.put("Amount", this.amount);
        }
        if (this.transactionBalance != null) {
            hashmap.put("TransactionBalance", this.transactionBalance);
        }
        hashmap.put("IsOpen", this.isOpen);
        if (this.accountingPeriod != null) {
            hashmap.put("AccountingPeriod", this.accountingPeriod);
        }
        if (this.AccountingPeriodSort != null) {
            hashmap.put("AccountingPeriodSort", this.AccountingPeriodSort);
        }
        if (this.transactionDate != null) {
            hashmap.put("TransactionDate", DateType.ISO.format(this.transactionDate));
        }
        if (this.transactionType != null) {
            hashmap.put("TransactionType", this.transactionType);
        }
        hashmap.put("IsDisputed", this.isDisputed);
        if (this.disputeDate != null) {
            hashmap.put("DisputeDate", DateType.ISO.format(this.disputeDate));
        }
        if (this.paymentType != null) {
            hashmap.put("PaymentType", this.paymentType);
        }
        hashmap.put("Editable", this.editable);
        return hashmap;
    }

// KEEP METHODS END

    public static ResidentLedgerResidentsTransactionObjectDao getSessionDao() {
        // Uses the session held by the DBSessionService singleton, not this entity's own
        // daoSession, so it also works for detached entities.
        return DBSessionService.INSTANCE.getSession().getResidentLedgerResidentsTransactionObjectDao();
    }
    // Property
    public Object getByProperty(Property property) {
        // Compares by reference with ==, so only the DAO's own Property instances match. The
        // Properties constants below are the same references. Boolean fields come back boxed, and
        // an unknown property gives null.
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.Pk) {
            return getPk();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.TransactionId) {
            return getTransactionId();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.TotalCurrentCharges) {
            return getTotalCurrentCharges();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.TotalDeposits) {
            return getTotalDeposits();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.Balance) {
            return getBalance();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.ResidentHouseholdId) {
            return getResidentHouseholdId();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.Description) {
            return getDescription();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.Amount) {
            return getAmount();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.TransactionBalance) {
            return getTransactionBalance();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.IsOpen) {
            return getIsOpen();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.AccountingPeriod) {
            return getAccountingPeriod();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.AccountingPeriodSort) {
            return getAccountingPeriodSort();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.TransactionDate) {
            return getTransactionDate();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.TransactionType) {
            return getTransactionType();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.IsDisputed) {
            return getIsDisputed();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.DisputeDate) {
            return getDisputeDate();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.PaymentType) {
            return getPaymentType();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.Editable) {
            return getEditable();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.MarkedForDelete) {
            return getMarkedForDelete();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.PropertyManagmentCompanyPk) {
            return getPropertyManagmentCompanyPk();
        }
        if (property == ResidentLedgerResidentsTransactionObjectDao.Properties.LastUpdated) {
            return getLastUpdated();
        }
        return null;
    }

    // Default values
    public ResidentLedgerResidentsTransactionObject setDefaultValues(boolean shallow) {
        // With shallow true, only null fields are filled. With false, every listed field is
        // overwritten, including pk, which is set to 0L. For example, a shallow call keeps amount
        // 12.5 but turns a null description into "". Dates always end up null: a shallow call
        // leaves a null date null, and a deep call resets it to null. Primitive booleans are never
        // changed.
        if (!shallow || this.pk == null) {
            this.pk = 0L;
        }
        if (!shallow || this.transactionId == null) {
            this.transactionId = 0L;
        }
        if (!shallow || this.totalCurrentCharges == null) {
            this.totalCurrentCharges = 0.0;
        }
        if (!shallow || this.totalDeposits == null) {
            this.totalDeposits = 0.0;
        }
        if (!shallow || this.balance == null) {
            this.balance = 0.0;
        }
        if (!shallow || this.ResidentHouseholdId == null) {
            this.ResidentHouseholdId = 0;
        }
        if (!shallow || this.description == null) {
            this.description = "";
        }
        if (!shallow || this.amount == null) {
            this.amount = 0.0;
        }
        if (!shallow || this.transactionBalance == null) {
            this.transactionBalance = 0.0;
        }
        if (!shallow || this.accountingPeriod == null) {
            this.accountingPeriod = "";
        }
        if (!shallow || this.AccountingPeriodSort == null) {
            this.AccountingPeriodSort = "";
        }
        if (!shallow || this.transactionDate == null) {
            this.transactionDate = null;
        }
        if (!shallow || this.transactionType == null) {
            this.transactionType = "";
        }
        if (!shallow || this.disputeDate == null) {
            this.disputeDate = null;
        }
        if (!shallow || this.paymentType == null) {
            this.paymentType = "";
        }
        if (!shallow || this.propertyManagmentCompanyPk == null) {
            this.propertyManagmentCompanyPk = 0L;
        }
        if (!shallow || this.lastUpdated == null) {
            this.lastUpdated = null;
        }
        return this;
    }
    // Default values END

    @Override
    public ResidentLedgerResidentsTransactionObject setDefaultValues() {
        // Defaults to the shallow mode, so fields that already have values are kept.
        return setDefaultValues(true);
    }

    // Properties
    public static class Properties {

        /**
         * These constants are the DAO's own Property references, so queries and getByProperty
         * treat them exactly like the DAO constants.
         */
        public final static Property Pk = ResidentLedgerResidentsTransactionObjectDao.Properties.Pk;
        public final static Property TransactionId = ResidentLedgerResidentsTransactionObjectDao.Properties.TransactionId;
        public final static Property TotalCurrentCharges = ResidentLedgerResidentsTransactionObjectDao.Properties.TotalCurrentCharges;
        public final static Property TotalDeposits = ResidentLedgerResidentsTransactionObjectDao.Properties.TotalDeposits;
        public final static Property Balance = ResidentLedgerResidentsTransactionObjectDao.Properties.Balance;
        public final static Property ResidentHouseholdId = ResidentLedgerResidentsTransactionObjectDao.Properties.ResidentHouseholdId;
        public final static Property Description = ResidentLedgerResidentsTransactionObjectDao.Properties.Description;
        public final static Property Amount = ResidentLedgerResidentsTransactionObjectDao.Properties.Amount;
        public final static Property TransactionBalance = ResidentLedgerResidentsTransactionObjectDao.Properties.TransactionBalance;
        public final static Property IsOpen = ResidentLedgerResidentsTransactionObjectDao.Properties.IsOpen;
        public final static Property AccountingPeriod = ResidentLedgerResidentsTransactionObjectDao.Properties.AccountingPeriod;
        public final static Property AccountingPeriodSort = ResidentLedgerResidentsTransactionObjectDao.Properties.AccountingPeriodSort;
        public final static Property TransactionDate = ResidentLedgerResidentsTransactionObjectDao.Properties.TransactionDate;
        public final static Property TransactionType = ResidentLedgerResidentsTransactionObjectDao.Properties.TransactionType;
        public final static Property IsDisputed = ResidentLedgerResidentsTransactionObjectDao.Properties.IsDisputed;
        public final static Property DisputeDate = ResidentLedgerResidentsTransactionObjectDao.Properties.DisputeDate;
        public final static Property PaymentType = ResidentLedgerResidentsTransactionObjectDao.Properties.PaymentType;
        public final static Property Editable = ResidentLedgerResidentsTransactionObjectDao.Properties.Editable;
        public final static Property MarkedForDelete = ResidentLedgerResidentsTransactionObjectDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = ResidentLedgerResidentsTransactionObjectDao.Properties.PropertyManagmentCompanyPk;
        public final static Property LastUpdated = ResidentLedgerResidentsTransactionObjectDao.Properties.LastUpdated;
    }
    // Properties END

}

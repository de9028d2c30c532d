/*
 * Holds one resident ledger payment record, both as a Gson JSON model (the SerializedName keys)
 * and as a greenDAO entity stored through ResidentLedgerPaymentObjectDao. Plain accessors read and
 * write the fields. delete, update and refresh hand the entity to the DAO bound by
 * __setDaoSession, and throw DaoException when no DAO is bound. The related company is loaded
 * lazily from propertyManagmentCompanyPk and cached against the key it was loaded for. getHashMap
 * builds an outgoing map of the non-null payment fields, getByProperty turns a DAO Property
 * constant back into its value, and setDefaultValues replaces nulls with zeros or empty strings.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class ResidentLedgerPaymentObject extends GreenDaoBase<ResidentLedgerPaymentObject, ResidentLedgerPaymentObjectDao>
implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {
    /**
     * Key exposed as Properties.Pk and used by getByProperty, but never put into getHashMap,
     * unlike Id.
     */
    @SerializedName("Pk")
    private Long pk;

    /**
     * Identifier that getHashMap sends under "Id"; setDefaultValues fills it with 0 when null.
     */
    @SerializedName("Id")
    private Long Id;

    @SerializedName("PaymentType")
    private String PaymentType;

    /**
     * getHashMap does not send this Date object as it is; it sends the text produced by
     * DateType.ISO.
     */
    @SerializedName("TransactionDate")
    private Date TransactionDate;

    /**
     * Boxed so that null can mean "not set"; a null amount is left out of getHashMap, and
     * setDefaultValues turns it into 0.0.
     */
    @SerializedName("Amount")
    private Double Amount;

    @SerializedName("TransactionCodeName")
    private String TransactionCodeName;

    @SerializedName("Description")
    private String Description;

    @SerializedName("DocumentNumber")
    private String DocumentNumber;

    @SerializedName("Reason")
    private String Reason;

    /**
     * Boxed Integer, so null stays distinct from 0 until setDefaultValues fills it.
     */
    @SerializedName("CVV")
    private Integer CVV;

    /**
     * Month and year are kept as strings, not numbers; both default to "" in setDefaultValues.
     */
    @SerializedName("ExpirationMonth")
    private String ExpirationMonth;

    @SerializedName("ExpirationYear")
    private String ExpirationYear;

    @SerializedName("AccountNumber")
    private String AccountNumber;

    /**
     * Numeric code passed through unchanged; nothing in this class interprets its values.
     */
    @SerializedName("AccountType")
    private Integer AccountType;

    @SerializedName("FirstName")
    private String FirstName;

    @SerializedName("LastName")
    private String LastName;

    @SerializedName("MiddleName")
    private String MiddleName;

    @SerializedName("Email")
    private String Email;

    @SerializedName("EBillDelivery")
    private String EBillDelivery;

    @SerializedName("AddressType")
    private String AddressType;

    @SerializedName("Address1")
    private String Address1;

    @SerializedName("Address2")
    private String Address2;

    @SerializedName("City")
    private String City;

    @SerializedName("StateRegion")
    private String StateRegion;

    @SerializedName("PostalCode")
    private String PostalCode;

    @SerializedName("Country")
    private String Country;

    @SerializedName("County")
    private String County;

    /**
     * Primitive, so it is never null; getHashMap does not include it, and setDefaultValues never
     * touches it.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    /**
     * Cached target of the to-one relation. It is valid only while
     * oneSitePropertyManagmentCompany__resolvedKey equals propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /**
     * Foreign key that getOneSitePropertyManagmentCompany passes to the company DAO's load;
     * setDefaultValues fills it with 0 when null.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    /**
     * Not included in getHashMap; setDefaultValues assigns null to it in either mode.
     */
    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ResidentLedgerPaymentObjectDao myDao;

    /**
     * Key the cached company was loaded for. Null means nothing has been loaded yet, so the next
     * getter call goes to the DAO.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /**
     * Leaves every field null (markedForDelete false) and the entity unbound; call
     * setDefaultValues to replace the nulls.
     */
    public ResidentLedgerPaymentObject() {
    }

    /**
     * Sets only pk; all other fields stay null until set or defaulted.
     */
    public ResidentLedgerPaymentObject(Long pk) {
        this.pk = pk;
    }

    /**
     * Takes every persisted column, in the same order as the Properties constants. It leaves the
     * relation cache and the DAO binding unset, so the entity stays detached until __setDaoSession
     * is called.
     */
    public ResidentLedgerPaymentObject(Long pk, Long Id, String PaymentType, Date TransactionDate, Double Amount, String TransactionCodeName, String Description, String DocumentNumber, String Reason, Integer CVV, String ExpirationMonth, String ExpirationYear, String AccountNumber, Integer AccountType, String FirstName, String LastName, String MiddleName, String Email, String EBillDelivery, String AddressType, String Address1, String Address2, String City, String StateRegion, String PostalCode, String Country, String County, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.Id = Id;
        this.PaymentType = PaymentType;
        this.TransactionDate = TransactionDate;
        this.Amount = Amount;
        this.TransactionCodeName = TransactionCodeName;
        this.Description = Description;
        this.DocumentNumber = DocumentNumber;
        this.Reason = Reason;
        this.CVV = CVV;
        this.ExpirationMonth = ExpirationMonth;
        this.ExpirationYear = ExpirationYear;
        this.AccountNumber = AccountNumber;
        this.AccountType = AccountType;
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.MiddleName = MiddleName;
        this.Email = Email;
        this.EBillDelivery = EBillDelivery;
        this.AddressType = AddressType;
        this.Address1 = Address1;
        this.Address2 = Address2;
        this.City = City;
        this.StateRegion = StateRegion;
        this.PostalCode = PostalCode;
        this.Country = Country;
        this.County = County;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null unbinds the entity: myDao becomes null, and later delete, update, refresh
        // and relation loads throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getResidentLedgerPaymentObjectDao() : null;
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
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getPaymentType() {
        return this.PaymentType;
    }

    public void setPaymentType(String PaymentType) {
        this.PaymentType = PaymentType;
    }

    public Date getTransactionDate() {
        return this.TransactionDate;
    }

    public void setTransactionDate(Date TransactionDate) {
        this.TransactionDate = TransactionDate;
    }

    public Double getAmount() {
        return this.Amount;
    }

    public void setAmount(Double Amount) {
        this.Amount = Amount;
    }

    public String getTransactionCodeName() {
        return this.TransactionCodeName;
    }

    public void setTransactionCodeName(String TransactionCodeName) {
        this.TransactionCodeName = TransactionCodeName;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getDocumentNumber() {
        return this.DocumentNumber;
    }

    public void setDocumentNumber(String DocumentNumber) {
        this.DocumentNumber = DocumentNumber;
    }

    public String getReason() {
        return this.Reason;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public Integer getCVV() {
        return this.CVV;
    }

    public void setCVV(Integer CVV) {
        this.CVV = CVV;
    }

    public String getExpirationMonth() {
        return this.ExpirationMonth;
    }

    public void setExpirationMonth(String ExpirationMonth) {
        this.ExpirationMonth = ExpirationMonth;
    }

    public String getExpirationYear() {
        return this.ExpirationYear;
    }

    public void setExpirationYear(String ExpirationYear) {
        this.ExpirationYear = ExpirationYear;
    }

    public String getAccountNumber() {
        return this.AccountNumber;
    }

    public void setAccountNumber(String AccountNumber) {
        this.AccountNumber = AccountNumber;
    }

    public Integer getAccountType() {
        return this.AccountType;
    }

    public void setAccountType(Integer AccountType) {
        this.AccountType = AccountType;
    }

    public String getFirstName() {
        return this.FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return this.LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getMiddleName() {
        return this.MiddleName;
    }

    public void setMiddleName(String MiddleName) {
        this.MiddleName = MiddleName;
    }

    public String getEmail() {
        return this.Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getEBillDelivery() {
        return this.EBillDelivery;
    }

    public void setEBillDelivery(String EBillDelivery) {
        this.EBillDelivery = EBillDelivery;
    }

    public String getAddressType() {
        return this.AddressType;
    }

    public void setAddressType(String AddressType) {
        this.AddressType = AddressType;
    }

    public String getAddress1() {
        return this.Address1;
    }

    public void setAddress1(String Address1) {
        this.Address1 = Address1;
    }

    public String getAddress2() {
        return this.Address2;
    }

    public void setAddress2(String Address2) {
        this.Address2 = Address2;
    }

    public String getCity() {
        return this.City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getStateRegion() {
        return this.StateRegion;
    }

    public void setStateRegion(String StateRegion) {
        this.StateRegion = StateRegion;
    }

    public String getPostalCode() {
        return this.PostalCode;
    }

    public void setPostalCode(String PostalCode) {
        this.PostalCode = PostalCode;
    }

    public String getCountry() {
        return this.Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getCounty() {
        return this.County;
    }

    public void setCounty(String County) {
        this.County = County;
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
        // The key is read once, so the lookup and the recorded resolved key use the same value
        // even if the field changes during the call.
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing has been resolved or the key has changed. Example: after a load for
        // key 5, setPropertyManagmentCompanyPk(7) makes the next call load key 7. While the key is
        // null, resolvedKey stays null, so every call repeats the lookup.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // A detached entity throws here even if the key is set, because the lookup needs
            // daoSession.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // Only the pair assignment is under the instance lock. The load runs outside it, so
            // two threads can both load, but the cached entity and its key are always written
            // together.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        // Updates the cache, the foreign key and the resolved key together, so the next get
        // returns this same object without a database lookup. Example: passing a company whose
        // getPk() is 12 sets propertyManagmentCompanyPk and the resolved key to 12. Passing null
        // sets both to null, so the next get tries the lookup again.
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Checks the binding first, so a detached entity fails with DaoException instead of a
        // NullPointerException on myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Override
    public void update() {
        // Same attached-only rule as delete; the row written is the one matched by this entity's
        // key in the DAO.
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Override
    public void refresh() {
        // Overwrites the in-memory fields with the stored row; requires the entity to be attached.
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * myDao is null when __setDaoSession was never called or was called with null.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Map of the non-null payment fields, keyed by the same names as the SerializedName
        // values. pk, markedForDelete, propertyManagmentCompanyPk and lastUpdated are never added.
        // Example: with only Id=3 and Amount=25.0 set, the result is {Id=3, Amount=25.0}; an
        // object with no fields set gives an empty map.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (this.Id != null) {
            hashMap.put("Id", this.Id);
        }
        if (this.PaymentType != null) {
            hashMap.put("PaymentType", this.PaymentType);
        }
        if (this.TransactionDate != null) {
            // The date is stored in the map as the output of DateType.ISO.format, not as a Date,
            // so receivers of the map get text for this key.
            hashMap.put("TransactionDate", DateType.ISO.format(this.TransactionDate));
        }
        if (this.Amount != null) {
            hashMap.put("Amount", this.Amount);
        }
        if (this.TransactionCodeName != null) {
            hashMap.put("TransactionCodeName", this.TransactionCodeName);
        }
        if (this.Description != null) {
            hashMap.put("Description", this.Description);
        }
        if (this.DocumentNumber != null) {
            hashMap.put("DocumentNumber", this.DocumentNumber);
        }
        if (this.Reason != null) {
            hashMap.put("Reason", this.Reason);
        }
        if (this.CVV != null) {
            // Numbers go into the map boxed, as they are, with no conversion to strings.
            hashMap.put("CVV", this.CVV);
        }
        if (this.ExpirationMonth != null) {
            hashMap.put("ExpirationMonth", this.ExpirationMonth);
        }
        if (this.ExpirationYear != null) {
            hashMap.put("ExpirationYear", this.ExpirationYear);
        }
        if (this.AccountNumber != null) {
            hashMap.put("AccountNumber", this.AccountNumber);
        }
        if (this.AccountType != null) {
            hashMap.put("AccountType", this.AccountType);
        }
        if (this.FirstName != null) {
            hashMap.put("FirstName", this.FirstName);
        }
        if (this.LastName != null) {
            hashMap.put("LastName", this.LastName);
        }
        if (this.MiddleName != null) {
            hashMap.put("MiddleName", this.MiddleName);
        }
        if (this.Email != null) {
            hashMap.put("Email", this.Email);
        }
        if (this.EBillDelivery != null) {
            hashMap.put("EBillDelivery", this.EBillDelivery);
        }
        if (this.AddressType != null) {
            hashMap.put("AddressType", this.AddressType);
        }
        if (this.Address1 != null) {
            hashMap.put("Address1", this.Address1);
        }
        if (this.Address2 != null) {
            hashMap.put("Address2", this.Address2);
        }
        if (this.City != null) {
            hashMap.put("City", this.City);
        }
        if (this.StateRegion != null) {
            hashMap.put("StateRegion", this.StateRegion);
        }
        if (this.PostalCode != null) {
            hashMap.put("PostalCode", this.PostalCode);
        }
        if (this.Country != null) {
            hashMap.put("Country", this.Country);
        }
        if (this.County != null) {
            hashMap.put("County", this.County);
        }
        return hashMap;
    }

    public static ResidentLedgerPaymentObjectDao getSessionDao() {
        // Goes through the global session in DBSessionService.INSTANCE, so it works whether or not
        // this particular instance is attached.
        return DBSessionService.INSTANCE.getSession().getResidentLedgerPaymentObjectDao();
    }

    public Object getByProperty(Property properties) {
        // Matches by reference (==). This works because each Properties constant is the same
        // object as the corresponding ResidentLedgerPaymentObjectDao.Properties constant, so a
        // Property taken from the DAO matches here.
        if (Properties.Pk == properties) {
            return getPk();
        } else if (Properties.Id == properties) {
            return getId();
        } else if (Properties.PaymentType == properties) {
            return getPaymentType();
        } else if (Properties.TransactionDate == properties) {
            return getTransactionDate();
        } else if (Properties.Amount == properties) {
            return getAmount();
        } else if (Properties.TransactionCodeName == properties) {
            return getTransactionCodeName();
        } else if (Properties.Description == properties) {
            return getDescription();
        } else if (Properties.DocumentNumber == properties) {
            return getDocumentNumber();
        } else if (Properties.Reason == properties) {
            return getReason();
        } else if (Properties.CVV == properties) {
            return getCVV();
        } else if (Properties.ExpirationMonth == properties) {
            return getExpirationMonth();
        } else if (Properties.ExpirationYear == properties) {
            return getExpirationYear();
        } else if (Properties.AccountNumber == properties) {
            return getAccountNumber();
        } else if (Properties.AccountType == properties) {
            return getAccountType();
        } else if (Properties.FirstName == properties) {
            return getFirstName();
        } else if (Properties.LastName == properties) {
            return getLastName();
        } else if (Properties.MiddleName == properties) {
            return getMiddleName();
        } else if (Properties.Email == properties) {
            return getEmail();
        } else if (Properties.EBillDelivery == properties) {
            return getEBillDelivery();
        } else if (Properties.AddressType == properties) {
            return getAddressType();
        } else if (Properties.Address1 == properties) {
            return getAddress1();
        } else if (Properties.Address2 == properties) {
            return getAddress2();
        } else if (Properties.City == properties) {
            return getCity();
        } else if (Properties.StateRegion == properties) {
            return getStateRegion();
        } else if (Properties.PostalCode == properties) {
            return getPostalCode();
        } else if (Properties.Country == properties) {
            return getCountry();
        } else if (Properties.County == properties) {
            return getCounty();
        } else if (Properties.MarkedForDelete == properties) {
            // The primitive is autoboxed to Boolean because the method returns Object.
            return getMarkedForDelete();
        } else if (Properties.PropertyManagmentCompanyPk == properties) {
            return getPropertyManagmentCompanyPk();
        } else if (Properties.LastUpdated == properties) {
            return getLastUpdated();
        }
        // Returned for an unknown Property or null; the caller cannot tell this apart from a field
        // that is null.
        return null;
    }

    /**
     * With onlyIfNull true, only null fields are filled; with false, every listed field is
     * overwritten. Example: Amount=9.5 and City=null with true gives Amount=9.5 and City=""; with
     * false it gives Amount=0.0 and City="". markedForDelete and the relation cache are never
     * touched.
     */
    public ResidentLedgerPaymentObject setDefaultValues(boolean onlyIfNull) {
        if (!onlyIfNull || pk == null) {
            // Even pk is reset when onlyIfNull is false, so a full reset also replaces the
            // entity's key with 0.
            pk = 0L;
        }

        if (!onlyIfNull || Id == null) {
            Id = 0L;
        }

        if (!onlyIfNull || PaymentType == null) {
            PaymentType = "";
        }

        if (!onlyIfNull || TransactionDate == null) {
            // No default date exists. With onlyIfNull false, this clears an existing
            // TransactionDate; with true, it leaves null as null.
            TransactionDate = null;
        }

        if (!onlyIfNull || Amount == null) {
            Amount = 0.0;
        }

        if (!onlyIfNull || TransactionCodeName == null) {
            TransactionCodeName = "";
        }

        if (!onlyIfNull || Description == null) {
            Description = "";
        }

        if (!onlyIfNull || DocumentNumber == null) {
            DocumentNumber = "";
        }

        if (!onlyIfNull || Reason == null) {
            Reason = "";
        }

        if (!onlyIfNull || CVV == null) {
            CVV = 0;
        }

        if (!onlyIfNull || ExpirationMonth == null) {
            ExpirationMonth = "";
        }

        if (!onlyIfNull || ExpirationYear == null) {
            ExpirationYear = "";
        }

        if (!onlyIfNull || AccountNumber == null) {
            AccountNumber = "";
        }

        if (!onlyIfNull || AccountType == null) {
            AccountType = 0;
        }

        if (!onlyIfNull || FirstName == null) {
            FirstName = "";
        }

        if (!onlyIfNull || LastName == null) {
            LastName = "";
        }

        if (!onlyIfNull || MiddleName == null) {
            MiddleName = "";
        }

        if (!onlyIfNull || Email == null) {
            Email = "";
        }

        if (!onlyIfNull || EBillDelivery == null) {
            EBillDelivery = "";
        }

        if (!onlyIfNull || AddressType == null) {
            AddressType = "";
        }

        if (!onlyIfNull || Address1 == null) {
            Address1 = "";
        }

        if (!onlyIfNull || Address2 == null) {
            Address2 = "";
        }

        if (!onlyIfNull || City == null) {
            City = "";
        }

        if (!onlyIfNull || StateRegion == null) {
            StateRegion = "";
        }

        if (!onlyIfNull || PostalCode == null) {
            PostalCode = "";
        }

        if (!onlyIfNull || Country == null) {
            Country = "";
        }

        if (!onlyIfNull || County == null) {
            County = "";
        }

        if (!onlyIfNull || propertyManagmentCompanyPk == null) {
            // Changing this key here means the resolved key no longer matches it, so the next
            // getOneSitePropertyManagmentCompany call loads key 0.
            propertyManagmentCompanyPk = 0L;
        }

        if (!onlyIfNull || lastUpdated == null) {
            // As with TransactionDate, no default exists: with onlyIfNull false this clears
            // lastUpdated, and with true it leaves null unchanged.
            lastUpdated = null;
        }

        // Returns the same instance so that calls can be chained.
        return this;
    }

    @Override
    public ResidentLedgerPaymentObject setDefaultValues() {
        // The no-argument form only fills nulls and never overwrites values already set.
        return setDefaultValues(true);
    }

    /** Properties for the DAO */
    public static class Properties {
        /**
         * The constants are aliases of the DAO's Property objects, not copies, which is what lets
         * getByProperty compare them with ==.
         */
        public final static Property Pk = ResidentLedgerPaymentObjectDao.Properties.Pk;
        public final static Property Id = ResidentLedgerPaymentObjectDao.Properties.Id;
        public final static Property PaymentType = ResidentLedgerPaymentObjectDao.Properties.PaymentType;
        public final static Property TransactionDate = ResidentLedgerPaymentObjectDao.Properties.TransactionDate;
        public final static Property Amount = ResidentLedgerPaymentObjectDao.Properties.Amount;
        public final static Property TransactionCodeName = ResidentLedgerPaymentObjectDao.Properties.TransactionCodeName;
        public final static Property Description = ResidentLedgerPaymentObjectDao.Properties.Description;
        public final static Property DocumentNumber = ResidentLedgerPaymentObjectDao.Properties.DocumentNumber;
        public final static Property Reason = ResidentLedgerPaymentObjectDao.Properties.Reason;
        public final static Property CVV = ResidentLedgerPaymentObjectDao.Properties.CVV;
        public final static Property ExpirationMonth = ResidentLedgerPaymentObjectDao.Properties.ExpirationMonth;
        public final static Property ExpirationYear = ResidentLedgerPaymentObjectDao.Properties.ExpirationYear;
        public final static Property AccountNumber = ResidentLedgerPaymentObjectDao.Properties.AccountNumber;
        public final static Property AccountType = ResidentLedgerPaymentObjectDao.Properties.AccountType;
        public final static Property FirstName = ResidentLedgerPaymentObjectDao.Properties.FirstName;
        public final static Property LastName = ResidentLedgerPaymentObjectDao.Properties.LastName;
        public final static Property MiddleName = ResidentLedgerPaymentObjectDao.Properties.MiddleName;
        public final static Property Email = ResidentLedgerPaymentObjectDao.Properties.Email;
        public final static Property EBillDelivery = ResidentLedgerPaymentObjectDao.Properties.EBillDelivery;
        public final static Property AddressType = ResidentLedgerPaymentObjectDao.Properties.AddressType;
        public final static Property Address1 = ResidentLedgerPaymentObjectDao.Properties.Address1;
        public final static Property Address2 = ResidentLedgerPaymentObjectDao.Properties.Address2;
        public final static Property City = ResidentLedgerPaymentObjectDao.Properties.City;
        public final static Property StateRegion = ResidentLedgerPaymentObjectDao.Properties.StateRegion;
        public final static Property PostalCode = ResidentLedgerPaymentObjectDao.Properties.PostalCode;
        public final static Property Country = ResidentLedgerPaymentObjectDao.Properties.Country;
        public final static Property County = ResidentLedgerPaymentObjectDao.Properties.County;
        public final static Property MarkedForDelete = ResidentLedgerPaymentObjectDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = ResidentLedgerPaymentObjectDao.Properties.PropertyManagmentCompanyPk;
        public final static Property LastUpdated = ResidentLedgerPaymentObjectDao.Properties.LastUpdated;
    }

}

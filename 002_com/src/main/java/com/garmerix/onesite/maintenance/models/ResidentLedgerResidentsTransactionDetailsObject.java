/*
 * Holds one resident-ledger transaction row that lives in a local greenDAO database and moves
 * between three shapes: a Gson JsonObject, a field map and the stored columns. Data comes in
 * through the constructors or through fromJsonLogic, which fills the business fields from JSON. It
 * goes out through getHashMap, which turns the non-null fields into a map, and through
 * getByProperty, which reads one field by its DAO Property constant. delete, update, refresh and
 * loading the company relation work only after __setDaoSession has attached a non-null session;
 * otherwise they throw a DaoException. The company relation is cached against the foreign key and
 * reloaded whenever that key changes.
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
 * A greenDAO entity with JSON support. It can be detached (a plain value holder built from JSON or
 * a constructor) or attached (bound to a session through __setDaoSession). Only attached instances
 * may persist themselves or resolve their company relation.
 */
public class ResidentLedgerResidentsTransactionDetailsObject extends GreenDaoJson<ResidentLedgerResidentsTransactionDetailsObject, ResidentLedgerResidentsTransactionDetailsObjectDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement, GreenDaoNonUniqueIdString {

    /**
     * Local database primary key. It is not filled by fromJsonLogic, and setDefaultValues turns
     * null into 0L.
     */
    @SerializedName("Pk")
	private Long pk;
	/**
	 * Identifier string taken from the JSON "Id" key. It is kept apart from pk, so the local key
	 * and the remote identifier can differ.
	 */
	@SerializedName("Id")
	private String Id;
	@SerializedName("ResidentHouseholdId")
	private Integer ResidentHouseholdId;
	@SerializedName("Amount")
	private Double Amount;
	@SerializedName("TransactionCodeId")
	private Integer TransactionCodeId;
	@SerializedName("TransactionCode")
	private String TransactionCode;
	@SerializedName("TransactionCodeName")
	private String TransactionCodeName;
	@SerializedName("TransactionCodeDescription")
	private String TransactionCodeDescription;
	@SerializedName("Description")
	private String Description;
	@SerializedName("PostedDate")
	private Date PostedDate;
	@SerializedName("PostedBy")
	private String PostedBy;
	@SerializedName("EnteredDate")
	private Date EnteredDate;
	@SerializedName("AccountingPeriod")
	private String AccountingPeriod;
	@SerializedName("IsDisputed")
	private boolean IsDisputed;
	@SerializedName("DisputedReason")
	private String DisputedReason;
	@SerializedName("OpenAmount")
	private Double OpenAmount;
	@SerializedName("Source")
	private String Source;
	@SerializedName("DocumentNumber")
	private String DocumentNumber;
	@SerializedName("ResidentWhoPaid")
	private String ResidentWhoPaid;
	@SerializedName("ControlNumber")
	private String ControlNumber;
	@SerializedName("SubpropertyId")
	private Integer SubpropertyId;
	@SerializedName("SubpropertyNumber")
	private String SubpropertyNumber;
	@SerializedName("SubpropertyName")
	private String SubpropertyName;
	@SerializedName("ModeOfPayment")
	private String ModeOfPayment;
	/**
	 * Primitive flag, so it is false until set. The constructors and setMarkedForDelete set it;
	 * fromJsonLogic and setDefaultValues leave it untouched.
	 */
	@SerializedName("MarkedForDelete")
	private boolean markedForDelete;
	/**
	 * Foreign key of the owning company. getOneSitePropertyManagmentCompany compares it against
	 * the cached resolved key to decide whether a reload is needed.
	 */
	@SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
	@SerializedName("LastUpdated")
	private Date lastUpdated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
	
    /** Used for active entity operations. */
    private transient ResidentLedgerResidentsTransactionDetailsObjectDao myDao;

    /**
     * Cached company object for the to-one relation. It is valid only while the resolved key below
     * equals propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Key for which the cached company was last loaded or set. Null means nothing has been
     * resolved yet, so the next get goes to the database.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public ResidentLedgerResidentsTransactionDetailsObject() {
    }

    /**
     * Leaves every other field null, so getHashMap on such an object yields only IsDisputed until
     * more fields are set.
     */
    public ResidentLedgerResidentsTransactionDetailsObject(Long pk) {
        this.pk = pk;
    }

    /**
     * Takes one argument per stored field, in column order, and assigns each without any checks or
     * defaults. Nulls stay null here; call setDefaultValues afterwards if a row needs non-null
     * values.
     */
    public ResidentLedgerResidentsTransactionDetailsObject(Long pk, String Id, Integer ResidentHouseholdId, Double Amount, Integer TransactionCodeId, String TransactionCode, String TransactionCodeName, String TransactionCodeDescription, String Description, Date PostedDate, String PostedBy, Date EnteredDate, String AccountingPeriod, boolean IsDisputed, String DisputedReason, Double OpenAmount, String Source, String DocumentNumber, String ResidentWhoPaid, String ControlNumber, Integer SubpropertyId, String SubpropertyNumber, String SubpropertyName, String ModeOfPayment, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.Id = Id;
        this.ResidentHouseholdId = ResidentHouseholdId;
        this.Amount = Amount;
        this.TransactionCodeId = TransactionCodeId;
        this.TransactionCode = TransactionCode;
        this.TransactionCodeName = TransactionCodeName;
        this.TransactionCodeDescription = TransactionCodeDescription;
        this.Description = Description;
        this.PostedDate = PostedDate;
        this.PostedBy = PostedBy;
        this.EnteredDate = EnteredDate;
        this.AccountingPeriod = AccountingPeriod;
        this.IsDisputed = IsDisputed;
        this.DisputedReason = DisputedReason;
        this.OpenAmount = OpenAmount;
        this.Source = Source;
        this.DocumentNumber = DocumentNumber;
        this.ResidentWhoPaid = ResidentWhoPaid;
        this.ControlNumber = ControlNumber;
        this.SubpropertyId = SubpropertyId;
        this.SubpropertyNumber = SubpropertyNumber;
        this.SubpropertyName = SubpropertyName;
        this.ModeOfPayment = ModeOfPayment;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both references are set together, so a null session detaches the entity again. After
        // that, delete, update and refresh throw through __throwIfDetached.
        this.daoSession = daoSession;
        // The DAO is taken from the session once and kept, so the active-entity methods do not
        // look it up on each call.
        myDao = daoSession != null ? daoSession.getResidentLedgerResidentsTransactionDetailsObjectDao() : null;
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

    public Integer getResidentHouseholdId() {
        return ResidentHouseholdId;
    }

    public void setResidentHouseholdId(Integer ResidentHouseholdId) {
        this.ResidentHouseholdId = ResidentHouseholdId;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double Amount) {
        this.Amount = Amount;
    }

    public Integer getTransactionCodeId() {
        return TransactionCodeId;
    }

    public void setTransactionCodeId(Integer TransactionCodeId) {
        this.TransactionCodeId = TransactionCodeId;
    }

    public String getTransactionCode() {
        return TransactionCode;
    }

    public void setTransactionCode(String TransactionCode) {
        this.TransactionCode = TransactionCode;
    }

    public String getTransactionCodeName() {
        return TransactionCodeName;
    }

    public void setTransactionCodeName(String TransactionCodeName) {
        this.TransactionCodeName = TransactionCodeName;
    }

    public String getTransactionCodeDescription() {
        return TransactionCodeDescription;
    }

    public void setTransactionCodeDescription(String TransactionCodeDescription) {
        this.TransactionCodeDescription = TransactionCodeDescription;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public Date getPostedDate() {
        return PostedDate;
    }

    public void setPostedDate(Date PostedDate) {
        this.PostedDate = PostedDate;
    }

    public String getPostedBy() {
        return PostedBy;
    }

    public void setPostedBy(String PostedBy) {
        this.PostedBy = PostedBy;
    }

    public Date getEnteredDate() {
        return EnteredDate;
    }

    public void setEnteredDate(Date EnteredDate) {
        this.EnteredDate = EnteredDate;
    }

    public String getAccountingPeriod() {
        return AccountingPeriod;
    }

    public void setAccountingPeriod(String AccountingPeriod) {
        this.AccountingPeriod = AccountingPeriod;
    }

    public boolean getIsDisputed() {
        return IsDisputed;
    }

    public void setIsDisputed(boolean IsDisputed) {
        this.IsDisputed = IsDisputed;
    }

    public String getDisputedReason() {
        return DisputedReason;
    }

    public void setDisputedReason(String DisputedReason) {
        this.DisputedReason = DisputedReason;
    }

    public Double getOpenAmount() {
        return OpenAmount;
    }

    public void setOpenAmount(Double OpenAmount) {
        this.OpenAmount = OpenAmount;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getDocumentNumber() {
        return DocumentNumber;
    }

    public void setDocumentNumber(String DocumentNumber) {
        this.DocumentNumber = DocumentNumber;
    }

    public String getResidentWhoPaid() {
        return ResidentWhoPaid;
    }

    public void setResidentWhoPaid(String ResidentWhoPaid) {
        this.ResidentWhoPaid = ResidentWhoPaid;
    }

    public String getControlNumber() {
        return ControlNumber;
    }

    public void setControlNumber(String ControlNumber) {
        this.ControlNumber = ControlNumber;
    }

    public Integer getSubpropertyId() {
        return SubpropertyId;
    }

    public void setSubpropertyId(Integer SubpropertyId) {
        this.SubpropertyId = SubpropertyId;
    }

    public String getSubpropertyNumber() {
        return SubpropertyNumber;
    }

    public void setSubpropertyNumber(String SubpropertyNumber) {
        this.SubpropertyNumber = SubpropertyNumber;
    }

    public String getSubpropertyName() {
        return SubpropertyName;
    }

    public void setSubpropertyName(String SubpropertyName) {
        this.SubpropertyName = SubpropertyName;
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
        // Reload when nothing has been resolved yet or the foreign key changed since the last
        // load. Example: resolved for key 5, then setPropertyManagmentCompanyPk(7); here 5 does
        // not equal 7, so company 7 is loaded.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // The relation needs daoSession; a detached entity throws here instead of failing on a
            // null session a line later.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            // The lookup runs outside the lock, so two threads can both load. Each then writes a
            // matching pair of object and key inside the block below.
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The object and its key are written together under the same lock that
            // setOneSitePropertyManagmentCompany uses. A reader that also takes the lock never
            // sees one without the other.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
            	oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        // Can return null when the key is null or no company row matches it. The null is then
        // cached against that key until the key changes.
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        // Keeps the cached object, the foreign key and the resolved key consistent, so the next
        // get returns this object without touching the database.
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // Passing null clears the foreign key too. The resolved key then becomes null, so the
            // next get performs a lookup and needs an attached session.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Fails fast with DaoException on a detached entity rather than a NullPointerException on
        // myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Override
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Checks myDao only. This is enough because __setDaoSession sets myDao and daoSession
     * together, both null or both non-null.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(
            JsonObject transDetailsObj,
            boolean insertOrReplace,
            Iterable<? extends ResidentLedgerResidentsTransactionDetailsObject> oldItems
    ) {
        // Each call passes the JSON object, the key and a fallback value, so a missing key gives
        // "" for text, 0 for ints, 0d for amounts and false for flags.
        this.Id = GreenDaoJsonKt.extractValue(transDetailsObj,"Id", "");
        // Integers go through extractValueInt rather than extractValue, with 0 as the fallback for
        // absent household ids.
        this.ResidentHouseholdId = GreenDaoJsonKt.<Integer>extractValueInt(transDetailsObj,"ResidentHouseholdId", 0);
        this.Amount = GreenDaoJsonKt.extractValue(transDetailsObj,"Amount", 0d);
        this.TransactionCodeId = GreenDaoJsonKt.<Integer>extractValueInt(transDetailsObj,"TransactionCodeId", 0);
        this.TransactionCode = GreenDaoJsonKt.extractValue(transDetailsObj,"TransactionCodeName", "");
        this.TransactionCodeName = GreenDaoJsonKt.extractValue(transDetailsObj,"TransactionCodeName", "");
        this.TransactionCodeDescription = GreenDaoJsonKt.extractValue(transDetailsObj,"TransactionCodeDescription", "");
        this.Description = GreenDaoJsonKt.extractValue(transDetailsObj,"Description", "");
        // PostedDate uses the generic extraction with mLocalization and a null fallback, so a
        // missing posted date stays null rather than getting a default date.
        this.PostedDate = GreenDaoJsonKt.<Date>extractValue(transDetailsObj,"PostedDate", mLocalization, null);
        this.PostedBy = GreenDaoJsonKt.extractValue(transDetailsObj,"PostedBy", "");
        // EnteredDate goes through getGMTPlusZeroDate instead of the generic path used for
        // PostedDate, so the two dates can be parsed differently.
        this.EnteredDate = GreenDaoJsonKt.getGMTPlusZeroDate(transDetailsObj,"EnteredDate", mLocalization);
        this.AccountingPeriod = GreenDaoJsonKt.extractValue(transDetailsObj,"AccountingPeriod", "");
        // Assigned to the primitive field, so the fallback must be a non-null boolean; false is
        // used when the key is absent.
        this.IsDisputed = GreenDaoJsonKt.extractValue(transDetailsObj,"IsDisputed", false);
        this.DisputedReason = GreenDaoJsonKt.extractValue(transDetailsObj,"DisputeReason", "");
        this.OpenAmount = GreenDaoJsonKt.extractValue(transDetailsObj,"OpenAmount", 0d);
        this.Source = GreenDaoJsonKt.extractValue(transDetailsObj,"Source", "");
        this.DocumentNumber = GreenDaoJsonKt.extractValue(transDetailsObj,"DocumentNumber", "");
        this.ResidentWhoPaid = GreenDaoJsonKt.extractValue(transDetailsObj,"ResidentWhoPaid", "");
        this.ControlNumber = GreenDaoJsonKt.extractValue(transDetailsObj,"ControlNumber", "");
        this.SubpropertyId = GreenDaoJsonKt.<Integer>extractValueInt(transDetailsObj,"SubpropertyId", 0);
        this.SubpropertyNumber = GreenDaoJsonKt.extractValue(transDetailsObj,"SubpropertyNumber", "");
        this.SubpropertyName = GreenDaoJsonKt.extractValue(transDetailsObj,"SubpropertyName", "");
        // pk, markedForDelete, propertyManagmentCompanyPk and lastUpdated are not read from JSON
        // and keep whatever values they already had.
        this.ModeOfPayment = GreenDaoJsonKt.extractValue(transDetailsObj,"ModeOfPayment", "");
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Builds a new map on each call. Keys are the JSON-style names, and a null field leaves
        // its key out instead of storing a null value.
        HashMap<String, Object> objMap = new HashMap<>();
        if (Id != null) {
            objMap.put("Id", Id);
        }
        if (ResidentHouseholdId != null) {
            objMap.put("ResidentHouseholdId", ResidentHouseholdId);
        }
        if (Amount != null) {
            objMap.put("Amount", Amount);
        }
        if (TransactionCodeId != null) {
            objMap.put("TransactionCodeId", TransactionCodeId);
        }
        if (TransactionCode != null) {
            objMap.put("TransactionCode", TransactionCode);
        }
        if (TransactionCodeName != null) {
            objMap.put("TransactionCodeName", TransactionCodeName);
        }
        if (TransactionCodeDescription != null) {
            objMap.put("TransactionCodeDescription", TransactionCodeDescription);
        }
        if (Description != null) {
            objMap.put("Description", Description);
        }
        if (PostedDate != null) {
            // Dates are not stored as Date objects. They are formatted through DateType.ISO into
            // strings.
            objMap.put("PostedDate", DateType.ISO.format(PostedDate));
        }
        if (PostedBy != null) {
            objMap.put("PostedBy", PostedBy);
        }
        if (EnteredDate != null) {
            objMap.put("EnteredDate", DateType.ISO.format(EnteredDate));
        }
        if (AccountingPeriod != null) {
            objMap.put("AccountingPeriod", AccountingPeriod);
        }
        // Always present because IsDisputed is a primitive boolean and cannot be null.
        objMap.put("IsDisputed", IsDisputed);
        if (DisputedReason != null) {
            objMap.put("DisputedReason", DisputedReason);
        }
        if (OpenAmount != null) {
            objMap.put("OpenAmount", OpenAmount);
        }
        if (Source != null) {
            objMap.put("Source", Source);
        }
        if (DocumentNumber != null) {
            objMap.put("DocumentNumber", DocumentNumber);
        }
        if (ResidentWhoPaid != null) {
            objMap.put("ResidentWhoPaid", ResidentWhoPaid);
        }
        if (ControlNumber != null) {
            objMap.put("ControlNumber", ControlNumber);
        }
        if (SubpropertyId != null) {
            objMap.put("SubpropertyId", SubpropertyId);
        }
        if (SubpropertyNumber != null) {
            objMap.put("SubpropertyNumber", SubpropertyNumber);
        }
        if (SubpropertyName != null) {
            objMap.put("SubpropertyName", SubpropertyName);
        }
        if (ModeOfPayment != null) {
            objMap.put("ModeOfPayment", ModeOfPayment);
        }
        // pk, markedForDelete, propertyManagmentCompanyPk and lastUpdated never appear in the
        // result.
        return objMap;
    }

    /**
     * Static, so the DAO comes from the shared DBSessionService session rather than from any
     * entity's own daoSession. It works for detached instances too.
     */
    public static ResidentLedgerResidentsTransactionDetailsObjectDao getSessionDao() {
        DaoSession daoSession = DBSessionService.INSTANCE.getSession();
        return daoSession.getResidentLedgerResidentsTransactionDetailsObjectDao();
    }

    /**
     * Matches by reference (==), so only the exact constants from the DAO's Properties, or their
     * aliases in the nested Properties class, are recognised. Any other Property, including null,
     * returns null.
     */
    public Object getByProperty(org.greenrobot.greendao.Property property){
        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.Pk == property){
            return getPk();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.Id == property){
            return getId();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.ResidentHouseholdId == property){
            return getResidentHouseholdId();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.Amount == property){
            return getAmount();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.TransactionCodeId == property){
            return getTransactionCodeId();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.TransactionCode == property){
            return getTransactionCode();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.TransactionCodeName == property){
            return getTransactionCodeName();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.TransactionCodeDescription == property){
            return getTransactionCodeDescription();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.Description == property){
            return getDescription();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.PostedDate == property){
            return getPostedDate();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.PostedBy == property){
            return getPostedBy();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.EnteredDate == property){
            return getEnteredDate();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.AccountingPeriod == property){
            return getAccountingPeriod();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.IsDisputed == property){
            // The primitive boolean is autoboxed to a Boolean in the Object result.
            return getIsDisputed();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.DisputedReason == property){
            return getDisputedReason();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.OpenAmount == property){
            return getOpenAmount();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.Source == property){
            return getSource();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.DocumentNumber == property){
            return getDocumentNumber();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.ResidentWhoPaid == property){
            return getResidentWhoPaid();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.ControlNumber == property){
            return getControlNumber();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.SubpropertyId == property){
            return getSubpropertyId();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.SubpropertyNumber == property){
            return getSubpropertyNumber();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.SubpropertyName == property){
            return getSubpropertyName();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.ModeOfPayment == property){
            return getModeOfPayment();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.MarkedForDelete == property){
            return getMarkedForDelete();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.PropertyManagmentCompanyPk == property){
            return getPropertyManagmentCompanyPk();
        }

        if(ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.LastUpdated == property){
            return getLastUpdated();
        }

        // Reached for any Property not listed above, which makes an unknown property
        // indistinguishable from a field whose value is null.
        return null;
    }

    @Override
    public ResidentLedgerResidentsTransactionDetailsObject setDefaultValues() {
        // Fills only fields that are still null, leaving values that were set earlier unchanged.
        return setDefaultValues(true);
    }

    public ResidentLedgerResidentsTransactionDetailsObject setDefaultValues(boolean checkBeforeSet)
    {
        // With checkBeforeSet true, only null fields are replaced. With false, every listed field
        // is reset; for example, Amount 12.5 becomes 0.0 and Id "A1" becomes "". IsDisputed and
        // markedForDelete are not touched.
        if (!checkBeforeSet || this.pk == null) {
            this.pk = 0L;
        }
        if (!checkBeforeSet || this.Id == null) {
            this.Id = "";
        }
        if (!checkBeforeSet || this.ResidentHouseholdId == null) {
            this.ResidentHouseholdId = 0;
        }
        if (!checkBeforeSet || this.Amount == null) {
            this.Amount = 0.0;
        }
        if (!checkBeforeSet || this.TransactionCodeId == null) {
            this.TransactionCodeId = 0;
        }
        if (!checkBeforeSet || this.TransactionCode == null) {
            this.TransactionCode = "";
        }
        if (!checkBeforeSet || this.TransactionCodeName == null) {
            this.TransactionCodeName = "";
        }
        if (!checkBeforeSet || this.TransactionCodeDescription == null) {
            this.TransactionCodeDescription = "";
        }
        if (!checkBeforeSet || this.Description == null) {
            this.Description = "";
        }
        if (!checkBeforeSet || this.PostedDate == null) {
            // Whatever checkBeforeSet is, PostedDate ends up null here, so it has no non-null
            // default.
            this.PostedDate = null;
        }
        if (!checkBeforeSet || this.PostedBy == null) {
            this.PostedBy = "";
        }
        if (!checkBeforeSet || this.EnteredDate == null) {
            this.EnteredDate = null;
        }
        if (!checkBeforeSet || this.AccountingPeriod == null) {
            this.AccountingPeriod = "";
        }
        if (!checkBeforeSet || this.DisputedReason == null) {
            this.DisputedReason = "";
        }
        if (!checkBeforeSet || this.OpenAmount == null) {
            this.OpenAmount = 0.0;
        }
        if (!checkBeforeSet || this.Source == null) {
            this.Source = "";
        }
        if (!checkBeforeSet || this.DocumentNumber == null) {
            this.DocumentNumber = "";
        }
        if (!checkBeforeSet || this.ResidentWhoPaid == null) {
            this.ResidentWhoPaid = "";
        }
        if (!checkBeforeSet || this.ControlNumber == null) {
            this.ControlNumber = "";
        }
        if (!checkBeforeSet || this.SubpropertyId == null) {
            this.SubpropertyId = 0;
        }
        if (!checkBeforeSet || this.SubpropertyNumber == null) {
            this.SubpropertyNumber = "";
        }
        if (!checkBeforeSet || this.SubpropertyName == null) {
            this.SubpropertyName = "";
        }
        if (!checkBeforeSet || this.ModeOfPayment == null) {
            this.ModeOfPayment = "";
        }
        if (!checkBeforeSet || this.propertyManagmentCompanyPk == null) {
            // The company foreign key defaults to 0L, so after this
            // getOneSitePropertyManagmentCompany looks up key 0 rather than null.
            this.propertyManagmentCompanyPk = 0L;
        }
        if (!checkBeforeSet || this.lastUpdated == null) {
            this.lastUpdated = null;
        }

        // Returns the same instance so the call can be chained after construction.
        return this;
    }

    /**
     * Re-exports the DAO's Property constants under the entity's own name. They are the same
     * objects, so the reference comparisons in getByProperty match either form.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Pk = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.Pk;
        public final static org.greenrobot.greendao.Property Id = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.Id;
        public final static org.greenrobot.greendao.Property ResidentHouseholdId = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.ResidentHouseholdId;
        public final static org.greenrobot.greendao.Property Amount = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.Amount;
        public final static org.greenrobot.greendao.Property TransactionCodeId = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.TransactionCodeId;
        public final static org.greenrobot.greendao.Property TransactionCode = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.TransactionCode;
        public final static org.greenrobot.greendao.Property TransactionCodeName = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.TransactionCodeName;
        public final static org.greenrobot.greendao.Property TransactionCodeDescription = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.TransactionCodeDescription;
        public final static org.greenrobot.greendao.Property Description = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.Description;
        public final static org.greenrobot.greendao.Property PostedDate = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.PostedDate;
        public final static org.greenrobot.greendao.Property PostedBy = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.PostedBy;
        public final static org.greenrobot.greendao.Property EnteredDate = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.EnteredDate;
        public final static org.greenrobot.greendao.Property AccountingPeriod = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.AccountingPeriod;
        public final static org.greenrobot.greendao.Property IsDisputed = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.IsDisputed;
        public final static org.greenrobot.greendao.Property DisputedReason = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.DisputedReason;
        public final static org.greenrobot.greendao.Property OpenAmount = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.OpenAmount;
        public final static org.greenrobot.greendao.Property Source = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.Source;
        public final static org.greenrobot.greendao.Property DocumentNumber = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.DocumentNumber;
        public final static org.greenrobot.greendao.Property ResidentWhoPaid = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.ResidentWhoPaid;
        public final static org.greenrobot.greendao.Property ControlNumber = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.ControlNumber;
        public final static org.greenrobot.greendao.Property SubpropertyId = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.SubpropertyId;
        public final static org.greenrobot.greendao.Property SubpropertyNumber = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.SubpropertyNumber;
        public final static org.greenrobot.greendao.Property SubpropertyName = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.SubpropertyName;
        public final static org.greenrobot.greendao.Property ModeOfPayment = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.ModeOfPayment;
        public final static org.greenrobot.greendao.Property MarkedForDelete = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.MarkedForDelete;
        public final static org.greenrobot.greendao.Property PropertyManagmentCompanyPk = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.PropertyManagmentCompanyPk;
        public final static org.greenrobot.greendao.Property LastUpdated = ResidentLedgerResidentsTransactionDetailsObjectDao.Properties.LastUpdated;
    }

}

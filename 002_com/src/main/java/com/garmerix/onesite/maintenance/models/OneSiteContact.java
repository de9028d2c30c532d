/*
 * Represents a contact record tied to a unit as a greenDAO entity whose fields Gson maps by the
 * @SerializedName keys. fromJsonLogic copies selected keys from a server JsonObject into the
 * fields and normalizes the phone on the way. getHashMap turns the non-null fields back into a
 * key/value map, and getByProperty maps a DAO Property constant to the matching getter. delete,
 * update, refresh and the lazily loaded property-management-company relation go through the DAO,
 * so they need a session attached by __setDaoSession first; otherwise they throw DaoException.
 * setDefaultValues fills nulls, or every field, with zero, empty or false values.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.localization.DatetimeLocalization;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

/**
 * The type arguments bind the JSON base class to this entity and its DAO, which is why
 * fromJsonLogic receives an Iterable of OneSiteContact and setDefaultValues returns this type.
 */
public class OneSiteContact extends GreenDaoJson<OneSiteContact, OneSiteContactDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement {

    @SerializedName(value= "Pk") private Long pk;
    @SerializedName(value= "UnitId") private Long unitId;
    @SerializedName(value= "Email") private String email;
    @SerializedName(value= "FirstName") private String firstName;
    @SerializedName(value= "HouseholdId") private Long householdId;
    @SerializedName(value= "LastName") private String lastName;
    @SerializedName(value= "LeaseId") private Long leaseId;
    @SerializedName(value= "MoveInDate") private java.util.Date moveInDate;
    @SerializedName(value= "Phone") private String phone;
    @SerializedName(value= "RelationshipName") private String relationshipName;
    @SerializedName(value= "UnitNumber") private String unitNumber;
    @SerializedName(value= "ResidentMemberId") private Long residentMemberId;
    @SerializedName(value= "PermitToEnter") private Long permitToEnter;
    @SerializedName(value= "Status") private String status;
    @SerializedName(value= "EntryNotes") private String entryNotes;
    /**
     * A primitive, so it is never null: setDefaultValues never touches it and getHashMap always
     * writes it.
     */
    @SerializedName(value= "ResidentMustPresent") private boolean residentMustPresent;
    @SerializedName(value= "MarkedForDelete") private boolean markedForDelete;
    /**
     * Unlike the other flags this is a nullable Boolean, so null is a third state;
     * setDefaultValues turns null into false and getHashMap omits it while null.
     */
    @SerializedName(value= "ResidentPresentOrPaymentDecline") private Boolean residentPresentOrPaymentDecline;
    @SerializedName(value= "ResidentCharged") private boolean residentCharged;
    @SerializedName(value= "PropertyManagmentCompanyPk") private Long propertyManagmentCompanyPk;
    @SerializedName(value= "LastUpdated") private java.util.Date lastUpdated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteContactDao myDao;

    /**
     * The foreign key value the cached company was loaded for; the getter reloads whenever this
     * differs from propertyManagmentCompanyPk or is null.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /**
     * Cached related entity, valid only while the resolved key above equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    /**
     * Aliases the DAO's Property instances rather than creating new ones, so getByProperty, which
     * compares by identity, gives the same result for OneSiteContact.Properties.X and
     * OneSiteContactDao.Properties.X.
     */
    public static class Properties {
        public static final Property Pk = OneSiteContactDao.Properties.Pk;
        public static final Property UnitId = OneSiteContactDao.Properties.UnitId;
        public static final Property Email = OneSiteContactDao.Properties.Email;
        public static final Property FirstName = OneSiteContactDao.Properties.FirstName;
        public static final Property HouseholdId = OneSiteContactDao.Properties.HouseholdId;
        public static final Property LastName = OneSiteContactDao.Properties.LastName;
        public static final Property LeaseId = OneSiteContactDao.Properties.LeaseId;
        public static final Property MoveInDate = OneSiteContactDao.Properties.MoveInDate;
        public static final Property Phone = OneSiteContactDao.Properties.Phone;
        public static final Property RelationshipName = OneSiteContactDao.Properties.RelationshipName;
        public static final Property UnitNumber = OneSiteContactDao.Properties.UnitNumber;
        public static final Property ResidentMemberId = OneSiteContactDao.Properties.ResidentMemberId;
        public static final Property PermitToEnter = OneSiteContactDao.Properties.PermitToEnter;
        public static final Property Status = OneSiteContactDao.Properties.Status;
        public static final Property EntryNotes = OneSiteContactDao.Properties.EntryNotes;
        public static final Property ResidentMustPresent = OneSiteContactDao.Properties.ResidentMustPresent;
        public static final Property MarkedForDelete = OneSiteContactDao.Properties.MarkedForDelete;
        public static final Property ResidentPresentOrPaymentDecline = OneSiteContactDao.Properties.ResidentPresentOrPaymentDecline;
        public static final Property ResidentCharged = OneSiteContactDao.Properties.ResidentCharged;
        public static final Property PropertyManagmentCompanyPk = OneSiteContactDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteContactDao.Properties.LastUpdated;
    }

    /**
     * Leaves every reference field null and the entity detached; setDefaultValues can fill the
     * nulls afterwards.
     */
    public OneSiteContact() {
    }

    public OneSiteContact(Long pk) {
        this.pk = pk;
    }

    /**
     * Sets the stored columns in the order given, but attaches no session and leaves the relation
     * cache empty, so the first company lookup still loads from the DAO.
     */
    public OneSiteContact(Long pk, Long unitId, String email, String firstName, Long householdId, String lastName, Long leaseId, java.util.Date moveInDate, String phone, String relationshipName, String unitNumber, Long residentMemberId, Long permitToEnter, String status, String entryNotes, boolean residentMustPresent, boolean markedForDelete, Boolean residentPresentOrPaymentDecline, boolean residentCharged, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.unitId = unitId;
        this.email = email;
        this.firstName = firstName;
        this.householdId = householdId;
        this.lastName = lastName;
        this.leaseId = leaseId;
        this.moveInDate = moveInDate;
        this.phone = phone;
        this.relationshipName = relationshipName;
        this.unitNumber = unitNumber;
        this.residentMemberId = residentMemberId;
        this.permitToEnter = permitToEnter;
        this.status = status;
        this.entryNotes = entryNotes;
        this.residentMustPresent = residentMustPresent;
        this.markedForDelete = markedForDelete;
        this.residentPresentOrPaymentDecline = residentPresentOrPaymentDecline;
        this.residentCharged = residentCharged;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session is kept for resolving the company relation, while myDao serves delete,
        // update and refresh.
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and __throwIfDetached will throw on
        // the next DAO operation.
        myDao = daoSession != null ? daoSession.getOneSiteContactDao() : null;
    }

    @Override
    public Long getPk() {
        return pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Long getLeaseId() {
        return leaseId;
    }

    public void setLeaseId(Long leaseId) {
        this.leaseId = leaseId;
    }

    public java.util.Date getMoveInDate() {
        return moveInDate;
    }

    public void setMoveInDate(java.util.Date moveInDate) {
        this.moveInDate = moveInDate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRelationshipName() {
        return relationshipName;
    }

    public void setRelationshipName(String relationshipName) {
        this.relationshipName = relationshipName;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public Long getResidentMemberId() {
        return residentMemberId;
    }

    public void setResidentMemberId(Long residentMemberId) {
        this.residentMemberId = residentMemberId;
    }

    public Long getPermitToEnter() {
        return permitToEnter;
    }

    public void setPermitToEnter(Long permitToEnter) {
        this.permitToEnter = permitToEnter;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEntryNotes() {
        return entryNotes;
    }

    public void setEntryNotes(String entryNotes) {
        this.entryNotes = entryNotes;
    }

    public boolean getResidentMustPresent() {
        return residentMustPresent;
    }

    public void setResidentMustPresent(boolean residentMustPresent) {
        this.residentMustPresent = residentMustPresent;
    }

    @Override
    public boolean getMarkedForDelete() {
        return markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    public Boolean getResidentPresentOrPaymentDecline() {
        return residentPresentOrPaymentDecline;
    }

    public void setResidentPresentOrPaymentDecline(Boolean residentPresentOrPaymentDecline) {
        this.residentPresentOrPaymentDecline = residentPresentOrPaymentDecline;
    }

    public boolean getResidentCharged() {
        return residentCharged;
    }

    public void setResidentCharged(boolean residentCharged) {
        this.residentCharged = residentCharged;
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
        // The key is read once so the comparison, the load and the cached key all use the same
        // value even if the field changes meanwhile.
        Long __key = this.propertyManagmentCompanyPk;
        // Example: the company was loaded for key 5 and propertyManagmentCompanyPk is later set to
        // 7; 5 is not equal to 7, so the company is loaded again for 7. With both values null the
        // first condition holds and a load is attempted each call.
        if (oneSitePropertyManagmentCompany__resolvedKey == null
                || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // The attachment check runs only when a reload is needed, so a cached company is still
            // returned after the entity has been detached.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            // The load runs outside the lock; only the two assignments below are grouped so the
            // object and its key are set together.
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
            	oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        // May be null when no row exists for the key.
        return oneSitePropertyManagmentCompany;
    }

    /**
     * Keeps the foreign key in step with the object: the key is copied from the company's pk, and
     * the resolved key is set to match so the next get returns this object without a database
     * read.
     */
    @Override public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // A null company clears the foreign key; the resolved key then becomes null as well,
            // so a later get goes back to the DAO and needs an attached session.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    @Override
    public void delete() {
        // delete, update and refresh all check attachment first so a detached entity fails with
        // DaoException instead of a NullPointerException on myDao.
        __throwIfDetached();
        myDao.delete(this);
    }

    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    @Override
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /** Throws if the entity is not attached to a DAO context. */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean insertOrReplace, Iterable<? extends OneSiteContact> oldItems) {
        // Each extractValue call gets a typed fallback (0L, "" or false) as its last argument; pk,
        // markedForDelete, residentPresentOrPaymentDecline, residentCharged,
        // propertyManagmentCompanyPk and lastUpdated are not read here and keep their current
        // values.
        unitId = GreenDaoJsonKt.extractValue(jsonObject,"UnitId", 0L);
        email = GreenDaoJsonKt.extractValue(jsonObject,"Email", "");
        firstName = GreenDaoJsonKt.extractValue(jsonObject,"FirstName", "");
        householdId = GreenDaoJsonKt.extractValue(jsonObject,"HouseholdId", 0L);
        lastName = GreenDaoJsonKt.extractValue(jsonObject,"LastName", "");
        leaseId = GreenDaoJsonKt.extractValue(jsonObject,"LeaseId", 0L);
        // The date is parsed with the pattern taken from the inherited mLocalization's datetime
        // localization, so mLocalization must be set before this runs.
        moveInDate = GreenDaoJsonKt.extractValue(jsonObject,"MoveInDate", mLocalization, ((DatetimeLocalization) mLocalization.getDatetimeLocalization()).yearMonthDayPaddedTTime24Full, true);
        // The raw phone is kept in a local that hides the field, so the unmodified text is still
        // available for the suffix check after the field is normalized.
        String phone = GreenDaoJsonKt.extractValue(jsonObject,"Phone", "");
        // The field receives the ParseHelper result; the suffix step below appends to it.
        this.phone = ParseHelper.INSTANCE.phoneNum(phone);
        // Anything after the last space is appended, space included. Example: raw "A B C" has its
        // last space at index 3, so " C" is added to the normalized value.
        if(phone.contains(" ")) this.phone += phone.substring(phone.lastIndexOf(" "));
        relationshipName = GreenDaoJsonKt.extractValue(jsonObject,"RelationshipName", "");
        unitNumber = GreenDaoJsonKt.extractValue(jsonObject,"UnitNumber", "");
        permitToEnter = GreenDaoJsonKt.extractValue(jsonObject,"PermitToEnter", 0L);
        status = GreenDaoJsonKt.extractValue(jsonObject,"Status", "");
        // The JSON key here is IsResidentMustBePresent, not the ResidentMustPresent key used by
        // @SerializedName and getHashMap.
        residentMustPresent = GreenDaoJsonKt.extractValue(jsonObject,"IsResidentMustBePresent", false);
        residentMemberId = GreenDaoJsonKt.extractValue(jsonObject,"ResidentMemberId", 0L);
        status = GreenDaoJsonKt.extractValue(jsonObject,"Status", "");
        entryNotes = GreenDaoJsonKt.extractValue(jsonObject,"EntryNotes", "");
    }

    @Override
    public HashMap<String,Object> getHashMap() {
        // Builds the outgoing map: null reference fields are left out rather than written as null,
        // and pk, markedForDelete, propertyManagmentCompanyPk and lastUpdated are never included.
        HashMap<String,Object> hashMap = new HashMap<>();
        if(unitId != null) hashMap.put("UnitId", unitId);
        if(email != null) hashMap.put("Email", email);
        if(firstName != null) hashMap.put("FirstName", firstName);
        if(householdId != null) hashMap.put("HouseholdId", householdId);
        if(lastName != null) hashMap.put("LastName", lastName);
        if(leaseId != null) hashMap.put("LeaseId", leaseId);
        // The date goes in as a string formatted by DateType.ISO instead of as a Date object.
        if(moveInDate != null) hashMap.put("MoveInDate", DateType.ISO.format(moveInDate));
        if(phone != null) hashMap.put("Phone", phone);
        if(relationshipName != null) hashMap.put("RelationshipName", relationshipName);
        if(unitNumber != null) hashMap.put("UnitNumber", unitNumber);
        if(residentMemberId != null) hashMap.put("ResidentMemberId", residentMemberId);
        if(permitToEnter != null) hashMap.put("PermitToEnter", permitToEnter);
        if(status != null) hashMap.put("Status", status);
        if(entryNotes != null) hashMap.put("EntryNotes", entryNotes);
        // Primitive flags are always written, so the map has these two keys even for a freshly
        // constructed contact.
        hashMap.put("ResidentMustPresent", residentMustPresent);
        if(residentPresentOrPaymentDecline != null) hashMap.put("ResidentPresentOrPaymentDecline", residentPresentOrPaymentDecline);
        hashMap.put("ResidentCharged", residentCharged);
        return hashMap;
    }

    /**
     * Uses the session from the DBSessionService singleton, not this instance's daoSession, so it
     * works without the entity being attached.
     */
    public static OneSiteContactDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteContactDao();
    }

    /**
     * Matches by reference against the DAO's Property constants (==), so a Property from another
     * DAO never matches even if it has the same name. Boolean flags are returned boxed.
     */
    public Object getByProperty(Property properties) {
        if (properties == OneSiteContactDao.Properties.Pk) {
            return getPk();
        } else if (properties == OneSiteContactDao.Properties.UnitId) {
            return getUnitId();
        } else if (properties == OneSiteContactDao.Properties.Email) {
            return getEmail();
        } else if (properties == OneSiteContactDao.Properties.FirstName) {
            return getFirstName();
        } else if (properties == OneSiteContactDao.Properties.HouseholdId) {
            return getHouseholdId();
        } else if (properties == OneSiteContactDao.Properties.LastName) {
            return getLastName();
        } else if (properties == OneSiteContactDao.Properties.LeaseId) {
            return getLeaseId();
        } else if (properties == OneSiteContactDao.Properties.MoveInDate) {
            return getMoveInDate();
        } else if (properties == OneSiteContactDao.Properties.Phone) {
            return getPhone();
        } else if (properties == OneSiteContactDao.Properties.RelationshipName) {
            return getRelationshipName();
        } else if (properties == OneSiteContactDao.Properties.UnitNumber) {
            return getUnitNumber();
        } else if (properties == OneSiteContactDao.Properties.ResidentMemberId) {
            return getResidentMemberId();
        } else if (properties == OneSiteContactDao.Properties.PermitToEnter) {
            return getPermitToEnter();
        } else if (properties == OneSiteContactDao.Properties.Status) {
            return getStatus();
        } else if (properties == OneSiteContactDao.Properties.EntryNotes) {
            return getEntryNotes();
        } else if (properties == OneSiteContactDao.Properties.ResidentMustPresent) {
            return getResidentMustPresent();
        } else if (properties == OneSiteContactDao.Properties.MarkedForDelete) {
            return getMarkedForDelete();
        } else if (properties == OneSiteContactDao.Properties.ResidentPresentOrPaymentDecline) {
            return getResidentPresentOrPaymentDecline();
        } else if (properties == OneSiteContactDao.Properties.ResidentCharged) {
            return getResidentCharged();
        } else if (properties == OneSiteContactDao.Properties.PropertyManagmentCompanyPk) {
            return getPropertyManagmentCompanyPk();
        } else if (properties == OneSiteContactDao.Properties.LastUpdated) {
            return getLastUpdated();
        }
        // Any Property that matches none of the branches above returns null, which looks the same
        // as a field that is null.
        return null;
    }

    /**
     * With true only null fields are replaced; with false every listed field is overwritten,
     * including pk, which is reset to 0. The primitives residentMustPresent, markedForDelete and
     * residentCharged are not listed and keep their values either way.
     */
    public OneSiteContact setDefaultValues(boolean defaultsOnlyIfNull) {
        if(!defaultsOnlyIfNull || pk == null) pk = 0L; // Long
        if(!defaultsOnlyIfNull || unitId == null) unitId = 0L; // Long
        if(!defaultsOnlyIfNull || email == null) email = ""; // String
        if(!defaultsOnlyIfNull || firstName == null) firstName = ""; // String
        if(!defaultsOnlyIfNull || householdId == null) householdId = 0L; // Long
        if(!defaultsOnlyIfNull || lastName == null) lastName = ""; // String
        if(!defaultsOnlyIfNull || leaseId == null) leaseId = 0L; // Long
        // Both branches leave the date null, so with false an existing move-in date is cleared and
        // with true it stays as it was.
        if(!defaultsOnlyIfNull || moveInDate == null) moveInDate = null; // java.util.Date
        if(!defaultsOnlyIfNull || phone == null) phone = ""; // String
        if(!defaultsOnlyIfNull || relationshipName == null) relationshipName = ""; // String
        if(!defaultsOnlyIfNull || unitNumber == null) unitNumber = ""; // String
        if(!defaultsOnlyIfNull || residentMemberId == null) residentMemberId = 0L; // Long
        if(!defaultsOnlyIfNull || permitToEnter == null) permitToEnter = 0L; // Long
        if(!defaultsOnlyIfNull || status == null) status = ""; // String
        if(!defaultsOnlyIfNull || entryNotes == null) entryNotes = ""; // String
        // The nullable flag becomes false, so after this call it can no longer be told apart from
        // an explicit false.
        if(!defaultsOnlyIfNull || residentPresentOrPaymentDecline == null) residentPresentOrPaymentDecline = false; // Boolean
        if(!defaultsOnlyIfNull || propertyManagmentCompanyPk == null) propertyManagmentCompanyPk = 0L; // Long
        // As with moveInDate, the default is null, so calling with false erases an existing
        // timestamp.
        if(!defaultsOnlyIfNull || lastUpdated == null) lastUpdated = null; // java.util.Date
        return this;
    }

    /**
     * The interface form defaults only the null fields, so values already set survive.
     */
    @Override
    public OneSiteContact setDefaultValues() { return setDefaultValues(true); };

}

/*
 * Holds one rental unit record that GreenDAO persists and that is filled in one of three ways: by
 * Gson through the SerializedName fields, from a server JSON object through fromJsonLogic, or by
 * the DAO through the full constructor. Once the DAO calls __setDaoSession, delete, update,
 * refresh and the lazy getters for the management company and the site can be used; until then
 * they throw DaoException. setPINCode stores only encrypted bytes, and getPINCode decrypts them.
 * Both use an AES key derived from SessionService.INSTANCE.getLoginPMCId(), so decrypting needs
 * the same login id that was used to encrypt. getHashMap, getByProperty and setDefaultValues give
 * a map view, a property-keyed view and a defaulted view of the same fields.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.GreenDaoHelper;
import com.garmerix.onesite.maintenance.service.SessionService;

import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteUnit extends GreenDaoJson<OneSiteUnit, OneSiteUnitDao> implements GreenDaoBaseInterface, GreenDaoHasParent, GreenDaoSiteId, GreenDaoPropertyManagement {

    @SerializedName("Pk")
    private Long pk;
    @SerializedName("UnitId")
    private Long unitId;
    @SerializedName("BuildingId")
    private Long buildingId;
    @SerializedName("BuildingNumber")
    private String buildingNumber;
    @SerializedName("Display")
    private Boolean display;
    @SerializedName("FloorplanId")
    private Long floorplanId;
    @SerializedName("GrossSQFtCount")
    private Double grossSQFtCount;
    @SerializedName("PropertyNumberId")
    private Long propertyNumberId;
    @SerializedName("RentSqFtCount")
    private Double rentSqFtCount;
    @SerializedName("UnitNumber")
    private String unitNumber;
    @SerializedName("ApartmentId")
    private Long apartmentId;
    @SerializedName("SubDivisionId")
    private Long subDivisionId;
    @SerializedName("SubDivisionName")
    private String subDivisionName;
    @SerializedName("HasSmartLock")
    private Boolean hasSmartLock;
    /**
     * Because this is a primitive, it starts as false and can never be null. fromJsonLogic does
     * not set it, getHashMap leaves it out, and setDefaultValues does not reset it.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("Address1")
    private String address1;
    @SerializedName("Address2")
    private String address2;
    @SerializedName("City")
    private String city;
    @SerializedName("StateRegion")
    private String stateRegion;
    @SerializedName("PostalCode")
    private String postalCode;
    /**
     * Holds the output of encrypt: 256 salt bytes, then 16 IV bytes, then the AES cipher text. It
     * has no SerializedName annotation, so Gson matches it by its field name.
     */
    private byte[] encryptedPINCode;
    @SerializedName("HasPinCode")
    private Boolean hasPinCode;
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("SiteId")
    private Long siteId;
    @SerializedName("ServiceRequestPk")
    private Long serviceRequestPk;
    @SerializedName("LastUpdated")
    private Date lastUpdated;

    private String PINCode;

    /**
     * Decrypts the stored bytes again on every call. It returns an empty string when no encrypted
     * code is stored or when decryption throws.
     */
    public String getPINCode() {
        return decrypt(encryptedPINCode);
    }

    /**
     * Each call draws a new random salt and IV, so storing the same PIN twice gives different
     * bytes. A null argument throws NullPointerException in encrypt before its try block is
     * reached.
     */
    public void setPINCode(String PINCode) {
        encryptedPINCode = encrypt(PINCode);
    }

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient OneSiteUnitDao myDao;

    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Records the foreign key that the cached company was loaded for.
     * getOneSitePropertyManagmentCompany compares it with propertyManagmentCompanyPk to tell
     * whether the cache is stale. It is transient, so Gson skips it.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    private OneSiteSite oneSiteSite;
    /**
     * Plays the same role for the site: it records the siteId that the cached oneSiteSite was
     * loaded with.
     */
    private transient Long oneSiteSite__resolvedKey;

    public OneSiteUnit() {
    }

    public OneSiteUnit(Long pk) {
        this.pk = pk;
    }

    /**
     * Assigns every persisted column directly. No defaults are applied, no encryption is done, and
     * the relation caches stay empty, so the first getter call loads the related rows.
     */
    public OneSiteUnit(Long pk, Long unitId, Long buildingId, String buildingNumber, Boolean display, Long floorplanId, Double grossSQFtCount, Long propertyNumberId, Double rentSqFtCount, String unitNumber, Long apartmentId, Long subDivisionId, String subDivisionName, Boolean hasSmartLock, boolean markedForDelete, String address1, String address2, String city, String stateRegion, String postalCode, byte[] encryptedPINCode, Boolean hasPinCode, Long propertyManagmentCompanyPk, Long siteId, Long serviceRequestPk, Date lastUpdated) {
        this.pk = pk;
        this.unitId = unitId;
        this.buildingId = buildingId;
        this.buildingNumber = buildingNumber;
        this.display = display;
        this.floorplanId = floorplanId;
        this.grossSQFtCount = grossSQFtCount;
        this.propertyNumberId = propertyNumberId;
        this.rentSqFtCount = rentSqFtCount;
        this.unitNumber = unitNumber;
        this.apartmentId = apartmentId;
        this.subDivisionId = subDivisionId;
        this.subDivisionName = subDivisionName;
        this.hasSmartLock = hasSmartLock;
        this.markedForDelete = markedForDelete;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.stateRegion = stateRegion;
        this.postalCode = postalCode;
        this.encryptedPINCode = encryptedPINCode;
        this.hasPinCode = hasPinCode;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.siteId = siteId;
        this.serviceRequestPk = serviceRequestPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Attaching with a non-null session sets myDao. Passing null clears myDao, so later calls
        // to delete, update, refresh and the relation getters throw through __throwIfDetached.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteUnitDao() : null;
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

    public Long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public Boolean getDisplay() {
        return display;
    }

    public void setDisplay(Boolean display) {
        this.display = display;
    }

    public Long getFloorplanId() {
        return floorplanId;
    }

    public void setFloorplanId(Long floorplanId) {
        this.floorplanId = floorplanId;
    }

    public Double getGrossSQFtCount() {
        return grossSQFtCount;
    }

    public void setGrossSQFtCount(Double grossSQFtCount) {
        this.grossSQFtCount = grossSQFtCount;
    }

    public Long getPropertyNumberId() {
        return propertyNumberId;
    }

    public void setPropertyNumberId(Long propertyNumberId) {
        this.propertyNumberId = propertyNumberId;
    }

    public Double getRentSqFtCount() {
        return rentSqFtCount;
    }

    public void setRentSqFtCount(Double rentSqFtCount) {
        this.rentSqFtCount = rentSqFtCount;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public Long getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(Long apartmentId) {
        this.apartmentId = apartmentId;
    }

    public Long getSubDivisionId() {
        return subDivisionId;
    }

    public void setSubDivisionId(Long subDivisionId) {
        this.subDivisionId = subDivisionId;
    }

    public String getSubDivisionName() {
        return subDivisionName;
    }

    public void setSubDivisionName(String subDivisionName) {
        this.subDivisionName = subDivisionName;
    }

    public Boolean getHasSmartLock() {
        return hasSmartLock;
    }

    public void setHasSmartLock(Boolean hasSmartLock) {
        this.hasSmartLock = hasSmartLock;
    }

    @Override
    public boolean getMarkedForDelete() {
        return markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateRegion() {
        return stateRegion;
    }

    public void setStateRegion(String stateRegion) {
        this.stateRegion = stateRegion;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public byte[] getEncryptedPINCode() {
        return encryptedPINCode;
    }

    public void setEncryptedPINCode(byte[] encryptedPINCode) {
        this.encryptedPINCode = encryptedPINCode;
    }

    public Boolean getHasPinCode() {
        return hasPinCode;
    }

    public void setHasPinCode(Boolean hasPinCode) {
        this.hasPinCode = hasPinCode;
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
    public Long getSiteId() {
        return siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public Long getServiceRequestPk() {
        return serviceRequestPk;
    }

    public void setServiceRequestPk(Long serviceRequestPk) {
        this.serviceRequestPk = serviceRequestPk;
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
        // The foreign key is read once, so the object that gets loaded and the key that is
        // recorded always match, even if the field changes during the call.
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing has been resolved yet or when the key has changed. For example,
        // after a first load for key 5, setting propertyManagmentCompanyPk to 7 makes 5 differ
        // from 7, so company 7 is loaded. With a null key the resolved key stays null, so every
        // call goes back to the DAO.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The load runs outside the lock, but the object and its key are assigned together
            // inside it, so another thread cannot see a new object paired with an old key.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
            	oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        // The object, the foreign key and the resolved key are all set together, so the next
        // getter call returns this object without a load. Passing null clears the foreign key.
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** To-one relationship, resolved on first access. */
    public OneSiteSite getOneSiteSite() {
        // Works the same way as the company getter, but is keyed on siteId and loads through the
        // OneSiteSiteDao.
        Long __key = this.siteId;
        if (oneSiteSite__resolvedKey == null || !oneSiteSite__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSiteSiteDao targetDao = daoSession.getOneSiteSiteDao();
            OneSiteSite oneSiteSiteNew = targetDao.load(__key);
            synchronized (this) {
                oneSiteSite = oneSiteSiteNew;
            	oneSiteSite__resolvedKey = __key;
            }
        }
        return oneSiteSite;
    }

    /**
     * Keeps siteId and the resolved key in step with the object passed in. Passing null sets
     * siteId to null.
     */
    public void setOneSiteSite(OneSiteSite oneSiteSite) {
        synchronized (this) {
            this.oneSiteSite = oneSiteSite;
            siteId = oneSiteSite == null ? null : oneSiteSite.getPk();
            oneSiteSite__resolvedKey = siteId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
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
     * Shared guard for the active-entity methods: myDao is set only by __setDaoSession with a
     * non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject json, boolean nested, Iterable<? extends OneSiteUnit> previousList) {
        // Reads the server's key spellings, such as BuildingID, FloorplanID and SubdivisionName,
        // which differ from the SerializedName spellings. Each call passes a typed default of 0L,
        // "", false or 0.0. Fields not read here keep their earlier values: pk, markedForDelete,
        // propertyManagmentCompanyPk, siteId, serviceRequestPk and lastUpdated.
        buildingId = GreenDaoJsonKt.extractValue(json, "BuildingID", 0L);
        buildingNumber = GreenDaoJsonKt.extractValue(json, "BuildingNumber", "");
        display = GreenDaoJsonKt.extractValue(json, "Display", false);
        floorplanId = GreenDaoJsonKt.extractValue(json, "FloorplanID", 0L);
        grossSQFtCount = GreenDaoJsonKt.extractValue(json, "GrossSqFtCount", 0.0);
        propertyNumberId = GreenDaoJsonKt.extractValue(json, "PropertyNumberID", 0L);
        rentSqFtCount = GreenDaoJsonKt.extractValue(json, "RentSqFtCount", 0.0);
        unitId = GreenDaoJsonKt.extractValue(json, "UnitID", 0L);
        unitNumber = GreenDaoJsonKt.extractValue(json, "UnitNumber", "");
        apartmentId = GreenDaoJsonKt.extractValue(json, "ApartmentId", 0L);
        subDivisionId = GreenDaoJsonKt.extractValue(json, "SubDivisionId", 0L);
        subDivisionName = GreenDaoJsonKt.extractValue(json, "SubdivisionName", "");
        hasSmartLock = GreenDaoJsonKt.extractValue(json, "HasSmartLock", false);
        hasPinCode = GreenDaoJsonKt.extractValue(json, "HasPinCode", false);

        // The address sits in a nested Address object. Any exception here is swallowed, so address
        // fields assigned before the failing line keep their new values and the rest keep their
        // old ones. A non-object Address member makes getAsJsonObject throw.
        try {
            final JsonObject addressJson = json.getAsJsonObject("Address");

            address1 = GreenDaoJsonKt.extractValue(addressJson, "Address1", "");
            address2 = GreenDaoJsonKt.extractValue(addressJson, "Address2", "");
            city = GreenDaoJsonKt.extractValue(addressJson, "City", "");
            stateRegion = GreenDaoJsonKt.extractValue(addressJson, "StateRegion", "");
            postalCode = GreenDaoJsonKt.extractValue(addressJson, "PostalCode", "");
        } catch (Exception ex) {
            // NOP
        }
    }

    @Override
    public void setParentPk(GreenDaoBase parent) {
        // Only a service request parent is recorded; a parent of any other type leaves
        // serviceRequestPk unchanged.
        if (parent instanceof OneSiteServiceRequest) {
            serviceRequestPk = parent.getPk();
        }
    }

    public OneSiteContact getContact() {
        // The contact lookup uses unitId, not the local pk.
        return GreenDaoHelper.INSTANCE.getContactByUnitId(unitId);
    }

    public byte[] encrypt(String unencryptedPINCode) {
        // If any step inside the try block throws, this one-byte array is what gets returned.
        byte[] complete = new byte[]{0};

        // getBytes() uses the platform default charset, and a null PIN throws NullPointerException
        // here because this line is outside the try block.
        byte[] codeBytes = unencryptedPINCode.getBytes();

        SecureRandom random = new SecureRandom();
        // A fresh 256-byte random salt is drawn for each call and stored at the front of the
        // result, so decrypt can derive the same key again.
        byte[] saltVector = new byte[256];

        random.nextBytes(saltVector);

        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // Builds the PBKDF2 input from the login id, the salt, an iteration count and a
            // 256-bit key length. decrypt must use exactly the same values or the derived key will
            // differ.
            PBEKeySpec spec = new PBEKeySpec(SessionService.INSTANCE.getLoginPMCId().toCharArray(), saltVector, 1324, 256);
            SecretKey secretKey = factory.generateSecret(spec);
            // Wraps the derived key bytes as an AES key; with the 256-bit length this gives
            // AES-256.
            SecretKey secret = new SecretKeySpec(secretKey.getEncoded(), "AES");

            random = new SecureRandom();
            // The IV must be 16 bytes because that is the AES block size that CBC mode needs.
            byte[] ivVector = new byte[16];

            random.nextBytes(ivVector);
            IvParameterSpec iv = new IvParameterSpec(ivVector);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secret, iv);

            // PKCS7 padding rounds the plaintext up to the next multiple of 16. For example, the
            // 4-byte PIN "1234" becomes 16 cipher bytes, so the whole result is 256 + 16 + 16 =
            // 288 bytes. A 16-byte PIN gets a full padding block and becomes 32 cipher bytes.
            byte[] encodeVector = cipher.doFinal(codeBytes);

            // Layout: 256-byte salt, 16-byte IV, then the cipher text
            complete = new byte[256 + 16 + encodeVector.length];
            for (int i = 0; i < 256; i++) {
                complete[i] = saltVector[i];
            }

            // The IV goes in bytes 256 to 271; the cipher text starts at index 272.
            for (int i = 256; i < 256 + 16; i++) {
                complete[i] = ivVector[i - 256];
            }

            for (int i = 256 + 16; i < 256 + 16 + encodeVector.length; i++) {
                complete[i] = encodeVector[i - (256 + 16)];
            }
        }
        catch (Exception ex) {

        }

        return complete;
    }

    /**
     * Undoes encrypt's layout. A null argument returns an empty string without attempting
     * decryption.
     */
    public String decrypt(byte[] encryptedCode) {
        String unencryptedCode = "";

        if (encryptedCode != null) {
            byte[] saltVector = new byte[256];
            byte[] ivVector = new byte[16];
            // The cipher text length is the total length minus 272; for example, the 288-byte
            // result above leaves 16 bytes.
            byte[] encodedCode = new byte[encryptedCode.length - (ivVector.length + saltVector.length)];

            for (int i = 0; i < 256; i++) {
                saltVector[i] = encryptedCode[i];
            }

            for (int i = 256; i < 256 + 16; i++) {
                ivVector[i - 256] = encryptedCode[i];
            }

            for (int i = 256 + 16; i < encryptedCode.length; i++) {
                encodedCode[i - (256 + 16)] = encryptedCode[i];
            }

            try {
                SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                // The key is derived from the current login id. If the bytes were written under a
                // different id, the key differs, doFinal usually throws, and the method returns an
                // empty string.
                PBEKeySpec spec = new PBEKeySpec(SessionService.INSTANCE.getLoginPMCId().toCharArray(), saltVector, 1324, 256);
                SecretKey secretKey = factory.generateSecret(spec);
                SecretKey secret = new SecretKeySpec(secretKey.getEncoded(), "AES");

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(ivVector));

                byte[] decodeVector = cipher.doFinal(encodedCode);
                // Decodes the plaintext as UTF-8.
                unencryptedCode = new String(decodeVector, "UTF-8");
            }
            catch (Exception ex) {

            }
        }

        return unencryptedCode;
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only non-null fields are added, using the SerializedName spellings. pk, markedForDelete,
        // propertyManagmentCompanyPk, siteId and lastUpdated are never included. The PIN is
        // included only as its encrypted bytes, under the key EncryptedPINCode.
        final HashMap<String, Object> hashMap = new HashMap<>();

        if (unitId != null) { hashMap.put("UnitId", unitId); }
        if (buildingId != null) { hashMap.put("BuildingId", buildingId); }
        if (buildingNumber != null) { hashMap.put("BuildingNumber", buildingNumber); }
        if (display != null) { hashMap.put("Display", display); }
        if (floorplanId != null) { hashMap.put("FloorplanId", floorplanId); }
        if (grossSQFtCount != null) { hashMap.put("GrossSQFtCount", grossSQFtCount); }
        if (propertyNumberId != null) { hashMap.put("PropertyNumberId", propertyNumberId); }
        if (rentSqFtCount != null) { hashMap.put("RentSqFtCount", rentSqFtCount); }
        if (unitNumber != null) { hashMap.put("UnitNumber", unitNumber); }
        if (apartmentId != null) { hashMap.put("ApartmentId", apartmentId); }
        if (subDivisionId != null) { hashMap.put("SubDivisionId", subDivisionId); }
        if (subDivisionName != null) { hashMap.put("SubDivisionName", subDivisionName); }
        if (hasSmartLock != null) { hashMap.put("HasSmartLock", hasSmartLock); }
        if (address1 != null) { hashMap.put("Address1", address1); }
        if (address2 != null) { hashMap.put("Address2", address2); }
        if (city != null) { hashMap.put("City", city); }
        if (stateRegion != null) { hashMap.put("StateRegion", stateRegion); }
        if (postalCode != null) { hashMap.put("PostalCode", postalCode); }
        if (encryptedPINCode != null) { hashMap.put("EncryptedPINCode", encryptedPINCode); }
        if (hasPinCode != null) { hashMap.put("HasPinCode", hasPinCode); }
        if (serviceRequestPk != null) { hashMap.put("ServiceRequestPk", serviceRequestPk); }

        return hashMap;
    }

    /**
     * Uses the global session from DBSessionService rather than this entity's own daoSession, so
     * it also works for a detached entity.
     */
    public static OneSiteUnitDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteUnitDao();
    }

    /**
     * Compares properties by reference with ==, so only the exact Property objects from
     * OneSiteUnitDao.Properties match; the nested Properties class re-exports those same objects.
     * Any other property returns null. markedForDelete is returned boxed as a Boolean.
     */
    public Object getByProperty(Property property) {
        if (OneSiteUnitDao.Properties.Pk == property) {
            return getPk();
        }
        else if (OneSiteUnitDao.Properties.UnitId == property) {
            return getUnitId();
        }
        else if (OneSiteUnitDao.Properties.BuildingId == property) {
            return getBuildingId();
        }
        else if (OneSiteUnitDao.Properties.BuildingNumber == property) {
            return getBuildingNumber();
        }
        else if (OneSiteUnitDao.Properties.Display == property) {
            return getDisplay();
        }
        else if (OneSiteUnitDao.Properties.FloorplanId == property) {
            return getFloorplanId();
        }
        else if (OneSiteUnitDao.Properties.GrossSQFtCount == property) {
            return getGrossSQFtCount();
        }
        else if (OneSiteUnitDao.Properties.PropertyNumberId == property) {
            return getPropertyNumberId();
        }
        else if (OneSiteUnitDao.Properties.RentSqFtCount == property) {
            return getRentSqFtCount();
        }
        else if (OneSiteUnitDao.Properties.UnitNumber == property) {
            return getUnitNumber();
        }
        else if (OneSiteUnitDao.Properties.ApartmentId == property) {
            return getApartmentId();
        }
        else if (OneSiteUnitDao.Properties.SubDivisionId == property) {
            return getSubDivisionId();
        }
        else if (OneSiteUnitDao.Properties.SubDivisionName == property) {
            return getSubDivisionName();
        }
        else if (OneSiteUnitDao.Properties.HasSmartLock == property) {
            return getHasSmartLock();
        }
        else if (OneSiteUnitDao.Properties.MarkedForDelete == property) {
            return getMarkedForDelete();
        }
        else if (OneSiteUnitDao.Properties.Address1 == property) {
            return getAddress1();
        }
        else if (OneSiteUnitDao.Properties.Address2 == property) {
            return getAddress2();
        }
        else if (OneSiteUnitDao.Properties.City == property) {
            return getCity();
        }
        else if (OneSiteUnitDao.Properties.StateRegion == property) {
            return getStateRegion();
        }
        else if (OneSiteUnitDao.Properties.PostalCode == property) {
            return getPostalCode();
        }
        else if (OneSiteUnitDao.Properties.EncryptedPINCode == property) {
            return getEncryptedPINCode();
        }
        else if (OneSiteUnitDao.Properties.HasPinCode == property) {
            return getHasPinCode();
        }
        else if (OneSiteUnitDao.Properties.PropertyManagmentCompanyPk == property) {
            return getPropertyManagmentCompanyPk();
        }
        else if (OneSiteUnitDao.Properties.SiteId == property) {
            return getSiteId();
        }
        else if (OneSiteUnitDao.Properties.ServiceRequestPk == property) {
            return getServiceRequestPk();
        }
        else if (OneSiteUnitDao.Properties.LastUpdated == property) {
            return getLastUpdated();
        }

        return null;
    }

    /**
     * When onlyNull is true, only null fields are filled. When it is false, every listed field is
     * reset. For example, with unitId 42 and city null, passing true keeps unitId at 42 and sets
     * city to ""; passing false sets unitId to 0 as well. encryptedPINCode and lastUpdated default
     * to null, so they are cleared only when onlyNull is false. markedForDelete is not touched.
     * The method returns this so calls can be chained.
     */
    public OneSiteUnit setDefaultValues(boolean onlyNull) {

        if (!onlyNull || pk == null) {
            // pk is defaulted too, so a reset with onlyNull false also replaces an existing key
            // with 0.
            pk = 0L;
        }

        if (!onlyNull || unitId == null) {
            unitId = 0L;
        }

        if (!onlyNull || buildingId == null) {
            buildingId = 0L;
        }

        if (!onlyNull || buildingNumber == null) {
            buildingNumber = "";
        }

        if (!onlyNull || display == null) {
            display = false;
        }

        if (!onlyNull || floorplanId == null) {
            floorplanId = 0L;
        }

        if (!onlyNull || grossSQFtCount == null) {
            grossSQFtCount = 0.0;
        }

        if (!onlyNull || propertyNumberId == null) {
            propertyNumberId = 0L;
        }

        if (!onlyNull || rentSqFtCount == null) {
            rentSqFtCount = 0.0;
        }

        if (!onlyNull || unitNumber == null) {
            unitNumber = "";
        }

        if (!onlyNull || apartmentId == null) {
            apartmentId = 0L;
        }

        if (!onlyNull || subDivisionId == null) {
            subDivisionId = 0L;
        }

        if (!onlyNull || subDivisionName == null) {
            subDivisionName = "";
        }

        if (!onlyNull || hasSmartLock == null) {
            hasSmartLock = false;
        }

        if (!onlyNull || address1 == null) {
            address1 = "";
        }

        if (!onlyNull || address2 == null) {
            address2 = "";
        }

        if (!onlyNull || city == null) {
            city = "";
        }

        if (!onlyNull || stateRegion == null) {
            stateRegion = "";
        }

        if (!onlyNull || postalCode == null) {
            postalCode = "";
        }

        if (!onlyNull || encryptedPINCode == null) {
            encryptedPINCode = null;
        }

        if (!onlyNull || hasPinCode == null) {
            hasPinCode = false;
        }

        if (!onlyNull || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = 0L;
        }

        if (!onlyNull || siteId == null) {
            siteId = 0L;
        }

        if (!onlyNull || serviceRequestPk == null) {
            serviceRequestPk = 0L;
        }

        if (!onlyNull || lastUpdated == null) {
            lastUpdated = null;
        }

        return this;
    }

    @Override
    public OneSiteUnit setDefaultValues() {
        return setDefaultValues(true);
    }

    /**
     * Aliases the DAO's Property objects instead of creating new ones, so code using these
     * constants still matches the identity checks in getByProperty.
     */
    public static class Properties {
        public final static Property Pk = OneSiteUnitDao.Properties.Pk;
        public final static Property UnitId = OneSiteUnitDao.Properties.UnitId;
        public final static Property BuildingId = OneSiteUnitDao.Properties.BuildingId;
        public final static Property BuildingNumber = OneSiteUnitDao.Properties.BuildingNumber;
        public final static Property Display = OneSiteUnitDao.Properties.Display;
        public final static Property FloorplanId = OneSiteUnitDao.Properties.FloorplanId;
        public final static Property GrossSQFtCount = OneSiteUnitDao.Properties.GrossSQFtCount;
        public final static Property PropertyNumberId = OneSiteUnitDao.Properties.PropertyNumberId;
        public final static Property RentSqFtCount = OneSiteUnitDao.Properties.RentSqFtCount;
        public final static Property UnitNumber = OneSiteUnitDao.Properties.UnitNumber;
        public final static Property ApartmentId = OneSiteUnitDao.Properties.ApartmentId;
        public final static Property SubDivisionId = OneSiteUnitDao.Properties.SubDivisionId;
        public final static Property SubDivisionName = OneSiteUnitDao.Properties.SubDivisionName;
        public final static Property HasSmartLock = OneSiteUnitDao.Properties.HasSmartLock;
        public final static Property MarkedForDelete = OneSiteUnitDao.Properties.MarkedForDelete;
        public final static Property Address1 = OneSiteUnitDao.Properties.Address1;
        public final static Property Address2 = OneSiteUnitDao.Properties.Address2;
        public final static Property City = OneSiteUnitDao.Properties.City;
        public final static Property StateRegion = OneSiteUnitDao.Properties.StateRegion;
        public final static Property PostalCode = OneSiteUnitDao.Properties.PostalCode;
        public final static Property EncryptedPINCode = OneSiteUnitDao.Properties.EncryptedPINCode;
        public final static Property HasPinCode = OneSiteUnitDao.Properties.HasPinCode;
        public final static Property PropertyManagmentCompanyPk = OneSiteUnitDao.Properties.PropertyManagmentCompanyPk;
        public final static Property SiteId = OneSiteUnitDao.Properties.SiteId;
        public final static Property ServiceRequestPk = OneSiteUnitDao.Properties.ServiceRequestPk;
        public final static Property LastUpdated = OneSiteUnitDao.Properties.LastUpdated;
    }
}

/*
 * A greenDAO entity for one building record, with Gson names on its fields for JSON and a lazily
 * loaded link to a property-management company via propertyManagmentCompanyPk. JSON input goes
 * through fromJsonLogic, which reads the flat building fields plus a nested "Address" object, and
 * output goes through getHashMap, which emits the same fields flat. delete, update, refresh and
 * relation loading all need a DAO bound first by __setDaoSession; otherwise they throw
 * DaoException. getByProperty and the Properties aliases let callers read a column generically,
 * and setDefaultValues replaces nulls with zero or empty values.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteBuilding extends GreenDaoGson<OneSiteBuilding, OneSiteBuildingDao> implements GreenDaoBaseInterface,
        GreenDaoPropertyManagement {

    @SerializedName("Pk")
    private Long pk;
    @SerializedName("BuildingID")
    private Long buildingID;
    @SerializedName("BuildingNumber")
    private String buildingNumber;
    @SerializedName("BuildingNumberSort")
    private String buildingNumberSort;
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
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient OneSiteBuildingDao myDao;

    /**
     * Cached related company; it is only valid while oneSitePropertyManagmentCompany__resolvedKey
     * equals the current propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Foreign key value the cached company was loaded for; a mismatch with
     * propertyManagmentCompanyPk makes the next getter call go back to the database.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;


    public OneSiteBuilding() {
    }

    public OneSiteBuilding(Long pk) {
        this.pk = pk;
    }

    public OneSiteBuilding(Long pk, Long buildingID, String buildingNumber, String buildingNumberSort, boolean markedForDelete, String address1, String address2, String city, String stateRegion, String postalCode, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.buildingID = buildingID;
        this.buildingNumber = buildingNumber;
        this.buildingNumberSort = buildingNumberSort;
        this.markedForDelete = markedForDelete;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.stateRegion = stateRegion;
        this.postalCode = postalCode;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * Binding a session also picks this entity's own DAO from it; passing null detaches the
     * entity, so later active operations and relation loads throw.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteBuildingDao() : null;
    }

    @Override
    public Long getPk() {
        return pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    public Long getBuildingID() {
        return buildingID;
    }

    public void setBuildingID(Long buildingID) {
        this.buildingID = buildingID;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public String getBuildingNumberSort() {
        return buildingNumberSort;
    }

    public void setBuildingNumberSort(String buildingNumberSort) {
        this.buildingNumberSort = buildingNumberSort;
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
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany(){
        // Example: resolved with key 5, then propertyManagmentCompanyPk is changed to 7; the keys
        // differ, so the company for 7 is loaded and cached. A null key is stored as a null
        // resolved key, so every call with a null key repeats the load.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Loading needs daoSession, so a detached entity fails here with DaoException rather
            // than with a NullPointerException on the next line.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The database load happens outside the lock; only the paired assignment is
            // synchronized, so another thread never sees the new company with the old resolved
            // key.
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
            // Keeps the foreign key in step with the object; setting the resolved key to the same
            // value means the next getter call returns this object without a database load.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
        // Checks that a DAO is bound before delegating, so an unbound entity gets a clear
        // DaoException.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * myDao is null both before __setDaoSession is ever called and after it is called with null.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, final boolean save, Iterable<? extends OneSiteBuilding> out) {

        // Only buildingID, the two building number fields and the address fields are assigned
        // here; pk, markedForDelete, propertyManagmentCompanyPk and lastUpdated keep whatever
        // values they already had.
        buildingID = GreenDaoJsonKt.extractValue(jsonObject, "BuildingID", 0L);
        buildingNumber = GreenDaoJsonKt.extractValue(jsonObject, "BuildingNumber", "");
        buildingNumberSort = GreenDaoJsonKt.extractValue(jsonObject, "BuildingNumberSort", "");

        try {
            // The address fields come from a nested "Address" object, unlike getHashMap, which
            // writes them at the top level. If Gson cannot cast that member to a JSON object, the
            // exception is swallowed and all five address fields stay unchanged.
            JsonObject address = jsonObject.getAsJsonObject("Address");

            // If one call throws part-way through, fields assigned before it keep their new values
            // and the rest keep their old ones.
            address1 = GreenDaoJsonKt.extractValue(address, "Address1", "");
            address2 = GreenDaoJsonKt.extractValue(address, "Address2", "");
            city = GreenDaoJsonKt.extractValue(address, "City", "");
            stateRegion = GreenDaoJsonKt.extractValue(address, "StateRegion", "");
            postalCode = GreenDaoJsonKt.extractValue(address, "PostalCode", "");
        } catch (Exception ex) {
            // do nothing
        }

    }


    @Override
    public HashMap<String, Object> getHashMap() {
        // Keys match the JSON names read in fromJsonLogic. Null fields are left out rather than
        // mapped to null, so after setDefaultValues all eight keys are present, while a fresh
        // entity yields an empty map.
        HashMap<String, Object> hashMap = new HashMap<>();

        if (buildingID != null) hashMap.put("BuildingID", buildingID);
        if (buildingNumber != null) hashMap.put("BuildingNumber", buildingNumber);
        if (buildingNumberSort != null) hashMap.put("BuildingNumberSort", buildingNumberSort);
        if (address1 != null) hashMap.put("Address1", address1);
        if (address2 != null) hashMap.put("Address2", address2);
        if (city != null) hashMap.put("City", city);
        if (stateRegion != null) hashMap.put("StateRegion", stateRegion);
        if (postalCode != null) hashMap.put("PostalCode", postalCode);

        return hashMap;
    }

    /**
     * Static access through the shared DBSessionService session, independent of whether this
     * instance was ever bound with __setDaoSession.
     */
    public static OneSiteBuildingDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteBuildingDao();
    }

    /**
     * Matches by reference against the DAO's Property constants, so only those exact instances (or
     * the aliases in Properties) are recognised. An unknown property returns null, which cannot be
     * told apart from a column whose value is null; markedForDelete is returned autoboxed as a
     * Boolean.
     */
    public Object getByProperty(Property property) {

        if (OneSiteBuildingDao.Properties.Pk == property)
            return getPk();
        if (OneSiteBuildingDao.Properties.BuildingID == property)
            return getBuildingID();
        if (OneSiteBuildingDao.Properties.BuildingNumber == property)
            return getBuildingNumber();
        if (OneSiteBuildingDao.Properties.BuildingNumberSort == property)
            return getBuildingNumberSort();
        if (OneSiteBuildingDao.Properties.MarkedForDelete == property)
            return getMarkedForDelete();
        if (OneSiteBuildingDao.Properties.Address1 == property)
            return getAddress1();
        if (OneSiteBuildingDao.Properties.Address2 == property)
            return getAddress2();
        if (OneSiteBuildingDao.Properties.City == property)
            return getCity();
        if (OneSiteBuildingDao.Properties.StateRegion == property)
            return getStateRegion();
        if (OneSiteBuildingDao.Properties.PostalCode == property)
            return getPostalCode();
        if (OneSiteBuildingDao.Properties.PropertyManagmentCompanyPk == property)
            return getPropertyManagmentCompanyPk();
        if (OneSiteBuildingDao.Properties.LastUpdated == property)
            return getLastUpdated();
        return null;
    }

    /**
     * Each constant refers to the same instance as its DAO counterpart, so either one works with
     * the reference checks in getByProperty.
     */
    public static class Properties {
        public static final Property Pk = OneSiteBuildingDao.Properties.Pk;
        public static final Property BuildingID = OneSiteBuildingDao.Properties.BuildingID;
        public static final Property BuildingNumber = OneSiteBuildingDao.Properties.BuildingNumber;
        public static final Property BuildingNumberSort = OneSiteBuildingDao.Properties.BuildingNumberSort;
        public static final Property MarkedForDelete = OneSiteBuildingDao.Properties.MarkedForDelete;
        public static final Property Address1 = OneSiteBuildingDao.Properties.Address1;
        public static final Property Address2 = OneSiteBuildingDao.Properties.Address2;
        public static final Property City = OneSiteBuildingDao.Properties.City;
        public static final Property StateRegion = OneSiteBuildingDao.Properties.StateRegion;
        public static final Property PostalCode = OneSiteBuildingDao.Properties.PostalCode;
        public static final Property PropertyManagmentCompanyPk = OneSiteBuildingDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteBuildingDao.Properties.LastUpdated;
    }

    @Override
    public OneSiteBuilding setDefaultValues() {

        // Defaults to filling only the null fields, leaving any values that are already set.
        return setDefaultValues(true);
    }

    /**
     * With onlyIfNull false, every listed field is reset. Example: pk 12 stays 12 when onlyIfNull
     * is true but becomes 0 when it is false. markedForDelete is a primitive and is never touched.
     */
    public OneSiteBuilding setDefaultValues(boolean onlyIfNull) {
        if (!onlyIfNull || pk == null) {
            pk = 0L;
        }
        if (!onlyIfNull || buildingID == null) {
            buildingID = 0L;
        }
        if (!onlyIfNull || buildingNumber == null) {
            buildingNumber = "";
        }
        if (!onlyIfNull || buildingNumberSort == null) {
            buildingNumberSort = "";
        }
        if (!onlyIfNull || address1 == null) {
            address1 = "";
        }
        if (!onlyIfNull || address2 == null) {
            address2 = "";
        }
        if (!onlyIfNull || city == null) {
            city = "";
        }
        if (!onlyIfNull || stateRegion == null) {
            stateRegion = "";
        }
        if (!onlyIfNull || postalCode == null) {
            postalCode = "";
        }
        // A missing company key becomes 0 rather than null, so the relation getter will then look
        // up key 0.
        if (!onlyIfNull || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = 0L;
        }
        // lastUpdated ends up null in either mode, so this branch never gives it a date.
        if (!onlyIfNull || lastUpdated == null) {
            lastUpdated = null;
        }
        return this;
    }

}

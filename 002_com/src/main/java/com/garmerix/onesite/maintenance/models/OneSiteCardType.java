/*
 * Holds one card type row with its name, convenience fee, delete flag, owning company key and
 * last-updated time, and is persisted through OneSiteCardTypeDao. Once the DAO attaches the
 * instance and hands it a session, the company relation can load lazily and delete, update and
 * refresh run against that session's DAO. JSON comes in through fromJsonLogic and goes out through
 * getHashMap, while the SerializedName annotations give Gson its field keys. getByProperty and
 * setDefaultValues give generic code access by property constant and a way to fill unset fields.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

/**  Card type with its convenience fee. */
public class OneSiteCardType extends GreenDaoJson<OneSiteCardType, OneSiteCardTypeDao> implements GreenDaoBaseInterface,GreenDaoPropertyManagement{

    /**
     * Aliases the DAO's Property instances, so the reference comparisons in getByProperty work
     * with either class's constants.
     */
    public static class Properties {
        public final static Property Pk = OneSiteCardTypeDao.Properties.Pk;
        public final static Property CardName = OneSiteCardTypeDao.Properties.CardName;
        public final static Property ConvinienceFee = OneSiteCardTypeDao.Properties.ConvinienceFee;
        public final static Property MarkedForDelete = OneSiteCardTypeDao.Properties.MarkedForDelete;
        public final static Property PropertyManagmentCompanyPk = OneSiteCardTypeDao.Properties.PropertyManagmentCompanyPk;
        public final static Property LastUpdated = OneSiteCardTypeDao.Properties.LastUpdated;
    }

    @SerializedName("Pk")
    private Long pk;
    @SerializedName("CardName")
    private String cardName;
    @SerializedName("ConvinienceFee")
    private Double convinienceFee;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /**
     * The company key the cached company was loaded for. null means nothing has been resolved yet.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /** Used for active entity operations. */
    private transient OneSiteCardTypeDao myDao;
    /**
     * Not transient, unlike the session fields, so Gson includes a loaded company when it
     * serializes the entity.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    private transient DaoSession daoSession;

    public OneSiteCardType() {
    }

    public OneSiteCardType(Long pk) {
        this.pk = pk;
    }

    public OneSiteCardType(Long pk, String cardName, Double convinienceFee, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.cardName = cardName;
        this.convinienceFee = convinienceFee;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * Called when the entity is attached. Passing null clears myDao, after which delete, update,
     * refresh and the lazy company lookup throw DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteCardTypeDao() : null;
    }

    @Override
    public Long getPk() {
        return pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public Double getConvinienceFee() {
        return convinienceFee;
    }

    public void setConvinienceFee(Double convinienceFee) {
        this.convinienceFee = convinienceFee;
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
        // Reloads only when nothing was resolved yet or the foreign key has changed since. For
        // example, if the key moves from 5 to 7 the company is queried again, but a second get
        // with key 7 returns the cached one.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // Sets the company and its resolved key together, so a concurrent setter cannot leave
            // a company paired with the wrong key.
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
            // Setting the relation also rewrites the foreign key, and null clears both, so the
            // next get queries the DAO again.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    public void delete() {
        // Fails fast with DaoException when the entity has no session.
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
    protected void fromJsonLogic(JsonObject jsonObject, boolean insertOrReplace, Iterable<? extends OneSiteCardType> oldItems) {
        // Only the name and fee are read here, with fallbacks of an empty string and 0.0. The
        // other fields are left as they are.
        this.setCardName(GreenDaoJsonKt.extractValue(jsonObject, "CardName", ""));
        this.setConvinienceFee(GreenDaoJsonKt.extractValue(jsonObject, "ConvinienceFee", 0.0d));
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Null fields are left out of the map entirely, not stored as null entries.
        if (cardName != null)
            hashMap.put("CardName", cardName);
        if (convinienceFee != null)
            hashMap.put("ConvinienceFee", convinienceFee);

        return hashMap;
    }

    public static OneSiteCardTypeDao getSessionDao() {
        // Uses the session held by the DBSessionService singleton, not the one attached to any
        // instance.
        DaoSession daoSession = DBSessionService.INSTANCE.getSession();
        return daoSession.getOneSiteCardTypeDao();
    }

    /**
     * Get object property
     * @param property Class property to be returned
     * @return Object requested
     */
    public Object getByProperty(Property property){
        // Matches by reference against the Properties constants. An unrecognised property returns
        // null, and the boolean flag comes back boxed.
        if(Properties.Pk == property)
            return getPk();
        else if (Properties.CardName == property)
            return getCardName();
        else if (Properties.ConvinienceFee == property)
            return getConvinienceFee();
        else if (Properties.MarkedForDelete == property)
            return getMarkedForDelete();
        else if (Properties.PropertyManagmentCompanyPk == property)
            return getPropertyManagmentCompanyPk();
        else if (Properties.LastUpdated == property)
            return getLastUpdated();
        return null;
    }

    public OneSiteCardType setDefaultValues(boolean ifNull) {
        // With ifNull true, only null fields are filled; with false, every listed field is reset.
        // So a pk of 5 stays 5 in the first case and becomes 0 in the second. markedForDelete is
        // never touched, and lastUpdated is either kept or set to null.
        this.pk=ifNull ? (this.pk==null ? 0 : this.pk ) : 0;
        this.cardName=ifNull ? (this.cardName==null ? "" : this.cardName ) : "";
        this.convinienceFee=ifNull ? (this.convinienceFee==null ? 0.0 : this.convinienceFee ) : 0.0;
        this.propertyManagmentCompanyPk=ifNull ? (this.propertyManagmentCompanyPk==null ? 0 : this.propertyManagmentCompanyPk ) : 0;
        this.lastUpdated=ifNull ? (this.lastUpdated==null ? null : this.lastUpdated ) : null;
        return this;
    }

    @Override
    public OneSiteCardType setDefaultValues() {
        // Fills only the fields that are null and leaves set values alone.
        return setDefaultValues(true);
    }
}

/*
 * Holds one charge transaction code row and lets that row act on its own table once attached. The
 * row has the JSON "Id" and "Name" pair, a delete flag, a company foreign key and an update time.
 * The DAO's attachEntity passes its session to __setDaoSession, which stores the session and the
 * DAO that delete, update, refresh and the lazy company lookup need. On a detached instance,
 * delete, update and refresh throw DaoException, and so does a company lookup that misses the
 * cache. Reading the company caches it against the foreign key it was loaded for. getHashMap turns
 * the two JSON fields back into a map keyed like the JSON.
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
 * Charge transaction code.
 */
public class OneSiteTransactionCode extends GreenDaoGson<OneSiteTransactionCode, OneSiteTransactionCodeDao> implements GreenDaoBaseInterface, GreenDaoPropertyManagement {
    /**
     * The DAO's Property objects, so callers can name the columns from the entity.
     */
    public static class Properties {
        /**
         * Each constant is the very Property object the DAO declares, so queries built from this
         * class or from the DAO name the same column and ordinal.
         */
        public static final Property Pk = OneSiteTransactionCodeDao.Properties.Pk;
        public static final Property TransactionKey = OneSiteTransactionCodeDao.Properties.TransactionKey;
        public static final Property TransactionValue = OneSiteTransactionCodeDao.Properties.TransactionValue;
        public static final Property MarkedForDelete = OneSiteTransactionCodeDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteTransactionCodeDao.Properties.PropertyManagmentCompanyPk;
        public static final Property LastUpdated = OneSiteTransactionCodeDao.Properties.LastUpdated;
    }

    //needed for greenDAO.
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OneSiteTransactionCodeDao myDao;

    /**
     * Row key; stays null until inserted, when the DAO writes the SQLite row id back through
     * setPk.
     */
    private Long pk;
    /**
     * Gson fills transactionKey from the JSON "Id", so it is the remote identifier and is separate
     * from pk.
     */
    @SerializedName("Id")
    private Long transactionKey;
    @SerializedName("Name")
    private String transactionValue;
    /**
     * Primitive, so it is never null and is always stored as 1 or 0 in a NOT NULL column.
     */
    private boolean markedForDelete;
    private Long propertyManagmentCompanyPk;
    private Date lastUpdated;
    /**
     * Cached company; transient, so Gson neither writes nor reads it.
     */
    private transient OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Foreign key the cached company was loaded for; it is compared with
     * propertyManagmentCompanyPk to decide whether the cache is stale.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    public OneSiteTransactionCode() {
    }

    public OneSiteTransactionCode(Long pk) {
        this.pk = pk;
    }

    /**
     * Argument order follows the table's column order, which is how the DAO's readEntity calls it.
     */
    public OneSiteTransactionCode(Long pk, Long transactionKey, String transactionValue, boolean markedForDelete, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.transactionKey = transactionKey;
        this.transactionValue = transactionValue;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and every call guarded by
        // __throwIfDetached throws.
        myDao = daoSession != null ? daoSession.getOneSiteTransactionCodeDao() : null;
    }

    @Override
    public Long getPk() {
        return this.pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    public Long getTransactionKey() {
        return this.transactionKey;
    }

    public void setTransactionKey(Long transactionKey) {
        this.transactionKey = transactionKey;
    }

    public String getTransactionValue() {
        return this.transactionValue;
    }

    public void setTransactionValue(String transactionValue) {
        this.transactionValue = transactionValue;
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
        // Example: after company 7 is loaded, the resolved key is 7, so further calls return the
        // cached object. After setPropertyManagmentCompanyPk(9) the keys differ and company 9 is
        // loaded. While the foreign key is null, the resolved key stays null, so each call repeats
        // the load.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Checking myDao covers daoSession too, since __setDaoSession sets both from the same
            // argument.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The load runs outside the lock; only the object and its key are swapped together, so
            // a concurrent reader never pairs a company with another key.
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
            // Keeps the foreign key in step with the object, and passing null clears the key as
            // well; recording the key as resolved spares the next get a database load.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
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

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean shouldInsertOrReplace, Iterable<? extends OneSiteTransactionCode> items) {

    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Only non-null fields are put, so a code with neither value yields an empty map; the keys
        // match the SerializedName names.
        HashMap<String, Object> table = new HashMap<>();
        if (transactionKey != null) {
            table.put("Id", transactionKey);
        }
        if (transactionValue != null) {
            table.put("Name", transactionValue);
        }
        return table;
    }

    public static OneSiteTransactionCodeDao getSessionDao() {
        // Uses the session held by DBSessionService rather than the one this entity is attached
        // to, so it also works on a detached instance.
        return DBSessionService.INSTANCE.getSession().getOneSiteTransactionCodeDao();
    }

    /**
     * With true only null fields are filled; with false every String and Boolean field is reset.
     */
    public OneSiteTransactionCode setDefaultValues(boolean setDefault) {
        // Example: setDefaultValues(true) keeps "Rent" and turns null into "";
        // setDefaultValues(false) sets "" in both cases.
        if (!setDefault || transactionValue == null) {
            transactionValue = "";
        }
        return this;
    }

    @Override
    public OneSiteTransactionCode setDefaultValues() {
        // Fills only the null fields.
        return this.setDefaultValues(true);
    }
}

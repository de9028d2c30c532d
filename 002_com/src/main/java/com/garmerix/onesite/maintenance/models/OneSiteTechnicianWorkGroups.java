/*
 * Holds one technician work-group row as a greenDAO entity that can be filled from JSON, stored
 * through OneSiteTechnicianWorkGroupsDao and turned back into a map. The DAO builds instances from
 * cursor rows and calls __setDaoSession when it attaches them. That attachment is what lets
 * delete, update, refresh and the lazily loaded property management company relation work.
 * fromJsonLogic copies JSON fields in and may, as a side effect, update the session user's primary
 * work group id. getByProperty and setDefaultValues give property-driven reads and null-filling of
 * the stored fields.
 */
package com.garmerix.onesite.maintenance.models;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.SessionService;

import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteTechnicianWorkGroups extends GreenDaoJson <OneSiteTechnicianWorkGroups, OneSiteTechnicianWorkGroupsDao> implements com.garmerix.onesite.maintenance.models.GreenDaoBaseInterface, com.garmerix.onesite.maintenance.models.GreenDaoIdLong, com.garmerix.onesite.maintenance.models.GreenDaoPropertyManagement, com.garmerix.onesite.maintenance.models.GreenDaoNonUniqueIdLong  {
  
    
   
    /**
     * Each constant is the very same Property instance as in the DAO's Properties, so comparing by
     * identity, as getByProperty does, matches whichever of the two classes a caller used.
     */
    public static class Properties {
      public final static org.greenrobot.greendao.Property Pk = OneSiteTechnicianWorkGroupsDao.Properties.Pk;
      public final static org.greenrobot.greendao.Property Id = OneSiteTechnicianWorkGroupsDao.Properties.Id;
      public final static org.greenrobot.greendao.Property Name = OneSiteTechnicianWorkGroupsDao.Properties.Name;
      public final static org.greenrobot.greendao.Property WorkGroupId = OneSiteTechnicianWorkGroupsDao.Properties.WorkGroupId;
      public final static org.greenrobot.greendao.Property OneSiteUserId = OneSiteTechnicianWorkGroupsDao.Properties.OneSiteUserId;
      public final static org.greenrobot.greendao.Property PrimaryWorkGroupId = OneSiteTechnicianWorkGroupsDao.Properties.PrimaryWorkGroupId;
      public final static org.greenrobot.greendao.Property MarkedForDelete = OneSiteTechnicianWorkGroupsDao.Properties.MarkedForDelete;
      public final static org.greenrobot.greendao.Property PropertyManagmentCompanyPk = OneSiteTechnicianWorkGroupsDao.Properties.PropertyManagmentCompanyPk;
      public final static org.greenrobot.greendao.Property LastUpdated = OneSiteTechnicianWorkGroupsDao.Properties.LastUpdated;
      }
  ;
  
  /**
   * pk is the local row key, backed by the AUTOINCREMENT column and written back by the DAO after
   * insert; id is a separate value read from the JSON "Id" field.
   */
  @SerializedName("Pk")
  private Long pk;
  @SerializedName("Id")
  private Long id;
  @SerializedName("Name")
  private String name;
  @SerializedName("WorkGroupId")
  private String workGroupId;
  @SerializedName("OneSiteUserId")
  private Long oneSiteUserId;
  @SerializedName("PrimaryWorkGroupId")
  private String primaryWorkGroupId;
  @SerializedName("MarkedForDelete")
  private boolean markedForDelete;
  @SerializedName("PropertyManagmentCompanyPk")
  private Long propertyManagmentCompanyPk;
  @SerializedName("LastUpdated")
  private java.util.Date lastUpdated;
  /** Used to resolve relations */
  private transient DaoSession daoSession;
  /** Used for active entity operations. */
  private transient OneSiteTechnicianWorkGroupsDao myDao;

  /**
   * Cached company for the to-one relation; it is valid only while its resolved key equals
   * propertyManagmentCompanyPk.
   */
  private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
  /**
   * The propertyManagmentCompanyPk value the cached company was loaded for; null means nothing has
   * been resolved yet.
   */
  private transient Long oneSitePropertyManagmentCompany__resolvedKey;

  public OneSiteTechnicianWorkGroups() {
  }

  public OneSiteTechnicianWorkGroups(Long pk) {
    this.pk = pk;
  }

  public OneSiteTechnicianWorkGroups(Long pk, Long id, String name, String workGroupId, Long oneSiteUserId, String primaryWorkGroupId, boolean markedForDelete, Long propertyManagmentCompanyPk, java.util.Date lastUpdated) {
    this.pk = pk;
    this.id = id;
    this.name = name;
    this.workGroupId = workGroupId;
    this.oneSiteUserId = oneSiteUserId;
    this.primaryWorkGroupId = primaryWorkGroupId;
    this.markedForDelete = markedForDelete;
    this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    this.lastUpdated = lastUpdated;
  }

  /** called by internal mechanisms, do not call yourself. */
  public void __setDaoSession(DaoSession daoSession) {
    // Passing null detaches the entity, because myDao becomes null and __throwIfDetached then
    // fails on the next active call.
    this.daoSession = daoSession;
    myDao = daoSession != null ? daoSession.getOneSiteTechnicianWorkGroupsDao() : null;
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
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getWorkGroupId() {
    return workGroupId;
  }

  public void setWorkGroupId(String workGroupId) {
    this.workGroupId = workGroupId;
  }

  public Long getOneSiteUserId() {
    return oneSiteUserId;
  }

  public void setOneSiteUserId(Long oneSiteUserId) {
    this.oneSiteUserId = oneSiteUserId;
  }

  public String getPrimaryWorkGroupId() {
    return primaryWorkGroupId;
  }

  public void setPrimaryWorkGroupId(String primaryWorkGroupId) {
    this.primaryWorkGroupId = primaryWorkGroupId;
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
    Long __key = this.propertyManagmentCompanyPk;
    // Reloads only when the foreign key has changed since the last resolve; for example, if the
    // resolved key is 5 and the pk is later set to 7, the next call loads company 7. A null key
    // leaves the resolved key null, so each call takes the load path again.
    if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
      // The detached check only runs on a cache miss, so a detached entity can still return an
      // already resolved company.
      __throwIfDetached();
      OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
      OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
      // The company and its key are stored together under the lock so another thread never sees a
      // company paired with the wrong key.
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
      // Setting the object also rewrites the foreign key from the company's pk, or to null, and
      // marks it resolved, so the getter skips the database until the key changes again.
      propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
      oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
    }
  }

  /**
   * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
   * Entity must attached to an entity context.
   */
  @Override
  public void delete() {
    __throwIfDetached();
    myDao.delete(this);
  }

  /**
   * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
   * Entity must attached to an entity context.
   */
  @Override
  public void update() {
    __throwIfDetached();
    myDao.update(this);
  }

  /**
   * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
   * Entity must attached to an entity context.
   */
  @Override
  public void refresh() {
    __throwIfDetached();
    myDao.refresh(this);
  }

  /**
   * myDao is set only through __setDaoSession, which the DAO's attachEntity calls; an entity built
   * with new and never loaded or inserted stays detached.
   */
  private void __throwIfDetached() {
    if (myDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
  }

  @Override
  protected void fromJsonLogic(JsonObject json, boolean fromWebService, Iterable<? extends OneSiteTechnicianWorkGroups> idCollection) {
    // Each field falls back to the default passed in, 0L or an empty string, when extractValue
    // finds no usable value. pk, markedForDelete, propertyManagmentCompanyPk and lastUpdated are
    // left as they were.
    this.id = com.garmerix.onesite.maintenance.models.GreenDaoJsonKt.extractValue(json, "Id", 0L);
    this.name = com.garmerix.onesite.maintenance.models.GreenDaoJsonKt.extractValue(json, "Name", "");
    this.oneSiteUserId = com.garmerix.onesite.maintenance.models.GreenDaoJsonKt.extractValue(json, "OneSiteUserId", 0L);
    // The JSON key is read with the spelling written here, which is not the same as the
    // @SerializedName on the field.
    this.primaryWorkGroupId = com.garmerix.onesite.maintenance.models.GreenDaoJsonKt.extractValue(json, "PrimaryWorkgroupId", "");
    this.workGroupId = com.garmerix.onesite.maintenance.models.GreenDaoJsonKt.extractValue(json, "WorkGroupId", "");

    // Only the signed-in user's own row with a non-empty primary group updates the session. For
    // example, with session user 42 and JSON OneSiteUserId 42 and "WG1", the session gets "WG1";
    // an empty value leaves it unchanged.
    if (oneSiteUserId.longValue() == SessionService.INSTANCE.getUserId() && !TextUtils.isEmpty(primaryWorkGroupId)) {
      SessionService.INSTANCE.setUserPrimaryWorkGroupId(primaryWorkGroupId);
    }
  }

  @Override
  public HashMap<String, Object> getHashMap() {
    com.garmerix.onesite.maintenance.models.OneSiteTechnicianWorkGroups entity = this;
    // Id, Name, WorkGroupId and OneSiteUserId are added only when non-null, while pk,
    // markedForDelete, the company pk and lastUpdated are never sent.
    java.util.HashMap<String, Object> map = new HashMap<>();
    Long id = entity.getId();
    if (id != null) map.put("Id", id);
    String name = entity.getName();
    if (name != null) map.put("Name", name);
    String workGroupId = entity.getWorkGroupId();
    if (workGroupId != null) map.put("WorkGroupId", workGroupId);
    Long oneSiteUserId = entity.getOneSiteUserId();
    if (oneSiteUserId != null) map.put("OneSiteUserId", oneSiteUserId);
    // PrimaryWorkGroupId is always present in the map, even when its value is null.
    map.put("PrimaryWorkGroupId", entity.getPrimaryWorkGroupId());

    return map;
  }

  public static OneSiteTechnicianWorkGroupsDao getSessionDao() {
    // Uses the app-wide session from DBSessionService instead of this entity's own attached
    // session, so it works for detached instances too.
    return DBSessionService.INSTANCE.getSession().getOneSiteTechnicianWorkGroupsDao();
  }

  public Object getByProperty(Property properties) {
    // Matching is by reference, which works because all Property constants are single static
    // instances; an unknown Property returns null, and markedForDelete comes back boxed as a
    // Boolean.
    if (OneSiteTechnicianWorkGroupsDao.Properties.Pk == properties) return getPk();
    if (OneSiteTechnicianWorkGroupsDao.Properties.Id == properties) return getId();
    if (OneSiteTechnicianWorkGroupsDao.Properties.Name == properties) return getName();
    if (OneSiteTechnicianWorkGroupsDao.Properties.WorkGroupId == properties) return getWorkGroupId();
    if (OneSiteTechnicianWorkGroupsDao.Properties.OneSiteUserId == properties) return getOneSiteUserId();
    if (OneSiteTechnicianWorkGroupsDao.Properties.PrimaryWorkGroupId == properties) return getPrimaryWorkGroupId();
    if (OneSiteTechnicianWorkGroupsDao.Properties.MarkedForDelete == properties) return getMarkedForDelete();
    if (OneSiteTechnicianWorkGroupsDao.Properties.PropertyManagmentCompanyPk == properties) return getPropertyManagmentCompanyPk();
    if (OneSiteTechnicianWorkGroupsDao.Properties.LastUpdated == properties) return getLastUpdated();
    return null;
  }

  /**
   * When onlyIfNull is true, only null fields are filled. When false, every listed field is
   * overwritten, pk included. For example, with id null and name "A", setDefaultValues() gives id
   * 0 and keeps name "A". markedForDelete is never touched here, and the primary work group
   * column is NOT NULL.
   */
  public com.garmerix.onesite.maintenance.models.OneSiteTechnicianWorkGroups setDefaultValues(boolean onlyIfNull) {
    
    // The empty then-branches are the keep cases: the value stays only when filling nulls and it
    // is already set.
    if (onlyIfNull && pk != null) {
    } else {
      pk = 0L;
    }
    if (onlyIfNull && id != null) {
    } else {
      id = 0L;
    }
    if (onlyIfNull && name != null) {
    } else {
      name = "";
    }
    if (onlyIfNull && workGroupId != null) {
    } else {
      workGroupId = "";
    }
    if (onlyIfNull && primaryWorkGroupId != null) {
    } else {
      primaryWorkGroupId = "";
    }
    if (onlyIfNull && oneSiteUserId != null) {
    } else {
      oneSiteUserId = 0L;
    }
    if (onlyIfNull && propertyManagmentCompanyPk != null) {
    } else {
      propertyManagmentCompanyPk = 0L;
    }
    // The default here is null, so with onlyIfNull true a null date stays null, and with false any
    // existing date is cleared.
    if (onlyIfNull && lastUpdated != null) {
    } else {
      lastUpdated = null;
    }

    return this;
  }

  @Override
  public com.garmerix.onesite.maintenance.models.OneSiteTechnicianWorkGroups setDefaultValues() {

    // Fills only the missing values, so fields that are already set, pk included, survive.
    return setDefaultValues(true);

  }
}

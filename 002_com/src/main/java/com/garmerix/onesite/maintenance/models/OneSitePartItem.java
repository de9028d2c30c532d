/*
 * Holds one part line (part id and name, quantity, cost, vendor data) linked by numeric ids to a
 * work order, a service request or a make-ready record, and stored through a greenDAO DAO. An
 * attached DaoSession enables delete, update, refresh and the lazy load of the related management
 * company, which is cached against the key it was loaded for. fromJsonLogic fills the part fields
 * from server JSON, getHashMap builds the outgoing field map, and getByProperty reads a field
 * chosen by a DAO Property. setDefaultValues replaces nulls with zeros or empty strings before
 * use.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSitePartItem extends GreenDaoJson<OneSitePartItem,OneSitePartItemDao>
implements GreenDaoBaseInterface, GreenDaoSiteId, GreenDaoServerSync, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {

    /**
     * Both stay null until __setDaoSession runs with a session; a null myDao is what marks the
     * entity as detached.
     */
    private transient DaoSession daoSession;
    private transient OneSitePartItemDao myDao;

    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * The company key the cached company was loaded for; a mismatch with
     * propertyManagmentCompanyPk forces a fresh load.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;


    public OneSitePartItem() {
    }

    public OneSitePartItem(Long pk) {
        this.pk = pk;
    }

    /**
     * Sets every stored column but leaves the company cache empty, so the first
     * getOneSitePartItemCompany call goes to the DAO.
     */
    public OneSitePartItem(Long pk, Long id, Long workOrderId, Long serviceRequestId, Long makeReadyId, String partId, String partName, Integer quantity, Double partCost, String vendorPartId, String vendorName, Long siteId, boolean markedForDelete, boolean markedForSync, Long propertyManagmentCompanyPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.workOrderId = workOrderId;
        this.serviceRequestId = serviceRequestId;
        this.makeReadyId = makeReadyId;
        this.partId = partId;
        this.partName = partName;
        this.quantity = quantity;
        this.partCost = partCost;
        this.vendorPartId = vendorPartId;
        this.vendorName = vendorName;
        this.siteId = siteId;
        this.markedForDelete = markedForDelete;
        this.markedForSync = markedForSync;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession newSession) {
        daoSession = newSession;
        // Passing null detaches the entity, after which delete, update, refresh and a company load
        // throw DaoException.
        myDao = newSession != null ? newSession.getOneSitePartItemDao() : null;
    }

    @SerializedName("Pk")
    private Long pk;
    @Override
    public Long getPk() {
        return this.pk;
    }

    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    @SerializedName("Id")
    private Long id;
    @Override
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @SerializedName("WorkOrderId")
    private Long workOrderId;
	public Long getWorkOrderId() {
        return this.workOrderId;
    }

    public void setWorkOrderId(Long workOrderId) {
        this.workOrderId = workOrderId;
    }

    @SerializedName("ServiceRequestId")
    private Long serviceRequestId;
	public Long getServiceRequestId() {
        return this.serviceRequestId;
    }

    public void setServiceRequestId(Long serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }

    @SerializedName("MakeReadyId")
    private Long makeReadyId;
	public Long getMakeReadyId() {
        return this.makeReadyId;
    }

    public void setMakeReadyId(Long makeReadyId) {
        this.makeReadyId = makeReadyId;
    }

    @SerializedName("PartId")
    private String partId;
	public String getPartId() {
        return this.partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    @SerializedName("PartName")
    private String partName;
	public String getPartName() {
        return this.partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    @SerializedName("Quantity")
    private Integer quantity;
	public Integer getQuantity() {
        return this.quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    @SerializedName("PartCost")
    private Double partCost;
	public Double getPartCost() {
        return this.partCost;
    }

    public void setPartCost(Double partCost) {
        this.partCost = partCost;
    }

    @SerializedName("VendorPartId")
    private String vendorPartId;
	public String getVendorPartId() {
        return this.vendorPartId;
    }

    public void setVendorPartId(String vendorPartId) {
        this.vendorPartId = vendorPartId;
    }

    @SerializedName("VendorName")
    private String vendorName;
	public String getVendorName() {
        return this.vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

@SerializedName("SiteId")
    private Long siteId;
    @Override
    public Long getSiteId() {
        return this.siteId;
    }

    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }
	@SerializedName("MarkedForDelete")
    private boolean markedForDelete;
	@Override
	public boolean getMarkedForDelete() {
        return this.markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }
	@SerializedName("MarkedForSync")
    private boolean markedForSync;
	@Override
	public boolean getMarkedForSync() {
        return this.markedForSync;
    }

    @Override
    public void setMarkedForSync(boolean markedForSync) {
        this.markedForSync = markedForSync;
    }
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return this.propertyManagmentCompanyPk;
    }

    @Override
    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // Reads the key once so the check, the load and the cache update all use the same value.
        Long __key = this.propertyManagmentCompanyPk;
        // Reloads when nothing has been cached or the key changed since the last load, e.g. cached
        // for 5 but now 7. A null key never counts as resolved, so each call goes back to the DAO.
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Must run before daoSession is used, since a detached entity has no session.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // The company and its resolved key are written together so another thread never sees
            // one without the other.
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
            // Keeps the foreign key in step with the object; a null company clears the key and the
            // cache marker together.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;
    @Override
    public java.util.Date getLastUpdated() {
        return this.lastUpdated;
    }

    @Override
    public void setLastUpdated(java.util.Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     Entity must attached to an entity context.
     */
    @Override
public void delete() {
        // Fails fast with DaoException when no session is attached instead of failing inside the
        // DAO call.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     Entity must attached to an entity context.
     */
    @Override
public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     Entity must attached to an entity context.
     */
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

    /**
     * Only the part fields are filled; the parent ids, site id, flags, company key and lastUpdated
     * keep their current values. Server key names differ for two fields: "TotalCost" goes into
     * partCost and "VendorPartName" into vendorName. A missing key yields 0, 0.0 or an empty
     * string. isParsing and parsingList are not read here.
     */
    @Override
    protected void fromJsonLogic(JsonObject json, boolean isParsing, Iterable<? extends OneSitePartItem> parsingList) {

        // populate the fields from the json object
        id = GreenDaoJsonKt.extractValue(json, "Id", 0L);
        partId = GreenDaoJsonKt.extractValue(json, "PartId", "");
        // Uses the int variant so quantity gets an Integer rather than the type of the generic
        // default.
        quantity = GreenDaoJsonKt.extractValueInt(json, "Quantity", 0);
        partName = GreenDaoJsonKt.extractValue(json, "PartName", "");
        partCost = GreenDaoJsonKt.extractValue(json, "TotalCost", Double.valueOf(0.0));
        vendorPartId = GreenDaoJsonKt.extractValue(json, "VendorPartId", "");
        vendorName = GreenDaoJsonKt.extractValue(json, "VendorPartName", "");
    }
    @Override
    public HashMap<String, Object> getHashMap() {
		// Only non-null fields are added, so a part with just partId "A1" and quantity 2 yields
		// {PartId=A1, Quantity=2}. Keys follow the SerializedName names, so cost goes out as
		// "PartCost", not the "TotalCost" that fromJsonLogic reads. pk, siteId, both flags, the
		// company key and lastUpdated are never included.
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (id != null) {
			map.put("Id", id);
		}
		if (workOrderId != null) {
			map.put("WorkOrderId", workOrderId);
		}
		if (serviceRequestId != null) {
			map.put("ServiceRequestId", serviceRequestId);
		}
		if (makeReadyId != null) {
			map.put("MakeReadyId", makeReadyId);
		}
		if (partId != null) {
			map.put("PartId", partId);
		}
		if (partName != null) {
			map.put("PartName", partName);
		}
		if (quantity != null) {
			map.put("Quantity", quantity);
		}
		if (partCost != null) {
			map.put("PartCost", partCost);
		}
		if (vendorPartId != null) {
			map.put("VendorPartId", vendorPartId);
		}
		if (vendorName != null) {
			map.put("VendorName", vendorName);
		}
        return map;
    }
    public static OneSitePartItemDao getSessionDao() {
        // Goes through the DBSessionService session, not the one attached to any instance, so it
        // works before an entity is attached.
        return DBSessionService.INSTANCE.getSession().getOneSitePartItemDao();
    }

   /**
    * Matches by reference against the Properties constants, which are the DAO's own Property
    * objects, so only those exact instances match. The two flags come back boxed as Boolean.
    */
   public Object getByProperty(Property properties) {
    if(Properties.Pk == properties) {
      return getPk();
    }
    if(Properties.Id == properties) {
      return getId();
    }
    if(Properties.WorkOrderId == properties) {
      return getWorkOrderId();
    }
    if(Properties.ServiceRequestId == properties) {
      return getServiceRequestId();
    }
    if(Properties.MakeReadyId == properties) {
      return getMakeReadyId();
    }
    if(Properties.PartId == properties) {
      return getPartId();
    }
    if(Properties.PartName == properties) {
      return getPartName();
    }
    if(Properties.Quantity == properties) {
      return getQuantity();
    }
    if(Properties.PartCost == properties) {
      return getPartCost();
    }
    if(Properties.VendorPartId == properties) {
      return getVendorPartId();
    }
    if(Properties.VendorName == properties) {
      return getVendorName();
    }
    if(Properties.SiteId == properties) {
      return getSiteId();
    }
    if(Properties.MarkedForDelete == properties) {
      return getMarkedForDelete();
    }
    if(Properties.MarkedForSync == properties) {
      return getMarkedForSync();
    }
    if(Properties.PropertyManagmentCompanyPk == properties) {
      return getPropertyManagmentCompanyPk();
    }
    if(Properties.LastUpdated == properties) {
      return getLastUpdated();
    }
    // Any Property not listed here, including one from another DAO, yields null.
    return null;
   }

    @Override
    public OneSitePartItem setDefaultValues() {
      // The no-argument form only fills fields that are still null.
      return this.setDefaultValues(true);
    }
  /**
   * Sets default values to a OneSitePartItem object
   * @param onlyReplaceWhenNull will only replace the value if it is null
   * */
  public OneSitePartItem setDefaultValues(boolean onlyReplaceWhenNull) {
    // With false every listed field is overwritten; e.g. quantity 3 becomes 0 and partName "Valve"
    // becomes "". With true only nulls change, so quantity 3 stays 3.
    if(!onlyReplaceWhenNull || this.pk == null) {
      this.pk = 0L;
    }
    if(!onlyReplaceWhenNull || this.id == null) {
      this.id = 0L;
    }
    if(!onlyReplaceWhenNull || this.workOrderId == null) {
      this.workOrderId = 0L;
    }
    if(!onlyReplaceWhenNull || this.serviceRequestId == null) {
      this.serviceRequestId = 0L;
    }
    if(!onlyReplaceWhenNull || this.makeReadyId == null) {
      this.makeReadyId = 0L;
    }
    if(!onlyReplaceWhenNull || this.partId == null) {
      this.partId = "";
    }
    if(!onlyReplaceWhenNull || this.partName == null) {
      this.partName = "";
    }
    if(!onlyReplaceWhenNull || this.quantity == null) {
      this.quantity = 0;
    }
    if(!onlyReplaceWhenNull || this.partCost == null) {
      this.partCost = 0.0;
    }
    if(!onlyReplaceWhenNull || this.vendorPartId == null) {
      this.vendorPartId = "";
    }
    if(!onlyReplaceWhenNull || this.vendorName == null) {
      this.vendorName = "";
    }
    if(!onlyReplaceWhenNull || this.siteId == null) {
      this.siteId = 0L;
    }
    // Changing the key here leaves the company cache alone; the getter then sees a key mismatch
    // and reloads for key 0.
    if(!onlyReplaceWhenNull || this.propertyManagmentCompanyPk == null) {
      this.propertyManagmentCompanyPk = 0L;
    }
    if(!onlyReplaceWhenNull || this.lastUpdated == null) {
      // lastUpdated ends up null in both modes, so this default never supplies a date.
      this.lastUpdated = null;
    }
    return this;
  }

  /**
   * Gives callers the DAO's Property constants through the entity class, which getByProperty then
   * compares by identity.
   */
  public static class Properties {
    public final static Property Pk = OneSitePartItemDao.Properties.Pk;
    public final static Property Id = OneSitePartItemDao.Properties.Id;
    public final static Property WorkOrderId = OneSitePartItemDao.Properties.WorkOrderId;
    public final static Property ServiceRequestId = OneSitePartItemDao.Properties.ServiceRequestId;
    public final static Property MakeReadyId = OneSitePartItemDao.Properties.MakeReadyId;
    public final static Property PartId = OneSitePartItemDao.Properties.PartId;
    public final static Property PartName = OneSitePartItemDao.Properties.PartName;
    public final static Property Quantity = OneSitePartItemDao.Properties.Quantity;
    public final static Property PartCost = OneSitePartItemDao.Properties.PartCost;
    public final static Property VendorPartId = OneSitePartItemDao.Properties.VendorPartId;
    public final static Property VendorName = OneSitePartItemDao.Properties.VendorName;
    public final static Property SiteId = OneSitePartItemDao.Properties.SiteId;
    public final static Property MarkedForDelete = OneSitePartItemDao.Properties.MarkedForDelete;
    public final static Property MarkedForSync = OneSitePartItemDao.Properties.MarkedForSync;
    public final static Property PropertyManagmentCompanyPk = OneSitePartItemDao.Properties.PropertyManagmentCompanyPk;
    public final static Property LastUpdated = OneSitePartItemDao.Properties.LastUpdated;
  }

}

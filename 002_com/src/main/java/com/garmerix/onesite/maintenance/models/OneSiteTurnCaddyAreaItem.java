package com.garmerix.onesite.maintenance.models;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.ToOne;

@Entity(active = true,
        nameInDb = "OneSiteTurnCaddyAreaItem"
)
public class OneSiteTurnCaddyAreaItem extends GreenDaoJson<OneSiteTurnCaddyAreaItem, OneSiteTurnCaddyAreaItemDao>
        implements GreenDaoBaseInterface, GreenDaoIdString, GreenDaoHasParent, GreenDaoPropertyManagement, GreenDaoNonUniqueIdString {

    @Id(autoincrement = true)
    @SerializedName(value = "Pk")
    private Long pk;

    @Index()
    @SerializedName(value = "Id")
    private String id;

    @SerializedName(value = "Enabled")
    private Boolean enabled;

    @SerializedName(value = "ItemTemplateId")
    private String itemTemplateId;

    @SerializedName(value = "Name")
    private String name;

    @SerializedName(value = "Notes")
    private String notes;

    @SerializedName(value = "StatusId")
    private String statusId;

    @SerializedName(value = "CategoryId")
    private String categoryId;

    @SerializedName(value = "ItemId")
    private String itemId;

    @SerializedName(value = "Order")
    private Integer order;

    @SerializedName(value = "ShouldCreateServiceRequest")
    private boolean shouldCreateServiceRequest;

    @SerializedName(value = "ServiceRequestCreated")
    private boolean serviceRequestCreated;

    @SerializedName(value = "ServiceRequestId")
    private Long serviceRequestId;

    @SerializedName(value = "MarkedForDelete")
    private boolean markedForDelete;

    @SerializedName(value = "UniqueItemId")
    private String uniqueItemId;

    @SerializedName(value = "PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @SerializedName(value = "TurnCaddyAreaPk")
    private Long turnCaddyAreaPk;

    @SerializedName(value = "LastUpdated")
    private Date lastUpdated;

    @ToOne(joinProperty = "propertyManagmentCompanyPk")
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    @Generated(hash = 1730850148)
    private transient OneSiteTurnCaddyAreaItemDao myDao;

    @Generated(hash = 677361091)
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    @Generated(hash = 906542629)
    public OneSiteTurnCaddyAreaItem() {
    }

    @Generated(hash = 1194907416)
    public OneSiteTurnCaddyAreaItem(Long pk) {
        this.pk = pk;
    }

    @Generated(hash = 1943098206)
    public OneSiteTurnCaddyAreaItem(Long pk, String id, Boolean enabled, String itemTemplateId, String name,
                                    String notes, String statusId, String categoryId, String itemId, Integer order, boolean shouldCreateServiceRequest,
                                    boolean serviceRequestCreated, Long serviceRequestId, boolean markedForDelete, String uniqueItemId,
                                    Long propertyManagmentCompanyPk, Long turnCaddyAreaPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.enabled = enabled;
        this.itemTemplateId = itemTemplateId;
        this.name = name;
        this.notes = notes;
        this.statusId = statusId;
        this.categoryId = categoryId;
        this.itemId = itemId;
        this.order = order;
        this.shouldCreateServiceRequest = shouldCreateServiceRequest;
        this.serviceRequestCreated = serviceRequestCreated;
        this.serviceRequestId = serviceRequestId;
        this.markedForDelete = markedForDelete;
        this.uniqueItemId = uniqueItemId;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.turnCaddyAreaPk = turnCaddyAreaPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteTurnCaddyAreaItemDao() : null;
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
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getItemTemplateId() {
        return this.itemTemplateId;
    }

    public void setItemTemplateId(String itemTemplateId) {
        this.itemTemplateId = itemTemplateId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStatusId() {
        return this.statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getItemId() {
        return this.itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getOrder() {
        return this.order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public boolean getShouldCreateServiceRequest() {
        return this.shouldCreateServiceRequest;
    }

    public void setShouldCreateServiceRequest(boolean shouldCreateServiceRequest) {
        this.shouldCreateServiceRequest = shouldCreateServiceRequest;
    }

    public boolean getServiceRequestCreated() {
        return this.serviceRequestCreated;
    }

    public void setServiceRequestCreated(boolean serviceRequestCreated) {
        this.serviceRequestCreated = serviceRequestCreated;
    }

    public Long getServiceRequestId() {
        return this.serviceRequestId;
    }

    public void setServiceRequestId(Long serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }

    @Override
    public boolean getMarkedForDelete() {
        return this.markedForDelete;
    }

    @Override
    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    public String getUniqueItemId() {
        return this.uniqueItemId;
    }

    public void setUniqueItemId(String uniqueItemId) {
        this.uniqueItemId = uniqueItemId;
    }

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return this.propertyManagmentCompanyPk;
    }

    @Override
    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    public Long getTurnCaddyAreaPk() {
        return this.turnCaddyAreaPk;
    }

    public void setTurnCaddyAreaPk(Long turnCaddyAreaPk) {
        this.turnCaddyAreaPk = turnCaddyAreaPk;
    }

    @Override
    public Date getLastUpdated() {
        return this.lastUpdated;
    }

    @Override
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Override
    @Generated(hash = 1406742268)
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Override
    @Generated(hash = 14561420)
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void addData(OneSiteTurnCaddyAreaItemTemplate oneSiteTurnCaddyAreaItemTemplate,
                        OneSiteTurnCaddyArea oneSiteTurnCaddyArea, OneSiteTurnCaddy caddy) {
        this.setTurnCaddyAreaPk(oneSiteTurnCaddyArea.getPk());
        this.setName(oneSiteTurnCaddyAreaItemTemplate.getName());
        this.setId(oneSiteTurnCaddyAreaItemTemplate.getId().toString());
        this.setOrder(oneSiteTurnCaddyAreaItemTemplate.getOrder());
        this.setNotes("");
        this.setStatusId("");
        this.setServiceRequestId(Long.parseLong(caddy.getServiceRequestId()));
    }

    public String getStatusName() {
        String retStatusName = "";
        if (!TextUtils.isEmpty(this.statusId)) {
            OneSiteTurnCaddyItemStatus status = greenDaoHelper.getTurnCaddyItemStatusById(this.statusId);
            if (status != null) {
                retStatusName = status.getName();
            }
        }
        return retStatusName;
    }

    @Override
    public void setParentPk(GreenDaoBase parent) {
        if (parent instanceof OneSiteTurnCaddyArea) {
            this.turnCaddyAreaPk = parent.getPk();
        }
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();

        if (this.id != null) {
            map.put("Id", id);
        }
        if (this.enabled != null) {
            map.put("Enabled", enabled);
        }
        if (this.itemTemplateId != null) {
            map.put("ItemTemplateId", itemTemplateId);
        }
        if (this.name != null) {
            map.put("Name", name);
        }
        if (this.notes != null) {
            map.put("Notes", notes);
        }
        if (this.statusId != null) {
            map.put("StatusId", statusId);
        }
        if (this.categoryId != null) {
            map.put("CategoryId", categoryId);
        }
        if (this.itemId != null) {
            map.put("ItemId", itemId);
        }
        if (this.order != null) {
            map.put("Order", order);
        }
        map.put("ShouldCreateServiceRequest", shouldCreateServiceRequest);
        map.put("ServiceRequestCreated", serviceRequestCreated);

        if (this.serviceRequestId != null) {
            map.put("ServiceRequestId", this.serviceRequestId);
        }
        if (this.uniqueItemId != null) {
            map.put("UniqueItemId", this.uniqueItemId);
        }
        if (this.turnCaddyAreaPk != null) {
            map.put("TurnCaddyAreaPk", this.turnCaddyAreaPk);
        }

        return map;
    }

    public static OneSiteTurnCaddyAreaItemDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteTurnCaddyAreaItemDao();
    }

    public static class Properties {
        public final static Property Pk = OneSiteTurnCaddyAreaItemDao.Properties.Pk;
        public final static Property Id = OneSiteTurnCaddyAreaItemDao.Properties.Id;
        public final static Property Enabled = OneSiteTurnCaddyAreaItemDao.Properties.Enabled;
        public final static Property ItemTemplateId = OneSiteTurnCaddyAreaItemDao.Properties.ItemTemplateId;
        public final static Property Name = OneSiteTurnCaddyAreaItemDao.Properties.Name;
        public final static Property Notes = OneSiteTurnCaddyAreaItemDao.Properties.Notes;
        public final static Property StatusId = OneSiteTurnCaddyAreaItemDao.Properties.StatusId;
        public final static Property CategoryId = OneSiteTurnCaddyAreaItemDao.Properties.CategoryId;
        public final static Property ItemId = OneSiteTurnCaddyAreaItemDao.Properties.ItemId;
        public final static Property Order = OneSiteTurnCaddyAreaItemDao.Properties.Order;
        public final static Property ShouldCreateServiceRequest = OneSiteTurnCaddyAreaItemDao.Properties.ShouldCreateServiceRequest;
        public final static Property ServiceRequestCreated = OneSiteTurnCaddyAreaItemDao.Properties.ServiceRequestCreated;
        public final static Property ServiceRequestId = OneSiteTurnCaddyAreaItemDao.Properties.ServiceRequestId;
        public final static Property MarkedForDelete = OneSiteTurnCaddyAreaItemDao.Properties.MarkedForDelete;
        public final static Property UniqueItemId = OneSiteTurnCaddyAreaItemDao.Properties.UniqueItemId;
        public final static Property PropertyManagmentCompanyPk = OneSiteTurnCaddyAreaItemDao.Properties.PropertyManagmentCompanyPk;
        public final static Property TurnCaddyAreaPk = OneSiteTurnCaddyAreaItemDao.Properties.TurnCaddyAreaPk;
        public final static Property LastUpdated = OneSiteTurnCaddyAreaItemDao.Properties.LastUpdated;
    }

    public Object getByProperty(Property property) {
        if (Properties.Pk == property) {
            return getPk();
        }
        if (Properties.Id == property) {
            return getId();
        }
        if (Properties.Enabled == property) {
            return getEnabled();
        }
        if (Properties.ItemTemplateId == property) {
            return getItemTemplateId();
        }
        if (Properties.Name == property) {
            return getName();
        }
        if (Properties.Notes == property) {
            return getNotes();
        }
        if (Properties.StatusId == property) {
            return getStatusId();
        }
        if (Properties.CategoryId == property) {
            return getCategoryId();
        }
        if (Properties.ItemId == property) {
            return getItemId();
        }
        if (Properties.Order == property) {
            return getOrder();
        }
        if (Properties.ShouldCreateServiceRequest == property) {
            return getShouldCreateServiceRequest();
        }
        if (Properties.MarkedForDelete == property) {
            return getMarkedForDelete();
        }
        if (Properties.ServiceRequestCreated == property) {
            return getServiceRequestCreated();
        }
        if (Properties.ServiceRequestId == property) {
            return getServiceRequestId();
        }
        if (Properties.UniqueItemId == property) {
            return getUniqueItemId();
        }
        if (Properties.LastUpdated == property) {
            return getLastUpdated();
        }
        if (Properties.PropertyManagmentCompanyPk == property) {
            return getPropertyManagmentCompanyPk();
        }
        if (Properties.TurnCaddyAreaPk == property) {
            return getTurnCaddyAreaPk();
        }
        return null;
    }

    @Override
    public OneSiteTurnCaddyAreaItem setDefaultValues() {
        return setDefaultValues(true);
    }

    public OneSiteTurnCaddyAreaItem setDefaultValues(boolean ifSet) {

        if (!ifSet || this.pk == null) {
            this.pk = 0l;
        }

        if (!ifSet || this.id == null) {
            this.id = "";
        }

        if (!ifSet || this.enabled == null) {
            this.enabled = false;
        }

        if (!ifSet || this.itemTemplateId == null) {
            this.itemTemplateId = "";
        }

        if (!ifSet || this.name == null) {
            this.name = "";
        }

        if (!ifSet || this.notes == null) {
            this.notes = "";
        }

        if (!ifSet || this.statusId == null) {
            this.statusId = "";
        }

        if (!ifSet || this.categoryId == null) {
            this.categoryId = "";
        }

        if (!ifSet || this.itemId == null) {
            this.itemId = "";
        }

        if (!ifSet || this.order == null) {
            this.order = 0;
        }

        if (!ifSet || this.serviceRequestId == null) {
            this.serviceRequestId = 0l;
        }

        if (!ifSet || this.uniqueItemId == null) {
            this.uniqueItemId = "";
        }

        if (!ifSet || this.propertyManagmentCompanyPk == null) {
            this.propertyManagmentCompanyPk = 0l;
        }

        if (!ifSet || this.turnCaddyAreaPk == null) {
            this.turnCaddyAreaPk = 0l;
        }

        if (!ifSet || this.lastUpdated == null) {
            this.lastUpdated = null;
        }
        return this;
    }

    @Override
    protected void fromJsonLogic(JsonObject jsonObject, boolean insertOnly, Iterable<? extends OneSiteTurnCaddyAreaItem> keepIds) {

    }

}

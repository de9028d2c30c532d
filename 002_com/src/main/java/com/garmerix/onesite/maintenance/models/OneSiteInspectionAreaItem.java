/*
 * A greenDAO entity for one inspection area item that is filled from server JSON, stored locally,
 * and turned back into a map for upload. fromJsonLogic copies JSON values into the fields and
 * hands the "Images" array to addToSaveDb, with a hook that tags each image with this item's Id.
 * setParentPk links the item to an owning OneSiteInspectionArea by its pk, and getHashMap builds
 * the outgoing map, including the image maps. The relation getters and delete, update and refresh
 * need a DaoSession set through __setDaoSession first; without one they throw DaoException. The
 * company relation and the image list are loaded lazily and cached, and writes to those caches
 * happen under the instance lock.
 */
package com.garmerix.onesite.maintenance.models;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteInspectionAreaItem extends GreenDaoJson<OneSiteInspectionAreaItem, OneSiteInspectionAreaItemDao>
        implements GreenDaoBaseInterface, GreenDaoHasParent, GreenDaoIsParent, GreenDaoPropertyManagement, GreenDaoNonUniqueIdString {

    /**
     * Local primary key. It is not a JSON value read by fromJsonLogic, and getHashMap never writes
     * it out; setDefaultValues turns a null here into 0L.
     */
    @SerializedName("Pk")
    private Long pk;

    @SerializedName("Id")
    private String id;

    @SerializedName("Enabled")
    private Boolean enabled;

    @SerializedName("FieldsToUpload")
    private String fieldsToUpload;

    @SerializedName("ItemTemplateId")
    private String itemTemplateId;

    @SerializedName("Name")
    private String name;

    @SerializedName("Notes")
    private String notes;

    @SerializedName("StatusId")
    private String statusId;

    @SerializedName("CategoryId")
    private String categoryId;

    @SerializedName("ItemId")
    private String itemId;

    @SerializedName("Order")
    private Integer order;

    /**
     * Primitive flags default to false and are always written by getHashMap, unlike the nullable
     * fields, which are left out when null.
     */
    @SerializedName("ShouldCreateServiceRequest")
    private boolean shouldCreateServiceRequest;

    @SerializedName("ServiceRequestCreated")
    private boolean serviceRequestCreated;

    @SerializedName("WorkOrderNumber")
    private String workOrderNumber;

    @SerializedName("InspectionId")
    private String inspectionId;

    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    /**
     * Cached target of the to-one relation. It is valid only while
     * oneSitePropertyManagmentCompany__resolvedKey equals propertyManagmentCompanyPk; otherwise
     * the getter reloads it.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @SerializedName("InspectionAreaPk")
    private Long inspectionAreaPk;

    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /** Used for active entity operations. */
    private transient OneSiteInspectionAreaItemDao myDao;

    /**
     * A null session means the entity is detached, and every method that goes through
     * __throwIfDetached will fail.
     */
    private transient DaoSession daoSession;

    /**
     * Passing null detaches the entity by clearing myDao as well, so later delete, update, refresh
     * or relation loads throw DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteInspectionAreaItemDao() : null;
    }

    /**
     * Lazily loaded children; null means "not yet queried" and makes the next getImages call hit
     * the database.
     */
    private List<OneSiteImageDocument> images;

    public OneSiteInspectionAreaItem() {
    }

    public OneSiteInspectionAreaItem(Long pk) {
        this.pk = pk;
    }

    /**
     * Sets every stored column at once; the company and image relations stay unloaded until their
     * getters are called.
     */
    public OneSiteInspectionAreaItem(Long pk, String id, Boolean enabled, String fieldsToUpload, String itemTemplateId, String name, String notes, String statusId, String categoryId, String itemId, Integer order, boolean shouldCreateServiceRequest, boolean serviceRequestCreated, String workOrderNumber, String inspectionId, boolean markedForDelete, Long propertyManagmentCompanyPk, Long inspectionAreaPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.enabled = enabled;
        this.fieldsToUpload = fieldsToUpload;
        this.itemTemplateId = itemTemplateId;
        this.name = name;
        this.notes = notes;
        this.statusId = statusId;
        this.categoryId = categoryId;
        this.itemId = itemId;
        this.order = order;
        this.shouldCreateServiceRequest = shouldCreateServiceRequest;
        this.serviceRequestCreated = serviceRequestCreated;
        this.workOrderNumber = workOrderNumber;
        this.inspectionId = inspectionId;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.inspectionAreaPk = inspectionAreaPk;
        this.lastUpdated = lastUpdated;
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
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getFieldsToUpload() {
        return fieldsToUpload;
    }

    public void setFieldsToUpload(String fieldsToUpload) {
        this.fieldsToUpload = fieldsToUpload;
    }

    public String getItemTemplateId() {
        return itemTemplateId;
    }

    public void setItemTemplateId(String itemTemplateId) {
        this.itemTemplateId = itemTemplateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public boolean getShouldCreateServiceRequest() {
        return shouldCreateServiceRequest;
    }

    public void setShouldCreateServiceRequest(boolean shouldCreateServiceRequest) {
        this.shouldCreateServiceRequest = shouldCreateServiceRequest;
    }

    public boolean getServiceRequestCreated() {
        return serviceRequestCreated;
    }

    public void setServiceRequestCreated(boolean serviceRequestCreated) {
        this.serviceRequestCreated = serviceRequestCreated;
    }

    public String getWorkOrderNumber() {
        return workOrderNumber;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public String getInspectionId() {
        return this.inspectionId;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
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

    public Long getInspectionAreaPk() {
        return inspectionAreaPk;
    }

    public void setInspectionAreaPk(Long inspectionAreaPk) {
        this.inspectionAreaPk = inspectionAreaPk;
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
     * Foreign key value that the cached company was loaded for, used to detect when
     * propertyManagmentCompanyPk has changed since the last load.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /**
     * To-one relationship, resolved on first access.
     */
    @Override
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // Example: with key 5 and no resolved key, the company is loaded and the resolved key
        // becomes 5, so the next call returns the cache. If the foreign key is later set to 7, the
        // keys differ and the company is loaded again. A null key never matches, so a null foreign
        // key is looked up again on every call.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null
                || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            // Fails before touching daoSession, which would otherwise be null for a detached
            // entity.
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao
                    .load(__key);
            // The load runs outside the lock; only the paired update of cache and resolved key is
            // locked, so no reader sees a company from one key with another key recorded.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Override
    public void setOneSitePropertyManagmentCompany(
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // Keeps the foreign key and resolved key in step with the assigned object, so the
            // getter will not reload it; a null company clears the foreign key.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null
                    : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to
     * to-many relations are not persisted, make changes to the target entity.
     */
    public List<OneSiteImageDocument> getImages() {
        // The query runs outside the lock, and the second null check inside it keeps whichever
        // list a concurrent first caller stored, so every caller gets the same list object.
        if (images == null) {
            __throwIfDetached();
            OneSiteImageDocumentDao targetDao = daoSession.getOneSiteImageDocumentDao();
            List<OneSiteImageDocument> imagesNew = targetDao
                    ._queryOneSiteInspectionAreaItem_Images(pk);
            synchronized (this) {
                if (images == null) {
                    images = imagesNew;
                }
            }
        }
        return images;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh
     * result.
     */
    public synchronized void resetImages() {
        // The next getImages call queries again; setting the field to null is enough because
        // getImages treats null as "not loaded".
        images = null;
    }

    /**
     * Convenient call for
     * {@link com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItemDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void delete() {
        // Needs an attached session; a detached entity throws DaoException rather than deleting.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for
     * {@link com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItemDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void update() {
        // Writes the current field values through the attached DAO; throws DaoException when
        // detached.
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for
     * {@link com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItemDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Override
    public void refresh() {
        // Overwrites the fields with the stored row through the attached DAO; throws DaoException
        // when detached.
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject json, boolean insertOrReplace, Iterable<? extends OneSiteInspectionAreaItem> insertList) {
        // Each string read passes "" as its default. The isEmpty calls below expect these reads to
        // return a non-null String.
        itemTemplateId = GreenDaoJsonKt.extractValue(json, "ItemTemplateId", "");
        id = GreenDaoJsonKt.extractValue(json, "Id", "");
        name = GreenDaoJsonKt.extractValue(json, "Name", "");
        notes = GreenDaoJsonKt.extractValue(json, "Notes", "");
        workOrderNumber = GreenDaoJsonKt.extractValue(json, "WorkOrderNumber", "");
        // A non-empty work order number marks the service request as created (for example "WO-1"
        // gives true). An empty number leaves the flag as it was rather than setting it to false.
        if (!workOrderNumber.isEmpty()) {
            serviceRequestCreated = true;
        }
        String categoryIdTemp = GreenDaoJsonKt.extractValue(json, "CategoryId", "");
        // The value is stored as read, whether empty or not, and goes through the setter rather
        // than direct field assignment.
        setCategoryId(categoryIdTemp.isEmpty() ? "" : categoryIdTemp);
        String itemIdTemp = GreenDaoJsonKt.extractValue(json, "ItemId", "");
        setItemId(itemIdTemp.isEmpty() ? "" : itemIdTemp);
        // Reads the JSON key "Status", while the field's serialized name and the key written by
        // getHashMap are "StatusId".
        statusId = GreenDaoJsonKt.extractValue(json, "Status", "");
        // Order goes through the integer extractor with 0 as its default. Keys not read here, such
        // as InspectionId, FieldsToUpload and ShouldCreateServiceRequest, keep their previous
        // values.
        order = GreenDaoJsonKt.extractValueInt(json, "Order", 0);
        enabled = GreenDaoJsonKt.extractValue(json, "Enabled", false);

        // Must stay after the Id read above, because the modify hook copies this.id into each
        // image; moving it earlier would tag images with the old Id.
        addToSaveDb(json, "Images", OneSiteImageDocument.class, new WithItemPre<OneSiteImageDocument, OneSiteImageDocumentDao>() {
            @Override
            public void modify(OneSiteImageDocument item) {
                item.setInspectionAreaItemId(OneSiteInspectionAreaItem.this.id);
            }
            // No preparation is needed for images before they are processed, so this hook is left
            // empty.
            @Override
            public void preRun(OneSiteImageDocument item) {
            }
        });
    }

    @Override
    public void setParentPk(GreenDaoBase parentBasePk) {
        // Only an OneSiteInspectionArea parent sets the link; any other parent type is ignored and
        // inspectionAreaPk keeps its value.
        if (parentBasePk instanceof OneSiteInspectionArea) {
            setInspectionAreaPk(parentBasePk.getPk());
        }
    }

    public String getStatusName() {
        // TextUtils.isEmpty treats null and "" alike, so a missing status or inspection returns ""
        // without running a query.
        if (TextUtils.isEmpty(getStatusId()) || TextUtils.isEmpty(getInspectionId())) {
            return "";
        }

        // Status rows are matched on both status Id and InspectionId, so the same status Id can
        // carry different names in different inspections; the first match's name is returned.
        List<OneSiteInspectionResponseStatus>
                list =
                GreenDaoHelperKt.getAll(OneSiteInspectionResponseStatus.class,
                        OneSiteInspectionResponseStatusDao.Properties.Id.eq(getStatusId()),
                        OneSiteInspectionResponseStatusDao.Properties.InspectionId.eq(getInspectionId()));
        if (list.size() > 0) {
            return list.get(0).getName();
        }

        return "";
    }


    @Override
    public HashMap<String, Object> getHashMap() {
        // Null fields are left out rather than written as null, so the receiver sees the key as
        // absent. Pk, MarkedForDelete, PropertyManagmentCompanyPk and LastUpdated are never
        // included.
        HashMap<String, Object> hashMap = new HashMap<>();

        if (id != null)
            hashMap.put("Id", id);
        if (enabled != null)
            hashMap.put("Enabled", enabled);
        if (fieldsToUpload != null)
            hashMap.put("FieldsToUpload", fieldsToUpload);
        if (itemTemplateId != null)
            hashMap.put("ItemTemplateId", itemTemplateId);
        if (name != null)
            hashMap.put("Name", name);
        if (notes != null)
            hashMap.put("Notes", notes);
        if (statusId != null)
            hashMap.put("StatusId", statusId);
        if (categoryId != null)
            hashMap.put("CategoryId", categoryId);
        if (itemId != null)
            hashMap.put("ItemId", itemId);
        if (order != null)
            hashMap.put("Order", order);


        hashMap.put("ShouldCreateServiceRequest",shouldCreateServiceRequest);
        hashMap.put("ServiceRequestCreated",serviceRequestCreated);

        if (workOrderNumber != null)
            hashMap.put("WorkOrderNumber", workOrderNumber);
        if (inspectionId != null)
            hashMap.put("InspectionId", inspectionId);

        if (inspectionAreaPk != null)
            hashMap.put("InspectionAreaPk", inspectionAreaPk);


        // getImages loads the images on first use, and throws DaoException here if the entity is
        // detached and the images are not cached yet. Later calls in the loop return the cached
        // list. Because the images go into a HashSet, two images with equal maps appear once and
        // the list order is not kept.
        if (getImages() != null) {
            Set<HashMap<String, Object>> imageSet = new HashSet<>();
            for (int i = 0; i < getImages().size(); i++) {
                imageSet.add(getImages().get(i).getHashMap());
            }
            hashMap.put("Images", imageSet);
        }

        return hashMap;
    }

    /**
     * Uses the session held by DBSessionService rather than this entity's own daoSession, so it
     * works for detached instances too.
     */
    public static OneSiteInspectionAreaItemDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteInspectionAreaItemDao();
    }

    /**
     * Compares Property objects by identity, so only the exact constants from the DAO (or the
     * aliases in Properties below) match. An unknown property returns null, the same result as a
     * known property whose value is null.
     */
    public Object getByProperty(Property property) {
        if (OneSiteInspectionAreaItemDao.Properties.Pk == property) {
            return getPk();
        } else if (OneSiteInspectionAreaItemDao.Properties.Id == property) {
            return getId();
        } else if (OneSiteInspectionAreaItemDao.Properties.Enabled == property) {
            return getEnabled();
        } else if (OneSiteInspectionAreaItemDao.Properties.FieldsToUpload == property) {
            return getFieldsToUpload();
        } else if (OneSiteInspectionAreaItemDao.Properties.ItemTemplateId == property) {
            return getItemTemplateId();
        } else if (OneSiteInspectionAreaItemDao.Properties.Name == property) {
            return getName();
        } else if (OneSiteInspectionAreaItemDao.Properties.Notes == property) {
            return getNotes();
        } else if (OneSiteInspectionAreaItemDao.Properties.StatusId == property) {
            return getStatusId();
        } else if (OneSiteInspectionAreaItemDao.Properties.CategoryId == property) {
            return getCategoryId();
        } else if (OneSiteInspectionAreaItemDao.Properties.ItemId == property) {
            return getItemId();
        } else if (OneSiteInspectionAreaItemDao.Properties.Order == property) {
            return getOrder();
        } else if (OneSiteInspectionAreaItemDao.Properties.ShouldCreateServiceRequest == property) {
            return getShouldCreateServiceRequest();
        } else if (OneSiteInspectionAreaItemDao.Properties.ServiceRequestCreated == property) {
            return getServiceRequestCreated();
        } else if (OneSiteInspectionAreaItemDao.Properties.WorkOrderNumber == property) {
            return getWorkOrderNumber();
        } else if (OneSiteInspectionAreaItemDao.Properties.InspectionId == property) {
            return getInspectionId();
        } else if (OneSiteInspectionAreaItemDao.Properties.MarkedForDelete == property) {
            return getMarkedForDelete();
        } else if (OneSiteInspectionAreaItemDao.Properties.PropertyManagmentCompanyPk == property) {
            return getPropertyManagmentCompanyPk();
        } else if (OneSiteInspectionAreaItemDao.Properties.InspectionAreaPk == property) {
            return getInspectionAreaPk();
        } else if (OneSiteInspectionAreaItemDao.Properties.LastUpdated == property) {
            return getLastUpdated();
        }
        return null;
    }

    @Override
    public OneSiteInspectionAreaItem setDefaultValues() {
        setDefaultValues(true);
        return this;
    }

    /**
     * With onlyIfNull false, every listed field is reset, including pk to 0L. For example, name
     * "Sink" survives with true but becomes "" with false. The primitive booleans are never
     * touched. lastUpdated ends up null in both modes.
     */
    public OneSiteInspectionAreaItem setDefaultValues(boolean onlyIfNull) {
        if (!onlyIfNull || pk == null)
            pk = 0L;
        if (!onlyIfNull || id == null)
            id = "";
        if (!onlyIfNull || enabled == null)
            enabled = false;
        if (!onlyIfNull || fieldsToUpload == null)
            fieldsToUpload = "";
        if (!onlyIfNull || itemTemplateId == null)
            itemTemplateId = "";
        if (!onlyIfNull || name == null)
            name = "";
        if (!onlyIfNull || notes == null)
            notes = "";
        if (!onlyIfNull || statusId == null)
            statusId = "";
        if (!onlyIfNull || categoryId == null)
            categoryId = "";
        if (!onlyIfNull || itemId == null)
            itemId = "";
        if (!onlyIfNull || order == null)
            order = 0;

        if (!onlyIfNull || workOrderNumber == null)
            workOrderNumber = "";
        if (!onlyIfNull || inspectionId == null)
            inspectionId = "";
        if (!onlyIfNull || propertyManagmentCompanyPk == null)
            propertyManagmentCompanyPk = 0L;
        if (!onlyIfNull || inspectionAreaPk == null)
            inspectionAreaPk = 0L;
        if (!onlyIfNull || lastUpdated == null)
            lastUpdated = null;
        return this;
    }

    /**
     * Each constant is the same object as the DAO's, so these work with the identity checks in
     * getByProperty and in DAO queries.
     */
    public static class Properties {

        public static final Property Pk = OneSiteInspectionAreaItemDao.Properties.Pk;

        public static final Property Id = OneSiteInspectionAreaItemDao.Properties.Id;

        public static final Property Enabled = OneSiteInspectionAreaItemDao.Properties.Enabled;

        public static final Property FieldsToUpload = OneSiteInspectionAreaItemDao.Properties.FieldsToUpload;

        public static final Property ItemTemplateId = OneSiteInspectionAreaItemDao.Properties.ItemTemplateId;

        public static final Property Name = OneSiteInspectionAreaItemDao.Properties.Name;

        public static final Property Notes = OneSiteInspectionAreaItemDao.Properties.Notes;

        public static final Property StatusId = OneSiteInspectionAreaItemDao.Properties.StatusId;

        public static final Property CategoryId = OneSiteInspectionAreaItemDao.Properties.CategoryId;

        public static final Property ItemId = OneSiteInspectionAreaItemDao.Properties.ItemId;

        public static final Property Order = OneSiteInspectionAreaItemDao.Properties.Order;

        public static final Property ShouldCreateServiceRequest = OneSiteInspectionAreaItemDao.Properties.ShouldCreateServiceRequest;

        public static final Property ServiceRequestCreated = OneSiteInspectionAreaItemDao.Properties.ServiceRequestCreated;

        public static final Property WorkOrderNumber = OneSiteInspectionAreaItemDao.Properties.WorkOrderNumber;

        public static final Property InspectionId = OneSiteInspectionAreaItemDao.Properties.InspectionId;

        public static final Property MarkedForDelete = OneSiteInspectionAreaItemDao.Properties.MarkedForDelete;

        public static final Property PropertyManagmentCompanyPk = OneSiteInspectionAreaItemDao.Properties.PropertyManagmentCompanyPk;

        public static final Property InspectionAreaPk = OneSiteInspectionAreaItemDao.Properties.InspectionAreaPk;

        public static final Property LastUpdated = OneSiteInspectionAreaItemDao.Properties.LastUpdated;
    }

}

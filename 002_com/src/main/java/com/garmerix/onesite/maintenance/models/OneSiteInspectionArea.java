/*
 * A greenDAO entity for one inspection area, with Gson keys on every column. fromJsonLogic fills
 * it from a JSON object and hands the nested "Items" array to addToSaveDb. getHashMap turns it
 * back into a map of non-null fields plus its child items. The company (to-one) and items
 * (to-many) relations load lazily through the DaoSession bound by __setDaoSession. Those lazy
 * loads, and delete, update and refresh, throw DaoException until a session is bound.
 * setDefaultValues replaces nulls with typed defaults, and getByProperty reads a field by its DAO
 * Property constant.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

public class OneSiteInspectionArea extends GreenDaoJson<OneSiteInspectionArea, OneSiteInspectionAreaDao>
    implements GreenDaoBaseInterface, GreenDaoHasParent, GreenDaoIsParent, GreenDaoPropertyManagement, GreenDaoNonUniqueIdString {

    /**
     * Local primary key. getItems passes it to the child query, and setDefaultValues sets it to 0
     * when null, or always when onlyIfNull is false.
     */
    @SerializedName("Pk")
    private Long pk;
    @SerializedName("Id")
    private String id;
    @SerializedName("FieldsToUpload")
    private String fieldsToUpload;
    @SerializedName("Description")
    private String description;
    @SerializedName("Enabled")
    private Boolean enabled;
    @SerializedName("Name")
    private String name;
    @SerializedName("Order")
    private Integer order;
    @SerializedName("Notes")
    private String notes;
    @SerializedName("SectionTemplateId")
    private String sectionTemplateId;
    @SerializedName("Selected")
    private Integer selected;
    @SerializedName("ThumbPath")
    private String thumbPath;
    @SerializedName("ThumbUrl")
    private String thumbUrl;
    @SerializedName("Url")
    private String url;
    @SerializedName("InspectionId")
    private String inspectionId;
    /**
     * A primitive, so it is false by default and can never be null. For that reason
     * setDefaultValues skips it, and getHashMap never writes it.
     */
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    /**
     * Foreign key behind the company relation. setOneSitePropertyManagmentCompany keeps it in step
     * with the cached object, and getHashMap does not include it.
     */
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("InspectionPk")
    private Long inspectionPk;
    /**
     * Neither fromJsonLogic nor getHashMap touches this field, and setDefaultValues leaves it null
     * because its date default is null.
     */
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient OneSiteInspectionAreaDao myDao;

    /**
     * Cached company, valid only while oneSitePropertyManagmentCompany__resolvedKey equals
     * propertyManagmentCompanyPk.
     */
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /**
     * Key the cached company was loaded for. It is compared with propertyManagmentCompanyPk to
     * spot a stale cache after the foreign key changes.
     */
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /**
     * Lazily loaded child list. Null means not loaded yet, and resetItems puts it back to null to
     * force a fresh query.
     */
    private List<OneSiteInspectionAreaItem> items;


    /**
     * Leaves every field null except markedForDelete, which is false. No session is bound, so
     * relation getters throw until __setDaoSession is called.
     */
    public OneSiteInspectionArea() {
    }


    public OneSiteInspectionArea(Long pk) {
        this.pk = pk;
    }

    /**
     * Sets every persisted column but no session and no relation cache, so the company and items
     * load on their first access once a session is bound.
     */
    public OneSiteInspectionArea(Long pk, String id, String fieldsToUpload, String description, Boolean enabled,
            String name, Integer order, String notes, String sectionTemplateId, Integer selected, String thumbPath,
            String thumbUrl, String url, String inspectionId, boolean markedForDelete, Long propertyManagmentCompanyPk,
            Long inspectionPk, java.util.Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.fieldsToUpload = fieldsToUpload;
        this.description = description;
        this.enabled = enabled;
        this.name = name;
        this.order = order;
        this.notes = notes;
        this.sectionTemplateId = sectionTemplateId;
        this.selected = selected;
        this.thumbPath = thumbPath;
        this.thumbUrl = thumbUrl;
        this.url = url;
        this.inspectionId = inspectionId;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.inspectionPk = inspectionPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * Binds the session that relation getters and delete, update and refresh use. Passing null
     * clears myDao too, which detaches the entity so __throwIfDetached throws.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteInspectionAreaDao() : null;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFieldsToUpload() {
        return fieldsToUpload;
    }

    public void setFieldsToUpload(String fieldsToUpload) {
        this.fieldsToUpload = fieldsToUpload;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSectionTemplateId() {
        return sectionTemplateId;
    }

    public void setSectionTemplateId(String sectionTemplateId) {
        this.sectionTemplateId = sectionTemplateId;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }

    public boolean getMarkedForDelete() {
        return markedForDelete;
    }

    public void setMarkedForDelete(boolean markedForDelete) {
        this.markedForDelete = markedForDelete;
    }

    public Long getPropertyManagmentCompanyPk() {
        return propertyManagmentCompanyPk;
    }

    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    public Long getInspectionPk() {
        return inspectionPk;
    }

    public void setInspectionPk(Long inspectionPk) {
        this.inspectionPk = inspectionPk;
    }

    public java.util.Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(java.util.Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        // Loads when nothing is cached or the key changed. For example, if the company was
        // resolved for key 5 and setPropertyManagmentCompanyPk(7) is called, 5 differs from 7 and
        // the company is reloaded. When both the key and resolvedKey are null, the test stays
        // true, so each call goes back to the DAO.
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            // Only the two assignments are locked and the load runs outside the lock, so
            // concurrent callers may each load and the last one to finish wins. Setting both
            // fields together keeps the object and its key consistent.
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
                oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    /**
     * Writes the object, the foreign key and resolvedKey together, so the next
     * getOneSitePropertyManagmentCompany returns this object without a database load. A null
     * argument clears the key to null.
     */
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            // The key comes from the company's own pk, so a company whose pk is still null also
            // leaves this area's foreign key null.
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /**
     * The query runs at most until a list is cached. After that the same list instance is returned
     * until resetItems.
     */
    public List<OneSiteInspectionAreaItem> getItems() {
        if (items == null) {
            __throwIfDetached();
            OneSiteInspectionAreaItemDao targetDao = daoSession.getOneSiteInspectionAreaItemDao();
            List<OneSiteInspectionAreaItem> itemsNew = targetDao._queryOneSiteInspectionArea_Items(pk);
            synchronized (this) {
                // Checked again under the lock, so if another thread cached a list first, its list
                // is kept and this thread's query result is discarded.
                if(items == null) {
                    items = itemsNew;
                }
            }
        }
        return items;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetItems() {
        // The next getItems queries again, so the entity must still be attached at that point.
        items = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checked before myDao is used, so a detached entity fails with DaoException instead of a
        // null dereference.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * myDao is null both before any __setDaoSession call and after __setDaoSession(null).
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void fromJsonLogic(JsonObject json, boolean fromServer, Iterable<? extends OneSiteInspectionArea> existingArea) {
        // Each call passes a typed default ("", 0 or false) for these seven fields. Fields not
        // read here, such as pk, fieldsToUpload, selected, the thumb and url fields and
        // inspectionId, keep whatever value they already had.
        id = GreenDaoJsonKt.extractValue(json, "Id", "");
        sectionTemplateId = GreenDaoJsonKt.extractValue(json, "SectionTemplateId", "");
        name = GreenDaoJsonKt.extractValue(json, "Name", "");
        description = GreenDaoJsonKt.extractValue(json, "Description", "");
        order = GreenDaoJsonKt.extractValueInt(json, "Order", 0);
        enabled = GreenDaoJsonKt.extractValue(json, "Enabled", false);
        notes = GreenDaoJsonKt.extractValue(json, "Notes", "");
        // The nested "Items" array goes to addToSaveDb as OneSiteInspectionAreaItem, together with
        // a callback whose preRun stamps each item and whose modify does nothing.
        addToSaveDb(json, "Items", OneSiteInspectionAreaItem.class, new WithItemPre<OneSiteInspectionAreaItem, OneSiteInspectionAreaItemDao>() {
            @Override
            public void preRun(OneSiteInspectionAreaItem obj) {
                // inspectionId is not read from the JSON in this method, so each item receives the
                // value this area already held before parsing.
                obj.setInspectionId(OneSiteInspectionArea.this.inspectionId);
            }

            @Override
            public void modify(OneSiteInspectionAreaItem ref) {

            }
        });
    }

    @Override
    public void setParentPk(GreenDaoBase parent) {
        // Only an OneSiteInspection parent sets inspectionPk. Any other parent type leaves it
        // unchanged, and inspectionId is never set here.
        if (parent instanceof OneSiteInspection) {
            inspectionPk = parent.getPk();
        }
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        // Null fields are left out rather than written as null. pk, markedForDelete,
        // propertyManagmentCompanyPk and lastUpdated are never written at all.
        HashMap<String, Object> map = new HashMap<>();

        if (id != null) {
            map.put("Id", id);
        }
        if (fieldsToUpload != null) {
            map.put("FieldsToUpload", fieldsToUpload);
        }
        if (description != null) {
            map.put("Description", description);
        }
        if (enabled != null) map.put("Enabled", enabled);
        if (name != null) {
            map.put("Name", name);
        }
        if (order != null) map.put("Order", order);
        if (notes != null) {
            map.put("Notes", notes);
        }
        if (sectionTemplateId != null) {
            map.put("SectionTemplateId", sectionTemplateId);
        }
        if (selected != null) map.put("Selected", selected);
        if (thumbPath != null) {
            map.put("ThumbPath", thumbPath);
        }
        if (thumbUrl != null) {
            map.put("ThumbUrl", thumbUrl);
        }
        if (url != null) {
            map.put("Url", url);
        }
        if (inspectionId != null) {
            map.put("InspectionId", inspectionId);
        }


        if (inspectionPk != null) map.put("InspectionPk", inspectionPk);
        // Calling getItems here can trigger the lazy query, so on a detached entity whose items
        // are not cached yet this throws DaoException.
        if (getItems() != null) {
            // Items go into a HashSet, so their order is lost, and items whose maps are equal
            // collapse into one. Three items where two have identical field maps produce a set of
            // two.
            HashSet<HashMap<String, Object>> list = new HashSet<>();
            // getItems is called on every pass, but after the first load it returns the cached
            // list, so no further queries run.
            for (int c = 0; c < getItems().size(); c++) {
                list.add(getItems().get(c).getHashMap());
            }
            map.put("Items", list);
        }

        return map;
    }

    public static OneSiteInspectionAreaDao getSessionDao() {
        // Uses the session held by DBSessionService.INSTANCE, not the per-instance daoSession, so
        // it works even when this entity is detached.
        return DBSessionService.INSTANCE.getSession().getOneSiteInspectionAreaDao();
    }


    /**
     * Matches by reference (==) against the DAO's Property constants, which the nested Properties
     * class re-exposes as the same instances. Null comes back both for an unknown property and for
     * a field whose value is null, so callers cannot tell the two apart.
     */
    public Object getByProperty(Property property) {
        if (OneSiteInspectionAreaDao.Properties.Pk == property) {
            return this.getPk();
        }
        if (OneSiteInspectionAreaDao.Properties.Id == property) {
            return this.getId();
        }
        if (OneSiteInspectionAreaDao.Properties.FieldsToUpload == property) {
            return this.getFieldsToUpload();
        }
        if (OneSiteInspectionAreaDao.Properties.Description == property) {
            return this.getDescription();
        }
        if (OneSiteInspectionAreaDao.Properties.Enabled == property) {
            return this.getEnabled();
        }
        if (OneSiteInspectionAreaDao.Properties.Name == property) {
            return this.getName();
        }
        if (OneSiteInspectionAreaDao.Properties.Order == property) {
            return this.getOrder();
        }
        if (OneSiteInspectionAreaDao.Properties.Notes == property) {
            return this.getNotes();
        }
        if (OneSiteInspectionAreaDao.Properties.SectionTemplateId == property) {
            return this.getSectionTemplateId();
        }
        if (OneSiteInspectionAreaDao.Properties.Selected == property) {
            return this.getSelected();
        }
        if (OneSiteInspectionAreaDao.Properties.ThumbPath == property) {
            return this.getThumbPath();
        }
        if (OneSiteInspectionAreaDao.Properties.ThumbUrl == property) {
            return this.getThumbUrl();
        }
        if (OneSiteInspectionAreaDao.Properties.Url == property) {
            return this.getUrl();
        }
        if (OneSiteInspectionAreaDao.Properties.InspectionId == property) {
            return this.getInspectionId();
        }
        if (OneSiteInspectionAreaDao.Properties.MarkedForDelete == property) {
            // The primitive boolean is autoboxed to a Boolean here.
            return this.getMarkedForDelete();
        }
        if (OneSiteInspectionAreaDao.Properties.PropertyManagmentCompanyPk == property) {
            return this.getPropertyManagmentCompanyPk();
        }
        if (OneSiteInspectionAreaDao.Properties.InspectionPk == property) {
            return this.getInspectionPk();
        }
        if (OneSiteInspectionAreaDao.Properties.LastUpdated == property) {
            return this.getLastUpdated();
        }
        return null;
    }

    /**
     * Set default values for fields, including the primary key.
     *
     * @param onlyIfNull Only replace null values; when false, every field is reset to its default.
     * @return Returns itself for chaining.
     */
    public OneSiteInspectionArea setDefaultValues(boolean onlyIfNull) {
        // One default per type. Dates default to null, so lastUpdated is null after this method in
        // every case.
        Long defaultValueLong = 0L;
        Boolean defaultValueBoolean = false;
        Integer defaultValueInteger = 0;
        String defaultValueString = "";
        java.util.Date defaultValueDate = null;

        // With onlyIfNull false, every branch fires, including the primary key. For example, pk 12
        // becomes 0, and so do both foreign keys.
        if (!onlyIfNull || pk == null) {
            pk = defaultValueLong;
        }
        if (!onlyIfNull || id == null) {
            id = defaultValueString;
        }
        if (!onlyIfNull || fieldsToUpload == null) {
            fieldsToUpload = defaultValueString;
        }
        if (!onlyIfNull || description == null) {
            description = defaultValueString;
        }
        if (!onlyIfNull || enabled == null) {
            enabled = defaultValueBoolean;
        }
        if (!onlyIfNull || name == null) {
            name = defaultValueString;
        }
        if (!onlyIfNull || order == null) {
            order = defaultValueInteger;
        }
        if (!onlyIfNull || notes == null) {
            notes = defaultValueString;
        }
        if (!onlyIfNull || sectionTemplateId == null) {
            sectionTemplateId = defaultValueString;
        }
        if (!onlyIfNull || selected == null) {
            selected = defaultValueInteger;
        }
        if (!onlyIfNull || thumbPath == null) {
            thumbPath = defaultValueString;
        }
        if (!onlyIfNull || thumbUrl == null) {
            thumbUrl = defaultValueString;
        }
        if (!onlyIfNull || url == null) {
            url = defaultValueString;
        }
        if (!onlyIfNull || inspectionId == null) {
            inspectionId = defaultValueString;
        }
        if (!onlyIfNull || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = defaultValueLong;
        }
        if (!onlyIfNull || inspectionPk == null) {
            inspectionPk = defaultValueLong;
        }
        if (!onlyIfNull || lastUpdated == null) {
            lastUpdated = defaultValueDate;
        }
        return this;
    }

    @Override
    public OneSiteInspectionArea setDefaultValues() {
        return setDefaultValues(true);
    }

    /**
     * Aliases the DAO's Property constants on the entity class. Because they are the same objects,
     * the == checks in getByProperty match either spelling.
     */
    public static class Properties {

        public static final Property Pk = OneSiteInspectionAreaDao.Properties.Pk;
        public static final Property Id = OneSiteInspectionAreaDao.Properties.Id;
        public static final Property FieldsToUpload = OneSiteInspectionAreaDao.Properties.FieldsToUpload;
        public static final Property Description = OneSiteInspectionAreaDao.Properties.Description;
        public static final Property Enabled = OneSiteInspectionAreaDao.Properties.Enabled;
        public static final Property Name = OneSiteInspectionAreaDao.Properties.Name;
        public static final Property Order = OneSiteInspectionAreaDao.Properties.Order;
        public static final Property Notes = OneSiteInspectionAreaDao.Properties.Notes;
        public static final Property SectionTemplateId = OneSiteInspectionAreaDao.Properties.SectionTemplateId;
        public static final Property Selected = OneSiteInspectionAreaDao.Properties.Selected;
        public static final Property ThumbPath = OneSiteInspectionAreaDao.Properties.ThumbPath;
        public static final Property ThumbUrl = OneSiteInspectionAreaDao.Properties.ThumbUrl;
        public static final Property Url = OneSiteInspectionAreaDao.Properties.Url;
        public static final Property InspectionId = OneSiteInspectionAreaDao.Properties.InspectionId;
        public static final Property MarkedForDelete = OneSiteInspectionAreaDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteInspectionAreaDao.Properties.PropertyManagmentCompanyPk;
        public static final Property InspectionPk = OneSiteInspectionAreaDao.Properties.InspectionPk;
        public static final Property LastUpdated = OneSiteInspectionAreaDao.Properties.LastUpdated;
    }

}

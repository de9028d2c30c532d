package com.garmerix.onesite.maintenance.models;

import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

@Entity(active = true, nameInDb = "WORK_LOG_IMAGE_DOCUMENT", generateGettersSetters = true)
public class WorkLogImageDocument extends GreenDaoBase<WorkLogImageDocument, WorkLogImageDocumentDao> implements GreenDaoBaseInterface, GreenDaoHasParent, GreenDaoServerSync, GreenDaoPropertyManagement, GreenDaoNonUniqueIdLong {
    @SerializedName("Pk")
    @Id(autoincrement = true)
    private Long pk;

    @SerializedName("Id")
    private Long id;

    @SerializedName("FileId")
    private Long fileId;

    @SerializedName("Url")
    private String url;

    @SerializedName("WorkLogId")
    private Long workLogId;

    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;

    @SerializedName("MarkedForSync")
    private boolean markedForSync;

    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;

    @SerializedName("WorkLogPk")
    private Long workLogPk;

    @SerializedName("LastUpdated")
    private Date lastUpdated;

    @ToOne(joinProperty = "propertyManagmentCompanyPk")
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;

    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient WorkLogImageDocumentDao myDao;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    @Generated
    public WorkLogImageDocument() {
    }

    public WorkLogImageDocument(Long pk) {
        this.pk = pk;
    }

    @Generated
    public WorkLogImageDocument(Long pk, Long id, Long fileId, String url, Long workLogId, boolean markedForDelete, boolean markedForSync, Long propertyManagmentCompanyPk, Long workLogPk, Date lastUpdated) {
        this.pk = pk;
        this.id = id;
        this.fileId = fileId;
        this.url = url;
        this.workLogId = workLogId;
        this.markedForDelete = markedForDelete;
        this.markedForSync = markedForSync;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.workLogPk = workLogPk;
        this.lastUpdated = lastUpdated;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWorkLogImageDocumentDao() : null;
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

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getWorkLogId() {
        return workLogId;
    }

    public void setWorkLogId(Long workLogId) {
        this.workLogId = workLogId;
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
    public boolean getMarkedForSync() {
        return markedForSync;
    }

    @Override
    public void setMarkedForSync(boolean markedForSync) {
        this.markedForSync = markedForSync;
    }

    @Override
    public Long getPropertyManagmentCompanyPk() {
        return propertyManagmentCompanyPk;
    }

    @Override
    public void setPropertyManagmentCompanyPk(Long propertyManagmentCompanyPk) {
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
    }

    public Long getWorkLogPk() {
        return workLogPk;
    }

    public void setWorkLogPk(Long workLogPk) {
        this.workLogPk = workLogPk;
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
    @Generated
    public OneSitePropertyManagmentCompany getOneSitePropertyManagmentCompany() {
        Long __key = this.propertyManagmentCompanyPk;
        if (oneSitePropertyManagmentCompany__resolvedKey == null || !oneSitePropertyManagmentCompany__resolvedKey.equals(__key)) {
            __throwIfDetached();
            OneSitePropertyManagmentCompanyDao targetDao = daoSession.getOneSitePropertyManagmentCompanyDao();
            OneSitePropertyManagmentCompany oneSitePropertyManagmentCompanyNew = targetDao.load(__key);
            synchronized (this) {
                oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompanyNew;
            	oneSitePropertyManagmentCompany__resolvedKey = __key;
            }
        }
        return oneSitePropertyManagmentCompany;
    }

    @Override
    @Generated
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Override
    @Generated
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Override
    @Generated
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Override
    @Generated
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    @Generated
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
    // KEEP METHODS - put your custom methods here

    @Override
    public void setParentPk(GreenDaoBase parent) {
        //TODO make sure all options are added when WorkLogImageDocument is linked to another object
        if (parent instanceof OneSiteInspectionAreaItem) {
        } else if (parent instanceof OneSiteWorkOrder) {
        } else if (parent instanceof OneSiteAsset) {
        } else if (parent instanceof OneSiteInspection) {
        }
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> serialized = new HashMap<String, Object>();

        if (this.id != null) { serialized.put("Id", this.id); }
        if (this.fileId != null) { serialized.put("FileId", this.fileId); }
        if (this.url != null) { serialized.put("Url", this.url); }
        if (this.workLogId != null) { serialized.put("WorkLogId", this.workLogId); }
        if (this.workLogPk != null) { serialized.put("WorkLogPk", this.workLogPk); }

        return serialized;
    }

    // KEEP METHODS END

    public static WorkLogImageDocumentDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getWorkLogImageDocumentDao();
    }

    public Object getByProperty(org.greenrobot.greendao.Property property) {
        if (WorkLogImageDocumentDao.Properties.Pk == property) {
            return  getPk();
        } else if (WorkLogImageDocumentDao.Properties.Id == property) {
            return  getId();
        } else if (WorkLogImageDocumentDao.Properties.FileId == property) {
            return  getFileId();
        } else if (WorkLogImageDocumentDao.Properties.Url == property) {
            return  getUrl();
        } else if (WorkLogImageDocumentDao.Properties.WorkLogId == property) {
            return  getWorkLogId();
        } else if (WorkLogImageDocumentDao.Properties.MarkedForDelete == property) {
            return  getMarkedForDelete();
        } else if (WorkLogImageDocumentDao.Properties.MarkedForSync == property) {
            return  getMarkedForSync();
        } else if (WorkLogImageDocumentDao.Properties.PropertyManagmentCompanyPk == property) {
            return  getPropertyManagmentCompanyPk();
        } else if (WorkLogImageDocumentDao.Properties.WorkLogPk == property) {
            return  getWorkLogPk();
        } else if (WorkLogImageDocumentDao.Properties.LastUpdated == property) {
            return  getLastUpdated();
        }
        return null;
    }

    public WorkLogImageDocument setDefaultValues(boolean onlyIfNull) {
        if (!onlyIfNull || this.pk == null) {
            this.pk = 0L;
        }
        if (!onlyIfNull || this.id == null) {
            this.id = 0L;
        }
        if (!onlyIfNull || this.fileId == null) {
            this.fileId = 0L;
        }
        if (!onlyIfNull || this.url == null) {
            this.url = "";
        }
        if (!onlyIfNull || this.workLogId == null) {
            this.workLogId = 0L;
        }
        if (!onlyIfNull || this.propertyManagmentCompanyPk == null) {
            this.propertyManagmentCompanyPk = 0L;
        }
        if (!onlyIfNull || this.workLogPk == null) {
            this.workLogPk = 0L;
        }
        if (!onlyIfNull || this.lastUpdated == null) {
            this.lastUpdated = null;
        }
        return this;
    }

    @Override
    public WorkLogImageDocument setDefaultValues() {
        return setDefaultValues(true);
    }

    public static class Properties {
        public static final org.greenrobot.greendao.Property Pk = WorkLogImageDocumentDao.Properties.Pk;
        public static final org.greenrobot.greendao.Property Id = WorkLogImageDocumentDao.Properties.Id;
        public static final org.greenrobot.greendao.Property FileId = WorkLogImageDocumentDao.Properties.FileId;
        public static final org.greenrobot.greendao.Property Url = WorkLogImageDocumentDao.Properties.Url;
        public static final org.greenrobot.greendao.Property WorkLogId = WorkLogImageDocumentDao.Properties.WorkLogId;
        public static final org.greenrobot.greendao.Property MarkedForDelete = WorkLogImageDocumentDao.Properties.MarkedForDelete;
        public static final org.greenrobot.greendao.Property MarkedForSync = WorkLogImageDocumentDao.Properties.MarkedForSync;
        public static final org.greenrobot.greendao.Property PropertyManagmentCompanyPk = WorkLogImageDocumentDao.Properties.PropertyManagmentCompanyPk;
        public static final org.greenrobot.greendao.Property WorkLogPk = WorkLogImageDocumentDao.Properties.WorkLogPk;
        public static final org.greenrobot.greendao.Property LastUpdated = WorkLogImageDocumentDao.Properties.LastUpdated;
    }
}

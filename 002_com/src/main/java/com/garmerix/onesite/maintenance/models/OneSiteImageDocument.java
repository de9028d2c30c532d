package com.garmerix.onesite.maintenance.models;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;
import com.garmerix.onesite.maintenance.service.SessionService;
import com.garmerix.onesite.maintenance.service.serverRequests.RPService;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

@Entity
public class OneSiteImageDocument extends GreenDaoJson<OneSiteImageDocument, OneSiteImageDocumentDao> implements GreenDaoBaseInterface, GreenDaoHasParent, GreenDaoSiteId, GreenDaoServerSync, GreenDaoPropertyManagement {
    @Id
    @SerializedName("Pk")
    private Long pk;
    @SerializedName("OrderIndex")
    private Integer orderIndex;
    @SerializedName("MarkedForSync")
    private boolean markedForSync;
    @SerializedName("Path")
    private String path;
    @SerializedName("FileId")
    private Long fileId;
    @SerializedName("Selected")
    private Integer selected;
    @SerializedName("ThumbPath")
    private String thumbPath;
    @SerializedName("UrlId")
    private String urlId;
    @SerializedName("InspectionAreaItemId")
    private String inspectionAreaItemId;
    @SerializedName("WorkOrderId")
    private Long workOrderId;
    @SerializedName("WorkLogPk")
    private Long workLogPk;
    @SerializedName("ServiceRequestId")
    private Long serviceRequestId;
    @SerializedName("IsResidentSignature")
    private boolean isResidentSignature;
    @SerializedName("MakeReadyId")
    private Long makeReadyId;
    @SerializedName("AssetId")
    private Long assetId;
    @SerializedName("InspectionId")
    private String inspectionId;
    @SerializedName("ResidentHasSigned")
    private Boolean residentHasSigned;
    @SerializedName("TechnicianHasSigned")
    private Boolean technicianHasSigned;
    @SerializedName("SiteId")
    private Long siteId;
    @SerializedName("PmcId")
    private String pmcId;
    @SerializedName("MarkedForDelete")
    private boolean markedForDelete;
    @SerializedName("PropertyManagmentCompanyPk")
    private Long propertyManagmentCompanyPk;
    @SerializedName("InspectionAreaItemPk")
    private Long inspectionAreaItemPk;
    @SerializedName("InspectionImageDocumentPk")
    private Long inspectionImageDocumentPk;
    @SerializedName("WorkOrderPk")
    private Long workOrderPk;
    @SerializedName("AssetPk")
    private Long assetPk;
    @SerializedName("LastUpdated")
    private java.util.Date lastUpdated;
    @ToOne(joinProperty = "propertyManagmentCompanyPk")
    private OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    @Generated(hash = 420272652)
    private transient OneSiteImageDocumentDao myDao;
    @Generated(hash = 1934322159)
    private transient Long oneSitePropertyManagmentCompany__resolvedKey;

    @Generated(hash = 562964483)
    public OneSiteImageDocument() {
    }

    public OneSiteImageDocument(Long pk) {
        this.pk = pk;
    }

    @Generated(hash = 1400775792)
    public OneSiteImageDocument(Long pk, Integer orderIndex, boolean markedForSync, String path, Long fileId, Integer selected, String thumbPath, String urlId, String inspectionAreaItemId, Long workOrderId, Long workLogPk, Long serviceRequestId, boolean isResidentSignature, Long makeReadyId, Long assetId,
                                String inspectionId, Boolean residentHasSigned, Boolean technicianHasSigned, Long siteId, String pmcId, boolean markedForDelete, Long propertyManagmentCompanyPk, Long inspectionAreaItemPk, Long inspectionImageDocumentPk, Long workOrderPk, Long assetPk,
                                java.util.Date lastUpdated) {
        this.pk = pk;
        this.orderIndex = orderIndex;
        this.markedForSync = markedForSync;
        this.path = path;
        this.fileId = fileId;
        this.selected = selected;
        this.thumbPath = thumbPath;
        this.urlId = urlId;
        this.inspectionAreaItemId = inspectionAreaItemId;
        this.workOrderId = workOrderId;
        this.workLogPk = workLogPk;
        this.serviceRequestId = serviceRequestId;
        this.isResidentSignature = isResidentSignature;
        this.makeReadyId = makeReadyId;
        this.assetId = assetId;
        this.inspectionId = inspectionId;
        this.residentHasSigned = residentHasSigned;
        this.technicianHasSigned = technicianHasSigned;
        this.siteId = siteId;
        this.pmcId = pmcId;
        this.markedForDelete = markedForDelete;
        this.propertyManagmentCompanyPk = propertyManagmentCompanyPk;
        this.inspectionAreaItemPk = inspectionAreaItemPk;
        this.inspectionImageDocumentPk = inspectionImageDocumentPk;
        this.workOrderPk = workOrderPk;
        this.assetPk = assetPk;
        this.lastUpdated = lastUpdated;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    @Generated(hash = 2051655480)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOneSiteImageDocumentDao() : null;
    }
    @Override
    public Long getPk() {
        return this.pk;
    }
    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }
    public Integer getOrderIndex() {
        return this.orderIndex;
    }
    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }
    @Override
    public boolean getMarkedForSync() {
        return this.markedForSync;
    }
    @Override
    public void setMarkedForSync(boolean markedForSync) {
        this.markedForSync = markedForSync;
    }
    public String getPath() {
        return this.path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public Long getFileId() {
        return this.fileId;
    }
    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }
    public Integer getSelected() {
        return this.selected;
    }
    public void setSelected(Integer selected) {
        this.selected = selected;
    }
    public String getThumbPath() {
        return this.thumbPath;
    }
    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
    public String getUrlId() {
        return this.urlId;
    }
    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }
    public String getInspectionAreaItemId() {
        return this.inspectionAreaItemId;
    }
    public void setInspectionAreaItemId(String inspectionAreaItemId) {
        this.inspectionAreaItemId = inspectionAreaItemId;
    }
    public Long getWorkOrderId() {
        return this.workOrderId;
    }
    public void setWorkOrderId(Long workOrderId) {
        this.workOrderId = workOrderId;
    }
    public Long getWorkLogPk() {
        return this.workLogPk;
    }
    public void setWorkLogPk(Long workLogPk) {
        this.workLogPk = workLogPk;
    }
    public Long getServiceRequestId() {
        return this.serviceRequestId;
    }
    public void setServiceRequestId(Long serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }
    public boolean getIsResidentSignature() {
        return this.isResidentSignature;
    }
    public void setIsResidentSignature(boolean isResidentSignature) {
        this.isResidentSignature = isResidentSignature;
    }
    public Long getMakeReadyId() {
        return this.makeReadyId;
    }
    public void setMakeReadyId(Long makeReadyId) {
        this.makeReadyId = makeReadyId;
    }
    public Long getAssetId() {
        return this.assetId;
    }
    public void setAssetId(Long assetId) {
        this.assetId = assetId;
    }
    public String getInspectionId() {
        return this.inspectionId;
    }
    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }
    public Boolean getResidentHasSigned() {
        return this.residentHasSigned;
    }
    public void setResidentHasSigned(Boolean residentHasSigned) {
        this.residentHasSigned = residentHasSigned;
    }
    public Boolean getTechnicianHasSigned() {
        return this.technicianHasSigned;
    }
    public void setTechnicianHasSigned(Boolean technicianHasSigned) {
        this.technicianHasSigned = technicianHasSigned;
    }
    @Override
    public Long getSiteId() {
        return this.siteId;
    }
    @Override
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }
    public String getPmcId() {
        return this.pmcId;
    }
    public void setPmcId(String pmcId) {
        this.pmcId = pmcId;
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
    public Long getInspectionAreaItemPk() {
        return this.inspectionAreaItemPk;
    }
    public void setInspectionAreaItemPk(Long inspectionAreaItemPk) {
        this.inspectionAreaItemPk = inspectionAreaItemPk;
    }
    public Long getInspectionImageDocumentPk() {
        return this.inspectionImageDocumentPk;
    }
    public void setInspectionImageDocumentPk(Long inspectionImageDocumentPk) {
        this.inspectionImageDocumentPk = inspectionImageDocumentPk;
    }
    public Long getWorkOrderPk() {
        return this.workOrderPk;
    }
    public void setWorkOrderPk(Long workOrderPk) {
        this.workOrderPk = workOrderPk;
    }
    public Long getAssetPk() {
        return this.assetPk;
    }
    public void setAssetPk(Long assetPk) {
        this.assetPk = assetPk;
    }
    @Override
    public java.util.Date getLastUpdated() {
        return this.lastUpdated;
    }
    @Override
    public void setLastUpdated(java.util.Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
    /** To-one relationship, resolved on first access. */
    @Override
    @Generated(hash = 1736803534)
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
    /** called by internal mechanisms, do not call yourself. */
    @Override
    @Generated(hash = 1893906582)
    public void setOneSitePropertyManagmentCompany(OneSitePropertyManagmentCompany oneSitePropertyManagmentCompany) {
        synchronized (this) {
            this.oneSitePropertyManagmentCompany = oneSitePropertyManagmentCompany;
            propertyManagmentCompanyPk = oneSitePropertyManagmentCompany == null ? null : oneSitePropertyManagmentCompany.getPk();
            oneSitePropertyManagmentCompany__resolvedKey = propertyManagmentCompanyPk;
        }
    }
    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Generated(hash = 128553479)
    @Override
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }
    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Generated(hash = 713229351)
    @Override
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }
    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Generated(hash = 1942392019)
    @Override
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }
    @Generated(hash = 1302522027)
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected boolean getShouldCheckForOldItem() {
        return true;
    }

    /**
     * Get the file name part from the url id.
     *
     * @return file name part from the url id.
     */
    public String getShortUrl() {
        return urlId == null ? null : urlId.substring(urlId.lastIndexOf("/") + 1);
    }

    /******************* Json Stuff ******************/

    @Override
    protected void fromJsonLogic(JsonObject object, boolean useGivenPrimaryKey, Iterable<? extends OneSiteImageDocument> list) {
        urlId = GreenDaoJsonKt.extractValue(object, "Url", "");
        fileId = GreenDaoJsonKt.extractValue(object, "FileId", 0L);
    }

    @Override
    protected boolean getAllFilter(OneSiteImageDocument item) {
        if (urlId == null) {
            return true;
        }
        return item.urlId.equals(urlId);
    }

    /*********** URL Stuff ***************/
    public String getUrl() {
        if (urlId == null) {
            return "";
        }

        String urlReturn = "";
        Long temp;
        String urlBase = "";
        String fileName = urlId;

        if (urlId.contains("/")) {
            fileName = FilenameUtils.getName(urlId);
        }

        if (assetId != null && assetId > 0) {
            temp = assetId;
            urlBase = RPService.Assets.Images.INSTANCE.post();
        } else if (inspectionAreaItemId != null) {
            temp = SessionService.INSTANCE.getCurrentSiteId();
            urlBase = RPService.INSTANCE.inspectionAreaItemPostImageURL();
        } else if (workOrderId != null && workOrderId > 0) {
            Long serviceRequestId = workOrderId;
            //resident signature
            if (isResidentSignature) {
                urlBase = RPService.INSTANCE.serviceRequestPostResidentSignatureURL(serviceRequestId);
                temp = serviceRequestId;
            } else {
                urlBase = RPService.INSTANCE.workOrderPostImageURL();
                temp = 0L;
            }

        } else if (workOrderPk != null && workOrderPk >= 0 && !isResidentSignature) {
            temp = 0L;
            urlBase = RPService.INSTANCE.workOrderPostImageURL();
        } else {
            return "";
        }

        urlReturn = SessionService.INSTANCE.getServerURL() + urlBase + (temp != 0 ? temp + "/" : "") + fileName;

        return urlReturn;
    }

    public String getThumbUrl() {
        return getThumbUrl("");
    }

    public String getThumbUrl(String filePath) {
        String url = getUrl();
        if (url.contains(".mp4") && !filePath.isEmpty()) {
            String path = filePath + "/" + SessionService.INSTANCE.getUserId() + "/";
            new File(path).mkdirs();
            String name = Uri.parse(url).getLastPathSegment().replace(".mp4", ".jpg");
            return "file:" + new File(String.format("%s%s", path, name)).getAbsolutePath();
        }
        return url + "?width=100&height=100&crop=false";
    }

    @Override
    public void setParentPk(GreenDaoBase item) {
        if (item instanceof OneSiteInspectionAreaItem) {
            inspectionAreaItemPk = item.getPk();
        } else if (item instanceof OneSiteWorkOrder) {
            workOrderPk = item.getPk();
            OneSiteWorkOrder oneSiteWorkOrder = (OneSiteWorkOrder) item;

            setServiceRequestId(oneSiteWorkOrder.getServiceRequestId());
            setMakeReadyId(oneSiteWorkOrder.getMakeReadyId());
        } else if (item instanceof OneSiteAsset) {
            assetPk = item.getPk();
        } else if (item instanceof OneSiteInspection) {
            inspectionImageDocumentPk = item.getPk();
        }
    }

    @Override
    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (orderIndex != null) hashMap.put("OrderIndex", orderIndex);
        if (path != null) hashMap.put("Path", path);
        if (fileId != null) hashMap.put("FileId", fileId);
        if (selected != null) hashMap.put("Selected", selected);
        if (thumbPath != null) hashMap.put("ThumbPath", thumbPath);
        if (urlId != null) hashMap.put("UrlId", urlId);
        if (inspectionAreaItemId != null) hashMap.put("InspectionAreaItemId", inspectionAreaItemId);
        if (workOrderId != null) hashMap.put("WorkOrderId", workOrderId);
        if (workLogPk != null) hashMap.put("WorkLogPk", workLogPk);
        if (serviceRequestId != null) hashMap.put("ServiceRequestId", serviceRequestId);
        hashMap.put("IsResidentSignature", isResidentSignature);
        if (makeReadyId != null) hashMap.put("MakeReadyId", makeReadyId);
        if (assetId != null) hashMap.put("AssetId", assetId);
        if (inspectionId != null) hashMap.put("InspectionId", inspectionId);
        if (pmcId != null) hashMap.put("PmcId", pmcId);
        if (inspectionAreaItemPk != null) hashMap.put("InspectionAreaItemPk", inspectionAreaItemPk);
        if (inspectionImageDocumentPk != null)
            hashMap.put("InspectionImageDocumentPk", inspectionImageDocumentPk);
        if (workOrderPk != null) hashMap.put("WorkOrderPk", workOrderPk);
        if (assetPk != null) hashMap.put("AssetPk", assetPk);
        return hashMap;
    }

    public static OneSiteImageDocumentDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteImageDocumentDao();
    }

    public Object getByProperty(Property property) {
        if (Properties.Pk == property) {
            return getPk();
        }
        if (Properties.OrderIndex == property) {
            return getOrderIndex();
        }
        if (Properties.MarkedForSync == property) {
            return getMarkedForSync();
        }
        if (Properties.Path == property) {
            return getPath();
        }
        if (Properties.FileId == property) {
            return getFileId();
        }
        if (Properties.Selected == property) {
            return getSelected();
        }
        if (Properties.ThumbPath == property) {
            return getThumbPath();
        }
        if (Properties.UrlId == property) {
            return getUrlId();
        }
        if (Properties.InspectionAreaItemId == property) {
            return getInspectionAreaItemId();
        }
        if (Properties.WorkOrderId == property) {
            return getWorkOrderId();
        }
        if (Properties.WorkLogPk == property) {
            return getWorkLogPk();
        }
        if (Properties.ServiceRequestId == property) {
            return getServiceRequestId();
        }
        if (Properties.IsResidentSignature == property) {
            return getIsResidentSignature();
        }
        if (Properties.MakeReadyId == property) {
            return getMakeReadyId();
        }
        if (Properties.AssetId == property) {
            return getAssetId();
        }
        if (Properties.InspectionId == property) {
            return getInspectionId();
        }
        if (Properties.ResidentHasSigned == property) {
            return getResidentHasSigned();
        }
        if (Properties.TechnicianHasSigned == property) {
            return getTechnicianHasSigned();
        }
        if (Properties.SiteId == property) {
            return getSiteId();
        }
        if (Properties.PmcId == property) {
            return getPmcId();
        }
        if (Properties.MarkedForDelete == property) {
            return getMarkedForDelete();
        }
        if (Properties.PropertyManagmentCompanyPk == property) {
            return getPropertyManagmentCompanyPk();
        }
        if (Properties.InspectionAreaItemPk == property) {
            return getInspectionAreaItemPk();
        }
        if (Properties.InspectionImageDocumentPk == property) {
            return getInspectionImageDocumentPk();
        }
        if (Properties.WorkOrderPk == property) {
            return getWorkOrderPk();
        }
        if (Properties.AssetPk == property) {
            return getAssetPk();
        }
        if (Properties.LastUpdated == property) {
            return getLastUpdated();
        }
        return null;
    }

    public OneSiteImageDocument setDefaultValues(boolean defaultsOnly) {
        if (!defaultsOnly || pk == null) {
            pk = 0L;
        }
        if (!defaultsOnly || orderIndex == null) {
            orderIndex = 0;
        }
        if (!defaultsOnly || path == null) {
            path = "";
        }
        if (!defaultsOnly || fileId == null) {
            fileId = 0L;
        }
        if (!defaultsOnly || selected == null) {
            selected = 0;
        }
        if (!defaultsOnly || thumbPath == null) {
            thumbPath = "";
        }
        if (!defaultsOnly || urlId == null) {
            urlId = "";
        }
        if (!defaultsOnly || inspectionAreaItemId == null) {
            inspectionAreaItemId = "";
        }
        if (!defaultsOnly || workOrderId == null) {
            workOrderId = 0L;
        }
        if (!defaultsOnly || workLogPk == null) {
            workLogPk = 0L;
        }
        if (!defaultsOnly || serviceRequestId == null) {
            serviceRequestId = 0L;
        }
        if (!defaultsOnly || makeReadyId == null) {
            makeReadyId = 0L;
        }
        if (!defaultsOnly || assetId == null) {
            assetId = 0L;
        }
        if (!defaultsOnly || inspectionId == null) {
            inspectionId = "";
        }
        if (!defaultsOnly || residentHasSigned == null) {
            residentHasSigned = false;
        }
        if (!defaultsOnly || technicianHasSigned == null) {
            technicianHasSigned = false;
        }
        if (!defaultsOnly || siteId == null) {
            siteId = 0L;
        }
        if (!defaultsOnly || pmcId == null) {
            pmcId = "";
        }
        if (!defaultsOnly || propertyManagmentCompanyPk == null) {
            propertyManagmentCompanyPk = 0L;
        }
        if (!defaultsOnly || inspectionAreaItemPk == null) {
            inspectionAreaItemPk = 0L;
        }
        if (!defaultsOnly || inspectionImageDocumentPk == null) {
            inspectionImageDocumentPk = 0L;
        }
        if (!defaultsOnly || workOrderPk == null) {
            workOrderPk = 0L;
        }
        if (!defaultsOnly || assetPk == null) {
            assetPk = 0L;
        }
        if (!defaultsOnly || lastUpdated == null) {
            lastUpdated = null;
        }
        return this;
    }

    @Override
    public OneSiteImageDocument setDefaultValues() {
        return setDefaultValues(true);
    }

    public static class Properties {
        public static final Property Pk = OneSiteImageDocumentDao.Properties.Pk;
        public static final Property OrderIndex = OneSiteImageDocumentDao.Properties.OrderIndex;
        public static final Property MarkedForSync = OneSiteImageDocumentDao.Properties.MarkedForSync;
        public static final Property Path = OneSiteImageDocumentDao.Properties.Path;
        public static final Property FileId = OneSiteImageDocumentDao.Properties.FileId;
        public static final Property Selected = OneSiteImageDocumentDao.Properties.Selected;
        public static final Property ThumbPath = OneSiteImageDocumentDao.Properties.ThumbPath;
        public static final Property UrlId = OneSiteImageDocumentDao.Properties.UrlId;
        public static final Property InspectionAreaItemId = OneSiteImageDocumentDao.Properties.InspectionAreaItemId;
        public static final Property WorkOrderId = OneSiteImageDocumentDao.Properties.WorkOrderId;
        public static final Property WorkLogPk = OneSiteImageDocumentDao.Properties.WorkLogPk;
        public static final Property ServiceRequestId = OneSiteImageDocumentDao.Properties.ServiceRequestId;
        public static final Property IsResidentSignature = OneSiteImageDocumentDao.Properties.IsResidentSignature;
        public static final Property MakeReadyId = OneSiteImageDocumentDao.Properties.MakeReadyId;
        public static final Property AssetId = OneSiteImageDocumentDao.Properties.AssetId;
        public static final Property InspectionId = OneSiteImageDocumentDao.Properties.InspectionId;
        public static final Property ResidentHasSigned = OneSiteImageDocumentDao.Properties.ResidentHasSigned;
        public static final Property TechnicianHasSigned = OneSiteImageDocumentDao.Properties.TechnicianHasSigned;
        public static final Property SiteId = OneSiteImageDocumentDao.Properties.SiteId;
        public static final Property PmcId = OneSiteImageDocumentDao.Properties.PmcId;
        public static final Property MarkedForDelete = OneSiteImageDocumentDao.Properties.MarkedForDelete;
        public static final Property PropertyManagmentCompanyPk = OneSiteImageDocumentDao.Properties.PropertyManagmentCompanyPk;
        public static final Property InspectionAreaItemPk = OneSiteImageDocumentDao.Properties.InspectionAreaItemPk;
        public static final Property InspectionImageDocumentPk = OneSiteImageDocumentDao.Properties.InspectionImageDocumentPk;
        public static final Property WorkOrderPk = OneSiteImageDocumentDao.Properties.WorkOrderPk;
        public static final Property AssetPk = OneSiteImageDocumentDao.Properties.AssetPk;
        public static final Property LastUpdated = OneSiteImageDocumentDao.Properties.LastUpdated;
    }

}

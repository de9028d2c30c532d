/*
 * Holds one set of boolean permission flags plus two numeric keys and a timestamp, filled from
 * JSON through Gson's SerializedName keys and stored through a greenDAO DAO that getSessionDao
 * obtains from the shared DBSessionService session. Each flag has the same three-way mapping: a
 * JSON key on the field, a wire-keyed entry in getHashMap, and a Property constant that
 * getByProperty resolves back to the field's getter. getHashMap turns the record into a map keyed
 * by the same strings Gson reads, so a record read from JSON maps back to those names.
 * setDefaultValues fills missing keys with zero before the record is used. The marked-for-delete
 * flag and the update, refresh and delete overrides carry no state or action in this class.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.annotations.SerializedName;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.greendao.Property;

public class OneSiteUserRight extends GreenDaoBase<OneSiteUserRight, OneSiteUserRightDao> implements GreenDaoBaseInterface, GreenDaoNonUniqueIdLong {
    /**
     * Local key, boxed so that it can be null before a value is assigned; setDefaultValues(true)
     * turns that null into 0, and getHashMap never includes it.
     */
    @SerializedName("Pk")
    private Long pk;
    /**
     * Kept apart from pk and boxed as well. It is the only key that getHashMap puts in the
     * outgoing map, and only while it is non-null.
     */
    @SerializedName("Id")
    private Long id;
    /**
     * Every flag in this run is a primitive boolean. Gson builds the object through the
     * no-argument constructor, so a flag whose key is missing from the JSON keeps Java's default
     * of false. The string in each SerializedName must stay identical to the matching key in
     * getHashMap, or reading and writing use different names.
     */
    @SerializedName("CanAddAndViewAssetRecords1271")
    private boolean canAddAndViewAssetRecords1271;
    @SerializedName("CanAddAndViewMakeReadyRequests428")
    private boolean canAddAndViewMakeReadyRequests428;
    @SerializedName("CanAddWorkOrder434")
    private boolean canAddWorkOrder434;
    @SerializedName("CanAdministerRequestDetailsSettings1369")
    private boolean canAdministerRequestDetailsSettings1369;
    @SerializedName("CanBulkCloseServiceRequests354")
    private boolean canBulkCloseServiceRequests354;
    @SerializedName("CanCloseMakeReadys440")
    private boolean canCloseMakeReadys440;
    @SerializedName("CanCloseWorkOrders442")
    private boolean canCloseWorkOrders442;
    @SerializedName("CanCompleteInspection103")
    private boolean canCompleteInspection103;
    @SerializedName("CanCreateAndEditChecklistTemplates50")
    private boolean canCreateAndEditChecklistTemplates50;
    @SerializedName("CanCreateInspection52")
    private boolean canCreateInspection52;
    @SerializedName("CanDeleteWorkOrders449")
    private boolean canDeleteWorkOrders449;
    @SerializedName("CanEditAndViewAssetRecords1272")
    private boolean canEditAndViewAssetRecords1272;
    @SerializedName("CanEditAndViewMakeReadyRequests455")
    private boolean canEditAndViewMakeReadyRequests455;
    /**
     * Like every flag here, this one is read and written only through its own getter and setter
     * and through the bulk constructor; no method in the class derives one flag from another.
     */
    @SerializedName("CanEditClosedWorkOrder1087")
    private boolean canEditClosedWorkOrder1087;
    @SerializedName("CanEditEmergencyContactInformation1202")
    private boolean canEditEmergencyContactInformation1202;
    @SerializedName("CanEditServiceRequestLocation1242")
    private boolean canEditServiceRequestLocation1242;
    @SerializedName("CanEditTimeSheets1084")
    private boolean canEditTimeSheets1084;
    @SerializedName("CanEditWorkGroups466")
    private boolean canEditWorkGroups466;
    @SerializedName("CanEditWorkOrders464")
    private boolean canEditWorkOrders464;
    @SerializedName("CanEnterServiceRequestCompleteDate1225")
    private boolean canEnterServiceRequestCompleteDate1225;
    @SerializedName("CanEnterServiceRequestsWithFutureDates119")
    private boolean canEnterServiceRequestsWithFutureDates119;
    @SerializedName("CanFindFacilitiesRecords728")
    private boolean canFindFacilitiesRecords728;
    @SerializedName("CanManageAssets1131")
    private boolean canManageAssets1131;
    @SerializedName("CanReopenServiceRequest1301")
    private boolean canReopenServiceRequest1301;
    @SerializedName("CanUndoMakeReady1227")
    private boolean canUndoMakeReady1227;
    @SerializedName("CanViewAllServiceRequests1134")
    private boolean canViewAllServiceRequests1134;
    @SerializedName("CanViewAssetRecords1270")
    private boolean canViewAssetRecords1270;
    @SerializedName("CanViewFacilitiesTab1185")
    private boolean canViewFacilitiesTab1185;
    @SerializedName("CanViewFacilitiesWorkpad730")
    private boolean canViewFacilitiesWorkpad730;
    @SerializedName("CanViewMakeReady482")
    private boolean canViewMakeReady482;
    @SerializedName("CanViewServiceRequestHistory491")
    private boolean canViewServiceRequestHistory491;
    @SerializedName("CanViewWorkOrders492")
    private boolean canViewWorkOrders492;
    /**
     * This flag and the next two follow the same pattern as the ones above and appear in the same
     * order in the constructor, getHashMap, getByProperty and Properties.
     */
    @SerializedName("CanViewTurnBoard43")
    private boolean canViewTurnBoard43;
    @SerializedName("CanEditTurnBoard44")
    private boolean canEditTurnBoard44;
    @SerializedName("CanEditTurnBoardChecklist57")
    private boolean canEditTurnBoardChecklist57;
    /**
     * Lacks the "Can" prefix of the other flags but is handled identically: a primitive boolean,
     * listed in getHashMap under "Reports729" and matched in getByProperty.
     */
    @SerializedName("Reports729")
    private boolean reports729;
    /**
     * The one value besides the keys that is not a flag. getHashMap leaves it out, and
     * setDefaultValues(false) sets it to null.
     */
    @SerializedName("LastUpdated")
    private Date lastUpdated;

    /**
     * Gson relies on this constructor. After it runs, all flags are false and pk, id and
     * lastUpdated are null until setters or deserialization fill them.
     */
    public OneSiteUserRight() {
    }

    /**
     * Sets only the local key. Every flag stays false, and id and lastUpdated stay null, so
     * setDefaultValues can still fill id afterwards.
     */
    public OneSiteUserRight(Long pk) {
        this.pk = pk;
    }

    /**
     * Takes all 39 values in the same order as the field declarations: pk, id, the 36 flags, then
     * lastUpdated. Because the flags are all boolean, swapping two arguments still compiles and
     * silently stores each value in the wrong field, so callers must match this order exactly.
     */
    public OneSiteUserRight(
        Long pk, Long id, boolean canAddAndViewAssetRecords1271, boolean canAddAndViewMakeReadyRequests428, boolean canAddWorkOrder434, boolean canAdministerRequestDetailsSettings1369, boolean canBulkCloseServiceRequests354, boolean canCloseMakeReadys440, boolean canCloseWorkOrders442, boolean canCompleteInspection103, boolean canCreateAndEditChecklistTemplates50, boolean canCreateInspection52, boolean canDeleteWorkOrders449, boolean canEditAndViewAssetRecords1272, boolean canEditAndViewMakeReadyRequests455, boolean canEditClosedWorkOrder1087, boolean canEditEmergencyContactInformation1202, boolean canEditServiceRequestLocation1242, boolean canEditTimeSheets1084, boolean canEditWorkGroups466, boolean canEditWorkOrders464, boolean canEnterServiceRequestCompleteDate1225, boolean canEnterServiceRequestsWithFutureDates119, boolean canFindFacilitiesRecords728, boolean canManageAssets1131, boolean canReopenServiceRequest1301, boolean canUndoMakeReady1227, boolean canViewAllServiceRequests1134, boolean canViewAssetRecords1270, boolean canViewFacilitiesTab1185, boolean canViewFacilitiesWorkpad730, boolean canViewMakeReady482, boolean canViewServiceRequestHistory491, boolean canViewWorkOrders492, boolean canViewTurnBoard43, boolean canEditTurnBoard44, boolean canEditTurnBoardChecklist57, boolean reports729, Date lastUpdated
    ) {
        // Plain field-by-field assignment with no validation; null keys are accepted as given.
        this.pk = pk;
        this.id = id;
        this.canAddAndViewAssetRecords1271 = canAddAndViewAssetRecords1271;
        this.canAddAndViewMakeReadyRequests428 = canAddAndViewMakeReadyRequests428;
        this.canAddWorkOrder434 = canAddWorkOrder434;
        this.canAdministerRequestDetailsSettings1369 = canAdministerRequestDetailsSettings1369;
        this.canBulkCloseServiceRequests354 = canBulkCloseServiceRequests354;
        this.canCloseMakeReadys440 = canCloseMakeReadys440;
        this.canCloseWorkOrders442 = canCloseWorkOrders442;
        this.canCompleteInspection103 = canCompleteInspection103;
        this.canCreateAndEditChecklistTemplates50 = canCreateAndEditChecklistTemplates50;
        this.canCreateInspection52 = canCreateInspection52;
        this.canDeleteWorkOrders449 = canDeleteWorkOrders449;
        this.canEditAndViewAssetRecords1272 = canEditAndViewAssetRecords1272;
        this.canEditAndViewMakeReadyRequests455 = canEditAndViewMakeReadyRequests455;
        this.canEditClosedWorkOrder1087 = canEditClosedWorkOrder1087;
        this.canEditEmergencyContactInformation1202 = canEditEmergencyContactInformation1202;
        this.canEditServiceRequestLocation1242 = canEditServiceRequestLocation1242;
        this.canEditTimeSheets1084 = canEditTimeSheets1084;
        this.canEditWorkGroups466 = canEditWorkGroups466;
        this.canEditWorkOrders464 = canEditWorkOrders464;
        this.canEnterServiceRequestCompleteDate1225 = canEnterServiceRequestCompleteDate1225;
        this.canEnterServiceRequestsWithFutureDates119 = canEnterServiceRequestsWithFutureDates119;
        this.canFindFacilitiesRecords728 = canFindFacilitiesRecords728;
        this.canManageAssets1131 = canManageAssets1131;
        this.canReopenServiceRequest1301 = canReopenServiceRequest1301;
        this.canUndoMakeReady1227 = canUndoMakeReady1227;
        this.canViewAllServiceRequests1134 = canViewAllServiceRequests1134;
        this.canViewAssetRecords1270 = canViewAssetRecords1270;
        this.canViewFacilitiesTab1185 = canViewFacilitiesTab1185;
        this.canViewFacilitiesWorkpad730 = canViewFacilitiesWorkpad730;
        this.canViewMakeReady482 = canViewMakeReady482;
        this.canViewServiceRequestHistory491 = canViewServiceRequestHistory491;
        this.canViewWorkOrders492 = canViewWorkOrders492;
        this.canViewTurnBoard43 = canViewTurnBoard43;
        this.canEditTurnBoard44 = canEditTurnBoard44;
        this.canEditTurnBoardChecklist57 = canEditTurnBoardChecklist57;
        this.reports729 = reports729;
        // Stores the caller's Date object itself, so a later change made through the caller's
        // reference also changes this record.
        this.lastUpdated = lastUpdated;
    }

    /**
     * Required by a supertype. Returns null for a record that was built with the no-argument
     * constructor and has not been defaulted.
     */
    @Override
    public Long getPk() {
        return pk;
    }

    /**
     * Overwrites the local key with no check, so null or a duplicate value is accepted here.
     */
    @Override
    public void setPk(Long pk) {
        this.pk = pk;
    }

    /**
     * Required by a supertype. This is the value getHashMap sends under "Id".
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Accepts null, and a null id causes getHashMap to omit the "Id" entry.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Flag getters use the get prefix rather than is. getByProperty calls these getters by name,
     * so renaming one means updating that method too.
     */
    public boolean getCanAddAndViewAssetRecords1271() {
        return canAddAndViewAssetRecords1271;
    }

    /**
     * Flag setters only assign the field. Nothing is persisted until the record is written through
     * the DAO.
     */
    public void setCanAddAndViewAssetRecords1271(boolean canAddAndViewAssetRecords1271) {
        this.canAddAndViewAssetRecords1271 = canAddAndViewAssetRecords1271;
    }

    public boolean getCanAddAndViewMakeReadyRequests428() {
        return canAddAndViewMakeReadyRequests428;
    }

    public void setCanAddAndViewMakeReadyRequests428(boolean canAddAndViewMakeReadyRequests428) {
        this.canAddAndViewMakeReadyRequests428 = canAddAndViewMakeReadyRequests428;
    }

    public boolean getCanAddWorkOrder434() {
        return canAddWorkOrder434;
    }

    public void setCanAddWorkOrder434(boolean canAddWorkOrder434) {
        this.canAddWorkOrder434 = canAddWorkOrder434;
    }

    public boolean getCanAdministerRequestDetailsSettings1369() {
        return canAdministerRequestDetailsSettings1369;
    }

    public void setCanAdministerRequestDetailsSettings1369(boolean canAdministerRequestDetailsSettings1369) {
        this.canAdministerRequestDetailsSettings1369 = canAdministerRequestDetailsSettings1369;
    }

    public boolean getCanBulkCloseServiceRequests354() {
        return canBulkCloseServiceRequests354;
    }

    public void setCanBulkCloseServiceRequests354(boolean canBulkCloseServiceRequests354) {
        this.canBulkCloseServiceRequests354 = canBulkCloseServiceRequests354;
    }

    public boolean getCanCloseMakeReadys440() {
        return canCloseMakeReadys440;
    }

    public void setCanCloseMakeReadys440(boolean canCloseMakeReadys440) {
        this.canCloseMakeReadys440 = canCloseMakeReadys440;
    }

    public boolean getCanCloseWorkOrders442() {
        return canCloseWorkOrders442;
    }

    public void setCanCloseWorkOrders442(boolean canCloseWorkOrders442) {
        this.canCloseWorkOrders442 = canCloseWorkOrders442;
    }

    public boolean getCanCompleteInspection103() {
        return canCompleteInspection103;
    }

    public void setCanCompleteInspection103(boolean canCompleteInspection103) {
        this.canCompleteInspection103 = canCompleteInspection103;
    }

    public boolean getCanCreateAndEditChecklistTemplates50() {
        return canCreateAndEditChecklistTemplates50;
    }

    public void setCanCreateAndEditChecklistTemplates50(boolean canCreateAndEditChecklistTemplates50) {
        this.canCreateAndEditChecklistTemplates50 = canCreateAndEditChecklistTemplates50;
    }

    public boolean getCanCreateInspection52() {
        return canCreateInspection52;
    }

    public void setCanCreateInspection52(boolean canCreateInspection52) {
        this.canCreateInspection52 = canCreateInspection52;
    }

    public boolean getCanDeleteWorkOrders449() {
        return canDeleteWorkOrders449;
    }

    public void setCanDeleteWorkOrders449(boolean canDeleteWorkOrders449) {
        this.canDeleteWorkOrders449 = canDeleteWorkOrders449;
    }

    public boolean getCanEditAndViewAssetRecords1272() {
        return canEditAndViewAssetRecords1272;
    }

    public void setCanEditAndViewAssetRecords1272(boolean canEditAndViewAssetRecords1272) {
        this.canEditAndViewAssetRecords1272 = canEditAndViewAssetRecords1272;
    }

    public boolean getCanEditAndViewMakeReadyRequests455() {
        return canEditAndViewMakeReadyRequests455;
    }

    public void setCanEditAndViewMakeReadyRequests455(boolean canEditAndViewMakeReadyRequests455) {
        this.canEditAndViewMakeReadyRequests455 = canEditAndViewMakeReadyRequests455;
    }

    public boolean getCanEditClosedWorkOrder1087() {
        return canEditClosedWorkOrder1087;
    }

    public void setCanEditClosedWorkOrder1087(boolean canEditClosedWorkOrder1087) {
        this.canEditClosedWorkOrder1087 = canEditClosedWorkOrder1087;
    }

    public boolean getCanEditEmergencyContactInformation1202() {
        return canEditEmergencyContactInformation1202;
    }

    public void setCanEditEmergencyContactInformation1202(boolean canEditEmergencyContactInformation1202) {
        this.canEditEmergencyContactInformation1202 = canEditEmergencyContactInformation1202;
    }

    public boolean getCanEditServiceRequestLocation1242() {
        return canEditServiceRequestLocation1242;
    }

    public void setCanEditServiceRequestLocation1242(boolean canEditServiceRequestLocation1242) {
        this.canEditServiceRequestLocation1242 = canEditServiceRequestLocation1242;
    }

    public boolean getCanEditTimeSheets1084() {
        return canEditTimeSheets1084;
    }

    public void setCanEditTimeSheets1084(boolean canEditTimeSheets1084) {
        this.canEditTimeSheets1084 = canEditTimeSheets1084;
    }

    public boolean getCanEditWorkGroups466() {
        return canEditWorkGroups466;
    }

    public void setCanEditWorkGroups466(boolean canEditWorkGroups466) {
        this.canEditWorkGroups466 = canEditWorkGroups466;
    }

    public boolean getCanEditWorkOrders464() {
        return canEditWorkOrders464;
    }

    public void setCanEditWorkOrders464(boolean canEditWorkOrders464) {
        this.canEditWorkOrders464 = canEditWorkOrders464;
    }

    public boolean getCanEnterServiceRequestCompleteDate1225() {
        return canEnterServiceRequestCompleteDate1225;
    }

    public void setCanEnterServiceRequestCompleteDate1225(boolean canEnterServiceRequestCompleteDate1225) {
        this.canEnterServiceRequestCompleteDate1225 = canEnterServiceRequestCompleteDate1225;
    }

    public boolean getCanEnterServiceRequestsWithFutureDates119() {
        return canEnterServiceRequestsWithFutureDates119;
    }

    public void setCanEnterServiceRequestsWithFutureDates119(boolean canEnterServiceRequestsWithFutureDates119) {
        this.canEnterServiceRequestsWithFutureDates119 = canEnterServiceRequestsWithFutureDates119;
    }

    public boolean getCanFindFacilitiesRecords728() {
        return canFindFacilitiesRecords728;
    }

    public void setCanFindFacilitiesRecords728(boolean canFindFacilitiesRecords728) {
        this.canFindFacilitiesRecords728 = canFindFacilitiesRecords728;
    }

    public boolean getCanManageAssets1131() {
        return canManageAssets1131;
    }

    public void setCanManageAssets1131(boolean canManageAssets1131) {
        this.canManageAssets1131 = canManageAssets1131;
    }

    public boolean getCanReopenServiceRequest1301() {
        return canReopenServiceRequest1301;
    }

    public void setCanReopenServiceRequest1301(boolean canReopenServiceRequest1301) {
        this.canReopenServiceRequest1301 = canReopenServiceRequest1301;
    }

    public boolean getCanUndoMakeReady1227() {
        return canUndoMakeReady1227;
    }

    public void setCanUndoMakeReady1227(boolean canUndoMakeReady1227) {
        this.canUndoMakeReady1227 = canUndoMakeReady1227;
    }

    public boolean getCanViewAllServiceRequests1134() {
        return canViewAllServiceRequests1134;
    }

    public void setCanViewAllServiceRequests1134(boolean canViewAllServiceRequests1134) {
        this.canViewAllServiceRequests1134 = canViewAllServiceRequests1134;
    }

    public boolean getCanViewAssetRecords1270() {
        return canViewAssetRecords1270;
    }

    public void setCanViewAssetRecords1270(boolean canViewAssetRecords1270) {
        this.canViewAssetRecords1270 = canViewAssetRecords1270;
    }

    public boolean getCanViewFacilitiesTab1185() {
        return canViewFacilitiesTab1185;
    }

    public void setCanViewFacilitiesTab1185(boolean canViewFacilitiesTab1185) {
        this.canViewFacilitiesTab1185 = canViewFacilitiesTab1185;
    }

    public boolean getCanViewFacilitiesWorkpad730() {
        return canViewFacilitiesWorkpad730;
    }

    public void setCanViewFacilitiesWorkpad730(boolean canViewFacilitiesWorkpad730) {
        this.canViewFacilitiesWorkpad730 = canViewFacilitiesWorkpad730;
    }

    public boolean getCanViewMakeReady482() {
        return canViewMakeReady482;
    }

    public void setCanViewMakeReady482(boolean canViewMakeReady482) {
        this.canViewMakeReady482 = canViewMakeReady482;
    }

    public boolean getCanViewServiceRequestHistory491() {
        return canViewServiceRequestHistory491;
    }

    public void setCanViewServiceRequestHistory491(boolean canViewServiceRequestHistory491) {
        this.canViewServiceRequestHistory491 = canViewServiceRequestHistory491;
    }

    public boolean getCanViewWorkOrders492() {
        return canViewWorkOrders492;
    }

    public void setCanViewWorkOrders492(boolean canViewWorkOrders492) {
        this.canViewWorkOrders492 = canViewWorkOrders492;
    }

    public boolean getCanViewTurnBoard43() {
        return canViewTurnBoard43;
    }

    public void setCanViewTurnBoard43(boolean canViewTurnBoard43) {
        this.canViewTurnBoard43 = canViewTurnBoard43;
    }

    public boolean getCanEditTurnBoard44() {
        return canEditTurnBoard44;
    }

    public void setCanEditTurnBoard44(boolean canEditTurnBoard44) {
        this.canEditTurnBoard44 = canEditTurnBoard44;
    }

    public boolean getCanEditTurnBoardChecklist57() {
        return canEditTurnBoardChecklist57;
    }

    public void setCanEditTurnBoardChecklist57(boolean canEditTurnBoardChecklist57) {
        this.canEditTurnBoardChecklist57 = canEditTurnBoardChecklist57;
    }

    /**
     * Same accessor pattern as the "Can" flags, returning the primitive value directly.
     */
    public boolean getReports729() {
        return reports729;
    }

    public void setReports729(boolean reports729) {
        this.reports729 = reports729;
    }

    /**
     * Returns the stored Date reference, not a copy, so changes made through the returned object
     * alter this record.
     */
    @Override
    public Date getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Accepts null, which is also the value setDefaultValues assigns.
     */
    @Override
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * Builds the outgoing representation of this record. It uses the same key strings as the
     * SerializedName annotations, so for example a record read with "CanAddWorkOrder434": true
     * yields the entry "CanAddWorkOrder434" mapped to Boolean.TRUE.
     */
    @Override
    public HashMap<String, Object> getHashMap() {
        // A new map is built on every call, so a caller may add or remove entries without
        // affecting this object or later calls.
        HashMap<String, Object> hashMap = new HashMap<>();
        // Id is included only when present. A record with id 42 gets "Id"=42, while one with a
        // null id has no "Id" key at all rather than a null value.
        if (id != null) {
            hashMap.put("Id", id);
        }
        // Each flag is always written, whether true or false, autoboxed to Boolean.
        hashMap.put("CanAddAndViewAssetRecords1271",canAddAndViewAssetRecords1271);
        hashMap.put("CanAddAndViewMakeReadyRequests428",canAddAndViewMakeReadyRequests428);
        hashMap.put("CanAddWorkOrder434",canAddWorkOrder434);
        hashMap.put("CanAdministerRequestDetailsSettings1369",canAdministerRequestDetailsSettings1369);
        hashMap.put("CanBulkCloseServiceRequests354",canBulkCloseServiceRequests354);
        hashMap.put("CanCloseMakeReadys440",canCloseMakeReadys440);
        hashMap.put("CanCloseWorkOrders442",canCloseWorkOrders442);
        hashMap.put("CanCompleteInspection103",canCompleteInspection103);
        hashMap.put("CanCreateAndEditChecklistTemplates50",canCreateAndEditChecklistTemplates50);
        hashMap.put("CanCreateInspection52",canCreateInspection52);
        hashMap.put("CanDeleteWorkOrders449",canDeleteWorkOrders449);
        hashMap.put("CanEditAndViewAssetRecords1272",canEditAndViewAssetRecords1272);
        hashMap.put("CanEditAndViewMakeReadyRequests455",canEditAndViewMakeReadyRequests455);
        hashMap.put("CanEditClosedWorkOrder1087",canEditClosedWorkOrder1087);
        hashMap.put("CanEditEmergencyContactInformation1202",canEditEmergencyContactInformation1202);
        hashMap.put("CanEditServiceRequestLocation1242",canEditServiceRequestLocation1242);
        hashMap.put("CanEditTimeSheets1084",canEditTimeSheets1084);
        hashMap.put("CanEditWorkGroups466",canEditWorkGroups466);
        hashMap.put("CanEditWorkOrders464",canEditWorkOrders464);
        hashMap.put("CanEnterServiceRequestCompleteDate1225",canEnterServiceRequestCompleteDate1225);
        hashMap.put("CanEnterServiceRequestsWithFutureDates119",canEnterServiceRequestsWithFutureDates119);
        hashMap.put("CanFindFacilitiesRecords728",canFindFacilitiesRecords728);
        hashMap.put("CanManageAssets1131",canManageAssets1131);
        hashMap.put("CanReopenServiceRequest1301",canReopenServiceRequest1301);
        hashMap.put("CanUndoMakeReady1227",canUndoMakeReady1227);
        hashMap.put("CanViewAllServiceRequests1134",canViewAllServiceRequests1134);
        hashMap.put("CanViewAssetRecords1270",canViewAssetRecords1270);
        hashMap.put("CanViewFacilitiesTab1185",canViewFacilitiesTab1185);
        hashMap.put("CanViewFacilitiesWorkpad730",canViewFacilitiesWorkpad730);
        hashMap.put("CanViewMakeReady482",canViewMakeReady482);
        hashMap.put("CanViewServiceRequestHistory491",canViewServiceRequestHistory491);
        hashMap.put("CanViewWorkOrders492",canViewWorkOrders492);
        hashMap.put("CanViewTurnBoard43",canViewTurnBoard43);
        hashMap.put("CanEditTurnBoard44",canEditTurnBoard44);
        hashMap.put("CanEditTurnBoardChecklist57",canEditTurnBoardChecklist57);
        // The last entry. pk and lastUpdated are never put in the map, so the result has 36
        // entries when id is null and 37 otherwise.
        hashMap.put("Reports729",reports729);
        return hashMap;
    }

    /**
     * Looks the DAO up through the shared session on every call instead of caching it. The session
     * must already be open, because this method does nothing to create one.
     */
    public static OneSiteUserRightDao getSessionDao() {
        return DBSessionService.INSTANCE.getSession().getOneSiteUserRightDao();
    }

    /**
     * Maps a greenDAO Property to the current value of the matching field, as Object. Boolean
     * flags come back as boxed Boolean, the keys as Long, and LastUpdated as Date.
     */
    public Object getByProperty(Property property) {
        // The comparison uses reference equality, so only the exact constant instances from
        // OneSiteUserRightDao.Properties match. The nested Properties class holds those same
        // instances, so its constants match too, but an equal Property created elsewhere would
        // not.
        if (OneSiteUserRightDao.Properties.Pk == property) {
            // Returns null when pk is unset, which the caller cannot tell apart from an unmatched
            // property at the end of the chain.
            return getPk();
        } else if (OneSiteUserRightDao.Properties.Id == property) {
            return getId();
        } else if (OneSiteUserRightDao.Properties.CanAddAndViewAssetRecords1271 == property) {
            // Each flag branch has the same shape: the primitive getter result is autoboxed, so a
            // false flag returns Boolean.FALSE and never null.
            return getCanAddAndViewAssetRecords1271();
        } else if (OneSiteUserRightDao.Properties.CanAddAndViewMakeReadyRequests428 == property) {
            return getCanAddAndViewMakeReadyRequests428();
        } else if (OneSiteUserRightDao.Properties.CanAddWorkOrder434 == property) {
            return getCanAddWorkOrder434();
        } else if (OneSiteUserRightDao.Properties.CanAdministerRequestDetailsSettings1369 == property) {
            return getCanAdministerRequestDetailsSettings1369();
        } else if (OneSiteUserRightDao.Properties.CanBulkCloseServiceRequests354 == property) {
            return getCanBulkCloseServiceRequests354();
        } else if (OneSiteUserRightDao.Properties.CanCloseMakeReadys440 == property) {
            return getCanCloseMakeReadys440();
        } else if (OneSiteUserRightDao.Properties.CanCloseWorkOrders442 == property) {
            return getCanCloseWorkOrders442();
        } else if (OneSiteUserRightDao.Properties.CanCompleteInspection103 == property) {
            return getCanCompleteInspection103();
        } else if (OneSiteUserRightDao.Properties.CanCreateAndEditChecklistTemplates50 == property) {
            return getCanCreateAndEditChecklistTemplates50();
        } else if (OneSiteUserRightDao.Properties.CanCreateInspection52 == property) {
            return getCanCreateInspection52();
        } else if (OneSiteUserRightDao.Properties.CanDeleteWorkOrders449 == property) {
            return getCanDeleteWorkOrders449();
        } else if (OneSiteUserRightDao.Properties.CanEditAndViewAssetRecords1272 == property) {
            return getCanEditAndViewAssetRecords1272();
        } else if (OneSiteUserRightDao.Properties.CanEditAndViewMakeReadyRequests455 == property) {
            return getCanEditAndViewMakeReadyRequests455();
        } else if (OneSiteUserRightDao.Properties.CanEditClosedWorkOrder1087 == property) {
            return getCanEditClosedWorkOrder1087();
        } else if (OneSiteUserRightDao.Properties.CanEditEmergencyContactInformation1202 == property) {
            return getCanEditEmergencyContactInformation1202();
        } else if (OneSiteUserRightDao.Properties.CanEditServiceRequestLocation1242 == property) {
            return getCanEditServiceRequestLocation1242();
        } else if (OneSiteUserRightDao.Properties.CanEditTimeSheets1084 == property) {
            return getCanEditTimeSheets1084();
        } else if (OneSiteUserRightDao.Properties.CanEditWorkGroups466 == property) {
            return getCanEditWorkGroups466();
        } else if (OneSiteUserRightDao.Properties.CanEditWorkOrders464 == property) {
            return getCanEditWorkOrders464();
        } else if (OneSiteUserRightDao.Properties.CanEnterServiceRequestCompleteDate1225 == property) {
            return getCanEnterServiceRequestCompleteDate1225();
        } else if (OneSiteUserRightDao.Properties.CanEnterServiceRequestsWithFutureDates119 == property) {
            return getCanEnterServiceRequestsWithFutureDates119();
        } else if (OneSiteUserRightDao.Properties.CanFindFacilitiesRecords728 == property) {
            return getCanFindFacilitiesRecords728();
        } else if (OneSiteUserRightDao.Properties.CanManageAssets1131 == property) {
            return getCanManageAssets1131();
        } else if (OneSiteUserRightDao.Properties.CanReopenServiceRequest1301 == property) {
            return getCanReopenServiceRequest1301();
        } else if (OneSiteUserRightDao.Properties.CanUndoMakeReady1227 == property) {
            return getCanUndoMakeReady1227();
        } else if (OneSiteUserRightDao.Properties.CanViewAllServiceRequests1134 == property) {
            return getCanViewAllServiceRequests1134();
        } else if (OneSiteUserRightDao.Properties.CanViewAssetRecords1270 == property) {
            return getCanViewAssetRecords1270();
        } else if (OneSiteUserRightDao.Properties.CanViewFacilitiesTab1185 == property) {
            return getCanViewFacilitiesTab1185();
        } else if (OneSiteUserRightDao.Properties.CanViewFacilitiesWorkpad730 == property) {
            return getCanViewFacilitiesWorkpad730();
        } else if (OneSiteUserRightDao.Properties.CanViewMakeReady482 == property) {
            return getCanViewMakeReady482();
        } else if (OneSiteUserRightDao.Properties.CanViewServiceRequestHistory491 == property) {
            return getCanViewServiceRequestHistory491();
        } else if (OneSiteUserRightDao.Properties.CanViewWorkOrders492 == property) {
            return getCanViewWorkOrders492();
        } else if (OneSiteUserRightDao.Properties.CanViewTurnBoard43 == property) {
            return getCanViewTurnBoard43();
        } else if (OneSiteUserRightDao.Properties.CanEditTurnBoard44 == property) {
            return getCanEditTurnBoard44();
        } else if (OneSiteUserRightDao.Properties.CanEditTurnBoardChecklist57 == property) {
            return getCanEditTurnBoardChecklist57();
        } else if (OneSiteUserRightDao.Properties.Reports729 == property) {
            // Matched like the flags even though its name lacks the "Can" prefix.
            return getReports729();
        } else if (OneSiteUserRightDao.Properties.LastUpdated == property) {
            // LastUpdated is checked last; the returned Date is the stored object itself.
            return getLastUpdated();
        }

        // Reached for any Property that none of the 39 branches matched, including a null
        // argument, because null == constant is false for each branch.
        return null;
    }

    /**
     * Fills the keys and timestamp with their default values and leaves every boolean flag as it
     * is. With onlyIfNull true, only fields that are null are changed; with false, all three are
     * overwritten.
     */
    public OneSiteUserRight setDefaultValues(boolean onlyIfNull) {
        // A single boxed zero is shared by both key fields; Long is immutable, so sharing it
        // cannot let one field change the other.
        Long defaultLong = Long.valueOf(0L);
        // For example, with onlyIfNull true, pk null and id 5, this line sets pk to 0 and the next
        // leaves id at 5. With onlyIfNull false and pk 7, pk becomes 0.
        if ((!onlyIfNull || pk == null)) pk = defaultLong;
        if ((!onlyIfNull || id == null)) id = defaultLong;
        // Either way the result here is null. With onlyIfNull true a null stays null; with false
        // an existing timestamp is cleared, so setDefaultValues(false) drops the stored date.
        if ((!onlyIfNull || lastUpdated == null)) lastUpdated = null;

        // Returns the same instance so that the call can be chained after construction.
        return this;
    }

    /**
     * The supertype's version always takes the non-destructive path, touching only null fields and
     * keeping any existing id, pk or timestamp.
     */
    @Override
    public OneSiteUserRight setDefaultValues() {
        return setDefaultValues(true);
    }

    /**
     * Always reports false whatever setMarkedForDelete received, since no field stores that flag.
     */
    @Override
    public boolean getMarkedForDelete() {
        return false;
    }

    /**
     * The empty body means the argument is discarded and the record's state does not change.
     */
    @Override
    public void setMarkedForDelete(boolean deleted) {
    }

    /**
     * Has an empty body, so a call through the base type changes neither this object nor any
     * stored row; writes must go through the DAO from getSessionDao.
     */
    @Override
    public void update() {
    }

    /**
     * Has an empty body, so the in-memory fields are not reloaded by this call.
     */
    @Override
    public void refresh() {
    }

    /**
     * Has an empty body, so a call here removes nothing; the DAO has to be used directly.
     */
    @Override
    public void delete() {
    }

    /**
     * Re-exposes the DAO's Property constants under this entity's name, so callers can write
     * OneSiteUserRight.Properties.X in queries and in getByProperty without referring to the DAO
     * type.
     */
    public static class Properties {
        /**
         * Each constant is assigned the DAO's instance itself, not a copy, which is what lets
         * these match getByProperty's reference checks.
         */
        public static final Property Pk = OneSiteUserRightDao.Properties.Pk;
        public static final Property Id = OneSiteUserRightDao.Properties.Id;
        public static final Property CanAddAndViewAssetRecords1271 = OneSiteUserRightDao.Properties.CanAddAndViewAssetRecords1271;
        public static final Property CanAddAndViewMakeReadyRequests428 = OneSiteUserRightDao.Properties.CanAddAndViewMakeReadyRequests428;
        public static final Property CanAddWorkOrder434 = OneSiteUserRightDao.Properties.CanAddWorkOrder434;
        public static final Property CanAdministerRequestDetailsSettings1369 = OneSiteUserRightDao.Properties.CanAdministerRequestDetailsSettings1369;
        public static final Property CanBulkCloseServiceRequests354 = OneSiteUserRightDao.Properties.CanBulkCloseServiceRequests354;
        public static final Property CanCloseMakeReadys440 = OneSiteUserRightDao.Properties.CanCloseMakeReadys440;
        public static final Property CanCloseWorkOrders442 = OneSiteUserRightDao.Properties.CanCloseWorkOrders442;
        public static final Property CanCompleteInspection103 = OneSiteUserRightDao.Properties.CanCompleteInspection103;
        public static final Property CanCreateAndEditChecklistTemplates50 = OneSiteUserRightDao.Properties.CanCreateAndEditChecklistTemplates50;
        public static final Property CanCreateInspection52 = OneSiteUserRightDao.Properties.CanCreateInspection52;
        public static final Property CanDeleteWorkOrders449 = OneSiteUserRightDao.Properties.CanDeleteWorkOrders449;
        public static final Property CanEditAndViewAssetRecords1272 = OneSiteUserRightDao.Properties.CanEditAndViewAssetRecords1272;
        public static final Property CanEditAndViewMakeReadyRequests455 = OneSiteUserRightDao.Properties.CanEditAndViewMakeReadyRequests455;
        public static final Property CanEditClosedWorkOrder1087 = OneSiteUserRightDao.Properties.CanEditClosedWorkOrder1087;
        public static final Property CanEditEmergencyContactInformation1202 = OneSiteUserRightDao.Properties.CanEditEmergencyContactInformation1202;
        public static final Property CanEditServiceRequestLocation1242 = OneSiteUserRightDao.Properties.CanEditServiceRequestLocation1242;
        public static final Property CanEditTimeSheets1084 = OneSiteUserRightDao.Properties.CanEditTimeSheets1084;
        public static final Property CanEditWorkGroups466 = OneSiteUserRightDao.Properties.CanEditWorkGroups466;
        public static final Property CanEditWorkOrders464 = OneSiteUserRightDao.Properties.CanEditWorkOrders464;
        public static final Property CanEnterServiceRequestCompleteDate1225 = OneSiteUserRightDao.Properties.CanEnterServiceRequestCompleteDate1225;
        public static final Property CanEnterServiceRequestsWithFutureDates119 = OneSiteUserRightDao.Properties.CanEnterServiceRequestsWithFutureDates119;
        public static final Property CanFindFacilitiesRecords728 = OneSiteUserRightDao.Properties.CanFindFacilitiesRecords728;
        public static final Property CanManageAssets1131 = OneSiteUserRightDao.Properties.CanManageAssets1131;
        public static final Property CanReopenServiceRequest1301 = OneSiteUserRightDao.Properties.CanReopenServiceRequest1301;
        public static final Property CanUndoMakeReady1227 = OneSiteUserRightDao.Properties.CanUndoMakeReady1227;
        public static final Property CanViewAllServiceRequests1134 = OneSiteUserRightDao.Properties.CanViewAllServiceRequests1134;
        public static final Property CanViewAssetRecords1270 = OneSiteUserRightDao.Properties.CanViewAssetRecords1270;
        public static final Property CanViewFacilitiesTab1185 = OneSiteUserRightDao.Properties.CanViewFacilitiesTab1185;
        public static final Property CanViewFacilitiesWorkpad730 = OneSiteUserRightDao.Properties.CanViewFacilitiesWorkpad730;
        public static final Property CanViewMakeReady482 = OneSiteUserRightDao.Properties.CanViewMakeReady482;
        public static final Property CanViewServiceRequestHistory491 = OneSiteUserRightDao.Properties.CanViewServiceRequestHistory491;
        public static final Property CanViewWorkOrders492 = OneSiteUserRightDao.Properties.CanViewWorkOrders492;
        public static final Property CanViewTurnBoard43 = OneSiteUserRightDao.Properties.CanViewTurnBoard43;
        public static final Property CanEditTurnBoard44 = OneSiteUserRightDao.Properties.CanEditTurnBoard44;
        public static final Property CanEditTurnBoardChecklist57 = OneSiteUserRightDao.Properties.CanEditTurnBoardChecklist57;
        public static final Property Reports729 = OneSiteUserRightDao.Properties.Reports729;
        /**
         * The last alias. The list holds the same 39 properties as getByProperty and in the same
         * order, so a new DAO property needs an entry both here and there.
         */
        public static final Property LastUpdated = OneSiteUserRightDao.Properties.LastUpdated;
    }
}

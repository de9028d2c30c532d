/*
 * Builds display text and lookups for inspections from data fetched through a GreenDaoHelper, and
 * moves the user between inspection screens. The location helpers pick a branch from the location
 * type returned by Utils.inspectionForUnitOrAssetOrCommonArea or from a type name. When the needed
 * records are missing, they fall back to the inspection's stored location text. Signature
 * navigation shows SignatureFragment as a dialog in dual-pane layouts and as a full-screen
 * back-stack entry otherwise. Leaving the inspection goes through SaveCompletedInspection.
 */
package com.garmerix.onesite.maintenance.support

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.controllers.inspections.SaveCompletedInspection
import com.garmerix.onesite.maintenance.controllers.signature.SignatureFragment
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.support.Constants.LocationType

/**
 * Stateless helpers: every input, including the DAO helper and fragment manager, is passed in by
 * the caller.
 */
object InspectionUtils {

    /**
     * Returns at the first unflagged item it finds, and returns false for an inspection with no
     * areas or with only empty areas.
     */
    fun isCreateServiceRequestForInspectionRequired(inspection: OneSiteInspection): Boolean {
        //Returns true if any item in the inspection has no service request created yet
        // (serviceRequestCreated=false).
        inspection.areas.forEach { inspectionArea ->
            inspectionArea.items.forEach { item ->
                if (!item.serviceRequestCreated)
                    return true
            }
        }
        return false
    }

    /**
     * Both branches configure the fragment the same way: inspection, pane mode, occupant contact,
     * required signature type and mMRId. They differ only in how the fragment is displayed.
     */
    fun moveToSignatureFragment(signatureType: Constants.SignatureType, inspection: OneSiteInspection, greenDaoHelper: GreenDaoHelper, mIsDualPane: Boolean, fragmentManager: FragmentManager, mMRId: Long) {

        // The occupant contact is looked up by the inspection's unitId, so inspections without a
        // unit get whatever getContactByUnitId returns for that id.
        val contactId: Long = inspection.unitId
        val occupantContact = greenDaoHelper.getContactByUnitId(contactId)
        if (mIsDualPane) {
            var signatureFragment = SignatureFragment()
            signatureFragment.setInspection(inspection)
            signatureFragment.setIsDualPane(mIsDualPane)
            signatureFragment.setContact(occupantContact)
            signatureFragment.setSignRequiredType(signatureType)
            signatureFragment.mMRId = mMRId
            val transaction = fragmentManager.beginTransaction()
            // DialogFragment.show(transaction, tag) commits the transaction itself, so no explicit
            // commit is needed here.
            signatureFragment.show(transaction, "")
        } else {
            val signatureFragment = SignatureFragment()
            signatureFragment.setInspection(inspection)
            signatureFragment.setIsDualPane(mIsDualPane)
            signatureFragment.setContact(occupantContact)
            signatureFragment.setSignRequiredType(signatureType)
            // Only the single-pane path marks the fragment full screen, because here it takes over
            // the whole content frame instead of floating as a dialog.
            signatureFragment.setFullScreenFragment(true)
            signatureFragment.mMRId = mMRId
            val fragmentTransaction = fragmentManager.beginTransaction()
            // Replacing inspections_content_frame and adding to the back stack lets Back return to
            // the previous inspection screen. The fragment can be found later by
            // SignatureFragment.TAG.
            fragmentTransaction.replace(R.id.inspections_content_frame, signatureFragment, SignatureFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(null)
                    .commit()
        }
    }

    /**
     * Delegates entirely to the SaveCompletedInspection task. mMRId defaults to 0 when the caller
     * has none.
     */
    fun moveToInspectionList(inspection: OneSiteInspection, context: Context, fragmentManager: FragmentManager, mMRId: Long = 0) {
        SaveCompletedInspection(context, inspection, false, fragmentManager, mMRId).execute()
    }

    fun isTechSignRequired(inspection: OneSiteInspection?): Boolean {
        // True only when a non-null inspection needs a technician signature that has not been
        // given yet.
        return inspection != null && inspection.isTechnicianSignRequired && !inspection.technicianHasSigned
    }

    /**
     * Example: a Unit inspection whose unit has unitNumber 12 and buildingNumber 3 yields "Unit
     * 12, Building 3". If the unit record is missing, it yields "Unit " plus inspection.location
     * instead.
     */
    fun getInspectionLocationInfo(inspection: OneSiteInspection, greenDaoHelper: GreenDaoHelper): String {
        var location = ""
        val locType = Utils.inspectionForUnitOrAssetOrCommonArea(inspection)
        when(locType) {
            LocationType.Apartment -> {
                val apartment = greenDaoHelper.getApartmentById(inspection.apartmentId)
                val unit = greenDaoHelper.getUnitByApartmentId(inspection.apartmentId)
                if(unit != null && apartment != null) {
                    location = String.format("Apartment %s, Building %s", apartment.apartmentNumber, unit.buildingNumber)
                } else {
                    location = inspection.location
                }
            }
            LocationType.Asset -> {
                val assetId = inspection.assetId
                // A missing or blank asset id skips the database lookup and falls back to the
                // stored location text.
                if(assetId == null || assetId.isEmpty()) {
                    location = String.format("Unit %s", inspection.location)
                } else {
                    // The asset id is kept as a String and parsed here, so non-numeric text throws
                    // NumberFormatException.
                    val asset = greenDaoHelper.getAssetById(assetId.toLong())
                    // An asset tied to a unit takes precedence over one tied to a common area. An
                    // asset with neither, or no asset record, falls back to the stored location.
                    if(asset != null && asset.unitId.isNotEmpty()) {
                        location = String.format("%s, Unit %s, Building %s", asset.itemName, asset.unitNumber, asset.buildingNumber)
                    }
                    else if(asset != null && asset.commonAreaId.isNotEmpty()) {
                        location = String.format("%s,%s,", asset.itemName, asset.commonArea)
                    } else {
                        location = String.format("Unit %s", inspection.location)
                    }
                }
            }
            LocationType.CommonArea -> {
                // Common areas are keyed by a string id, unlike apartments and units, which use
                // numeric ids.
                val commonArea = greenDaoHelper.getCommonAreaById(inspection.commonAreaId)
                location = if(commonArea != null) {
                    commonArea.description
                } else {
                    inspection.location
                }
            }
            LocationType.Unit -> {
                val unit = greenDaoHelper.getUnitById(inspection.unitId)
                if(unit != null) {
                    location = String.format("Unit %s, Building %s", unit.unitNumber, unit.buildingNumber)
                } else {
                    location = String.format("Unit %s", inspection.location)
                }
            }
            else -> {}
        }
        // Stays empty when the location type matches none of the four handled cases.
        return location
    }

    /**
     * unitType must match one of four literal names exactly. Apartment, Unit and Asset read
     * numeric ids from unitId, while CommonArea reads string ids from unitIdString. Ids with no
     * matching record are skipped. If none match, the result is the empty string.
     */
    fun getMultiInspectionLocationInfo(unitType: String, unitId: java.util.ArrayList<Long>, unitIdString: java.util.ArrayList<String>, greenDaoHelper: GreenDaoHelper): String {
        var location = ""
        when (unitType) {
            "Apartment" -> {
                val sb = StringBuilder()
                if (unitId.isNotNullorEmpty()) {
                    for (u in 0 until unitId.size){
                        val apartment = greenDaoHelper.getApartmentById(unitId.get(u))
                        val unit = greenDaoHelper.getUnitByApartmentId(unitId.get(u))
                        if (apartment != null && unit != null) {
                            sb.append(String.format("Apartment %s, Building %s \n",  apartment.apartmentNumber, unit.buildingNumber))
                            // location is rebuilt from the whole builder after each match, so it
                            // always reflects every record found so far, plus a trailing space.
                            location = String.format("%s ", sb.toString())
                        }
                    }
                }
            }
            "Unit"-> {
                val sb = StringBuilder()
                if (unitId.isNotNullorEmpty()) {
                    for (u in 0 until unitId.size) {
                        val unit = greenDaoHelper.getUnitById(unitId.get(u))
                        if (unit != null) {
                            sb.append(String.format("%s Building %s, \n", unit.unitNumber, unit.buildingNumber))
                            // The "Unit" prefix is written once, before the whole list. For units
                            // 101 and 102 in building B1, the result is "Unit 101 Building B1,
                            // \n102 Building B1, \n".
                            location = String.format("Unit %s", sb.toString())
                        }
                    }
                }
            }
            "Asset" -> {
                val sb = StringBuilder()
                if (unitId.isNotNullorEmpty()) {
                    for (u in 0 until unitId.size) {
                        val asset = greenDaoHelper.getAssetById(unitId.get(u))
                        // Unlike the single-inspection version, assets without a unitId are left
                        // out completely rather than described by their common area.
                        if (asset != null && asset.unitId.isNotEmpty()) {
                            sb.append(String.format("%s, Unit %s, Building %s \n", asset.itemName, asset.unitNumber, asset.buildingNumber))
                            location = String.format("%s ", sb.toString())
                        }
                    }
                }
            }
            "CommonArea" -> {
                val sb = StringBuilder()
                if (unitIdString.isNotNullorEmpty()) {
                    for (u in 0 until unitIdString.size){
                        val commonAreas = greenDaoHelper.getCommonAreaById(unitIdString.get(u))
                        if (commonAreas != null) {
                            // Common areas are joined on one line, separated by ", ", instead of
                            // one per line.
                            sb.append(String.format("%s, ", commonAreas.description))
                            location = String.format("%s ", sb.toString())
                        }
                    }
                }
            }
        }
        return location
    }

    /**
     * Only Apartment and Unit inspections have contacts. Asset and common-area inspections get an
     * empty list.
     */
    fun getContacts (inspection: OneSiteInspection, greenDaoHelper: GreenDaoHelper): List<OneSiteContact> {
        var contacts: List<OneSiteContact> = ArrayList<OneSiteContact>()
        if(Utils.inspectionForUnitOrAssetOrCommonArea(inspection) == LocationType.Apartment) {
            contacts = greenDaoHelper.getContactsByApartmentId(inspection.apartmentId)
        } else if(Utils.inspectionForUnitOrAssetOrCommonArea(inspection) == LocationType.Unit) {
            // Unit contacts are narrowed by the inspection's lease as well as its unit.
            contacts = greenDaoHelper.getContactsByUnitIdandLeaseId(inspection.unitId, inspection.leaseId)
        }
        return contacts
    }

    fun getImages(inspectionAreaItemn: OneSiteInspectionAreaItem, greenDaoHelper: GreenDaoHelper): List<OneSiteImageDocument> {
        // A persisted item, which has a non-null id, loads its images from the database. An
        // unsaved item returns the images held in memory on the object.
        return if(inspectionAreaItemn.id != null) {
            greenDaoHelper.getImageDocumentsByInspectionAreaItemId(inspectionAreaItemn.id)
        } else {
            inspectionAreaItemn.images
        }
    }
}

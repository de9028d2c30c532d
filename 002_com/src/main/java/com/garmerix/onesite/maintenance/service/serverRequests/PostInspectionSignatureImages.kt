/*
 * Turns every signature image marked for sync into an upload request, but only while inspections
 * are enabled. Each image is matched to its inspection by primary key, and its sign type comes
 * from the image's own signed flags. The lambda returns null for an image with no matching
 * inspection, no signed flag or a blank path.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionDao
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.safeGet

object PostInspectionSignatureImages : ImagesList<PostInspectionSignatureImageRequest>() {
    /**
     * The inspection feature must be enabled as well as the base list condition.
     */
    override fun runIf(sessionService: SessionService): Boolean {
        return sessionService.isInspectionEnabled && super.runIf(sessionService)
    }

    override val listLogic: List<PostInspectionSignatureImageRequest> get() {
        return greenDaoHelper.inspectionImageSignaturesMarkedForSync.newList { image ->
            val inspection = OneSiteInspection::class.java.getAll(OneSiteInspectionDao.Properties.Pk.eq(image.inspectionImageDocumentPk)).safeGet(0)

            if(inspection != null) {
                val signType = PostInspectionSignatureImageRequest.SignType.getSignType(image)
                if(signType != null){
                    // Only images that have a file path are uploaded
                    image.takeIf { image.path.isNotNullOrBlank() }?.let {
                        PostInspectionSignatureImageRequest(it, inspection, signType)
                    }
                } else {
                    null
                }
            } else {
                null
            }
        }
    }
}

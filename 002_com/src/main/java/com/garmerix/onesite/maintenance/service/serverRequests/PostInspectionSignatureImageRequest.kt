/*
 * Builds the upload request for an inspection signature image. Creating the request marks the
 * image as signed by the resident or the technician and flags it for sync. The URL points either
 * at the inspection's signature endpoint, with the sign type's path appended, or, when there is no
 * inspection, at the image endpoint for the image's inspection area item. On success the
 * inspection records the matching signed flag and the image's sync flag is cleared. On failure the
 * image stays flagged so a later sync pass picks it up again.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.getDefaultValue
import com.garmerix.onesite.maintenance.support.isTrue

class PostInspectionSignatureImageRequest(
    val imageDocument: OneSiteImageDocument,
    val inspection: OneSiteInspection?,
    val signType: SignType
) : UploadRequest.ImagePostRequest(imageDocument) {
    /**
     * Each constant holds the path segment that the URL getter appends after the inspection id.
     */
    enum class SignType(val type: String) {
        SIGNATURE("Signature"),
        TECH_SIGNATURE("technician/signature");

        /**
         * Sets only the flag that matches this type and leaves the other flag as it was; then it
         * marks the image for sync and saves it, even when the flag was already true.
         */
        fun setSignature(imageDocument: OneSiteImageDocument) {
            when {
                this == SIGNATURE -> {
                    if (imageDocument.residentHasSigned != true) {
                        imageDocument.residentHasSigned = true
                    }
                }
                this == TECH_SIGNATURE -> {
                    if (imageDocument.technicianHasSigned != true) {
                        imageDocument.technicianHasSigned = true
                    }
                }
            }

            imageDocument.markedForSync = true
            imageDocument.update()
        }

        companion object {
            /**
             * The resident takes precedence, so an inspection with both flags true gives
             * SIGNATURE; a null inspection or one with neither flag gives null.
             */
            fun getSignType(inspection: OneSiteInspection?): SignType? {
                return when {
                    inspection?.residentHasSigned.isTrue -> SIGNATURE
                    inspection?.technicianHasSigned.isTrue -> TECH_SIGNATURE
                    else -> null
                }
            }

            /**
             * Uses the same precedence as the inspection overload, read from the image's own
             * flags.
             */
            fun getSignType(imageDocument: OneSiteImageDocument?): SignType? {
                return when {
                    imageDocument?.residentHasSigned.isTrue -> SIGNATURE
                    imageDocument?.technicianHasSigned.isTrue -> TECH_SIGNATURE
                    else -> null
                }
            }
        }
    }

    /**
     * Constructing the request saves the image as signed and marked for sync before any upload
     * runs.
     */
    init {
        signType.setSignature(imageDocument)
    }

    /**
     * Example: for inspection id 42 with TECH_SIGNATURE, the URL is the base URL, then the
     * signature path, then "42/technician/signature"; with no inspection, the area item id ends
     * the URL and no sign type is added.
     */
    override val url: String get() {
        return if (inspection != null) {
            String.format(
                "%s%s%s/${signType.type}",
                getBaseURL(context),
                RPService.inspectionsPostSignatureImageURL(),
                inspection.id
            )
        } else {
            String.format(
                "%s%s%s",
                getBaseURL(context),
                RPService.inspectionsPostImageURL(),
                imageDocument.inspectionAreaItemId
            )
        }
    }

    override fun runWithResponseData(
        serverRequestListener: NewBaseRequest.NewServerRequestListener,
        responseData: String?,
        statusCode: Int
    ) {
        // Only the inspection flag that matches this request's sign type is set and saved, so the
        // resident and technician signatures are recorded separately.
        val inspectionDao = DBSessionService.getSession().oneSiteInspectionDao
        if (signType == SignType.SIGNATURE) {
            inspection?.residentHasSigned = true
            inspectionDao.update(inspection)
        }

        if (signType == SignType.TECH_SIGNATURE) {
            inspection?.technicianHasSigned = true
            inspectionDao.update(inspection)
        }
        EventLogger.sharedInstance().logEvent(context, "Sending inspections Signature images to server successful")
        // Clearing the sync flag after success keeps the image out of the next query for images
        // marked for sync.
        imageDocument.markedForSync = false
        imageDocument.update()
        sendSuccess(serverRequestListener, getDefaultValue(responseData))
    }

    /**
     * Keeping the flag set leaves the image queued for a retry on a later sync.
     */
    override fun requestFailed(result: NewBaseRequest.RequestResult.Error) {
        imageDocument.markedForSync = true
        imageDocument.update()
    }

    override val title: String get() {
        return "Image Document for Inspection Area Item"
    }

    /**
     * Always returns true, so this request runs whether or not forceSync is set.
     */
    override fun onlyRunIf(forceSync: Boolean): Boolean {
        return true
    }
}

/*
 * Builds image documents and upload requests for work-order photos by filling in the hooks of the
 * generic ImageProcessingService. The base class calls these overrides: setId and setPk tag each
 * image with the work order's id, pk and the optional work-log pk, uploadImage wraps the image in
 * a PostWorkOrderImageRequest, and createFileName names the JPEG.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.service.serverRequests.UploadRequest
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.service.serverRequests.PostWorkOrderImageRequest

class ImageProcessingServiceWorkOrder(
        mCameraImage: Boolean?,
        mThumbWidth: Int?,
        mRotateDegrees: Int?,
        item: OneSiteWorkOrder,
        val workLogPk: Long?
      ) : ImageProcessingService<OneSiteWorkOrder, Long>(mCameraImage, mThumbWidth, mRotateDegrees, item){

  /**
   * workLogPk may be null, and it is copied onto the image as it is.
   */
  override fun setId(image: OneSiteImageDocument) {
    image.workOrderId = item.id
    image.workLogPk = workLogPk
  }

  override fun setPk(image: OneSiteImageDocument) {
    image.workOrderPk = item.pk
  }

  override fun uploadImage(image: OneSiteImageDocument): UploadRequest<*, *> {
    return PostWorkOrderImageRequest(image)
  }

  override fun getParentId(image: OneSiteImageDocument): Long {
    return image.workOrderId
  }

  /**
   * The name has three parts joined by dashes: a prefix, an issue part with slashes and spaces
   * removed, and the formatted timestamp. For example, number "WO12" with issue "Roof / Leak"
   * gives "WO12-RoofLeak-<date>.jpg". A null or empty number uses the timestamp's time value as
   * the prefix instead.
   */
  override fun createFileName(): String {
    return if (item.workOrderNumber == null || item.workOrderNumber.isEmpty()) {
      if (item.issueName != null) {
        String.format("%s-%s-%s.jpg", timeStamp.time, item.issueName.replace("/", "")
            .replace(" ", ""), simpleDateFormat.format(timeStamp))
      } else {
        // With neither a number nor an issue name, the middle part comes from R.string.app_name.
        String.format("%s-%s-%s.jpg", timeStamp.time, R.string.app_name, simpleDateFormat.format(timeStamp))
      }
    } else {
      // A null issue name falls back to the literal "MaterialDialog" in this branch.
      String.format("%s-%s-%s.jpg", item.workOrderNumber,
          (item.issueName ?: "MaterialDialog").replace("/", "")
              .replace(" ", ""), simpleDateFormat.format(timeStamp))
    }
  }

  override fun getTitle(): String {
      return "WorkOrder"
    }
}

/*
 * Attaches captured photos to an inspection area item. The item's area and that area's inspection
 * are looked up once at construction so file names can include them. The image record links to the
 * item by its pk and, when the item has one, its id.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionArea
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspectionImageRequest

/**
 * Image processing service for all inspection photos
 *
 */
internal class ImageProcessingServiceAreaItem
/*
    Constructor
 */
(cameraImage: Boolean?, thumbWidth: Int?, rotateDegrees: Int?, item: OneSiteInspectionAreaItem) : ImageProcessingService<OneSiteInspectionAreaItem, String>(cameraImage, thumbWidth, rotateDegrees, item) {
    private val mInspectionArea: OneSiteInspectionArea?
    private val mInspection: OneSiteInspection
    // Both lookups are force-unwrapped, so constructing this service throws unless the area and
    // its inspection are stored locally.
    init {
        this.mInspectionArea = greenDaoHelper.getInspectionAreaByPk(item.inspectionAreaPk)!!
        this.mInspection = greenDaoHelper.getInspectionByPk(mInspectionArea.inspectionPk)!!
    }

    override fun getTitle(): String {
        return "Inspection Area"
    }

    override fun setId(image: OneSiteImageDocument) {
        image.inspectionAreaItemId = item.id
    }

    override fun setPk(image: OneSiteImageDocument) {
        image.inspectionAreaItemPk = item.pk
    }

    override fun uploadImage(image: OneSiteImageDocument): PostInspectionImageRequest? {
        return PostInspectionImageRequest(image)
    }

    // Reads back the item id that setId copied onto the image.
    override fun getParentId(image: OneSiteImageDocument): String {
        return image.inspectionAreaItemId
    }

    override fun createFileName(): String {
        // Spaces are stripped from every part, and slashes are also stripped from the area and
        // item names. For example, PM number "PM 7", area "Unit/Hall" and item "Light Fixture"
        // give "PM7-UnitHall-LightFixture-<timestamp>.jpg". Without a PM number, the epoch
        // milliseconds of the same timestamp lead the name instead.
        if (mInspection.pmNumber != null && !mInspection.pmNumber.isEmpty()) {
            return String.format("%s-%s-%s-%s.jpg",
                    mInspection.pmNumber.replace(" ", ""),
                    mInspectionArea!!.name.replace("/", "").replace(" ", ""),
                    item.name.replace("/", "").replace(" ", ""),
                    simpleDateFormat.format(timeStamp))
        } else {

            return String.format("%s-%s-%s-%s.jpg",
                    timeStamp.time,
                    mInspectionArea!!.name.replace("/", "").replace(" ", ""),
                    item.name.replace("/", "").replace(" ", ""),
                    simpleDateFormat.format(timeStamp))

        }
    }
}

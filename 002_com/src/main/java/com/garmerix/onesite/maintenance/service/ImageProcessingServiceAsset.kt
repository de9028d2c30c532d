/*
 * Attaches captured photos to an asset, linking the image record to the asset's pk and, when set,
 * its id, and naming files from the asset number or name.
 */
package com.garmerix.onesite.maintenance.service

import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.service.serverRequests.PostAssetImageRequest

class ImageProcessingServiceAsset
    constructor(cameraImage: Boolean?, thumbWidth: Int?, rotateDegrees: Int?, item: OneSiteAsset) : ImageProcessingService<OneSiteAsset, Long>(cameraImage, thumbWidth, rotateDegrees, item){

    override fun getTitle(): String {
        return "Asset"
    }

    override fun setId(image: OneSiteImageDocument) {
        image.assetId = item.getId()
    }

    override fun setPk(image: OneSiteImageDocument) {
        image.assetPk = item.getPk()
    }
    override fun uploadImage(image: OneSiteImageDocument): PostAssetImageRequest {
        return PostAssetImageRequest(image)
    }

    // Returns the asset id that setId copied onto the image.
    override fun getParentId(image: OneSiteImageDocument): Long {
        return image.assetId
    }

    override fun createFileName(): String {
        // There are three naming cases. A non-empty asset number gives number-name-timestamp.
        // Otherwise a non-null name gives epochMillis-name-timestamp. Otherwise the app_name
        // resource identifier fills the middle. Slashes and spaces are stripped only from the
        // name, so number "A12" and name "Air Handler" give "A12-AirHandler-<timestamp>.jpg".
        if (item.getNumber() != null && !item.getNumber().isEmpty()) {
            return String.format("%s-%s-%s.jpg",
                    item.getNumber(),
                    item.itemName.replace("/", "").replace(" ", ""),
                    simpleDateFormat.format(timeStamp))
        } else if(item.getItemName() != null){

            return String.format("%s-%s-%s.jpg",
                    timeStamp.time,
                    item.getItemName().replace("/", "").replace(" ", ""),
                    simpleDateFormat.format(timeStamp))

        }else{
            return String.format("%s-%s-%s.jpg",
                    timeStamp.time,
                    R.string.app_name,
                    simpleDateFormat.format(timeStamp))

        }
    }
}

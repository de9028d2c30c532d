/*
 * Captures pictures at a fixed 800 by 600 size and hands each picture's bytes to the image
 * processing service of the first owner extra found, checked in the order work order, asset,
 * inspection area item. onCreate reads the limit and thumbnail width and wires the two buttons.
 * Each capture goes through takePicture, then saveImage, then updateCount. mPicturesTaken is the
 * one piece of state they share: it gates further captures, and the done button turns it into the
 * activity result.
 */
package com.garmerix.onesite.maintenance.controllers.photo

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseActivity
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.service.ImageProcessingServiceAreaItem
import com.garmerix.onesite.maintenance.service.ImageProcessingServiceAsset
import com.garmerix.onesite.maintenance.service.ImageProcessingServiceWorkOrder
import standin.camera.StandInCamera

/**
 * Takes photos for a work order (optionally one of its work logs), an asset or an inspection area
 * item, named by the ARG_*_PK extras, and stores each one through the image processing service of
 * that owner. ARG_MAX_PICTURES caps the pictures taken in one visit; ARG_THUMB_WIDTH is handed to
 * the processing service.
 */
class CameraActivity : BaseActivity() {

    /**
     * Rises only when a save succeeds, so failed pictures neither use up the limit nor count
     * toward RESULT_OK.
     */
    private var mPicturesTaken = 0
    /**
     * With no limit extra, captures are bounded only by this maximum.
     */
    private var mMaxPictures = Int.MAX_VALUE
    /**
     * Stays null when the extra is absent and is passed on to the processing service as it is.
     */
    private var mThumbWidth: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity)
        // A missing extras bundle counts as empty, so both defaults above hold.
        val extras = intent.extras ?: Bundle()
        // The key check matters because getInt returns 0 for a missing key: a limit of 0 would
        // make the first capture fail the check in takePicture (0 >= 0).
        if (extras.containsKey(ARG_MAX_PICTURES)) {
            mMaxPictures = extras.getInt(ARG_MAX_PICTURES)
        }
        if (extras.containsKey(ARG_THUMB_WIDTH)) {
            mThumbWidth = extras.getInt(ARG_THUMB_WIDTH)
        }
        findViewById<Button>(R.id.camera_capture_button).setOnClickListener { takePicture() }
        findViewById<Button>(R.id.camera_done_button).setOnClickListener {
            // For example, three presses where one save failed leave the count at 2, so the result
            // is RESULT_OK; with no saved picture it is RESULT_CANCELED.
            setResult(if (mPicturesTaken > 0) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        }
        // Shows the starting count of zero.
        updateCount()
    }

    private fun takePicture() {
        // For example, with a limit of 3, the fourth press after three saved pictures only shows
        // the message naming 3 and takes no picture.
        if (mPicturesTaken >= mMaxPictures) {
            Toast.makeText(this, getString(R.string.camera_max_pictures_message, mMaxPictures), Toast.LENGTH_SHORT).show()
            return
        }
        val data = StandInCamera.takePicture(PICTURE_WIDTH, PICTURE_HEIGHT)
        // A false result, including an owner that can't be found, shows the corrupt-image message
        // and leaves the count unchanged.
        if (saveImage(data)) {
            mPicturesTaken++
        } else {
            Toast.makeText(this, getString(R.string.camera_image_got_corrupt_message), Toast.LENGTH_SHORT).show()
        }
        // Runs on success and on failure, so the label always matches mPicturesTaken.
        updateCount()
    }

    private fun saveImage(data: ByteArray): Boolean {
        // Without extras there is no owner, so the picture is reported as not saved.
        val extras = intent.extras ?: return false
        // The branches are tested in order, so when several owner keys are present the work order
        // wins over the asset, and the asset over the area item.
        return when {
            extras.containsKey(ARG_WORKORDER_PK) -> {
                // A pk with no local record ends the save as failed.
                val workOrder = greenDaoHelper.getWorkOrderByPk(extras.getLong(ARG_WORKORDER_PK)) ?: return false
                // The work log pk is optional and is null when that extra is absent.
                val workLogPk = extras.get(ARG_WORKLOG_PK) as Long?
                ImageProcessingServiceWorkOrder(true, mThumbWidth, 0, workOrder, workLogPk)
                    .ProcessImage(data, PICTURE_WIDTH, PICTURE_HEIGHT)
                    .also { workOrder.resetImages() }   // the session's work order lists the new photo, as after a gallery pick
            }
            extras.containsKey(ARG_ASSET_PK) -> {
                val asset = greenDaoHelper.getAssetByPk(extras.getLong(ARG_ASSET_PK)) ?: return false
                ImageProcessingServiceAsset(true, mThumbWidth, 0, asset)
                    .ProcessImage(data, PICTURE_WIDTH, PICTURE_HEIGHT)
            }
            extras.containsKey(ARG_INSPECTION_AREA_ITEM_PK) -> {
                val item = greenDaoHelper.getInspectionAreaItemByPk(extras.getLong(ARG_INSPECTION_AREA_ITEM_PK)) ?: return false
                ImageProcessingServiceAreaItem(true, mThumbWidth, 0, item)
                    .ProcessImage(data, PICTURE_WIDTH, PICTURE_HEIGHT)
            }
            else -> false
        }
    }

    private fun updateCount() {
        findViewById<TextView>(R.id.camera_count_text).text = getString(R.string.camera_pictures_taken, mPicturesTaken)
    }

    companion object {
        const val ARG_WORKORDER_PK = "ARG_WORKORDER_PK"
        const val ARG_WORKLOG_PK = "ARG_WORKLOG_PK"
        const val ARG_ASSET_PK = "ARG_ASSET_PK"
        const val ARG_INSPECTION_AREA_ITEM_PK = "ARG_INSPECTION_AREA_ITEM_PK"
        const val ARG_MAX_PICTURES = "ARG_MAX_PICTURES"
        const val ARG_THUMB_WIDTH = "ARG_THUMB_WIDTH"
        /**
         * The same width and height are used to take the picture and are passed again to
         * ProcessImage.
         */
        private const val PICTURE_WIDTH = 800
        private const val PICTURE_HEIGHT = 600
    }
}

package com.garmerix.onesite.maintenance.serviceRequests

import android.app.Activity
import android.content.Intent
import android.widget.Button
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.app
import com.garmerix.onesite.maintenance.controllers.photo.CameraActivity
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * J26: a photo taken for a work order is stored with the order, marked for upload; the camera
 * screen refuses pictures beyond the cap it was opened with.
 */
@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {

    @Test
    fun aPictureIsStoredForTheWorkOrderAndTheCapHolds() {
        SessionService.userId = 12
        SessionService.currentSiteId = 3
        DBSessionService.getSession()
        val workOrder = OneSiteWorkOrder().apply { id = 5001L; workOrderNumber = "5001" }
        workOrder.pk = OneSiteWorkOrder.getSessionDao().insert(workOrder)

        val intent = Intent(app, CameraActivity::class.java)
            .putExtra(CameraActivity.ARG_WORKORDER_PK, workOrder.pk)
            .putExtra(CameraActivity.ARG_MAX_PICTURES, 1)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        camera.findViewById<Button>(R.id.camera_capture_button).performClick()
        camera.findViewById<Button>(R.id.camera_capture_button).performClick()
        assertEquals(camera.getString(R.string.camera_max_pictures_message, 1), ShadowToast.getTextOfLatestToast())

        workOrder.resetImages()
        val images = workOrder.images
        assertEquals(1, images.size)
        assertTrue(images[0].markedForSync)
        assertEquals(5001L, images[0].workOrderId)

        camera.findViewById<Button>(R.id.camera_done_button).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertTrue(camera.isFinishing)
    }
}

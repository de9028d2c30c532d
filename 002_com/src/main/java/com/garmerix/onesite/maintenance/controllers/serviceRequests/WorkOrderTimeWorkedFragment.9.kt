package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.text.TextWatcher
import android.widget.Toast
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.OnBackPressed
import com.garmerix.onesite.maintenance.controllers.photo.CameraActivity
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.service.ImageProcessingServiceWorkOrder
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Timer

class WorkOrderTimeWorkedFragment : BaseFragment(),
    TextWatcher,
    DatePickerDialog.OnDateSetListener,
    OnBackPressed,
    WorkOrderRequired {

    private val MAX_PHOTOS: Int

    private var mOneSiteWorkLog: OneSiteWorkLog? = null

    private lateinit var mContext: Context

    fun startCamera() {
        // Without an attached activity there is no package manager, so this path falls through to
        // the camera-not-supported dialog.
        val packageManager = if (activity == null) null else activity!!.packageManager
        if (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            val intent = Intent(activity, CameraActivity::class.java)

            intent.putExtra("ARG_WORKORDER_PK", workOrder.pk)
            // The work log pk is passed even when it is null, so CameraActivity may receive a null
            // extra.
            intent.putExtra("ARG_WORKLOG_PK", mOneSiteWorkLog?.pk)
            intent.putExtra("ARG_MAX_PICTURES", MAX_PHOTOS)
            try {
                intent.putExtra("ARG_THUMB_WIDTH", 50)
            } catch (e: Exception) {
            }

            startActivity(intent)
        } else {

            //Handle no camera
            val cameraNotSupported = AlertDialog.Builder(activity)
            cameraNotSupported.setTitle(getString(R.string.camera_error))
            cameraNotSupported.setMessage(getString(R.string.camera_not_supported_message))
            cameraNotSupported.setNegativeButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
            cameraNotSupported.show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reading mContext before onAttach throws UninitializedPropertyAccessException.
        mContext = context
    }

    /**
     * Empty bodies satisfy the TextWatcher interface.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    private inner class ProcessImage(private val data: ByteArray) : AsyncTask<Void, Void, Boolean>() {

        override fun onPreExecute() {
        }

        override fun doInBackground(vararg params: Void): Boolean? {
            // Requires a work log to be set before the task runs; if mOneSiteWorkLog is null, the
            // !! throws on the background thread.
            return ImageProcessingServiceWorkOrder(false, 0, 0, workOrder, mOneSiteWorkLog!!.pk).ProcessImage(data, 800, 600)

        }

        override fun onPostExecute(result: Boolean) {
            if (!result) {
                Analytics.logEvent("PickImagefromGallery:Corruptimage;imagenotsaved.")
                Toast.makeText(appContext, getString(R.string.camera_image_got_corrupt_message), Toast.LENGTH_SHORT).show()
            } else if (result) {
                /// Log analytics event here.
                Analytics.logEvent("PickImagefromGallery")

                // Cached images are reset only when the image was saved.
                workOrder.resetImages()
            }

            // Runs after both success and failure, 2 * 1000 = 2000 ms later, on the Timer's own
            // thread rather than the main thread.
            Timer().schedule(ProcessImageScheduleTask(this@WorkOrderTimeWorkedFragment), (2 * 1000).toLong())

        }
    }

    companion object {
        val TAG: String = WorkOrderTimeWorkedFragment::class.java.simpleName
    }

}

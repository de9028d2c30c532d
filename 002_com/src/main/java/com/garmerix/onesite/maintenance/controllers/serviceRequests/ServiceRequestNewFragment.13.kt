package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.view.View
import android.widget.Toast
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.photo.CameraActivity
import com.garmerix.onesite.maintenance.service.ImageProcessingServiceWorkOrder
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.garmerix.onesite.maintenance.support.getCurrent
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.io.Serializable
import org.greenrobot.greendao.query.WhereCondition

class ServiceRequestNewFragment : BaseFragment(), DatePickerDialog.OnDateSetListener, ServiceRequestRequired, LogMethods {


    fun startCamera() {
        val activity = this.activity
        val packageManager = activity?.packageManager

        // Without a camera, tell the user instead of opening the camera screen
        if (packageManager == null || !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(getString(R.string.camera_error))
            builder.setMessage(getString(R.string.camera_not_supported_message))
            builder.setNegativeButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
            builder.show()
            return
        }


        val intent = Intent(activity, CameraActivity::class.java)
        intent.putExtra("ARG_MAX_PICTURES", MAX_PHOTOS)

        // With no current work order the camera screen is never opened and nothing is shown; the
        // no-camera check above still runs first.
        if (getCurrent().workOrder == null)
            return

        // The cast makes putExtra store the key as a Serializable extra; it can still be null if
        // the work order is cleared after the check.
        intent.putExtra("ARG_WORKORDER_PK", Current.workOrder?.pk as Serializable?)
        startActivity(intent)
    }

    /**
     * Click listener that opens the attribute selector for one attribute type, with an optional
     * filter condition.
     */
    private inner class AttributeSelector(
        private val mAttributeType: AttributeSelectorFragment.AttributeType,
        private val mTitle: String,
        private val mWhereCondition: WhereCondition.PropertyCondition?
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            showAttributeSelector(mAttributeType, mTitle, mWhereCondition)
        }
    }

    // Saves a picked image for the current work order in the background, then refreshes the view
    private inner class ProcessImage(private val data: ByteArray) : AsyncTask<Void, Void, Boolean>() {

        override fun onPreExecute() {}

        override fun doInBackground(vararg params: Void): Boolean? {
            // Runs off the main thread and throws if no current work order is set by then.
            return ImageProcessingServiceWorkOrder(false, 0, 0, Current.workOrder!!, null).ProcessImage(data, 800, 600)
        }

        override fun onPostExecute(result: Boolean) {
            // Both outcomes fall through to the view refresh below; only a successful save resets
            // the work order's images first.
            when {
                result == false -> {
                    Analytics.logEvent("PickImagefromGallery:Corruptimage;imagenotsaved.")
                    Toast.makeText(appContext, getString(R.string.camera_image_got_corrupt_message), Toast.LENGTH_SHORT)
                        .show()
                }
                result == true -> {
                    Analytics.logEvent("PickImagefromGallery")
                    Current.workOrder?.resetImages()
                }
            }

            populateView()
            updateImagesView()
        }
    }
}

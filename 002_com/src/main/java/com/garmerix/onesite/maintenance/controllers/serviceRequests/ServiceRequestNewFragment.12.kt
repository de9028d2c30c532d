package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.HorizontalViewImageAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.EventLogger
import com.garmerix.onesite.maintenance.support.ImageUtils
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.garmerix.onesite.maintenance.support.WorkOrderUtils
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.isTrue
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.io.IOException
import java.io.InputStream

class ServiceRequestNewFragment : BaseFragment(), DatePickerDialog.OnDateSetListener, ServiceRequestRequired, LogMethods {

    private var mHorizontalViewImageAdapter: HorizontalViewImageAdapter? = null
    private val MAX_PHOTOS = 10
    private var errorFieldList: ArrayList<String>? = ArrayList()
    var mEditMode = false
    private var mOneSiteContact: OneSiteContact? = null

    private fun removeInvalidField(resourceId: Int) {
        val invalidField = activity?.getString(resourceId)
        // The error list holds localized field names. Nothing is removed when the name is absent
        // or the activity is gone.
        if (errorFieldList?.contains(invalidField).isTrue()) {
            errorFieldList?.remove(invalidField)
        }
    }

    private fun setTitle() {
        activity?.let { a ->
            var title = getString(R.string.sr_new_title)
            if (mEditMode) {
                // The work order number is shown only for a saved order with a positive id. A null
                // or zero id falls back to the edit title.
                title = if (Current.workOrder?.id != null && (Current.workOrder?.id ?: 0L) > 0L) {
                    Current.workOrder?.workOrderNumber ?: ""
                } else {
                    getString(R.string.sr_edit_title)
                }
            }
            // On tablets the drawer title is always used, whatever the edit mode.
            if (isTablet()) {
                a.title = getString(R.string.drawer_title_servicerequest)
            } else {
                a.title = title
            }
            // Rebuilds the options menu so it reflects the current mode.
            a.invalidateOptionsMenu()
        }
    }

    private fun setResidentMustPresentandPermissionToEnter(unitId: Long?) {
        // If no contact is found for the unit, the service request is left unchanged.
        mOneSiteContact = greenDaoHelper.getContactByUnitId(unitId)
        mOneSiteContact?.let {
            // The contact's resident-must-be-present flag is copied only when the property setting
            // is on.
            if (SessionService.residentMustPresentProperty) {
                serviceRequest.residentMustBePresent = it.residentMustPresent.isTrue()
            }
            // Entry notes are filled from the contact only when blank, so text already entered is
            // kept.
            if (serviceRequest.entryNotes.isNullOrBlank()) {
                serviceRequest.entryNotes = it.entryNotes
            }
        }
    }

    private fun relatedView() {
        view?.findViewById<TextView>(R.id.timer_textView)?.visibility = View.GONE
        // Call only once the view exists. Each !! throws if the view or the id is missing.
        view?.findViewById<View>(R.id.permission_to_enter_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.entry_notes_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.status_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.prefered_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.scheduled_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.timeRange_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.on_hold_start_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.on_hold_until_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.responded_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.response_method_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.complete_by_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.asset_view)!!.visibility = View.GONE
    }

    /**
     * This differs from relatedView only in also hiding the request type view.
     */
    private fun newRelatedView() {
        view?.findViewById<View>(R.id.request_type_view)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.timer_textView)?.visibility = View.GONE
        view?.findViewById<View>(R.id.permission_to_enter_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.entry_notes_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.status_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.prefered_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.scheduled_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.timeRange_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.on_hold_start_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.on_hold_until_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.responded_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.response_method_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.complete_by_date_view)!!.visibility = View.GONE
        view?.findViewById<View>(R.id.asset_view)!!.visibility = View.GONE
    }

    /**
     * Only in edit mode, marks the work order as changed beyond its status.
     */
    fun updateWorkOrderModifiedDataStatus() {
        if (mEditMode) {
            Current.workOrder?.workOrderDataModified = true
            Current.workOrder?.statusModifiedOnly = false
        }
    }

    private fun openImageIntent() {
        val activity = activity ?: return

        val items = arrayOf<CharSequence>(
            getString(R.string.camera_take_photo),
            getString(R.string.camera_from_gallery),
            getString(R.string.cancel_uppercase)
        )
        // A request type must be chosen before the photo dialog opens.
        if (serviceRequest.requestTypeId == null) {
            Toast.makeText(appContext, getString(R.string.sr_new_request_type_error), Toast.LENGTH_LONG).show()
            return
        }

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.add_photo_dialog_title))

        // The tapped row is matched by its label text, so the labels here must match the strings
        // in items.
        builder.setItems(items) { dialog, item ->
            if (items[item] == getString(R.string.camera_take_photo)) {
                val packageManager = activity.packageManager
                // Devices without a camera get an error dialog instead of a permission request.
                if (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    if (ActivityCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestCameraPermission()
                    } else {
                        startCamera()
                    }
                } else {
                    val adb = AlertDialog.Builder(activity)
                    adb.setTitle(getString(R.string.camera_error))
                    adb.setMessage(getString(R.string.camera_not_supported_message))
                    adb.setNegativeButton(
                        getString(R.string.ok)
                    ) { dialog, which ->
                        dialog.dismiss()
                    }
                    adb.show()
                }
            } else if (items[item] == getString(R.string.camera_from_gallery)) {
                val pickImage = Intent(Intent.ACTION_PICK)
                pickImage.type = "image/*"
                // With multiple selection allowed, the result comes back either as clipData or,
                // for a single pick, as data. onActivityResult handles both.
                pickImage.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

                startActivityForResultNoPIN(pickImage, REQUEST_PHOTOS)
            } else if (items[item] == getString(R.string.cancel_uppercase)) {
                dialog.dismiss()
            }

        }
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        // This result does not read the intent. It recounts the stored images and shows the add
        // button only while fewer than MAX_PHOTOS exist.
        if (requestCode == 1000) {
            val images = WorkOrderUtils.getImages(Current.workOrder, greenDaoHelper)
            mHorizontalViewImageAdapter?.canAddButton = images.size < MAX_PHOTOS
            mHorizontalViewImageAdapter?.notifyDataSetChanged()
        } else if (imageReturnedIntent != null) {
            try {
                //Check if multiple images have been selected or not
                if (imageReturnedIntent.clipData != null) {
                    // Room left for new photos is 10 minus the images already stored for the work
                    // order, capped at the number picked. For example, 7 stored and 5 picked gives
                    // 3, so only the first 3 picks are processed.
                    var multiFileSize = 10 - WorkOrderUtils.getImages(Current.workOrder, greenDaoHelper).size
                    if (imageReturnedIntent.clipData!!.itemCount <= multiFileSize) {
                        multiFileSize = imageReturnedIntent.clipData!!.itemCount
                    }

                    // If 10 or more images are already stored, the count is zero or negative and
                    // this loop does not run.
                    for (i in 0..multiFileSize - 1) {
                        val uri = imageReturnedIntent.clipData!!.getItemAt(i).uri
                        EventLogger.sharedInstance().logEvent(activity, "Image selected from the image gallary")
                        val imageStream = activity?.contentResolver?.openInputStream(uri)
                        val selectedImage = convertInputStreamToByteArray(imageStream)
                        if (current.workOrder == null) {
                            onResume()
                        }
                        if (selectedImage != null) {
                            // The serial executor runs each ProcessImage one at a time, in the
                            // order the images were picked.
                            ProcessImage(selectedImage).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                        }
                    }
                }
                //Check if only one image has been selected
                else if (imageReturnedIntent.data != null) {
                    val uri = imageReturnedIntent.data!!
                    val selectedImage = ImageUtils.convertInputStreamToByteArray(
                        requireContext()
                            .contentResolver
                            .openInputStream(uri)
                    )
                    if (current.workOrder == null) {
                        onResume()
                    }
                    if (selectedImage != null) {
                        ProcessImage(selectedImage).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                    }
                }
                Analytics.logEvent("AddSRPhotoCreate")
            } catch (e: Exception) {
                EventLogger.sharedInstance().logEvent(activity, "Error", e, null)
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns null for a null stream or an IOException. The whole stream is read into memory.
     */
    fun convertInputStreamToByteArray(inputStream: InputStream?): ByteArray? {
        return try {
            inputStream?.readBytes()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun requestCameraPermission() {
        Log.i(TAG, "CAMERA permission has NOT been granted. Requesting permission.")

        // When the system asks for a rationale, the permission request is sent only after the user
        // taps OK.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            Log.i(TAG, "Displaying camera permission rationale to provide additional context.")

            val builder = AlertDialog.Builder(activity)
            builder.setMessage(getString(R.string.permission_camera_rationale))
            builder.setPositiveButton(getString(R.string.ok_nc)) { dlg, which ->
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_EXTERNAL_STORAGE
                )
            }
            builder.create().show()
        } else {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_EXTERNAL_STORAGE)
        }
    }

    companion object {
        private const val REQUEST_PHOTOS = 0
        private const val REQUEST_EXTERNAL_STORAGE = 0
    }
}

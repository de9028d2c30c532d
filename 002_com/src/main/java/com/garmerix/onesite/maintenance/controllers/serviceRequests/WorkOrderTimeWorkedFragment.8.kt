package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.Manifest.permission
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.adapters.HorizontalViewWorkOrderImageAdapter
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.base.OnBackPressed
import com.garmerix.onesite.maintenance.controllers.inventory.serviceRequest.InventoryListFragment
import com.garmerix.onesite.maintenance.controllers.part.PartsListFragment
import com.garmerix.onesite.maintenance.controllers.view.CurrencyEditText
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback
import com.garmerix.onesite.maintenance.models.OneSiteContact
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.UserRights
import com.garmerix.onesite.maintenance.support.Analytics
import com.garmerix.onesite.maintenance.support.WorkOrderRequired
import com.garmerix.onesite.maintenance.support.WorkOrderUtils
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isNotNullorEmpty
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.isTrue
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class WorkOrderTimeWorkedFragment : BaseFragment(), TextWatcher, OnBackPressed, DatePickerDialog.OnDateSetListener, WorkOrderRequired {

    companion object {
        private val REQUEST_PHOTOS: Int

        private val REQUEST_EXTERNAL_STORAGE: Int

        private var defaultDatePickerViewId = 0

        private val RESPONDED_DATE: Int

        /**
         * Also marks the parts list as opened from the time-worked screen.
         */
        private fun setUpPartsFragment(fragment: PartsListFragment, fragmentRef: WorkOrderTimeWorkedFragment) {
            fragment.setWorkOrder(fragmentRef.workOrder)
            fragment.isDualPane = isTablet()
            fragment.setFromTimeWorked(true)
        }
    }

    private var errorFieldList: ArrayList<String>? = null
    private var isFromMR = false
    private var mAttributeFrameLayoutContainerId: Int = 0
    private var mHorizontalViewWorkOrderImageAdapter: HorizontalViewWorkOrderImageAdapter? = null
    private var mLayoutManager: LinearLayoutManager? = null
    private var mMarkedSwitch: Switch? = null
    private var mNoPhotosView: TextView? = null
    private var mOneSiteContact: OneSiteContact? = null
    private var mOneSiteWorkLog: OneSiteWorkLog? = null
    private val MAX_NUM_DIGITS: Int

    private val mItemClickCallback = object : ItemClickCallback {
        override fun onButtonClicked() {
            Analytics.logEvent("ServiceRequestAddImagesIcon");
            openImageIntent()
        }

        override fun onItemClicked(imageUri: String?) {
            // The viewer gets a one-entry list holding only the tapped image, which is why it
            // opens at index 0.
            imageInfo = ArrayList<WOImageInfo>()
            imageInfo.add(WOImageInfo(imageUri!!, mOneSiteWorkLog!!, true))
            val fm = (activity as FragmentActivity).supportFragmentManager
            if (fm != null) {
                val f = ImageViewPagerFragment.newInstance("", 0)
                f.isRetainInstance = true
                f.show(fm!!, "mPvif")
            }
        }
    }

    private val mOnLongClickCallback = object : ItemClickCallback {

        override fun onButtonClicked() {
        }

        override fun onItemClicked(imageUri: String?) {
            showRemovePhotoDialog(imageUri)
        }

    }

    private fun removeInvalidField(resourceId: Int) {
        val invalidField = appContext.getString(resourceId)

        // The list holds localized labels, so a field is matched by its resource text, not by its
        // id.
        if (errorFieldList?.contains(invalidField).isTrue()) {
            errorFieldList?.remove(appContext.getString(resourceId))
        }
    }

    /**
     * monthOfYear arrives zero-based, so it is shifted by one before building the M/d/yyyy text;
     * month index 0 becomes "1" and is parsed back with the MM/dd/yyyy pattern.
     */
    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        val sdf = SimpleDateFormat("MM/dd/yyyy")
        var dt: Date? = null
        val dateText = "${monthOfYear + 1}/$dayOfMonth/$year"
        try {
            dt = sdf.parse(dateText)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // defaultDatePickerViewId lives in the companion, so it is shared by every instance of
        // this fragment and decides which field the picked date fills.
        if (defaultDatePickerViewId == RESPONDED_DATE) {
            val formatter = localization.datetimeLocalization.getDatePaddedYearShort()
            workOrder?.respondedDate = formatter!!.format(dt)
            // respondedTime takes the current moment, not a time from the picker.
            workOrder?.respondedTime = Date()
            removeInvalidField(R.string.wo_total_time_responded_date)
        }

        populateView()
    }

    private fun markCompleted() {
        // The responded date is required only when one of these two session flags is on; otherwise
        // completion is left alone.
        if (SessionService.respondedOnDateTimeToCompleteServiceRequest || SessionService.respondedOnDateTimeToCompleteMakeReadyServiceRequest) {
            val respondedDate = workOrder?.respondedDate
            // A null respondedDate throws here. An empty one flags the field, redraws the form and
            // turns the completed switch back off.
            if (respondedDate!!.isEmpty()) {
                addInvalidField(R.string.wo_total_time_responded_date)
                populateView()
                mMarkedSwitch?.isChecked = false
            }
        }
    }

    private fun addInventoryItems() {

        // On phones the list goes into the attribute container, reusing an instance found by tag;
        // on tablets a fresh instance is shown in place of the container, which is passed as 0.
        if (!isTablet()) {
            val containerId = mAttributeFrameLayoutContainerId
            val tag = InventoryListFragment::class.java.getCanonicalName() ?: ""
            val fragment = findFragmentByTag(InventoryListFragment::class.java)

            if (fragment != null) {
                attachFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, tag, null, false)
            } else {
                replaceFragment(containerId, InventoryListFragment.newInstance(workOrder?.id!!, mAttributeFrameLayoutContainerId, true, isTablet(), true), FragmentTransaction.TRANSIT_FRAGMENT_OPEN, tag, null, false)
            }
        } else {
            val fragment = InventoryListFragment.newInstance(workOrder?.id!!, 0, false, isTablet(), true)
            show(fragment)
        }
    }

    private fun addParts() {
        if (!isTablet()) {
            val containerId = mAttributeFrameLayoutContainerId
            val tag = PartsListFragment::class.java.getCanonicalName() ?: ""

            // setUpPartsFragment runs on every path, so a reused fragment also gets the current
            // work order and the tablet flag.
            var fragment: Fragment? = findFragmentByTag(PartsListFragment::class.java)
            if (fragment != null) {
                fragment = fragment as PartsListFragment
                setUpPartsFragment(fragment, this)
                attachFragment(fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, tag, null, false)
            } else {
                fragment = PartsListFragment()
                setUpPartsFragment(fragment, this)
                fragment.isFullScreenFragment = true
                fragment.setAttributeFrameLayoutContainerId(mAttributeFrameLayoutContainerId)
                replaceFragment(containerId, fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, tag, null, false)
            }
        } else {
            val fragment = PartsListFragment.newInstance("")
            setUpPartsFragment(fragment, this)
            fragment.isFullScreenFragment = false
            show(fragment, null, true)
        }

    }

    /**
     * Back always asks first: OK saves and Cancel calls cancel().
     */
    override fun onBackPressed() {
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setMessage(R.string.timer_dialog_message)
        dialogBuilder.setPositiveButton(R.string.ok) { _, _ -> save() }
        dialogBuilder.setNegativeButton(R.string.cancel) { _, _ -> cancel() }
        dialogBuilder.create().show()
    }

    private fun TimeWorkedValidation() {
        // Without a work log no field is checked at all.
        val one_site_work_log = mOneSiteWorkLog ?: return
        if (one_site_work_log.actionId == null) {
            addInvalidField(R.string.sr_action)
        }
        // A transaction code is required only when the resident is billed and a contact is
        // present.
        if (one_site_work_log.billResident.isTrue() && mOneSiteContact != null) {
            if (one_site_work_log.transactionCode == null) {
                addInvalidField(R.string.transaction)
            }
        }
        val action = greenDaoHelper.getActionById(one_site_work_log.actionId)
        if (action != null) {
            val completionNotes = workOrder?.completionNotes
            // Completion notes are required when the action's name equals the "no action" string
            // (ignoring case) and that flag is on, or when notes are required for every work
            // order.
            if (completionNotes!!.isEmpty() && ((SessionService.requireCompletionNotesForNoAction && action.serviceActionName.equals(getString(R.string.sr_no_action), ignoreCase = true))
                    || SessionService.requireCompletionNotesForAllWorkOrders)) {
                addInvalidField(R.string.sr_detail_completion_note)
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        val mCurrencyEditText = view?.findViewById(R.id.editText_view) as? CurrencyEditText

        // Strip currency symbols and thousands separators before parsing the amount
        val input = mCurrencyEditText?.text.toString().replace("$", "").replace("£", "").replace(",", "")

        // An empty field stores 0.0 as the bill amount instead of leaving the previous value.
        if (input.isNotEmpty()) {
            mOneSiteWorkLog?.billResidentAmount = java.lang.Double.parseDouble(input)
        } else {
            mOneSiteWorkLog?.billResidentAmount = 0.0
        }
        populateView()
    }

    private fun showDialog(title: String, message: String) {

        val dialogBuilder = AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setNegativeButton(R.string.ok) { di, _ ->
            di.dismiss()
        }
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }

    private fun formatTechnician(workOrder: OneSiteWorkOrder): String {
        // A missing technician or one with a blank name shows as "Any Technician".
        return workOrder.technician.let { technician ->
            technician?.takeIf { it.name.isNotNullOrBlank() }?.name ?: "Any Technician"
        }
    }

    fun setFromMR(isMR: Boolean) {
        isFromMR = isMR
    }

    private fun prepareAttachPhotosView() {
        val mRecyclerViewAddPhotos = view?.findViewById(R.id.work_log_images_recycler_view) as? RecyclerView

        mRecyclerViewAddPhotos?.setHasFixedSize(true)

        mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager?.setOrientation(LinearLayoutManager.HORIZONTAL)

        val mRecyclerViewAddPhotos2 = view?.findViewById(R.id.work_log_images_recycler_view) as? RecyclerView
        mRecyclerViewAddPhotos2?.setLayoutManager(mLayoutManager)
    }

    private fun updateImagesView() {
        var allImages: List<OneSiteImageDocument> = WorkOrderUtils.getImages(workOrder, greenDaoHelper)

        // This only hides the no-photos view when images exist.
        if (isNotNullorEmpty(allImages)) {
            mNoPhotosView?.visibility = View.GONE
        }

        // A new adapter is built on each call, so both click listeners are attached again every
        // time.
        mHorizontalViewWorkOrderImageAdapter = HorizontalViewWorkOrderImageAdapter(allImages, mOneSiteWorkLog, appContext)
        mHorizontalViewWorkOrderImageAdapter?.setListener(mItemClickCallback)
        mHorizontalViewWorkOrderImageAdapter?.setOnLongListener(mOnLongClickCallback)

        // The add button appears only for users who can edit service requests and while the image
        // count is below MAX_NUM_DIGITS.
        mHorizontalViewWorkOrderImageAdapter?.setCanAddButton(UserRights.ServiceRequests.canEdit && allImages.size < MAX_NUM_DIGITS)

        val mRecyclerViewAddPhotos = view?.findViewById(R.id.work_log_images_recycler_view) as? RecyclerView
        mRecyclerViewAddPhotos?.setAdapter(mHorizontalViewWorkOrderImageAdapter)
        mHorizontalViewWorkOrderImageAdapter?.notifyDataSetChanged()
    }

    private fun openImageIntent() {
        val activity = activity ?: return

        val items = arrayOfNulls<CharSequence>(3)
        items[0] = getString(R.string.camera_take_photo)
        items[1] = getString(R.string.camera_from_gallery)
        items[2] = getString(R.string.cancel_uppercase)


        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.add_photo_dialog_title))
        // The choice is found by comparing the label text, so each branch must use the same string
        // resources as the items above.
        builder.setItems(items) { dialog, item ->
            if (items.get(item) == getString(R.string.camera_take_photo)) {
                Analytics.logEvent("AddingImagesThroughCamera")

                val packageManager = activity.packageManager
                // Devices without a camera get an error dialog instead of a permission request.
                if (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestCameraPermission()
                    } else {
                        startCamera()
                    }
                } else {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(getString(R.string.camera_error))
                    builder.setMessage(getString(R.string.camera_not_supported_message))
                    builder.setNegativeButton(getString(R.string.ok)) { di, _ -> di.dismiss() }
                    builder.show()
                }
            } else if (items[item] == getString(R.string.camera_from_gallery)) {
                Analytics.logEvent("AddingImagesFromGallery")

                val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
                photoPickerIntent.type = "image/*"
                // Several images may be picked at once; the result comes back under
                // REQUEST_PHOTOS.
                photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

                startActivityForResultNoPIN(photoPickerIntent, REQUEST_PHOTOS)
            } else if (items[item] == getString(R.string.cancel_uppercase)) {
                dialog.dismiss()
            }
        }

        builder.show()
    }


    private fun requestCameraPermission() {
        // When a rationale is due, the permission request waits until the user taps OK.
        if (shouldShowRequestPermissionRationale(permission.CAMERA)) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(getString(R.string.permission_camera_rationale))
            builder.setPositiveButton(getString(R.string.ok_nc)) { _, _ ->
                requestPermissions(arrayOf(permission.WRITE_EXTERNAL_STORAGE), REQUEST_EXTERNAL_STORAGE)
            }
            builder.create().show()
        } else {
            requestPermissions(arrayOf(permission.WRITE_EXTERNAL_STORAGE), REQUEST_EXTERNAL_STORAGE)
        }
    }

}

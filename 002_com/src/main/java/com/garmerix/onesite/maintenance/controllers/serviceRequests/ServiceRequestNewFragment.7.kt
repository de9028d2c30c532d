package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.maintenanceApplication
import com.garmerix.onesite.maintenance.models.OneSiteImageDocument
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteIssueDao
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.OrientationUtils
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.garmerix.onesite.maintenance.support.current
import com.garmerix.onesite.maintenance.support.isGreaterThanZero
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isTablet
import com.garmerix.onesite.maintenance.support.run
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.DateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Random

import org.greenrobot.greendao.query.WhereCondition

// This file shows part 7 of 13 of the ServiceRequestNewFragment class. This part builds and
// returns the service request with its work order and copied inspection images, and handles
// the fragment's lifecycle, menu, permission and view callbacks.
// Members used here, declared in other parts:
//   fun getMMRId(): String?
//   fun setServiceRequest(value: OneSiteServiceRequest)
//   private fun updateImagesView()
//   private fun populateView()
//   private fun showAttributeSelector(attributeType: AttributeSelectorFragment.AttributeType, title: String, whereCondition: WhereCondition?)
//   fun close()
//   private fun setTitle()
//   private fun openImageIntent()
//   fun startCamera()
class ServiceRequestNewFragment : BaseFragment(),
        DatePickerDialog.OnDateSetListener,
        ServiceRequestRequired,
        LogMethods {

    companion object {

        /**
         * This is a companion member, shared by all instances. onCreateView resets it to 0.
         */
        private var defaultDatePickerViewId = 0
        private val REQUEST_CAMERA = 5
        private val REQUEST_EXTERNAL_STORAGE = 6
    }

    internal var mEditMode: Boolean = false

    private var mMRId: String? = null
    private var mNewServiceRequestButtonInvisible: Boolean = false
    internal var mIsFromNewRelatedSR: Boolean = false
    private var mFromInspection = false
    private var mOneSiteInspectionAreaItem: OneSiteInspectionAreaItem? = null
    private var mOneSiteTurnCaddyAreaItem: OneSiteTurnCaddyAreaItem? = null

    // Returns the current service request, or creates a new local one together with its work order
    override val serviceRequest: OneSiteServiceRequest
        get() {

            val imageDao = DBSessionService.session.oneSiteImageDocumentDao

            val companyPk = SessionService.getPropertyManagmentCompanyPK()
            val format = DateFormat.getDateInstance(DateFormat.SHORT, localization.locale)

            // Computed on every call, even when an existing request is returned. abs of a Gaussian
            // has no upper bound, so the value is at most -1000 but not limited to four digits.
            // For example, 0.5 gives -(4499 + 1000) = -5499, and 1.5 gives -14498.
            val fullRand = ((Math.abs(Random().nextGaussian()) * 8999).toLong() + 1000) * -1

            return current.serviceRequest ?: run {

                val serviceRequest = OneSiteServiceRequest()
                current.serviceRequest = serviceRequest
                serviceRequest.propertyManagmentCompanyPk = SessionService.getPropertyManagmentCompanyPK()
                serviceRequest.markedForSync = false
                serviceRequest.permissionToEnterFlag = 0
                serviceRequest.createdDate = Date()
                serviceRequest.requestDate = Date()
                serviceRequest.requestTime = Date()

                if (mOneSiteInspectionAreaItem != null) {
                    // The source id depends only on whether an inspection item is set.
                    serviceRequest.sourceId = "18"
                } else {
                    serviceRequest.sourceId = "15"
                }

                val user = greenDaoHelper.user
                // If user is null, this stores the string "null", because toString on a null
                // receiver returns "null".
                serviceRequest.createBy = user?.userId.toString()

                serviceRequest.markedLocalOnly = true
                serviceRequest.siteId = SessionService.getCurrentSiteId()

                // The key returned by insert becomes the work order's serviceRequestPk. The
                // negative id is assigned only after this insert.
                serviceRequest.pk = DBSessionService.session.insert(serviceRequest)

                serviceRequest.id = fullRand

                val workOrder = OneSiteWorkOrder()
                // This is a separate random draw, so the id can differ from fullRand. The work
                // order number is the decimal absolute value, for example -5499 becomes "5499".
                workOrder.id = ((Math.abs(Random().nextGaussian()) * 8999).toLong() + 1000) * -1
                workOrder.makeReadyId = 0L
                val pad = String.format("%d", Math.abs(workOrder.id))
                workOrder.workOrderNumber = pad
                workOrder.serviceRequestId = fullRand
                workOrder.location = ""
                workOrder.workGroupId = "S000000006"
                workOrder.technicianId = SessionService.getUserId()
                workOrder.createdBy = user?.userId.toString()
                workOrder.statusId = Constants.ServiceRequestStatusInProgress
                workOrder.markedLocalOnly = true
                workOrder.setOriginalStatusId(Constants.ServiceRequestStatusInProgress)
                workOrder.markedForSync = true
                workOrder.propertyManagmentCompanyPk = SessionService.getPropertyManagmentCompanyPK()
                workOrder.siteId = SessionService.getCurrentSiteId()
                workOrder.serviceRequestPk = serviceRequest.pk
                workOrder.createdDate = Date()
                workOrder.respondedDate = ""
                workOrder.completionNotes = SessionService.getDefaultWorkNotes()

                // Only the first work order of the make ready is used. If there is no make ready
                // or it has no work orders, the work order stays tied to the new request.
                if (isNotNullOrBlank(getMMRId())) {
                    // Attach the new work order to the make ready's existing service request
                    val makeReady = greenDaoHelper.getMakeReadyById(getMMRId())
                    if (makeReady != null) {
                        val existingMakeReadyWorkOrders = greenDaoHelper.getWorkOrdersByMakeReadyId(makeReady.id)
                        if (existingMakeReadyWorkOrders != null && existingMakeReadyWorkOrders.size > 0) {
                            val existingMakeReadyWorkOrder = existingMakeReadyWorkOrders[0]
                            workOrder.serviceRequestId = existingMakeReadyWorkOrder.serviceRequestId
                            workOrder.unitId = existingMakeReadyWorkOrder.unitId
                            workOrder.isNonStandard = true
                            workOrder.makeReadyId = existingMakeReadyWorkOrder.makeReadyId
                            workOrder.statusId = existingMakeReadyWorkOrder.statusId
                            workOrder.setOriginalStatusId(existingMakeReadyWorkOrder.statusId)

                            workOrder.categoryId = ""
                            workOrder.note = ""
                            workOrder.itemId = ""
                            workOrder.problemLocationCode = ""
                            workOrder.workOrderComments = ""
                        }
                    }
                }

                // The insert comes before the image copies below because they need workOrder.pk.
                // Fields set after this point are saved only by the update() further down.
                workOrder.pk = DBSessionService.session.oneSiteWorkOrderDao.insertOrReplace(workOrder)

                if (mOneSiteInspectionAreaItem != null) {
                    workOrder.note = mOneSiteInspectionAreaItem!!.notes
                    if (mOneSiteInspectionAreaItem!!.id != null)
                        workOrder.inspectionCheckListItemId = mOneSiteInspectionAreaItem!!.id!!.toLong()

                    if (isGreaterThanZero(mOneSiteInspectionAreaItem!!.images?.size)) {
                        for (oneSiteImageDocument in mOneSiteInspectionAreaItem!!.images ?: ArrayList<OneSiteImageDocument>()) {
                            // Images marked for delete are not copied. Each copy reuses the
                            // original file and thumbnail paths rather than duplicating files.
                            if (!oneSiteImageDocument.markedForDelete) {

                                // Make a copy of the image for the new work order
                                val newImageDocument = OneSiteImageDocument()
                                newImageDocument.setFileId(oneSiteImageDocument.fileId)
                                newImageDocument.setUrlId(oneSiteImageDocument.urlId)
                                newImageDocument.setPath(oneSiteImageDocument.path)
                                newImageDocument.setThumbPath(oneSiteImageDocument.thumbPath)
                                newImageDocument.propertyManagmentCompanyPk = companyPk
                                newImageDocument.workOrderId = workOrder.id
                                newImageDocument.workOrderPk = workOrder.pk
                                newImageDocument.markedForSync = false
                                newImageDocument.siteId = SessionService.getCurrentSiteId()

                                imageDao.insertOrReplace(newImageDocument)
                            }
                        }
                    }
                }

                // This runs after the inspection branch, so turn caddy notes replace inspection
                // notes when both items are set.
                if (mOneSiteTurnCaddyAreaItem != null) {
                    workOrder.note = mOneSiteTurnCaddyAreaItem!!.notes
                }

                // Persists the note and inspectionCheckListItemId assigned after insertOrReplace.
                workOrder.update()

                // Set only when a new request is created. An existing current request leaves
                // current.workOrder unchanged.
                current.workOrder = workOrder

                serviceRequest
            }
        }

    private var errorFieldList: ArrayList<String>? = null

    /**
     * errorFieldList is read after populateView runs. Any entry hides the form, leaving its space
     * reserved, and shows the error message.
     */
    private val isFieldsValid: Boolean
        get() {
            populateView()

            if (errorFieldList != null && errorFieldList!!.size != 0) {
                view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.new_service_request_layout)?.visibility = View.INVISIBLE
                return false
            } else {
                view?.findViewById<LinearLayout>(R.id.field_error_message)?.visibility = View.INVISIBLE
                // GONE frees the layout space when the new-request button must stay hidden.
                if (mNewServiceRequestButtonInvisible) {
                    view?.findViewById<LinearLayout>(R.id.new_service_request_layout)?.visibility = View.GONE
                } else {
                    view?.findViewById<LinearLayout>(R.id.new_service_request_layout)?.visibility = View.VISIBLE
                }
                return true
            }
        }

    /**
     * Injection comes before super.onAttach so injected members are already set when the base
     * class's attach runs.
     */
    override fun onAttach(context: Context) {
        (requireActivity().application as maintenanceApplication).initAppComponent().inject(this)
        super.onAttach(context)
    }

    /**
     * Returns without calling super when the fragment is detached.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val activity = activity ?: return

        if (requestCode == REQUEST_CAMERA) {

            // An empty result, as when the request is cancelled, counts as denied.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Start the camera
                startCamera()

            } else {

                Toast.makeText(appContext, getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show()
            }

        } else if (requestCode == REQUEST_EXTERNAL_STORAGE) {

            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // A storage grant still needs camera permission before the camera can start.
                val permission = ActivityCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA)
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            REQUEST_CAMERA)
                } else {
                    // Start the camera
                    startCamera()
                }

            } else {

                // A storage denial shows the camera message as well.
                Toast.makeText(appContext, getString(R.string.permissions_not_granted_Camera), Toast.LENGTH_LONG).show()
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_camera -> {
                openImageIntent()
                true
            }
            R.id.menu_cancel -> {
                close()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {

        val cameraMenuItem = menu.findItem(R.id.menu_camera)
        val cancelMenuItem = menu.findItem(R.id.menu_cancel)
        val newServiceRequest = menu.findItem(R.id.menu_new_servicerequest)
        if (mIsFromNewRelatedSR) {
            newServiceRequest?.isVisible = false
            cameraMenuItem?.isVisible = false
        }
        // Reading serviceRequest here creates and inserts a new local request and work order if
        // none is current yet.
        if (!mEditMode && (serviceRequest.requestTypeId == null || !serviceRequest.requestTypeId.equals(Constants.RequestTypeAllUnits.toString(), ignoreCase = true) && !serviceRequest.requestTypeId.equals(Constants.RequestTypeUnits.toString(), ignoreCase = true))) {
            view?.findViewById<RecyclerView>(R.id.images_recycler_view)?.visibility = View.VISIBLE
        } else {
            cameraMenuItem?.isVisible = false
            view?.findViewById<RecyclerView>(R.id.images_recycler_view)?.visibility = View.GONE
        }

        // Cancel is offered only on tablets.
        if (!isTablet && cancelMenuItem != null) {
            cancelMenuItem.isVisible = false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.servicerequest_new_menu, menu)
    }

    override fun onResume() {

        // The screen name is recorded on every resume.
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
        mFirebaseAnalytics.setCurrentScreen(requireActivity(), "Service Request Edit", this.javaClass.name)

        super.onResume()

        setTitle()

        populateView()
        // Update the images view for new service request
        updateImagesView()

        // Runs on every resume, so a new request on a tablet reopens the request type selector
        // each time the fragment returns.
        if (isTablet && !mEditMode) {
            showAttributeSelector(AttributeSelectorFragment.AttributeType.RequestType,
                    getString(R.string.select_title), null)
        }

        // Grouped as mFromInspection || (MMR id present && tablet), so coming from an inspection
        // opens the issue selector on phones too. On a tablet, both selectors can open during the
        // same resume.
        if (mFromInspection || isNotNullOrBlank(mMRId) && isTablet) {
            val itemId = Current.workOrder?.itemId

            showAttributeSelector(AttributeSelectorFragment.AttributeType.Issue,
                    getString(R.string.select_an_issue),
                    WhereCondition.PropertyCondition(OneSiteIssueDao.Properties.ItemId, String.format(" = \" %s\"", itemId)))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // In edit mode the fragment adds no options menu.
        if (!mEditMode) {
            setHasOptionsMenu(true)
        }

        defaultDatePickerViewId = 0

        // Pins the activity to the orientation it has now, so it does not rotate while editing on
        // a tablet.
        if (isTablet && mEditMode) {
            if (OrientationUtils.isPortrait(activity)) {
                OrientationUtils.setOrientationPortrait(activity)
            }
            if (OrientationUtils.isLandscape(activity)) {
                OrientationUtils.setOrientationLandscape(activity)
            }
        }

        // Returns null if the layout's root is not a RelativeLayout.
        return inflater.inflate(R.layout.servicerequest_new_fragment, container, false) as? RelativeLayout
    }
}

package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.ViewModelProvider
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment
import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment.AttributeType
import com.garmerix.onesite.maintenance.controllers.photo.PhotoViewerActivity
import com.garmerix.onesite.maintenance.firebaseAnalyticsHelper
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.AttributeSelectorListener
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback
import com.garmerix.onesite.maintenance.listeners.NoteListener
import com.garmerix.onesite.maintenance.listeners.SyncCompletedOrFailedListener
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.models.OneSiteApartment
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.OneSiteAssetDao
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteCommonArea
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteIssue
import com.garmerix.onesite.maintenance.models.OneSiteIssueLocation
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.OneSiteRequestType
import com.garmerix.onesite.maintenance.models.OneSiteResponseMethod
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteStatusReason
import com.garmerix.onesite.maintenance.models.OneSiteTechnician
import com.garmerix.onesite.maintenance.models.OneSiteTimeRange
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.service.syncservice.SyncBase
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService.SyncType
import com.garmerix.onesite.maintenance.servicerequest.ServiceRequestViewModel
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.Date
import org.greenrobot.greendao.query.WhereCondition

class ServiceRequestNewFragment :
    BaseFragment(),
    DatePickerDialog.OnDateSetListener,
    ServiceRequestRequired,
    LogMethods {

    companion object {
        val TAG: String? = ServiceRequestNewFragment::class.java.simpleName

        val NOTE = 100
        val ENTRY_NOTE = 101
        val ONHOLD_COMMENTS = 103
    }

    private var mEditMode: Boolean = false
    private var mFromInspection: Boolean = false
    private var mNewServiceRequestButtonInvisible: Boolean = false


    /**
     * Each access calls getUndeletedServiceRequest() again; this fragment keeps no reference of
     * its own, so every read of serviceRequest goes through that lookup.
     */
    val serviceRequest: OneSiteServiceRequest
        get() = OneSiteServiceRequest.getUndeletedServiceRequest()

    var mOneSiteInspection: OneSiteInspection? = null
    private var mOneSiteInspectionAreaItem: OneSiteInspectionAreaItem? = null
    private var mOneSiteTurnCaddyAreaItem: OneSiteTurnCaddyAreaItem? = null

    /**
     * The view model is scoped to the activity, so other fragments in the same activity share it.
     * factory is lateinit and must be assigned before the first access, or the lazy block throws.
     */
    private val viewModel: ServiceRequestViewModel by lazy {
        ViewModelProvider(requireActivity(), factory)
            .get(ServiceRequestViewModel::class.java)
    }

    lateinit var factory: ViewModelProvider.Factory

    var firstCategoryLoad: Boolean = true
    var firstIssueLoad: Boolean = true
    var firstLocationLoad: Boolean = true
    var firstItemLoad: Boolean = true
    var firstCommentLoad: Boolean = true
    var firstPriorityLoad: Boolean = true
    var firstTechLoad: Boolean = true

    var EDITMODE = "EDITMODE"

    var NEWSRBUTTONVISIBLE = "NEWSRBUTTONVISIBLE"

    private var mAttributeFrameLayoutContainerId: Int = R.id.servicerequest_attribute_frame
    private val MAX_PHOTOS = 10
    private val NOTES_LENGTH = 1024
    private val ON_HOLD_COMMENTS_LENGTH = 255

    private var mMRId: String = ""
    private val mItemClickCallback = object : ItemClickCallback {
        override fun addItem() {
            openImageIntent()
        }

        override fun showItem(position: Int) {

            val intent = Intent(activity?.applicationContext, PhotoViewerActivity::class.java)
            val bundle = Bundle()
            bundle.putLong(PhotoViewerActivity.ARG_WORKORDER_PK, Current.workOrder!!.pk)
            // The viewer's page is one less than the clicked position; position 3 opens page 2.
            bundle.putInt(PhotoViewerActivity.ARG_PAGE_NUMBER, position - 1)
            bundle.putString(PhotoViewerActivity.ARG_WORKORDER_STR, "WorkOrder_Item")
            intent.putExtras(bundle)
            startActivityForResult(intent, 1000)
        }
    }


    val mCancelButtonClickListener = View.OnClickListener v@{ v: View ->
        getActivity()?.finish()
        return@v
    }



    val mScheduleDateClickListener = View.OnClickListener v@{ v: View ->


        if ((Current.workOrder!!.statusId != Constants.ServiceRequestStatusScheduled)) {
            Current.workOrder!!.status = OneSiteServiceRequestStatus.get(Constants.ServiceRequestStatusScheduled)
            Current.workOrder!!.statusId = Constants.ServiceRequestStatusScheduled
        }
        Current.workOrder!!.statusId = Constants.ServiceRequestStatusScheduled

        val calendar: Calendar = Calendar.getInstance()
        val minDate = Calendar.getInstance()

        calendar.setTime(Date())
        val now: Calendar = Calendar.getInstance()
        // With no promisedDate, the initial date comes from the current local date passed through
        // convertEndDateToGM and parsed back from its string form.
        now.setTime(DateFormatter.getLocalDate())
        if (Current.workOrder!!.promisedDate != null) {
            calendar.time = DateFormatter.getLocalDate(Current.workOrder!!.promisedDate.toString())
        } else {
            calendar.time = DateFormatter.getLocalDate(
                DateFormatter.convertEndDateToGM(now)
                    .toString()
            )
        }

        val dpd = DatePickerDialog.newInstance(
            { view, year, monthOfYear, dayOfMonth ->
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                // Stored as Date.toString() text. The pickers parse it back with
                // DateFormatter.getLocalDate.
                Current.workOrder!!.promisedDate = calendar.time.toString()
                removeInvalidField(R.string.sr_detail_scheduled_date)
                // The view is refreshed only while the picker's view is on screen.
                if (view.isShown) {
                    // display selected dates on SR Detail page
                    populateView()
                }
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )
        // The modified flag and edit kind are set when the picker opens, not when a date is
        // chosen. Cancelling the dialog still marks the request as edited.
        updateWorkOrderModifiedDataStatus()
        serviceRequest.lastServiceRequestEdited = LastServiceRequestEdited.DefaultEdit
        // This sets year, month and day to today's own values, leaving the time of day at now.
        // This picker never receives minDate, so past dates can be chosen for the scheduled date.
        minDate[minDate[Calendar.YEAR], minDate[Calendar.MONTH]] =
            minDate[Calendar.DAY_OF_MONTH]
        dpd.show(requireFragmentManager(), TAG)
        return@v
    }

    val mOnHoldUntilDateClickListener = View.OnClickListener v@{ v: View ->


        if (Current.workOrder!!.reasonId.isNullOrEmpty()) {
            addInvalidField(R.string.sr_status_reason_on_hold)
        } else {
            removeInvalidField(R.string.sr_status_reason_on_hold)
        }

        if ((Current.workOrder!!.statusId != Constants.ServiceRequestStatusOnHold)) {
            Current.workOrder!!.status = OneSiteServiceRequestStatus.get(Constants.ServiceRequestStatusOnHold)
            Current.workOrder!!.statusId = Constants.ServiceRequestStatusOnHold
            // The on-hold start is stamped only on the transition into OnHold. Reopening the
            // picker while already on hold keeps the earlier start.
            Current.workOrder?.onHoldStartDate = Date()
        }
        Current.workOrder!!.statusId = Constants.ServiceRequestStatusOnHold

        val calendar: Calendar = Calendar.getInstance()
        val minDate = Calendar.getInstance()

        calendar.time = DateFormatter.getLocalDate()
        if (Current.workOrder!!.promisedDate != null) {
            calendar.time = DateFormatter.getLocalDate(Current.workOrder!!.promisedDate.toString())
        }

        val dpd = DatePickerDialog.newInstance(
            { view, year, monthOfYear, dayOfMonth ->
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                // The on-hold-until date goes into promisedDate, the same field the scheduled-date
                // picker writes.
                Current.workOrder!!.promisedDate = calendar.time.toString()
                removeInvalidField(R.string.sr_on_hold_until)

                if (view.isShown) {
                    // display selected dates on SR Detail page
                    populateView()
                }
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )
        Current.workOrder!!.statusId = Constants.ServiceRequestStatusOnHold
        updateWorkOrderModifiedDataStatus()
        serviceRequest.lastServiceRequestEdited = LastServiceRequestEdited.DefaultEdit
        minDate[minDate[Calendar.YEAR], minDate[Calendar.MONTH]] =
            minDate[Calendar.DAY_OF_MONTH]
        // Days before today cannot be picked.
        dpd.setMinDate(minDate)
        dpd.show(requireFragmentManager(), TAG)
        return@v
    }

    val mOnHoldStartlDateClickListener = View.OnClickListener v@{ v: View ->

        Current.workOrder?.onHoldStartDate = Date()
        populateView()
    }

    val mPreferredDateClickListener = View.OnClickListener v@{ v: View ->

        val calendar: Calendar = Calendar.getInstance()
        val minDate = Calendar.getInstance()
        calendar.time = DateFormatter.getLocalDate()
        if (!TextUtils.isEmpty(serviceRequest.preferredDate)) {
            calendar.time = DateFormatter.getLocalDate(Current.workOrder!!.preferredDate.toString())
        }

        val dpd = DatePickerDialog.newInstance(
            { view, year, monthOfYear, dayOfMonth ->
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                Current.workOrder!!.preferredDate = calendar.time.toString()
                if (view.isShown) {
                    populateView()
                }
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )
        updateWorkOrderModifiedDataStatus()
        serviceRequest.lastServiceRequestEdited = LastServiceRequestEdited.DefaultEdit
        minDate[minDate[Calendar.YEAR], minDate[Calendar.MONTH]] =
            minDate[Calendar.DAY_OF_MONTH]
        dpd.setMinDate(minDate)
        dpd.show(requireFragmentManager(), TAG)
        return@v
    }

    val mCompleteByDateClickListener = View.OnClickListener v@{ v: View ->

        val calendar: Calendar = Calendar.getInstance()
        val minDate = Calendar.getInstance()

        calendar.time = DateFormatter.getLocalDate()
        if (!TextUtils.isEmpty(serviceRequest.needByDate)) {
            calendar.time = DateFormatter.getLocalDate(Current.workOrder!!.needByDate.toString())
        }


        val dpd = DatePickerDialog.newInstance(
            { view, year, monthOfYear, dayOfMonth ->
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                Current.workOrder!!.needByDate = calendar.time.toString()
                if (view.isShown) {
                    populateView()
                }
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )
        updateWorkOrderModifiedDataStatus()
        serviceRequest.lastServiceRequestEdited = LastServiceRequestEdited.DefaultEdit
        minDate[minDate[Calendar.YEAR], minDate[Calendar.MONTH]] =
            minDate[Calendar.DAY_OF_MONTH]
        dpd.setMinDate(minDate)
        dpd.show(requireFragmentManager(), TAG)
        return@v
    }

    val mRespondedDateClickListener = View.OnClickListener v@{ v: View ->

        val calendar: Calendar = Calendar.getInstance()
        val minDate = Calendar.getInstance()
        calendar.time = DateFormatter.getLocalDate()
        if (!TextUtils.isEmpty(Current.workOrder!!.respondedDate)) {
            calendar.time = DateFormatter.getLocalDate(Current.workOrder!!.respondedDate.toString())
        }

        val dpd = DatePickerDialog.newInstance(
            { view, year, monthOfYear, dayOfMonth ->
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                Current.workOrder!!.respondedDate = calendar.time.toString()
                if (view.isShown) {
                    removeInvalidField(R.string.sr_detail_responded_date)
                    populateView()
                }
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )
        updateWorkOrderModifiedDataStatus()
        serviceRequest.lastServiceRequestEdited = LastServiceRequestEdited.DefaultEdit
        minDate[minDate[Calendar.YEAR], minDate[Calendar.MONTH]] =
            minDate[Calendar.DAY_OF_MONTH]
        dpd.setMinDate(minDate)
        dpd.show(requireFragmentManager(), TAG)
        return@v
    }

    val mContactClickListener = View.OnClickListener v@{ v: View ->
        val dlg = SelectContactFragment.newInstance(serviceRequest)
        dlg.show(requireFragmentManager(), SelectContactFragment.TAG)
        return@v
    }
    val mNoteListener: NoteListener = object : NoteListener {
        override fun noteAdded(note: String?, contactId: Int?) {
            // A null note, or no current work order, is ignored. contactId is force-unwrapped, so
            // a null contact throws here.
            if (note != null && Current.workOrder != null) {
                val atDate = Date()

                // Notes arriving while this fragment is not visible are dropped.
                if (this@ServiceRequestNewFragment.isVisible) {
                    updateWorkOrderModifiedDataStatus()
                    Current.workOrder!!.addServiceRequestNote(
                        atDate, note,
                        Current.caller, contactId!!
                    )

                    // The work order is marked persisted and pending before it is posted, so the
                    // post carries these states.
                    Current.workOrder!!.logState = LogState.Persisted
                    Current.workOrder!!.progressState = ProgressState.Pending

                    workOrderManager.postUpdateWorkOrderStatus(
                        Current.workOrder!!,
                        WorkOrderPostCallback(requireActivity(), true)
                    )
                    // The work-order sync always runs. The inbox drop runs only with a technician
                    // assigned and a network connection.
                    SyncService.startSync(SyncType.ServiceRequestWorkOrder, Current.account)
                    if (Current.workOrder!!.technicianId != null && Synchronizer.checkInternet(activity)) {
                        SyncService.startSync(SyncType.DropWorkOrderInbox, Current.account)
                    }

                    Current.workOrder!!.progressState = ProgressState.Pending
                    serviceRequest.clearInspectionChoices()
                    populateView()
                }
            }
        }
    }

    val mAddNotesClickListener = View.OnClickListener v@{ v: View ->
        val dlg = AddNoteFragment.newInstance(true)
        dlg.show(requireFragmentManager(), AddNoteFragment.TAG)
        return@v
    }

    val mEntryNotesClickListener = View.OnClickListener v@{ v: View ->
        val dlg = EntryNoteFragment.newInstance(true, "Entry Notes")
        dlg.show(requireFragmentManager(), EntryNoteFragment.TAG)
        return@v
    }

    val mAddCommentsSROnHoldClickListener = View.OnClickListener v@{ v: View ->
        val dlg = OnHoldCommentsDialogFragment.newInstance()
        dlg.show(requireFragmentManager(), OnHoldCommentsDialogFragment.TAG)
        return@v
    }

    private val mAttributeSelectorListener = object :
        AttributeSelectorListener {
        override fun itemSelected(attributeType: AttributeType, item: Any) {
            if (attributeType == AttributeType.Item) {
                updateWorkOrderModifiedDataStatus()
                // This shadows the item parameter. If the selection is not a OneSiteItem, itemId
                // becomes the text "null", because toString() on a null receiver returns "null".
                val item: OneSiteItem? = item as? OneSiteItem
                Current.workOrder?.itemId = item?.id.toString()

                // Fallback condition used when no unit, apartment or common area narrows the
                // lookup.
                var condition: WhereCondition =
                    WhereCondition.PropertyCondition(OneSiteAssetDao.Properties.Id, "= -1")
                var unit: OneSiteUnit? = null
                // A unit on the service request wins over the work order's unit. Ids of zero or
                // below count as absent.
                if (serviceRequest.unitId != null && serviceRequest.unitId!! > 0) {
                    unit = greenDaoHelper.getUnitById(serviceRequest.unitId)
                } else if (Current.workOrder?.workOrderUnitId != null && (Current.workOrder?.workOrderUnitId ?: 0L) > 0) {
                    unit = greenDaoHelper.getUnitById(Current.workOrder?.workOrderUnitId)
                }
                var apartment: OneSiteApartment? = null
                if (serviceRequest.apartmentId != null && serviceRequest.apartmentId!! > 0) {
                    apartment =
                        greenDaoHelper.getApartmentById(serviceRequest.apartmentId)
                }

                // narrow the asset lookup to the unit, apartment or common area of the request
                condition = when {
                    // Branch order sets precedence: unit first, then apartment, then common area
                    // by request type.
                    unit != null -> {
                        val newCondition = String.format(
                            "UNIT_ID = %d AND PROBLEM_CTEGORY_ID = '%s' AND PROBLEM_ITEM_ID = '%s'",
                            unit.unitId,
                            Current.workOrder?.categoryId,
                            Current.workOrder?.itemId
                        )
                        WhereCondition.StringCondition(newCondition)
                    }

                    (serviceRequest.apartmentId != null && serviceRequest.apartmentId!! > 0) -> {
                        val newCondition = String.format(
                            "APARTMENT_ID = %d AND PROBLEM_CTEGORY_ID = '%s' AND PROBLEM_ITEM_ID = '%s'",
                            serviceRequest.apartmentId,
                            Current.workOrder?.categoryId,
                            Current.workOrder?.itemId
                        )
                        WhereCondition.StringCondition(newCondition)
                    }

                    serviceRequest.requestTypeId == Constants.RequestTypeCommArea.toString() -> {
                        val commonAreaIdFromName = serviceRequest.commonAreaIdFromName
                        // An empty common-area id keeps the fallback condition.
                        if (commonAreaIdFromName.isNotEmpty()) {
                            val newCondition = String.format(
                                "COMMON_AREA_ID = '%s' AND PROBLEM_CTEGORY_ID = '%s' AND PROBLEM_ITEM_ID = '%s'",
                                commonAreaIdFromName,
                                Current.workOrder?.categoryId,
                                Current.workOrder?.itemId
                            )
                            WhereCondition.StringCondition(newCondition)
                        } else condition
                    }

                    else -> condition
                }

                val assets: List<OneSiteAsset>? = greenDaoHelper.getAssets(
                    condition,
                    OneSiteAssetDao.Properties.Number,
                    "ASC"
                )
                // An asset is filled in only when exactly one matches. Zero or several matches
                // clear it, so the user must choose.
                if ((assets?.size ?: 0) == 1)
                    Current.workOrder?.assetId = assets?.get(0)?.id
                else
                    Current.workOrder?.assetId = null
                // The turn-caddy item is updated only when an inspection area item also exists and
                // no inspection is set.
                if (mFromInspection && mOneSiteInspectionAreaItem != null) {
                    if (mOneSiteInspection != null)
                        mOneSiteInspectionAreaItem?.itemId = item?.id
                    else
                        mOneSiteTurnCaddyAreaItem?.itemId = item?.id
                }

                // A new item invalidates the earlier issue.
                Current.workOrder?.issueId = null
                removeInvalidField(R.string.sr_new_item)

            }
            else if (attributeType == AttributeType.Issue) {
                updateWorkOrderModifiedDataStatus()
                val issue = item as? OneSiteIssue
                Current.workOrder?.issueId = issue?.id.toString()
                // The issue carries its own priority, so the priority error is cleared together
                // with the issue error.
                Current.workOrder?.workOrderPriorityId = issue?.priorityId
                Current.workOrder?.issueName = issue?.name
                removeInvalidField(R.string.sr_new_issue)
                removeInvalidField(R.string.sr_new_priority)
            } else if (attributeType == AttributeType.Asset) {
                updateWorkOrderModifiedDataStatus()
                val asset = item as? OneSiteAsset
                Current.workOrder?.assetId = asset?.id
            } else if (attributeType == AttributeType.ResponseMethod) {
                val method: OneSiteResponseMethod? = item as? OneSiteResponseMethod
                Current.workOrder?.responseMethodId =
                    method?.id ?: 0L
                // responseMethodId 0 means no method, so no responded date is required. With a
                // method chosen and no responded date, that field is flagged.
                if (Current.workOrder?.responseMethodId == 0L) {
                    removeInvalidField(R.string.sr_detail_responded_date)
                } else if (Current.workOrder?.respondedDate.isNullOrEmpty()) {
                    addInvalidField(R.string.sr_detail_responded_date)
                }
            } else if (attributeType == AttributeType.IssueLocation) {
                val location = item as? OneSiteIssueLocation
                Current.workOrder?.problemLocationCode = location?.id.toString()
            } else if (attributeType == AttributeType.Technician) {
                updateWorkOrderModifiedDataStatus()
                val technician = item as? OneSiteTechnician
                // The "All Technician" entry clears the technician and leaves workGroupId
                // unchanged. A null selection otherwise stores technician id 0.
                if (technician?.name.equals("All Technician")) {
                    Current.workOrder?.technicianId = null
                } else {
                    Current.workOrder?.technicianId = technician?.id
                        ?: 0L
                    Current.workOrder?.workGroupId = technician?.workGroupId
                    removeInvalidField(R.string.select_technician_title)
                }
            } else if (attributeType == AttributeType.Priority) {
                val priority = item as? OneSitePriority

                Current.workOrder?.workOrderPriorityId =
                    priority?.id.toString()
                removeInvalidField(R.string.sr_new_priority)
            } else if (attributeType == AttributeType.ServiceRequestStatus) {
                updateWorkOrderModifiedDataStatus()
                // Changing status clears the reason and the date tied to the old status, then
                // stamps the date for the new one.
                Current.workOrder?.reasonId = ""
                if (Current.workOrder?.statusId != null) {
                    if (Current.workOrder?.statusId == Constants.ServiceRequestStatusOnHold) {
                        Current.workOrder?.onHoldStartDate = null
                        Current.workOrder?.onHoldDate = null
                    } else if (Current.workOrder?.statusId == Constants.ServiceRequestStatusScheduled) {
                        Current.workOrder?.scheduleDate = null
                    } else if (Current.workOrder?.statusId == Constants.ServiceRequestStatusCancel) {
                        Current.workOrder?.cancelledDate = null
                    } else if (Current.workOrder?.statusId == Constants.ServiceRequestStatusComplete) {
                        Current.workOrder?.completedDateTime = null
                    }
                }
                val status = item as? OneSiteServiceRequestStatus

                // If the selection is not a status, statusId becomes null and none of the stamps
                // below apply.
                Current.workOrder?.statusId = status?.id

                if (Current.workOrder?.statusId == Constants.ServiceRequestStatusCancel) {
                    Current.workOrder?.cancelledDate = Date()
                } else if (Current.workOrder?.statusId == Constants.ServiceRequestStatusComplete) {
                    Current.workOrder?.completedDateTime = Date()
                } else if (Current.workOrder?.statusId == Constants.ServiceRequestStatusOnHold) {
                    Current.workOrder?.onHoldStartDate = Date()
                }
                removeInvalidField(R.string.sr_new_status)
            } else if (attributeType == AttributeType.Category) {
                updateWorkOrderModifiedDataStatus()
                val categ = item as? OneSiteCategory
                Current.workOrder?.categoryId = categ?.id
                if (mFromInspection && mOneSiteInspectionAreaItem != null) {
                    if (mOneSiteInspection != null)
                        mOneSiteInspectionAreaItem?.categoryId = categ?.id
                    else
                        mOneSiteTurnCaddyAreaItem?.categoryId = categ?.id
                }

                Current.workOrder?.itemId = null
                Current.workOrder?.assetId = null
                Current.workOrder?.issueId = null
                removeInvalidField(R.string.sr_new_category)
                mOneSiteInspectionAreaItem?.itemId = null
                mOneSiteTurnCaddyAreaItem?.itemId = null
                removeInvalidField(R.string.sr_new_issue)
                configItemView()


            } else if (attributeType == AttributeType.RequestType) {
                // A new request type detaches every unit, resets presence and permission to enter,
                // and only then stores the new type.
                serviceRequest.requestTypeId = null
                if (serviceRequest.units != null) {
                    // Each unit's link back to this request is cleared and saved one by one.
                    for (unit in serviceRequest.units) {
                        serviceRequest.unitId = null
                        serviceRequest.buildingId = null
                        unit.serviceRequestPk = null
                        unit.update()
                    }
                }
                serviceRequest.residentMustBePresent = false

                serviceRequest.permissionToEnterFlag = 0L
                serviceRequest.resetUnits()

                val appt = item as? OneSiteRequestType
                serviceRequest.requestTypeId = appt?.id.toString()

                removeInvalidField(R.string.sr_new_request_type)
            } else if (attributeType == AttributeType.CommonArea) {
                val area = item as? OneSiteCommonArea
                serviceRequest.commonAreaId = area?.id
                removeInvalidField(R.string.sr_new_common_area)
            } else if (attributeType == AttributeType.Apartment) {
                val appt = item as? OneSiteApartment
                serviceRequest.apartmentId = appt?.id
                removeInvalidField(R.string.sr_new_apartment)
            } else if (attributeType == AttributeType.Unit) {
                if (serviceRequest.units != null) {
                    for (unit in serviceRequest.units) {
                        serviceRequest.unitId = null
                        serviceRequest.buildingId = null
                        unit.serviceRequestPk = null
                        unit.update()
                    }
                }
                // Hard cast: the selection must be a OneSiteUnit, or a ClassCastException is
                // thrown.
                val unit = item as OneSiteUnit
                serviceRequest.unitId = unit.unitId
                serviceRequest.buildingId = unit.buildingId
                // Presence and permission to enter are derived from the newly chosen unit before
                // it is linked to the request.
                setResidentMustPresentandPermissionToEnter(unit.unitId)
                unit.serviceRequestPk = serviceRequest.pk
                unit.update()
                serviceRequest.resetUnits()
                removeInvalidField(R.string.sr_new_unit)
            } else if (attributeType == AttributeType.Units) {
                // A selection that is not a list is treated as an empty one.
                val unitList = item as? List<OneSiteUnit>
                if (serviceRequest.units != null) {
                    for (unit in serviceRequest.units) {
                        serviceRequest.unitId = null
                        unit.serviceRequestPk = null
                        unit.update()
                    }
                }
                // Reselecting units deletes every photo on the work order.
                if (Current.workOrder?.images != null) {
                    for (photo in Current.workOrder!!.images) {
                        photo.workOrderPk = null
                        photo.update()
                        photo.delete()
                    }
                }
                // unitId ends as the last unit's id. An empty list leaves it null.
                for (unit in unitList ?: ArrayList()) {
                    serviceRequest.unitId = unit.unitId
                    unit.serviceRequestPk = serviceRequest.pk
                    unit.update()
                }
                serviceRequest.resetUnits()
                removeInvalidField(R.string.sr_new_units)
            } else if (attributeType == AttributeType.Building) {

                if (serviceRequest.units != null) {
                    for (unit in serviceRequest.units) {
                        serviceRequest.unitId = null
                        serviceRequest.buildingId = null
                        unit.serviceRequestPk = null
                        unit.update()
                    }
                }
                val unit = item as? OneSiteUnit
                serviceRequest.buildingId = unit?.buildingId
                unit?.serviceRequestPk = serviceRequest.pk
                unit?.update()
                serviceRequest.resetUnits()
                removeInvalidField(R.string.sr_new_building)

            } else if (attributeType == AttributeType.PermissionToEnter) {
                val ptEnder = item as? Long
                serviceRequest.permissionToEnterFlag = ptEnder
                // Only an edit of an existing request marks it as modified here.
                if (mEditMode) {
                    serviceRequest.srModified = true
                }
            } else if (attributeType == AttributeType.TimeRange) {
                val timeRange = item as? OneSiteTimeRange
                Current.workOrder?.timeRangeId = timeRange?.id
                Current.workOrder?.timeRangeStart = timeRange?.startTime
                Current.workOrder?.timeRangeEnd = timeRange?.endTime
            } else if (attributeType == AttributeType.StatusReasonOnHold) {
                updateWorkOrderModifiedDataStatus()
                val item: OneSiteStatusReason? = item as? OneSiteStatusReason
                Current.workOrder?.reasonId = item?.id
                if (Current.workOrder?.statusId == Constants.ServiceRequestStatusOnHold) {
                    removeInvalidField(R.string.sr_status_reason_on_hold)
                }
            }
            // After any selection the menu is rebuilt, the form is refilled, and the selector
            // frame is hidden in favour of the scroll view.
            activity?.invalidateOptionsMenu()
            populateView()
            setTitle()
            view?.findViewById<LinearLayout>(R.id.field_error_message)
                ?.setVisibility(View.INVISIBLE)
            view?.findViewById<FrameLayout>(R.id.servicerequest_attribute_frame)
                ?.setVisibility(View.INVISIBLE)
            view?.findViewById<ScrollView>(R.id.new_servicerequest_scrollview)
                ?.setVisibility(View.VISIBLE)
            // The new-request button is shown again only if this screen was not set up to hide it.
            if (!mNewServiceRequestButtonInvisible) {
                (if (view != null) view?.findViewById<LinearLayout>(R.id.new_service_request_layout) else view)?.setVisibility(
                    View.VISIBLE
                )
            }
        }

        override fun completedStatusChanged(completed: Boolean?) {
        }

        override fun completionNoteAdded(note: String) {
        }
    }

    /**
     * Starts a sync first, then asks to discard. The dialog cannot be cancelled, and Yes leaves
     * through onBackPressed().
     */
    val mSelectItemClickListener = View.OnClickListener v@{ v: View ->
        SyncService.startSync(SyncType.ServiceRequestWorkOrder, Current.account)
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.sr_new_discard_alert_message)
            .setCancelable(false)
            .setPositiveButton(R.string.global_yes, DialogInterface.OnClickListener
            { dialog, id ->
                onBackPressed()
                dialog.cancel()
            })
            .setNegativeButton(R.string.global_no, DialogInterface.OnClickListener
            { dialog, id ->
                dialog.cancel()
            })
        val alert: AlertDialog = builder.create()
        alert.show()

        return@v
    }

    val mSelectAssetClickListener = View.OnClickListener v@{ v: View ->
        SyncService.startSync(SyncType.ServiceRequestWorkOrder, Current.account)
        // The request is saved before NewServiceRequestActivity opens, so the pk passed in points
        // at current data.
        createUpdateServiceRequest()
        serviceRequest.resetUnits()
        val intent = Intent(activity, NewServiceRequestActivity::class.java)
        val extras: Bundle = Bundle()
        extras.putLong(NewServiceRequestActivity.ARG_WORKORDER_PK, serviceRequest.pk)
        intent.putExtras(extras)
        startActivity(intent)

        return@v
    }




    private val mSyncListener =
        object : SyncCompletedOrFailedListener {
            override fun syncStarted(syncType: SyncType, message: String) {

            }

            override fun syncStatusChanged(
                syncType: SyncType,
                message: String,
                progress: Int,
                totalToComplete: Int
            ) {

            }

            override fun syncCompletedOrFailed(
                syncType: SyncType,
                syncStatus: SyncBase.SyncStatus
            ) {
                // Only the ServiceRequest sync ends the flow, and the listener removes itself
                // after the first such event.
                if (syncType == SyncType.ServiceRequest) {
                    finishServiceRequest()
                    SyncService.removeSyncServiceListener(this as SyncListener)
                }

            }
        }




    val mSelectIssueClickListener = View.OnClickListener v@{ v: View ->
        val categoryId: Long = Current.workOrder?.categoryId ?: return@v
        var unitId: Long? = null
        // Only a positive unit id narrows the issue options.
        if (serviceRequest.unitId != null && serviceRequest.unitId!! > 0) {
            unitId = serviceRequest.unitId
        }
        val frg: AttributeSelectorFragment =
            AttributeSelectorFragment.show(
                0,
                categoryId,
                0, 0,
                AttributeType.Issue, generateOptionsList(categoryId, unitId), mAttributeSelectorListener, true
            )
        return@v
    }

    val mSelectLocationIssueClickListener = View.OnClickListener v@{ v: View ->
        val frg: AttributeSelectorFragment =
            AttributeSelectorFragment.show(
                0,
                0L,
                0,
                0,
                AttributeType.IssueLocation, generateOptionsList(0), mAttributeSelectorListener, true
            )
        return@v
    }

    val mSelectPriorityClickListener = View.OnClickListener v@{ v: View ->
        val frg: AttributeSelectorFragment =
            AttributeSelectorFragment.show(
                0,
                0L,
                0,
                0,
                AttributeType.Priority, generateOptionsList(0), mAttributeSelectorListener, true
            )
        return@v
    }

    val mSelectTechnicianClickListener = View.OnClickListener v@{ v: View ->

        var statusId: Int? = 0
        if (serviceRequest.statusId != null) {
            statusId = serviceRequest.statusId!!

        }


        var areaId: String? = ""
        if (serviceRequest.unitId != null) {
            areaId = serviceRequest.unitNumber!!
        }
        // A common area takes precedence over the unit for areaId.
        if (serviceRequest.commonAreaId != null) {
            areaId = serviceRequest.commonAreaId!!
        }
        val frg: AttributeSelectorFragment =
            AttributeSelectorFragment.show(
                0, 0L, 0, statusId, AttributeType.Technician,
                generateOptionsList(serviceRequest.srType), mAttributeSelectorListener, true
            )
        return@v
    }

    val mSelectCategoryClickListener = View.OnClickListener v@{ v: View ->

        val frg: AttributeSelectorFragment =
            AttributeSelectorFragment.show(
                0,
                -1L, 0, 0, AttributeType.Category, generateOptionsList(0), mAttributeSelectorListener, true
            )
        return@v
    }

    val mSelectResponseMethodClickListener = View.OnClickListener v@{ v: View ->
        var methodId: Long = 0
        if (serviceRequest.responseMethodId != null) {
            methodId = serviceRequest.responseMethodId!!
        }

        val frg: AttributeSelectorFragment =
            AttributeSelectorFragment.show(
                0,
                -1L, 0, methodId, AttributeType.ResponseMethod,
                generateOptionsList(0), mAttributeSelectorListener, true
            )
        return@v
    }
    val mSelectRequestTypeItemClickListener = View.OnClickListener v@{ v: View ->
        val permissionToEnter: Long? = serviceRequest.permissionToEnterFlag
        // -1 stands for "no request type". A stored type id must be numeric, or toLong() throws.
        var reqTypeId: Long = -1
        if (serviceRequest.requestTypeId != null) {
            reqTypeId = serviceRequest.requestTypeId!!.toLong()
        }

        val frg: AttributeSelectorFragment =
            AttributeSelectorFragment.show(
                0L, -1L, 0,
                reqTypeId, AttributeType.RequestType,
                generateOptionsList(0), mAttributeSelectorListener, true, permissionToEnter
            )
        return@v
    }

    private val mResidentSwitchCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Only the field is updated; nothing is saved or redrawn here.
            serviceRequest.residentMustBePresent = isChecked
        }
    }

    val mNewServiceRequestClickListener = View.OnClickListener v@{ v: View ->
        if (validate()) {
            val params: Bundle = Bundle()
            params.putCharSequence(PROBLEM_NOTE, Current.workOrder?.problemNote)
            // requestTypeId must be set and numeric here, or this line throws.
            params.putLong(REQUEST_TYPE_ID, serviceRequest.requestTypeId!!.toLong());
            serviceRequest.resetUnits()
            firebaseAnalyticsHelper.logEvent(
                FirebaseAnalyticsHelper.CREATE_SERVICE_REQUEST,
                params
            )
            // With no activity attached, the fragment's own getString is used for the progress
            // text.
            if (activity != null) {
                showProgress(true, requireActivity().getString(R.string.progress_posting_new_service_request))
            } else {
                showProgress(true, getString(R.string.progress_posting_new_service_request))
            }
            serviceRequest.resetUnits()
            val workOrderCallback: WorkOrderPostCallback =
                WorkOrderPostCallback(
                    requireActivity(),
                    true
                )
            // Posting hands completion to WorkOrderPostCallback; this listener does not close the
            // screen itself.
            workOrderManager.postServiceRequest(
                serviceRequest, workOrderCallback as WorkOrderManager.WorkOrderManagerCallback
            )
        } else {
            // When validation fails, the draft is still saved and the form redrawn so the invalid
            // fields show.
            createUpdateServiceRequest()
            setTitle()
            populateView()
            serviceRequest.resetUnits()
            resetMediaFrameLayoutContainer()
        }
        return@v
    }

}

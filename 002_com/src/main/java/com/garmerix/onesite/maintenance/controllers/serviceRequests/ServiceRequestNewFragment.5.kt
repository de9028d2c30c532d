package com.garmerix.onesite.maintenance.controllers.serviceRequests

import android.view.View
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseFragment
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.SyncListener
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSiteInspectionAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteIssue
import com.garmerix.onesite.maintenance.models.OneSiteItem
import com.garmerix.onesite.maintenance.models.OneSitePriority
import com.garmerix.onesite.maintenance.models.OneSiteRequestType
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyAreaItem
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.propertyManagmentCompanyPK
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import com.garmerix.onesite.maintenance.siteId
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.ServiceRequestRequired
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

/**
 * Form for a new service request. Fields are checked with addInvalidField, and the request and the
 * current work order are saved only when isFieldsValid() passes.
 */
class ServiceRequestNewFragment : BaseFragment(), DatePickerDialog.OnDateSetListener, ServiceRequestRequired, LogMethods {

    private var mOneSiteCategory: OneSiteCategory? = null
    private var mOneSiteItem: OneSiteItem? = null
    private var mOneSiteIssue: OneSiteIssue? = null
    private var mOneSitePriority: OneSitePriority? = null
    private var mOneSiteRequestType: OneSiteRequestType? = null
    private var mOneSiteInspectionAreaItem: OneSiteInspectionAreaItem? = null
    private var mOneSiteTurnCaddyAreaItem: OneSiteTurnCaddyAreaItem? = null

    private lateinit var relatedWO: OneSiteWorkOrder
    private lateinit var  relatedSR: OneSiteServiceRequest
    private var mIsFromNewRelatedSR = false

    /**
     * When true, the request type and location checks are skipped and only category, item, issue,
     * priority and status are validated.
     */
    private var mEditMode: Boolean = false

    private fun finishServiceRequest() {
        requireActivity().runOnUiThread {}
    }

    /**
     * Reacts only to ServiceRequest syncs. It finishes whether or not the sync reported success,
     * and errorMessage is not read.
     */
    private val mSyncListener = object : SyncListener() {
        override fun isListenerType(syncType: SyncService.SyncType): Boolean {
            return syncType == SyncService.SyncType.ServiceRequest
        }

        override fun isComplete(complete: Boolean, errorMessage: String?) {
            // Removes itself first so a later ServiceRequest sync does not fire it again.
            SyncService.removeSyncServiceListener(this)
            finishServiceRequest()
        }
    }

    companion object {
        // Validates the new service request form, copies data from a related request if any,
        // then saves it and either syncs it or finishes right away when offline.
        private fun mNewServiceRequestClickListener (fragment: ServiceRequestNewFragment, view: View) {
          if (!fragment.mEditMode) {
              if (fragment.mIsFromNewRelatedSR) {
                  // A related request takes its type from relatedSR, replacing any type picked in
                  // the form. relatedSR must be initialized whenever mIsFromNewRelatedSR is true.
                  fragment.mOneSiteRequestType = greenDaoHelper.getRequestTypeById(fragment.relatedSR.requestTypeId.toLong())
              }
            if (fragment.mOneSiteRequestType == null) {
                      fragment.addInvalidField(R.string.sr_new_request_type)

            } else {
                // Copies only the location field that matches the related request's type.
                // RequestTypeUnits has no branch here, so units are not copied.
                if(fragment.mIsFromNewRelatedSR) {
                    if (fragment.relatedSR.requestTypeId == Constants.RequestTypeBuilding.toString()) {
                        fragment.serviceRequest.buildingId = fragment.relatedSR.buildingId
                    } else if (fragment.relatedSR.requestTypeId == Constants.RequestTypeCommArea.toString()) {
                        fragment.serviceRequest.commonAreaId = fragment.relatedSR.commonAreaId
                    } else if (fragment.relatedSR.requestTypeId == Constants.RequestTypeUnit.toString()) {
                        fragment.serviceRequest.unitId = fragment.relatedSR.unitId
                    }
                }
                // Location rules follow serviceRequest.requestTypeId, not mOneSiteRequestType.
                if (Constants.RequestTypeBuilding.toString() == fragment.serviceRequest!!.requestTypeId) {
                    if (fragment.serviceRequest!!.buildingId == null) {
                        fragment.addInvalidField(R.string.sr_new_building)
                    }
                } else if (Constants.RequestTypeCommArea.toString() == fragment.serviceRequest?.requestTypeId) {
                    if (fragment.serviceRequest?.commonAreaId == null) {
                        fragment.addInvalidField(R.string.sr_new_common_area)
                    }
                } else if (Constants.RequestTypeUnits.toString() == fragment.serviceRequest?.requestTypeId) {
                    // A null list and an empty list both count as missing units.
                    if (fragment.serviceRequest?.units == null || fragment.serviceRequest?.units!!.size <= 0) {
                        fragment.addInvalidField(R.string.sr_new_units)
                    }
                } else if (Constants.RequestTypeUnit.toString() == fragment.serviceRequest?.requestTypeId) {
                    if (fragment.serviceRequest?.unitId == null) {
                        fragment.addInvalidField(R.string.sr_new_unit)
                    }
                }
            }
          }
            if (fragment.mOneSiteCategory == null) {
                fragment.addInvalidField(R.string.sr_new_category)
            }

            if (fragment.mOneSiteItem == null) {
                fragment.addInvalidField(R.string.sr_new_item)
            }

            if (fragment.mOneSiteIssue == null) {
                fragment.addInvalidField(R.string.sr_new_issue)
            }

            // An inactive priority is rejected the same way as an unselected one.
            if (fragment.mOneSitePriority == null || !fragment.mOneSitePriority!!.isActive) {
                fragment.addInvalidField(R.string.sr_new_priority)
            }

            // A missing work order or a status id with no stored status both flag the status
            // field.
            val status = if (Current.workOrder?.statusId != null)
                greenDaoHelper.getServiceRequestStatusById(Current.workOrder?.statusId)
            else
                null

            if (status == null) {
                fragment.addInvalidField(R.string.sr_new_status)
            } else {
                if ((Current.workOrder?.statusId) != null) {
                    if ((Current.workOrder?.statusId) == Constants.ServiceRequestStatusScheduled) {
                        if ((Current.workOrder?.scheduleDate) == null) {
                            fragment.addInvalidField(R.string.sr_new_schedule_date)
                        }
                    }

                    if ((Current.workOrder?.statusId) == Constants.ServiceRequestStatusOnHold) {
                        if ((Current.workOrder?.onHoldDate) == null) {
                            fragment.addInvalidField(R.string.sr_new_on_hold_until_date)
                        }
                        // The start date is required only when the session requires an on-hold
                        // reason.
                        if ((Current.workOrder?.onHoldStartDate) == null && SessionService.onHoldReasonRequired) {
                            fragment.addInvalidField(R.string.sr_new_on_hold_start_date)
                        }
                    }

                    if ((Current.workOrder?.statusId) == Constants.ServiceRequestStatusDispatched) {
                        // A null technician id and 0 both mean no technician.
                        if ((Current.workOrder?.technicianId ?: 0L) == 0L) {
                            fragment.addInvalidField(R.string.select_technician_title)
                        }
                    }

                    // Flags the reason only when reasonId is an empty string. A null reasonId
                    // passes this check.
                    if (Current.workOrder?.reasonId != null && (Current.workOrder?.reasonId ?: "")!!.isEmpty()) {
                        if ((Current.workOrder?.statusId) == Constants.ServiceRequestStatusOnHold) {
                            if (SessionService.onHoldReasonRequired) {
                                fragment.addInvalidField(R.string.sr_status_reason_on_hold)
                            }
                        }
                    }
                }
            }

            // Everything below runs only after all checks pass, so a rejected form saves nothing.
            if (fragment.isFieldsValid()) {
                // Marks the source inspection or turn caddy item as having produced a request.
                if (fragment.mOneSiteInspectionAreaItem != null) {
                    fragment.mOneSiteInspectionAreaItem!!.serviceRequestCreated = true
                    fragment.mOneSiteInspectionAreaItem?.update()
                }

                if (fragment.mOneSiteTurnCaddyAreaItem != null) {
                    fragment.mOneSiteTurnCaddyAreaItem!!.serviceRequestCreated = true
                    fragment.mOneSiteTurnCaddyAreaItem?.update()
                }

                // The new request shares the related request's dates and the related work order's
                // serviceRequestId. It is flagged with isRelatedServiceRequest = 1.
                if(fragment.mIsFromNewRelatedSR){
                    fragment.serviceRequest.createdDate = fragment.relatedSR.createdDate
                    fragment.serviceRequest.requestDate = fragment.relatedSR.requestDate
                    fragment.serviceRequest.requestTime = fragment.relatedSR.requestTime
                    Current.workOrder?.serviceRequestId = fragment.relatedWO.serviceRequestId
                    Current.workOrder?.createdDate = fragment.relatedWO.createdDate
                    Current.workOrder?.isRelatedServiceRequest = 1
                }

                fragment.serviceRequest?.siteId = siteId
                fragment.serviceRequest?.markedForSync = true
                // Requestor details are filled only for single-unit requests. If no contact is
                // found, the existing requestor fields are kept. The name is first and last name
                // joined by one space.
                if (fragment.serviceRequest?.requestTypeId == Constants.RequestTypeUnit.toString()) {
                    val contact = greenDaoHelper.getContactByUnitId(fragment.serviceRequest?.unitId)

                    if (contact != null) {
                        fragment.serviceRequest?.requestorName = contact.firstName + " " + contact.lastName
                        fragment.serviceRequest?.requestorContactPhone = contact.phone
                        fragment.serviceRequest?.requestorContactEmail = contact.email
                    }
                }

                Current.workOrder?.siteId = siteId
                Current.workOrder?.propertyManagmentCompanyPk = propertyManagmentCompanyPK
                fragment.serviceRequest?.propertyManagmentCompanyPk = propertyManagmentCompanyPK
                Current.workOrder?.markedForSync = true
                // Both records are saved with markedForSync set and markedLocalOnly cleared before
                // any sync starts.
                Current.workOrder?.markedLocalOnly = false
                Current.workOrder?.priority = fragment.mOneSitePriority?.getId()
                Current.workOrder?.priorityNumber = fragment.mOneSitePriority?.priorityNumber
                fragment.serviceRequest?.markedLocalOnly = false
                fragment.serviceRequest?.update()
                Current.workOrder?.update()

                // The listener is added before startSync so the completion callback cannot be
                // missed.
                if (NetworkService.isNetworkAvailable) {
                    // listen for the sync to complete
                    SyncService.addSyncServiceListener(fragment.mSyncListener)

                    // Start Sync Service
                    SyncService.startSync(SyncService.SyncType.ServiceRequest, false)
                } else {
                    // When offline, the saved records stay marked for sync and the screen finishes
                    // without waiting.
                    fragment.finishServiceRequest()
                }

            }
        }


    }
}

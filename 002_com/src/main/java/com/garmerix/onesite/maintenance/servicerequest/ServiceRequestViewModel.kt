/*
 * Backs a service-request screen with LiveData: each loader launches a coroutine in
 * viewModelScope, awaits a LocalRepository call and stores the result in a private
 * MutableLiveData, whose read-only twin the UI observes. Work orders loaded by initServiceRequest
 * also feed workOrders and filterSRFromID, so filtering only sees data once that load has
 * finished. The related request and work order chosen through setRelatedSR and setRelatedWO are
 * held here until initCurrentSRWO copies them into Current. completeRelatedServiceRequest writes
 * completion fields straight onto the given entities and flags them for sync.
 */
package com.garmerix.onesite.maintenance.servicerequest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.models.OneSiteCategory
import com.garmerix.onesite.maintenance.models.OneSitePartItem
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequestStatus
import com.garmerix.onesite.maintenance.models.OneSiteWorkLog
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.repository.LocalRepository
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostServiceRequestRequest
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Current
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class ServiceRequestViewModel @Inject constructor(private val repository: LocalRepository) :
    ViewModel() {

    private val _oneSiteCategory = MutableLiveData<OneSiteCategory?>()
    val oneSiteCategory: LiveData<OneSiteCategory?> = _oneSiteCategory

    private val _oneSiteWorkLogs = MutableLiveData<List<OneSiteWorkLog>>()
    val oneSiteWorkLogs: LiveData<List<OneSiteWorkLog>> = _oneSiteWorkLogs

    private val _oneSitePartItem = MutableLiveData<List<OneSitePartItem>>()
    val oneSitePartItem: LiveData<List<OneSitePartItem>> = _oneSitePartItem

    private val _oneSiteServiceRequestStatus = MutableLiveData<OneSiteServiceRequestStatus?>()
    val oneSiteServiceRequestStatus: LiveData<OneSiteServiceRequestStatus?> =
        _oneSiteServiceRequestStatus

    private val _oneSiteWorkOrders = MutableLiveData<List<OneSiteWorkOrder>>()
    val oneSiteWorkOrders: LiveData<List<OneSiteWorkOrder>> = _oneSiteWorkOrders
    /**
     * Snapshot of the loaded work orders; it stays null until initServiceRequest has set a value.
     */
    val workOrders: List<OneSiteWorkOrder>?
        get() = oneSiteWorkOrders.value

    private val _filteredByIdWorkOrder = MutableLiveData<OneSiteWorkOrder?>()
    val filteredByIdWorkOrder: LiveData<OneSiteWorkOrder?> = _filteredByIdWorkOrder

    private val _oneSiteServiceRequest = MutableLiveData<OneSiteServiceRequest?>()
    val oneSiteServiceRequest: LiveData<OneSiteServiceRequest?> = _oneSiteServiceRequest

    private val _relatedSR = MutableLiveData<OneSiteServiceRequest?>()
    val relatedSR: LiveData<OneSiteServiceRequest?> = _relatedSR

    private val _relatedWO = MutableLiveData<OneSiteWorkOrder?>()
    val relatedWO: LiveData<OneSiteWorkOrder?> = _relatedWO


    /**
     * A failed load is only logged, so observers keep whatever list they last received.
     */
    fun initServiceRequest(srId: Long) {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, which is what allows assigning value
                // directly instead of calling postValue.
                _oneSiteWorkOrders.value = repository.getListOneSiteWorkOrders(srId)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    fun postRelatedServiceRequest(sr: OneSiteServiceRequest) {
        viewModelScope.launch {
            try {
                // No LiveData is updated from this call; the success override only delegates to
                // the base listener.
                PostServiceRequestRequest(sr).request(object : NewBaseRequest.OptionalNewServerRequestListener() {
                    override fun success(
                        request: NewBaseRequest<*>,
                        result: NewBaseRequest.RequestResult.Success,
                    ) {
                        super.success(request, result)
                    }
                })
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    fun completeRelatedServiceRequest(
        sr: OneSiteServiceRequest, workOrder: List<OneSiteWorkOrder>
    ) {
        viewModelScope.launch {
            try {
                // The Complete status is looked up by its constant id; if the lookup returns null,
                // the loop is skipped and no work order is changed.
                val serviceRequestStatusComplete =
                    greenDaoHelper.getServiceRequestStatusById(Constants.ServiceRequestStatusComplete)
                if (serviceRequestStatusComplete != null) {
                    for (wo in workOrder) {
                        wo.statusId = serviceRequestStatusComplete.id
                        wo.setCompletedDateTime(Date())
                        // "h:mm a" gives 12-hour time with a marker in the default locale, so
                        // 14:05 is stored as "2:05 PM".
                        val dateFormatTime = SimpleDateFormat("h:mm a")
                        wo.completeTime = dateFormatTime.format(Date())

                        // The request is saved once for every work order in the list that has a
                        // positive serviceRequestId, so three such orders save it three times.
                        if (wo.serviceRequestId > 0) {
                            sr.markedForSync = true
                            sr.update()
                        }

                        // Completing also stops the active timer and records the session user
                        // before the order is saved.
                        wo.markedActiveTimer = false
                        wo.completedBy = SessionService.getUserName()
                        wo.markedForSync = true

                        // Saves each work order in turn; an exception on one stops the loop, and
                        // the orders after it are not saved.
                        wo.update()
                    }
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    fun getOneSiteServiceRequest(id: Long) {
        viewModelScope.launch {
            try {
                _oneSiteServiceRequest.value = repository.getOneSiteServiceRequest(id)
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    fun getOneSiteCategory(id: String) {
        viewModelScope.launch {
            _oneSiteCategory.value = repository.getOneSiteCategory(id)
        }
    }

    fun getServiceRequestStatusById(id: Long) {
        viewModelScope.launch {
            _oneSiteServiceRequestStatus.value =
                repository.getServiceRequestStatusById(
                    id
                )
        }
    }

    fun getWorkLogByWorkOrderId(id: Long) {
        viewModelScope.launch {
            _oneSiteWorkLogs.value = repository.getWorkLogByWorkOrderId(id)
        }
    }

    fun getPartItemByWorkOrderId(id: Long) {
        viewModelScope.launch {
            _oneSitePartItem.value = repository.getPartItemByWorkOrderId(id)
        }
    }

    /**
     * Holds the selection only in this view model; Current is not changed until initCurrentSRWO
     * runs.
     */
    fun setRelatedSR(sr: OneSiteServiceRequest) {
        _relatedSR.value = sr
    }

    fun setRelatedWO(wo: OneSiteWorkOrder) {
        _relatedWO.value = wo
    }

    /**
     * Any selection that was never set is copied as null.
     */
    fun initCurrentSRWO() {
        Current.serviceRequest = relatedSR.value
        Current.workOrder = relatedWO.value
    }

    fun filterSRFromID(id: Long) {
        viewModelScope.launch {
            // the last work order matching the service request id wins
            workOrders?.forEach {
                // If no work order matches, or workOrders is still null, the previous filtered
                // value is left in place.
                if (it.serviceRequestId == id) _filteredByIdWorkOrder.value = it
            }
        }
    }
}

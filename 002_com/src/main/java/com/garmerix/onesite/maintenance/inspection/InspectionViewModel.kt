/*
 * Uploads one OneSite inspection from the ViewModel's coroutine scope. Only when the server's
 * response parses into a Gson object does it delete the inspection's child records and clear its
 * sync flag. The coroutine belongs to viewModelScope, and the result is handled in the listener's
 * success callback.
 */
package com.garmerix.onesite.maintenance.inspection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.deleteChildren
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.OptionalNewServerRequestListener
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest.RequestResult.Success
import com.garmerix.onesite.maintenance.service.serverRequests.PostInspectionRequest
import com.garmerix.onesite.maintenance.support.toGsonObject

import javax.inject.Inject

import kotlinx.coroutines.launch

class InspectionViewModel @Inject constructor(): ViewModel() {
    /**
     * Despite the plural name, this takes one inspection. Any failed or unparseable response
     * leaves markedForSync set.
     */
    fun postMultipleInspections(inspection: OneSiteInspection) {
        viewModelScope.launch {
            // Failures while sending the request are ignored
            try {
                PostInspectionRequest(inspection)
                    .request(object : OptionalNewServerRequestListener() {
                        override fun success(request: NewBaseRequest<*>, result: Success) {
                            // The base listener's handling runs first, before the response is
                            // looked at.
                            super.success(request, result)
                            val parsedData = result.responseData.toGsonObject()
                            // A response that does not parse stops here, leaving the children and
                            // the sync flag unchanged.
                            if (parsedData == null) {
                                return
                            }

                            inspection.deleteChildren()

                            // The cleared flag is written back by update(), so the inspection is
                            // no longer marked for sync.
                            inspection.markedForSync = false
                            inspection.update()
                        }
                    })
            } catch (e: Exception) {
            }
        }
    }
}

/*
 * Sends a PUT with an empty body to mark one inspection completed, addressed by the inspection id
 * appended to the URL. Success and failure are handled alike: the sync flag is cleared and saved,
 * and the inspection list is requested again.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context

import com.garmerix.onesite.maintenance.models.OneSiteInspection

class MarkInspectionCompleted(val inspection: OneSiteInspection) : UploadRequest.PutRequest<Any?>(null) {
  override val url: String
    get() = String.format("%s%s%s", getBaseURL(context), RPService.inspectionsMarkCompleted(), inspection.id)

  override fun requestSuccess(statusCode: Int, responseData: String) {
    inspection.markedForSync = false
    inspection.update()
    GetInspectionsRequest().defaultedRequest()
  }

  override fun requestFailed(result: RequestResult.Error) {
    // Failure clears the flag too, so the inspection is no longer marked for sync.
    inspection.markedForSync = false
    inspection.update()
    GetInspectionsRequest().defaultedRequest()
  }

  override fun buildRequestBody(context: Context, item: Any?): String = ""
  override val title: String
    get() = "Inspection Complete"
}

/*
 * Declares the sealed base for request lists that hold upload-type requests.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

sealed class UploadItemsRequestList<REQUEST: NewBaseRequest<*>>: RequestList<REQUEST>()

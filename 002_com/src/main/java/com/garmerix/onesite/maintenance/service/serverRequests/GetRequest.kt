/*
 * Sealed base for GET requests whose status starts as DOWNLOADING.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.service.NetworkRequest

sealed class GetRequest : NewBaseRequest<NetworkRequest.GET>(NewBaseRequest.STATUS.DOWNLOADING)

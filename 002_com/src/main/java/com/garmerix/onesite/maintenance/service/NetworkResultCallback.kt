/*
 * Receives newHandle results: started fires only once a call is really sent.
 */
package com.garmerix.onesite.maintenance.service

interface NetworkResultCallback {
  fun started()
  fun success(result: NetworkService.NetworkResult.Success)
  fun error(result: NetworkService.NetworkResult.Error)
}

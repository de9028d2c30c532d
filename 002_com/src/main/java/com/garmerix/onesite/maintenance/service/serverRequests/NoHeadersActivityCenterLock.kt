/*
 * Posts an ActivityCenterLock, serialized with Gson, to the URL the lock itself carries, adding no
 * extra headers; the class is open so subclasses can add them.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.models.ActivityCenterLock

open class NoHeadersActivityCenterLock(val activityCenterLock: ActivityCenterLock) : UploadRequest.PostRequestGson<ActivityCenterLock>(activityCenterLock) {
  override val url: String
    get() = activityCenterLock.url

  override val title: String
    get() = "Activity Center Lock"
}

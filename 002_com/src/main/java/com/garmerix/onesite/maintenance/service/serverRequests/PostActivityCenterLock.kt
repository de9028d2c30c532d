/*
 * Sends the same lock post as NoHeadersActivityCenterLock, adding TimeZone and UTCOffset headers.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.models.ActivityCenterLock
import com.garmerix.onesite.maintenance.service.HeaderItem
import com.garmerix.onesite.maintenance.support.currentTimeZoneShort
import com.garmerix.onesite.maintenance.support.timeZoneOffsetString

class PostActivityCenterLock(activityCenterLock: ActivityCenterLock) : NoHeadersActivityCenterLock(activityCenterLock) {
  /**
   * As a getter, both header values are read again on each access instead of being fixed when the
   * request is created.
   */
  override val extraHeaderItems: Array<HeaderItem> get() = arrayOf(HeaderItem("TimeZone", currentTimeZoneShort), HeaderItem("UTCOffset", timeZoneOffsetString))
}

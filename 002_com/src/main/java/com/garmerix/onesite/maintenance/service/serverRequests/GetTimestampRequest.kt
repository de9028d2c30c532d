/*
 * Base for requests that send a TimeStamp header and keep the value the server returns. The header
 * value is read from SessionService under this request's URL, and a successful result is stored
 * back through SessionService.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import com.garmerix.onesite.maintenance.service.HeaderItem
import com.garmerix.onesite.maintenance.service.NetworkService
import com.garmerix.onesite.maintenance.service.SessionService

abstract class GetTimestampRequest : GetAndParseRequest() {
    /**
     * A non-null success stores its response as the timestamp; setting null only clears the field.
     */
    override var requestResult: NetworkService.NetworkResult.Success? = null
        set(value) {
            field = value
            value?.let {
                SessionService.setTimeStamp(value.response)
            }
        }

    val startingTimeStamp: String?
        get() = SessionService.getTimeStamp(url)

    val clearAll: Boolean
        get() {
            // True when nothing is stored or the stored value is blank, as on a first sync.
            return startingTimeStamp.isNullOrBlank()
        }

    override val extraHeaderItems: Array<HeaderItem>
        get() {
            // A null timestamp sends "0", while a blank stored value is sent as it is.
            return startingTimeStamp?.let {
                this::extraHeaderItems.log("TimeStamp is $it")
                arrayOf(HeaderItem("TimeStamp", it))
            } ?: arrayOf(HeaderItem("TimeStamp", "0"))
        }

}

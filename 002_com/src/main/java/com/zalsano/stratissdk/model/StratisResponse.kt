package com.zalsano.stratissdk.model

import java.net.HttpURLConnection

/**
 * The status part that every Bucloud response carries.
 */
internal class StratisResponse(val status: Int, val statusMessage: String?) {
    val isSuccess: Boolean
        get() = status == HttpURLConnection.HTTP_OK
}

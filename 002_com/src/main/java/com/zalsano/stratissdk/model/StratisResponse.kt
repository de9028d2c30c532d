package com.zalsano.stratissdk.model

/**
 * The status part that every Bucloud response carries.
 */
internal class StratisResponse(val status: Int, val statusMessage: String?) {
    val isSuccess: Boolean
        get() = status == 200
}

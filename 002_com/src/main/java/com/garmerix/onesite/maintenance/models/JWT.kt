/*
 * Holds the RawToken and Token fields that Gson maps; either may be null.
 */
package com.garmerix.onesite.maintenance.models

import com.google.gson.annotations.SerializedName

data class JWT(
    @SerializedName("RawToken")
    val rawToken: String? = null,

    @SerializedName("Token")
    val token: String? = null
)

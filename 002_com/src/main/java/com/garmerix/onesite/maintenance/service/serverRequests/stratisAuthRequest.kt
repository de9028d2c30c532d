/*
 * Fetches a token for the given JWT vendor: the URL joins the base URL with the vendor's path, and
 * parse stores the response's "Token" field.
 */
package com.garmerix.onesite.maintenance.service.serverRequests

import android.content.Context
import com.garmerix.onesite.maintenance.models.JwtVendor
import org.json.JSONObject

/**
 * Parse Stratis Token from server
 * PROPERTY jwtVendor: JWT vendor
 */
class stratisAuthRequest(vendor: JwtVendor): MetaDataRequest() {


    // JWT vendor
    var jwtVendor: JwtVendor = vendor

    var stratisToken: String? = null

    override val url: String get() {
        return String.format("%s%s", getBaseURL(context), RPService.jwtUrl(jwtVendor))
    }
    override fun parse(context: Context, data: String)
    {

        val jsonObject = JSONObject(data)

        // getString throws if "Token" is missing, which leaves stratisToken unchanged.
        this.stratisToken = jsonObject.getString("Token")

    }

    override val title: String
        get() = "Filter Options"


}

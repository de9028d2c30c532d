/*
 * Builds authenticated JSON POST connections for an endpoint of the selected server environment,
 * and can be parcelled. The builder writes the request body before returning the connection. The
 * caller only has to read the response. Parcelling stores the environment by enum name plus the
 * two strings, and CREATOR reads them back in that same order.
 */
package com.zalsano.stratissdk.network

import android.os.Parcel
import android.os.Parcelable

import com.zalsano.stratissdk.constants.BucloudEndpointURI
import com.zalsano.stratissdk.constants.ServerEnvironment
import com.zalsano.stratissdk.constants.constructURLForServerEnvironment
import com.zalsano.stratissdk.error.NetworkErrorRequestFailed

import java.io.OutputStreamWriter
import java.net.UnknownHostException
import java.util.UUID

import javax.net.ssl.HttpsURLConnection

import org.json.JSONObject

class RequestBuilder(var serverEnvironment: ServerEnvironment, var accessToken: String, var propertyID: String): Parcelable {

    internal fun buildPostRequestForEndpoint(endpoint: BucloudEndpointURI, httpBody: Map<String, Any?>): HttpsURLConnection {
        try {
            val url = constructURLForServerEnvironment(serverEnvironment, endpoint)
            val urlConnection = url.openConnection() as HttpsURLConnection
            urlConnection.requestMethod = "POST"
            urlConnection.doOutput = true
            urlConnection.setRequestProperty("Accept", "application/json")
            urlConnection.setRequestProperty("Content-Type", "application/json")
            urlConnection.setRequestProperty("Authorization", "Bearer $accessToken")
            // A new UUID is made for each connection, so every request carries its own ID.
            urlConnection.setRequestProperty("X-Client-Request-ID", UUID.randomUUID().toString())

            // The body is the map encoded as one JSON object, so the values must be types
            // JSONObject can serialize. Opening the output stream connects to the server.
            val outputStreamWriter = OutputStreamWriter(urlConnection.outputStream)
            outputStreamWriter.write(JSONObject(httpBody).toString())
            outputStreamWriter.flush()
            return urlConnection
        } catch (e: UnknownHostException) {
            throw NetworkErrorRequestFailed(e.localizedMessage ?: "")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The environment is stored by name, and valueOf in CREATOR throws if that name is no
        // longer a constant.
        parcel.writeString(serverEnvironment.name)
        parcel.writeString(accessToken)
        parcel.writeString(propertyID)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestBuilder> = object : Parcelable.Creator<RequestBuilder> {
            override fun createFromParcel(source: Parcel): RequestBuilder {
                // Reads must match the write order: environment, token, then property ID.
                return RequestBuilder(ServerEnvironment.valueOf(source.readString()!!), source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<RequestBuilder?> {
                return arrayOfNulls(size)
            }
        }
    }
}

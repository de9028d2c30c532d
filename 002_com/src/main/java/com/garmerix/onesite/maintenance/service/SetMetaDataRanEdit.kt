/*
 * Records that a metadata request has run by storing true under the canonical name of its class,
 * so all requests of one class share one flag.
 */
package com.garmerix.onesite.maintenance.service

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.garmerix.onesite.maintenance.service.serverRequests.MetaDataRequest

@SuppressLint("ApplySharedPref")
internal class SetMetaDataRanEdit(
        private val metaDataRequest: MetaDataRequest) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editCommit: SharedPreferences.Editor) {
        editCommit.putBoolean(metaDataRequest.javaClass.canonicalName, true)
    }
}

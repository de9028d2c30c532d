package com.garmerix.onesite.maintenance.service

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.garmerix.onesite.maintenance.service.syncservice.SyncService
import java.util.Date

@SuppressLint("ApplySharedPref")
internal class SetLastSyncEdit(private val syncType: SyncService.SyncType) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editCommit: SharedPreferences.Editor) {
        // Stores the current time in epoch milliseconds under the same key that
        // SetCurrentUserEdit resets to 0.
        editCommit.putLong(syncType.javaClass.canonicalName, Date().time)
    }
}

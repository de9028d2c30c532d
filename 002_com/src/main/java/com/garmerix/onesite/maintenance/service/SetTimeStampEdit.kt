/*
 * Saves the server's TimeStamp header under TIMESTAMP_REQUEST, an underscore and the full request
 * URL, so each distinct URL, query string included, keeps its own entry. The entry is a JSON
 * string that holds the header value, the save time in epoch milliseconds and lastFullSyncDate.
 */
package com.garmerix.onesite.maintenance.service

import android.annotation.SuppressLint
import android.content.SharedPreferences
import okhttp3.Response
import org.json.JSONObject
import org.threeten.bp.Instant

@SuppressLint("ApplySharedPref")
internal class SetTimeStampEdit(private val response: Response) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editCommit: SharedPreferences.Editor) {
        val timeStamp = response.header("TimeStamp")
        val url = response.request.url.toString()
        val key = SessionService.TIMESTAMP_REQUEST + "_" + url

        // A missing or blank header clears the stored entry; "0" leaves it untouched
        if (timeStamp == null || timeStamp.isBlank()) {
            editCommit.remove(key)
        } else if (timeStamp != "0") {
            val timeStampJson: JSONObject? = SessionService.getTimeStampJson(url)

            val commit = JSONObject()
            commit.put("timestamp", timeStamp)
            commit.put("date", Instant.now().toEpochMilli())
            // lastFullSyncDate carries over from the earlier entry when it has one, so it is set
            // to now only on the first save for a URL or after the entry was removed.
            commit.put("lastFullSyncDate",
                    if (timeStampJson != null && timeStampJson.has("lastFullSyncDate")) {
                        timeStampJson.getLong("lastFullSyncDate")

                    } else {
                        Instant.now().toEpochMilli()
                    }
            )

            editCommit.putString(key, commit.toString())
        }
    }
}

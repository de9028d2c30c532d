/*
 * Sends a batch of log items as one JSON array in a single HTTPS POST to the environment's base
 * URI plus /logs. Errors are not caught here.
 */
package com.zalsano.stratissdk.network.service

import com.zalsano.stratissdk.constants.BucloudURI
import com.zalsano.stratissdk.constants.ServerEnvironment
import com.zalsano.stratissdk.logger.LogItem
import com.zalsano.stratissdk.network.ResponseHandler
import com.zalsano.stratissdk.network.encoding.LogItemEncoder

import java.io.OutputStreamWriter
import java.net.URL

import javax.net.ssl.HttpsURLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * Publishes log items to the logs endpoint of the environment's Bucloud.
 */
internal class LogService(private val serverEnvironment: ServerEnvironment) {
    private val logItemEncoder = LogItemEncoder()
    private val responseHandler = ResponseHandler()

    /**
     * Throws when the items could not be delivered, so the caller can send them again.
     */
    internal suspend fun publishLogItems(logItems: Set<LogItem>) {
        // Each item is encoded to a JSON string and parsed back into a JSONObject, so the batch
        // serializes as an array of objects rather than an array of strings.
        val body = JSONArray(logItems.map { JSONObject(logItemEncoder.encodeLogItem(it, serverEnvironment)) }).toString()
        withContext(Dispatchers.IO) {
            // BucloudURI is looked up by the ServerEnvironment name, so the two enums must keep
            // matching constant names. A missing name throws IllegalArgumentException.
            val connection = URL(BucloudURI.valueOf(serverEnvironment.name).uri + "/logs").openConnection() as HttpsURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // use closes the writer, which flushes the body, before the response is read.
            OutputStreamWriter(connection.outputStream).use { it.write(body) }
            responseHandler.handleResponse(connection)
        }
    }
}

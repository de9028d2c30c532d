/*
 * Checks the rules the sync requests rest on, using single requests and whole syncs. The request
 * helper turns a request's asynchronous listener into a return value by polling until one of its
 * callbacks has stored a result. sentTimeStamp reads the TimeStamp header a new service-request
 * download would carry. The tests compare it with the server store's revision to show that each
 * answer's TimeStamp is kept for that request's URL. Each test signs in first and ends with
 * AppStart.stop.
 */
package com.garmerix.onesite.maintenance.service.syncservice

import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.models.OneSiteAsset
import com.garmerix.onesite.maintenance.models.getAll
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.getRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetAssetsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.GetServiceRequestsRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport.runSync
import com.garmerix.onesite.maintenance.service.syncservice.SyncTestSupport.waitFor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the syncs rest on: delta downloads keyed by the TimeStamp header, the one retry after
 * a 521, and uploads going before downloads.
 */
@RunWith(RobolectricTestRunner::class)
class SyncRulesTest {
    private val server get() = AppStart.server!!

    @Before
    fun signIn() {
        // Signs in without running a sync, so no TimeStamp has been stored yet.
        AppStart.logIn(AppStart.openOnStandIn())
    }

    @After
    fun stop() = AppStart.stop()

    /**
     * Builds a fresh request and reads the header it would send; nothing goes to the server.
     */
    private fun sentTimeStamp() = GetServiceRequestsRequest().networkRequest.getRequest().header("TimeStamp")

    /**
     * Either callback stores its result, and the wait ends as soon as one of them has run.
     */
    private fun request(request: NewBaseRequest<*>): NewBaseRequest.RequestResult {
        var answer: NewBaseRequest.RequestResult? = null
        request.requestAsync(false, object : NewBaseRequest.OptionalNewServerRequestListener() {
            override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) { answer = result }
            override fun error(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Error) { answer = result }
        })
        waitFor("${request.title}") { answer != null }
        return answer!!
    }

    @Test
    fun deltaDownloadsSendTheTimeStampTheLastAnswerCarried() {
        // With nothing downloaded yet, the header is "0".
        assertEquals("0", sentTimeStamp())

        assertTrue(request(GetServiceRequestsRequest()) is NewBaseRequest.RequestResult.Success)
        // After one successful download, the header holds the revision the answer carried.
        assertEquals(server.store().revision().toString(), sentTimeStamp())

        // Edits the first service request of the site's list, found by its Id.
        server.store().modify("serviceRequests", server.store().list("serviceRequests", SessionService.currentSiteId, 0)[0].get("Id").asString) {
            it.addProperty("Notes", "changed on the server")
        }
        assertTrue(request(GetServiceRequestsRequest()) is NewBaseRequest.RequestResult.Success)
        assertEquals(server.store().revision().toString(), sentTimeStamp())
    }

    @Test
    fun aTimeStampTheServerRefusesWith521IsClearedAndTheDownloadRetriedOnce() {
        val url = GetServiceRequestsRequest().url
        // Stores "987654" as the TimeStamp for the service-request URL by passing a built 200
        // response that carries it in its header.
        SessionService.setTimeStamp(
            Response.Builder().request(Request.Builder().url(url).build()).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").header("TimeStamp", "987654").build()
        )
        assertEquals("987654", sentTimeStamp())

        // The server refuses that value with a 521; the request clears it and retries once.
        val result = request(GetServiceRequestsRequest())

        assertTrue(result is NewBaseRequest.RequestResult.Success)
        assertEquals(server.store().revision().toString(), sentTimeStamp())
        // The retry brings down the whole list, so the local table matches the server's row count.
        assertEquals(server.store().list("serviceRequests", SessionService.currentSiteId, 0).size,
            com.garmerix.onesite.maintenance.models.OneSiteServiceRequest::class.java.getAll().size)
    }

    @Test
    fun uploadsRunBeforeTheDownloadsOfTheSameSync() {
        // The initial sync fills the local asset table, so asset 1202 exists.
        assertNotNull(runSync(SyncService.SyncType.Initial).completed)
        OneSiteAsset::class.java.getAll().single { it.id == 1202L }.apply {
            notes = "Moved to roof B"
            markedForSync = true
            update()
        }

        assertNotNull(runSync(SyncService.SyncType.All).completed)

        // The asset download answered after the upload was stored: its TimeStamp is the store's
        // revision after the PUT, and nothing changed on the server since.
        assertEquals(server.store().revision().toString(), SessionService.getTimeStamp(GetAssetsRequest().url))
        // The local edit is not overwritten by the download that follows it.
        assertEquals("Moved to roof B", OneSiteAsset::class.java.getAll().single { it.id == 1202L }.notes)
    }
}

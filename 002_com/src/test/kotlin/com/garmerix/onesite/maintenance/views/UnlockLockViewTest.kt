package com.garmerix.onesite.maintenance.views

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.widget.TextView
import com.google.gson.JsonParser
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Current
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.lockcloud.LockCloud
import standin.server.StandInServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * J45 and J46 from the service-request unlock view, as a screen shows it, against the stand-in
 * server (the developer environment, index 2) and the lock-cloud stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class UnlockLockViewTest {
    companion object {
        /** Both reached by settings only: developer environment 2, the test hosts file and trust store. */
        lateinit var server: StandInServer
        lateinit var cloud: LockCloud

        @JvmStatic @BeforeClass
        fun startStandIns() {
            server = StandInServer.start(80)
            cloud = LockCloud.start(443)
        }

        @JvmStatic @AfterClass
        fun stopStandIns() {
            server.stop()
            cloud.stop()
        }
    }

    private val workOrderId = 9401L

    @Before
    fun signIn() {
        SessionService.setServerURLIndex(2)
        val login = URL("http://ocr.example/mobile-api/v2/OneSite/Authorize").openConnection() as HttpURLConnection
        login.requestMethod = "POST"
        login.doOutput = true
        login.setRequestProperty("Content-Type", "application/json")
        login.outputStream.use { it.write("""{"UserName":"tech.admin","Password":"Maint#2026","PmcId":"1000123"}""".toByteArray()) }
        val user = JsonParser.parseString(login.inputStream.reader().readText()).asJsonObject
        SessionService.userName = "tech.admin"
        SessionService.userId = user.get("UserId").asLong
        SessionService.userEmail = user.get("UserEmail").asString
        SessionService.currentSiteId = 1001L
        SessionService.currentSiteToken = user.getAsJsonArray("AuthorizedSites")[0].asJsonObject.get("Token").asString
    }

    /** Unit A-101 (smart lock and PIN) with a service request's work order, as sync stores them. */
    private fun unlockView(): SRUnlockLockView {
        val session = DBSessionService.session
        session.oneSiteUnitDao.insertOrReplace(OneSiteUnit().apply {
            unitId = 3101L; unitNumber = "101"; hasSmartLock = true; hasPinCode = true; pinCode = ""
        })
        val workOrder = OneSiteWorkOrder().apply { id = workOrderId; workOrderUnitId = 3101L; technicianId = 601L }
        session.oneSiteWorkOrderDao.insertOrReplace(workOrder)
        val request = OneSiteServiceRequest().apply { id = 8401L }
        session.oneSiteServiceRequestDao.insertOrReplace(request)
        Current.workOrder = workOrder
        Current.serviceRequest = request
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return SRUnlockLockView(activity).also { activity.setContentView(it) }
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun pins(): Map<String, String> {
        val get = URL("http://ocr.example/mobile-api/OneSite/Facilities/Pincodes").openConnection() as HttpURLConnection
        get.setRequestProperty("Authorization", "basic tech.admin:${SessionService.currentSiteToken}")
        return JsonParser.parseString(get.inputStream.reader().readText()).asJsonObject.entrySet().associate { it.key to it.value.asString }
    }

    @Test
    fun j45PinModeShowsRefreshesAndLogsTheUnitPin() {
        val view = unlockView()
        val lockText = view.findViewById<TextView>(R.id.lock_text)
        view.findViewById<TextView>(R.id.activate_button).performClick()

        waitUntil { lockText.text.contains("4821") }
        waitUntil { server.store().all("activities").any { it.get("Activity")?.asString == "11" } }
        val viewed = server.store().all("pinViews").single()
        assertEquals("3101", viewed.get("UnitID").asString)
        assertEquals(workOrderId.toString(), viewed.get("ItemId").asString)
        assertEquals("1", viewed.get("Type").asString)
        assertEquals("4821", view.currentUnit()?.pinCode)

        view.findViewById<TextView>(R.id.activate_button).performClick()
        waitUntil { pins()["3101"] != "4821" }
    }

    @Test
    fun j46BluetoothModeUnlocksThroughTheLockCloud() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val view = unlockView()

        view.activateClicked()
        waitUntil { cloud.unlocks().contains("lk-3101 Brivo (Online)") && !view.progress }
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val texts = mutableListOf<String>()
        fun collect(v: android.view.View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.lock_activated_title)))
        waitUntil { server.store().all("activities").any { it.get("Activity")?.asString == "10" && it.get("WorkOrderId")?.asString == workOrderId.toString() } }
    }
}

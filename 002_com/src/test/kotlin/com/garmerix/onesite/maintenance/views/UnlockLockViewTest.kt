package com.garmerix.onesite.maintenance.views

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.serviceRequests.ServiceRequestsStart
import com.garmerix.onesite.maintenance.service.DBSessionService
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.GetUnitPINCodesRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.toHour12Format
import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile
import com.zalsano.stratissdk.StratisSDK
import com.zalsano.stratissdk.listener.StratisDeviceDiscoveryListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.lockcloud.LockCloud
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The unit's PIN and the unlocking of its lock from the service-request unlock card, on the app
 * as it stands after start, login and the initial sync, against the stand-in server and the
 * lock-cloud stand-in (both reached through the developer environment 2, the test hosts file and
 * trust store).
 */
@RunWith(RobolectricTestRunner::class)
class UnlockLockViewTest {
    private val cloud = LockCloud.start(443)

    @After
    fun stopStandIns() {
        TelmerexMobileSdkManager.setReaderInRange(null)
        AppStart.stop()
        cloud.stop()
    }

    /** The card of a work order, by default SR1001's 9101 (unit A-101: smart lock and PIN), over the main menu. */
    private fun unlockView(workOrder: Long = 9101L, serviceRequest: Long = 9001L): SRUnlockLockView {
        val menu = AppStart.toMainMenu()
        Current.workOrder = GreenDaoHelper.getWorkOrderById(workOrder)
        Current.serviceRequest = GreenDaoHelper.getServiceRequestById(serviceRequest)
        return SRUnlockLockView(menu).also { menu.findViewById<ViewGroup>(android.R.id.content).addView(it) }
    }

    /** Location and Bluetooth granted, the radio [on] or off. */
    private fun bluetooth(on: Boolean) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
    }

    /** Unit 102's DormaKaba key issued to the phone, and its lock in range. */
    private fun dormaKaba102() {
        TelmerexMobileSdkManager.putBackendFile("dk-p-97y9h6", TelmerexNeonFile(31020, mapOf("RoomNumber" to "102")))
        TelmerexMobileSdkManager.setReaderInRange("102")
    }

    /** Lets [view]'s discovery complete (the BLE scan of unit 103's lock ends at its 10 s cap) and the card take it. */
    private fun completeDiscovery(view: UnlockLockView) {
        val completed = CountDownLatch(1)
        AppStart.waitFor { view.stratISAPI }.deviceDiscoveryListener = object : StratisDeviceDiscoveryListener by view {
            override fun stratisDiscoveryCompleted(stratisSDK: StratisSDK) = view.stratisDiscoveryCompleted(stratisSDK).also { completed.countDown() }
        }
        AppStart.waitFor { ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS); (completed.count == 0L).takeIf { it } }
        ShadowLooper.idleMainLooper()
    }

    private fun activities(type: String) = AppStart.server!!.store().all("activities").filter { it.get("Activity")?.asString == type }

    private fun pin(): String? {
        val get = URL("http://ocr.example/mobile-api/OneSite/Facilities/Pincodes").openConnection() as HttpURLConnection
        get.setRequestProperty("Authorization", "basic ${AppStart.USER}:${SessionService.currentSiteToken}")
        return JsonParser.parseString(get.inputStream.reader().readText()).asJsonObject.get("3101")?.asString
    }

    @Test
    fun pinModeShowsRefreshesAndLogsTheUnitPin() {
        val view = unlockView()
        val lockText = view.findViewById<TextView>(R.id.lock_text)
        view.findViewById<TextView>(R.id.activate_button).performClick()
        AppStart.waitFor { lockText.text.contains("4821").takeIf { it } }
        assertEquals("9101", AppStart.waitFor { activities("11").singleOrNull() }.get("WorkOrderId").asString)

        view.findViewById<TextView>(R.id.activate_button).performClick()
        val fresh = AppStart.waitFor { pin()?.takeIf { it != "4821" && lockText.text.toString() == "New PIN Code: $it" } }
        assertEquals(fresh, view.currentUnit()?.pinCode)
        AppStart.waitFor { activities("11").takeIf { it.size == 2 } }
    }

    /** One unit's PIN, downloaded on its own, is stored in the unit's row, not only on the entity in memory. */
    @Test
    fun aUnitsDownloadedPinIsStored() {
        AppStart.toMainMenu()
        AppStart.server!!.store().modify("units", 3101) { it.addProperty("PinCode", "7305") }
        var answered = false
        GetUnitPINCodesRequest(3101L).requestAsync(true, object : NewBaseRequest.OptionalNewServerRequestListener() {
            override fun success(request: NewBaseRequest<*>, result: NewBaseRequest.RequestResult.Success) { answered = true }
        })
        AppStart.waitFor { answered.takeIf { it } }
        DBSessionService.getSession().clear()   // the row as stored, not the cached entity
        assertEquals("7305", GreenDaoHelper.getUnitById(3101L)?.pinCode)
    }

    @Test
    fun bluetoothModeUnlocksThroughTheLockCloud() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        dormaKaba102()
        val view = unlockView()

        view.activateClicked()
        AppStart.waitFor { (cloud.unlocks().contains("lk-3101 Brivo (Online)") && !view.progress).takeIf { it } }
        val dialog = AppStart.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val title = AppStart.findFirst(dialog.window!!.decorView, TextView::class.java)
        assertEquals(app.getString(R.string.lock_activated_title), title?.text?.toString())
        AppStart.waitFor { activities("10").singleOrNull { it.get("WorkOrderId").asString == "9101" } }
        // unit 102's DormaKaba batch, which follows, is not this unit's
        completeDiscovery(view)
        assertFalse(ShadowToast.showedToast(app.getString(R.string.unit_device_not_found)))
    }

    @Test
    fun unlocksOnlyTheLockOfTheWorkOrdersUnit() {
        bluetooth(on = true)
        // unit 101's Brivo lock is online, in the batch before the DormaKaba one
        dormaKaba102()
        val view = unlockView(workOrder = 9102L, serviceRequest = 9002L)

        view.activateClicked()
        AppStart.waitFor { activities("10").singleOrNull()?.takeIf { !view.progress } }
        assertEquals(listOf("102"), activities("10").map { it.get("LockName").asString })
        assertEquals(emptyList<String>(), cloud.unlocks())
        completeDiscovery(view)
        assertFalse(ShadowToast.showedToast(view.context.getString(R.string.unit_device_not_found)))
    }

    @Test
    fun aUnitWithoutALockGetsTheNotFoundMessage() {
        bluetooth(on = true)
        val menu = AppStart.toMainMenu()
        // inspection 2001's unit 201 has no lock of its own at the property
        Current.inspection = GreenDaoHelper.getInspectionById("2001")
        val view = InspectionUnlockLockView(menu).also { menu.findViewById<ViewGroup>(android.R.id.content).addView(it) }

        view.activateClicked()
        completeDiscovery(view)
        assertEquals(menu.getString(R.string.unit_device_not_found), ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(emptyList<String>(), cloud.unlocks())
    }

    @Test
    fun turningBluetoothOnFromTheAppsRequestResumesTheUnlock() {
        bluetooth(on = false)
        val (menu, detail) = ServiceRequestsStart.openDetail("WO1001")
        val view = detail.requireView().findViewById<SRUnlockLockView>(R.id.unlock_lock_view)
        view.activateClicked()
        val request = shadowOf(menu).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)

        // the person turns Bluetooth on in the system's dialog, and taps nothing more
        bluetooth(on = true)
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, null)
        AppStart.waitFor { cloud.unlocks().takeIf { it == listOf("lk-3101 Brivo (Online)") } }
        // the unlock's end reaches the card (it records the unlock) within this test
        AppStart.waitFor { activities("10").singleOrNull() }
        // and the discovery, whose end may show a toast, ends within this test too
        completeDiscovery(view)
    }

    @Test
    fun anInterruptedPermissionRequestLeavesTheCardStanding() {
        val view = unlockView()
        // the system delivers empty arrays when the request is interrupted
        view.onRequestPermissionsResult(UnlockLockView.REQUEST_PERMISSION_LOCATION, emptyArray(), IntArray(0))
        assertEquals(emptyList<String>(), cloud.unlocks())
    }

    @Test
    fun anAppointmentWindowClosesAtItsEndingHour() {
        AppStart.toMainMenu()
        val workOrder = GreenDaoHelper.getWorkOrderById(9101L)!!
        val request = GreenDaoHelper.getServiceRequestById(9001L)!!
        request.permissionToEnterFlag = Constants.EnterByAppoitmentOnlyPermission
        // today's window of the two hours that ended at the top of the current hour
        val end = Calendar.getInstance().apply { set(Calendar.MINUTE, 0) }.time
        workOrder.scheduleDate = Date()
        workOrder.timeRangeStart = Date(end.time - 2 * 3_600_000L).toHour12Format()
        workOrder.timeRangeEnd = end.toHour12Format()
        assertFalse(UnlockLockView.canUnlockLock(request, workOrder))
    }
}

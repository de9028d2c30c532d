package com.garmerix.onesite.maintenance.views

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import com.garmerix.onesite.maintenance.AppStart
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.support.Current
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.lockcloud.LockCloud
import java.net.HttpURLConnection
import java.net.URL

/**
 * J45 and J46 from the service-request unlock card, on the app as it stands after start, login and
 * the initial sync, against the stand-in server and the lock-cloud stand-in (both reached through
 * the developer environment 2, the test hosts file and trust store).
 */
@RunWith(RobolectricTestRunner::class)
class UnlockLockViewTest {
    private val cloud = LockCloud.start(443)

    @After
    fun stopStandIns() {
        AppStart.stop()
        cloud.stop()
    }

    /** The card of SR1001's work order 9101 (unit A-101: smart lock and PIN), over the main menu. */
    private fun unlockView(): SRUnlockLockView {
        val menu = AppStart.toMainMenu()
        Current.workOrder = GreenDaoHelper.getWorkOrderById(9101L)
        Current.serviceRequest = GreenDaoHelper.getServiceRequestById(9001L)
        return SRUnlockLockView(menu).also { menu.findViewById<ViewGroup>(android.R.id.content).addView(it) }
    }

    private fun activities(type: String) = AppStart.server!!.store().all("activities").filter { it.get("Activity")?.asString == type }

    private fun pin(): String? {
        val get = URL("http://ocr.example/mobile-api/OneSite/Facilities/Pincodes").openConnection() as HttpURLConnection
        get.setRequestProperty("Authorization", "basic ${AppStart.USER}:${SessionService.currentSiteToken}")
        return JsonParser.parseString(get.inputStream.reader().readText()).asJsonObject.get("3101")?.asString
    }

    @Test
    fun j45PinModeShowsRefreshesAndLogsTheUnitPin() {
        val view = unlockView()
        val lockText = view.findViewById<TextView>(R.id.lock_text)
        view.findViewById<TextView>(R.id.activate_button).performClick()
        AppStart.waitFor { lockText.text.contains("4821").takeIf { it } }
        assertEquals("9101", AppStart.waitFor { activities("11").singleOrNull() }.get("WorkOrderId").asString)

        view.findViewById<TextView>(R.id.activate_button).performClick()
        val fresh = AppStart.waitFor { pin()?.takeIf { it != "4821" && lockText.text.contains(it) } }
        assertEquals(fresh, view.currentUnit()?.pinCode)
        AppStart.waitFor { activities("11").takeIf { it.size == 2 } }
    }

    @Test
    fun j46BluetoothModeUnlocksThroughTheLockCloud() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val view = unlockView()

        view.activateClicked()
        AppStart.waitFor { (cloud.unlocks().contains("lk-3101 Brivo (Online)") && !view.progress).takeIf { it } }
        val dialog = AppStart.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val title = AppStart.findFirst(dialog.window!!.decorView, TextView::class.java)
        assertEquals(app.getString(R.string.lock_activated_title), title?.text?.toString())
        AppStart.waitFor { activities("10").singleOrNull { it.get("WorkOrderId").asString == "9101" } }
    }
}

/*
 * Shows a lock card for the current unit and opens its lock in one of two ways: by Bluetooth
 * activation through the Stratis SDK, or by fetching and showing a PIN code. A tap on the activate
 * button first checks the Bluetooth adapter, that Bluetooth is on and the location and Bluetooth
 * permissions, then starts an auth request. Once getLockForUnit runs, the SDK calls this view
 * back: first with the accessible devices, then with discovered batches and a discovery-complete
 * signal, and finally with activation events. The progress flag is shared across these callbacks;
 * it blocks repeat taps and is cleared on every exit path. Companion checks decide whether the
 * card may be shown for an inspection, turn caddy, make ready or service request.
 */
package com.garmerix.onesite.maintenance.views

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Outline
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseActivity
import com.garmerix.onesite.maintenance.jsonparsers.GsonParser
import com.garmerix.onesite.maintenance.localization
import com.garmerix.onesite.maintenance.models.INActivityCenterLock
import com.garmerix.onesite.maintenance.models.JwtVendor
import com.garmerix.onesite.maintenance.models.MRActivityCenterLock
import com.garmerix.onesite.maintenance.models.OneSiteInspection
import com.garmerix.onesite.maintenance.models.OneSiteMakeReady
import com.garmerix.onesite.maintenance.models.OneSiteServiceRequest
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddy
import com.garmerix.onesite.maintenance.models.OneSiteTurnCaddyTask
import com.garmerix.onesite.maintenance.models.OneSiteUnit
import com.garmerix.onesite.maintenance.models.OneSiteWorkOrder
import com.garmerix.onesite.maintenance.models.SRActivityCenterLock
import com.garmerix.onesite.maintenance.service.AuthorizationHeader
import com.garmerix.onesite.maintenance.service.GreenDaoHelper
import com.garmerix.onesite.maintenance.service.NetworkRequest
import com.garmerix.onesite.maintenance.service.SessionService
import com.garmerix.onesite.maintenance.service.serverRequests.GetAndParseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.NewBaseRequest
import com.garmerix.onesite.maintenance.service.serverRequests.PostActivityCenterLock
import com.garmerix.onesite.maintenance.service.serverRequests.RPService
import com.garmerix.onesite.maintenance.service.serverRequests.UploadRequest
import com.garmerix.onesite.maintenance.service.serverRequests.stratisAuthRequest
import com.garmerix.onesite.maintenance.support.Constants
import com.garmerix.onesite.maintenance.support.Current
import com.garmerix.onesite.maintenance.support.LogMethods
import com.garmerix.onesite.maintenance.support.equals
import com.garmerix.onesite.maintenance.support.fromHour12Format
import com.garmerix.onesite.maintenance.support.isNotNull
import com.garmerix.onesite.maintenance.support.isNotNullOrBlank
import com.garmerix.onesite.maintenance.support.isNullOrFalse
import com.garmerix.onesite.maintenance.support.run
import com.garmerix.onesite.maintenance.support.setVisibleOrInvisible
import com.garmerix.onesite.maintenance.support.toMonthDayYear
import com.garmerix.onesite.maintenance.support.uiThread
import com.zalsano.stratissdk.StratisSDK
import com.zalsano.stratissdk.error.StratisError
import com.zalsano.stratissdk.listener.DeviceActivationEvent
import com.zalsano.stratissdk.listener.StratisDeviceAccessListener
import com.zalsano.stratissdk.listener.StratisDeviceActivationListener
import com.zalsano.stratissdk.listener.StratisDeviceDiscoveryListener
import com.zalsano.stratissdk.model.lock.BLELock
import com.zalsano.stratissdk.model.lock.StratisLock
import java.io.Serializable
import java.util.Date

/**
 * Contains UI logic for showing the card used to unlock locks.
 */
abstract class UnlockLockView
/**
 * layoutId is inflated in init, so a subclass can supply its own layout. That layout must still
 * contain the activate_button, progress_spinner, lock_text and lock_icon ids used here.
 */
@JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = -1,
	layoutId: Int = R.layout.view_unlock_lock
)  : FrameLayout(context, attrs, defStyle), LogMethods, StratisDeviceAccessListener, StratisDeviceActivationListener, StratisDeviceDiscoveryListener {

	// Supplies the unit whose hasPinCode picks the click path and whose unitNumber is matched
	// against discovered device names.
	abstract fun currentUnit(): OneSiteUnit?
	abstract fun onUnlockProcessDone(lockData: StratisLock)
	// Picks which activity-center record logPIN posts: 2 for a make ready, 4 for an inspection, 1
	// for a service request. It is also sent with the PIN fetch.
	abstract fun type(): Int
	// Must be non-null for showPIN to fetch a PIN; otherwise that fetch is skipped.
	abstract fun itemId(): String?

	var stratisPropertyId = "p-97y9h6"
	val deviceList = ArrayList<StratisLock>()
	// Holds the current unit's devices for the current discovery. It is replaced, not mutated, so
	// it is reset before each discovery and grown batch by batch.
	var accessibleDevices:List<StratisLock> = ArrayList<StratisLock>()
	// Stays null until assigned from outside this code; while it is null, getLockForUnit does
	// nothing.
	var stratISAPI: StratisSDK? = null
	val stratisListener: UnlockLockView = this
	// Keeps the button and spinner in step: true hides the button and shows the spinner. Setting
	// the same value again returns early, so no UI work is posted. Every SDK failure path sets it
	// back to false.
	var progress: Boolean = false
		set(value) {
			if (value == field) return
			field = value
			uiThread {
				try {
					setVisibleOrInvisible(findViewById<TextView>(R.id.activate_button), !value)
					setVisibleOrInvisible(findViewById<ProgressBar>(R.id.progress_spinner), value)
				} catch (e: Exception) {
					e.errorLog
				}
			}
		}

	// Overrides / Initializers

	var successDialog: Dialog? = null
	// The click handler reads activateClicked and showPIN when the tap happens, so a reassignment
	// of either property takes effect on the next tap.
	init {
		inflater(layoutId)

		findViewById<TextView>(R.id.activate_button).setOnClickListener {
			// A unit with no PIN code, or with a null one, goes to Bluetooth activation; a unit
			// with a PIN code is shown its PIN instead.
			if (isNullOrFalse(currentUnit()?.hasPinCode)) {
				activateClicked()
			} else {
				showPIN()
			}
		}
	}

	// Dismisses the success dialog so it does not outlive the view it came from.
	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		successDialog?.dismiss()
	}

	// Stratis Implementations

	override fun stratisDiscoveryCompleted(stratisSDK: StratisSDK) {
		// Every vendor's batch is in: only a discovery without any of the unit's devices ends the
		// flow here, by clearing progress and showing a toast.
		if (accessibleDevices.isEmpty()) {
			progress = false
			Handler(Looper.getMainLooper()).post {
				Toast.makeText(context, resources.getString(R.string.unit_device_not_found), Toast.LENGTH_LONG).show()
			}
		}
	}

	// Logs each device's name, and the signal strength for BLE locks that report one.
	override fun stratisDeviceAccessRequestCompleted(stratisSDK: StratisSDK, devices: Collection<StratisLock>, error: StratisError?) {
		devices.forEach {
			Log.v("blah", it.name)
			if (it is BLELock) {
				if (it.rssi != null) {
					Log.v("blah", it.rssi.toString())
				}
			}
		}
		// With at least one accessible device, the unit list is cleared before discovery so
		// devices from an earlier run don't count. With none, the flow ends here with a toast.
		if (devices.size > 0) {
			accessibleDevices = ArrayList<StratisLock>()
			stratisSDK.discoverActionableDevices(devices)
		} else {
			progress = false
			Handler(Looper.getMainLooper()).post {
				Toast.makeText(context, resources.getString(R.string.no_devices_found), Toast.LENGTH_LONG).show()
			}
		}
	}

	override fun stratisDiscoveredDevices(stratisSDK: StratisSDK, devices: Collection<StratisLock>) {
		// Each vendor reports its own batch, so the unit's devices are gathered for
		// stratisDiscoveryCompleted, which judges once all batches are in.
		val unitDevices = devices.filter { it.name == currentUnit()?.unitNumber }
		// += builds a new list from the old one and the new matches, so matches from every batch
		// build up until discovery completes.
		accessibleDevices += unitDevices
		unitDevices.forEach {
			// Only the current unit's devices are activated, wherever they stand among those
			// discovered, each reporting back to this view through the activation listener.
			it.listener = stratisListener
			it.activate()
		}
	}

	override fun stratisDeviceActivationDidPostEvent(device: StratisLock, event: DeviceActivationEvent, error: StratisError?) {
		// Only COMPLETE clears progress. A null error shows the success toast and dialog and records
		// the unlock; an error shows the try-again dialog.
		if (event == DeviceActivationEvent.COMPLETE) {
			progress = false
			// UI work is posted to the main looper, so it runs on the main thread whichever thread
			// delivers the event.
			Handler(Looper.getMainLooper()).post {
				if (error == null) {
					Toast.makeText(context, resources.getString(R.string.lock_activated), Toast.LENGTH_LONG).show()
					showSuccessDialog()
					onUnlockProcessDone(device)
				} else {
					showTryAgainFailedDialog()
				}
			}
		}
	}

	// Any discovery error ends the flow the same way: progress is cleared and an error toast is
	// shown.
	override fun stratisDiscoveryEncounteredError(stratisSDK: StratisSDK, error: StratisError) {
		progress = false
		Handler(Looper.getMainLooper()).post {
			Toast.makeText(context, resources.getString(R.string.error_activating_device), Toast.LENGTH_LONG).show()
		}
	}

	// Helper Methods

	private class CircleOutline: ViewOutlineProvider() {
		/**
		 * Sets an oval that fills the view's bounds; with clipToOutline on, a square view becomes
		 * a circle.
		 */
		override fun getOutline(view:View, outline:Outline) {
			outline.setOval(0, 0, view.width, view.height)
		}
	}

	// Turns the card into its PIN form: new texts, a lock icon on green, and an icon clipped to a
	// circle.
	fun makePINView() {
		findViewById<TextView>(R.id.activate_button).text = resources.getString(R.string.show_pin)
		findViewById<TextView>(R.id.lock_text).text = resources.getString(R.string.door_lock)
		findViewById<ImageView>(R.id.lock_icon).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.lock_white, null))
		findViewById<ImageView>(R.id.lock_icon).setBackgroundColor(ResourcesCompat.getColor(resources, R.color.color_green, null))
		val scale = context.resources.displayMetrics.density
		// 40 is in dp and is converted to pixels. For example, at density 2.0 the icon becomes 80
		// by 80 px.
		val size = (scale * 40.0).toInt()
		findViewById<ImageView>(R.id.lock_icon).layoutParams.height = size
		findViewById<ImageView>(R.id.lock_icon).layoutParams.width = size
		findViewById<ImageView>(R.id.lock_icon).requestLayout()
		val outline = CircleOutline()
		findViewById<ImageView>(R.id.lock_icon).outlineProvider = outline
		findViewById<ImageView>(R.id.lock_icon).clipToOutline = true
	}

	// Any earlier success dialog is dismissed first, so only one is on screen.
	fun showSuccessDialog() {
		successDialog?.dismiss()
		Dialog(activity).apply {
			requestWindowFeature(Window.FEATURE_NO_TITLE)
			setCancelable(true)
			setContentView(R.layout.dialog_activate_success)
			show()
			// Runs after 3000 ms and dismisses whatever successDialog holds at that moment. A
			// dialog shown later can be closed by an earlier timer.
			Handler().postDelayed({ successDialog?.dismiss() }, 3000)
			successDialog = this
		}
	}
	fun showTryAgainFailedDialog() {
		// No failure dialog is shown while a success dialog is open.
		if (successDialog?.isShowing == true) {
			return
		}
		Dialog( activity ).apply {
			requestWindowFeature(Window.FEATURE_NO_TITLE)
			setCancelable(true)
			setContentView(R.layout.dialog_activiate_failed)
			// Try again runs the whole activation path again, Bluetooth and permission checks
			// included, before closing this dialog.
			findViewById<AppCompatTextView>(R.id.try_again_button).setOnClickListener({
				activateClicked()
				this.dismiss()
			})
			findViewById<AppCompatTextView>(R.id.ok_button).setOnClickListener( {
				this.dismiss()
			})
			show()
		}
	}

	// PIN Requests

	class requestPIN(val type:Int, val itemId:String, val currentUnit:OneSiteUnit):GetAndParseRequest() {
		/**
		 * Empty unless parse finds a non-blank code for this unit.
		 */
		var pinCode = ""
		override val url: String get() {
			return "${getBaseURL(context)}${RPService.getUnitPINCodeURL(currentUnit.unitId, itemId, type)}"
		}

		override fun requestSuccess(statusCode:Int, responseData:String) {
		}

		/**
		 * Looks for the entry whose key is this unit's id. A non-blank value is stored on the unit
		 * and saved through update(). A blank value leaves pinCode empty and moves on to the next
		 * entry.
		 */
		override fun parse(context: Context, data:String) {
			var didUpdate = false
			(GsonParser.readPINCodes(data, context)).forEach { (key, value) ->
				if (key == currentUnit.unitId) {
					if (value.isNullOrBlank()) {
						pinCode = ""
						return@forEach
					}

					pinCode = value
					currentUnit.pinCode = value
					currentUnit.update()
					didUpdate = true
				}
			}
			// With no matching entry, or only blank ones, pinCode ends empty and the unit is left
			// as it was.
			if (!didUpdate) pinCode = ""
		}

		override val title: String get() {
			return "Get PIN Code"
		}
	}

	// Sends the unit's current PIN to the refresh endpoint. The button is hidden and a
	// "requesting" text shown until RefreshRequestListener handles the reply. It needs a non-null
	// current unit.
	var requestNewPIN: () -> Unit = {
		val pinObj = pinObject().apply { UnitID = currentUnit()!!.unitId
			Value = currentUnit()!!.pinCode	}
		findViewById<TextView>(R.id.activate_button).visibility = View.INVISIBLE
		findViewById<TextView>(R.id.lock_text).text = resources.getString(R.string.requesting_new_pin)
		refreshPIN(pinObj, currentUnit()!!).request(RefreshRequestListener(this, context))
	}

	class pinObject {
		var UnitID: Long? = null
		var Value: String? = null
	}

	class refreshPIN(val oldPIN:pinObject, val currentUnit:OneSiteUnit):UploadRequest.PostRequest<pinObject>(oldPIN) {
		override val url: String get() {
			return "${getBaseURL(context)}${RPService.getPINCodeRefreshURL()}"
		}

		override fun buildRequestBody(context: Context, item: pinObject): String {
			// Writes the JSON body by hand. A null or blank value is sent as "0000". For example,
			// unit 42 with no PIN gives {"UnitID": 42, "Value": "0000"}.
			return  String.format("{ \"UnitID\": %d, \"Value\": \"%s\"}", item.UnitID, if (item.Value.isNotNullOrBlank()) item.Value else "0000")
		}

		override fun requestSuccess(statusCode:Int, responseData:String) {}

		override val title: String get() {
			return "Refresh PIN Code"
		}
	}

	// With no cached PIN, fetches one and leaves the result to ShowPinListener. With a cached PIN,
	// shows it and logs that it was viewed.
	var showPIN: () -> Unit = {
		findViewById<TextView>(R.id.lock_text).text = resources.getString(R.string.requesting_new_pin)
		if (equals(currentUnit()?.pinCode, "")) {
			findViewById<TextView>(R.id.activate_button).visibility = View.INVISIBLE
			if (itemId() != null && currentUnit() != null) {
				requestPIN(type(), itemId()!!, currentUnit()!!).request(ShowPinListener(context, this))
			}
		} else {
			findViewById<TextView>(R.id.lock_text).text = String.format("PIN Code: %s", currentUnit()?.pinCode)
			findViewById<TextView>(R.id.activate_button).visibility = View.VISIBLE
			findViewById<TextView>(R.id.activate_button).text = resources.getString(R.string.requesting_new_pin)
			// This replaces the click listener set in init, so from here on the button asks for a
			// new PIN instead of starting activation.
			findViewById<TextView>(R.id.activate_button).setOnClickListener({
				requestNewPIN()
			})
			logPIN()
		}
	}

	companion object {
		/**
		 * These codes tie the requests made in activateClicked to the results handled in
		 * onRequestPermissionsResult and onActivityResult.
		 */
		val REQUEST_ENABLE_BT = 8345
		val REQUEST_PERMISSION_LOCATION = 8346
		val greenDaoHelper = GreenDaoHelper

		/*
			Checks if the unlock functionality can be shown for the given inspection.
		*/
		fun canUnlockLock(inspection:OneSiteInspection?):Boolean {
			// The inspection qualifies only if it has a unit with a smart lock or PIN, its status
			// id is not 11, and it is assigned to the logged-in technician. Without a logged-in
			// technician it fails.
			if (inspection == null) return false
			val unit = inspection.unit ?: return false
			if (isNullOrFalse(unit.hasSmartLock) && isNullOrFalse(unit.hasPinCode)) return false

			if (inspection.statusId == "11".toLong()) return false

			val technician = greenDaoHelper.getLoggedInTechnician() ?: return false
			if (inspection.technicianId != technician.id) return false

			return true
		}

		/*
			Checks if the unlock functionality can be shown for the given turn caddy.
		*/
		fun canUnlockLock(turnCaddy: OneSiteTurnCaddy?, turnCaddyTask: OneSiteTurnCaddyTask? = null): Boolean {
			if (turnCaddy == null) return false
			val unit = turnCaddy.unit ?: return false
			// Only the unit's lock flags count here; turnCaddyTask is not read.
			return !isNullOrFalse(unit.hasSmartLock) || !isNullOrFalse(unit.hasPinCode)
		}

		/*
			Checks if the unlock functionality can be shown for the given make ready.
		*/
		fun canUnlockLock(makeReady:OneSiteMakeReady, workOrder:OneSiteWorkOrder? = null):Boolean {
			// A work order qualifies when its unit has a smart lock or PIN code and it belongs to the current user.
			fun testWorkOrder(order:OneSiteWorkOrder):Boolean {
				if ((order.workOrderUnitId ?: 0L) <= 0L) return false

				val unit = greenDaoHelper.getUnitById(order.workOrderUnitId) ?: return false
				if (isNullOrFalse(unit.hasSmartLock) && isNullOrFalse(unit.hasPinCode)) return false

				if (order.userId != SessionService.userId) return false

				return true
			}

			// The make ready is rejected only when its status is found and its name is not "in
			// progress" in any letter case. If the status is not found, this check passes.
			greenDaoHelper.getServiceRequestStatusById(makeReady.statusId)?.let {
				if (it.name.toLowerCase() != "in progress") return false
			}

			if (workOrder == null) {
				// Without a given work order, one qualifying work order of the make ready is
				// enough. If the lookup returns null, the result is false.
				return greenDaoHelper.getWorkOrdersByMakeReadyId(makeReady.id)?.find {
					testWorkOrder(it)
				}.isNotNull()
			}
			else {
				return testWorkOrder(workOrder)
			}
		}

		/*
			Checks if the unlock functionality can be shown for the given service request.
		*/
		fun canUnlockLock(serviceRequest: OneSiteServiceRequest, workOrder: OneSiteWorkOrder):Boolean {
			// A missing or non-positive unit id fails the check before any database lookup.
			if ((workOrder.workOrderUnitId ?: 0L) <= 0L) return false

			val unit = greenDaoHelper.getUnitById(workOrder.workOrderUnitId) ?: return false
			if (isNullOrFalse(unit.hasSmartLock) && isNullOrFalse(unit.hasPinCode)) return false

			if (workOrder.statusId == Constants.ServiceRequestStatusOnHold) return false

			if (workOrder.userId != SessionService.userId) return false

			val now = Date()
			// A resident-present rule or call-for-entry permission always blocks entry. An
			// appointment-only request also needs the schedule date to be today and the current
			// time inside the window.
			if ((serviceRequest.residentMustBePresent) || (serviceRequest.permissionToEnterFlag == Constants.CallForEntryPermission)) return false

			if (serviceRequest.permissionToEnterFlag == Constants.EnterByAppoitmentOnlyPermission) {
				if (workOrder.scheduleDate?.toMonthDayYear() != now.toMonthDayYear()) return false
				// Only the hour of each bound is kept, set on the hour. For example, with a 9 to 12
				// window at 10:15, start is 9:00 and end is 12:00, so both checks pass.
				val startTime = workOrder.timeRangeStart?.fromHour12Format()?.hours?.let {
					val start = Date()
					start.hours = it
					start.minutes = 0
					start.seconds = 0
					start
				}
				val endTime = workOrder.timeRangeEnd?.fromHour12Format()?.hours?.let {
					val end = Date()
					end.hours = it
					end.minutes = 0
					end.seconds = 0
					end
				}
				// Both comparisons are strict, and minutes are dropped. For example, a 12 to 12
				// window never passes, and any time before 9:00 fails a window that starts at 9.
				if ((startTime == null) || !(startTime.before(now))) return false
				if ((endTime == null) || !(endTime.after(now))) return false
			}

			return true
		}
	}

	// callbackFailed is accepted but never called. The SDK answers through
	// stratisDeviceAccessRequestCompleted.
	fun getLockForUnit(callbackFailed:(()->Unit)? = null) {
		this::getLockForUnit.log("starting")

		stratISAPI?.fetchAccessibleDevices()
	}

	class StratisPropertyUserUnit:Serializable {
		/**
		 * Serialized as-is by Gson into the lock request body, so the field names are the JSON
		 * keys.
		 */
		var property_id = ""
		var external_unit_id = ""
		var username = ""
	}

	class requestStratisProperties(token:String):GetAndParseRequest() {
		val stratisToken = token
		var stratisPropertyId = ""
		override val url: String get() {
			// Picks the production host when the base URL equals localization.prodURL, and the
			// sandbox host for any other environment.
			return  if (getBaseURL(context) == localization.prodURL) "https://api.prod.zalsano.net/v1alpha1/properties" else "https://api.sandbox.zalsano.net/v1alpha1/properties"
		}

		override val networkRequest: NetworkRequest.GET get() {
			return NetworkRequest.GET(url, AuthorizationHeader("", "Bearer ${stratisToken}"), *extraHeaderItems)
		}

		override fun requestSuccess(statusCode: Int, responseData: String) { }

		override fun parse(context: Context, data:String) {
			val json = Gson().fromJson(data, JsonObject::class.java)
			val properties = (json.get("properties")) as JsonArray
			// The return leaves parse at the first property whose nested site id equals the
			// current site. If none matches, stratisPropertyId stays empty.
			properties.forEach { it ->
				val pms = (it as JsonObject).get("pms") as JsonObject
				val external_unit_id = pms.get("realpage") as JsonObject
				if ((external_unit_id.get("site_id").asString == SessionService.currentSiteId.toString())) {
					// Keeps the text after the first slash, for example "properties/abc" gives
					// "abc". A name without a slash gives an empty id.
					stratisPropertyId = it.get("name").asString.substringAfter("/", "")
					return
				}
			}
		}

		override val title: String get() {
			return "Get Stratis Properties"
		}
	}

	class requestStratisLocks(token:String, item:StratisPropertyUserUnit):UploadRequest.PutRequest<StratisPropertyUserUnit>(item) {
		val stratisToken = token
		override val url: String get() {
			// Chooses between the production and sandbox hosts the same way as the properties
			// request.
			return  if (getBaseURL(context) == localization.prodURL) "https://api.bc.prod.zalsano.net/partners/realpage/getlocksforrealpageunit" else "https://api.sandbox.zalsano.net/partners/realpage/getlocksforrealpageunit"
		}

		override val networkRequest: NetworkRequest.UPLOAD.PUT get() {
			return NetworkRequest.UPLOAD.PUT(url, AuthorizationHeader("", "Bearer ${stratisToken}"), buildRequestBody(context, item), *extraHeaderItems)
		}

		override fun buildRequestBody(context: Context, item:StratisPropertyUserUnit): String {
			// Sends the whole StratisPropertyUserUnit as JSON in the PUT body.
			return gson.toJson(item)
		}

		override fun requestSuccess(statusCode:Int, responseData:String) { }

		override val title: String get() {
			return "Get Stratis Locks"
		}
	}

	fun logPIN() {
		// Each branch posts only when the needed Current records exist; otherwise nothing is
		// logged. Any other type() value logs nothing.
		if (type() == 2){
			Current.makeReady?.let { makeReady ->
				Current.workOrder?.let { workOrder ->
					val srl = LogPinListener()
					PostActivityCenterLock(MRActivityCenterLock(workOrder, makeReady, 11, "")).defaultedRequest(srl)
				}
			}
		}
		else if (type() == 4) {
			Current.inspection?.let { inspection ->
				Current.inspection?.let {
					val srl = LogPinListener()
					PostActivityCenterLock(INActivityCenterLock(inspection, 11, "")).defaultedRequest(srl)
				}
			}
		}
		else if (type() == 1) {
			Current.serviceRequest?.let { serviceRequest ->
				Current.workOrder?.let { workOrder ->
					val srl = LogPinListener()
					PostActivityCenterLock(SRActivityCenterLock(workOrder, serviceRequest, 11, "")).defaultedRequest(srl)
				}
			}
		}
	}

	var activateClicked: () -> Unit = {
		if (!progress) {
			progress = true
			"activateClickedProgressStarted".log
			// getDefaultAdapter returns null on devices without Bluetooth, and the flow stops
			// there with a toast.
			val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
			if (bluetoothAdapter == null) {
				run {
					progress = false
					Handler(Looper.getMainLooper()).post {
						Toast.makeText(context, resources.getString(R.string.bluetooth_is_required), Toast.LENGTH_LONG).show()
					}
				}
			} else if (!bluetoothAdapter.isEnabled) {
				// The host must be a BaseActivity. Its result comes back through onActivityResult
				// with REQUEST_ENABLE_BT, and progress is cleared now so that call can start
				// again.
				val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
				var requestBT = (context as BaseActivity)
				requestBT.startActivityForResultNoPIN(enableBtIntent, REQUEST_ENABLE_BT)
				progress = false
				Handler(Looper.getMainLooper()).post {
					Toast.makeText(context, resources.getString(R.string.bluetooth_not_enabled), Toast.LENGTH_LONG).show()
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
							|| ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
							|| ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED
							|| ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED)
			) {
				// All four permissions are requested together. progress is cleared so
				// onRequestPermissionsResult can rerun the whole flow.
				ActivityCompat.requestPermissions(activity, arrayOf<String>(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN), REQUEST_PERMISSION_LOCATION)
				progress = false
				"get permission".log
			} else {
				"permissionGratned".log
				Log.v("activate", "CLICK TOP")
				val atpc = JwtVendor.STRATIS

				// Stratis Auth
				val request = stratisAuthRequest(atpc)
				// This is the only branch that keeps progress true; it stays set until the auth
				// listener and the SDK callbacks clear it.
				request.defaultedRequest(StratisAuthRequestListener(this, context, request))
			}
		}
	}


	// Casts the context directly, so the view must be created with an Activity context or this
	// throws.
	val activity: Activity get() = context as Activity

	// This is not an override, so the host activity must forward its results here.
	fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		if (requestCode != REQUEST_PERMISSION_LOCATION) return
		// This assumes the order requested, and only the first grant result decides.
		if (permissions.firstOrNull() != android.Manifest.permission.ACCESS_COARSE_LOCATION) return
		// Progress is cleared before the retry so activateClicked's guard lets it through and all
		// the checks run again.
		progress = false
		if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
			activateClicked()
		} else {
			Handler(Looper.getMainLooper()).post {
				Toast.makeText(context, resources.getString(R.string.bluetooth_permission_not_granted), Toast.LENGTH_LONG).show()
			}
		}
	}

	// A successful Bluetooth enable reruns activation; a refusal shows an error toast instead.
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode != REQUEST_ENABLE_BT) return
		progress = false
		if (resultCode == Activity.RESULT_OK) {
			activateClicked()
		} else {
			Handler(Looper.getMainLooper()).post {
				Toast.makeText(context, resources.getString(R.string.error_encountered), Toast.LENGTH_LONG).show()
			}
		}
	}
}

/**
 * Inflates the layout with this view as root, so its children are attached straight to the
 * receiver.
 */
inline fun <reified T: ViewGroup> T.inflater(id: Int) {
    View.inflate(context, id, this)
}

// Walks the ContextWrapper chain until the hosting Activity is found.
fun Context?.activity(): Activity? {
    var currentContext = this
    // Stops at the first Activity. It returns null when the chain ends in a null or in a context
    // that is not a ContextWrapper.
    while (currentContext !is Activity) {
        currentContext = (currentContext as? ContextWrapper)?.baseContext ?: return null
    }
    return currentContext
}

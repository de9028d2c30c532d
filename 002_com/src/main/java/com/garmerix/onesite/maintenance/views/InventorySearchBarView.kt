/*
 * Search bar view that inflates the inventory search layout and loads saved search history for a
 * module when moduleType is set. It forwards both history taps and scanned barcodes to a
 * SearchAndBarCodeScannerListner. setListener must be called before either path runs, because both
 * dereference the listener with !!. onBarcodeCaptureResult takes an activity-result triple and
 * reports whether it belonged to the barcode request.
 */
package com.garmerix.onesite.maintenance.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.vision.barcode.Barcode
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.adapters.InvetorySearchHistoryAdapter
import com.garmerix.onesite.maintenance.base.BaseActivity
import com.garmerix.onesite.maintenance.greenDaoHelper
import com.garmerix.onesite.maintenance.listeners.ItemClickCallback
import com.garmerix.onesite.maintenance.listeners.SearchAndBarCodeScannerListner
import com.garmerix.onesite.maintenance.models.OneSiteInventorySearchHistory
import com.garmerix.onesite.maintenance.support.LogMethods

class InventorySearchBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle), LogMethods, ItemClickCallback {

    private var inventorySearchHistoryList: List<OneSiteInventorySearchHistory>? = null
    lateinit var invetorySearchHistoryAdapter: InvetorySearchHistoryAdapter
    private var mSearchandBarCodeScannerListner: SearchAndBarCodeScannerListner? = null

    /**
     * Setting a non-null module reloads history from greenDaoHelper. Setting null leaves the
     * previous list in place.
     */
    var moduleType: Int? = null
        set(value) {
            field = value
            value?.let {
                inventorySearchHistoryList =
                        greenDaoHelper.getInvetorySearchHistoryByModule(it)
                inventorySearchHistoryList!!.let {
                    // The adapter is built only when the history is non-empty. For an empty
                    // module, invetorySearchHistoryAdapter stays uninitialized, so it must not be
                    // read then.
                    if (it.size > 0) invetorySearchHistoryAdapter =
                            InvetorySearchHistoryAdapter(context, it, this)
                }
            }
        }

    init{
        inflate(context, R.layout.inventory_search_fragment, this)
        // Reading activity here requires the context to be a BaseActivity; any other context makes
        // construction throw a ClassCastException.
        var layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation= LinearLayoutManager.VERTICAL
    }

    /**
     * position indexes the same list the adapter was built from, so it maps back to the stored
     * query text.
     */
    override fun showItem(position: Int) {
        mSearchandBarCodeScannerListner!!.onSearch(inventorySearchHistoryList!![position].searchQuery)
    }

    override fun addItem() {

    }

    fun setListener(searchAndBarCodeScannerListner: SearchAndBarCodeScannerListner) {
        mSearchandBarCodeScannerListner = searchAndBarCodeScannerListner
    }

    val activity: BaseActivity
        get() = context as BaseActivity

    fun onBarcodeCaptureResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {

        if (requestCode == RC_BARCODE_CAPTURE) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    // The scan arrives as a Barcode parcelable under the "Barcode" extra. Its
                    // displayValue is trimmed before it reaches the listener.
                    val barcode = data.getParcelableExtra<Barcode>("Barcode")
                    if (barcode != null) mSearchandBarCodeScannerListner!!
                        .onBarCodeDetect(barcode.displayValue.trim())
                } else {
                    Log.d(this.TAG, "No barcode captured, intent data is null")
                }
            }
        }
        // Returns true for the barcode request code even when the scan failed or carried no data,
        // so the caller knows this view consumed the result.
        return requestCode == RC_BARCODE_CAPTURE
    }

    companion object {
        val TAG = InventorySearchBarView::class.java.canonicalName ?:""
        /**
         * Request code that identifies barcode capture results as belonging to this view.
         */
        private val RC_BARCODE_CAPTURE = 9001
        private val MODULE_TYPE = "MODULE_TYPE"
    }
}

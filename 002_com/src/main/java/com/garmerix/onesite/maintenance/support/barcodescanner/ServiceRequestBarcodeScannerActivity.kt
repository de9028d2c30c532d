/*
 * onCreate sets a default result before any scan happens, so every exit without a code is covered.
 * scan runs on each button press. If nothing is read, it shows a message and keeps the screen open
 * for another try. Otherwise it wraps the code in a Barcode, sets it as the result under
 * BARCODE_OBJECT and finishes.
 */
package com.garmerix.onesite.maintenance.support.barcodescanner

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.garmerix.onesite.maintenance.R
import com.garmerix.onesite.maintenance.base.BaseActivity
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.vision.barcode.Barcode
import standin.camera.StandInBarcodeReader

/**
 * Reads one barcode for a work order's inventory item and returns it as the "Barcode" extra with
 * CommonStatusCodes.SUCCESS; going back without a code returns CANCELED.
 */
class ServiceRequestBarcodeScannerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.barcode_scanner_activity)
        setResult(CommonStatusCodes.CANCELED)
        findViewById<Button>(R.id.barcode_scan_button).setOnClickListener { scan() }
    }

    private fun scan() {
        val code = StandInBarcodeReader.read()
        // A null from the reader means no code was read; the user can press the button again.
        if (code == null) {
            findViewById<TextView>(R.id.barcode_status_text).setText(R.string.barcode_none_found)
            return
        }
        val barcode = Barcode()
        // Both fields hold the same text, so a caller reading either one gets the code.
        barcode.rawValue = code
        barcode.displayValue = code
        val data = Intent()
        data.putExtra(BARCODE_OBJECT, barcode)
        setResult(CommonStatusCodes.SUCCESS, data)
        finish()
    }

    companion object {
        /**
         * Callers read the returned extra under this key.
         */
        const val BARCODE_OBJECT = "Barcode"
    }
}

/*
 * Handles a device that cannot use Bluetooth: it clears the view's progress flag, posts a long
 * toast with the bluetooth_not_supported message to the main thread, and returns the literal
 * status "NOT SUPPORTED".
 */
package com.garmerix.onesite.maintenance.views

import android.content.Context
import android.os.Looper
import android.widget.Toast
import com.garmerix.onesite.maintenance.R

internal class BluetoothNotSupportedAction(private val view: UnlockLockView, private val context: Context) : () -> String {
    override fun invoke(): String {
        view.progress = false
        android.os.Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                context,
                view.resources.getString(R.string.bluetooth_not_supported), Toast.LENGTH_LONG
            )
                .show()
        }
        return "NOT SUPPORTED"
    }
}

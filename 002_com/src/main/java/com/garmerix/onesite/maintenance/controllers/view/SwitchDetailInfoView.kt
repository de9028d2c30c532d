/*
 * A switch cell that hands the switch layout to DetailInfoView and exposes the switch's checked
 * state and change listener. Each access looks up R.id.switch_view again.
 */
package com.garmerix.onesite.maintenance.controllers.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.Switch

import com.garmerix.onesite.maintenance.R

open class SwitchDetailInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : DetailInfoView(context, attributeSet, defStyle, R.layout.standard_switch_cell_view) {
    
    /**
     * If the switch view is missing, reading gives false and setting does nothing.
     */
    var isChecked: Boolean
        get() = findViewById<Switch?>(R.id.switch_view)?.isChecked ?: false
        set(value) {
            findViewById<Switch?>(R.id.switch_view)?.isChecked = value
        }

    /**
     * Does nothing when the switch view is not found.
     */
    fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        findViewById<Switch?>(R.id.switch_view)?.setOnCheckedChangeListener(onCheckedChangeListener)
    }
}

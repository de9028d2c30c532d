package com.garmerix.onesite.maintenance.models

import android.view.View
import android.widget.CompoundButton
import com.garmerix.onesite.maintenance.app

/**
 * Model class for setting item objects (corresponds to rows in settings list)
 */
open class SettingItem {

    var listener: View.OnClickListener? = null
    var cellType: Int? = null
    var description: String? = null
    var title: String? = null
    var note: String? = null
    private var mSwitchButtonValue: Boolean = false
    /**
     * Nullable only in type: assigning null throws via !!, and reads return the stored Boolean,
     * false by default.
     */
    var switchButtonValue: Boolean?
        get() = mSwitchButtonValue
        set(value) {
            mSwitchButtonValue = value!!
        }
    /**
     * The item's switch listener; the item keeps the value last set before it runs, so a redrawn
     * row shows that value.
     */
    var switchListener: CompoundButton.OnCheckedChangeListener? = null
        set(value) {
            field = value?.let { listener ->
                CompoundButton.OnCheckedChangeListener { button, isChecked ->
                    mSwitchButtonValue = isChecked
                    listener.onCheckedChanged(button, isChecked)
                }
            }
        }

    /**
     * Resolves through the global app, so subclasses can call it from init.
     */
    fun getString(id: Int): String {
        return app.getString(id)
    }

}

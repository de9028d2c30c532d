package com.garmerix.onesite.maintenance.controllers.serviceRequests

/**
 * Formatting of the unit number a technician types on the new-request screen.
 */
object UnitNumTextWatcher {

    /** The typed unit number without the surrounding blanks a soft keyboard leaves. */
    fun inputFormattingUnitNum(text: String?): String? = text?.trim()
}

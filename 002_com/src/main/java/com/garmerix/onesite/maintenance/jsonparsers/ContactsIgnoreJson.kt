package com.garmerix.onesite.maintenance.jsonparsers

import com.google.gson.JsonElement

/**
 * A no-op pre-parse hook, so parsing adds to the existing contacts.
 */
internal open class ContactsIgnoreJson() : (JsonElement) -> Unit {
    override fun invoke(it: JsonElement) {
        // Existing contacts are kept; nothing is cleared before parsing.
    }
}

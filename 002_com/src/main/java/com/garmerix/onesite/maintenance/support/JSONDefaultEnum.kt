package com.garmerix.onesite.maintenance.support

/**
 * Default JSON text for each kind of JSON value
 */
enum class JSONDefaultEnum (private val default_: String) {

	JSON_OBJECT(JSONDefaults.OBJECT),

	JSON_ARRAY(JSONDefaults.ARRAY);

	/**
	 * Read-only view of the text, e.g. JSON_ARRAY.default is "[]".
	 */
	val default: String
		get() = default_
}

package com.garmerix.onesite.maintenance.support

/**
 * Default JSON text for an empty object and an empty array
 */
object JSONDefaults {
	/**
	 * Texts of an empty JSON object and array, backing JSONDefaultEnum.
	 */
	val OBJECT = "{}"
	val ARRAY = "[]"
}

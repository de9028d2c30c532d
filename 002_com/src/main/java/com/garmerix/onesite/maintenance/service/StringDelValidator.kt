/*
 * Accepts any non-empty string, whitespace included; the name is ignored.
 */
package com.garmerix.onesite.maintenance.service

private object StringDelValidator: (String, String) -> Boolean {
	override fun invoke(value: String, inName: String): Boolean {
		return value.isNotEmpty()
	}
}

/*
 * Accepts every Boolean value under any name, ignoring both arguments.
 */
package com.garmerix.onesite.maintenance.service

private object BooleanDelValidator: (Boolean, String) -> Boolean {
	override fun invoke(value: Boolean, inName: String): Boolean {
			return true
	}
}

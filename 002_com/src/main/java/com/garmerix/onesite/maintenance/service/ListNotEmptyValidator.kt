/*
 * Accepts a list only when it holds at least one element; the name is ignored.
 */
package com.garmerix.onesite.maintenance.service

private object ListNotEmptyValidator: (List<*>, String) -> Boolean {
	override fun invoke(value: List<*>, inName: String): Boolean {
		return value.isNotEmpty()
	}
}

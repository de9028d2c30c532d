/*
 * Accepts only Long values above zero; the name argument is not used.
 */
package com.garmerix.onesite.maintenance.service

private object LongDelValidator: (Long, String) -> Boolean {
	override fun invoke(value: Long, inName: String): Boolean {
		return value > 0
	}
}

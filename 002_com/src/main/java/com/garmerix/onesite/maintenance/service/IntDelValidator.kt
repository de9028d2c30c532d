/*
 * Accepts only integers above zero, so zero and negative values fail; the name is ignored.
 */
package com.garmerix.onesite.maintenance.service

private object IntDelValidator: (Int, String) -> Boolean {
	override fun invoke(value: Int, inName: String): Boolean {
		return value > 0
	}
}

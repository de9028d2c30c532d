/*
 * Wraps a Delegate's getter as a function value, passing each name through unchanged.
 */
package com.garmerix.onesite.maintenance.service

private class DelegateGetterRef(
		private val receiver: SessionService.Delegate<*>
): (String) -> Any? {
	operator override fun invoke(name: String): Any? =
			receiver.getter(name)
}

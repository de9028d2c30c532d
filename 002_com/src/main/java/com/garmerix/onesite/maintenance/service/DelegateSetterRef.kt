/*
 * Wraps a Delegate's setter as a function value, passing the name and value through unchanged.
 */
package com.garmerix.onesite.maintenance.service

private class DelegateSetterRef(
		private val receiver: SessionService.Delegate<*>
): (String, Any?) -> Unit {
	operator override fun invoke(name: String, value: Any?) =
			receiver.setter(name, value)
}

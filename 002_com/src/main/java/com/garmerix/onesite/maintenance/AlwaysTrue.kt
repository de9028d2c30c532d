/*
 * An availability check that always passes, so Settings is never hidden.
 */
package com.garmerix.onesite.maintenance

object AlwaysTrue : () -> Boolean{
    override fun invoke() = true
}

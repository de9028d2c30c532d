/*
 * Exposes an UnlockLockView through a single accessor that implementing classes provide.
 */
package com.garmerix.onesite.maintenance.views

interface UnlockLockViewFragment {
    fun unlockLockView() : UnlockLockView
}

@file:JvmName("BaseActivityKt")

package com.garmerix.onesite.maintenance.base

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun FragmentManager?.replaceFragment(
    @IdRes id: Int,
    fragment: Fragment,
    transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
    addToBackStackString: String? = null,
    additionalExtras: (FragmentTransaction.() -> FragmentTransaction)? = { this },
    allowStateLoss: Boolean = false
) {
    // A null manager makes this a no-op. The tag falls back to "" for classes without a canonical
    // name.
    this?.beginTransaction()?.replace(id, fragment, fragment.javaClass.canonicalName ?: "")
        ?.setTransition(transition)?.apply {
            if (addToBackStackString != null) {
                addToBackStack(addToBackStackString)
            }
            // additionalExtras runs after the back-stack entry, and the transaction it returns is
            // the one committed.
            (additionalExtras?.invoke(this) ?: this).commitAllowingStateLoss()
        }
}

fun FragmentManager?.attachFragment(
    fragment: Fragment,
    transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE,
    addToBackStackString: String? = null,
    additionalExtras: (FragmentTransaction.() -> FragmentTransaction)? = { this },
    allowStateLoss: Boolean = false
) {
    // Only reattaches an existing fragment; its container and tag stay unchanged.
    this?.beginTransaction()?.attach(fragment)?.setTransition(transition)?.apply {
        if (addToBackStackString != null) {
            addToBackStack(addToBackStackString)
        }
        (additionalExtras?.invoke(this) ?: this).commitAllowingStateLoss()
    }
}

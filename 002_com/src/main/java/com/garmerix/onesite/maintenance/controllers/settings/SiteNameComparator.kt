/*
 * Orders items by siteName after casting each to OneSiteSite, so any other item throws
 * ClassCastException; null names sort before non-null ones.
 */
package com.garmerix.onesite.maintenance.controllers.settings

import com.garmerix.onesite.maintenance.models.OneSiteSite

import java.util.Comparator

import kotlin.comparisons.compareValues

class SiteNameComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as OneSiteSite).siteName, (b as OneSiteSite).siteName)
}

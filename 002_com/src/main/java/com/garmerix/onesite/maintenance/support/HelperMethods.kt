/*
 * Adds the unitId values of units whose subDivisionId equals wSubdivisionId to the given set,
 * where repeats merge.
 */
package com.garmerix.onesite.maintenance.support

import com.garmerix.onesite.maintenance.models.OneSiteUnit

import java.util.HashSet

fun unitIdsAddAll(unitIds: HashSet<Long>, units: List<OneSiteUnit>, wSubdivisionId: Long) {
    unitIds.addAll(units.filter { unit ->  unit.subDivisionId == wSubdivisionId}.newListOf { unitId })
}

/*
 * Wraps a single value; covariant T lets ResultsHolder<Sub> stand in for ResultsHolder<Super>.
 */
package com.garmerix.onesite.maintenance.support

class ResultsHolder<out T>(val item: T)

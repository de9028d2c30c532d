package com.garmerix.onesite.maintenance.support

/**
 * Marker interface
 */
interface CurrentOptional

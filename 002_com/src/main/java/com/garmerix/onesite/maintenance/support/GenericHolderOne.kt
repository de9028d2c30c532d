package com.garmerix.onesite.maintenance.support

/**
 * A helper for holding one generic parameter
 * @property item T
 */
data class GenericHolderOne<T>(val item : T)

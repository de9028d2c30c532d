package com.garmerix.onesite.maintenance.support

/**
 * A helper for holding two generic parameters
 * @property item T
 * @property secondItem R
 */
data class GenericHolderTwo<out T, out R>(val item : T, val secondItem : R)

/*
 * Callback contract for types that handle a back press themselves.
 */
package com.garmerix.onesite.maintenance.base

interface OnBackPressed {

    fun onBackPressed()

}

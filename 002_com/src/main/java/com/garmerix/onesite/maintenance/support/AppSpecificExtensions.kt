/*
 * Declares an empty singleton object that holds no members.
 */
package com.garmerix.onesite.maintenance.support

object AppSpecificExtensions {
}

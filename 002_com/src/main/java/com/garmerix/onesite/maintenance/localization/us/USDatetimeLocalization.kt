/*
 * Adds nothing of its own to DatetimeLocalization; it only gives US its own type.
 */
package com.garmerix.onesite.maintenance.localization.us

import com.garmerix.onesite.maintenance.localization.DatetimeLocalization

class USDatetimeLocalization : DatetimeLocalization()

package com.garmerix.onesite.maintenance.support

import com.garmerix.onesite.maintenance.base.GsonDate

/**
 * The Date adapter GsonParser registers: the app's one Gson date adapter, base.GsonDate, under the
 * name the parser imports.
 */
typealias DateDeserializer = GsonDate

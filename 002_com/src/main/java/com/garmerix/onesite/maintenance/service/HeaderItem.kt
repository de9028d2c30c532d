package com.garmerix.onesite.maintenance.service

/**
 * One HTTP header (name and value) added to a request.
 */
open class HeaderItem(val name: String, val value: String)

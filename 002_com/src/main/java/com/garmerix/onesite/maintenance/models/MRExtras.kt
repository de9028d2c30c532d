/*
 * Mutable holder with defaults: no inspection, empty id, zero count.
 */
package com.garmerix.onesite.maintenance.models

class MRExtras{
    var mrInspection = false
    var makeReadyId = ""
    var count    = 0
}

/*
 * Enumerates JWT vendors; each constant carries its title text.
 */
package com.garmerix.onesite.maintenance.models

enum class JwtVendor(val title: String) {
    STRATIS("stratisV2")
}

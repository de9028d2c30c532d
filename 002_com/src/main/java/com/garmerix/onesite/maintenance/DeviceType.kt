/*
 * Device layout kinds, each matched by the integer in the device_type resource.
 */
package com.garmerix.onesite.maintenance

enum class DeviceType(val type: Int){
    DEFAULT(0),
    TABLET(1),
    TABLET_LANDSCAPE(2)
}

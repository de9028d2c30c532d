/*
 * Two constants, MOVE_TO_NEXT and DONE, for steering an item-by-item loop.
 */
package com.garmerix.onesite.maintenance.support

enum class ForEachItem(){
    MOVE_TO_NEXT, DONE
}

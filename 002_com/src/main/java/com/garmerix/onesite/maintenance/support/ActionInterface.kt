/*
 * Fixes the event item type to Boolean for plain trigger events.
 */
package com.garmerix.onesite.maintenance.support

interface ActionInterface: ActionItemInterface<Boolean> {
}

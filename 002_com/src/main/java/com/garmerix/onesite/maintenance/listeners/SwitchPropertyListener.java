/*
 * Concrete class with no members; it declares no callbacks.
 */
package com.garmerix.onesite.maintenance.listeners;

public  class SwitchPropertyListener {
}

/*
 * Carries no data; its type alone signals that a part was added.
 */
package com.garmerix.onesite.maintenance.eventBus.events;

public class PartAdded {
}

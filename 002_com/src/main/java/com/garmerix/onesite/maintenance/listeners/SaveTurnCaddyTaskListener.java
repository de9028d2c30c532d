/*
 * Single no-argument callback for saving a turn-caddy task.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface SaveTurnCaddyTaskListener {

    public void saveTurnCaddyTask();

}

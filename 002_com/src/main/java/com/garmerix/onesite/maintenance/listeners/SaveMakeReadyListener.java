/*
 * Single no-argument callback for saving a make-ready.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface SaveMakeReadyListener {

    public void saveMakeReady();

}

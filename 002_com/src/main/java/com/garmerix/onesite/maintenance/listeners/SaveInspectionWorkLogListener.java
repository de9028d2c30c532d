/*
 * Single no-argument callback requesting that an inspection work log be saved.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface SaveInspectionWorkLogListener {
    public void saveInspectionWorkLog();
}

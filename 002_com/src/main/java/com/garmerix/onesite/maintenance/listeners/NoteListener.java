/*
 * Single callback that delivers a note string together with an Integer value.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface NoteListener {
    public void completed(String s, Integer value);
}

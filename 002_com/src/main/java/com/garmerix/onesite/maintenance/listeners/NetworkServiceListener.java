/*
 * Network callback: subclasses handle the result string, and failures only print a stack trace
 * unless onFailed is overridden.
 */
package com.garmerix.onesite.maintenance.listeners;

import java.io.IOException;

public abstract class NetworkServiceListener {

    public abstract void onSuccessful(String results) throws IOException;

    public void onFailed(Exception e) {
        e.printStackTrace();
    }
}

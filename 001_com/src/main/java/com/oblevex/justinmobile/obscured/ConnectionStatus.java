/*
 * Holds two independent flags, connected and running, each in an AtomicBoolean so that a write on
 * one thread is seen by reads on other threads. Each setter logs the new value at debug level
 * before storing it.
 */
package com.oblevex.justinmobile.obscured;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the connected and running status in a thread-safe way.
 */
public class ConnectionStatus {
    private Logger log = LoggerFactory.getLogger(ConnectionStatus.class);
    private AtomicBoolean connected;
    private AtomicBoolean running;

    /**
     * Both flags start false.
     */
    public ConnectionStatus() {
        this.connected = new AtomicBoolean();
        this.running = new AtomicBoolean();
    }

    public boolean isConnected() {
        return connected.get();
    }

    public void setConnected(boolean connected) {
        log.debug("SetConnected: " + connected);
        this.connected.set(connected);
    }

    public boolean isRunning() {
        return running.get();
    }

    public void setRunning(boolean running) {
        log.debug("SetRunning: " + running);
        this.running.set(running);
    }
}

/*
 * Timer callbacks: the timer view closed, and the Date when timing started or ended.
 */
package com.garmerix.onesite.maintenance.listeners;

import java.util.Date;

public interface TimerFragmentListener {
        public void timerViewClosed();
        public void timeStarted(Date startedTime);
        public void timeEnded(Date endedTime);
}

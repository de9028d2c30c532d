/*
 * Timer button callbacks, each passing the Date of the press: start-pause, stop-pause, stop and
 * record.
 */
package com.garmerix.onesite.maintenance.listeners;

import java.util.Date;

public interface TimerViewFragmentListener {

    public void startPauseTimerPressed(Date time);

    public void stopPauseTimerPressed(Date time);

    public void stopTimerPressed(Date time);

    public void recordTimerPressed(Date time);

}

/*
 * Runs tasks on the calling thread one at a time: a task submitted from inside a running task is
 * queued, then run by the outer call's loop after the current task returns, in submission order.
 */
package com.oblevex.justinmobile.obscured;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class StateMachineConfig implements Executor {

    private ArrayList<Runnable> tasks = new ArrayList<Runnable>();

    private boolean running = false;


    @Override
    public void execute(Runnable command) {
        tasks.add(command);
        if (!running) {
            while (!(tasks.isEmpty())) {
                command = tasks.remove(0);
                running = true;
                try {
                    command.run();
                } finally {
                    running = false;
                }
            }
        }
    }
}

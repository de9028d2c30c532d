package com.oblevex.justinmobile.obscured;

/**
 * Resources a {@link ReaderTask} holds while it runs.
 */
public class TaskHelper {

    private boolean released;

    public void release() {
        released = true;
    }
}

package com.oblevex.justinmobile.obscured;

/**
 * Receives progress and completion callbacks from the stack
 */
public interface StackProgressListener {

    /**
     * record the progress made in a given stack
     * @param percentage percentage complete
     */
    void onProgress(int percentage);

    /**
     * called when the stack has finished
     */
    void onFinished();
}

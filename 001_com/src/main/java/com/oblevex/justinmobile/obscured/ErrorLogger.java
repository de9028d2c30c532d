/*
 * Turns a state-machine error into one debug log entry whose message names the state, the event
 * when present, and the context, with the StateException kept as the cause.
 */
package com.oblevex.justinmobile.obscured;

public class ErrorLogger implements ErrorListener<StateContextBase> {

    private Logger log = LoggerFactory.getLogger(ErrorLogger.class);

    @Override
    public void onError(StateException stateException, StateContextBase context) {
        String msg = "Execution Error in StateHolder [" + stateException.getState() + "] ";
        if (stateException.getEvent() != null) {
            msg += "on EventHolder [" + stateException.getEvent() + "] ";
        }
        msg += "with Context [" + stateException.getContext() + "] ";
        Exception ex = new Exception(msg, stateException);
        log.debug("Error", ex);
    }
}

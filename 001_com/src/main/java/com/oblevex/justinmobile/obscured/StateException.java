package com.oblevex.justinmobile.obscured;

/**
 * Exception thrown by the state machine. It carries the state, the event and the context
 * in which it happened.
 *
 */
public class StateException extends Exception {

    /**
     * Keep this value fixed so that instances serialized earlier can still be read back.
     */
    private static final long serialVersionUID = 4362053831847081229L;

    private SessionStateType state;
    private SessionEventType event;
    private StateContextBase context;

    public StateException(SessionStateType state, SessionEventType event, Exception e, String message, StateContextBase context) {
        // The wrapped exception becomes the cause of this exception.
        super(message, e);
        this.state = state;
        this.event = event;
        this.context = context;
    }

    public SessionStateType getState() {
        return state;
    }

    public SessionEventType getEvent() {
        return event;
    }

    /**
     * The caller chooses C. If the stored context is of another type, the ClassCastException
     * happens where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <C extends StateContextBase> C getContext() {
        return (C) context;
    }
}

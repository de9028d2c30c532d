/*
 * Describes one state-machine transition: an event, a source state and a target state. Each new
 * Transition records itself in a per-thread pending list, which drainPending hands over and
 * clears, so the transitions built on one thread are collected together. Calling then on a
 * transition sets the source state of each given transition to this transition's target state,
 * chaining them.
 */
package com.oblevex.justinmobile.obscured;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic definition of an allowed transition
 */
public final class Transition {

    private SessionEventType event;
    private SessionStateType stateFrom;
    private SessionStateType stateTo;

    private boolean isFinal;

    /**
     * Held per thread, so transitions built at the same time on different threads stay in separate
     * lists.
     */
    private static ThreadLocal<List<Transition>> pendingTransitions = new ThreadLocal<List<Transition>>();

    protected Transition(SessionEventType event, SessionStateType stateTo, boolean isFinal) {
        this.event = event;
        this.stateTo = stateTo;
        this.isFinal = isFinal;
        register(this);
    }

    private static void register(Transition transition) {
        List<Transition> pending = pendingTransitions.get();
        if (pending == null) {
            pending = new ArrayList<Transition>();
            pendingTransitions.set(pending);
        }
        pending.add(transition);
    }

    /**
     * Returns every transition constructed on this thread since the last drain, or null if none
     * were, and starts a fresh list.
     */
    protected static List<Transition> drainPending() {
        List<Transition> pt = pendingTransitions.get();
        pendingTransitions.remove();
        return pt;
    }

    protected SessionEventType getEvent() {
        return event;
    }

    protected SessionStateType getStateFrom() {
        return stateFrom;
    }

    protected void setStateFrom(SessionStateType stateFrom) {
        this.stateFrom = stateFrom;
    }

    protected SessionStateType getStateTo() {
        return stateTo;
    }

    protected boolean isFinal() {
        return isFinal;
    }

    /**
     * For example, an onOpen transition to CONNECTED, given then(onClose to READY), sets the
     * onClose transition's stateFrom to CONNECTED.
     */
    public Transition then(Transition... transitions) {
        for (Transition transition : transitions) {
            transition.setStateFrom(stateTo);
        }
        return this;
    }

    @Override
    public String toString() {
        return "Transition{" +
                "event=" + event +
                ", stateFrom=" + stateFrom +
                ", stateTo=" + stateTo +
                '}';
    }

    /**
     * Equality uses only the event and the source state; the target state and isFinal are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Transition other = (Transition) o;

        if (!event.equals(other.event)) return false;
        if (!stateFrom.equals(other.stateFrom)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = event.hashCode();
        result = 31 * result + stateFrom.hashCode();
        return result;
    }
}

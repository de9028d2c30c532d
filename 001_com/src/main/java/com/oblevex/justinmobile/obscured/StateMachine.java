package com.oblevex.justinmobile.obscured;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A state machine built by {@link StateMachineBuilder}. Contexts hold the current state; firing an
 * event on a context runs its transition through the executor: the event's action, then the new
 * state, then the action of entering that state. An action that throws is reported to the error
 * listener and the flow goes on.
 */
public class StateMachine<C extends StateContextBase> {

    private final SessionStateType startState;
    private final List<Transition> transitions = new ArrayList<>();
    private final Map<SessionStateType, StateAction<? super C>> stateActions = new HashMap<>();
    private final Map<SessionEventType, StateAction<? super C>> eventActions = new HashMap<>();
    private final ErrorListener<StateContextBase> errorListener = new ErrorLogger();
    private Executor executor = new StateMachineConfig();

    StateMachine(SessionStateType startState) {
        this.startState = startState;
    }

    SessionStateType getStartState() {
        return startState;
    }

    /**
     * Takes the transitions created on this thread since the last build. Unless skipped, every
     * transition must have a source state and no two may leave one state on the same event.
     */
    void build(boolean skipValidations) {
        List<Transition> pending = Transition.drainPending();
        if (pending != null) {
            transitions.addAll(pending);
        }
        if (skipValidations) {
            return;
        }
        for (int i = 0; i < transitions.size(); i++) {
            Transition t = transitions.get(i);
            if (t.getStateFrom() == null) {
                throw new IllegalStateException("No source state for " + t);
            }
            for (int j = 0; j < i; j++) {
                if (transitions.get(j).equals(t)) {
                    throw new IllegalStateException("Ambiguous transition " + t);
                }
            }
        }
    }

    /**
     * Sets the executor that runs transitions.
     */
    @SuppressWarnings("unchecked")
    public <C1 extends StateContextBase> StateMachine<C1> build(Executor executor) {
        this.executor = executor;
        return (StateMachine<C1>) this;
    }

    /**
     * Binds a context to this machine. A context without a state starts in the start state; with
     * enterInitialState the actions of the context's state run.
     */
    public void start(boolean enterInitialState, final C context) {
        context.setFlow(this);
        if (context.getState() == null) {
            context.setState(startState);
        }
        if (enterInitialState) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    perform(stateActions.get(context.getState()), context);
                }
            });
        }
    }

    /**
     * Sets the action run on entering the state, replacing any earlier one.
     */
    public StateMachine<C> onState(SessionStateType state, StateAction<? super C> action) {
        stateActions.put(state, action);
        return this;
    }

    /**
     * Sets the action run when the event's transition fires, replacing any earlier one.
     */
    public StateMachine<C> onEvent(SessionEventType event, StateAction<? super C> action) {
        eventActions.put(event, action);
        return this;
    }

    /**
     * @throws EventViolationException if the context's state has no transition for the event.
     */
    public void fire(SessionEventType event, C context) {
        if (!handle(event, context)) {
            throw new EventViolationException(
                    "No transition on " + event + " from " + context.getState() + " for " + context);
        }
    }

    /**
     * @return false, doing nothing, if the context's state has no transition for the event.
     */
    @SuppressWarnings("unchecked")
    boolean handle(final SessionEventType event, final StateContextBase context) {
        final Transition transition = find(event, context.getState());
        if (transition == null) {
            return false;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                C ctx = (C) context;
                ctx.setLastEvent(event);
                perform(eventActions.get(event), ctx);
                ctx.setState(transition.getStateTo());
                perform(stateActions.get(transition.getStateTo()), ctx);
            }
        });
        return true;
    }

    List<Transition> nextSteps(SessionStateType state) {
        List<Transition> steps = new ArrayList<>();
        for (Transition t : transitions) {
            if (state != null && state.equals(t.getStateFrom())) {
                steps.add(t);
            }
        }
        return steps;
    }

    private Transition find(SessionEventType event, SessionStateType state) {
        for (Transition t : transitions) {
            if (t.getEvent().equals(event) && t.getStateFrom() != null && t.getStateFrom().equals(state)) {
                return t;
            }
        }
        return null;
    }

    private void perform(StateAction<? super C> action, C context) {
        if (action == null) {
            return;
        }
        try {
            action.execute(context);
        } catch (Exception e) {
            errorListener.onError(new StateException(context.getState(), context.getLastEvent(), e,
                    e.getMessage(), context), context);
        }
    }
}

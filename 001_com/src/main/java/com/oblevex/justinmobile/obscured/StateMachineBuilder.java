package com.oblevex.justinmobile.obscured;

/**
 * Fluent builder. start fixes the initial state, forEvent creates transitions, and withTransitions
 * attaches them and builds the machine.
 */
public class StateMachineBuilder <C extends StateContextBase> {

    /**
     * State machine managed
     */
    private StateMachine<C> stateMachine;

    /**
     * Create a state machine builder with the initial state
     * @param startState state represented by SessionState
     * @return StateMachineBuilder with given state
     */
    public static <C extends StateContextBase> StateMachineBuilder<C> start(SessionStateType startState) {
        return new StateMachineBuilder<>(startState);
    }

    /**
     * Create a StateMachineBuilder
     * @param startState state represented by SessionState
     */
    private StateMachineBuilder(SessionStateType startState) {
        stateMachine = new StateMachine<>(startState);
    }

    /**
     * Build the StateMachineBuilder with all the configured transitions
     * @param skipValidations indicate if the validations should be skipped
     * @param transitions transitions to validate and build
     * @return final state machine
     */
    @SuppressWarnings("unchecked")
    public <C1 extends StateContextBase> StateMachine<C1> buildTransitions(boolean skipValidations, Transition ... transitions) {

        // Each top-level transition passed here leaves from the start state. This is set before
        // build so that validation sees complete transitions.
        for (Transition n : transitions) {
            n.setStateFrom(stateMachine.getStartState());
        }
        // skipValidations set to true bypasses the checks that build runs. withTransitions always
        // passes false.
        stateMachine.build(skipValidations);
        // The context type parameter is erased at runtime, so this cast only retypes the same
        // instance for the caller.
        return (StateMachine<C1>) stateMachine;
    }

    /**
     * Build the StateMachineBuilder with all the configured transitions
     * @param transitions transitions to validate and build
     * @return final state machine
     */
    public <C1 extends StateContextBase> StateMachine<C1>  withTransitions(Transition ... transitions) {
        return buildTransitions(false, transitions);
    }

    /**
     * Create a TransitionBuilder for the given event
     * @param event to create the TransitionBuilder
     * @return the TransactionBuilder with the given event
     */
    public static TransitionBuilder forEvent(SessionEventType event) {
        return new TransitionBuilder(event);
    }

    /**
     * StateMachineBuilder for transactions with the given event
     */
    public static class TransitionBuilder {

        private SessionEventType event;

        private TransitionBuilder(SessionEventType event) {
            this.event = event;
        }

        /**
         * Configure the transition to state, with current event
         * @param state state to change
         * @return the transition configured
         */
        public Transition to(SessionStateType state) {
            return new Transition(event, state, false);
        }

        /**
         * Configure the transition to local state, with current event
         * @param localState local state to change
         * @return the transition configured
         */
        public Transition localTransitionTo(SessionStateType localState) {
            // The third argument marks the transition as local. to passes false, this
            // method passes true.
            return new Transition(event, localState, true);
        }
    }
}

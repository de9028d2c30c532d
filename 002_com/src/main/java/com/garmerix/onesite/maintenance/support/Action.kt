package com.garmerix.onesite.maintenance.support

/*** viewModel.someFun = Action()
/**
 * In View
 * create reaction with lambda
 *     viewModel.button.observe(this) {... view stuff}
 */
 */

class Action : ActionItem<Boolean>() {
    /**
     * Emits true as a one-shot signal that is cleared once an observer handles it.
     */
    fun actionOccurred() {
        liveData.value = ResultsHolder(true)
    }
}

/**
 * Builds a new ActionItem on each access; the receiver is not stored.
 */
val <T> T.actionItem : ActionItem<T>
    get() { return ActionItem<T>()}

@file:JvmName("ActionKt")

package com.garmerix.onesite.maintenance.support

/**
 * Builds a new ActionItem on each access; the receiver is not stored.
 */
val <T> T.actionItem : ActionItem<T>
    get() { return ActionItem<T>()}

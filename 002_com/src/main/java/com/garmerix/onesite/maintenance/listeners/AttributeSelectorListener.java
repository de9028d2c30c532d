/*
 * Callback that reports a chosen value with its AttributeSelectorFragment.AttributeType, an added
 * completion note, or a change in completed status.
 */
package com.garmerix.onesite.maintenance.listeners;

import com.garmerix.onesite.maintenance.controllers.AttributeSelectorFragment;

public interface AttributeSelectorListener {
    public void itemSelected(AttributeSelectorFragment.AttributeType attributeType, Object value);

    public void completionNoteAdded(String note);

    public void completedStatusChanged(Boolean completed);
}

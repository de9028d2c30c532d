/*
 * Combines text-change watching and input filtering with queries for a field's current value,
 * completeness and validity.
 */
package com.garmerix.onesite.maintenance.support;

import android.text.InputFilter;
import android.text.TextWatcher;

public interface Validator extends TextWatcher, InputFilter {

    String getValue();

    boolean hasFullLength();

    boolean isValid();

}

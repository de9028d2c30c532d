/*
 * Compares two lists as multisets.
 */
package com.oblevex.justinmobile.obscured;

import java.util.List;

final class ListUtils {

    private ListUtils() {
    }

    /** Same elements in any order, counting repeats. */
    static <T> boolean sameElements(List<T> a, List<T> b) {
        if (a.size() != b.size()) {
            return false;
        }
        // Each match consumes one occurrence from a copy of b; e.g. [x,x,y] against [x,y,y] fails
        // at the second x.
        List<T> rest = new java.util.ArrayList<>(b);
        for (T item : a) {
            if (!rest.remove(item)) {
                return false;
            }
        }
        return true;
    }
}

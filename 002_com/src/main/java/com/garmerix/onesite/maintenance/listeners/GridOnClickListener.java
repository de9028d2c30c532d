/*
 * Grid click callbacks: one for a cell's object, and one each for x-axis and y-axis items with the
 * clicked View.
 */
package com.garmerix.onesite.maintenance.listeners;

import android.view.View;

public interface GridOnClickListener {
    public void clickOnGridItem(Object t);
    public void clickOnXAxisItem(Object obj, View view);
    public void clickOnYAxisItem(Object obj, View view);

}

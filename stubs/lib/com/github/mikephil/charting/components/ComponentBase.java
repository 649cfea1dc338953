/*
 * Keeps no setting: setEnabled, setTextColor and setTypeface discard their argument, unlike
 * MPAndroidChart, which stores them for drawing.
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** Stand-in for the chart library (see README): a part of the chart, whose settings nothing draws here. */
public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    public void setTypeface(Typeface typeface) {
    }
}

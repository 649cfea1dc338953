package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** Stand-in for the chart library (see README): a part of the chart that keeps its settings. */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor;
    protected Typeface typeface;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}

/*
 * The x value is dropped here, unlike MPAndroidChart's Entry, which keeps it.
 */
package com.github.mikephil.charting.data;

/** Stand-in for the chart library (see README): one point. */
public class Entry {
    private final float y;

    public Entry(float x, float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}

package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

/** Stand-in for the chart library (see README): a series of points drawn as a line. */
public interface ILineDataSet {
    void setValueTypeface(Typeface typeface);

    void setValueTextSize(float size);

    void setDrawValues(boolean enabled);

    float getYMin();

    float getYMax();
}

package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;

/** Stand-in for the chart library (see README): a chart that holds line data. */
public interface LineDataProvider {
    YAxis getAxisLeft();
}

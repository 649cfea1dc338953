package com.github.mikephil.charting.components;

/** Stand-in for the chart library (see README). */
public class XAxis extends ComponentBase {
}

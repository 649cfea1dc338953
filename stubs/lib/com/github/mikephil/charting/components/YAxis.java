/*
 * Only the space percentages take effect; label count, grid lines, labels, axis line colour and
 * position are ignored here, unlike MPAndroidChart.
 */
package com.github.mikephil.charting.components;

/** Stand-in for the chart library (see README): a value axis, whose range the chart works out from its data. */
public class YAxis extends ComponentBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private float spaceTop = 10f;
    private float spaceBottom = 10f;
    private float axisMinimum;
    private float axisMaximum;

    public void setLabelCount(int count) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    /** Space above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    /** Space below the lowest value, in percent of the value range. */
    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    public void setAxisLineColor(int color) {
    }

    public void setPosition(YAxisLabelPosition position) {
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Sets the range from the lowest and highest value shown, with the spaces around them. */
    public void calculate(float dataMin, float dataMax) {
        float range = dataMax - dataMin;
        if (range == 0f) {
            range = Math.abs(dataMax) == 0f ? 1f : Math.abs(dataMax);
        }
        axisMinimum = dataMin - range / 100f * spaceBottom;
        axisMaximum = dataMax + range / 100f * spaceTop;
    }
}

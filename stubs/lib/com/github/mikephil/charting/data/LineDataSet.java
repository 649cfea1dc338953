/*
 * Copies the entries and drops the label, whereas MPAndroidChart keeps the given list and label;
 * only line width and colour are stored, and the mode, circle, fill and highlight setters do
 * nothing.
 */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the chart library (see README): a series of points and how it is drawn. */
public class LineDataSet implements ILineDataSet {

    public enum Mode { LINEAR, CUBIC_BEZIER }

    public final List<Entry> entries;
    public float lineWidth = 1f;
    public int color;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = new ArrayList<>(entries);
    }

    public void setMode(Mode mode) { }
    public void setCubicIntensity(float intensity) { }
    public void setDrawFilled(boolean filled) { }
    public void setDrawCircles(boolean enabled) { }
    public void setLineWidth(float width) { lineWidth = width; }
    public void setCircleRadius(float radius) { }
    public void setCircleColor(int color) { }
    public void setHighLightColor(int color) { }
    public void setColor(int color) { this.color = color; }
    public void setFillColor(int color) { }
    public void setFillAlpha(int alpha) { }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { }
    public void setFillFormatter(IFillFormatter formatter) { }

    @Override
    public void setValueTypeface(Typeface typeface) { }

    @Override
    public void setValueTextSize(float size) { }

    @Override
    public void setDrawValues(boolean enabled) { }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : entries) min = Math.min(min, e.getY());
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : entries) max = Math.max(max, e.getY());
        return max;
    }
}

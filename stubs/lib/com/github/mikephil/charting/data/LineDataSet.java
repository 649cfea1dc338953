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
    public final String label;
    public Mode mode = Mode.LINEAR;
    public float cubicIntensity = 0.2f;
    public boolean drawFilled;
    public boolean drawCircles = true;
    public boolean drawValues = true;
    public boolean drawHorizontalHighlightIndicator = true;
    public float lineWidth = 1f;
    public float circleRadius = 4f;
    public float valueTextSize = 17f;
    public int circleColor;
    public int highLightColor;
    public int color;
    public int fillColor;
    public int fillAlpha = 85;
    public Typeface valueTypeface;
    public IFillFormatter fillFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public void setMode(Mode mode) { this.mode = mode; }
    public void setCubicIntensity(float intensity) { cubicIntensity = intensity; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public void setLineWidth(float width) { lineWidth = width; }
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public void setCircleColor(int color) { circleColor = color; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public void setColor(int color) { this.color = color; }
    public void setFillColor(int color) { fillColor = color; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlightIndicator = enabled; }
    public void setFillFormatter(IFillFormatter formatter) { fillFormatter = formatter; }

    @Override
    public void setValueTypeface(Typeface typeface) { valueTypeface = typeface; }

    @Override
    public void setValueTextSize(float size) { valueTextSize = size; }

    @Override
    public void setDrawValues(boolean enabled) { drawValues = enabled; }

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

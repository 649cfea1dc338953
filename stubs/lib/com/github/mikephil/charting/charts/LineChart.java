/*
 * Touch, drag, zoom, offsets, grid and animation setters do nothing here, unlike MPAndroidChart,
 * and onDraw draws only straight segments between points spaced evenly by index, ignoring x
 * values, with no axes, legend or description. setData reads data.getDataSets() without a null
 * check, whereas the library accepts null data.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for the chart library (see README): a plain view that keeps the data it is given,
 * works out the left axis range from the data, and draws each series as a plain line.
 */
public class LineChart extends View implements LineDataProvider {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context) {
        super(context);
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }

    @Override
    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }
    public void setViewPortOffsets(float left, float top, float right, float bottom) { }
    public void setTouchEnabled(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }
    public void setMaxHighlightDistance(float distance) { }
    public void animateXY(int durationX, int durationY) { }

    /** Keeps the data and sets the left axis to its value range. */
    public void setData(LineData data) {
        this.data = data;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            min = Math.min(min, set.getYMin());
            max = Math.max(max, set.getYMax());
        }
        axisLeft.calculate(min, max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        for (ILineDataSet set : data.getDataSets()) {
            LineDataSet line = (LineDataSet) set;
            paint.setColor(line.color);
            paint.setStrokeWidth(line.lineWidth * getResources().getDisplayMetrics().density);
            int n = line.entries.size();
            for (int i = 1; i < n; i++) {
                Entry a = line.entries.get(i - 1);
                Entry b = line.entries.get(i);
                canvas.drawLine(getWidth() * (i - 1f) / (n - 1), y(a, range), getWidth() * (float) i / (n - 1), y(b, range), paint);
            }
        }
    }

    private float y(Entry entry, float range) {
        return getHeight() * (1f - (entry.getY() - axisLeft.getAxisMinimum()) / range);
    }
}

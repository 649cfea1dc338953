/*
 * Fill formatter that makes a line chart shade down to its left axis minimum. The minimum is read
 * from the chart on every call, so later changes to the left axis range move the fill boundary
 * with them.
 */
package app.event;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Places the fill line at the minimum of the chart's left axis.
 */
public final class AxisMinFormatter
        implements IFillFormatter {

    public AxisMinFormatter(LineChart chart) {
        this.chart = chart;
    }

    @Override
    public final float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        return chart.getAxisLeft().getAxisMinimum();
    }

    public final LineChart chart;
}

package app.event;

/**
 * Places the fill line at the minimum of the chart's left axis.
 */
public final class AxisMinFormatter
        implements h.d.a.a.e.d {

    public AxisMinFormatter(h.d.a.a.b.d chart) {
        this.chart = chart;
    }

    /**
     * Read on every call, so the fill line follows later changes to the left axis.
     */
    @Override
    public final float a(h.d.a.a.g.b.e dataSet, h.d.a.a.g.a.c dataProvider) {
        return chart.getAxisLeft().A;
    }

    public final h.d.a.a.b.d chart;
}

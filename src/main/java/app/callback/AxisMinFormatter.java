package app.callback;

import com.github.mikephil.charting.charts.LineChart;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.activity.FinanceAccountActivity;

/**
 * Chart fill formatter that returns the left axis minimum of the activity's chart as the fill line
 * position.
 */
public final class AxisMinFormatter implements e.e.b.a.e.d_2 {
    public final FinanceAccountActivity activity;

    @Override
    public final float a(e.e.b.a.g.b.f_2 value, e.e.b.a.g.a.g_2 handler) {
        LineChart chart = (LineChart) activity.findCachedView(R.id.chart);
        // Reads the chart on each call, so it tracks the current axis minimum.
        return chart.getAxisLeft().H;
    }

    public AxisMinFormatter(FinanceAccountActivity activity) {
        this.activity = activity;
    }
}

package app.callback;

import com.github.mikephil.charting.charts.LineChart;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.activity.FinanceAccountActivity;

/**
 * Chart fill formatter that returns the left axis minimum of the activity's chart as the fill line
 * position.
 */
public final class AxisMinFormatter implements com.github.mikephil.charting.formatter.IFillFormatter {
    public final FinanceAccountActivity activity;

    @Override
    public final float getFillLinePosition(com.github.mikephil.charting.interfaces.datasets.ILineDataSet value, com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider handler) {
        LineChart chart = (LineChart) activity.findViewById(R.id.chart);
        // Reads the chart on each call, so it tracks the current axis minimum.
        return chart.getAxisLeft().getAxisMinimum();
    }

    public AxisMinFormatter(FinanceAccountActivity activity) {
        this.activity = activity;
    }
}

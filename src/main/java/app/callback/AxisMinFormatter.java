/*
 * Supplies the chart library's fill formatter with a fill baseline equal to the left-axis minimum
 * of the activity's line chart, so filled areas reach down to the bottom of that axis.
 */
package app.callback;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.activity.FinanceAccountActivity;

public final class AxisMinFormatter implements IFillFormatter {
    public final FinanceAccountActivity activity;

    @Override
    public final float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        // The chart is looked up on every call, and the data set and provider arguments are
        // ignored. The activity's layout must contain a LineChart with this id.
        LineChart chart = activity.findViewById(R.id.chart);
        return chart.getAxisLeft().getAxisMinimum();
    }

    public AxisMinFormatter(FinanceAccountActivity activity) {
        this.activity = activity;
    }
}

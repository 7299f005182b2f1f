/*
 * Draws everything in onDraw from the data and the left axis minimum that setData derives; the
 * right axis, legend, description, grid background and scale flag are kept but never used, whereas
 * MPAndroidChart draws them and zooms on touch.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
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
 * Stand-in for MPAndroidChart 3.1's LineChart (the library is not served): a view that draws each
 * line of its LineData over x 0..n-1, straight or as a cubic curve, filled down to the fill
 * formatter's line, with the x axis labels from the axis formatter and the left axis' grid.
 * Without data it shows the no-data text.
 */
public class LineChart extends View implements LineDataProvider {
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground = true;
    private boolean mScaleEnabled = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    @Override
    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public LineData getData() {
        return mData;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    /** Recomputes the axis range from the data: the left axis starts at 0 or the lowest value below it. */
    public void notifyDataSetChanged() {
        if (mData == null) return;
        // Only this minimum is derived, so a lowest y of 3 gives 0 and one of -5 gives -5; the
        // library also sets the maximum and pads both ends.
        mAxisLeft.mAxisMinimum = Math.min(0f, mData.getYMin());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float labelSize = 10 * getResources().getDisplayMetrics().density;
        mPaint.setTextSize(labelSize);
        if (mData == null) {
            mPaint.setColor(Color.GRAY);
            canvas.drawText(mNoDataText, getPaddingLeft(), getHeight() / 2f, mPaint);
            return;
        }
        float left = getPaddingLeft() + labelSize;
        float right = getWidth() - getPaddingRight() - labelSize;
        float top = getPaddingTop() + labelSize;
        float bottom = getHeight() - getPaddingBottom() - 2 * labelSize;
        float min = mAxisLeft.getAxisMinimum();
        float max = Math.max(mData.getYMax(), min + 1);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mPaint.setColor(mAxisLeft.getGridColor());
            for (int i = 0; i < mAxisLeft.getLabelCount(); i++) {
                float y = bottom - (bottom - top) * i / (mAxisLeft.getLabelCount() - 1);
                canvas.drawLine(left, y, right, y, mPaint);
            }
        }
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(s);
            int n = set.getEntryCount();
            if (n == 0) continue;
            float step = n > 1 ? (right - left) / (n - 1) : 0;
            Path line = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                // X is scaled as an index, so entries need x from 0 to n-1; the library scales by
                // the data's x range instead.
                float x = left + step * e.getX();
                float y = bottom - (bottom - top) * (e.getY() - min) / (max - min);
                if (i == 0) line.moveTo(x, y);
                else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float dx = (x - prevX) * set.getCubicIntensity();
                    line.cubicTo(prevX + dx, prevY, x - dx, y, x, y);
                } else line.lineTo(x, y);
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                float fillValue = set.getFillFormatter() == null ? min : set.getFillFormatter().getFillLinePosition(set, this);
                float fillY = bottom - (bottom - top) * (fillValue - min) / (max - min);
                Path fill = new Path(line);
                fill.lineTo(prevX, fillY);
                fill.lineTo(left + step * set.getEntryForIndex(0).getX(), fillY);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    drawable.setBounds((int) left, (int) top, (int) right, (int) fillY);
                    drawable.draw(canvas);
                } else canvas.drawColor(set.getFillColor());
                canvas.restore();
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth());
            mPaint.setColor(set.getColors().isEmpty() ? Color.BLACK : set.getColors().get(0));
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        // Labels always go below the plot, whatever setPosition chose, and the y axis gets no
        // labels, unlike the library.
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() && mXAxis.getValueFormatter() != null) {
            ILineDataSet first = mData.getDataSetByIndex(0);
            int n = first.getEntryCount();
            float step = n > 1 ? (right - left) / (n - 1) : 0;
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(first.getEntryForIndex(i).getX()),
                        left + step * i, bottom + 1.5f * labelSize, mPaint);
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
        }
    }
}

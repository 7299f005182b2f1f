package com.pridevex.gasstation.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A one-line label whose characters are spread over the whole width, so labels of different lengths line up. */
public class AlignedTextView extends TextView {
    public AlignedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text.length() < 2) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float gap = (width - paint.measureText(text, 0, text.length())) / (text.length() - 1);
        float x = getPaddingLeft();
        float y = getBaseline();
        for (int i = 0; i < text.length(); i++) {
            canvas.drawText(text, i, i + 1, x, y, paint);
            x += paint.measureText(text, i, i + 1) + gap;
        }
    }
}

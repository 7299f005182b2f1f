package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served): the full-screen image of
 * the photo viewer dialogs. The app only sets its image, so it is a plain ImageView that fits the
 * whole picture in.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No pinch zoom, pan or double tap here, unlike PhotoView.
        setScaleType(ScaleType.FIT_CENTER);
    }
}

/*
 * Shows a draggable overlay window above other apps while the service runs. onCreate sets the
 * running flag and prepares the window parameters, and onStartCommand adds the inflated view once
 * overlay permission is granted and restarts a repeating handler task. DragTouchListener moves the
 * window by editing the shared layoutParams. onDestroy stops the task, removes the view and clears
 * the flag.
 */
package com.pridevex.gasstation.text;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridevex.gasstation.R;

public class FloatingService extends Service {
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View floatView;
    public TextView textView;
    /**
     * Set on create and cleared on destroy.
     */
    public static boolean serviceRunning;
    public static Context appContext;
    public Handler handler = new Handler();
    /**
     * Reposts itself every 1000 ms once started, so it keeps running until its callbacks are
     * removed.
     */
    public Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        serviceRunning = true;

        initWindowParams();
    }

    private void initWindowParams() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is required for overlay windows from Android O onward; older
        // versions use TYPE_PHONE.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The window does not take key focus, and touches outside it pass to the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Starts 300 px right of and below the top-left corner, because gravity is LEFT|TOP;
        // dragging changes these values.
        layoutParams.x = 300;
        layoutParams.y = 300;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without the permission no view is added, yet the tick loop below still starts.
        if (Settings.canDrawOverlays(this) && floatView == null) {

            // The first start command with the permission inflates and adds the float view; later
            // starts keep it.
            floatView = LayoutInflater.from(this).inflate(R.layout.view_float, null);
            textView = floatView.findViewById(R.id.tv_text);

            windowManager.addView(floatView, layoutParams);

            floatView.setOnTouchListener(new DragTouchListener());

        }

        // A later start replaces the pending tick, so one repeating loop runs.
        handler.removeCallbacks(tickTask);
        // The first tick runs 2000 ms after the start command, then every 1000 ms.
        handler.postDelayed(tickTask, 2000);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Uses raw screen coordinates, so moving the window does not distort the deltas.
     */
    public class DragTouchListener implements View.OnTouchListener {

        public int lastX, lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    break;
                case MotionEvent.ACTION_MOVE:

                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    // Example: previous point (500, 800), now (520, 790); the window moves by +20
                    // and -10, and the new point becomes the reference for the next move.
                    int dx = x - lastX;
                    int dy = y - lastY;
                    lastX = x;
                    lastY = y;

                    layoutParams.x += dx;
                    layoutParams.y += dy;

                    windowManager.updateViewLayout(view, layoutParams);

                    break;
            }

            // Consumes every event so the rest of the drag sequence keeps arriving here.
            return true;
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tickTask);
        // The view exists only if a start command ran with the permission, hence the null check.
        if (floatView != null) windowManager.removeView(floatView);
        serviceRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

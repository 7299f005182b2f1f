/*
 * Starts FloatingService through a Robolectric controller, with the overlay permission granted or
 * denied, and inspects the views its WindowManager holds through the shadow. The drag test feeds
 * raw touch events to the floating view and reads the window layout parameters they moved. The
 * last test starts the service twice, then destroys it and checks that the view, the handler's
 * tick task and the static serviceRunning flag are all cleared.
 */
package com.pridevex.gasstation.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating view: shown over other apps when allowed, and dragged about. */
@RunWith(RobolectricTestRunner.class)
public class FloatingServiceTest {

    private FloatingService start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatingService.class);
        // create followed by one startCommand, the order the system uses for a started service.
        return Robolectric.buildService(FloatingService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void floatViewIsAddedAndMovesWithADrag() {
        // The permission is set before start, since the service checks it when deciding whether to
        // add the view.
        ShadowSettings.setCanDrawOverlays(true);
        FloatingService service = start();
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertEquals(1, windows.getViews().size());
        assertEquals(service.floatView, windows.getViews().get(0));
        assertEquals("悬浮窗", service.textView.getText().toString());

        // Down at (10,10), then moves to (40,60) and (30,70). The net offset from the down point
        // is (20,60), so the asserted 320, 360 puts the window's starting position at 300, 300.
        assertTrue(service.floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertTrue(service.floatView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 60, 0)));
        assertTrue(service.floatView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 30, 70, 0)));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatView.getLayoutParams();
        assertEquals(320, params.x);
        assertEquals(360, params.y);
    }

    @Test
    public void withoutTheOverlayPermissionNothingIsShown() {
        ShadowSettings.setCanDrawOverlays(false);
        // Without the permission no view is added and floatView is never created.
        FloatingService service = start();
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertTrue(windows.getViews().isEmpty());
        assertNull(service.floatView);
    }

    /** Started twice, one view is shown; stopped, the view, the tick and the running flag go. */
    @Test
    public void aSecondStartAddsNoViewAndStoppingRemovesIt() {
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatingService.class);
        // The second startCommand, with startId 2, must not add a second view.
        ServiceController<FloatingService> controller = Robolectric.buildService(FloatingService.class, intent).create().startCommand(0, 1).startCommand(0, 2);
        FloatingService service = controller.get();
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertEquals(1, windows.getViews().size());
        assertEquals(service.floatView, windows.getViews().get(0));

        controller.destroy();
        assertTrue(windows.getViews().isEmpty());
        // The handler must no longer hold tickTask, so no tick runs after destroy.
        assertFalse(service.handler.hasCallbacks(service.tickTask));
        assertFalse(FloatingService.serviceRunning);
    }
}

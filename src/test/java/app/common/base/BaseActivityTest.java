/*
 * Runs one BaseActivity subclass through its whole life under Robolectric. The test builds the
 * screen, checks the toolbar and where the content goes, and posts an event. It then forces a
 * failing request so the status manager shows an error view, taps that view and the back button,
 * destroys the screen and checks that events stop arriving. Screen's counters record what the
 * assertions read.
 */
package app.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The frame every screen stands in: toolbar, content, event bus, status layouts, back. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Turns on the toolbar, immersive mode and the event bus so one test covers each part of the
     * frame.
     */
    public static class Screen extends BaseActivity {
        int events, retries;
        FrameLayout content;

        @Override
        public int getLayoutId() {
            return R.layout.textview_spiner;
        }

        @Override
        public boolean hasToolbar() {
            return true;
        }

        @Override
        public boolean isImmersive() {
            return true;
        }

        @Override
        public boolean usesEventBus() {
            return true;
        }

        @Override
        public void initView() {
            content = findViewById(R.id.view_content);
            updateStatusBar();
            // The test expects this view to end up as a child of view_content, which the parent
            // check below asserts.
            showStatus(ActivityStatus.NORMAL_STATUS, findViewById(R.id.tv_chart_textview));
        }

        @Override
        public void onErrorChildViewClick(View view) {
            retries++;
        }

        @Subscribe
        public void onEvent(EventMsg msg) {
            events++;
        }
    }

    @Test
    public void frameHoldsContentAndShowsErrorWithRetry() throws Exception {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertNotNull(screen.toolbar);
        assertSame(screen.content, screen.findViewById(R.id.tv_chart_textview).getParent());
        // EventBus delivers on the posting thread by default, so the count is already 1 when the
        // assertion runs.
        EventBus.getDefault().post(new EventMsg(500));
        assertEquals(1, screen.events);

        Fixture.FixedServer fixed = new Fixture.FixedServer();
        fixed.body = "{\"code\":3,\"desc\":\"失败\",\"status\":false}";
        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals.
        boolean[] done = new boolean[1];
        new PostRequest<QueryMsg<Object>>("https://api.example/v1/any").execute(new PortLoadCallback<QueryMsg<Object>>(screen, true, screen.statusManager) {
            @Override
            public void onFinish() {
                super.onFinish();
                done[0] = true;
            }
        });
        // waitFor pumps the main looper so the callback's onFinish, and with it the error status
        // view, runs.
        Fixture.waitFor(() -> done[0]);
        fixed.http.stop(0);
        ImageView error = (ImageView) screen.content.findViewById(R.id.iv_status_empty_img);
        assertNotNull(error);
        // The error image's click is expected to reach onErrorChildViewClick, so the retry count
        // becomes 1.
        error.performClick();
        assertEquals(1, screen.retries);

        screen.toolbar.getGoBack().performClick();
        assertTrue(screen.isFinishing());
        controller.destroy();
        // After destroy the screen is no longer registered, so this second post leaves the count
        // at 1.
        EventBus.getDefault().post(new EventMsg(500));
        assertEquals(1, screen.events);
    }
}

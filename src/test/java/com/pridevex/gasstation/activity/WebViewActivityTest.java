/*
 * Drives the contract viewer and the PDF viewer under Robolectric. Each activity is built from an
 * intent that carries the file URL and an input type, then checked through its WebView shadow. The
 * signing test swaps RxJava's computation scheduler for a TestScheduler, so the countdown moves
 * only when the test advances the clock. It also runs io-scheduled work on the calling thread. The
 * reset after each test puts both schedulers back for the next one.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.common.util.Constant;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.StubServer;

/** The contract viewer with its 5-second countdown and the sign request; the PDF viewer page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The file URL every viewer receives. The tests expect it appended unchanged as the query of
     * the local pdf.html asset page.
     */
    private static final String PDF = "http://docs.example/contract.pdf";

    @After
    public void reset() {
        // Without this, the TestScheduler and trampoline handlers set by the signing test would
        // stay installed for later tests in the same JVM.
        RxJavaPlugins.reset();
    }

    /**
     * Builds the launch intent with the extras "localPath" and "inputtype". With type 2 the tests
     * expect the countdown and the sign button; with type 6 the button is gone; PdfActivity is
     * given 0.
     */
    private static Intent intent(Class<?> screen, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("localPath", PDF).putExtra("inputtype", type);
    }

    @Test
    public void contractIsSignedAfterTheCountdown() throws Exception {
        StubServer server = Fixture.startServer();
        Constant.mPreManager.setAccess_token(server.login(1));
        TestScheduler clock = new TestScheduler();
        // The handlers must be in place before the activity is built, so the countdown is
        // scheduled on the controlled clock and not on a real one.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent(WebViewActivity.class, 2)).setup().get();
        assertEquals("file:///android_asset/pdf.html?" + PDF, shadowOf(screen.mWebView).getLastLoadedUrl());
        // Runs the actions due at time zero, which set the first label; idling the main looper
        // then applies the UI updates posted there.
        clock.triggerActions();
        ShadowLooper.idleMainLooper();
        assertEquals("签署合同(5s)", screen.tvSign.getText().toString());
        assertFalse(screen.tvSign.isEnabled());

        // After 4 of the 5 seconds the button is still disabled. The fifth second enables it, and
        // by then the countdown subscription must already be disposed, so no later tick touches
        // the label.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertFalse(screen.tvSign.isEnabled());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.tvSign.isEnabled());
        assertTrue(screen.disposable.isDisposed());

        // The click sends the sign request to the stub server as the user whose token was stored
        // above; the activity finishing marks the end of the request.
        screen.tvSign.performClick();
        Fixture.waitFor(screen::isFinishing);
        assertEquals("签署成功", ShadowToast.getTextOfLatestToast());
        // The server's first contracts row must record the signed file URL and the kind
        // carrierContract.
        Map<String, Object> contract = server.table("contracts").get(0);
        assertEquals(PDF, contract.get("url"));
        assertEquals("carrierContract", contract.get("kind"));
        server.stop();
    }

    /** The page's script may not read other local files, and closing the viewer destroys its WebView. */
    private static void assertConfinedAndDestroyed(ActivityController<?> viewer, WebView view) {
        assertFalse(view.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(view.getSettings().getAllowUniversalAccessFromFileURLs());
        // Runs the lifecycle through to destroy; the WebView shadow records whether destroy()
        // reached the view.
        viewer.pause().stop().destroy();
        assertTrue(shadowOf(view).wasDestroyCalled());
    }

    @Test
    public void viewersOpenThePdfPageWithTheFileAsItsQuery() throws Exception {
        // Type 6 loads the same page but hides the sign button.
        ActivityController<WebViewActivity> privacyViewer = Robolectric.buildActivity(WebViewActivity.class, intent(WebViewActivity.class, 6)).setup();
        WebViewActivity privacy = privacyViewer.get();
        assertEquals("file:///android_asset/pdf.html?" + PDF, shadowOf(privacy.mWebView).getLastLoadedUrl());
        assertEquals(View.GONE, privacy.tvSign.getVisibility());
        assertConfinedAndDestroyed(privacyViewer, privacy.mWebView);

        ActivityController<PdfActivity> pdfViewer = Robolectric.buildActivity(PdfActivity.class, intent(PdfActivity.class, 0)).setup();
        PdfActivity pdf = pdfViewer.get();
        assertEquals("file:///android_asset/pdf.html?" + PDF, shadowOf(pdf.mWebView).getLastLoadedUrl());
        // The asset page itself must read location.search, since the file URL reaches it only as
        // the query string.
        try (InputStream page = pdf.getAssets().open("pdf.html")) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("location.search"));
        }
        assertConfinedAndDestroyed(pdfViewer, pdf.mWebView);
    }
}

/*
 * Checks the launch screen under Robolectric, moving the main looper's clock by hand to step its
 * countdown one second at a time. Shared preferences are cleared before each test, so a token
 * stored by an earlier test cannot change where the screen goes. The next activity is read from
 * the shadow's record of started intents.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pridevex.gasstation.common.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The launcher's device check, its countdown and where it goes next. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Class name of the activity the splash started. It throws if none was started, so the
     * refused-device test checks with assertNull instead.
     */
    private static String next(WelcomeActivity welcome) {
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Before
    public void setUp() throws Exception {
        Constant.mPreManager.mShare.edit().clear().commit();
        SettingLoginPassWordActivityTest.enableClicks();
    }

    @Test
    public void countsDownThreeSecondsThenLoginWithoutToken() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("3S 点击 跳过", welcome.jump.getText().toString());
        // After 2 of the 3 seconds the label shows one second left and the screen is still open.
        // The third second finishes it and, with no token stored, opens LoginActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("1S 点击 跳过", welcome.jump.getText().toString());
        assertFalse(welcome.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(welcome));
    }

    @Test
    public void tapSkipsToMainWithToken() {
        // With a stored token, tapping the label skips the rest of the countdown and opens
        // MainActivity instead.
        Constant.mPreManager.setAccess_token("token-1");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.jump.performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), next(welcome));
    }

    @Test
    public void emulatorIsRefusedAtTheSplash() {
        // An emulator hardware name makes the device check fail. The screen shows its warning
        // toast and still closes after 3 seconds, but starts no activity.
        ShadowBuild.setHardware("ranchu");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("当前环境不安全或手机已root", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}

/*
 * Covers SettingPhoneActivity's two steps, chosen by the intentType extra. Step 0 shows the stored
 * phone, verifies it with an SMS code and, on success, starts step 1 and finishes. Step 1 binds a
 * new phone and shows a tip dialog; confirming it signs the user out locally and on the server.
 * @Before signs in user 1 with phone 13800000001, and the tests check shopUsers, the preferences
 * and server.tokens.
 */
package com.pridevex.gasstation.activity;

import static com.pridevex.gasstation.activity.SettingLoginPassWordActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The phone change, checking the current phone (intentType 0), then binding the new one (intentType 1) and signing out. */
@RunWith(RobolectricTestRunner.class)
public class SettingPhoneActivityTest {
    private StubServer server;
    /**
     * Kept so tests can check whether the server still holds this session token.
     */
    private String token;

    @Before
    public void signIn() throws Exception {
        SettingLoginPassWordActivityTest.enableClicks();
        server = Fixture.startServer();
        token = server.login(1);
        Constant.mPreManager.setAccess_token(token);
        Constant.mPreManager.setUserTel("13800000001");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static SettingPhoneActivity open(int step) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPhoneActivity.class).putExtra("intentType", step);
        return Robolectric.buildActivity(SettingPhoneActivity.class, intent).setup().get();
    }

    /**
     * Waits for counting, which turns true once the code request succeeds, then types the code the
     * server issued for that phone.
     */
    private void sendAndTypeCode(SettingPhoneActivity screen, String phone) {
        screen.tvSettingPhoneVerify.performClick();
        Fixture.waitFor(() -> screen.counting);
        screen.etSettingVerify.setText(server.smsCodes.get(phone));
    }

    @Test
    public void phoneIsCheckedThenTheNewOneBoundAndTheUserSignedOut() {
        SettingPhoneActivity check = open(0);
        assertEquals("13800000001", check.etSettingPhone.getPhoneText());
        sendAndTypeCode(check, "13800000001");
        check.btnNext.performClick();
        Fixture.waitFor(check::isFinishing);
        // The check step starts the bind step through the application; the intent it used is taken
        // here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("intentType", -1));

        // Built from the captured intent, so the bind screen gets the same extras the app passed.
        SettingPhoneActivity bind = Robolectric.buildActivity(SettingPhoneActivity.class, next).setup().get();
        bind.etSettingPhone.setText("13900000009");
        sendAndTypeCode(bind, "13900000009");
        SettingLoginPassWordActivityTest.Tokens tokens = new SettingLoginPassWordActivityTest.Tokens();
        EventBus.getDefault().register(tokens);
        // Captured before the click so the wait below detects the newly shown tip dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        bind.btnNext.performClick();
        Fixture.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_confirm).performClick();
        Fixture.waitFor(bind::isFinishing);
        EventBus.getDefault().unregister(tokens);
        // The value the tip's confirm posts on the bus after binding.
        assertEquals(-99, tokens.last);
        assertEquals("13900000009", server.find("shopUsers", "id", 1).get("userTel"));
        assertEquals("13900000009", Constant.mPreManager.getUserTel());
        // Signing out clears the local token, and the next line shows the server dropped it too.
        assertEquals("", Constant.mPreManager.getAccess_token());
        assertFalse(server.tokens.containsKey(token));
    }

    @Test
    public void bindingNeedsTheCheckedPhoneAndTheRightCode() {
        // Opened straight at step 1 without checking the current phone first, so the server
        // refuses the binding.
        SettingPhoneActivity bind = open(1);
        bind.etSettingPhone.setText("13900000009");
        sendAndTypeCode(bind, "13900000009");
        bind.btnNext.performClick();
        Fixture.waitFor(() -> "请先验证当前手机号".equals(toast()));

        SettingPhoneActivity check = open(0);
        check.tvSettingPhoneVerify.performClick();
        Fixture.waitFor(() -> check.counting);
        // Types a code sure to differ from the issued one: if the server sent 000000 it types
        // 111111, otherwise 000000.
        check.etSettingVerify.setText("000000".equals(server.smsCodes.get("13800000001")) ? "111111" : "000000");
        check.btnNext.performClick();
        Fixture.waitFor(() -> "短信验证码错误".equals(toast()));
        assertFalse(check.isFinishing());
        // After both refusals the stored phone and the session are unchanged.
        assertEquals("13800000001", server.find("shopUsers", "id", 1).get("userTel"));
        assertTrue(server.tokens.containsKey(token));
    }
}

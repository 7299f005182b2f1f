/*
 * Robolectric tests check the login screen against a fresh stub server, with the shared
 * preferences cleared first. setUp opens LoginActivity and waits until both captcha views have
 * loaded their data. solve then reads the right answer from the server's captchas map by the
 * view's key. tapLoginAndWait clicks login and waits for either the screen to finish or a given
 * toast. The tests cover password sign-in, SMS sign-in, the forgotten-password and registration
 * links, and refusals with a renewed captcha.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.view.VerifyView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/** Sign in by name, password and captcha, or by phone and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = Fixture.startServer();
        // Clearing the preferences removes any token or profile left by an earlier test, so each
        // test starts signed out.
        Constant.mPreManager.mShare.edit().clear().commit();
        SettingLoginPassWordActivityTest.enableClicks();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both captcha views load their data separately; typing an answer before it arrives would
        // have no key to match.
        Fixture.waitFor(() -> login.verifyViewPwd.verifyData != null && login.verifyViewSms.verifyData != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the code drawn in the view's captcha; answers its key. */
    private String solve(VerifyView view) {
        // captchas maps each captcha key to its code, so typing that code solves the captcha the
        // view shows now.
        String key = view.getverifyKey();
        view.verifyEdit.setText(server.captchas.get(key));
        return key;
    }

    private void tapLoginAndWait(String toast) {
        login.tvLogin.performClick();
        // Passing "" as the toast means only finishing can end the wait, unless a toast with empty
        // text is shown. The looper is idled after the wait so work posted by the screen has run
        // before the assertions.
        Fixture.waitFor(() -> login.isFinishing() || toast.equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void passwordSignInStoresProfileAndOpensMain() {
        assertEquals(1920, Screens.contentHeight(login));
        login.edName.setText("admin");
        login.etPwd.setText("123456");
        solve(login.verifyViewPwd);
        login.cbContract.setChecked(true);
        tapLoginAndWait("");
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // tokens maps each issued token to its user id, so the stored token must belong to user 1.
        assertEquals(1, (int) server.tokens.get(Constant.mPreManager.getAccess_token()));
        assertEquals("站长", Constant.mPreManager.getUserName());
        assertEquals(0, Constant.mPreManager.getRoleId());
        assertEquals("示例加油站", Constant.mPreManager.getGroupName());
        // The stored login type is false after a password sign-in and true after an SMS sign-in.
        assertFalse(Constant.mPreManager.getLoginType());
    }

    @Test
    public void smsSignInSendsCodeThenOpensMain() {
        // Switching the login type shows the SMS form and hides the password form.
        login.tvLoginType.performClick();
        assertEquals(View.VISIBLE, login.rlMsgLogin.getVisibility());
        assertEquals(View.GONE, login.rlPwdLogin.getVisibility());
        login.edTel.setText("13800000002");
        solve(login.verifyViewSms);
        // Sending the code needs the SMS captcha solved. On success the button turns into a
        // "重新获取(" countdown.
        login.tvSendCode.performClick();
        Fixture.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.tvSendCode.getText().toString().startsWith("重新获取("));

        // smsCodes holds the code the server issued for that phone number.
        login.etCode.setText(server.smsCodes.get("13800000002"));
        login.cbContract.setChecked(true);
        tapLoginAndWait("");
        assertTrue(login.isFinishing());
        assertEquals(2, (int) server.tokens.get(Constant.mPreManager.getAccess_token()));
        assertEquals("收银员", Constant.mPreManager.getUserName());
        assertTrue(Constant.mPreManager.getLoginType());
    }

    @Test
    public void forgottenPasswordAndRegistrationOpenTheirScreens() {
        login.tvForget.performClick();
        ShadowLooper.idleMainLooper();
        login.tvResigist.performClick();
        ShadowLooper.idleMainLooper();
        List<String> opened = new ArrayList<>();
        // The loop drains every recorded start. It skips intents with no component and records the
        // short class name of each of the others. The password screen opened from the
        // forgotten-password link must carry settingType 2.
        for (Intent intent = shadowOf(login).getNextStartedActivity(); intent != null; intent = shadowOf(login).getNextStartedActivity()) {
            if (intent.getComponent() == null) continue;
            opened.add(intent.getComponent().getShortClassName());
            if (intent.getComponent().getClassName().equals(SettingLoginPassWordActivity.class.getName())) {
                assertEquals(2, intent.getIntExtra("settingType", 0));
            }
        }
        assertEquals(Arrays.asList(".activity.RegistActivity2", ".activity.SettingLoginPassWordActivity"), opened);
    }

    @Test
    public void refusalsShowTheReasonAndRenewTheCaptcha() {
        login.edName.setText("admin");
        login.etPwd.setText("123456");
        // Without the privacy box checked, the login is refused before the captcha or password
        // matter.
        tapLoginAndWait("请勾选隐私政策！");

        login.cbContract.setChecked(true);
        // The key is kept so the test can see that a wrong captcha brings a new one with a
        // different key, and an emptied field.
        String key = login.verifyViewPwd.getverifyKey();
        login.verifyViewPwd.verifyEdit.setText("wrong");
        tapLoginAndWait("图形验证码错误");
        Fixture.waitFor(() -> !key.equals(login.verifyViewPwd.getverifyKey()));
        assertEquals("", login.verifyViewPwd.verifyEdit.getText().toString());

        // A wrong password with a solved, fresh captcha is refused by the server.
        login.etPwd.setText("654321");
        solve(login.verifyViewPwd);
        tapLoginAndWait("用户名或密码错误");
        assertFalse(login.isFinishing());
        // None of the recorded starts may be MainActivity, and no token may be stored.
        for (Intent intent = shadowOf(login).getNextStartedActivity(); intent != null; intent = shadowOf(login).getNextStartedActivity()) {
            assertTrue(intent.getComponent() == null || !intent.getComponent().getClassName().equals(MainActivity.class.getName()));
        }
        assertEquals("", Constant.mPreManager.getAccess_token());
    }
}

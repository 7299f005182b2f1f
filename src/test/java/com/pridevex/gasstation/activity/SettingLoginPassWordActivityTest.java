/*
 * Drives SettingLoginPassWordActivity under Robolectric against a StubServer that each test starts
 * itself and the @After method stops. The intent extras settingType and isLoginPassword pick the
 * flow: 2 is the signed-out reset with captcha and SMS code, 1 is the signed-in change that needs
 * the old password, and isLoginPassword false switches the reset to the pay password. The helpers
 * read the expected captcha and SMS answers straight from the server's captchas and smsCodes maps.
 * Each test then checks the result on the server (find, a real sign-in) as well as on screen and
 * on the EventBus.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.eventbusBean.TokenEventBus;
import com.pridevex.gasstation.common.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

import app.gas.core.common.widget.dialog.TipDialog;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.FormBody;
import okhttp3.Request;
import server.StubServer;

/** Forgot password with captcha and SMS code, change of the login password, the pay-password reset. */
@RunWith(RobolectricTestRunner.class)
public class SettingLoginPassWordActivityTest {
    /**
     * Used as both the new password and its repeat; the rules check in
     * changeChecksTheOldPasswordAndTheRules accepts it, while "abc12345" is refused.
     */
    private static final String NEW_PWD = "Qz7#Kp4!mW";
    private StubServer server;

    /** Events posted on the bus, as MainActivity would get them. */
    public static class Tokens {
        /**
         * Holds only the message of the latest TokenEventBus received, and stays 0 until one
         * arrives; SettingPhoneActivityTest reuses this class.
         */
        public int last;

        /**
         * No threadMode is given, so EventBus's default POSTING delivers on the posting thread
         * during post(); that is why tests read last right after the click that posts.
         */
        @Subscribe
        public void on(TokenEventBus event) {
            last = event.message;
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Signs in through the stand-in as the login screen does; answers its desc. */
    static String signIn(StubServer server, String loginName, String pwd) throws IOException {
        JsonObject captcha = post("/login/loadImgVerifyCode", new FormBody.Builder()).getAsJsonObject("data");
        String key = captcha.get("verifyKey").getAsString();
        return post("/login/doShopLogin", new FormBody.Builder().add("verifyKey", key).add("verifyCode", server.captchas.get(key))
                .add("loginName", loginName).add("pwd", pwd)).get("desc").getAsString();
    }

    /**
     * Sends through the app's shared OkGo client rather than a fresh client, and
     * try-with-resources closes the response. A body that is not a JSON object makes
     * getAsJsonObject throw.
     */
    private static JsonObject post(String path, FormBody.Builder form) throws IOException {
        Request request = new Request.Builder().url("https://api.example" + path).post(form.build()).build();
        try (okhttp3.Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * The bindings' DebouncingOnClickListener blocks clicks (a static flag) until the main looper
     * runs its re-enable post; a test run before that ended without idling the looper leaves it
     * blocked, so each test starts with clicks enabled.
     */
    static void enableClicks() throws Exception {
        // The field is private and static, so it is opened by reflection and set with a null
        // instance.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static String toast() {
        // Toasts may be queued on the main looper, so it is run first; the latest toast text is
        // returned, or null if none was shown.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private SettingLoginPassWordActivity open(int settingType, boolean login) throws Exception {
        enableClicks();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingLoginPassWordActivity.class)
                .putExtra("settingType", settingType).putExtra("isLoginPassword", login);
        return Robolectric.buildActivity(SettingLoginPassWordActivity.class, intent).setup().get();
    }

    /** Answers the captcha, asks the SMS code and types it. */
    private void typeCodes(SettingLoginPassWordActivity screen, String phone) {
        // Expects the phone to be typed already and the captcha loaded (verifyData set). The
        // countingDown flag only turns true once the SMS request has gone through, so the code is
        // in smsCodes by the time it is read.
        screen.verifyView.verifyEdit.setText(server.captchas.get(screen.verifyView.getverifyKey()));
        screen.tvResettingPhoneVerify.performClick();
        Fixture.waitFor(() -> screen.countingDown);
        screen.etResettingVerify.setText(server.smsCodes.get(phone));
    }

    private void typeNewPassword(SettingLoginPassWordActivity screen, String pwd, String again) {
        screen.etLoginPwd.setText(pwd);
        screen.etLoginPwdAg.setText(again);
    }

    private static TipDialog shownTip() {
        // Keeps the dialog that was latest before the wait, so an older dialog is not taken for
        // the new one. The cast fails if the new dialog is not a TipDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Fixture.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        return (TipDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void forgotPasswordNeedsTheCaptchaThenTheSmsCode() throws Exception {
        server = Fixture.startServer();
        // An empty token stands for a signed-out user, as the forgot-password flow expects.
        Constant.mPreManager.setAccess_token("");
        SettingLoginPassWordActivity screen = open(2, true);
        Fixture.waitFor(() -> screen.verifyView.verifyData != null);
        // Kept so the test can prove that a wrong captcha makes the screen load a fresh one with a
        // different key.
        String firstKey = screen.verifyView.getverifyKey();
        screen.etResettingPhone.setText("13800000001");
        screen.verifyView.verifyEdit.setText("wrong");
        screen.tvResettingPhoneVerify.performClick();
        // The captcha is checked by the server, so the toast comes back asynchronously; toast()
        // idles the looper on each poll.
        Fixture.waitFor(() -> "图形验证码错误".equals(toast()));
        Fixture.waitFor(() -> screen.verifyView.verifyData != null && !firstKey.equals(screen.verifyView.getverifyKey()));
        // The wrong captcha must stop the flow before any SMS code is issued for this phone.
        assertFalse(server.smsCodes.containsKey("13800000001"));

        typeCodes(screen, "13800000001");
        typeNewPassword(screen, NEW_PWD, NEW_PWD);
        screen.btnSure.performClick();
        TipDialog tip = shownTip();
        assertEquals("登录密码修改成功！", tip.tipText);
        assertEquals("密码重置成功", tip.message);
        // Signing in as admin with NEW_PWD proves the server stored the reset password.
        assertEquals("登录成功", signIn(server, "admin", NEW_PWD));

        Tokens tokens = new Tokens();
        // Registered only around the confirm click, so the asserted event must be posted during
        // that click.
        EventBus.getDefault().register(tokens);
        tip.findViewById(R.id.tv_tip_confirm).performClick();
        EventBus.getDefault().unregister(tokens);
        assertEquals(-999, tokens.last);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changeChecksTheOldPasswordAndTheRules() throws Exception {
        server = Fixture.startServer();
        // server.login(1) yields a valid token for user 1, so this flow runs signed in.
        Constant.mPreManager.setAccess_token(server.login(1));
        // Set to true here so the assertion at the end can show a successful change clears the
        // first-login flag.
        Constant.mPreManager.setLoginFirst(true);
        SettingLoginPassWordActivity screen = open(1, true);
        screen.etOldPassword.setText("123456");
        typeNewPassword(screen, NEW_PWD, NEW_PWD + "x");
        screen.btnSure.performClick();
        // The mismatch is caught on the device, so the toast is read without waiting for the
        // server.
        assertEquals("两次输入密码不匹配", toast());
        // Matching but without upper case or a special character, so the rules message is
        // expected.
        typeNewPassword(screen, "abc12345", "abc12345");
        screen.btnSure.performClick();
        assertEquals("密码应由大小写字母加数字及特殊字符组成，长度为8-20位", toast());

        // A wrong old password passes the local checks and is refused only by the server, hence
        // the wait.
        screen.etOldPassword.setText("000000");
        typeNewPassword(screen, NEW_PWD, NEW_PWD);
        screen.btnSure.performClick();
        Fixture.waitFor(() -> "原密码错误".equals(toast()));

        screen.etOldPassword.setText("123456");
        screen.btnSure.performClick();
        assertEquals("密码修改成功", shownTip().message);
        // Read back from the shopUsers table on the server, not from the screen.
        assertEquals(NEW_PWD, server.find("shopUsers", "id", 1).get("userPwd"));
        assertFalse(Constant.mPreManager.getLoginFirst());
    }

    @Test
    public void payPasswordResetSendsKeyPay() throws Exception {
        server = Fixture.startServer();
        Constant.mPreManager.setAccess_token("");
        // isLoginPassword false switches the reset to the pay-password fields etPayPwd/etPayPwdAg.
        SettingLoginPassWordActivity screen = open(2, false);
        Fixture.waitFor(() -> screen.verifyView.verifyData != null);
        screen.etResettingPhone.setText("13800000002");
        typeCodes(screen, "13800000002");
        screen.etPayPwd.setText("246810");
        screen.etPayPwdAg.setText("246810");
        screen.btnSure.performClick();
        assertEquals("支付密码修改成功！", shownTip().tipText);
        assertEquals("246810", server.find("shopUsers", "id", 2).get("payPwd"));
        // Shows that only payPwd changed: the login password did not take the pay password's
        // value.
        assertNotEquals("246810", server.find("shopUsers", "id", 2).get("userPwd"));
    }
}

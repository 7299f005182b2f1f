/*
 * Tests SettingActivity against a StubServer signed in as user 1, with the service phone preset
 * before the screen opens. The tap helper clicks a view and then idles the main looper, and
 * confirm taps a row, waits for a new dialog and presses its OK button. The tests cover logout,
 * closing the account, avatar upload followed by a cache clear, the version check, the dial intent
 * and the navigation rows.
 */
package com.pridevex.gasstation.activity;

import static com.pridevex.gasstation.activity.SettingLoginPassWordActivityTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import server.StubServer;

/** Settings: logout, closing the account, avatar, cache, update check, service phone and the rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StubServer server;
    private String token;
    private SettingActivity screen;

    @Before
    public void open() throws Exception {
        SettingLoginPassWordActivityTest.enableClicks();
        server = Fixture.startServer();
        // Kept so the tests can check that the server drops this exact token.
        token = server.login(1);
        Constant.mPreManager.setAccess_token(token);
        // The customer-service row dials this number.
        Constant.mPreManager.setServiceTel("4000000000");
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A tap; the bindings' click debouncing lets the next tap through once the main looper has run. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private void confirm(View row) {
        // The previous dialog is kept so that waiting can tell when a new one appears.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(row);
        Fixture.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
    }

    @Test
    public void logoutDropsTheSessionAndTellsTheShell() {
        // Tokens is a subscriber from SettingLoginPassWordActivityTest that records the last value
        // posted to it.
        SettingLoginPassWordActivityTest.Tokens tokens = new SettingLoginPassWordActivityTest.Tokens();
        EventBus.getDefault().register(tokens);
        // A stored password is set so the test can see that logout clears it.
        Constant.mPreManager.setUserPwd("123456");
        confirm(screen.tvExit);
        Fixture.waitFor(screen::isFinishing);
        EventBus.getDefault().unregister(tokens);
        // Logout posts -99 to the shell.
        assertEquals(-99, tokens.last);
        assertEquals("", Constant.mPreManager.getAccess_token());
        assertEquals("", Constant.mPreManager.getUserPwd());
        assertFalse(server.tokens.containsKey(token));
    }

    @Test
    public void closingTheAccountStopsItsSignIn() throws Exception {
        confirm(screen.tvLogout);
        Fixture.waitFor(screen::isFinishing);
        // Closing the account sets the user's deleteFlag to -1 and drops its token.
        assertEquals(-1, ((Number) server.find("shopUsers", "id", 1).get("deleteFlag")).intValue());
        assertFalse(server.tokens.containsKey(token));
        assertEquals("该账号已停用", SettingLoginPassWordActivityTest.signIn(server, "admin", "123456"));
    }

    @Test
    public void avatarIsUploadedAndStored() throws Exception {
        // The photo goes in the cache directory so that clearing the cache deletes it afterwards.
        File photo = new File(screen.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 100 with a file Uri plays the image picker's answer.
        screen.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Fixture.waitFor(() -> !Constant.mPreManager.getUserImage().isEmpty());
        String url = Constant.mPreManager.getUserImage();
        assertEquals("更换头像成功", toast());
        assertEquals(url, server.find("shopUsers", "id", 1).get("image"));
        // The URL stored in the preferences and on the user serves back the same bytes that were
        // uploaded.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), new URL(url).openStream().readAllBytes());

        tap(screen.tvClearCache);
        assertFalse(photo.exists());
        // After the clear, the cache row shows "0B".
        assertEquals("0B", screen.tvClearCache.valueView.getText().toString());
    }

    @Test
    public void updateCheckServicePhoneAndRows() {
        tap(screen.tvVersionCode);
        Fixture.waitFor(() -> "已是最新版本".equals(toast()));
        // The seeded version is current, so the first check says so; a copy bumped to version code
        // 4 makes the second check offer an update.
        Map<String, Object> newer = new HashMap<>((Map<String, Object>) server.data.get("appVersion"));
        newer.put("versionCode", 4);
        newer.put("versionName", "1.0.4");
        server.data.put("appVersion", newer);
        tap(screen.tvVersionCode);
        Fixture.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 V1.0.4", shadowOf(update).getTitle().toString());

        tap(screen.tvCusTel);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        tap(screen.settingPhone);
        Intent phone = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingPhoneActivity.class.getName(), phone.getComponent().getClassName());
        // The phone row opens SettingPhoneActivity with intentType 0.
        assertEquals(0, phone.getIntExtra("intentType", -1));
        tap(screen.settingLogin);
        // The login row passes settingType 1.
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("settingType", -1));
        tap(screen.nicknameSetting);
        assertEquals(SettingNickNameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Tests RegistActivity2's company sign-up against a StubServer, with the access token cleared
 * first. The open setup fills every field with valid values, and each test then changes only the
 * field it exercises. The first test writes a PNG where the image picker keeps its photo and
 * replays the picker's result. It then waits for the upload, registers, and checks both the stored
 * company row and that the new login signs in. The second test covers a password mismatch and a
 * user name that is already taken.
 */
package com.pridevex.gasstation.activity;

import static com.pridevex.gasstation.activity.SettingLoginPassWordActivityTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.common.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import image.picker.base.helper.ImagePickerHelper;
import server.StubServer;

/** Registering a company with its licence photo; its user can then sign in. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivity2Test {
    private StubServer server;
    private RegistActivity2 screen;

    @Before
    public void open() throws Exception {
        // Shared setup from SettingLoginPassWordActivityTest that runs before any screen is built.
        SettingLoginPassWordActivityTest.enableClicks();
        server = Fixture.startServer();
        Constant.mPreManager.setAccess_token("");
        screen = Robolectric.buildActivity(RegistActivity2.class).setup().get();
        screen.etCompanyName.setText("示例物流有限公司");
        screen.etCompanyNumber.setText("91330100MA0000000X");
        screen.etPeopleName.setText("李四");
        screen.etPeopleTelephone.setText("13700000007");
        screen.etLoginName.setText("wuliu");
        screen.etLoginPassword.setText("Wl#20240");
        screen.etLoginPassword2.setText("Wl#20240");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void companyIsRegisteredWithItsLicenceAndItsUserSignsIn() throws Exception {
        // Writes a 40 by 30 PNG to the picker's temp path, where the screen reads the taken photo.
        try (FileOutputStream photo = new FileOutputStream(ImagePickerHelper.tempImagePath)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        // The result carries no data intent, so the photo can only come from the temp path written
        // above.
        screen.onActivityResult(1000, Activity.RESULT_OK, null);
        // The path field becomes non-empty once the upload answers; it holds the uploaded file's
        // URL, which the next lines open.
        Fixture.waitFor(() -> !screen.pgvGroupPhoto.getLocalPath().isEmpty());
        String licence = screen.pgvGroupPhoto.getLocalPath();
        // the stand-in serves the photo back at its URL, with no token
        assertArrayEquals(Files.readAllBytes(Paths.get(ImagePickerHelper.tempImagePath)), new URL(licence).openStream().readAllBytes());

        // The screen finishes only after a successful registration.
        screen.tvRegist.performClick();
        Fixture.waitFor(screen::isFinishing);
        assertEquals("注册成功", toast());
        Map<String, Object> company = server.table("companies").get(0);
        assertEquals("示例物流有限公司", company.get("name"));
        assertEquals("13700000007", company.get("logisticsConnectorTel"));
        // The company stores the same URL that the photo field showed.
        assertEquals(licence, company.get("logisticsBisPath"));
        // signIn returns the toast text, so "登录成功" means the new user signed in.
        assertEquals("登录成功", SettingLoginPassWordActivityTest.signIn(server, "wuliu", "Wl#20240"));
    }

    @Test
    public void mismatchedPasswordsAndTakenNamesAreRefused() {
        // The mismatch is caught on the device, so its toast appears at once without waiting.
        screen.etLoginPassword2.setText("other");
        screen.tvRegist.performClick();
        assertEquals("密码输入不一致", toast());

        screen.etLoginPassword2.setText("Wl#20240");
        // "admin" is a seeded user name, which SettingActivityTest also signs in with; the server
        // refuses it, so the toast arrives asynchronously.
        screen.etLoginName.setText("admin");
        screen.tvRegist.performClick();
        Fixture.waitFor(() -> "用户名已存在".equals(toast()));
        assertFalse(screen.isFinishing());
        // A refused registration stores no company.
        assertTrue(server.table("companies").isEmpty());
    }
}

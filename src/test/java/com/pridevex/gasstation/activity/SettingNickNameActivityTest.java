/*
 * Opens SettingNickNameActivity as signed-in user 1 and checks three things: the field is
 * prefilled from the stored alias, an empty name is refused on the device, and a new name is saved
 * both on the server and in the preferences before the screen finishes.
 */
package com.pridevex.gasstation.activity;

import static com.pridevex.gasstation.activity.SettingLoginPassWordActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.common.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The nickname. */
@RunWith(RobolectricTestRunner.class)
public class SettingNickNameActivityTest {
    @Test
    public void nicknameIsSavedOnTheServerAndInThePreferences() throws Exception {
        SettingLoginPassWordActivityTest.enableClicks();
        StubServer server = Fixture.startServer();
        Constant.mPreManager.setAccess_token(server.login(1));
        Constant.mPreManager.setAliasName("站长");
        SettingNickNameActivity screen = Robolectric.buildActivity(SettingNickNameActivity.class).setup().get();
        assertEquals("站长", screen.etNickName.getText().toString());

        screen.etNickName.setText("");
        screen.btnNext.performClick();
        // The empty check is local, so the toast is read at once and the screen stays open.
        assertEquals("请输入昵称", toast());
        assertFalse(screen.isFinishing());

        screen.etNickName.setText("老王");
        screen.btnNext.performClick();
        // Saving is asynchronous, so the test waits for the screen to finish before reading the
        // toast and the stored values.
        Fixture.waitFor(screen::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("老王", Constant.mPreManager.getAliasName());
        assertEquals("老王", server.find("shopUsers", "id", 1).get("alias"));
        server.stop();
    }
}

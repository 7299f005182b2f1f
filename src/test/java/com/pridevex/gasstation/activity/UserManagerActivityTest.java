/*
 * Exercises user management against the StubServer. UserManagerActivity lists users as SelfHashMap
 * rows with ShopUser and ShopRole sub-maps; EditUserActivity adds or edits a user; forbidDialog
 * and deleteDialog confirm disabling and deleting. setUp signs in user 1 and stores user and group
 * id 1. Rows are found by loginName, and row buttons are tapped after a forced layout. Results are
 * checked on the server through find and a raw sign-in. The test object itself subscribes to
 * TokenEventBus in the delete test, and tearDown unregisters it.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.TokenEventBus;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.view.tableview.TitleRowEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StubServer;

/** The station's users, listed, added, edited, disabled and deleted. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerActivityTest {
    private StubServer server;
    /**
     * Stays null until a TokenEventBus arrives, which lets the delete test assert that deleting
     * another user posts nothing.
     */
    private TokenEventBus tokenEvent;

    @Subscribe
    public void onToken(TokenEventBus event) {
        tokenEvent = event;
    }

    @Before
    public void setUp() throws Exception {
        server = Fixture.startServer();
        Constant.mPreManager.setAccess_token(server.login(1));
        Constant.mPreManager.setUserId(1);
        Constant.mPreManager.setGroupId(1);
    }

    @After
    public void tearDown() {
        server.stop();
        EventBus.getDefault().unregister(this);
    }

    private UserManagerActivity openList() {
        UserManagerActivity list = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        // The list is loaded from the server asynchronously, so the test waits until it has rows.
        Fixture.waitFor(() -> !list.listData.isEmpty());
        return list;
    }

    /**
     * Returns the list index of the row whose ShopUser loginName matches, or -1 when none does;
     * the deleted-user check relies on that -1.
     */
    private static int rowOf(UserManagerActivity list, String loginName) {
        for (int i = 0; i < list.listData.size(); i++) {
            if (loginName.equals(list.listData.get(i).getMap("ShopUser").getAllString("loginName"))) return i;
        }
        return -1;
    }

    /** Taps a child view of the row, as the user does. */
    private static void tapInRow(UserManagerActivity list, int row, int viewId) {
        // A RecyclerView creates no view holders until it is measured and laid out, so a fixed
        // 1080x1920 pass runs first. findViewHolderForAdapterPosition returns null for a row
        // outside that area, which would make the click throw.
        RecyclerView recycler = list.findViewById(R.id.rlv_car);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        recycler.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId).performClick();
    }

    private static void type(EditUserActivity screen, int rowId, String text) {
        ((TitleRowEditText) screen.findViewById(rowId)).getValueView().setText(text);
    }

    /** The stand-in's answer to a name + password sign-in (the captcha answered right). */
    private String signIn(String loginName, String pwd) throws Exception {
        // Plants a known captcha answer so the login passes the captcha. It then posts with a
        // fresh OkHttpClient to the server's local port and returns the raw body, which the tests
        // search for "\"code\":1" or the disabled-account text.
        server.captchas.put("k", "1234");
        FormBody form = new FormBody.Builder().add("verifyKey", "k").add("verifyCode", "1234").add("loginName", loginName).add("pwd", pwd).build();
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/login/doShopLogin").post(form).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void addedUserIsListedAndCanSignIn() throws Exception {
        UserManagerActivity list = openList();
        // The seeded data holds two users, cashier and admin among them.
        assertEquals(2, list.listData.size());
        list.findViewById(R.id.rlAdd).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        EditUserActivity add = Robolectric.buildActivity(EditUserActivity.class, intent).setup().get();
        // The form data loads asynchronously and must be present before saving.
        Fixture.waitFor(() -> add.addFormData != null);
        type(add, R.id.rowLoginName, "finance1");
        type(add, R.id.rowName, "小王");
        type(add, R.id.rowPhone, "13800000009");
        type(add, R.id.rowPwd, "abc123");
        ((RadioGroup) add.findViewById(R.id.rdGroup)).check(R.id.rbFinance);
        add.findViewById(R.id.tv_sure).performClick();
        Fixture.waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Calls onResume directly, as returning to the list would, to reload it from the server.
        list.onResume();
        Fixture.waitFor(() -> rowOf(list, "finance1") >= 0);
        assertEquals(3, list.listData.size());
        SelfHashMap<String, Object> row = list.listData.get(rowOf(list, "finance1"));
        assertEquals("小王", row.getMap("ShopUser").getAllString("userName"));
        // Checking rbFinance is stored as the role whose roleName the row then shows.
        assertEquals("财务", row.getMap("ShopRole").getAllString("roleName"));
        // The new account must be able to sign in with the password entered on the form.
        assertTrue(signIn("finance1", "abc123").contains("\"code\":1"));
    }

    @Test
    public void editedUserIsSavedFromItsDetails() {
        UserManagerActivity list = openList();
        tapInRow(list, rowOf(list, "cashier"), R.id.editUser);
        EditUserActivity edit = Robolectric.buildActivity(EditUserActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("cashier", ((TitleRowEditText) edit.findViewById(R.id.rowLoginName)).getValueView().getText().toString());
        // In edit mode the password row is hidden, so the edit cannot change the password, as the
        // last assertion shows.
        assertEquals(View.GONE, edit.findViewById(R.id.rowPwd).getVisibility());
        Fixture.waitFor(() -> edit.editFormData != null);
        type(edit, R.id.rowName, "收银员小李");
        edit.findViewById(R.id.tv_sure).performClick();
        Fixture.waitFor(edit::isFinishing);
        Map<String, Object> stored = server.find("shopUsers", "loginName", "cashier");
        assertEquals("收银员小李", stored.get("userName"));
        assertEquals("123456", stored.get("userPwd"));
    }

    @Test
    public void requiredFieldLeftEmptyIsRefused() {
        EditUserActivity add = Robolectric.buildActivity(EditUserActivity.class, new Intent().putExtra("data", "")).setup().get();
        Fixture.waitFor(() -> add.addFormData != null);
        type(add, R.id.rowLoginName, "nobody");
        type(add, R.id.rowName, "某人");
        type(add, R.id.rowPwd, "abc123");
        add.findViewById(R.id.tv_sure).performClick();
        // The phone row was left empty; the refusal is local, so idling the looper is enough to
        // show the toast.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Nothing was sent, so the server has no user with this login name.
        assertNull(server.find("shopUsers", "loginName", "nobody"));
    }

    @Test
    public void disabledUserRowChangesAndItCanNoLongerSignIn() throws Exception {
        UserManagerActivity list = openList();
        // The index is reused after the list refreshes, which relies on the row order staying the
        // same.
        int row = rowOf(list, "cashier");
        tapInRow(list, row, R.id.forbidUser);
        assertEquals("确认禁用此用户？", list.forbidDialog.message);
        list.forbidDialog.findViewById(R.id.tv_confirm_ok).performClick();
        // Waits until the server's answer has updated the row's userFlag.
        Fixture.waitFor(() -> Integer.valueOf(-1).equals(list.listData.get(row).getMap("ShopUser").getInteger("userFlag")));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Tapping again re-lays out the list, so the holder shows the new button text, and opens
        // the dialog for the reverse action confirmed below.
        tapInRow(list, row, R.id.forbidUser);
        TextView button = ((RecyclerView) list.findViewById(R.id.rlv_car)).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.forbidUser);
        assertEquals("启用", button.getText().toString());
        // A disabled account is refused at sign-in.
        assertTrue(signIn("cashier", "123456").contains("该账号已停用"));

        // enabling again
        list.forbidDialog.findViewById(R.id.tv_confirm_ok).performClick();
        Fixture.waitFor(() -> Integer.valueOf(1).equals(list.listData.get(row).getMap("ShopUser").getInteger("userFlag")));
        assertTrue(signIn("cashier", "123456").contains("\"code\":1"));
    }

    @Test
    public void deletedUserLeavesTheListAndDeletingYourselfSignsYouOut() throws Exception {
        // Registered only in this test, so tokenEvent stays null elsewhere.
        EventBus.getDefault().register(this);
        UserManagerActivity list = openList();
        tapInRow(list, rowOf(list, "cashier"), R.id.deleteUser);
        list.deleteDialog.findViewById(R.id.tv_confirm_ok).performClick();
        // Two seeded users minus the deleted one.
        Fixture.waitFor(() -> list.listData.size() == 1);
        assertEquals(-1, rowOf(list, "cashier"));
        // A deleted account gets the same sign-in refusal text as a disabled one.
        assertTrue(signIn("cashier", "123456").contains("该账号已停用"));
        // Deleting another user posts no token event.
        assertNull(tokenEvent);

        // Deleting the admin row finishes the list, posts the asserted event and resets the stored
        // user id to 0.
        tapInRow(list, rowOf(list, "admin"), R.id.deleteUser);
        list.deleteDialog.findViewById(R.id.tv_confirm_ok).performClick();
        Fixture.waitFor(list::isFinishing);
        assertNotNull(tokenEvent);
        assertEquals(-99, tokenEvent.message);
        assertEquals(0, Constant.mPreManager.getUserId());
    }
}

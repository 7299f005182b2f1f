/*
 * Robolectric tests check the main shell against a fresh stub server. setUp clears the preferences
 * and stores a signed-in profile for user 1, including the shop JSON from the server's data. start
 * builds MainActivity and keeps its controller so tearDown can destroy it before the server stops.
 * started drains recorded starts until one matches by component class name, or by action when
 * there is no component. Each call uses up the intents it skips. The tests cover the tabs and the
 * double back, the push-service binding, location fixes, goods caching, an expired session, the
 * first-login dialog, the scan tab and the QR prefix rules.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.fragment.FaceHomeFragment;
import com.pridevex.gasstation.fragment.FaceMineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StubServer;

/** The main shell and its scan tab, after a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;
    /**
     * Stays null when a test does not call start;
     * closingBeforeThePushServiceConnectsReleasesTheBinding uses its own controller.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Fixture.startServer();
        // Clearing first means only the values set below are stored, whatever an earlier test
        // saved.
        Constant.mPreManager.mShare.edit().clear().commit();
        SettingLoginPassWordActivityTest.enableClicks();
        Constant.mPreManager.setAccess_token(server.login(1));
        Constant.mPreManager.setUserId(1);
        Constant.mPreManager.setUserName("站长");
        Constant.mPreManager.setRoleId(0);
        Constant.mPreManager.setGroupId(1);
        // The shop record is stored as JSON, in the shape the server holds it.
        Constant.mPreManager.setVaccount(new Gson().toJson(server.data.get("shop")));
    }

    @After
    public void tearDown() {
        // The activity is destroyed while the server is still up.
        if (controller != null) controller.destroy();
        server.stop();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The next activity the screen started whose class (or action) is name, skipping the others. */
    private static Intent started(Activity activity, String name) {
        Intent intent;
        // getNextStartedActivity hands back each recorded start once. An intent that does not
        // match is dropped, so a later call cannot find it.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (name.equals(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction())) return intent;
        }
        return null;
    }

    @Test
    public void tabsSwitchAndBackTwiceLeaves() {
        MainActivity main = start();
        assertTrue(main.currentFragment instanceof FaceHomeFragment);
        assertEquals(1920, Screens.contentHeight(main));
        // Content height is measured at 1920, and the home fragment's view must fill most of it.
        assertTrue(main.currentFragment.getView().getHeight() > 1500);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(main.serviceConnection));
        // The permission dialog shows at start-up, and its OK button starts the system settings
        // action.
        assertTrue(main.permissionDialog.isShowing());
        main.permissionDialog.findViewById(R.id.tv_confirm_ok).performClick();
        assertNotNull(started(main, Settings.ACTION_SETTINGS));

        main.findViewById(R.id.tab_person).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment instanceof FaceMineFragment);
        // Switching tabs hides the cached home fragment instead of removing it.
        assertTrue(main.fragmentCache.get(R.id.tab_home).isHidden());
        // The content is laid out again so the mine fragment's height can be checked.
        Screens.contentHeight(main);
        assertTrue(main.currentFragment.getView().getHeight() > 1500);
        // Back from another tab returns to the home tab instead of leaving.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.tab_home, main.bottomBar.getCheckedRadioButtonId());
        assertTrue(main.currentFragment instanceof FaceHomeFragment);
        // On the home tab, the first back only toasts and the second back finishes.
        main.onBackPressed();
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void closingBeforeThePushServiceConnectsReleasesTheBinding() {
        // The activity is only created, so the push service has not connected when it is
        // destroyed. Its connection must still be unbound.
        ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = early.get();
        early.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(main.serviceConnection));
    }

    @Test
    public void positionFixesAreKeptForTheMineTab() {
        MainActivity main = start();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.28);
        fix.setLongitude(120.16);
        fix.setTime(System.currentTimeMillis());
        // The fix is fed to the shadowed LocationManager, and after the looper runs its
        // coordinates must be in Constant.upLat and upLon.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals(30.28, Constant.upLat, 1e-9);
        assertEquals(120.16, Constant.upLon, 1e-9);
    }

    @Test
    public void goodsAreCachedAndReloadedOnEvent2008() {
        start();
        Fixture.waitFor(() -> "SG-0001".equals(Constant.mPreManager.getGoodsLicense()));
        assertEquals(5.2, Constant.mPreManager.getShopGoods().getDouble("goodsPrice"), 0.001);
        ((Map<String, Object>) server.table("goods").get(0).get("ShopGoods")).put("goodsPrice", 5.5);
        EventBus.getDefault().post(new EventMsg(2008));
        Fixture.waitFor(() -> Constant.mPreManager.getShopGoods().getDouble("goodsPrice") == 5.5);
    }

    @Test
    public void expiredSessionReturnsToLoginWithProfileCleared() {
        // The server never issued "expired", so the first request fails and the app must return to
        // login.
        Constant.mPreManager.setAccess_token("expired");
        MainActivity main = start();
        Fixture.waitFor(() -> main.isFinishing());
        // Waiting one more second lets any later redirect be recorded too. The second started call
        // then proves LoginActivity was started exactly once.
        long end = System.currentTimeMillis() + 1000;
        Fixture.waitFor(() -> System.currentTimeMillis() > end);
        assertNotNull(started(main, LoginActivity.class.getName()));
        assertNull(started(main, LoginActivity.class.getName()));
        assertEquals("登录已超时,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", Constant.mPreManager.getAccess_token());
        assertEquals("", Constant.mPreManager.getUserName());
    }

    @Test
    public void firstLoginDialogChangesPasswordOrSignsOut() {
        // With the first-login flag set, the password dialog is shown at start-up.
        Constant.mPreManager.setLoginFirst(true);
        MainActivity main = start();
        assertTrue(main.passwordDialog.isShowing());
        // OK opens the password screen with settingType 1 and isLoginPassword set.
        main.passwordDialog.findViewById(R.id.tv_confirm_ok).performClick();
        Intent change = started(main, SettingLoginPassWordActivity.class.getName());
        assertEquals(1, change.getIntExtra("settingType", 0));
        assertTrue(change.getBooleanExtra("isLoginPassword", false));

        String token = Constant.mPreManager.getAccess_token();
        // Cancel signs out: the server drops the token, LoginActivity starts and the stored
        // profile is emptied.
        main.passwordDialog.show();
        main.passwordDialog.findViewById(R.id.tv_confirm_cancel).performClick();
        Fixture.waitFor(() -> main.isFinishing());
        assertFalse(server.tokens.containsKey(token));
        assertNotNull(started(main, LoginActivity.class.getName()));
        assertEquals("", Constant.mPreManager.getAccess_token());
        assertEquals("", Constant.mPreManager.getUserName());
    }

    @Test
    public void scanTabOpensTheCashierForAWaybill() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = start();
        // The scan tab is used only after the cashier info has loaded.
        Fixture.waitFor(() -> Constant.mPreManager.getUserChargeInfo() != null);
        main.findViewById(R.id.tab_table).performClick();
        // The scan tab does not stay selected; the bar stays on home while the scanner starts for
        // request 2223.
        assertEquals(R.id.tab_home, main.bottomBar.getCheckedRadioButtonId());
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(2223, scan.requestCode);

        // The result carries "GytWaybill_GYT20261201002". It starts ScanToAddOilActivity with type
        // 2, and that screen shows the part after the prefix as the waybill code.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan("GytWaybill_GYT20261201002")));
        Intent intent = started(main, ScanToAddOilActivity.class.getName());
        assertEquals(2, intent.getIntExtra("type", -1));
        ActivityController<ScanToAddOilActivity> cashier = Robolectric.buildActivity(ScanToAddOilActivity.class, intent).setup();
        Fixture.waitFor(() -> "李师傅".equals(cashier.get().driver.getText().toString()));
        assertEquals("GYT20261201002", cashier.get().waybillCode.getText().toString());
        cashier.destroy();
    }

    /** The QR rules: GytWaybill_ type 2, GxyWaybill_ type 1, Per_{"T":...} type 0, else refused. */
    private Intent scanned(MainActivity main, String text) {
        // Calls onActivityResult directly with request code 2223 and a fake scan result. It then
        // returns the ScanToAddOilActivity start, or null when the text was refused.
        main.onActivityResult(2223, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(text)));
        return started(main, ScanToAddOilActivity.class.getName());
    }

    @Test
    public void qrCodesAreParsedByPrefix() {
        MainActivity main = start();
        Intent gxy = scanned(main, "GxyWaybill_W0002");
        assertEquals("W0002", gxy.getStringExtra("infoId"));
        assertEquals(1, gxy.getIntExtra("type", -1));
        // For Per_, the infoId is the T value of the JSON after the prefix.
        Intent driver = scanned(main, "Per_{\"T\":\"D-17\"}");
        assertEquals("D-17", driver.getStringExtra("infoId"));
        assertEquals(0, driver.getIntExtra("type", -1));
        assertNull(scanned(main, "hello"));
        assertEquals("请检查扫描的二维码是否符合规则", ShadowToast.getTextOfLatestToast());
        // A prefix with no payload, or a JSON without a complete T value, is refused. The toast is
        // reset first so each assertion sees the toast from that scan.
        for (String malformed : new String[]{"GytWaybill", "GxyWaybill_", "Per_", "Per_{\"T\":"}) {
            ShadowToast.reset();
            assertNull(scanned(main, malformed));
            assertEquals("请检查扫描的二维码是否符合规则", ShadowToast.getTextOfLatestToast());
        }

        // The camera permission is not granted in this test, so the scan tab only toasts and
        // starts no scanner.
        main.findViewById(R.id.tab_table).performClick();
        assertEquals("请到设置，权限管理，进行相机授权", ShadowToast.getTextOfLatestToast());
        assertNull(started(main, ScanActivity.class.getName()));
    }
}

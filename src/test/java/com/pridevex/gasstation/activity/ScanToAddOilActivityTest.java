/*
 * Exercises the cashier screen, ScanToAddOilActivity, in its four modes: waybill charge (types 1
 * and 2), driver code (type 0) and phone charge (type 3). The open helper records every activity
 * controller, and stop tears these down along with the push service and the socket client. The
 * driver's side lives in the server, and tests play it by calling /driver/answerPushedBill over
 * HTTP. signIn stores the user, role, group, account and charge info that the screen reads, and it
 * counts the seeded consumes so that lastConsume can prove exactly one new record was booked. Some
 * tests stop the server, and sometimes restart it, so that the screen's requests fail.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanActivity;
import com.lzy.okgo.model.Response;
import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.message.push.PushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback.OilPayDialogCallback;
import app.callback.OilPaySuccessCallback;
import app.socket.SocketClient;
import server.StubServer;

/** The cashier: scanning, a waybill paid or refused by the driver, the driver code, the phone charge. */
@RunWith(RobolectricTestRunner.class)
public class ScanToAddOilActivityTest {
    private StubServer server;
    /**
     * Controllers of the screens opened in this test, kept so that stop can destroy each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ServiceController<PushService> push;
    /**
     * Consume rows present in the seed data, taken before any test books a payment.
     */
    private int seededConsumes;

    @Before
    public void signIn() throws Exception {
        SettingLoginPassWordActivityTest.enableClicks();
        server = Fixture.startServer();
        seededConsumes = server.table("shopConsumes").size();
        Constant.mPreManager.setAccess_token(server.login(2));
        Constant.mPreManager.setUserId(2);
        Constant.mPreManager.setRoleId(1);
        Constant.mPreManager.setGroupId(1);
        Constant.mPreManager.setGroupName("示例加油站");
        // The virtual account and the charge info are stored as JSON strings.
        Constant.mPreManager.setVaccount("{\"accountId\":11}");
        Constant.mPreManager.setUserChargeInfo("{\"totalPayCheckAmount\":120.5,\"nums\":3}");
    }

    @After
    public void stop() {
        // Pauses, stops and destroys each screen so that none outlives its test.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        if (push != null) push.destroy();
        // SocketClient.instance is static, so its connection is closed here or the next test would
        // inherit it.
        if (SocketClient.instance != null) SocketClient.instance.disconnect();
        server.stop();
    }

    /**
     * Type -1 with isScan false is how these tests open the screen with no scanned code.
     */
    private ScanToAddOilActivity open(String infoId, boolean isScan, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanToAddOilActivity.class)
                .putExtra("infoId", infoId).putExtra("isScan", isScan).putExtra("type", type);
        ActivityController<ScanToAddOilActivity> controller = Robolectric.buildActivity(ScanToAddOilActivity.class, intent).setup();
        screens.add(controller);
        ScanToAddOilActivity screen = controller.get();
        // Two loaded goods entries mark the screen as ready.
        Fixture.waitFor(() -> screen.goodsList.size() == 2);
        return screen;
    }

    private Map<String, Object> lastConsume() {
        List<Map<String, Object>> consumes = server.table("shopConsumes");
        // Fails unless exactly one consume was added since setup.
        assertEquals(seededConsumes + 1, consumes.size());
        return consumes.get(consumes.size() - 1);
    }

    /** The station's push channel, as MainActivity binds it after sign-in. */
    private void openPushChannel() {
        push = Robolectric.buildService(PushService.class).create();
        // Waits until the server counts one push client, so bills pushed later can reach the
        // screen.
        Fixture.waitFor(() -> server.push.clients().size() == 1);
    }

    private void typeAmount(ScanToAddOilActivity screen, String amount) {
        // The field gets focus before its text is set, in the order a user would type it.
        screen.etPayAmount.requestFocus();
        screen.etPayAmount.setText(amount);
    }

    /** The driver's side: pays or refuses the latest bill pushed to them. */
    private void driverAnswers(String query, boolean pay) throws IOException {
        // The query names the bill by "code=" for a waybill or "tel=" for a driver code; reading
        // the whole response makes the call finish before the test goes on.
        new URL("http://127.0.0.1:" + server.port() + "/driver/answerPushedBill?" + query + "&pay=" + pay).openStream().readAllBytes();
    }

    /**
     * Opens waybill GXY20261201001 as type 1 with the push channel up, submits 520 and leaves the
     * driver's answer pending.
     */
    private ScanToAddOilActivity waybillPushedToDriver() {
        openPushChannel();
        ScanToAddOilActivity screen = open("GXY20261201001", true, 1);
        Fixture.waitFor(() -> screen.waybillDataMap != null && screen.waybillFormMap != null);
        assertEquals("张师傅", screen.driver.getText().toString());
        assertEquals("浙A12345", screen.etCarCood.getText().toString());
        typeAmount(screen, "520");
        screen.etDescOrder.setText("夜班加注");
        // The count field fills from the typed amount.
        assertEquals("100.000", screen.etCountNum.getText().toString());
        screen.tvSure.performClick();
        // Submitting opens the paying dialog, which waits for the driver's answer.
        Fixture.waitFor(() -> screen.payingDialog.isShowing());
        assertTrue(screen.payingDialog.message.startsWith("司机正在支付中"));
        return screen;
    }

    @Test
    public void waybillPaidByDriverIsSavedAndShown() throws IOException {
        ScanToAddOilActivity screen = waybillPushedToDriver();
        driverAnswers("code=GXY20261201001", true);
        Fixture.waitFor(() -> "支付成功！".equals(screen.payingDialog.message));
        assertTrue(screen.payingDialog.isShowing());
        Map<String, Object> consume = lastConsume();
        // 490 is booked against the typed 520; the carrier's balance of 5000 then drops by that
        // 490 to 4510.
        assertEquals("490", StubServer.text(consume.get("payAmount")));
        assertEquals("GXY20261201001", consume.get("waybillCode"));
        assertEquals("1#油枪", consume.get("gunNum"));
        assertEquals("4510", StubServer.text(server.find("carriers", "userId", 501).get("lngAmount")));

        // the note typed at the cashier shows in the bill's details
        ChargeBillListActivity bills = Robolectric.setupActivity(ChargeBillListActivity.class);
        Fixture.waitFor(() -> !bills.listData.isEmpty());
        MoneyRecords.row(bills.findViewById(R.id.rlv_car), 0).performClick();
        ChargeBillDetailsActivity details = Robolectric.buildActivity(ChargeBillDetailsActivity.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        assertEquals("夜班加注", ((TextView) details.findViewById(R.id.value10)).getText().toString());
    }

    @Test
    public void waybillRefusedByDriverShowsFailure() throws IOException {
        ScanToAddOilActivity screen = waybillPushedToDriver();
        driverAnswers("code=GXY20261201001", false);
        Fixture.waitFor(() -> "支付失败！".equals(screen.payingDialog.message));
        assertEquals(seededConsumes, server.table("shopConsumes").size());
        // A refused bill books nothing and leaves the balance at 5000.
        assertEquals("5000", StubServer.text(server.find("carriers", "userId", 501).get("lngAmount")));
    }

    @Test
    public void amountOverBalanceAndMissingScanAreRefused() {
        // Waybill GYT20261201002 opens as type 2, where 200 is more than the available balance.
        ScanToAddOilActivity screen = open("GYT20261201002", true, 2);
        Fixture.waitFor(() -> screen.waybillDataMap != null && screen.waybillFormMap != null);
        typeAmount(screen, "200");
        screen.tvSure.performClick();
        assertEquals("加注金额超出您的可用余额，请重新输入金额", ShadowToast.getTextOfLatestToast());
        // A lone "." is not an amount and is reported as a missing amount.
        typeAmount(screen, ".");
        // Runs pending main-looper work before the next tap, as SettingActivityTest.tap does.
        ShadowLooper.idleMainLooper();
        screen.tvSure.performClick();
        assertEquals("请输入加油金额", ShadowToast.getTextOfLatestToast());

        // Opened with no scan and no loaded driver data, the screen refuses to charge, and no bill
        // is pushed.
        ScanToAddOilActivity home = open("", false, -1);
        home.etCarCood.setText("浙A12345");
        typeAmount(home, "52");
        home.tvSure.performClick();
        assertEquals("请重新获取数据", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("pushedBills").isEmpty());
    }

    /** Scans text with the in-screen scanner (the ScanKit stand-in's screen). */
    private void scan(ScanToAddOilActivity screen, String text) {
        // The in-screen scanner starts ScanActivity for a result with REQUEST_CODE_SCAN.
        screen.innerScanner.performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScanToAddOilActivity.REQUEST_CODE_SCAN, started.requestCode);
        ActivityController<ScanActivity> scanner = Robolectric.buildActivity(ScanActivity.class, started.intent).setup();
        scanner.get().codeView.setText(text);
        ((ViewGroup) scanner.get().codeView.getParent()).getChildAt(1).performClick();
        // Hands the scanner's result back by hand, since the two activities are built separately.
        shadowOf(screen).receiveResult(started.intent, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
    }

    @Test
    public void qrRulesPickTheCashierMode() {
        // The scanner only starts with camera and storage permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanToAddOilActivity screen = open("", false, -1);

        // The "GytWaybill_" prefix selects type 2, "GxyWaybill_" selects type 1, and "Per_"
        // followed by JSON with a "T" phone selects type 0 with that phone as infoId.
        scan(screen, "GytWaybill_GYT20261201002");
        assertEquals(2, screen.waybillType);
        Fixture.waitFor(() -> "李师傅".equals(screen.driver.getText().toString()));
        assertEquals("GYT20261201002", screen.waybillCode.getText().toString());

        scan(screen, "GxyWaybill_GXY20261201001");
        assertEquals(1, screen.waybillType);
        Fixture.waitFor(() -> "张师傅".equals(screen.driver.getText().toString()));

        scan(screen, "Per_{\"T\":\"13900000002\"}");
        assertEquals(0, screen.waybillType);
        assertEquals("13900000002", screen.infoId);
        Fixture.waitFor(() -> "李师傅".equals(screen.driver.getText().toString()));
        assertEquals(View.GONE, screen.waybillCode.getVisibility());

        // Text matching no rule shows the rule toast and keeps the previous mode and infoId.
        scan(screen, "https://example.com/other");
        assertEquals("请检查扫描的二维码是否符合规则", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.waybillType);
        assertEquals("13900000002", screen.infoId);

        // A bare prefix with no code after it is refused in the same way.
        scan(screen, "GxyWaybill");
        assertEquals("请检查扫描的二维码是否符合规则", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000002", screen.infoId);
        // Clears toasts so that the next check cannot pass on the toast shown just before it.
        ShadowToast.reset();
        // Truncated JSON after "Per_" is refused too.
        scan(screen, "Per_{\"T\":");
        assertEquals("请检查扫描的二维码是否符合规则", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens driver 13900000001 by driver code, submits 52 and leaves the driver's answer pending.
     */
    private ScanToAddOilActivity driverCodePushed() {
        openPushChannel();
        ScanToAddOilActivity screen = open("13900000001", true, 0);
        Fixture.waitFor(() -> screen.carrierAccountMap != null && screen.formDataMap != null);
        assertEquals("浙A12345", screen.etCarCood.getText().toString());
        typeAmount(screen, "52");
        screen.tvSure.performClick();
        Fixture.waitFor(() -> screen.payingDialog.isShowing());
        return screen;
    }

    @Test
    public void driverCodeRefusedByDriverIsNotBooked() throws IOException {
        ScanToAddOilActivity screen = driverCodePushed();
        driverAnswers("tel=13900000001", false);
        // The refusal toast is what the test waits on; the dialog has already turned to failure.
        Fixture.waitFor(() -> "司机已拒绝支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败！", screen.payingDialog.message);
        assertEquals(seededConsumes, server.table("shopConsumes").size());
    }

    @Test
    public void driverCodePaidByDriverIsSaved() throws IOException {
        ScanToAddOilActivity screen = driverCodePushed();
        driverAnswers("tel=13900000001", true);
        Fixture.waitFor(() -> "支付成功！".equals(screen.payingDialog.message));
        Map<String, Object> consume = lastConsume();
        // 49 is booked for the typed 52, in the unit "公斤", and the balance goes from 5000 to 4951.
        assertEquals("49", StubServer.text(consume.get("payAmount")));
        assertEquals("公斤", consume.get("goodsUnit"));
        assertEquals("4951", StubServer.text(server.find("carriers", "userId", 501).get("lngAmount")));
    }

    /** A payment answer with a success code but a false status shows failure, from either pay callback. */
    @Test
    public void paymentAnswerWithFalseStatusShowsFailure() {
        ScanToAddOilActivity screen = open("", false, -1);
        QueryMsg<SelfHashMap<String, Object>> answer = new QueryMsg<>();
        // Code 1 with the status left at its default is the answer under test.
        answer.code = 1;
        for (var callback : List.of(new OilPayDialogCallback(screen, screen, false), new OilPaySuccessCallback(screen, screen, false))) {
            // Each callback starts from the same waiting, non-cancelable dialog, so every pass
            // checks only its own callback.
            screen.payingDialog.message = "司机正在支付中…\n 等待支付结果";
            screen.payingDialog.cancelable = false;
            callback.onSuccess(Response.success(answer));
            assertEquals("支付失败！", screen.payingDialog.message);
            assertTrue(screen.payingDialog.cancelable);
        }
    }

    @Test
    public void aDriverWithoutTrucksLeavesThePlateToType() {
        // Empties the trucks list of the carrier with phone 13900000003 before the screen loads
        // it.
        server.find("carriers", "userTel", "13900000003").put("trucks", new ArrayList<>());
        ScanToAddOilActivity screen = open("13900000003", true, 0);
        Fixture.waitFor(() -> screen.carrierAccountMap != null);
        assertEquals("王师傅", screen.driver.getText().toString());
        assertEquals("", screen.etCarCood.getText().toString());
    }

    /** Stops the stand-in, so that the next requests fail; restartServer() brings it back on the same port. */
    private int port;

    private void stopServer() {
        // Keeps the port so that restartServer can bind the same one the screen already calls.
        port = server.port();
        server.stop();
    }

    private void restartServer() throws IOException {
        // A new server reloads the seed file, and its tokens are new, so user 2 signs in again.
        server = new StubServer(port, "stubs/server/seed.json");
        Constant.mPreManager.setAccess_token(server.login(2));
    }

    @Test
    public void aFailedPhoneLookupDoesNotChargeTheDriverShownBefore() {
        // Loads driver 13900000001 first, then stops the server, so that switching to phone charge
        // for 13900000002 fails.
        ScanToAddOilActivity screen = open("13900000001", true, 0);
        Fixture.waitFor(() -> screen.carrierAccountMap != null && screen.formDataMap != null);
        stopServer();
        screen.phoneCharge.performClick();
        int toasts = ShadowToast.shownToastCount();
        screen.etPhone.requestFocus();
        screen.etPhone.setText("13900000002");
        // Both failed lookups show a toast, so the test waits for two more toasts.
        Fixture.waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        screen.etCarCood.setText("浙B54321");
        typeAmount(screen, "52");
        screen.tvSure.performClick();
        // The earlier driver's data is not charged under the new phone and plate.
        assertEquals("请重新获取数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhoneChargeWhoseFormDidNotLoadIsRefused() throws IOException {
        ScanToAddOilActivity screen = open("", false, -1);
        stopServer();
        int toasts = ShadowToast.shownToastCount();
        // The phone-charge form fails to load while the server is down, which shows one toast.
        screen.phoneCharge.performClick();
        Fixture.waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        restartServer();
        screen.etPhone.requestFocus();
        screen.etPhone.setText("13900000002");
        // The phone lookup succeeds after the restart, yet the form that failed earlier is still
        // missing, so the charge is refused.
        Fixture.waitFor(() -> screen.carrierAccountMap != null);
        typeAmount(screen, "52");
        screen.tvSure.performClick();
        assertEquals("请重新获取数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneChargeWithSmsCode() {
        ScanToAddOilActivity screen = open("", false, -1);
        screen.phoneCharge.performClick();
        // Phone charge is mode 3.
        assertEquals(3, screen.waybillType);
        screen.etPhone.requestFocus();
        screen.etPhone.setText("13900000002");
        Fixture.waitFor(() -> screen.carrierAccountMap != null && screen.formDataMap != null);
        assertEquals("李师傅", screen.chargePhoneDriver.getText().toString());
        typeAmount(screen, "52");
        screen.tvSure.performClick();
        Fixture.waitFor(() -> screen.codeDialog.isShowing());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        EditText code = screen.codeDialog.findViewById(R.id.et_code_input);
        // Types whichever of two codes differs from the one the server sent, so the check fails
        // for sure.
        code.setText("000000".equals(server.smsCodes.get("13900000002")) ? "111111" : "000000");
        screen.codeDialog.findViewById(R.id.tv_code_confirm).performClick();
        Fixture.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // Tapping submit again sends a new code, which the test waits for before typing it.
        screen.tvSure.performClick();
        Fixture.waitFor(() -> server.smsCodes.containsKey("13900000002") && screen.codeDialog.isShowing());
        code.setText(server.smsCodes.get("13900000002"));
        screen.codeDialog.findViewById(R.id.tv_code_confirm).performClick();
        Fixture.waitFor(screen::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("49", StubServer.text(lastConsume().get("payAmount")));
        // 49 is booked for 52, and carrier 502's balance drops to 51.
        assertEquals("51", StubServer.text(server.find("carriers", "userId", 502).get("lngAmount")));

        // the paying account's card and cost tab show it
        AccountActivity account = AccountActivityTest.openFromCard(0, 1);
        assertEquals("51.0", account.tvExchangeNum.getText().toString());
        assertEquals("1", account.costNumber.getText().toString());
        account.tabLayout.getTabAt(1).select();
        // The cost tab lists the one payment as -49.
        Fixture.waitFor(() -> account.dataList.size() == 1 && "-49".equals(AccountActivityTest.rowCost(account, 0)));
    }
}

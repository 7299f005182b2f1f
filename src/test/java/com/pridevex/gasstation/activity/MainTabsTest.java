/*
 * Drives each main-screen tab fragment (home, orders, mine) inside a bare FragmentActivity against
 * a StubServer that is started fresh for every test. signIn runs before each test and stores the
 * preferences a sign-in would leave. tearDown destroys the activity and stops the server, so each
 * test starts with fresh tables. Tests add rows to server tables before calling start, because the
 * fragment is attached inside start. They then poll with Fixture.waitFor until the answers reach
 * the views. nextStarted reads the activity's queue of started intents to check where a click
 * navigated.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.Marker;
import com.lzy.okgo.OkGo;
import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.fragment.FaceHomeFragment;
import com.pridevex.gasstation.fragment.FaceMineFragment;
import com.pridevex.gasstation.fragment.FaceOrderFragment;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

import server.StubServer;

/** The three tabs of the main screen (home, orders, mine), after a sign-in, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private StubServer server;
    /**
     * Set by start and destroyed in tearDown. nextStarted reads started intents from this
     * controller's activity, so it only works after start has been called.
     */
    private ActivityController<FragmentActivity> controller;

    @Before
    public void signIn() throws Exception {
        SettingLoginPassWordActivityTest.enableClicks();
        server = Fixture.startServer();
        // what the sign-in stores of the admin's profile (seed.json)
        Constant.mPreManager.setAccess_token(server.login(1));
        Constant.mPreManager.setUserId(1);
        Constant.mPreManager.setGroupId(1);
        // Role 0 is the baseline for every test. homeShortcutsFollowTheRole and
        // mineOfACashierBeforeHomeStoredFigures switch to role 1 before start to check the
        // restricted view.
        Constant.mPreManager.setRoleId(0);
        // The stored station position, kept as strings; the camera check in the home test expects
        // the view near this latitude.
        Constant.mPreManager.setShopLat("30.274085");
        Constant.mPreManager.setShopLong("120.155070");
    }

    @After
    public void tearDown() {
        // controller is still null when a test fails before start, so the guard keeps tearDown
        // from throwing and the server is still stopped.
        if (controller != null) controller.destroy();
        server.stop();
    }

    /** The tab's fragment, shown in an activity as the main screen shows it. */
    private <T extends Fragment> T start(T tab) {
        // setup() takes the activity through create, start and resume, so it is live before the
        // fragment is added.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment into the content view synchronously, so its views exist when
        // start returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /**
     * Adds a minimal consumption row for user 1, created now, to the server's shopConsumes table.
     */
    private void consumed(double amount) {
        Map<String, Object> consume = new LinkedHashMap<>();
        consume.put("payAmount", amount);
        consume.put("shopUserId", 1);
        // Formatted as yyyy-MM-dd HH:mm:ss in the local time zone, so the row falls on today's
        // date.
        consume.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.table("shopConsumes").add(consume);
    }

    @Test
    public void homeShowsPriceTodaysTotalsAndNearbyTrucks() {
        // 120.5 + 79.5 gives the two charges and the ￥200.00 total asserted below.
        consumed(120.5);
        consumed(79.5);
        FaceHomeFragment home = start(new FaceHomeFragment());

        // The money is only read once the count shows 2, by which time the totals answer has
        // arrived.
        Fixture.waitFor(() -> "2".equals(home.todayChargeTimes.getText().toString()));
        assertEquals("￥200.00", home.todayChargeMoney.getText().toString());
        // The price is waited for on its own rather than assumed to arrive with the totals.
        Fixture.waitFor(() -> home.todayGasPrice.getText().length() > 0);
        assertEquals("￥5.2公斤", home.todayGasPrice.getText().toString());
        // the station and the two trucks within 10 km; the one in Ningbo is too far
        Fixture.waitFor(() -> home.aMap.getMapScreenMarkers().size() == 3);
        List<String> titles = new ArrayList<>();
        // Titles are collected in the map's marker order, and assertEquals on a List checks order
        // as well as content.
        for (Marker marker : home.aMap.getMapScreenMarkers()) titles.add(marker.getTitle());
        assertEquals(List.of("本油站", "浙A12345", "浙B54321"), titles);
        // the camera is on the station, moved from GPS into the map's coordinates (about 0.0025° south)
        assertEquals(30.2716, home.aMap.getCameraPosition().target.latitude, 0.001);
        // A delta of 0 requires the zoom to be exactly 14.
        assertEquals(14, home.aMap.getCameraPosition().zoom, 0);

        // a price change (event 500) refreshes the tab
        ((Map<String, Object>) server.table("goods").get(0).get("ShopGoods")).put("goodsPrice", 5.5);
        EventBus.getDefault().post(new EventMsg(500));
        Fixture.waitFor(() -> {
            // Each poll advances the main looper by 100 ms, letting posted or delayed work run
            // before the text is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return home.todayGasPrice.getText().toString().equals("￥5.5公斤");
        });
        // After the reload driven by the event, the refresh layout must be back in its idle state.
        assertEquals(RefreshState.None, home.mRefreshLayout.getState());
    }

    @Test
    public void homeShortcutsFollowTheRole() {
        // Set before start, because the fragment is created after this line.
        Constant.mPreManager.setRoleId(1);
        FaceHomeFragment home = start(new FaceHomeFragment());
        home.changePrice.performClick();
        assertEquals("您没有该权限，请联系管理员操作", ShadowToast.getTextOfLatestToast());
        // nextStarted returns null when no started intent targets ChangeGoodsPriceActivity, so the
        // click may only have shown the toast.
        assertNull(nextStarted(ChangeGoodsPriceActivity.class));
    }

    @Test
    public void ordersListTheSelectedStatusAndOpenDetails() {
        FaceOrderFragment orders = start(new FaceOrderFragment());
        // waiting to load: the seed's one such waybill, counted on the tab
        Fixture.waitFor(() -> orders.orderList.size() == 1);
        assertEquals("GXY20261212101", orders.orderList.get(0).getMap("Waybill").getAllString("billCode"));
        // Tab 0's custom view carries a count badge, which must match the one waiting waybill.
        assertEquals("1", ((TextView) orders.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.count)).getText().toString());

        // all waybills, the row with an empty plate among them
        orders.tabLayout.getTabAt(3).select();
        // Tab 3 lists every waybill, so the list must reach the size of the whole table.
        Fixture.waitFor(() -> orders.orderList.size() == server.table("waybills").size());
        RecyclerView list = orders.mRecyclerView;
        // The activity is never drawn, so the list is measured and laid out by hand; 5000 px tall
        // gives row 0 a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        // The detail screen gets the row as JSON in its data extra. Matching the license shows
        // that the clicked row's own data was sent.
        Intent details = nextStarted(OrderDetailsActivity.class);
        SelfHashMap<String, Object> order = Convert.fromJson(details.getStringExtra("data"), SelfHashMap.class);
        assertEquals(orders.orderList.get(0).getAllString("license"), order.getAllString("license"));
        // its plan opens for editing
        row.findViewById(R.id.tv_edit_plan).performClick();
        Intent plan = nextStarted(PlanEditDetailsActivity.class);
        // The editor receives the plan's license in dataLicense, read from the row's OrderPlan
        // map.
        assertEquals(orders.orderList.get(0).getMap("OrderPlan").getAllString("license"), plan.getStringExtra("dataLicense"));
        // Starts the editor from the captured intent, as the app would start it.
        PlanEditDetailsActivity editor = Robolectric.buildActivity(PlanEditDetailsActivity.class, plan).setup().get();
        Fixture.waitFor(() -> !editor.checkTypeSelection.isEmpty());
        // The sent and remaining weights appear without two decimals here, unlike the 12.50 shown
        // by PlanDetailsActivity.
        assertEquals("已发12.5", ((TextView) editor.findViewById(R.id.tv_already_weight)).getText().toString());
        assertEquals("余量87.5", ((TextView) editor.findViewById(R.id.tv_wait_weight)).getText().toString());
        // under its toolbar, the content fills the rest of the screen
        int content = Screens.contentHeight(editor), bar = editor.toolbar.getHeight();
        assertTrue(bar > 0);
        assertEquals(1920 - bar, content);
        assertEquals(bar, editor.topBackground.getHeight());

        // a search narrows the list
        orders.etSearch.setText("GYT");
        // Sends the keyboard's search action, which is what starts the filtered request.
        orders.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Fixture.waitFor(() -> orders.orderList.size() == 2);
        for (SelfHashMap<String, Object> found : orders.orderList) {
            // Every result's bill code must begin with the typed prefix; two waybills match it.
            assertTrue(found.getMap("Waybill").getAllString("billCode").startsWith("GYT"));
        }
    }

    @Test
    public void mineRefreshesTheStationsLocationAndListsTheAccountCards() {
        // The position that the location refresh uploads; the server check below expects these
        // numbers as strings.
        Constant.upLat = 30.2801;
        Constant.upLon = 120.1622;
        FaceMineFragment mine = start(new FaceMineFragment());
        mine.locationManager.performClick();
        // The click opens a confirmation dialog, and only its confirm button sends the update.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        Fixture.waitFor(() -> "刷新位置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the server's shop record to confirm that the upload changed it.
        Map<?, ?> shop = (Map<?, ?>) server.data.get("shop");
        assertEquals("30.2801", shop.get("shopLatitude"));
        assertEquals("120.1622", shop.get("shopLongitude"));

        // an account of a card opens its records
        Fixture.waitFor(() -> mine.mineCardAdapter.getData().size() == 2);
        RecyclerView cards = mine.rvMineCard;
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 5000);
        // Each card row nests its own RecyclerView of accounts, which needs its own measure and
        // layout before its rows exist.
        RecyclerView accounts = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvCardItem);
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1080, 1000);
        assertEquals("宁波顺达物流", ((TextView) accounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message_row)).getText().toString());
        accounts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent account = nextStarted(AccountActivity.class);
        // The account id travels as a string extra, not an int.
        assertEquals("601", account.getStringExtra("accountId"));
    }

    @Test
    public void mineOfACashierBeforeHomeStoredFigures() {
        // With no charge info stored, which is the state before home has saved any, the tab must
        // show 0 and ￥0.00.
        Constant.mPreManager.setUserChargeInfo("");
        Constant.mPreManager.setRoleId(1);
        FaceMineFragment mine = start(new FaceMineFragment());
        assertEquals("0", mine.todayChargeTimes.getText().toString());
        assertEquals("￥0.00", mine.todayChargeMoney.getText().toString());
        // With role 1, all four management rows are hidden.
        for (View row : List.of(mine.accountManager, mine.priceManager, mine.userManager, mine.locationManager)) {
            assertEquals(View.GONE, row.getVisibility());
        }
    }

    @Test
    public void orderCountsAbove99ShowAs99Plus() {
        for (int i = 0; i < 100; i++) {
            // new LinkedHashMap copies only the top level, so nested maps stay shared with
            // WB-1001; only license is replaced, which pushes tab 0's count past 99.
            Map<String, Object> order = new LinkedHashMap<>(server.find("waybills", "license", "WB-1001"));
            order.put("license", "WB-T" + i);
            server.table("waybills").add(order);
        }
        FaceOrderFragment orders = start(new FaceOrderFragment());
        TextView count = orders.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.count);
        Fixture.waitFor(() -> "99+".equals(count.getText().toString()));
        // The list still loads one page of 10, while the badge caps its text at 99+.
        assertEquals(10, orders.orderList.size());
    }

    /** A status's answer that comes after another status is chosen is not shown under that one. */
    @Test
    public void aLateAnswerForTheLastStatusIsNotShownUnderTheNextOne() {
        FaceOrderFragment orders = start(new FaceOrderFragment());
        Fixture.waitFor(() -> orders.orderList.size() == 1);
        // the next answer is held back until the next tab has loaded
        Semaphore held = new Semaphore(0);
        // getAndSet(false) returns true only once, so only the first request after the swap waits.
        AtomicBoolean first = new AtomicBoolean(true);
        // newBuilder shares the original client's dispatcher, so this client's runningCallsCount
        // also counts calls made through the new one.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            if (first.getAndSet(false)) held.acquireUninterruptibly();
            return chain.proceed(chain.request());
        }).build());
        // Selecting tab 0 sends the request that gets held; tab 3 is then chosen and loads in
        // full.
        orders.tabLayout.getTabAt(0).select();
        orders.tabLayout.getTabAt(3).select();
        int all = server.table("waybills").size();
        Fixture.waitFor(() -> orders.orderList.size() == all);
        held.release();
        // Waits until the released call has finished, then idles the main looper so its callback
        // runs before the final check.
        Fixture.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        // The list must still hold every waybill, not the late answer for tab 0.
        assertEquals(all, orders.orderList.size());
    }

    /** The next activity started of the class, skipping the others (settings, services). */
    private Intent nextStarted(Class<?> type) {
        Intent intent;
        // Drains started intents in order and discards those for other classes, so a later call
        // only sees intents after the match.
        while ((intent = shadowOf(controller.get()).getNextStartedActivity()) != null) {
            // Intents without a component are skipped.
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }
}

/*
 * Robolectric tests check the station finance screen against a fresh stub server, signed in as
 * user 1. Three consumptions are booked: 100 and 50.5 by user 2 today, and 30 by user 1 two days
 * ago. One test checks the summary figures, the 7-day and 15-day line chart and today's
 * per-cashier list. The chart and the list load separately, so the test waits until both have
 * arrived. Further tests check the details button, a pull-to-refresh that picks up a new bill, and
 * a pull-to-refresh against a stopped server that still ends.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import server.StubServer;

/** The station's figures, the trend chart and today's list, computed from the booked consumptions. */
@RunWith(RobolectricTestRunner.class)
public class FinanceAccountActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Fixture.startServer();
        MoneyRecords.signIn(server, 1);
        MoneyRecords.consume(server, 2, 100, MoneyRecords.daysAgo(0), "沪A11111");
        MoneyRecords.consume(server, 2, 50.5, MoneyRecords.daysAgo(0), "沪A22222");
        MoneyRecords.consume(server, 1, 30, MoneyRecords.daysAgo(2), "沪A33333");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a TextView's text by view id, for the figure assertions.
     */
    private static String text(FinanceAccountActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFiguresTrendAndTodaysCashiers() {
        FinanceAccountActivity activity = Robolectric.setupActivity(FinanceAccountActivity.class);
        LineChart chart = activity.findViewById(R.id.chart);
        // Chart data, the two-entry cashier list and the today count come back separately, so the
        // wait covers all three.
        Fixture.waitFor(() -> chart.getData() != null && activity.mListData.size() == 2 && text(activity, R.id.todayChargeTimes).equals("2"));

        // 100 + 50.5 = 150.50 for today, shown with two decimals after the ￥ sign.
        assertEquals("￥150.50", text(activity, R.id.todayChargeMoney));
        // seed: 490 + 410 before, plus the three above
        assertEquals("￥1080.50", text(activity, R.id.allChargeTotal));
        // recharges 80000 less consumptions 1080.50
        assertEquals("￥78919.50", text(activity, R.id.perMoney));
        // The recharge total of 80000 is shown in units of 万 (ten thousand) with two decimals:
        // 8.00万.
        assertEquals("￥8.00万", text(activity, R.id.chargeTotalMoney));

        // one point a day, oldest first: today is the last point, two days ago the fifth
        assertEquals(7, chart.getData().getDataSetByIndex(0).getEntryCount());
        // Today's 150.5 is the last entry (index 6 of 0..6), and the 30 from two days ago is at
        // index 4.
        assertEquals(150.5f, chart.getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0.001);
        assertEquals(30f, chart.getData().getDataSetByIndex(0).getEntryForIndex(4).getY(), 0.001);
        // The x-axis labels use the MM-dd pattern, so point 6 is labelled with today's date.
        assertEquals(new SimpleDateFormat("MM-dd").format(MoneyRecords.daysAgo(0)), chart.getXAxis().getValueFormatter().getFormattedValue(6));
        // 150.5 + 30 = 180.5 for the seven days; this figure keeps no trailing zero.
        assertEquals("￥180.5", text(activity, R.id.last7DayMoney));

        RecyclerView list = activity.findViewById(R.id.rvUserChargeRecord);
        assertEquals(2, list.getAdapter().getItemCount());
        // Entry 1 is the cashier (user 2) with two bills today.
        assertEquals("收银员", activity.mListData.get(1).getAllString("userName"));
        assertEquals("2", activity.mListData.get(1).getAllString("nums"));

        // Choosing 15 days reloads the chart with 15 points and renames the total's label.
        activity.findViewById(R.id.rb15Days).performClick();
        Fixture.waitFor(() -> chart.getData().getDataSetByIndex(0).getEntryCount() == 15);
        assertEquals("近15天收银总额(元)", text(activity, R.id.last7DayMoneyStr));
        // In the 15-point series, two days ago is index 12 of 0..14.
        assertEquals(30f, chart.getData().getDataSetByIndex(0).getEntryForIndex(12).getY(), 0.001);
    }

    @Test
    public void checkDetailsOpensThePrePayRecords() {
        FinanceAccountActivity activity = Robolectric.setupActivity(FinanceAccountActivity.class);
        activity.findViewById(R.id.checkDetails).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PerPayAccountActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pullToRefreshReloadsTheFigures() {
        FinanceAccountActivity activity = Robolectric.setupActivity(FinanceAccountActivity.class);
        Fixture.waitFor(() -> text(activity, R.id.todayChargeTimes).equals("2") && activity.mListData.size() == 2);
        // This bill is booked after the first load, so only a refresh can show it.
        MoneyRecords.consume(server, 1, 20, MoneyRecords.daysAgo(0), "沪A44444");
        ((com.pridevex.gasstation.common.view.MySmartRefreshLayout) activity.findViewById(R.id.srl)).autoRefresh();
        // Idling the main looper lets the refresh start and its request go out before the waits
        // below.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Fixture.waitFor(() -> text(activity, R.id.todayChargeTimes).equals("3"));
        // Entry 0 is the other user (user 1), whose count goes from 0 to 1 with the new bill. The
        // list still has two entries.
        Fixture.waitFor(() -> activity.mListData.get(0).getAllString("nums").equals("1"));
        assertEquals(2, activity.mListData.size());
        // 150.50 + 20 = 170.50. endsWith leaves the currency prefix out of the check.
        assertTrue(text(activity, R.id.todayChargeMoney).endsWith("170.50"));
    }

    @Test
    public void aPullToRefreshThatCannotReachTheServerStops() {
        FinanceAccountActivity activity = Robolectric.setupActivity(FinanceAccountActivity.class);
        Fixture.waitFor(() -> activity.mListData.size() == 2);
        // The server is stopped before refreshing, so the refresh request cannot be answered.
        server.stop();
        MySmartRefreshLayout srl = activity.findViewById(R.id.srl);
        srl.autoRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Each poll idles the main looper for another second so the layout's timers can run. The
        // test passes once the layout is back in RefreshState.None after the failed request.
        Fixture.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return srl.getState() == RefreshState.None;
        });
    }
}

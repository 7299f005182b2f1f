/*
 * Checks the balance and the two record tabs of PerPayAccountActivity, recharge and cost, against
 * a StubServer. setUp signs in user 1 and adds twelve consumptions of 10 by user 2, one per day
 * going back. That gives the cost tab more than one page. The test switches tabs with the radio
 * buttons and loads a second page, polling mListData each time.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StubServer;

/** The pre-pay account's balance, its recharge records and its consumption records, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class PerPayAccountActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Fixture.startServer();
        MoneyRecords.signIn(server, 1);
        // 12 × 10 = 120, the second part of the 1020 consumed in the balance check.
        for (int i = 0; i < 12; i++) MoneyRecords.consume(server, 2, 10, MoneyRecords.daysAgo(i), "沪A1000" + i);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads one TextView of a row after MoneyRecords.row has laid the list out.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) MoneyRecords.row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void chargeAndCostTabsListTheirRecords() {
        PerPayAccountActivity activity = Robolectric.setupActivity(PerPayAccountActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvUserChargeRecord);
        // Both the two recharge rows and the balance text must be present before asserting.
        Fixture.waitFor(() -> activity.mListData.size() == 2 && ((TextView) activity.findViewById(R.id.perMoney)).length() > 0);
        // 80000 recharged, 900 + 120 consumed
        assertEquals("￥78980.00", ((TextView) activity.findViewById(R.id.perMoney)).getText().toString());
        assertEquals("充值单号:CZ20261120001", rowText(list, 0, R.id.orderNo));
        assertEquals("30000.00", rowText(list, 0, R.id.moneyCost));

        activity.findViewById(R.id.rbCost).performClick();
        // The first cost page holds 10 of the 14 consumptions: 12 added here and two already in
        // the table.
        Fixture.waitFor(() -> activity.mListData.size() == 10);
        // Index 2 is the first row added here and the newest, so it heads the list.
        assertEquals("消费单号:" + server.table("shopConsumes").get(2).get("consumeCode"), rowText(list, 0, R.id.orderNo));
        assertEquals("支付类型 | 司机账户支付", rowText(list, 0, R.id.info1));

        ((MySmartRefreshLayout) activity.findViewById(R.id.srl)).autoLoadMore();
        // Lets delayed load-more work run before polling for the second page.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Fixture.waitFor(() -> activity.mListData.size() == 14);
        // Index 13 is the oldest row, one that was already in the table.
        assertEquals("XF20261105001", activity.mListData.get(13).getMap("ShopConsume").getAllString("consumeCode"));

        // Switching back replaces the list rather than appending to it, so it returns to 2 rows.
        activity.findViewById(R.id.rbCharge).performClick();
        Fixture.waitFor(() -> activity.mListData.size() == 2);
        assertEquals("充值单号:CZ20261120001", rowText(list, 0, R.id.orderNo));
    }
}

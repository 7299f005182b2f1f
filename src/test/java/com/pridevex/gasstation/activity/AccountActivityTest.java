package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer;

/** Job 19: one logistics account's records, recharges on the first tab and consumptions on the second. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Fixture.startServer();
        MoneyRecords.signIn(server, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String rowCost(AccountActivity activity, int position) {
        return ((TextView) MoneyRecords.row(activity.mRecyclerView, position).findViewById(R.id.moneyCost)).getText().toString();
    }

    @Test
    public void tabsListTheirDealTypes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class);
        intent.putExtra("accountId", "21");
        intent.putExtra("name", "示例物流");
        intent.putExtra("tax", 0);
        intent.putExtra("data", "{\"totalMoney\":19100.0,\"chargeNum\":1,\"costNum\":2}");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        assertEquals("示例物流", activity.tvName.getText().toString());
        assertEquals("19100.0", activity.tvExchangeNum.getText().toString());
        Fixture.waitFor(() -> activity.dataList.size() == 1);
        assertEquals("+20000", rowCost(activity, 0));

        activity.tabLayout.getTabAt(1).select();
        Fixture.waitFor(() -> activity.dataList.size() == 2 && !activity.dataList.get(0).getMap("LogisticsAccountRecord").getAllString("dealType").equals("7"));
        assertEquals("-410", rowCost(activity, 0));
        assertEquals("-490", rowCost(activity, 1));

        // a record booked later shows on its tab after a switch back
        Map<String, Object> record = new LinkedHashMap<>(server.table("accountRecords").get(0));
        Map<String, Object> deal = new LinkedHashMap<>((Map<String, Object>) record.get("LogisticsAccountRecord"));
        deal.put("dealType", 8);
        deal.put("dealAmount", 500);
        deal.put("createTime", "2026-11-30 10:00:00");
        record.put("LogisticsAccountRecord", deal);
        server.table("accountRecords").add(record);
        activity.tabLayout.getTabAt(0).select();
        Fixture.waitFor(() -> activity.dataList.size() == 2 && activity.dataList.get(0).getMap("LogisticsAccountRecord").getAllString("dealType").equals("8"));
        assertEquals("+500", rowCost(activity, 0));
    }
}

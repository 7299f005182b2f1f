/*
 * Before each test a StubServer is started and MoneyRecords.signIn(server, 1) runs; the server
 * stops after each test. The test opens AccountActivity the way the Mine tab does, checks the
 * header figures and the first tab's row, and switches tabs, waiting for each reload. Then it adds
 * a record to the server's table and checks that it shows after switching back.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.fragment.FaceMineFragment;
import com.pridevex.gasstation.newbean.MineData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import app.mine.adapter.MineCardClickListener;
import server.StubServer;

/** One logistics account's records as its card opens them, recharges on the first tab and consumptions on the second. */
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

    /**
     * Reads the moneyCost text of the row at position, using MoneyRecords.row to find that row's
     * view in the recycler.
     */
    static String rowCost(AccountActivity activity, int position) {
        return ((TextView) MoneyRecords.row(activity.mRecyclerView, position).findViewById(R.id.moneyCost)).getText().toString();
    }

    /** The account screen as a tap on an account of a card on the Mine tab opens it. */
    static AccountActivity openFromCard(int card, int account) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FaceMineFragment mine = new FaceMineFragment();
        // commitNow attaches the fragment synchronously, so its view and adapter exist before the
        // wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // The fragment fills its adapter asynchronously, and the test expects two cards from the
        // seed data.
        Fixture.waitFor(() -> mine.mineCardAdapter.getData().size() == 2);
        // The card's click listener is called directly with the account position and a null
        // adapter argument, and the host's shadow records the intent it starts.
        new MineCardClickListener(mine.mineCardAdapter, (MineData) mine.mineCardAdapter.getData().get(card)).onItemClick(null, mine.getView(), account);
        return Robolectric.buildActivity(AccountActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aCardOpensItsAccountsRecordsByTab() {
        AccountActivity activity = openFromCard(0, 0);
        assertEquals("宁波顺达物流有限责任公司", activity.tvName.getText().toString());
        assertEquals("5000.0", activity.tvExchangeNum.getText().toString());
        assertEquals("1", activity.chargeNumber.getText().toString());
        assertEquals("2", activity.costNumber.getText().toString());
        Fixture.waitFor(() -> activity.dataList.size() == 1);
        assertEquals("+6000", rowCost(activity, 0));

        activity.tabLayout.getTabAt(1).select();
        // The dealType check stops the wait from accepting rows that still belong to the first
        // tab.
        Fixture.waitFor(() -> activity.dataList.size() == 2 && !activity.dataList.get(0).getMap("LogisticsAccountRecord").getAllString("dealType").equals("7"));
        assertEquals("-510", rowCost(activity, 0));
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
        // The test expects the new record, which has the latest createTime, to come first after
        // the first tab reloads.
        Fixture.waitFor(() -> activity.dataList.size() == 2 && activity.dataList.get(0).getMap("LogisticsAccountRecord").getAllString("dealType").equals("8"));
        assertEquals("+500", rowCost(activity, 0));
    }
}

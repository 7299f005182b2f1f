/*
 * Checks the cashier messages of MsgListActivity against a StubServer. setUp signs in user 1 and
 * adds nine consumptions by user 2, one per day going back from today, with amounts 10 to 18.
 * tearDown stops the server. The test reads the first page of ten, then triggers load-more and
 * checks the rows that follow.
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

/** A cashier message per consumption, newest first, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class MsgListActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Fixture.startServer();
        MoneyRecords.signIn(server, 1);
        // Row i is i days old with amount 10 + i, so the newest row is worth 10.00.
        for (int i = 0; i < 9; i++) MoneyRecords.consume(server, 2, 10 + i, MoneyRecords.daysAgo(i), "沪A1000" + i);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsEachRowsOwnMessageAndPages() {
        MsgListActivity activity = Robolectric.setupActivity(MsgListActivity.class);
        // The first page holds 10 of the 11 consumptions: the nine added here and two already in
        // the table.
        Fixture.waitFor(() -> activity.listData.size() == 10);
        RecyclerView list = activity.findViewById(R.id.rlv_car);
        TextView msg = MoneyRecords.row(list, 0).findViewById(R.id.msg);
        TextView title = MoneyRecords.row(list, 0).findViewById(R.id.title);
        assertEquals("示例加油站 收银员收银员收司机10.00元", msg.getText().toString());
        // Index 2 is the first row added in setUp, after the two existing ones; it is the newest,
        // so it heads the list.
        assertEquals("收银消息 " + server.table("shopConsumes").get(2).get("consumeTime"), title.getText().toString());

        ((MySmartRefreshLayout) activity.findViewById(R.id.srl)).autoLoadMore();
        // Advancing the main looper two seconds lets delayed load-more work run before polling.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Fixture.waitFor(() -> activity.listData.size() == 11);
        // The two older rows come last, each carrying its own user's name.
        assertEquals("站长", activity.listData.get(9).getMap("ShopUser").getAllString("userName"));
        assertEquals("收银员", activity.listData.get(10).getMap("ShopUser").getAllString("userName"));
    }
}

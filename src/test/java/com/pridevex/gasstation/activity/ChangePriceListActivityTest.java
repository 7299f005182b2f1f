/*
 * A Robolectric test opens the price change list for one plan, signed in as user 1 on a fresh stub
 * server. The plan is passed as JSON in the "data" extra. The test checks the header text built
 * from that plan. It then pages through the list using the screen's MySmartRefreshLayout: a first
 * page of ten, a load-more up to twelve, and a refresh back to one page.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** One plan's price changes, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class ChangePriceListActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Fixture.startServer();
        Constant.mPreManager.setAccess_token(server.login(1));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPlansChangesArePagedByTen() {
        // The header reads orderCode and totalSendnums from OrderPlan and goodsUnit from
        // OrderGoods, so 12.5 and 吨 give "已发12.5吨".
        String plan = "{\"OrderPlan\":{\"orderCode\":\"JH202612010001\",\"totalSendnums\":12.5,\"availableNum\":87.5},"
                + "\"Contract\":{\"saleName\":\"示例能源有限公司\",\"purchaseName\":\"示例燃气有限公司\"},\"OrderGoods\":{\"goodsName\":\"LNG\",\"goodsUnit\":\"吨\"}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePriceListActivity.class).putExtra("data", plan);
        ChangePriceListActivity activity = Robolectric.buildActivity(ChangePriceListActivity.class, intent).setup().get();
        assertEquals("计划号：JH202612010001", ((TextView) activity.findViewById(R.id.tv_plan_number)).getText().toString());
        assertEquals("已发12.5吨", ((TextView) activity.findViewById(R.id.tv_all_weight)).getText().toString());
        Fixture.waitFor(() -> activity.listData.size() == 10);

        MySmartRefreshLayout layout = activity.findViewById(R.id.srl);
        // After the first page of ten, the layout's start offset for the next request is 10.
        assertEquals(10, layout.getStart());
        layout.autoLoadMore();
        // The load-more appends only the two remaining changes, so the list grows from 10 to 12.
        Fixture.waitFor(() -> activity.listData.size() == 12);
        assertEquals("运费调整第1次", activity.listData.get(11).getMap("AdjustPrice").getAllString("adjustDesc"));

        // A refresh replaces the list with the first page instead of appending to it, so the size
        // returns to 10 and not 22. The layout then leaves its refreshing state.
        layout.autoRefresh();
        Fixture.waitFor(() -> activity.listData.size() == 10);
        assertTrue(!layout.isRefresh());
    }
}

/*
 * Robolectric tests drive the goods price screen against a stub server that each test starts
 * fresh, signed in as user 1 in group 1. A test opens the activity and waits for its two goods
 * rows. It then types into a laid-out row's price field and clicks the confirm view. Afterwards it
 * checks the toast, the prices the server stored and the history screen. The test object is
 * registered on the default EventBus for the whole test, so every EventMsg code posted meanwhile
 * lands in events. One test builds the quick adapter by reflection to check what a rebound holder
 * writes into its items.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.adapter.ChangeGoodsPriceAdapter;
import com.pridevex.gasstation.adapter.ChangeGoodsPriceAdapter2;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.util.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** Change a goods price, then see the change in the price history. */
@RunWith(RobolectricTestRunner.class)
public class ChangeGoodsPriceActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test sees only the server's starting data
     * plus its own changes.
     */
    private StubServer server;
    /**
     * JUnit creates a new test object per test method, so this list only holds codes posted during
     * the current test.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMsg msg) {
        events.add(msg.getCode());
    }

    @Before
    public void setUp() throws Exception {
        server = Fixture.startServer();
        // The token and group must be stored before any activity is built, because the screens
        // read them when they load.
        Constant.mPreManager.setAccess_token(server.login(1));
        Constant.mPreManager.setGroupId(1);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering before the server stops means a late post cannot reach this finished test
        // object.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private ChangeGoodsPriceActivity open() {
        ChangeGoodsPriceActivity activity = Robolectric.buildActivity(ChangeGoodsPriceActivity.class).setup().get();
        // The stub serves two goods (LNG at 5.2 and a second at 4.1, per the assertions below), so
        // a size of 2 means the first load has finished.
        Fixture.waitFor(() -> activity.listData.size() == 2);
        return activity;
    }

    private ChangeGoodsPriceAdapter2.OrderViewHolder row(ChangeGoodsPriceActivity activity, int position) {
        // Laying out the list creates view holders; findViewHolderForAdapterPosition gives null
        // for a position with no attached holder.
        RecyclerView list = Screens.laidOut(activity.findViewById(R.id.rlv_goodslist));
        return (ChangeGoodsPriceAdapter2.OrderViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @SuppressWarnings("unchecked")
    private double price(String license) {
        // Finds the goods record by license and reads goodsPrice from its ShopGoods map. Going
        // through Number accepts the price whether it is stored as an integer or a double.
        return ((Number) ((Map<String, Object>) server.find("goods", "license", license).get("ShopGoods")).get("goodsPrice")).doubleValue();
    }

    @Test
    public void changedPriceIsSavedAndShowsInTheHistory() {
        ChangeGoodsPriceActivity activity = open();
        assertEquals("LNG", row(activity, 0).goodsName.getText().toString());
        assertEquals("5.2", row(activity, 0).etPrice.getText().toString());
        assertEquals("/公斤", row(activity, 0).goodsUnit.getText().toString());

        // Only row 0 (LNG) is edited, so after the send SG-0001 must hold 5.5 and SG-0002 its old
        // 4.1.
        row(activity, 0).etPrice.setText("5.5");
        activity.findViewById(R.id.tv_sure).performClick();
        Fixture.waitFor(activity::isFinishing);
        assertEquals("调价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5.5, price("SG-0001"), 0);
        assertEquals(4.1, price("SG-0002"), 0);
        // The code 500 must have been posted on the bus by the time the screen finished after the
        // successful change.
        assertTrue(events.contains(500));

        // The history screen is opened with no extras, and its first row must be the change just
        // made.
        ChangePriceListActivity history = Robolectric.buildActivity(ChangePriceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePriceListActivity.class)).setup().get();
        Fixture.waitFor(() -> !history.listData.isEmpty());
        RecyclerView rows = Screens.laidOut(history.findViewById(R.id.rlv_car));
        TextView firstPrice = rows.getChildAt(0).findViewById(R.id.tvPlanPrice);
        assertEquals("5.5", firstPrice.getText().toString());
        TextView note = rows.getChildAt(0).findViewById(R.id.tvChangeNote);
        // The note joins the goods name, the old price and the new one: LNG, 5.2, then 5.5.
        assertEquals("LNG 5.2 → 5.5", note.getText().toString());
    }

    /** A recycled row's field keeps no watcher of the row it showed before: the row typed in last is sent. */
    @Test
    public void theRowTypedInLastIsSentEvenAfterARebind() {
        // This test types 6.1 into row 0's holder and then rebinds that same holder to position 1,
        // as recycling would. The field now shows 4.1, yet the send must still carry 6.1 for
        // SG-0001. SG-0002 must keep 4.1 because the earlier edit must not follow the holder to
        // its new item.
        ChangeGoodsPriceActivity activity = open();
        ChangeGoodsPriceAdapter2.OrderViewHolder holder = row(activity, 0);
        holder.etPrice.setText("6.1");
        activity.adapter.onBindViewHolder(holder, 1);
        assertEquals("4.1", holder.etPrice.getText().toString());
        activity.findViewById(R.id.tv_sure).performClick();
        Fixture.waitFor(activity::isFinishing);
        assertEquals(6.1, price("SG-0001"), 0);
        assertEquals(4.1, price("SG-0002"), 0);
    }

    /** The quick goods adapter's recycled field, too, writes only the goods it shows now. */
    @Test
    @SuppressWarnings("unchecked")
    public void theQuickAdaptersRecycledFieldWritesOnlyItsNewGoods() throws Exception {
        // The adapter's no-argument constructor is not public here, so it is opened by reflection.
        Constructor<ChangeGoodsPriceAdapter> make = ChangeGoodsPriceAdapter.class.getDeclaredConstructor();
        make.setAccessible(true);
        ChangeGoodsPriceAdapter adapter = make.newInstance();
        SelfHashMap<String, Object> lng = new SelfHashMap<>(), cng = new SelfHashMap<>();
        lng.put("goodsPrice", 5.2);
        cng.put("goodsPrice", 4.1);
        adapter.setNewData(List.of(lng, cng));
        // A bare FrameLayout is enough as the parent for inflating the row; view type 0.
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // The same holder is bound to LNG and then to CNG. Typing 4.5 afterwards must set
        // goodsPriceBefore on CNG only. LNG stays without the key, so its get answers null.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        ((EditText) holder.getView(R.id.etPrice)).setText("4.5");
        assertNull(lng.get("goodsPriceBefore"));
        // assertEquals on objects compares boxed values, so the stored value must be the Double
        // 4.5.
        assertEquals(4.5, cng.get("goodsPriceBefore"));
    }

    @Test
    public void nothingIsSentWithoutAnEditOrWithAZeroPrice() {
        ChangeGoodsPriceActivity activity = open();
        // With no field changed, the click only toasts and sends nothing.
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("您还没有修改价格", ShadowToast.getTextOfLatestToast());

        EditText field = row(activity, 1).etPrice;
        // A price of 0 is refused with a different toast, and the screen stays open.
        field.setText("0");
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        // Neither click sent a change, so the server's priceChanges table still holds the 12
        // records it started this test with.
        assertEquals(12, server.table("priceChanges").size());
    }
}

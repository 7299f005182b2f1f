/*
 * Robolectric tests check the cashier's bill list and bill details against a fresh stub server.
 * MoneyRecords signs in user 2 and books three consumptions: two for user 2 (today and three days
 * ago) and one for user 1 today. The tests check that only the signed-in user's bills are listed.
 * They also check that start and end times picked in a dialog, and then a plate search, narrow the
 * list, and that a tapped row opens formatted details. A final test rebinds a row holder to a bill
 * without a plate to check that the plate views are cleared.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

import server.StubServer;

/** The signed-in cashier's bills, narrowed by a time range and a search; a bill's details. */
@RunWith(RobolectricTestRunner.class)
public class ChargeBillListActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Fixture.startServer();
        // Signing in as user 2 makes user 2's bills the ones listed; user 1's today bill must
        // never appear.
        MoneyRecords.signIn(server, 2);
        MoneyRecords.consume(server, 2, 100, MoneyRecords.daysAgo(0), "沪A11111");
        MoneyRecords.consume(server, 2, 60, MoneyRecords.daysAgo(3), "沪B22222");
        MoneyRecords.consume(server, 1, 70, MoneyRecords.daysAgo(0), "沪C33333");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks a day on the time view's picker (the start of that day) and confirms. */
    private static void pick(ChargeBillListActivity activity, int viewId, int daysAgo) {
        // Clicking a time view opens the picker dialog, which is then the latest dialog
        // Robolectric recorded.
        activity.findViewById(viewId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // The date comes from daysAgo, and hour and minute are set to 0, so the picked time is
        // midnight at the start of that day.
        day.setTime(MoneyRecords.daysAgo(daysAgo));
        ((DatePicker) dialog.findViewById(com.bigkoo.pickerview.R.id.datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) dialog.findViewById(com.bigkoo.pickerview.R.id.timepicker)).setHour(0);
        ((TimePicker) dialog.findViewById(com.bigkoo.pickerview.R.id.timepicker)).setMinute(0);
        dialog.findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();
    }

    @Test
    public void listsOwnBillsAndTheDateFilterNarrowsThem() {
        ChargeBillListActivity activity = Robolectric.setupActivity(ChargeBillListActivity.class);
        // the seeded 2026-11-05 bill and the two above are the cashier's
        Fixture.waitFor(() -> activity.listData.size() == 3);
        // Index 0 is today's bill for user 2, plate 沪A11111.
        assertEquals("沪A11111", activity.listData.get(0).getMap("ShopConsume").getAllString("truckNum"));

        // Starting yesterday at midnight leaves only today's bill; the bill from three days ago
        // and the older seeded one fall outside.
        pick(activity, R.id.startTime, 1);
        Fixture.waitFor(() -> activity.listData.size() == 1);
        assertEquals("沪A11111", activity.listData.get(0).getMap("ShopConsume").getAllString("truckNum"));

        // Moving the start back to five days ago brings in the three-day-old bill: 2 rows.
        pick(activity, R.id.startTime, 5);
        Fixture.waitFor(() -> activity.listData.size() == 2);
        pick(activity, R.id.endTime, 1);
        // The list already had one row (沪A11111) earlier, so the wait also checks the plate. That
        // way it only passes once the reload for the end time has returned 沪B22222.
        Fixture.waitFor(() -> activity.listData.size() == 1 && activity.listData.get(0).getMap("ShopConsume").getAllString("truckNum").equals("沪B22222"));

        ((TextView) activity.findViewById(R.id.startTime)).setText("");
        ((TextView) activity.findViewById(R.id.endTime)).setText("");
        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("沪A");
        // Sending IME_ACTION_SEARCH to the field runs the search, and two of the cashier's three
        // bills must match "沪A".
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Fixture.waitFor(() -> activity.listData.size() == 2);
    }

    @Test
    public void aTappedBillOpensItsDetails() {
        ChargeBillListActivity activity = Robolectric.setupActivity(ChargeBillListActivity.class);
        Fixture.waitFor(() -> activity.listData.size() == 3);
        RecyclerView list = activity.findViewById(R.id.rlv_car);
        // The first row's number is "收银单号:" followed by the consumeCode of the third record in the
        // server's shopConsumes table. The details below are checked against that same record.
        assertEquals("收银单号:" + server.table("shopConsumes").get(2).get("consumeCode"), ((TextView) MoneyRecords.row(list, 0).findViewById(R.id.orderNo)).getText().toString());
        MoneyRecords.row(list, 0).performClick();
        // Tapping the row starts the details screen. The test then builds that screen from the
        // recorded intent, because Robolectric does not launch it.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeBillDetailsActivity.class.getName(), next.getComponent().getClassName());

        ChargeBillDetailsActivity details = Robolectric.buildActivity(ChargeBillDetailsActivity.class, next).setup().get();
        Map<String, Object> bill = server.table("shopConsumes").get(2);
        assertEquals("100", ((TextView) details.findViewById(R.id.payMoney)).getText().toString());
        assertEquals(bill.get("consumeCode"), ((TextView) details.findViewById(R.id.value1)).getText().toString());
        // The plate 沪A11111 is split into its first character and the rest, each shown in its own
        // view.
        assertEquals("沪", ((TextView) details.findViewById(R.id.tv_first_car_code)).getText().toString());
        assertEquals("A11111", ((TextView) details.findViewById(R.id.tv_car_code)).getText().toString());
        // Volume and unit price are shown with two decimals and their units.
        assertEquals("10.00公斤", ((TextView) details.findViewById(R.id.value6)).getText().toString());
        assertEquals("5.20元/公斤", ((TextView) details.findViewById(R.id.value7)).getText().toString());
        assertEquals(bill.get("consumeTime"), ((TextView) details.findViewById(R.id.amountAfterValue)).getText().toString());
    }

    /** A row shown again for a bill without a plate keeps no plate of the bill it showed before. */
    @Test
    public void aBillWithoutAPlateShowsNoOtherBillsPlate() {
        // This extra bill from yesterday has an empty plate, which makes four bills for the
        // cashier.
        MoneyRecords.consume(server, 2, 80, MoneyRecords.daysAgo(1), "");
        ChargeBillListActivity activity = Robolectric.setupActivity(ChargeBillListActivity.class);
        Fixture.waitFor(() -> activity.listData.size() == 4);
        RecyclerView list = activity.findViewById(R.id.rlv_car);
        View row = MoneyRecords.row(list, 0);
        assertEquals("A11111", ((TextView) row.findViewById(R.id.tvCarCode)).getText().toString());
        int plateless = 0;
        while (!activity.listData.get(plateless).getMap("ShopConsume").getAllString("truckNum").isEmpty()) plateless++;
        // Rebinding the holder from position 0, which showed 沪 and A11111, to the plateless bill
        // must leave both plate views empty.
        activity.adapter.onBindViewHolder((BaseViewHolder) list.findViewHolderForAdapterPosition(0), plateless);
        assertEquals("", ((TextView) row.findViewById(R.id.tvFirstCarCode)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tvCarCode)).getText().toString());
    }
}

/*
 * Drives PlanEditDetailsActivity under Robolectric against a StubServer that is started fresh for
 * each test and signed in as user 1. The open helper launches the edit screen for a plan licence.
 * It then waits until the check-type selection has loaded, and only after that are form values
 * asserted. The main test edits a contact and picks an unloading address through
 * AddressListActivity, which is opened from the plan screen's for-result intent. It then saves,
 * reads the stored bean back from the server and reopens the plan. Other tests cover a plan with
 * no rounding amount and the address list's paging when it is opened with no caller.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.view.MyRadioGroup;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;
import com.pridevex.gasstation.common.view.tableview.SelectionView;
import com.pridevex.gasstation.common.view.tableview.TitleRowEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import server.StubServer;

/** Edit a plan, picking its unloading address, save, and see the edit on reload. */
@RunWith(RobolectricTestRunner.class)
public class PlanEditDetailsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so saved edits never carry into the next test.
        server = Fixture.startServer();
        // The token that server.login issued for user 1 is stored before any screen is built.
        Constant.mPreManager.setAccess_token(server.login(1));
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next setUp can start its own.
        server.stop();
    }

    private PlanEditDetailsActivity open(String license) {
        // The totalSendNum extra "12.5吨" is shown later with a prefix, as the "已发12.5吨" assertion
        // in the main test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanEditDetailsActivity.class)
                .putExtra("dataLicense", license).putExtra("totalSendNum", "12.5吨").putExtra("avilibleNum", "87.5吨");
        PlanEditDetailsActivity activity = Robolectric.buildActivity(PlanEditDetailsActivity.class, intent).setup().get();
        // A non-empty check-type selection marks the plan as loaded; reading the rows before that
        // would see empty values.
        Fixture.waitFor(() -> !activity.checkTypeSelection.isEmpty());
        return activity;
    }

    /**
     * Rows are either SelectionView or TitleRowEditView; any other view type at that id fails with
     * a ClassCastException.
     */
    private static String value(Activity activity, int id) {
        View row = activity.findViewById(id);
        if (row instanceof SelectionView) return ((SelectionView) row).valueView.getText().toString();
        return ((TitleRowEditView) row).getValueView().getText().toString();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> saved(String part) {
        // Looks up the PL-0001 row in the server's "plans" table and returns one named part of its
        // "bean" map, such as "orderRoute"; a part that is not present comes back as null.
        return (Map<String, Object>) ((Map<String, Object>) server.find("plans", "license", "PL-0001").get("bean")).get(part);
    }

    @Test
    public void editPickAnAddressSaveAndReload() {
        PlanEditDetailsActivity plan = open("PL-0001");
        assertEquals("JH202612010001", ((TextView) plan.findViewById(R.id.tv_plan_number)).getText().toString());
        assertEquals("已发12.5吨", ((TextView) plan.findViewById(R.id.tv_already_weight)).getText().toString());
        assertEquals("示例能源有限公司", value(plan, R.id.tcv_pay_type));
        assertEquals("按装货量", value(plan, R.id.tcv_weight_rule));
        assertEquals("张三", value(plan, R.id.tcv_cities_address));
        assertEquals("上海市浦东新区", value(plan, R.id.tcv_cities_code2));
        // PL-0001 loads with the second rounding option checked; PL-0002 below loads with none
        // checked.
        assertEquals(R.id.radio_countvalue2, ((MyRadioGroup) plan.findViewById(R.id.radio_not_count)).getCheckedRadioButtonId());

        ((TitleRowEditView) plan.findViewById(R.id.tcv_contacts_plan)).getValueView().setText("钱七");
        // Tapping the unloading-address row starts the address list for a result, and the next
        // line reads that request.
        plan.findViewById(R.id.tcv_cities_address2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(plan).getNextStartedActivityForResult();
        assertEquals(259, pick.requestCode);

        // The list is built from the exact intent the plan screen started, so it runs in the same
        // pick mode that the real flow would.
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick.intent).setup().get();
        // The first page holds 10 addresses; the search below narrows the list to one.
        Fixture.waitFor(() -> addresses.listData.size() == 10);
        addresses.etSearch.setText("王五");
        // The search runs on the IME search action, not on each keystroke.
        addresses.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Fixture.waitFor(() -> addresses.listData.size() == 1);
        // Rows exist only after layout, so the list is measured and laid out at phone size before
        // its first child is tapped.
        Screens.laidOut(addresses.mRecyclerView).getChildAt(0).performClick();
        assertTrue(addresses.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());

        // Robolectric does not pass results between separately built activities, so the list's
        // result intent is handed to the plan screen by hand.
        shadowOf(plan).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("王五", value(plan, R.id.tcv_cities_address2));
        assertEquals("浙江省宁波市鄞州区", value(plan, R.id.tcv_cities_code2));
        assertEquals("宁波市鄞州区中山东路 8 号", value(plan, R.id.tcv_detailaddress_address2));
        // The distance row comes from the load and unload points, and the test only bounds it:
        // between 140 and 160 km.
        double km = Double.parseDouble(value(plan, R.id.rv_distance));
        assertTrue("Hangzhou to Ningbo, as the crow flies: " + km, km > 140 && km < 160);

        plan.findViewById(R.id.tv_sure).performClick();
        // Finishing is the sign that the save request has come back.
        Fixture.waitFor(plan::isFinishing);
        assertEquals("钱七", saved("orderPlan").get("serviceContacts"));
        assertEquals("3", saved("orderRoute").get("unloadId"));
        assertEquals("330212", saved("orderRoute").get("unloadAreaId"));
        assertEquals(1.0, ((Number) saved("orderFreight").get("roundingAmount")).doubleValue(), 0);

        // Reopening the plan loads it again from the server, which shows that the edit was stored
        // and not just kept on screen.
        PlanEditDetailsActivity reloaded = open("PL-0001");
        assertEquals("钱七", value(reloaded, R.id.tcv_contacts_plan));
        assertEquals("王五", value(reloaded, R.id.tcv_cities_address2));
        assertEquals("浙江省宁波市鄞州区", value(reloaded, R.id.tcv_cities_code2));
    }

    /** A plan without a rounding amount fills the form, with no rounding option checked. */
    @Test
    public void aPlanWithoutRoundingAmountStillFills() {
        // PL-0002 is seeded without a rounding amount.
        PlanEditDetailsActivity plan = open("PL-0002");
        assertEquals("JH202612010002", ((TextView) plan.findViewById(R.id.tv_plan_number)).getText().toString());
        // -1 is RadioGroup's value for no checked button.
        assertEquals(-1, ((MyRadioGroup) plan.findViewById(R.id.radio_not_count)).getCheckedRadioButtonId());
        assertEquals(View.GONE, plan.findViewById(R.id.tcv_not_count).getVisibility());
    }

    @Test
    public void addressesArePagedAndAnOpenListReturnsNothing() {
        // Built without an intent, so no caller is waiting for a picked address.
        AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        Fixture.waitFor(() -> addresses.listData.size() == 10);
        MySmartRefreshLayout layout = addresses.mRefreshLayout;
        // Loading more fetches the next page, which takes the list from 10 to 13 rows.
        layout.autoLoadMore();
        Fixture.waitFor(() -> addresses.listData.size() == 13);
        Screens.laidOut(addresses.mRecyclerView).getChildAt(0).performClick();
        // With no caller waiting, tapping a row leaves the list open.
        assertTrue(!addresses.isFinishing());
    }
}

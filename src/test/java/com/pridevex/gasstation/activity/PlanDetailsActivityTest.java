/*
 * Checks how PlanDetailsActivity renders a plan passed as JSON in its data extra. PLAN is a format
 * string with one %s slot inside OrderFreight, so each test can add or leave out roundingAmount.
 * open builds the intent and sets the activity up, and text reads a TextView by id.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.pridevex.gasstation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A plan shown from its data extra. */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailsActivityTest {
    /**
     * The %s sits right after lossPrice, so it must be filled either with empty text or with a
     * field that starts with a comma.
     */
    private static final String PLAN = "{\"OrderRoute\":{\"routeName\":\"杭州-上海\",\"loadingAddress\":\"文一路 1 号\",\"unloadAddress\":\"世纪大道 100 号\","
            + "\"unlaodContacts\":\"李四\",\"routeMiles\":165.3},\"OrderPlan\":{\"orderCode\":\"JH202612010001\",\"totalSendnums\":12.5,\"availableNum\":87.5},"
            + "\"unloadArea\":{},\"OrderLogistics\":{},\"OrderGoods\":{\"goodsName\":\"LNG\",\"goodsUnit\":\"吨\"},"
            + "\"OrderFreight\":{\"goodsUnitPrice\":120,\"lossNums\":0.2,\"lossPrice\":200%s},\"Contract\":{\"saleName\":\"示例能源有限公司\"},"
            + "\"Status\":{},\"OrderPay\":{},\"Weighttype\":{\"weighttypeName\":\"按装货量\"},\"Signtype\":{},\"Paytype\":{\"paytypeName\":\"销售方\"}}";

    private static String text(PlanDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PlanDetailsActivity open(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailsActivity.class).putExtra("data", data);
        return Robolectric.buildActivity(PlanDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePlan() {
        // Adds roundingAmount 5 to OrderFreight.
        PlanDetailsActivity activity = open(String.format(PLAN, ",\"roundingAmount\":5"));
        assertEquals("计划号：JH202612010001", text(activity, R.id.tv_plan_number));
        assertEquals("货物 | LNG", text(activity, R.id.tv_goods_name));
        // totalSendnums 12.5 shows with two decimals followed by the goods unit.
        assertEquals("已发12.50吨", text(activity, R.id.tv_already_weight));
        assertEquals("李四", text(activity, R.id.tvEndUser));
        // routeMiles 165.3 keeps its single decimal.
        assertEquals("165.3km", text(activity, R.id.tvDistance));
        // lossPrice 200 shows as 200.00 per goods unit.
        assertEquals("200.00元/吨", text(activity, R.id.tvLostWeightPrice));
        assertEquals("5元以下抹零", text(activity, R.id.tvZeroRule));
        assertEquals("按装货量", text(activity, R.id.tvWeightRule));
        // goodsUnitPrice 120 shows with two decimals and the currency sign.
        assertEquals("￥120.00", text(activity, R.id.tvFreightPrice));
    }

    @Test
    public void roundingRuleLabels() {
        assertEquals("12元以下抹零", text(open(String.format(PLAN, ",\"roundingAmount\":12")), R.id.tvZeroRule));
        // With no roundingAmount, the rule label is empty.
        assertEquals("", text(open(String.format(PLAN, "")), R.id.tvZeroRule));
    }
}

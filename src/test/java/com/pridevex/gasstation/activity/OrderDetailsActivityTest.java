package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.StubServer;

/** A waybill's details: the row it was opened with, and the invoice images the stand-in has for it. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    @Test
    public void showsTheOrderAndItsInvoiceImages() throws Exception {
        StubServer server = Fixture.startServer();
        try {
            Constant.mPreManager.setAccess_token(server.login(1));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                    .putExtra("data", Convert.toJson(server.find("waybills", "license", "WB-1002")));
            OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();

            assertEquals("GYT20261211102", ((TextView) activity.findViewById(R.id.tv_bill_code)).getText().toString());
            assertEquals("待签收", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
            Fixture.waitFor(() -> !activity.invoiceImageAdapter.getData().isEmpty());
            assertEquals(Arrays.asList("/files/invoice/WB-1002-1.png", "/files/invoice/WB-1002-2.png"), activity.invoiceImageAdapter.getData());
        } finally {
            server.stop();
        }
    }
}

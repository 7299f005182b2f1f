/*
 * Opens OrderDetailsActivity with the WB-1002 waybill, serialized as JSON into the data extra. The
 * test checks the text fields and the invoice image URLs that the activity loads. NATIVE graphics
 * mode gives loaded bitmaps real pixels, so the test can read one. The server is started inside
 * the test and stopped in finally, so it stops even when an assertion fails.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import server.StubServer;

/** A waybill's details: the row it was opened with, and the invoice images the stand-in has for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderDetailsActivityTest {
    @Test
    public void showsTheOrderAndItsInvoiceImages() throws Exception {
        StubServer server = Fixture.startServer();
        try {
            // Stores user 1's login token before the activity makes its requests.
            Constant.mPreManager.setAccess_token(server.login(1));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                    .putExtra("data", Convert.toJson(server.find("waybills", "license", "WB-1002")));
            OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();

            assertEquals("GYT20261211102", ((TextView) activity.findViewById(R.id.tv_bill_code)).getText().toString());
            assertEquals("待签收", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
            // The image list arrives asynchronously, so it is waited for before comparing.
            Fixture.waitFor(() -> !activity.invoiceImageAdapter.getData().isEmpty());
            // server.url makes each path an absolute URL on the running server; the list compare
            // also checks their order.
            assertEquals(Arrays.asList(server.url("/files/invoice/WB-1002-1.png"), server.url("/files/invoice/WB-1002-2.png")), activity.invoiceImageAdapter.getData());
            // the stand-in serves them: the image shows its placeholder's colour, not the error icon
            RecyclerView list = Screens.laidOut(activity.findViewById(R.id.rv_invoice_image));
            // Position 1 is the second invoice image.
            ImageView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_img);
            // The pixel is compared as a full ARGB int, alpha included, and polled until the
            // bitmap has loaded.
            Fixture.waitFor(() -> second.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) second.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF34A853);
        } finally {
            server.stop();
        }
    }
}

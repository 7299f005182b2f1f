/*
 * Checks the two screens that show the signed-in shop. setUp signs in user 1 through
 * MoneyRecords.signIn, stores a role name and address, and saves the server's seeded "shop" object
 * as JSON under vaccount, which ShopInfoActivity reads for its fields. ShopInfoActivity's picture
 * and UserQrcodeShowActivity's QR code are set asynchronously, so both tests wait until the
 * ImageView holds a BitmapDrawable.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The shop's stored profile and the shop QR code the stand-in draws. */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Fixture.startServer();
        MoneyRecords.signIn(server, 1);
        // The QR screen shows this role text unchanged, as showsTheShopQrCode asserts.
        Constant.mPreManager.setRoleName("管理员");
        Constant.mPreManager.setShopAddress("示例路 1 号");
        // the seed's shop, as the sign-in stores it
        Constant.mPreManager.setVaccount(new Gson().toJson(server.data.get("shop")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheStoredProfile() {
        ShopInfoActivity activity = Robolectric.setupActivity(ShopInfoActivity.class);
        assertEquals("示例加油站", ((TextView) activity.findViewById(R.id.shopName)).getText().toString());
        assertEquals("91330100MA2H000001", ((TextView) activity.findViewById(R.id.shopCode)).getText().toString());
        assertEquals("6222000011112222", ((TextView) activity.findViewById(R.id.bankNumber)).getText().toString());
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.linkUserPhone)).getText().toString());
        // The picture arrives later than the text fields, so the test polls until a bitmap is set.
        Fixture.waitFor(() -> ((ImageView) activity.findViewById(R.id.shopPic)).getDrawable() instanceof BitmapDrawable);
        assertEquals("示例路 1 号", ((TextView) activity.findViewById(R.id.shopAddress)).getText().toString());
        // A tap on the loaded picture must open a dialog.
        activity.findViewById(R.id.shopPic).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showsTheShopQrCode() {
        UserQrcodeShowActivity activity = Robolectric.setupActivity(UserQrcodeShowActivity.class);
        assertEquals("站长", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        assertEquals("管理员", ((TextView) activity.findViewById(R.id.userRole)).getText().toString());
        ImageView qr = activity.findViewById(R.id.ivUserQr);
        Fixture.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        // A positive width shows that a real bitmap was drawn, not an empty placeholder.
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
    }
}

/*
 * Read-only screen of merchant details. initView reads the stored account map and the shop address
 * from preferences, writes each value into its text view, and loads the shop picture by URL with a
 * colour placeholder. afterInit makes the picture open an ImageDialog when tapped. The dialog is
 * created in initData, so a tap relies on initData having run. All view lookups go through
 * findViewCached, which keeps findViewById results per id in a map created on first use.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.ImageGlideUtil;

import app.common.base.BaseActivity;
import app.main.core.dialog.ImageDialog;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

public final class ShopInfoActivity extends BaseActivity {

    /**
     * Raw map from boxed view id to View, created on the first lookup.
     */
    public HashMap viewCache;

    /**
     * Created in initData and null until then.
     */
    public ImageDialog imageDialogPicket;

    /**
     * 是否需要注册Eventbus，需要则订阅消息
     */
    @Override
    public boolean usesEventBus() {
        // Registration needs a @Subscribe method, which onEvent provides even though it ignores
        // every event.
        return true;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_info;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void initView() {
        SelfHashMap<String, Object> vaccount = Constant.mPreManager.getVaccount();

        ((TextView) findViewCached(R.id.shopName)).setText(vaccount.getAllString("name"));
        ((TextView) findViewCached(R.id.shopCode)).setText(vaccount.getAllString("bisCode"));
        ((TextView) findViewCached(R.id.openBank)).setText(vaccount.getAllString("bank"));
        ((TextView) findViewCached(R.id.bankNumber)).setText(vaccount.getAllString("bankAccount"));
        ((TextView) findViewCached(R.id.linkUser)).setText(vaccount.getAllString("connector"));
        ((TextView) findViewCached(R.id.linkUserPhone)).setText(vaccount.getAllString("connectorTel"));

        TextView shopAddress = (TextView) findViewCached(R.id.shopAddress);
        shopAddress.setText(Constant.mPreManager.getShopAddress());

        String shopPicUrl = vaccount.getAllString("shopPicUrl");
        ImageGlideUtil.instance(this).loadUrlImage(shopPicUrl, (ImageView) findViewCached(R.id.shopPic), R.color.colorEEEEEE);

    }

    @Override
    public void afterInit() {
        findViewCached(R.id.shopPic).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The URL is read again at tap time, so it reflects the account stored then, not
                // the value loaded in initView.
                String shopPicUrl = Constant.mPreManager.getVaccount().getAllString("shopPicUrl");
                imageDialogPicket.showImage(shopPicUrl);
            }
        });
    }

    @Override
    public void initData() {
        setupStatusBar(toolbar);
        toolbar.setTitle("商户信息");
        imageDialogPicket=new ImageDialog(this);
    }

    // 订阅的事件在此页面无需处理
    @Subscribe
    public final void onEvent(Object event) {
    }

    /**
     * The first call for an id runs findViewById and stores the result, and later calls return the
     * stored View. A null result is stored as well, but get then returns null, so that id is
     * looked up again on the next call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The int id is autoboxed to an Integer key, matching the put below.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}

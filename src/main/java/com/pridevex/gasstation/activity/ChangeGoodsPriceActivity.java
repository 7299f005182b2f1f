/*
 * Lets the user edit a goods price and submit it. initView requests the goods rows through
 * OrderListLoadCallback, initData builds the list and ChangeGoodsPriceAdapter2 over an empty list,
 * and the confirm button calls submitPrice. submitPrice takes the last row flagged lastEdit and
 * checks its typed price. It then posts that price with the goods name, the stored price and the
 * discount settings to the modifyPrices endpoint, and ChangePriceCallback reports the outcome.
 */
package com.pridevex.gasstation.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.adapter.ChangeGoodsPriceAdapter2;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.PreManager;
import com.pridevex.gasstation.common.util.ToastUtils;

import app.callback.ChangePriceCallback;
import app.callback.OrderListLoadCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.Subscribe;

import app.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChangeGoodsPriceActivity extends BaseActivity {
    /**
     * Id-to-view cache used by findCachedView, created the first time a view is needed.
     */
    public HashMap cachedViews;
    public ChangeGoodsPriceAdapter2 adapter;
    public List<SelfHashMap<String, Object>> listData;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_goods_price;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void initView() {
        // Fetches the goods rows in a single request with offset 0 and length -1; no refresh or
        // load-more listener is attached here.
        HttpParams params = new HttpParams();
        params.put("start", 0);
        params.put("length", -1);
        params.put("formId", Constant.FROMID_station_goods);
        new PostRequest("https://shop-app.example/v1/app/model/doSearchByForm").params(params)
                .execute(new OrderListLoadCallback(this, this, true));
    }

    @Override
    public void initData() {
        setupStatusBar(toolbar);
        toolbar.setTitle("价格管理");
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        manager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView goodsList = (RecyclerView) findCachedView(R.id.rlv_goodslist);
        goodsList.setLayoutManager(manager);
        listData = new ArrayList<>();
        adapter = new ChangeGoodsPriceAdapter2(this, listData);
        goodsList.setAdapter(adapter);
    }

    @Override
    public void afterInit() {
        findCachedView(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChangeGoodsPriceActivity.submitPrice(ChangeGoodsPriceActivity.this);
            }
        });
    }

    @Subscribe
    public final void onEvent(Object event) {
    }

    /**
     * Checks run in order: a missing ShopDiscount entry, then an empty trimmed price, then a price
     * that begins or ends with a dot or equals zero. For example " 7.50 " becomes "7.50" and is
     * posted, ".5" and "5." are rejected before parsing, and "0.00" parses to 0.0 and is rejected.
     */
    public static final void submitPrice(ChangeGoodsPriceActivity activity) {
        SelfHashMap<String, Object> editMap = new SelfHashMap<>();
        // The last row marked as edited is the one submitted
        for (SelfHashMap<String, Object> item : activity.listData) {
            Boolean lastEdit = item.getBoolean("lastEdit");
            if (Boolean.TRUE.equals(lastEdit)) {
                editMap = item;
            }
        }

        // If no row was flagged, editMap is still the empty map created above and reaches this
        // check with no entries.
        if (editMap.getMap("ShopDiscount") == null) {
            ToastUtils.showToast(activity, "您还没有修改价格");
        } else {
            SelfHashMap shopGoodsDiscount = editMap.getMap("ShopDiscount");
            SelfHashMap shopGoods = editMap.getMap("ShopGoods");
            String priceBefore = editMap.getAllString("goodsPriceBefore");
            String price = StringsKt.trim(priceBefore).toString();
            if (price.length() == 0) {
                ToastUtils.showToast(activity, "您还没有修改价格");
            } else if (!price.startsWith(".") && !price.endsWith(".") && Double.parseDouble(price) != 0.0) {
                // goodsPrice carries the newly typed price, while changeContext carries the price
                // already stored on ShopGoods; shopId comes from the saved group id.
                HttpParams params = new HttpParams();
                params.put("license", editMap.getAllString("license"));
                PreManager preManager = Constant.mPreManager;
                params.put("shopId", preManager.getGroupId());
                params.put("goodsName", shopGoods.getAllString("goodsName"));
                params.put("goodsPrice", price);
                Double goodsPrice = shopGoods.getDouble("goodsPrice");
                params.put("changeContext", goodsPrice.doubleValue());
                Integer discountType = shopGoodsDiscount.getInteger("discountType");
                params.put("discountType", discountType.intValue());
                Double discountValue = shopGoodsDiscount.getDouble("discountValue");
                params.put("discountValue", discountValue.doubleValue());
                new PostRequest("https://shop-app.example/v1/app/shopGoods/modifyPrices").params(params)
                        .execute(new ChangePriceCallback(activity, activity, true));
            } else {
                ToastUtils.showToast(activity, "请输入正确的价格");
            }
        }
    }

    /**
     * Looks a view up once and reuses it. A null result is stored too, but because get then
     * returns null it is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View view = (View) cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            cachedViews.put(id, view);
        }
        return view;
    }
}

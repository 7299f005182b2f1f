package app.station.home;

import android.content.Context;

import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.StringUtil;
import com.pridevex.gasstation.fragment.FaceHomeFragment;

import e.f.b.f_2;
import e.m.a.j.e_2;

import java.util.List;

public class ShopGoodsCallback extends PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>> {
    public final FaceHomeFragment fragment;

    public ShopGoodsCallback(FaceHomeFragment fragment, Context context, boolean isShowNetErrorHint) {
        super(context, isShowNetErrorHint);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(e_2<RowListMsg<List<SelfHashMap<String, Object>>>> response, String msg) {
        fragment.mRefreshLayout.c();
        List<SelfHashMap<String, Object>> d = response.a.getData();
        if (d != null && d.size() > 0) {
            SelfHashMap<String, Object> item = d.get(0).getMap("ShopGoods");
            String price = item.getAllString("goodsPrice") + item.getAllString("goodsUnit");
            fragment.todayGasPrice.setText(StringUtil.scaleText(fragment.getContext(), "￥" + price,
                    item.getAllString("goodsPrice"), 1.5f));
            Constant.mPreManager.setShopGoods(new f_2().a(item));
            SelfHashMap<String, Object> itemDiscount = d.get(0).getMap("ShopDiscount");
            Constant.mPreManager.setShopGoodsDiscount(new f_2().a(itemDiscount));
            Constant.mPreManager.setGoodsLicense(d.get(0).getAllString("license"));
        }
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        fragment.mRefreshLayout.c();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        super.onFail(errorCode, errorMsg);
        fragment.mRefreshLayout.c();
    }
}

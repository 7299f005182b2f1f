/*
 * Loads the station's goods information for the home screen. On success it shows today's price
 * with its unit, and it caches the goods record, the discount record and the license in the
 * preference manager. The pull-to-refresh header or footer is closed on success, error and
 * failure, so the indicator closes whichever way the request ends.
 */
package app.station.home;

import android.content.Context;

import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.StringUtil;
import com.pridevex.gasstation.fragment.FaceHomeFragment;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ShopGoodsCallback extends PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>> {
    public final FaceHomeFragment fragment;

    public ShopGoodsCallback(FaceHomeFragment fragment, Context context, boolean isShowNetErrorHint) {
        super(context, isShowNetErrorHint);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String msg) {
        fragment.mRefreshLayout.closeHeaderOrFooter();
        List<SelfHashMap<String, Object>> rows = response.body().getData();
        if (rows != null && rows.size() > 0) {
            // Only the first row is read, and it must carry nested ShopGoods and ShopDiscount maps
            // plus a license string.
            SelfHashMap<String, Object> item = rows.get(0).getMap("ShopGoods");
            String price = item.getAllString("goodsPrice") + item.getAllString("goodsUnit");
            // The price digits are handed to scaleText as the part to scale by 1.5f within the
            // whole text; for example, goodsPrice 7.5 and goodsUnit /L give ￥7.5/L with 7.5 as the
            // scaled part.
            fragment.todayGasPrice.setText(StringUtil.scaleText(fragment.getContext(), "￥" + price,
                    item.getAllString("goodsPrice"), 1.5f));
            Constant.mPreManager.setShopGoods(new Gson().toJson(item));
            SelfHashMap<String, Object> itemDiscount = rows.get(0).getMap("ShopDiscount");
            Constant.mPreManager.setShopGoodsDiscount(new Gson().toJson(itemDiscount));
            Constant.mPreManager.setGoodsLicense(rows.get(0).getAllString("license"));
        }
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        fragment.mRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        super.onFail(errorCode, errorMsg);
        fragment.mRefreshLayout.closeHeaderOrFooter();
    }
}

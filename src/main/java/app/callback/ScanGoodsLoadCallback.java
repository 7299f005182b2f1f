/*
 * Loads a shop's goods for the scan-to-refuel screen and preselects the first one. The first row
 * supplies the discount map and the ShopGoods map, which is persisted as JSON in preferences.
 * Every row becomes a picker GoodsItem. The first item's unit, price, name and map become the
 * current selection and the price label. Errors and failures only defer to the base callback.
 */
package app.callback;

import android.content.Context;

import app.gas.core.common.widget.picker.GoodsItem;

import com.pridevex.gasstation.activity.ScanToAddOilActivity;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.TextUtil;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ScanGoodsLoadCallback extends PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>> {
    public final ScanToAddOilActivity activity;

    public ScanGoodsLoadCallback(ScanToAddOilActivity scanToAddOilActivity, Context context, boolean b) {
        super(context, b);
        this.activity = scanToAddOilActivity;
    }

    @Override
    public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String allData) {
        List<SelfHashMap<String, Object>> rowList = response.body().getData();
        // A null or empty list changes nothing: the previous goods list and selection stay as they
        // were.
        if (rowList != null && rowList.size() > 0) {
            SelfHashMap<String, Object> shopGoods = rowList.get(0).getMap("ShopGoods");
            activity.discountMap = rowList.get(0).getMap("ShopDiscount");
            Constant.mPreManager.setShopGoods(new Gson().toJson(shopGoods));
            // Cleared before refilling, so the picker holds exactly this response's goods.
            activity.goodsList.clear();
            for (SelfHashMap<String, Object> item : rowList) {
                // Each item shows the goods name and carries its full ShopGoods map.
                activity.goodsList.add(new GoodsItem(item.getMap("ShopGoods").getString("goodsName"), item.getMap("ShopGoods")));
            }
            if (rowList.size() >= 1) {
                activity.unit = rowList.get(0).getMap("ShopGoods").getAllString("goodsUnit");
                activity.unitPrice = rowList.get(0).getMap("ShopGoods").getDouble("goodsPrice");
                activity.tvSelectGoods.setText(rowList.get(0).getMap("ShopGoods").getAllString("goodsName"));
                // The tag keeps the whole ShopGoods map of the selected goods on the label view.
                activity.tvSelectGoods.setTag(rowList.get(0).getMap("ShopGoods"));
                // Example: a unitPrice of 7.5 and a unit of L produce the yen sign, TextUtil's
                // rendering of 7.5, then /L.
                activity.tvPriceUnit.setText("¥ "+ TextUtil.getDouble(activity.unitPrice) +"/"+activity.unit);
            }
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
    }

    @Override
    public void onFail(int code, String msg) {
        super.onFail(code, msg);
    }
}

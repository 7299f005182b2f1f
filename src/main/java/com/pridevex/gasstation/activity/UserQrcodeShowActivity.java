/*
 * Shows the signed-in user's name and role together with a QR code image for their shop.
 * loadQrCode posts the group id from Constant.mPreManager as shopId, and on a non-empty reply
 * loads the returned URL into ivUserQr. It runs once from initView and again on every tap of the
 * refresh button. Views are found once and cached through getCachedView.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.base.BaseActivity;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.ImageGlideUtil;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

public final class UserQrcodeShowActivity extends BaseActivity {
    /**
     * Lazily created map from view id to View, filled by getCachedView.
     */
    public HashMap cachedViews;

    @Override
    public void initView() {
        TextView textView = (TextView)this.getCachedView(R.id.userName);
        textView.setText(Constant.mPreManager.getUserName());
        textView = (TextView)this.getCachedView(R.id.userRole);
        textView.setText(Constant.mPreManager.getRoleName());
        // The QR code is requested as soon as the labels are filled, without waiting for a tap.
        this.loadQrCode();
    }

    @Override
    public void initData() {
        super.setupStatusBar(this.toolbar);
        this.toolbar.setLeftImage(R.mipmap.pf_white_back);
        this.toolbar.setTitleNameColor(R.color.white);
        this.topBackground.setImageResource(R.color.color_main);
        this.toolbar.setTitle("二维码");
        // The type from SelfHashMapTypeToken makes Convert.fromJson read the JSON in the data
        // extra as a SelfHashMap.
        SelfHashMap map= (SelfHashMap) Convert.fromJson(this.getIntent().getStringExtra("data"), new SelfHashMapTypeToken().getType());

    }

    @Subscribe
    public final void onEvent(Object event) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_qr_code_show;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void afterInit() {
        // Each tap sends a fresh request with the same shopId.
        this.getCachedView(R.id.refreshQrCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                UserQrcodeShowActivity.this.loadQrCode();
            }
        });
    }

    public final void loadQrCode() {
        HttpParams params = new HttpParams();
        params.put("shopId", Constant.mPreManager.getGroupId(), new boolean[0]);//groupId
        PostRequest<QueryMsg<String>> qrRequest = new PostRequest<QueryMsg<String>>("https://api.station-app.example/v1/app/shop/generateQrCodeByShopId").params(params);
        PortLoadCallback requestCallback = new PortLoadCallback<QueryMsg<String>>(this,true) {

            @Override
            public void onSuccess(Response<QueryMsg<String>> response, String msg) {
                // With an empty data string nothing is loaded, and the image view keeps what it
                // already showed.
                if (response.body().data.length() == 0) {
                    return;
                }

                // The reply's data string is used directly as the image URL, with
                // R.color.colorEEEEEE handed to the loader alongside the target view.
                ImageGlideUtil.instance(UserQrcodeShowActivity.this).loadUrlImage(response.body().data, (ImageView)UserQrcodeShowActivity.this.getCachedView(R.id.ivUserQr), R.color.colorEEEEEE);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int i, String msg) {
                super.onFail(i,msg);
            }
        };
        qrRequest.execute(requestCallback);
    }


    /**
     * Returns the view for viewId, running findViewById only on its first lookup. Because a
     * missing view is stored as null, it is searched for again on each call.
     */
    public View getCachedView(int viewId) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View)this.cachedViews.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.cachedViews.put(viewId, view);
        }

        return view;
    }

}

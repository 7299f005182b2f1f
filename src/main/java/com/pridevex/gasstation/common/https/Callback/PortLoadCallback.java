package com.pridevex.gasstation.common.https.Callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.pridevex.gasstation.common.dialog.LoadingDialog;
import com.pridevex.gasstation.common.https.Callback.base.PortCallback;
import com.pridevex.gasstation.common.util.ToastUtils;

import h.a.a.a.e_2;

import me.bakumon.statuslayoutmanager.library.R;

/**
 * Class note: 自带load dialog 的 callback
 */

public abstract class PortLoadCallback<T> extends PortCallback<T> {

    public LoadingDialog dialog;
    public e_2 mStatusLayoutManager;
    public Context mContext;

    public PortLoadCallback(Context mContext, boolean isShowDialog) {
        super(mContext);
        this.mContext = mContext;
        // The dialog is only built for an Activity context, so a plain Context never gets a
        // loading dialog.
        if (isShowDialog && (mContext instanceof Activity)) {
            initDialog(mContext);
        }
    }
    public PortLoadCallback(Context mContext, boolean isShowDialog,e_2 statusLayoutManager) {
        super(mContext);
        this.mContext = mContext;
        this.mStatusLayoutManager=statusLayoutManager;
        // Unlike the two-argument constructor, this creates the dialog even for a non-Activity
        // context; onStart still only shows it for an Activity.
        if (isShowDialog) {
            initDialog(mContext);
        }
    }

    public PortLoadCallback(Activity activity) {
        super(activity);
        initDialog(activity);
    }

    private void initDialog(Context activity) {
        mContext = activity;
        dialog = new LoadingDialog(mContext);
    }

    @Override
    public void onFinish() {
        // Dismiss may throw if the window is already gone; the failure is swallowed so finishing
        // never crashes.
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart(e.m.a.k.c.e_2<T, ? extends e.m.a.k.c.e_2> request) {
        super.onStart(request);
        // Showing a dialog on a finishing Activity would fail, so the dialog is only shown while
        // the Activity is alive.
        if (dialog != null && !dialog.isShowing() && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            dialog.show();
        }
        if (mStatusLayoutManager!=null){
            // 显示加载中的状态布局
            if (mStatusLayoutManager.c == null) {
                mStatusLayoutManager.c = mStatusLayoutManager.a(mStatusLayoutManager.b);
            }
            if (mStatusLayoutManager.b == e_2.y) {
                mStatusLayoutManager.c.setBackgroundColor(mStatusLayoutManager.u);
            }
            if (!TextUtils.isEmpty(mStatusLayoutManager.d)) {
                TextView loadingContent = (TextView) mStatusLayoutManager.c.findViewById(R.id.tv_status_loading_content);
                if (loadingContent != null) {
                    loadingContent.setText(mStatusLayoutManager.d);
                }
            }
            // Hands the prepared loading view to w to display it.
            mStatusLayoutManager.w.a(mStatusLayoutManager.c);
        }

    }


    @Override
    public void onError(String errStr) {
        if (mStatusLayoutManager!=null){
            mStatusLayoutManager.a();
        }
        // The toast failure is ignored so an error callback cannot throw.
        try {
            ToastUtils.showToast(mContext,errStr);
        }catch (Exception e){

        }
    }

    @Override
    public void onSuccess(e.m.a.j.e_2<T> httpResponse, String s) {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.b();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        if (mStatusLayoutManager!=null){
            mStatusLayoutManager.a();
        }
        try {
            ToastUtils.showToast(mContext,msg);
        }catch (Exception e){

        }
    }
}

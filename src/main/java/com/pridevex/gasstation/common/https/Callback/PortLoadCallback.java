/*
 * Adds UI feedback to PortCallback around one request. onStart shows an optional loading dialog
 * and the status layout's loading view, and onFinish dismisses the dialog. The success callback
 * switches the status layout to its success view. The error and fail callbacks switch it to its
 * error view and toast the text. The Context is kept both here and in the parent, and the Activity
 * checks below depend on it.
 */
package com.pridevex.gasstation.common.https.Callback;

import android.app.Activity;
import android.content.Context;

import com.pridevex.gasstation.common.dialog.LoadingDialog;
import com.pridevex.gasstation.common.https.Callback.base.PortCallback;
import com.pridevex.gasstation.common.util.ToastUtils;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * Class note: 自带load dialog 的 callback
 */

public abstract class PortLoadCallback<T> extends PortCallback<T> {

    public LoadingDialog dialog;
    public StatusLayoutManager mStatusLayoutManager;
    public Context mContext;

    public PortLoadCallback(Context mContext, boolean isShowDialog) {
        super(mContext);
        this.mContext = mContext;
        // This constructor creates the dialog only for an Activity context. The
        // StatusLayoutManager constructor skips that check, but onStart still shows a dialog only
        // for a live Activity.
        if (isShowDialog && (mContext instanceof Activity)) {
            initDialog(mContext);
        }
    }
    public PortLoadCallback(Context mContext, boolean isShowDialog,StatusLayoutManager statusLayoutManager) {
        super(mContext);
        this.mContext = mContext;
        this.mStatusLayoutManager=statusLayoutManager;
        if (isShowDialog) {
            initDialog(mContext);
        }
    }

    /**
     * Always creates the dialog; mStatusLayoutManager stays null, so only the dialog gives
     * feedback.
     */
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
        // Any exception from dismissing is swallowed, so a failed dismiss cannot break the finish
        // callback.
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // The checks ensure the dialog is shown only once, and never for a non-Activity context or
        // an Activity that is already finishing.
        if (dialog != null && !dialog.isShowing() && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            dialog.show();
        }
        if (mStatusLayoutManager!=null){
            // 显示加载中的状态布局
            mStatusLayoutManager.showLoadingLayout();
        }

    }


    /**
     * Receives the readable network error text built by PortCallback.onError(Response). It shows
     * the error layout, then a toast, and ignores any exception from the toast.
     */
    @Override
    public void onError(String errStr) {
        if (mStatusLayoutManager!=null){
            mStatusLayoutManager.showErrorLayout();
        }
        try {
            ToastUtils.showToast(mContext,errStr);
        }catch (Exception e){

        }
    }

    @Override
    public void onSuccess(Response<T> httpResponse, String s) {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showSuccessLayout();
        }
    }

    /**
     * Receives server failure codes routed from PortCallback.onSuccess(Response) and shows them
     * like errors, using the server's message.
     */
    @Override
    public void onFail(int code, String msg) {
        if (mStatusLayoutManager!=null){
            mStatusLayoutManager.showErrorLayout();
        }
        try {
            ToastUtils.showToast(mContext,msg);
        }catch (Exception e){

        }
    }
}

/*
 * Screen for changing the user's nickname. It opens with a white toolbar and pre-fills the text
 * field with the stored alias name. A tap on the button posts the entered text as the "nickName"
 * parameter, and the response is left to NickNameSaveCallback. The generated binding class injects
 * btnNext and etNickName from the layout, so they can be used only after binding.
 */
package com.pridevex.gasstation.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.TextUtil;
import com.pridevex.gasstation.common.util.ViewUtil;

import app.callback.NickNameSaveCallback;
import app.common.base.BaseActivity;
import com.lzy.okgo.request.PostRequest;

/**
 * 更换昵称页面。
 */
public class SettingNickNameActivity extends BaseActivity {

    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.etNickName)
    public EditText etNickName;

    /**
     * No extras are passed, so the field's initial text comes only from stored preferences.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, SettingNickNameActivity.class);
        context.startActivity(intent);
    }

    /**
     * 是否需要注册Eventbus，需要则订阅消息
     */
    @Override
    public boolean usesEventBus() {
        // Returning false keeps this screen out of event registration, since it declares no
        // subscriber.
        return false;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_nick_name;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setupStatusBar(toolbar);
        toolbar.setTitle("修改昵称");
        toolbar.setBackgroundResource(R.color.white);
        // When no alias name is stored, the field stays as the layout defines it.
        if (!TextUtils.isEmpty(Constant.mPreManager.getAliasName())){
            etNickName.setText(Constant.mPreManager.getAliasName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_next:
                // Two separate checks run before any request, and either one can stop the tap with
                // nothing sent.
                if (TextUtil.isEtNull(etNickName)) return;
                    // 二次确认
                if(ViewUtil.isNull(etNickName)) return;
                // A new request is built on each tap, and the field text is sent as it stands.
                PostRequest<QueryMsg<Object>> httpRequest = new PostRequest<>("https://shop-app.example/login/updateHzNameOrHeadImage");
                httpRequest.params("nickName",etNickName.getText().toString());
                httpRequest.execute(new NickNameSaveCallback(this, this,false));

                break;
            default:
                break;
        }
    }
}

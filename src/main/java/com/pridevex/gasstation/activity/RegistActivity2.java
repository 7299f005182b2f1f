/*
 * Company registration screen. ButterKnife binds the form fields, and the picture chosen for the
 * photo group reaches it through onActivityResult, from either the album or the camera. Tapping
 * the register button checks that every field is filled and that the two password entries match.
 * It then builds form parameters and posts them to the register endpoint, and RegistCallback
 * handles the reply. initData sizes the photo view from the screen width once the views are bound.
 */
package com.pridevex.gasstation.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.RegistCallback;
import app.common.base.BaseActivity;
import image.picker.base.helper.ImagePickerHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.util.DpUtil;
import com.pridevex.gasstation.common.util.ViewUtil;
import com.pridevex.gasstation.common.view.EditTextPhone;
import com.pridevex.gasstation.view.PhotoGroupView;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

//企业注册
public class RegistActivity2 extends BaseActivity {
    @BindView(R.id.et_company_name)
    public EditText etCompanyName;
    @BindView(R.id.et_company_number)
    public EditText etCompanyNumber;
    @BindView(R.id.et_people_name)
    public EditText etPeopleName;
    @BindView(R.id.et_people_telephone)
    public EditTextPhone etPeopleTelephone;
    @BindView(R.id.et_login_name)
    public EditText etLoginName;
    @BindView(R.id.et_login_password)
    public EditText etLoginPassword;
    @BindView(R.id.et_login_password2)
    public EditText etLoginPassword2;

    @BindView(R.id.tv_regist)
    public TextView tvRegist;

    @BindView(R.id.pgv_group_photo)
    public PhotoGroupView pgvGroupPhoto;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void startRegistActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RegistActivity2.class));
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
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivty_regist;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        toolbar.setTitle("企业注册");
        setupStatusBar(toolbar);
        toolbar.setBackgroundResource(R.color.white);
        // 图片宽度为屏幕宽度减去30dp，高度为宽度的3/4
        ViewGroup.LayoutParams layoutParams = pgvGroupPhoto.getImageView().getLayoutParams();
        layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() - DpUtil.dp2px(RegistActivity2.this, 30);
        // Integer division truncates before the multiplication. With a 1080 px wide screen and
        // 30dp equal to 90 px, the width is 990, and the height is 990 / 4 = 247, times 3 = 741
        // rather than 742.
        layoutParams.height = (getWindow().getWindowManager().getDefaultDisplay().getWidth() - DpUtil.dp2px(RegistActivity2.this, 30)) / 4 * 3;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks fall through, so the photo group keeps its current image.
        if (resultCode == RESULT_OK) {
            String newFile = "";
            switch (requestCode) {
                // The album returns a content Uri in data, and ImagePickerHelper turns it into a
                // file path before upload.
                case ImagePickerHelper.ALBUM:
                    //用相册返回
                    newFile = ImagePickerHelper.getPath(RegistActivity2.this, data.getData());
                    pgvGroupPhoto.uploadImage(newFile);
                    break;
                case ImagePickerHelper.CAMERA:
                    //用相机返回
                    File tempFile = new File(ImagePickerHelper.tempImagePath);
                    Uri uri = Uri.fromFile(tempFile);
                    newFile = uri.getPath();
                    pgvGroupPhoto.uploadImage(newFile);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_regist)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_regist:
                // If any field is reported empty by ViewUtil.isNull, the click does nothing and
                // shows no message.
                if (!ViewUtil.isNull(etCompanyName) && !ViewUtil.isNull(etCompanyNumber) && !ViewUtil.isNull(etPeopleName)
                        && !ViewUtil.isNull(etPeopleTelephone) && !ViewUtil.isNull(etLoginName) && !ViewUtil.isNull(etLoginPassword)
                        && !ViewUtil.isNull(etLoginPassword2)) {
                    // A password mismatch shows a toast and stops there, so no request is sent.
                    if (!ViewUtil.getViewString(etLoginPassword).equals(ViewUtil.getViewString(etLoginPassword2))) {
                        showToast("密码输入不一致");
                    } else {
                        HttpParams params = new HttpParams();
                        params.put("name", ViewUtil.getViewString(etCompanyName));
                        params.put("logisticsBisCode", ViewUtil.getViewString(etCompanyNumber));
                        params.put("logisticsConnector", ViewUtil.getViewString(etPeopleName));
                        // The phone number comes from getPhoneText on the custom phone field
                        // rather than from the raw text.
                        params.put("logisticsConnectorTel", etPeopleTelephone.getPhoneText());
                        params.put("userName", ViewUtil.getViewString(etLoginName));
                        params.put("userPwd", ViewUtil.getViewString(etLoginPassword));
                        // The business license path is sent only after a photo has been chosen, so
                        // an empty path leaves the key out of the request entirely.
                        if(!pgvGroupPhoto.getLocalPath().isEmpty()) {
                            params.put("logisticsBisPath", pgvGroupPhoto.getLocalPath());
                        }
                        PostRequest postRequest = new PostRequest<>("https://api.example/app/v1/logistics/register");
                        // The callback receives this activity twice: once as the context and once
                        // as the owner of the result. The true flag is handed to RegistCallback as
                        // is.
                        postRequest.params(params).execute(new RegistCallback(this, this, true));
                    }
                }
                break;
        }
    }

}

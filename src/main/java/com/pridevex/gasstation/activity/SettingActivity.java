/*
 * Settings screen that shows the stored profile values from Constant.mPreManager and acts on taps
 * on its rows. The avatar path runs as follows: a tap on the head starts ImagePickerHelper, and
 * onActivityResult gets a camera or album file. uploadImage then posts the compressed file, and on
 * a reply with code 1 updateHeadImage posts the returned url, which AvatarUploadCallback handles.
 * Logout and account closing each go through a ConfirmDialog, and the request is sent only when
 * the user confirms. onResume reads the nickname and avatar again, so values stored while another
 * screen was open show up when this one returns.
 */
package com.pridevex.gasstation.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.DataCleanManager;
import com.pridevex.gasstation.common.util.ImageGlideUtil;
import com.pridevex.gasstation.common.util.PickImage;
import com.pridevex.gasstation.common.util.ToastUtils;
import com.pridevex.gasstation.common.view.AlignedTextView;
import com.pridevex.gasstation.common.view.CircleImage;
import com.pridevex.gasstation.common.view.SettingRowView;

import app.callback.AvatarUploadCallback;
import app.callback.SettingLogoutCallback;
import app.callback.SettingLogoutMapCallback;
import app.common.base.BaseActivity;
import app.common.update.UpdateChecker;
import app.core.main.common.widget.dialog.ConfirmDialog;
import image.picker.base.helper.ImagePickerHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;

public class SettingActivity extends BaseActivity {
  @BindView(R.id.ivHead)
  public CircleImage ivHead;
  @BindView(R.id.tv_login)
  public TextView tvLogin;
  @BindView(R.id.tv_cus_tel)
  public TextView tvCusTel;
  @BindView(R.id.tv_message_row)
  public AlignedTextView tvMessageRow;
  @BindView(R.id.tv_row_row)
  public TextView tvRowRow;
  @BindView(R.id.nickname_setting)
  public SettingRowView nicknameSetting;
  @BindView(R.id.setting_phone)
  public SettingRowView settingPhone;
  @BindView(R.id.setting_pay_word)
  public SettingRowView settingPayWord;
  @BindView(R.id.setting_login)
  public SettingRowView settingLogin;
  @BindView(R.id.tv_version_code)
  public SettingRowView tvVersionCode;
  @BindView(R.id.tv_clear_cache)
  public SettingRowView tvClearCache;
  @BindView(R.id.tv_logout)
  public SettingRowView tvLogout;
  @BindView(R.id.tv_exit)
  public TextView tvExit;

  /**
   * A new helper is made on each head tap. Its static CAMERA and ALBUM codes, tempImagePath and
   * getPath are what onActivityResult uses to find the chosen image.
   */
  public ImagePickerHelper imageSelector;

  @Override
  public int getLayoutId() { return R.layout.activity_setting;}

  @Override
  public boolean usesEventBus() { return false; }

  @Override
  public boolean hasToolbar() { return true; }

  @Override
  public void initView() {
    getIntent().getStringExtra("type");
    // The customer-service label is only replaced when a number is stored; otherwise the text from
    // the layout stays.
    if (!Constant.mPreManager.getServiceTel().isEmpty()) {
      tvCusTel.setText("客服电话 | " + Constant.mPreManager.getServiceTel());
    }

    // TextUtils.isEmpty treats null and "" alike, so a missing nickname shows the placeholder
    // "暂无昵称" either way.
    if (TextUtils.isEmpty(Constant.mPreManager.getAliasName())) {
      nicknameSetting.setValue("暂无昵称");
    } else {
      nicknameSetting.setValue(Constant.mPreManager.getAliasName());
    }

    if (!TextUtils.isEmpty(Constant.mPreManager.getUserImage())) {
      // The placeholder mipmap is passed so the head view has an image while loading or when the
      // load fails.
      ImageGlideUtil.instance(this).loadHeader(Constant.mPreManager.getUserImage(),
          ivHead,R.mipmap.f_head2_icon);
    }

    settingPhone.setValue(Constant.mPreManager.getUserTel());
    tvVersionCode.setValue("v:1.0.3");
    // If measuring the cache throws, the size stays "", and the cache row shows an empty value
    // instead of stopping the screen.
    String totalCacheSize = "";
    try {
      totalCacheSize = DataCleanManager.getTotalCacheSize(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
    tvClearCache.setValue(totalCacheSize);
    tvVersionCode.setValue("V:1.0.3");

  }

  //退出登录
  public static void logout(SettingActivity activity) {
    // Sends a GET with no parameters. What happens after the reply, such as clearing the session,
    // is left to SettingLogoutMapCallback.
    new GetRequest<QueryMsg<HashMap<String, Object>>>("https://api.station.example/login/loginOut")
        .execute(new SettingLogoutMapCallback(activity, activity, false));
  }
  //用户注销
  public static void closeAccount(SettingActivity activity) {
    // The POST carries an empty HttpParams, so the server knows the account only from the
    // request's session. The reply is handled by SettingLogoutCallback.
    HttpParams params = new HttpParams();
    ((PostRequest) new PostRequest<>("https://api.station.example/login/closeShopUserAccount").params(params))
         .execute(new SettingLogoutCallback(activity, activity, true));
  }

  @Override
  public void initData() {
    updateStatusBar();
    toolbar.setTitle("设置");
  }

  @OnClick({R.id.ivHead, R.id.nickname_setting, R.id.setting_phone, R.id.setting_pay_word, R.id.setting_login,
      R.id.tv_clear_cache, R.id.tv_version_code, R.id.tv_logout, R.id.tv_exit, R.id.tv_cus_tel})
  public void onViewClicked(View view) {
    // telNum is only filled in the tv_cus_tel branch.
    String telNum = "";
    switch (view.getId()) {
      case R.id.ivHead:
        imageSelector = new ImagePickerHelper(this);
        imageSelector.selectImage(null);
        break;
      case R.id.nickname_setting:
        SettingNickNameActivity.start(this);
        break;
      case R.id.setting_phone:
        SettingPhoneActivity.start(this, 0);
        break;
      case R.id.setting_login:
        SettingLoginPassWordActivity.launch(this, 1, true);
        break;
      case R.id.tv_clear_cache:
        // The cache is cleared and then measured again, so the row shows the size that is left
        // instead of the old value.
        DataCleanManager.clearAllCache(this);
        String totalCacheSize = "";
        try {
          totalCacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
          e.printStackTrace();
        }
        tvClearCache.setValue(totalCacheSize);
        break;
      case R.id.tv_cus_tel:
        // The dialer opens only when a service number is stored. ACTION_DIAL shows the number in
        // the dialer without placing the call.
        if (!TextUtils.isEmpty(Constant.mPreManager.getServiceTel())) {
          telNum = Constant.mPreManager.getServiceTel();
          Intent dialIntent = new Intent(Intent.ACTION_DIAL);//跳转到拨号界面，同时传递电话号码
          dialIntent.setData(Uri.parse("tel:" + telNum));
          startActivity(dialIntent);
        }
        break;
      case R.id.tv_exit:
        ConfirmDialog logoutDialog = new ConfirmDialog(this);
        logoutDialog.confirmText = "确定";
        logoutDialog.title = "退出登录";
        logoutDialog.message = "确定要退出登录吗？";
        // The listener is called for both buttons, and only isConfirm true sends the logout
        // request.
        logoutDialog.listener = new ConfirmDialog.Listener() {
          @Override
          public void onConfirm(Dialog dialog, boolean isConfirm) {
            if (isConfirm) {
              logout(SettingActivity.this);
            }
          }
        };
        logoutDialog.show();
        break;
      case R.id.tv_logout:
        ConfirmDialog closeAccountDialog = new ConfirmDialog(this);
        closeAccountDialog.confirmText = "注销";
        closeAccountDialog.title = "账号注销";
        closeAccountDialog.message = "注销后不可恢复，确定要注销账号吗？";
        // Account closing is the same pattern with its own wording; a cancel does nothing.
        closeAccountDialog.listener = new ConfirmDialog.Listener() {
          @Override
          public void onConfirm(Dialog dialog, boolean isConfirm) {
            if (isConfirm) {
              closeAccount(SettingActivity.this);
            }
          }
        };
        closeAccountDialog.show();
        break;
      case R.id.tv_version_code:
        UpdateChecker updateManager = UpdateChecker.getInstance(this);
        updateManager.checkUpdate(true);
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // These are the same reads as in initView, run again each time the screen comes back to the
    // front. This time the avatar goes through loadUrlImage instead of loadHeader.
    if (TextUtils.isEmpty(Constant.mPreManager.getAliasName())) {
      nicknameSetting.setValue("暂无昵称");
    } else {
      nicknameSetting.setValue(Constant.mPreManager.getAliasName());
    }

    if (!TextUtils.isEmpty(Constant.mPreManager.getUserImage())) {
      ImageGlideUtil.instance(this).loadUrlImage(Constant.mPreManager.getUserImage(),ivHead,R.mipmap.f_head2_icon);
    }
  }

  public static void start(Activity context) {
    Intent intent = new Intent(context, SettingActivity.class);
    // The "type" extra is always "1" when the screen is opened through this helper.
    intent.putExtra("type","1");
    context.startActivity(intent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK is handled. Code 1000 reads the cropped file from ImagePickerHelper's static
    // path, and code 100 turns the returned content Uri into a file path.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case ImagePickerHelper.CAMERA:
          // The camera result carries no data Intent to read, so the image is taken from the fixed
          // temp path that ImagePickerHelper saved it to.
          Uri uri = Uri.fromFile(new File(ImagePickerHelper.tempImagePath));
          uploadImage(uri.getPath());
          break;
        case ImagePickerHelper.ALBUM:
          // The album branch reads the content Uri from data, so it relies on the picker returning
          // a result Intent. getPath then turns that Uri into a file path for upload.
          Uri pickedUri = data.getData();
          String pickedPath = ImagePickerHelper.getPath(this, pickedUri);
          uploadImage(pickedPath);
          break;
      }
    }
  }

  public void uploadImage(String path) {
    HttpParams params = new HttpParams();
    // The image is compressed before upload, so the request carries the compressed result instead
    // of the original file.
    params.put("file", PickImage.compressImage(path, 200));
    params.put("type", 100);
    ((PostRequest) new PostRequest<>("https://api.station.example/v1/file/upload").params(params))
        .execute(new PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>>(this, true) {
      @Override
      public void onFail(int code, String msg) {
        super.onFail(code, msg);
      }

      @Override
      public void onError(String erMsg) {
        super.onError(erMsg);
      }
      @Override
      public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String msg) {
        final SelfHashMap<String, Object> item = response.body().getData();
        // The upload counts as done only when the body has data and code equals 1. Any other reply
        // shows a "please retry" toast and does not change the avatar.
        if (item!=null && response.body().getCode()==1) {
          // The server-returned "url" is passed on to a second request that saves it as the user's
          // head image.
          updateHeadImage(SettingActivity.this, item.getAllString("url"));
        } else {
          ToastUtils.showToast(SettingActivity.this,"图片上传失败，请重试");
        }
      }
    });
  }

  /**
   * 上传 Url
   */
  public static void updateHeadImage(SettingActivity activity, String userImage) {
    // An empty or null url sends nothing, so a failed url read after upload ends quietly here.
    if (!TextUtils.isEmpty(userImage)) {
      ((PostRequest) new PostRequest<>("https://api.station.example/login/updateHzNameOrHeadImage")
          .params("userImage", userImage))
          .execute(new AvatarUploadCallback(activity, activity, false, userImage));
    }
  }

  /**
   * Returns true for every instance of this screen.
   */
  @Override
  public boolean isImmersive() {
    return true;
  }
}

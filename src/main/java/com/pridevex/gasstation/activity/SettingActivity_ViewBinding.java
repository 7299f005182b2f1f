/*
 * Binds the views of a SettingActivity layout to the activity's fields and connects each clickable
 * row to the activity's single onViewClicked handler, following ButterKnife's Unbinder contract.
 * The constructor finds each view by id in the source view and casts it to the field's type. For
 * each clickable view it also keeps the raw View in a field of this binding, so unbind can later
 * detach the listener. unbind may run once: it drops the target, clears several activity fields
 * and removes every click listener the constructor installed.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.AlignedTextView;
import com.pridevex.gasstation.common.view.CircleImage;
import com.pridevex.gasstation.common.view.SettingRowView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind tells that it has
   * already run.
   */
  public SettingActivity target;

  /**
   * This field and the other View fields below hold the clickable views only so unbind can remove
   * their listeners; nothing else reads them.
   */
  public View ivHeadView;

  public View nicknameSettingView;

  public View settingPhoneView;

  public View settingPayWordView;

  public View settingLoginView;

  public View tvClearCacheView;

  public View tvVersionCodeView;

  public View tvLogoutView;

  public View tvExitView;

  public View tvCusTelView;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view. Each view is looked up once, cast into the
    // activity field, then stored in the matching View field of this binding.
    View view;
    // Display-only views are found and cast in one call and get no listener. If the id is missing
    // or the type is wrong, ButterKnife throws, and the quoted field description appears in the
    // message.
    target.tvMessageRow = Utils.findRequiredViewAsType(source, R.id.tv_message_row, "field 'tvMessageRow'", AlignedTextView.class);
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImage.class);
    ivHeadView = view;
    // The debouncing listener suppresses rapid repeat clicks. Like every listener here, it passes
    // the clicked view to target.onViewClicked, so one method serves all ten clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRowRow = Utils.findRequiredViewAsType(source, R.id.tv_row_row, "field 'tvRowRow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickname_setting, "field 'nicknameSetting' and method 'onViewClicked'");
    target.nicknameSetting = Utils.castView(view, R.id.nickname_setting, "field 'nicknameSetting'", SettingRowView.class);
    nicknameSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_phone, "field 'settingPhone' and method 'onViewClicked'");
    target.settingPhone = Utils.castView(view, R.id.setting_phone, "field 'settingPhone'", SettingRowView.class);
    settingPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_pay_word, "field 'settingPayWord' and method 'onViewClicked'");
    target.settingPayWord = Utils.castView(view, R.id.setting_pay_word, "field 'settingPayWord'", SettingRowView.class);
    settingPayWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_login, "field 'settingLogin' and method 'onViewClicked'");
    target.settingLogin = Utils.castView(view, R.id.setting_login, "field 'settingLogin'", SettingRowView.class);
    settingLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache' and method 'onViewClicked'");
    target.tvClearCache = Utils.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'", SettingRowView.class);
    tvClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version_code, "field 'tvVersionCode' and method 'onViewClicked'");
    target.tvVersionCode = Utils.castView(view, R.id.tv_version_code, "field 'tvVersionCode'", SettingRowView.class);
    tvVersionCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", SettingRowView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    // tvExit and tvCusTel are plain TextViews rather than SettingRowView, but they are wired to
    // the same handler.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cus_tel, "field 'tvCusTel' and method 'onViewClicked'");
    target.tvCusTel = Utils.castView(view, R.id.tv_cus_tel, "field 'tvCusTel'", TextView.class);
    tvCusTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first while the activity's fields can still be
    // reached through the local.
    SettingActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to these bound views once the layout is no longer in use.
    target.ivHead = null;
    target.nicknameSetting = null;
    target.settingPhone = null;
    target.tvClearCache = null;
    target.tvVersionCode = null;
    target.tvCusTel = null;

    // Each listener is detached before its reference is dropped. The anonymous listeners capture
    // target, so removing them stops the views from keeping the activity reachable.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    nicknameSettingView.setOnClickListener(null);
    nicknameSettingView = null;
    settingPhoneView.setOnClickListener(null);
    settingPhoneView = null;
    settingPayWordView.setOnClickListener(null);
    settingPayWordView = null;
    settingLoginView.setOnClickListener(null);
    settingLoginView = null;
    tvClearCacheView.setOnClickListener(null);
    tvClearCacheView = null;
    tvVersionCodeView.setOnClickListener(null);
    tvVersionCodeView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    tvCusTelView.setOnClickListener(null);
    tvCusTelView = null;
  }
}

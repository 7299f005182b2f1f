/*
 * Wires SettingNickNameActivity to its layout. The constructor finds the button and the text field
 * inside the given root view, stores them into the activity's public fields, and sends button
 * clicks to onViewClicked through a debouncing listener. unbind removes the click listener and
 * clears the references, and a second call throws IllegalStateException.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.gasstation.R;

public class SettingNickNameActivity_ViewBinding implements Unbinder {
  public SettingNickNameActivity target;

  public View sourceView;

  public SettingNickNameActivity_ViewBinding(SettingNickNameActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing from the layout or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // The view is kept so that unbind can remove the click listener later.
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
  }

  @Override
  public void unbind() {
    SettingNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.etNickName = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}

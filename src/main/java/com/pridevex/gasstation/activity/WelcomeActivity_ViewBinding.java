/*
 * ButterKnife binding for WelcomeActivity: it assigns the tv_jump view to the jump field and
 * routes that view's clicks to onClick through a DebouncingOnClickListener. unbind clears the
 * field and removes the listener.
 */
package com.pridevex.gasstation.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.gasstation.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  public WelcomeActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  public View jumpView;

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'jump' and method 'onClick'");
    target.jump = Utils.castView(view, R.id.tv_jump, "field 'jump'", TextView.class);
    jumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Throws if unbind has already run, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jump = null;

    jumpView.setOnClickListener(null);
    jumpView = null;
  }
}

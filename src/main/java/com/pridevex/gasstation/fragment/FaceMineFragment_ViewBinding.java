/*
 * Connects FaceMineFragment to its layout. The constructor finds each required view under source,
 * casts it to the field's type and assigns it, and for twelve views it also installs a click
 * listener that calls target.onBindClick. Those twelve views are kept in fields of their own so
 * unbind can remove the listeners. unbind may be called once; afterwards the fragment's bound
 * fields are null and the binding holds neither the fragment nor its views.
 */
package com.pridevex.gasstation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.BoldTextView;
import com.pridevex.gasstation.common.view.CircleImage;
import com.pridevex.gasstation.common.view.MarqueeText;
import com.pridevex.gasstation.common.view.PersonRowView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FaceMineFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    public FaceMineFragment target;

    /**
     * One field for each view that got a listener, kept so unbind can detach the listener after
     * the fragment's own fields are nulled.
     */
    public View ivHeadPersonView;
    public View ivQrcodeView;
    public View todayChargeMoneyView;
    public View todayChargeTimesView;
    public View llAccountLayoutView;
    public View accountManagerView;
    public View accountInfoView;
    public View userManagerView;
    public View priceManagerView;
    public View locationManagerView;
    public View voteManagerView;
    public View settingView;

    /**
     * Each lookup throws if the id is missing under source or the view has another type, so a
     * layout change that drops one of these ids fails at bind time rather than later.
     */
    public FaceMineFragment_ViewBinding(FaceMineFragment target, View source) {
        this.target = target;

        View view;
        // The description string appears only in the error message for a missing view. The head
        // image gets a listener although no case in onBindClick matches its id, so a tap on it
        // falls to the default branch and does nothing.
        view = Utils.findRequiredView(source, R.id.iv_head_person, "field 'ivHeadPerson' and method 'onBindClick'");
        target.ivHeadPerson = Utils.castView(view, R.id.iv_head_person, "field 'ivHeadPerson'", CircleImage.class);
        ivHeadPersonView = view;
        // ButterKnife's debouncing listener ignores a further click that arrives before the
        // previous one has been handled, so a double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        // Views with no click handling are looked up and cast in one call and need no saved View
        // field.
        target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", BoldTextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", MarqueeText.class);
        view = Utils.findRequiredView(source, R.id.ivQrcode, "field 'ivQrcode' and method 'onBindClick'");
        target.ivQrcode = Utils.castView(view, R.id.ivQrcode, "field 'ivQrcode'", ImageView.class);
        ivQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        target.rlHeadLayout = Utils.findRequiredViewAsType(source, R.id.rl_head_layout, "field 'rlHeadLayout'", RelativeLayout.class);
        target.todayPriceStr = Utils.findRequiredViewAsType(source, R.id.todayPriceStr, "field 'todayPriceStr'", TextView.class);
        // The charge total and the charge count each get a listener; in onBindClick both open the
        // same bill list.
        view = Utils.findRequiredView(source, R.id.todayChargeMoney, "field 'todayChargeMoney' and method 'onBindClick'");
        target.todayChargeMoney = Utils.castView(view, R.id.todayChargeMoney, "field 'todayChargeMoney'", TextView.class);
        todayChargeMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        // A plain View needs no cast, so findRequiredView alone is used.
        target.viewLine2 = Utils.findRequiredView(source, R.id.viewLine2, "field 'viewLine2'");
        target.todayChargeTimeStr = Utils.findRequiredViewAsType(source, R.id.todayChargeTimeStr, "field 'todayChargeTimeStr'", TextView.class);
        view = Utils.findRequiredView(source, R.id.todayChargeTimes, "field 'todayChargeTimes' and method 'onBindClick'");
        target.todayChargeTimes = Utils.castView(view, R.id.todayChargeTimes, "field 'todayChargeTimes'", TextView.class);
        todayChargeTimesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        // The account layout forwards to onBindClick too, sharing the charge bill case with the
        // total and count.
        view = Utils.findRequiredView(source, R.id.ll_account_layout, "field 'llAccountLayout' and method 'onBindClick'");
        target.llAccountLayout = Utils.castView(view, R.id.ll_account_layout, "field 'llAccountLayout'", ConstraintLayout.class);
        llAccountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        // The four manager rows are always wired for clicks; onBindClick decides by role whether a
        // tap opens anything.
        view = Utils.findRequiredView(source, R.id.accountManager, "field 'accountManager' and method 'onBindClick'");
        target.accountManager = Utils.castView(view, R.id.accountManager, "field 'accountManager'", PersonRowView.class);
        accountManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.accountInfo, "field 'accountInfo' and method 'onBindClick'");
        target.accountInfo = Utils.castView(view, R.id.accountInfo, "field 'accountInfo'", PersonRowView.class);
        accountInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.userManager, "field 'userManager' and method 'onBindClick'");
        target.userManager = Utils.castView(view, R.id.userManager, "field 'userManager'", PersonRowView.class);
        userManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.priceManager, "field 'priceManager' and method 'onBindClick'");
        target.priceManager = Utils.castView(view, R.id.priceManager, "field 'priceManager'", PersonRowView.class);
        priceManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        // For role 0, a tap on the location row leads to the confirm dialog in onBindClick.
        view = Utils.findRequiredView(source, R.id.locationManager, "field 'locationManager' and method 'onBindClick'");
        target.locationManager = Utils.castView(view, R.id.locationManager, "field 'locationManager'", PersonRowView.class);
        locationManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.voteManager, "field 'voteManager' and method 'onBindClick'");
        target.voteManager = Utils.castView(view, R.id.voteManager, "field 'voteManager'", PersonRowView.class);
        voteManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onBindClick'");
        target.setting = Utils.castView(view, R.id.setting, "field 'setting'", PersonRowView.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindClick(v);
            }
        });
        // tvTextMine is bound without a listener, so taps on it are not forwarded.
        target.tvTextMine = Utils.findRequiredViewAsType(source, R.id.tv_text_mine, "field 'tvTextMine'", PersonRowView.class);
    }

    @Override
    public void unbind() {
        FaceMineFragment target = this.target;
        // Calling unbind twice throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the fragment reachable for the nulling below after the field is
        // cleared.
        this.target = null;

        // All nineteen annotated fields are nulled, including those without listeners; rvMineCard
        // and mineCardAdapter are untouched because this binding never set them.
        target.ivHeadPerson = null;
        target.tvPersonName = null;
        target.tvGroupName = null;
        target.ivQrcode = null;
        target.rlHeadLayout = null;
        target.todayPriceStr = null;
        target.todayChargeMoney = null;
        target.viewLine2 = null;
        target.todayChargeTimeStr = null;
        target.todayChargeTimes = null;
        target.llAccountLayout = null;
        target.accountManager = null;
        target.accountInfo = null;
        target.userManager = null;
        target.priceManager = null;
        target.locationManager = null;
        target.voteManager = null;
        target.setting = null;
        target.tvTextMine = null;

        // Removing each listener drops the anonymous listener objects, which keep a reference to
        // the fragment through target. The saved View fields are used because the fragment's own
        // fields are already null at this point.
        ivHeadPersonView.setOnClickListener(null);
        ivHeadPersonView = null;
        ivQrcodeView.setOnClickListener(null);
        ivQrcodeView = null;
        todayChargeMoneyView.setOnClickListener(null);
        todayChargeMoneyView = null;
        todayChargeTimesView.setOnClickListener(null);
        todayChargeTimesView = null;
        llAccountLayoutView.setOnClickListener(null);
        llAccountLayoutView = null;
        accountManagerView.setOnClickListener(null);
        accountManagerView = null;
        accountInfoView.setOnClickListener(null);
        accountInfoView = null;
        userManagerView.setOnClickListener(null);
        userManagerView = null;
        priceManagerView.setOnClickListener(null);
        priceManagerView = null;
        locationManagerView.setOnClickListener(null);
        locationManagerView = null;
        voteManagerView.setOnClickListener(null);
        voteManagerView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}

/*
 * Base activity that wraps each screen's own layout in a shared container holding a toolbar, a top
 * background and a debug hint. onCreate inflates the subclass layout into the view_content frame,
 * binds ButterKnife, optionally registers with EventBus, and then calls initData, initView and
 * afterInit in that order. onDestroy undoes the binding and the registration, and cancels OkHttp
 * calls tagged with this activity. It also builds empty/error status layouts, hides the keyboard
 * on outside touches and pins the font scale. Denied permissions lead to a help dialog pointing to
 * settings.
 */
package app.common.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pridevex.gasstation.common.R;
import com.pridevex.gasstation.common.util.ActivitySet;
import com.pridevex.gasstation.common.util.LogUtils;
import com.pridevex.gasstation.common.util.NetUtil;
import com.pridevex.gasstation.common.util.PermissionsUtils;
import com.pridevex.gasstation.common.util.ToastUtils;
import com.pridevex.gasstation.common.widget.CommonToolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

public abstract class BaseActivity extends AppCompatActivity implements OnStatusChildClickListener {
    /**
     * Stays null until showStatus builds it, so subclasses must call showStatus before switching
     * layouts through it.
     */
    public StatusLayoutManager statusManager;
    public RelativeLayout commonBarLayout;
    public CommonToolbar toolbar;
    public ImageView topBackground;
    public AlertDialog dialog;
    public AlertDialog.Builder dialogBuilder;
    public TextView tv_debug_hint;
    /**
     * Only the all-granted permission callback or PermissionRequestListener sets this. While it is
     * false, every denial result shows the help dialog.
     */
    public boolean isPermissionGranted = false;
    /**
     * Assigned in onCreate, and showStatus depends on it, so showStatus only works once onCreate
     * has run.
     */
    public LayoutInflater inflater;
    public Unbinder unbinder;

    /**
     * Layout resource that onCreate inflates into the view_content frame of the shared base
     * layout.
     */
    public abstract int getLayoutId();

    public abstract boolean hasToolbar();

    public abstract boolean isImmersive();

    public abstract boolean usesEventBus();

    /**
     * Runs last in onCreate, after initView.
     */
    public void afterInit() {
    }

    /**
     * Runs after ButterKnife binding and before initView, so bound views are already available.
     */
    public void initData() {
    }

    public abstract void initView();

    public void onCustomerChildClick(View view) {
    }

    public void onErrorChildViewClick(View view) {
    }

    public enum ActivityStatus {
        NORMAL_STATUS,
        STATUS_SEARCH_ENPTY
    }

    /**
     * Builds a StatusLayoutManager around the given view and stores it in statusManager. The empty
     * layout's image depends on the status, and a null status leaves the layout's own image.
     * Clicks on iv_status_empty_img come back to this activity through onEmptyChildClick or
     * onErrorChildClick.
     */
    public void showStatus(ActivityStatus activityStatus, View view) {
        View inflate = this.inflater.inflate(R.layout.status_order_empty_layout, null);
        if (activityStatus == ActivityStatus.NORMAL_STATUS) {
            ((ImageView) inflate.findViewById(R.id.iv_status_empty_img)).setImageResource(R.mipmap.statue_no_data_icon);
        } else if (activityStatus == ActivityStatus.STATUS_SEARCH_ENPTY) {
            ((ImageView) inflate.findViewById(R.id.iv_status_empty_img)).setImageResource(R.mipmap.statue_search_empty_icon);
        }
        StatusLayoutManager.Builder builder = new StatusLayoutManager.Builder(view);
        builder.setEmptyLayout(inflate);
        builder.setErrorLayout(R.layout.status_error_layout);
        builder.setEmptyClickViewID(R.id.iv_status_empty_img).setErrorClickViewID(R.id.iv_status_empty_img);
        builder.setDefaultLayoutsBackgroundColor(Color.WHITE);
        // The activity listens to its own status views, so error clicks go through the network
        // check in onErrorChildClick.
        builder.setOnStatusChildClickListener(this);
        this.statusManager = builder.build();
    }

    // Hides the soft keyboard when a touch lands outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Stays false for non-EditText focus, so the keyboard is only hidden when an EditText has
        // focus.
        boolean touchOutside = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null && (currentFocus instanceof EditText)) {
                int[] location = new int[2];
                currentFocus.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int height = currentFocus.getHeight() + top;
                int width = currentFocus.getWidth() + left;
                // The bounds are strict, so the edges count as outside. For an EditText at left
                // 100 with width 200, x=150 keeps the keyboard, while x=100 or x=300 hides it.
                touchOutside = !(motionEvent.getX() > left && motionEvent.getX() < width && motionEvent.getY() > top && motionEvent.getY() < height);
            }
            if (touchOutside && currentFocus != null) {
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Forces fontScale to 1.0 so the system font-size setting does not enlarge layouts. The
        // shared configuration is rewritten only when it differs, for example 1.3 becomes 1.0.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Uses the toolbar as the title bar only when hasToolbar is true. Otherwise null is passed and
     * no view is offset.
     */
    public void updateStatusBar() {
        if (hasToolbar()) {
            setupStatusBar(this.toolbar);
        } else {
            setupStatusBar(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (isImmersive()) {
            // Reapplies the immersive bar after a configuration change the activity handles
            // itself, since no new onCreate runs then.
            ImmersionBar.with(this).init();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The base layout must contain rl_common_bar, common_toobar, topBg, tv_debug_hint and
        // view_content, because the lookups below cast them without checking.
        setContentView(R.layout.activity_base_toobar_layout);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hides the AppCompat action bar so only the CommonToolbar appears.
            actionBar.hide();
        }
        this.commonBarLayout = (RelativeLayout) findViewById(R.id.rl_common_bar);
        this.toolbar = (CommonToolbar) findViewById(R.id.common_toobar);
        this.topBackground = (ImageView) findViewById(R.id.topBg);
        if (!hasToolbar()) {
            this.toolbar.setVisibility(View.GONE);
        }
        if (isImmersive()) {
            ImmersionBar.with(this).init();
        }
        this.tv_debug_hint = (TextView) findViewById(R.id.tv_debug_hint);
        this.tv_debug_hint.setVisibility(View.GONE);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.view_content);
        this.inflater = LayoutInflater.from(this);
        // Passing the frame as root attaches the subclass layout directly inside it.
        this.inflater.inflate(getLayoutId(), frameLayout);
        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Binding happens after the subclass layout is attached, so ButterKnife can find its
        // views. Binding earlier would miss them.
        this.unbinder = ButterKnife.bind(this);
        initData();
        initView();
        afterInit();
        ActivitySet.addActivity(this, getClass());
        // Created last, and reused by onRequestPermissionsResult, which reconfigures this same
        // builder on every denial.
        this.dialogBuilder = new AlertDialog.Builder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Unbinder unbinder = this.unbinder;
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Cancel queued and running requests tagged with this activity.
        OkGo requestManager = OkGo.getInstance();
        for (Call call : requestManager.getOkHttpClient().dispatcher().queuedCalls()) {
            // Only calls whose tag is this activity instance are cancelled. Requests tagged with
            // anything else keep running after the screen closes.
            if (equals(call.request().tag())) {
                call.cancel();
            }
        }
        // Running calls are checked as well as queued ones, so requests already in flight are also
        // cancelled.
        for (Call call : requestManager.getOkHttpClient().dispatcher().runningCalls()) {
            if (equals(call.request().tag())) {
                call.cancel();
            }
        }
        ActivitySet.removeActivity(this);
    }

    @Override
    public void onEmptyChildClick(View view) {
    }

    @Override
    public void onErrorChildClick(View view) {
        // Retries only while connected. Otherwise it shows a "network unavailable" toast and skips
        // onErrorChildViewClick.
        if (NetUtil.isConnected(this)) {
            onErrorChildViewClick(view);
        } else {
            showToast("网络不可用");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.onPermissionsResult(requestCode, permissions, grantResults, new PermissionsUtils.PremissionsCall() {
            @Override
            public void onAllPremissionHava(boolean allGranted) {
                // The flag is only ever raised here, never cleared, so a later partial denial does
                // not reset it.
                if (allGranted) {
                    BaseActivity.this.isPermissionGranted = true;
                }
            }

            @Override
            public void onSuccessPremissions(ArrayList<String> arrayList) {
            }

            @Override
            public void onErrorPremissions(ArrayList<String> arrayList) {
                // The dialog cannot be cancelled, so the user must choose Close, which re-requests
                // the denied permissions, or Settings, which is handled by OpenSettingsListener.
                if (!BaseActivity.this.isPermissionGranted) {
                    BaseActivity baseActivity = BaseActivity.this;
                    baseActivity.dialog = baseActivity.dialogBuilder
                            .setMessage("当前应用缺少必要权限。\n请点击“设置”-“权限”-“打开所需权限”")
                            .setTitle("帮助")
                            .setCancelable(false)
                            .setNegativeButton("关闭", new PermissionRequestListener(baseActivity, arrayList))
                            .setPositiveButton("设置", new OpenSettingsListener(baseActivity))
                            .create();
                    if (!baseActivity.dialog.isShowing()) {
                        baseActivity.dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Does nothing but log when isImmersive is false. Otherwise it sets dark status-bar text on a
     * gray bar and offsets the given view below the status bar. With keyboardEnable, the layout
     * adjusts for the soft keyboard.
     */
    public void setupStatusBar(View view) {
        if (!isImmersive()) {
            LogUtils.e("状态栏未设置更改属性");
            return;
        }
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true, 0.0f);
        statusBar.statusBarColor(R.color.gray_999999);
        statusBar.titleBar(view);
        statusBar.titleBarMarginTop(view);
        statusBar.keyboardEnable(true);
        statusBar.init();
    }

    public void showToast(String str) {
        // Null and empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(str)) {
            ToastUtils.showToast(this, str);
        }
    }
}

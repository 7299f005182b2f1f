/*
 * Runs the app's main screen. A bottom RadioGroup switches between tab fragments that are created
 * once, cached and shown in the frame layout, while its middle tab opens a QR scanner instead of
 * changing page. Scan results come back through onActivityResult, which passes them to visible
 * fragments and then parses waybill or "Per_" codes to open ScanToAddOilActivity. On every resume,
 * and on a REFRESH_USER_INFO event, it fetches station goods and stores them through
 * Constant.mPreManager. Token events clear the user data, remove the tracked activities and open
 * LoginActivity. PushService is bound during setup and unbound in onDestroy when serviceBound is
 * set.
 */
package com.pridevex.gasstation.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.AndroidRuntimeException;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callback.MainLogoutCallback;
import app.common.base.BaseActivity;
import app.common.callback.PageLoadListener;
import app.common.helper.PageHelper;
import app.core.main.common.widget.dialog.ConfirmDialog;
import app.util.LocationHelper;
import com.pridevex.gasstation.activity.SelfHashMapTypeToken;

import butterknife.BindView;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.enpty.eventbusBean.TokenEventBus;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.ActivitySet;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.LogUtils;
import com.pridevex.gasstation.common.util.NetUtil;
import com.pridevex.gasstation.common.util.PermissionsUtils;
import com.pridevex.gasstation.common.util.ToastUtils;
import com.pridevex.gasstation.fragment.FaceHomeFragment;
import com.pridevex.gasstation.fragment.FaceMineFragment;
import com.pridevex.gasstation.fragment.FaceOrderFragment;
import com.pridevex.gasstation.message.push.PushService;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 主界面
 */
public class MainActivity extends BaseActivity {
    /**
     * 底部导航栏
     */
    @BindView(R.id.rg_bottom_bar)
    public RadioGroup bottomBar;

    /**
     * Container for every tab fragment; showFragment adds each fragment into R.id.frame_layout.
     */
    @BindView(R.id.frame_layout)
    public FrameLayout frameLayout;

    /**
     * 修改密码
     */
    public ConfirmDialog passwordDialog;

    /**
     * 没有权限的提示框
     */
    public ConfirmDialog permissionDialog;

    /**
     * 定位
     */
    public LocationHelper locationHelper;

    /**
     * The fragment last passed through showFragment; onBackPressed casts it to PageLoadListener,
     * so each tab fragment must implement that interface.
     */
    public Fragment currentFragment;
    /**
     * Assigned in initData; showFragment uses it, so it must be set before any tab switch.
     */
    public FragmentManager fragmentManager;
    /**
     * Maps a bottom bar tab id to its fragment, so each tab's fragment is built once and keeps its
     * state across switches; showFragment walks its values to show one and hide the rest.
     */
    public HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

    @Override
    public void initView() {
        // passwordDialog is created in initData, so it must exist before this line runs.
        if (Constant.mPreManager.getLoginFirst()) {
            // 提醒修改密码
            passwordDialog.show();
            LogUtils.e("show dialog");
        }
        // 申请所需权限
        boolean permissionStorage = true;
        // Runtime permissions exist only from Android 6 (M); on older systems permissionStorage
        // stays true and the permission dialog is never shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> list = new ArrayList<>();
            list.add(PermissionsUtils.READ_EXTERNAL_STORAGE);
            list.add(PermissionsUtils.WRITE_EXTERNAL_STORAGE);
            list.add(PermissionsUtils.CAMERA);
            list.add(PermissionsUtils.ACCESS_FINE_LOCATION);
            list.add(PermissionsUtils.READ_PHONE_STATE);
            // The returned flag decides, at the end of this method, whether permissionDialog is
            // shown.
            permissionStorage = PermissionsUtils.requestPermission(this, list);
        }

        PageHelper.with(this).setEnabled(false);

        // serviceBound is true once the bind is made, connected yet or not; onDestroy relies on
        // that flag to decide whether to unbind.
        try {
            Intent intent = new Intent(MainActivity.this, PushService.class);
            // BIND_AUTO_CREATE starts PushService if it is not already running, so binding alone
            // keeps it alive while bound.
            serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        } catch (AndroidRuntimeException exception) { }

        // 没有获取权限，提示用户设置
        if (!permissionStorage) permissionDialog.show();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // 显示第一个页面
        fragmentManager = getSupportFragmentManager();
        // Needs fragmentManager from the line above, so these two steps must keep this order.
        showFragment(R.id.tab_home);
        // Recording home here lets the bottom bar listener ignore a repeat check of the tab that
        // is already shown.
        selectedTabId = R.id.tab_home;

        // 版本号
        Constant.appVersion = "1.0.3";

        // ImmersionBar only collects settings (dark status bar icons, gray bar colour) until
        // init() applies them.
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true, 0.0f);
        statusBar.statusBarColor(R.color.gray_999999);
        statusBar.init();

        // 修改密码 dialog
        passwordDialog = new ConfirmDialog(this);
        passwordDialog.title = "安全提示";
        passwordDialog.message = "请修改密码！";
        passwordDialog.cancelText = "退出登录";
        passwordDialog.confirmText = "修改密码";
        // Confirm opens the password setting screen; cancel sends the logout request through the
        // static logout method.
        passwordDialog.listener = new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean isConfirm) {
                        if (isConfirm) {
                        SettingLoginPassWordActivity.launch(MainActivity.this, 1, true);
                        } else {
                        MainActivity.logout(MainActivity.this);
                        }
                    }
                };

        // 权限提示 dialog
        permissionDialog = new ConfirmDialog(this);
        permissionDialog.cancelText = "取消";
        permissionDialog.confirmText = "去开启";
        permissionDialog.message = "在设置—应用和服务—权限管理-油站通—权限中开启权限，否则后续功能不能正常使用！";
        // Only the confirm choice acts; cancel just closes the dialog.
        permissionDialog.listener = new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean isOK) {
                        if (isOK) {
                            // ACTION_SETTINGS opens the general system settings page, from which
                            // the user follows the path given in the message.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    }
                };

        // 定位
        locationHelper = LocationHelper.getInstance(this);
    }

    /**
     * start
     */
    public static void start(Activity activity) {
        // Started from an Activity context, so no new task flag is needed.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /* 显示view类型
     */
    public int selectedTabId;
    /**
     * Gets the tab's fragment from the cache or builds it, asks it to reload through onRetry, then
     * makes it the only visible fragment. An already added fragment is shown while every other
     * cached fragment is hidden; a new one is added after hiding everything the manager holds.
     * Example: the first switch to tab_person builds FaceMineFragment, hides the home fragment and
     * adds the new one.
     */
    public final void showFragment(int tabId) {
        Fragment targetFragment = fragmentCache.get(tabId);
        // Cache miss: the fragment for a known tab id is built and stored, so later switches reuse
        // that same instance.
        if (targetFragment == null) {
            if (tabId == R.id.tab_home) {
                targetFragment = new FaceHomeFragment();
            } else if (tabId == R.id.tab_table) {
                targetFragment = new FaceOrderFragment();
            } else if (tabId == R.id.tab_person) {
                targetFragment = new FaceMineFragment();
            }
            fragmentCache.put(tabId, targetFragment);
        }

        // 刷新
        currentFragment = targetFragment;
        // onRetry runs on every switch, also for a fragment that is about to be added for the
        // first time.
        if (currentFragment instanceof PageLoadListener) {
            ((PageLoadListener) currentFragment).onRetry();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 判断当前是否已经出现了该片段
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().contains(currentFragment)) {
            for (Fragment fragment : fragmentCache.values()) {
                if (fragment.equals(currentFragment)) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
            transaction.commit();
        } else {
            // 添加片段开启事务
            if (fragmentManager.getFragments() != null) {
                // New fragment: every fragment the manager holds, cached or not, is hidden before
                // the add.
                for (Fragment fragment : fragmentManager.getFragments()) {
                    if (!currentFragment.equals(fragment)) {
                        transaction.hide(fragment);
                    }
                }
            }
            // Added with no tag; the explicit show undoes any earlier hide of this instance.
            transaction.add(R.id.frame_layout, currentFragment, null);
            transaction.show(currentFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /* ***********************************************************************
     * scan
     *************************************************************************
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result is passed on to each visible fragment before this activity checks for a
        // scan result, so fragments also receive SCAN_QR results.
        super.onActivityResult(requestCode, resultCode, data);

        // 通知fragment
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // Hidden tabs are skipped, so only the fragment on screen sees the result.
            if (f != null && f.isVisible()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
        // SCAN_QR is the request code passed to startScanCode from the bottom bar listener.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == Constant.SCAN_QR) {
            // ScanUtil.RESULT carries the HmsScan; a missing scan gives empty text, which skips
            // parsing without any toast.
            HmsScan scan = data.getParcelableExtra(ScanUtil.RESULT);
            String text = scan != null ? scan.originalValue : "";
            LogUtils.e("tag--scan---" + text);

            if (!text.isEmpty()) {
                String bill = "";
                // The waybill number is the text between the first and second underscore. For
                // example, "GxyWaybill_123" gives "123" with type 1, and "GytWaybill_123" gives
                // "123" with type 2. A waybill code with nothing after an underscore is refused.
                if (text.startsWith("GytWaybill") && text.split("_").length > 1) {
                    bill = text.split("_")[1];
                    ScanToAddOilActivity.start(this, bill, true, 2);
                } else if (text.startsWith("GxyWaybill") && text.split("_").length > 1) {
                    bill = text.split("_")[1];
                    ScanToAddOilActivity.start(this, bill, true, 1);
                } else if (text.startsWith("Per_")) {
                    try {
                        // "Per_" codes carry JSON once the marker is removed; field T is the bill
                        // and type 0 is passed. Bad JSON raises a RuntimeException, which shows
                        // the same toast as an unknown code.
                        SelfHashMap map = (SelfHashMap) Convert.fromJson(text.replace("Per_", ""), new SelfHashMapTypeToken().getType());
                        bill = map.getAllString("T");
                        ScanToAddOilActivity.start(MainActivity.this, bill, true, 0);
                    } catch (RuntimeException e) {
                        ToastUtils.showToast(MainActivity.this, "请检查扫描的二维码是否符合规则");
                    }
                } else {
                    ToastUtils.showToast(MainActivity.this, "请检查扫描的二维码是否符合规则");
                }
            }

        }
    }

    /* ***********************************************************************
     * Back
     *************************************************************************
     */
    public boolean backPressed = false;
    @Override
    public void onBackPressed() {
        // Back is handled only when the current fragment's isLazy() returns false; otherwise the
        // press does nothing.
        if (!((PageLoadListener) currentFragment).isLazy()) {
            // From any other tab, back first returns to home; checking the button runs the bar
            // listener, which switches the fragment.
            if (R.id.tab_home != bottomBar.getCheckedRadioButtonId()) {
                bottomBar.check(R.id.tab_home);
            } else if (!backPressed) {
                Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
                backPressed = true;
                new Thread() {
                    public void run() {
                        try {
                            sleep(3000);
                        } catch (Exception ignored) { }
                        backPressed = false;
                    }
                }.start();
            } else {
                // A second press within those 3 seconds leaves the app through ExitHelper.
                ExitHelper.exit();
            }
        }

    }

    /* ***********************************************************************
     * push
     *************************************************************************
     */
    public boolean serviceBound = false;
    /**
     * Tracks the binding: set when bindService succeeds, so unbindService is called only then.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Also set on connect, so the flag is already true right after a successful
            // bindService.
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A disconnect clears the flag, so onDestroy then skips unbindService.
            serviceBound = false;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unbinding without a live bind throws, so the flag guards it and any
            // AndroidRuntimeException is dropped.
            if (serviceBound) {
                unbindService(serviceConnection);
            }
        } catch (AndroidRuntimeException exception) {

        }
    }

    /**
     * 界面每次显示都执行
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so goods data is fetched again each time the screen comes back.
        loadShopData();
        try {
            // Refreshes the shared IP value; a failure is only printed, and the earlier value
            // stays.
            Constant.ip = NetUtil.getNetIp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启动方法,设置点击事件==
     */
    @Override
    public void afterInit() {
        // The middle tab (tab_table) acts as a scan button, not a page. Re-checking selectedTabId
        // fires this listener again with the current tab, which the inequality test ignores, so
        // the bar keeps showing the real page.
        bottomBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 判断是不是切换了
                if (checkedId == R.id.tab_table)
                {
                    // 扫一扫
                    group.check(selectedTabId);
                    // 扫描二维码
                    MainActivity.this.startScanCode(Constant.SCAN_QR);
                } else if (selectedTabId != checkedId) {
                    // selectedTabId is updated only after the switch, so a repeated check of the
                    // same tab does nothing.
                    showFragment(checkedId);
                    selectedTabId = checkedId;
                }

            }
        });

        // locationHelper is created in initData, so afterInit must run after it; each update
        // overwrites the shared static coordinates.
        locationHelper.setLocationListener(new LocationHelper.LocationListener() {
            @Override
            public void onLocationChanged(String address, double latitude, double longitude) {
                // 地址,纬度,经度
                Constant.upLat = latitude;
                Constant.upLon = longitude;
            }
        });

    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg info) {
        // Only REFRESH_USER_INFO reloads goods; every other code is ignored here.
        if (info.getCode() == Constant.REFRESH_USER_INFO) {
            loadShopData();
        }
    }

    /**
     * 查询商品数据
     *
     */
    public void loadShopData() {
        // Searches by the station goods form id, starting from row 0.
        HttpParams params = new HttpParams();
        params.put("start", 0);
        params.put("length", -1);
        params.put("formId", Constant.FROMID_station_goods);

        new PostRequest<RowListMsg<List<SelfHashMap<String, Object>>>>("https://shop-app.example/v1/app/model/doSearchByForm")
                .params(params)
                .execute(new PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>>(this, false) {

                    @Override
                    public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String methodName) {
                        // Only the first row is used: its ShopGoods and ShopDiscount maps are
                        // stored as JSON strings and its license as text. A null or empty list
                        // leaves the stored values unchanged.
                        List<SelfHashMap<String, Object>> list = response.body().getData();
                        if (list != null && list.size() > 0) {
                            SelfHashMap<String, Object> goods = list.get(0).getMap("ShopGoods");
                            Constant.mPreManager.setShopGoods(new Gson().toJson(goods));
                            SelfHashMap<String, Object> discount = list.get(0).getMap("ShopDiscount");
                            Constant.mPreManager.setShopGoodsDiscount(new Gson().toJson(discount));
                            Constant.mPreManager.setGoodsLicense(list.get(0).getAllString("license"));
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String postMethodName) {
                        // Failures and errors go to PortLoadCallback's default handling; nothing
                        // is stored.
                        super.onFail(errorCode, postMethodName);
                    }


                    @Override
                    public void onError(String msg) {
                        // 获取不到数据
                        super.onError(msg);
                    }

                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TokenEventBus info) {
        // Each request refused at once posts its own event: only the first one leads to LoginActivity.
        if (isFinishing()) return;
        // The code only picks the message; every case, 99 (logout succeeded) included, goes on to
        // the same sign-out steps below.
        int tokenCode = info.getMessage();

        switch (tokenCode) {
            case Constant.TOKEN_CODE_996:
                ToastUtils.ToastMessage(MainActivity.this, "",
                        "请登录后再试", -1);
                break;
            case Constant.TOKEN_CODE_998:
                ToastUtils.ToastMessage(MainActivity.this, "",
                        "您的账号已在其他设备登录,如果不是您本人所为,请尝试重新登录.",
                        -1);
                break;
            case Constant.TOKEN_CODE_999:
                ToastUtils.showToast(MainActivity.this, "登录已超时,请重新登录");
                break;
            case Constant.TOKEN_CODE_99:
                ToastUtils.ToastMessage(MainActivity.this, "",
                        "退出登录成功", -1);
                break;
            default:
                ToastUtils.ToastMessage(MainActivity.this, "",
                        "登录失效,请重新登录", -1);
                break;
        }

        // Stored user data is cleared first, then all tracked activities are removed, and only
        // then is the login screen started.
        Constant.mPreManager.clearUserInfo();
        ActivitySet.removeAllActivity();
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
    }

    /**
     * Opens the scanner (ScanKit) once the camera may be used; the scanned code comes back to
     * onActivityResult under requestCode.
     */
    public void startScanCode(int requestCode) {
        // Only the camera permission is checked here; the scanner is limited to QR codes.
        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.add(PermissionsUtils.CAMERA);
        if (PermissionsUtils.requestPermission(this, permissionList)) {
            ScanUtil.startScan(this, requestCode, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
        } else {
            showToast("请到设置，权限管理，进行相机授权");
        }
    }

    /**
     * Static and given the activity, so the dialog listener can call it; MainLogoutCallback
     * receives the activity twice and handles the server's reply.
     */
    public static void logout(MainActivity activity) {
        // 退出登录请求
        GetRequest<QueryMsg<HashMap<String, Object>>> poster = new GetRequest<QueryMsg<HashMap<String, Object>>>("https://shop-app.example/login/loginOut");
        // 发送
        poster.execute(new MainLogoutCallback(activity, activity, false));
    }

}

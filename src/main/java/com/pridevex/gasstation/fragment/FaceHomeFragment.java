/*
 * Shows a home dashboard: the stored user's group, name and role, a one-image banner, a map
 * centred on the shop, and data fetched by loadHomeData. loadHomeData runs on every resume and on
 * pull-to-refresh, and certain EventBus codes start that refresh. It sends four independent POST
 * requests, and each response goes to its own callback, which is given this fragment. The embedded
 * TextureMapView needs its lifecycle passed on by hand, so each lifecycle override forwards the
 * matching call while the map view is bound. Taps on the action views open other screens, two of
 * them only for certain roles.
 */
package com.pridevex.gasstation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.activity.ChangeGoodsPriceActivity;
import com.pridevex.gasstation.activity.FinanceAccountActivity;
import com.pridevex.gasstation.activity.MsgListActivity;
import com.pridevex.gasstation.activity.ScanToAddOilActivity;
import com.pridevex.gasstation.common.enpty.BannerBean;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.ToastUtils;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;
import com.pridevex.gasstation.view.MapContainer;
import com.youth.banner.Banner;

import app.common.base.BaseFragment;
import app.station.home.MapMarkersCallback;
import app.station.home.ShopGoodsCallback;
import app.station.home.StationStatsCallback;
import app.station.home.UserInfoCallback;
import app.station.image.MyImageLoader;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class FaceHomeFragment extends BaseFragment {

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.msg)
    public ImageView msg;

    @BindView(R.id.mRefreshLayout)
    public MySmartRefreshLayout mRefreshLayout;

    @BindView(R.id.mapContainer)
    public MapContainer mapContainer;

    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    @BindView(R.id.banner)
    public Banner mADBanner;

    @BindView(R.id.userHeader)
    public ImageView userHeader;

    @BindView(R.id.userName)
    public TextView userName;

    @BindView(R.id.roleName)
    public TextView roleName;

    @BindView(R.id.todayGasPrice)
    public TextView todayGasPrice;

    @BindView(R.id.todayPriceStr)
    public TextView todayPriceStr;

    @BindView(R.id.todayChargeMoney)
    public TextView todayChargeMoney;

    @BindView(R.id.todayChargeTimeStr)
    public TextView todayChargeTimeStr;

    @BindView(R.id.todayChargeTimes)
    public TextView todayChargeTimes;

    @BindView(R.id.viewLine)
    public View viewLine;

    @BindView(R.id.viewLine2)
    public View viewLine2;

    @BindView(R.id.personLayout)
    public ConstraintLayout personLayout;

    @BindView(R.id.chargeLayout)
    public ImageView chargeLayout;

    @BindView(R.id.accountLayout)
    public ImageView accountLayout;

    @BindView(R.id.mapLayout)
    public TextureMapView map;

    @BindView(R.id.changePrice)
    public TextView changePrice;

    //获取地图对象
    public AMap aMap;
    /**
     * Holds the banner images; initExtras fills it with one local mipmap and hands the same list
     * to the banner.
     */
    public ArrayList<BannerBean> bannerList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_home;
    }

    @Override
    public void initView() {
        title.setText(Constant.mPreManager.getGroupName());
        userName.setText(Constant.mPreManager.getUserName());
        roleName.setText(Constant.mPreManager.getRoleName());
        // aMap is only set in onActivityCreated, which runs this again once it is set; a shop
        // without stored coordinates leaves the map where it is.
        if (aMap != null && !Constant.mPreManager.getShopLat().isEmpty()) {
            UiSettings mUiSettings = aMap.getUiSettings();
            //定义了一个UiSettings对象
            mUiSettings.setZoomControlsEnabled(false);
            //隐藏缩放按钮
            mUiSettings.setMyLocationButtonEnabled(true);
            //显示默认的定位按钮
            aMap.setMyLocationEnabled(false);
            mUiSettings.setScaleControlsEnabled(true);
            //控制比例尺控件是否显示
            mUiSettings.setLogoPosition(0);

            // The stored shop coordinates are treated as raw GPS and converted into the map's own
            // coordinate system before centring. Double.parseDouble throws NumberFormatException
            // on a value that is not a number, so both stored strings must parse.
            CoordinateConverter converter = new CoordinateConverter(getContext());
            // CoordType.GPS 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.GPS);
            // sourceLatLng 待转换坐标点 LatLng类型
            converter.coord(new LatLng(Double.parseDouble(Constant.mPreManager.getShopLat()), Double.parseDouble(Constant.mPreManager.getShopLong())));
            // 执行转换操作
            LatLng desLatLng = converter.convert();

            // Centres on the shop at zoom level 14 with no tilt or rotation.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(desLatLng, 14, 0, 0)));
        }
    }

    @Override
    public void initExtras() {
        bannerList = new ArrayList<>();
        bannerList.add(new BannerBean(R.mipmap.ic_home_top_banner));
        // The banner is set up through its fields, and start() comes last, after the image list,
        // count and loader it reads are set. The list has one entry, so count is 1.
        mADBanner.isAutoPlay = false;
        mADBanner.bannerStyle = 6;
        Class<? extends ViewPager.PageTransformer> transformerClass = Transformer.Default;
        try {
            // The transformer class is created reflectively; if that fails, the error is logged
            // and the pager keeps whatever transformer it already had.
            ViewPager.PageTransformer transformer = transformerClass.newInstance();
            mADBanner.viewPager.setPageTransformer(true, transformer);
        } catch (Exception e) {
            Log.e(mADBanner.tag, "Please set the PageTransformer class");
        }
        mADBanner.delayTime = 5000;
        mADBanner.imageUrls = bannerList;
        mADBanner.count = bannerList.size();
        mADBanner.imageLoader = new MyImageLoader();
        mADBanner.start();

        // Load-more is turned off here, so of the listener's two methods, pull-to-refresh is the
        // one users trigger.
        mRefreshLayout.setEnableLoadMore(false);
        mapContainer.setScrollView(scrollView);
    }

    @Override
    public void initListeners() {
        // The banner's tap handler was lost: a tap on the banner does nothing.
        mADBanner.listener = new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        };
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnMyRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int totalPage) {
                loadHomeData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout, int currentPage) {
                // A refresh broadcasts a user-info reload request and TOKEN_CODE_730 to other
                // subscribers before this screen's own four requests are sent again.
                EventBus.getDefault().post(new EventMsg(Constant.REFRESH_USER_INFO));
                EventBus.getDefault().post(new EventMsg(Constant.TOKEN_CODE_730));
                loadHomeData();
            }
        });
    }

    //-----------------------------------------公共接口begin-------------------------------------------------------

    public void loadHomeData() {
        // The four requests go out together without waiting for one another, so their callbacks
        // may run in any order; each is given this fragment and the host activity.
        HttpParams params = new HttpParams();
        params.put("start", 0);
        params.put("length", -1);
        params.put("formId", Constant.FROMID_station_goods);
        ((PostRequest) new PostRequest<>("https://api.station.example/v1/app/model/doSearchByForm")
                .params(params))
                .execute(new ShopGoodsCallback(this, getActivity(), true));
        //------------------------------------------------------------------------------------
        HttpParams params2 = new HttpParams();
        // The shop id sent here is the stored group id.
        params2.put("shopId", Constant.mPreManager.getGroupId());
        params2.put("shopUserId", Constant.mPreManager.getUserId());
        ((PostRequest) new PostRequest<>("https://api.station.example/v1/app/shop/checker/cashierAmountByToday")
                .params(params2))
                .execute(new StationStatsCallback(this, getActivity(), true));
        //------------------------------------------------------------------------------------
        HttpParams params3 = new HttpParams();
        ((PostRequest) new PostRequest<>("https://api.station.example/v1/app/shopUser/getShopUser")
                .params(params3))
                .execute(new UserInfoCallback(this, getActivity(), true));
        //------------------------------------------------------------------------------------
        //司机
        HttpParams params4 = new HttpParams();
        params4.put("distance", 10);//定位范围
        // Latitude and longitude are sent as the stored strings, without parsing.
        params4.put("latitude", Constant.mPreManager.getShopLat());
        params4.put("longitude", Constant.mPreManager.getShopLong());
        ((PostRequest) new PostRequest<>("https://api.station.example/v1/app/driver/location/findNearbyDriverLocationV2")
                .params(params4))
                .execute(new MapMarkersCallback(this, getActivity(), true));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (map != null) {
            //在activity执行onCreate时执行map.onCreate(savedInstanceState)，创建地图
            map.onCreate(savedInstanceState);
            // getMap is called only after map.onCreate has created the map view.
            aMap = map.getMap();
            // initView ran before the map was set: its map setup runs now.
            initView();
        }
    }

    @OnClick({R.id.changePrice, R.id.todayChargeMoney, R.id.todayChargeTimes,
            R.id.chargeLayout, R.id.accountLayout, R.id.msg})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.changePrice:
                // Role ids 0 and 2 may open the price change and finance account screens, and any
                // other role gets a no-permission toast. Clicks on todayChargeMoney and
                // todayChargeTimes reach this method but match no case, so they do nothing.
                if (Constant.mPreManager.getRoleId() == 0 || Constant.mPreManager.getRoleId() == 2) {
                    startActivity(new Intent(getContext(), ChangeGoodsPriceActivity.class));
                } else {
                    ToastUtils.showToast(getContext(), "您没有该权限，请联系管理员操作");
                }
                break;
            case R.id.accountLayout:
                if (Constant.mPreManager.getRoleId() == 0 || Constant.mPreManager.getRoleId() == 2) {
                    startActivity(new Intent(getContext(), FinanceAccountActivity.class));
                } else {
                    ToastUtils.showToast(getContext(), "您没有该权限，请联系管理员操作");
                }
                break;
            case R.id.chargeLayout:
                ScanToAddOilActivity.start(getActivity(), "", false, -1);
                break;
            case R.id.msg:
                startActivity(new Intent(getContext(), MsgListActivity.class));
                break;
        }
    }

    /**
     * Runs on the main thread for each EventMsg posted to the default bus while this fragment is
     * registered; any code other than these two is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg.getCode()) {
            case Constant.TOKEN_CODE_500:
            case Constant.TOKEN_User_Power_Success:
                // Codes 500 (a price or plan was changed) and 731 refresh this page.
                mRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public void onErrorRetry(View retryView) {

    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, sends all four requests again, so the data is
        // reloaded after returning from any screen opened here.
        loadHomeData();
        //在activity执行onResume时执行map.onResume()，恢复地图
        if (map != null) {
            map.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (map != null) {
            map.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        if (map != null) {
            // Passing the bundle on lets the map view save its state for the map.onCreate call
            // that follows recreation.
            map.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        if (map != null) {
            map.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        // The map view is destroyed along with the fragment's view, before the base class's own
        // onDestroyView runs; onDestroy repeats the call only if map still holds a view by then.
        if (map != null) {
            map.onDestroy();
        }
        super.onDestroyView();
    }
}

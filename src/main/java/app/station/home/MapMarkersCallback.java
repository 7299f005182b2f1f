/*
 * Draws the home map after a vehicle location request succeeds. It wipes the map, places a fixed
 * marker at the shop's stored coordinates, adds one marker for each vehicle with a nonzero
 * position, and centers the camera on the shop. All coordinates are GPS values passed through the
 * map SDK's coordinate converter. The shop position is read from the preference manager, where the
 * user info callback saves it, and if the latitude is empty nothing is drawn.
 */
package app.station.home;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.fragment.FaceHomeFragment;

import app.station.map.HomeMapInfoWindowAdapter;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MapMarkersCallback extends PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>> {
    public final FaceHomeFragment fragment;

    public MapMarkersCallback(FaceHomeFragment fragment, Context context, boolean isShowNetErrorHint) {
        super(context, isShowNetErrorHint);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String msg) {
        List<SelfHashMap<String, Object>> locations = response.body().getData();
        // A shop without stored coordinates has no place on the map.
        if (fragment.aMap != null && !Constant.mPreManager.getShopLat().isEmpty()) {
            // Clearing first makes each refresh rebuild the marker set instead of piling new
            // markers on top of the old ones.
            fragment.aMap.clear(true);
            fragment.aMap.setInfoWindowAdapter(new HomeMapInfoWindowAdapter(fragment.getContext()));
            CoordinateConverter converter = new CoordinateConverter(fragment.getContext());
            // CoordType.GPS 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.GPS);
            // 待转换坐标点 LatLng类型
            converter.coord(new LatLng(Double.parseDouble(Constant.mPreManager.getShopLat()), Double.parseDouble(Constant.mPreManager.getShopLong())));
            // 执行转换操作
            LatLng stationLatLng = converter.convert();
            // The shop marker is raised to z-index 10, made unclickable and given no info window,
            // unlike the vehicle markers added below, which keep the SDK defaults.
            Marker marker1 = fragment.aMap.addMarker(new MarkerOptions().position(stationLatLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.ic_home_map_station)))
                    .title("本油站").snippet(""));
            marker1.setClickable(false);
            marker1.setZIndex(10);
            marker1.setInfoWindowEnable(false);

            if (locations != null && locations.size() > 0) {
                for (int i = 0; i < locations.size(); i++) {
                    SelfHashMap<String, Object> data = locations.get(i);
                    // A zero in either coordinate is taken as no position, so a row with latitude
                    // 0 and longitude 116.4 gets no marker.
                    if (data.getDouble("latitude") != 0 && data.getDouble("longitude") != 0) {
                        converter = new CoordinateConverter(fragment.getContext());
                        // CoordType.GPS 待转换坐标类型
                        converter.from(CoordinateConverter.CoordType.GPS);
                        // 待转换坐标点 LatLng类型
                        converter.coord(new LatLng(data.getDouble("latitude"), data.getDouble("longitude")));
                        // 执行转换操作
                        LatLng carLatLng = converter.convert();
                        // The truckPlateNum value becomes the marker title, which the info window
                        // adapter set above receives.
                        fragment.aMap.addMarker(new MarkerOptions().position(carLatLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.ic_home_map_car)))
                                .title(data.getAllString("truckPlateNum")).snippet(""));
                    }
                }
            }
            // The camera centers on the converted shop position at zoom 14 with no tilt or
            // bearing, wherever the vehicles are.
            fragment.aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(stationLatLng, 14, 0, 0)));
        }
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        super.onFail(errorCode, errorMsg);
    }
}

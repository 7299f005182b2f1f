/*
 * Runs the fuel-station cashier screen, which records a fill-up against one of four payer types
 * held in waybillType: -1 for none, 0 for a scanned driver code, 1 or 2 for a scanned waybill
 * code, and 3 for a phone number the cashier types. waybillType and infoId come from the launch
 * intent or from a scan result, and they decide which account lookup and which server form
 * template are loaded into the shared SelfHashMap fields. The amount and quantity fields convert
 * into each other through the unitPrice of the picked goods. Submitting checks the input and the
 * balance. Types 0, 1 and 2 then push a consume request and wait for a PUSH_Driver_PAY_OVER event,
 * whose handler fills the loaded template and upserts it. Type 3 asks for an SMS code, and the
 * code typed into codeDialog drives saveConsumeForm.
 */
package com.pridevex.gasstation.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.enpty.eventbusBean.EventMsg;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.LogUtils;
import com.pridevex.gasstation.common.util.MathUtil;
import com.pridevex.gasstation.common.util.PermissionsUtils;
import com.pridevex.gasstation.common.util.StringUtil;
import com.pridevex.gasstation.common.util.TextUtil;
import com.pridevex.gasstation.common.util.ToastUtils;
import com.pridevex.gasstation.common.util.ViewUtil;
import com.pridevex.gasstation.common.view.AlignedTextView;
import com.pridevex.gasstation.common.view.BoldTextView;
import com.pridevex.gasstation.common.view.originView.MyEditText;
import com.pridevex.gasstation.common.view.platekeyview.PlateEditText;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import app.callback.OilAddEventCallback;
import app.callback.OilOrderCallback;
import app.callback.OilPayDialogCallback;
import app.callback.OilPaySuccessCallback;
import app.callback.OilPayingCallback;
import app.callback.ScanGoodsLoadCallback;

import app.common.base.BaseActivity;

import app.gas.core.common.widget.picker.GoodsItem;
import app.gas.core.common.widget.picker.GoodsPickerDialog;
import app.gas.core.common.widget.dialog.CodeInputDialog;
import app.gas.core.common.widget.dialog.TipDialog;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 收银
 */
public class ScanToAddOilActivity extends BaseActivity {

    @BindView(R.id.rl_top)
    public RelativeLayout rlTop;
    @BindView(R.id.tv_shop_name)
    public BoldTextView tvShopName;
    @BindView(R.id.dingweidian)
    public TextView dingweidian;
    @BindView(R.id.todayChargeMoney)
    public TextView todayChargeMoney;
    @BindView(R.id.todayChargeTimeStr)
    public TextView todayChargeTimeStr;
    @BindView(R.id.todayChargeTimes)
    public TextView todayChargeTimes;
    @BindView(R.id.todayPriceStr)
    public TextView todayPriceStr;
    @BindView(R.id.qrcodeCharge)
    public BoldTextView qrcodeCharge;
    @BindView(R.id.phoneCharge)
    public BoldTextView phoneCharge;
    @BindView(R.id.chargePhoneDriver)
    public TextView chargePhoneDriver;
    @BindView(R.id.chargePhoneDriverStr)
    public AlignedTextView chargePhoneDriverStr;
    @BindView(R.id.driverPhoneStr)
    public AlignedTextView driverPhoneStr;
    @BindView(R.id.driverPhone)
    public TextView driverPhone;
    @BindView(R.id.driverPhoneAccountStr)
    public AlignedTextView driverPhoneAccountStr;
    @BindView(R.id.driverPhoneAccount)
    public TextView driverPhoneAccount;
    @BindView(R.id.et_car_cood)
    public PlateEditText etCarCood;
    @BindView(R.id.view_line)
    public View viewLine;
    @BindView(R.id.et_phone)
    public MyEditText etPhone;
    @BindView(R.id.waybillStr)
    public TextView waybillStr;
    @BindView(R.id.waybillCode)
    public TextView waybillCode;
    @BindView(R.id.driverStr)
    public AlignedTextView driverStr;
    @BindView(R.id.driver)
    public TextView driver;
    @BindView(R.id.driverAccountStr)
    public AlignedTextView driverAccountStr;
    @BindView(R.id.driverAccount)
    public TextView driverAccount;
    @BindView(R.id.view_line2)
    public View viewLine2;
    @BindView(R.id.et_pay_amount)
    public MyEditText etPayAmount;
    @BindView(R.id.tv_select_qiang)
    public TextView tvSelectQiang;
    @BindView(R.id.et_count_num)
    public MyEditText etCountNum;
    @BindView(R.id.tv_select_goods)
    public TextView tvSelectGoods;
    @BindView(R.id.orderMoneyStr)
    public TextView orderMoneyStr;
    @BindView(R.id.orderMoney)
    public TextView orderMoney;
    @BindView(R.id.tv_desc_hint)
    public TextView tvDescHint;
    @BindView(R.id.et_desc_order)
    public MyEditText etDescOrder;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.iv_inner_scanner)
    public ImageView ivInnerScanner;
    @BindView(R.id.innerScanner)
    public ConstraintLayout innerScanner;
    @BindView(R.id.qrcodeLayout)
    public ConstraintLayout qrcodeLayout;
    @BindView(R.id.ll_account_layout)
    public ConstraintLayout llAccountLayout;
    @BindView(R.id.ll_amount_layout)
    public LinearLayout llAmountLayout;
    @BindView(R.id.phoneLayout)
    public ConstraintLayout phoneLayout;
    @BindView(R.id.tv_price_unit)
    public TextView tvPriceUnit;


    /**
     * Driver account found by phone or driver code; it supplies the name, userId, accountId and
     * accountCode, and lngAmount is the balance that limits types 0 and 3. It is null until
     * loadCarrierByTel succeeds and is reset by switchChargeType, and submit refuses types 0 and 3
     * while it is null.
     */
    public SelfHashMap<String, Object> carrierAccountMap; //车主账户 首次获取
    /**
     * Form template loaded by loadConsumeForm for FROMID_phone_qrcode_charge; onEvent (type 0) and
     * saveConsumeForm fill its sub-maps and upsert it as JSON.
     */
    public SelfHashMap<String, Object> formDataMap;
    /**
     * Sub-map taken from whichever template is being filled (shopConsume) and put back under the
     * same key before the upsert.
     */
    public SelfHashMap<String, Object> consumeMap;  //消费
    /**
     * Replaced by the picked goods map itself before filling, so the keys written into it also
     * land in the tvSelectGoods tag.
     */
    public SelfHashMap<String, Object> goodsMap; //商品
    public SelfHashMap<String, Object> carrierMap; //车主
    public SelfHashMap<String, Object> accountMap; //商户账户
    public SelfHashMap<String, Object> carrierAccountInfoMap; //车主账户表单
    /**
     * Read only when non-null, to copy discountName into the goods, bill and consume maps.
     */
    public SelfHashMap<String, Object> discountMap; //优惠

    /**
     * Form template loaded by loadWaybillForm for FROMID_waybill_charge; submit for types 1 and 2
     * refuses while it is null.
     */
    public SelfHashMap<String, Object> waybillFormMap;
    /**
     * Waybill record returned for the scanned code; avLngBalance is the balance that limits types
     * 1 and 2.
     */
    public SelfHashMap<String, Object> waybillDataMap; //货运获取账户

    /**
     * Sub-maps of waybillFormMap (shopLngBill and waybill), filled in onEvent and written back
     * before the upsert.
     */
    public SelfHashMap<String, Object> lngBillMap;
    public SelfHashMap<String, Object> waybillMap;



    /**
     * Items for the goods picker; submit refuses while this list is empty.
     */
    public List<GoodsItem> goodsList = new ArrayList<>(); //商品
    /**
     * Fixed gun labels built in initView; the gun picker only copies the picked name into
     * tvSelectQiang.
     */
    public List<GoodsItem> gunList = new ArrayList<>(); //枪号

    /**
     * Both pickers are built on first click and kept, so their listeners are attached once.
     */
    public GoodsPickerDialog goodsPickerDialog,gunPickerDialog;
    public CodeInputDialog codeDialog;

    public TipDialog resultDialog,payingDialog;
    /**
     * Unit and price of the picked goods. unitPrice stays 0 until a goods item is picked; the
     * watchers wrap their arithmetic in try blocks, so a failing division leaves the quantity at
     * 0.
     */
    public String unit ="";
    public double unitPrice;
    /**
     * -1 means no payer yet, 0 a driver code, 1 and 2 the two waybill prefixes, and 3 phone entry;
     * submit rejects any other value.
     */
    public int waybillType = -1;// 扫码类型
    /**
     * Key sent to the server: the waybill code for types 1 and 2, or the phone or driver-code
     * value for types 0 and 3.
     */
    public String infoId= "";// 扫码得到的编号或手机号
    public boolean isScan = false ;

    /**
     * Launches the screen with the three extras that initData reads back under the keys "infoId",
     * "isScan" and "type".
     */
    public static void start(Activity context,String infoId,boolean isScan,int type) {
        Intent intent = new Intent(context, ScanToAddOilActivity.class);
        intent.putExtra("infoId",infoId);
        intent.putExtra("isScan",isScan);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_to_add_oil2;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Returning true registers the activity with the event bus, so onEvent can receive the
     * pay-over message.
     */
    @Override
    public boolean usesEventBus() {
        return true;
    }

    /**
     * Builds the gun list, starts the loads for the current waybillType and fetches all station
     * goods. waybillType and infoId are read from the intent in initData, so these branches load
     * payer data only if initData has already run; otherwise waybillType is still -1 and only the
     * goods request is sent.
     */
    @Override
    public void initView() {
        //枪号
        gunList = new ArrayList<>();
        // Eight fixed gun labels, with the first preselected, so tvSelectQiang is filled before
        // the picker is ever opened.
        gunList.add(new GoodsItem("1#油枪"));
        gunList.add(new GoodsItem("2#油枪"));
        gunList.add(new GoodsItem("3#油枪"));
        gunList.add(new GoodsItem("4#油枪"));
        gunList.add(new GoodsItem("5#油枪"));
        gunList.add(new GoodsItem("6#油枪"));
        gunList.add(new GoodsItem("7#油枪"));
        gunList.add(new GoodsItem("8#油枪"));
        tvSelectQiang.setText(gunList.get(0).getName());

        // The QR tab starts selected; switchChargeType changes the tab later.
        qrcodeCharge.setSelected(true);
        // The waybill types load the waybill record and the waybill form; type 0 loads the carrier
        // and the consume form; type 3 loads only the form, because the phone is typed later.
        if (waybillType == 2 || waybillType == 1){ //货运  先加载货运数据的值
            waybillStr.setVisibility(View.VISIBLE);
            waybillCode.setVisibility(View.VISIBLE);
            loadWaybill(waybillType,infoId);
            loadWaybillForm();
        }else if (waybillType == 0){ //移动司机码加载车辆信息
            loadCarrierByTel(infoId);
            loadConsumeForm();
        }else if (waybillType == 3){ //手机充值
            loadConsumeForm();
        }

        //加载商品
        Constant.mPreManager.getGroupId();
        HttpParams params = new HttpParams();
        // Start 0 with length -1 asks for the full goods list in one page.
        params.put("start", 0, new boolean[0]);
        params.put("length", -1, new boolean[0]); //加载全部数据
        params.put("formId", Constant.FROMID_station_goods ,new boolean[0]);
        PostRequest request = new PostRequest<>("https://api.example/v1/app/model/doSearchByForm").params(params);
        // The goods callback receives the activity; submit later requires goodsList to be
        // non-empty.
        request.execute(new ScanGoodsLoadCallback(this,this,true));
    }

    /**
     * 获取货运账户
     */
    public final void loadWaybill(int waybillSource,String code){
        // Fetches the waybill by its code and source type (1 or 2). On success it stores
        // waybillDataMap and fills the driver name, phone, balance and plate from its snake_case
        // keys.
        HttpParams params = new HttpParams();
        params.put("billCode", code, new boolean[0]);
        params.put("waybillSource", waybillSource, new boolean[0]);
        PostRequest request = new PostRequest<>("https://api.example/v1/app/wechat/shop/getWaybillByQrCode").params(params);
        request.execute(new PortLoadCallback<QueryMsg<SelfHashMap<String,Object>>>(this,true) {
            @Override
            public void onSuccess(Response<QueryMsg<SelfHashMap<String,Object>>> response, String msg) {
                waybillDataMap = response.body().getData();
                waybillStr.setVisibility(View.VISIBLE);
                waybillCode.setVisibility(View.VISIBLE);
                waybillCode.setText(code); //二维码

                driver.setText(waybillDataMap.getAllString("driver_name"));
                driverPhone.setText(waybillDataMap.getAllString("driver_tel"));
                // The balance is shown as "￥" followed by the getDoubleDecimalString text of
                // avLngBalance.
                driverAccount.setText(new StringBuilder("￥")
                        .append(waybillDataMap.getDoubleDecimalString("avLngBalance")).toString());

                // The plate comes from the waybill, so submit's plate check passes without typing.
                etCarCood.setText(waybillDataMap.getAllString("truck_code")); //车牌号
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    /**
     * 根据电话/二维码 获取车主
     */
    public final void loadCarrierByTel(String phone){
        // Looks up the driver account by phone. When goods are already picked, their goodsId is
        // sent too, which is why picking goods calls this method again.
        HttpParams params = new HttpParams();
        params.put("userTel", phone, new boolean[0]);
        //加载商品的id
        Object tag = tvSelectGoods.getTag();
        if (tag != null ){
            // The tag is the picked goods SelfHashMap set by the goods picker.
            params.put("goodsId", ((SelfHashMap) tag).getInteger("goodsId"), new boolean[0]);
        }
        PostRequest request = new PostRequest<>("https://api.example/v1/app/carrier/getCarrierAccountByTel").params(params);
        request.execute(new PortLoadCallback<QueryMsg<SelfHashMap<String,Object>>>(this,true) {
            @Override
            public void onSuccess(Response<QueryMsg<SelfHashMap<String,Object>>> response, String msg) {
                carrierAccountMap = response.body().getData();
                // A response with no data leaves the fields and the previous display untouched,
                // while carrierAccountMap becomes null, so submit for types 0 and 3 stays blocked.
                if (carrierAccountMap == null)return;

                // The name and balance are written to both the QR layout and the phone layout,
                // because only one of them is visible at a time.
                driver.setText(carrierAccountMap.getAllString("userName"));
                chargePhoneDriver.setText(carrierAccountMap.getAllString("userName"));
                driverPhone.setText(phone);
                driverAccount.setText(new StringBuilder("￥").append(carrierAccountMap.getDoubleDecimalString("lngAmount")).toString());
                driverPhoneAccount.setText(new StringBuilder("￥").append(carrierAccountMap.getDoubleDecimalString("lngAmount")).toString());

                // The plate is taken from the first truck in the list; a driver without trucks
                // leaves the plate to be typed.
                if (carrierAccountMap.getList("trucks") == null || carrierAccountMap.getList("trucks").isEmpty()) return;
                // The list element is cast to SelfHashMap to read truckPlateNum.
                SelfHashMap myMap = (SelfHashMap) carrierAccountMap.getList("trucks").get(0);
                etCarCood.setText(myMap.getAllString("truckPlateNum"));
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }


    @Override
    public void initData() {
        // The title is set again below depending on isScan, so this value only shows for the
        // moment before that.
        toolbar.setTitle("油气站");
        updateStatusBar();
        tvShopName.setText(Constant.mPreManager.getGroupName());

        todayChargeMoney.setText(new StringBuilder("￥")
                .append(Constant.mPreManager.getUserChargeInfo().getDoubleDecimalString("totalPayCheckAmount")).toString());//今日充值金额
        // The text just built is passed to StringUtil.scaleText with the "￥" sign and 0.5f, and
        // the result replaces it.
        todayChargeMoney.setText(StringUtil.scaleText(ScanToAddOilActivity.this, todayChargeMoney.getText().toString(), "￥", 0.5f));
        // Today's figures come from the stored user charge info, not from a request on this
        // screen.
        todayChargeTimes.setText(Constant.mPreManager.getUserChargeInfo().getInteger("nums").toString());// 会员充值次数

        // The defaults are -1 for type and false for isScan; infoId is null when the extra is
        // absent.
        waybillType = this.getIntent().getIntExtra("type",-1);
        infoId = this.getIntent().getStringExtra("infoId");
        isScan = this.getIntent().getBooleanExtra("isScan",false);

        //扫一扫不能修改收银
        if (isScan){
            toolbar.setTitle("扫一扫收银");
            rlTop.setVisibility(View.GONE);
            innerScanner.setVisibility(View.GONE);
        }else {
            toolbar.setTitle("收银");
        }

        // The dialogs are created here and their listeners are attached in afterInit, so afterInit
        // must run after this method or it dereferences null dialogs.
        codeDialog = new CodeInputDialog(this);
        codeDialog.hintText = "请输入验证码";
        codeDialog.titleText = "验证码";
        codeDialog.confirmText = "确定";
        payingDialog = new TipDialog(this);
        resultDialog = new TipDialog(this);
    }

    @Override
    public void afterInit() {
        // Closing the result dialog without confirming ends the screen.
        resultDialog.dialogListener = new TipDialog.DialogListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (!confirm)finish();
            }
        };
        //payingDialog
        payingDialog.dialogListener = new TipDialog.DialogListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                // The waiting text set in pushConsume contains no "成功", so dismissing it keeps the
                // screen open; only a message containing that word closes the page.
                if (!confirm && payingDialog.message.contains("成功"))finish(); //成功 关闭页面
            }
        };
        // Cancelling the paying dialog always finishes the activity, whatever its message.
        payingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        // The SMS code the cashier types is handed to saveConsumeForm for type 3 submissions.
        codeDialog.inputListener = new CodeInputDialog.InputListener() {
            @Override
            public void onInput(String code) {
                saveConsumeForm(ScanToAddOilActivity.this, code);
            }
        };

        //手机号码的输入
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Triggers only at exactly 11 trimmed characters and while the field has focus, so
                // clearing it in switchChargeType does not start a lookup. infoId keeps the
                // untrimmed text.
                if (etPhone.getText().toString().trim().length() == 11 && etPhone.hasFocus()) {
                    infoId = etPhone.getText().toString();
                    loadCarrierByTel(infoId);
                }
            }
        });

        //金额的输入  产生数量
        etPayAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Derives the quantity from the amount: 100 with unitPrice 8 gives 12.5.
                // Non-numeric or empty text makes Double.valueOf throw, and the catch leaves the
                // quantity at 0.
                double goodsQuantity = 0 ;
                try {
                    goodsQuantity =  MathUtil.doubleDiv(Double.valueOf(s.toString()), unitPrice);
                }catch (Exception e){}
                // The focus check breaks the loop between the two watchers: when this watcher
                // writes etCountNum, that field has no focus, so its watcher does not write the
                // amount back.
                if (etPayAmount.hasFocus() && !TextUtils.isEmpty(s)){

                    orderMoney.setText(new StringBuilder("￥").append(s.toString()).toString());
                    //数量 - 四舍五入
                    etCountNum.setText(TextUtil.getDouble3(goodsQuantity));
                    etCountNum.setTag(goodsQuantity);
                }
            }
        });

        //数量的输入  产生金额
        etCountNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Derives the amount from the quantity: 12.5 with unitPrice 8 gives 100.0, written
                // to etPayAmount as "100.0" and shown as "￥100.0".
                double totalAmount = 0 ;
                try {
                    totalAmount =  MathUtil.doubleMul(Double.valueOf(s.toString()), unitPrice);
                }catch (Exception e){}
                // The same focus guard as the amount watcher keeps the amount watcher from
                // recomputing the quantity.
                if (etCountNum.hasFocus() && !TextUtils.isEmpty(s)){

                    etPayAmount.setText(String.valueOf(totalAmount));

                    orderMoney.setText("￥"+totalAmount);

                    etPayAmount.setTag(totalAmount);
                }
            }
        });
    }


    /**
     * A single handler for the tab switches, the scanner, both pickers and submit, chosen by view
     * id.
     */
    @OnClick({R.id.qrcodeCharge, R.id.phoneCharge,R.id.tv_sure,R.id.innerScanner,R.id.tv_select_goods,R.id.tv_select_qiang})
    public void onBindClick(View v){
        if (v.getId() == R.id.qrcodeCharge){//二维码
            switchChargeType(0);
        }else if (v.getId() == R.id.phoneCharge){ //手机号
            switchChargeType(1);
        }else if (v.getId() == R.id.innerScanner){//扫码
            // From Android M on, storage and camera permissions are requested first, and the scan
            // starts only when requestPermission returns true.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                ArrayList<String> permissionList = new ArrayList<>();
                permissionList.add(PermissionsUtils.READ_EXTERNAL_STORAGE);
                permissionList.add(PermissionsUtils.WRITE_EXTERNAL_STORAGE);
                permissionList.add(PermissionsUtils.CAMERA);
                if (PermissionsUtils.requestPermission(this,permissionList)) {
                    // The scan is limited to QR codes, and its result returns to onActivityResult
                    // under REQUEST_CODE_SCAN.
                    ScanUtil.startScan(this, REQUEST_CODE_SCAN, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
                } else {
                    showToast("请到设置，权限管理，进行相机授权");
                }
            }else {
                ScanUtil.startScan(this, REQUEST_CODE_SCAN, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
            }
        }else if (v.getId() == R.id.tv_select_goods){//选择商品
            // The picker and its listener are built once and reused on later clicks.
            if (goodsPickerDialog == null) {
                goodsPickerDialog = new GoodsPickerDialog(this);
                goodsPickerDialog.titleView.setText("选择商品");
                goodsPickerDialog.dialog.setCanceledOnTouchOutside(false);
                goodsPickerDialog.pickListener = new GoodsPickerDialog.PickListener() {
                    @Override
                    public void onPick(String name, Object value) {
                        // The picked value is the goods SelfHashMap. Its unit, price and the map
                        // itself (as the tag) feed the watchers, the submit checks and the form
                        // builders.
                        SelfHashMap selfHashMap = (SelfHashMap)value;
                        if (selfHashMap != null){
                            unit = selfHashMap.getAllString("goodsUnit");
                            unitPrice = selfHashMap.getDouble("goodsPrice");
                            tvSelectGoods.setText(selfHashMap.getAllString("goodsName"));
                            tvSelectGoods.setTag(selfHashMap);
                            // The label reads "¥ ", then the getDouble price text, then "/" and
                            // the unit.
                            tvPriceUnit.setText(new StringBuilder("¥ ").append(TextUtil.getDouble(unitPrice)).append("/").append(unit).toString());
                            //加载商品对应车主信息
                            if (waybillType != 2 && waybillType != 1 && !TextUtils.isEmpty(infoId)){
                                loadCarrierByTel(infoId);
                            }
                        }
                    }
                };
            }
            // The items are set on every open, so goods loaded after the picker was built still
            // appear.
            goodsPickerDialog.setItems(goodsList);
            goodsPickerDialog.dialog.show();
        }else if (v.getId() == R.id.tv_select_qiang){//选择枪号
            if (gunPickerDialog == null) {
                gunPickerDialog = new GoodsPickerDialog(this);
                gunPickerDialog.titleView.setText("选择枪号");
                gunPickerDialog.dialog.setCanceledOnTouchOutside(false);
                gunPickerDialog.pickListener = new GoodsPickerDialog.PickListener() {
                    @Override
                    public void onPick(String name, Object value) {
                        tvSelectQiang.setText(name);
                    }
                };
            }
            gunPickerDialog.setItems(gunList);
            gunPickerDialog.dialog.show();
        }else if (v.getId() == R.id.tv_sure){//提交
            //提交操作

            if (goodsList == null || goodsList.size() == 0){
                showToast("请重新获取数据");
                return;
            }
            if (ViewUtil.isNull(etCarCood)){
                showToast("请选择车辆");
                return;
            }
            if (tvSelectGoods.getTag() == null){
                showToast("请选择商品");
                return;
            }

            // The pattern accepts "12", "12.", "12.5" and ".5", and rejects "-1", "1e3" and
            // "1.2.3", so the parseDouble calls below always get a plain decimal.
            if (TextUtils.isEmpty(etPayAmount.getText().toString()) || !etPayAmount.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")){
                showToast("请输入加油金额");
                return;
            }
            if (ViewUtil.isNull(etCountNum)){
                showToast("请输入加注数量");
                return;
            }

            // Each type needs its own account record and form template loaded; waybillType -1 (no
            // payer) is refused here.
            if (waybillType == 1 || waybillType == 2){
                if (waybillDataMap == null || waybillFormMap == null){
                    showToast("请重新获取数据");
                    return;
                }
            }else if (waybillType == 0 || waybillType == 3){
                if (carrierAccountMap == null || formDataMap == null){
                    showToast("请重新获取数据");
                    return;
                }
            }else {
                showToast("请重新获取数据");
                return;
            }
            if (waybillType == 1 || waybillType == 2){//二维码扫描 加注金额大于余额 提示
                // The raw amount, before any discount, is compared with the balance: 300 against
                // an avLngBalance of 250 is refused.
                if (Double.parseDouble(etPayAmount.getText().toString()) > waybillDataMap.getDouble("avLngBalance")){
                    showToast("加注金额超出您的可用余额，请重新输入金额");
                    return;
                }
            }else if (waybillType == 0 || waybillType == 3){
                //手机号验证
                if (waybillType == 3){
                    // Only the phone-entry type checks the typed number, which must be exactly 11
                    // trimmed characters.
                    if (TextUtils.isEmpty(etPhone.getText()) || etPhone.getText().toString().trim().length() != 11){
                        showToast("请输入正确手机号");
                        return;
                    }
                }
                if (Double.parseDouble(etPayAmount.getText().toString()) > carrierAccountMap.getDouble("lngAmount")){
                    showToast("加注金额超出您的可用余额，请重新输入金额");
                    return;
                }
            }
            // Types 1 and 2 share pushConsume, which sends waybillType as waybillSource.
            if (waybillType == 1){//二维码扫描
                pushConsume();
            }else if (waybillType == 2){ //直接推送消费数据
                pushConsume();
            }else if (waybillType == 0){
                // For a driver code, the charged amount uses the discount price. Amount 100,
                // unitPrice 8 and goodsDiscountPrice 7.5 give quantity 12.5, amount 93.75 and
                // discountAmount 6.25, while billAmount keeps the typed "100".
                HttpParams params = new HttpParams();
                String amount = etPayAmount.getText().toString();
                double goodsQuantity =  MathUtil.doubleDiv(Double.parseDouble(amount), unitPrice);
                Double goodsDiscountPrice = ((SelfHashMap) tvSelectGoods.getTag()).getDouble("goodsDiscountPrice");
                double discountedAmount = MathUtil.doubleMul(goodsQuantity,goodsDiscountPrice);
                params.put("amount", discountedAmount, new boolean[0]);
                // The phone comes from the label filled by loadCarrierByTel, not from etPhone.
                params.put("tel", driverPhone.getText().toString(), new boolean[0]);
                params.put("user", carrierAccountMap.getAllString("userId"), new boolean[0]);
                params.put("goodName", tvSelectGoods.getText().toString(), new boolean[0]);
                params.put("nums", etCountNum.getText().toString(), new boolean[0]);
                params.put("shopName", tvShopName.getText().toString(), new boolean[0]);
                params.put("price", unitPrice, new boolean[0]);
                params.put("unit", unit, new boolean[0]);


                params.put("goodsDiscountPrice", goodsDiscountPrice, new boolean[0]);
                params.put("billAmount", amount, new boolean[0]);
                double canDiscountAmount = MathUtil.doublesub(Double.parseDouble(amount), discountedAmount);
                params.put("discountAmount", canDiscountAmount, new boolean[0]);
                PostRequest request = new PostRequest<>("https://api.example/v1/app/shop/pushAppConsumeByTel").params(params);
                request.execute(new OilPayingCallback(this,this,true));
            }else if (waybillType == 3){//手机充值

                // Type 3 only requests an SMS code here; the order is completed when the code
                // typed into codeDialog reaches saveConsumeForm.
                String phone =  etPhone.getText().toString();
                String userId = carrierAccountMap.getAllString("userId");
                HttpParams params = new HttpParams();
                params.put("tel",phone, new boolean[0]);
                params.put("user",userId, new boolean[0]);

                PostRequest request = new PostRequest<>("https://api.example/v1/app/shop/sendGasCardSmsCode").params(params);
                request.execute(new OilOrderCallback(this,this,true));
            }
        }
    }


    /**
     * The request code that ties a scanner result back to this screen.
     */
    protected static final int REQUEST_CODE_SCAN = 2224;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without data are ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_CODE_SCAN) {
                // A missing scan result leaves the text empty, and the isEmpty check below then
                // skips it.
                HmsScan scan = data.getParcelableExtra(ScanUtil.RESULT);
                String result = "";
                if (null != scan) {
                    result = scan.originalValue;
                }
                LogUtils.e("tag--scan---"+result);
                if (!result.isEmpty()){
                    String content = result;
                    // switchChargeType(0) resets waybillType to -1 and infoId to "", so the new
                    // type and id must be set after it.
                    if (result.startsWith("GytWaybill") && result.split("_").length > 1) {
                        switchChargeType(0);
                        waybillType = 2;//货运
                        // The code is taken as the part after the first underscore, so
                        // "GytWaybill_ABC" gives "ABC". A waybill code with nothing after an
                        // underscore is refused below like any other content.
                        infoId = result.split("_")[1];

                    } else if (result.startsWith("GxyWaybill") && result.split("_").length > 1) {
                        // The same underscore split as above, recorded as type 1.
                        switchChargeType(0);
                        waybillType = 1; //撮合
                        infoId = result.split("_")[1];

                    } else if (result.startsWith("Per_")) { //司机码，形如 Per_下面的json串
                        switchChargeType(0);
                        waybillType =0 ;
                        content = content.replace("Per_", "");
                        try {
                            infoId = ((SelfHashMap) Convert.fromJson(content, new TypeToken<SelfHashMap<String, Object>>() {
                            }.getType())).getAllString("T");
                        } catch (RuntimeException e) {
                            ToastUtils.showToast(ScanToAddOilActivity.this,"请检查扫描的二维码是否符合规则");
                            return;
                        }
                    }else {
                        // Any other content is rejected and leaves the state that existed before
                        // the scan unchanged.
                        ToastUtils.showToast(ScanToAddOilActivity.this,"请检查扫描的二维码是否符合规则");
                        return;
                    }
                    //控件显示
                    if (waybillType == 2 || waybillType == 1){ //货运  先加载货运数据的值
                        waybillStr.setVisibility(View.VISIBLE);
                        waybillCode.setVisibility(View.VISIBLE);
                        loadWaybillForm();
                        loadWaybill(waybillType,infoId);
                    }else if (waybillType == 0){ //移动司机码加载车辆信息
                        waybillStr.setVisibility(View.GONE);
                        waybillCode.setVisibility(View.GONE);
                        loadConsumeForm();
                        loadCarrierByTel(infoId);
                    }

                }
            }
        }
    }



    /**
     * 切换充值类型
     * 默认扫码 0  手机 1
     * @param type (0 二维码  1 手机号)
     */
    public final void switchChargeType(int type){
        // Tab 0 leaves waybillType at -1, so submit stays blocked until a scan sets a type. Tab 1
        // sets type 3 and loads the consume form in advance, because the phone is typed later.
        if (type == 0){
            //默认信息情况
            waybillType = -1;
            infoId = "";
            qrcodeCharge.setSelected(true);
            phoneCharge.setSelected(false);
            qrcodeLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
        }else if (type == 1){

            waybillType = 3;
            infoId = "";
            loadConsumeForm();
            qrcodeCharge.setSelected(false);
            phoneCharge.setSelected(true);
            qrcodeLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
        }

        //公共信息
        carrierAccountMap = null;
        // Both account maps are dropped together with the displayed driver data, so a balance from
        // the previous payer cannot pass the submit checks.
        waybillDataMap = null;
        chargePhoneDriver.setText("");
        driver.setText("");
        driverPhone.setText("");
        driverAccount.setText("￥0");
        driverPhoneAccount.setText("0");
        etCarCood.setText("");
        // Clearing etPhone gives length 0, so its watcher does not start a lookup.
        etPhone.setText("");
        etPayAmount.setText("");
        etDescOrder.setText("");
        orderMoney.setText("暂无");
    }


    /**
     * Runs on the main thread because it reads and writes views and starts requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg){
        // Only the pay-over message is handled, and its payload is a SelfHashMap.
        if (msg.getCode() == Constant.PUSH_Driver_PAY_OVER){
            SelfHashMap dataMap = (SelfHashMap)msg.getObg();
            if (waybillType == 1||waybillType == 2){
                String code = dataMap.getAllString("code");
                // The event's code must match the code shown on screen; for example, if the screen
                // shows "ABC" and the event carries "XYZ", nothing is saved and the mismatch
                // dialog appears instead.
                if (waybillCode.getVisibility() == View.VISIBLE &&
                        ViewUtil.getViewString(waybillCode).equals(code)){
                    //消费列表
                    HttpParams params = new HttpParams();

                    // Each sub-map is taken from the loaded template, filled, and put back under
                    // the same key before serialising.
                    consumeMap = waybillFormMap.getMap("shopConsume");
                    lngBillMap = waybillFormMap.getMap("shopLngBill");
                    accountMap = waybillFormMap.getMap("shopAccount");
                    waybillMap = waybillFormMap.getMap("waybill");

                    // The waybill's driver_user identifies the paying carrier in the consume
                    // record.
                    consumeMap.put("carrierId",waybillDataMap.getAllString("driver_user"));

                    SelfHashMap tag = (SelfHashMap) tvSelectGoods.getTag();
                    // The whole picked goods map is stored as shopGoods.
                    waybillFormMap.put("shopGoods",tag);
                    if (!TextUtils.isEmpty(ViewUtil.getViewString(tvSelectQiang))){
                        consumeMap.put("gunNum",ViewUtil.getViewString(tvSelectQiang)); //枪号
                    }
                    consumeMap.put("payWay",2); //支付方式
                    //油票表信息
                    lngBillMap.put("billAmount",ViewUtil.getViewString(etPayAmount)); //订单金额
                    // Same discount calculation as submit: amount 100, unitPrice 8 and discount
                    // price 7.5 give payAmount 93.75, while billAmount keeps the typed text.
                    double goodsQuantity =  MathUtil.doubleDiv(Double.parseDouble(etPayAmount.getText().toString()), unitPrice);

                    Double goodsDiscountPrice = ((SelfHashMap) tvSelectGoods.getTag()).getDouble("goodsDiscountPrice");
                    double discountedAmount = MathUtil.doubleMul(goodsQuantity,goodsDiscountPrice);
                    lngBillMap.put("payAmount",discountedAmount); //实付金额
                    if (!TextUtils.isEmpty(etDescOrder.getText().toString())){
                        lngBillMap.put("consumeDesc",etDescOrder.getText().toString()); //备注
                    }

                    lngBillMap.put("goodsId",tag.getAllString("goodsId"));
                    lngBillMap.put("goodsName",ViewUtil.getViewString(tvSelectGoods));
                    lngBillMap.put("unitPrice",tag.getAllString("goodsPrice")); //单价
                    lngBillMap.put("goodsUnit",tag.getAllString("goodsUnit"));//单位

                    lngBillMap.put("discountId",tag.getAllString("discountId"));//优惠策略
                    if (discountMap != null){
                        lngBillMap.put("discountName",discountMap.getAllString("discountName"));//优惠名字
                    }
                    lngBillMap.put("goodsDiscountPrice",tag.getAllString("goodsDiscountPrice")); //优惠价
                    lngBillMap.put("goodsNums",ViewUtil.getViewString(etCountNum)); //数量
                    //油票表信息
                    lngBillMap.put("truckCode",ViewUtil.getViewString(etCarCood));

                    // The scanned code and its type let the server match the bill to its waybill
                    // source.
                    lngBillMap.put("code",infoId); //二维码code
                    lngBillMap.put("waybillSource",waybillType);

                    waybillMap.put("billId", waybillDataMap.getAllString("bill_id"));
                    waybillMap.put("driverName", waybillDataMap.getAllString("driver_name"));
                    waybillMap.put("driverTel", waybillDataMap.getAllString("driver_tel"));

                    waybillFormMap.put("shopConsume",consumeMap);
                    waybillFormMap.put("shopLngBill",lngBillMap);
                    waybillFormMap.put("shopAccount",accountMap);
                    waybillFormMap.put("waybill",waybillMap);

                    // The filled template is sent as JSON under the waybill charge form id.
                    params.put("json", Convert.toJson(waybillFormMap), new boolean[0]);
                    params.put("formId",Constant.FROMID_waybill_charge,  new boolean[0]);

                    //提交数据
                    PostRequest request = new PostRequest<>("https://api.example/v1/app/model/doUpsert").params(params);
                    request.execute(new OilPaySuccessCallback(this,this, true));

                }else {
                    resultDialog.message = "当前页信息与消费驾驶员不符合，请检查！";
                    resultDialog.cancelable = true;
                    resultDialog.show();
                }
            }else if (waybillType == 0){ //司机码支付
                // The event's "key" value is stored as payPwd in the carrier map below.
                String code = dataMap.getAllString("key");
                //消费、再保存数据  payPwd
                HttpParams params = new HttpParams();


                consumeMap = formDataMap.getMap("shopConsume");
                goodsMap = formDataMap.getMap("shopGoods");
                carrierMap = formDataMap.getMap("carrier");
                carrierAccountInfoMap = formDataMap.getMap("carrierAccount");
                accountMap = formDataMap.getMap("shopAccount");
                //修改数据
                Object tag = tvSelectGoods.getTag();
                // goodsMap is the tag map itself, so the keys added below (shopGoodsId, unit and
                // the rest) stay on the selected goods for later submits.
                goodsMap= (SelfHashMap)tag;
                goodsMap.put("shopGoodsId",goodsMap.getInteger("goodsId"));
                if (discountMap != null){
                    goodsMap.put("discountName",discountMap.getAllString("discountName"));//优惠名字
                }

                // discountId is rewritten through getInteger and goodsPrice through getAllString,
                // so the map carries the types that getter produces.
                goodsMap.put("discountId",goodsMap.getInteger("discountId"));
                goodsMap.put("unit",goodsMap.getAllString("goodsUnit"));
                goodsMap.put("goodsPrice",goodsMap.getAllString("goodsPrice"));
                goodsMap.put("goodsDiscountPrice",goodsMap.getAllString("goodsDiscountPrice"));

                //消费验证
                if (!TextUtils.isEmpty(ViewUtil.getViewString(tvSelectQiang))){
                    consumeMap.put("gunNum",ViewUtil.getViewString(tvSelectQiang)); //枪号
                }

                // The consume record repeats the goods fields alongside the screen values: amount
                // text, remark, gun, quantity and plate.
                consumeMap.put("payWay",2); //支付方式
                consumeMap.put("billAmount",ViewUtil.getViewString(etPayAmount)); //订单金额
                if (!TextUtils.isEmpty(etDescOrder.getText().toString())){
                    consumeMap.put("consumeDesc",etDescOrder.getText().toString()); //备注
                }

                consumeMap.put("goodsId",goodsMap.getInteger("goodsId"));
                consumeMap.put("goodsName",ViewUtil.getViewString(tvSelectGoods));
                consumeMap.put("goodsUnit",goodsMap.getAllString("goodsUnit"));
                consumeMap.put("unit",goodsMap.getAllString("goodsUnit"));

                consumeMap.put("discountId",goodsMap.getInteger("discountId"));//优惠策略
                if (discountMap != null){
                    consumeMap.put("discountName",discountMap.getAllString("discountName"));//优惠名字
                }
                consumeMap.put("goodsDiscountPrice",goodsMap.getAllString("goodsDiscountPrice"));//优惠价
                consumeMap.put("goodsNum",ViewUtil.getViewString(etCountNum)); //数量

                consumeMap.put("truckNum",ViewUtil.getViewString(etCarCood));

                consumeMap.put("shopId",goodsMap.getInteger("shopId"));

                consumeMap.put("shopName",tvShopName.getText().toString());

                // The paying account comes from the carrier lookup, not from the form template.
                consumeMap.put("payAccountCode",carrierAccountMap.getAllString("accountCode"));

                consumeMap.put("payAccountId",carrierAccountMap.getAllString("accountId"));

                //司机     //司机码支付
                carrierMap.put("userName",carrierAccountMap.getAllString("userName"));
                // Driver codes take the phone from the driverPhone label, whereas saveConsumeForm
                // uses etPhone.
                carrierMap.put("userTel",ViewUtil.getViewString(driverPhone));
                carrierMap.put("userId",carrierAccountMap.getAllString("userId"));
                carrierMap.put("payPwd",code);

                // 加油账户
                accountMap.put("accountId",Constant.mPreManager.getVaccount().getInteger("accountId"));

                carrierAccountInfoMap.put("carrierAccountId",carrierAccountMap.getInteger("accountId"));


                // All five sub-maps are written back before formDataMap is serialised.
                formDataMap.put("shopGoods",goodsMap);
                formDataMap.put("shopConsume",consumeMap);
                formDataMap.put("carrier",carrierMap);
                formDataMap.put("carrierAccount",carrierAccountInfoMap);
                formDataMap.put("shopAccount",accountMap);

                params.put("formId",Constant.FROMID_phone_qrcode_charge,  new boolean[0]);
                params.put("json", Convert.toJson(formDataMap), new boolean[0]);
                //消费报文提交
                PostRequest request = new PostRequest<>("https://api.example/v1/app/model/doUpsert").params(params);
                request.execute(new OilPayDialogCallback(this, this, true));
            }
        }

    }

    /**
     * 消费表单
     */
    public final void loadConsumeForm(){
        // Loads the empty consume template shared by types 0 and 3 into formDataMap; submit for
        // those types waits until it is set.
        HttpParams params = new HttpParams();
        params.put("formId",Constant.FROMID_phone_qrcode_charge, new boolean[0]);
        PostRequest request = new PostRequest<>("https://api.example/v1/app/model/loadEntity").params(params);
        request.execute(new PortLoadCallback<QueryMsg<SelfHashMap<String,Object>>>(this,true) {
            @Override
            public void onSuccess(Response<QueryMsg<SelfHashMap<String,Object>>> response, String msg) {
                formDataMap = response.body().getData();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    /**
     * 加载货运表单
     */
    public final void loadWaybillForm(){
        // Loads the empty waybill charge template into waybillFormMap; onEvent fills it when the
        // driver's payment completes.
        HttpParams params = new HttpParams();
        params.put("formId",Constant.FROMID_waybill_charge, new boolean[0]);
        PostRequest request = new PostRequest<>("https://api.example/v1/app/model/loadEntity").params(params);
        request.execute(new PortLoadCallback<QueryMsg<SelfHashMap<String,Object>>>(this,true) {
            @Override
            public void onSuccess(Response<QueryMsg<SelfHashMap<String,Object>>> response, String msg) {
                waybillFormMap = response.body().getData();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    /**
     * 添加消费
     * 加注车辆
     */
    public final void pushConsume(){
        // Sends the waybill consume with the discounted amount computed as in submit. On success a
        // non-cancelable waiting dialog stays open until the pay-over event arrives or the dialog
        // is cancelled.
        HttpParams params = new HttpParams();
        String amount = etPayAmount.getText().toString();
        double goodsQuantity =  MathUtil.doubleDiv(Double.parseDouble(amount), unitPrice);
        Double goodsDiscountPrice = ((SelfHashMap) tvSelectGoods.getTag()).getDouble("goodsDiscountPrice");
        double discountedAmount = MathUtil.doubleMul(goodsQuantity,goodsDiscountPrice);
        params.put("amount", discountedAmount, new boolean[0]);

        params.put("billCode", infoId, new boolean[0]);
        params.put("goodName", tvSelectGoods.getText().toString(), new boolean[0]);
        params.put("nums", etCountNum.getText().toString(), new boolean[0]);
        params.put("shopName", tvShopName.getText().toString(), new boolean[0]);
        params.put("price", unitPrice, new boolean[0]);
        params.put("unit", unit, new boolean[0]);
        params.put("waybillSource", waybillType, new boolean[0]);

        params.put("goodsDiscountPrice", goodsDiscountPrice, new boolean[0]);
        params.put("billAmount", amount, new boolean[0]);
        double canDiscountAmount = MathUtil.doublesub(Double.parseDouble(amount), discountedAmount);
        params.put("discountAmount", canDiscountAmount, new boolean[0]);

        PostRequest request = new PostRequest<>("https://api.example/v1/app/shop/pushAppConsume").params(params);
        request.execute(new PortLoadCallback<QueryMsg<SelfHashMap<String,Object>>>(this,true) {
            @Override
            public void onSuccess(Response<QueryMsg<SelfHashMap<String,Object>>> response, String msg) {
                // This text contains no "成功", so the paying dialog listener will not finish the
                // screen because of it.
                payingDialog.message = "司机正在支付中…\n 等待支付结果";
                payingDialog.cancelable = false;
                payingDialog.show();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    /**
     * 保存消费表单
     */
    public static void saveConsumeForm(ScanToAddOilActivity context,String key){
        //消费、再保存数据
        HttpParams params = new HttpParams();

        // Called from the codeDialog listener with the typed SMS code. It relies on submit having
        // checked formDataMap, carrierAccountMap and the goods tag, and it fills the same sub-maps
        // as the type 0 branch of onEvent.
        context.consumeMap = context.formDataMap.getMap("shopConsume");
        context.goodsMap = context.formDataMap.getMap("shopGoods");
        context.carrierMap = context.formDataMap.getMap("carrier");
        context.carrierAccountInfoMap = context.formDataMap.getMap("carrierAccount");
        context.accountMap = context.formDataMap.getMap("shopAccount");
        //修改数据
        Object tag = context.tvSelectGoods.getTag();
        // As in onEvent, the picked goods map is modified in place.
        context.goodsMap= (SelfHashMap)tag;
        context.goodsMap.put("shopGoodsId",context.goodsMap.getInteger("goodsId"));
        if (context.discountMap != null){
            context.goodsMap.put("discountName",context.discountMap.getAllString("discountName"));//优惠名字
        }

        context.goodsMap.put("discountId",context.goodsMap.getInteger("discountId"));
        context.goodsMap.put("unit",context.goodsMap.getAllString("goodsUnit"));
        context.goodsMap.put("goodsPrice",context.goodsMap.getAllString("goodsPrice"));
        context.goodsMap.put("goodsDiscountPrice",context.goodsMap.getAllString("goodsDiscountPrice"));

        //消费验证
        if (!TextUtils.isEmpty(ViewUtil.getViewString(context.tvSelectQiang))){
            context.consumeMap.put("gunNum",ViewUtil.getViewString(context.tvSelectQiang)); //枪号
        }
        // The SMS code travels in the consume record under updateUserId.
        context.consumeMap.put("updateUserId",key);
        context.consumeMap.put("payWay",2); //支付方式
        context.consumeMap.put("billAmount",ViewUtil.getViewString(context.etPayAmount)); //订单金额
        if (!TextUtils.isEmpty(context.etDescOrder.getText().toString())){
            context.consumeMap.put("consumeDesc",context.etDescOrder.getText().toString()); //备注
        }

        context.consumeMap.put("goodsId",context.goodsMap.getInteger("goodsId"));
        context.consumeMap.put("goodsName",ViewUtil.getViewString(context.tvSelectGoods));
        context.consumeMap.put("goodsUnit",context.goodsMap.getAllString("goodsUnit"));
        context.consumeMap.put("unit",context.goodsMap.getAllString("goodsUnit"));

        context.consumeMap.put("discountId",context.goodsMap.getInteger("discountId"));//优惠策略
        if (context.discountMap != null){
            context.consumeMap.put("discountName",context.discountMap.getAllString("discountName"));//优惠名字
        }
        context.consumeMap.put("goodsDiscountPrice",context.goodsMap.getAllString("goodsDiscountPrice"));//优惠价
        context.consumeMap.put("goodsNum",ViewUtil.getViewString(context.etCountNum)); //数量

        context.consumeMap.put("truckNum",ViewUtil.getViewString(context.etCarCood));
        context.consumeMap.put("shopId",context.goodsMap.getInteger("shopId"));
        context.consumeMap.put("shopName",context.tvShopName.getText().toString());

        context.consumeMap.put("payAccountCode",context.carrierAccountMap.getAllString("accountCode"));
        context.consumeMap.put("payAccountId",context.carrierAccountMap.getAllString("accountId"));

        //司机
        context.carrierMap.put("userName", context.carrierAccountMap.getAllString("userName"));
        // For phone entry the number is read from etPhone, the field the cashier typed.
        context.carrierMap.put("userTel", ViewUtil.getViewString(context.etPhone));
        context.carrierMap.put("userId", context.carrierAccountMap.getAllString("userId"));

        // 加油账户
        context.accountMap.put("accountId",Constant.mPreManager.getVaccount().getInteger("accountId"));

        context.carrierAccountInfoMap.put("carrierAccountId",context.carrierAccountMap.getInteger("accountId"));



        // The sub-maps are stored back before serialising, so the JSON carries the filled values.
        context.formDataMap.put("shopGoods",context.goodsMap);
        context.formDataMap.put("shopConsume",context.consumeMap);
        context.formDataMap.put("carrier",context.carrierMap);
        context.formDataMap.put("carrierAccount",context.carrierAccountInfoMap);
        context.formDataMap.put("shopAccount",context.accountMap);



        params.put("json", Convert.toJson(context.formDataMap), new boolean[0]);
        //提交数据
        params.put("formId",Constant.FROMID_phone_qrcode_charge,  new boolean[0]);
        //消费报文提交
        PostRequest request = new PostRequest<>("https://api.example/v1/app/model/doUpsert").params(params);
        // OilAddEventCallback receives the activity to handle the upsert response.
        request.execute(new OilAddEventCallback(context,context, true));
    }

    @Override
    public void onResume() {
        super.onResume();
        Constant.mPreManager.getUserTel();
    }


}

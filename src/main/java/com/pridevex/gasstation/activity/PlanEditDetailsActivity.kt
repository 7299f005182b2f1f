/*
 * Edit form for a transport plan: initView reads the intent extras and, when a dataLicense is
 * present, posts a detail search whose response goes to PlanDetailLoadCallback along with this
 * activity. afterInit wires the collapsible sections, the rounding radio group and two address
 * pickers. The pickers return under request codes 258 (loading) and 259 (unloading); each result
 * fills its address fields and recomputes the straight-line distance. The confirm button runs
 * checkAndSubmit, which validates the form, writes the values into the nested maps of orderData
 * and posts the whole of orderData as JSON. orderData is never assigned in this class, so it must
 * be set from outside before the confirm button is pressed.
 */
package com.pridevex.gasstation.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.callback.PlanDetailLoadCallback
import app.callback.PlanEditSubmitCallback
import app.common.base.BaseActivity
import app.gas.core.common.widget.picker.GoodsItem
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.pridevex.gasstation.R
import com.pridevex.gasstation.common.enpty.SelfHashMap
import com.pridevex.gasstation.common.https.util.Convert
import com.pridevex.gasstation.common.util.Constant
import com.pridevex.gasstation.common.util.MathUtil
import com.pridevex.gasstation.common.util.ToastUtils
import com.pridevex.gasstation.common.util.ViewUtil
import com.pridevex.gasstation.common.view.tableview.SelectionView
import com.pridevex.gasstation.common.view.tableview.TitleRowEditView
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OnKeyboardListener
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.PostRequest
import com.pridevex.gasstation.common.https.enpty.QueryMsg
import org.greenrobot.eventbus.Subscribe

class PlanEditDetailsActivity : BaseActivity() {

    /**
     * Order being edited. checkAndSubmit force-casts its "orderFreight", "orderRoute", "orderPlan"
     * and "contract" entries and mutates those maps in place, so all four must exist when the user
     * submits.
     */
    @JvmField var orderData: SelfHashMap<String, Any>? = null
    @JvmField var dataMap: SelfHashMap<String, Any>? = null

    /**
     * Searched by fillFromPlanDetailList; null means that helper does nothing.
     */
    @JvmField var planDetailList: List<SelfHashMap<String, Any>>? = null

    /**
     * Searched by fillFromDetailList; null means picked area values are never copied into the area
     * fields.
     */
    @JvmField var addressDetailList: List<SelfHashMap<String, Any>>? = null

    @JvmField val goodsClassifySelection = mutableListOf<GoodsItem>()
    @JvmField val payTypeSelection = mutableListOf<GoodsItem>()
    @JvmField val checkTypeSelection = mutableListOf<GoodsItem>()
    @JvmField val signTypeSelection = mutableListOf<GoodsItem>()
    @JvmField val deductGistSelection = mutableListOf<GoodsItem>()
    @JvmField val weightRuleSelection = mutableListOf<GoodsItem>()

    /**
     * The three values come from intent extras in initView; note the availableNum extra key is
     * "avilibleNum".
     */
    var dataLicense: String? = ""
    @JvmField var totalSendNum: String? = ""
    @JvmField var availableNum: String? = ""

    override fun isImmersive(): Boolean {
        return true
    }

    /**
     * Scans every entry and stops at none, so if several maps hold the key the last one wins; with
     * no match the view is left untouched. The view's tag is set to the key itself, and the picker
     * results pass an addressArea value as the key. A null entry value is shown as the text
     * "null".
     */
    fun fillFromDetailList(view: TitleRowEditView?, key: String) {
        addressDetailList?.forEach { detail ->
            if (detail.containsKey(key)) {
                view?.tag = key
                view?.setValue(detail[key].toString())
            }
        }
    }

    /**
     * Maps view ids to views for findCachedViewById; it is filled lazily on first lookup.
     */
    private val viewCache = HashMap<Int, View?>()

    /** The view of id, looked up once (the callbacks fill the form through this). */
    fun findCachedViewById(id: Int): View? {
        // getOrPut treats a stored null as absent, so an id that resolved to no view is looked up
        // again on every call.
        return viewCache.getOrPut(id) { findViewById(id) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_plan_edit_details
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    /**
     * Only the dataLicense extra decides whether anything is loaded. An empty but non-null string
     * still sends the request, while a missing extra leaves the form unloaded.
     */
    override fun initView() {
        dataLicense = intent.getStringExtra("dataLicense")
        totalSendNum = intent.getStringExtra("totalSendNum")
        availableNum = intent.getStringExtra("avilibleNum")

        if (dataLicense != null) {
            val requestParams = HttpParams()
            requestParams.put("dataLicense", dataLicense)
            requestParams.put("formId", Constant.FROMID_Plan_edit_Details)
            // OkGo executes this asynchronously; the form is filled later by
            // PlanDetailLoadCallback, not within initView.
            PostRequest<QueryMsg<SelfHashMap<String, Any>>>("https://shop-app.fuelstation.example/v1/app/model/doSearchDetails").params(requestParams).execute(PlanDetailLoadCallback(this, this, true))
        }
    }

    /**
     * Styles the toolbar that hasToolbar enables: status bar setup, a fixed title and a white
     * background.
     */
    override fun initData() {
        setupStatusBar(toolbar)
        toolbar.setTitle("修改计划")
        toolbar.setBackgroundResource(R.color.white)
    }

    // Events are received but not handled on this screen.
    @Subscribe
    fun onEvent(event: Any) {
    }

    /**
     * Runs after the view is ready, so every findViewById here resolves against
     * activity_plan_edit_details.
     */
    override fun afterInit() {
        val immersionBar = ImmersionBar.with(this)
        // Hide the confirm button while the soft keyboard is showing
        val keyboardListener = object : OnKeyboardListener {
            override fun onKeyboardChange(isShowing: Boolean, height: Int) {
                findViewById<TextView>(R.id.tv_sure).setVisibility(
                        if (isShowing) View.GONE else View.VISIBLE)
            }
        }
        immersionBar.setOnKeyboardListener(keyboardListener)
        // keyboardEnable lets ImmersionBar track the soft keyboard, which is what drives the
        // listener above.
        immersionBar.keyboardEnable(true)
        immersionBar.init()

        // Selected means expanded. Cases 0–2 of ViewClickListener flip this flag and show the
        // child container only when it ends up selected, so starting at true makes the first tap
        // collapse the section.
        findViewById<TextView>(R.id.freightClose).isSelected = true
        findViewById<TextView>(R.id.ruleClose).isSelected = true
        findViewById<TextView>(R.id.pathClose).isSelected = true
        findViewById<LinearLayout>(R.id.llCloseStart).isSelected = true
        findViewById<LinearLayout>(R.id.llCloseEnd).isSelected = true

        // The index picks the action in ViewClickListener: 0–2 toggle the freight, rule and path
        // sections, 3 submits, and 4 and 5 open the loading and unloading address pickers.
        findViewById<LinearLayout>(R.id.llCloseMess).setOnClickListener(ViewClickListener(0, this))
        findViewById<LinearLayout>(R.id.llCloseRule).setOnClickListener(ViewClickListener(1, this))
        findViewById<LinearLayout>(R.id.llClosePath).setOnClickListener(ViewClickListener(2, this))
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(ViewClickListener(3, this))

        // The custom rounding field appears only for the fifth option, and checkAndSubmit reads
        // tcv_not_count only in that case.
        findViewById<com.pridevex.gasstation.common.view.MyRadioGroup>(R.id.radio_not_count).setOnCheckedChangeListener { radioGroup, checkedId ->
            if (checkedId == R.id.radio_countvalue5) {
                findViewById<TitleRowEditView>(R.id.tcv_not_count).setVisibility(View.VISIBLE)
            } else {
                findViewById<TitleRowEditView>(R.id.tcv_not_count).setVisibility(View.GONE)
            }
        }
        findViewById<TitleRowEditView>(R.id.tcv_cities_address).setOnClickListener(ViewClickListener(4, this))
        findViewById<TitleRowEditView>(R.id.tcv_cities_address).setBackgroundResource(R.color.white)

        findViewById<TitleRowEditView>(R.id.tcv_cities_address2).setBackgroundResource(R.color.white)
        findViewById<TitleRowEditView>(R.id.tcv_cities_address2).setOnClickListener(ViewClickListener(5, this))
    }

    /**
     * Results that are not RESULT_OK are ignored. An OK result with no intent would throw at
     * data!!.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            258 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns its choice as JSON under "addressMap". Gson parses it via
                    // the TypeToken into a map whose "Address" entry holds the fields.
                    val selectAddress = data!!.getStringExtra("addressMap")
                    val addressData: SelfHashMap<String, Any> = Convert.fromJson(selectAddress, object : TypeToken<SelfHashMap<String, Any>>() {}.type)
                    val order = addressData.getMap("Address")
                    findViewById<TitleRowEditView>(R.id.tcv_cities_address).setValue(order.getAllString("addressContacter"))
                    // This tag is later sent as loadId by checkAndSubmit, so it must be the id and
                    // not the displayed contact name.
                    findViewById<TitleRowEditView>(R.id.tcv_cities_address).tag = order.getAllString("addressId")
                    fillFromDetailList(findViewById<TitleRowEditView>(R.id.tcv_cities_code), order.getAllString("addressArea"))
                    // Re-sets the tag that fillFromDetailList assigns only on a match, so the area
                    // id reaches loadingAreaId even when addressDetailList has no entry for it.
                    findViewById<TitleRowEditView>(R.id.tcv_cities_code).tag = order.getAllString("addressArea")
                    findViewById<TitleRowEditView>(R.id.tcv_detailaddress_address).setValue(order.getAllString("addressDetail"))
                    findViewById<TitleRowEditView>(R.id.tcv_cities_lat).setValue(order.getAllString("addressLat"))
                    findViewById<TitleRowEditView>(R.id.tcv_cities_lng).setValue(order.getAllString("addressLon"))
                    findViewById<TitleRowEditView>(R.id.tcv_phonenum_address).setValue(order.getAllString("addressContactMobile"))
                    // Recomputes the distance after each pick, so it only appears once both the
                    // loading and unloading coordinates are filled.
                    updateDistance()
                }
            }
            259 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val selectAddress = data!!.getStringExtra("addressMap")
                    val addressData: SelfHashMap<String, Any> = Convert.fromJson(selectAddress, object : TypeToken<SelfHashMap<String, Any>>() {}.type)
                    val order = addressData.getMap("Address")
                    findViewById<TitleRowEditView>(R.id.tcv_cities_address2).setValue(order.getAllString("addressContacter"))
                    // Sent as unloadId on submit, mirroring the loading branch.
                    findViewById<TitleRowEditView>(R.id.tcv_cities_address2).tag = order.getAllString("addressId")
                    fillFromDetailList(findViewById<TitleRowEditView>(R.id.tcv_cities_code2), order.getAllString("addressArea"))
                    // As in the loading branch, this guarantees the tag read as unloadAreaId.
                    findViewById<TitleRowEditView>(R.id.tcv_cities_code2).tag = order.getAllString("addressArea")
                    findViewById<TitleRowEditView>(R.id.tcv_detailaddress_address2).setValue(order.getAllString("addressDetail"))
                    findViewById<TitleRowEditView>(R.id.tcv_cities_lat2).setValue(order.getAllString("addressLat"))
                    findViewById<TitleRowEditView>(R.id.tcv_cities_lng2).setValue(order.getAllString("addressLon"))
                    findViewById<TitleRowEditView>(R.id.tcv_phonenum_address2).setValue(order.getAllString("addressContactMobile"))
                    updateDistance()
                }
            }
        }
    }

    /**
     * Does nothing unless all four coordinate fields pass ViewUtil.isNull; otherwise rv_distance
     * keeps its previous text.
     */
    fun updateDistance() {
        if (!ViewUtil.isNull(findViewById<TitleRowEditView>(R.id.tcv_cities_lat))
                && !ViewUtil.isNull(findViewById<TitleRowEditView>(R.id.tcv_cities_lng))
                && !ViewUtil.isNull(findViewById<TitleRowEditView>(R.id.tcv_cities_lat2))
                && !ViewUtil.isNull(findViewById<TitleRowEditView>(R.id.tcv_cities_lng2))
        ) {
            val lat1 = ViewUtil.getViewDouble(findViewById<TitleRowEditView>(R.id.tcv_cities_lat))
            val lng1 = ViewUtil.getViewDouble(findViewById<TitleRowEditView>(R.id.tcv_cities_lng))
            val lat2 = ViewUtil.getViewDouble(findViewById<TitleRowEditView>(R.id.tcv_cities_lat2))
            val lng2 = ViewUtil.getViewDouble(findViewById<TitleRowEditView>(R.id.tcv_cities_lng2))
            // AMapUtils returns the straight-line distance in metres as a float. It is not a road
            // distance.
            val distance = AMapUtils.calculateLineDistance(LatLng(lat1, lng1), LatLng(lat2, lng2))
            // Converts metres to kilometres; for example 12345 m becomes about 12.345.
            // checkAndSubmit sends this text as routeMiles.
            findViewById<TitleRowEditView>(R.id.rv_distance).setValue(MathUtil.doubleDiv(distance.toDouble(), 1000.0).toString())
        }
    }

    /**
     * A nested class, not an inner one, so it reaches the activity only through owner. afterInit
     * always passes the activity itself.
     */
    private class ViewClickListener internal constructor(private val index: Int, private val owner: Any) : View.OnClickListener {

        override fun onClick(v: View) {
            // The cast throws ClassCastException if owner is any other type.
            val thisActivity: PlanEditDetailsActivity = owner as PlanEditDetailsActivity
            when (index) {
                0 -> {
                    thisActivity.findViewById<TextView>(R.id.freightClose).isSelected =
                            !thisActivity.findViewById<TextView>(R.id.freightClose).isSelected
                    // Visibility follows the new selected state, so the arrow state and the
                    // section stay in step.
                    thisActivity.findViewById<LinearLayout>(R.id.llGoodMessSon).visibility = if (thisActivity.findViewById<TextView>(R.id.freightClose).isSelected) View.VISIBLE else View.GONE
                }
                1 -> {
                    thisActivity.findViewById<TextView>(R.id.ruleClose).isSelected =
                            !thisActivity.findViewById<TextView>(R.id.ruleClose).isSelected
                    thisActivity.findViewById<LinearLayout>(R.id.llRuleSon).visibility = if (thisActivity.findViewById<TextView>(R.id.ruleClose).isSelected) View.VISIBLE else View.GONE
                }
                2 -> {
                    thisActivity.findViewById<TextView>(R.id.pathClose).isSelected =
                            !thisActivity.findViewById<TextView>(R.id.pathClose).isSelected
                    thisActivity.findViewById<LinearLayout>(R.id.llPathSon).visibility = if (thisActivity.findViewById<TextView>(R.id.pathClose).isSelected) View.VISIBLE else View.GONE
                }
                3 -> {
                    // All validation and the upsert request live in the companion's
                    // checkAndSubmit.
                    checkAndSubmit(thisActivity)
                }
                4 -> {
                    // The request code routes the result to the loading branch of
                    // onActivityResult.
                    AddressListActivity.startSelect(thisActivity, 258)
                }
                5 -> {
                    // Routes the result to the unloading branch.
                    AddressListActivity.startSelect(thisActivity, 259)
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun fillFromPlanDetailList(thisActivity: PlanEditDetailsActivity, view: TitleRowEditView?, key: String) {
            thisActivity.planDetailList?.forEach { detail ->
                if (detail.containsKey(key)) {
                    view?.setValue(detail[key].toString())
                    view?.tag = key
                }
            }
        }

        @JvmStatic
        fun checkAndSubmit(thisActivity: PlanEditDetailsActivity) {
            // freight
            val payType: SelfHashMap<String, Any>
            val signType: SelfHashMap<String, Any>
            val weightType: SelfHashMap<String, Any>
            val deductType: SelfHashMap<String, Any>
            // A SelectionView's text shows the chosen option; its valueView tag carries the option
            // map read further down.
            if (TextUtils.isEmpty(thisActivity.findViewById<SelectionView>(R.id.tcv_pay_type).valueView.text)) {
                ToastUtils.showToast(thisActivity, "请选择网货运费付款方")
                return
            }
            if (TextUtils.isEmpty(thisActivity.findViewById<SelectionView>(R.id.tcv_sign_type).valueView.text)) {
                ToastUtils.showToast(thisActivity, "请选择签收方式")
                return
            }
            if (TextUtils.isEmpty(thisActivity.findViewById<SelectionView>(R.id.tcv_weight_rule).valueView.text)) {
                ToastUtils.showToast(thisActivity, "请选择计重规则")
                return
            }
            // If any required price or weight field is empty, the method returns without a
            // message.
            if (ViewUtil.isNull(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_payment_value))
                    || ViewUtil.isNull(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_send_unitprice))
                    || ViewUtil.isNull(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_send_unitprice))
                    || ViewUtil.isNull(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_lose_weight))
                    || ViewUtil.isNull(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_lose_weight_price))
                    || ViewUtil.isNull(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_up_weight))
                    || ViewUtil.isNull(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_up_weight_price))
            ) {
                return
            }

            if (TextUtils.isEmpty(thisActivity.findViewById<SelectionView>(R.id.tvc_deduct_gist).valueView.text)) {
                ToastUtils.showToast(thisActivity, "请选择扣款方式")
                return
            }
            if (TextUtils.isEmpty(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_cities_address).valueView.text)) {
                ToastUtils.showToast(thisActivity, "请选择装货地")
                return
            }
            if (TextUtils.isEmpty(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_cities_address2).valueView.text)) {
                ToastUtils.showToast(thisActivity, "请选择卸货地")
                return
            }
            // Each cast throws if orderData is null or lacks the key. The maps are the live
            // objects inside orderData, so the puts below change orderData itself.
            val orderFreight: SelfHashMap<String, Any> = thisActivity.orderData?.getMap("orderFreight") as SelfHashMap<String, Any>
            val orderRoute: SelfHashMap<String, Any> = thisActivity.orderData?.getMap("orderRoute") as SelfHashMap<String, Any>
            val orderPlan: SelfHashMap<String, Any> = thisActivity.orderData?.getMap("orderPlan") as SelfHashMap<String, Any>
            val contract: SelfHashMap<String, Any> = thisActivity.orderData?.getMap("contract") as SelfHashMap<String, Any>
            // The text checks above do not cover the tags. If a selection has text but its tag is
            // not a SelfHashMap, these casts throw.
            payType = thisActivity.findViewById<SelectionView>(R.id.tcv_pay_type).valueView.tag as SelfHashMap<String, Any>
            signType = thisActivity.findViewById<SelectionView>(R.id.tcv_sign_type).valueView.tag as SelfHashMap<String, Any>
            weightType = thisActivity.findViewById<SelectionView>(R.id.tcv_weight_rule).valueView.tag as SelfHashMap<String, Any>
            deductType = thisActivity.findViewById<SelectionView>(R.id.tvc_deduct_gist).valueView.tag as SelfHashMap<String, Any>
            // Each selected option's numeric "value" is what gets stored, not its label.
            val payTypeId = payType.getInteger("value")
            val signTypeId = signType.getInteger("value")
            val weightId = weightType.getInteger("value")
            val deductTypeId = deductType.getInteger("value")
            // The pay type is written into contract, while the sign, weight and deduction choices
            // go into orderFreight.
            contract.put("tranpaytypeId", payTypeId)
            orderFreight.put("signType", signTypeId)
            orderFreight.put("weightType", weightId)
            orderFreight.put("lossType", deductTypeId)

            orderPlan.put("serviceContacts", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_contacts_plan)))
            orderPlan.put("serviceTel", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_contacts_tel_plan)))
            orderPlan.put("orderDesc", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tv_plan_name)))

            // preAmount is stored as a double; the other freight numbers are stored as the raw
            // field text.
            orderFreight.put("preAmount", ViewUtil.getViewDouble(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_payment_value)))
            orderFreight.put("goodsUnitPrice", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_send_unitprice)))
            orderFreight.put("lossNums", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_lose_weight)))
            orderFreight.put("lossPrice", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_lose_weight_price)))
            orderFreight.put("overflowNums", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_up_weight)))
            orderFreight.put("overflowPrice", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_up_weight_price)))
            // This value is provisional. The when below replaces it whenever one of the five
            // rounding buttons is checked, and with none checked this copied text is sent.
            orderFreight.put("roundingAmount", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_up_weight_price)))

            val roundingRadios = thisActivity.findViewById<com.pridevex.gasstation.common.view.MyRadioGroup>(R.id.radio_not_count)
            // Maps the buttons to amounts: option 1 to 0, 2 to 1, 3 to 5, 4 to 10, and 5 to the
            // amount typed in tcv_not_count.
            when (roundingRadios.checkedRadioButtonId) {
                R.id.radio_countvalue1 -> {
                    orderFreight.put("roundingAmount", 0)
                }
                R.id.radio_countvalue2 -> {
                    orderFreight.put("roundingAmount", 1)
                }
                R.id.radio_countvalue3 -> {
                    orderFreight.put("roundingAmount", 5)
                }
                R.id.radio_countvalue4 -> {
                    orderFreight.put("roundingAmount", 10)
                }
                R.id.radio_countvalue5 -> {
                    // The 10 stands only until the custom text passes the checks. On either early
                    // return, contract, orderFreight and orderPlan already hold this call's edits,
                    // because orderData is changed in place.
                    orderFreight.put("roundingAmount", 10)
                    if (ViewUtil.isNull(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_not_count).valueView)) {
                        return
                    } else {
                        try {
                            // The parsed number is discarded; this call only validates. For
                            // example "2.5" passes and is stored as the string "2.5", while "abc"
                            // shows a toast and stops.
                            ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_not_count).valueView).toDouble()
                        } catch (e: Exception) {
                            thisActivity.showToast("司机抹零金额输入有误")
                            return
                        }
                    }
                    orderFreight.put("roundingAmount", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_not_count).valueView))
                }
            }
            orderRoute.put("routeName", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.rv_route_name)))
            orderRoute.put("routeDesc", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.rv_route_desc)))
            // Sends the kilometre text that updateDistance wrote; it is empty if the distance was
            // never computed.
            orderRoute.put("routeMiles", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.rv_distance)))

            // Ids come from view tags rather than text. The loading and unloading ids and area ids
            // are tagged by onActivityResult; tcv_checker_address is not tagged anywhere in this
            // class.
            orderRoute.put("jgAddrId", thisActivity.findViewById<TitleRowEditView>(R.id.tcv_checker_address).tag.toString())
            orderRoute.put("jgAddrName", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_checker_address)))
            orderRoute.put("loadId", thisActivity.findViewById<TitleRowEditView>(R.id.tcv_cities_address).tag.toString())
            orderRoute.put("loadingAreaId", thisActivity.findViewById<TitleRowEditView>(R.id.tcv_cities_code).tag.toString())
            orderRoute.put("loadingAddress", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_detailaddress_address)))
            orderRoute.put("loadingLatitude", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_cities_lat)))
            orderRoute.put("loadingLongitude", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_cities_lng)))
            orderRoute.put("loadingContacts", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_people_address)))
            orderRoute.put("loadingContactsTel", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_phonenum_address)))
            orderRoute.put("unloadId", thisActivity.findViewById<TitleRowEditView>(R.id.tcv_cities_address2).tag.toString())
            orderRoute.put("unloadAreaId", thisActivity.findViewById<TitleRowEditView>(R.id.tcv_cities_code2).tag.toString())
            orderRoute.put("unloadAddress", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_detailaddress_address2)))
            orderRoute.put("unloadLatitude", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_cities_lat2)))
            orderRoute.put("unloadLongitude", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_cities_lng2)))
            orderRoute.put("unlaodContacts", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_people_address2)))
            orderRoute.put("unloadContactsTel", ViewUtil.getViewString(thisActivity.findViewById<TitleRowEditView>(R.id.tcv_phonenum_address2)))

            // Uses the same formId as the detail load in initView, and serialises the whole of
            // orderData, including any keys the form did not touch.
            val requestParams = HttpParams()
            requestParams.put("formId", Constant.FROMID_Plan_edit_Details)
            requestParams.put("json", Convert.toJson(thisActivity.orderData))

            // Asynchronous; the outcome is handled by PlanEditSubmitCallback, and this method
            // returns immediately.
            PostRequest<QueryMsg<Any>>("https://shop-app.fuelstation.example/v1/app/model/doUpsert").params(requestParams).execute(PlanEditSubmitCallback(thisActivity, thisActivity, true))
        }

    }

}

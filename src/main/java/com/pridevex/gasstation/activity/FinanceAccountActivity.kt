package com.pridevex.gasstation.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Build
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.pridevex.gasstation.R
import com.pridevex.gasstation.adapter.UserChargeRecordAdapter
import com.pridevex.gasstation.common.enpty.SelfHashMap
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback
import com.pridevex.gasstation.common.https.enpty.QueryMsg
import com.pridevex.gasstation.common.https.enpty.RowListMsg
import com.pridevex.gasstation.common.util.Constant
import com.pridevex.gasstation.common.util.MathUtil
import com.pridevex.gasstation.common.util.StringUtil
import com.pridevex.gasstation.common.view.MySmartRefreshLayout

import e.h.a.h_2
import e.m.a.j.c_2
import e.m.a.j.e_2
import e.m.a.k.b_2
import e.n.a.b.b.b.f_2

import app.common.base.BaseActivity
import app.callback.AxisMinFormatter
import app.common.lib.helper.StatusDataHelper

import i.a.a.j_2

import java.text.NumberFormat
import java.util.Locale

//财务账户
class FinanceAccountActivity : BaseActivity() {
    lateinit var mListData: MutableList<SelfHashMap<String, Any>>
    lateinit var adapter: UserChargeRecordAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_finance_account_layout
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun initView() {
        loadAccountBalance()
        loadCashierInfo()
        // Seven days is the starting period, in line with the label used when the 7-day radio is
        // chosen.
        loadCashierTrend(7)
        loadTodayInfo()
    }

    override fun initData() {
        //沉浸式状态栏
        val readBar = h_2.b(this)
        readBar.a(true, 0.0f)
        readBar.a(R.color.gray_999999)
        readBar.a(toolbar)
        readBar.b(toolbar)
        readBar.a(false)
        readBar.a()
        toolbar.setTitle("财务")
        toolbar.setTitleNameColor(R.color.white)
        toolbar.setLeftImage(R.mipmap.pf_white_back)
        toolbar.setBackgroundResource(R.drawable.rec_main_gradient_hor)

        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mLayoutManager.j(RecyclerView.VERTICAL)
        findViewById<RecyclerView>(R.id.rvUserChargeRecord).setLayoutManager(mLayoutManager)
        // mListData must exist before the refresh layout and adapter are given it. loadTodayInfo,
        // which runs from initView, fills this same instance.
        mListData = ArrayList()
        adapter =
            UserChargeRecordAdapter(R.layout.item_account_charge_layout)
        findViewById<RecyclerView>(R.id.rvUserChargeRecord).setAdapter(adapter)
        findViewById<MySmartRefreshLayout>(R.id.srl).dataList = mListData
        findViewById<MySmartRefreshLayout>(R.id.srl).dataAdapter = adapter
        // Load-more is turned off because onLoadMore does nothing.
        findViewById<MySmartRefreshLayout>(R.id.srl).c(false)
        adapter.setNewData(mListData)
    }

    /**
     * Retrying from the error view reloads only the overview and today data.
     */
    override fun onErrorChildViewClick(view: View?) {
        loadCashierInfo()
        loadTodayInfo()
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.checkDetails).setOnClickListener {
            startActivity(
                Intent(
                    this@FinanceAccountActivity,
                    PerPayAccountActivity::class.java
                )
            )
        }

        // The label and the request period must change together. Only the 7-day and 15-day buttons
        // are handled.
        findViewById<RadioGroup>(R.id.rdGroup).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb7Days ->{
                    findViewById<TextView>(R.id.last7DayMoneyStr).text = "近7天收银总额(元)"
                    loadCashierTrend(7)
                }
                R.id.rb15Days ->{
                    findViewById<TextView>(R.id.last7DayMoneyStr).text = "近15天收银总额(元)"
                    loadCashierTrend(15)
                }
            }
        }

        findViewById<MySmartRefreshLayout>(R.id.srl).setOnMyRefreshLoadMoreListener(object :
            MySmartRefreshLayout.OnMyRefreshLoadMoreListener {
            // A pull to refresh reloads everything except the trend chart, which reloads only when
            // the period radio changes.
            override fun onRefresh(refreshLayout: f_2?, index: Int) {
                refreshCashierInfo(this@FinanceAccountActivity)
                loadTodayInfo()
                loadAccountBalance()
            }

            override fun onLoadMore(refreshLayout: f_2?, index: Int) {
            }

        })
    }

    //每日收银趋势
    fun loadCashierTrend(day: Int) {
        val requestParams = c_2()
        requestParams.put("shopId", Constant.mPreManager.groupId)
        requestParams.put("day", day)
        b_2<Any>(
            "https://api.example/v1/app/shop/cashierTrend"
        ).params(requestParams).execute(object :
            PortLoadCallback<Any>(this, true) {
            override fun onError(desc: String) {
                super.onError(desc)
            }

            override fun onFail(code: Int, desc: String) {
                super.onFail(code, desc)
            }

            override fun onSuccess(
                response: e_2<Any>,
                desc: String
            ) {
                // The chart is updated only when rows came back. An empty or missing list leaves
                // the previous chart and total unchanged.
                if (((response.a as RowListMsg).data as Collection<*>?)?.isNotEmpty() == true) {
                    updateTrendChart(
                        this@FinanceAccountActivity,
                        day,
                        ArrayList((response.a as RowListMsg).data as Collection<SelfHashMap<String, Any>>)
                    )
                }
            }
        })
    }

    /**
     * This only forwards to loadCashierInfo on the given activity. It is called from the refresh
     * listener, where this refers to the listener object.
     */
    fun refreshCashierInfo(activity: FinanceAccountActivity){
        activity.loadCashierInfo()
    }

    //账户信息
    fun loadAccountBalance() {
        val requestParams = c_2()
        requestParams.put("shopId", Constant.mPreManager.groupId)
        b_2<QueryMsg<SelfHashMap<String, Any>>>(
            "https://api.example/v1/app/shop/account/getAccount"
        ).params(requestParams).execute(object :
            PortLoadCallback<QueryMsg<SelfHashMap<String, Any>>>(this, true) {
            override fun onError(desc: String) {
                super.onError(desc)
            }

            override fun onFail(code: Int, desc: String) {
                super.onFail(code, desc)
            }

            override fun onSuccess(
                response: e_2<QueryMsg<SelfHashMap<String, Any>>>,
                desc: String
            ) {
                // An empty account map leaves the three balance fields at their previous text.
                if (response.a.data.isEmpty()) return
                val resData = response.a.data

                var s = StringUtil.scaleText(
                    this@FinanceAccountActivity,
                    "￥".plus(resData.getDoubleDecimalString("accountBalance")),
                    "￥", 0.8f
                )
                if (s != null)
                    findViewById<TextView>(R.id.perMoney).text = s

                // Recharge and consume totals go through formatWan, while the balance is shown at
                // full precision.
                s = StringUtil.scaleText(
                    this@FinanceAccountActivity,
                    "￥".plus(StringUtil.formatWan(resData.getDoubleDecimalString("totalRechargeAmount"))),
                    "￥", 0.8f
                )
                if (s != null)
                    findViewById<TextView>(R.id.chargeTotalMoney).text = s

                s = StringUtil.scaleText(
                    this@FinanceAccountActivity,
                    "￥".plus(StringUtil.formatWan(resData.getDoubleDecimalString("totalConsumeAmount"))),
                    "￥", 0.8f
                )
                if (s != null)
                    findViewById<TextView>(R.id.costTotals).text = s
            }
        })
    }

    //总览数据
    fun loadCashierInfo() {
        val requestParams = c_2()
        requestParams.put("shopId", Constant.mPreManager.groupId)
        b_2<QueryMsg<SelfHashMap<String, Any>>>(
            "https://api.example/v1/app/shop/getCashierInfo"
        ).params(requestParams).execute(object :
            PortLoadCallback<QueryMsg<SelfHashMap<String, Any>>>(this, true) {
            override fun onError(desc: String) {
                super.onError(desc)
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(
                response: e_2<QueryMsg<SelfHashMap<String, Any>>>,
                desc: String
            ) {
                // Unlike loadAccountBalance, there is no empty check here, so missing keys are
                // written through whatever the SelfHashMap getters return for them.
                val resData = response.a.data
                findViewById<TextView>(R.id.yearChargeMoney).text =
                    "￥".plus(StringUtil.formatWan(resData.getDoubleDecimalString("yearTotalPayAmount")))
                findViewById<TextView>(R.id.allChargeTotal).text =
                    "￥".plus(StringUtil.formatWan(resData.getDoubleDecimalString("totalPayAmount")))
                findViewById<TextView>(R.id.todayChargeMoney).text =
                    "￥".plus(resData.getDoubleDecimalString("dayTotalPayAmount"))

                findViewById<TextView>(R.id.todayChargeTimes).text =
                    resData.getInteger("dayNums").toInt().toString()

                // Each value is first set as plain text and then read back so that scaleText can
                // shrink the ￥ sign. The plain text stays in place when scaleText returns null.
                var s = StringUtil.scaleText(
                    this@FinanceAccountActivity,
                    findViewById<TextView>(R.id.yearChargeMoney).text.toString(),
                    "￥", 0.8f
                )
                if (s != null)
                    findViewById<TextView>(R.id.yearChargeMoney).text = s

                s = StringUtil.scaleText(
                    this@FinanceAccountActivity,
                    findViewById<TextView>(R.id.allChargeTotal).text.toString(),
                    "￥", 0.8f
                )
                if (s != null)
                    findViewById<TextView>(R.id.allChargeTotal).text = s

                s = StringUtil.scaleText(
                    this@FinanceAccountActivity,
                    findViewById<TextView>(R.id.todayChargeMoney).text.toString(),
                    "￥", 0.8f
                )
                if (s != null)
                    findViewById<TextView>(R.id.todayChargeMoney).text = s

            }

            override fun onFail(code: Int, desc: String) {
                super.onFail(code, desc)
            }
        })
    }

    fun loadTodayInfo() {
        val requestParams = c_2()
        requestParams.put("shopId", Constant.mPreManager.groupId)
        b_2<Any>(
            "https://api.example/v1/app/shop/getShopUserCashierTodayInfo"
        ).params(requestParams).execute(object : PortLoadCallback<Any>(this, true) {
            override fun onError(desc: String) {
                super.onError(desc)
            }

            override fun onFail(code: Int, desc: String) {
                super.onFail(code, desc)
                // The refresh indicator must be stopped on failure as well as on success, or the
                // pull-to-refresh spinner keeps running.
                findViewById<MySmartRefreshLayout>(R.id.srl).c()
            }

            override fun onSuccess(response: e_2<Any>, desc: String) {
                findViewById<MySmartRefreshLayout>(R.id.srl).c()
                // The rows are parsed into mListData, the same list given to the adapter and to
                // the refresh layout in initData, so all three share one list.
                StatusDataHelper<Any>().parseData(
                    this@FinanceAccountActivity, response, findViewById(R.id.srl),
                    statusManager, mListData
                )
            }
        })
    }

    @j_2
    fun onEvent(event: Any) {

    }

    //刷新收银趋势图表数据 day:7表示近7天，15表示近15天
    fun updateTrendChart(
        activity: FinanceAccountActivity,
        day: Int,
        data: MutableList<SelfHashMap<String, Any>>?
    ) {
        val chart = activity.findViewById<LineChart>(R.id.chart)
        val description: Description = chart.description
        description.a = false
        chart.setDrawGridBackground(false)
        //设置X轴
        val xAxis: XAxis = chart.getXAxis()
        xAxis.a = (true)


        // The label count follows the number of days, so 7 or 15 labels appear, one per point.
        xAxis.b(day)
        chart.getXAxis().y = null
        chart.getXAxis().t = false
        chart.getXAxis().B = false
        xAxis.P = (XAxis.XAxisPosition.BOTTOM) //设置轴标签显示位置。

        chart.getXAxis().u = true //设置是否绘制X轴线
        chart.getXAxis().v = true //设置是否绘制X轴坐标值（标签）。
        //设置Y轴
        val leftAxis: YAxis = chart.getAxisLeft()
        leftAxis.b(5) // 从X轴线开始，为Y轴设置的刻度数量。 最大值：25，不会绘制超过25个标签。

        leftAxis.t = true
        leftAxis.h = Color.parseColor("#CBBEBE")
        leftAxis.N = Color.parseColor("#CBBEBE")
        val rightAxis: YAxis = chart.getAxisRight()
        rightAxis.a = (false) //设置是否绘制右侧的轴线。


        //图例说明
        val l: Legend = chart.getLegend()
        l.a = false


        //交互手势
        chart.setScaleEnabled(false) //设置是否可以缩放图表。


        var moneyTatol = 0.0
        val entryList: MutableList<Entry> = ArrayList()
        val strings: MutableList<String> = ArrayList()
        for (i in 0 until day) {
            // Each pass adds an empty map to the end of data, so data always reaches at least day
            // items before data[i] is read. With day 7 and 5 rows returned, indexes 5 and 6 read
            // blank maps, and the chart still draws 7 points at value 0. The caller passes a fresh
            // copy of the response rows, so the response itself is never touched.
            data!!.add(SelfHashMap())
            val value: SelfHashMap<String, Any>? = data[i]
            // data[i] is a map the code has just ensured exists, so the else branch runs only if
            // the list itself holds a null.
            if (value != null) {
                // Dates of four characters or more lose their first three. Shorter dates are used
                // as they stand, and an empty date gives an empty label.
                if (value.getAllString("date").isNotEmpty() && value.getAllString("date").length > 3)
                    strings.add(value.getAllString("date").substring(3))
                else
                    strings.add(value.getAllString("date"))

                var yVal = value.getDouble("driverConsumeAmount").toFloat()
                // The total is built with MathUtil.doubleAdd rather than +, and then shown as the
                // sum for the chosen period.
                moneyTatol =
                    MathUtil.doubleAdd(moneyTatol, value.getDouble("driverConsumeAmount"))
                // Each point's x value is its index 0..day-1, which is why
                // IndexAxisValueFormatter(strings) can map it back to the date label at the same
                // position.
                var start = Entry(i.toFloat(), yVal, ContextCompat.getDrawable(activity, R.mipmap.star_key_icon))
                entryList.add(
                    start
                )
            } else {
                strings.add("无")
                var start = Entry(i.toFloat(), 0f, ContextCompat.getDrawable(activity, R.mipmap.star_key_icon))
                entryList.add(
                    start
                )
            }
        }
        // The raw sum is set first. It is replaced just below by the US-grouped, scaled text
        // whenever scaleText returns non-null. For example, 12345.5 becomes ￥12,345.5.
        activity.findViewById<TextView>(R.id.last7DayMoney)
            .setText("".plus("￥").plus(moneyTatol))
        var s = StringUtil.scaleText(
            activity,
            "".plus("￥").plus(NumberFormat.getInstance(Locale.US).format(moneyTatol)),
            "￥", 0.8f
        )
        if (s != null)
            activity.findViewById<TextView>(R.id.last7DayMoney)
                .setText(s)
        var set1: LineDataSet
        // Once a chart already holds a data set, for example after switching between 7 and 15
        // days, only its entries and labels are swapped and the styling in the else branch is not
        // applied again.
        if (chart.getData() != null && (chart.getData() as LineData).b() > 0
        ) {
            chart.setNoDataText("暂无数据")
            xAxis.g = (IndexAxisValueFormatter(strings))

            chart.getXAxis().v = (true)
            xAxis.b(day)
            xAxis.s = (true)
            set1 = (chart.getData() as LineData)
                .a(0) as LineDataSet
            set1.a(IndexAxisValueFormatter(strings))
            // Replacing the entry list requires the set and the chart data to be recalculated
            // before invalidate, or the axis ranges keep the previous period's values.
            set1.r = entryList
            set1.L()
            set1.L()
            (chart.getData() as LineData).a()
            chart.f()
            chart.invalidate()
        } else {
            // 初始化Dataset
            // create a dataset and give it a type
            set1 = LineDataSet(entryList, "")
            set1.n = false

            set1.a(IndexAxisValueFormatter(strings))
            xAxis.g = IndexAxisValueFormatter(strings)

            chart.getXAxis().v = (true)
            xAxis.b(day)
            xAxis.s = (true)

            set1.M = null

            // 选择线类型:直线,贝塞尔理曲线（平滑效果）,阶梯（僵硬效果）
            set1.G =
                LineDataSet.Mode.CUBIC_BEZIER
            // Cubic intensity 0.2 keeps the curve close to the straight segments between points.
            set1.L = 0.2f // 贝塞尔理曲线

            //设置阴影
            set1.F = true
            set1.O = false
            // 线条颜色
            val parseColor = Color.parseColor("#E7584E")
            if (set1.a == null) {
                set1.a = ArrayList()
            }
            set1.a.clear()
            set1.a.add(parseColor)
            set1.b(1f)
            set1.E = (Utils.convertDpToPixel(1.8f))
            set1.b(1.8f)


            // 圆点颜色
            if (set1.H == null) {
                set1.H = ArrayList()
            }
            set1.H.clear()
            set1.H.add(0)
            set1.P = false
            set1.k_2 = 1f
            set1.j = (15f)

            set1.p = Utils.convertDpToPixel(9f)
            set1.m = false

            // 设置虚线,空格的距离
            set1.A =
                DashPathEffect(floatArrayOf(+10f, 5f), 0f) // 点 点 空格 空格

            set1.g = false
            set1.F = true
            val formatter = AxisMinFormatter(activity)
            set1.N = formatter


            // The gradient drawable fill is used on Android 4.3 and above. Older versions fall
            // back to a flat fill color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                set1.C = ContextCompat.getDrawable(
                    activity,
                    R.drawable.rec_main_gradient
                )
            } else {
                // 设置填充背景
                set1.B = (Color.parseColor("#F57168"))
                set1.C = null
            }


            val dataSets: ArrayList<ILineDataSet> =
                ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the data sets

            // create a data object with the data sets
            val data = LineData(dataSets)

            // set data
            chart.setData(data)
            chart.invalidate()
        }

    }

}

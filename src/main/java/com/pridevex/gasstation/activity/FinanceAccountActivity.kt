/*
 * Shows a shop's finance screen: account balance, overall cashier totals, a 7- or 15-day cashier
 * trend chart, and today's per-user charge records in a pull-to-refresh list. Four independent
 * POST requests keyed by the shop's groupId feed it, and each callback writes only its own views,
 * so they can finish in any order. The radio group reloads only the trend, while pull-to-refresh
 * reruns the overview, today list and balance but not the trend. The today list shares one
 * mListData instance with the refresh layout and adapter, and its success path needs that list to
 * exist when the response arrives. The chart's data set is built on the first trend load and
 * updated in place after that.
 */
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

import com.gyf.immersionbar.ImmersionBar
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.PostRequest
import com.scwang.smart.refresh.layout.api.RefreshLayout

import app.common.base.BaseActivity
import app.callback.AxisMinFormatter
import app.common.list.ListResultHandler

import org.greenrobot.eventbus.Subscribe

import java.text.NumberFormat
import java.util.Locale

//财务账户
class FinanceAccountActivity : BaseActivity() {
    /**
     * Single list instance handed to both the refresh layout and the adapter and filled by
     * ListResultHandler; reassigning it after initData would leave those two holding the old list.
     */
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

    /**
     * Fires all four loads; the trend starts with 7 days, the same count the rb7Days button
     * requests.
     */
    override fun initView() {
        loadAccountBalance()
        loadCashierInfo()
        loadCashierTrend(7)
        loadTodayInfo()
    }

    /**
     * Styles the status bar and toolbar, then wires the record list, adapter and refresh layout to
     * the shared mListData.
     */
    override fun initData() {
        //沉浸式状态栏
        val readBar = ImmersionBar.with(this)
        readBar.statusBarDarkFont(true, 0.0f)
        readBar.statusBarColor(R.color.gray_999999)
        readBar.titleBar(toolbar)
        readBar.titleBarMarginTop(toolbar)
        readBar.keyboardEnable(false)
        readBar.init()
        toolbar.setTitle("财务")
        toolbar.setTitleNameColor(R.color.white)
        toolbar.setLeftImage(R.mipmap.pf_white_back)
        toolbar.setBackgroundResource(R.drawable.rec_main_gradient_hor)

        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mLayoutManager.setOrientation(RecyclerView.VERTICAL)
        findViewById<RecyclerView>(R.id.rvUserChargeRecord).setLayoutManager(mLayoutManager)
        showStatus(ActivityStatus.NORMAL_STATUS, findViewById(R.id.rvUserChargeRecord))
        mListData = ArrayList()
        adapter =
            UserChargeRecordAdapter(R.layout.item_account_charge_layout)
        findViewById<RecyclerView>(R.id.rvUserChargeRecord).setAdapter(adapter)
        // The refresh layout gets the same list and adapter instances the RecyclerView uses, so
        // results written through it show up in the list.
        findViewById<MySmartRefreshLayout>(R.id.srl).dataList = mListData
        findViewById<MySmartRefreshLayout>(R.id.srl).adapter = adapter
        // Only pull-to-refresh is used; the matching onLoadMore below is empty.
        findViewById<MySmartRefreshLayout>(R.id.srl).setEnableLoadMore(false)
        adapter.setNewData(mListData)
    }

    /**
     * Retry from the error view reruns only the overview and today list; balance and trend are not
     * requested again here.
     */
    override fun onErrorChildViewClick(view: View?) {
        loadCashierInfo()
        loadTodayInfo()
    }

    override fun afterInit() {
        findViewById<TextView>(R.id.checkDetails).setOnClickListener {
            startActivity(
                Intent(
                    this@FinanceAccountActivity,
                    PerPayAccountActivity::class.java
                )
            )
        }

        // Changes the total's caption to match the range and reloads the trend; checked ids other
        // than the two buttons are ignored.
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

        // A pull reloads overview, today list and balance; only loadTodayInfo's callbacks close
        // the refresh header, so the spinner stops when that request ends.
        findViewById<MySmartRefreshLayout>(R.id.srl).setOnMyRefreshLoadMoreListener(object :
            MySmartRefreshLayout.OnMyRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout?, index: Int) {
                refreshCashierInfo(this@FinanceAccountActivity)
                loadTodayInfo()
                loadAccountBalance()
            }

            // Left empty because load-more is switched off in initData.
            override fun onLoadMore(refreshLayout: RefreshLayout?, index: Int) {
            }

        })
    }

    //每日收银趋势
    fun loadCashierTrend(day: Int) {
        // Posts shopId and the day count; the success callback hands a fresh ArrayList copy to
        // updateTrendChart, because that method appends padding maps to the list it receives.
        val requestParams = HttpParams()
        requestParams.put("shopId", Constant.mPreManager.groupId)
        requestParams.put("day", day)
        PostRequest<RowListMsg<List<SelfHashMap<String, Any>>>>(
            "https://api.example/v1/app/shop/cashierTrend"
        ).params(requestParams).execute(object :
            PortLoadCallback<RowListMsg<List<SelfHashMap<String, Any>>>>(this, true) {
            // Both failure overrides only defer to PortLoadCallback's own handling, so the chart
            // keeps what it showed before.
            override fun onError(desc: String) {
                super.onError(desc)
            }

            override fun onFail(code: Int, desc: String) {
                super.onFail(code, desc)
            }

            override fun onSuccess(
                response: Response<RowListMsg<List<SelfHashMap<String, Any>>>>,
                desc: String
            ) {
                // A null or empty result leaves the chart and the range total unchanged, still
                // showing the previous range's values.
                if (response.body().data?.isNotEmpty() == true) {
                    updateTrendChart(
                        this@FinanceAccountActivity,
                        day,
                        ArrayList(response.body().data)
                    )
                }
            }
        })
    }

    /**
     * Only delegates to loadCashierInfo on the given activity.
     */
    fun refreshCashierInfo(activity: FinanceAccountActivity){
        activity.loadCashierInfo()
    }

    //账户信息
    fun loadAccountBalance() {
        // Fills the balance and the two lifetime totals; the balance keeps its full decimal
        // string, while both totals first go through StringUtil.formatWan.
        val requestParams = HttpParams()
        requestParams.put("shopId", Constant.mPreManager.groupId)
        PostRequest<QueryMsg<SelfHashMap<String, Any>>>(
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
                response: Response<QueryMsg<SelfHashMap<String, Any>>>,
                desc: String
            ) {
                // An empty map returns before any view is touched, so earlier values stay on
                // screen.
                if (response.body().data.isEmpty()) return
                val resData = response.body().data

                // scaleText gets the text, the ￥ prefix and the factor 0.8f; when it returns null
                // the view keeps its previous text.
                var s = StringUtil.scaleText(
                    this@FinanceAccountActivity,
                    "￥".plus(resData.getDoubleDecimalString("accountBalance")),
                    "￥", 0.8f
                )
                if (s != null)
                    findViewById<TextView>(R.id.perMoney).text = s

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
        // Fills year, overall and today amounts plus today's count, with no emptiness check on the
        // returned map, unlike loadAccountBalance.
        val requestParams = HttpParams()
        requestParams.put("shopId", Constant.mPreManager.groupId)
        PostRequest<QueryMsg<SelfHashMap<String, Any>>>(
            "https://api.example/v1/app/shop/getCashierInfo"
        ).params(requestParams).execute(object :
            PortLoadCallback<QueryMsg<SelfHashMap<String, Any>>>(this, true) {
            override fun onError(desc: String) {
                super.onError(desc)
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(
                response: Response<QueryMsg<SelfHashMap<String, Any>>>,
                desc: String
            ) {
                val resData = response.body().data
                // Each amount is first written as plain text, then read back below to build the
                // scaled version, so the plain text stays visible whenever scaleText returns null.
                findViewById<TextView>(R.id.yearChargeMoney).text =
                    "￥".plus(StringUtil.formatWan(resData.getDoubleDecimalString("yearTotalPayAmount")))
                findViewById<TextView>(R.id.allChargeTotal).text =
                    "￥".plus(StringUtil.formatWan(resData.getDoubleDecimalString("totalPayAmount")))
                findViewById<TextView>(R.id.todayChargeMoney).text =
                    "￥".plus(resData.getDoubleDecimalString("dayTotalPayAmount"))

                // The count is read with getInteger and shown as an Int with no decimals.
                findViewById<TextView>(R.id.todayChargeTimes).text =
                    resData.getInteger("dayNums").toInt().toString()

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

    /**
     * Loads today's charge records into mListData for the RecyclerView.
     */
    fun loadTodayInfo() {
        val requestParams = HttpParams()
        requestParams.put("shopId", Constant.mPreManager.groupId)
        PostRequest<RowListMsg<List<SelfHashMap<String, Any>>>>(
            "https://api.example/v1/app/shop/getShopUserCashierTodayInfo"
        ).params(requestParams).execute(object : PortLoadCallback<RowListMsg<List<SelfHashMap<String, Any>>>>(this, true) {
            override fun onError(desc: String) {
                super.onError(desc)
                findViewById<MySmartRefreshLayout>(R.id.srl).closeHeaderOrFooter()
            }

            override fun onFail(code: Int, desc: String) {
                super.onFail(code, desc)
                // The refresh indicator must be stopped on failure and error as well as on
                // success, or the pull-to-refresh spinner keeps running.
                findViewById<MySmartRefreshLayout>(R.id.srl).closeHeaderOrFooter()
            }

            override fun onSuccess(response: Response<RowListMsg<List<SelfHashMap<String, Any>>>>, desc: String) {
                // The header is closed before the handler runs, so the spinner stops even if
                // result handling fails.
                findViewById<MySmartRefreshLayout>(R.id.srl).closeHeaderOrFooter()
                // The handler receives the refresh layout, the status manager and the shared list,
                // and applies the response to all three.
                ListResultHandler<SelfHashMap<String, Any>>().handleResponse(
                    this@FinanceAccountActivity, response, findViewById(R.id.srl),
                    statusManager, mListData
                )
            }
        })
    }

    /**
     * Subscribes to any posted event type but does nothing with it; usesEventBus returning true
     * keeps the activity registered.
     */
    @Subscribe
    fun onEvent(event: Any) {

    }

    //刷新收银趋势图表数据 day:7表示近7天，15表示近15天
    fun updateTrendChart(
        activity: FinanceAccountActivity,
        day: Int,
        data: MutableList<SelfHashMap<String, Any>>?
    ) {
        // Axis, legend and gesture settings are reapplied on every call, before the data branch
        // below.
        val chart = activity.findViewById<LineChart>(R.id.chart)
        val description: Description = chart.description
        description.isEnabled = false
        chart.setDrawGridBackground(false)
        //设置X轴
        val xAxis: XAxis = chart.getXAxis()
        xAxis.isEnabled = (true)


        xAxis.setLabelCount(day)
        chart.getXAxis().disableGridDashedLine()
        chart.getXAxis().setDrawGridLines(false)
        chart.getXAxis().setDrawGridLinesBehindData(false)
        xAxis.position = (XAxis.XAxisPosition.BOTTOM) //设置轴标签显示位置。

        chart.getXAxis().setDrawAxisLine(true) //设置是否绘制X轴线
        chart.getXAxis().setDrawLabels(true) //设置是否绘制X轴坐标值（标签）。
        //设置Y轴
        val leftAxis: YAxis = chart.getAxisLeft()
        leftAxis.setLabelCount(5) // 从X轴线开始，为Y轴设置的刻度数量。 最大值：25，不会绘制超过25个标签。

        leftAxis.setDrawGridLines(true)
        leftAxis.gridColor = Color.parseColor("#CBBEBE")
        leftAxis.zeroLineColor = Color.parseColor("#CBBEBE")
        val rightAxis: YAxis = chart.getAxisRight()
        rightAxis.isEnabled = (false) //设置是否绘制右侧的轴线。


        //图例说明
        val l: Legend = chart.getLegend()
        l.isEnabled = false


        //交互手势
        chart.setScaleEnabled(false) //设置是否可以缩放图表。


        // The total is summed in double through MathUtil.doubleAdd, while the chart points use the
        // value narrowed to Float.
        var moneyTotal = 0.0
        val entryList: MutableList<Entry> = ArrayList()
        val strings: MutableList<String> = ArrayList()
        // Runs exactly day times and appends one empty map on each pass, so data[i] always exists.
        // With 5 server rows and day 7, indexes 0 to 4 read real rows, 5 and 6 read padding maps
        // and get an empty label, and any server rows past index day-1 are ignored.
        for (i in 0 until day) {
            data!!.add(SelfHashMap())
            // The else branch below covers only a null element in the server list; it gets the
            // label 无 and a zero point.
            val value: SelfHashMap<String, Any>? = data[i]
            if (value != null) {
                // "yyyy-MM-dd" dates lose their first five characters ("MM-dd" stays). Shorter dates are used
                // as they stand, and an empty date gives an empty label.
                if (value.getAllString("date").isNotEmpty() && value.getAllString("date").length > 5)
                    strings.add(value.getAllString("date").substring(5))
                else
                    strings.add(value.getAllString("date"))

                // A padding map yields whatever getDouble returns for a missing key.
                var yVal = value.getDouble("driverConsumeAmount").toFloat()
                moneyTotal =
                    MathUtil.doubleAdd(moneyTotal, value.getDouble("driverConsumeAmount"))
                // Each entry carries the star icon, but new data sets turn icon drawing off, so
                // the icon is not drawn.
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
        // The label id says 7 days but holds the total for either range. The raw total is written
        // first and then replaced by the scaled form.
        activity.findViewById<TextView>(R.id.last7DayMoney)
            .setText("".plus("￥").plus(moneyTotal))
        // NumberFormat with Locale.US adds comma grouping and keeps at most three fraction digits,
        // for example 1234.5 becomes ￥1,234.5.
        var s = StringUtil.scaleText(
            activity,
            "".plus("￥").plus(NumberFormat.getInstance(Locale.US).format(moneyTotal)),
            "￥", 0.8f
        )
        if (s != null)
            activity.findViewById<TextView>(R.id.last7DayMoney)
                .setText(s)
        var set1: LineDataSet
        // Once the chart has data, the first data set is reused in place. Only its values and
        // label formatters change, and the styling from the first call stays.
        if (chart.getData() != null && (chart.getData() as LineData).getDataSetCount() > 0
        ) {
            chart.setNoDataText("暂无数据")
            xAxis.valueFormatter = (IndexAxisValueFormatter(strings))

            chart.getXAxis().setDrawLabels(true)
            xAxis.setLabelCount(day)
            // The second call with force set to true makes the axis draw exactly day labels, one
            // per point.
            xAxis.setLabelCount(day, true)
            set1 = (chart.getData() as LineData)
                .getDataSetByIndex(0) as LineDataSet
            set1.setValueFormatter(IndexAxisValueFormatter(strings))
            set1.values = entryList
            set1.notifyDataSetChanged()
            set1.notifyDataSetChanged()
            (chart.getData() as LineData).notifyDataChanged()
            // The chart must be told its data changed and be redrawn, or it keeps the old points.
            chart.notifyDataSetChanged()
            chart.invalidate()
        } else {
            // 初始化Dataset
            // create a dataset and give it a type
            set1 = LineDataSet(entryList, "")
            // Keeps the per-entry star icons from being drawn.
            set1.setDrawIcons(false)

            set1.setValueFormatter(IndexAxisValueFormatter(strings))
            xAxis.valueFormatter = IndexAxisValueFormatter(strings)

            chart.getXAxis().setDrawLabels(true)
            xAxis.setLabelCount(day)
            xAxis.setLabelCount(day, true)

            set1.disableDashedLine()

            // 选择线类型:直线,贝塞尔理曲线（平滑效果）,阶梯（僵硬效果）
            set1.mode =
                LineDataSet.Mode.CUBIC_BEZIER
            // Sets how strongly the cubic Bezier line bends between points.
            set1.cubicIntensity = 0.2f // 贝塞尔理曲线

            //设置阴影
            set1.setDrawFilled(true)
            set1.setDrawCircles(false)
            // 线条颜色
            val parseColor = Color.parseColor("#E7584E")
            // Replaces any default colors so the line uses exactly the single red color.
            if (set1.colors == null) {
                set1.colors = ArrayList()
            }
            set1.colors.clear()
            set1.colors.add(parseColor)
            set1.setCircleRadius(1f)
            set1.lineWidth = (Utils.convertDpToPixel(1.8f))
            set1.setCircleRadius(1.8f)


            // 圆点颜色
            if (set1.circleColors == null) {
                set1.circleColors = ArrayList()
            }
            set1.circleColors.clear()
            // The circle color list holds 0, but circles are off, so no circle is drawn.
            set1.circleColors.add(0)
            set1.setDrawCircleHole(false)
            set1.formLineWidth = 1f
            set1.formSize = (15f)

            // Value text size is set, but value labels are turned off on the next line.
            set1.valueTextSize = Utils.convertDpToPixel(9f)
            set1.setDrawValues(false)

            // 设置虚线,空格的距离
            set1.dashPathEffectHighlight =
                DashPathEffect(floatArrayOf(+10f, 5f), 0f) // 点 点 空格 空格

            // Tapping points does not highlight them, so the dashed highlight effect above is not
            // drawn.
            set1.isHighlightEnabled = false
            set1.setDrawFilled(true)
            val formatter = AxisMinFormatter(activity)
            // AxisMinFormatter decides where the filled area below the line ends.
            set1.fillFormatter = formatter


            // On API 18 and above the fill is the gradient drawable; older devices fall back to a
            // solid color with no drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                set1.fillDrawable = ContextCompat.getDrawable(
                    activity,
                    R.drawable.rec_main_gradient
                )
            } else {
                // 设置填充背景
                set1.fillColor = (Color.parseColor("#F57168"))
                set1.fillDrawable = null
            }


            // The chart holds one data set, which the reuse branch above reads back as index 0 on
            // later calls.
            val dataSets: ArrayList<ILineDataSet> =
                ArrayList<ILineDataSet>()
            dataSets.add(set1) // add the data sets

            // create a data object with the data sets
            val data = LineData(dataSets)

            // set data
            chart.setData(data)
            // Redraws with the newly created data; later calls go through the reuse branch
            // instead.
            chart.invalidate()
        }

    }

}

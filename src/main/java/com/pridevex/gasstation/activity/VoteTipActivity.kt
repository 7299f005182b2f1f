/*
 * Runs a feedback screen. initView sets up a vertical list of past submissions and fires three
 * POST requests with the same form id, to load the form entity, its type options and this user's
 * history; each request is answered by a callback that receives the activity. Tapping the confirm
 * view checks that formData is loaded, a type is picked and the message is filled. It then writes
 * content and typeId into the form's shopAdvice map and posts the whole form as JSON to doUpsert.
 * Views are fetched through a lazily built id cache.
 */
package com.pridevex.gasstation.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gas.core.callback.VoteFormSelectCallback
import app.callback.VoteListCallback
import app.callback.VoteSubmitCallback
import app.callback.VoteTipLoadCallback
import app.common.base.BaseActivity
import app.gas.core.common.widget.picker.GoodsItem
import com.pridevex.gasstation.R
import com.pridevex.gasstation.adapter.ComplaintHistoryAdapter
import com.pridevex.gasstation.common.enpty.SelfHashMap
import com.pridevex.gasstation.common.https.enpty.QueryMsg
import com.pridevex.gasstation.common.https.enpty.RowListMsg
import com.pridevex.gasstation.common.https.util.Convert
import com.pridevex.gasstation.common.util.Constant
import com.pridevex.gasstation.common.util.PreManager
import com.pridevex.gasstation.common.util.ViewUtil
import com.pridevex.gasstation.common.view.tableview.SelectionView
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.request.PostRequest
import org.greenrobot.eventbus.Subscribe

/**
 * @说明: 投诉建议
 */
public class VoteTipActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_vote_tip
    override fun hasToolbar(): Boolean = true
    override fun isImmersive(): Boolean = true
    override fun usesEventBus(): Boolean = true

    /**
     * Created on the first getViewById call; maps a view id to the view found for it.
     */
    var viewCache: HashMap<Int, View?>? = null
    /**
     * The whole map is serialised on submit, and submit stops with a toast while it is still null.
     */
    @JvmField
    var formData: SelfHashMap<String, Any>? = null

    @JvmField
    var historyAdapter: ComplaintHistoryAdapter? = null
    /**
     * Handed to ComplaintHistoryAdapter by reference and declared val, so it can only change in
     * place.
     */
    @JvmField
    val historyList = ArrayList<SelfHashMap<String, Any>>()
    @JvmField
    var typeList: List<GoodsItem> = ArrayList()

    override fun initView() {
        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        val rlv = getViewById(R.id.rlv) as RecyclerView
        rlv.layoutManager = layoutManager
        // The adapter starts on an empty list, because the history request below has not been sent
        // yet.
        historyAdapter = ComplaintHistoryAdapter(this, historyList)
        rlv.adapter = historyAdapter
        // 加载表单
        var voteParams = HttpParams()
        // OkGo's execute with a callback is asynchronous, so the three responses may arrive in any
        // order, and the confirm button can be tapped before formData is set.
        voteParams.put("formId", Constant.FROMID_station_vote_tip)
        PostRequest<QueryMsg<SelfHashMap<String, Any>>>("https://api.example/v1/app/model/loadEntity")
            .params(voteParams)
            .execute(VoteTipLoadCallback(this, this, true))
        // 加载反馈类型
        voteParams = HttpParams()
        voteParams.put("formId", Constant.FROMID_station_vote_tip)
        PostRequest<QueryMsg<SelfHashMap<String, Any>>>("https://api.example/v1/app/model/initFormSelect")
            .params(voteParams)
            .execute(VoteFormSelectCallback(this, this, false))
        // 加载投诉记录
        voteParams = HttpParams()
        voteParams.put("start", -1);
        voteParams.put("length", -1);
        val mPreManager: PreManager = Constant.mPreManager
        voteParams.put("userId", mPreManager.userId)
        voteParams.put("formId", Constant.FROMID_station_vote_tip)
        PostRequest<RowListMsg<List<SelfHashMap<String, Any>>>>("https://api.example/v1/app/model/doSearchByForm")
            .params(voteParams)
            .execute(VoteListCallback(this, this, true))
    }

    override fun initData() {
        setupStatusBar(toolbar)
        toolbar.setTitle("投诉反馈")
    }

    // 此页面不处理事件
    @Subscribe
    public fun onEvent(eventCenter: Any) {
    }

    override fun afterInit() {

        (getViewById(R.id.tv_sure) as TextView).setOnClickListener(object : View.OnClickListener {
            // Each failed check returns before any request is built, so nothing is sent until all
            // three pass.
            override fun onClick(v: View?) {
                //数据加载异常
                if (formData == null) {
                    showToast("数据加载异常，请返回重试")
                    return
                }
                val typeSelection = getViewById(R.id.tcv_type) as SelectionView
                // A chosen type is marked only by a non-null tag on the value view; that tag is
                // later cast to SelfHashMap and its value entry read.
                if (typeSelection.valueView.tag == null) {
                    showToast("请选择反馈建议类型")
                    return
                }
                if (ViewUtil.isNull(getViewById(R.id.etMsg) as EditText)) {
                    return
                }
                val voteParams = HttpParams()
                // When getMap yields null, the ?. calls skip both puts and the form is still
                // posted unchanged.
                var shopAdvice = formData?.getMap("shopAdvice")
                shopAdvice?.put("content", ViewUtil.getViewString(getViewById(R.id.etMsg) as EditText))

                shopAdvice?.put("typeId", (typeSelection.valueView.tag as SelfHashMap<String, Any>).getAllString("value"))

                voteParams.put("formId", Constant.FROMID_station_vote_tip)
                voteParams.put("json", Convert.toJson(formData))
                PostRequest<QueryMsg<Any>>("https://api.example/v1/app/model/doUpsert")
                    .params(voteParams)
                    .execute(VoteSubmitCallback(this@VoteTipActivity, this@VoteTipActivity, true))
            }
        })


    }

    /**
     * A missing id stores null, which reads back as a miss, so findViewById runs again on every
     * call; callers cast with as, which throws on that null.
     */
    open fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cache: View? = viewCache!!.get(id)
        if (cache == null) {
            cache = findViewById(id)
            viewCache!!.put(id, cache)
        }
        return cache
    }


}

/*
 * Test screen showing fifteen fixed menu labels in a three-column vertical staggered grid,
 * together with an IP input row and a start button. initView builds the list, the layout manager
 * and the adapter. afterInit then attaches a text listener to the input row and a click listener
 * to the adapter, so it depends on initView having created adapter first.
 */
package com.pridevex.gasstation.text;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.view.tableview.TitleRowEditView;
import app.common.base.BaseActivity;
import app.recycler.TextAdapter;

import java.util.ArrayList;
import java.util.List;

public class TextCarryActivity extends BaseActivity {

    @BindView(R.id.tcv_swich_ip)
    public TitleRowEditView swichIp;
    @BindView(R.id.rcy_selectcar)
    public RecyclerView mRecyclerView;

    public List<String> menuItems;
    public TextAdapter adapter;
    public String text;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_textcarry;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initView() {
        menuItems = new ArrayList<>();
        menuItems.add("自定义lMger");
        menuItems.add("自定义Decoration");
        menuItems.add("悬浮窗");
        menuItems.add("账户信息");
        menuItems.add("运单");
        menuItems.add("财务");
        menuItems.add("司机管理");
        menuItems.add("车辆管理");
        menuItems.add("计划列表");
        menuItems.add("驾驶员认证");
        menuItems.add("创建计划");
        menuItems.add("运单详情");
        menuItems.add("计划派车");
        menuItems.add("地图");
        menuItems.add("合同列表");
        // Three spans across, scrolling vertically; with equal item heights the fifteen items fill
        // five rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new TextAdapter(this, menuItems);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        updateStatusBar();
        toolbar.setTitle("测试页面");
    }

    /**
     * Reached through the debouncing click listener that TextCarryActivity_ViewBinding sets on
     * bn_start.
     */
    @OnClick(R.id.bn_start)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_start:

                break;
        }
    }

    @Override
    public void afterInit() {
        // swichIp is filled in by TextCarryActivity_ViewBinding and must be bound before this
        // runs.
        swichIp.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
            @Override
            public void inputText(CharSequence characters) {

            }
        });
        // adapter is null until initView has run, so this call must come after it.
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
}

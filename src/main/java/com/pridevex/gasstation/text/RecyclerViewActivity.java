/*
 * Screen that lists eight fixed menu labels in a RecyclerView laid out by CustomLayoutManager,
 * decorated by IconDecoration and filled by TextAdapter. start launches it from another activity,
 * initView builds the list and wires the RecyclerView, and initData updates the status bar and
 * sets the toolbar title.
 */
package com.pridevex.gasstation.text;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pridevex.gasstation.R;
import app.common.base.BaseActivity;
import app.recycler.IconDecoration;
import app.recycler.TextAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewActivity extends BaseActivity {
    @BindView(R.id.rcy_selectcar)
    public RecyclerView mRecyclerView;

    public List<String> menuItems;
    public TextAdapter adapter;

    public static void start(Activity from) {
        Intent intent = new Intent(from, RecyclerViewActivity.class);
        from.startActivity(intent);
    }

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
        // Under CustomLayoutManager this first label sits at x 0 and each later one is indented
        // 100 px.
        menuItems.add("自定义layoutManager");
        menuItems.add("悬浮窗");
        menuItems.add("账户信息");
        menuItems.add("运单");
        menuItems.add("财务");
        menuItems.add("司机管理");
        menuItems.add("车辆管理");
        menuItems.add("计划列表");
        CustomLayoutManager layoutManager = new CustomLayoutManager();
        // CustomLayoutManager scrolls only vertically and stacks the items one below another.
        mRecyclerView.setLayoutManager(layoutManager);
        IconDecoration decoration = new IconDecoration(this);
        mRecyclerView.addItemDecoration(decoration);
        adapter = new TextAdapter(this, menuItems);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        updateStatusBar();
        toolbar.setTitle("自定义layoutManager");
    }

    @Override
    public void afterInit() {

    }
}

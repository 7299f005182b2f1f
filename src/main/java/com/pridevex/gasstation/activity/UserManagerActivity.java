/*
 * Shows the user list and lets the operator add, edit, enable, disable or delete users. loadPage
 * fills listData, the one list shared by the adapter and the refresh layout, and runs on every
 * resume and on pull-to-refresh or load-more. A row's delete or enable/disable button stores that
 * row's license on deleteDialog or forbidDialog and then shows the dialog. Confirming goes through
 * DialogClickListener to toggleUserFlag, which fetches the user's details by license and then
 * either hands them to deleteUser or flips userFlag and upserts them. Views are found once and
 * cached through getCachedView.
 */
package com.pridevex.gasstation.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.UserOperateCallback;
import app.callback.UserStatusCallback;
import app.common.base.BaseActivity;
import app.core.main.common.widget.dialog.ConfirmDialog;
import app.common.list.ListResultHandler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.adapter.UserAdapter;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.https.enpty.RowListMsg;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.view.MySmartRefreshLayout;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserManagerActivity extends BaseActivity {
   /**
    * Lazily created map from view id to View, filled by getCachedView.
    */
   public HashMap cachedViews;
   /**
    * Adapter position of the row whose delete button was last tapped, set in afterInit.
    */
   public int deletePosition; // 被删除

   /**
    * Adapter position of the row whose enable/disable button was last tapped; it stays -1 until
    * one is tapped.
    */
   public int forbidPosition = -1; // 被禁用
   /**
    * The same list object is given to the refresh layout, the adapter and ListResultHandler, so
    * all three work on one set of rows.
    */
   public List<SelfHashMap<String, Object>> listData;
   public UserAdapter userAdapter;

   /**
    * Both dialogs are built once in initData and reused. Each row click writes that row's license
    * into the dialog before showing it, and DialogClickListener reads it back on confirm.
    */
   public ConfirmDialog deleteDialog;
   public ConfirmDialog forbidDialog;

   @Override
   public void initView() {
   }

   @Override
   public void initData() {
      super.setupStatusBar(this.toolbar);
      this.toolbar.setTitle("用户管理");
      this.showStatus(ActivityStatus.NORMAL_STATUS, this.getCachedView(R.id.rlv_car));
      RecyclerView recyclerView = (RecyclerView)this.getCachedView(R.id.rlv_car);
      recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
      this.userAdapter = new UserAdapter(R.layout.adapter_user_item);
      recyclerView.setAdapter(this.userAdapter);
      this.listData = new ArrayList<>();
      MySmartRefreshLayout refreshLayout = (MySmartRefreshLayout)this.getCachedView(R.id.srl);
      BaseQuickAdapter baseAdapter = this.userAdapter;
      refreshLayout.dataList = this.listData;
      refreshLayout.adapter = baseAdapter;
      baseAdapter.setNewData(this.listData);

      // Listener id 0 ties this dialog to the enable/disable path. The delete title and message
      // set here are replaced with the action-specific text before every show in afterInit.
      ConfirmDialog dialog = new ConfirmDialog(this);
      dialog.cancelText = "取消";
      dialog.confirmText = "确定";
      dialog.title = "删除用户";
      dialog.message = "确认删除此用户？";
      dialog.listener = new DialogClickListener(0, this);
      this.forbidDialog = dialog;

      dialog = new ConfirmDialog(this);
      dialog.cancelText = "取消";
      dialog.confirmText = "确定";
      dialog.title = "删除用户";
      dialog.message = "确认删除此用户？";
      // Listener id 1 makes a confirm on this dialog delete the user through toggleUserFlag with
      // flag 1.
      dialog.listener = new DialogClickListener(1, this);
      this.deleteDialog = dialog;

   }

   /**
    * Requests one page from the search form. Success fills listData through ListResultHandler, and
    * error or failure shows the error status. Every outcome first ends the layout's loading state.
    */
   public final void loadPage(int pageNum) {
      HttpParams params = new HttpParams();
      // start carries the page number; onRefresh always passes 0 and onLoadMore passes the
      // layout's own page number.
      params.put("start", pageNum, new boolean[0]);
      ((MySmartRefreshLayout)this.getCachedView(R.id.srl)).setPageNum(100);
      params.put("length", -1, new boolean[0]);
      params.put("formId", Constant.FROMID_user_list, new boolean[0]);
      // A load from 0 replaces the rows instead of adding to them.
      ((MySmartRefreshLayout)this.getCachedView(R.id.srl)).setIsRefresh(pageNum == 0);
      PostRequest request = new PostRequest<>("https://api.station-app.example/v1/app/model/doSearchByForm").params(params);
      PortLoadCallback requestCallback = new PortLoadCallback<RowListMsg<List<SelfHashMap<String, Object>>>>(this, true) {
         @Override
         public void onSuccess(Response<RowListMsg<List<SelfHashMap<String, Object>>>> response, String msg) {
            ((MySmartRefreshLayout)UserManagerActivity.this.getCachedView(R.id.srl)).closeHeaderOrFooter();
            ListResultHandler pageDataHandler = new ListResultHandler<SelfHashMap<String, Object>>();
            // The handler receives listData itself, together with the refresh layout and status
            // manager that loadPage has just configured.
            pageDataHandler.handleResponse(UserManagerActivity.this, response, (MySmartRefreshLayout)UserManagerActivity.this.getCachedView(R.id.srl), UserManagerActivity.this.statusManager, UserManagerActivity.this.listData);
         }

         @Override
         public void onError(String msg) {
            ((MySmartRefreshLayout)UserManagerActivity.this.getCachedView(R.id.srl)).closeHeaderOrFooter();
            UserManagerActivity.this.statusManager.showErrorLayout();
         }

         @Override
         public void onFail(int i, String msg) {
            ((MySmartRefreshLayout)UserManagerActivity.this.getCachedView(R.id.srl)).closeHeaderOrFooter();
            UserManagerActivity.this.statusManager.showErrorLayout();
         }
      };

      request.execute(requestCallback);
   }

   @Subscribe
   public final void onEvent(Object event) {
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_user_list;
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
   public boolean usesEventBus() {
      return true;
   }

   @Override
   public void afterInit() {
      // Adding passes an empty string, where editUser passes the tapped row serialised to JSON.
      this.getCachedView(R.id.rlAdd).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            EditUserActivity.start(UserManagerActivity.this, "");
         }
      });

      this.userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
         @Override
         public final void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
            switch(v.getId()) {
            case R.id.deleteUser:
               UserManagerActivity.this.deletePosition = position;
               // The row's license is what toggleUserFlag later uses to fetch the full user
               // record.
               String license = ((SelfHashMap)UserManagerActivity.this.userAdapter.getData().get(position)).getAllString("license");
               ConfirmDialog dialog = UserManagerActivity.this.deleteDialog;
               if (dialog != null) {
                  dialog.license = license;
               }

               dialog = UserManagerActivity.this.deleteDialog;
               if (dialog != null) {
                  dialog.cancelText = "取消";
                  dialog.confirmText = "确定";
                  dialog.show();
               }
               break;
            case R.id.editUser:
               EditUserActivity.start(UserManagerActivity.this, Convert.toJson(UserManagerActivity.this.userAdapter.getData().get(position)));
               break;
            case R.id.forbidUser:
               UserManagerActivity.this.forbidPosition = position;
               // The action is chosen from the row's ShopUser userFlag: a flag of 1 offers 禁用
               // (disable), while null or any other value offers 启用 (enable).
               Integer userFlag = ((SelfHashMap)UserManagerActivity.this.userAdapter.getData().get(position)).getMap("ShopUser").getInteger("userFlag");
               String action;
               if (null != userFlag && 1 == userFlag) {
                  action = "禁用";
               } else {
                  action = "启用";
               }

               ConfirmDialog licenseDialog = UserManagerActivity.this.forbidDialog;
               if (licenseDialog != null) {
                  licenseDialog.license = ((SelfHashMap)UserManagerActivity.this.userAdapter.getData().get(position)).getAllString("license");
               }

               ConfirmDialog statusDialog = UserManagerActivity.this.forbidDialog;
               if (null != statusDialog) {
                  statusDialog.cancelText = "取消";
                  statusDialog.confirmText = "确定";
                  // For userFlag 1 this gives the title 禁用用户 and the message 确认禁用此用户？.
                  statusDialog.title = action + "用户";
                  statusDialog.message = "确认" + action + "此用户？";
                  statusDialog.show();
               }
            }

         }
      });
      ((MySmartRefreshLayout)this.getCachedView(R.id.srl)).setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnMyRefreshLoadMoreListener() {
         @Override
         public void onLoadMore(RefreshLayout refreshLayout, int pageNum) {
            loadPage(pageNum);
         }

         @Override
         public void onRefresh(RefreshLayout refreshLayout, int pageNum) {
            loadPage(0);
         }
      });
   }

   @Override
   public void onResume() {
      super.onResume();
      // Reloading from 0 on each resume brings the list up to date after returning from
      // EditUserActivity.
      this.loadPage(0);
   }

   /**
    * Marks the user record as deleted by setting shopUser.deleteFlag to -1. It then upserts the
    * whole map as JSON with the delete form id, and UserOperateCallback handles the reply.
    */
   public static final void deleteUser(UserManagerActivity activity, SelfHashMap map) {
      Map userMap=map.getMap("shopUser");
      // The nested map is stored back under shopUser before the flag is set; because it is the
      // same object, the -1 still ends up in the serialised JSON.
      map.put("shopUser",userMap);
      userMap.put("deleteFlag",-1);
      HttpParams params=new HttpParams();
      params.put("json", Convert.toJson(map), new boolean[0]);
      params.put("formId", Constant.FROMID_user_delete, new boolean[0]);
      PostRequest request = new PostRequest<>("https://api.station-app.example/v1/app/model/doUpsert").params(params);
      UserOperateCallback userUpdate = new UserOperateCallback(activity, map, activity, false);
      request.execute(userUpdate);
   }

   /**
    * flag 为 1 时删除用户，否则切换用户的启用状态
    */
   public final void toggleUserFlag(final String userLicense, final Integer flag) {
      // Works in two requests: this one fetches the full record for userLicense, and onSuccess
      // either deletes that record or writes it back with userFlag flipped.
      HttpParams params=new HttpParams();
      params.put("formId", Constant.FROMID_user_forbid_details, new boolean[0]);
      params.put("dataLicense", userLicense, new boolean[0]);
      PostRequest request = new PostRequest<>("https://api.station-app.example/v1/app/model/doSearchDetails").params(params);
      PortLoadCallback requestCallback = new PortLoadCallback<QueryMsg<SelfHashMap<String, Object>>>(this,false) {
         @Override
         public void onSuccess(Response<QueryMsg<SelfHashMap<String, Object>>> response, String msg) {
            // bean is the user record returned by the details query; it is edited and sent back as
            // a whole.
            SelfHashMap<String, Object> mEditMap = response.body().getData().getMap("bean");
            if (null != flag && 1 == flag){
               deleteUser(UserManagerActivity.this, mEditMap);
            }else {
               SelfHashMap<String, Object> shopUser = mEditMap.getMap("shopUser");
               Integer userFlag = shopUser.getInteger("userFlag");
               // Flips the flag so that 1 becomes -1, and -1, null or any other value becomes 1.
               // For example, a user with userFlag 1 is sent back with -1.
               shopUser.put("userFlag", (null != userFlag && 1 == userFlag) ? -1 : 1);
               ConfirmDialog dialog = UserManagerActivity.this.forbidDialog;
               Object license = null;
               if (dialog != null) {
                  license = dialog.license;
               }
               // The license written into shopUser comes from forbidDialog, which on this path is
               // the same value DialogClickListener passed in as userLicense. With no dialog,
               // String.valueOf turns the null into the string "null".
               shopUser.put("license", String.valueOf(license));
               mEditMap.put("shopUser", shopUser);


               HttpParams params = new HttpParams();
               params.put("formId", Constant.FROMID_user_forbid_details, new boolean[0]);
               params.put("json", Convert.toJson(mEditMap), new boolean[0]);
               PostRequest forbid = new PostRequest<>("https://api.station-app.example/v1/app/model/doUpsert").params(params);
               // UserStatusCallback receives the flag as it was before the flip, for example 1
               // when the user has just been set to -1.
               UserStatusCallback userUpdate = new UserStatusCallback(UserManagerActivity.this, userFlag, UserManagerActivity.this, true);
               forbid.execute(userUpdate);
            }
         }

         @Override
         public void onError(String msg) {
            super.onError(msg);
         }

         @Override
         public void onFail(int i, String msg) {
            super.onFail(i,msg);
         }
      };
      request.execute(requestCallback);
   }

   /**
    * Returns the view for viewId, calling findViewById only on the first lookup. A view that is
    * not found is stored as null, so it is searched for again on the next call.
    */
   public View getCachedView(int viewId) {
      if (this.cachedViews == null) {
         this.cachedViews = new HashMap();
      }
      View view = (View)this.cachedViews.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         this.cachedViews.put(viewId, view);
      }

      return view;
   }

}

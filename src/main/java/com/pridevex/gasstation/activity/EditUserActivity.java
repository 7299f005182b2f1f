/*
 * Screen for adding a new shop user or editing an existing one, chosen by whether a "data" extra
 * was passed. In add mode it posts a loadEntity request. In edit mode it parses the passed JSON,
 * prefills and locks some rows, and posts a details request. Both requests are handed this
 * activity through their callbacks. The save button then copies the trimmed row values and the
 * chosen role into the "shopUser" map of addFormData or editFormData and posts the whole map to
 * doUpsert. It only does this once that map is non-null. All view lookups go through
 * getCachedView.
 */
package com.pridevex.gasstation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.callback.EditUserLoadCallback;
import app.callback.EditUserSaveCallback;
import app.callback.UserInfoLoadCallback;
import app.common.base.BaseActivity;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.util.Convert;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.util.ViewUtil;
import com.pridevex.gasstation.common.view.tableview.TitleRowEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

public final class EditUserActivity extends BaseActivity {

    /**
     * Null or empty selects add mode, both in initData and in the click handler; TextUtils.isEmpty
     * treats a null from getStringExtra as empty.
     */
    public String intentData = "";
    /**
     * Parsed from intentData in edit mode only. Prefill reads its "ShopUser" map, with a capital
     * S, and its "license" string.
     */
    public SelfHashMap<String, Object> loadedUser;
    // Form data filled in by the load callbacks, used when adding or editing a user
    public SelfHashMap<String, Object> addFormData;
    /**
     * Edit-mode counterpart whose "shopUser" map, in lower case, is rewritten on save.
     */
    public SelfHashMap<String, Object> editFormData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_layout;
    }

    /**
     * A null or empty dataJson opens add mode; anything else is parsed as a JSON object in
     * initData.
     */
    public static void start(Context context, String dataJson) {
        Intent intent = new Intent(context, EditUserActivity.class);
        intent.putExtra("data", dataJson);
        context.startActivity(intent);
    }

    @Override
    public void initView() {}

    @Override
    public void initData() {
        // The phone and password row setup below runs before the mode branch, so it applies in
        // both modes.
        setupStatusBar(this.toolbar);
        this.intentData = getIntent().getStringExtra("data");
        TitleRowEditText rowPhone = (TitleRowEditText) getCachedView(R.id.rowPhone);
        EditText valueView = rowPhone.getValueView();
        // setFilters replaces the row's filter array, capping the phone at 11 characters.
        valueView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        TitleRowEditText rowPwd = (TitleRowEditText) getCachedView(R.id.rowPwd);
        EditText pwdValueView = rowPwd.getValueView();
        // 145 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (144), so the
        // password is typed as visible text.
        pwdValueView.setInputType(145);
        // Add mode posts the add form id; the return skips all of the edit-mode prefill that
        // follows.
        if (TextUtils.isEmpty(this.intentData)) {
            this.toolbar.setTitle("添加用户");
            HttpParams params = new HttpParams();
            params.put("formId", Constant.FROMID_user_add, new boolean[0]);
            ((PostRequest) new PostRequest<>("https://api.example/v1/app/model/loadEntity").params(params)).execute(new UserInfoLoadCallback(this, this, true));
            return;
        }
        this.toolbar.setTitle("编辑用户");
        TitleRowEditText rowLoginName = (TitleRowEditText) getCachedView(R.id.rowLoginName);
        // Login name and phone are read-only in edit mode and the password row is hidden, which is
        // why edit-mode validation on save checks only the name row.
        rowLoginName.setIsInput(false);
        TitleRowEditText rowPhone2 = (TitleRowEditText) getCachedView(R.id.rowPhone);
        rowPhone2.setIsInput(false);
        // Assigning it to a RelativeLayout variable compiles because TitleRowEditText extends
        // RelativeLayout.
        RelativeLayout layout = (TitleRowEditText) getCachedView(R.id.rowPwd);
        layout.setVisibility(View.GONE);
        // Every read below is null-guarded, so if parsing yields null the rows get null values and
        // a null dataLicense is sent.
        this.loadedUser = (SelfHashMap) Convert.fromJson(this.intentData, new SelfHashMapTypeToken().getType());
        SelfHashMap user = this.loadedUser != null ? this.loadedUser.getMap("ShopUser") : null;
        String userLicense = this.loadedUser != null ? this.loadedUser.getAllString("license") : null;
        HttpParams params2 = new HttpParams();
        params2.put("formId", Constant.FROMID_user_details, new boolean[0]);
        // The license string of the passed record identifies which user's details to fetch.
        params2.put("dataLicense", userLicense, new boolean[0]);
        ((PostRequest) new PostRequest<>("https://api.example/v1/app/model/doSearchDetails").params(params2)).execute(new EditUserLoadCallback(this, this, true));
        // Rows are prefilled from the passed JSON straight away, without waiting for the details
        // request to finish.
        TitleRowEditText rowLoginName2 = (TitleRowEditText) getCachedView(R.id.rowLoginName);
        rowLoginName2.setValue(user != null ? user.getAllString("loginName") : null);
        TitleRowEditText rowName = (TitleRowEditText) getCachedView(R.id.rowName);
        rowName.setValue(user != null ? user.getAllString("userName") : null);
        TitleRowEditText rowPhone3 = (TitleRowEditText) getCachedView(R.id.rowPhone);
        rowPhone3.setValue(user != null ? user.getAllString("userTel") : null);
        // roleId 0, 1 and 2 check the manager, cashier and finance buttons. Any other or missing
        // value leaves the group as the layout set it. This mirrors the mapping in the save
        // handler.
        Integer valueOf = user != null ? user.getInteger("roleId") : null;
        if (valueOf != null && valueOf.intValue() == 0) {
            ((RadioGroup) getCachedView(R.id.rdGroup)).check(R.id.rbManager);
        } else if (valueOf != null && valueOf.intValue() == 1) {
            ((RadioGroup) getCachedView(R.id.rdGroup)).check(R.id.rbCasher);
        } else if (valueOf != null && valueOf.intValue() == 2) {
            ((RadioGroup) getCachedView(R.id.rdGroup)).check(R.id.rbFinance);
        }
    }

    @Override
    public boolean usesEventBus() {
        // Opts this screen in to the event bus, which the @Subscribe method below depends on.
        return true;
    }

    // Events are accepted but not handled here
    @Subscribe
    public final void onEvent(Object event) {
    }

    @Override
    public void afterInit() {
        // The save handler reads the mode from intentData again rather than storing it, so it
        // matches initData's choice.
        getCachedView(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HttpParams params = new HttpParams();
                RadioGroup roleGroup = (RadioGroup) EditUserActivity.this.getCachedView(R.id.rdGroup);
                int roleId;
                // Inverse of the prefill mapping: rbCasher gives 1 and rbFinance gives 2.
                // rbManager, or no checked button (id -1), falls to the default of 0. For example,
                // a user loaded with roleId 2 and saved unchanged is sent with 2.
                switch (roleGroup.getCheckedRadioButtonId()) {
                    case R.id.rbCasher:
                        roleId = 1;
                        break;
                    case R.id.rbFinance:
                        roleId = 2;
                        break;
                    default:
                        roleId = 0;
                        break;
                }
                if (TextUtils.isEmpty(EditUserActivity.this.intentData)) {
                    // If ViewUtil.isNull reports any of the four rows, the click ends without
                    // sending a request.
                    if (ViewUtil.isNull((TitleRowEditText) EditUserActivity.this.getCachedView(R.id.rowLoginName)) || ViewUtil.isNull((TitleRowEditText) EditUserActivity.this.getCachedView(R.id.rowName)) || ViewUtil.isNull((TitleRowEditText) EditUserActivity.this.getCachedView(R.id.rowPwd)) || ViewUtil.isNull((TitleRowEditText) EditUserActivity.this.getCachedView(R.id.rowPhone))) {
                        return;
                    }
                    // Null here means no form data is available yet, so the user is asked to fetch
                    // the data again instead of posting.
                    if (EditUserActivity.this.addFormData == null) {
                        EditUserActivity.this.showToast("请重新获取数据");
                        return;
                    }
                    SelfHashMap selfHashMap = EditUserActivity.this.addFormData;
                    // Field values are written into this nested map rather than at the top level
                    // of addFormData.
                    HashMap user = selfHashMap != null ? selfHashMap.getMap("shopUser") : null;
                    // If addFormData has no "shopUser" map, no field is written. The save still
                    // posts whatever addFormData holds.
                    if (user != null) {
                        TitleRowEditText rowName = (TitleRowEditText) EditUserActivity.this.getCachedView(R.id.rowName);
                        user.put("userName", StringsKt.trim(String.valueOf(rowName.getValueView().getText())).toString());
                    }
                    if (user != null) {
                        TitleRowEditText rowPhone = (TitleRowEditText) EditUserActivity.this.getCachedView(R.id.rowPhone);
                        user.put("userTel", StringsKt.trim(String.valueOf(rowPhone.getValueView().getText())).toString());
                    }
                    if (user != null) {
                        user.put("roleId", Integer.valueOf(roleId));
                    }
                    if (user != null) {
                        TitleRowEditText rowLoginName = (TitleRowEditText) EditUserActivity.this.getCachedView(R.id.rowLoginName);
                        user.put("loginName", StringsKt.trim(String.valueOf(rowLoginName.getValueView().getText())).toString());
                    }
                    if (user != null) {
                        // The new user is tied to the group id kept in the preference manager;
                        // edit mode does not send shopId.
                        user.put("shopId", Constant.mPreManager.getGroupId());
                    }
                    if (user != null) {
                        TitleRowEditText rowPwd = (TitleRowEditText) EditUserActivity.this.getCachedView(R.id.rowPwd);
                        // The password is trimmed like every other field, so leading or trailing
                        // spaces are dropped.
                        user.put("userPwd", StringsKt.trim(String.valueOf(rowPwd.getValueView().getText())).toString());
                    }
                    // Writing the map back under "shopUser" keeps the changes in addFormData
                    // whether or not getMap returned the stored instance.
                    HashMap addData = EditUserActivity.this.addFormData;
                    if (addData != null) {
                        addData.put("shopUser", user);
                    }
                    params.put("formId", Constant.FROMID_user_add, new boolean[0]);
                    // The entire form map, including any server-supplied keys, is serialized into
                    // the single "json" parameter.
                    params.put("json", Convert.toJson(EditUserActivity.this.addFormData), new boolean[0]);
                } else if (ViewUtil.isNull((TitleRowEditText) EditUserActivity.this.getCachedView(R.id.rowName))) {
                    return;
                } else if (EditUserActivity.this.editFormData == null) {
                    EditUserActivity.this.showToast("请重新获取数据");
                    return;
                } else {
                    // Edit mode rewrites name, phone, role and login name; password and shopId are
                    // left as editFormData holds them.
                    SelfHashMap selfHashMap2 = EditUserActivity.this.editFormData;
                    HashMap editedUser = selfHashMap2 != null ? selfHashMap2.getMap("shopUser") : null;
                    if (editedUser != null) {
                        TitleRowEditText rowName2 = (TitleRowEditText) EditUserActivity.this.getCachedView(R.id.rowName);
                        editedUser.put("userName", StringsKt.trim(String.valueOf(rowName2.getValueView().getText())).toString());
                    }
                    if (editedUser != null) {
                        TitleRowEditText rowPhone2 = (TitleRowEditText) EditUserActivity.this.getCachedView(R.id.rowPhone);
                        editedUser.put("userTel", StringsKt.trim(String.valueOf(rowPhone2.getValueView().getText())).toString());
                    }
                    if (editedUser != null) {
                        editedUser.put("roleId", Integer.valueOf(roleId));
                    }
                    if (editedUser != null) {
                        TitleRowEditText rowLoginName2 = (TitleRowEditText) EditUserActivity.this.getCachedView(R.id.rowLoginName);
                        editedUser.put("loginName", StringsKt.trim(String.valueOf(rowLoginName2.getValueView().getText())).toString());
                    }
                    // Same write-back as in add mode, so the edits end up in editFormData before
                    // it is serialized.
                    HashMap editData = EditUserActivity.this.editFormData;
                    if (editData != null) {
                        editData.put("shopUser", editedUser);
                    }
                    // Both modes post to the same doUpsert endpoint; only the form id and the map
                    // sent differ.
                    params.put("formId", Constant.FROMID_user_details, new boolean[0]);
                    params.put("json", Convert.toJson(EditUserActivity.this.editFormData), new boolean[0]);
                }
                ((PostRequest) new PostRequest<>("https://api.example/v1/app/model/doUpsert").params(params)).execute(new EditUserSaveCallback(EditUserActivity.this, EditUserActivity.this, true));
            }
        });
    }

    /**
     * Lazily created in getCachedView and keyed by the Integer view id.
     */
    public HashMap viewCache;

    /**
     * initData calls setupStatusBar and setTitle on the toolbar, so the screen needs one.
     */
    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Each id is looked up with findViewById once; later calls, such as the repeated rowPhone
     * lookups in initData, return the cached view. A null result is stored, but because null
     * counts as a miss it is looked up again on the next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}

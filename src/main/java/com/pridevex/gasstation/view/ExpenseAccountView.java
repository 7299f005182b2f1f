/*
 * Compound view for one expense entry, made of a title, a numeric amount field with a unit label,
 * and an image slot with a delete icon. The two-argument constructor inflates the layout, reads
 * the ExpenseView attributes, installs input filters and a text watcher, and registers this view
 * as the click listener. When localPath is empty, tapping the image starts a photo pick and
 * notifies callBackListener. Otherwise it opens a fullscreen viewer dialog that is created on
 * first use. Tapping delete clears localPath and restores the placeholder image.
 */
package com.pridevex.gasstation.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.util.ImageGlideUtil;
import com.pridevex.gasstation.common.util.inputFilter.NumberInputFilter;
import com.pridevex.gasstation.common.view.originView.MyEditText;

import app.shared.ui.widget.ExpenseTextWatcher;
import image.picker.base.helper.ImagePickerHelper;

public class ExpenseAccountView extends RelativeLayout implements View.OnClickListener {

    public OnTextChangedListener textChangedListener;
    public OnCallBackListener callBackListener;
    public TextView title;
    public MyEditText editView;
    public TextView unitView;
    public ImageView deleteView, imageView;
    public RelativeLayout photoLayout;
    /**
     * Empty means no photo is attached; onClick uses this to choose between picking and viewing.
     */
    public String localPath = "";
    /**
     * Held by this view and exposed through getKeepBean; nothing here reads or writes its entries.
     */
    public SelfHashMap<String, Object> keepBean = new SelfHashMap<>();

    /**
     * Created only when the view is built from an Activity context.
     */
    public ImagePickerHelper photoHelper;

    public PhotoView photoView;
    public Dialog photoDialog;

    /**
     * Inflates no layout, so every child view field stays null.
     */
    public
    ExpenseAccountView(Context context) {
        super(context);
    }

    public interface OnCallBackListener {
        void onCallBack(int id);
    }

    /**
     * @param callBackListener 设置 请求拍照请求后回调
     */
    public void setOnCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public interface OnTextChangedListener {
        /**
         * Called with the changed view, its text and a numeric value.
         */
        void onTextChanged(View view, Editable editable, Double value);
    }

    /**
     * @param textChangedListener 设置 输入文本回调事件
     */
    public void setTextChangedListener(OnTextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    /**
     * @return 获取 标题栏
     */
    public TextView getTitle() {
        return title;
    }

    /**
     * @return 获取 编辑数值输入框
     */
    public MyEditText getEditView() {
        return editView;
    }

    /**
     * @return 获取 图片点击框
     */
    public ImageView getImageView() {
        return imageView;
    }


    public
    ExpenseAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            photoHelper = new ImagePickerHelper((Activity) context);
        }
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.expense_account_layout, this);

        title = findViewById(R.id.tv_cost_hint1);
        editView = findViewById(R.id.et_case_value1);
        unitView = findViewById(R.id.tv_cost_unit1);
        imageView = findViewById(R.id.iv_img1);
        deleteView = findViewById(R.id.iv_del1);
        photoLayout = findViewById(R.id.rl_photo1_layout);
        imageView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        // The TypedArray is recycled at the end of the constructor once all values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpenseView);
        //左边文字填充
        String text = a.getString(R.styleable.ExpenseView_expenseLeftText);
        if (!TextUtils.isEmpty(text)) {
            title.setText(text);
        }
        //右边填充文字
        String unitText = a.getString(R.styleable.ExpenseView_expenseRightText);
        if (!TextUtils.isEmpty(unitText)) {
            unitView.setText(unitText);
        }

        //设置输入框是否可输入
        boolean isEditable = a.getBoolean(R.styleable.ExpenseView_expenseEditable, true);
        setIsInput(isEditable);

        // Each change must pass both filters in order: at most 20 characters, then
        // NumberInputFilter with the given upper bound.
        editView.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(20),
                        new NumberInputFilter(getContext(), 9.99999999E8, false)});

        editView.addTextChangedListener(new ExpenseTextWatcher(this));

        a.recycle();
    }

    public String getLocalPath() {
        return localPath;
    }

    public SelfHashMap<String, Object> getKeepBean() {
        return keepBean;
    }

    /**
     * 是否为输入框
     */
    public void setIsInput(boolean input) {
        // Non-editable mode hides the delete icon and blocks focus so the field cannot be typed
        // into; editable mode restores both.
        if (input) {
            deleteView.setVisibility(VISIBLE);
            editView.setFocusable(true);
            editView.setFocusableInTouchMode(true);
        } else {
            deleteView.setVisibility(GONE);
            editView.setFocusable(false);
            editView.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The back button inside the viewer dialog also routes here, because its listener is this
        // view.
        if (v.getId() == R.id.iv_back_photoviewer) {
            //图片详情查看back
            photoDialog.dismiss();
        } else if (v.getId() == R.id.iv_img1) {
            if (localPath.isEmpty()) {
                //非查看情况下
                photoHelper.selectImage(localPath);
                if (callBackListener != null) callBackListener.onCallBack(this.getId());
            } else {

                //本地图片查看
                Drawable dr = imageView.getDrawable();
                // The dialog is built once and reused; photoView is assigned only here, so it is
                // set only after the first viewing.
                if (photoDialog == null) {
                    photoDialog = new Dialog(getContext(), R.style.Dialog_Fullscreen);
                    View dialogView =
                            LayoutInflater.from(getContext()).inflate(R.layout.dialog_photo_viewer, null);
                    photoView = dialogView.findViewById(R.id.photo_show);

                    dialogView.findViewById(R.id.iv_back_photoviewer).setOnClickListener(this);

                    // Sizes the dialog content to the full screen width and height in px.
                    dialogView.setLayoutParams(
                            new ViewGroup.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels,
                                    getContext().getResources().getDisplayMetrics().heightPixels));
                    photoDialog.setContentView(dialogView);
                    // The dialog sits at the right edge and uses the rightDialog_Animation window
                    // animation.
                    photoDialog.getWindow().setGravity(Gravity.RIGHT);
                    photoDialog.getWindow().setWindowAnimations(R.style.rightDialog_Animation);
                }
                if (!localPath.isEmpty()) {
                    // Loads the file at localPath into the zoomable PhotoView.
                    ImageGlideUtil.instance(getContext()).loadCamera(localPath, photoView);
                } else {
                    photoView.setImageDrawable(dr);
                }
                photoDialog.show();

            }
        } else if (v.getId() == R.id.iv_del1) {
            //清除图片
            deleteView.setVisibility(INVISIBLE);
            localPath = "";
            imageView.setImageResource(R.mipmap.icon_add_imgs2);
        }
    }
}

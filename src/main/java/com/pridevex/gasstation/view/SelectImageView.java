/*
 * Shows a single image slot with a delete button and an optional hint. Tapping the image previews
 * it full-screen once localPath is set; otherwise it starts selection and notifies the listener.
 * The delete button clears the path and puts back the add icon, so the next tap selects again. The
 * attribute constructor unwraps ContextWrapper layers to find the hosting Activity for
 * ImagePickerHelper, then inflates the layout and applies the selectInput and selectHint
 * attributes.
 */
package com.pridevex.gasstation.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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
import com.pridevex.gasstation.common.util.ImageGlideUtil;

import image.picker.base.helper.ImagePickerHelper;

public class SelectImageView extends RelativeLayout implements View.OnClickListener {

    public ImageView image1;
    public ImageView deleteImage;
    public TextView hintText;



    //本地文件路径
    public String localPath = "";

    /**
     * Created on the first preview and reused for later ones.
     */
    public Dialog viewerDialog;
    public PhotoView photoView;
    public RelativeLayout layout1;

    public ImagePickerHelper imagePicker;

    /**
     * Optional listener, called with this view's id whenever selection starts.
     */
    public OnCallBackListener callBackListener;

    public ImageView getImageView() {
        return image1;
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close button of the viewer dialog; it exists only after the dialog has been built.
        if (id == R.id.iv_back_photoviewer) {
            viewerDialog.dismiss();
        } else if (id == R.id.iv_img1) {
            // A set path opens the preview, and an empty one starts selection.
            if (!localPath.isEmpty()) {
                Drawable drawable = image1.getDrawable();

                if (viewerDialog == null) {
                    viewerDialog = new Dialog(getContext(), R.style.Dialog_Fullscreen);
                    // 获取页面控件
                    View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_photo_viewer, null);
                    photoView = dialogView.findViewById(R.id.photo_show);
                    ImageView closeImage = dialogView.findViewById(R.id.iv_back_photoviewer);
                    closeImage.setOnClickListener(this);

                    //设置弹出窗口为屏幕大小
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels,
                            getContext().getResources().getDisplayMetrics().heightPixels);
                    dialogView.setLayoutParams(lp);

                    // 设置弹出带动画的右边
                    viewerDialog.setContentView(dialogView);
                    // Right gravity combined with the right-side animation style makes the viewer
                    // slide in from the right.
                    viewerDialog.getWindow().setGravity(Gravity.RIGHT);
                    viewerDialog.getWindow().setWindowAnimations(R.style.rightDialog_Animation);
                }
                //服务器地址/本地地址  加载图片
                if (!localPath.isEmpty()) {
                    ImageGlideUtil.instance(getContext()).loadCamera(localPath, photoView);
                } else {
                    photoView.setImageDrawable(drawable);
                }
                viewerDialog.show();

            } else {
                imagePicker.selectImage(localPath);

                // The listener is told this view's id, not the clicked image's id.
                if (callBackListener != null) {
                    callBackListener.onCallBack(getId());
                }
            }
        } else if (id == R.id.iv_del1) {
            // INVISIBLE keeps the button's space in the layout, unlike the GONE used by
            // setIsInput(false). Clearing localPath makes the next tap start selection instead of
            // preview.
            deleteImage.setVisibility(View.INVISIBLE);
            localPath = "";
            image1.setImageResource(R.mipmap.icon_add_imgs2);
        }
    }

    /**
     * true shows the delete button; false hides it with GONE, so it takes no space.
     */
    public void setIsInput(boolean isInput) {
        if (isInput) {
            deleteImage.setVisibility(VISIBLE);
        } else {
            deleteImage.setVisibility(GONE);
        }
    }

    public void setOnCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public SelectImageView(Context context) {
        super(context);
    }

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The activity may sit under wrappers such as a theme wrapper.
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) base = ((ContextWrapper) base).getBaseContext();
        // If no Activity is found, imagePicker stays null.
        if (base instanceof Activity) {
            imagePicker = new ImagePickerHelper((Activity) base);
        }

        // The layout is inflated into this view, so the later findViewById calls search its
        // children.
        LayoutInflater.from(context).inflate(R.layout.select_image_view, this);
        image1 = findViewById(R.id.iv_img1);
        hintText = findViewById(R.id.tv_image_hint);
        deleteImage = findViewById(R.id.iv_del1);
        layout1 = findViewById(R.id.rl_photo1_layout);
        image1.setOnClickListener(this);
        deleteImage.setOnClickListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectImageView);
        // selectInput defaults to true, so the delete button is shown unless the attribute turns
        // it off.
        setIsInput(a.getBoolean(R.styleable.SelectImageView_selectInput, true));
        String fountString = a.getString(R.styleable.SelectImageView_selectHint);
        // The hint is set to GONE when the attribute is missing or empty, so it takes no space.
        if (fountString != null && !fountString.isEmpty()) {
            hintText.setText(fountString);
            hintText.setVisibility(VISIBLE);
        } else {
            hintText.setVisibility(GONE);
        }
        a.recycle();
    }

    public interface OnCallBackListener {
        void onCallBack(int id);
    }
}

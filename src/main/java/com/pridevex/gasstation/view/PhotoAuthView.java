/*
 * Shows one upload tile (a picture with a large and a small hint) that, when tapped, either opens
 * a full-screen zoomable viewer of the chosen picture or starts image selection through
 * ImagePickerHelper. The attribute-reading constructor inflates the layout, wires the tile's click
 * listener and applies the authImage, authText, authTextSmall and authPreview attributes. onClick
 * then branches on showPreview. The viewer dialog is built on the first preview and reused
 * afterwards, and its close button routes back into the same onClick. Nothing in this class
 * assigns localPath apart from its initializer.
 */
package com.pridevex.gasstation.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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
import com.pridevex.gasstation.common.util.ImageGlideUtil;

import image.picker.base.helper.ImagePickerHelper;

public class PhotoAuthView extends RelativeLayout implements View.OnClickListener {
    /**
     * fountHint shows authText; smallHint shows authTextSmall, or a prompt built from authText
     * when that attribute is missing.
     */
    public TextView fountHint, smallHint;
    public ImageView identityImage;

    /**
     * Created on the first preview and kept for later taps, so the layout is inflated only once
     * per view.
     */
    public Dialog viewerDialog;
    public PhotoView photoView;
    //标记是展示大图还是执行图片选择
    public boolean showPreview;
    //本地文件路径
    public String localPath = "";
    /**
     * Created only when the constructor's context is an Activity, and stays null otherwise.
     */
    public ImagePickerHelper imagePicker;

    /**
     * Optional listener, called with this view's id each time selection starts, so one listener
     * can tell several tiles apart.
     */
    public OnCallBackListener callBackListener;

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back_photoviewer) {
            viewerDialog.dismiss();
        } else if (id == R.id.iv_identity_fount) {
            if (showPreview) {
                // With preview on and no path, a tap neither opens the viewer nor starts
                // selection.
                if (localPath.isEmpty()) {
                    return;
                }
                Drawable drawable = identityImage.getDrawable();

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
                    // slide in from the right edge.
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
                // The current path goes to the picker. The listener then receives getId(), which
                // is this tile's id, not the clicked child's.
                imagePicker.selectImage(localPath);

                if (callBackListener != null) {
                    callBackListener.onCallBack(getId());
                }
            }
        }
    }

    public void setOnCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public PhotoAuthView(Context context) {
        super(context);
    }

    public PhotoAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImagePickerHelper needs an Activity, so other contexts leave imagePicker null.
        if(context instanceof  Activity){
            imagePicker=new ImagePickerHelper((Activity)context);
        }

        // Passing this as the root attaches the inflated children directly to this RelativeLayout.
        View view=  LayoutInflater.from(context).inflate(R.layout.view_photo_auth,this);
        fountHint=view.findViewById(R.id.tv_fount_hint);
        smallHint=view.findViewById(R.id.tv_small_hint);
        identityImage=view.findViewById(R.id.iv_identity_fount);
        identityImage.setOnClickListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PhotoAuthView);
        int resourceId=   a.getResourceId(R.styleable.PhotoAuthView_authImage,0);
        // A resource id of 0 means the attribute is absent, and the layout's own image is kept.
        if(resourceId !=0)
            identityImage.setImageResource(resourceId);
        String fountString=a.getString(R.styleable.PhotoAuthView_authText);
        if(!TextUtils.isEmpty(fountString))
            fountHint.setText(fountString);

        String smallStr=a.getString(R.styleable.PhotoAuthView_authTextSmall);

        if(!TextUtils.isEmpty(smallStr)){
            smallHint.setText(smallStr);
        }else{
            // With authText set and no authTextSmall, the small hint becomes a fixed prefix
            // followed by the authText value.
            if(!TextUtils.isEmpty(fountString))
                smallHint.setText("上传您的"+fountString);
        }
        // Defaults to false, so without the attribute every tap on the tile starts selection.
        showPreview=a.getBoolean(R.styleable.PhotoAuthView_authPreview,false);


        // recycle must come after every attribute read, because the TypedArray is handed back for
        // reuse.
        a.recycle();
    }

    public interface OnCallBackListener {
        void onCallBack(int id);
    }
}

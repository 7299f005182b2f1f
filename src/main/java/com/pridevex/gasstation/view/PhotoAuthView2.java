/*
 * Shows an upload tile made of a hint, the picture and a separate action button. Tapping the
 * picture previews it once a path exists and otherwise starts selection, while the button's
 * behaviour depends on the authPreview attribute. showPhotoViewer builds the full-screen dialog on
 * first use and reuses it afterwards. setPhotoType forwards a type value into the picker's
 * photoType field. The constructor reads the PhotoAuthView styleable but inflates
 * view_photo_auth2.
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

public class PhotoAuthView2 extends RelativeLayout implements View.OnClickListener {
    public TextView fountHint;
    public ImageView identityImage;

    public Dialog viewerDialog;
    public PhotoView photoView;

    //标记是展示大图还是执行图片选择
    public boolean showPreview;
    //本地文件路径
    public String localPath = "";
    /**
     * Stored here even when no picker exists to receive it.
     */
    public int photoType=0;
    public ImagePickerHelper imagePicker;

    public OnCallBackListener callBackListener;
    public ImageView scanImage;
    public RelativeLayout showPictureLayout;

    /**
     * Builds the viewer dialog on the first call and reuses it afterwards. The drawable is used
     * only when localPath is empty, but both callers in this class check for a non-empty path
     * first, so from here the viewer loads localPath through ImageGlideUtil.
     */
    public void showPhotoViewer(Drawable drawable){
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
            // Right gravity combined with the right-side animation style makes the viewer slide in
            // from the right.
            viewerDialog.getWindow().setGravity(Gravity.RIGHT);
            viewerDialog.getWindow().setWindowAnimations(R.style.rightDialog_Animation);
        }
        //服务器地址/本地地址  加载图片
        if(!localPath.isEmpty()){
            ImageGlideUtil.instance(getContext()).loadCamera(localPath,photoView);
        }else {
            photoView.setImageDrawable(drawable);
        }
        viewerDialog.show();
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back_photoviewer) {
            // Close button inside the viewer dialog; this id is only wired up once the dialog
            // exists.
            viewerDialog.dismiss();
        } else if (id == R.id.iv_identity_fount) {
            // The picture itself ignores showPreview: a non-empty path always opens the preview,
            // and an empty one always starts selection.
            if (!localPath.isEmpty()) {
                showPhotoViewer(identityImage.getDrawable());
            } else {
                imagePicker.selectImage(localPath);

                // The listener receives this view's id, not the id of the tapped child.
                if (callBackListener != null) {
                    callBackListener.onCallBack(getId());
                }
            }
        } else if(id==R.id.iv_fount_scan){
            if(!showPreview){
                imagePicker.selectImage(localPath);

                if (callBackListener != null) {
                    callBackListener.onCallBack(getId());
                }
            }else if(!localPath.isEmpty()){
                showPhotoViewer(identityImage.getDrawable());
            }
        }
    }

    public void setOnCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Stores the type and pushes it into the picker. With no picker, because the context was not
     * an Activity, only the field changes.
     */
    public void setPhotoType(int photoType) {
        this.photoType = photoType;
        if(imagePicker!=null)
            imagePicker.photoType=photoType;
    }

    public PhotoAuthView2(Context context) {
        super(context);
    }

    public PhotoAuthView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImagePickerHelper needs an Activity, so other contexts leave imagePicker null.
        if(context instanceof  Activity){
            imagePicker=new ImagePickerHelper((Activity)context);
        }

        View view=  LayoutInflater.from(context).inflate(R.layout.view_photo_auth2,this);
        fountHint=view.findViewById(R.id.tv_fount_hint);
        scanImage=view.findViewById(R.id.iv_fount_scan);
        identityImage=view.findViewById(R.id.iv_identity_fount);
        showPictureLayout=view.findViewById(R.id.cv_showpicture);

        identityImage.setOnClickListener(this);
        // Both the picture and the button route through onClick, which tells them apart by id.
        scanImage.setOnClickListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PhotoAuthView);
        int resourceId=   a.getResourceId(R.styleable.PhotoAuthView_authImage,0);
        if(resourceId !=0)
            identityImage.setImageResource(resourceId);
        String fountString=a.getString(R.styleable.PhotoAuthView_authText);
        // The hint is set to GONE when there is no text, so it takes no space in the layout.
        if(!TextUtils.isEmpty(fountString)){
            fountHint.setVisibility(VISIBLE);
            fountHint.setText(fountString);
        }else{
            fountHint.setVisibility(GONE);
        }

        showPreview=a.getBoolean(R.styleable.PhotoAuthView_authPreview,false);
        // The icon reflects what the button does: the eye icon for preview, the scan icon for
        // selection.
        if(showPreview){
            scanImage.setImageResource(R.mipmap.eyes_icon);
        }else{
            scanImage.setImageResource(R.mipmap.bleak_scan_icon);
        }
        // recycle must come after every attribute read, because the TypedArray is handed back for
        // reuse.
        a.recycle();
    }

    public interface OnCallBackListener {
        void onCallBack(int id);
    }
}

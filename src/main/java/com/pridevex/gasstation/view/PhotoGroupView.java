/*
 * Shows an image tile that previews its picture full-screen once localPath is set and otherwise
 * starts selection through ImagePickerHelper. A bottom hint always starts selection again.
 * uploadImage compresses a file and posts it as a form field to the upload endpoint. On a
 * successful reply it stores the returned URL in localPath and shows it, and within this class
 * that is the only step that turns taps from selection into preview. The attribute constructor
 * inflates the layout, wires both click listeners, applies the groupImage, groupText and
 * groupPreview attributes, and stores the context used by the upload callback.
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
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.ImageGlideUtil;
import com.pridevex.gasstation.common.util.PickImage;
import com.pridevex.gasstation.common.util.ToastUtils;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import image.picker.base.helper.ImagePickerHelper;

public class PhotoGroupView extends RelativeLayout implements View.OnClickListener {
    public ImageView idcardBackImage;
    public TextView centerHint,bottomHint;
    public RelativeLayout showPictureLayout;

    public Dialog viewerDialog;
    public PhotoView photoView;

    //标记是展示大图还是执行图片选择
    public boolean showPreview;
    /**
     * Empty until an upload succeeds, after which it holds the URL returned by the server.
     */
    public String localPath="";

    public ImagePickerHelper imagePicker;
    /**
     * Set only at the end of the attribute constructor. The upload callback passes it to
     * ImageGlideUtil.
     */
    public Context context;



    /**
     * 压缩并上传图片，成功后显示
     *
     * @param path
     */
    public void uploadImage(String path) {
        // The output of PickImage.compressImage, not the original file, is sent under the form
        // field "file".
        HttpParams params = new HttpParams();
        params.put("file", PickImage.compressImage(path,200));

        new PostRequest<QueryMsg<String>>("https://api.example/v1/file/upload")
                .params(params)
                .execute(new PortLoadCallback<QueryMsg<String>>(getContext(),true) {
            @Override
            public void onError(String response) {
                super.onError(response);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<String>> response, String msg) {
                String fileUrl = response.body().getData();
                // Success requires both non-null data and code 1. Any other reply keeps the
                // previous localPath and shows a retry toast.
                if (fileUrl != null && response.body().getCode() == 1) {
                    localPath=fileUrl;
                    ImageGlideUtil.instance(PhotoGroupView.this.context).loadCamera(fileUrl,idcardBackImage);
                    // After an upload, the bottom hint stays visible only when preview is off,
                    // where it offers re-selection. With preview on, it is hidden.
                    if(!showPreview){
                        bottomHint.setVisibility(VISIBLE);
                    }else{
                        bottomHint.setVisibility(GONE);
                    }
                } else {
                    ToastUtils.showToast(PhotoGroupView.this.getContext(), "图片上传失败，请重试");
                }
            }
        });
    }

    public ImageView getImageView(){
        return idcardBackImage;
    }
    public String getLocalPath(){
        return localPath;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close button inside the viewer dialog; it only exists once the dialog has been built.
        if (id == R.id.iv_back_photoviewer) {
            viewerDialog.dismiss();
        } else if (id == R.id.img_idcard_back) {
            // Unlike the other tiles, this branch never reads showPreview: any stored path opens
            // the preview, and an empty path starts selection.
            if (!localPath.isEmpty()) {
                Drawable drawable = idcardBackImage.getDrawable();

                // The dialog is built once and reused, and its close button is routed back into
                // this onClick.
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
                if(!localPath.isEmpty()){
                    // Loads the stored URL into the zoomable PhotoView.
                    ImageGlideUtil.instance(getContext()).loadCamera(localPath,photoView);
                }else {
                    photoView.setImageDrawable(drawable);
                }
                viewerDialog.show();
            } else {
               // Selection alone does not upload anything; localPath stays empty until uploadImage
               // succeeds.
               imagePicker.selectImage(localPath);
            }
        }else if(id==R.id.tv_bottom_hint){
            // The bottom hint starts selection whether or not a picture is already set.
            imagePicker.selectImage(localPath);
        }
    }

    public PhotoGroupView(Context context) {
        super(context);
    }

    public PhotoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImagePickerHelper needs an Activity, so other contexts leave imagePicker null.
        if(context instanceof Activity){
            imagePicker=new ImagePickerHelper((Activity)context);
        }

        View view=  LayoutInflater.from(context).inflate(R.layout.view_photo_group,this);
        centerHint=view.findViewById(R.id.tv_center_hint);
        bottomHint=view.findViewById(R.id.tv_bottom_hint);
        idcardBackImage=view.findViewById(R.id.img_idcard_back);
        showPictureLayout=view.findViewById(R.id.cv_showpicture);

        idcardBackImage.setOnClickListener(this);
        bottomHint.setOnClickListener(this);

        // This reads the PhotoGroupView styleable, not the PhotoAuthView one used by the other
        // tiles.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PhotoGroupView);
        int resourceId=   a.getResourceId(R.styleable.PhotoGroupView_groupImage,0);
        if(resourceId !=0)
            idcardBackImage.setImageResource(resourceId);
        String fountString=a.getString(R.styleable.PhotoGroupView_groupText);
        // The centre hint is set to GONE when there is no text, so it takes no space.
        if(!TextUtils.isEmpty(fountString)){
            centerHint.setVisibility(VISIBLE);
            centerHint.setText(fountString);
        }else{
            centerHint.setVisibility(GONE);
        }

        // Here showPreview only decides the bottom hint's visibility after an upload; click
        // handling does not consult it.
        showPreview=a.getBoolean(R.styleable.PhotoGroupView_groupPreview,false);

        a.recycle();

        // Assigned after the attributes are applied; the one-argument constructor leaves it null.
        this.context=context;
    }

}

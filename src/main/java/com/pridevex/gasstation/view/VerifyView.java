/*
 * Shows an image captcha field. It fetches a captcha from the server, decodes the base64 "img"
 * entry into the ImageView, and keeps the whole reply in verifyData, so getverifyKey can return
 * its "verifyKey" next to the code the user types. A fetch happens in the attribute constructor
 * when the context is an Activity, on each tap on the image, and on refresh, which also clears the
 * input. The verifyType attribute picks which of two layouts is inflated.
 */
package com.pridevex.gasstation.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.https.Callback.PortLoadCallback;
import com.pridevex.gasstation.common.https.enpty.QueryMsg;
import com.pridevex.gasstation.common.util.ToastUtils;
import com.pridevex.gasstation.common.util.ViewUtil;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * 描述: 图形验证码
 */
public class VerifyView extends RelativeLayout implements View.OnClickListener {


    public TextView hintText1;
    public EditText verifyEdit;
    public ImageView verifyImage;

    /**
     * Null until the first successful reply, then replaced by each new reply, so the key always
     * belongs to the latest image.
     */
    public SelfHashMap<String,Object> verifyData;



    private void getVerify() {
        HttpParams params = new HttpParams();
        // The request is posted with an empty parameter set.
        new PostRequest<QueryMsg<SelfHashMap<String,Object>>>("https://api.example/login/loadImgVerifyCode")
                .params(params)
                .execute(new PortLoadCallback<QueryMsg<SelfHashMap<String,Object>>>(getContext(),false) {
            @Override
            public void onError(String response) {
                super.onError(response);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<SelfHashMap<String,Object>>> response, String msg) {
                verifyData = response.body().getData();
                // Looks up by id the same view the constructor stored in the field verifyImage.
                ImageView verifyImage = VerifyView.this.findViewById(R.id.iv_verify_view);
                String base64=verifyData.getAllString("img");
                Bitmap bmp = null;
                try {
                    // A decoding exception is only logged. bmp then stays null, and
                    // setImageBitmap(null) clears the image; BitmapFactory also returns null for
                    // bytes that are not an image.
                    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                    bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                verifyImage.setImageBitmap(bmp);
            }
        });

    }
    public void refresh(){
        // The typed text is cleared before fetching, so an old answer is not paired with the new
        // image.
        verifyEdit.setText("");
        getVerify();
    }


    public EditText getEditText(){
        return verifyEdit;
    }
    public  String getVerifyCode() {
        // Returns "" when ViewUtil.isNull holds for the field; otherwise returns the field's text
        // through ViewUtil.
        if (ViewUtil.isNull(verifyEdit)) {
            return "";
        }
        return ViewUtil.getViewString(verifyEdit);
    }
    public String getverifyKey() {
        // With no captcha loaded yet, it shows a toast and returns "", so callers get the same
        // empty key as for a missing entry.
        if (verifyData==null) {
            ToastUtils.showToast(getContext(), "验证码未显示，请重新获取！");
            return "";
        }
        return verifyData.getAllString("verifyKey");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_verify_view) {
            getVerify();
        }
    }

    public VerifyView(Context context) {
        super(context);
    }

    public VerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerifyView);
        // The default of 1 picks layout_verify_view2, and any other value picks
        // layout_verify_view. Both layouts must provide tv_hint1, et_verify and iv_verify_view.
        int type=a.getInteger(R.styleable.VerifyView_verifyType,1);
        if(type==1)
            LayoutInflater.from(context).inflate(R.layout.layout_verify_view2, this);
        else
            LayoutInflater.from(context).inflate(R.layout.layout_verify_view, this);

        hintText1 = findViewById(R.id.tv_hint1);
        verifyEdit = findViewById(R.id.et_verify);
        verifyImage = findViewById(R.id.iv_verify_view);
        verifyImage.setOnClickListener(this);

        // Other contexts start with no image until a tap or a refresh triggers a fetch.
        if(context instanceof Activity){
            getVerify();
        }
        a.recycle();
    }

}

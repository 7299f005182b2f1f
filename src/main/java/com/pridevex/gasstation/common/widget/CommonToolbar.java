/*
 * Builds a reusable title bar with a back button, title, search box, right-hand text and right
 * icon, and sets each part from the CommonToolbar XML attributes when it is constructed. Both
 * constructors lead into initView. initView stores the child views in public fields, so screens
 * can change them later through the setters or reach them through the getters. The back area is
 * the only view wired to this class's click handler, which cancels pending OkGo requests and
 * closes the hosting Activity.
 */
package com.pridevex.gasstation.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevex.gasstation.common.R;
import com.pridevex.gasstation.common.view.GraySquareEditext;

import androidx.core.content.ContextCompat;

import com.lzy.okgo.OkGo;

public class CommonToolbar extends RelativeLayout implements View.OnClickListener {

    public GraySquareEditext searchEdit;

    public RelativeLayout goBackLayout;

    public TextView titleView;

    public TextView rightTextView;

    public ImageView rightImageView, leftImageView;

    public LinearLayout rightBtnLayout;

    public CommonToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout and returns this toolbar, so
        // titleLayout is the toolbar itself and the bg_color background below lands on it.
        View titleLayout = LayoutInflater.from(context).inflate(R.layout.common_title_layout, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonToolbar);
        //返回键
        goBackLayout = findViewById(R.id.rl_left_but);
        leftImageView = findViewById(R.id.left_img);
        // -1 marks an unset reference attribute, and the layout's own image then stays.
        int left_img = a.getResourceId(R.styleable.CommonToolbar_left_img, -1);
        if (left_img != -1) {
            leftImageView.setImageResource(left_img);
        }
        // A true left_visibility hides the back area with INVISIBLE, so it still takes up its
        // space.
        if (a.getBoolean(R.styleable.CommonToolbar_left_visibility, false)) {
            goBackLayout.setVisibility(INVISIBLE);
        }
        goBackLayout.setOnClickListener(this);

        //标题
        titleView = findViewById(R.id.title_name);
        String title_name = a.getString(R.styleable.CommonToolbar_title_name);
        // The title view is made visible only when a non-empty name is given; otherwise it keeps
        // the visibility set in the layout.
        if (!TextUtils.isEmpty(title_name)) {
            titleView.setText(title_name);
            titleView.setVisibility(VISIBLE);
        }
        int title_color = a.getColor(R.styleable.CommonToolbar_title_color, 0xff2e2e2e);//默认标题颜色
        titleView.setTextColor(title_color);

        searchEdit = findViewById(R.id.ed_search);
        if (a.getBoolean(R.styleable.CommonToolbar_edit_visibility, false)) {
            searchEdit.setVisibility(VISIBLE);
        }
        rightBtnLayout = findViewById(R.id.ll_right_but);
        rightTextView = findViewById(R.id.tv_right_but);
        String right_name = a.getString(R.styleable.CommonToolbar_right_name);
        if (!TextUtils.isEmpty(right_name)) {
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(right_name);
        }

        rightImageView = findViewById(R.id.iv_right_but);
        // Unlike the left image, an unset right image hides the icon with GONE, so a right icon
        // shows only when one is declared here or set later.
        int right_img_one = a.getResourceId(R.styleable.CommonToolbar_right_img_one, -1);
        if (right_img_one != -1) {
            rightImageView.setImageResource(right_img_one);
            rightImageView.setVisibility(VISIBLE);
        } else {
            rightImageView.setVisibility(GONE);
        }
        int bgResource = a.getResourceId(R.styleable.CommonToolbar_bg_color, -1);
        if (bgResource != -1) {
            titleLayout.setBackgroundResource(bgResource);
        }
        // Must come after the last attribute read, because the TypedArray cannot be used once it
        // is recycled.
        a.recycle();
    }

    public LinearLayout getBtnRight() {
        return rightBtnLayout;
    }

    public GraySquareEditext getEdSearch() {
        return searchEdit;
    }

    public EditText getEditText() {
        return searchEdit.getEtSearch();
    }

    public RelativeLayout getGoBack() {
        return goBackLayout;
    }

    @Override
    public void onClick(View v) {
        // OkGo.cancelAll stops every request the shared client has in flight, not only this
        // screen's, before the Activity finishes. A context that is not itself an Activity, such
        // as a ContextWrapper, makes the click do nothing.
        if (v.getId() == R.id.rl_left_but) {//返回退出
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                OkGo.getInstance().cancelAll();
                activity.finish();
            }
        }
    }

    /**
     * -1 hides the left icon with GONE; any other value is used as a drawable resource id and
     * shows the icon.
     */
    public void setLeftImage(int leftImageRes) {
        if (leftImageRes != -1) {
            leftImageView.setImageResource(leftImageRes);
            leftImageView.setVisibility(VISIBLE);
        } else {
            leftImageView.setVisibility(GONE);
        }
    }

    public void setRightImage(int rightImageRes) {
        if (rightImageRes != -1) {
            rightImageView.setImageResource(rightImageRes);
            rightImageView.setVisibility(VISIBLE);
        } else {
            rightImageView.setVisibility(GONE);
        }
    }

    /**
     * An empty or null text hides the right text with GONE instead of showing a blank label.
     */
    public void setRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(rightText);
        } else {
            rightTextView.setVisibility(GONE);
        }
    }

    public void setSearchVisible(int visible_mode) {
        searchEdit.setVisibility(visible_mode);
    }

    /**
     * Empty or null names are ignored and the previous title stays; the title view's visibility is
     * not changed here.
     */
    public void setTitle(String TitleName) {
        if (!TextUtils.isEmpty(TitleName)) {
            titleView.setText(TitleName);
        }
    }

    /**
     * Expects a colour resource id, which is resolved through the context, not an ARGB value; -1
     * leaves the colour as it is.
     */
    public void setTitleNameColor(int resId) {
        if (resId != -1) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), resId));
        }
    }
}

/*
 * Shows one image full screen: showImage starts loading the URL into the single ImageView through
 * the Glide helper and then shows the dialog, and a tap on the image dismisses it.
 */
package app.main.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.util.ImageGlideUtil;

/**
 * Full-screen preview of one image from a URL; a tap on it closes the preview.
 */
public class ImageDialog extends Dialog {
    public ImageView imageView;

    public ImageDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_image_preview);
        // Stretches the window to match the parent in both directions so the preview covers the
        // screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView = findViewById(R.id.iv_image_preview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void showImage(String url) {
        // Loading starts before show(), so the dialog can appear before the image has arrived; the
        // colour resource is passed to the loader along with the URL.
        ImageGlideUtil.instance(getContext()).loadUrlImage(url, imageView, R.color.colorEEEEEE);
        show();
    }
}

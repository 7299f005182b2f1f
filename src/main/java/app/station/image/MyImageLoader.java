package app.station.image;

import android.content.Context;
import android.widget.ImageView;

import com.pridevex.gasstation.common.enpty.BannerBean;
import com.youth.banner.loader.ImageLoader;

/** Draws the home banner's pages, each a BannerBean's local image. */
public class MyImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Every banner item must be a BannerBean; any other object throws ClassCastException.
        imageView.setImageResource(((BannerBean) path).getImageRes());
    }
}

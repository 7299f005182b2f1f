// Stand-in for Banner 1.4 (com.youth.banner.Banner, youth5201314/banner), which no registry serves (2.2 is, with another API).
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of images: the caller sets the fields, then start() builds one page per entry of
 * imageUrls, drawn by imageLoader; a tap on a page goes to listener, and with isAutoPlay the pages
 * turn every delayTime ms. bannerStyle is kept but draws no indicator.
 */
public class Banner extends FrameLayout {
    public String tag = "banner";
    public int bannerStyle = 1;
    public int delayTime = 2000;
    public boolean isAutoPlay = true;
    /**
     * Not derived from imageUrls; Banner 1.4's setImages sets it to the list's size. A larger
     * count makes imageUrls.get fail.
     */
    public int count;
    public List<?> imageUrls = new ArrayList<>();
    public ViewPager viewPager;
    public ImageLoader imageLoader;
    public OnBannerListener listener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner start() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (imageLoader != null) imageLoader.displayImage(getContext(), imageUrls.get(position), imageView);
                imageView.setOnClickListener(v -> {
                    if (listener != null) listener.OnBannerClick(position);
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        removeCallbacks(turn);
        if (isAutoPlay && count > 1) postDelayed(turn, delayTime);
        return this;
    }
}

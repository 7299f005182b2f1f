// Stand-in for Banner 1.4's com.youth.banner.Transformer (youth5201314/banner), which no registry serves.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** The page animations a banner can be given, by class. */
public class Transformer {
    /**
     * Only Default here; Banner 1.4 offers more.
     */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /** Plain sliding: the pages are left as the pager places them. */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}

/*
 * Finds the first SliderFrame in an activity's window by walking the view tree from the decor
 * view, then switches it on or off; when none is found, setEnabled does nothing.
 */
package app.common.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pridevex.gasstation.common.widget.SliderFrame;

/**
 * A screen's swipe-to-close: the SliderFrame its window holds, if any, switched on or off.
 */
public class PageHelper {
    public final SliderFrame sliderFrame;

    public PageHelper(SliderFrame sliderFrame) {
        this.sliderFrame = sliderFrame;
    }

    public static PageHelper with(Activity activity) {
        return new PageHelper(find(activity.getWindow().getDecorView()));
    }

    /**
     * Depth-first with children in index order, so the first match in that order wins; a leaf that
     * is not a SliderFrame gives null.
     */
    private static SliderFrame find(View view) {
        if (view instanceof SliderFrame) return (SliderFrame) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SliderFrame frame = find(((ViewGroup) view).getChildAt(i));
                if (frame != null) return frame;
            }
        }
        return null;
    }

    public void setEnabled(boolean enabled) {
        if (sliderFrame != null) sliderFrame.setEnbale(enabled);
    }
}

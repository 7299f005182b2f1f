/*
 * Opens TextCarryActivity and idles the main looper so its grid is laid out. It then checks the
 * toolbar and address titles, the three-span staggered grid of 15 entries and the first two
 * labels. Finally it types an address, taps the first grid entry and the start button, and expects
 * the screen to stay open with no activity started.
 */
package com.pridevex.gasstation.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pridevex.gasstation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The test page: its address row and its three-column grid of menu entries, whose taps do nothing. */
@RunWith(RobolectricTestRunner.class)
public class TextCarryActivityTest {

    @Test
    public void showsTheAddressRowAndTheMenuGrid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextCarryActivity.class);
        TextCarryActivity screen = Robolectric.buildActivity(TextCarryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("测试页面", screen.toolbar.titleView.getText().toString());
        assertEquals("地址", screen.swichIp.titleView.getText().toString());
        RecyclerView grid = screen.mRecyclerView;
        assertEquals(3, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(15, grid.getAdapter().getItemCount());
        TextView first = grid.getChildAt(0).findViewById(R.id.tv_textview);
        assertEquals("自定义lMger", first.getText().toString());
        assertEquals("自定义Decoration", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_textview)).getText().toString());

        // Even with an address filled in, neither the grid tap nor the start button finishes the
        // screen or starts another activity.
        screen.swichIp.editView.setText("10.0.0.2");
        first.performClick();
        screen.findViewById(R.id.bn_start).performClick();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}

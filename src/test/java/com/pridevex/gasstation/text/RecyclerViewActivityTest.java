/*
 * Builds RecyclerViewActivity with its CustomLayoutManager and IconDecoration. Each test idles the
 * main looper so the first layout pass has run before any check. The tests read row positions, the
 * decoration's paint after a full draw, the scroll limits the manager enforces, and the child
 * count after the adapter reports a data change.
 */
package com.pridevex.gasstation.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.R;

import app.recycler.IconDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The custom layout manager screen: its menu rows, the icon decoration, scrolling within the list. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewActivityTest {

    @Test
    public void listBindsItsRowsWithTheIconDecoration() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecyclerViewActivity.class);
        RecyclerViewActivity screen = Robolectric.buildActivity(RecyclerViewActivity.class, intent).setup().get();
        // Layout work is posted to the main looper, so the looper must be idled before the
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.mRecyclerView;

        assertEquals("自定义layoutManager", screen.toolbar.titleView.getText().toString());
        // Eight child views are laid out, the first and last showing these titles.
        assertEquals(8, list.getChildCount());
        assertEquals("自定义layoutManager", text(list.getChildAt(0)));
        assertEquals("计划列表", text(list.getChildAt(7)));
        // The decoration's 200 px gutter, and the custom manager's 100 px step for all rows but the first.
        assertEquals(200, list.getChildAt(0).getLeft());
        assertEquals(300, list.getChildAt(1).getLeft());
        // Each row starts one pixel below the previous row's bottom.
        assertEquals(list.getChildAt(0).getBottom() + 1, list.getChildAt(1).getTop());

        IconDecoration decoration = (IconDecoration) list.getItemDecorationAt(0);
        // Draws into an off-screen bitmap the size of the list so the decoration's drawing code
        // runs; afterwards its paint must have no shader set.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        assertNull(decoration.paint.getShader());
    }

    @Test
    public void scrollingStopsAtBothEnds() {
        RecyclerViewActivity screen = Robolectric.buildActivity(RecyclerViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomLayoutManager manager = (CustomLayoutManager) screen.mRecyclerView.getLayoutManager();
        View first = screen.mRecyclerView.getChildAt(0);

        // Scrolling up while already at the top consumes nothing and leaves the first row at 0.
        assertEquals(0, manager.scrollVerticallyBy(-50, null, null));
        assertEquals(0, first.getTop());
        // room is how far the content reaches past the visible space, e.g. 1000 total and 800
        // visible gives 200. A huge downward scroll is clamped to exactly room and moves the first
        // row up by that much; a further scroll returns 0.
        int room = manager.totalLength - manager.availableSpace();
        assertTrue(room >= 0);
        assertEquals(room, manager.scrollVerticallyBy(100000, null, null));
        assertEquals(-room, first.getTop());
        assertEquals(0, manager.scrollVerticallyBy(10, null, null));
    }

    @Test
    public void aSecondLayoutKeepsOneViewPerRow() {
        RecyclerViewActivity screen = Robolectric.buildActivity(RecyclerViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The relayout after notifyDataSetChanged must leave one view per row, not a second set
        // added beside the first.
        screen.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, screen.mRecyclerView.getChildCount());
        assertEquals("计划列表", text(screen.mRecyclerView.getChildAt(7)));
    }

    /**
     * Reads the title text of a row's tv_textview.
     */
    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_textview)).getText().toString();
    }
}

/*
 * Tests VoteTipActivity, which loads its form data, the advice type list and the user's history
 * before it can be used; open waits for all three. The first test picks a type in the picker
 * dialog, types text and submits. It then reopens the screen and checks that the new entry comes
 * first, with its question shown and its answer row hidden while the seeded answered entry shows
 * its reply. The second test shows that a missing type or missing text is refused on the device
 * and nothing reaches the server.
 */
package com.pridevex.gasstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.gasstation.Fixture;
import com.pridevex.gasstation.R;
import com.pridevex.gasstation.common.enpty.SelfHashMap;
import com.pridevex.gasstation.common.util.Constant;
import com.pridevex.gasstation.common.view.tableview.SelectionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Complaints and feedback, with the history. */
@RunWith(RobolectricTestRunner.class)
public class VoteTipActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Fixture.startServer();
        Constant.mPreManager.setAccess_token(server.login(1));
        Constant.mPreManager.setUserId(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private VoteTipActivity open() {
        VoteTipActivity screen = Robolectric.buildActivity(VoteTipActivity.class).setup().get();
        // All three loads are asynchronous and finish in any order, so the wait checks each one.
        Fixture.waitFor(() -> screen.formData != null && !screen.typeList.isEmpty() && !screen.historyList.isEmpty());
        return screen;
    }

    /**
     * Reads the advice text from the row's shopAdvice sub-map.
     */
    private static String content(SelfHashMap<String, Object> row) {
        return row.getMap("shopAdvice").getAllString("content");
    }

    @Test
    public void submittedComplaintShowsInTheHistory() {
        VoteTipActivity screen = open();
        // The seed holds one entry that already has a handleResult.
        assertEquals(1, screen.historyList.size());
        assertEquals("已收到，将在后续版本中安排", screen.historyList.get(0).getMap("shopAdvice").getAllString("handleResult"));

        SelectionView type = screen.findViewById(R.id.tcv_type);
        type.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView items = picker.findViewById(R.id.lv_picker_items);
        // Simulates tapping item 0 (with no item view), which fills the selection with the first
        // type.
        items.performItemClick(null, 0, 0);
        assertEquals("服务态度", type.valueView.getText().toString());
        ((EditText) screen.findViewById(R.id.etMsg)).setText("夜班加油排队太久");
        screen.findViewById(R.id.tv_sure).performClick();
        Fixture.waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        VoteTipActivity again = open();
        assertEquals(2, again.historyList.size());
        // The new entry is at index 0, ahead of the seeded one.
        assertEquals("夜班加油排队太久", content(again.historyList.get(0)));
        assertEquals("服务态度", again.historyList.get(0).getMap("AdviceType").getAllString("typeName"));
        RecyclerView history = again.findViewById(R.id.rlv);
        // The list must be measured and laid out before findViewHolderForAdapterPosition returns
        // holders.
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 1080, 1920);
        View first = history.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("问：夜班加油排队太久", ((TextView) first.findViewById(R.id.tv_question)).getText().toString());
        // The new entry has no reply yet, so its answer view is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.tv_answer).getVisibility());
        View answered = history.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("答：已收到，将在后续版本中安排", ((TextView) answered.findViewById(R.id.tv_answer)).getText().toString());
    }

    @Test
    public void complaintWithoutTypeOrTextIsRefused() {
        VoteTipActivity screen = open();
        screen.findViewById(R.id.tv_sure).performClick();
        // With no type chosen the check is local and the toast shows at once.
        assertEquals("请选择反馈建议类型", ShadowToast.getTextOfLatestToast());

        SelectionView type = screen.findViewById(R.id.tcv_type);
        type.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_picker_items)).performItemClick(null, 1, 1);
        // A type is now chosen but the message is still empty, so the text check fires next.
        screen.findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The table still holds only the seeded entry.
        assertEquals(1, server.table("shopAdvices").size());
    }
}

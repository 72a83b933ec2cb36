/*
 * Checks the records screen that runActivity opens in two modes. Started with 0, it shows grain
 * records under the matching title; opened from the mine header's charm entry, it shows charm
 * records. Each row shows a title, a date and a signed amount, with gains in BLUE and spendings in
 * RED. The grain test also requests the last row to load a second page.
 */
package com.belmeren.module.mine.myPraise;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyPraiseActivityTest extends AppTestCase {

    /**
     * Expected text colours as ARGB ints, compared against getCurrentTextColor(): blue for
     * positive amounts, full red for negative ones.
     */
    private static final int BLUE = 0xFF73B5F2;
    private static final int RED = 0xFFFF0000;

    private static String title(MyPraiseActivity records) {
        return ((TextView) records.findViewById(R.id.common_tv_tool_bar_title)).getText().toString();
    }

    @Test
    public void grainRecordsArePagedAndSpendingsShowInRed() {
        signIn(USER);
        MyPraiseActivity.runActivity(RuntimeEnvironment.getApplication(), 0);
        MyPraiseActivity records = next(MyPraiseActivity.class);
        RecyclerView list = records.findViewById(R.id.common_recycler_view);
        // At least ten rows must load before any of them is read.
        waitFor("the first page", () -> list.getAdapter().getItemCount() >= 10);
        assertEquals("粒子数记录", title(records));
        View newest = row(list, 0);
        assertEquals("签到奖励", text(newest, R.id.tv_title));
        assertEquals("2024-07-12 08:11:00", text(newest, R.id.tv_date));
        assertEquals("+20", text(newest, R.id.tv_num));
        assertEquals(BLUE, ((TextView) newest.findViewById(R.id.tv_num)).getCurrentTextColor());
        View spending = row(list, 5);
        assertEquals("打赏《一碗热汤面的治愈》", text(spending, R.id.tv_title));
        assertEquals("-10", text(spending, R.id.tv_num));
        assertEquals(RED, ((TextView) spending.findViewById(R.id.tv_num)).getCurrentTextColor());

        // Requesting the last row is what starts the second page here; the wait then needs at
        // least 12 items.
        row(list, list.getAdapter().getItemCount() - 1);
        waitFor("the second page", () -> list.getAdapter().getItemCount() >= 12);
        assertEquals("签到奖励", text(row(list, 11), R.id.tv_title));
        assertEquals("+5", text(row(list, 11), R.id.tv_num));
    }

    @Test
    public void charmRecordsOpenFromTheMineHeader() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.layout_mine);
        // The charm entry is looked up only once the mine header shows it, so the click cannot hit
        // a missing view.
        waitFor("the mine header", () -> main.findViewById(R.id.ll_charm) != null);
        click(main, R.id.ll_charm);
        MyPraiseActivity records = next(MyPraiseActivity.class);
        RecyclerView list = records.findViewById(R.id.common_recycler_view);
        waitFor("the records", () -> list.getAdapter().getItemCount() >= 6);
        assertEquals("魅力值记录", title(records));
        View newest = row(list, 0);
        assertEquals("完成任务：每日签到", text(newest, R.id.tv_title));
        assertEquals("+2", text(newest, R.id.tv_num));
        assertEquals(BLUE, ((TextView) newest.findViewById(R.id.tv_num)).getCurrentTextColor());
        // The count is checked again after the row reads, so it must have stopped at exactly six.
        assertEquals(6, list.getAdapter().getItemCount());
    }
}

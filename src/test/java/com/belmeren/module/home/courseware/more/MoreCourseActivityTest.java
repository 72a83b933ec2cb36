/*
 * Tests the "more" category screen for courseware and, through MoreBookActivity, for books. Both
 * screens are passed to assertCategories, so MoreBookActivity must be a subclass of
 * MoreCourseActivity for this to compile. Each run checks the title, waits for the eight
 * categories and checks that the last one opens DataListActivity with its id, name and type: 2 for
 * courseware, 3 for books.
 */
package com.belmeren.module.home.courseware.more;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.home.DataListActivity;
import com.belmeren.module.home.book.more.MoreBookActivity;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;

public class MoreCourseActivityTest extends AppTestCase {

    @Test
    public void everyCategoryOfTheTypeIsListedAndOpensItsList() {
        assertCategories(launch(MoreCourseActivity.class), 2, "pc8", "地理");
        assertCategories(launch(MoreBookActivity.class), 3, "bc8", "随笔");
    }

    /** Eight categories, without the home grid's "更多"; the last is not on the home grid. */
    private static void assertCategories(MoreCourseActivity screen, int type, String lastId, String lastName) {
        assertEquals("更多", ((TextView) screen.findViewById(R.id.common_tv_tool_bar_title)).getText().toString());
        RecyclerView grid = screen.findViewById(R.id.common_recycler_view);
        // The categories load after launch, so the count is awaited before any cell is read.
        waitFor("the categories", () -> grid.getAdapter().getItemCount() == 8);
        TextView last = grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.tv_title);
        assertEquals(lastName, last.getText().toString());
        // Position 7 is the eighth and last category; it is bound because the whole grid is laid
        // out.
        click(grid.findViewHolderForAdapterPosition(7).itemView);
        Intent intent = nextIntent();
        assertEquals(DataListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(lastId, intent.getStringExtra("categoryId"));
        assertEquals(lastName, intent.getStringExtra("categoryName"));
        assertEquals(type, intent.getIntExtra("type", 0));
    }
}

/*
 * Checks the praise screen's received and sent tabs, including names, type labels and times.
 * Tapping a sent praise on courseware must open the courseware detail with content id c2 and type
 * 2.
 */
package com.belmeren.module.mine.praise;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belmeren.R;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;

public class PraiseActivityTest extends AppTestCase {

    @Test
    public void receivedAndSentPraisesAreListedAndACoursewareOpensAsCourseware() {
        signIn(USER);
        PraiseActivity praise = launch(PraiseActivity.class);
        RecyclerView received = tab(praise, 0, 4);
        assertEquals("陈思远", text(row(received, 0), R.id.tv_name));
        assertEquals("作品", text(row(received, 0), R.id.tv_type));
        assertEquals("2024-07-10 20:09:00", text(row(received, 0), R.id.tv_time));

        RecyclerView sent = tab(praise, 1, 4);
        assertEquals("的书籍", text(row(sent, 0), R.id.tv_type));
        assertEquals("王若溪", text(row(sent, 1), R.id.tv_name));
        assertEquals("的课件", text(row(sent, 1), R.id.tv_type));
        // The row is taken from its view holder at position 1, which must already be bound; its
        // intent is read before next(...) opens the detail screen.
        click(sent.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = peekNext();
        next(CourseWareDetailActivity.class);
        assertEquals("c2", detail.getStringExtra("contentId"));
        assertEquals(2, detail.getIntExtra("contentType", 0));
    }
}

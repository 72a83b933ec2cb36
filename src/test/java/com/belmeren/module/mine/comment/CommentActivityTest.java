/*
 * Opens the comment screen and checks its two tabs: received comments, expected to hold 3 rows,
 * and sent comments, 2 rows in the order shown. Tapping the first sent comment, made on courseware
 * c1, has to open the courseware detail screen.
 */
package com.belmeren.module.mine.comment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belmeren.R;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;

public class CommentActivityTest extends AppTestCase {

    @Test
    public void receivedAndSentCommentsAreListedAndACoursewareOpensAsCourseware() {
        signIn(USER);
        CommentActivity comments = launch(CommentActivity.class);
        RecyclerView received = tab(comments, 0, 3);
        assertEquals("赵一鸣", text(row(received, 0), R.id.tv_name));
        assertEquals("太有感觉了！", text(row(received, 0), R.id.tv_comment));

        RecyclerView sent = tab(comments, 1, 2);
        assertEquals("收藏了，周末去试试。", text(row(sent, 0), R.id.tv_comment));
        assertEquals("请问是在哪里拍的？", text(row(sent, 1), R.id.tv_comment));
        click(sent.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = peekNext();
        next(CourseWareDetailActivity.class);
        // contentType 2 marks courseware here, unlike the 1 passed for feed items and the 3 passed
        // for books in the other tests.
        assertEquals("c1", detail.getStringExtra("contentId"));
        assertEquals(2, detail.getIntExtra("contentType", 0));
    }
}

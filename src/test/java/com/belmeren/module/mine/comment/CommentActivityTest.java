package com.belmeren.module.mine.comment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;

public class CommentActivityTest extends AppTestCase {

    /** Taps a tab and waits until its list holds the given number of rows. */
    private static RecyclerView tab(FragmentActivity screen, int tab, int rows) {
        click(((ViewGroup) ((ViewGroup) screen.findViewById(R.id.layout_tab)).getChildAt(0)).getChildAt(tab));
        View page = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView();
        RecyclerView list = page.findViewById(R.id.common_recycler_view);
        waitFor("tab " + tab, () -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void receivedAndSentCommentsAreListedAndACoursewareOpensAsCourseware() {
        signIn(USER);
        CommentActivity comments = launch(CommentActivity.class);
        RecyclerView received = tab(comments, 0, 3);
        assertEquals("赵一鸣", text(received, 0, R.id.tv_name));
        assertEquals("太有感觉了！", text(received, 0, R.id.tv_comment));

        RecyclerView sent = tab(comments, 1, 2);
        assertEquals("收藏了，周末去试试。", text(sent, 0, R.id.tv_comment));
        assertEquals("请问是在哪里拍的？", text(sent, 1, R.id.tv_comment));
        click(sent.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = peekNext();
        next(CourseWareDetailActivity.class);
        assertEquals("c1", detail.getStringExtra("contentId"));
        assertEquals(2, detail.getIntExtra("contentType", 0));
    }
}

package com.belmeren.module.mine.praise;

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

public class PraiseActivityTest extends AppTestCase {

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
    public void receivedAndSentPraisesAreListedAndACoursewareOpensAsCourseware() {
        signIn(USER);
        PraiseActivity praise = launch(PraiseActivity.class);
        RecyclerView received = tab(praise, 0, 4);
        assertEquals("陈思远", text(received, 0, R.id.tv_name));
        assertEquals("作品", text(received, 0, R.id.tv_type));
        assertEquals("2024-07-10 20:09:00", text(received, 0, R.id.tv_time));

        RecyclerView sent = tab(praise, 1, 4);
        assertEquals("的书籍", text(sent, 0, R.id.tv_type));
        assertEquals("王若溪", text(sent, 1, R.id.tv_name));
        assertEquals("的课件", text(sent, 1, R.id.tv_type));
        click(sent.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = peekNext();
        next(CourseWareDetailActivity.class);
        assertEquals("c2", detail.getStringExtra("contentId"));
        assertEquals(2, detail.getIntExtra("contentType", 0));
    }
}

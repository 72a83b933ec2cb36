/*
 * Tests the pic-text feed on the home screen, reached by selecting tab 1 and fetched through
 * homePage. It checks paging by ten, pull-to-refresh back to the first page, unliking a card and
 * following and unfollowing an author. It also checks that a clicked card opens
 * PicTextDetailActivity with its id and contentType 1. Follow changes are checked on every card by
 * that author through assertFocusLabels, not only on the card that was clicked.
 */
package com.belmeren.module.home.pictext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.pub.pojo.DataPoJo;
import com.belmeren.testing.AppTestCase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class PicTextFragmentTest extends AppTestCase {

    @Test
    public void feedPagesLikesFollowsAuthorOnEveryCardAndOpensDetail() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.layout_tab)).getChildAt(0)).getChildAt(1));
        PicTextFragment feed = homePage(main, PicTextFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.common_recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Pages hold ten items: the first load gives 10, scrolling to the end gives 20, and
        // refreshing gives 10 again.
        waitFor("the first page", () -> adapter.getData().size() == 10);
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor("the second page", () -> adapter.getData().size() == 20);
        list.scrollToPosition(0);
        idle();
        ((SmartRefreshLayout) feed.getView().findViewById(R.id.common_layout_swipe_refresh)).autoRefresh();
        waitFor("the first page again", () -> adapter.getData().size() == 10);

        // p2 by 陈思远 (u2), whom the user follows, and liked by the user.
        View card = row(list, 1);
        assertEquals("一碗热汤面的治愈", text(card, R.id.tv_desc));
        assertEquals("陈思远", text(card, R.id.tv_name));
        assertEquals("3人喜欢", text(card, R.id.tv_like_num));
        assertTrue(card.findViewById(R.id.iv_like).isSelected());
        click(card.findViewById(R.id.iv_like));
        // Clicking the icon on a card the user already likes takes the like back, from 3 to 2.
        waitFor("the unlike", () -> "2人喜欢".equals(text(row(list, 1), R.id.tv_like_num)));
        assertFalse(row(list, 1).findViewById(R.id.iv_like).isSelected());
        assertEquals(2, server.favNum("p2"));

        // Every card by u2 shows the unfollow label before the click, so the starting state holds
        // across the whole feed.
        assertFocusLabels(list, "u2", "取消关注");
        click(row(list, 1).findViewById(R.id.tv_focus));
        waitFor("the unfollow", () -> "关注".equals(text(row(list, 1), R.id.tv_focus)));
        assertFocusLabels(list, "u2", "关注");
        assertFalse(server.follows(USER, "u2"));
        // p3 by 王若溪 (u3).
        click(row(list, 2).findViewById(R.id.tv_focus));
        waitFor("the follow", () -> "取消关注".equals(text(row(list, 2), R.id.tv_focus)));
        // Following from one card must relabel the author's other cards too.
        assertFocusLabels(list, "u3", "取消关注");
        assertTrue(server.follows(USER, "u3"));

        click(row(list, 2));
        Intent detail = peekNext();
        assertEquals(PicTextDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p3", detail.getStringExtra("contentId"));
        assertEquals(1, detail.getIntExtra("contentType", 0));
    }

    private static void assertFocusLabels(RecyclerView list, String userId, String label) {
        // Data index i is used as the row position, which holds here because this list has no
        // header row.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int cards = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (userId.equals(((DataPoJo) adapter.getData().get(i)).getUserId())) {
                assertEquals(label, text(row(list, i), R.id.tv_focus));
                cards++;
            }
        }
        // More than one card per author is required, otherwise the check could not show that one
        // click reaches the author's other cards.
        assertTrue(cards > 1);
    }
}

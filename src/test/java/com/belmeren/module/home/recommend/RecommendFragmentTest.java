/*
 * Walks the recommend feed on the home screen: it loads a first page of 10 items, scrolls to the
 * end to load 5 more, then pulls to refresh back to 10. It then likes and unlikes the third card,
 * checking both the card's label and the server's count each time, and finally taps the card to
 * check the detail intent. Every wait polls the adapter's data size or a label, because each load
 * finishes asynchronously.
 */
package com.belmeren.module.home.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.testing.AppTestCase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class RecommendFragmentTest extends AppTestCase {

    @Test
    public void feedPagesRefreshesTogglesLikeAndOpensDetail() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        RecommendFragment feed = homePage(main, RecommendFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.common_recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor("the first page", () -> adapter.getData().size() == 10);
        // Scrolling to the last item triggers the next page, so 10 items plus a page of 5 gives
        // 15.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor("the second page", () -> adapter.getData().size() == 15);
        list.scrollToPosition(0);
        idle();
        ((SmartRefreshLayout) feed.getView().findViewById(R.id.common_layout_swipe_refresh)).autoRefresh();
        // A refresh replaces the list with the first page only, so its size drops from 15 back to
        // 10.
        waitFor("the first page again", () -> adapter.getData().size() == 10);

        // p3 is liked by one other user.
        View card = row(list, 2);
        assertEquals("图书馆的午后", text(card, R.id.tv_desc));
        assertEquals("2024-06-26", text(card, R.id.tv_time));
        assertEquals("1人喜欢", text(card, R.id.tv_like_num));
        click(card.findViewById(R.id.iv_like));
        // The row is looked up again on every poll, because rebinding after the reply may give
        // position 2 a different view than card.
        waitFor("the like", () -> "2人喜欢".equals(text(row(list, 2), R.id.tv_like_num)));
        assertTrue(row(list, 2).findViewById(R.id.iv_like).isSelected());
        // The server count is 2: the one other user plus the signed-in user.
        assertEquals(2, server.favNum("p3"));
        click(row(list, 2).findViewById(R.id.iv_like));
        waitFor("the unlike", () -> "1人喜欢".equals(text(row(list, 2), R.id.tv_like_num)));
        assertFalse(row(list, 2).findViewById(R.id.iv_like).isSelected());
        assertEquals(1, server.favNum("p3"));

        click(row(list, 2));
        Intent detail = peekNext();
        assertEquals(PicTextDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p3", detail.getStringExtra("contentId"));
        // contentType 1 is the value passed for a feed item; 0 would mean the extra is missing.
        assertEquals(1, detail.getIntExtra("contentType", 0));
    }
}

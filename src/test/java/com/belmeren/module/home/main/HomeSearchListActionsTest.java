/*
 * Runs one search and acts on the first pic-text result, p3, checking each change both on the row
 * and on the server. The result tab is found by its "type" argument 0. Like and praise are toggled
 * once each, and follow is toggled on and then off again. The test checks the row labels, the like
 * icon's selected state and the server's counts and follow state.
 */
package com.belmeren.module.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belmeren.R;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;

/** Like, praise and follow on the pic-text rows of the search results. */
public class HomeSearchListActionsTest extends AppTestCase {

    @Test
    public void likePraiseAndFollowOnAResultRowGoThroughTheServer() {
        signIn(USER);
        HomeSearchActivity search = launch(HomeSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("图书馆");
        click(search, R.id.tv_search);
        RecyclerView list = null;
        // The loop keeps the pic-text tab; if no tab matched, rows would stay null and the wait
        // below would fail.
        for (Fragment tab : search.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeSearchFragment && tab.getArguments().getInt("type") == 0) {
                list = tab.getView().findViewById(R.id.common_recycler_view);
            }
        }
        final RecyclerView rows = list;
        // The child count is checked first because getChildAt(0) is null until a row has been laid
        // out.
        waitFor("the results", () -> rows.getChildCount() > 0
                && "图书馆的午后".equals(text(rows.getChildAt(0), R.id.tv_desc)));

        click(rows.getChildAt(0).findViewById(R.id.ll_like));
        waitFor("the like", () -> "2人喜欢".equals(text(rows.getChildAt(0), R.id.tv_like)));
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_like).isSelected());
        click(rows.getChildAt(0).findViewById(R.id.ll_praise));
        waitFor("the unpraise", () -> "0人点赞".equals(text(rows.getChildAt(0), R.id.tv_praise)));
        click(rows.getChildAt(0).findViewById(R.id.tv_focus));
        waitFor("the follow", () -> "取消关注".equals(text(rows.getChildAt(0), R.id.tv_focus)));
        // A like adds to the server's fav count, and a praise taken back lowers its like count to
        // zero.
        assertEquals(2, server.favNum("p3"));
        assertEquals(0, server.likeNum("p3"));
        assertTrue(server.follows(USER, "u3"));

        // A second click on the follow label takes the follow back.
        click(rows.getChildAt(0).findViewById(R.id.tv_focus));
        waitFor("the unfollow", () -> "关注".equals(text(rows.getChildAt(0), R.id.tv_focus)));
        assertFalse(server.follows(USER, "u3"));
    }
}

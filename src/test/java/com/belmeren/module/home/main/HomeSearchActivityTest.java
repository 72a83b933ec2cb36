/*
 * Tests the home search screen, whose three result tabs are HomeSearchFragments with "type"
 * arguments 0 to 2, matching server content types 1 to 3. The expected names come from the
 * server's own data through matching, so the assertions follow the seed data. The first test
 * checks that a query reaches tabs first shown after it, that later queries reach all three at
 * once, and what empty and short results look like. The second test checks how the history is
 * trimmed, reordered, stored under OLD_SEARCH_HOME, reused from its tags and cleared. open waits
 * out the first tab's opening load.
 */
package com.belmeren.module.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.pub.bean.OldSearchBean;
import com.belmeren.pub.pojo.DataPoJo;
import com.belmeren.testing.AppTestCase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.Store;

public class HomeSearchActivityTest extends AppTestCase {

    @Test
    public void aQueryReachesEveryTabEvenOnesShownAfterIt() {
        HomeSearchActivity search = open();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("的");
        // An editor action with IME_ACTION_SEARCH submits the query the same way as the keyboard's
        // search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // Once a search runs, the history panel is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
        // Tab 0 holds server type 1 (pic-text), tab 1 type 2 (courseware) and tab 2 type 3
        // (books).
        waitFor("the pic-texts", () -> names(tab(search, 0)).equals(matching(1, "的")));
        assertEquals("清晨的湖面", text(row(tab(search, 0), 0), R.id.tv_desc));
        // The other two tabs are shown for the first time after the search.
        click(tabStrip(search).getChildAt(1));
        waitFor("the courseware", () -> names(tab(search, 1)).equals(matching(2, "的")));
        assertEquals("高一数学：函数的概念与性质", text(row(tab(search, 1), 0), R.id.tv_name));
        click(tabStrip(search).getChildAt(2));
        waitFor("the books", () -> names(tab(search, 2)).equals(matching(3, "的")));
        assertEquals("写给星空爱好者的小书", text(row(tab(search, 2), 0), R.id.tv_title));

        // A second query reaches the three tabs at once; no pic-text matches it.
        box.setText("史");
        // The search button is a second way to submit the query, besides the keyboard action.
        click(search, R.id.tv_search);
        waitFor("the books", () -> names(tab(search, 2)).equals(matching(3, "史")));
        waitFor("the courseware", () -> names(tab(search, 1)).equals(matching(2, "史")));
        // Tab 0 was already showing results, so this checks that they are replaced by an empty
        // list and not kept.
        waitFor("no pic-text", () -> names(tab(search, 0)).isEmpty());
        click(tabStrip(search).getChildAt(0));
        // With no data, the tab's first row is the empty view with its message.
        assertEquals("很抱歉，没有找到合适的内容", text(row(tab(search, 0), 0), R.id.common_tv_message));
        click(row(tab(search, 2), 0));
        Intent detail = nextIntent();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b5", detail.getStringExtra("contentId"));
        // contentType 3 marks a book, as type 3 marks books on the server.
        assertEquals(3, detail.getIntExtra("contentType", 0));
        click(row(tab(search, 1), 0));
        detail = nextIntent();
        assertEquals(CourseWareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("contentType", 0));

        // Three pic-texts after the paged answer to 的: paging ends, no footer asks for a stale page.
        box.setText("里");
        click(search, R.id.tv_search);
        waitFor("the pic-texts", () -> names(tab(search, 0)).equals(matching(1, "里")));
        // The item count equals the three matches, so no load-more row is left from the paged
        // answer.
        assertEquals(3, tab(search, 0).getAdapter().getItemCount());
    }

    @Test
    public void historyIsKeptShownAsTagsReusedAndClearedAndEmptyQueriesRefused() {
        HomeSearchActivity search = open();
        EditText box = search.findViewById(R.id.et_search);
        assertEquals(View.GONE, search.findViewById(R.id.fl_history_top).getVisibility());
        // A query made only of spaces is refused with a toast, so queries are judged after
        // trimming.
        box.setText("  ");
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", toast());
        // " 湖 " is trimmed to "湖", a repeat of the first query, so the history holds two entries
        // rather than three.
        for (String query : new String[]{"湖", "猫", " 湖 "}) {
            box.setText(query);
            click(search, R.id.tv_search);
        }
        // Clearing the box brings back the history panel and its header.
        click(search, R.id.iv_delete);
        assertEquals("", box.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_history).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.fl_history_top).getVisibility());
        assertEquals(Arrays.asList("湖", "猫"), tags(search));
        // The stored list matches the tags, so the history is written as each search runs.
        assertEquals(Arrays.asList("湖", "猫"), saved());

        search.finish();
        // A fresh screen reads the history back from preferences.
        HomeSearchActivity again = open();
        assertEquals(Arrays.asList("湖", "猫"), tags(again));
        // Child 1 is the "猫" tag. Clicking it fills the box and runs the search at once.
        click(((ViewGroup) again.findViewById(R.id.tfl_old_search)).getChildAt(1));
        assertEquals("猫", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.ll_search_history).getVisibility());
        waitFor("the pic-text", () -> names(tab(again, 0)).equals(matching(1, "猫")));
        // Searching with a tag moves it to the front, so the most recent query leads.
        assertEquals(Arrays.asList("猫", "湖"), tags(again));

        click(again, R.id.iv_delete);
        // The trash icon is reached with the history shown. It empties both the tags and the
        // stored list.
        click(again, R.id.iv_trash);
        assertTrue(tags(again).isEmpty());
        assertEquals(View.GONE, again.findViewById(R.id.fl_history_top).getVisibility());
        assertTrue(saved().isEmpty());
    }

    /**
     * Opens the screen as HomeFragment does. The first tab loads once, without a query, when it is
     * first shown; that reply is awaited so it cannot land after a search's.
     */
    private static HomeSearchActivity open() {
        HomeSearchActivity search = launch(HomeSearchActivity.class);
        waitFor("the first tab's opening load", () -> !names(tab(search, 0)).isEmpty());
        return search;
    }

    private static List<String> matching(int type, String query) {
        // Only the first ten matches in the server's order are kept, the size of one result page.
        // For example, 12 matches give the first 10.
        List<String> names = new ArrayList<>();
        for (Store.Content content : server.contents(type)) {
            if (content.name.contains(query) && names.size() < 10) {
                names.add(content.name);
            }
        }
        return names;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Each adapter item is read as a DataPoJo, in adapter order; a tab with no data gives an
        // empty list.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((DataPoJo) item).getName());
        }
        return names;
    }

    private static List<String> tags(HomeSearchActivity search) {
        ViewGroup flow = (TagFlowLayout) search.findViewById(R.id.tfl_old_search);
        // The tags are read from the flow layout's children in display order, which gives the
        // order of the history.
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            tags.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    private static List<String> saved() {
        return PrefsUtil.readObject(GlobalAppContext.getApplicationContext(), "OLD_SEARCH_HOME", OldSearchBean.class).getOldSearch();
    }

    private static ViewGroup tabStrip(HomeSearchActivity search) {
        // The tab strip's first child holds the tab views, in the same order as the tabs.
        return (ViewGroup) ((ViewGroup) search.findViewById(R.id.layout_tab)).getChildAt(0);
    }

    private static RecyclerView tab(HomeSearchActivity search, int type) {
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            // Tabs are found by their "type" argument, not by their place in the fragment manager.
            if (fragment instanceof HomeSearchFragment && fragment.getArguments().getInt("type") == type) {
                return fragment.getView().findViewById(R.id.common_recycler_view);
            }
        }
        // The tab's fragment must already exist; the test shows a tab before it reads it.
        throw new AssertionError("no tab " + type);
    }
}

/*
 * Tests the category list screen, opened with a category id, name and content type. It titles
 * itself with the name, pages the category's items, and stops paging after a refresh that returns
 * less than a page. A tap opens the matching detail screen with the item's id and type. The
 * expected counts follow from the test's edits to the category ids of the replacement server's
 * content.
 */
package com.belmeren.module.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.testing.AppTestCase;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import apiserver.Store;

public class DataListActivityTest extends AppTestCase {

    @Test
    public void aCategoryListsItsItemsPagedAndOpensTheirDetail() {
        // Every courseware item into 数学, so the list runs to a second page.
        for (Store.Content content : server.contents(2)) {
            if (!content.categoryIds.contains("pc2")) {
                content.categoryIds.add("pc2");
            }
        }
        DataListActivity courseware = open("pc2", "数学", 2);
        RecyclerView list = courseware.findViewById(R.id.common_recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor("the first page", () -> adapter.getData().size() == 10);
        assertEquals("数学", ((TextView) courseware.findViewById(R.id.common_tv_tool_bar_title)).getText().toString());
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor("the second page", () -> adapter.getData().size() == 15);
        assertEquals("初中历史：辛亥革命", text(row(list, 14), R.id.tv_name));
        click(row(list, 14));
        // The last row, index 14, is c15 of type 2.
        assertOpened(CourseWareDetailActivity.class, "c15", 2);

        // A refresh that finds less than a page ends paging: no footer asks for a stale third page.
        List<Store.Content> all = server.contents(2);
        // Only the first three items keep pc2, so the refresh returns three, fewer than a page.
        for (Store.Content content : all.subList(3, all.size())) {
            content.categoryIds.remove("pc2");
        }
        ((SmartRefreshLayout) courseware.findViewById(R.id.common_layout_swipe_refresh)).autoRefresh();
        waitFor("the refresh", () -> adapter.getData().size() == 3);
        // An item count equal to the data size shows that no load-more footer row is present.
        assertEquals(3, adapter.getItemCount());

        // 古典: b1–b6 and b8.
        DataListActivity books = open("bc2", "古典", 3);
        RecyclerView bookList = books.findViewById(R.id.common_recycler_view);
        waitFor("the books", () -> ((BaseQuickAdapter<?, ?>) bookList.getAdapter()).getData().size() == 7);
        assertEquals("天工开物", text(row(bookList, 6), R.id.tv_title));
        assertEquals("作者：宋应星", text(row(bookList, 6), R.id.tv_author));
        click(row(bookList, 6));
        assertOpened(BookDetailActivity.class, "b8", 3);
    }

    /** As CoursewareFragment, BookCityFragment and the more screens start it. */
    private static DataListActivity open(String categoryId, String categoryName, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataListActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("type", type);
        return launch(DataListActivity.class, intent);
    }

    /**
     * Checks the next queued intent's target screen, its contentId extra and its contentType
     * extra, which reads as 0 when missing.
     */
    private static void assertOpened(Class<?> screen, String contentId, int contentType) {
        Intent intent = nextIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(contentId, intent.getStringExtra("contentId"));
        assertEquals(contentType, intent.getIntExtra("contentType", 0));
    }
}

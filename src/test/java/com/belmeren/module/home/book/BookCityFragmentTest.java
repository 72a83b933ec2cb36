/*
 * Walks the book page of the home screen from its list rows: a banner with a category grid, a
 * recommended heading and strip, then an all-books heading and paged books. Every tap is checked
 * through the next queued intent. Books open BookDetailActivity with contentType 3, a category
 * cell opens DataListActivity, and the grid's last cell opens MoreBookActivity.
 */
package com.belmeren.module.home.book;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.module.home.DataListActivity;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.book.more.MoreBookActivity;
import com.belmeren.testing.AppTestCase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;

import org.junit.Test;

public class BookCityFragmentTest extends AppTestCase {

    @Test
    public void bannerCategoriesRecommendedStripAndPagedBooksOpenWhatTheyName() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        // The fourth home tab, index 3, shows the book page.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.layout_tab)).getChildAt(0)).getChildAt(3));
        BookCityFragment page = homePage(main, BookCityFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.common_recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // "重磅推荐" with the strip of b1, b2, b4, b13, b14, then "全部书籍" with the first ten.
        waitFor("the whole page", () -> adapter.getData().size() == 13);
        assertEquals("重磅推荐", text(row(list, 1), R.id.tv_head));
        assertEquals(5, strip(list).getAdapter().getItemCount());
        assertEquals("西游记", text(cell(strip(list), 1), R.id.tv_title));
        assertEquals("全部书籍", text(row(list, 3), R.id.tv_head));
        View book = row(list, 4);
        assertEquals("红楼梦", text(book, R.id.tv_title));
        assertEquals("作者：曹雪芹", text(book, R.id.tv_author));
        ViewGroup tags = book.findViewById(R.id.ll_type);
        assertEquals("小说", text(tags.getChildAt(0), R.id.tv_name));
        assertEquals("古典", text(tags.getChildAt(1), R.id.tv_name));
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the end loads the next page, which takes the data from 13 to 17 entries.
        waitFor("the second page", () -> adapter.getData().size() == 17);

        click(cell(strip(list), 1));
        assertOpened(BookDetailActivity.class, "b2");
        // Row 4 is the first book under 全部书籍.
        click(row(list, 4));
        assertOpened(BookDetailActivity.class, "b1");
        // The first banner is b1.
        Banner banner = row(list, 0).findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Checking page 0 first makes sure the click lands on the first banner and not on one the
        // carousel has moved to.
        assertEquals(0, pager.getCurrentItem());
        click(pager.getChildAt(0));
        assertOpened(BookDetailActivity.class, "b1");

        RecyclerView grid = row(list, 0).findViewById(R.id.recycler_view);
        // The grid has eight cells: the first opens category bc1, and the last is 更多.
        assertEquals(8, grid.getAdapter().getItemCount());
        click(cell(grid, 0));
        Intent category = nextIntent();
        assertEquals(DataListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("bc1", category.getStringExtra("categoryId"));
        assertEquals("小说", category.getStringExtra("categoryName"));
        assertEquals(3, category.getIntExtra("type", 0));
        assertEquals("更多", text(cell(grid, 7), R.id.tv_title));
        click(cell(grid, 7));
        next(MoreBookActivity.class);
    }

    /**
     * Row 2 of the list holds the recommended horizontal strip.
     */
    private static RecyclerView strip(RecyclerView list) {
        return row(list, 2).findViewById(R.id.recycler_view);
    }

    private static void assertOpened(Class<?> screen, String contentId) {
        Intent intent = nextIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(contentId, intent.getStringExtra("contentId"));
        assertEquals(3, intent.getIntExtra("contentType", 0));
    }

    private static View cell(RecyclerView grid, int position) {
        // Only laid-out positions have a view holder, so the cell must already be bound; otherwise
        // the lookup returns null.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}

/*
 * Tests the courseware tab of the home screen against the test server, reading what it shows
 * through the fragment's RecyclerView adapter. Each test signs in, launches MainActivity and
 * reaches the fragment through open. The first test checks the section layout, paging by scrolling
 * to the end, pull-to-refresh going back to the first page, the five-second banner, the category
 * grid and a row click. Every click that starts a screen is checked by taking the next started
 * Intent, through assertOpened or directly. The second test drives the download button's email
 * dialog, through askForEmail, and checks what the server records.
 */
package com.belmeren.module.home.courseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.module.home.DataListActivity;
import com.belmeren.module.home.HomeFragment;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.module.home.courseware.more.MoreCourseActivity;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.testing.AppTestCase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CoursewareFragmentTest extends AppTestCase {

    @Test
    public void bannerCategoriesSectionsAndPagingOpenWhatTheyName() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        CoursewareFragment page = open(main);
        RecyclerView list = page.getView().findViewById(R.id.common_recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // "重磅推荐" with c1, c3, c5, c7, then "全部课件" with the first page of ten.
        waitFor("the whole page", () -> adapter.getData().size() == 16);
        // Row 0 holds the banner and grid and is not part of getData, so the 16 data items fill
        // rows 1 to 16. Row 1 is the first header and row 2 the first recommended item.
        assertEquals("重磅推荐", text(row(list, 1), R.id.tv_head));
        assertEquals("高一数学：函数的概念与性质", text(row(list, 2), R.id.tv_name));
        assertEquals("高中历史：丝绸之路的兴衰", text(row(list, 5), R.id.tv_name));
        assertEquals("全部课件", text(row(list, 6), R.id.tv_head));
        // Showing the last adapter position makes the list ask for the next page. That page adds
        // five items, 16 + 5 = 21, so its last item lands on row 21.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor("the second page", () -> adapter.getData().size() == 21);
        assertEquals("初中历史：辛亥革命", text(row(list, 21), R.id.tv_name));
        list.scrollToPosition(0);
        idle();
        ((SmartRefreshLayout) page.getView().findViewById(R.id.common_layout_swipe_refresh)).autoRefresh();
        // Refreshing replaces the data with the first page alone, so the size drops from 21 back
        // to 16 rather than growing.
        waitFor("the page again", () -> adapter.getData().size() == 16);

        // Banners c1, c3 (courseware) and p3 (pic-text), turning every five seconds.
        Banner banner = row(list, 0).findViewById(R.id.banner);
        // Each advance moves the clock by one five-second turn: the first turn shows c3 and the
        // second shows p3. The contentType passed to assertOpened tells the two kinds apart, 2 for
        // courseware and 1 for pic-text.
        advance(5000);
        click(shownBanner(banner));
        assertOpened(CourseWareDetailActivity.class, "c3", 2);
        advance(5000);
        click(shownBanner(banner));
        assertOpened(PicTextDetailActivity.class, "p3", 1);

        // The category grid sits in the same header row as the banner. Its eighth cell is not a
        // category: it opens MoreCourseActivity instead of DataListActivity.
        RecyclerView grid = row(list, 0).findViewById(R.id.recycler_view);
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("物理", text(cell(grid, 3), R.id.tv_title));
        click(cell(grid, 3));
        Intent category = nextIntent();
        assertEquals(DataListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("pc4", category.getStringExtra("categoryId"));
        assertEquals("物理", category.getStringExtra("categoryName"));
        // The type extra is the same 2 that marks courseware as a contentType in the detail
        // Intents.
        assertEquals(2, category.getIntExtra("type", 0));
        assertEquals("更多", text(cell(grid, 7), R.id.tv_title));
        click(cell(grid, 7));
        next(MoreCourseActivity.class);

        // Row 2 is the first recommended item, c1, so the whole row opens its detail screen.
        click(row(list, 2));
        assertOpened(CourseWareDetailActivity.class, "c1", 2);
    }

    @Test
    public void downloadAsksForAnEmailAndSendsTheRequest() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        CoursewareFragment page = open(main);
        RecyclerView list = page.getView().findViewById(R.id.common_recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor("the whole page", () -> adapter.getData().size() == 16);
        // The count is read before the requests, so a successful request is proved to add exactly
        // one.
        int before = server.content("c1").downNums;

        Dialog dialog = askForEmail(list);
        click(dialog.findViewById(R.id.ok_btn));
        assertEquals("邮箱不能为空", toast());
        assertTrue(dialog.isShowing());
        // The app checks only emptiness; the server refuses a malformed address.
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("lin.example.com");
        click(dialog.findViewById(R.id.ok_btn));
        // The dialog closes as soon as a non-empty address is confirmed, before the server has
        // answered.
        assertFalse(dialog.isShowing());
        waitFor("the refusal", () -> "邮箱格式不正确".equals(toast()));
        // A refused address leaves no request on the server, so the later size of 1 counts only
        // the valid address.
        assertTrue(server.downloadRequests().isEmpty());

        dialog = askForEmail(list);
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("lin@example.com");
        click(dialog.findViewById(R.id.ok_btn));
        waitFor("the request", () -> "提交成功".equals(toast()));
        assertEquals(1, server.downloadRequests().size());
        assertEquals("c1", server.downloadRequests().get(0).contentId);
        assertEquals("lin@example.com", server.downloadRequests().get(0).email);
        assertEquals(before + 1, server.content("c1").downNums);
    }

    /**
     * Clicks the download area of row 2 (c1) and returns the newest dialog after checking that it
     * shows the email hint. Every call opens a new dialog, which is why the second attempt calls
     * this again instead of reusing the closed one.
     */
    private static Dialog askForEmail(RecyclerView list) {
        click(row(list, 2).findViewById(R.id.ll_download));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请输入您的邮箱", ((EditText) dialog.findViewById(R.id.dialog_edit)).getHint().toString());
        return dialog;
    }

    private static CoursewareFragment open(MainActivity main) {
        // The tab strip's first child holds the tab views; index 2 is the courseware tab.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.layout_tab)).getChildAt(0)).getChildAt(2));
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (home instanceof HomeFragment) {
                for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
                    if (fragment instanceof CoursewareFragment) {
                        return (CoursewareFragment) fragment;
                    }
                }
            }
        }
        // Failing here with a named error makes a tab switch that did not happen easy to tell
        // apart from a null view later on.
        throw new AssertionError("no CoursewareFragment");
    }

    private static void assertOpened(Class<?> screen, String contentId, int contentType) {
        // nextIntent takes the next started Intent, so the calls must follow the clicks in the
        // same order.
        Intent intent = nextIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(contentId, intent.getStringExtra("contentId"));
        assertEquals(contentType, intent.getIntExtra("contentType", 0));
    }

    /** The page the banner has turned to (where its slide ends). */
    private static View shownBanner(Banner banner) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each page sits at left = index × width inside the pager, so the child whose left
            // edge equals currentItem × width is the one in view. For example, with a width of
            // 1080 and current item 2, this picks the child at left 2160. Children are matched by
            // position, not by child index.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page " + pager.getCurrentItem());
    }

    private static View cell(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // cells on screen can be read this way.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}

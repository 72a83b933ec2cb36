/*
 * Checks the application tab of the main screen. It loads a banner and a first page of ten items,
 * then loads the next page when scrolled to the end. A refresh reloads both, and the banner is
 * hidden once the server has none left. The expected names come from the server's type-4 content.
 */
package com.belmeren.module.application;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.pub.pojo.DataPoJo;
import com.belmeren.testing.AppTestCase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;

public class ApplicationFragmentTest extends AppTestCase {

    @Test
    public void theTabShowsTheBannerAndPagesTheApplicationsWithRefreshAndLoadMore() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.layout_application);
        View tab = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_APPLICATION").getView();
        RecyclerView list = tab.findViewById(R.id.common_recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Banner banner = tab.findViewById(R.id.banner);
        // Waits for both the ten-item page and two banner pages, since the two requests may finish
        // in either order.
        waitFor("the first page", () -> adapter.getData().size() == 10 && bannerCount(banner) == 2);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(server.contents(4).get(0).name, ((DataPoJo) adapter.getData().get(0)).getName());

        list.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the last row triggers load-more. The total reaches 12, and row 11 must
        // match server item 11.
        waitFor("the second page", () -> adapter.getData().size() == 12);
        assertEquals(server.contents(4).get(11).name, ((DataPoJo) adapter.getData().get(11)).getName());

        // A refresh loads the banner and the first page again; with no banner left it is hidden.
        server.clearBanners(4);
        ((SmartRefreshLayout) tab.findViewById(R.id.common_layout_swipe_refresh)).autoRefresh();
        waitFor("the refresh", () -> adapter.getData().size() == 10 && banner.getVisibility() == View.GONE);
    }

    private static int bannerCount(Banner banner) {
        // The banner's first child is taken as its ViewPager; while no adapter is set, it counts
        // as zero pages.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        return pages.getAdapter() == null ? 0 : pages.getAdapter().getCount();
    }
}

/*
 * Checks the notification screen. Opened from the main screen's bell, its first tab pages through
 * official notices and its second tab lists the user's own messages; leaving while the lists load
 * must dismiss the loading dialog. The lists are found through the screen's fragments by position
 * and are filled by replies from the test server, so each check waits on adapter data instead of
 * idling once.
 */
package com.belmeren.module.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.testing.AppTestCase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class NotificationActivityTest extends AppTestCase {

    @Test
    public void theBellOpensOfficialNoticesPagedAndTheMineTabTheUsersMessages() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.iv_notification);
        NotificationActivity notices = next(NotificationActivity.class);
        assertEquals("系统通知", ((TextView) notices.findViewById(R.id.common_tv_tool_bar_title)).getText().toString());

        RecyclerView official = list(notices, 0);
        BaseQuickAdapter<?, ?> officialRows = (BaseQuickAdapter<?, ?>) official.getAdapter();
        // The first page holds ten rows, and scrolling to the last row asks for more; a total of
        // twelve shows the second page added two.
        waitFor("the official notices", () -> officialRows.getData().size() == 10);
        View newest = official.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("【公告】应用频道上线“错题本”。", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024-07-12 10:00:00", ((TextView) newest.findViewById(R.id.tv_time)).getText().toString());
        official.scrollToPosition(officialRows.getItemCount() - 1);
        waitFor("the second page", () -> officialRows.getData().size() == 12);

        SlidingTabLayout tabs = notices.findViewById(R.id.layout_tab);
        // The tab strip's first child holds the tab views, so child 1 is the second tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        RecyclerView mine = list(notices, 1);
        waitFor("my messages", () -> ((BaseQuickAdapter<?, ?>) mine.getAdapter()).getData().size() == 4);
        assertEquals("王若溪 关注了你", ((TextView) mine.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void leavingWhileTheListsLoadClosesTheirLoadingDialogs() {
        signIn(USER);
        Dialog loading;
        // The server answers nothing while its state is held, so the lists are still loading.
        synchronized (ReflectionHelpers.getField(server, "store")) {
            ActivityController<NotificationActivity> notices = Robolectric.buildActivity(NotificationActivity.class).setup();
            // setup() has shown the loading dialog, and no reply can arrive to close it, so the
            // dialog is still up here.
            loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // The server is still held while the screen is torn down, so only the screen's
            // destruction, and not a reply, can have dismissed the dialog checked below.
            notices.pause().stop().destroy();
        }
        assertFalse(loading.isShowing());
    }

    /** The list of the tab at index. */
    private static RecyclerView list(NotificationActivity notices, int index) {
        // This relies on the fragment manager listing the pages in tab order; it fails if that
        // page has not been added yet.
        Fragment page = notices.getSupportFragmentManager().getFragments().get(index);
        return page.getView().findViewById(R.id.common_recycler_view);
    }
}

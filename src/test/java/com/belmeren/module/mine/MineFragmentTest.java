/*
 * Tests the mine tab of MainActivity. The header shows the signed-in user's name, grains and
 * charm, and reloads them on pull; each header entry and each menu row starts its own screen. The
 * verification row picks its screen from the auth status the server returns. Lists and text views
 * are looked up through mineView, because the home tab holds views with the same ids. Menu rows
 * sit under a header at adapter position 0, so menu row i is clicked at position i + 1.
 */
package com.belmeren.module.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.module.mine.book.MyBookActivity;
import com.belmeren.module.mine.comment.CommentActivity;
import com.belmeren.module.mine.content.MyContentActivity;
import com.belmeren.module.mine.focus.MyFocusActivity;
import com.belmeren.module.mine.identification.IdentificationActivity;
import com.belmeren.module.mine.identification.IdentificationFailActivity;
import com.belmeren.module.mine.identification.IdentificationIngActivity;
import com.belmeren.module.mine.identification.IdentificationSuccessActivity;
import com.belmeren.module.mine.info.MineInfoActivity;
import com.belmeren.module.mine.invite.InviteCodeActivity;
import com.belmeren.module.mine.liked.LikedActivity;
import com.belmeren.module.mine.myPraise.MyPraiseActivity;
import com.belmeren.module.mine.praise.PraiseActivity;
import com.belmeren.module.mine.reward.RewardActivity;
import com.belmeren.module.mine.setting.SettingActivity;
import com.belmeren.module.notification.NotificationActivity;
import com.belmeren.testing.AppTestCase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

public class MineFragmentTest extends AppTestCase {

    /**
     * Signs in with the given mobile before launching, so the tab loads that user's data.
     */
    private MainActivity openMineTab(String mobile) {
        signIn(mobile);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.layout_mine);
        return main;
    }

    /** The mine tab's own views (the home tab holds views with the same ids). */
    private static View mineView(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /**
     * Scrolls first and idles so the row at position gets laid out;
     * findViewHolderForAdapterPosition returns null for a row that is not.
     */
    private static void clickRow(MainActivity main, int position) {
        RecyclerView list = mineView(main).findViewById(R.id.common_recycler_view);
        list.scrollToPosition(position);
        idle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Compares the class targeted by the next started intent with screen; each click has to be
     * followed by exactly one such check, in order.
     */
    private static void assertOpens(Class<?> screen) {
        Intent intent = nextIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void headerShowsTheUserAndPullingReloadsIt() {
        MainActivity main = openMineTab(USER);
        TextView grains = mineView(main).findViewById(R.id.tv_grain);
        waitFor("the user", () -> "粒子数: 120".equals(grains.getText().toString()));
        assertEquals("林小舟", ((TextView) mineView(main).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("魅力值: 36", ((TextView) mineView(main).findViewById(R.id.tv_charm)).getText().toString());

        // Lets the first load's requests finish before the server value changes, so 130 can only
        // come from the refresh.
        waitForRequests();
        server.user(USER).grains = 130;
        ((SmartRefreshLayout) mineView(main).findViewById(R.id.common_layout_swipe_refresh)).autoRefresh();
        waitFor("the reloaded user", () -> "粒子数: 130".equals(grains.getText().toString()));
    }

    @Test
    public void eachHeaderEntryAndMenuRowOpensItsScreen() {
        MainActivity main = openMineTab(USER);
        waitFor("the user", () -> "林小舟".equals(((TextView) mineView(main).findViewById(R.id.tv_name)).getText().toString()));
        // entries and screens are parallel arrays; both the grain and charm entries lead to
        // MyPraiseActivity.
        int[] entries = {R.id.ll_praise, R.id.ll_commented, R.id.ll_liked, R.id.ll_reward, R.id.ll_notification,
                R.id.ll_grain, R.id.ll_charm, R.id.ll_info};
        Class<?>[] screens = {PraiseActivity.class, CommentActivity.class, LikedActivity.class, RewardActivity.class,
                NotificationActivity.class, MyPraiseActivity.class, MyPraiseActivity.class, MineInfoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertOpens(screens[i]);
        }
        // Rows under the header (adapter position 0); row 2 (达人认证) is the verification test's.
        Class<?>[] rows = {MyContentActivity.class, null, InviteCodeActivity.class, MyBookActivity.class,
                MyFocusActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // null marks a skipped row; for example InviteCodeActivity at index 2 is clicked at
            // adapter position 3.
            if (rows[i] != null) {
                clickRow(main, i + 1);
                assertOpens(rows[i]);
            }
        }
    }

    @Test
    public void verificationOpensTheScreenOfTheServersStatus() {
        String reviewed = "13800000004";
        MainActivity main = openMineTab(reviewed);
        waitFor("the user", () -> "赵一鸣".equals(((TextView) mineView(main).findViewById(R.id.tv_name)).getText().toString()));
        // Statuses 0, 1 and 2 map in order to the Ing, Success and Fail screens; clearing auth
        // entirely is expected to open IdentificationActivity.
        String[] statuses = {"0", "1", "2", null};
        Class<?>[] screens = {IdentificationIngActivity.class, IdentificationSuccessActivity.class,
                IdentificationFailActivity.class, IdentificationActivity.class};
        for (int i = 0; i < statuses.length; i++) {
            if (statuses[i] == null) {
                server.user(reviewed).auth = null;
            } else {
                server.setAuthStatus(reviewed, statuses[i]);
            }
            // Position 2 is the 达人认证 row: index 1 in the menu plus the header.
            clickRow(main, 2);
            // The status is fetched from the server on each tap, so the test waits for the started
            // intent before checking its target.
            waitFor("the verification status", () -> peekNext() != null);
            assertOpens(screens[i]);
        }
    }
}

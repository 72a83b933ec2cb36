/*
 * Tests the pic-text detail screen, opened with contentType 1 through open, which waits for a
 * non-empty title. It covers the fields shown, the image browser, like, praise and follow through
 * the server, and comment paging and ordering. It also covers rewards and their refusals, a
 * missing item, and what happens on leaving. When the screen finishes, the feed's cards for the
 * item and for its author are updated, and a screen opened from the splash starts MainActivity.
 */
package com.belmeren.module.home.pictext.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.module.home.HomeFragment;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.module.home.pictext.PicTextFragment;
import com.belmeren.testing.AppTestCase;
import com.work.pub.imagebrowse.ImageBrowseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class PicTextDetailActivityTest extends AppTestCase {

    private static PicTextDetailActivity open(String contentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicTextDetailActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentType", 1);
        final PicTextDetailActivity detail = launch(PicTextDetailActivity.class, intent);
        // A non-empty title is the sign that the detail reply has been applied.
        waitFor("the detail", () -> text(detail, R.id.tv_detail_name).length() > 0);
        return detail;
    }

    /** The card in the list whose title is name. */
    private static View card(RecyclerView list, String name) {
        // Only laid-out children are searched, so the card must be on screen; children without
        // tv_desc are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.tv_desc);
            if (title != null && name.equals(title.getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no card " + name);
    }

    private static RecyclerView picTextFeed(MainActivity main) {
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (home instanceof HomeFragment) {
                for (Fragment tab : home.getChildFragmentManager().getFragments()) {
                    if (tab instanceof PicTextFragment) {
                        // The feed is found through HomeFragment's child fragments, as the home
                        // tabs are nested there.
                        return tab.getView().findViewById(R.id.common_recycler_view);
                    }
                }
            }
        }
        throw new AssertionError("no pic-text feed");
    }

    /** Types into the reward dialog and confirms. */
    private static void reward(PicTextDetailActivity detail, String amount) {
        click(detail, R.id.iv_give);
        // This relies on the click opening a new dialog, which then becomes the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText(amount);
        click(dialog.findViewById(R.id.ok_btn));
    }

    @Test
    public void showsTheItemAndAnImageOpensTheBrowserAtIt() {
        signIn(USER);
        PicTextDetailActivity detail = open("p3");
        assertEquals("图书馆的午后", text(detail, R.id.tv_detail_name));
        assertEquals("王若溪", text(detail, R.id.tv_name));
        assertEquals("关注", text(detail, R.id.tv_focus));
        assertEquals(server.content("p3").content, text(detail, R.id.tv_content));
        assertEquals("1人点赞", text(detail, R.id.tv_praise));
        assertEquals("1人喜欢", text(detail, R.id.tv_like));
        // The user has already praised p3.
        assertTrue(detail.findViewById(R.id.iv_praise).isSelected());
        RecyclerView grid = detail.findViewById(R.id.pic_recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());

        // The second of three images opens the browser at index 1, shown as "2 / 3".
        click(grid.getChildAt(1));
        ImageBrowseActivity browse = next(ImageBrowseActivity.class);
        assertEquals("2 / 3", ((TextView) browse.findViewById(R.id.tv_info)).getText().toString());
        assertEquals(1, ((ViewPager) browse.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    @Config(qualifiers = "h2400dp")
    public void leavingUpdatesTheFeedCardsOfTheItemAndItsAuthor() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        final RecyclerView feed = picTextFeed(main);
        waitFor("the pic-text feed", () -> feed.getChildCount() > 6);
        assertEquals("1人喜欢", text(card(feed, "图书馆的午后"), R.id.tv_like_num));
        assertEquals("关注", text(card(feed, "夜跑五公里打卡"), R.id.tv_focus));

        final PicTextDetailActivity detail = open("p3");
        click(detail, R.id.ll_like);
        waitFor("the like", () -> "2人喜欢".equals(text(detail, R.id.tv_like)));
        click(detail, R.id.tv_focus);
        waitFor("the follow", () -> "取消关注".equals(text(detail, R.id.tv_focus)));
        // Leaving: Robolectric's back press would skip the screen's own finish().
        detail.finish();
        // Idling lets the feed apply the updates before its cards are read.
        idle();

        assertEquals("2人喜欢", text(card(feed, "图书馆的午后"), R.id.tv_like_num));
        assertTrue(card(feed, "图书馆的午后").findViewById(R.id.iv_like).isSelected());
        assertEquals("取消关注", text(card(feed, "图书馆的午后"), R.id.tv_focus));
        assertEquals("取消关注", text(card(feed, "夜跑五公里打卡"), R.id.tv_focus));
        assertEquals("1人喜欢", text(card(feed, "夜跑五公里打卡"), R.id.tv_like_num));
    }

    @Test
    public void likePraiseAndFollowGoThroughTheServer() {
        signIn(USER);
        final PicTextDetailActivity detail = open("p3");
        click(detail, R.id.ll_like);
        waitFor("the like", () -> "2人喜欢".equals(text(detail, R.id.tv_like)));
        assertTrue(detail.findViewById(R.id.iv_like).isSelected());
        // A like on the screen shows in the server's fav count, and the praise below shows in its
        // like count.
        assertEquals(2, server.favNum("p3"));

        click(detail, R.id.ll_praise);
        waitFor("the unpraise", () -> "0人点赞".equals(text(detail, R.id.tv_praise)));
        assertFalse(detail.findViewById(R.id.iv_praise).isSelected());
        assertEquals(0, server.likeNum("p3"));

        click(detail, R.id.tv_focus);
        waitFor("the follow", () -> "取消关注".equals(text(detail, R.id.tv_focus)));
        assertTrue(server.follows(USER, "u3"));
        click(detail, R.id.tv_focus);
        waitFor("the unfollow", () -> "关注".equals(text(detail, R.id.tv_focus)));
        assertFalse(server.follows(USER, "u3"));
    }

    @Test
    public void commentsPageAndASentCommentHeadsTheList() throws InterruptedException {
        signIn(USER);
        final PicTextDetailActivity detail = open("p2");
        final RecyclerView comments = detail.findViewById(R.id.common_recycler_view);
        // At least 12 items means both comment pages have loaded, matching the count label.
        waitFor("both pages of comments", () -> comments.getAdapter().getItemCount() >= 12);
        assertEquals("12人评论", text(detail, R.id.tv_comment));

        click(detail, R.id.tv_send);
        // An empty comment is refused with a toast, without a request.
        assertEquals("评论内容不能为空", toast());

        // Both comments are made early in one second: the server's times keep seconds only.
        while (System.currentTimeMillis() % 1000 > 100) {
            // Sleeping until the clock is within the first 100 ms of a second leaves time for both
            // comments before the second ends.
            Thread.sleep(5);
        }
        ((EditText) detail.findViewById(R.id.et_comment)).setText("  汤面看着就暖  ");
        click(detail, R.id.tv_send);
        waitFor("the reload", () -> "13人评论".equals(text(detail, R.id.tv_comment)));
        waitFor("the new comment", () -> comments.getChildCount() > 0
                && "林小舟：汤面看着就暖".equals(((TextView) comments.getChildAt(0)).getText().toString()));
        // The sent text is trimmed before it is stored and shown, and the box is emptied.
        assertEquals("", text(detail, R.id.et_comment));
        // The server keeps comments in the order they were sent, so the newest is last on the
        // server and first in the list.
        assertEquals("汤面看着就暖", server.comments("p2").get(server.comments("p2").size() - 1).text);

        ((EditText) detail.findViewById(R.id.et_comment)).setText("再来一碗");
        click(detail, R.id.tv_send);
        // With times that keep seconds only, both comments share a time, and the later one must
        // still head the list.
        waitFor("the later comment on top", () -> "14人评论".equals(text(detail, R.id.tv_comment))
                && "林小舟：再来一碗".equals(((TextView) comments.getChildAt(0)).getText().toString())
                && "林小舟：汤面看着就暖".equals(((TextView) comments.getChildAt(1)).getText().toString()));
    }

    @Test
    public void rewardMovesGrainsToTheAuthor() {
        signIn(USER);
        PicTextDetailActivity detail = open("p3");
        reward(detail, "");
        // An empty amount is refused and the dialog stays open, so the same dialog is filled in
        // again below.
        assertEquals("请输入要打赏的粒子数", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit)).setText("20");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        waitFor("the reward", () -> "打赏成功".equals(toast()));
        // The user's grains go from 120 − 20 = 100, and the author's account rises by the same 20.
        assertEquals(100, server.user(USER).grains);
        assertEquals(108, server.user("13800000003").grains);
    }

    @Test
    public void rewardsBeyondTheGrainsOrToOneselfAreRefused() {
        signIn(USER);
        // 500 is more than the user's 120 grains.
        reward(open("p3"), "500");
        waitFor("the refusal", () -> "粒子不足，当前只有120个粒子".equals(toast()));
        // p1 is the user's own item, so a reward of any size is refused.
        reward(open("p1"), "5");
        waitFor("the refusal", () -> "不能打赏自己的作品".equals(toast()));
        // Neither refusal moves any grains.
        assertEquals(120, server.user(USER).grains);
    }

    @Test
    public void withoutADetailTheGiftIconDoesNothing() {
        signIn(USER);
        PicTextDetailActivity detail = launch(PicTextDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PicTextDetailActivity.class).putExtra("contentId", "p999").putExtra("contentType", 1));
        // With no detail for the id, a toast is shown and the screen has nothing to reward.
        waitFor("the refusal", () -> "内容不存在".equals(toast()));
        Dialog before = ShadowDialog.getLatestDialog();
        click(detail, R.id.iv_give);
        // The latest dialog is the same object as before, so the gift icon opened nothing.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void openedFromTheSplashEachDetailLeavesToTheMainScreen() {
        signIn(USER);
        Class<?>[] screens = {PicTextDetailActivity.class, CourseWareDetailActivity.class, BookDetailActivity.class};
        String[] ids = {"p2", "c1", "b1"};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screens[i]);
            // contentType i + 1 gives 1 for pic-text, 2 for courseware and 3 for a book;
            // isFromSplash marks each launch as coming from the splash.
            intent.putExtra("contentId", ids[i]).putExtra("contentType", i + 1).putExtra("isFromSplash", true);
            Activity screen = launch(screens[i].asSubclass(Activity.class), intent);
            // Robolectric's back press marks the screen finished without calling its finish().
            screen.finish();
            // Each finish starts MainActivity, and taking the Intent here keeps the next screen's
            // check to its own launch.
            assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        }
    }
}

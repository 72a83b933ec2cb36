/*
 * Exercises the treasure tab of the main screen against the seeded server. It covers the grain and
 * charm header and the record screens it opens, collecting treasure bubbles, the seven-day sign-in
 * row, the task rows and the two rule links. treasureTab signs in, switches tabs and waits until
 * all four server-filled areas hold data, so every test starts from a fully loaded tab. Grain
 * totals are checked both on screen and in the server's own user state.
 */
package com.belmeren.module.treasure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.module.mine.myPraise.MyPraiseActivity;
import com.belmeren.pub.pojo.UserPoJo;
import com.belmeren.testing.AppTestCase;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.work.pub.web.WebActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TreasureFragmentTest extends AppTestCase {

    /** The treasure tab of the main screen, once its replies have come. */
    private View treasureTab() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.layout_treasure);
        View tab = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TREASURE").getView();
        // Each area is filled by its own reply, so the tab counts as ready only when the name,
        // bubbles, sign-in days and task rows have all arrived.
        waitFor("the treasure replies", () -> text(tab, R.id.tv_name).equals("林小舟")
                && ((ViewGroup) tab.findViewById(R.id.rl_container)).getChildCount() > 0
                && ((ViewGroup) tab.findViewById(R.id.ll_signIn)).getChildCount() > 0
                && ((ViewGroup) tab.findViewById(R.id.ll_activity)).getChildCount() > 0);
        return tab;
    }

    /** The texts of the bubbles still shown. */
    private static List<String> bubbles(View tab) {
        ViewGroup container = tab.findViewById(R.id.rl_container);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // A collected bubble is hidden rather than removed, so only visible children count and
            // child indexes stay fixed.
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                texts.add(text(container.getChildAt(i), R.id.tv_float_grain));
            }
        }
        return texts;
    }

    @Test
    public void headerShowsTheServersUserAndOpensItsRecords() {
        // This is set on the server before sign-in, so the header reply carries 150 instead of the
        // seed value.
        server.user(USER).grains = 150;
        View tab = treasureTab();
        waitFor("the header", () -> text(tab, R.id.tv_grain).equals("粒子数: 150"));
        assertEquals("魅力值: 36", text(tab, R.id.tv_charm));
        UserPoJo cached = PrefsUtil.readObject(GlobalAppContext.getApplicationContext(), "SP_USER", UserPoJo.class);
        // Refreshing the header also writes the new grain count into the stored user.
        assertEquals("150", String.valueOf(cached.getGrains()));

        click(tab.findViewById(R.id.tv_grain));
        Intent records = nextIntent();
        assertEquals(MyPraiseActivity.class.getName(), records.getComponent().getClassName());
        // The grain link opens the records with type 0, and the charm link below opens them with
        // type 1.
        assertEquals(0, records.getIntExtra("type", -1));
        click(tab.findViewById(R.id.tv_charm));
        assertEquals(1, nextIntent().getIntExtra("type", -1));
    }

    @Test
    public void collectingEveryTreasureAddsItsGrainsThenShowsThePlaceholder() {
        View tab = treasureTab();
        assertEquals(List.of("3", "5", "8", "2", "6"), bubbles(tab));
        ViewGroup container = tab.findViewById(R.id.rl_container);
        click(container.getChildAt(0));
        // The first bubble holds 3 grains, so the header goes from the seed 120 to 123.
        waitFor("the first collect", () -> text(tab, R.id.tv_grain).equals("粒子数: 123"));
        assertEquals(List.of("5", "8", "2", "6"), bubbles(tab));
        for (int i = 1; i < 5; i++) {
            // Indexes 1 to 4 still point at the remaining bubbles because collected ones stay in
            // the container.
            click(container.getChildAt(i));
        }
        waitFor("the placeholder", () -> bubbles(tab).equals(List.of("努力挖宝中")));
        // The five bubbles add 3+5+8+2+6 = 24 grains, so 120 becomes 144, and the server keeps no
        // treasure for the user.
        waitFor("the header", () -> text(tab, R.id.tv_grain).equals("粒子数: 144"));
        assertEquals(0, server.treasures(USER).size());
        assertEquals("挖宝收获", server.records(USER, "grain").get(server.records(USER, "grain").size() - 1).note);
    }

    @Test
    public void signingMarksTheDayOnceADay() {
        View tab = treasureTab();
        ViewGroup days = tab.findViewById(R.id.ll_signIn);
        TextView sign = tab.findViewById(R.id.tv_sign);
        assertEquals(7, days.getChildCount());
        assertEquals("+15", text(days.getChildAt(2), R.id.tv_candy));
        assertEquals("第3天", text(days.getChildAt(2), R.id.tv_day));
        // Before signing, the two days already signed, today's day and the four days to come each
        // show their own colour.
        int[] before = {Color.WHITE, Color.WHITE, 0xFF104298, 0xFFB7B7B7, 0xFFB7B7B7, 0xFFB7B7B7, 0xFFB7B7B7};
        for (int i = 0; i < 7; i++) {
            assertEquals(before[i], ((TextView) days.getChildAt(i).findViewById(R.id.tv_candy)).getCurrentTextColor());
        }

        click(sign);
        waitFor("the sign-in", () -> "签到成功".equals(toast()));
        // The button being disabled is what keeps a second sign-in from being sent on the same
        // day.
        waitFor("the row", () -> !sign.isEnabled());
        assertEquals(Color.WHITE, ((TextView) days.getChildAt(2).findViewById(R.id.tv_candy)).getCurrentTextColor());
        // After signing, today's day takes the signed colour and the next day takes the colour
        // that marked today.
        assertEquals(0xFF104298, ((TextView) days.getChildAt(3).findViewById(R.id.tv_candy)).getCurrentTextColor());
        // Day three adds 15 grains, so the seed 120 becomes 135.
        assertEquals(135, server.user(USER).grains);
    }

    @Test
    public void taskRowsShowNamesAndCharm() {
        ViewGroup tasks = treasureTab().findViewById(R.id.ll_activity);
        assertEquals(5, tasks.getChildCount());
        assertEquals("每日签到", text(tasks.getChildAt(0), R.id.tv_title));
        assertEquals("+2 魅力值", text(tasks.getChildAt(0), R.id.tv_num));
        assertEquals("发布一篇图文", text(tasks.getChildAt(4), R.id.tv_title));
        assertEquals("+10 魅力值", text(tasks.getChildAt(4), R.id.tv_num));
    }

    @Test
    public void ruleLinksOpenTheirPages() {
        View tab = treasureTab();
        click(tab.findViewById(R.id.tv_rule));
        WebActivity rules = next(WebActivity.class);
        assertEquals("签到规则说明", ((TextView) rules.findViewById(R.id.common_tv_tool_bar_title)).getText().toString());
        // The rules link is followed into a real WebActivity, whose web view must have loaded the
        // page; the explain link below is checked only through its intent.
        assertEquals("http://web.example/m/sign-rules.html",
                shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl());

        click(tab.findViewById(R.id.tv_explain));
        Intent explain = nextIntent();
        assertEquals("http://web.example/m/lizi-mlz-intro.html", explain.getStringExtra("url"));
        assertEquals("粒子/魅力说明", explain.getStringExtra("title"));
        assertEquals(WebActivity.class.getName(), explain.getComponent().getClassName());
    }
}

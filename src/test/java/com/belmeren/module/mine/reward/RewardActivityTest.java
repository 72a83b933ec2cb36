/*
 * Sends a reward of 8 on courseware c1 to user u2 through RewardAddReq, the same request the
 * courseware page makes. It then checks that the rewards screen lists this reward first on the
 * sent tab, next to the earlier received and sent rewards. Tapping the new reward must open the
 * courseware detail with type 2.
 */
package com.belmeren.module.mine.reward;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belmeren.R;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.pub.http.impl.RewardAddReq;
import com.belmeren.testing.AppTestCase;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;

import org.junit.Test;

public class RewardActivityTest extends AppTestCase {

    @Test
    public void receivedAndSentRewardsAreListedAndACoursewareOpensAsCourseware() {
        signIn(USER);
        // A reward on courseware, as the courseware page gives it.
        boolean[] rewarded = new boolean[1];
        new RewardAddReq("c1", 2, "u2", "8").enqueue(new MyCallback<Void>() {
            @Override
            public void onSuccess(Void result, String msg) {
                rewarded[0] = true;
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor("the reward", () -> rewarded[0]);

        RewardActivity rewards = launch(RewardActivity.class);
        RecyclerView received = tab(rewards, 0, 2);
        assertEquals("王若溪", text(row(received, 0), R.id.tv_name));
        assertEquals("5个粒子", text(row(received, 0), R.id.tv_num));
        assertEquals("20个粒子", text(row(received, 1), R.id.tv_num));

        RecyclerView sent = tab(rewards, 1, 2);
        assertEquals("陈思远", text(row(sent, 0), R.id.tv_name));
        // The new reward must show first on the sent tab, as 8, ahead of the earlier reward of 10.
        assertEquals("8个粒子", text(row(sent, 0), R.id.tv_num));
        assertEquals("10个粒子", text(row(sent, 1), R.id.tv_num));
        click(sent.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = peekNext();
        next(CourseWareDetailActivity.class);
        assertEquals("c1", detail.getStringExtra("contentId"));
        assertEquals(2, detail.getIntExtra("contentType", 0));
    }
}

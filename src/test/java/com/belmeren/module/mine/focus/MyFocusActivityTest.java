/*
 * Checks that the followed-users screen lists the single user the signed-in user follows. Tapping
 * cancel on that row must remove the follow of u2 on the server and leave the screen showing its
 * empty-message view.
 */
package com.belmeren.module.mine.focus;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;

public class MyFocusActivityTest extends AppTestCase {

    @Test
    public void followedUsersAreListedAndUnfollowingEmptiesTheList() {
        signIn(USER);
        MyFocusActivity focus = launch(MyFocusActivity.class);
        RecyclerView list = focus.findViewById(R.id.common_recycler_view);
        // The wait also needs a view holder at position 0, because the adapter count can reach one
        // before the row has been laid out.
        waitFor("the follows", () -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("陈思远", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        click(row.findViewById(R.id.tv_cancel_focus));
        waitFor("the unfollow", () -> !server.follows(USER, "u2"));
        waitFor("the empty view", () -> focus.findViewById(R.id.common_tv_message) != null);
    }
}

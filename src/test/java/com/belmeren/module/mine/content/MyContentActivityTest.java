/*
 * Drives the signed-in user's own-content screen against the test server. One test checks the rows
 * it lists and the detail screen a tap starts. The other removes rows with the bin icon and checks
 * both the list and the server's stored content. Both tests get the list through list(), so no row
 * is read until the adapter holds more than one item.
 */
package com.belmeren.module.mine.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belmeren.R;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;

public class MyContentActivityTest extends AppTestCase {

    /**
     * The wait needs more than one item, so a list that has loaded one row or none is never
     * returned; callers that expect an exact count assert it themselves.
     */
    private static RecyclerView list(MyContentActivity screen) {
        RecyclerView list = screen.findViewById(R.id.common_recycler_view);
        waitFor("the list", () -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    @Test
    public void ownPicTextsAreListedAndATapOpensTheDetail() {
        signIn(USER);
        RecyclerView list = list(launch(MyContentActivity.class));
        assertEquals(4, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("清晨的湖面", text(first, R.id.tv_desc));
        assertEquals("林小舟", text(first, R.id.tv_name));
        assertEquals("2024-06-28 08:00:00", text(first, R.id.tv_time));
        assertEquals("冬天的第一场雪", text(row(list, 3), R.id.tv_desc));
        click(row(list, 3));
        // The started intent is captured before next(...) moves on to the detail screen, so its
        // extras can be checked afterwards; the fourth row must carry id p22 and content type 1.
        Intent detail = peekNext();
        next(PicTextDetailActivity.class);
        assertEquals("p22", detail.getStringExtra("contentId"));
        assertEquals(1, detail.getIntExtra("contentType", 0));
    }

    @Test
    public void theBinDeletesThroughTheServer() throws Exception {
        signIn(USER);
        RecyclerView list = list(launch(MyContentActivity.class));
        // Removing the second row must drop the count from four to three and delete p8 on the
        // server while p1 stays; the former third row then sits at position 1.
        click(row(list, 1).findViewById(R.id.iv_remove));
        waitFor("the deletion", () -> list.getAdapter().getItemCount() == 3);
        assertNull(server.content("p8"));
        assertEquals("毕业季的合照", text(row(list, 1), R.id.tv_desc));
        assertNotNull(server.content("p1"));

        // The second bin is tapped before the first reply is handled: each reply takes its own row.
        View first = row(list, 0).findViewById(R.id.iv_remove);
        View second = row(list, 1).findViewById(R.id.iv_remove);
        first.performClick();
        // Polls answered() in 5 ms steps so the second tap follows the first server reply; three
        // rows minus two removals must leave one, the former last item.
        while (!answered()) {
            Thread.sleep(5);
        }
        second.performClick();
        waitFor("both deletions", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("冬天的第一场雪", text(row(list, 0), R.id.tv_desc));
    }
}

/*
 * Covers sharing from the picture-text detail screen, where the toolbar's right button opens a
 * menu whose share item opens a dialog of platforms. One test shares to the first three platforms
 * in turn, expecting each click to close the dialog and raise the user's share count on the server
 * by one. The other opens a missing content and expects a toast and no dialog.
 */
package com.work.pub.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ShareDialogTest extends AppTestCase {

    private static PicTextDetailActivity open(String contentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicTextDetailActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentType", 1);
        return launch(PicTextDetailActivity.class, intent);
    }

    @Test
    public void aFinishedShareFromTheDetailsMenuIsCounted() {
        signIn(USER);
        final PicTextDetailActivity detail = open("p3");
        // The menu is tried only once the content's name has been filled in.
        waitFor("the detail", () -> ((TextView) detail.findViewById(R.id.tv_detail_name)).length() > 0);
        String[] names = {"微信", "朋友圈", "QQ"};
        for (int i = 0; i < names.length; i++) {
            click(detail, R.id.common_ll_toolbar_right);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share));
            Dialog share = ShadowDialog.getLatestDialog();
            RecyclerView platforms = share.findViewById(R.id.common_recycler_view);
            TextView platform = platforms.getChildAt(i).findViewById(R.id.tv_title);
            assertEquals(names[i], platform.getText().toString());
            click(platforms.getChildAt(i));
            assertFalse(share.isShowing());
            // Copied into a final local for the lambda; after round i the server must count i + 1
            // shares, so 3 after QQ.
            final int shares = i + 1;
            waitFor("the share request", () -> server.user(USER).shareCount == shares);
        }
    }

    @Test
    public void withoutADetailThereIsNothingToShare() {
        signIn(USER);
        PicTextDetailActivity detail = open("p999");
        waitFor("the refusal", () -> "内容不存在".equals(toast()));
        // Kept so the test can show that the toolbar click opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(detail, R.id.common_ll_toolbar_right);
        assertEquals("无分享内容", toast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}

/*
 * Checks the liked-content screen, whose three tabs list liked picture-texts, coursewares and
 * books. opens() taps a row, checks the detail intent's target class, content id and content type,
 * and then takes that intent. The second test requests a courseware by email from its download
 * button. It first checks the refusal with an empty address, then the request stored on the
 * server.
 */
package com.belmeren.module.mine.liked;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belmeren.R;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.testing.AppTestCase;

import apiserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LikedActivityTest extends AppTestCase {

    /** Taps a row and checks the detail screen it opens. */
    private static void opens(RecyclerView list, int row, Class<?> screen, String contentId, int contentType) {
        click(row(list, row));
        Intent detail = peekNext();
        // The target is compared by class name on the intent, so any detail screen class can be
        // passed in.
        assertEquals(screen.getName(), detail.getComponent().getClassName());
        assertEquals(contentId, detail.getStringExtra("contentId"));
        assertEquals(contentType, detail.getIntExtra("contentType", 0));
        // The checked intent is taken with nextIntent, so it is not the one the following opens()
        // call sees.
        nextIntent();
    }

    @Test
    public void eachTabListsWhatTheUserLikedAndATapOpensIt() {
        signIn(USER);
        LikedActivity liked = launch(LikedActivity.class);
        // The three tabs' rows must open with content types 1, 2 and 3 in turn.
        RecyclerView picTexts = tab(liked, 0, 2);
        assertEquals("第一次做手账", text(row(picTexts, 0), R.id.tv_desc));
        assertEquals("2024-07-02 20:01:00", text(row(picTexts, 0), R.id.tv_time));
        opens(picTexts, 0, PicTextDetailActivity.class, "p5", 1);

        RecyclerView courseware = tab(liked, 1, 2);
        assertEquals("小学语文：古诗三首赏析", text(row(courseware, 0), R.id.tv_name));
        // Row 1 rather than row 0 is tapped on the courseware and book tabs, so the ids checked
        // are those of the second item.
        opens(courseware, 1, CourseWareDetailActivity.class, "c1", 2);

        RecyclerView books = tab(liked, 2, 2);
        assertEquals("水浒传", text(row(books, 0), R.id.tv_title));
        opens(books, 1, BookDetailActivity.class, "b1", 3);
    }

    @Test
    public void aLikedCoursewareIsMailedToTheGivenAddress() {
        signIn(USER);
        LikedActivity liked = launch(LikedActivity.class);
        RecyclerView courseware = tab(liked, 1, 2);
        click(row(courseware, 0).findViewById(R.id.ll_download));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first tap, with no address typed, must give the empty-email toast.
        click(dialog.findViewById(R.id.ok_btn));
        assertEquals("邮箱不能为空", toast());
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("zhou@mail.example");
        click(dialog.findViewById(R.id.ok_btn));
        assertFalse(dialog.isShowing());
        waitFor("the request", () -> "提交成功".equals(toast()));
        // The first stored request must name c4, the first courseware row's content, and the typed
        // address.
        Store.DownloadRequest request = server.downloadRequests().get(0);
        assertEquals("c4", request.contentId);
        assertEquals("zhou@mail.example", request.email);
    }
}

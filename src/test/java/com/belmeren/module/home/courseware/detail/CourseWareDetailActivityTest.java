/*
 * Tests the courseware detail screen: its counts, the download dialog, like, praise and comment
 * round-trips through the server, and the PDF it fetches. The RecordedPdfRenderer shadow takes the
 * place of PdfRenderer's constructor. It copies the bytes behind the given descriptor into the
 * static list opened and reports zero pages, so the screen goes on without drawing. open grants
 * storage permission, launches with a courseware Intent and waits for the expected like label,
 * which each test passes for its item.
 */
package com.belmeren.module.home.courseware.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric has no pdfium: PdfRenderer's native document loader answers null and the
 * constructor throws, so the pages cannot be drawn here. RecordedPdfRenderer only records which
 * file the screen hands to PdfRenderer (and then has no pages).
 */
@Config(shadows = CourseWareDetailActivityTest.RecordedPdfRenderer.class)
public class CourseWareDetailActivityTest extends AppTestCase {

    @Implements(PdfRenderer.class)
    public static class RecordedPdfRenderer {
        /**
         * The list is static, so the shadow instances and the test share it and it outlives a
         * single test. The PDF test clears it before launching so that index 0 is that test's own
         * file.
         */
        public static final List<byte[]> opened = new ArrayList<>();

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws Exception {
            // Reading the whole descriptor captures the file exactly as the screen handed it to
            // the renderer.
            opened.add(readAll(new FileInputStream(input.getFileDescriptor())));
        }

        @Implementation
        protected int getPageCount() {
            // Zero pages leaves the screen's page adapter with nothing to bind.
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        // try-with-resources closes the stream it is given, including the FileInputStream over the
        // renderer's descriptor.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static CourseWareDetailActivity open(String contentId, final String likes) {
        // The storage permission is granted on the application before launch, so the screen
        // already holds it when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseWareDetailActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentType", 2);
        final CourseWareDetailActivity detail = launch(CourseWareDetailActivity.class, intent);
        // The like label is the sign that the detail reply has been applied, so callers pass the
        // exact text expected for that item.
        waitFor("the detail", () -> likes.equals(text(detail, R.id.tv_like)));
        return detail;
    }

    @Test
    public void showsTheCountsAndDownloadsThePdfToDraw() throws Exception {
        RecordedPdfRenderer.opened.clear();
        signIn(USER);
        CourseWareDetailActivity detail = open("c1", "2人喜欢");
        // c1 starts liked by the signed-in user.
        assertTrue(detail.findViewById(R.id.iv_like).isSelected());
        assertEquals("0人点赞", text(detail, R.id.tv_praise));
        assertEquals("1人评论", text(detail, R.id.tv_comment));

        // The PDF arrives after the detail, so it needs its own wait.
        waitFor("the PDF", () -> !RecordedPdfRenderer.opened.isEmpty());
        byte[] served = readAll(getClass().getResourceAsStream("/apiserver/files/ppt/courseware-a.pdf"));
        // Comparing arrays proves the screen passes exactly the bytes the server serves from this
        // test resource.
        assertArrayEquals(served, RecordedPdfRenderer.opened.get(0));
        // The page list gets an adapter even though the renderer reports zero pages.
        assertNotNull(((RecyclerView) detail.findViewById(R.id.view_pdf)).getAdapter());
    }

    @Test
    public void theDownloadIconSendsTheEmailRequest() {
        signIn(USER);
        CourseWareDetailActivity detail = open("c1", "2人喜欢");
        click(detail, R.id.ll_download);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.ok_btn));
        assertEquals("邮箱不能为空", toast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("lin@example.com");
        click(dialog.findViewById(R.id.ok_btn));
        assertFalse(dialog.isShowing());
        waitFor("the request", () -> "提交成功".equals(toast()));
        assertEquals("lin@example.com", server.downloadRequests().get(0).email);
        assertEquals("c1", server.downloadRequests().get(0).contentId);
        // Unlike the fragment test, this checks an absolute count, so it depends on the server
        // starting the test with the same c1 count.
        assertEquals(50, server.content("c1").downNums);
    }

    @Test
    public void likePraiseAndCommentGoThroughTheServer() {
        signIn(USER);
        final CourseWareDetailActivity detail = open("c2", "0人喜欢");
        click(detail, R.id.ll_like);
        waitFor("the like", () -> "1人喜欢".equals(text(detail, R.id.tv_like)));
        assertTrue(detail.findViewById(R.id.iv_like).isSelected());
        click(detail, R.id.ll_praise);
        waitFor("the unpraise", () -> "0人点赞".equals(text(detail, R.id.tv_praise)));
        // The screen's like shows in the server's fav count, and its praise shows in the server's
        // like count.
        assertEquals(1, server.favNum("c2"));
        assertEquals(0, server.likeNum("c2"));

        ((EditText) detail.findViewById(R.id.et_comment)).setText("讲得清楚");
        click(detail, R.id.tv_send);
        final RecyclerView comments = detail.findViewById(R.id.common_recycler_view);
        // Both conditions are awaited because the count label and the first comment row are
        // updated separately. A row reads as author, a full-width colon, then the text.
        waitFor("the comment", () -> "1人评论".equals(text(detail, R.id.tv_comment))
                && comments.getChildAt(0) instanceof TextView);
        assertEquals("林小舟：讲得清楚", ((TextView) comments.getChildAt(0)).getText().toString());
    }
}

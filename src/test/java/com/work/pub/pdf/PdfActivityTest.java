/*
 * Launches the PDF reader with a URL on the test server and checks its toolbar title. It then
 * checks that the bytes handed to the recorded renderer equal the served file exactly, so the
 * activity draws the file it downloaded from that URL.
 */
package com.work.pub.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivityTest.RecordedPdfRenderer;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Robolectric cannot draw PDF pages: see CourseWareDetailActivityTest. */
@Config(shadows = RecordedPdfRenderer.class)
public class PdfActivityTest extends AppTestCase {

    @Test
    public void downloadsThePdfAtTheUrlToDraw() throws Exception {
        // opened is static, so entries left by another test's launch would otherwise sit at index
        // 0.
        RecordedPdfRenderer.opened.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class);
        intent.putExtra("url", server.baseUrl() + "/files/ppt/courseware-b.pdf");
        PdfActivity pdf = launch(PdfActivity.class, intent);
        assertEquals("阅读", ((TextView) pdf.findViewById(R.id.common_tv_tool_bar_title)).getText().toString());

        waitFor("the PDF", () -> !RecordedPdfRenderer.opened.isEmpty());
        // Read from the test resources under /apiserver at the same path the URL names.
        byte[] served = getClass().getResourceAsStream("/apiserver/files/ppt/courseware-b.pdf").readAllBytes();
        assertArrayEquals(served, RecordedPdfRenderer.opened.get(0));
        assertNotNull(((RecyclerView) pdf.findViewById(R.id.view_pdf)).getAdapter());
    }
}

/*
 * Follows a content report from the picture-text detail screen: the toolbar's right-hand menu
 * opens a dialog whose shield entry closes it and starts the report form. The form is first
 * submitted empty, to check that it refuses without a reason and stays open. Then a reason is
 * chosen from a popup window and a note is typed before a second submit. The last stored report on
 * the server must carry the content id, the chosen reason and the note.
 */
package com.belmeren.module.mine.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.testing.AppTestCase;

import apiserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

public class ProblemBackActivityTest extends AppTestCase {

    @Test
    public void aReportFromTheDetailsMenuIsSentAndTheScreenCloses() {
        signIn(USER);
        // The detail screen is started with an explicit intent carrying content id p3 and content
        // type 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicTextDetailActivity.class);
        intent.putExtra("contentId", "p3");
        intent.putExtra("contentType", 1);
        final PicTextDetailActivity detail = launch(PicTextDetailActivity.class, intent);
        // Waits for the name field to be filled, so the detail data has loaded before the menu is
        // used.
        waitFor("the detail", () -> ((TextView) detail.findViewById(R.id.tv_detail_name)).length() > 0);
        assertEquals("更多", ((TextView) detail.findViewById(R.id.common_tv_toolbar_right)).getText().toString());
        click(detail, R.id.common_ll_toolbar_right);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_shield));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        final ProblemBackActivity report = next(ProblemBackActivity.class);
        click(report, R.id.btn_modify_submit);
        waitFor("the refusal", () -> "请选择举报原因".equals(toast()));
        assertFalse(report.isFinishing());

        click(report, R.id.ll_problem);
        // The reason list is found as the last view in the Robolectric window manager's list, the
        // most recently added window, rather than through ShadowDialog.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(report.getWindowManager())).getViews();
        click(windows.get(windows.size() - 1).findViewById(R.id.tv_suggest_two));
        assertEquals("侵权抄袭", ((TextView) report.findViewById(R.id.tv_problem_list)).getText().toString());
        ((EditText) report.findViewById(R.id.et_back_content)).setText("图片来自别人的相册");
        // The counter shows the note's length out of 100; the typed note has nine characters,
        // giving 9/100.
        assertEquals("9/100", ((TextView) report.findViewById(R.id.tv_char_num)).getText().toString());
        click(report, R.id.btn_modify_submit);

        waitFor("the report", () -> "举报成功".equals(toast()));
        assertTrue(report.isFinishing());
        // Only the last stored report is read, so reports already in the store do not affect the
        // check.
        Store.Report stored = server.reports().get(server.reports().size() - 1);
        assertEquals("p3", stored.contentId);
        assertEquals("侵权抄袭", stored.reason);
        assertEquals("图片来自别人的相册", stored.content);
    }
}

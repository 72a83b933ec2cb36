/*
 * Tests the application search screen. Opened from the application tab, it lists applications,
 * filters them by the typed words and passes the words on to its content tabs. Each search is kept
 * as history, shown on later screens as chips that run it again, and the trash icon clears that
 * history. search launches a fresh screen and submits a query; loadingShown reports whether that
 * screen's own dialog is still open.
 */
package com.belmeren.module.application.search;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.testing.AppTestCase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ApplicationSearchActivityTest extends AppTestCase {

    private static ApplicationSearchActivity search(String query) {
        // Each call launches a new screen, so it starts with whatever history earlier searches
        // stored.
        ApplicationSearchActivity search = launch(ApplicationSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText(query);
        click(search, R.id.tv_search);
        return search;
    }

    private static boolean loadingShown(ApplicationSearchActivity search) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps the activity that created it, so comparing the base context
            // limits the check to this search screen's dialogs.
            if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == search) {
                return true;
            }
        }
        return false;
    }

    private static TagFlowLayout history(ApplicationSearchActivity search) {
        return search.findViewById(R.id.tfl_old_search);
    }

    @Test
    public void theApplicationTabOpensTheSearchWhichListsTheApplications() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.layout_application);
        View tab = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_APPLICATION").getView();
        click(tab.findViewById(R.id.common_ll_toolbar_right));
        ApplicationSearchActivity search = next(ApplicationSearchActivity.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.common_recycler_view)).getAdapter();
        // Its loading dialog closes (the search tabs under the history show theirs on this screen too).
        waitFor("the applications", () -> adapter.getData().size() == 10 && !loadingShown(search));

        // The words go to the application list and to the tabs.
        EditText words = search.findViewById(R.id.et_search);
        // 番茄 matches a single application, whose name is read from the list.
        words.setText("番茄");
        click(search, R.id.tv_search);
        waitFor("番茄", () -> adapter.getData().size() == 1 && !loadingShown(search));
        assertEquals("番茄专注", text(search.findViewById(R.id.common_recycler_view), R.id.tv_name));
        // 手账 matches no application, so the list shows its empty view with a message.
        words.setText("手账");
        click(search, R.id.tv_search);
        waitFor("the empty view", () -> adapter.getData().isEmpty()
                && search.findViewById(R.id.common_recycler_view).findViewById(R.id.common_tv_message) != null);
        // The pic-text tab: the one match, and no load-more footer after its full opening page.
        RecyclerView picTexts = tab(search, 0, 1);
        waitFor("the pic-text", () -> ((BaseQuickAdapter<?, ?>) picTexts.getAdapter()).getData().size() == 1);
        assertEquals("第一次做手账", text(row(picTexts, 0), R.id.tv_desc));
        assertEquals(1, picTexts.getAdapter().getItemCount());
    }

    @Test
    public void searchesAreKeptAsHistoryThatCanBeReusedAndCleared() {
        // The query is trimmed before it is stored, as the chip text 笔记 later shows. The screen
        // that made the first search still shows no history section.
        ApplicationSearchActivity first = search("  笔记 ");
        assertEquals(View.GONE, first.findViewById(R.id.ll_search_history).getVisibility());
        search("词典");

        // A new screen shows the history, newest first; a chip searches again.
        ApplicationSearchActivity again = launch(ApplicationSearchActivity.class);
        TagFlowLayout chips = history(again);
        assertEquals(2, chips.getChildCount());
        assertEquals("词典", chipText(chips, 0));
        assertEquals("笔记", chipText(chips, 1));
        // Clicking the older chip fills the search field with its words and moves that chip to the
        // front.
        click(chips.getChildAt(1));
        assertEquals("笔记", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
        assertEquals("笔记", chipText(chips, 0));

        // Trash empties the stored history, so a freshly launched screen shows no chips; a blank
        // query is refused with a toast.
        click(again, R.id.iv_trash);
        assertEquals(0, history(launch(ApplicationSearchActivity.class)).getChildCount());
        search(" ");
        assertEquals("请输入搜索内容", toast());
    }

    private static String chipText(TagFlowLayout chips, int index) {
        return ((TextView) chips.getChildAt(index)).getText().toString();
    }
}

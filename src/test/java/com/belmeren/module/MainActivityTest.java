/*
 * Covers the main screen's behaviour. This includes the four bottom tabs with their marks and
 * fragments, the add button, and the guide overlays that show once and are remembered in prefs. It
 * also checks the double back press to leave and the update check against the latest version set
 * on the replacement server. mainScreen signs the seed user in before every launch.
 */
package com.belmeren.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.belmeren.R;
import com.belmeren.module.home.publish.PublishActivity;
import com.belmeren.testing.AppTestCase;
import com.cynetix.baselib.util.PrefsUtil;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class MainActivityTest extends AppTestCase {

    /**
     * TABS and TAGS are parallel arrays. Clicking TABS[i] should show the fragment tagged TAGS[i],
     * and select the icon and label at index i of imageViews and textViews.
     */
    private static final int[] TABS = {R.id.layout_home, R.id.layout_treasure, R.id.layout_application, R.id.layout_mine};
    private static final String[] TAGS = {"FRAGMENT_HOME", "FRAGMENT_TREASURE", "FRAGMENT_APPLICATION", "FRAGMENT_MINE"};

    private MainActivity mainScreen() {
        signIn(USER);
        return launch(MainActivity.class);
    }

    /** The update prompt shown, or null (the screens' loading dialogs are AlertDialogs too). */
    private static AlertDialog updatePrompt() {
        // ShadowDialog keeps every dialog shown during the test, including dismissed ones, so
        // isShowing narrows the list to those still open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static void pressBack(MainActivity main) {
        // A full down and up pair is sent, then the looper is idled so posted work such as the
        // toast has run before the assertions.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void tabsSwitchWithTheirMarkAndAddOpensPublish() {
        MainActivity main = mainScreen();
        int theme = main.getResources().getColor(R.color.common_theme);
        int plain = main.getResources().getColor(R.color.common_half_black);
        // Going from the last tab back to the first, every step checks all four tabs. Only the
        // clicked tab may have a selected icon, the theme-colored label and a visible fragment. A
        // fragment never created counts as not visible.
        for (int tab = TABS.length - 1; tab >= 0; tab--) {
            click(main, TABS[tab]);
            for (int j = 0; j < TABS.length; j++) {
                assertEquals(tab == j, main.imageViews.get(j).isSelected());
                assertEquals(tab == j ? theme : plain, main.textViews.get(j).getCurrentTextColor());
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(TAGS[j]);
                assertEquals(tab == j, fragment != null && fragment.isVisible());
            }
        }
        click(main, R.id.layout_add);
        assertEquals(PublishActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void guideOverlaysShowUntilTapped() {
        MainActivity main = mainScreen();
        View home = main.findViewById(R.id.rl_home);
        View treasure = main.findViewById(R.id.rl_treasure);
        ViewPager homePages = main.findViewById(R.id.view_pager);
        // The home guide cover stays hidden on the pager's first page and appears once the pager
        // reaches page 1.
        assertEquals(View.GONE, home.getVisibility());
        homePages.setCurrentItem(1);
        idle();
        assertEquals(View.VISIBLE, home.getVisibility());
        click(home);
        assertEquals(View.GONE, home.getVisibility());
        // Tapping the cover stores page_home in prefs, which keeps the cover hidden when page 1 is
        // reached again.
        assertTrue(PrefsUtil.getBoolean(main, "page_home"));
        homePages.setCurrentItem(0);
        homePages.setCurrentItem(1);
        idle();
        assertEquals(View.GONE, home.getVisibility());

        // The treasure cover follows the same rule: it shows on the first visit, and once tapped
        // and stored under page_treasure it stays hidden on later visits.
        click(main, R.id.layout_treasure);
        assertEquals(View.VISIBLE, treasure.getVisibility());
        click(treasure);
        assertTrue(PrefsUtil.getBoolean(main, "page_treasure"));
        click(main, R.id.layout_home);
        click(main, R.id.layout_treasure);
        assertEquals(View.GONE, treasure.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = mainScreen();
        pressBack(main);
        // The first press only toasts and leaves the screen open; a second press, with no clock
        // advance in between, finishes it.
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedAndItsApkGoesToTheInstaller() throws Exception {
        // Version 1.1.0, not forced, is set as the latest, so the prompt offers it with both
        // buttons.
        server.setLatestVersion("1.1.0", "修复了若干问题", false);
        MainActivity main = mainScreen();
        waitFor("the update prompt", () -> updatePrompt() != null);
        AlertDialog prompt = updatePrompt();
        assertEquals("发现新版本 1.1.0", shadowOf(prompt).getTitle().toString());
        assertEquals("修复了若干问题", shadowOf(prompt).getMessage().toString());
        // Confirming starts the download; it counts as finished when the installer intent appears
        // in the queue.
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the download", () -> peekNext() != null);
        Intent install = nextIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer through a content URI of the app's file provider. The
        // file written under cache/update must match byte for byte the APK the replacement server
        // serves.
        assertEquals("content://com.belmeren.fileprovider/update/update.apk", install.getData().toString());
        byte[] served = getClass().getResourceAsStream("/apiserver/files/apk/belmeren.apk").readAllBytes();
        assertArrayEquals(served, Files.readAllBytes(new File(main.getCacheDir(), "update/update.apk").toPath()));
    }

    @Test
    public void sameVersionShowsNothingAndForcedUpdateCannotBeDismissed() throws Exception {
        // Before any newer version is set, the prompt must stay absent even after the version
        // check has replied, which waitForRequests ensures.
        mainScreen();
        waitForRequests();
        assertNull(updatePrompt());

        // A forced update hides the negative button and ignores back, so the prompt stays showing.
        server.setLatestVersion("2.0.0", "必须更新", true);
        launch(MainActivity.class);
        waitFor("the update prompt", () -> updatePrompt() != null);
        AlertDialog prompt = updatePrompt();
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
    }
}

/*
 * Exercises the banner screen shown before the main screen. Tapping the image opens the detail
 * screen for the banner's type and finishes the banner, while the skip area or a three-second
 * timer opens MainActivity instead. Started intents are read from a queue, so the order of the
 * nextIntent and peekNext calls matters.
 */
package com.belmeren.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.belmeren.R;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.module.home.courseware.detail.CourseWareDetailActivity;
import com.belmeren.module.home.pictext.detail.PicTextDetailActivity;
import com.belmeren.pub.pojo.BannerPoJo;
import com.belmeren.testing.AppTestCase;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BannerActivityTest extends AppTestCase {

    /** Opens the banner screen as SplashActivity does, with a banner as the server sends it. */
    private BannerActivity open(String contentId, int type) {
        // The thumb points at an image the replacement server serves. The type number chooses the
        // detail screen: in the cases below, 1 opens pic-text, 2 courseware and 3 book.
        BannerPoJo banner = new Gson().fromJson("{\"id\":\"" + contentId + "\",\"type\":" + type
                + ",\"thumb\":\"" + server.baseUrl() + "/files/img/splash.png\"}", BannerPoJo.class);
        return launch(BannerActivity.class, new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class)
                .putExtra("bannerPoJo", banner));
    }

    private static void assertStarted(Class<?> type) {
        // Consumes the next queued intent, so each call checks the intent after the previous one.
        assertEquals(type.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void tapOpensTheDetailOfItsTypeAndLeavingItReturnsToMain() {
        signIn(USER);
        // The courseware detail asks for storage before it fetches its PDF.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each row holds a content id, a banner type, and the detail activity expected for that
        // type.
        Object[][] cases = {{"p2", 1, PicTextDetailActivity.class}, {"c1", 2, CourseWareDetailActivity.class},
                {"b1", 3, BookDetailActivity.class}};
        for (Object[] c : cases) {
            BannerActivity banner = open((String) c[0], (int) c[1]);
            click(banner, R.id.iv_img);
            // Running the clock past the three-second mark checks that the tap stopped the timer;
            // the detail intent is taken first, so peekNext must then be null.
            advance(3000);
            Intent intent = nextIntent();
            assertNull("the timer must not open the main screen too", peekNext());
            assertTrue(banner.isFinishing());
            assertEquals(((Class<?>) c[2]).getName(), intent.getComponent().getClassName());
            assertEquals(c[0], intent.getStringExtra("contentId"));
            assertTrue(intent.getBooleanExtra("isFromSplash", false));
            @SuppressWarnings("unchecked")
            Activity detail = launch((Class<? extends Activity>) c[2], intent);
            // Because the intent carried isFromSplash, leaving this detail is expected to start
            // MainActivity.
            detail.finish();
            assertStarted(MainActivity.class);
        }
    }

    @Test
    public void showsTheImageThenSkipOrTheTimerOpensMain() {
        BannerActivity banner = open("p2", 1);
        ImageView image = banner.findViewById(R.id.iv_img);
        waitFor("the banner image", () -> image.getDrawable() != null);
        // At 2900 ms nothing has started yet; the next 100 ms reach 3000 ms, when the timer opens
        // MainActivity.
        advance(2900);
        assertNull(peekNext());
        advance(100);
        assertStarted(MainActivity.class);
        assertTrue(banner.isFinishing());

        banner = open("p2", 1);
        click(banner, R.id.fl_ad);
        assertStarted(MainActivity.class);
        assertTrue(banner.isFinishing());
        // After a skip, running the clock past the timer's deadline must not start MainActivity a
        // second time.
        advance(3000);
        assertNull(peekNext());
    }
}

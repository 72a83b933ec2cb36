/*
 * Follows a signed-in user's first launch from splash into the intro pager: the first page's enter
 * button is hidden, the dot indicator follows the pager, and entering from the second page stores
 * notFirst, finishes the intro and opens main. A second launch then goes to the banner instead of
 * the intro.
 */
package com.work.pub.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.belmeren.R;
import com.belmeren.module.BannerActivity;
import com.belmeren.module.MainActivity;
import com.belmeren.testing.AppTestCase;
import com.cynetix.baselib.util.PrefsUtil;
import com.rd.PageIndicatorView;
import com.work.pub.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class IntroduceActivityTest extends AppTestCase {

    @Test
    public void firstLaunchShowsTheIntroWhoseLastPageEntersMainOnce() {
        signIn(USER);
        launch(SplashActivity.class);
        IntroduceActivity intro = next(IntroduceActivity.class);
        ViewPager pages = intro.findViewById(R.id.vp_boot_img);
        PageIndicatorView dots = intro.findViewById(R.id.piv_dots);
        assertEquals(View.GONE, pages.getChildAt(0).findViewById(R.id.btn_enter).getVisibility());

        pages.setCurrentItem(1);
        idle();
        // mSelection is the indicator's private selected index, read by reflection; 1 means the
        // dots followed the pager to its second page.
        assertEquals(1, (int) ReflectionHelpers.getField(dots, "mSelection"));
        click(pages.findViewWithTag("enter"));
        assertTrue(PrefsUtil.getBoolean(intro, "notFirst"));
        assertTrue(intro.isFinishing());
        next(MainActivity.class);

        launch(SplashActivity.class);
        waitFor("the banner reply", () -> peekNext() != null);
        next(BannerActivity.class);
    }
}

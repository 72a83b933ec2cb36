/*
 * Checks where the splash screen sends a launch: to login, finishing itself, when nobody is signed
 * in. For a signed-in user who has already seen the intro, it goes to the banner and then main
 * with all four tabs shown, or straight to main when the server has no banner.
 */
package com.work.pub.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belmeren.R;
import com.belmeren.module.BannerActivity;
import com.belmeren.module.MainActivity;
import com.belmeren.module.login.LoginActivity;
import com.belmeren.testing.AppTestCase;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;

import org.junit.Test;

public class LaunchRoutingTest extends AppTestCase {

    @Test
    public void withoutSessionTheLaunchOpensLogin() {
        SplashActivity splash = launch(SplashActivity.class);
        next(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withSessionTheSplashBannerShowsThenMain() {
        signIn(USER);
        // Marks the intro as seen, so the splash does not open it.
        PrefsUtil.setBoolean(GlobalAppContext.getApplicationContext(), "notFirst", true);
        launch(SplashActivity.class);
        waitFor("the banner reply", () -> peekNext() != null);
        next(BannerActivity.class);
        // Moves the clock 3000 ms on; main must open after that.
        advance(3000);
        MainActivity main = next(MainActivity.class);
        for (int tab : new int[]{R.id.layout_home, R.id.layout_treasure, R.id.layout_application, R.id.layout_mine}) {
            assertEquals(View.VISIBLE, main.findViewById(tab).getVisibility());
        }
    }

    @Test
    public void withoutBannerTheLaunchOpensMain() {
        signIn(USER);
        PrefsUtil.setBoolean(GlobalAppContext.getApplicationContext(), "notFirst", true);
        server.clearBanners(1);
        launch(SplashActivity.class);
        waitFor("the banner reply", () -> peekNext() != null);
        next(MainActivity.class);
    }
}

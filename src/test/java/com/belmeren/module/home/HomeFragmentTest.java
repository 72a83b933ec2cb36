/*
 * Checks the home page of the main screen. Clicking each of its four tabs moves the pager to that
 * page, and the notification icon and search bar open their own screens.
 */
package com.belmeren.module.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.module.home.main.HomeSearchActivity;
import com.belmeren.module.notification.NotificationActivity;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;

public class HomeFragmentTest extends AppTestCase {

    @Test
    public void tabsSwitchPagesAndTheBarOpensNotificationsAndSearch() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The first child of the tab layout holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.layout_tab)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        // Visiting 3, 1, 2, 0 makes each click change the page, including the return to page 0.
        for (int i : new int[]{3, 1, 2, 0}) {
            click(tabs.getChildAt(i));
            assertEquals(i, pager.getCurrentItem());
        }
        // Reaching 图文 showed the home guide cover.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_home).getVisibility());
        click(main, R.id.iv_notification);
        next(NotificationActivity.class);
        click(main, R.id.layout_search);
        next(HomeSearchActivity.class);
    }
}

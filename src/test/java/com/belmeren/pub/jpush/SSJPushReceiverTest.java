/*
 * Sends the push service's notification-opened broadcast and checks where the app goes. Without a
 * session it goes to login; once signed in it goes to the notification screen on its second page.
 */
package com.belmeren.pub.jpush;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.belmeren.R;
import com.belmeren.module.login.LoginActivity;
import com.belmeren.module.notification.NotificationActivity;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SSJPushReceiverTest extends AppTestCase {

    /** What the push service broadcasts when the user taps one of its notifications. */
    private static void openPushedNotification() {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // Scoping the broadcast to the app's package lets it reach the app's own receiver.
        opened.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        // Running the main looper lets the receiver handle the broadcast and record the screen it
        // starts.
        idle();
    }

    @Test
    public void anOpenedNotificationShowsMyMessagesOrAsksToLogIn() {
        openPushedNotification();
        next(LoginActivity.class);

        signIn(USER);
        openPushedNotification();
        NotificationActivity notices = next(NotificationActivity.class);
        assertEquals(1, ((ViewPager) notices.findViewById(R.id.view_pager)).getCurrentItem());
    }
}

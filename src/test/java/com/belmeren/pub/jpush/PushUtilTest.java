/*
 * Checks that opening the main screen, and then its mine tab, each send a push alias bind for the
 * signed-in user's mobile. It also checks that the broadcast carrying the bind reaches the app's
 * SSJPushMessageReceiver.
 */
package com.belmeren.pub.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class PushUtilTest extends AppTestCase {

    /** The alias the app last asked the push service to bind, or null if it asked for none. */
    private static Intent aliasCall() {
        Intent found = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (JPushInterface.OPERATION_ALIAS.equals(sent.getStringExtra(JPushInterface.EXTRA_OPERATION))) {
                // Later matches overwrite earlier ones, so the last alias broadcast wins; null
                // means none was sent since the last clear.
                found = sent;
            }
        }
        return found;
    }

    @Test
    public void theMainScreenAndTheMineTabBindTheUsersMobileAsAlias() {
        signIn(USER);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        MainActivity main = launch(MainActivity.class);
        Intent bound = aliasCall();
        assertEquals(USER, bound.getStringExtra(JPushInterface.EXTRA_ALIAS));
        boolean heard = false;
        // This asks which registered receivers match the bind intent, to show that the app's own
        // receiver would hear the push service's answer.
        for (BroadcastReceiver receiver : app.getReceiversForIntent(bound)) {
            heard |= receiver instanceof SSJPushMessageReceiver;
        }
        assertTrue("the app's result receiver hears the answer", heard);

        // Clearing first means the bind found next can only come from the mine tab.
        app.clearBroadcastIntents();
        click(main, R.id.layout_mine);
        waitFor("the mine tab's alias", () -> aliasCall() != null);
        assertEquals(USER, aliasCall().getStringExtra(JPushInterface.EXTRA_ALIAS));
    }
}

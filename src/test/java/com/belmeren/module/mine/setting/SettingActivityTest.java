/*
 * Drives the settings screen for a signed-in seed user and checks three things: the push switch
 * stored in preferences together with the alias broadcasts it sends, the contact page it starts,
 * and what logout clears. Push traffic is read from the application's recorded broadcasts, and
 * aliasCalls drains that record, so each assertion sees only what the latest action sent.
 */
package com.belmeren.module.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import com.belmeren.R;
import com.belmeren.module.login.LoginActivity;
import com.belmeren.pub.pojo.UserPoJo;
import com.belmeren.testing.AppTestCase;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.work.pub.GlobalData;
import com.work.pub.web.WebActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SettingActivityTest extends AppTestCase {

    /** The push alias operations sent since the last call, as alias values ("" when deleted). */
    private static String aliasCalls() {
        // Every broadcast since the last clear is scanned, and only those whose operation extra is
        // the alias operation count. A delete carries no alias extra and reads as "[]", while a
        // bind of alias A reads as "[A]".
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        StringBuilder calls = new StringBuilder();
        for (Intent intent : broadcasts) {
            if (JPushInterface.OPERATION_ALIAS.equals(intent.getStringExtra(JPushInterface.EXTRA_OPERATION))) {
                String alias = intent.getStringExtra(JPushInterface.EXTRA_ALIAS);
                calls.append('[').append(alias == null ? "" : alias).append(']');
            }
        }
        // Clearing here is what lets a bare call, as before each click, throw away earlier
        // traffic.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        return calls.toString();
    }

    private static boolean pushSwitch() {
        // This reads the key the switch writes, and the default true means a user who never
        // touched the switch counts as having push on.
        return PrefsUtil.getBoolean(GlobalAppContext.getApplicationContext(), "SP_PUSH_SWITCH", true);
    }

    @Test
    public void thePushSwitchIsKeptAndUnbindsOrRebindsPush() {
        signIn(USER);
        SettingActivity settings = launch(SettingActivity.class);
        Switch push = settings.findViewById(R.id.sw_open_or_shut);
        assertTrue(push.isChecked());
        // This drops any bind the screen sent while starting, so the next check sees only the
        // click's effect.
        aliasCalls();
        click(push);
        assertFalse(pushSwitch());
        assertEquals("[]", aliasCalls());
        click(push);
        assertTrue(pushSwitch());
        assertEquals("[" + USER + "]", aliasCalls());

        // Turning push off again and then building a second screen shows that the state comes from
        // stored preferences, not from the first screen's widget.
        click(push);
        assertFalse(launch(SettingActivity.class).<Switch>findViewById(R.id.sw_open_or_shut).isChecked());
    }

    @Test
    public void contactUsOpensItsPage() {
        signIn(USER);
        SettingActivity settings = launch(SettingActivity.class);
        click(settings, R.id.fl_contact_us);
        // Peeking leaves the intent queued, so next() below can still consume it and check that it
        // names WebActivity.
        Intent web = peekNext();
        next(WebActivity.class);
        assertEquals("http://app.example/m/article-600363233781481476.html", web.getStringExtra("url"));
        assertEquals("联系我们", web.getStringExtra("title"));
    }

    @Test
    public void logoutUnbindsPushAndReturnsToLogin() {
        signIn(USER);
        SettingActivity settings = launch(SettingActivity.class);
        aliasCalls();
        click(settings, R.id.btn_logout);
        assertEquals("[]", aliasCalls());
        assertEquals("", GlobalData.getInstance().getSessionKey());
        // No user stays stored, so the next user's main screen binds no alias of this one.
        assertNull(PrefsUtil.readObject(GlobalAppContext.getApplicationContext(), "SP_USER", UserPoJo.class));
        next(LoginActivity.class);
        assertTrue(settings.isFinishing());
    }
}

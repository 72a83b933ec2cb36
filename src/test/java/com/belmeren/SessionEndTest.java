/*
 * Checks what happens when the server ends a signed-in session. The next reply finishes every open
 * screen, clears the stored session key and user, and opens a login screen. Several requests
 * failing at the same moment must still open only one login screen.
 */
package com.belmeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.module.login.LoginActivity;
import com.belmeren.module.mine.content.MyContentActivity;
import com.belmeren.pub.pojo.UserPoJo;
import com.belmeren.testing.AppTestCase;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.core.base.constant.Constants;
import com.work.pub.GlobalData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class SessionEndTest extends AppTestCase {

    @Test
    public void anExpiredSessionLogsOutEveryScreenAndOpensLogin() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        // Only the replacement server forgets the key here; the app learns of it from the reply to
        // a later request.
        server.endSession(GlobalData.getInstance().getSessionKey());
        MyContentActivity content = launch(MyContentActivity.class);
        // The wait is on the newly opened screen finishing; the main screen opened earlier must
        // have finished by then too.
        waitFor("the logout", content::isFinishing);
        assertTrue(main.isFinishing());
        assertEquals("", GlobalData.getInstance().getSessionKey());
        LoginActivity login = next(LoginActivity.class);
        // The login screen is the one screen the logout event leaves open.
        EventBus.getDefault().post(Constants.EVENT_LOGOUT);
        assertFalse(login.isFinishing());
    }

    @Test
    public void manyRequestsEndedTogetherOpenOneLoginScreenAndNoUserStaysStored() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        // Letting the main screen's own requests finish first means only the treasure tab's
        // requests meet the ended session.
        waitForRequests();
        server.endSession(GlobalData.getInstance().getSessionKey());
        // The treasure tab sends several requests at once; each is answered with the session end.
        click(main, R.id.layout_treasure);
        waitForRequests();
        idle();
        int logins = 0;
        // Drains every queued started intent and counts only those naming LoginActivity.
        for (Intent started = nextIntent(); started != null; started = nextIntent()) {
            if (LoginActivity.class.getName().equals(started.getComponent().getClassName())) {
                logins++;
            }
        }
        assertEquals(1, logins);
        // The user object stored under SP_USER must be gone after the logout.
        assertNull(PrefsUtil.readObject(GlobalAppContext.getApplicationContext(), "SP_USER", UserPoJo.class));
    }
}

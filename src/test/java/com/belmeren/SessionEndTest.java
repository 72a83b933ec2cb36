package com.belmeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmeren.module.MainActivity;
import com.belmeren.module.login.LoginActivity;
import com.belmeren.module.mine.content.MyContentActivity;
import com.belmeren.testing.AppTestCase;
import com.cynetix.core.base.constant.Constants;
import com.work.pub.GlobalData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class SessionEndTest extends AppTestCase {

    @Test
    public void anExpiredSessionLogsOutEveryScreenAndOpensLogin() {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        server.endSession(GlobalData.getInstance().getSessionKey());
        MyContentActivity content = launch(MyContentActivity.class);
        waitFor("the logout", content::isFinishing);
        assertTrue(main.isFinishing());
        assertEquals("", GlobalData.getInstance().getSessionKey());
        LoginActivity login = next(LoginActivity.class);
        // The login screen is the one screen the logout event leaves open.
        EventBus.getDefault().post(Constants.EVENT_LOGOUT);
        assertFalse(login.isFinishing());
    }
}

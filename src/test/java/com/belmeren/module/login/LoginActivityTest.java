/*
 * Checks the login screen against the test server. A good login stores a session key and the user,
 * then moves to MainActivity; a wrong password shows the server's message and starts nothing.
 * Empty fields are refused locally, and the register link opens RegisterActivity. submit()
 * launches a fresh LoginActivity each time, so two calls in one test share no field state.
 */
package com.belmeren.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.pub.pojo.UserPoJo;
import com.belmeren.testing.AppTestCase;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.work.pub.GlobalData;

import org.junit.Test;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity submit(String mobile, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void loginKeepsSessionAndUserThenOpensMain() {
        LoginActivity login = submit(USER, PASSWORD);
        // Polls until the reply has started the next activity, which the wrong-password test shows
        // does not happen on a refusal.
        waitFor("the login reply", () -> peekNext() != null);
        next(MainActivity.class);
        assertFalse(GlobalData.getInstance().getSessionKey().isEmpty());
        // The user is read back from the SP_USER preference key to prove it was saved there.
        UserPoJo user = PrefsUtil.readObject(GlobalAppContext.getApplicationContext(), "SP_USER", UserPoJo.class);
        assertEquals(USER, user.getMobile());
        assertEquals(true, login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        submit(USER, "654321");
        waitFor("the refusal", () -> "密码错误".equals(toast()));
        // No activity was started after the refusal.
        assertNull(peekNext());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        submit("", PASSWORD);
        // The toast is checked without a wait because this refusal comes before any request is
        // sent.
        assertEquals("请输入手机号", toast());
        submit(USER, "");
        assertEquals("请输入密码", toast());
    }

    @Test
    public void registerLinkOpensRegistration() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        next(RegisterActivity.class);
    }
}

/*
 * Covers registration against the test server. fill() asks for an SMS code, waits for the sent
 * toast, then fills in the passwords, the code and a nickname. Passing null uses the code the
 * server last sent to NEW_MOBILE; any other value is typed as given. The tests check the resend
 * countdown and the created user, the server's refusal of a wrong code, and the extras sent to the
 * agreement page.
 */
package com.belmeren.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.testing.AppTestCase;
import com.work.pub.GlobalData;
import com.work.pub.web.WebActivity;

import org.junit.Test;

public class RegisterActivityTest extends AppTestCase {

    private static final String NEW_MOBILE = "13900000009";

    private RegisterActivity fill(String code) {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.et_username, NEW_MOBILE);
        click(register, R.id.tv_code);
        // The code field is filled only after this toast, because lastSmsCode can return the code
        // only once the server has handled the send.
        waitFor("the SMS code", () -> "验证码已发送".equals(toast()));
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_re_password, "abc123");
        type(register, R.id.et_code, code == null ? server.lastSmsCode(NEW_MOBILE) : code);
        type(register, R.id.et_nick_name, "新同学");
        return register;
    }

    private static void type(RegisterActivity register, int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithTheSentCodeOpensMain() {
        RegisterActivity register = fill(null);
        TextView code = register.findViewById(R.id.tv_code);
        // Right after the send the countdown reads 59; advance(1000) moves the clock one second,
        // so the next check sees 58.
        assertEquals("59秒后重新发送", code.getText().toString());
        advance(1000);
        assertEquals("58秒后重新发送", code.getText().toString());
        click(register, R.id.btn_register);
        waitFor("the register reply", () -> peekNext() != null);
        next(MainActivity.class);
        assertNotNull(server.user(NEW_MOBILE));
        assertFalse(GlobalData.getInstance().getSessionKey().isEmpty());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        // "0" is expected not to match the sent code, so the server refuses the registration.
        RegisterActivity register = fill("0");
        click(register, R.id.btn_register);
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
    }

    @Test
    public void agreementLinkOpensTheWebPage() {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.tv_protocol);
        Intent web = peekNext();
        next(WebActivity.class);
        assertEquals("http://www.service.example/m/reg-protocol.html", web.getStringExtra("url"));
        assertEquals("服务协议", web.getStringExtra("title"));
    }
}

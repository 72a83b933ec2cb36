/*
 * Tests the change-mobile screen opened from the profile form. A code is requested for the new
 * number, the countdown on the code button is checked, and the code the server last sent is typed
 * in to confirm. On success the server moves the account to the new number and the screen finishes
 * with RESULT_OK. That result, fed back to the profile activity, fills its phone field. A second
 * test checks the order of the empty-field refusals and that no code is sent.
 */
package com.belmeren.module.mine.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;

public class EditPhoneActivityTest extends AppTestCase {

    private static final String NEW_MOBILE = "13900000077";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theCodeSentToTheNewNumberMovesTheAccountAndReturnsTheNumberToTheForm() {
        signIn(USER);
        MineInfoActivity info = launch(MineInfoActivity.class);
        click(info, R.id.fl_phone);
        // The request intent is kept so the edit screen's result can be delivered back against it
        // below.
        Intent request = peekNext();
        EditPhoneActivity edit = next(EditPhoneActivity.class);
        type(edit, R.id.et_username, NEW_MOBILE);
        click(edit, R.id.tv_code);
        waitFor("the SMS code", () -> "验证码已发送".equals(toast()));
        TextView code = edit.findViewById(R.id.tv_code);
        // The countdown starts at 59 seconds once the code is sent; advancing the clock by 1000 ms
        // shows 58.
        assertEquals("59秒后重新发送", code.getText().toString());
        advance(1000);
        assertEquals("58秒后重新发送", code.getText().toString());

        type(edit, R.id.et_code, server.lastSmsCode(NEW_MOBILE));
        click(edit, R.id.btn_confirm);
        waitFor("the change", edit::isFinishing);
        assertEquals(NEW_MOBILE, server.user(NEW_MOBILE).mobile);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The result is delivered to the profile screen by hand, using the edit screen's recorded
        // result code and intent.
        shadowOf(info).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(NEW_MOBILE, ((EditText) info.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void missingFieldsAreRefusedBeforeAnyRequest() {
        signIn(USER);
        EditPhoneActivity edit = launch(EditPhoneActivity.class);
        click(edit, R.id.tv_code);
        assertEquals("手机号码不能为空", toast());
        // The button keeps its original label, so the countdown never started for the refused
        // request.
        assertEquals("获取验证码", ((TextView) edit.findViewById(R.id.tv_code)).getText().toString());
        click(edit, R.id.btn_confirm);
        assertEquals("请输入手机号", toast());
        type(edit, R.id.et_username, NEW_MOBILE);
        click(edit, R.id.btn_confirm);
        assertEquals("请输入验证码", toast());
        // No code was sent for the new number, and the screen stays open.
        assertNull(server.lastSmsCode(NEW_MOBILE));
        assertFalse(edit.isFinishing());
    }
}

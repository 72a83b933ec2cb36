/*
 * Checks the three verification status screens. openSuccess fetches the user's record with
 * GetUserAuthReq, passes it to runActivity and returns the started success screen. opensLarge taps
 * an image frame and returns the single URL handed to the image browser. The success test compares
 * the type label, the visible frames and the browsed URLs for a student record and an ordinary
 * record. The other tests check that the fail screen's retry button opens the form and finishes,
 * and check the pending screen's title.
 */
package com.belmeren.module.mine.identification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.pub.http.impl.GetUserAuthReq;
import com.belmeren.pub.pojo.AuthPoJo;
import com.belmeren.testing.AppTestCase;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.work.pub.imagebrowse.ImageBean;
import com.work.pub.imagebrowse.ImageBrowseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class IdentificationStatusScreensTest extends AppTestCase {

    /** The verification record as MineFragment gets it and hands it to the success screen. */
    private static IdentificationSuccessActivity openSuccess(String userId) {
        // A one-element array lets the callback store its result, since an anonymous class can
        // only capture effectively final locals; any error fails the test at once.
        AuthPoJo[] result = new AuthPoJo[1];
        new GetUserAuthReq(userId).enqueue(new MyCallback<AuthPoJo>() {
            @Override
            public void onSuccess(AuthPoJo data, String msg) {
                result[0] = data;
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                throw new AssertionError(msg);
            }
        });
        // A null record is never passed to the screen: the wait holds until onSuccess has stored
        // one.
        waitFor("the verification record", () -> result[0] != null);
        IdentificationSuccessActivity.runActivity(RuntimeEnvironment.getApplication(), result[0]);
        return next(IdentificationSuccessActivity.class);
    }

    private static String opensLarge(IdentificationSuccessActivity screen, int frame) {
        click(screen, frame);
        // The browse intent is read before next(...) so its PreviewList extra can be checked; it
        // must hold exactly one image.
        Intent browse = peekNext();
        next(ImageBrowseActivity.class);
        ArrayList<ImageBean> images = browse.getParcelableArrayListExtra("PreviewList");
        assertEquals(1, images.size());
        return images.get(0).getImgUrl();
    }

    @Test
    public void successScreenShowsTheVerifiedImagesAndOpensThemLarge() {
        signIn(USER);
        // All browsed image URLs are expected under the server's /files/img/ path.
        String files = server.baseUrl() + "/files/img/";
        // u2: a student verification without a licence.
        IdentificationSuccessActivity student = openSuccess("u2");
        assertEquals("学生认证", ((TextView) student.findViewById(R.id.tv_type)).getText().toString());
        // For u2 the corporation frame stays gone, and the student frame opens thumb_2.png.
        assertEquals(View.GONE, student.findViewById(R.id.fl_corporation_identification).getVisibility());
        assertEquals(files + "thumb_2.png", opensLarge(student, R.id.fl_student_identification));
        // u3: an ordinary verification, once passed.
        server.setAuthStatus("13800000003", "1");
        IdentificationSuccessActivity ordinary = openSuccess("u3");
        assertEquals("普通认证", ((TextView) ordinary.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(View.VISIBLE, ordinary.findViewById(R.id.ll_root_common_identification).getVisibility());
        assertEquals(files + "thumb_3.png", opensLarge(ordinary, R.id.fl_general_identification_positive));
        assertEquals(files + "thumb_4.png", opensLarge(ordinary, R.id.fl_general_identification_back));
    }

    @Test
    public void failScreenLeadsBackToTheForm() {
        // This test signs in with a different account from USER.
        signIn("13800000003");
        IdentificationFailActivity fail = launch(IdentificationFailActivity.class);
        click(fail, R.id.btn_re_verify);
        next(IdentificationActivity.class);
        // Retry must both open the form and finish the fail screen, so going back does not return
        // to it.
        assertTrue(fail.isFinishing());
    }

    @Test
    public void pendingScreenShowsTheReview() {
        signIn("13800000004");
        IdentificationIngActivity pending = launch(IdentificationIngActivity.class);
        assertEquals("达人认证", ((TextView) pending.findViewById(R.id.common_tv_tool_bar_title)).getText().toString());
    }
}

/*
 * Covers the profile edit form reached from the mine tab. The main test picks a red PNG as the
 * avatar through the content picker, then edits the text fields, gender and birthday and saves. It
 * then checks every field on the server, that the avatar was stored as a JPEG object, and that the
 * mine tab header shows the new nickname. The second test clears the stored user first and checks
 * that a save still reaches the server. findText locates a button by its label where no id is
 * used.
 */
package com.belmeren.module.mine.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.module.mine.MineFragment;
import com.belmeren.testing.AppTestCase;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;

import apiserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

public class MineInfoActivityTest extends AppTestCase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search that tests the view itself before each child in order, so the first match
     * in layout order is returned; it returns null when no TextView's text equals the given text
     * exactly.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editedProfileWithNewAvatarIsSavedAndTheMineHeaderReloads() throws Exception {
        signIn(USER);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.layout_mine);
        click(main, R.id.ll_info);
        MineInfoActivity info = next(MineInfoActivity.class);
        // The college field must be prefilled before any edit.
        assertEquals("星海大学", ((EditText) info.findViewById(R.id.et_college)).getText().toString());

        File png = new File(info.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permission is granted before tapping the photo row, whose started intent must be
        // an ACTION_GET_CONTENT pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.ll_edit_photo);
        Intent pick = nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked file's URI is returned as the picker's result.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        type(info, R.id.et_nick_name, "小舟同学");
        type(info, R.id.et_college, "云岭大学");
        type(info, R.id.et_name, "林小舟");
        type(info, R.id.et_identity_card, "110101200103140011");
        click(info, R.id.ll_women);
        // Choosing women shows the women check mark; the server must later store gender as 2.
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_women).getVisibility());
        click(info, R.id.fl_birthday);
        // The picker opens on today, the last day it allows.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // LocalDate prints in yyyy-MM-dd form, which both the field and the server value must
        // match.
        String today = LocalDate.now().toString();
        assertEquals(today, ((EditText) info.findViewById(R.id.et_birthday)).getText().toString());

        click(info, R.id.btn_save);
        waitFor("the save", info::isFinishing);
        Store.User user = server.user(USER);
        assertEquals("小舟同学", user.nickName);
        assertEquals("云岭大学", user.school);
        assertEquals("林小舟", user.name);
        assertEquals("110101200103140011", user.identityCard);
        assertEquals("2", user.gender);
        assertEquals(today, user.birthday);
        // The avatar went through the OSS SDK: a JPEG stored under the key its CDN URL names.
        String cdn = server.baseUrl().replace("/service", "") + "/demo-bucket/";
        // The avatar URL must sit under the CDN prefix's image/ path; the remainder is the object
        // key read below.
        assertTrue(user.avatar, user.avatar.startsWith(cdn + "image/"));
        byte[] stored = server.ossObjects().get(user.avatar.substring(cdn.length())).data;
        // The first two bytes must be 0xFF 0xD8, the JPEG start-of-image marker, although the
        // picked file was a PNG.
        assertEquals(0xFF, stored[0] & 0xFF);
        assertEquals(0xD8, stored[1] & 0xFF);

        // The mine tab reloads on the saved event (4097).
        TextView header = null;
        // Searches the fragments for MineFragment and reads its name view; if more than one
        // matches, the last one wins.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                header = fragment.getView().findViewById(R.id.tv_name);
            }
        }
        // Copied to a final local because the lambda cannot capture header, which is reassigned in
        // the loop.
        TextView name = header;
        waitFor("the header reload", () -> "小舟同学".equals(name.getText().toString()));
    }

    @Test
    public void withNoStoredUserTheEditsAreStillSaved() {
        signIn(USER);
        // Clears the stored user object under SP_USER while staying signed in, so the form opens
        // with no locally stored profile.
        PrefsUtil.saveObject(GlobalAppContext.getApplicationContext(), "SP_USER", null);
        MineInfoActivity info = launch(MineInfoActivity.class);
        type(info, R.id.et_nick_name, "小舟同学");
        click(info, R.id.ll_women);
        click(info, R.id.btn_save);
        waitFor("the save", info::isFinishing);
        assertEquals("小舟同学", server.user(USER).nickName);
        assertEquals("2", server.user(USER).gender);
    }
}

/*
 * Exercises the verification form in its two modes. By default it asks for a student card; tapping
 * the common-identify option switches it to ordinary mode, which needs front and back ID images.
 * pick() feeds each image slot a freshly written PNG as the result of the picker intent. One test
 * submits both sides and checks the stored auth record and the uploaded OSS objects. The other
 * checks which missing image each save attempt names, and that nothing reaches the server.
 */
package com.belmeren.module.mine.identification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.belmeren.R;
import com.belmeren.testing.AppTestCase;

import apiserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IdentificationActivityTest extends AppTestCase {

    /** Taps an image slot and answers the picker with a small PNG of one colour. */
    private static void pick(IdentificationActivity form, int slot, int colour) throws IOException {
        // Granted on every call and before the tap, so each slot click is made with storage
        // permission in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form, slot);
        File png = new File(form.getCacheDir(), "slot" + slot + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The PNG's file URI is returned as the result for the intent the slot click started; the
        // file name includes the slot id, so front and back never share a file.
        shadowOf(form).receiveResult(nextIntent(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void ordinaryVerificationUploadsBothIdSidesAndSubmits() throws IOException {
        signIn(USER);
        IdentificationActivity form = launch(IdentificationActivity.class);
        click(form, R.id.ll_common_identify);
        pick(form, R.id.fl_general_identification_positive, 0xFF2E7D32);
        pick(form, R.id.fl_general_identification_back, 0xFF1565C0);
        // The iv_sub_4 icon must be visible once both sides have been picked.
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_sub_4).getVisibility());
        click(form, R.id.btn_save);
        waitFor("the submission", form::isFinishing);
        assertEquals("提交成功", toast());

        Store.Auth auth = server.user(USER).auth;
        // The new record is expected with status 0, auth type 2 and an empty student id, since no
        // student card is given in ordinary mode.
        assertEquals("0", auth.status);
        assertEquals("2", auth.authType);
        assertEquals("", auth.studentId);
        // The CDN prefix is the server base URL without its /service path, plus the bucket name.
        // Each image URL must sit under image/ there, and the remainder after the prefix must be a
        // key in the server's OSS store.
        String cdn = server.baseUrl().replace("/service", "") + "/demo-bucket/";
        for (String url : new String[]{auth.idCard, auth.idCardBack}) {
            assertTrue(url, url.startsWith(cdn + "image/"));
            assertTrue(url, server.ossObjects().containsKey(url.substring(cdn.length())));
        }
        // Exactly two objects: each side is uploaded once and nothing else is stored.
        assertEquals(2, server.ossObjects().size());
    }

    @Test
    public void aMissingImageOfTheChosenModeIsNamed() throws IOException {
        signIn(USER);
        IdentificationActivity form = launch(IdentificationActivity.class);
        // In default mode the missing image named is the student card; after switching, the front
        // is checked before the back.
        click(form, R.id.btn_save);
        assertEquals("学生证不能为空", toast());
        click(form, R.id.ll_common_identify);
        click(form, R.id.btn_save);
        assertEquals("身份证的正面不能为空", toast());
        pick(form, R.id.fl_general_identification_positive, 0xFF2E7D32);
        click(form, R.id.btn_save);
        assertEquals("身份证的反面不能为空", toast());
        pick(form, R.id.fl_general_identification_back, 0xFF1565C0);
        // Removing the front again brings its message back.
        click(form, R.id.iv_sub_3);
        click(form, R.id.btn_save);
        assertEquals("身份证的正面不能为空", toast());
        // None of the refused saves may create an auth record.
        assertNull(server.user(USER).auth);
    }
}

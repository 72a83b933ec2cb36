/*
 * Checks the invite screen: the code text, and that the QR image, decoded back with ZXing, holds
 * the download link with that code. The share button opens a ShareDialog. Picking the first
 * platform closes it and logs the share under the ShareLog tag, and that message must hold the
 * server's invite link and the share text. With the stored user cleared, a fresh screen still
 * opens a new share dialog.
 */
package com.belmeren.module.mine.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.testing.AppTestCase;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.PrefsUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.work.pub.share.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class InviteCodeActivityTest extends AppTestCase {

    @Test
    public void theInviteCodeAndItsQrCodeAreShown() throws Exception {
        signIn(USER);
        InviteCodeActivity invite = launch(InviteCodeActivity.class);
        assertEquals("K7Q2M8", ((TextView) invite.findViewById(R.id.tv_invite_code)).getText().toString());
        // The image view's drawable is read as a BitmapDrawable to get the generated QR bitmap.
        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.iv_download_code)).getDrawable()).getBitmap();
        // Pixels are copied row by row into an ARGB array the size of the image;
        // RGBLuminanceSource turns them into luminance, and HybridBinarizer thresholds that for
        // the QR reader.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // If the bitmap is not a readable QR code, decode throws, which fails the test through its
        // throws clause.
        assertEquals("http://download.example/m/download.html?code=K7Q2M8", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void theButtonSharesTheServersInviteLink() {
        signIn(USER);
        InviteCodeActivity invite = launch(InviteCodeActivity.class);
        click(invite, R.id.btn_confirm);
        // The test waits until the latest dialog is a ShareDialog rather than checking straight
        // after the tap.
        waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        RecyclerView platforms = share.findViewById(R.id.common_recycler_view);
        click(platforms.getChildAt(0));
        assertFalse(share.isShowing());
        // Only the first ShareLog entry is read, so no other share may log under that tag earlier
        // in this test.
        String shared = ShadowLog.getLogsForTag("ShareLog").get(0).msg;
        assertTrue(shared, shared.contains("url='" + server.baseUrl() + "/h5/invite?code=K7Q2M8'"));
        assertTrue(shared, shared.contains("text='欢迎下载数字星球APP,邀请码K7Q2M8'"));

        // With no stored user the page shows no code, and the button still shares the link.
        PrefsUtil.saveObject(GlobalAppContext.getApplicationContext(), "SP_USER", null);
        click(launch(InviteCodeActivity.class), R.id.btn_confirm);
        // Waits for a dialog other than the first one, since the earlier share dialog stays the
        // latest until the new one opens.
        waitFor("the second share dialog", () -> ShadowDialog.getLatestDialog() != share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

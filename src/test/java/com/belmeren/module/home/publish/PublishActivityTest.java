/*
 * Drives the publish flow end to end against the test server: from the main screen's add button
 * into PublishActivity, through the licence and image pickers, to the publish request. It then
 * checks what the server stored, and that the new post shows in the home feed and in
 * MyContentActivity. open() signs in and keeps the MainActivity in the main field, which feed()
 * later reads, so open() has to run first in each test. Picking a licence spans two activities,
 * and the licence page's result is passed back into the publish screen by hand through
 * Robolectric's shadow.
 */
package com.belmeren.module.home.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.MainActivity;
import com.belmeren.module.home.pictext.PicTextFragment;
import com.belmeren.module.mine.content.MyContentActivity;
import com.belmeren.pub.pojo.DataPoJo;
import com.belmeren.testing.AppTestCase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.work.pub.web.WebActivity;

import apiserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PublishActivityTest extends AppTestCase {

    /**
     * Set by open() and read by feed(); it stays null until open() has run.
     */
    private MainActivity main;

    /**
     * Returns the publish screen started by the add button; the click has to come right before
     * next(...), which takes the activity that tap started.
     */
    private PublishActivity open() {
        signIn(USER);
        main = launch(MainActivity.class);
        click(main, R.id.layout_add);
        return next(PublishActivity.class);
    }

    /**
     * Writes both fields directly; blank or empty strings go in as given, which the refusal test
     * depends on.
     */
    private static void type(PublishActivity publish, String title, String content) {
        ((EditText) publish.findViewById(R.id.et_title)).setText(title);
        ((EditText) publish.findViewById(R.id.et_content)).setText(content);
    }

    /** Taps the licence row, picks option index on the licence page and hands its answer back. */
    private static void chooseLicence(PublishActivity publish, int index) {
        click(publish, R.id.ll_type);
        // The request intent is captured before next(...) so it can be handed to receiveResult
        // below, which matches a result to the request that asked for it.
        Intent asked = peekNext();
        PublishTypeActivity licences = next(PublishTypeActivity.class);
        click(row(licences, index));
        // The picked result code and intent are delivered to the publish screen here; without this
        // step the licence label on the publish screen would never change.
        shadowOf(publish).receiveResult(asked, shadowOf(licences).getResultCode(), shadowOf(licences).getResultIntent());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so index has
     * to be a row currently on screen.
     */
    private static View row(PublishTypeActivity licences, int index) {
        RecyclerView list = licences.findViewById(R.id.common_recycler_view);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** The name of the first row once the list has loaded. */
    private static String firstName(RecyclerView list) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The adapter fills only after a server reply, so reading it without this wait would see
        // an empty list and fail on get(0).
        waitFor("the list", () -> !adapter.getData().isEmpty());
        return ((DataPoJo) adapter.getData().get(0)).getName();
    }

    @Test
    public void publishWithoutImagesShowsThePicTextInTheFeedAndMyContent() {
        PublishActivity publish = open();
        type(publish, "周末的湖边", "湖水很静，风很轻。");
        // Index 2 is the third licence row; the label check below and the stored licenceType of 2
        // both tie the choice to that position.
        chooseLicence(publish, 2);
        assertEquals("署名-禁止演绎", ((TextView) publish.findViewById(R.id.tv_type)).getText().toString());
        // The licence page opens on the choice made before.
        click(publish, R.id.ll_type);
        PublishTypeActivity again = next(PublishTypeActivity.class);
        assertEquals(View.VISIBLE, row(again, 2).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.GONE, row(again, 0).findViewById(R.id.iv_check).getVisibility());

        // The toolbar's right button sends the request, and the wait polls until the success toast
        // appears instead of assuming an immediate reply.
        click(publish, R.id.common_ll_toolbar_right);
        waitFor("the publish reply", () -> "发布成功".equals(toast()));
        assertTrue(publish.isFinishing());
        // The first entry the server holds for content type 1 is expected to be this post; with no
        // image picked, pics is stored as an empty string.
        Store.Content stored = server.contents(1).get(0);
        assertEquals("周末的湖边", stored.name);
        assertEquals("湖水很静，风很轻。", stored.content);
        assertEquals(2, stored.licenceType);
        assertEquals("u1", stored.userId);
        assertEquals("", stored.pics);

        // Back on the main screen the 图文 tab loads the feed.
        SlidingTabLayout tabs = main.findViewById(R.id.layout_tab);
        // The tab layout's first child holds the tab views, and its child 1 is the 图文 tab; tapping
        // it makes the pic-text page load its feed.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        assertEquals("周末的湖边", firstName(feed()));
        assertEquals("周末的湖边", firstName(launch(MyContentActivity.class).findViewById(R.id.common_recycler_view)));
    }

    /**
     * Looks among the child pages of the fragment tagged FRAGMENT_HOME for the pic-text page and
     * returns its list; it fails with an AssertionError when no PicTextFragment is attached.
     */
    private RecyclerView feed() {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_HOME");
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof PicTextFragment) {
                return page.getView().findViewById(R.id.common_recycler_view);
            }
        }
        throw new AssertionError("no pic-text feed");
    }

    @Test
    public void anEmptyTitleOrTextIsRefused() {
        PublishActivity publish = open();
        // The count is taken first so the last assertion proves that neither refused tap stored
        // anything on the server.
        int before = server.contents(1).size();
        // A title made of a single space is expected to be refused just like an empty one.
        type(publish, " ", "湖水很静");
        click(publish, R.id.common_ll_toolbar_right);
        // The toast is read at once, with no wait, because the empty-field checks run before any
        // request is sent.
        assertEquals("标题不能为空", toast());
        type(publish, "湖边", "");
        click(publish, R.id.common_ll_toolbar_right);
        assertEquals("内容不能为空", toast());
        assertEquals(before, server.contents(1).size());
    }

    @Test
    public void theLicencePagesLinkOpensTheAgreement() {
        click(open(), R.id.ll_type);
        click(next(PublishTypeActivity.class), R.id.tv_explain);
        // As elsewhere, the intent is read before next(...) so its url and title extras can still
        // be checked afterwards.
        Intent web = peekNext();
        next(WebActivity.class);
        assertEquals("http://publisher.example/m/copyright.html", web.getStringExtra("url"));
        assertEquals("版权协议", web.getStringExtra("title"));
    }

    @Test
    public void publishWithAnImageUploadsItAndStoresItsUrl() throws Exception {
        PublishActivity publish = open();
        type(publish, "湖边的树", "一棵老柳树。");
        // A PNG from the test resources is copied into the cache directory, so the picker result
        // can point at a real file URI.
        File picked = new File(publish.getCacheDir(), "picked.png");
        try (InputStream png = getClass().getResourceAsStream("/apiserver/files/img/app_1.png")) {
            Files.copy(png, picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Storage permission is granted before the tap, and the test expects that tap to start an
        // ACTION_GET_CONTENT picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView images = publish.findViewById(R.id.rv_image);
        // The image list starts with a single cell, which is tapped here; after one image is
        // picked it holds 2 items.
        click(images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_img));
        Intent picker = nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Runs the queued main-looper work so the adapter has taken the picked image before its
        // item count is checked.
        idle();
        assertEquals(2, images.getAdapter().getItemCount());

        click(publish, R.id.common_ll_toolbar_right);
        // The wait also stops on the upload-failure toast, so a failed upload ends the wait at
        // once and fails on the next assertion instead of timing out.
        waitFor("the publish reply", () -> "发布成功".equals(toast()) || "图片上传失败".equals(toast()));
        assertEquals("发布成功", toast());
        Store.Content stored = server.contents(1).get(0);
        assertEquals("湖边的树", stored.name);
        // Exactly one object reached the server's object store; the stored pics URL ends with its
        // key, and thumb holds that same URL.
        assertEquals(1, server.ossObjects().size());
        String key = server.ossObjects().keySet().iterator().next();
        assertTrue(stored.pics, stored.pics.endsWith(key));
        assertEquals(stored.pics, stored.thumb);
    }
}

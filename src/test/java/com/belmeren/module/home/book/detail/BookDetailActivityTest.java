/*
 * Tests the book detail screen against the replacement server: its fields, the bookshelf toggle,
 * and reading through the file viewer. It also covers the like, praise, comment and share
 * requests. open launches the screen with a content id and type 3, then waits until the title is
 * filled. Every test therefore starts from a loaded detail, and assertions check both screen text
 * and server counters.
 */
package com.belmeren.module.home.book.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.testing.AppTestCase;
import com.work.pub.file.FileActivity;
import com.work.pub.file.SuperFileView2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BookDetailActivityTest extends AppTestCase {

    private static BookDetailActivity open(String contentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentType", 3);
        final BookDetailActivity detail = launch(BookDetailActivity.class, intent);
        // A non-empty title shows that the detail reply has arrived and been bound.
        waitFor("the detail", () -> text(detail, R.id.tv_title).length() > 0);
        return detail;
    }

    @Test
    public void showsTheBook() {
        signIn(USER);
        BookDetailActivity detail = open("b1");
        assertEquals("红楼梦", text(detail, R.id.tv_title));
        assertEquals("作者: 曹雪芹", text(detail, R.id.tv_author));
        assertEquals("完结", text(detail, R.id.tv_serialize));
        // The category tags reuse the id tv_name, so the publisher's name is read from its field.
        assertEquals("陈思远", detail.tvName.getText().toString());
        assertEquals(server.content("b1").description, text(detail, R.id.tv_content));
        ViewGroup types = detail.findViewById(R.id.ll_type);
        assertEquals(2, types.getChildCount());
        assertEquals("小说", ((TextView) types.getChildAt(0)).getText().toString());
        assertEquals("古典", ((TextView) types.getChildAt(1)).getText().toString());
        // b1's seed data gives two likes, no praise and one comment. Since b1 starts on the user's
        // shelf, the button reads 取消书架 and is selected.
        assertEquals("2人喜欢", text(detail, R.id.tv_like));
        assertEquals("0人点赞", text(detail, R.id.tv_praise));
        assertEquals("1人评论", text(detail, R.id.tv_comment));
        assertEquals("取消书架", text(detail, R.id.tv_add));
        assertTrue(detail.findViewById(R.id.tv_add).isSelected());
        // b14 is still being serialized, so its status reads 连载.
        assertEquals("连载", text(open("b14"), R.id.tv_serialize));
    }

    @Test
    public void theBookshelfButtonRemovesAndAddsTheBook() {
        signIn(USER);
        final BookDetailActivity detail = open("b1");
        click(detail, R.id.tv_add);
        // Each click flips the shelf state. The wait is on the button text, and only then is the
        // server's shelf checked.
        waitFor("the removal", () -> "加入书架".equals(text(detail, R.id.tv_add)));
        assertFalse(server.onBookshelf(USER, "b1"));
        click(detail, R.id.tv_add);
        waitFor("the addition", () -> "取消书架".equals(text(detail, R.id.tv_add)));
        assertTrue(server.onBookshelf(USER, "b1"));
    }

    @Test
    public void readingDownloadsTheBookAndShowsIt() {
        signIn(USER);
        // Storage permission is granted up front because reading downloads the book file first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookDetailActivity detail = open("b14");
        click(detail, R.id.tv_to_read);
        FileActivity reader = next(FileActivity.class);
        assertEquals("写给星空爱好者的小书",
                ((TextView) reader.findViewById(R.id.common_tv_tool_bar_title)).getText().toString());
        final SuperFileView2 page = reader.findViewById(R.id.view_reader);
        // The reader's first child is the TextView that receives the downloaded text.
        waitFor("the book's text", () -> ((TextView) page.getChildAt(0)).getText().toString()
                .contains("这是一本写给星空爱好者的小书。"));
    }

    @Test
    public void likePraiseCommentAndShareGoThroughTheServer() {
        signIn(USER);
        final BookDetailActivity detail = open("b14");
        click(detail, R.id.ll_like);
        // b14 starts with no likes or praise, so one click each gives 1人喜欢 and 1人点赞, and favNum
        // and likeNum each reach 1.
        waitFor("the like", () -> "1人喜欢".equals(text(detail, R.id.tv_like)));
        click(detail, R.id.ll_praise);
        waitFor("the praise", () -> "1人点赞".equals(text(detail, R.id.tv_praise)));
        assertTrue(detail.findViewById(R.id.iv_praise).isSelected());
        assertEquals(1, server.favNum("b14"));
        assertEquals(1, server.likeNum("b14"));

        ((EditText) detail.findViewById(R.id.et_comment)).setText("适合睡前读");
        click(detail, R.id.tv_send);
        final RecyclerView comments = detail.findViewById(R.id.common_recycler_view);
        // The new comment appears as the first list row, prefixed with the signed-in user's name.
        waitFor("the comment", () -> "1人评论".equals(text(detail, R.id.tv_comment))
                && comments.getChildAt(0) instanceof TextView);
        assertEquals("林小舟：适合睡前读", ((TextView) comments.getChildAt(0)).getText().toString());

        // Share opens a dialog whose share item opens a second dialog listing platforms; picking
        // the third platform sends the request the server counts.
        click(detail, R.id.tv_share);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share));
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.common_recycler_view);
        click(platforms.getChildAt(2));
        waitFor("the share request", () -> server.user(USER).shareCount == 1);
    }
}

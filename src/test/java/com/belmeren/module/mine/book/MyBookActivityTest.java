/*
 * Signs in, opens the shelf and waits for three books, then checks they are listed as 史记, 西游记, 红楼梦
 * in that order. Tapping the second must open the book detail with that book's id and content type
 * 3.
 */
package com.belmeren.module.mine.book;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.module.home.book.detail.BookDetailActivity;
import com.belmeren.testing.AppTestCase;

import org.junit.Test;

public class MyBookActivityTest extends AppTestCase {

    @Test
    public void shelvedBooksAreListedNewestFirstAndATapOpensTheBook() {
        signIn(USER);
        MyBookActivity shelf = launch(MyBookActivity.class);
        RecyclerView list = shelf.findViewById(R.id.common_recycler_view);
        // The count is polled because the list fills only after a server reply.
        waitFor("the shelf", () -> list.getAdapter().getItemCount() == 3);
        String[] titles = {"史记", "西游记", "红楼梦"};
        for (int i = 0; i < titles.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent book = peekNext();
        next(BookDetailActivity.class);
        // Position 1 is 西游记, whose id is b2; 3 is the content type passed for a book.
        assertEquals("b2", book.getStringExtra("contentId"));
        assertEquals(3, book.getIntExtra("contentType", 0));
    }
}

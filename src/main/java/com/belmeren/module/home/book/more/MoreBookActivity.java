/*
 * Reuses the courseware "more" screen and overrides only the content type, so everything else it
 * shows and does comes from MoreCourseActivity.
 */
package com.belmeren.module.home.book.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belmeren.module.home.courseware.more.MoreCourseActivity;
import com.belmeren.pub.constant.Constants;

/**
 * 书城的更多栏目：与课件的更多栏目相同，只是内容类型为 3
 */
public class MoreBookActivity extends MoreCourseActivity {

    public static void runActivity(Context context) {
        Intent intent = new Intent(context, MoreBookActivity.class);
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentType() {
        return Constants.TYPE_CONTENT_BOOK;
    }
}

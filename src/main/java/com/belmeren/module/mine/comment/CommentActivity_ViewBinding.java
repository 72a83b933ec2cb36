/*
 * Finds CommentActivity's tab layout and view pager by id and assigns them to its fields, then
 * clears both fields again in unbind.
 */
package com.belmeren.module.mine.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmeren.R;
import com.belmeren.pub.widget.SuperViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type.
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SuperViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // unbind may run only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTab = null;
    target.viewPager = null;
  }
}

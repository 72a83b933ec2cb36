/*
 * Wires MineInfoActivity's annotated fields and click method to its views. The constructor looks
 * up each id in the source view, casts it to the field's type and stores it in the activity. For
 * the six clickable ids it also keeps the view and installs a debouncing listener that forwards to
 * onViewClicked. unbind reverses this by nulling the activity's fields and detaching the
 * listeners; because it clears its own target, a second call throws IllegalStateException.
 */
package com.belmeren.module.mine.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeren.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineInfoActivity_ViewBinding implements Unbinder {
  private MineInfoActivity target;

  /**
   * These references are kept apart from the activity's fields so that unbind can still remove the
   * listeners after those fields are nulled.
   */
  private View llEditPhotoView;
  private View llManView;
  private View llWomenView;
  private View flBirthdayView;
  private View flPhoneView;
  private View btnSaveView;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // Uses the window's decor view as the search root, so the ids resolve only once the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception whose message includes the quoted description when
    // the id is missing or has another type. A layout that lacks any of these ids therefore stops
    // binding.
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.ivWomen = Utils.findRequiredViewAsType(source, R.id.iv_women, "field 'ivWomen'", ImageView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    // The view is fetched once and used twice: it is cast into the activity field and kept for its
    // listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_edit_photo, "field 'llEditPhoto' and method 'onViewClicked'");
    target.llEditPhoto = Utils.castView(view, R.id.ll_edit_photo, "field 'llEditPhoto'", LinearLayout.class);
    llEditPhotoView = view;
    // The debouncing listener drops repeated clicks that arrive before the next main-loop pass, so
    // a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_man, "field 'llMan' and method 'onViewClicked'");
    target.llMan = Utils.castView(view, R.id.ll_man, "field 'llMan'", LinearLayout.class);
    llManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_women, "field 'llWomen' and method 'onViewClicked'");
    target.llWomen = Utils.castView(view, R.id.ll_women, "field 'llWomen'", LinearLayout.class);
    llWomenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCollege = Utils.findRequiredViewAsType(source, R.id.et_college, "field 'etCollege'", EditText.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_birthday, "field 'flBirthday' and method 'onViewClicked'");
    target.flBirthday = Utils.castView(view, R.id.fl_birthday, "field 'flBirthday'", FrameLayout.class);
    flBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_phone, "field 'flPhone' and method 'onViewClicked'");
    target.flPhone = Utils.castView(view, R.id.fl_phone, "field 'flPhone'", FrameLayout.class);
    flPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etIdentityCard = Utils.findRequiredViewAsType(source, R.id.et_identity_card, "field 'etIdentityCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local variable and the field is cleared first, so a repeated
    // unbind finds null and throws instead of clearing twice.
    MineInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMan = null;
    target.ivWomen = null;
    target.ivPhoto = null;
    target.llEditPhoto = null;
    target.etNickName = null;
    target.llMan = null;
    target.llWomen = null;
    target.etCollege = null;
    target.etBirthday = null;
    target.flBirthday = null;
    target.etName = null;
    target.etPhone = null;
    target.flPhone = null;
    target.etIdentityCard = null;
    target.btnSave = null;

    // The listeners are removed through the kept view references, because the activity's fields
    // were already set to null above.
    llEditPhotoView.setOnClickListener(null);
    llEditPhotoView = null;
    llManView.setOnClickListener(null);
    llManView = null;
    llWomenView.setOnClickListener(null);
    llWomenView = null;
    flBirthdayView.setOnClickListener(null);
    flBirthdayView = null;
    flPhoneView.setOnClickListener(null);
    flPhoneView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}

/*
 * Connects IdentificationActivity's annotated fields and its onViewClicked handler to the views of
 * its layout. The constructor looks up each id in the source view, checks its class and assigns it
 * to the matching field on the target. For the eleven ids listed in @OnClick it also keeps the
 * view in a private field and attaches a DebouncingOnClickListener that forwards the click to
 * onViewClicked. unbind undoes both parts and may run only once.
 */
package com.belmeren.module.mine.identification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeren.R;

public class IdentificationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private IdentificationActivity target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after those fields have been nulled.
   */
  private View studentClickView;
  private View commonClickView;
  private View flStudentClickView;
  private View flCorporationClickView;
  private View flGeneralPositiveClickView;
  private View flGeneralBackClickView;
  private View btnSaveClickView;
  private View ivSub1ClickView;
  private View ivSub2ClickView;
  private View ivSub3ClickView;
  private View ivSub4ClickView;

  /**
   * Binds against the window's decor view, so it must run after the activity's layout is set;
   * otherwise the required lookups below cannot find their ids and throw.
   */
  @UiThread
  public IdentificationActivity_ViewBinding(IdentificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentificationActivity_ViewBinding(final IdentificationActivity target, View source) {
    this.target = target;

    View view;
    // Views bound only as fields, like this one, get no listener and are not tracked for unbind
    // beyond nulling the field.
    target.ivStudent = Utils.findRequiredViewAsType(source, R.id.iv_student, "field 'ivStudent'", ImageView.class);
    // Pattern for every clickable id: look the view up once, cast it into the target field, keep
    // the raw view for unbind, then attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.ll_student, "field 'llStudent' and method 'onViewClicked'");
    target.llStudent = Utils.castView(view, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
    studentClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been processed, so a fast double tap reaches onViewClicked once. Because onViewClicked
    // switches on p0.getId(), every listener can forward to the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCommonIdentify = Utils.findRequiredViewAsType(source, R.id.iv_common_identify, "field 'ivCommonIdentify'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_common_identify, "field 'llCommonIdentify' and method 'onViewClicked'");
    target.llCommonIdentify = Utils.castView(view, R.id.ll_common_identify, "field 'llCommonIdentify'", LinearLayout.class);
    commonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStudentIdentification = Utils.findRequiredViewAsType(source, R.id.iv_student_identification, "field 'ivStudentIdentification'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_student_identification, "field 'flStudentIdentification' and method 'onViewClicked'");
    target.flStudentIdentification = Utils.castView(view, R.id.fl_student_identification, "field 'flStudentIdentification'", FrameLayout.class);
    flStudentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCorporationIdentification = Utils.findRequiredViewAsType(source, R.id.iv_corporation_identification, "field 'ivCorporationIdentification'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_corporation_identification, "field 'flCorporationIdentification' and method 'onViewClicked'");
    target.flCorporationIdentification = Utils.castView(view, R.id.fl_corporation_identification, "field 'flCorporationIdentification'", FrameLayout.class);
    flCorporationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llRootStudentIdentification and llRootCommonIdentification are only shown or hidden by the
    // activity, so they are bound without click handling.
    target.llRootStudentIdentification = Utils.findRequiredViewAsType(source, R.id.ll_root_student_identification, "field 'llRootStudentIdentification'", LinearLayout.class);
    target.ivGeneralIdentificationPositive = Utils.findRequiredViewAsType(source, R.id.iv_general_identification_positive, "field 'ivGeneralIdentificationPositive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_general_identification_positive, "field 'flGeneralIdentificationPositive' and method 'onViewClicked'");
    target.flGeneralIdentificationPositive = Utils.castView(view, R.id.fl_general_identification_positive, "field 'flGeneralIdentificationPositive'", FrameLayout.class);
    flGeneralPositiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGeneralIdentificationBack = Utils.findRequiredViewAsType(source, R.id.iv_general_identification_back, "field 'ivGeneralIdentificationBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_general_identification_back, "field 'flGeneralIdentificationBack' and method 'onViewClicked'");
    target.flGeneralIdentificationBack = Utils.castView(view, R.id.fl_general_identification_back, "field 'flGeneralIdentificationBack'", FrameLayout.class);
    flGeneralBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRootCommonIdentification = Utils.findRequiredViewAsType(source, R.id.ll_root_common_identification, "field 'llRootCommonIdentification'", LinearLayout.class);
    // The save button triggers validation and upload in onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remove icons have no separate lookup as a field; the same found view is both cast into
    // the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_sub_1, "field 'ivSub1' and method 'onViewClicked'");
    target.ivSub1 = Utils.castView(view, R.id.iv_sub_1, "field 'ivSub1'", ImageView.class);
    ivSub1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sub_2, "field 'ivSub2' and method 'onViewClicked'");
    target.ivSub2 = Utils.castView(view, R.id.iv_sub_2, "field 'ivSub2'", ImageView.class);
    ivSub2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sub_3, "field 'ivSub3' and method 'onViewClicked'");
    target.ivSub3 = Utils.castView(view, R.id.iv_sub_3, "field 'ivSub3'", ImageView.class);
    ivSub3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sub_4, "field 'ivSub4' and method 'onViewClicked'");
    target.ivSub4 = Utils.castView(view, R.id.iv_sub_4, "field 'ivSub4'", ImageView.class);
    ivSub4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once: a second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    IdentificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a call that fails partway still counts as unbound.
    this.target = null;

    // Nulling the bound fields stops the activity from holding views after unbinding.
    target.ivStudent = null;
    target.llStudent = null;
    target.ivCommonIdentify = null;
    target.llCommonIdentify = null;
    target.ivStudentIdentification = null;
    target.flStudentIdentification = null;
    target.ivCorporationIdentification = null;
    target.flCorporationIdentification = null;
    target.llRootStudentIdentification = null;
    target.ivGeneralIdentificationPositive = null;
    target.flGeneralIdentificationPositive = null;
    target.ivGeneralIdentificationBack = null;
    target.flGeneralIdentificationBack = null;
    target.llRootCommonIdentification = null;
    target.btnSave = null;
    target.ivSub1 = null;
    target.ivSub2 = null;
    target.ivSub3 = null;
    target.ivSub4 = null;

    // Each stored view has its listener removed, since each listener refers to the target through
    // its onViewClicked call, and is then dropped.
    studentClickView.setOnClickListener(null);
    studentClickView = null;
    commonClickView.setOnClickListener(null);
    commonClickView = null;
    flStudentClickView.setOnClickListener(null);
    flStudentClickView = null;
    flCorporationClickView.setOnClickListener(null);
    flCorporationClickView = null;
    flGeneralPositiveClickView.setOnClickListener(null);
    flGeneralPositiveClickView = null;
    flGeneralBackClickView.setOnClickListener(null);
    flGeneralBackClickView = null;
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
    ivSub1ClickView.setOnClickListener(null);
    ivSub1ClickView = null;
    ivSub2ClickView.setOnClickListener(null);
    ivSub2ClickView = null;
    ivSub3ClickView.setOnClickListener(null);
    ivSub3ClickView = null;
    ivSub4ClickView.setOnClickListener(null);
    ivSub4ClickView = null;
  }
}

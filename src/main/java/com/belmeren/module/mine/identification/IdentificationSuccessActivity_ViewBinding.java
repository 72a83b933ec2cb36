/*
 * Connects IdentificationSuccessActivity's annotated fields and its click handler to the views of
 * its layout. The constructor looks up each view by id under the source view and assigns it to the
 * activity's field. For the four thumbnail frames it also installs a listener that forwards to
 * onViewClicked, and keeps those views so unbind can detach the listeners later. unbind reverses
 * all of this once and refuses a second call.
 */
package com.belmeren.module.mine.identification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmeren.R;

public class IdentificationSuccessActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, which clears it so that a repeat call can be detected.
     */
    private IdentificationSuccessActivity target;

    /**
     * The listener-bearing views are kept here because unbind has already nulled the activity's
     * fields by the time it removes the listeners.
     */
    private View flStudentIdentificationView;
    private View flCorporationIdentificationView;
    private View flGeneralIdentificationPositiveView;
    private View flGeneralIdentificationBackView;

    @UiThread
    public IdentificationSuccessActivity_ViewBinding(IdentificationSuccessActivity target) {
        // With only the activity given, lookups start from the window's decor view, the root of
        // the whole window, so any id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdentificationSuccessActivity_ViewBinding(final IdentificationSuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // absent, and castView throws when the view has another type; the description strings
        // exist only for those messages.
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        target.ivStudentIdentification = Utils.findRequiredViewAsType(source, R.id.iv_student_identification, "field 'ivStudentIdentification'", ImageView.class);
        // The frame is fetched untyped first so the same View object can be both cast into the
        // field and kept in flStudentIdentificationView for unbinding.
        view = Utils.findRequiredView(source, R.id.fl_student_identification, "field 'flStudentIdentification' and method 'onViewClicked'");
        target.flStudentIdentification = Utils.castView(view, R.id.fl_student_identification, "field 'flStudentIdentification'", FrameLayout.class);
        flStudentIdentificationView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession and hands the
        // clicked view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields without a click handler need only the typed lookup.
        target.ivCorporationIdentification = Utils.findRequiredViewAsType(source, R.id.iv_corporation_identification, "field 'ivCorporationIdentification'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_corporation_identification, "field 'flCorporationIdentification' and method 'onViewClicked'");
        target.flCorporationIdentification = Utils.castView(view, R.id.fl_corporation_identification, "field 'flCorporationIdentification'", FrameLayout.class);
        flCorporationIdentificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llRootStudentIdentification = Utils.findRequiredViewAsType(source, R.id.ll_root_student_identification, "field 'llRootStudentIdentification'", LinearLayout.class);
        target.ivGeneralIdentificationPositive = Utils.findRequiredViewAsType(source, R.id.iv_general_identification_positive, "field 'ivGeneralIdentificationPositive'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_general_identification_positive, "field 'flGeneralIdentificationPositive' and method 'onViewClicked'");
        target.flGeneralIdentificationPositive = Utils.castView(view, R.id.fl_general_identification_positive, "field 'flGeneralIdentificationPositive'", FrameLayout.class);
        flGeneralIdentificationPositiveView = view;
        // The view passed to doClick is the frame itself, so the id seen in onViewClicked is
        // fl_general_identification_positive.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivGeneralIdentificationBack = Utils.findRequiredViewAsType(source, R.id.iv_general_identification_back, "field 'ivGeneralIdentificationBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_general_identification_back, "field 'flGeneralIdentificationBack' and method 'onViewClicked'");
        target.flGeneralIdentificationBack = Utils.castView(view, R.id.fl_general_identification_back, "field 'flGeneralIdentificationBack'", FrameLayout.class);
        flGeneralIdentificationBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llRootCommonIdentification = Utils.findRequiredViewAsType(source, R.id.ll_root_common_identification, "field 'llRootCommonIdentification'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdentificationSuccessActivity target = this.target;
        // Throwing here makes a second unbind fail at once, and target is cleared on the next line
        // so the check works.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected while the activity object lives on.
        target.tvType = null;
        target.llType = null;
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

        // Each listener captures target, so removing them drops the views' path back to the
        // activity.
        flStudentIdentificationView.setOnClickListener(null);
        flStudentIdentificationView = null;
        flCorporationIdentificationView.setOnClickListener(null);
        flCorporationIdentificationView = null;
        flGeneralIdentificationPositiveView.setOnClickListener(null);
        flGeneralIdentificationPositiveView = null;
        flGeneralIdentificationBackView.setOnClickListener(null);
        flGeneralIdentificationBackView = null;
    }
}

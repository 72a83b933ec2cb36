/*
 * Collects a report on one piece of content: a reason picked from a drop-down popup plus up to 100
 * characters of free text, sent with the content's id and type through ReportAddReq. runActivity
 * puts the id and type into the intent, and preInitView reads them back before the view is built.
 * initPopupWindow has to run before the reason row can be clicked, because that click shows
 * mPopWindow. The popup's three options write their label into mSuggestType, which the submit
 * button reads later.
 */
package com.belmeren.module.mine.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belmeren.R;
import com.belmeren.pub.http.impl.ReportAddReq;
import com.jaeger.library.StatusBarUtil;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseActivity;

public class ProblemBackActivity extends BaseActivity {

    private LinearLayout mSuggestLL;
    private TextView mSuggestType;
    private EditText mSuggestContent;
    private TextView mTVNum;
    private PopupWindow mPopWindow;
    private ImageView mProblemTypeIV;
    private View mLineV;
    /**
     * Maximum length of the free-text field, used by both the input filter and the counter text.
     */
    private static final int CON_DATA_NUM = 100;
    private String contentId;
    private int contentType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_back;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void preInitView(Bundle savedInstanceState) {
        // Without extras, contentId stays null and contentType stays 0; a missing contentType
        // extra also falls back to 0.
        if(getIntent() != null && getIntent().getExtras() != null){
            contentId = getIntent().getStringExtra("contentId");
            contentType = getIntent().getIntExtra("contentType",0);
        }
        super.preInitView(savedInstanceState);
    }

    public static void runActivity(Context context, String id, int type) {

        Intent intent = new Intent(context, ProblemBackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("contentId",id);
        intent.putExtra("contentType",type);
        context.startActivity(intent);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        setToolBarTitle("举报");

        Button btn = findViewById(R.id.btn_modify_submit);
        mSuggestType = findViewById(R.id.tv_problem_list);
        mSuggestContent = findViewById(R.id.et_back_content);
        mTVNum = findViewById(R.id.tv_char_num);
        mProblemTypeIV = findViewById(R.id.tv_problem_img);
        mLineV = findViewById(R.id.line_one);
        mSuggestLL = findViewById(R.id.ll_problem);
        // The counter starts at zero, and the text watcher below keeps it in step with the field;
        // e.g. 37 typed characters show 37/100.
        mTVNum.setText("0/100");

        // LengthFilter refuses input beyond 100 characters and cuts pasted text down to fit.
        mSuggestContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CON_DATA_NUM)});
        mSuggestContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= CON_DATA_NUM) {
                    mTVNum.setText(s.length() + "/" + CON_DATA_NUM);
                }
            }
        });

        initPopupWindow();
        mSuggestLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(mSuggestLL.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                mPopWindow.showAsDropDown(mLineV);
                // The arrow points down while the popup is open, and the dismiss listener set in
                // initPopupWindow switches it back to the right-pointing icon.
                mProblemTypeIV.setImageResource(R.drawable.icon_arrow_bottom);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator stays up until one of the callbacks hides it; if the view
                // has detached by then, both callbacks return early and skip that step too.
                showLoading();
                // Both texts are trimmed. If no reason was picked, whatever mSuggestType shows
                // from the layout is sent, and contentType goes as a decimal string, e.g. 2
                // becomes "2".
                new ReportAddReq(mSuggestType.getText().toString().trim(),mSuggestContent.getText().toString().trim(),contentType+"",contentId).enqueue(new MyCallback<Void>() {
                    @Override
                    public void onSuccess(Void result, String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        hideLoading();
                        showToast("举报成功");
                        // The activity closes only after a successful report; on error the form
                        // stays filled so it can be sent again.
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, boolean isBizCode, String errorMessage) {
                        if (!isViewAttached()) {
                            return;
                        }
                        hideLoading();
                        showToast(errorMessage);
                    }
                });
            }
        });


    }

    /**
     * The popup view is inflated without a parent, so its size comes from the width and height
     * passed to PopupWindow: full width and content height.
     */
    private void initPopupWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_sugest_save, null);
        // Focusable means the popup takes focus from the text field while shown.
        mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popView);
        View suggestOne = popView.findViewById(R.id.tv_suggest_one);
        View suggestTwo = popView.findViewById(R.id.tv_suggest_two);
        View suggestThree = popView.findViewById(R.id.tv_suggest_three);


        // Each option gets its own listener instance, and the value sent is the option's visible
        // label, so renaming a label changes what is submitted.
        suggestOne.setOnClickListener(new BugBtnClickListener());
        suggestTwo.setOnClickListener(new BugBtnClickListener());
        suggestThree.setOnClickListener(new BugBtnClickListener());
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mProblemTypeIV.setImageResource(R.drawable.icon_right);
            }
        });
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    /**
     * Assumes the clicked view is a TextView. Its label becomes the chosen reason, and dismissing
     * the popup fires the listener that restores the arrow icon.
     */
    class BugBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String type = ((TextView) v).getText().toString();
            mSuggestType.setText(type);
            mPopWindow.dismiss();
        }
    }

}

/*
 * Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework, not served by any registry here),
 * written from this project's callers: a dialog at the bottom of the screen with a title, cancel
 * and confirm buttons above three NumberPickers (year, month, day). The wheels offer only dates
 * inside the range: the months follow the chosen year and the days the chosen year and month.
 * Confirm reports the date as "2001", "03", "09".
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity mActivity;
    private final Dialog mDialog;
    private int mStartYear = 1970, mStartMonth = 1, mStartDay = 1;
    private int mEndYear = 2050, mEndMonth = 12, mEndDay = 31;
    private int mSelectedYear, mSelectedMonth, mSelectedDay;
    private boolean mUseWeight;
    private int mTopPadding;
    private boolean mResetWhileWheel = true;
    private CharSequence mTitleText;
    private OnYearMonthDayPickListener mOnDatePickListener;
    private OnWheelListener mOnWheelListener;

    private TextView mTitleView;
    private NumberPicker mYearView, mMonthView, mDayView;
    /** Value shown at index 0 of the month and day wheels. */
    private int mFirstMonth, mFirstDay;

    public DatePicker(Activity activity) {
        mActivity = activity;
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Calendar today = Calendar.getInstance();
        mSelectedYear = today.get(Calendar.YEAR);
        mSelectedMonth = today.get(Calendar.MONTH) + 1;
        mSelectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void setRangeStart(int year, int month, int day) {
        mStartYear = year;
        mStartMonth = month;
        mStartDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        mEndYear = year;
        mEndMonth = month;
        mEndDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        mSelectedYear = year;
        mSelectedMonth = month;
        mSelectedDay = day;
    }

    /** true: the three wheels share the width equally; false: each is as wide as it needs. */
    public void setUseWeight(boolean useWeight) {
        mUseWeight = useWeight;
    }

    /** Space in pixels above the wheels. */
    public void setTopPadding(int topPadding) {
        mTopPadding = topPadding;
    }

    /** true: turning the year (month) wheel moves the wheels after it back to their first item. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        mResetWhileWheel = resetWhileWheel;
    }

    public void setTitleText(CharSequence titleText) {
        mTitleText = titleText;
        if (mTitleView != null) {
            mTitleView.setText(titleText);
        }
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mOnDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        mOnWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(mSelectedYear);
    }

    public String getSelectedMonth() {
        return fillZero(mSelectedMonth);
    }

    public String getSelectedDay() {
        return fillZero(mSelectedDay);
    }

    public void show() {
        if (mTitleView == null) {
            mDialog.setContentView(makeContentView());
            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        mSelectedYear = Math.max(mStartYear, Math.min(mEndYear, mSelectedYear));
        fill(mYearView, mStartYear, mEndYear, mSelectedYear);
        refillMonths();
        mDialog.show();
    }

    /**
     * Builds the view from plain NumberPickers, unlike AndroidPicker, which draws its own
     * WheelView wheels, so scrolling and look follow the platform picker.
     */
    private View makeContentView() {
        int padding = dp(12);
        TypedValue value = new TypedValue();
        int accent = mActivity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)
                ? value.data : 0xFF104298;

        LinearLayout bar = new LinearLayout(mActivity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = makeText("取消", 0xFF666666, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mTitleView = makeText(mTitleText, 0xFF333333, padding);
        mTitleView.setGravity(Gravity.CENTER);
        TextView confirm = makeText("确定", accent, padding);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mOnDatePickListener != null) {
                    mOnDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        });
        bar.addView(cancel);
        bar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);

        LinearLayout wheels = new LinearLayout(mActivity);
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        wheels.setPadding(0, mTopPadding, 0, 0);
        mYearView = makeWheel(wheels);
        mMonthView = makeWheel(wheels);
        mDayView = makeWheel(wheels);
        mYearView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelectedYear = mStartYear + newVal;
                if (mResetWhileWheel) {
                    mSelectedMonth = 1;
                    mSelectedDay = 1;
                }
                refillMonths();
                if (mOnWheelListener != null) {
                    mOnWheelListener.onYearWheeled(newVal, getSelectedYear());
                }
            }
        });
        mMonthView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelectedMonth = mFirstMonth + newVal;
                if (mResetWhileWheel) {
                    mSelectedDay = 1;
                }
                refillDays();
                if (mOnWheelListener != null) {
                    mOnWheelListener.onMonthWheeled(newVal, getSelectedMonth());
                }
            }
        });
        mDayView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelectedDay = mFirstDay + newVal;
                if (mOnWheelListener != null) {
                    mOnWheelListener.onDayWheeled(newVal, getSelectedDay());
                }
            }
        });

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        View divider = new View(mActivity);
        divider.setBackgroundColor(0xFFEEEEEE);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView makeText(CharSequence text, int color, int padding) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private NumberPicker makeWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(mActivity);
        // Picked by scrolling only; no keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel, mUseWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return wheel;
    }

    /** Months allowed in the selected year; keeps the selected month inside them. */
    private void refillMonths() {
        mFirstMonth = mSelectedYear == mStartYear ? mStartMonth : 1;
        int last = mSelectedYear == mEndYear ? mEndMonth : 12;
        mSelectedMonth = Math.max(mFirstMonth, Math.min(last, mSelectedMonth));
        fill(mMonthView, mFirstMonth, last, mSelectedMonth);
        refillDays();
    }

    /** Days allowed in the selected year and month; keeps the selected day inside them. */
    private void refillDays() {
        mFirstDay = mSelectedYear == mStartYear && mSelectedMonth == mStartMonth ? mStartDay : 1;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mSelectedYear, mSelectedMonth - 1, 1);
        int last = mSelectedYear == mEndYear && mSelectedMonth == mEndMonth
                ? mEndDay : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mSelectedDay = Math.max(mFirstDay, Math.min(last, mSelectedDay));
        fill(mDayView, mFirstDay, last, mSelectedDay);
    }

    /** Shows the values first..last (zero-padded to two digits) with selected current. */
    private static void fill(NumberPicker wheel, int first, int last, int selected) {
        String[] labels = new String[last - first + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = fillZero(first + i);
        }
        // Displayed values must be cleared before the range shrinks below their count.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(selected - first);
        wheel.setWrapSelectorWheel(false);
    }

    private static String fillZero(int number) {
        return String.format(Locale.US, "%02d", number);
    }

    private int dp(int value) {
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}

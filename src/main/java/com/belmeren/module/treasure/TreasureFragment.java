/*
 * Builds the treasure screen: the user's profile and point totals, floating grain bubbles the user
 * taps to collect, a daily sign-in strip and a task list. initView shows the profile cached in
 * preferences at once, then onRefreshData fires independent requests for the profile, treasures,
 * sign-in state and tasks. Each callback drops its result if the view is gone, and otherwise hides
 * both loading indicators. The treasureSize field is shared by the list callback and every
 * bubble's collect callback. Collecting a bubble or signing in re-fetches the profile or the
 * sign-in strip.
 */
package com.belmeren.module.treasure;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmeren.R;
import com.belmeren.module.mine.myPraise.MyPraiseActivity;
import com.belmeren.pub.http.impl.GetMineInfoReq;
import com.belmeren.pub.http.impl.SigninAddReq;
import com.belmeren.pub.http.impl.SigninListReq;
import com.belmeren.pub.http.impl.TaskListReq;
import com.belmeren.pub.http.impl.TreasureAddReq;
import com.belmeren.pub.http.impl.TreasureListReq;
import com.belmeren.pub.pojo.SignInPoJo;
import com.belmeren.pub.pojo.TaskPoJo;
import com.belmeren.pub.pojo.TreasurePoJo;
import com.belmeren.pub.pojo.UserPoJo;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.ImageLoader;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.baselib.util.Utils;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseRefreshFragment;
import com.work.pub.web.WebActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Random;

public class TreasureFragment extends BaseRefreshFragment<BasePresenter> {
    public static TreasureFragment newInstance() {
        return new TreasureFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_treasure;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @BindView(R.id.iv_photo)
    CircleImageView ivPhoto;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_sign)
    TextView tvSign;

    @BindView(R.id.tv_grain)
    TextView tvGrain;

    @BindView(R.id.tv_charm)
    TextView tvCharm;

    @BindView(R.id.tv_rule)
    TextView tvRule;

    @BindView(R.id.ll_signIn)
    LinearLayout llSignIn;

    @BindView(R.id.tv_explain)
    TextView tvExplain;

    @BindView(R.id.ll_activity)
    LinearLayout llActivity;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    /**
     * Last known profile, loaded from preferences under SP_USER; it is replaced and saved back
     * whenever GetMineInfoReq returns data.
     */
    private UserPoJo userPoJo;
    /**
     * Counts bubbles not yet collected. It is reset on each treasure refresh and decremented on
     * each successful collect, and at zero a placeholder bubble replaces the others.
     */
    private int treasureSize = 0;

    @Override
    public void initView() {
        // May be null before any profile was saved, in which case updateUserUI leaves the header
        // untouched until the network answers.
        userPoJo = PrefsUtil.readObject(GlobalAppContext.getApplicationContext(), "SP_USER", UserPoJo.class);
        updateUserUI();

        showLoading();
        // onRefreshData also fetches the profile, and so does onResume, so opening the screen can
        // request it twice.
        onRefreshData();
    }

    private void updateUserUI() {
        if (userPoJo != null) {
            ImageLoader.loadImage(getActivity(), userPoJo.getAvatar(), ivPhoto, R.drawable.ic_avatar);
            tvName.setText(userPoJo.getNickName());
            tvGrain.setText(String.format("粒子数: %s", userPoJo.getGrains()));
            tvCharm.setText(String.format("魅力值: %s", userPoJo.getComputePower()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetched on every resume so the header shows current totals after returning from another
        // screen.
        refreshUserInfo();
    }

    public void refreshUserInfo() {
        new GetMineInfoReq().enqueue(new MyCallback<UserPoJo>() {
            @Override
            public void onSuccess(UserPoJo data, String msg) {
                // Every callback here starts with this check, since a response can arrive after
                // the fragment's views are gone.
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                // A null body keeps both the old profile and the cached copy.
                if (data != null) {
                    userPoJo = data;
                    PrefsUtil.saveObject(GlobalAppContext.getApplicationContext(), "SP_USER", userPoJo);
                    updateUserUI();
                }
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                showToast(msg);
            }
        });
    }

    @Override
    public void onRefreshData() {
        refreshUserInfo();

        new TreasureListReq().enqueue(new MyCallback<List<TreasurePoJo>>() {
            @Override
            public void onSuccess(final List<TreasurePoJo> data, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();

                // Clears old bubbles, including any earlier placeholder, so repeated refreshes do
                // not stack them.
                rlContainer.removeAllViews();
                treasureSize = 0;
                if (data != null && data.size() > 0) {
                    treasureSize = data.size();

                    for (final TreasurePoJo pojo : data) {
                        final View container = LayoutInflater.from(getContext()).inflate(R.layout.item_float_grain, rlContainer, false);
                        LinearLayout llWarning = container.findViewById(R.id.ll_warning);
                        TextView tvWarning = container.findViewById(R.id.tv_warning);
                        TextView tvFloatGrain = container.findViewById(R.id.tv_float_grain);

                        llWarning.setVisibility(View.GONE);
                        tvFloatGrain.setText(pojo.getGrain());
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Random horizontal position: screen width less dp_40, scaled by
                        // nextInt(100)/100, a fraction from 0.00 to 0.99. For example, a 1080 px
                        // width, a 120 px dp_40 and a draw of 50 give a left margin of 480 px.
                        params.leftMargin = (int) ((Utils.getScreenWidth(getActivity(), 1f) - getResources().getDimensionPixelOffset(R.dimen.dp_40)) * new Random().nextInt(100) / 100f);
                        // A fresh Random draw scales the value Utils.getScreenWidth gives with
                        // factor 1.2106667, less dp_160. A draw of 25 over a 1000 px span gives a
                        // 250 px top margin.
                        params.topMargin = (int) (new Random().nextInt(100) / 100f * (Utils.getScreenWidth(getActivity(), 1.2106667f) - getResources().getDimensionPixelOffset(R.dimen.dp_160)));
                        container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // pojo and container are captured per loop pass, so each bubble
                                // collects and hides only itself.
                                new TreasureAddReq(pojo.getId()).enqueue(new MyCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void data, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        hideRefreshLoading();
                                        // The profile is re-fetched so the header shows the grain
                                        // total after collection.
                                        refreshUserInfo();
                                        // The bubble is hidden rather than removed, so
                                        // treasureSize, not rlContainer's child count, decides
                                        // when no bubbles remain.
                                        container.setVisibility(View.GONE);
                                        treasureSize--;
                                        if (treasureSize <= 0) {
                                            noTreasure();
                                        }
                                    }

                                    @Override
                                    public void onError(int code, boolean isBizCode, String msg) {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        hideLoading();
                                        hideRefreshLoading();
                                        showToast(msg);
                                    }
                                });
                            }
                        });
                        rlContainer.addView(container, params);

                        // float the item up and down endlessly
                        ObjectAnimator animator = ObjectAnimator.ofFloat(container,
                                View.TRANSLATION_Y, Utils.dip2px(getActivity(), 15f));
                        // 2000 ms per leg with REVERSE and INFINITE repetition gives an endless 4
                        // s bob: from rest down by 15 dp and back.
                        animator.setDuration(2000).setRepeatCount(ValueAnimator.INFINITE);
                        animator.setRepeatMode(ValueAnimator.REVERSE);
                        // Delay is nextInt(100)*1000/100f ms, so 0 to 990 ms in 10 ms steps, which
                        // keeps bubbles out of phase. A draw of 37 waits 370 ms.
                        animator.setStartDelay((long) (new Random().nextInt(100) * 1000 / 100f));
                        animator.start();
                    }
                } else {
                    noTreasure();
                }
            }

            // Placeholder shown when the list is empty or the last bubble is collected: one
            // centred, text-only bubble with the same bob. It lives in this callback, and the
            // nested collect callbacks reach it through the enclosing instance.
            private void noTreasure() {
                rlContainer.removeAllViews();
                final View container = LayoutInflater.from(getContext()).inflate(R.layout.item_float_grain, rlContainer, false);
                LinearLayout llWarning = container.findViewById(R.id.ll_warning);
                TextView tvWarning = container.findViewById(R.id.tv_warning);
                TextView tvFloatGrain = container.findViewById(R.id.tv_float_grain);

                llWarning.setVisibility(View.GONE);
                tvFloatGrain.setText("努力挖宝中");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Fixed at half of the spans used for random placement, with dp_100 in place of
                // dp_160 on the vertical axis.
                params.leftMargin = (int) (0.5f * (Utils.getScreenWidth(getActivity(), 1f) - getResources().getDimensionPixelOffset(R.dimen.dp_40)));
                params.topMargin = (int) (0.5f * (Utils.getScreenWidth(getActivity(), 1.2106667f) - getResources().getDimensionPixelOffset(R.dimen.dp_100)));
                rlContainer.addView(container, params);

                // float the item up and down endlessly
                ObjectAnimator animator = ObjectAnimator.ofFloat(container,
                        View.TRANSLATION_Y, Utils.dip2px(getActivity(), 15f));
                animator.setDuration(2000).setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setStartDelay((long) (new Random().nextInt(100) * 1000 / 100f));
                animator.start();
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                showToast(msg);
            }
        });

        // The sign-in and task requests run alongside the treasure request, so their callbacks may
        // arrive in any order.
        refreshSignIn();

        new TaskListReq().enqueue(new MyCallback<List<TaskPoJo>>() {
            @Override
            public void onSuccess(List<TaskPoJo> data, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                // An empty or null task list leaves the earlier tasks on screen, unlike a
                // successful sign-in response, which clears its strip first.
                if (data != null && data.size() > 0) {
                    llActivity.removeAllViews();
                    for (TaskPoJo pojo : data) {
                        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_activity, llSignIn, false);
                        TextView tvTitle = convertView.findViewById(R.id.tv_title);
                        TextView tvNum = convertView.findViewById(R.id.tv_num);
                        tvTitle.setText(pojo.getName());
                        // Each task row shows its name and its power value as a plus-prefixed
                        // label.
                        tvNum.setText(String.format("+%s 魅力值", pojo.getPower()));
                        llActivity.addView(convertView);
                    }
                }
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                showToast(msg);
            }
        });
    }

    private void refreshSignIn() {
        new SigninListReq().enqueue(new MyCallback<SignInPoJo>() {
            @Override
            public void onSuccess(SignInPoJo data, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();

                llSignIn.removeAllViews();
                if (data != null) {
                    // The sign button is enabled only while the response's isCanSign() is true.
                    tvSign.setEnabled(data.isCanSign());
                    if (data.getRewards() != null) {
                        // One cell per reward entry; the first uses item_signin_first and the rest
                        // share item_signin.
                        for (int i = 0; i < data.getRewards().size(); i++) {
                            View convertView;
                            if (i == 0) {
                                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_signin_first, llSignIn, false);
                            } else {
                                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_signin, llSignIn, false);
                            }
                            TextView tvCandy = convertView.findViewById(R.id.tv_candy);
                            TextView tvDay = convertView.findViewById(R.id.tv_day);
                            tvCandy.setText(String.format("+%s", data.getRewards().get(i)));
                            // Labels are 1-based, so index 0 shows day 1.
                            tvDay.setText(String.format("第%s天", i + 1));
                            // Cells below getCount() get the first style, the cell at getCount()
                            // the second, and later cells the third. With a count of 2 over seven
                            // rewards, days 1–2, day 3 and days 4–7 get those styles in turn.
                            if (i < data.getCount()) {
                                tvCandy.setBackgroundResource(R.drawable.ic_global);
                                tvCandy.setTextColor(Color.parseColor("#FFFFFF"));
                            } else if (i == data.getCount()) {
                                tvCandy.setBackgroundResource(R.drawable.ic_signing);
                                tvCandy.setTextColor(Color.parseColor("#104298"));
                            } else {
                                tvCandy.setBackgroundResource(R.drawable.shape_no_signin);
                                tvCandy.setTextColor(Color.parseColor("#B7B7B7"));
                            }

                            llSignIn.addView(convertView);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, boolean isBizCode, String msg) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Sign-in posts SigninAddReq and on success redraws the sign-in strip. Grain and charm open
     * MyPraiseActivity with 0 or 1. Rule and explanation open web pages with fixed titles.
     */
    @OnClick({R.id.tv_sign, R.id.tv_charm, R.id.tv_rule, R.id.tv_explain, R.id.tv_grain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sign:
                // The loading view shown here is cleared by either callback below.
                showLoading();
                new SigninAddReq("", "").enqueue(new MyCallback<Void>() {
                    @Override
                    public void onSuccess(Void data, String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        hideLoading();
                        hideRefreshLoading();
                        showToast("签到成功");
                        // Only the strip is reloaded, so the profile header waits for the next
                        // resume or refresh.
                        refreshSignIn();
                    }

                    @Override
                    public void onError(int code, boolean isBizCode, String msg) {
                        if (!isViewAttached()) {
                            return;
                        }
                        hideLoading();
                        hideRefreshLoading();
                        showToast(msg);
                    }
                });
                break;
            case R.id.tv_grain:
                MyPraiseActivity.runActivity(getMyActivity(), 0);
                break;
            case R.id.tv_charm:
                MyPraiseActivity.runActivity(getMyActivity(), 1);
                break;
            case R.id.tv_rule:
                WebActivity.runActivity(getActivity(), "http://web.example/m/sign-rules.html", "签到规则说明");
                break;
            case R.id.tv_explain:
                WebActivity.runActivity(getActivity(), "http://web.example/m/lizi-mlz-intro.html", "粒子/魅力说明");
                break;
        }
    }
}

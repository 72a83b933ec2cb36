/*
 * Profile tab with a header (avatar, name, grain and charm counts, plus shortcut layouts) above
 * six setting rows in a MineAdapter. The header is filled first from a UserPoJo cached in
 * preferences under "SP_USER". After that, the cache and the header are refreshed whenever
 * onRefreshData runs: from initView, on each onResume, and on an EVENT_REFRESH_USER EventBus
 * event. Row taps dispatch on the SettingBean type; the verification row first queries the user's
 * auth status to choose one of four screens. EventBus registration in initView is paired with
 * unregistration in onDestroyView.
 */
package com.belmeren.module.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmeren.R;
import com.belmeren.module.mine.book.MyBookActivity;
import com.belmeren.module.mine.comment.CommentActivity;
import com.belmeren.module.mine.content.MyContentActivity;
import com.belmeren.module.mine.focus.MyFocusActivity;
import com.belmeren.module.mine.identification.IdentificationActivity;
import com.belmeren.module.mine.identification.IdentificationFailActivity;
import com.belmeren.module.mine.identification.IdentificationIngActivity;
import com.belmeren.module.mine.identification.IdentificationSuccessActivity;
import com.belmeren.module.mine.info.MineInfoActivity;
import com.belmeren.module.mine.invite.InviteCodeActivity;
import com.belmeren.module.mine.liked.LikedActivity;
import com.belmeren.module.mine.myPraise.MyPraiseActivity;
import com.belmeren.module.mine.praise.PraiseActivity;
import com.belmeren.module.mine.reward.RewardActivity;
import com.belmeren.module.mine.setting.SettingActivity;
import com.belmeren.module.notification.NotificationActivity;
import com.belmeren.pub.adapter.MineAdapter;
import com.belmeren.pub.bean.SettingBean;
import com.belmeren.pub.constant.EventConfig;
import com.belmeren.pub.http.impl.GetMineInfoReq;
import com.belmeren.pub.http.impl.GetUserAuthReq;
import com.belmeren.pub.jpush.PushUtil;
import com.belmeren.pub.pojo.AuthPoJo;
import com.belmeren.pub.pojo.UserPoJo;
import com.calvitia.mobile.lib.network.http.callback.MyCallback;
import com.cynetix.baselib.GlobalAppContext;
import com.cynetix.baselib.util.ImageLoader;
import com.cynetix.baselib.util.PrefsUtil;
import com.cynetix.core.base.presenter.BasePresenter;
import com.cynetix.core.base.ui.BaseRefreshFragment;
import com.cynetix.core.eventbus.EventBusItem;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseRefreshFragment<BasePresenter> implements View.OnClickListener {
    /**
     * Header views, all looked up from mHeadView in initView.
     */
    private TextView grainTv, nameTv, charmTv;
    private CircleImageView photoIv;
    private View mHeadView;
    /**
     * Shortcut layouts in the header; each one routes through onClick by view ID.
     */
    private View praiseLayout, commentedLayout, likedLayout, rewardLayout, notificationLayout, charmLayout, grainLayout, infoLayout;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Holds the header and the six setting rows added in initView.
     */
    private MineAdapter mAdapter;

    /**
     * Last known user; null until the cache or the network provides one. The verification row, the
     * invite code row and the info layout refuse to open while it is null.
     */
    private UserPoJo userPoJo;

    @Override
    public void initView() {
        // Inflated with no parent because the adapter attaches it as a header later.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mine_header, null);

        praiseLayout = mHeadView.findViewById(R.id.ll_praise);
        commentedLayout = mHeadView.findViewById(R.id.ll_commented);
        likedLayout = mHeadView.findViewById(R.id.ll_liked);
        rewardLayout = mHeadView.findViewById(R.id.ll_reward);
        notificationLayout = mHeadView.findViewById(R.id.ll_notification);
        charmLayout = mHeadView.findViewById(R.id.ll_charm);
        grainLayout = mHeadView.findViewById(R.id.ll_grain);
        infoLayout = mHeadView.findViewById(R.id.ll_info);

        nameTv = mHeadView.findViewById(R.id.tv_name);
        grainTv = mHeadView.findViewById(R.id.tv_grain);
        charmTv = mHeadView.findViewById(R.id.tv_charm);
        photoIv = mHeadView.findViewById(R.id.iv_photo);

        praiseLayout.setOnClickListener(this);
        commentedLayout.setOnClickListener(this);
        likedLayout.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        charmLayout.setOnClickListener(this);
        grainLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);


        // Starts with null data; the rows are added below once the header is in place.
        mAdapter = new MineAdapter(null, getActivity());

        mCommonRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions past the end of the data list.
                if (mAdapter.getData().size() <= position) return;
                // Item type 0 marks the SettingBean rows, and the cast below relies on that.
                if (mAdapter.getData().get(position).getItemType() == 0) {
                    // The type is the second SettingBean constructor argument, 0 to 5, matching
                    // the rows added at the end of initView.
                    switch (((SettingBean) mAdapter.getData().get(position)).getType()) {
                        case 0:
                            MyContentActivity.runActivity(getActivity());
                            break;
                        case 1:
                            // 达人认证
                            if (userPoJo == null) {
                                showToast("请刷新获取用户信息");
                                return;
                            }
                            // Uses the userId of the cached or refreshed user; a failed request
                            // only shows the server's message.
                            new GetUserAuthReq(userPoJo.getUserId()).enqueue(new MyCallback<AuthPoJo>() {
                                @Override
                                public void onSuccess(AuthPoJo authPoJo, String noticeMessage) {
                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    hideLoading();
                                    if (authPoJo != null) {
                                        // A null response, an empty status or an unknown status
                                        // opens IdentificationActivity. "0" opens
                                        // IdentificationIngActivity, "1" opens
                                        // IdentificationSuccessActivity with the auth data, and
                                        // "2" opens IdentificationFailActivity.
                                        if (TextUtils.isEmpty(authPoJo.getStatus())) {
                                            IdentificationActivity.runActivity(getActivity());
                                        } else {
                                            switch (authPoJo.getStatus()) {
                                                case "2":
                                                    IdentificationFailActivity.runActivity(getActivity());
                                                    break;
                                                case "1":
                                                    IdentificationSuccessActivity.runActivity(getActivity(), authPoJo);
                                                    break;
                                                case "0":
                                                    IdentificationIngActivity.runActivity(getActivity());
                                                    break;
                                                default:
                                                    IdentificationActivity.runActivity(getActivity());
                                                    break;
                                            }
                                        }
                                    } else {
                                        IdentificationActivity.runActivity(getActivity());
                                    }
                                }

                                @Override
                                public void onError(int code, boolean isBizCode, String noticeMessage) {
                                    if (!isViewAttached()) return;
                                    hideLoading();
                                    showToast(noticeMessage);
                                }
                            });
                            break;
                        case 2:
                            // 我的邀请码
                            if (userPoJo == null) {
                                showToast("请刷新获取用户信息");
                                return;
                            }
                            InviteCodeActivity.runActivity(getActivity());
                            break;
                        case 3:
                            // 我的书架
                            MyBookActivity.runActivity(getActivity());
                            break;
                        case 4:
                            // 我的关注
                            MyFocusActivity.runActivity(getActivity());
                            break;
                        case 5:
                            // 设置
                            SettingActivity.runActivity(getActivity());
                            break;
                    }


                }
            }
        });


        // Reads the cached user, which may be null on first run, so the header can show something
        // before the network answers.
        userPoJo = PrefsUtil.readObject(GlobalAppContext.getApplicationContext(), "SP_USER", UserPoJo.class);
        updateUserUI();


        // The header is added before the rows, so it sits above them in the list.
        mAdapter.addHeaderView(mHeadView);
        // Row order here matches the type values the click handler switches on.
        mAdapter.addData(new SettingBean("我的内容", 0, true));
        mAdapter.addData(new SettingBean("达人认证", 1, true));
        mAdapter.addData(new SettingBean("我的邀请码", 2, true));
        mAdapter.addData(new SettingBean("我的书架", 3, true));
        mAdapter.addData(new SettingBean("我的关注", 4, true));
        mAdapter.addData(new SettingBean("设置", 5, false));

        // Starts a network refresh at once. onResume also calls onRefreshData, so more than one
        // request can be in flight.
        onRefreshData();

        // Registered after the views exist, because handling an event refreshes the header.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusItem busItem) {
        // Events that arrive while the fragment has no activity are dropped.
        if (getActivity() == null) {
            return;
        }
        // event type asking to refresh the user info
        if (EventConfig.EVENT_REFRESH_USER == busItem.getEventType()) {
            onRefreshData();
        }
    }

    /**
     * Does nothing while userPoJo is null, so the header keeps its previous content. Every
     * successful update also calls PushUtil.resetJpush.
     */
    private void updateUserUI() {
        if (userPoJo != null) {
            ImageLoader.loadImage(getActivity(), userPoJo.getAvatar(), photoIv, R.drawable.ic_avatar);
            nameTv.setText(userPoJo.getNickName());
            // Values are formatted with %s, so a null count shows as the text "null".
            grainTv.setText(String.format("粒子数: %s", userPoJo.getGrains()));
            charmTv.setText(String.format("魅力值: %s", userPoJo.getComputePower()));
            PushUtil.resetJpush();
        }
    }


    @Override
    public void onClick(View view) {
        // Taps while the fragment is detached are ignored because every branch needs an activity.
        if (getActivity() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_praise:
                PraiseActivity.runActivity(getActivity());
                break;
            case R.id.ll_commented:
                CommentActivity.runActivity(getActivity());
                break;
            case R.id.ll_liked:
                LikedActivity.runActivity(getActivity());
                break;
            case R.id.ll_reward:
                RewardActivity.runActivity(getActivity());
                break;
            case R.id.ll_notification:
                NotificationActivity.runActivity(getActivity());
                break;
            case R.id.ll_grain:
                // Both counters open MyPraiseActivity; the second argument is 0 for grain and 1
                // for charm.
                MyPraiseActivity.runActivity(getMyActivity(),0);
                break;
            case R.id.ll_charm:
                MyPraiseActivity.runActivity(getMyActivity(),1);
                break;
            case R.id.ll_info:
                // The info screen opens only once user data has been loaded.
                if (userPoJo == null) {
                    showToast("请刷新获取用户信息");
                    return;
                }
                MineInfoActivity.runActivity(getActivity());
                break;

        }
    }

    @Override
    public void onRefreshData() {
        // Both loading indicators are hidden on either outcome. A successful response with no body
        // leaves the cached user and the header unchanged.
        new GetMineInfoReq().enqueue(new MyCallback<UserPoJo>() {
            @Override
            public void onSuccess(UserPoJo userPoJo, String noticeMessage) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                if (userPoJo != null) {
                    // The qualified name is needed because the callback parameter has the same
                    // name as the field.
                    MineFragment.this.userPoJo = userPoJo;
                    // Every successful fetch overwrites the cache, so the next launch starts from
                    // the latest data.
                    PrefsUtil.saveObject(GlobalAppContext.getApplicationContext(), "SP_USER", MineFragment.this.userPoJo);
                    updateUserUI();
                }
            }

            @Override
            public void onError(int code, boolean isBizCode, String noticeMessage) {
                if (!isViewAttached()) {
                    return;
                }
                hideLoading();
                hideRefreshLoading();
                showToast(noticeMessage);
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume means changes made in child screens show up when the user
        // returns to this tab.
        onRefreshData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; this fragment makes its requests directly.
        return null;
    }
}

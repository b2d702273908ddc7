/*
 * Shows the user's profile screen: avatar, nickname, goal steps and achievement figures, plus rows
 * that open other screens. Views are bound in onCreateView and filled in onLazyInitView. They are
 * refreshed when the fragment is unhidden or when EventBus delivers avatar, nickname, goal-step or
 * unit events. Much of the behavior forks on LocaleUtils.isSimplified(): in that locale,
 * achievements are requested through a presenter and a missing avatar is downloaded. In other
 * locales, figures are computed from local records and several rows are hidden. The WeChat sport
 * row runs a chain of checks that may defer to the authorize presenter.
 */
package com.caltenex.band.my.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.AchievementRecord;
import com.caltenex.band.my.feedback.FeedbackManager;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.yc.manager.BleConnectionManager;
import com.caltenex.band.my.db.dao.AchievementRecordDao;
import com.caltenex.band.my.db.dao.impl.AchievementRecordDaoImpl;
import com.caltenex.band.my.db.stats.AchievementInfo2;
import com.caltenex.band.my.event.NameEvent;
import com.caltenex.band.my.event.UserAvatarEvent;
import com.caltenex.band.my.event.SwitchImperialUnitEvent;
import com.caltenex.band.my.event.StringEvent;
import com.caltenex.band.my.presenter.ObtainAchievementPresenter;
import com.caltenex.band.my.presenter.WechatAuthorizePresenter;
import com.caltenex.band.my.presenter.impl.AchievementPresenterImpl;
import com.caltenex.band.my.presenter.impl.AvatarPresenterImpl;
import com.caltenex.band.my.presenter.impl.WechatAuthorizePresenterImpl;
import com.caltenex.band.my.ui.activity.AboutUsActivity;
import com.caltenex.band.my.ui.activity.BindAccountActivity;
import com.caltenex.band.my.ui.activity.GoalSettingActivity;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.ui.activity.UserInfoActivity;
import com.caltenex.band.my.ui.activity.WebViewActivity;
import com.caltenex.band.my.ui.activity.WechatQrCodeActivity;
import com.caltenex.band.my.ui.activity.WechatSportActivity;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.ui.view.AccomplishmentView;
import com.caltenex.band.my.ui.view.WechatAuthorizeView;
import com.caltenex.band.my.ui.widgets.CircleImageView;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.OperationGuideUtils;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.SportDistanceFormatter;
import com.caltenex.band.my.utils.ToastUtils;
import com.caltenex.band.my.utils.AvatarUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class UserFragment extends CrpBaseFragment implements AccomplishmentView, WechatAuthorizeView {

    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_max_steps)
    TextView tvUserMaxSteps;
    @BindView(R.id.tv_user_total_distance)
    TextView tvUserTotalDistance;
    @BindView(R.id.tv_user_total_days)
    TextView tvUserTotalDays;
    @BindView(R.id.tv_user_goal_steps)
    TextView tvUserGoalSteps;
    @BindView(R.id.account_setting)
    RelativeLayout accountSetting;
    @BindView(R.id.wechat_sport)
    RelativeLayout wechatSport;
    @BindView(R.id.online_service)
    RelativeLayout onlineService;
    @BindView(R.id.ll_name_area)
    LinearLayout llNameArea;
    @BindView(R.id.user_profile)
    RelativeLayout userNickname;
    @BindView(R.id.user_feedback)
    RelativeLayout userFeedback;
    @BindView(R.id.tv_user_total_distance_unit)
    TextView tvUserTotalDistanceUnit;
    @BindView(R.id.about_us_line)
    View aboutUsLine;

    /**
     * Both achievement paths read from this DAO. setUserAchievement lists its stored records, and
     * calculateAchievementInfo asks it for derived totals.
     */
    private AchievementRecordDao mAchievementRecordDao;
    private ObtainAchievementPresenter mAchievementPresenter;
    private WechatAuthorizePresenter mAuthorizePresenter;

    /**
     * The arguments are an empty Bundle, because the fragment reads all its data from
     * AppPreferences and the DAO rather than from arguments.
     */
    public static UserFragment newInstance() {
        Bundle bundle = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, so a recreated view
        // registers a subscriber that is not already registered. EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().register(this);
        mAchievementRecordDao = new AchievementRecordDaoImpl();
        // Both presenters take the host cast to HomeActivity, so this fragment must be hosted by
        // HomeActivity or the cast throws ClassCastException.
        mAchievementPresenter = new AchievementPresenterImpl((HomeActivity) getActivity(), this);
        mAuthorizePresenter = new WechatAuthorizePresenterImpl((HomeActivity) getActivity(), this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a refresh. Achievement figures and the WeChat row's
        // visibility are recomputed each time the fragment is shown again, so values changed
        // elsewhere while it was hidden are picked up.
        if (!hidden) {
            getAchievementInfo();
            setWechatSportVisibility();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        setUserAvatar();
        setUserNickname(AppPreferences.getUserNickname());
        // The int goal is turned into a String here so the same setter can serve the StringEvent
        // path.
        setUserGoalSteps(String.valueOf(AppPreferences.getUserGoalSteps()));
        // Initial figures come only from stored records, because getAchievementInfo is not called
        // here. The presenter fetch or local calculation first runs on the next unhide or unit
        // switch.
        setUserAchievement();
        setViewOfLocaler();
    }

    @OnClick({R.id.user_info_area, R.id.user_profile, R.id.user_goal, R.id.account_setting,
            R.id.wechat_sport, R.id.online_service, R.id.user_feedback, R.id.about_us})
    public void onClick(View view) {
        // One Intent is prepared and started after the switch. Cases that handle the click
        // themselves return early, so startActivity is skipped for them.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.user_info_area:
            // Both the header area and the profile row open UserInfoActivity.
            case R.id.user_profile:
                intent.setClass(getContext(), UserInfoActivity.class);
                break;
            case R.id.user_goal:
                intent.setClass(getContext(), GoalSettingActivity.class);
                break;
            case R.id.account_setting:
                intent.setClass(getContext(), BindAccountActivity.class);
                break;
            case R.id.wechat_sport:
                // The checks run in order: WeChat must be installed, then a band MAC address must
                // be stored, then both WeChat official-account flags decide between opening
                // WechatSportActivity directly and asking the presenter. The first check that
                // fails shows a toast and stops the click.
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.showShort(getContext(), getString(R.string.uninstall_weixin));
                    return;
                }
                if (TextUtils.isEmpty(AppPreferences.getBoundMacAddr())) {
                    ToastUtils.showShort(getContext(), getString(R.string.not_bound_band));
                    return;
                }
                if (AppPreferences.getBoundWechatOfficialStatus() && AppPreferences.getWechatBand()) {
                    intent.setClass(getContext(), WechatSportActivity.class);
                } else {
                    // No activity starts here. The presenter was given this fragment as its
                    // WechatAuthorizeView, whose callbacks onResult and onFailure below continue
                    // the flow.
                    mAuthorizePresenter.getWechatOfficialBindingStatus();
                    return;
                }
                break;
            case R.id.online_service:
                intent.setClass(getContext(), WebViewActivity.class);
                // WebViewActivity receives the page to load under load_url and its heading under
                // title.
                intent.putExtra("load_url", OperationGuideUtils.getOperationGuideUrl());
                intent.putExtra("title", getString(R.string.operation_guide));
                break;
            case R.id.user_feedback:
                // Feedback opens through FeedbackManager rather than an Intent, so this case
                // returns before startActivity.
                FeedbackManager.openFeedback();
                return;
            case R.id.about_us:
                intent.setClass(getContext(), AboutUsActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void showAchievementList() {
        setUserAchievement();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchImperialUnitEvent(SwitchImperialUnitEvent event) {
        // A unit change reruns the achievement lookup so the distance figures are rebuilt.
        getAchievementInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAvatarEvent(UserAvatarEvent event) {
        // Rereads the avatar path, so a file that now exists replaces the default image.
        setUserAvatar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserNicknameEvent(NameEvent event) {
        setUserNickname(event.name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserGoalStepEvent(StringEvent event) {
        setUserGoalSteps(event.text);
    }

    /**
     * Outside the simplified locale, six views are hidden: the about-us divider, the name area,
     * and the WeChat, online service, feedback and account rows. Inside it, the divider is shown
     * and the separate user_profile row is hidden.
     */
    private void setViewOfLocaler() {
        if (!LocaleUtils.isSimplified()) {
            aboutUsLine.setVisibility(View.GONE);
            wechatSport.setVisibility(View.GONE);
            onlineService.setVisibility(View.GONE);
            userFeedback.setVisibility(View.GONE);
            accountSetting.setVisibility(View.GONE);
            llNameArea.setVisibility(View.GONE);
        } else {
            aboutUsLine.setVisibility(View.VISIBLE);
            userNickname.setVisibility(View.GONE);
        }
    }

    private void getAchievementInfo() {
        // In the simplified locale, the presenter is handed the stored token. Other locales
        // compute the totals locally and at once.
        if (LocaleUtils.isSimplified()) {
            mAchievementPresenter.getUserAchievementInfo(AppPreferences.getToken());
        } else {
            calculateAchievementInfo();
        }
    }

    private void setWechatSportVisibility() {
        if (!LocaleUtils.isSimplified()) {
            wechatSport.setVisibility(View.GONE);
        } else {
            // In the simplified locale, the row is hidden only when the band is of the Yc type and
            // reports no WeChat sport support. Every other band shows the row.
            if (BandTypeUtils.isYcBand() && !BleConnectionManager.isSupportWechatSport()) {
                wechatSport.setVisibility(View.GONE);
            } else {
                wechatSport.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setUserGoalSteps(String goal) {
        // Null or empty input leaves the previous text in place. Otherwise the step word is
        // appended, so "8000" becomes "8000" followed by the step string.
        if (!TextUtils.isEmpty(goal)) {
            tvUserGoalSteps.setText(goal + getString(R.string.step));
        }
    }

    private void setUserAvatar() {
        if (!LocaleUtils.isSimplified()) {
            setDefaultAvater();
        } else {
            String path = AvatarUtils.getAvaterPath();
            if (!TextUtils.isEmpty(path)) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                ivUserHead.setImageBitmap(bitmap);
            } else {
                // With no cached path, the default image is shown first and a download of the
                // stored avatar starts. A later UserAvatarEvent brings the code back into this
                // method.
                setDefaultAvater();
                new AvatarPresenterImpl().downloadAvatar(AppPreferences.getUserAvatar());
            }
        }
    }

    private void setDefaultAvater() {
        // Only a stored sex value of 1 selects the male placeholder; any other value gets the
        // female one.
        if (AppPreferences.getUserSex() == 1) {
            ivUserHead.setImageResource(R.drawable.photo_default_male);
        } else {
            ivUserHead.setImageResource(R.drawable.photo_default_female);
        }
    }

    private void setUserNickname(String name) {
        // Null and empty names both fall back to the default_nickname string.
        String userName = TextUtils.isEmpty(name) ? getString(R.string.default_nickname) : name;
        tvUserName.setText(userName);
    }

    private void setUserAchievement() {
        List<AchievementRecord> list = mAchievementRecordDao.getAllAchievementRecord();

        // Records are matched by type: 1 fills best steps, 2 fills total distance and 4 fills
        // total days. Other types and null entries are skipped. If several records share a type,
        // the last one in the list wins.
        for (AchievementRecord record : list) {
            if (record != null) {
                int present = record.getPresent();
                switch (record.getType()) {
                    case 1:
                        tvUserMaxSteps.setText(String.valueOf(present));
                        break;
                    case 2:
                        // Integer division truncates, so a present value of 12345 shows as 12. The
                        // unit label is not touched on this path.
                        tvUserTotalDistance.setText(String.valueOf(present / 1000));
                        break;
                    case 4:
                        tvUserTotalDays.setText(String.valueOf(present));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void calculateAchievementInfo(){
        AchievementInfo2 achievementInfo = mAchievementRecordDao.calculateAchievementInfo();
        // A null result leaves all four views as they were.
        if (achievementInfo != null){
            int bestSteps = achievementInfo.getBestSteps();
            int goalsMet = achievementInfo.getGoalsMet();
            // Unlike the record path, the number and the unit label both come from
            // SportDistanceFormatter, so they stay consistent with each other.
            String totalDistanceString = SportDistanceFormatter.formatTotalSportDistance(achievementInfo.getTotalDistance());

            tvUserMaxSteps.setText(String.valueOf(bestSteps));
            tvUserTotalDays.setText(String.valueOf(goalsMet));
            tvUserTotalDistance.setText(totalDistanceString);
            tvUserTotalDistanceUnit.setText(SportDistanceFormatter.getSportStatisticsDistanceUnit());
        }
    }

    @Override
    public void onAuthorizeSuccess(String info) {

    }

    @Override
    public void onFailure(String msg) {
        // Presenter failures are shown as a short toast with the message as given.
        ToastUtils.showShort(getContext(), msg);
    }

    @Override
    public void onResult(boolean serial) {
        Intent intent = new Intent();
        // The boolean argument is not read. The same two preferences tested in onClick choose the
        // destination, and the user is sent to the QR code screen when either one is false.
        if (AppPreferences.getWechatBand() && AppPreferences.getBoundWechatOfficialStatus()) {
            intent.setClass(getContext(), WechatSportActivity.class);
        } else {
            intent.setClass(getContext(), WechatQrCodeActivity.class);
        }
        startActivity(intent);
    }
}

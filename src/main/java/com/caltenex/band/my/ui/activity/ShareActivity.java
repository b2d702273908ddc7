/*
 * Shows one day's step count, distance, calories and walking time beside the user's avatar and
 * nickname. It lets the user share a screenshot of that screen to one of five social platforms
 * through the Umeng share SDK. The data arrives as a SportShareDataInfo extra under SPORT_DATA. A
 * share first checks that the platform's app is installed, swaps the title bar and buttons for the
 * logo area, renders shareRoot to a bitmap and sends it. The listener then finishes the activity
 * or restores the buttons.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.SportShareDataInfo;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.AvatarUtils;
import com.caltenex.band.my.utils.BitmapUtils;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.HealthCalculator;
import com.caltenex.band.my.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.DecimalFormat;

public class ShareActivity extends CrpBaseActivity {

    public static final String SPORT_DATA = "sport_data";
    @BindView(R.id.tb_share)
    TitleBar tbShare;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_share_date)
    TextView tvShareDate;
    @BindView(R.id.tv_share_achievement)
    TextView tvShareAchievement;
    /**
     * This field shows distance, though it is bound to the id tv_blood_assessment. Likewise
     * calories use tv_resting and time uses tv_active.
     */
    @BindView(R.id.tv_blood_assessment)
    TextView tvDeviceSportDistance;
    @BindView(R.id.tv_device_sport_distance_unit)
    TextView tvDeviceSportDistanceUnit;
    @BindView(R.id.tv_resting)
    TextView tvDeviceSportCalorie;
    @BindView(R.id.tv_active)
    TextView tvDeviceSportTime;
    @BindView(R.id.ll_logo_area)
    LinearLayout llLogoArea;
    @BindView(R.id.ll_share_area)
    LinearLayout llShareArea;
    @BindView(R.id.share_root)
    RelativeLayout shareRoot;
    private Context context;
    /**
     * showShareView posts its changes with runOnUiThread, so these callbacks may call it whatever
     * thread they arrive on.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The toast is the platform enum's name followed by fixed Chinese text saying the
            // share failed.
            ToastUtils.showShort(context, share_media + " 分享失败");
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // Cancel keeps the activity open and brings back the title bar and share buttons so
            // another platform can be picked.
            showShareView(true);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        setupTitle();
        String avaterPath = AvatarUtils.getAvaterPath();
        int sex = AppPreferences.getUserSex();
        // A saved avatar file takes precedence. Otherwise sex 0 gives the female placeholder and
        // any other value gives the male one.
        if (!TextUtils.isEmpty(avaterPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(avaterPath);
            ivAvatar.setImageBitmap(bitmap);
        } else if (sex == 0) {
            ivAvatar.setImageResource(R.drawable.photo_default_female);
        } else {
            ivAvatar.setImageResource(R.drawable.photo_default_male);
        }
        tvNickname.setText(AppPreferences.getUserNickname());

        SportShareDataInfo sportShareData = (SportShareDataInfo) getIntent().getSerializableExtra(SPORT_DATA);
        // Avatar and nickname are already set. Without data the activity finishes before any sport
        // view is filled.
        if (sportShareData == null) {
            finish();
            return;
        }

        // The date is shown as month and day with Chinese characters, followed by the Chinese word
        // for steps.
        String date = DateUtils2.date2String(sportShareData.getDate(), "MM月dd日");
        tvShareDate.setText(date + "步数");

        int steps = sportShareData.getSteps();
        tvShareAchievement.setText(String.valueOf(steps));
        setSportData(steps, sportShareData.getCalory(), sportShareData.getDistance());

    }

    private void setupTitle() {
        tbShare.setTitleContent(getString(R.string.share));
        tbShare.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbShare.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int position) {
                finish();
            }
        });
    }

    private void setSportData(int steps, float cal, float distance) {
        // Pattern "0.0" gives one decimal place and at least one integer digit, for example 0.25
        // becomes "0.2" and 12 becomes "12.0".
        DecimalFormat decimalFormat = new DecimalFormat("0.0");

        // Time is derived from the step count alone. Calories and distance are shown as received.
        float time = HealthCalculator.getTimeOfStep(steps);
        // Distances under 1000 stay in metres: 850 shows "850.0 m". Otherwise they are divided by
        // 1000: 2345 shows "2.3 km", and exactly 1000 shows "1.0 km".
        if (1000 > distance) {
            tvDeviceSportDistanceUnit.setText(getString(R.string.distance_unit_m));
        } else {
            distance /= 1000;
            tvDeviceSportDistanceUnit.setText(getString(R.string.distance_unit_km));
        }
        tvDeviceSportDistance.setText(decimalFormat.format(distance));
        tvDeviceSportCalorie.setText(decimalFormat.format(cal));
        tvDeviceSportTime.setText(decimalFormat.format(time));
    }

    @OnClick({R.id.wechat_share_area, R.id.moments_share_area, R.id.qq_share_area, R.id.qzone_share_area, R.id.sina_share_area})
    public void onClick(View view) {
        // It starts as WEIXIN_CIRCLE, which is also the result when the view's id matches none of
        // the five cases.
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        switch (view.getId()) {
            case R.id.wechat_share_area:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.moments_share_area:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.qq_share_area:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.qzone_share_area:
                platform = SHARE_MEDIA.QZONE;
                break;
            case R.id.sina_share_area:
                platform = SHARE_MEDIA.SINA;
                break;
            default:
                break;
        }

        startShareSportData(platform);
    }

    private void startShareSportData(SHARE_MEDIA platform) {
        // The install check runs before any UI change, so a missing app leaves the screen as it
        // was.
        if (isUnInstall(platform)) {
            return;
        }
        // runOnUiThread runs at once when called on the UI thread. So the logo is visible and the
        // controls are hidden before shareRoot is captured.
        showShareView(false);
        Bitmap bitmap = BitmapUtils.getViewBitmap(shareRoot);
        ShareAction shareAction = new ShareAction(this).setPlatform(platform);
        shareAction.withMedia(new UMImage(context, bitmap));
        // Only QZONE gets added text: Chinese for "from" followed by the app name.
        if (platform == SHARE_MEDIA.QZONE) {
            shareAction.withText("来自" + getResources().getString(R.string.app_name));
        }
        shareAction.setCallback(umShareListener)
                .share();
    }

    private void showShareView(final boolean share) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (share) {
                    llLogoArea.setVisibility(View.INVISIBLE);
                    tbShare.setVisibility(View.VISIBLE);
                    llShareArea.setVisibility(View.VISIBLE);
                } else {
                    llLogoArea.setVisibility(View.VISIBLE);
                    tbShare.setVisibility(View.INVISIBLE);
                    llShareArea.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Qzone and Moments are checked through their host apps: QZONE maps to QQ and WEIXIN_CIRCLE
     * maps to WEIXIN. So the five buttons reduce to three install checks.
     */
    private boolean isUnInstall(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QZONE) {
            platform = SHARE_MEDIA.QQ;
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            platform = SHARE_MEDIA.WEIXIN;
        }

        boolean uninstall = !UMShareAPI.get(context).isInstall(this, platform);
        if (uninstall) {
            String stringMsg = null;
            // After the mapping above, every platform this activity shares to hits WEIXIN, QQ or
            // SINA. The isEmpty check covers any other value, for which no toast is shown.
            switch (platform) {
                case WEIXIN:
                    stringMsg = context.getString(R.string.uninstall_weixin);
                    break;
                case QQ:
                    stringMsg = context.getString(R.string.uninstall_qq);
                    break;
                case SINA:
                    stringMsg = context.getString(R.string.uninstall_weibo);
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(stringMsg))
                ToastUtils.showShort(context, stringMsg);
        }
        // True means not installed, and startShareSportData then stops.
        return uninstall;
    }

}

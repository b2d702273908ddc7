/*
 * Shows the result of one stored run: it reads a record id from the launching intent, loads the
 * record through the DAO, fills in the distance, duration, pace, calorie and step texts, and draws
 * the saved track on the map with start and end markers. The track comes from a file named after
 * the record's date, and points at 0,0 split it into separate polylines. Sharing goes from a board
 * choice, to an installed-app check, to an asynchronous map screenshot. The screenshot callback
 * joins the title bar and result panel onto the image and hands it to the share API. mShareMedia
 * carries the chosen target from the board click to that callback.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.Run;
import com.caltenex.band.my.db.dao.RunRecordDao;
import com.caltenex.band.my.db.dao.impl.RunRecordDaoImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.utils.AppConstants;
import com.caltenex.band.my.utils.BitmapUtils;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.DensityUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.RunDataUtils;
import com.caltenex.band.my.utils.ShareAppChecker;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * 跑步路径结果页面
 */
public class RunPathActivity extends CrpBaseActivity implements AMap.OnMapScreenShotListener {

    /**
     * Intent extra key for the record id; getRunDate reads it as a long with -1 as the missing
     * value.
     */
    public static String RUN_DATA_ID = "run_data";

    @BindView(R.id.map)
    MapView map;

    @BindView(R.id.tv_runing_result_distance)
    TextView tvRuningResultDistance;

    @BindView(R.id.tv_runing_result_hour)
    TextView tvRuningResultHour;

    @BindView(R.id.tv_runing_result_minute)
    TextView tvRuningResultMinute;

    @BindView(R.id.tv_runing_result_second)
    TextView tvRuningResultSecond;

    @BindView(R.id.tv_runing_result_calorie)
    TextView tvRuningResultCalorie;

    @BindView(R.id.tv_runing_result_speed)
    TextView tvRuningResultSpeed;

    @BindView(R.id.tv_runing_result_step)
    TextView tvRuningResultStep;

    @BindView(R.id.tv_runing_result_heart)
    TextView tvRuningResultHeart;

    @BindView(R.id.tv_runing_result_title)
    TextView tvRuningResultTitle;

    @BindView(R.id.rl_runing_result)
    RelativeLayout rlRuningResult;

    @BindView(R.id.fl_runing_result_title)
    FrameLayout flRuningResultTitle;

    /**
     * Taken from the MapView in initView on first use, then reused by setUpMap, the screenshot
     * request and the marker helper.
     */
    private AMap aMap;

    private RunRecordDao runRecordDao;

    /**
     * Loaded once in getRunDate; initView and getRunPath read it, so they run only after onCreate
     * has seen it is not null.
     */
    private Run run;

    private Context context;

    private LatLng startPoint;

    private LatLng stopPoint;

    /**
     * Used by the board listener's install check and by onActivityResult.
     */
    private UMShareAPI mShareAPI;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_path);
        ButterKnife.bind(this);
        // The map field exists only after the bind above, and the MapView must get onCreate with
        // the saved state before initView takes its AMap.
        map.onCreate(savedInstanceState);
        context = this;
        // The DAO must exist before getRunDate, which uses it to look up the record.
        runRecordDao = new RunRecordDaoImpl();
        getRunDate();
        // With no record, view and map setup are skipped; getRunDate has already asked the
        // activity to finish.
        if (null == run) {
            return;
        }
        initView();
        mShareAPI = UMShareAPI.get(this);
    }

    /**
     * This override and the three below each pass one lifecycle call on to the MapView, which
     * needs them to manage its rendering and saved state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are handed to the share API so a share that went through another app
        // can report back to mShareListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_runing_result_back, R.id.iv_runing_result_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_runing_result_back:
                finish();
                break;
            // The board offers only the targets in displaylist; picking one runs
            // shareBoardlistener, which starts the screenshot and then the share.
            case R.id.iv_runing_result_share:
                new ShareAction(this).setDisplayList(displaylist)
                        .setShareboardclickCallback(shareBoardlistener).open();
                Config.OpenEditor = false;
                com.umeng.socialize.utils.c.d = false;
                break;
        }
    }



    public void getMapScreenShot() {
        // The screenshot arrives later through onMapScreenShot on this activity, so mShareMedia
        // has to be set before this call.
        aMap.getMapScreenShot(this);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // The title bar bitmap is combined with the map capture first, then the result panel
        // bitmap is joined onto that, so the shared image holds the title, the map and the
        // statistics.
        Bitmap mapBitmap = BitmapUtils.addBitmap(bitmap, BitmapUtils.getViewBitmap(flRuningResultTitle));
        mapBitmap = BitmapUtils.connectBitmap(mapBitmap, BitmapUtils.getViewBitmap(rlRuningResult));
        //1,设置要分享的目标平台
        ShareAction shareAction = new ShareAction(RunPathActivity.this)
                .setPlatform(mShareMedia)
                //2,分享成功、失败、开始的回调监听
                .setCallback(mShareListener)
                //3，设置待分享的媒体
                .withMedia(new UMImage(context, mapBitmap));

        //分享到qq空间时附加文字
        if (mShareMedia == SHARE_MEDIA.QZONE) {
            // Only the QZONE target gets extra text, built from the app name resource.
            shareAction.withText("来自" + getResources().getString(R.string.app_name));
        }
        //4,执行分享操作
        shareAction.share();
    }

    /**
     * The variant with a status code does nothing; sharing is driven only by the one-argument
     * callback.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }

    private void getRunDate() {
        // A missing extra yields -1, and any id at or below -1 asks the activity to finish.
        long id = getIntent().getLongExtra(RUN_DATA_ID, -1);
        if (id <= -1) {
            finish();
        }
        LogUtils.logError("id:" + id);
        // The long id is narrowed to int for the DAO lookup.
        run = runRecordDao.getRunRecordOfId((int) id);
        // A record that is not found also asks the activity to finish and leaves run null, which
        // onCreate checks before drawing anything.
        if (null == run) {
            finish();
        }
    }

    private void initView() {
        setRunDate(run.getDate());
        setRunConsuming(run.getConsuming());
        setRunTotalDistance(run.getDistance());
        setRunSpeed(run.getDistance(), run.getConsuming());
        // Null calorie and step values are passed as 0, which setRunSportData shows as "--".
        setRunSportData(run.getCalorie() != null ? run.getCalorie().floatValue() : 0, run.getStep() != null ? run.getStep().intValue() : 0);

        // The AMap is fetched and configured only once, so the polylines and markers are not added
        // a second time.
        if (null == aMap) {
            aMap = map.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        // Zoom buttons, the my-location button and the scale bar are hidden, leaving only the
        // track and markers.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(false);

        // A null list (no track file) or an empty one skips all drawing, markers and camera
        // fitting.
        List<LatLng> points = getRunPath();
        if (null != points && points.size() > 0) {
            // 经纬度都为0的点将轨迹分成多段
            int start = 0;
            for (int i = 0; i < points.size(); i++) {
                LatLng position = points.get(i);
                // Each stretch of points ending at a 0,0 point becomes one polyline 8 dp wide. Two
                // separators in a row (i equal to start) draw nothing, and a separator is never
                // drawn itself. Example: A, B, 0, C, 0 draws A-B and then C alone.
                if (position.latitude == 0 && position.longitude == 0) {
                    if (i != start) {
                        List<LatLng> latLngList = points.subList(start, i);
                        LatLng[] latLngs = latLngList.toArray(new LatLng[latLngList.size()]);
                        aMap.addPolyline(new PolylineOptions().add(latLngs).width(DensityUtils.dp2px(8)).color(Color.argb(255, 76, 255, 94)));
                    }
                    // The next stretch begins right after the separator.
                    start = i + 1;
                }
            }

            startPoint = points.get(0);
            // The end marker uses the second-to-last point, or the first when there is only one:
            // with 5 points it is index 3, with 1 point index 0.
            stopPoint = points.get(Math.max(points.size() - 2, 0));
            addMarkerForMap(startPoint, R.drawable.ic_map_point_1);
            addMarkerForMap(stopPoint, R.drawable.ic_map_point_2);

            // The camera fit waits for the map-loaded callback; points is read from the enclosing
            // method, which works because it is effectively final.
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // Separator points are left out so the bounds cover only real positions; the
                    // camera then fits them with 40 dp padding.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (LatLng point : points) {
                        if (point.latitude == 0 && point.longitude == 0) continue;
                        builder.include(point);
                    }
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), DensityUtils.dp2px(40));
                    aMap.moveCamera(cu);
                }
            });
        }
    }

    private List<LatLng> getRunPath() {
        // The track file lives in RUN_DIR and is named by the record's date value as text; without
        // that file the method returns null.
        File file = new File(AppConstants.RUN_DIR, run.getDate().toString());
        if (!file.exists()) return null;

        return RunDataUtils.getRunLocationLatlng(file);
    }

    private void addMarkerForMap(LatLng latLng, int id) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        // A flat marker lies on the map plane and turns with the map.
        options.setFlat(true);
        options.icon(BitmapDescriptorFactory.fromResource(id));
        aMap.addMarker(options);
    }

    private void setRunDate(long date) {
        Date date2 = new Date(date);
        StringBuilder sb = new StringBuilder();
        sb.append(DateUtils2.date2String(date2, "MM/dd") + " ");
        int hours = Integer.valueOf(DateUtils2.date2String(date2, "HH"));
        // Example: 13:30 gives the afternoon marker and "1:30". 00:05 gives the morning marker,
        // and hour 0 becomes 12 for "12:05". 12:10 drops to 0 after the subtraction and also
        // becomes 12. Minutes come from ":mm" and keep two digits, while the hour is not padded.
        if (hours >= 12) {
            sb.append("下午");
            hours = hours - 12;
        } else {
            sb.append("上午");
        }
        if (hours == 0) {
            hours = 12;
        }
        sb.append(hours + DateUtils2.date2String(date2, ":mm"));
        tvRuningResultTitle.setText(sb.toString());
    }

    private void setRunTotalDistance(float distance) {
        String formatDistance = formatRunDistance(distance);
        tvRuningResultDistance.setText(formatDistance);
    }

    private String formatRunDistance(float distance) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Distance is stored in meters and shown in kilometers with two decimals, rounded
        // half-even: 1234 m gives "1.23".
        return decimalFormat.format((float) distance / 1000);
    }

    private void setRunSpeed(float distance, int consuming) {
        // Pace in seconds per kilometer, taken from the rounded distance text. Example: 1500 s
        // over 5000 m gives 300, shown as 5'0''. Seconds are not zero-padded, so 305 shows 5'5''.
        // The text may carry a decimal comma, and a distance that formats to 0.00 gives a pace of 0.
        float km = Float.valueOf(formatRunDistance(distance).replace(',', '.'));
        int speed = km > 0 ? (int) (consuming / km) : 0;
        CharSequence speedFormat = TextUtils.concat(speed / 60 + "'" + speed % 60 + "''");
        tvRuningResultSpeed.setText(speedFormat);
    }

    private void setRunConsuming(int consuming) {
        DecimalFormat format = new DecimalFormat("00");
        // Seconds are split into hours, minutes and seconds, each padded to two digits: 3725 s
        // gives 01, 02, 05. Hours past 99 print more digits.
        int minute = consuming / 60;
        int second = consuming % 60;
        int hour = minute / 60;
        minute = minute % 60;
        tvRuningResultHour.setText(format.format(hour));
        tvRuningResultMinute.setText(format.format(minute));
        tvRuningResultSecond.setText(format.format(second));
    }

    private void setRunSportData(float calorie, int step) {
        DecimalFormat format = new DecimalFormat("0.0");

        // A zero on either counter shows "--" instead of a number. Calories keep one decimal, so
        // 85.26 shows "85.3", and steps print as plain integers.
        if (calorie == 0) {
            tvRuningResultCalorie.setText("--");
        } else {
            tvRuningResultCalorie.setText(format.format(calorie));
        }
        if (step == 0) {
            tvRuningResultStep.setText("--");
        }else{
            tvRuningResultStep.setText(String.valueOf(step));
        }
    }


    /**
     * 分享回调
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only success shows a toast; start, error and cancel do nothing.
            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Targets offered on the share board, in display order.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
            {
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA
            };

    /**
     * Set by the board listener just before the screenshot request, and read in onMapScreenShot to
     * pick the share platform.
     */
    private SHARE_MEDIA mShareMedia;

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // The share goes on only when the chosen target's app is reported installed; otherwise
            // this click does nothing further.
            boolean isUnInstall = ShareAppChecker.isUnInstall(RunPathActivity.this, mShareAPI, share_media);
            if (!isUnInstall) {
                mShareMedia = share_media;
                getMapScreenShot();
            }
        }
    };
}

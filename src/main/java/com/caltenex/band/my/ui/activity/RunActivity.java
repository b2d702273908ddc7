/*
 * Pre-run screen that reports GPS readiness and local air quality, then counts down into
 * RuningActivity. onCreate starts a location request through LocationHelper. Its first successful
 * fix stops location, sets isGpsAvailable from the fix accuracy, refreshes the GPS label and
 * triggers a single AQI request; a successful AQI response fills the air area. A broadcast
 * receiver refreshes the label whenever location providers change. Tapping start either opens a
 * dialog or starts the handler-driven countdown, and onDestroy unregisters the receiver, stops
 * location and cancels pending ticks.
 */
package com.caltenex.band.my.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.caltenex.band.my.R;
import com.caltenex.band.my.location.LocationHelper;
import com.caltenex.band.my.model.bean.WeatherInfo;
import com.caltenex.band.my.presenter.impl.AqiPresenterImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.AqiView;
import com.caltenex.band.my.ui.widgets.CrpAlertDialog;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.CityFormatUtils;
import com.caltenex.band.my.utils.DialogManager;
import com.caltenex.band.my.utils.GpsUtils;

public class RunActivity extends CrpBaseActivity implements AqiView {
    @BindView(R.id.tb_run_title)
    TitleBar tbRunTitle;
    @BindView(R.id.tv_run_air)
    TextView tvRunAir;
    @BindView(R.id.rl_run_start)
    RelativeLayout rlRunStart;
    @BindView(R.id.tv_run_gps_state)
    TextView tvRunGpsState;
    @BindView(R.id.tv_run_countdown)
    TextView tvRunCountdown;
    @BindView(R.id.ll_air_area)
    LinearLayout llRunAir;

    /**
     * Changed only inside the location callback; until a fix arrives, a tap on start is handled as
     * a weak signal.
     */
    private boolean isGpsAvailable = false;
    /**
     * Ensures the AQI lookup is issued at most once per activity instance.
     */
    private boolean isGetAQI = true;
    private Context context;
    /**
     * Created during field initialisation on the main thread, so countdown ticks run on the UI
     * thread, where they may update views.
     */
    Handler handler = new Handler() {
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run);
        ButterKnife.bind(this);
        context = this;

        initTitle();
        // Shows a label before any fix: the unopened text if GPS is off, otherwise the disabled
        // text, because isGpsAvailable starts false.
        setGpsState();
        registerGpsStateReceiver();
        getLocationCityAQI();
    }

    private void initTitle() {
        tbRunTitle.setTitleContent(getString(R.string.run));
        tbRunTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbRunTitle.setRightAreaContext(R.drawable.btn_run_history_selector, "");

        tbRunTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int action) {
                finish();
            }
        });

        tbRunTitle.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(int action) {
                startActivity(new Intent(context, RunHistoryActivity.class));
            }
        });
    }

    private void getLocationCityAQI() {
        LocationHelper.getInstance().startLocation(context, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A failed fix (no position, accuracy 0) is no fix: wait for the next one.
                if (location.getErrorCode() != 0) return;
                // 定位结束
                LocationHelper.getInstance().stopLocation();

                float accuracy = location.getAccuracy();
                // An accuracy below 20 counts as usable: 15 gives the usable label and 25 the
                // disabled one.
                if (accuracy < 20) {
                    isGpsAvailable = true;
                } else {
                    isGpsAvailable = false;
                }

                setGpsState();

                if (isGetAQI) {
                    isGetAQI = false;

                    String admin = location.getCity();
                    // CityFormatUtils normalises the city name before it goes to the presenter,
                    // which reports back through onAqiSuccess or onAqiFailure on this view.
                    String city = CityFormatUtils.formatLocationCity(admin);

                    new AqiPresenterImpl(RunActivity.this, RunActivity.this)
                            .getLocationCityAQI(city);
                }
            }
        }, false);
    }

    @OnClick(R.id.rl_run_start)
    public void onClick() {
        // Three cases in order. If GPS is off, a dialog leads to system settings. If GPS is on
        // without an accurate fix, a dialog asks whether to run anyway. With an accurate fix, the
        // countdown starts at once.
        boolean isGpsOpen = GpsUtils.isOPen(context);
        if (!isGpsOpen) {
            String openGps = getString(R.string.open);
            String open_gps_hint = getString(R.string.open_gps_hint);
            showConfirmDialog(open_gps_hint, openGps, new CrpAlertDialog.OnCrpClickListener() {
                @Override
                public void onClick(CrpAlertDialog alertDialog) {
                    GpsUtils.gotoGpsSystemSetting(RunActivity.this);
                    alertDialog.dismiss();
                }
            });
        } else if (!isGpsAvailable) {
            String gps_hint = getString(R.string.gps_weak_signal);
            String continueRun = getString(R.string.continue_run);
            showConfirmDialog(gps_hint, continueRun, new CrpAlertDialog.OnCrpClickListener() {
                @Override
                public void onClick(CrpAlertDialog alertDialog) {
                    startCountDown();
                    alertDialog.dismiss();
                }
            });
        } else if (isGpsAvailable) {
            startCountDown();
        }
    }

    /**
     * The cancel button only dismisses the dialog, so the caller's confirm listener must dismiss
     * it itself, as both callers do.
     */
    private void showConfirmDialog(String gps_hint, String continueRun, CrpAlertDialog.OnCrpClickListener onCrpClickListener) {
        final CrpAlertDialog alertDialog = DialogManager
                .showCrpAlertDialog(context, CrpAlertDialog.CONFIRM_TYPE, gps_hint);
        alertDialog.setConfirmText(continueRun);
        alertDialog.setConfirmClickListener(onCrpClickListener);
        alertDialog.setCancelClickListener(new CrpAlertDialog.OnCrpClickListener() {
            @Override
            public void onClick(CrpAlertDialog crpAlertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    private void setGpsState() {
        String gpsState = null;
        boolean isGpsOpen = GpsUtils.isOPen(context);
        if (!isGpsOpen) {
            gpsState = getString(R.string.gps_status_unopened);
        } else if (isGpsAvailable) {
            gpsState = getString(R.string.gps_status_usable);
        } else if (!isGpsAvailable) {
            gpsState = getString(R.string.gps_status_disabled);
        }

        // The branches above cover every case, so this check only matters if a resource string is
        // empty.
        if (!TextUtils.isEmpty(gpsState)) {
            tvRunGpsState.setText(gpsState);
        }
    }

    private void startCountDown() {
        tbRunTitle.setVisibility(View.GONE);
        llRunAir.setVisibility(View.GONE);
        rlRunStart.setVisibility(View.GONE);
        tvRunGpsState.setVisibility(View.GONE);
        tvRunCountdown.setVisibility(View.VISIBLE);
        // The first tick comes one second later; until then tvRunCountdown keeps the text it
        // already has.
        handler.postDelayed(timeRunnable, 1000);
    }

    /**
     * Counts down from 3. After one second 2 is shown, after two seconds 1. On the third tick the
     * count reaches 0, RuningActivity starts and this screen finishes.
     */
    private int mTimer = 3;
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            mTimer--;
            if (mTimer <= 0) {
                handler.removeCallbacks(timeRunnable);
                startActivity(new Intent(context, RuningActivity.class));
                finish();
            } else {
                tvRunCountdown.setText(String.valueOf(mTimer));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Removing timeRunnable stops a pending tick from
        // launching RuningActivity after this screen is gone.
        unregisterReceiver(gpsStateReceiver);
        LocationHelper.getInstance().stopLocation();
        handler.removeCallbacks(timeRunnable);
    }

    private void registerGpsStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(gpsStateReceiver, filter);
    }

    private BroadcastReceiver gpsStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // PROVIDERS_CHANGED_ACTION is broadcast when location providers are switched, so the
            // label follows GPS being turned on or off while the screen is open.
            if (TextUtils.equals(LocationManager.PROVIDERS_CHANGED_ACTION, intent.getAction())) {
                setGpsState();
            }
        }
    };

    @Override
    public void onAqiSuccess(WeatherInfo weatherInfo) {
        // The chained getters need weather and sk to be present. pm25 is turned into text and
        // shown with the quality string, so 35 and Q become "35 Q".
        String pm25 = String.valueOf(weatherInfo.getWeather().getSk().getPm25());
        String pm25Quality = weatherInfo.getWeather().getSk().getPm25_quality();

        setAqiStatus(pm25, pm25Quality);
    }

    @Override
    public void onAqiFailure(String message) {
    }

    private void setAqiStatus(String pm25, String pm25Quality) {
        llRunAir.setVisibility(View.VISIBLE);
        tvRunAir.setText(pm25 + " " + pm25Quality);
    }
}

/*
 * Shows heart-rate records in a ListView under a title bar, or an empty-state layout when there
 * are none. onCreate binds the views and asks for translucent status and navigation bars on KitKat
 * and later. It then configures the title and calls initListView with null. initListView picks
 * between the empty-state layout and a HeartRateAdapter-backed list.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.HeartRateInfo;
import com.caltenex.band.my.ui.adapter.HeartRateAdapter;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class HeartRateActivity extends CrpBaseActivity {

    @Bind(R.id.tb_heart_rate_title)
    TitleBar tbHeartRateTitle;
    @Bind(R.id.lv_heart_rate_data)
    ListView lvHeartRateData;
    @Bind(R.id.ll_none_heartRate)
    LinearLayout llNoneHeartRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate);
        ButterKnife.bind(this);
        // The translucent bar flags exist only from API 19 (KITKAT), so older devices skip this
        // and keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        initTitleBar();
        // Passing null sends initListView into its empty branch, so the empty-state layout is what
        // appears.
        initListView(null);
    }

    private void initTitleBar() {
        // The title is a fixed literal rather than a string resource, and its text color comes
        // from heart_title_color.
        tbHeartRateTitle.setTitleContent("心率数据");
        tbHeartRateTitle.setTitleTextColor(getResources().getColor(R.color.heart_title_color));
        tbHeartRateTitle.setLeftAreaContext(R.drawable.btn_back_heart_selector, null);
        tbHeartRateTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int position) {
                finish();
            }
        });
    }

    private void initListView(List<HeartRateInfo> heartRateDatas) {
        // Null and empty lists both show the empty-state layout. A non-empty list hides it and
        // builds a fresh HeartRateAdapter on each call.
        if (heartRateDatas == null || heartRateDatas.size() <= 0) {
            llNoneHeartRate.setVisibility(View.VISIBLE);
        } else {
            llNoneHeartRate.setVisibility(View.GONE);
            HeartRateAdapter adapter = new HeartRateAdapter(this, heartRateDatas);
            lvHeartRateData.setAdapter(adapter);
        }
    }

    /**
     * Builds a one-element list: a record dated "今天", with time bucket 18.32-18.42 and eleven
     * per-sample rates ranging from 102 to 127. Its average is set directly as the string "105"
     * rather than computed from those rates.
     */
    private List<HeartRateInfo> getHeartRateDatas() {
        List<HeartRateInfo> heartRateList = new ArrayList<>();

        HeartRateInfo heartRateInfo = new HeartRateInfo();
        heartRateInfo.setAverageHeartRate("105");
        heartRateInfo.setDate("今天");
        heartRateInfo.setTimeBucket("18.32-18.42");

        List<Integer> heartRates = new ArrayList<>();
        heartRates.add(102);
        heartRates.add(116);
        heartRates.add(122);
        heartRates.add(112);
        heartRates.add(127);
        heartRates.add(114);
        heartRates.add(122);
        heartRates.add(112);
        heartRates.add(106);
        heartRates.add(114);
        heartRates.add(107);

        heartRateInfo.setHeartRates(heartRates);

        heartRateList.add(heartRateInfo);
        return heartRateList;
    }
}

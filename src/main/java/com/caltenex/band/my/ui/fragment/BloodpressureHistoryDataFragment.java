/*
 * Lists all stored blood pressure records and opens a detail screen for the tapped one. Records
 * are read through BloodRecordDaoImpl in onLazyInitView on the calling thread; a null or empty
 * result shows the no-data area instead of the list. A row click passes the record's sbp, dbp and
 * hr values as the extras sbp_data, dbp_data and hr_data.
 */
package com.caltenex.band.my.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.Blood;
import com.caltenex.band.my.db.dao.impl.BloodRecordDaoImpl;
import com.caltenex.band.my.ui.activity.BloodPressureDetailActivity;
import com.caltenex.band.my.ui.adapter.BloodHistoryDataAdapter;
import com.caltenex.band.my.ui.base.CrpBaseFragment;

import java.util.List;

/**
 * desc: 血压历史数据
 */

public class BloodpressureHistoryDataFragment extends CrpBaseFragment {

    @BindView(R.id.blood_data_list)
    RecyclerView bloodDataList;
    @BindView(R.id.blood_history_data_area)
    LinearLayout bloodHistoryDataArea;
    @BindView(R.id.no_data_area)
    LinearLayout noDataArea;

    /**
     * Creates the fragment with an empty arguments bundle; no parameters are passed in.
     */
    public static BloodpressureHistoryDataFragment newInstance() {
        Bundle args = new Bundle();
        BloodpressureHistoryDataFragment fragment = new BloodpressureHistoryDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_history_data, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        BloodRecordDaoImpl bloodRecordDao = new BloodRecordDaoImpl();
        List<Blood> todayInfos = bloodRecordDao.getAllBloodRecord();
        if (todayInfos != null && todayInfos.size() > 0) {

            noDataArea.setVisibility(View.GONE);
            bloodHistoryDataArea.setVisibility(View.VISIBLE);

            final BloodHistoryDataAdapter sleepHistoryDataAdapter = new BloodHistoryDataAdapter(getContext(), todayInfos);
            // Fixed size holds because this class sets the list contents once and never changes
            // them afterwards.
            bloodDataList.setHasFixedSize(true);
            bloodDataList.setLayoutManager(new LinearLayoutManager(getContext()));
            bloodDataList.setAdapter(sleepHistoryDataAdapter);
            sleepHistoryDataAdapter.setOnItemClickListener(new BloodHistoryDataAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Blood blood) {
                    // The context is read at click time, and the explicit class on the intent
                    // means only the detail activity is started.
                    Context context = getContext();
                    Intent intent = new Intent();
                    intent.putExtra("sbp_data", blood.getSbp());
                    intent.putExtra("dbp_data", blood.getDbp());
                    intent.putExtra("hr_data", blood.getHr());
                    intent.setClass(context, BloodPressureDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            noDataArea.setVisibility(View.VISIBLE);
            bloodHistoryDataArea.setVisibility(View.GONE);
        }
    }
}

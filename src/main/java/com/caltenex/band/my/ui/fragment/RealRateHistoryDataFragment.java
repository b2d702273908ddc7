/*
 * Lists stored real-time heart-rate records, or shows a no-data panel when there are none, and
 * opens a detail screen for a tapped row. onLazyInitView hands off to initLazyView, which loads
 * all records through RealRateRecordDaoImpl and passes them to setRealRateAdapter.
 * setHeartRateAdapter instead merges real-time and dynamic records into RangeRecord items and
 * routes each tap by the item's type. Either adapter setup leaves exactly one of noDataArea and
 * rateDataArea visible.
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
import com.caltenex.band.my.entity.DynamicRateRecord;
import com.caltenex.band.my.entity.RateRecord;
import com.caltenex.band.my.db.dao.impl.RealRateRecordDaoImpl;
import com.caltenex.band.my.ui.activity.DynamicRateDetailActivity;
import com.caltenex.band.my.ui.activity.RealRateDetailActivity;
import com.caltenex.band.my.ui.adapter.HeartRateHistoryDataAdapter;
import com.caltenex.band.my.ui.adapter.RateHistoryDataAdapter;
import com.caltenex.band.my.ui.adapter.model.RangeRecord;
import com.caltenex.band.my.ui.base.CrpBaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RealRateHistoryDataFragment extends CrpBaseFragment {

    @BindView(R.id.rate_data_list)
    RecyclerView rateDataList;
    @BindView(R.id.no_data_area)
    LinearLayout noDataArea;
    @BindView(R.id.rate_data_area)
    LinearLayout rateDataArea;

    public RealRateHistoryDataFragment() {
    }

    public static RealRateHistoryDataFragment newInstance() {
        Bundle args = new Bundle();
        RealRateHistoryDataFragment fragment = new RealRateHistoryDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate_history_data, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initLazyView();
    }

    /**
     * Protected, so a subclass can replace the loading step. The bound views must exist before it
     * runs, because setRealRateAdapter uses them.
     */
    protected void initLazyView() {
        RealRateRecordDaoImpl realRateRecordDao = new RealRateRecordDaoImpl();
        List<RateRecord> rateRecordList = realRateRecordDao.getAllRateRecord();
        setRealRateAdapter(rateRecordList);
    }

    private void setHeartRateAdapter(List<RateRecord> rateRecordList,
                                     List<DynamicRateRecord> dynamicRateRecordList) {
        // The list is shown when either input has at least one record. Only when both are null or
        // empty does the else branch run. For example, an empty real-time list with two dynamic
        // records still gives a two-item list.
        if ((rateRecordList != null && rateRecordList.size() > 0)
                || (dynamicRateRecordList != null && dynamicRateRecordList.size() > 0)) {
            noDataArea.setVisibility(View.GONE);
            rateDataArea.setVisibility(View.VISIBLE);
            List<RangeRecord> rangeRecordList = new ArrayList<>();
            Date time;
            long id;
            int average;
            // Each list is null-checked again on its own, because the combined condition above
            // lets one of them be null while the other has data.
            if (rateRecordList != null) {
                for (RateRecord rateRecord : rateRecordList) {
                    // A real-time record has a single timestamp, so its end time is passed as
                    // null.
                    time = rateRecord.getDate();
                    id = rateRecord.getId();
                    average = rateRecord.getRealRate();
                    // type 1: real-time rate record
                    rangeRecordList.add(new RangeRecord(average, time, null, 1, id));
                }
            }
            // Dynamic records are appended after all real-time ones. No sorting happens here, so
            // the order is all real-time records first, then all dynamic ones.
            if (dynamicRateRecordList != null) {
                for (DynamicRateRecord dynamicRateRecord : dynamicRateRecordList) {
                    average = dynamicRateRecord.getAverage();
                    id = dynamicRateRecord.getId();
                    Date startTime = dynamicRateRecord.getStartDate();
                    Date endTime = dynamicRateRecord.getEndDate();
                    // type 2: dynamic rate record
                    rangeRecordList.add(new RangeRecord(average, startTime, endTime, 2, id));
                }
            }

            // The RecyclerView setup matches setRealRateAdapter. Only the adapter class and the
            // click routing differ.
            final HeartRateHistoryDataAdapter adapter = new HeartRateHistoryDataAdapter(getContext(), rangeRecordList);
            rateDataList.setHasFixedSize(true);
            rateDataList.setLayoutManager(new LinearLayoutManager(getContext()));
            rateDataList.setAdapter(adapter);
            adapter.setOnItemClickListener(new HeartRateHistoryDataAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RangeRecord rangeRecord) {
                    // Null items are ignored. Type 1 opens the real-time detail screen, and every
                    // other type opens the dynamic one; only type 2 is built above.
                    if (rangeRecord != null) {
                        long rangeRecordId = rangeRecord.getId();
                        if (rangeRecord.getType() == 1) {
                            openRealRateDetailActivity(rangeRecordId);
                        } else {
                            openDynamicRateDetailActivity(rangeRecordId);
                        }
                    }
                }
            });
        } else {
            noDataArea.setVisibility(View.VISIBLE);
            rateDataArea.setVisibility(View.GONE);
        }
    }

    private void setRealRateAdapter(List<RateRecord> rateRecordList) {
        // A null list and an empty list both show the no-data area and hide the list.
        if (rateRecordList != null && rateRecordList.size() > 0) {
            noDataArea.setVisibility(View.GONE);
            rateDataArea.setVisibility(View.VISIBLE);

            final RateHistoryDataAdapter adapter = new RateHistoryDataAdapter(getContext(), rateRecordList);
            rateDataList.setHasFixedSize(true);
            rateDataList.setLayoutManager(new LinearLayoutManager(getContext()));
            rateDataList.setAdapter(adapter);
            adapter.setOnItemClickListener(new RateHistoryDataAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RateRecord rateRecord) {
                    // Only the record id is passed on, so the detail screen receives the id alone
                    // and not the record itself.
                    openRealRateDetailActivity(rateRecord.getId());
                }
            });
        } else {
            noDataArea.setVisibility(View.VISIBLE);
            rateDataArea.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an explicit intent to RealRateDetailActivity with the id as a long extra under
     * real_rate_id. The context comes from getContext(), so the fragment must still be attached
     * when a row is tapped.
     */
    private void openRealRateDetailActivity(long realRateRecordId) {
        Context context = getContext();
        Intent intent = new Intent();
        intent.putExtra("real_rate_id", realRateRecordId);
        intent.setClass(context, RealRateDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses the same dynamic_rate_id key as DynamicRateHistoryDataFragment, so both fragments open
     * DynamicRateDetailActivity with an identical extra.
     */
    private void openDynamicRateDetailActivity(long dynamicRateRecordId) {
        Context context = getContext();
        Intent intent = new Intent();
        intent.setClass(context, DynamicRateDetailActivity.class);
        intent.putExtra("dynamic_rate_id", dynamicRateRecordId);
        context.startActivity(intent);
    }

}

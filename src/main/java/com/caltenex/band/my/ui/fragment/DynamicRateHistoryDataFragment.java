/*
 * Shows the stored dynamic heart-rate records as a vertical list, or a no-data panel when there
 * are none. onCreateView inflates the layout and binds the three view fields. onLazyInitView then
 * loads the records, which relies on those fields already being set. Tapping a row opens
 * DynamicRateDetailActivity with the record id passed as a long extra under dynamic_rate_id.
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
import com.caltenex.band.my.db.dao.impl.DynamicRateRecordDaoImpl;
import com.caltenex.band.my.ui.activity.DynamicRateDetailActivity;
import com.caltenex.band.my.ui.adapter.DynamicRateHistoryDataAdapter;
import com.caltenex.band.my.ui.base.CrpBaseFragment;

import java.util.List;

public class DynamicRateHistoryDataFragment extends CrpBaseFragment {

    @BindView(R.id.rate_data_list)
    RecyclerView rateDataList;
    @BindView(R.id.rate_data_area)
    LinearLayout rateDataArea;
    @BindView(R.id.no_data_area)
    LinearLayout noDataArea;

    public DynamicRateHistoryDataFragment() {
    }

    /**
     * Builds an instance with an empty argument bundle, so nothing is passed in and the data comes
     * from the database when the view is lazily initialised.
     */
    public static DynamicRateHistoryDataFragment newInstance() {
        Bundle args = new Bundle();
        DynamicRateHistoryDataFragment fragment = new DynamicRateHistoryDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Binding here must happen before onLazyInitView touches rateDataList
        // and the two area layouts.
        View view = inflater.inflate(R.layout.fragment_rate_history_data, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A new DAO is created on each call and all records are read at once, with no paging.
        DynamicRateRecordDaoImpl dynamicRateRecordDao = new DynamicRateRecordDaoImpl();
        List<DynamicRateRecord> dynamicRateRecordList = dynamicRateRecordDao.getAllDynamicRateRecord();
        // A null list and an empty list both take the else branch, which shows only the no-data
        // area. So one record is enough to show the list.
        if (dynamicRateRecordList != null && dynamicRateRecordList.size() > 0) {
            noDataArea.setVisibility(View.GONE);
            rateDataArea.setVisibility(View.VISIBLE);
            final DynamicRateHistoryDataAdapter adapter = new DynamicRateHistoryDataAdapter(getContext(), dynamicRateRecordList);
            rateDataList.setHasFixedSize(true);
            rateDataList.setLayoutManager(new LinearLayoutManager(getContext()));
            rateDataList.setAdapter(adapter);
            adapter.setOnItemClickListener(new DynamicRateHistoryDataAdapter.OnItemClickListener() {
                @Override
                public void onItenClick(long dynamicRateId) {
                    Context context = getContext();
                    Intent intent = new Intent();
                    // The extra key dynamic_rate_id is the same one RealRateHistoryDataFragment
                    // uses when it opens this activity, so both entry points pass the id the same
                    // way.
                    intent.setClass(context, DynamicRateDetailActivity.class);
                    intent.putExtra("dynamic_rate_id", dynamicRateId);
                    context.startActivity(intent);
                }
            });
        } else {
            noDataArea.setVisibility(View.VISIBLE);
            rateDataArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

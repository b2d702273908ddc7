/*
 * Shows one stored blood oxygen reading on a detail screen inside UserHistoryDataActivity. The
 * record comes in through newInstance or the one-argument constructor. onCreateView binds the
 * views with ButterKnife, and onDestroyView releases them. initView, the base class hook, then
 * either fills the views from the record or shows the base class empty state when there is no
 * record.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.BloodOxygen;
import com.caltenex.band.my.ui.activity.UserHistoryDataActivity;
import com.caltenex.band.my.ui.base.BaseFragment;

public class BloodOxygenDetailFragment extends BaseFragment {
    @BindView(R.id.tv_blood_oxygen)
    TextView tvBloodOxygen;
    @BindView(R.id.tv_measure)
    TextView tvMeasure;

    /**
     * Null when the no-arg constructor was used, which sends initView to onDataEmpty.
     */
    private BloodOxygen bloodOxygenData;
    Unbinder unbinder;

    public static BloodOxygenDetailFragment newInstance(BloodOxygen bloodOxygenData) {
        return new BloodOxygenDetailFragment(bloodOxygenData);
    }

    public BloodOxygenDetailFragment() {
    }

    /**
     * The record is kept only in this field, not in the arguments Bundle, so an instance built
     * through the no-arg constructor has no record and shows the empty state.
     */
    public BloodOxygenDetailFragment(BloodOxygen bloodOxygenData) {
        this.bloodOxygenData = bloodOxygenData;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_blood_oxygen_detail,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so nothing may touch tvBloodOxygen or tvMeasure after this
        // point.
        unbinder.unbind();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (bloodOxygenData == null) {
            onDataEmpty();
        } else {
            setActivityTitle();
            tvMeasure.setText(R.string.blood_oxygen_chemical);
            tvBloodOxygen.setText(String.valueOf(bloodOxygenData.getBloodOxygen()));
        }
    }

    private void setActivityTitle() {
        // The cast requires the host to be UserHistoryDataActivity; any other host throws
        // ClassCastException.
        UserHistoryDataActivity activity = (UserHistoryDataActivity) getActivity();
        activity.setHeaderTitle(getString(R.string.blood_oxygen_record_detail));
    }
}

/*
 * Displays the band firmware version stored in app preferences in a single text view. The view is
 * bound in onCreateView, and the value is read in onLazyInitView.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.utils.AppPreferences;

/**
 * 设备信息 -> 最新设备固件版本
 */
public class DeviceLatestFirmwareFragment extends CrpBaseFragment {

    @BindView(R.id.tv_device_firmware_version)
    TextView tvDeviceFirmwareVersion;

    public static DeviceLatestFirmwareFragment newInstance() {
        Bundle args = new Bundle();

        DeviceLatestFirmwareFragment fragment = new DeviceLatestFirmwareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_latest_version, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        //设备固件版本
        String firmwareVersion = AppPreferences.getDeviceFirmwareVersion();
        // A null or empty stored version leaves the layout's default text in place.
        if (!TextUtils.isEmpty(firmwareVersion)) {
            tvDeviceFirmwareVersion.setText(firmwareVersion);
        }
    }

}

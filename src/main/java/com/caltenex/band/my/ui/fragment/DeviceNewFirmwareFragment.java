/*
 * Shows the version and change log of a newer firmware, read from the host upgrade activity when
 * the fragment is lazily initialised. Clicking the upgrade button first checks the band
 * connection. For band types where isYcXyBand is false, it then checks and saves the download URL
 * and MD5. Finally it opens DeviceUpgradeActivity with the new version. The click handler depends
 * on onLazyInitView having already filled firmwareVersionInfo.
 */
package com.caltenex.band.my.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.model.bean.FirmwareVersionInfo;
import com.caltenex.band.my.ui.activity.DeviceFirmwareUpgradeActivity;
import com.caltenex.band.my.ui.activity.DeviceUpgradeActivity;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.ToastUtils;

/**
 * 设备新版本固件
 */
public class DeviceNewFirmwareFragment extends CrpBaseFragment {

    @BindView(R.id.tv_firmware_version)
    TextView tvFirmwareVersion;
    @BindView(R.id.tv_firmware_describe)
    TextView tvFirmwareDescribe;

    /**
     * Taken from the host activity in onLazyInitView and read again by startFirmwareUpgrade, so it
     * stays null until lazy initialisation has run.
     */
    private FirmwareVersionInfo firmwareVersionInfo;

    /**
     * The argument Bundle is left empty, because all firmware data comes from the host activity
     * rather than from arguments.
     */
    public static DeviceNewFirmwareFragment newInstance() {
        Bundle args = new Bundle();
        DeviceNewFirmwareFragment fragment = new DeviceNewFirmwareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_firmware, container, false);
        // Fills the annotated TextViews and wires the button click through the generated binding
        // class; this must happen before onLazyInitView writes to those views.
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

        // Casts the host to DeviceFirmwareUpgradeActivity, whose firmwareVersionInfo field must
        // already be set when this runs.
        DeviceFirmwareUpgradeActivity activity = (DeviceFirmwareUpgradeActivity) getActivity();
        firmwareVersionInfo = activity.firmwareVersionInfo;

        String newTxtVersion = firmwareVersionInfo.getVersion();
        String newTxtLog  = firmwareVersionInfo.getLog();
        tvFirmwareVersion.setText(newTxtVersion);
        tvFirmwareDescribe.setText(newTxtLog);
    }

    @OnClick(R.id.btn_firmware_upgrade)
    public void startFirmwareUpgrade() {
        // Without a BLE connection the method shows a disconnected hint and returns, so the
        // upgrade screen never opens without a band.
        if (!BleServiceUtils.isConnected()) {
            ToastUtils.showShort(getContext(), getString(R.string.ble_state_bar_disconnected_hint));
            return;
        }

        // Only when isYcXyBand is false are the URL and MD5 required and saved; otherwise the
        // upgrade screen starts with neither checked nor stored.
        if (!BandTypeUtils.isYcXyBand()) {
            String url = firmwareVersionInfo.getUrl();
            String md5 = firmwareVersionInfo.getMd5();
            // If either value is null or empty, an error toast is shown and the method returns,
            // leaving the stored preferences as they were.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
                ToastUtils.showShort(getContext(), getString(R.string.firmware_info_error));
                return;
            }
            AppPreferences.setFirmwareDownloadUrl(url);
            AppPreferences.setFirmwareFileMd5(md5);
        }
        // Only the version travels as an extra; the URL and MD5 were handed over through
        // AppPreferences above.
        Intent intent = new Intent(getContext(), DeviceUpgradeActivity.class);
        intent.putExtra("new_frimware_version", firmwareVersionInfo.getVersion());
        startActivity(intent);
    }

}

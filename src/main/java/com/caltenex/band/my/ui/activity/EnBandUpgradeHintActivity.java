/*
 * Asks the user whether to upgrade the band's firmware and starts a version check when they agree.
 * onCreate reads the stored firmware version and creates a FirmwareVersionPresenterImpl with this
 * activity as its view. The upgrade button builds a query version from that string and passes it,
 * with the stored token, to the presenter. The presenter answers through the FirmwareUpgradeView
 * callbacks. newFirmwareVersionInfo stores the download url and MD5 and opens
 * DeviceUpgradeActivity, and currentLatestVersion reports that there is no update.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.model.bean.FirmwareVersionInfo;
import com.caltenex.band.my.presenter.CheckFirmwareVersionPresenter;
import com.caltenex.band.my.presenter.impl.FirmwareVersionPresenterImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.FirmwareUpgradeView;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.ToastUtils;

public class EnBandUpgradeHintActivity extends CrpBaseActivity implements FirmwareUpgradeView {

    @BindView(R.id.tv_ignore_hint)
    TextView tvIgnoreHint;
    /**
     * Version string read from preferences in onCreate; checkFirmwareVersion splits it on '-'.
     */
    private String mFirmwareVersion;
    private CheckFirmwareVersionPresenter mFirmwareVersionPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_en_band_upgrade_hint);
        ButterKnife.bind(this);

        // setFlags replaces all paint flags, so the existing ones are kept beside the underline flag.
        tvIgnoreHint.getPaint().setFlags(tvIgnoreHint.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mFirmwareVersion = AppPreferences.getDeviceFirmwareVersion();
        // finish() does not return from onCreate, so the presenter is still created when the
        // version is empty.
        if (TextUtils.isEmpty(mFirmwareVersion)) {
            finish();
        }

        mFirmwareVersionPresenter = new FirmwareVersionPresenterImpl(this, this);
    }


    @OnClick({R.id.tv_ignore_hint, R.id.btn_upgrade})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ignore_hint:
                finish();
                break;
            case R.id.btn_upgrade:
                checkFirmwareVersion();
                break;
            default:
                break;
        }
    }

    private void checkFirmwareVersion() {
        String token = AppPreferences.getToken();
        String[] versions = mFirmwareVersion.split("-");
        // More than two dash-separated parts are needed. For example "A-B7-2.1" splits into
        // ["A","B7","2.1"] and gives the query "MOY-B7-1.0.0", so only the second part is kept.
        if (versions != null && versions.length > 2) {
            String version = "MOY-" + versions[1] + "-1.0.0";
            LogUtils.d("version: " + version);
            mFirmwareVersionPresenter.checkFirmwareVersion(token, version);
        } else {
            // With two or fewer parts, no query is sent and the screen shows a toast and closes.
            ToastUtils.showShort(this, getString(R.string.net_disonnected));
            finish();
        }
    }


    @Override
    public void newFirmwareVersionInfo(FirmwareVersionInfo versionInfo) {
        // When the band is not connected, only a toast is shown and this screen stays open, so the
        // user can try again.
        if (!BleServiceUtils.isConnected()) {
            ToastUtils.showShort(this, getString(R.string.ble_state_bar_disconnected_hint));
            return;
        }

        String firmwareFileAddress = versionInfo.getUrl();
        String firmwareMd5 = versionInfo.getMd5();
        // Both url and MD5 must be non-empty before either is stored; otherwise a toast shows and
        // the screen stays open.
        if (TextUtils.isEmpty(firmwareFileAddress) || TextUtils.isEmpty(firmwareMd5)) {
            ToastUtils.showShort(this, getString(R.string.firmware_info_error));
            return;
        }

        // Url and MD5 go to preferences, while only the version is passed as an intent extra,
        // under the key "new_frimware_version".
        AppPreferences.setFirmwareDownloadUrl(firmwareFileAddress);
        AppPreferences.setFirmwareFileMd5(firmwareMd5);
        Intent intent = new Intent(this, DeviceUpgradeActivity.class);
        intent.putExtra("new_frimware_version", versionInfo.getVersion());
        startActivity(intent);

        finish();
    }

    /**
     * Both download callbacks are left empty; this screen reacts only to the results of the
     * version check.
     */
    @Override
    public void onDownloadSuccess(String path) {

    }

    @Override
    public void onDownloadFailure() {

    }

    @Override
    public void currentLatestVersion() {
        ToastUtils.showShort(this, getString(R.string.firmware_latest_version));
        finish();
    }
}

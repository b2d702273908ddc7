/*
 * Shows an available app update, with its version and change log taken from an AppInfo passed in
 * the intent. Confirm either installs an APK already in the download directory whose MD5 matches
 * the stored one, or starts the download service with the update's URL and MD5. Either button then
 * closes the screen.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.AppInfo;
import com.caltenex.band.my.service.UpgradeDownloadService;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.utils.ApkUtils;
import com.caltenex.band.my.utils.AppConstants;
import com.caltenex.band.my.utils.AppPreferences;

import java.io.File;
import java.io.IOException;

public class UpgradeChooceActivity extends CrpBaseActivity {
    public static final String VERSIONINFO = "versionInfo";
    @BindView(R.id.upgrade_app_version)
    TextView upgradeAppVersion;
    @BindView(R.id.upgrade_confirm)
    Button upgradeConfirm;
    @BindView(R.id.upgrade_cancel)
    Button upgradeCancel;
    @BindView(R.id.upgrade_des)
    TextView upgradeDes;

    private AppInfo info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_chooce);
        ButterKnife.bind(this);

        // If the extra is missing, the screen closes without filling its views, so initView never
        // reads a null info.
        info = (AppInfo) getIntent().getSerializableExtra(VERSIONINFO);

        if (info == null) {
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        upgradeAppVersion.setText(getString(R.string.version) + info.getVersion());
        upgradeDes.setText(info.getLog());
    }

    @OnClick({R.id.upgrade_confirm, R.id.upgrade_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upgrade_confirm:
                // Stays null when no matching file exists or the lookup throws, and both of those
                // cases lead to a fresh download.
                File existApk = null;
                try {
                    // Searches APK_DIR for a file that matches the MD5 saved in preferences.
                    existApk = ApkUtils.isExistFile(new File(AppConstants.APK_DIR), AppPreferences.getApkMd5());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (existApk != null) {
                    ApkUtils.installApk(this,existApk);
                } else {
                    Toast.makeText(UpgradeChooceActivity.this, getString(R.string.backgrade_download_new_version), Toast.LENGTH_LONG).show();
                    // The service gets the download URL and the expected MD5 under these two extra
                    // keys.
                    Intent intent = new Intent(getApplicationContext(), UpgradeDownloadService.class);
                    intent.putExtra("apk_download_url", info.getUrl());
                    intent.putExtra("apk_file_md5", info.getMd5());
                    startService(intent);
                }
            default:
                break;
        }
        // Both confirm and cancel reach this line, so cancel only closes the screen.
        finish();
    }
}

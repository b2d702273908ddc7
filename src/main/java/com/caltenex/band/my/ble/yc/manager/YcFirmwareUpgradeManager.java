/*
 * Wraps the SDK upgrade singleton a_2 and relays its messages to one progress listener.
 * setFirmwareCheckListener hands the static handler to the SDK, and startUpgrade stores the
 * listener and starts the update. The handler then forwards progress and the final result. The
 * listener is static and is cleared when an end message arrives, so only one upgrade is followed
 * at a time and later messages are ignored.
 */
package com.caltenex.band.my.ble.yc.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.yc.pedometer.sdk.OnServerCallbackListener;
import com.yc.pedometer.update.a_2;

public class YcFirmwareUpgradeManager {
    private static YcFirmwareUpgradeManager instance;
    private a_2 upgradeManager;
    /**
     * Shared by every instance and set only in startUpgrade; null means no upgrade is being
     * followed.
     */
    private static YcDfuProgressListener dfuProgressListener;

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * first loads this class. Messages reach it only after setFirmwareCheckListener passes it to
     * the SDK.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (dfuProgressListener == null) {
                return;
            }
            // Kept in a local so the end branches can still notify it after the field is cleared.
            YcDfuProgressListener listener = dfuProgressListener;
            switch (msg.what) {
                case 103:
                    // Progress arrives in arg1, and the listener stays set.
                    int percentage = msg.arg1;
                    dfuProgressListener.onProgressChanged(percentage);
                    break;
                case 102:
                    // msg.obj must hold a Boolean here, or the cast and unboxing fail.
                    boolean isSuccess = (Boolean) msg.obj;
                    // The upgrade has ended, so the listener is released before it is notified.
                    dfuProgressListener = null;
                    if (isSuccess) {
                        listener.onCompleted();
                    } else {
                        listener.onError(CrpApplication.getContext().getString(R.string.firmware_dfu_fail));
                    }
                    break;
                // Both codes end the upgrade with the download failure message.
                case 101:
                case 200:
                    dfuProgressListener = null;
                    listener.onError(CrpApplication.getContext().getString(R.string.upgrade_download_failure));
                    break;
                default:
                    break;
            }
        }
    };


    private YcFirmwareUpgradeManager(Context context) {
        upgradeManager = a_2.getInstance(context);
    }

    public static YcFirmwareUpgradeManager getInstance(Context context) {
        if (instance == null) {
            instance = new YcFirmwareUpgradeManager(context);
        }
        return instance;
    }

    public void registerUpgradeBroadcastReceiver() {
        if (upgradeManager != null) {
            upgradeManager.registerBroadcastReceiver();
        }
    }

    public void unregisterUogradeBroadcastReceiver() {
        if (upgradeManager != null) {
            upgradeManager.unRegisterBroadcastReceiver();
        }
    }

    public void setFirmwareCheckListener(OnServerCallbackListener onServerCallbackListener) {
        if (upgradeManager != null) {
            upgradeManager.setHandler(handler);
            upgradeManager.setOnServerCallbackListener(onServerCallbackListener);
        }
    }

    /**
     * Compares the locally stored version with the server's through the SDK; only status 1 counts
     * as newer, and with no SDK manager the result is false.
     */
    public boolean hasNewFirmwareVersion() {
        if (upgradeManager != null) {
            BandPreferences bandPreferences = BandPreferences.getInstance();
            String btImgVersion = bandPreferences.getLocalVersion();
            int status = upgradeManager.getBLEVersionStatus(btImgVersion);
            return status == 1;
        }
        return false;
    }

    public String getNewFirmwareVersion() {
        return upgradeManager.getServerBtImgVersion();
    }

    public int accessServerersionStatus(String newVersion) {
        return upgradeManager.accessServerersionStatus(newVersion);
    }

    public void clearUpgradeSetting() {
        upgradeManager.clearUpdateSetting();
    }

    public void startUpgrade(YcDfuProgressListener progressListener) {
        // Set before the SDK starts, so early progress messages find it; it replaces any listener
        // from an earlier call.
        dfuProgressListener = progressListener;
        upgradeManager.startUpdateBLE();
    }

    public interface YcDfuProgressListener {
        void onProgressChanged(int progress);

        void onCompleted();

        void onError(String errorMessages);
    }

}

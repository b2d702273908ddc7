/*
 * Receives result callbacks from the pedometer SDK and turns them into app events, connection
 * flags and progress of the command queue. Most branches call cmdManager.sendCmdComplete so
 * YcCommandManager can move on, then post events through EventPoster or EventBus. Result code 6
 * starts the setup sequence that queues config, alarm, log, dial and connect packets. Codes 19 and
 * 20 update the static connection flags on BleConnectionManager. The step and sleep flags are
 * written here and read by callers through isStepSyncOk and isSleepSyncOk, and one shared instance
 * is reused until release clears it.
 */
package com.caltenex.band.my.ble.yc.a;

import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.utils.MusicKeyController;
import com.caltenex.band.my.ble.yc.b.DialConverter;
import com.caltenex.band.my.ble.yc.b.DominantHandConverter;
import com.caltenex.band.my.ble.yc.manager.BleConnectionManager;
import com.caltenex.band.my.ble.yc.manager.HealthDataSyncManager;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.ble.yc.presenter.YcAlarmPresenter;
import com.caltenex.band.my.ble.yc.presenter.alarm.YcAlarmPresenterImpl;
import com.caltenex.band.my.event.BandActionEvent;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.DailyAlarmSendEvent;
import com.caltenex.band.my.event.DeviceUiStyleSetEvent;
import com.caltenex.band.my.event.EventDialChange;
import com.caltenex.band.my.event.SyncCompleteEvent;
import com.caltenex.band.my.event.TypedDataEvent;
import com.caltenex.band.my.event.TypedPayloadEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.presenter.BleConnectLogPresenter;
import com.caltenex.band.my.presenter.impl.BleConnectLogPresenterImpl;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.yc.pedometer.b.c;
import com.yc.pedometer.sdk.ICallback;

import org.greenrobot.eventbus.EventBus;

public class YcCallbackHandler implements ICallback {
    /**
     * Starts false, is cleared by result code 1 and is set by code 2 or
     * resetStepAndSleepSyncStatus, so it reads false from code 1 until code 2 arrives.
     */
    private boolean stepSyncOk = false;
    /**
     * Follows the same rule with codes 4 and 5 in place of 1 and 2, but starts true.
     */
    private boolean sleepSyncOk = true;
    private YcAlarmPresenter alarmPresenter;
    private BleConnectLogPresenter connectLogPresenter;
    private YcCommandManager cmdManager;
    private BleConnectionManager bleConnectManager;
    private MusicKeyController bleSettings;
    private static YcCallbackHandler instance;

    /**
     * The fields are still null at this point, so both checks pass and the handler takes the
     * current shared managers; the presenters are built against the application context.
     */
    private YcCallbackHandler() {
        if (bleConnectManager == null) {
            bleConnectManager = BleConnectionManager.getInstance();
        }
        if (cmdManager == null) {
            cmdManager = YcCommandManager.getInstance();
        }
        this.alarmPresenter = new YcAlarmPresenterImpl();
        this.connectLogPresenter = new BleConnectLogPresenterImpl(CrpApplication.getContext());
        this.bleSettings = MusicKeyController.getInstance(CrpApplication.getContext());
    }

    /**
     * Creates the instance on the first call and returns that same one until release sets the
     * field back to null.
     */
    public static YcCallbackHandler getInstance() {
        if (instance == null) {
            instance = new YcCallbackHandler();
        }
        return instance;
    }

    /**
     * Drops the handler with the managers it holds, so a later link gets the new ones.
     */
    public static void release() {
        instance = null;
    }

    /**
     * Command callback.
     */
    @Override
    public void OnResult(boolean state, int cmd) {
        LogUtils.logDebug(state + "--" + cmd);

        // The branch depends on cmd alone; state is only logged.
        switch (cmd) {
            case 0:
                EventPoster.postEvent(new TypedPayloadEvent(0, null));
                break;
            case 1:
                stepSyncOk = false;
                break;
            // Marks step sync done and releases the queue, then asks HealthDataSyncManager for
            // past step records; code 5 follows the same order for sleep, with TypedDataEvent and
            // state 1006.
            case 2:
                stepSyncOk = true;
                cmdManager.sendCmdComplete();
                EventPoster.postEvent(new TypedPayloadEvent(0, null));
                postBleConnectLogEvent(1005);
                HealthDataSyncManager.getInstance().getPastStepInfo();
                break;
            case 3:
                EventPoster.postEvent(new TypedPayloadEvent(0, null));
                break;
            case 4:
                sleepSyncOk = false;
                break;
            case 5:
                sleepSyncOk = true;
                cmdManager.sendCmdComplete();
                EventPoster.postEvent(new TypedDataEvent(0, null));
                postBleConnectLogEvent(1006);
                HealthDataSyncManager.getInstance().getPastSleepInfo();
                break;
            case 6:
                // The queue is released before anything new is queued. The calls below run in a
                // fixed order: config type 1, all alarms, config type 20, the CMD_SYNC_STEP packet
                // with the log upload, the dial and hand packet when supported, and config type 19
                // last.
                cmdManager.sendCmdComplete();

                // Queue the initial setup commands.
                insertCmd(1);

                alarmPresenter.sendAllAlarm2Band();

                insertCmd(20);

                sendBleConnectLog();

                sendDialAndHandConfig();

                sendConnectCmd();
                break;
            // These codes only release the queue and post no event.
            case 8:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 36:
            case 37:
                cmdManager.sendCmdComplete();
                break;
            // A failed operation is logged but releases the queue the same way as a success.
            case 18:
                LogUtils.logError("yc ble operation faile");
                cmdManager.sendCmdComplete();
                break;
            // Marks the service disconnected, posts state 1003 and at once starts reconnecting to
            // the bound device.
            case 19:
                BleConnectionManager.setBleServiceConnecting(false);
                BleConnectionManager.setBleServiceDisconnected(true);
                BleConnectionManager.setBleServiceConnected(false);
                postBleConnectLogEvent(1003);
                bleConnectManager.startConnectBoundDevice();
                break;
            // Marks the service connected and posts state 1004 without touching the queue.
            case 20:
                BleConnectionManager.setBleServiceConnecting(false);
                BleConnectionManager.setBleServiceDisconnected(false);
                BleConnectionManager.setBleServiceConnected(true);
                postBleConnectLogEvent(1004);
                break;
            case 21:
                cmdManager.sendCmdComplete();
                postSyncCompleteEvent();
                break;
            case 27:
                EventPoster.postEvent(new BandActionEvent());
                cmdManager.sendCmdComplete();
                break;
            // All three codes release the queue and post DailyAlarmSendEvent on the default
            // EventBus rather than through EventPoster.
            case 29:
            case 30:
            case 31:
                cmdManager.sendCmdComplete();
                EventBus.getDefault().post(new DailyAlarmSendEvent());
                break;
            // Codes 52, 53 and 54 map to music states 0, 2 and 1 in that order, not in code order.
            case 52:
                bleSettings.reviseMusicStatus(0);
                break;
            case 53:
                bleSettings.reviseMusicStatus(2);
                break;
            case 54:
                bleSettings.reviseMusicStatus(1);
                break;
            default:
                break;
        }
    }

    /**
     * 回调获取具体数据
     */
    @Override
    public void OnDataResult(boolean state, int cmd, byte[] data) {
        // Data results are only logged as hex here; nothing is dispatched.
        LogUtils.logDebug(state + "--" + cmd + "--" + ByteUtils.byte2hex(data));
    }

    /**
     * Characteristic write callback.
     *
     * @param code Result code.
     */
    @Override
    public void onCharacteristicWriteCallback(int code) {
        LogUtils.logDebug("onCharacteristicWriteCallback: " + code);

        // Branches on cmdManager.lastCmd, the command last sent, not on code, which is only
        // logged. Values outside the list do nothing here.
        switch (cmdManager.lastCmd) {
            // 24 is the cmd value sendDialAndHandConfig puts on its packet, so that write also
            // posts DeviceUiStyleSetEvent.
            case 24:
                EventPoster.postEvent(new DeviceUiStyleSetEvent());
                // falls through
            case 10:
            case 11:
            case 12:
            case 13:
            case 16:
            case 17:
            case 19:
            case 32:
                cmdManager.sendCmdComplete();
                break;
            default:
                break;
        }
    }

    /**
     * Send ibeacon command callback.
     */
    @Override
    public void onIbeaconWriteCallback(boolean state, int cmd, int connecting, String connectedFail) {
        LogUtils.logDebug("onIbeaconWriteCallback: " + cmd + "--" + connecting + "--" + connectedFail);
    }

    /**
     * Query dial mode callback.
     *
     * @param state           State.
     * @param code            Code.
     * @param defaultDialMode Default dial mode.
     * @param status          Status.
     */
    @Override
    public void onQueryDialModeCallback(boolean state, int code, int defaultDialMode, int status) {
        LogUtils.logDebug("onQueryDialModeCallback: " + code + "--" + defaultDialMode + "--" + status);
        // Only modes 2 and below post a dial change; for example, 2 posts and 3 does not.
        if (defaultDialMode <= 2) {
            EventPoster.postEvent(new EventDialChange());
        }
    }

    /**
     * Dial control callback.
     */
    @Override
    public void onControlDialCallback(boolean state, int status, int pramt) {
        LogUtils.logDebug("onControlDialCallback: " + status + "--" + pramt);
        // Any dial control result posts a dial change, whatever status holds.
        EventPoster.postEvent(new EventDialChange());
    }

    /**
     * 发送连接成功命令.
     */
    private void sendConnectCmd() {
        insertCmd(19);
    }

    /**
     * 发送表盘和佩戴指令.
     */
    private void sendDialAndHandConfig() {
        // When this check fails, no cmd 24 packet is queued and no DeviceUiStyleSetEvent follows.
        if (c.isSupportFunction(CrpApplication.getContext(), 2048)) {
            // Band UI style 3 gives dial 0, style 2 gives 1, and any other style gives 2. Dominant
            // hand 1 gives 1, and any other value gives 0.
            byte dial = DialConverter.myDialForYc(AppPreferences.getBandUiStyle());
            byte hand = DominantHandConverter.myDominantHandForYc(AppPreferences.getDominantHand());
            CommandPacket packet = new CommandPacket();
            packet.setCmd(24);
            // The byte order is hand first, then dial, so style 3 with hand 1 sends {1, 0}.
            byte[] data = new byte[]{hand, dial};
            packet.setData(data);
            YcCommandManager.getInstance().insertCmdQueue(packet);
        }
    }

    /**
     * 发送蓝牙连接记录上传命令.
     */
    private void sendBleConnectLog() {
        // Queues a CMD_SYNC_STEP packet with no data before the log upload is started.
        CommandPacket cmdPacket = new CommandPacket(null, YcCommandManager.CMD_SYNC_STEP);
        YcCommandManager.getInstance().insertCmdQueue(cmdPacket);
        connectLogPresenter.uploadBleConnectLog();
    }

    /**
     * 发送同步完成事件.
     */
    private void postSyncCompleteEvent() {
        EventBus.getDefault().post(new SyncCompleteEvent());
    }

    /**
     * 插入命令.
     *
     * @param bleCmdConfigType
     */
    private void insertCmd(int bleCmdConfigType) {
        // Wraps the config type in a packet and hands it to the shared command manager.
        CommandPacket cmdPacket = new CommandPacket(bleCmdConfigType);
        cmdManager.insertCmdQueue(cmdPacket);
    }

    /**
     * 发送 BLE 连接状态事件.
     *
     * @param bleState
     */
    private void postBleConnectLogEvent(int bleState) {
        EventPoster.postEvent(new BleConnectStateEvent(bleState));
    }

    /**
     * 返回步数同步状态.
     */
    public boolean isStepSyncOk() {
        return stepSyncOk;
    }

    /**
     * 返回睡眠同步状态.
     */
    public boolean isSleepSyncOk() {
        return sleepSyncOk;
    }

    /**
     * 重置步数和睡眠同步状态.
     */
    public void resetStepAndSleepSyncStatus() {
        // Both flags go back to true, the value they hold after a completed sync.
        sleepSyncOk = true;
        stepSyncOk = true;
    }
}

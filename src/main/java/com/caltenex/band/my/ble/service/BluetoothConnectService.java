/*
 * Runs as a sticky foreground service that finds the bound band over Bluetooth LE, holds one GATT
 * connection to it and exchanges commands in one of two packet formats, FIRST_VERSION or
 * SECOND_VERSION. Scanning, connecting, service discovery, timeouts and reconnects are steps
 * posted to a main-looper Handler, and GATT callbacks feed results back into them. Outgoing
 * commands arrive as EventBus events and wait in a CommandQueue. sendCmd2Band sends the next one
 * only when isReceive, isReplyCompleted and isWriteCompleted are all true. Writes go out in
 * 20-byte chunks, and a 10-second COMMAND_EXE_FAILURE timer drops a stalled link. Incoming
 * notifications are reassembled by getResponseInfo, then either parsed as protobuf requests that
 * get an acknowledgement or dispatched by command id, with results posted as events.
 */
package com.caltenex.band.my.ble.service;

import MmBp.Wechat;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.caltenex.band.my.ble.bond.BleManager;
import com.caltenex.band.my.ble.bond.PushDataManager;
import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.command.CommandQueue;
import com.caltenex.band.my.ble.utils.BandDataSaver;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleConstant;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.ble.utils.CmdPacketBuilder;
import com.caltenex.band.my.ble.utils.MeasureHomeLauncher;
import com.caltenex.band.my.ble.utils.MeasureUtils;
import com.caltenex.band.my.ble.utils.MusicKeyController;
import com.caltenex.band.my.ble.utils.PastDataSync;
import com.caltenex.band.my.event.ByteArrayEvent;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.DynamicRateSyncEvent;
import com.caltenex.band.my.event.FirmwareVersionEvent;
import com.caltenex.band.my.event.DeviceInfoSyncEvent;
import com.caltenex.band.my.event.DeviceLanguageSyncEvent;
import com.caltenex.band.my.event.DeviceUiStyleSyncEvent;
import com.caltenex.band.my.event.BytesPayloadEvent;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.CodeEvent;
import com.caltenex.band.my.event.IndexEvent;
import com.caltenex.band.my.event.IntEvent;
import com.caltenex.band.my.event.LevelEvent;
import com.caltenex.band.my.event.PacketEvent;
import com.caltenex.band.my.event.DailyAlarmSyncEvent;
import com.caltenex.band.my.event.SedentaryReminderSendEvent;
import com.caltenex.band.my.event.TimeStyleSendEvent;
import com.caltenex.band.my.event.FindDeviceEvent;
import com.caltenex.band.my.event.BandShutterEvent;
import com.caltenex.band.my.event.BloodCalibrationEvent;
import com.caltenex.band.my.event.DailyAlarmSendEvent;
import com.caltenex.band.my.event.DfuModeConnectedEvent;
import com.caltenex.band.my.event.DfuCommandSentEvent;
import com.caltenex.band.my.event.DominantHandSendEvent;
import com.caltenex.band.my.event.DeviceLanguageSendEvent;
import com.caltenex.band.my.event.OtherMessageSetEvent;
import com.caltenex.band.my.event.QuickViewSendEvent;
import com.caltenex.band.my.event.DeviceUiStyleSetEvent;
import com.caltenex.band.my.event.SecureDataEvent;
import com.caltenex.band.my.event.TypedDataEvent;
import com.caltenex.band.my.event.TypedPayloadEvent;
import com.caltenex.band.my.event.ValueEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.notification.NotificationHelper;
import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.ui.fragment.DeviceBloodPressureFragment;
import com.caltenex.band.my.utils.AppConstants;
import com.caltenex.band.my.utils.AppForegroundChecker;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.RomUtils;
import com.caltenex.band.my.utils.TimeSyncUtils;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BluetoothConnectService extends Service {

    /**
     * Head size of a FIRST_VERSION reply as parsed here: bytes 2–3 hold the total length, bytes
     * 4–5 the message id and bytes 6–7 the request sequence, and the protobuf body starts at byte
     * 8.
     */
    private static final int PACKET_HEAD_LENGTH = 8;
    /**
     * Delay before another scan after a scan timeout, used only while BleManager reports DFU mode
     * or a DFU in progress.
     */
    private static final int SEND_PERIOD = 10 * 1000;
    /**
     * 正常通信，扫描设备超时时间
     */
    private static final int SCAN_PERIOD = 10 * 1000;
    /**
     * 后台扫描设备超时时间
     */
    private static final int BACKGROUND_SCAN_PERIOD = 20 * 1000;
    /**
     * 睡觉时扫描设备超时时间
     */
    private static final int SLEEP_SCAN_PERIOD = 10 * 1000;
    /**
     * Notification id given to startForeground; every showForegroundNotify call reuses it, so each
     * update replaces the one notification.
     */
    private static final int SERVICE_ID = 1;
    private BluetoothAdapter mBluetoothAdapter;
    private BleManager mBluetoothManager;

    private Handler mHandler;
    private Context context;

    /**
     * Static handle read through getInstance and isRunning. It is set on the first onStartCommand,
     * not in onCreate, and cleared in onDestroy, so it is null before the first start command.
     */
    private static BluetoothConnectService service = null;
    /**
     * The single GATT client. Disconnect handling closes the callback's gatt but does not null
     * this field, so connectToDevice closes and drops a leftover client before opening a new one.
     */
    private BluetoothGatt mGatt = null;

    /**
     * First-set characteristics from the FEE7 service. discoverBleService fills them and
     * releseBleChatacteristic nulls them on disconnect; which ones are non-null decides the
     * protocol and the setup path.
     */
    private BluetoothGattCharacteristic firstSportCharacteristic;
    private BluetoothGattCharacteristic firstIndicateCharacteristic;
    private BluetoothGattCharacteristic firstWriteCharacteristic;
    /**
     * Second-set characteristics from the FEEA service. writeCharacteristicInfo prefers
     * secondWriteCharacteristic over firstWriteCharacteristic whenever both are set.
     */
    private BluetoothGattCharacteristic secondNotifyCharacteristic;
    private BluetoothGattCharacteristic secondSportCharacteristic;
    private BluetoothGattCharacteristic secondWriteCharacteristic;
    /**
     * Battery level and software revision characteristics; a read of the battery one chains a read
     * of the version one in readCharacteristicInfo.
     */
    private BluetoothGattCharacteristic batteryCharacteristic;
    private BluetoothGattCharacteristic softwareVersionCharacteristic;

    /**
     * Static so the static getters work without the instance. isBluetoothConnected turns true only
     * when setup finishes (onDescriptorWrite or band command 1). isBluetoothConnecting covers the
     * span from the connect call to a connected or disconnected state, and isScanBle the span of a
     * running scan.
     */
    private static boolean isBluetoothConnected = false;
    private static boolean isBluetoothConnecting = false;
    private static boolean isScanBle = false;

    /**
     * Whole packet being written. writeCharacteristicInfo sends it from mWriteOffset in pieces of
     * at most 20 bytes and resets the offset to 0 only after the last piece.
     */
    private byte[] mWriteData = null;
    /**
     * 本地缓存字节数据索引
     */
    private int mWriteOffset = 0;
    /**
     * 接收的字节数据索引
     */
    private int mReceviceOffset = 0;
    /**
     * 接收的字节数据
     */
    private byte[] mReceiveData = null;
    /**
     * 发送的命令ID
     */
    private int mExeCmd;
    /**
     * First data byte of an 8194 or 8195 command, otherwise 0. setReplySuccess branches on it, and
     * SECOND_VERSION dataPush passes it to cmdFormat and strips that byte from the payload.
     */
    private int mExeType;
    /**
     * SDK 5.0.0以后的扫描回掉方法
     */
    private ScanCallback mScanCallback;
    /**
     * SDK 5.0.0之前的扫描回掉方法
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    /**
     * 一个数据包结束
     */
    private boolean mPacketEnd = true;
    /**
     * 数据包的长度
     */
    private int mPacketLength;
    /**
     * 第一套方案的数据包的请求序号
     */
    private int mReqSeq;
    /**
     * 待解析的protobuffer数据(除去包头)
     */
    private byte[] mProtoBuffer = null;
    /**
     * 是否收到手环回复
     */
    private boolean isReceive = false;

    /**
     * Forms the gate of sendCmd2Band together with isReceive and isWriteCompleted.
     * setReceiveSuccess sets isReceive and clears this flag; setReplySuccess sets it, and only
     * from that state. isWriteCompleted, declared next, starts false, so nothing queued leaves
     * until a first packet (the time sync or an acknowledgement) has been fully written.
     */
    private boolean isReplyCompleted = false;
    /**
     * 数据是否写入缓存完毕
     */
    private boolean isWriteCompleted = false;

    /**
     * True from discovery until the first sport value arrives. While it is set, that value starts
     * the notification chain instead of completing a command, and resolveSportData does not call
     * setReplySuccess.
     */
    private boolean isConnectDevice = false;
    /**
     * When true, command 8196 is carried out as a read of the sport characteristic instead of a
     * written packet. It is false only for FIRST_VERSION links without the sport characteristic.
     */
    private boolean isReadSport = false;

    /**
     * FIRST_VERSION or SECOND_VERSION selects the packet format; it holds FIRST_VERSION until
     * discovery decides.
     */
    public int runFirmwareVersion = CmdPacketBuilder.FIRST_VERSION;
    /**
     * Set by disConnect so the next STATE_DISCONNECTED stops the service instead of reconnecting;
     * onStartCommand clears it again.
     */
    private boolean isConnect = false;

    private PushDataManager bleConnectDataManager;
    private boolean isSyncSleepOk = false;

    /**
     * Reconnect attempts since the last STATE_CONNECTED. Past 20, the RECONNECT_BLE_DEVICE handler
     * sends the restart broadcast instead of scanning.
     */
    private int bleConnectCount = 0;
    private CommandQueue mCmdQueue;
    private String mBoundDeviceMacAddr;

    /**
     * Handler message codes. postBleConnectState and setBluetoothOffStatus also use
     * SCAN_DEVICE_FAILURE, COMMAND_EXE_FAILURE, DISCOVER_BLE_SERVICE and SCAN_BLE_DEVICE as the
     * state inside BleConnectStateEvent. Each state a subscriber receives is therefore one of
     * these numbers.
     */
    private final int SCAN_DEVICE_FAILURE = 1001;
    private final int SCAN_DEVICE_SUCCESS = 1002;
    private final int COMMAND_EXE_FAILURE = 1003;
    private final int DISCOVER_BLE_SERVICE = 1004;
    private final int RECONNECT_BLE_DEVICE = 1005;
    private final int GET_SPORT_DATA = 1006;
    private final int CONNECT_BLE_DEVICE = 1007;
    private final int SCAN_BLE_DEVICE = 1008;


    public BluetoothConnectService() {
    }

    public static BluetoothConnectService getInstance() {
        return service;
    }


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Only builds collaborators and the handler and registers for events; scanning and connecting
     * begin in onStartCommand. The bound MAC is read once here, so a MAC stored later is not
     * picked up by this instance.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        mBluetoothManager = BleManager.getInstance(context);
        mBluetoothAdapter = mBluetoothManager.getBluetoothAdapter();
        bleConnectDataManager = PushDataManager.getInstance(context);

        // The queue and the handler exist before the EventBus registration below, because every
        // command subscriber inserts into the queue and may arm handler timers.
        mCmdQueue = new CommandQueue();

        initHandle();
        EventBus.getDefault().register(this);

        mBoundDeviceMacAddr = AppPreferences.getBoundMacAddr();
    }

    /**
     * 收发指令.
     *
     * @param cmdChannelDataEvent 指令事件 {@link ChannelDataEvent}
     */
    @Subscribe
    public void onSendCmdEvent(ChannelDataEvent cmdChannelDataEvent) {
        // A negative channel is ignored; PRIORITY_NONE as the priority is passed on to the queue.
        if (cmdChannelDataEvent == null || cmdChannelDataEvent.channel < 0) {
            return;
        }

        receiveBleCmd(cmdChannelDataEvent.channel, cmdChannelDataEvent.data, CommandQueue.PRIORITY_NONE);
    }


    /**
     * Unlike onSendCmdEvent, the sender chooses the queue priority, and commandId is used without
     * a range check.
     */
    @Subscribe
    public void onSendMessageEvent(PacketEvent sendMessageEvent) {
        if (sendMessageEvent == null) {
            return;
        }

        receiveBleCmd(sendMessageEvent.commandId, sendMessageEvent.data, sendMessageEvent.priority);
    }


    /**
     * IndexEvent.index is compared with the BluetoothAdapter states. Turning Bluetooth on only
     * refreshes the notification; no scan or connect starts here.
     */
    @Subscribe
    public void onBluetoothStateEvent(IndexEvent index) {
        switch (index.index) {
            case BluetoothAdapter.STATE_OFF:
                setBluetoothOffStatus();
                break;
            case BluetoothAdapter.STATE_ON:
                showForegroundNotify(new Intent(context, HomeActivity.class)
                        , -1, true);
                break;
        }
    }

    /**
     * Queues the command and tries to send it at once. If the gate in sendCmd2Band is closed, the
     * command waits until a reply or a finished write calls sendCmd2Band again.
     */
    private void receiveBleCmd(int commandId, byte[] data, int priority) {
        mCmdQueue.insertCmdQueue(new CommandPacket(data, commandId), priority);

        sendCmd2Band();
    }

    /**
     * Besides notifying subscribers, the DISCOVER_BLE_SERVICE state starts PushDataManager's
     * pushes. In this file that state is posted only where setup has finished: onDescriptorWrite
     * and band command 1.
     */
    private void postBleConnectState(int state) {
        EventBus.getDefault().post(new BleConnectStateEvent(state));
        if (state == DISCOVER_BLE_SERVICE) {
            bleConnectDataManager.startPushData();
        }
    }

    /**
     * Runs on every start. The foreground notification is shown only on the first, and a new
     * connect attempt begins only when the service is neither connected, connecting nor scanning.
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Clears an earlier disConnect request, so the next disconnect leads to a reconnect again.
        isConnect = false;

        if (service == null) {
            service = this;
            showForegroundNotify(new Intent(context, HomeActivity.class)
                    , -1, true);
        }

        if (!BluetoothConnectService.isBluetoothConnected() &&
                !BluetoothConnectService.isBluetoothConnecting()) {
            initBluetoothConnect();
        } else {
            LogUtils.logDebug("onStartCommand inited");
        }

        BleServiceUtils.startBleKeepService(context);
        BleServiceUtils.startNotificationKeepService(context);

        return START_STICKY;
    }

    /**
     * In this file every caller passes stepNum -1 except updataNotifyStep, and isBleOn is false
     * only from setBluetoothOffStatus.
     */
    public void showForegroundNotify(Intent intent, int stepNum, boolean isBleOn) {
        startForeground(SERVICE_ID, NotificationHelper.getInstance()
                .setContentIntent(intent)
                .setContentText(stepNum, isBleOn)
                .build());
    }

    public void updataNotifyStep(int stepNum) {
        showForegroundNotify(new Intent(context, HomeActivity.class),
                stepNum, true);
    }

    /**
     * There are three entry paths. Right after binding, it connects straight to the stored MAC and
     * clears the just-bound flag. When RomUtils.isMIUI() is true, it connects to the device the
     * manager returns for the MAC and scans only if that is null. Otherwise it goes through
     * scanBluetoothDevice.
     */
    private void initBluetoothConnect() {
        if (mBluetoothManager.isJustBound()) {
            connectBoundDevice();
            mBluetoothManager.setJustBound(false);
        } else {
            if (RomUtils.isMIUI()) {
                BluetoothDevice boundDevice = mBluetoothManager
                        .getBoundDeviceForMacAddr(mBoundDeviceMacAddr);
                if (boundDevice == null) {
                    scanBluetoothDevice();
                } else {
                    connectToDevice(boundDevice);
                }
            } else {
                scanBluetoothDevice();
            }
        }
    }

    /**
     * If BleManager.getBoundDeviceConnectState returns a device, that device is connected without
     * scanning. Otherwise a scan starts and SCAN_DEVICE_FAILURE is posted as the state.
     */
    private void scanBluetoothDevice() {
        BluetoothAdapter adapter = mBluetoothAdapter;
        if (adapter.getState() != BluetoothAdapter.STATE_ON) {
            setBluetoothOffStatus();
        } else {
            BluetoothDevice device = mBluetoothManager.getBoundDeviceConnectState();
            if (device != null) {
                connectToDevice(device);
            } else {
                startScanBluetooth();
                postBleConnectState(SCAN_DEVICE_FAILURE);
            }
        }
    }

    /**
     * Clears all three static flags so the next start request begins over. Only the scan timeout
     * is cancelled; other pending handler messages stay queued.
     */
    private void setBluetoothOffStatus() {
        LogUtils.logDebug("ble state off");
        showForegroundNotify(new Intent(context, HomeActivity.class)
                , -1, false);
        EventBus.getDefault().post(new BleConnectStateEvent(SCAN_BLE_DEVICE));

        mHandler.removeMessages(SCAN_DEVICE_FAILURE);
        isBluetoothConnected = false;
        isBluetoothConnecting = false;
        isScanBle = false;
    }

    private void initHandle() {
        // Every step below runs on the main looper's thread, whichever thread sent the message, so
        // scan results and delayed retries are handled one at a time.
        mHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Command timeout. With a client present, disconnecting leads to
                    // STATE_DISCONNECTED in gattCallback, which schedules the reconnect. Without a
                    // client, the bound MAC is connected directly.
                    case COMMAND_EXE_FAILURE:
                        if (mGatt != null) {
                            LogUtils.logError("ble cmd time out");
                            mGatt.disconnect();
                        } else {
                            connectBoundDevice();
                        }
                        break;
                    // Scan timeout. In DFU mode the DFU flag is set false and then true again,
                    // DfuModeConnectedEvent is posted and another scan follows after SEND_PERIOD.
                    // While a DFU is running, only the rescan is scheduled. Otherwise the state is
                    // posted and the bound MAC is connected without a scan.
                    case SCAN_DEVICE_FAILURE:
                        LogUtils.logError("scan time out");
                        stopScanBluetooth();
                        if (mBluetoothManager.isDfu()) {
                            mBluetoothManager.setDfu(false);
                            mBluetoothManager.setDfu(true);
                            EventBus.getDefault().post(new DfuModeConnectedEvent());
                            sendEmptyMessageDelayed(SCAN_BLE_DEVICE, SEND_PERIOD);
                        } else if (mBluetoothManager.isDfuing()) {
                            sendEmptyMessageDelayed(SCAN_BLE_DEVICE, SEND_PERIOD);
                        } else {
                            postBleConnectState(COMMAND_EXE_FAILURE);
                            connectBoundDevice();
                        }
                        break;
                    case SCAN_DEVICE_SUCCESS:
                        matchBluetoothDevice((BluetoothDevice) msg.obj);
                        break;
                    // Arrives 500 ms after STATE_CONNECTED. Any scan still running is stopped
                    // first, and the discovery result comes back in onServicesDiscovered.
                    case DISCOVER_BLE_SERVICE:
                        stopScanBluetooth();
                        if (mGatt != null) {
                            mGatt.discoverServices();
                        } else {
                            connectBoundDevice();
                        }
                        break;
                    // Sent 1.5 s after a disconnect, or at once when discovery finds the first
                    // service incomplete. When BandTypeUtils.isReconnection() is false, the
                    // counter works like this: runs with bleConnectCount 0 through 20 scan. The
                    // 22nd consecutive run without a connection, and each run after it, sends the
                    // restart broadcast until STATE_CONNECTED resets the count.
                    case RECONNECT_BLE_DEVICE:
                        if (mGatt != null) {
                            mGatt.close();
                        }

                        if (mBluetoothManager.isDfu()) {
                            scanBluetoothDevice();
                        } else {
                            /**
                             * 重新连接设备
                             */
                            if (!BandTypeUtils.isReconnection()) {
                                if (bleConnectCount > 20) {
                                    context.sendBroadcast(new
                                            Intent("com.crp.ble.service.restart.broadcast"));
                                } else {
                                    scanBluetoothDevice();
                                }
                                bleConnectCount++;
                            } else {
                                connectBoundDevice();
                            }
                        }
                        break;
                    // Reschedules itself through startSyncSportCountdown, so the sport fetch
                    // repeats every 60 s until stopSyncSportCountdown or a SECOND_VERSION link.
                    case GET_SPORT_DATA:
                        // sendCmd2Band turns id 8196 into a read of the sport characteristic while
                        // isReadSport is set, so this queues a sport read behind any pending
                        // commands.
                        mCmdQueue.insertCmdQueue(new CommandPacket(null, 8196), CommandQueue.PRIORITY_NONE);
                        sendCmd2Band();
                        startSyncSportCountdown();
                        break;
                    // Sent 300 ms after a scan match, with the matched device in msg.obj.
                    case CONNECT_BLE_DEVICE:
                        connectToDevice((BluetoothDevice) msg.obj);
                        break;
                    case SCAN_BLE_DEVICE:
                        scanBluetoothDevice();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * SECOND_VERSION devices are not polled this way.
     */
    private void startSyncSportCountdown() {
        if (runFirmwareVersion == CmdPacketBuilder.SECOND_VERSION) {
            return;
        }

        // Armed when setup finishes and re-armed by each GET_SPORT_DATA message.
        // stopSyncSportCountdown, called on disconnect and on destroy, removes the pending one.
        mHandler.sendEmptyMessageDelayed(GET_SPORT_DATA, 60 * 1000);
    }

    private void stopSyncSportCountdown() {
        mHandler.removeMessages(GET_SPORT_DATA);
    }

    /**
     * isScanBle guards against overlapping scans. If starting fails the flag stays set during the
     * nested scanBluetoothDevice call, so startScanBluetooth returns at this guard unless an
     * already connected bound device is found; the flag is then cleared and, unless a connect
     * started, a scan is retried later.
     */
    private void startScanBluetooth() {
        if (isScanBle) {
            LogUtils.logDebug("ble scanning");
            return;
        } else {
            isScanBle = true;
        }

        // The background timeout is the default. It is shortened to SCAN_PERIOD, 10 s instead of
        // 20 s, only after a successful start while the app is in the foreground and no DFU is
        // pending.
        int scanTime = BACKGROUND_SCAN_PERIOD;
        boolean scanSuc = true;
        // Lollipop and later scan with the ScanCallback API, older releases with LeScanCallback.
        // Each callback is built once and reused, so stopScanBluetooth passes the same object that
        // started the scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mScanCallback == null) {
                mScanCallback = setUpScanCallBack();
            }
            scanSuc = mBluetoothManager.scanDevice(true, mScanCallback);
        } else {
            if (mLeScanCallback == null) {
                mLeScanCallback = setUpLeScanCallback();
            }
            scanSuc = mBluetoothManager.scanLeDevice(true, mLeScanCallback);
        }

        if (scanSuc) {
            if (AppForegroundChecker.getApplicationValue() && !mBluetoothManager.isDfu()) {
                scanTime = SCAN_PERIOD;
            }
            LogUtils.logDebug("start scan ble: " + scanTime);
            mHandler.sendEmptyMessageDelayed(SCAN_DEVICE_FAILURE, scanTime);
        } else {
            mHandler.removeMessages(SCAN_DEVICE_FAILURE);
            scanBluetoothDevice();
            isScanBle = false;
            if (!isBluetoothConnecting) {
                // The retry delay is still BACKGROUND_SCAN_PERIOD, 20 s, because scanTime is
                // shortened only in the success branch.
                mHandler.sendEmptyMessageDelayed(SCAN_BLE_DEVICE, scanTime);
            }
        }
    }

    /**
     * Forwards every advertisement without filtering; matchBluetoothDevice later decides whether
     * it is the bound band.
     */
    private BluetoothAdapter.LeScanCallback setUpLeScanCallback() {
        return new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
                sendScanDeviceSuccessMessage(bluetoothDevice);
            }
        };
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ScanCallback setUpScanCallBack() {
        return new ScanCallback() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                BluetoothDevice device = result.getDevice();
                sendScanDeviceSuccessMessage(device);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    sendScanDeviceSuccessMessage(result.getDevice());
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                LogUtils.logError("scanfailed: " + errorCode);
                if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                    context.sendBroadcast(new Intent(
                            "com.crp.ble.service.restart.broadcast"));
                }
            }
        };
    }

    /**
     * Moves each result onto the handler so matching runs on the main looper. A device seen many
     * times produces one message per sighting until the scan stops.
     */
    private void sendScanDeviceSuccessMessage(BluetoothDevice bluetoothDevice) {
        Message msg = Message.obtain();
        msg.obj = bluetoothDevice;
        msg.what = SCAN_DEVICE_SUCCESS;
        mHandler.sendMessage(msg);
    }

    /**
     * Clears isScanBle before stopping, so isBluetoothConnecting() no longer counts the scan, and
     * passes the callback the scan was started with.
     */
    private void stopScanBluetooth() {
        isScanBle = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBluetoothManager.scanDevice(false, mScanCallback);
        } else {
            mBluetoothManager.scanLeDevice(false, mLeScanCallback);
        }
    }

    /**
     * Does nothing when no MAC is stored. The scan fallback is taken only if getRemoteDevice
     * returns null.
     */
    private void connectBoundDevice() {
        if (!TextUtils.isEmpty(mBoundDeviceMacAddr)) {
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mBoundDeviceMacAddr);
            if (device == null) {
                startScanBluetooth();
            } else {
                connectToDevice(device);
            }
        }
    }

    /**
     * Ignores a call while a connect is already pending. A leftover client is closed first; the
     * recursive call then finds mGatt null and opens the connection, so the recursion goes only
     * one level deep. Pending SCAN_BLE_DEVICE retries are dropped so that a scheduled scan cannot
     * start during the connect.
     */
    public void connectToDevice(BluetoothDevice device) {
        if (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_ON) {
            setBluetoothOffStatus();
        } else if (device != null && !isBluetoothConnecting) {
            if (mGatt == null) {
                LogUtils.logDebug("start ble connecting");
                isBluetoothConnecting = true;
                mHandler.removeMessages(SCAN_BLE_DEVICE);
                mGatt = mBluetoothManager.connectToDevice(device, gattCallback);
                postBleConnectState(SCAN_DEVICE_FAILURE);
            } else {
                LogUtils.logDebug("clear gatt");
                mGatt.close();
                mGatt = null;
                connectToDevice(device);
            }
        } else {
            LogUtils.logDebug("ble connecting");
        }
    }

    /**
     * One callback object serves every connection opened by connectToDevice. Its methods drive
     * setup and the command handshake, sharing state with the handler through the fields above.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    LogUtils.logDebug("STATE_CONNECTED");
                    // Discovery is delayed 500 ms through the handler. mPacketEnd is reset so the
                    // first notification on the new link starts a fresh packet.
                    isBluetoothConnecting = false;
                    //重连次数
                    bleConnectCount = 0;
                    mHandler.sendEmptyMessageDelayed(DISCOVER_BLE_SERVICE, 500);
                    mPacketEnd = true;
                    break;

                case BluetoothProfile.STATE_CONNECTING:
                    isBluetoothConnected = false;
                    LogUtils.logDebug("STATE_CONNECTING");
                    break;

                // Clears the handshake flags, closes the client, forgets every characteristic, and
                // stops the sport polling and the command timeout. It then reconnects after 1.5 s,
                // or stops the service after disConnect. The command queue and isWriteCompleted
                // are kept, so queued commands carry over to the next link.
                case BluetoothProfile.STATE_DISCONNECTED:
                    LogUtils.logDebug("STATE_DISCONNECTED");

                    isBluetoothConnected = false;
                    isBluetoothConnecting = false;
                    isReceive = false;
                    isReplyCompleted = false;
                    isSyncSleepOk = false;

                    mBluetoothManager.refreshDeviceCache(mGatt);
                    if (gatt != null) {
                        gatt.close();
                    }
                    releseBleChatacteristic();
                    // The disconnected state reaches subscribers here only when
                    // BleManager.getScanStatus() reports true.
                    if (mBluetoothManager.getScanStatus()) {
                        postBleConnectState(COMMAND_EXE_FAILURE);
                    }
                    stopSyncSportCountdown();
                    closeCommandCountDown();
                    if (!isConnect) {
                        mHandler.sendEmptyMessageDelayed(RECONNECT_BLE_DEVICE, 1500);
                    } else {
                        stopSelf();
                    }
                    break;
                default:
                    LogUtils.logInfo("STATE_OTHER");
                    break;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LogUtils.logDebug("onServicesDiscovered: " + status);
            switch (status) {
                case BluetoothGatt.GATT_SUCCESS:

                    discoverBleService(gatt);
                    break;
                default:
                    break;
            }
        }

        // The status is not checked; readCharacteristicInfo skips null values.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            readCharacteristicInfo(characteristic);
        }

        // Each finished chunk write sends the next chunk of mWriteData, and the call after the
        // last chunk finds nothing left and completes the packet. The status is not checked, so a
        // failed chunk still advances the offset.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic,
                                          int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            writeCharacteristicInfo(mGatt);
        }

        // Routes by characteristic. First-set indications are reassembled and parsed as protobuf
        // requests, second-set notifications are reassembled and dispatched by id, and sport
        // notifications are handled like a read. Both protocols use (byte) -2 as the start byte.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            String uuidString = characteristic.getUuid().toString().toLowerCase();
            byte[] receiveBytes = characteristic.getValue();
            LogUtils.logInfo("changed = " + ByteUtils.byte2hex(receiveBytes));
            if (firstIndicateCharacteristic != null
                    && TextUtils.equals(uuidString, firstIndicateCharacteristic.getUuid().toString().toLowerCase())) {
                if (getResponseInfo(receiveBytes, (byte) -2)) {
                    analysisFristProcPacket();
                }
            } else if (secondNotifyCharacteristic != null
                    && TextUtils.equals(uuidString, secondNotifyCharacteristic.getUuid().toString().toLowerCase())) {
                if (getResponseInfo(receiveBytes, (byte) -2)) {
                    resolveSecondProcPacket();

                    // After setReceiveSuccess the state is always received with the reply pending,
                    // so setReplySuccess proceeds in every case. Each complete second-set packet
                    // therefore finishes the current command and moves the queue on.
                    setReceiveSuccess();
                    setReplySuccess();
                }
            } else if (secondSportCharacteristic != null
                    && TextUtils.equals(uuidString, secondSportCharacteristic.getUuid().toString().toLowerCase())) {
                readCharacteristicInfo(characteristic);
            }
        }

        // Continues the notification chain. After the sport descriptor is written, the second
        // notify descriptor follows; after that one or the first indicate descriptor is written,
        // the link is marked connected. For a FIRST_VERSION link without the sport characteristic
        // neither test holds, so nothing happens here. The status is not checked.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor,
                                      int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            String uuidString = descriptor.getCharacteristic().getUuid().toString().toLowerCase();
            if (secondSportCharacteristic != null && TextUtils.equals(uuidString, secondSportCharacteristic
                    .getUuid().toString().toLowerCase())) {
                enableIndicationCharacteristic(secondNotifyCharacteristic,
                        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else if (firstSportCharacteristic != null
                    || secondNotifyCharacteristic != null) {
                isBluetoothConnected = true;
                postBleConnectState(DISCOVER_BLE_SERVICE);
                startSyncSportCountdown();
            }
        }
    };

    /**
     * Reassembles one reply packet from notification chunks. A packet opens only when no packet is
     * open and the chunk starts with startByte; later chunks are appended whatever their first
     * byte is, and bytes past the packet length are dropped. For FIRST_VERSION the length in bytes
     * 2–3 includes the 8-byte head, so a length of 28 gives a 20-byte protobuf body and arrives as
     * chunks of 20 and 8. Returns true when mPacketEnd is set after this chunk.
     */
    public boolean getResponseInfo(byte[] receiveBytes, byte startByte) {
        boolean receiveEnd = false;

        if (receiveBytes == null || receiveBytes.length == 0) {
            return false;
        }

        if (mPacketEnd && receiveBytes[0] == startByte) {
            if (runFirmwareVersion == CmdPacketBuilder.FIRST_VERSION) {
                if (receiveBytes.length < PACKET_HEAD_LENGTH) {
                    return false;
                }
                //获得一个返回数据包回信息的长度（一包回信息）
                int packetLength = ByteUtils.twoBytes2int(receiveBytes[2], receiveBytes[3]);
                // A length below the head size is refused before any allocation, because
                // mPacketLength - PACKET_HEAD_LENGTH sizes mProtoBuffer.
                if (packetLength < PACKET_HEAD_LENGTH) {
                    return false;
                }
                mPacketLength = packetLength;
                //获得一个返回数据包回信息的请求序号
                mReqSeq = ByteUtils.twoBytes2int(receiveBytes[6], receiveBytes[7]);

                mProtoBuffer = new byte[mPacketLength - PACKET_HEAD_LENGTH];
            } else if (runFirmwareVersion == CmdPacketBuilder.SECOND_VERSION) {
                // receiveBytes[3] is a signed Java byte, so this rejects zero and every value from
                // 128 up; SECOND_VERSION packets are 1 to 127 bytes long.
                if (receiveBytes.length < 4 || receiveBytes[3] <= 0) {
                    return false;
                }
                mPacketLength = receiveBytes[3];
            }

            // Both protocols store the whole packet, head included, and mReceviceOffset restarts
            // at 0 for each new packet.
            mReceiveData = new byte[mPacketLength];
            mReceviceOffset = 0;
            mPacketEnd = false;
        }

        //接收字节数据索引 < 数据包长度
        if (mReceviceOffset < mPacketLength) {
            // Trace for a SECOND_VERSION length of 25 arriving as two 20-byte chunks: the first
            // fills offsets 0–19, the second adds 5 bytes, reaches 25, sets mPacketEnd and leaves
            // its last 15 bytes unused.
            for (byte d : receiveBytes) {
                mReceiveData[mReceviceOffset] = d;

                mReceviceOffset++;

                if (mReceviceOffset >= mPacketLength) {
                    mPacketEnd = true;
                    break;
                }
            }
        }

        if (mPacketEnd){
            receiveEnd = true;
            LogUtils.logDebug("receive pack data end");
        }

        return receiveEnd;
    }

    /**
     * Handles both reads and sport notifications. A first-set sport value counts only at exactly
     * 10 bytes and loses its first byte, leaving 9; a second-set value is passed on whole. Battery
     * and version values return early, so only sport values reach the isConnectDevice step.
     */
    public void readCharacteristicInfo(BluetoothGattCharacteristic characteristic) {
        if (characteristic.getValue() != null) {
            String uuidString = characteristic.getUuid().toString().toLowerCase();
            byte[] readBytes = characteristic.getValue();
            LogUtils.logInfo(" onCharacteristicRead : "
                    + ByteUtils.byte2hex(readBytes));
            if (firstSportCharacteristic != null
                    && TextUtils.equals(uuidString, firstSportCharacteristic.getUuid().toString().toLowerCase())) {
                //运动数据
                if (readBytes.length == 10) {
                    //去掉第一个字节
                    byte[] sportData = new byte[9];
                    System.arraycopy(readBytes, 1, sportData, 0, sportData.length);
                    resolveSportData(sportData);
                }
            } else if (secondSportCharacteristic != null
                    && TextUtils.equals(uuidString, secondSportCharacteristic.getUuid().toString().toLowerCase())) {
                resolveSportData(readBytes);
            } else if (batteryCharacteristic != null
                    && TextUtils.equals(uuidString, batteryCharacteristic.getUuid().toString().toLowerCase())) {
                // The battery read chains the version read, and the version value completes the
                // command through setReplySuccess. For SECOND_VERSION command 8195 type 18, the
                // two reads therefore count as one command.
                readDeviceCharacteristic(softwareVersionCharacteristic);
                EventBus.getDefault().post(new ByteArrayEvent(readBytes));
                return;
            } else if (softwareVersionCharacteristic != null
                    && TextUtils.equals(uuidString, softwareVersionCharacteristic.getUuid().toString().toLowerCase())) {
                BandDataSaver.saveDeviceFirmwareVersion(readBytes);
                EventBus.getDefault().post(new FirmwareVersionEvent(readBytes));
                setReplySuccess();
                return;
            }

            // Only the first sport value after discovery finds the flag set. It clears the flag
            // and starts the descriptor chain that onDescriptorWrite continues: first-set
            // indications, or second-set sport notifications.
            if (isConnectDevice) {
                isConnectDevice = false;
                if (firstIndicateCharacteristic != null) {
                    enableIndicationCharacteristic(firstIndicateCharacteristic,
                            BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                } else if (secondNotifyCharacteristic != null) {
                    enableIndicationCharacteristic(secondSportCharacteristic,
                            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                }
            }
        }
    }

    /**
     * readCharacteristicInfo calls this before it clears isConnectDevice, so the setup read only
     * posts its value. Later sport values also complete the read started by command 8196.
     */
    public void resolveSportData(byte[] data){
        EventBus.getDefault().post(new TypedPayloadEvent(TypedPayloadEvent.TYPE_CHARACTERISTIC_READ, data));

        if (!isConnectDevice && isBluetoothConnected)
            setReplySuccess();
    }

    /**
     * Picks the protocol from the services found. With all three second-set characteristics the
     * SECOND_VERSION protocol is used. If the first service is there but lacks write or indicate,
     * the device is reconnected. Otherwise FIRST_VERSION is used, with a time sync only when the
     * first sport characteristic exists; without it, indications are enabled directly and the
     * band's own time request (cmd 1) finishes the connection.
     */
    public void discoverBleService(BluetoothGatt gatt) {
        String uuidFee7String = AppConstants.UUID_SERVICE_FEE7.toString().toLowerCase();
        String uuidFeeaString = AppConstants.UUID_SERVICE_FEEA.toString().toLowerCase();
        String uuidDeviceInfoString = AppConstants.UUID_DEVICE_INFO_SERVICE.toString().toLowerCase();
        String uuidBatteryString = AppConstants.UUID_BATTERY_SERVICE.toString().toLowerCase();

        boolean hasFristService = false;

        List<BluetoothGattService> serviceList = gatt.getServices();
        // Each characteristic is looked up inside its service; one missing on the device leaves
        // its field null, and those nulls are what the checks below test.
        for (BluetoothGattService service : serviceList) {
            String uuid = service.getUuid().toString().toLowerCase();

            if (TextUtils.equals(uuidFeeaString, uuid)) {
                secondSportCharacteristic = service.getCharacteristic(AppConstants.UUID_SERVICE_FEE1);
                secondWriteCharacteristic = service.getCharacteristic(AppConstants.UUID_SERVICE_FEE2);
                secondNotifyCharacteristic = service.getCharacteristic(AppConstants.UUID_SERVICE_FEE3);
            } else if (TextUtils.equals(uuidFee7String, uuid)) {
                firstWriteCharacteristic = service.getCharacteristic(AppConstants.UUID_SERVICE_FFC7);
                firstIndicateCharacteristic = service.getCharacteristic(AppConstants.UUID_SERVICE_FFC8);
                firstSportCharacteristic = service.getCharacteristic(AppConstants.UUID_SERVICE_FEA1);
                hasFristService = true;
            } else if (TextUtils.equals(uuid, uuidDeviceInfoString)) {
                softwareVersionCharacteristic = service.getCharacteristic(AppConstants.UUID_SOFTWARE_REVISION);
            } else if (TextUtils.equals(uuid, uuidBatteryString)) {
                batteryCharacteristic = service.getCharacteristic(AppConstants.UUID_BATTERY_LEVEL);
            }
        }

        if (secondSportCharacteristic != null && secondWriteCharacteristic != null
                && secondNotifyCharacteristic != null) {
            runFirmwareVersion = CmdPacketBuilder.SECOND_VERSION;//第二套
            isConnectDevice = true;
            isReadSport = true;
            syncTimeResponse();
        } else if (hasFristService && (firstWriteCharacteristic == null || firstIndicateCharacteristic == null)) {
            LogUtils.logError("lack Characteristic");
            mHandler.sendEmptyMessage(RECONNECT_BLE_DEVICE);
        } else {
            if (firstSportCharacteristic == null) {
                isReadSport = false;
                isConnectDevice = false;
                runFirmwareVersion = CmdPacketBuilder.FIRST_VERSION;//第一套
                enableIndicationCharacteristic(firstIndicateCharacteristic,
                        BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            } else {
                runFirmwareVersion = CmdPacketBuilder.FIRST_VERSION;
                isReadSport = true;
                isConnectDevice = true;
                syncTimeResponse();
            }
        }
    }

    /**
     * Turns on local delivery, then writes the client configuration descriptor. The result arrives
     * in onDescriptorWrite, which issues the next write, since the Android GATT client handles one
     * outstanding operation at a time. If local enabling fails, no descriptor is written and the
     * chain stops.
     */
    public void enableIndicationCharacteristic(BluetoothGattCharacteristic characteristic,
                                               byte[] enableCharacteristic) {
        if (mGatt.setCharacteristicNotification(characteristic, true)) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(AppConstants.UUID_CLIENT_CONFIG_DESCRIPTOR);
            descriptor.setValue(enableCharacteristic);
            mGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Asynchronous: the value comes back through onCharacteristicRead. The boolean result of
     * readCharacteristic is not checked.
     */
    public void readDeviceCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mGatt == null) {
            LogUtils.logError("BluetoothAdapter not initialized");
            return;
        }
        mGatt.readCharacteristic(characteristic);
    }

    /**
     * First command after discovery. It is marked received beforehand, so the reply completes when
     * the write finishes, and setReplySuccess then starts the sport read. For FIRST_VERSION the
     * request sequence is whatever was last received, and may still be 0 on the first connect.
     */
    private void syncTimeResponse() {
        setReceiveSuccess();

        switch (runFirmwareVersion) {
            case CmdPacketBuilder.FIRST_VERSION:
                mWriteData = CmdPacketBuilder.getFirstVersionWriteData(20002,
                        4097, TimeSyncUtils.getCurrentTimeData(true), mReqSeq);
                break;
            case CmdPacketBuilder.SECOND_VERSION:
                byte[] timeBcd = TimeSyncUtils.formatTimeZoneData();
                LogUtils.logDebug("time: " + ByteUtils.byte2hex(timeBcd));
                mWriteData = CmdPacketBuilder.getSecondVersionWriteData(BleConstant.SYNC_TIME, timeBcd);
                break;
            default:
                break;
        }

        // mExeCmd is set before the first chunk goes out, so the reply completed by the last
        // chunk's write is matched against it. The 10 s timeout armed afterwards is cleared by
        // setReplySuccess when that write finishes.
        mExeCmd = 49;
        writeCharacteristicInfo(mGatt);
        startCommandCoountDown();
    }

    /**
     * Called once for the first chunk and again from onCharacteristicWrite for each later one.
     * Trace for a 45-byte packet: the calls send 20, 20 and 5 bytes. The fourth call finds 0 left,
     * resets mWriteOffset, marks the write complete, then completes the reply or tries the next
     * command.
     */
    private void writeCharacteristicInfo(BluetoothGatt data) {
        if (mWriteData == null) {
            LogUtils.logError("write data null");
        } else {
            isWriteCompleted = false;

            int lengthBetween = mWriteData.length - mWriteOffset;
            if (lengthBetween <= 0) {
                mWriteOffset = 0;
                isWriteCompleted = true;
                // setReplySuccess returns false when no receipt is recorded or the reply was
                // already given. sendCmd2Band is then tried; it sends only if the gate is open and
                // otherwise arms the timeout.
                if (!setReplySuccess()) {
                    sendCmd2Band();
                }
            } else {
                byte[] byteTemp;
                if (lengthBetween > 20) {
                    byteTemp = new byte[20];
                } else {
                    byteTemp = new byte[lengthBetween];
                }

                System.arraycopy(mWriteData, mWriteOffset, byteTemp, 0, byteTemp.length);
                mWriteOffset += byteTemp.length;

                BluetoothGattCharacteristic write = null;
                if (secondWriteCharacteristic != null) {
                    write = secondWriteCharacteristic;
                } else if (firstWriteCharacteristic != null) {
                    write = firstWriteCharacteristic;
                }
                write.setValue(byteTemp);

                LogUtils.logInfo("gatt write :" + ByteUtils.byte2hex(byteTemp));
                if (!data.writeCharacteristic(write)) {
                    LogUtils.logError("wirte error");
                }
            }
        }
    }

    /**
     * Packet layout as read here: byte 3 is the length, byte 4 the command id, and the result
     * starts at byte 5. An 8-byte packet gives bytes 5–7 as a three-byte result; a 5-byte packet
     * gives an empty one, which the single-value cases skip.
     */
    private void resolveSecondProcPacket() {
        if (mReceiveData == null || mReceiveData.length < 5) {
            return;
        }

        int cmdId = mReceiveData[4];
        byte[] cmdResultBytes = new byte[mReceiveData.length - 5];
        System.arraycopy(mReceiveData, 5, cmdResultBytes, 0, cmdResultBytes.length);
        switch (cmdId) {
            case BleConstant.GET_ALARM_LIST:
                EventBus.getDefault().post(new DailyAlarmSyncEvent(cmdResultBytes));
                break;
            case BleConstant.GET_HAND_MODE:
                if (cmdResultBytes.length > 0) {
                    EventPoster.postEvent(new LevelEvent(cmdResultBytes[0]));
                }
                break;
            case BleConstant.GET_TIME_FORMAT:
                BandDataSaver.saveDeviceTimeSystem(cmdResultBytes);
                break;
            case BleConstant.GET_TURN_WIRST_MODE:
                BandDataSaver.saveDeviceQuiclView(cmdResultBytes);
                break;
            case BleConstant.GET_BAND_UI:
                EventBus.getDefault().post(new DeviceUiStyleSyncEvent(cmdResultBytes));
                break;
            case BleConstant.GET_LANG:
                LogUtils.logDebug("language: "+ByteUtils.byte2hex(cmdResultBytes));
                EventPoster.postEvent(new DeviceLanguageSyncEvent(cmdResultBytes));
                break;
            case BleConstant.GET_OTHER_MESSAGE:
                if (cmdResultBytes.length > 0) {
                    EventPoster.postEvent(new ValueEvent(cmdResultBytes[0]));
                }
                break;
            case BleConstant.GET_SEDENTARY_REMINDER:
                if (cmdResultBytes.length > 0) {
                    EventPoster.postEvent(new IntEvent(cmdResultBytes[0]));
                }
                break;
            case BleConstant.SYNC_SLEEP:
                // isSyncSleepOk stays true until the next disconnect, and isSyncSleepOk() exposes
                // it.
                isSyncSleepOk = true;
                EventBus.getDefault().post(new TypedDataEvent(TypedDataEvent.TYPE_SECOND_PROTOCOL, cmdResultBytes));
                break;
            case BleConstant.SYNC_OUT_DATA:
                PastDataSync.savePastData(cmdResultBytes);
                break;
            case BleConstant.SYNC_DYNAMIC_RATE:
                LogUtils.logDebug("dynamic rate : "+ ByteUtils.byte2hex(cmdResultBytes));
                EventPoster.postEvent(
                        new DynamicRateSyncEvent(cmdResultBytes));
                break;
            case BleConstant.SEARCH_PHONE:
                BandDataSaver.findPhone(context);
                break;
            case BleConstant.REQUEST_WEATHER:
                bleConnectDataManager.pushWeatherInfo(false);
                break;
            case BleConstant.TAKE_PHOTO:
                EventBus.getDefault().post(new BandShutterEvent());
                break;
            case BleConstant.MUSIC_CONTROL:
                LogUtils.logDebug("音乐控制: " + ByteUtils.byte2hex(cmdResultBytes));
                if (cmdResultBytes != null && cmdResultBytes.length > 0) {
                    MusicKeyController.getInstance(context).reviseMusicStatus(cmdResultBytes[0]);
                }
                break;
            case BleConstant.RATE_MEASURE:
                handlePushSensor(cmdResultBytes);
                break;
            case BleConstant.BLOOD_MEASURE:
                handlePushBloodPressure(cmdResultBytes);
                break;
            case BleConstant.TEST_COMPLETE:
                EventPoster.postEvent(
                        new CodeEvent(1));
                break;
            default:
                break;
        }
    }

    /**
     * A first byte of 0 opens the home screen with the heart-rate values; any other first byte
     * posts them as SecureDataEvent.
     */
    private void handlePushSensor(byte[] cmdResultBytes) {
        if (cmdResultBytes == null || cmdResultBytes.length < 1) {
            return;
        }

        if (cmdResultBytes[0] == 0) {
            MeasureHomeLauncher.startHomeActivity(context,
                    MeasureHomeLauncher.MEASURE_TYPE_HEART_RATE,
                    cmdResultBytes);
        } else {
            EventPoster.postEvent(
                    new SecureDataEvent(cmdResultBytes));
        }
    }

    /**
     * While the blood pressure screen is measuring, results go to it directly. Otherwise a
     * non-stop result opens the home screen, and a stop result (the band's answer to a
     * calibration) ends BpCalibrationActivity's wait.
     */
    private void handlePushBloodPressure(byte[] cmdResultBytes) {
        if (cmdResultBytes == null || cmdResultBytes.length < 1) {
            return;
        }

        if (DeviceBloodPressureFragment.isMeasureBlood) {
            EventPoster.postEvent(new BytesPayloadEvent(cmdResultBytes));
        } else if (!MeasureUtils.isStopMeasure(cmdResultBytes)) {
            MeasureHomeLauncher.startHomeActivity(context,
                    MeasureHomeLauncher.MEASURE_TYPE_BLOOD_PRESSURE,
                    cmdResultBytes);
        } else {
            EventPoster.postEvent(
                    new BloodCalibrationEvent());
        }
    }

    /**
     * mProtoBuffer was sized in getResponseInfo as length minus head, so this copy fills it
     * exactly. Only message id 10002 is handled. A successful parse leaves an acknowledgement in
     * mWriteData, and it is written here in chunks like any command.
     */
    private void analysisFristProcPacket() {
        System.arraycopy(mReceiveData, PACKET_HEAD_LENGTH, mProtoBuffer, 0, mPacketLength - PACKET_HEAD_LENGTH);

        int msgID = ByteUtils.twoBytes2int(mReceiveData[4], mReceiveData[5]);

        if (msgID == 10002
                && procSendData()) {
            writeCharacteristicInfo(mGatt);
        }
    }

    /**
     * Layout inside the request data: two marker bytes, then the length at bytes 4–5, the command
     * id at 6–7, the request sequence at 8–9, and the payload from byte 12 (13 for command 2,
     * whose byte 12 is the message type). Example: length 20 with command 5 gives an 8-byte
     * payload from bytes 12–19 and an acknowledgement id of 4101.
     */
    private boolean procSendData() {
        Wechat.SendDataRequest sendDataRequest = null;
        try {
            sendDataRequest = Wechat.SendDataRequest.parseFrom(mProtoBuffer);
        } catch (InvalidProtocolBufferException e1) {
            e1.printStackTrace();
            return false;
        }

        if (sendDataRequest == null) {
            return false;
        }

        ByteString byeData = sendDataRequest.getData();
        //判断数据长度
        if (byeData.size() < 12) {
            return false;
        }
        //判断是否MARKER
        if (byeData.byteAt(0) != AppConstants.MARKER_BYTES[0]
                || byeData.byteAt(1) != AppConstants.MARKER_BYTES[1]) {
            return false;
        }

        //获得数据的长度
        int dataPackageLength = ByteUtils.twoBytes2int(byeData.byteAt(4), byeData.byteAt(5));
        //获得命令ID
        int dataCmdId = ByteUtils.twoBytes2int(byeData.byteAt(6), byeData.byteAt(7));
        //获得数据的请求序号
        int reqSeq = ByteUtils.twoBytes2int(byeData.byteAt(8), byeData.byteAt(9));

        boolean isTime = false;

        // Receiving a request counts as the band's reply, so when the acknowledgement write
        // finishes, writeCharacteristicInfo can complete the pending command through
        // setReplySuccess.
        setReceiveSuccess();

        int ackCode = 12;
        if (dataCmdId == 2) {
            ackCode = 13;
        }

        // The declared length must cover the header and fit inside the data. For example, length
        // 10 with command 5 is refused because 10 < 12.
        if (dataPackageLength < ackCode || dataPackageLength > byeData.size()) {
            LogUtils.logError("data length error");
            return false;
        }

        byte[] cmdResultBytes = new byte[dataPackageLength - ackCode];

        System.arraycopy(byeData.toByteArray(), ackCode, cmdResultBytes, 0, cmdResultBytes.length);

        switch (dataCmdId) {
            case 1:
                LogUtils.logInfo("同步时间");
                // isTime makes the acknowledgement for this command carry the current time.
                isTime = true;
                postBleConnectState(DISCOVER_BLE_SERVICE);
                startSyncSportCountdown();
                isBluetoothConnected = true;
                break;
            case 2:
                LogUtils.logInfo("设备上报状态");
                if (byeData.size() < 13) {
                    LogUtils.logError("data length error");
                    break;
                }

                byte msgType = byeData.byteAt(12);
                // A command-2 request needs at least 14 bytes; a shorter one returns false and
                // gets no acknowledgement.
                if (byeData.size() < 14) {
                    return false;
                }
                switch (msgType) {
                    case 1:
                        EventBus.getDefault().post(new DailyAlarmSyncEvent(cmdResultBytes));
                        break;
                    case 18:
                        BandDataSaver.saveDeviceInfo(cmdResultBytes);

                        EventBus.getDefault().post(new DeviceInfoSyncEvent(cmdResultBytes));
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                LogUtils.logInfo("同步运动数据");
                EventBus.getDefault().post(new TypedPayloadEvent(TypedPayloadEvent.TYPE_COMMAND_PACKET, cmdResultBytes));
                break;
            case 6:
                LogUtils.logInfo("同步睡眠数据");
                isSyncSleepOk = true;
                EventBus.getDefault().post(new TypedDataEvent(TypedDataEvent.TYPE_FIRST_PROTOCOL, cmdResultBytes));
                break;
            case 7:
                LogUtils.logInfo("查找手机");
                BandDataSaver.findPhone(context);
                break;
        }

        // The acknowledgement id is the request's command id plus 4096, and it echoes the sequence
        // from inside the data, not mReqSeq from the packet head.
        mWriteData = CmdPacketBuilder.getFirstVersionWriteData(20002,
                dataCmdId + 4096, isTime ? TimeSyncUtils.getCurrentTimeData(true) : null, reqSeq);
        return true;
    }

    /**
     * 命令发送成功，手环已经返回内容
     */
    private synchronized void setReceiveSuccess() {
        // Returns early only in the state it would itself produce (received, reply pending), so
        // repeated calls change nothing. From any other state it opens a new receive cycle with
        // the reply pending.
        if (isReceiveComleted() && !isReplyComleted()) {
            return;
        }
        LogUtils.logInfo("---setReceiveSuccess----");
        isReplyCompleted = false;
        isReceive = true;
    }

    /**
     * 命令回复成功
     */
    private synchronized boolean setReplySuccess() {
        // Runs only when a receipt is recorded and no reply was given yet, so each receive cycle
        // is replied to once. It cancels the command timeout and runs the follow-up for mExeCmd.
        if (!isReceiveComleted() || isReplyComleted()) {
            return false;
        }
        closeCommandCountDown();

        LogUtils.logInfo("---setReplySuccess----" + mExeCmd);
        isReplyCompleted = true;
        switch (mExeCmd) {
            case BleConstant.SET_HAND_MODE:
                EventPoster.postEvent(new DominantHandSendEvent());
                break;
            case BleConstant.SET_BAND_UI:
                EventBus.getDefault().post(new DeviceUiStyleSetEvent());
                break;
            case BleConstant.SET_LANG:
                EventPoster.postEvent(new DeviceLanguageSendEvent());
                break;
            case BleConstant.SET_OTHER_MESSAGE:
                EventPoster.postEvent(new OtherMessageSetEvent());
                break;
            case BleConstant.SET_SEDENTARY_REMINDER:
                EventPoster.postEvent(new SedentaryReminderSendEvent());
                break;
            // After the time sync, the sport characteristic is read and mExeCmd becomes 8196, so
            // the sport value is handled as that command's result. Returning here skips
            // sendCmd2Band, so the queue waits for the next send attempt.
            case BleConstant.SYNC_TIME:
                if (secondSportCharacteristic != null) {
                    readDeviceCharacteristic(secondSportCharacteristic);
                } else if (firstSportCharacteristic != null) {
                    readDeviceCharacteristic(firstSportCharacteristic);
                }
                mExeCmd = 8196;
                return true;
            case 8194:
                // The sub-type saved from the first data byte selects the follow-up: types 2 and 6
                // both clear the push-user-info preference.
                switch (mExeType) {
                    case 1:
                        EventBus.getDefault().post(new DailyAlarmSendEvent());
                        break;
                    case 2:
                        AppPreferences.setPushUserInfo(false);
                        break;
                    case 6:
                        AppPreferences.setPushUserInfo(false);
                        break;
                    case 7:
                        EventBus.getDefault().post(new TimeStyleSendEvent());
                        break;
                    case 8:
                        EventBus.getDefault().post(new QuickViewSendEvent());
                        break;
                    default:
                        break;
                }
                break;
            case 8198:
                EventBus.getDefault().post(new FindDeviceEvent());
                break;
            case 8199://dfu 开始
                LogUtils.logInfo("dfu 命令推送成功");
                mBluetoothManager.setDfu(true);
                mBluetoothManager.refreshDeviceCache(mGatt);
                EventBus.getDefault().post(new DfuCommandSentEvent());
                break;
            case 8201:
                AppPreferences.setWeatherPushDate(System.currentTimeMillis());
                break;
        }

        sendCmd2Band();

        return true;
    }

    /**
     * Sends the next queued command only when the previous one was received, replied to and fully
     * written; otherwise it arms the timeout and returns false. For example, while a GET command
     * waits for its answer isReceive is false, so new events only queue, and the answer's
     * setReplySuccess sends the next one.
     */
    private synchronized boolean sendCmd2Band() {
        if (!isReceiveComleted() || !isReplyComleted() || !isWriteCompleted) {
            LogUtils.logError("isReceiveComleted: " + isReceiveComleted());
            LogUtils.logError("isReplyComleted: " + isReplyComleted());
            LogUtils.logError("isWriteCompleted: " + isWriteCompleted);
            startCommandCoountDown();
            return false;
        }
        // The timeout is cleared here and re-armed below only for written commands; an empty queue
        // leaves no timer running.
        closeCommandCountDown();

        if (!mCmdQueue.hasCmd()) {
            return true;
        }

        CommandPacket command = mCmdQueue.remove();
        if (command == null) {
            return true;
        }

        int cmdID = command.getCmd();
        this.mExeCmd = cmdID;
        byte[] data = command.getData();
        // For 8194 and 8195 the first data byte is the sub-type; for example, data {18} with 8195
        // gives mExeType 18.
        if (mExeCmd == 8194 || mExeCmd == 8195) {
            mExeType = data[0];
        } else {
            mExeType = 0;
        }
        LogUtils.logInfo("cmdID : " + cmdID + "---- mType: " + mExeType);



        // The read's value completes the command through resolveSportData, so setReceiveSuccess
        // runs first to put the handshake in the reply-pending state. No timeout is armed on this
        // path.
        if (cmdID == 8196 && isReadSport) {
            BluetoothGattCharacteristic write = null;
            if (secondSportCharacteristic != null) {
                write = secondSportCharacteristic;
            } else if (firstSportCharacteristic != null) {
                write = firstSportCharacteristic;
            }

            setReceiveSuccess();

            readDeviceCharacteristic(write);

        } else if (runFirmwareVersion == CmdPacketBuilder.SECOND_VERSION && mExeCmd == 8195 && mExeType == 18) {
            setReceiveSuccess();

            mCmdQueue.insertCmdQueue(new CommandPacket(new byte[] {7},
                    8195), CommandQueue.PRIORITY_NONE);


            mCmdQueue.insertCmdQueue(new CommandPacket(new byte[] {8},
                    8195), CommandQueue.PRIORITY_NONE);

            readDeviceCharacteristic(batteryCharacteristic);
        } else {

            // Ids 8193, 8194, 8198, 8199 and 8201 are marked received now, so their finished write
            // completes them. Every other id clears isReceive and waits for the band's answer. For
            // SECOND_VERSION, dataPush then applies its own list.
            if (cmdID != 8193 && cmdID != 8194
                    && cmdID != 8201
                    && cmdID != 8199 && cmdID != 8198) {
                isReceive = false;
            }else{
                setReceiveSuccess();
            }


            dataPush(cmdID, data);
            startCommandCoountDown();
        }

        return true;
    }

    /**
     * FIRST_VERSION packets carry head 30001 and echo the last request sequence received from the
     * band.
     */
    private void dataPush(int cmdID, byte[] data) {
        int headVersion = 30001;

        switch (runFirmwareVersion) {
            case CmdPacketBuilder.FIRST_VERSION:
                mWriteData = CmdPacketBuilder.getFirstVersionWriteData(headVersion, cmdID, data, mReqSeq);
                break;
            case CmdPacketBuilder.SECOND_VERSION:
                //移除TYPE参数修改命令ID
                int newID = CmdPacketBuilder.cmdFormat(CmdPacketBuilder.SECOND_VERSION, mExeCmd, mExeType);
                // A result of 0 from cmdFormat leaves the queued id unchanged.
                if (newID != 0) {
                    cmdID = newID;
                }

                // Only these GET and sync ids wait for an answer; the rest are marked received at
                // once, so their completed write finishes them.
                switch (cmdID) {
                    case BleConstant.GET_ALARM_LIST:
                    case BleConstant.GET_TIME_FORMAT:
                    case BleConstant.GET_TURN_WIRST_MODE:
                    case BleConstant.GET_BAND_UI:
                    case BleConstant.SYNC_SLEEP:
                    case BleConstant.SYNC_OUT_DATA:
                        isReceive = false;
                        break;
                    default:
                        //其他指令不需回复
                        setReceiveSuccess();
                        break;
                }

                // mExeType was passed to cmdFormat above, and its byte is dropped from the
                // payload: data {7, 1, 2} is sent as {1, 2}.
                if (mExeType > 0 && data != null && data.length > 0) {
                    byte[] temp = new byte[data.length - 1];

                    System.arraycopy(data, 1, temp, 0, data.length - 1);
                    data = temp;
                }

                mWriteData = CmdPacketBuilder.getSecondVersionWriteData(cmdID,
                        data);
                break;
        }

        writeCharacteristicInfo(mGatt);
    }

    /**
     * On a match, the scan, its timeout and any scheduled rescan are stopped before the delayed
     * connect, so none of them can fire while connecting.
     */
    private synchronized void matchBluetoothDevice(BluetoothDevice device) {
        if (mBluetoothManager.matchDevice(device)) {
            stopScanBluetooth();

            mHandler.removeMessages(SCAN_DEVICE_FAILURE);
            mHandler.removeMessages(SCAN_BLE_DEVICE);

            sendBleDeviceConnectMessage(device);
        }
    }

    /**
     * The connect goes out 300 ms after the match through CONNECT_BLE_DEVICE, not directly.
     */
    private void sendBleDeviceConnectMessage(BluetoothDevice device) {
        Message message = Message.obtain();
        message.what = CONNECT_BLE_DEVICE;
        message.obj = device;
        mHandler.sendMessageDelayed(message, 300);
    }

    /**
     * discoverBleService sets fields only for services it finds. A second set left over from a
     * previous link would therefore make it choose SECOND_VERSION for a device that lacks the FEEA
     * service.
     */
    private void releseBleChatacteristic() {
        firstWriteCharacteristic = null;
        firstIndicateCharacteristic = null;
        firstSportCharacteristic = null;
        secondNotifyCharacteristic = null;
        secondSportCharacteristic = null;
        secondWriteCharacteristic = null;
        batteryCharacteristic = null;
        softwareVersionCharacteristic = null;
    }

    /**
     * 关闭命令发送倒计时
     */
    private void closeCommandCountDown() {
        if (mHandler.hasMessages(COMMAND_EXE_FAILURE)) {
            mHandler.removeMessages(COMMAND_EXE_FAILURE);
        }
    }


    /**
     * 开启命令发送倒计时，10s后重新连接蓝牙
     */
    private void startCommandCoountDown() {
        /*没有消息，则发送消息去检测命令是否成功
        如果，连续有多条指令，若让其全部回复成功，则超过10s，会执行该消息，重连蓝牙*/
        if (!mHandler.hasMessages(COMMAND_EXE_FAILURE)) {
            // Example: a closed gate at 0 s arms the timer, and another at 4 s does not re-arm it,
            // so it fires at 10 s unless setReplySuccess or a successful sendCmd2Band clears it
            // first.
            mHandler.sendEmptyMessageDelayed(COMMAND_EXE_FAILURE, 10 * 1000);
        }
    }

    public static boolean isRunning() {
        return service != null;
    }

    public boolean isReplyComleted() {
        return isReplyCompleted;
    }

    public boolean isReceiveComleted() {
        return isReceive;
    }

    public static boolean isBluetoothConnected() {
        return isBluetoothConnected;
    }

    /**
     * Also true while a scan runs; onStartCommand relies on this to avoid starting a second
     * connect attempt.
     */
    public static boolean isBluetoothConnecting() {
        return isScanBle || isBluetoothConnecting;
    }

    public boolean isReadSport() {
        return isReadSport;
    }

    public boolean isSyncSleepOk() {
        return isSyncSleepOk;
    }

    /**
     * Used by disConnect and onDestroy. The reference is not cleared, so connectToDevice and
     * RECONNECT_BLE_DEVICE still see it and close it again.
     */
    public void closeBluetoothGatt() {
        if (mGatt != null) {
            mGatt.disconnect();
        }
        if (mGatt != null) {
            mBluetoothManager.refreshDeviceCache(mGatt);
        }
        if (mGatt != null) {
            mGatt.close();
        }
    }

    /**
     * isConnect is set before disconnecting, so the resulting STATE_DISCONNECTED calls stopSelf
     * instead of scheduling a reconnect.
     */
    public void disConnect() {
        isConnect = true;
        closeBluetoothGatt();
    }

    /**
     * Resets the static flags, the DFU flag and the singleton, so a later start begins from
     * scratch. The final removeCallbacksAndMessages(null) drops every pending handler message,
     * including reconnects, command timeouts and sport polling.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logInfo("BluetoothConnectService onDestroy");
        isBluetoothConnected = false;
        isScanBle = false;
        isBluetoothConnecting = false;
        EventBus.getDefault().unregister(this);
        closeBluetoothGatt();
        mBluetoothManager.setDfu(false);
        service = null;
        releseBleChatacteristic();
        postBleConnectState(COMMAND_EXE_FAILURE);
        mHandler.removeMessages(SCAN_DEVICE_FAILURE);
        stopSyncSportCountdown();
        if (mBluetoothManager.getScanStatus()) {
            stopScanBluetooth();
        }
        mHandler.removeCallbacksAndMessages(null);
    }
}

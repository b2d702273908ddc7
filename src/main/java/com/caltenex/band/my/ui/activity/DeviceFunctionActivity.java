/*
 * Shows and edits the band's list of functions, loaded from the stored JSON or, when none is
 * stored, built from a name array, and shown in a RecyclerView with drag support. On creation it
 * posts command 37 over the BLE channel. A later BleFunctionSyncEvent is merged in so the
 * functions the device reports come first, and any local function it does not report is switched
 * off. The title bar's right button first enters edit mode and then saves. Saving sends command 21
 * with the encoded list and stores it as JSON, but only while connected. Connection events drive a
 * status bar and a cover view shown in every state but STATUS_LEISURE.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.util.BleNameUtils;
import com.caltenex.band.my.ble.util.BleStateManager;
import com.caltenex.band.my.ble.util.DeviceFunctionParser;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.db.store.FunctionStore;
import com.caltenex.band.my.db.store.impl.FunctionStoreImpl;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.event.BleConnectStateEvent;
import com.caltenex.band.my.event.BleFunctionSyncEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.ui.adapter.DeviceFunctionAdapter;
import com.caltenex.band.my.ui.adapter.model.DeviceFunction;
import com.caltenex.band.my.ui.widgets.BleStateBar;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.ui.widgets.touch.ItemTouchCallback;
import com.caltenex.band.my.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceFunctionActivity extends AppCompatActivity
        implements DeviceFunctionAdapter.OnFunctionActionListener {

    // function numbers that are enabled by default
    private static final byte[] functionCodes = {1, 2, 3, 5, 6, 9, 10, 11, 12, 13, 14};

    @BindView(R.id.tb_device_function)
    TitleBar tbDeviceFunction;
    @BindView(R.id.rcv_device_functions)
    RecyclerView rcvDeviceFunctions;
    @BindView(R.id.cover)
    View cover;
    @BindView(R.id.function_ble_state_bar)
    BleStateBar bleStateBar;

    private DeviceFunctionAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * An ordered list: onFunctionChecked indexes it by adapter position, the sync merge reorders
     * it in place, and saveFunctions encodes it in its current order.
     */
    private List<DeviceFunction> functions;
    private FunctionStore functionStore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_function);
        ButterKnife.bind(this);
        // Undone in onDestroy; both subscribers run on the main thread, the same thread as the
        // adapter callbacks that touch functions.
        EventBus.getDefault().register(this);

        functionStore = new FunctionStoreImpl();

        initTitleBar();
        initRecyclerView();

        // Sets the bar and cover from the current state before any connection event arrives.
        updateBleState(BleStateManager.getConnectionState());
        //send the command of getting the device's functions
        EventPoster.postBleCmd(new ChannelDataEvent(37, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps connection event codes to bar states. Unlisted codes fall through to STATUS_LEISURE, the
     * only state that hides the cover. 1005 and 1006 re-read the current state rather than using a
     * fixed value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceConnectStateEvent(BleConnectStateEvent event) {
        int bleState = BleServiceUtils.STATUS_LEISURE;
        switch (event.state) {
            case 1001:
                bleState = BleServiceUtils.STATUS_CONNECTING;
                break;
            case 1003:
                bleState = BleServiceUtils.STATUS_DISCONNECTED;
                break;
            case 1005:
            case 1006:
                bleState = BleStateManager.getConnectionState();
                break;
            case 1008:
                bleState = BleServiceUtils.STATUS_BT_DISABLED;
                break;
            default:
                break;
        }
        updateBleState(bleState);
    }

    /**
     * Each local function whose number the device reports is removed, and each one it does not
     * report is disabled. The parsed device entries are then inserted at the front in device
     * order. Example: local numbers [1, 2, 3, 4] and device [3, 1] give [3, 1, 2, 4], with 2 and 4
     * disabled; the entries for 3 and 1 are the parsed objects, not the local ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDeviceFunctionSyncEvent(BleFunctionSyncEvent event) {
        List<DeviceFunction> deviceFunctions = DeviceFunctionParser.parse(event.getData());

        // A null or empty parse leaves the list and its enabled flags untouched.
        if (deviceFunctions == null || deviceFunctions.size() <= 0) {
            return;
        }

        for (int i = 0; i < functions.size(); i++) {
            DeviceFunction localFunction = functions.get(i);
            int deviceFunctionSize = deviceFunctions.size();

            DeviceFunction function = null;
            for (int j = 0; j < deviceFunctionSize; j++) {
                if (deviceFunctions.get(j).getNumber() == localFunction.getNumber()) {
                    functions.remove(localFunction);
                    function = localFunction;
                    // The removal shifts later items down by one, so the index steps back to avoid
                    // skipping the next one.
                    i--;
                    break;
                }
            }

            if (function == null && localFunction.isEnabled()) {
                localFunction.setEnabled(false);
            }
        }
        functions.addAll(0, deviceFunctions);
        adapter.notifyDataSetChanged();
    }

    /**
     * The right button's label is the only edit-mode state. While it reads the edit text, a click
     * turns on the adapter's edit mode and relabels the button to save; any other label makes the
     * click save and close.
     */
    private void initTitleBar() {
        tbDeviceFunction.setTitleContent(getString(R.string.device_function));
        tbDeviceFunction.setLeftButton(R.drawable.btn_back_selector, "");
        tbDeviceFunction.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int position) {
                finish();
            }
        });

        tbDeviceFunction.setRigthText(getString(R.string.edit));
        tbDeviceFunction.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(int position) {
                if (TextUtils.equals(tbDeviceFunction.getRightText(),
                        getString(R.string.edit))) {
                    adapter.setEditMode(true);
                    tbDeviceFunction.setRigthText(getString(R.string.save));
                } else {
                    saveFunctions();
                }
            }
        });
    }

    /**
     * Reads functionStore, so it must run after onCreate creates it; the itemTouchHelper built
     * here is what onStartDrag uses.
     */
    private void initRecyclerView() {
        String functionDataJson = functionStore.getFunctionJson();
        if (TextUtils.isEmpty(functionDataJson)) {
            functions = loadDefaultFunctions();
        } else {
            functions = JsonUtils.getListFromJSON(functionDataJson, DeviceFunction[].class);
        }

        rcvDeviceFunctions.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvDeviceFunctions.setLayoutManager(layoutManager);
        adapter = new DeviceFunctionAdapter(this, this, functions);
        rcvDeviceFunctions.setAdapter(adapter);

        ItemTouchHelper.Callback callback = new ItemTouchCallback(adapter, this);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rcvDeviceFunctions);
    }

    /**
     * Builds one entry per name, numbered index + 1 and enabled only when that number is in
     * functionCodes. Position i maps to index i, except that arrays of 11 or fewer names shift
     * positions 8 and up by 4. Example: with 11 names, i = 8 gives number 13 (enabled) and i = 10
     * gives number 15 (disabled).
     */
    private List<DeviceFunction> loadDefaultFunctions() {
        List<String> functionNames = Arrays.asList(getResources()
                .getStringArray(R.array.function_array));
        List<DeviceFunction> functions = new ArrayList<>();
        int size = functionNames.size();

        for (int i = 0; i < size; i++) {
            // With exactly 15 names, position 11 is left out for bands isLimitedFunctionBand
            // accepts; later entries keep their own numbers, so number 12 is absent.
            if (size == 15 && i == 11 && BleNameUtils.isLimitedFunctionBand()) {
                continue;
            }

            int index = i;
            if (size <= 11 && i >= 8) {
                index = i + 4;
            }
            boolean enable = false;

            for (int j = 0; j < functionCodes.length; j++) {
                if ((functionCodes[j] - 1) == index) {
                    enable = true;
                    break;
                }
            }

            String functionName = functionNames.get(i);
            // function number is the index plus one
            byte functionNum = (byte) (index + 1);
            DeviceFunction function = new DeviceFunction(functionName, enable,
                    functionNum);
            functions.add(function);
        }

        return functions;
    }

    /**
     * Sends and stores only while BleStateManager reports a connection, then closes either way, so
     * edits made while disconnected end with the activity.
     */
    public void saveFunctions() {
        if (BleStateManager.isConnected()) {
            //操作蓝牙
            byte[] cmd = DeviceFunctionParser.encode(functions);
            EventPoster.postBleCmd(new ChannelDataEvent(21, cmd));
            //保存功能
            functionStore.saveFunctionJson(JsonUtils.bean2Json(functions));
        }

        finish();
    }

    /**
     * The cover is shown for every state except STATUS_LEISURE.
     */
    private void updateBleState(int state) {
        bleStateBar.setBleState(state, getString(R.string.device_notification));
        if (state == BleServiceUtils.STATUS_LEISURE) {
            cover.setVisibility(View.GONE);
        } else {
            cover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the adapter to hand a row to the touch helper set up in initRecyclerView.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Writes straight into functions at the adapter position, so it relies on the adapter's rows
     * being in this list's order.
     */
    @Override
    public void onFunctionChecked(int position, boolean checked) {
        functions.get(position).setEnabled(checked);
    }
}

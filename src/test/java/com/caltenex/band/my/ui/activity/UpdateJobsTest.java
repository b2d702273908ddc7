/*
 * Runs the update flows end to end under Robolectric: app self-update, firmware check on the
 * device tab, firmware download and DFU outcome, repair of a band found in DFU mode, the
 * English-band hint and the YC upgrade path. setUp points the app at a BandServer through a system
 * property, wipes preferences and files, and binds FileDownloader's service in-process. tearDown
 * undoes all of this and clears FileDownloader's internal lists. Screens opened through open are
 * destroyed afterwards. Asynchronous steps are waited on with await, which mixes main-looper
 * idling with real sleeps so server and download threads can answer.
 */
package com.caltenex.band.my.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.service.BluetoothConnectService;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.utils.BleServiceUtils;
import com.caltenex.band.my.model.bean.FirmwareVersionInfo;
import com.caltenex.band.my.service.UpgradeDownloadService;
import com.caltenex.band.my.testing.FakeBand;
import com.caltenex.band.my.utils.ApkUtils;
import com.caltenex.band.my.utils.AppConstants;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.DialogManager;
import com.caltenex.band.my.testing.AppState;

import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import no.nordicsemi.android.dfu.DfuBaseService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BandServer;

/** Updates: app self-update, firmware check, upgrade, repair, English-band hint. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class UpdateJobsTest {

    /**
     * Used as the bound address in connectBand and as the device address in every simulated DFU
     * broadcast, so the upgrade screen takes those reports as being about its own band.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:16";
    private final Application app = RuntimeEnvironment.getApplication();
    private BandServer server;
    /**
     * Set by connectBand; tests that never call it leave this null.
     */
    private ServiceController<BluetoothConnectService> service;
    /**
     * Set only by the APK download test, and destroyed in tearDown.
     */
    private ServiceController<UpgradeDownloadService> download;
    private FakeBand band;
    private HomeActivity home;
    /**
     * Filled by open and upgradeScreenToItsMd5Check, and destroyed one by one in tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BandServer.start(0);
        // The download URLs the tests expect all start with server.url(), so the app builds its
        // server address from this property; tearDown clears it.
        System.setProperty("band.server.url", server.url());
        AppPreferences.deleteSharedPreferencesFile();
        // This also keeps an APK or zip left from an earlier test from making the file-size checks
        // pass.
        ApkUtils.deleteAllFiles(new File(AppConstants.ROOT_DIR));  // the app's files stay between tests
        // the host's part: binding FileDownloader's declared service (its own process on a phone)
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // The binder from onBind is registered for bindService on that component, so
        // FileDownloader's bind reaches the in-process service directly.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        // one JVM holds both processes' statics: the service's handler took the app side's message receiver
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    @After
    public void tearDown() throws Exception {
        // Idling first lets posted work finish before screens and services are destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        DialogManager.dismissCrpDialog();
        for (ActivityController<?> screen : screens) {
            screen.destroy();  // unregisters it from the app's EventBus
        }
        // Checked on the running instance, since some tests reach destroy paths without ever
        // having started the service.
        if (BluetoothConnectService.getInstance() != null) {
            service.destroy();
        }
        if (download != null) {
            download.destroy();
        }
        // Ends FileDownloader's binding to the in-process service wired in setUp.
        FileDownloader.getImpl().unBindService();
        // a listener that threw (the app's MD5 check) leaves FileDownloader's hand-over list uncleared,
        // which would hold back every later download's messages
        for (String name : new String[] {"disposingList", "waitingQueue"}) {
            // Both fields are private and are reached by reflection, so if the library renamed
            // them, getDeclaredField would throw NoSuchFieldException and every tearDown would
            // fail.
            Field field = FileDownloadMessageStation.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Collection<?>) field.get(FileDownloadMessageStation.getImpl())).clear();
        }
        System.clearProperty("band.server.url");
        server.stop();
        AppState.closeDatabase();
    }

    /** Runs the main looper (the network and download threads answering meanwhile) until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 300 rounds of 100 ms of looper time plus 50 ms of real sleep, about 30 s
        // simulated and 15 s of wall time, then fails with "not reached". The sleep gives threads
        // outside the looper time to progress.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not reached");
    }

    /**
     * The controller is recorded before setup, so tearDown destroys the screen even if setup
     * throws.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    /** A bound band (scan name, firmware) connected through the app's service, then Home with the device tab chosen. */
    private View connectedDeviceTab(String scanName, String firmware) throws Exception {
        connectBand(scanName, firmware);
        return deviceTab();
    }

    private View deviceTab() {
        // Each call opens a new HomeActivity and replaces home with it.
        home = open(HomeActivity.class, null);
        // Two seconds of looper time, here and after the tap, let delayed work run before the tab
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup bar = (ViewGroup) home.findViewById(R.id.bottomBar);
        // The device tab is taken to be the bottom bar's second-to-last child, so adding or
        // reordering tabs changes what this clicks.
        bar.getChildAt(bar.getChildCount() - 2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return home.getWindow().getDecorView();
    }

    private void connectBand(String scanName, String firmware) {
        // The MAC and scan name are saved before the service starts, so it connects to this band
        // as the bound one.
        AppPreferences.setBoundMacAddr(MAC);
        BandTypeUtils.saveBoundDeviceScanName(scanName);
        band = new FakeBand(scanName, MAC).bonded();
        // The firmware string becomes the FakeBand's version value in UTF-8; the tests compare
        // V1.3.0 and V1.4.0 against what the server offers.
        band.version.setValue(firmware.getBytes(StandardCharsets.UTF_8));
        BleServiceUtils.startBluetoothConnectService(app);
        // Under Robolectric, startBluetoothConnectService only records the start intent, so the
        // service is built from that intent and driven through create and startCommand by hand.
        service = Robolectric.buildService(BluetoothConnectService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for the device tab to mark its firmware entry, taps it: the offer screen's intent. */
    private Intent firmwareOffer(View tab) throws InterruptedException {
        // A one-element array lets the lambda and firmwareCell hand back the cell's index for the
        // click.
        int[] position = new int[1];
        // The wait ends once iv_update on the firmware cell is visible, that is once the firmware
        // check has answered.
        await(() -> firmwareCell(tab, position).findViewById(R.id.iv_update).getVisibility() == View.VISIBLE);
        ((GridView) tab.findViewById(R.id.device_option_list)).performItemClick(null, position[0], position[0]);
        return started(DeviceFirmwareUpgradeActivity.class);
    }

    /** The download ends in the MD5 check, which throws (FileMd5Utils: algorithm name blanked). */
    private static void failsInTheMd5Check(Runnable meanwhile) {
        // The runnable starts the download, then await(() -> false) keeps the looper running until
        // the listener throws. If nothing throws within await's limit, its AssertionError fails
        // assertThrows instead.
        NullPointerException failedCheck = assertThrows(NullPointerException.class, () -> {
            meanwhile.run();
            await(() -> false);
        });
        // The top stack frame must be getFileMD5String, so a NullPointerException from elsewhere
        // in the flow does not pass.
        assertEquals("getFileMD5String", failedCheck.getStackTrace()[0].getMethodName());
    }

    /** The upgrade screen, up and showing (it downloads the firmware on creation) until its MD5 check. */
    private Activity upgradeScreenToItsMd5Check(Intent intent) {
        ActivityController<DeviceUpgradeActivity> controller = Robolectric.buildActivity(DeviceUpgradeActivity.class, intent);
        screens.add(controller);
        // The lifecycle is stepped by hand and stops short of visible, which then runs as the
        // runnable inside failsInTheMd5Check, so the download started on creation runs until the
        // MD5 check throws.
        controller.create().start().postCreate(null).resume();
        failsInTheMd5Check(controller::visible);
        return controller.get();
    }

    private static void dfuLibraryReports(String action, String extra, int value) {
        // Sent through LocalBroadcastManager, the channel the DFU library's service reports on,
        // with MAC as the device address.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(action).putExtra(extra, value).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, MAC));
        // Idling lets the upgrade screen's receiver handle the broadcast before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device grid's firmware cell as drawn, and its position. */
    private View firmwareCell(View tab, int[] position) {
        // Each cell is built fresh through getView with no recycled view and is matched on its
        // option name. position[0] is written only on a match, and null comes back when no cell
        // matches.
        GridView grid = (GridView) tab.findViewById(R.id.device_option_list);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (text(cell, R.id.tv_option_name).equals(app.getString(R.string.device_firmware_update))) {
                position[0] = i;
                return cell;
            }
        }
        return null;
    }

    /** The next activity started of that class (others the app started meanwhile are passed over). */
    private Intent started(Class<? extends Activity> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        // Each poll takes one started intent off the queue, so intents of other classes are
        // consumed and dropped; a null poll simply fails this round.
        await(() -> (found[0] = nextStarted()) != null && found[0].getComponent().getClassName().equals(screen.getName()));
        return found[0];
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void appUpdateOffersServerVersionCancelClosesAndRecheckWaitsTwoHours() throws Exception {
        // Opening LoginActivity triggers the app-version check, and the offer screen is then built
        // from the intent that check started.
        open(LoginActivity.class, null);
        Activity screen = open(UpgradeChooceActivity.class, started(UpgradeChooceActivity.class));
        assertEquals(app.getString(R.string.version) + "2", text(screen, R.id.upgrade_app_version));
        assertEquals("修复了同步步数时偶尔中断的问题", text(screen, R.id.upgrade_des));

        screen.findViewById(R.id.upgrade_cancel).performClick();
        assertTrue(screen.isFinishing());
        // Cancel must not start the download service.
        assertNull(shadowOf(app).getNextStartedService());

        // within two hours of that answer the next check is skipped
        open(LoginActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next;
        // Drains every started intent and fails if any of them is the offer screen.
        while ((next = nextStarted()) != null) {
            assertTrue(!next.getComponent().getClassName().endsWith("UpgradeChooceActivity"));
        }
    }

    @Test
    public void appUpdateConfirmDownloadsTheApkThenStopsAtTheMd5Check() throws Exception {
        open(LoginActivity.class, null);
        Activity screen = open(UpgradeChooceActivity.class, started(UpgradeChooceActivity.class));

        screen.findViewById(R.id.upgrade_confirm).performClick();
        // Confirm shows the background-download toast and starts UpgradeDownloadService with the
        // server's APK URL.
        assertEquals(app.getString(R.string.backgrade_download_new_version), ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(server.url() + "files/band-2.apk", started.getStringExtra(UpgradeDownloadService.APK_DOWNLOAD_URL));
        // Built from the captured intent, because Robolectric only records started services.
        download = Robolectric.buildService(UpgradeDownloadService.class, started);
        // the whole APK arrives; its MD5 check fails and nothing installs
        failsInTheMd5Check(() -> download.create().startCommand(0, 1));
        // The sizes match the server's data file, so the whole APK had been written to APK_DIR
        // before the check threw.
        assertEquals(new File("stubs/server/data/files/band-2.apk").length(), new File(AppConstants.APK_DIR, "band-2.apk").length());
        // The service still reports running, and no activity was started.
        assertTrue(UpgradeDownloadService.isRunning());
        assertNull(nextStarted());
    }

    @Test
    public void firmwareCheckOnTheBandsVersionMarksTheFirmwareEntryWhichOpensTheOffer() throws Exception {
        // Band V1.3.0 against the server's V1.4.0 is the case that marks the entry, and the
        // offer's extra carries the newer version.
        View tab = connectedDeviceTab("XY", "X-NE12-V1.3.0");
        FirmwareVersionInfo offered = (FirmwareVersionInfo) firmwareOffer(tab).getSerializableExtra(DeviceFirmwareUpgradeActivity.FIRMWARE_INFO);
        assertEquals("X-NE12-V1.4.0", offered.getVersion());
    }

    @Test
    public void firmwareCheckAnsweredLatestLeavesTheEntryPlain() throws Exception {
        View tab = connectedDeviceTab("XY", "X-NE12-V1.4.0");
        // Three more seconds give the check time to answer; without this wait, GONE could be read
        // before any answer and pass for the wrong reason.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, firmwareCell(tab, new int[1]).findViewById(R.id.iv_update).getVisibility());
    }

    @Test
    public void firmwareUpgradeDownloadsTheZipStopsAtTheMd5CheckAndDfuProgressWithTheBandBackEndsInSuccess() throws Exception {
        View tab = connectedDeviceTab("XY", "X-NE12-V1.3.0");
        Activity offer = open(DeviceFirmwareUpgradeActivity.class, firmwareOffer(tab));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("X-NE12-V1.4.0", text(offer, R.id.tv_firmware_version));
        assertEquals("实时心率更省电", text(offer, R.id.tv_firmware_describe));

        offer.findViewById(R.id.btn_firmware_upgrade).performClick();
        Intent upgrade = started(DeviceUpgradeActivity.class);
        assertEquals("X-NE12-V1.4.0", upgrade.getStringExtra(DeviceUpgradeActivity.NEW_FRIMWARE_VERSION));
        // The tap also saves the zip URL in AppPreferences, where the upgrade screen reads it.
        assertEquals(server.url() + "files/X-NE12-V1.4.0.zip", AppPreferences.getFirmwareDownloadUrl());
        Activity screen = upgradeScreenToItsMd5Check(upgrade);
        assertEquals(app.getString(R.string.firmware_downloading), text(screen, R.id.tv_firmware_upgrade_state));
        assertEquals(new File("stubs/server/data/files/X-NE12-V1.4.0.zip").length(),
                new File(AppConstants.FIRMWARE_DIR, "X-NE12-V1.4.0.zip").length());
        assertTrue(!band.cmds().contains(0x63));  // so 8199 (enter DFU) is never sent

        // the DFU library's progress shows; the band back in normal mode ends the upgrade in success
        dfuLibraryReports(DfuBaseService.BROADCAST_PROGRESS, DfuBaseService.EXTRA_DATA, 100);
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.sb_activity_device_update)).getProgress());
        // Dropping the band and waiting for it to reconnect is what the screen takes as the band
        // being back in normal mode; the wait covers the reconnect and the finish button
        // appearing.
        band.drop();
        await(() -> BleServiceUtils.isConnected() && screen.findViewById(R.id.btn_activity_device_update_finish).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.firmware_dfu_success), text(screen, R.id.tv_firmware_upgrade_state));
        // After success, the firmware cell's mark is cleared.
        assertEquals(View.GONE, firmwareCell(tab, new int[1]).findViewById(R.id.iv_update).getVisibility());
    }

    @Test
    public void bandBackInNormalModeWithoutDfuProgressEndsInTheFailureDialog() throws Exception {
        connectBand("XY", "X-NE12-V1.3.0");
        // The offer screen is skipped: the upgrade screen reads the download URL and MD5 from
        // preferences, so both are set here directly.
        AppPreferences.setFirmwareDownloadUrl(server.url() + "files/X-NE12-V1.4.0.zip");
        AppPreferences.setFirmwareFileMd5("0");
        Activity screen = upgradeScreenToItsMd5Check(new Intent(app, DeviceUpgradeActivity.class)
                .putExtra(DeviceUpgradeActivity.NEW_FRIMWARE_VERSION, "X-NE12-V1.4.0"));

        // The band comes back with no progress broadcast before it, which is expected to show the
        // failure dialog; confirming the dialog finishes the screen.
        band.drop();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.firmware_dfu_fail),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void upgradeNeedsTheBandConnectedAndTheFirmwaresUrlAndMd5() throws Exception {
        FirmwareVersionInfo info = new FirmwareVersionInfo();
        info.setVersion("X-NE12-V1.4.0");
        Activity offer = open(DeviceFirmwareUpgradeActivity.class, new Intent(app, DeviceFirmwareUpgradeActivity.class)
                .putExtra(DeviceFirmwareUpgradeActivity.FIRMWARE_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
        // No band is connected, so the tap only shows the disconnected hint and starts nothing.
        offer.findViewById(R.id.btn_firmware_upgrade).performClick();
        assertEquals(app.getString(R.string.ble_state_bar_disconnected_hint), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Opened with no extras and no stored URL, the upgrade screen toasts firmware_info_error
        // and finishes.
        Activity upgrade = open(DeviceUpgradeActivity.class, null);
        assertEquals(app.getString(R.string.firmware_info_error), ShadowToast.getTextOfLatestToast());
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void repairFindsTheBandInDfuModeFetchesItsFirmwareAndOpensTheUpgrade() throws Exception {
        AppPreferences.setDeviceFirmwareVersion("X-NE12-V1.3.0");
        // A FakeBand advertising DfuTarg on a second address is the band the repair screen finds
        // in DFU mode; the stored version is what it shows.
        new FakeBand("DfuTarg", "AA:BB:CC:DD:EE:17");
        Activity repair = open(DeviceFirmwareRepairActivity.class, null);
        assertEquals("X-NE12-V1.3.0", text(repair, R.id.tv_firmware_version));

        repair.findViewById(R.id.btn_firmware_repair).performClick();
        // Once the server has answered with newer firmware, the found band's address and name are
        // stored for the DFU and the zip URL is saved.
        started(DeviceUpgradeActivity.class);
        assertEquals("AA:BB:CC:DD:EE:17", AppPreferences.getDfuMacAddr());
        assertEquals("DfuTarg", AppPreferences.getConnectDeviceName());
        assertEquals(server.url() + "files/X-NE12-V1.4.0.zip", AppPreferences.getFirmwareDownloadUrl());
        assertTrue(repair.isFinishing());
    }

    @Test
    public void repairOfABandWithTheLatestFirmwareFails() throws Exception {
        // With the stored version already the server's latest, repair ends in repair_fail.
        AppPreferences.setDeviceFirmwareVersion("X-NE12-V1.4.0");
        new FakeBand("DfuTarg", "AA:BB:CC:DD:EE:17");
        Activity repair = open(DeviceFirmwareRepairActivity.class, null);
        repair.findViewById(R.id.btn_firmware_repair).performClick();
        await(repair::isFinishing);
        assertEquals(app.getString(R.string.repair_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repairWithTheServerDownClosesWithTheNetworkMessage() throws Exception {
        AppPreferences.setDeviceFirmwareVersion("X-NE12-V1.3.0");
        new FakeBand("DfuTarg", "AA:BB:CC:DD:EE:17");
        // Stopping the server before the tap makes the firmware request fail.
        server.stop();
        Activity repair = open(DeviceFirmwareRepairActivity.class, null);
        repair.findViewById(R.id.btn_firmware_repair).performClick();
        await(repair::isFinishing);
        assertEquals(app.getString(R.string.net_disonnected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void englishBandOnAChineseAppIsOfferedTheUpgradeWhichOpensTheUpgradeScreen() throws Exception {
        // Under the class's zh-rCN config, this English-band scan name is expected to start
        // EnBandUpgradeHintActivity once the device tab opens.
        connectedDeviceTab(app.getString(R.string.xy_band_en), "X-NE12-V1.3.0");
        Activity hint = open(EnBandUpgradeHintActivity.class, started(EnBandUpgradeHintActivity.class));
        hint.findViewById(R.id.btn_upgrade).performClick();
        Intent upgrade = started(DeviceUpgradeActivity.class);
        assertEquals("X-NE12-V1.4.0", upgrade.getStringExtra(DeviceUpgradeActivity.NEW_FRIMWARE_VERSION));
        assertEquals(server.url() + "files/X-NE12-V1.4.0.zip", AppPreferences.getFirmwareDownloadUrl());
        assertTrue(hint.isFinishing());
    }

    @Test
    public void ycBandUpgradeGoesThroughTheYcUpdaterWhoseFailureShowsTheFailureDialog() throws Exception {
        // Only the preferences make the bound band the xy_band2 one; no service is started and no
        // FakeBand is created.
        AppPreferences.setBoundMacAddr(MAC);
        BandTypeUtils.saveBoundDeviceScanName(app.getString(R.string.xy_band2));
        deviceTab();  // it hands the YC updater its progress handler
        Activity screen = open(DeviceUpgradeActivity.class, null);
        // With no YC band answering, the updater's failure is expected to show the failure dialog
        // right after the screen opens.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.firmware_dfu_fail),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        assertTrue(!screen.isFinishing());  // no firmware url needed: the others close with firmware_info_error
    }
}

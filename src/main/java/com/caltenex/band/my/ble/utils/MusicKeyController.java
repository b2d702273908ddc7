/*
 * Turns a band's music request into a media key press on the phone. reviseMusicStatus maps 0, 1
 * and 2 to play/pause, previous and next. From KitKat on, the key is dispatched as a down and an
 * up event through AudioManager; older systems inject it with Instrumentation on a new thread.
 * getInstance must run before reviseMusicStatus, because it sets the shared AudioManager the key
 * methods use.
 */
package com.caltenex.band.my.ble.utils;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.RomUtils;

/**
 * 模拟虚拟按键控制音乐播放
 */
public class MusicKeyController {
    public static final int STATUS_TOGGLE = 0x00;
    public static final int STATUS_PREVIOUS = 0x01;
    public static final int STATUS_NEXT = 0x02;

    private static final String toggleMediaCommand = "togglepause";
    private static final String pauseMediaCommand = "pause";
    private static final String previousMediaCommand = "previous";
    private static final String nextMediaCommand = "next";
    //华为锁屏控制音乐
    private static final String musicServiceAction = "com.android.music.musicservicecommand";
    private static final String commandExtraKey = "command";
    private static final String stopMediaCommand = "stop";

    /**
     * One shared instance; audioManager is replaced on every getInstance call with the service
     * from whatever context is passed.
     */
    private static MusicKeyController instance;
    private static AudioManager audioManager;

    private MusicKeyController() {
    }

    public static MusicKeyController getInstance(Context context) {
        if (instance == null) {
            instance = new MusicKeyController();
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return instance;
    }

    /**
     * Values other than the three STATUS constants are ignored.
     */
    public void reviseMusicStatus(int status) {
        switch (status) {
            case STATUS_PREVIOUS:
                sendPrevious();
                break;
            case STATUS_NEXT:
                sendNext();
                break;
            case STATUS_TOGGLE:
                togglePlayPause();
                break;
        }
    }

    private boolean isMusicPlaying() {
        return audioManager.isMusicActive();
    }

    private void sendNext() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    private void sendPrevious() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    /**
     * isMusicActive reports audio from any app, so the choice between PAUSE and PLAY follows
     * whatever is playing on the phone.
     */
    private void togglePlayPause() {
        boolean isPlaying = isMusicPlaying();
        sendMediaKey(isPlaying ? KeyEvent.KEYCODE_MEDIA_PAUSE : KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    private void sendMediaKey(int keyValue) {
        LogUtils.d("keyValue: " + keyValue);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dispatchMediaKey(keyValue);
        } else {
            sendKeyInstrumented(keyValue);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void dispatchMediaKey(int keyCode) {
        // The down event is stamped one millisecond before the up event, so the pair forms a
        // complete press.
        long eventTime = SystemClock.uptimeMillis() - 1;
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, keyCode, 0);
        audioManager.dispatchMediaKeyEvent(downEvent);

        KeyEvent upEvent = new KeyEvent(eventTime + 1, eventTime + 1,
                KeyEvent.ACTION_UP, keyCode, 0);
        audioManager.dispatchMediaKeyEvent(upEvent);

        // On EMUI, next and previous are also broadcast as a command to the music service; play
        // and pause are not, because the switch sets no command for them.
        if (RomUtils.isEMUI()) {
            String mediaCommand = null;
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    mediaCommand = nextMediaCommand;
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    mediaCommand = previousMediaCommand;
                    break;
            }

            if (!TextUtils.isEmpty(mediaCommand)) {
                Intent intent = new Intent(musicServiceAction);
                intent.putExtra(commandExtraKey, mediaCommand);
                CrpApplication.getInstance().sendBroadcast(intent);
            }
        }
    }

    /**
     * sendKeyDownUpSync blocks until the key is handled and cannot run on the main thread, so it
     * is called on a new thread; failures are only logged.
     */
    private void sendKeyInstrumented(final int keyValue) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyValue);
                } catch (Exception e) {
                    LogUtils.e("Instrumentation error: " + e.toString());
                }
            }
        }.start();
    }

}

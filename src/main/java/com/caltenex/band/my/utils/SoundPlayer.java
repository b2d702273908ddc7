/*
 * Plays the find-phone or take-photo sound through one shared SoundPool, created on first use.
 * Each playSound call loads the matching raw resource again and registers a load listener.
 * Playback starts only in that listener, once the asynchronous load finishes, because SoundPool
 * can't play a sample before it is loaded.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.caltenex.band.my.R;

/**
 * @Description: 声音播放工具类
 */

public class SoundPlayer {
    private static final int MAX_STREAMS = 10;
    public static final int FIND_PHONE_SOUND_ID = 11;//寻找手机
    public static final int TAKE_PHOTO_SOUND_ID = 12;//拍照

    @SuppressWarnings("deprecation")
    private static SoundPool soundPool = null;
    private static boolean soundPoolReady = false;

    @SuppressWarnings("deprecation")
    private static void initSoundPool() {
        // From Lollipop the pool is built with audio attributes on the notification stream; older
        // versions use the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(MAX_STREAMS);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_NOTIFICATION);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        }
        soundPoolReady = true;
    }

    public static void playSound(Context context, final int soundId) {
        if (soundPool == null || !soundPoolReady) {
            initSoundPool();
        }

        // Any other id loads nothing and so starts no playback of its own.
        switch (soundId) {
            case FIND_PHONE_SOUND_ID:
                soundPool.load(context, R.raw.find_phone, 1);
                break;
            case TAKE_PHOTO_SOUND_ID:
                soundPool.load(context, R.raw.take_photo, 1);
                break;
            default:
                break;
        }

        // Setting the listener replaces any earlier one. The find-phone case passes loop 1, so its
        // sample plays twice; take-photo passes 0 and plays once.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                switch (soundId) {
                    case FIND_PHONE_SOUND_ID:
                        SoundPlayer.soundPool.play(sampleId, 2, 2, 0, 1, 1);
                        break;
                    case TAKE_PHOTO_SOUND_ID:
                        SoundPlayer.soundPool.play(sampleId, 2, 2, 0, 0, 1);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}

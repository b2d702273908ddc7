/*
 * Tells the band which display language and language variant to use by posting one-byte BLE
 * commands through EventPoster. The phone's language from LocaleUtils is mapped to a device code.
 * The simplified check decides whether a display language is sent at all and sets the value of the
 * language-version flag.
 */
package com.caltenex.band.my.ble.utils;

import android.text.TextUtils;

import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.utils.LocaleUtils;

import java.util.Locale;

public class DeviceLanguageUtils {
    private DeviceLanguageUtils() {
    }

    /**
     * Compared with Locale.getLanguage() through String equals, so matching is exact and
     * case-sensitive.
     */
    private static final String JAPANESE = "ja";
    private static final String KOREAN = "ko";
    private static final String FRENCH = "fr";
    private static final String SPANISH = "es";
    private static final String PORTUGUESE = "pt";
    private static final String GERMAN = "de";
    private static final String ITALIAN = "it";
    private static final String ARABIC = "ar";
    private static final String RUSSIAN = "ru";

    /**
     * Sends nothing when LocaleUtils.isSimplified() is true or the locale language is empty.
     * Otherwise it sends one language-code byte with SET_LANG.
     */
    public static void setDeviceDisplayLanguage() {
        if (!LocaleUtils.isSimplified()) {
            Locale locale = LocaleUtils.getLocale();
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                int deviceLanguage ;
                // A language with no case here, such as English, sends 0. For example "ja" sends 2
                // and "de" sends 4.
                switch (language) {
                    case JAPANESE:
                        deviceLanguage = 2;
                        break;
                    case KOREAN:
                        deviceLanguage = 3;
                        break;
                    case FRENCH:
                        deviceLanguage = 5;
                        break;
                    case SPANISH:
                        deviceLanguage = 6;
                        break;
                    case ARABIC:
                        deviceLanguage = 7;
                        break;
                    case RUSSIAN:
                        deviceLanguage = 8;
                        break;
                    case GERMAN:
                        deviceLanguage = 4;
                        break;
                    default:
                        deviceLanguage = 0;
                        break;
                }
                EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.SET_LANG, new byte[]{(byte)deviceLanguage}));
            }
        }
    }

    /**
     * Always sends SET_LANGUAGE_VERSION: 0 when isSimplified() is true, otherwise 1.
     */
    public static void sendDeviceLanguageType() {
        byte[] value = {0x01};
        if (LocaleUtils.isSimplified()) {
            value[0] = 0x00;
        }

        EventPoster.postBleCmd(new ChannelDataEvent(BleConstant.SET_LANGUAGE_VERSION, value));

    }
}

/*
 * Keeps app, account and band settings as key/value entries in one private SharedPreferences store
 * named AnlBandConfig, which a static initializer opens from the application context when the
 * class is first used. Most getters and setters are thin wrappers that pair a key constant with a
 * typed helper at the bottom, which supplies the missing-value default (false, -1 or null). Every
 * write in the class uses a synchronous commit. Some getters read true or 0 when a key is missing,
 * or swap missing and non-positive numbers for fixed fallbacks such as 8000 goal steps. All state
 * is static and shared across the process, and deleteSharedPreferencesFile wipes every entry at
 * once.
 */
package com.caltenex.band.my.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltenex.band.my.app.CrpApplication;

public class AppPreferences {

    /**
     * Per-app notification switches, all read through getBooleanPref, so a switch that was never
     * stored reads as off. The key strings are the stored names, so editing one leaves previously
     * saved values unreachable.
     */
    private static final String WHATSAPP_NOTIFICATION_KEY = "is_whatsapp_notification";
    private static final String INSTAGRAM_NOTIFICATION_KEY = "is_instagram_notification";
    private static final String KAKAO_NOTIFICATION_KEY = "is_kakao_notification";
    private static final String LINE_NOTIFICATION_KEY = "is_line_notification";
    private static final String SKYPE_NOTIFICATION_KEY = "is_skype_notification";
    private static final String OTHER_NOTIFICATION_KEY = "is_other_notification";

    /**
     * Stored key names spelled with "frist" as they stand; the getters read false until the
     * matching setter stores true, and renaming a string would make existing saved flags read
     * false again.
     */
    private static final String FIRST_SHARE_KEY = "frist_share";
    private static final String FIRST_ALARM_KEY = "frist_alarm";
    private static final String FIRST_UPLOAD_KEY = "frist_upload";
    private static final String FIRST_BIND_KEY = "frist_bind";

    /**
     * Holds a long written through putLongPref; getWeatherPushDate returns -1 when nothing was
     * stored.
     */
    private static final String PUSH_WEATHER_DATE_KEY = "push_weather_date";
    private static final String CONNECT_DEVICE_NAME_KEY = "connect_device_name";
    private static final String FIRMWARE_UPGRADE_PATH_KEY = "firmware_upgrade_path";

    /**
     * These four key strings end with a space, and the space is part of the stored name, so any
     * code reading the same entries must use the identical string.
     */
    private static final String MOBILE_BAND_KEY = "mobile_band ";
    private static final String WEIXIN_BAND_KEY = "weixin_band ";
    private static final String QQ_BAND_KEY = "qq_band ";
    private static final String WEIBO_BAND_KEY = "weibo_band ";
    private static final String WEIXIN_OFFICIAL_BAND_KEY = "weixin_official_band";
    private static final String WECHAT_NICKNAME_KEY = "wechat_nickname";
    private static final String QQ_NICKNAME_KEY = "qq_nickname";
    private static final String WEIBO_NICKNAME_KEY = "weibo_nickname";
    private static final String BOUND_MOBILE_KEY = "bound_mobile";
    private static final String APK_MD5_KEY = "apk_md5";
    private static final String SEND_USER_INFO_KEY = "send_user_info";
    private static final String CLOSE_BLUETOOTH_REMIND_KEY = "close_bluetooth_remind";
    private static final String DFU_MAC_ADDR_KEY = "dfu_mac_addr";
    private static final String OPENIM_USERID_KEY = "openim_userid";
    private static final String WEATHER_INFO_PUSH_KEY = "weather_info_push";
    private static final String LOCATION_CITY_KEY = "location_city";
    private static final String FIRMWARE_DOWNLOAD_URL_KEY = "firmware_download_url";
    private static final String FIRMWARE_FILE_MD5_KEY = "firmware_file_md5";
    private static final String WECHAT_QRTICKET_KEY = "wechat_qrticket";
    /**
     * Read with a default of true, unlike most boolean keys here, so a fresh install or a cleared
     * store reports a first open.
     */
    private static final String FIRST_OPEN_APP_KEY = "first_open_app";
    private static final String SWITCH_IMPERIAL_UNIT_KEY = "switch_imperial_unit";
    private static final String LAST_LANGUAGE_KEY = "last_language";
    private static final String TT_SEND_ALL_ALARM_KEY = "tt_send_all_alarm";
    private static final String LAST_UPLOAD_STEP_TIME_KEY = "last_upload_step_time";

    /**
     * Read with a default of 0 rather than the -1 that getIntPref supplies.
     */
    private static final String DOMINANT_HAND_KEY = "dominant_hand";
    private static final String CHECK_APP_VERSION_DATE_KEY = "check_app_version_date";
    private static final String DEVICE_LANGUAGE_KEY = "device_language";
    private static final String DISCOVER_EVENT_INFO_KEY = "discover_event_info";
    private static final String SYNC_PAST_STEP_DATE_KEY = "sync_past_step_date";
    private static final String SYNC_PAST_SLEEP_DATE_KEY = "sync_past_sleep_date";


    /**
     * Profile keys whose numeric getters substitute fallback values when the stored number is
     * missing or out of range; see getUserSex and the getters after it.
     */
    private static final String USER_NICKNAME_KEY = "user_nickname";
    private static final String TOKEN_KEY = "token";
    private static final String USER_SEX_KEY = "user_sex";
    private static final String USER_BIRTHDAY_KEY = "user_birthday";
    private static final String USER_HEIGHT_KEY = "user_height";
    private static final String USER_WEIGHT_KEY = "user_weight";
    private static final String USER_GOAL_STEPS_KEY = "user_goal_steps";
    private static final String AVATAR_KEY = "avatar";
    private static final String REPEAT_MODE_KEY = "repeat_mode";
    private static final String BOUND_DEVICE_NAME_KEY = "bound_device_name";
    private static final String MAC_ADDR_KEY = "mac_addr";
    private static final String DEVICE_BATTERY_KEY = "device_battery";
    private static final String TIME_FORMAT_KEY = "time_format";
    private static final String BAND_UI_STYLE_KEY = "band_ui_style";
    private static final String PLAM_BRIGHT_KEY = "plam_bright";
    private static final String SEDENTARY_REMINDER_KEY = "sedentary_reminder";
    private static final String BAND_VERSION_KEY = "band_version";
    private static final String BLUETOOTH_OFF_REMIND_KEY = "bluetooth_off_remind";
    private static final String PHONE_NOTIFICATION_KEY = "is_phone_notification";
    private static final String SMS_NOTIFICATION_KEY = "is_sms_notification";
    private static final String QQ_NOTIFICATION_KEY = "is_qq_notification";
    private static final String WECHAT_NOTIFICATION_KEY = "is_wechat_notification";
    private static final String FACEBOOK_NOTIFICATION_KEY = "is_facebook_notification";
    private static final String TWITTER_NOTIFICATION_KEY = "is_twitter_notification";


    /**
     * Shared by every method; it is assigned once in the static block, so it is set for any call
     * made after class initialization succeeds.
     */
    private static SharedPreferences preferences;
    private static Context appContext;

    static {
        // Runs once, when the class is first touched, so CrpApplication.getContext() must already
        // return the application context by then. MODE_PRIVATE keeps the store readable by this
        // app only.
        appContext = CrpApplication.getContext();
        preferences = appContext.getSharedPreferences("AnlBandConfig",
                Context.MODE_PRIVATE);
    }

    /**
     * Returns -1 when never set. The result is autoboxed to Long.
     */
    public static Long getSyncPastStepDate() {
        return getLongPref(SYNC_PAST_STEP_DATE_KEY);
    }

    public static void setSyncPastStepDate(Long syncPastStepDate) {
        putLongPref(SYNC_PAST_STEP_DATE_KEY, syncPastStepDate);
    }

    public static Long getSyncPastSleepDate() {
        return getLongPref(SYNC_PAST_SLEEP_DATE_KEY);
    }

    public static void setSyncPastSleepDate(Long syncPastSleepDate) {
        putLongPref(SYNC_PAST_SLEEP_DATE_KEY, syncPastSleepDate);
    }

    /**
     * Returns -1 when no language was stored, which is the getIntPref default, so callers must
     * treat -1 as unset.
     */
    public static int getDeviceLanguage() {
        return getIntPref(DEVICE_LANGUAGE_KEY);
    }

    public static void setDeviceLanguage(int deviceLanguage) {
        putIntPref(DEVICE_LANGUAGE_KEY, deviceLanguage);
    }

    public static Long getCheckAppVersionDate() {
        return getLongPref(CHECK_APP_VERSION_DATE_KEY);
    }

    public static void setCheckAppVersionDate(Long checkAppVersionDate) {
        putLongPref(CHECK_APP_VERSION_DATE_KEY, checkAppVersionDate);
    }

    public static boolean getBoundWechatOfficialStatus() {
        return getBooleanPref(WEIXIN_OFFICIAL_BAND_KEY);
    }

    public static void setBoundWechatOfficialStatus(boolean boundWechatOfficialStatus) {
        putBooleanPref(WEIXIN_OFFICIAL_BAND_KEY, boundWechatOfficialStatus);
    }

    /**
     * Reads the key directly so that it gets 0 instead of -1 when nothing is stored.
     */
    public static int getDominantHand() {
        return preferences.getInt(DOMINANT_HAND_KEY, 0);
    }

    public static void setDominantHand(int dominantHand) {
        putIntPref(DOMINANT_HAND_KEY, dominantHand);
    }

    /**
     * Reads directly with the same -1 default that getLongPref uses; the primitive result is
     * autoboxed to Long.
     */
    public static Long getLastUploadStepTime() {
        return preferences.getLong(LAST_UPLOAD_STEP_TIME_KEY, -1);
    }

    /**
     * Writes inline with a primitive long, so unlike the Long setters it cannot receive null.
     */
    public static void setLastUploadStepTime(long lastUploadStepTime) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(LAST_UPLOAD_STEP_TIME_KEY, lastUploadStepTime);
        editor.commit();
    }

    public static boolean isSendAllAlarmOfTT() {
        return getBooleanPref(TT_SEND_ALL_ALARM_KEY);
    }

    public static void setSendAllAlarmOfTTStatus(boolean sendAllAlarmOfTTStatus) {
        putBooleanPref(TT_SEND_ALL_ALARM_KEY, sendAllAlarmOfTTStatus);
    }

    /**
     * Reads the key that setCurrentLanguage writes, so it returns whatever language the latest
     * setCurrentLanguage call stored.
     */
    public static String getLastLanguage() {
        return getStringPref(LAST_LANGUAGE_KEY);
    }

    public static void setCurrentLanguage(String currentLanguage) {
        putStringPref(LAST_LANGUAGE_KEY, currentLanguage);
    }

    public static boolean isSwitchImperialUnit() {
        return getBooleanPref(SWITCH_IMPERIAL_UNIT_KEY);
    }

    public static void switchImperialUnit(boolean switchImperialUnit) {
        putBooleanPref(SWITCH_IMPERIAL_UNIT_KEY, switchImperialUnit);
    }

    /**
     * Returns true until setFirstOpenApp(false) is stored, and true again after
     * deleteSharedPreferencesFile clears the store.
     */
    public static boolean isFirstOpenApp() {
        return preferences.getBoolean(FIRST_OPEN_APP_KEY, true);
    }

    public static void setFirstOpenApp(boolean firstOpenApp) {
        putBooleanPref(FIRST_OPEN_APP_KEY, firstOpenApp);
    }

    public static String getWechatQrticket() {
        return getStringPref(WECHAT_QRTICKET_KEY);
    }

    public static void setWechatQrticket(String wechatQrticket) {
        putStringPref(WECHAT_QRTICKET_KEY, wechatQrticket);
    }

    public static String getFirmwareDownloadUrl() {
        return getStringPref(FIRMWARE_DOWNLOAD_URL_KEY);
    }

    public static void setFirmwareDownloadUrl(String firmwareDownloadUrl) {
        putStringPref(FIRMWARE_DOWNLOAD_URL_KEY, firmwareDownloadUrl);
    }

    public static String getFirmwareFileMd5() {
        return getStringPref(FIRMWARE_FILE_MD5_KEY);
    }

    public static void setFirmwareFileMd5(String firmwareFileMd5) {
        putStringPref(FIRMWARE_FILE_MD5_KEY, firmwareFileMd5);
    }

    /**
     * Defaults to true, so weather push counts as on until it is turned off explicitly.
     */
    public static boolean isPushWeatherInfo() {
        return preferences.getBoolean(WEATHER_INFO_PUSH_KEY, true);
    }

    public static void setPushWeatherInfo(boolean pushWeatherInfo) {
        putBooleanPref(WEATHER_INFO_PUSH_KEY, pushWeatherInfo);
    }

    public static String getWeatherLocationCity() {
        return getStringPref(LOCATION_CITY_KEY);
    }

    public static void setWeatherLocationCity(String locationCity) {
        putStringPref(LOCATION_CITY_KEY, locationCity);
    }

    public static String getOpenimUserid() {
        return getStringPref(OPENIM_USERID_KEY);
    }

    public static void setOpenimUserid(String openimUserid) {
        putStringPref(OPENIM_USERID_KEY, openimUserid);
    }

    public static String getDfuMacAddr() {
        return getStringPref(DFU_MAC_ADDR_KEY);
    }

    public static void setDfuMacAddr(String dfuMacAddr) {
        putStringPref(DFU_MAC_ADDR_KEY, dfuMacAddr);
    }

    public static void setCloseBluetoothRemind(boolean closeBluetoothRemind) {
        putBooleanPref(CLOSE_BLUETOOTH_REMIND_KEY, closeBluetoothRemind);
    }

    public static boolean isCloseBluetoothRemind() {
        return getBooleanPref(CLOSE_BLUETOOTH_REMIND_KEY);
    }

    public static boolean isPushUserInfo() {
        return getBooleanPref(SEND_USER_INFO_KEY);
    }

    public static void setPushUserInfo(boolean sendUserInfo) {
        putBooleanPref(SEND_USER_INFO_KEY, sendUserInfo);
    }

    public static boolean isBluetoothOffRemind() {
        return getBooleanPref(BLUETOOTH_OFF_REMIND_KEY);
    }

    public static void setBluetoothOffRemind(boolean bluetoothOffRemind) {
        putBooleanPref(BLUETOOTH_OFF_REMIND_KEY, bluetoothOffRemind);
    }

    public static String getDeviceFirmwareVersion() {
        return getStringPref(BAND_VERSION_KEY);
    }

    public static void setDeviceFirmwareVersion(String deviceFirmwareVersion) {
        putStringPref(BAND_VERSION_KEY, deviceFirmwareVersion);
    }

    /**
     * Stored under the plam_bright key and defaults to true when unset.
     */
    public static boolean isDeviceQuickView() {
        return preferences.getBoolean(PLAM_BRIGHT_KEY, true);
    }

    public static void setDeviceQuickView(boolean quickView) {
        putBooleanPref(PLAM_BRIGHT_KEY, quickView);
    }

    /**
     * Defaults to true when unset, unlike the toggles that go through getBooleanPref.
     */
    public static boolean isSedentaryReminder() {
        return preferences.getBoolean(SEDENTARY_REMINDER_KEY, true);
    }

    public static void setSedentaryReminder(boolean sedentaryReminder) {
        putBooleanPref(SEDENTARY_REMINDER_KEY, sedentaryReminder);
    }

    /**
     * Returns -1 when unset; getBandUiStyle behaves the same way.
     */
    public static int getTimeSystem() {
        return getIntPref(TIME_FORMAT_KEY);
    }

    public static void setTimeSystem(int timeSystem) {
        putIntPref(TIME_FORMAT_KEY, timeSystem);
    }

    public static int getBandUiStyle() {
        return getIntPref(BAND_UI_STYLE_KEY);
    }

    public static void setBandUiStyle(int bandUiStyle) {
        putIntPref(BAND_UI_STYLE_KEY, bandUiStyle);
    }

    public static String getApkMd5() {
        return getStringPref(APK_MD5_KEY);
    }

    public static void setApkMd5(String apkMd5) {
        putStringPref(APK_MD5_KEY, apkMd5);
    }

    public static String getBoundMobile() {
        return getStringPref(BOUND_MOBILE_KEY);
    }

    public static void setBoundMobile(String boundMobile) {
        putStringPref(BOUND_MOBILE_KEY, boundMobile);
    }

    public static String getQQNickname() {
        return getStringPref(QQ_NICKNAME_KEY);
    }

    public static void setQQNickname(String qQNickname) {
        putStringPref(QQ_NICKNAME_KEY, qQNickname);
    }

    public static String getWeiboNickname() {
        return getStringPref(WEIBO_NICKNAME_KEY);
    }

    public static void setWeiboNickname(String weiboNickname) {
        putStringPref(WEIBO_NICKNAME_KEY, weiboNickname);
    }

    public static String getWechatNickname() {
        return getStringPref(WECHAT_NICKNAME_KEY);
    }

    public static void setWechatNickname(String wechatNickname) {
        putStringPref(WECHAT_NICKNAME_KEY, wechatNickname);
    }

    /**
     * Reads the weibo key that ends with a space, and returns false when unset.
     */
    public static boolean getWeiboBinding() {
        return getBooleanPref(WEIBO_BAND_KEY);
    }

    public static void setWeiboBinding(boolean weiboBinding) {
        putBooleanPref(WEIBO_BAND_KEY, weiboBinding);
    }

    public static boolean getQQBand() {
        return getBooleanPref(QQ_BAND_KEY);
    }

    public static void setQQBand(boolean qqBand) {
        putBooleanPref(QQ_BAND_KEY, qqBand);
    }

    public static boolean getWechatBand() {
        return getBooleanPref(WEIXIN_BAND_KEY);
    }

    public static void setWechatBand(boolean wechatBand) {
        putBooleanPref(WEIXIN_BAND_KEY, wechatBand);
    }

    public static boolean getMobileBand() {
        return getBooleanPref(MOBILE_BAND_KEY);
    }

    public static void setMobileBand(boolean mobileBand) {
        putBooleanPref(MOBILE_BAND_KEY, mobileBand);
    }

    public static String getFirmwareUpgradePath() {
        return getStringPref(FIRMWARE_UPGRADE_PATH_KEY);
    }

    public static void setFirmwareUpgradePath(String firmwareUpgradePath) {
        putStringPref(FIRMWARE_UPGRADE_PATH_KEY, firmwareUpgradePath);
    }

    public static String getConnectDeviceName() {
        return getStringPref(CONNECT_DEVICE_NAME_KEY);
    }

    public static void setConnectDeviceName(String connectDeviceName) {
        putStringPref(CONNECT_DEVICE_NAME_KEY, connectDeviceName);
    }

    public static Long getWeatherPushDate() {
        return getLongPref(PUSH_WEATHER_DATE_KEY);
    }

    public static void setWeatherPushDate(Long weatherPushDate) {
        putLongPref(PUSH_WEATHER_DATE_KEY, weatherPushDate);
    }


    public static boolean getFristBind() {
        return getBooleanPref(FIRST_BIND_KEY);
    }

    public static void setFristBind(boolean fristBind) {
        putBooleanPref(FIRST_BIND_KEY, fristBind);
    }

    public static boolean getFristUpload() {
        return getBooleanPref(FIRST_UPLOAD_KEY);
    }

    public static void setFristUpload(boolean fristUpload) {
        putBooleanPref(FIRST_UPLOAD_KEY, fristUpload);
    }

    public static boolean getFristAlarm() {
        return getBooleanPref(FIRST_ALARM_KEY);
    }

    public static void setFristAlarm(boolean fristAlarm) {
        putBooleanPref(FIRST_ALARM_KEY, fristAlarm);
    }

    public static boolean getFristShare() {
        return getBooleanPref(FIRST_SHARE_KEY);
    }

    public static void setFristShare(boolean share) {
        putBooleanPref(FIRST_SHARE_KEY, share);
    }

    public static boolean isWechatNotification() {
        return getBooleanPref(WECHAT_NOTIFICATION_KEY);
    }

    public static void setWechatNotification(boolean wechatNotification) {
        putBooleanPref(WECHAT_NOTIFICATION_KEY, wechatNotification);
    }

    public static boolean isQqNotification() {
        return getBooleanPref(QQ_NOTIFICATION_KEY);
    }

    public static void setQqNotification(boolean qqNotification) {
        putBooleanPref(QQ_NOTIFICATION_KEY, qqNotification);
    }

    public static boolean isSmsNotification() {
        return getBooleanPref(SMS_NOTIFICATION_KEY);
    }

    public static void setSmsNotification(boolean smsNotification) {
        putBooleanPref(SMS_NOTIFICATION_KEY, smsNotification);
    }


    public static boolean isPhoneNotification() {
        return getBooleanPref(PHONE_NOTIFICATION_KEY);
    }

    public static void setPhoneNotification(boolean livedNotificationState) {
        putBooleanPref(PHONE_NOTIFICATION_KEY, livedNotificationState);
    }

    public static boolean isFacebookNotification() {
        return getBooleanPref(FACEBOOK_NOTIFICATION_KEY);
    }

    public static void setFacebookNotification(boolean facebookNotification) {
        putBooleanPref(FACEBOOK_NOTIFICATION_KEY, facebookNotification);
    }


    public static boolean isTwitterNotification() {
        return getBooleanPref(TWITTER_NOTIFICATION_KEY);
    }

    public static void setTwitterNotification(boolean TwitterNotification) {
        putBooleanPref(TWITTER_NOTIFICATION_KEY, TwitterNotification);
    }

    public static boolean isWhatsappNotification() {
        return getBooleanPref(WHATSAPP_NOTIFICATION_KEY);
    }

    public static void setWhatsappNotification(boolean whatsappNotification) {
        putBooleanPref(WHATSAPP_NOTIFICATION_KEY, whatsappNotification);
    }

    public static boolean isInstagramNotification() {
        return getBooleanPref(INSTAGRAM_NOTIFICATION_KEY);
    }

    public static void setInstagramNotification(boolean InstagramNotification) {
        putBooleanPref(INSTAGRAM_NOTIFICATION_KEY, InstagramNotification);
    }


    public static boolean isKakaoNotification() {
        return getBooleanPref(KAKAO_NOTIFICATION_KEY);
    }

    public static void setKakaoNotification(boolean KakaoNotification) {
        putBooleanPref(KAKAO_NOTIFICATION_KEY, KakaoNotification);
    }

    public static boolean isLineNotification() {
        return getBooleanPref(LINE_NOTIFICATION_KEY);
    }

    public static void setLineNotification(boolean LineNotification) {
        putBooleanPref(LINE_NOTIFICATION_KEY, LineNotification);
    }

    public static boolean isSkypeNotification() {
        return getBooleanPref(SKYPE_NOTIFICATION_KEY);
    }

    public static void setSkypeNotification(boolean SkypeNotification) {
        putBooleanPref(SKYPE_NOTIFICATION_KEY, SkypeNotification);
    }


    public static boolean isOtherNotification() {
        return getBooleanPref(OTHER_NOTIFICATION_KEY);
    }

    public static void setOtherNotification(boolean otherNotification) {
        putBooleanPref(OTHER_NOTIFICATION_KEY, otherNotification);
    }

    /**
     * Treats any stored value at or below 0 as unknown. With nothing stored the read gives -1 and
     * the result is 60, a stored 0 also returns 60, and a stored 45 returns 45.
     */
    public static int getDeviceBattery() {
        int deviceBattery = getIntPref(DEVICE_BATTERY_KEY);
        return deviceBattery <= 0 ? 60 : deviceBattery;
    }

    public static void setDeviceBattery(int deviceBattery) {
        putIntPref(DEVICE_BATTERY_KEY, deviceBattery);
    }

    public static String getBoundDeviceScanName() {
        return getStringPref(BOUND_DEVICE_NAME_KEY);
    }

    public static void setBoundDeviceScanName(String boundDeviceName) {
        putStringPref(BOUND_DEVICE_NAME_KEY, boundDeviceName);
    }

    public static String getBoundMacAddr() {
        return getStringPref(MAC_ADDR_KEY);
    }

    public static void setBoundMacAddr(String bandMacAddr) {
        putStringPref(MAC_ADDR_KEY, bandMacAddr);
    }

    public static String getUserAvatar() {
        return getStringPref(AVATAR_KEY);
    }

    public static void setUserAvatar(String avatar) {
        putStringPref(AVATAR_KEY, avatar);
    }

    public static String getAlarmRepeatMode() {
        return getStringPref(REPEAT_MODE_KEY);
    }

    public static void setAlarmRepeatMode(String repeatMode) {
        putStringPref(REPEAT_MODE_KEY, repeatMode);
    }

    public static String getDiscoverEventInfo() {
        return getStringPref(DISCOVER_EVENT_INFO_KEY);
    }

    /**
     * Returns null when no token is stored, including after deleteSharedPreferencesFile.
     */
    public static String getToken() {
        return getStringPref(TOKEN_KEY);
    }

    public static void setToken(String token) {
        putStringPref(TOKEN_KEY, token);
    }

    public static String getUserNickname() {
        return getStringPref(USER_NICKNAME_KEY);
    }

    public static void setUserNickname(String nickname) {
        putStringPref(USER_NICKNAME_KEY, nickname);
    }

    /**
     * Only negative values are replaced: unset (-1) returns 1, while a stored 0 is returned
     * unchanged. getUserWeight and getUserHeight use this result to choose their fallbacks.
     */
    public static int getUserSex() {
        int userSex = getIntPref(USER_SEX_KEY);
        return userSex < 0 ? 1 : userSex;
    }

    public static void setUserSex(int userSex) {
        putIntPref(USER_SEX_KEY, userSex);
    }

    /**
     * Non-positive weights fall back by sex. With nothing stored for weight or sex, getUserSex
     * yields 1 and the result is 65; with sex stored as 0 it is 50. A stored 72 is returned as is.
     */
    public static int getUserWeight() {
        int userWeight = getIntPref(USER_WEIGHT_KEY);
        int userSex = getUserSex();
        if (userWeight <= 0) {
            userWeight = (userSex == 1 ? 65 : 50);
        }
        return userWeight;
    }

    public static void setUserWeight(int userWeight) {
        putIntPref(USER_WEIGHT_KEY, userWeight);
    }

    /**
     * Unset (-1) or 0 returns 1990; any positive stored year is returned unchanged, with no range
     * check.
     */
    public static int getUserBirthYear() {
        int userBirthday = getIntPref(USER_BIRTHDAY_KEY);
        return userBirthday <= 0 ? 1990 : userBirthday;
    }

    public static void setUserBirthYear(int userBirthdayYear) {
        putIntPref(USER_BIRTHDAY_KEY, userBirthdayYear);
    }

    /**
     * Same scheme as getUserWeight: a non-positive height becomes 170 when getUserSex returns 1,
     * and 160 for any other sex value.
     */
    public static int getUserHeight() {
        int userHeight = getIntPref(USER_HEIGHT_KEY);
        int userSex = getUserSex();
        if (userHeight <= 0) {
            userHeight = (userSex == 1 ? 170 : 160);
        }
        return userHeight;
    }

    public static void setUserHeight(int userHeight) {
        putIntPref(USER_HEIGHT_KEY, userHeight);
    }

    /**
     * Unset or non-positive goals read as 8000 steps.
     */
    public static int getUserGoalSteps() {
        int userGoalSteps = getIntPref(USER_GOAL_STEPS_KEY);
        return userGoalSteps <= 0 ? 8000 : userGoalSteps;
    }

    public static void setUserGoalSteps(int userGoalSteps) {
        putIntPref(USER_GOAL_STEPS_KEY, userGoalSteps);
    }

    /**
     * Removes every key in the AnlBandConfig store and commits synchronously. The store object
     * itself remains, and afterwards every getter returns its default or fallback.
     */
    public static void deleteSharedPreferencesFile() {
        preferences.edit().clear().commit();
    }

    /**
     * Unset booleans read as false; getters that need true as their default call
     * preferences.getBoolean directly.
     */
    private static boolean getBooleanPref(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * commit() writes to disk on the calling thread before it returns. Its boolean result is not
     * checked, so a failed write is not reported; the int, String and long writers follow the same
     * pattern.
     */
    private static void putBooleanPref(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Unset ints read as -1, which is why the profile getters test for values at or below 0, or
     * below 0.
     */
    private static int getIntPref(String key) {
        return preferences.getInt(key, -1);
    }

    private static void putIntPref(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Unset strings read as null, so every String getter can return null.
     */
    private static String getStringPref(String key) {
        return preferences.getString(key, null);
    }

    private static void putStringPref(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }


    /**
     * Unset longs read as -1; the public Long getters box this value.
     */
    private static long getLongPref(String key) {
        return preferences.getLong(key, -1);
    }

    /**
     * Accepts a Long, but putLong takes a primitive, so the value is unboxed here and a null
     * argument throws NullPointerException before anything is written.
     */
    private static void putLongPref(String key, Long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }


}

/*
 * Shared constants: int codes 0 to 4 naming which user-info field (nickname, gender, age, height,
 * weight) is being set, and string keys for user-setting, ring, repeat, alarm and avatar-crop
 * values.
 */
package com.caltenex.band.my.utils;

public interface Constants {

    int SET_USER_INFO_NICKNAME = 0;
    int SET_USER_INFO_GENDER = 1;
    int SET_USER_INFO_AGE = 2;
    int SET_USER_INFO_HEIGHT = 3;
    int SET_USER_INFO_WEIGHT = 4;
    String SET_USER_OTHERS_TYPE = "set_user_others_type";
    String SET_USER_OTHERS_CONTENT = "set_user_others_content";

    String SET_USER_NICKNAME = "nickname";

    String RING_STYLE = "ring_style";

    String REPEAT_MODE = "repeat_mode";

    String ADD_ALARM = "add_alarm";

    String CROP_AVATAR_PATH = "crop_avatar_path";
    String CROP_AVATAR_SAVE_PATH = "crop_avatar_save_path";
}

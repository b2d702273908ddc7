/*
 * Holds an avatar-upload answer, of which only the code exists.
 */
package com.caltenex.band.my.model.bean;

/**
 * Answer of user/update/avatar.
 */
public class UploadAvatarInfo {

    private int code;

    public int getCode() {
        return code;
    }
}

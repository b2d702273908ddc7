/*
 * Holds a reply with an int code, a message and a nested SettingEntity that pairs a user id with a
 * target. It has the same shape as GoalStepInfo except that the target is a String, so callers
 * must parse it before any arithmetic.
 */
package com.caltenex.band.my.model.bean;

public class UploadGoalStepInfo {

    private int code;
    private SettingEntity setting;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSetting(SettingEntity setting) {
        this.setting = setting;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public SettingEntity getSetting() {
        return setting;
    }

    public String getMessage() {
        return message;
    }

    public static class SettingEntity {

        private int user_id;
        /**
         * This target is a String, so an unset value reads as null rather than 0.
         */
        private String target;

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getTarget() {
            return target;
        }
    }
}

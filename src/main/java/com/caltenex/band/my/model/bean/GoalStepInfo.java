/*
 * Holds a reply with an int code, a message and a nested SettingEntity that pairs a user id with a
 * target. It has plain getters and setters with no checks, so a reply without a setting leaves
 * getSetting returning null.
 */
package com.caltenex.band.my.model.bean;

public class GoalStepInfo {

    private int code;
    private SettingEntity setting;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setSetting(SettingEntity Setting) {
        this.setting = Setting;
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
         * This target is an int, so an unset value reads as 0, while UploadGoalStepInfo keeps its
         * target as a String.
         */
        private int target;

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setTarget(int target) {
            this.target = target;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getTarget() {
            return target;
        }
    }
}

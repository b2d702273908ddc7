/*
 * Holds a profile answer: a code, a message and a read-only DataEntity with name, sex, height,
 * weight, birth year and avatar.
 */
package com.caltenex.band.my.model.bean;

/**
 * Answer of user/get/profile.
 */
public class UserInfo {

    private int code;
    private String message;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * sex 1 male, 0 female; height cm, weight kg; avatar is a URL or empty.
     */
    public static class DataEntity {

        private String name;
        private int sex;
        private int height;
        private int weight;
        /**
         * A year only, not a full date; SetUserInfo keeps the same value in a field it calls
         * birthday.
         */
        private int birthyear;
        private String avatar;

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public int getBirthyear() {
            return birthyear;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}

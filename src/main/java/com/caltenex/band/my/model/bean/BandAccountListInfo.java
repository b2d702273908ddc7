/*
 * Splits the account-binding answer into two read-only parts, an integer flag per account kind in
 * DataEntity and a display name per kind in NameEntity, alongside a result code.
 */
package com.caltenex.band.my.model.bean;

/**
 * Answer of user/networks/index: which accounts are bound (1) and their names.
 */
public class BandAccountListInfo {

    private int code;
    private DataEntity data;
    private NameEntity name;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public NameEntity getName() {
        return name;
    }

    /**
     * One int flag per account kind; NameEntity has the same keys except wechat_mp, which has no
     * name field, so that kind can be flagged but never named here.
     */
    public static class DataEntity {

        private int mobile;
        private int qq;
        private int wechat_app;
        private int weibo;
        private int wechat_mp;

        public int getMobile() {
            return mobile;
        }

        public int getQq() {
            return qq;
        }

        public int getWechat_app() {
            return wechat_app;
        }

        public int getWeibo() {
            return weibo;
        }

        public int getWechat_mp() {
            return wechat_mp;
        }
    }

    /**
     * Holds only names; check the matching flag in DataEntity to learn whether a kind is bound.
     */
    public static class NameEntity {

        private String mobile;
        private String qq;
        private String wechat_app;
        private String weibo;

        public String getMobile() {
            return mobile;
        }

        public String getQq() {
            return qq;
        }

        public String getWechat_app() {
            return wechat_app;
        }

        public String getWeibo() {
            return weibo;
        }
    }
}

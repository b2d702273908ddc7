/*
 * Models one page of an article list: each entry holds a title, a thumbnail and the link to its
 * detail page.
 */
package com.caltenex.band.my.model.bean;

import java.util.List;

/**
 * Answer of cms/article/list (weight-loss articles), one page of ten.
 */
public class WeightLossInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Entries are read-only; nothing here builds or changes them.
     */
    public static class ListBean {

        private String title;
        private String thumb;
        private String detail_url;

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getDetail_url() {
            return detail_url;
        }
    }
}

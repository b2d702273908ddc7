/*
 * Models a list of pages, each with a link, a picture and a title nested one level down in a
 * header object. DiscoverEventInfo and DiscoverRecommentInfo reuse this shape by extending it.
 */
package com.caltenex.band.my.model.bean;

import java.util.List;

/**
 * The news host's focus.json: the banner pages.
 */
public class DiscoverBannerInfo {

    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * One page: its article url, picture and title.
     */
    public static class ChildrenBean {

        private String url;
        private String thumb;
        private HeaderBean header;

        public String getUrl() {
            return url;
        }

        public String getThumb() {
            return thumb;
        }

        /**
         * The title lives one level down, read as getHeader().getTitle().
         */
        public HeaderBean getHeader() {
            return header;
        }

        public static class HeaderBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}

package com.caltenex.band.my.model.bean;

import java.util.List;

/**
 * A list of events, kept as JSON in the preferences.
 */
public class DiscoverEventInfo {

    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * One event: its url, picture and title.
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

package com.caltenex.band.my.model.bean;

import java.util.List;

/**
 * The news host's discovery.json, fun.json and evaluation.json: a list of articles.
 */
public class DiscoverRecommentInfo {

    private List<ChildrenBean> children;

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * One article: its url, picture and title.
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

/*
 * Models a month of sleep history: a code and a list of nights, each giving deep and shallow
 * totals plus a breakdown into stretches. The outer types are read-only, while DetailBean alone
 * has setters, so its stretches can be built or edited in code as well as read. Nothing here ties
 * the totals of a night to the sum of its stretches; that link is up to the code that fills or
 * reads them.
 */
package com.caltenex.band.my.model.bean;

import java.util.List;

/**
 * Answer of health/sync/last-month?type=2: one entry a night.
 */
public class DeviceSleepDataInfo {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * date is yyyy-MM-dd, updated_at HH:mm; deep and shallow in minutes.
     */
    public static class DataBean {

        private String date;
        private String updated_at;
        /**
         * Totals are doubles, so a night may hold a fractional minute, while a stretch's total is
         * a whole int.
         */
        private double deep;
        private double shallow;
        private List<DetailBean> detail;

        public String getDate() {
            return date;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public double getDeep() {
            return deep;
        }

        public double getShallow() {
            return shallow;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        /**
         * One sleep stretch: type as in SleepTimeDistributionInfo, total minutes, start and end HH:mm.
         */
        public static class DetailBean {

            private int type;
            private int total;
            private String start;
            private String end;

            /**
             * Setters let code fill a stretch by hand; nothing here checks that end follows start
             * or that total matches the span between them.
             */
            public void setType(int type) {
                this.type = type;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public int getType() {
                return type;
            }

            public int getTotal() {
                return total;
            }

            public String getStart() {
                return start;
            }

            public String getEnd() {
                return end;
            }
        }
    }
}

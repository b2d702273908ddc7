/*
 * Holds the sleep segments handed to SleepTimeDistributionView, along with the type codes that
 * view matches to pick each segment's color.
 */
package com.caltenex.band.my.ui.widgets.sleepview.bean;

import com.caltenex.band.my.model.bean.DeviceSleepDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠可视化的数据信息
 **/
public class SleepTimeDistributionInfo {

    public static final int SOBER_TYPE = 0;
    public static final int LIGHT_TYPE = 1;
    public static final int DEEP_TYPE = 2;

    /**
     * Starts empty; setDetail swaps in the given reference rather than copying it.
     */
    private List<DeviceSleepDataInfo.DataBean.DetailBean> detail = new ArrayList<>();

    public List<DeviceSleepDataInfo.DataBean.DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DeviceSleepDataInfo.DataBean.DetailBean> detail) {
        this.detail = detail;
    }
}

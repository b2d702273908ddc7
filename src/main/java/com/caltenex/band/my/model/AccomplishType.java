package com.caltenex.band.my.model;

/**
 * @desc 达成项目type
 */

public interface AccomplishType {

    //最佳表现
    int BEST_PERFORMANCE = 1;

    //最长跑步公里数
    int TOTAL_MILES = 2;

    //连续训练天数
    int CONTINUOUS_DAYS = 4;

    //总运动天数
    int TOTAL_DAY = 8;

}

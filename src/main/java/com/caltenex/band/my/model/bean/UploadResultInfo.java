/*
 * Holds an upload answer: a result code, an int flag and a list of read-only achievement entries.
 */
package com.caltenex.band.my.model.bean;

import java.util.List;

/**
 * Answer of health/sync/up; new_achievement is 1 when the upload raised an achievement.
 */
public class UploadResultInfo {

    private int code;
    /**
     * An int flag rather than a boolean; compare it with 1.
     */
    private int new_achievement;
    /**
     * Uses this class's own nested AchievementEntity, not AchievementInfo's; the two types share
     * most fields but cannot be passed for one another.
     */
    private List<AchievementEntity> achievement;

    public int getCode() {
        return code;
    }

    public int getNew_achievement() {
        return new_achievement;
    }

    public List<AchievementEntity> getAchievement() {
        return achievement;
    }

    /**
     * Same as AchievementInfo's entry, with updated_at (seconds).
     */
    public static class AchievementEntity {

        private int id;
        private int type;
        private int value;
        private int value2;
        private String text;
        private String text2;
        private long updated_at;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public int getValue2() {
            return value2;
        }

        public String getText() {
            return text;
        }

        public String getText2() {
            return text2;
        }

        public long getUpdated_at() {
            return updated_at;
        }
    }
}
